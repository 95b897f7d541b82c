/*
 * Loads the AJTiersEcran with id 2919, prints it, then changes two fields and saves it. main gives
 * the static entity a session and calls retrieve. The other methods reuse that same entity.
 */
package brisaren.bambou.db.test;

import brisaren.bambou.db.tiers.AJTiersEcran;
import brisaren.globall.db.BSession;

public class AJTiersEcranTest {
	private static AJTiersEcran entity = new AJTiersEcran();
	public static void add() throws Exception {
		System.out.println("-> ADD...");
		showErrors();
		System.out.println("-> \t\tADD Termin\u00e9 ");
	}
	public static void affiche() throws Exception {
		System.out.println("id\t\t\t\t\t=" + entity.getId());
		System.out.println("nom       \t\t\t=" + entity.getNom());
		System.out.println("date naissance     \t=" + entity.getDateNaissance());
	}

	public static void delete() throws Exception {
		System.out.println("-> DELETE...");
		entity.delete();
		showErrors();
		System.out.println("-> \t\tDELETE Termin\u00e9 ");
	}
	/**
	 * Main method.
	 */
	public static void main(String[] args) {
		try {
			entity.setSession(new BSession("BAMBOU"));
			retrieve();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			System.exit(0);
		}
	}
	public static void retrieve() throws Exception {
		System.out.println("-> RETRIEVE..   Id = 2919");
		// The id must be set before retrieve, which loads the record it names.
		entity.setId("2919");
		entity.retrieve();
		// Errors are shown before the fields, so a failed load still prints whatever the entity
		// holds.
		showErrors();
		affiche();
		System.out.println("-> \t\tRETRIEVE Termin\u00e9 ");
		// Both setters change only the in-memory entity; update writes them to storage.
		entity.setDateNaissance("1969");
		entity.setAdresseLigne2("Bidouilleur");
		// No error check follows this update, so its failures show only through a later
		// showErrors.
		entity.update();
		System.out.println("-> \t\tUPDATE Termin\u00e9 ");
	}
	public static void retrieveAfter() throws Exception {
		System.out.println("-> RETRIEVE AFTER ...");
		entity.retrieve();
		affiche();
		showErrors();
		System.out.println("-> \t\tRETRIEVE AFTER termin\u00e9 ");
	}
	public static void showErrors() throws Exception {
		if (entity.getSession().hasErrors()) {
			System.out.println(" ---------- ERRORS");
			System.out.println(entity.getSession().getErrors());
			System.out.println(" ----------");
			}
		}
	public static void update() throws Exception {
		System.out.println("-> UPDATE...");
		showErrors();
		System.out.println("-> \t\tUPDATE Termin\u00e9 ");
	}
}
