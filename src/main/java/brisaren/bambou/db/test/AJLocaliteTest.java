/*
 * Runs AJLocalite operations by hand against a session and prints results to the console. The
 * static entity and manager are shared by all methods. add and retrieve replace entity with a new
 * one on its own session; delete, update and retrieveAfter act on whatever entity currently holds,
 * so they depend on one of those two running first. main sets only the manager's session and runs
 * findUn.
 */
package brisaren.bambou.db.test;

import brisaren.bambou.db.AJLocalite;
import brisaren.bambou.db.AJLocaliteManager;
import brisaren.globall.db.BSession;

public class AJLocaliteTest {
	/**
	 * Shared state: add and retrieve overwrite it, and the other entity methods use it as it
	 * stands.
	 */
	private static AJLocalite entity = new AJLocalite();
	/**
	 * Its session is set only in main, so find and findUn work only after main's setup.
	 */
	private static AJLocaliteManager manager = new AJLocaliteManager();
	public static void add() throws Exception {
		System.out.println("-> ADD...");
		// A new instance keeps fields from an earlier run from leaking into the insert.
		entity = new AJLocalite();
		entity.setSession(new BSession("bambou"));
		entity.setIdLocalite("99");
		entity.setIdCanton("1");
		entity.setNumeroPostal("2886");
		entity.setNumeroPostalSuite("00");
		entity.setNomCourt("Epiquerez court");
		entity.setNom("Epiquerez");
		entity.wantCallMethodBefore(false);
		entity.add();
		// Failures are collected on the session rather than thrown, so they must be checked after
		// each call.
		showErrors();
		System.out.println("-> \t\tADD Termin\u00e9 ");
	}
	/**
	 * Prints the fields of the current entity; the tab counts line up the "=" columns.
	 */
	public static void affiche() throws Exception {
		System.out.println("id\t\t\t\t\t=" + entity.getIdLocalite());
		System.out.println("numeroPostal\t\t=" + entity.getNumeroPostal());
		System.out.println("num\u00e9roPostalSuite\t=" + entity.getNumeroPostalSuite());
		System.out.println("nom court\t\t\t=" + entity.getNomCourt());
		System.out.println("nom long\t\t\t=" + entity.getNom());
		System.out.println("id canton\t\t\t=" + entity.getIdCanton());
	}

	public static void delete() throws Exception {
		System.out.println("-> DELETE...");
		// Deletes the record that entity identifies, for example id "99" after add or retrieve.
		entity.delete();
		showErrors();
		System.out.println("-> \t\tDELETE Termin\u00e9 ");
	}
	public static void find() throws Exception {
		System.out.println("-> FIND...");
		manager.find();
		System.out.println(" Manager contains " + manager.size() + " elements:");
		AJLocalite localite;
		// size() is read on each pass, and getEntity is indexed from 0 to size()-1.
		for (int iLocalite = 0; iLocalite < manager.size(); iLocalite++) {
			localite = (AJLocalite) manager.getEntity(iLocalite);
			System.out.println("id\t\t\t\t\t=" + localite.getIdLocalite());
			System.out.println("numeroPostal\t\t=" + localite.getNumeroPostal());
			System.out.println("num\u00e9roPostalSuite\t=" + localite.getNumeroPostalSuite());
			System.out.println("nom court\t\t\t=" + localite.getNomCourt());
			System.out.println("nom long\t\t\t=" + localite.getNom());
			System.out.println("id canton\t\t\t=" + localite.getIdCanton());
			}
		System.out.println("-> FIND termin\u00e9\t\tManager contains " + manager.size() + " elements:");
	}
	public static void findUn() throws Exception {
		System.out.println("-> FIND 1 ");
		// The filter value is the name used in add without its final letter.
		manager.setFromNom("Epiquere");
		manager.find();
		System.out.println(" Manager contains " + manager.size() + " elements:");
		AJLocalite localite;
		for (int iLocalite = 0; iLocalite < manager.size(); iLocalite++) {
			localite = (AJLocalite) manager.getEntity(iLocalite);
			System.out.println("id\t\t\t\t\t=" + localite.getIdLocalite());
			System.out.println("numeroPostal\t\t=" + localite.getNumeroPostal());
			System.out.println("num\u00e9roPostalSuite\t=" + localite.getNumeroPostalSuite());
			System.out.println("nom court\t\t\t=" + localite.getNomCourt());
			System.out.println("nom long\t\t\t=" + localite.getNom());
			System.out.println("id canton\t\t\t=" + localite.getIdCanton());
		}
		System.out.println("-> FIND 1 termin\u00e9    Manager contains " + manager.size() + " elements:");
	}
	/**
	 * Main method.
	 */
	public static void main(String[] args) {
		try {
			// Only the manager gets a session here because findUn uses nothing else.
			manager.setSession(new BSession("BAMBOU"));
			findUn();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// The JVM exits whether findUn succeeds or throws.
			System.exit(0);
		}
	}
	public static void retrieve() throws Exception {
		System.out.println("-> RETRIEVE..   Id Num\u00e9ro = 6  Tier = 1");
		entity = new AJLocalite();
		entity.setSession(new BSession("bambou"));

		// Same id as add, so this reads back the row add created.
		entity.setIdLocalite("99");
		entity.retrieve();
		affiche();
		showErrors();
		System.out.println("-> \t\tRETRIEVE Termin\u00e9 ");
	}
	public static void retrieveAfter() throws Exception {
		System.out.println("-> RETRIEVE AFTER ...");
		// Re-reads the current entity without resetting it, so after update it shows the stored
		// name.
		entity.retrieve();
		affiche();
		showErrors();
		System.out.println("-> \t\tRETRIEVE AFTER termin\u00e9 ");
	}
	public static void showErrors() throws Exception {
		// Reads errors from the entity's session, so it needs entity to have a session set.
		if (entity.getSession().hasErrors()) {
			System.out.println(" ---------- ERRORS");
			System.out.println(entity.getSession().getErrors());
			System.out.println(" ----------");
			}
		}
	public static void update() throws Exception {
		System.out.println("-> UPDATE...");
		// Only the long name changes; the other fields keep the values loaded or set earlier.
		entity.setNom("Epiquerez Update");
		entity.update();
		showErrors();
		System.out.println("-> \t\tUPDATE Termin\u00e9 ");
	}
}
