/*
 * Console driver for AJSinistre records. main gives the static manager a session and runs findUn,
 * which loads records through manager.find(10), prints each one, writes it back with update and
 * prints entity or manager errors. add, retrieve and update only call showErrors. No method here
 * sets entity's session or id, so retrieveAfter and delete use the entity as it was built.
 */
package brisaren.bambou.db.test;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.sinistre.AJSinistreManager;
import brisaren.globall.db.BSession;

public class AJSinistreTest {
	private static AJSinistre entity = new AJSinistre();
	private static AJSinistreManager manager = new AJSinistreManager();
	public static void add() throws Exception {
		System.out.println("-> ADD...");
		showErrors();
		System.out.println("-> \t\tADD Termin\u00e9 ");
	}
	public static void affiche() throws Exception {
		System.out.println("id\t\t\t\t\t=" + entity.getId());
		System.out.println("id AIJ      \t\t=" + entity.getIdSinistreAIJFmt());
		System.out.println("ann\u00e9e           \t=" + entity.getAnneeSinistre());
		// The cause is cast to AJCode, and its label comes from the current user code, so a cause
		// of another type throws ClassCastException.
		System.out.println("cause\t\t\t\t=" + ((AJCode)entity.getCause()).getCurrentCodeUtilisateur().getLibelle());
	}

	public static void delete() throws Exception {
		System.out.println("-> DELETE...");
		entity.delete();
		showErrors();
		System.out.println("-> \t\tDELETE Termin\u00e9 ");
	}
	public static void find() throws Exception {
		System.out.println("-> FIND...");
		manager.find();
		System.out.println(" Manager contains " + manager.size() + " elements:");
		AJSinistre personneEtendue;
		// Each pass reads size() again and prints the same four fields as affiche.
		for (int iPersonneEtendue = 0; iPersonneEtendue < manager.size(); iPersonneEtendue++) {
			personneEtendue = (AJSinistre) manager.getEntity(iPersonneEtendue);
			System.out.println("id\t\t\t\t\t=" + personneEtendue.getId());
			System.out.println("id AIJ      \t\t=" + personneEtendue.getIdSinistreAIJFmt());
			System.out.println("ann\u00e9e           \t=" + personneEtendue.getAnneeSinistre());
			System.out.println("cause\t\t\t\t=" + ((AJCode)personneEtendue.getCause()).getCurrentCodeUtilisateur().getLibelle());
			}
		System.out.println("-> FIND termin\u00e9\t\tManager contains " + manager.size() + " elements:");
	}
	public static void findUn() throws Exception {
		System.out.println("-> FIND 1 ");
		// Fills the manager before the loop reads size() and getEntity.
		manager.find(10);
		System.out.println(" Manager contains " + manager.size() + " elements:");
		AJSinistre personneEtendue;
		for (int iPersonneEtendue = 0; iPersonneEtendue < manager.size(); iPersonneEtendue++) {
			personneEtendue = (AJSinistre) manager.getEntity(iPersonneEtendue);
			System.out.println("id\t\t\t\t\t=" + personneEtendue.getId());
			System.out.println("id AIJ      \t\t=" + personneEtendue.getIdSinistreAIJFmt());
			System.out.println("ann\u00e9e           \t=" + personneEtendue.getAnneeSinistre());
			System.out.println("cause\t\t\t\t=" + ((AJCode)personneEtendue.getCause()).getCurrentCodeUtilisateur().getLibelle());
			// Writes each loaded record back; no field is changed in this code before the call.
			personneEtendue.update();
			// Checks the entity's session but prints the entity's own error text.
			if (personneEtendue.getSession().hasErrors()) {
				System.out.println(personneEtendue.getErrors());
			}
			}
		// Manager-level errors are checked once after the loop, not per record.
		if (manager.getSession().hasErrors()) {
			System.out.println(manager.getErrors());
			}
		System.out.println("-> FIND 1 termin\u00e9    Manager contains " + manager.size() + " elements:");
	}
	/**
	 * Main method.
	 */
	public static void main(String[] args) {
		try {
			manager.setSession(new BSession("BAMBOU"));
			findUn();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Ends the JVM even when findUn throws.
			System.exit(0);
		}
	}
	public static void retrieve() throws Exception {
		System.out.println("-> RETRIEVE..   Id Num\u00e9ro = 6  Tier = 1");
		showErrors();
		System.out.println("-> \t\tRETRIEVE Termin\u00e9 ");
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
