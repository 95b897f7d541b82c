/*
 * Console driver for AJTypeCode records, each with a current user-code sub-object holding
 * language, code and label. main runs retrieve, showErrors, then retrieve again. Each retrieve
 * builds a new entity on a new session, so the second call starts fresh. add, update and find
 * change stored data, but main calls none of them.
 */
package brisaren.bambou.db.test;

import brisaren.bambou.db.AJTypeCode;
import brisaren.bambou.db.AJTypeCodeManager;
import brisaren.globall.db.BSession;

public class AJTypeCodeTest {
  private static AJTypeCode entity = new AJTypeCode();
  private static AJTypeCodeManager manager = new AJTypeCodeManager();

  public static void add() throws Exception {
    System.out.println("-> ADD...");
    entity = new AJTypeCode();
    entity.setSession(new BSession("BAMBOU"));
    entity.setLibelle("EFL Code");
    // The user code and its label go on the current user-code sub-object, not on the type code
    // itself.
    entity.getCurrentCodeUtilisateur().setCodeUtilisateur("EFL");
    entity.getCurrentCodeUtilisateur().setLibelle("EFL Code utilisateur");
    entity.add();
    if (entity.getSession().hasErrors()) {
      System.out.println("DISPLAYING ERRORS:");
      System.out.println(entity.getErrors());
    }

  }

  public static void delete() throws Exception {
    System.out.println("-> DELETE...");
    entity.delete();
    if (entity.getSession().hasErrors()) {
      System.out.println("DISPLAYING ERRORS:");
      System.out.println(entity.getErrors());
    }

  }

  public static void find() throws Exception {
    System.out.println("-> FIND...");
    manager.find();
    System.out.println(" Manager contains " + manager.size() + " elements:");
    AJTypeCode typeCode;
    for (int iTypeCode = 0; iTypeCode < manager.size(); iTypeCode++) {
      typeCode = (AJTypeCode) manager.getEntity(iTypeCode);
      // Prints the entity's toString form as its id line.
      System.out.println("  id=" + manager.getEntity(iTypeCode).toString());
      System.out.println("    groupe=" + typeCode.getGroupe());
      System.out.println("    util. =" + typeCode.getCurrentCodeUtilisateur().getCodeUtilisateur());
      // Saves each found record after printing, with no field changed in this loop.
      typeCode.update();
    }
  }

  /**
   * Main method.
   */
  public static void main(String[] args) {
    try {
      retrieve();
      // Runs on the session of the entity left by the first retrieve.
      showErrors();
      retrieve();
     } catch (Exception e) {
      // Only the exception's toString is printed, with no stack trace.
      System.out.println(e);
    }finally{
      System.exit(0);
    }
  }

  public static void retrieve() throws Exception {
    System.out.println("-> RETRIEVE...");
    entity = new AJTypeCode();
    entity.setSession(new BSession("BAMBOU"));
    // The id must be set before retrieve, which loads that record.
    entity.setIdCode("10000001");
    entity.retrieve();
    // Fields are printed only when the session reports no errors.
    if (entity.getSession().hasErrors()) {
      System.out.println("DISPLAYING ERRORS:");
      System.out.println(entity.getErrors());
    } else {
      System.out.println(" Id.type =" + entity.getId());
      System.out.println(" Libell\u00e9 =" + entity.getLibelle());
      System.out.println("  Langue  =" + entity.getCurrentCodeUtilisateur().getIdLangue());
      System.out.println("  Code    =" + entity.getCurrentCodeUtilisateur().getCodeUtilisateur());
      System.out.println("  Libell\u00e9 =" + entity.getCurrentCodeUtilisateur().getLibelle());
    }
  }

  public static void retrieveAfterAdd() throws Exception {
    System.out.println("-> RETRIEVE AFTER ADD...");
    // Reloads the entity currently held, using whatever id it carries at that point.
    entity.retrieve();
    if (entity.getSession().hasErrors()) {
      System.out.println("DISPLAYING ERRORS:");
      System.out.println(entity.getErrors());
    } else {
      System.out.println(" Id.type =" + entity.getId());
      System.out.println(" Libell\u00e9 =" + entity.getLibelle());
      System.out.println("  Langue  =" + entity.getCurrentCodeUtilisateur().getIdLangue());
      System.out.println("  Code    =" + entity.getCurrentCodeUtilisateur().getCodeUtilisateur());
      System.out.println("  Libell\u00e9 =" + entity.getCurrentCodeUtilisateur().getLibelle());
    }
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
    entity.setLibelle("Sexe");
    entity.getCurrentCodeUtilisateur().setLibelle("Liste des sexes");
    // Sets the language on the current user code together with the new label before saving.
    entity.getCurrentCodeUtilisateur().setIdLangue("F");
    entity.update();
    if (entity.getSession().hasErrors()) {
      System.out.println("DISPLAYING ERRORS:");
      System.out.println(entity.getErrors());
    }
  }
}
