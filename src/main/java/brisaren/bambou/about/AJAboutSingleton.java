/*
 * Holds one process-wide instance, created and filled in a static initializer when the class is
 * first loaded. The initializer reads the FRAMEWORK, BAMBOU and OSIRIS application versions, the
 * BAMBOU date from the current server system, and the default JDBC schema and table prefix from
 * Jade. The instance also keeps mutable page state: a cache message, quit and reset values, and a
 * session. resetCache goes through the stored session, so setSession must be called before it.
 */
package brisaren.bambou.about;

import brisaren.globall.db.BSession;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BrisarenServer;
import brisaren.jade.common.Jade;

import java.util.Properties;

public class AJAboutSingleton {

	private Properties _props = new Properties();

	/**
	 * Starting from empty strings means a failed lookup leaves the getters returning "" rather
	 * than null for any field not yet reached.
	 */
	private String bibliotheque = new String();
	private String dateMAJ = new String();
	private String versionBambou = new String();
	private String versionFramework = new String();
	private String versionOsiris = new String();

	private String cacheMsg = new String();
	private String quit = new String();
	private String reset = new String();

	private BSession session = null;
	private BSessionUtil sessionUtil = null;

	private static AJAboutSingleton singleton = null;

	static {
	  singleton = new AJAboutSingleton();
	  singleton._rechercheDonnees();
	} 


  public static final AJAboutSingleton getInstance()  {

    return singleton;
  } 
 
private AJAboutSingleton(){
	super();
}

/**
 * Any exception returns at once, keeping the fields already assigned and skipping the console
 * printout. Example: if the OSIRIS lookup throws, versionOsiris stays "undefined", because that
 * value is set just before the lookup.
 */
private void _rechercheDonnees(){
	String dbSchema		= "";
	String tablePrefix		= "";
	try{
		versionFramework = BrisarenServer.getCurrentSystem().getApplication("FRAMEWORK").getVersion();
		versionBambou = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").getVersion();
		dateMAJ = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").getDate();		


		dbSchema = Jade.getInstance().getDefaultJdbcSchema();
		tablePrefix = Jade.getInstance().getDefaultJdbcTablePrefix();

		// Joins schema and prefix with a dot, e.g. schema "DB" and prefix "AJ" give "DB.AJ"; a
		// null schema becomes "null" through String.valueOf.
		bibliotheque =  new StringBuffer(String.valueOf(dbSchema)).append(".").append(tablePrefix).toString();
					
		versionOsiris = "undefined";
			
		versionOsiris = BrisarenServer.getCurrentSystem().getApplication("OSIRIS").getVersion();

	} catch (Exception e) {
		return;
	}
	System.out.println("-------------------");
	System.out.println("Définition des données du 'about'");
	System.out.println(new StringBuffer("BAMBOU version : ").append(versionBambou).toString());
	System.out.println(new StringBuffer("FRAMEWORK version : ").append(versionFramework).toString());
	System.out.println(new StringBuffer("OSIRIS version : ").append(versionOsiris).toString());
	System.out.println(new StringBuffer("bibliothèque fichiers : ").append(bibliotheque).toString());	
	System.out.println(new StringBuffer("date de mise à jour :").append(dateMAJ).toString());	
	System.out.println("-------------------");	
}

public String getBibliotheque() {
	return bibliotheque;
}
public String getDateMAJ() {
	return dateMAJ;
}
public String getVersionBambou() {
	return versionBambou;
}
public String getVersionFramework() {
	return versionFramework;
}
public String getVersionOsiris() {
	return versionOsiris;
}
public String getCacheMsg() {
	return cacheMsg;
}
public String getQuit() {
	return quit;
}
public String getReset() {
	return reset;
}
public BSession getSession() {
	return session;
}
public BSessionUtil getSessionUtil() {
	return sessionUtil;
}
/**
 * The message is cleared first and set only after the cache reset returns. A failure, including a
 * null session, therefore leaves it empty, and the exception is printed rather than thrown.
 */
public void resetCache() {
	setCacheMsg("");
	try {
		session.getApplication().getCache().reset();
		setCacheMsg("Paramètres application rechargé !");
	} catch (Exception e) {
		e.printStackTrace();
	}
}
public void setCacheMsg(String newCacheMsg) {
	cacheMsg = newCacheMsg;
}
public void setQuit(String newQuit) {
	quit = newQuit;
}
public void setReset(String newReset) {
	reset = newReset;
}
public void setSession(BSession newSession) {
	session = newSession;
}
public void setSessionUtil(BSessionUtil newSessionUtil) {
	sessionUtil = newSessionUtil;
}

}
