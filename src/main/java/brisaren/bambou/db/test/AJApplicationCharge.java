/*
 * Loads a two-way mapping between tiers roles and police roles from a classpath properties file,
 * then prints lookups in both directions. chargeDonnée fills two Hashtables from the file: key to
 * value in roleTiers, value to key in rolePoliceAssurance. getRolePolice and getRoleProprietaire
 * read those tables and return an empty string when a key is absent. main opens a session, builds
 * the application and runs chargeDonnée, whose finally block ends the JVM.
 */
package brisaren.bambou.db.test;

import brisaren.globall.db.BApplication;
import brisaren.globall.db.BrisarenServer;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class AJApplicationCharge extends BApplication {
	private Properties properties = new Properties();
	/**
	 * Tiers role (property key) to police role (property value), filled only by chargeDonnée.
	 */
	private Hashtable roleTiers = new Hashtable();
	/**
	 * Reverse of roleTiers: police role to tiers role.
	 */
	private Hashtable rolePoliceAssurance = new Hashtable();
	/**
	 * Constructor for AJApplicationCharge.
	 */
	public AJApplicationCharge() throws Exception {
		// Passes "Bambou" to the BApplication constructor.
		super("Bambou");
	}
	protected void _declareAPI() {
	}
	/**
	 * @see brisaren.globall.db.BApplication#_initializeApplication()
	 */
	protected void _initializeApplication() throws Exception {
	}
	/**
	 * @see brisaren.globall.db.BApplication#_readProperties(Properties)
	 */
	protected void _readProperties(Properties propertyDefaults) {
	}
	public void chargeDonnée(){
		try {
		// Clearing both tables means a second call replaces the earlier pairs instead of merging
		// with them.
		rolePoliceAssurance.clear();
		roleTiers.clear();
		// The leading slash makes Class.getResourceAsStream resolve "<id>Role.properties" from the
		// classpath root rather than from this class's package.
		InputStream input = getClass().getResourceAsStream( (new StringBuffer("/")).append(this.getId()).append("Role.properties").toString());
		Properties properties = new Properties();
		// If the resource is not found the stream is null, load throws, and the outer catch prints
		// the trace before finally exits.
		properties.load(input);
		System.out.println("--------------------------------------------------");
		String role;
		String rolePolice;
		

		// propertyNames enumerates in hash order, not file order, and this matters when values
		// collide.
		for(Enumeration names = properties.propertyNames(); names.hasMoreElements();){
			role = (String) names.nextElement();
			rolePolice = properties.getProperty(role);
			try{
				roleTiers.put(role, rolePolice);
				// If two keys share a value, for example a=x and b=x, the key enumerated last wins
				// x here, so the reverse table can hold fewer pairs than roleTiers.
				rolePoliceAssurance.put(rolePolice, role);
				
			}catch( Exception e){
				e.printStackTrace();
			}
		}
		
		// Each label shows the queried key before the dash and the expected value after it, for
		// example key 30 is expected to give 61.
		role = getRolePolice("30");
		System.out.println("rolePolice 30- 61 > " + role);
		
		role = getRolePolice("773");
		
		System.out.println("role 773- 63 > " +role);
		
		role = getRolePolice("10010");
		System.out.println("role 10010- 64 > " +role);
		
		role = getRolePolice("10048");
		System.out.println("role 10048-775 > " +role);
		
		role = getRolePolice("774");
		System.out.println("role 774-62 > " +role);
		
		role = getRolePolice("61");
		System.out.println("role 61-?? > " +role);		
		
		String roleProprietaire;
		// Reverse checks mirror the forward ones: "61-30" expects 30, the key that gave 61 above.
		roleProprietaire = getRoleProprietaire("61");
		System.out.println("roleProprietaire 61-30 > " +roleProprietaire);
		roleProprietaire = getRoleProprietaire("63");
		System.out.println("role 63-773 > " + roleProprietaire );
		roleProprietaire = getRoleProprietaire("64");
		System.out.println("role 64-10010- > "+roleProprietaire );
		roleProprietaire = getRoleProprietaire("775");
		System.out.println("role 775-10048 > " +roleProprietaire );
		roleProprietaire = getRoleProprietaire("62");
		System.out.println("role 62-774 > "+roleProprietaire );
		roleProprietaire = getRoleProprietaire("30");
		System.out.println("role 30- > "+roleProprietaire );
		
		roleProprietaire = getRoleProprietaire("100");
		System.out.println("role 100- > "+roleProprietaire );
		
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			System.out.println("end");
			System.exit(0);
			}
	}
	/**
	 * Sur recoit le rôle tiers obtenir le rôle police corespondant.
	 * @param roleTier
	 * @return le rôle police corespondant au rôle tiers ""(String vide) si le rôle n'existe pas.
	 */
	public String getRolePolice(String roleTier){
		String retour;
		// Hashtable.get throws NullPointerException for a null key, so callers must pass a
		// non-null role.
		retour = (String) roleTiers.get(roleTier);
		if( retour == null){
			// An empty string stands for "no mapping", so callers cannot tell an absent key from a
			// key mapped to "".
			retour = "";
			}
		return retour;
		}
	/**
	 * Si recoit le rôle police obtenir le rôle tiers corespondant.
	 * @param roleTier
	 * @return le rôle tiers corespondant au rôle Police ""(String vide) si le rôle n'existe pas.
	 */
	public String getRoleProprietaire(String roleTier){
			String retour;
			// Despite the parameter name, the key looked up here is a police role, and the result
			// is the tiers role.
			retour = (String) rolePoliceAssurance.get(roleTier);
			if( retour == null){
				retour = "";
				}
			return retour;
			}
/**
 * return the version number of the current application.
 */
public String getVersion() {
	return "0.960.002 du 12 d\u00e9cembre 2002";
}
/**
 * Main method.
 */
public static void main(String[] args) {
	try {
		// Opens a session on the BAMBOU application before this instance is built; the returned
		// session is not kept.
		BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("demo_user", "CHANGE_ME");
		AJApplicationCharge ajap = new AJApplicationCharge();
		// chargeDonnée exits the JVM itself, so this method's finally only runs if something fails
		// before that call.
		ajap.chargeDonnée();
	} catch (Exception e) {
		e.printStackTrace();
	}finally{
		System.out.println("end");
		System.exit(0);
		}
	}
}
