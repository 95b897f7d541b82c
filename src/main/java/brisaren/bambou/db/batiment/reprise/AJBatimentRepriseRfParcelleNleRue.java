/*
 * Batch job that takes every building returned by the building manager for one commune and tries
 * to match each one to exactly one parcel reprise record. The match uses the street number,
 * building number and letter. A single match copies the parcel identifiers onto the building and
 * writes the building's internal id back onto the parcel. Each building runs in its own
 * transaction. Mismatches and exceptions are rolled back and recorded as reprise errors. The
 * static flags bMaj and bMajErr decide whether updates and error rows are actually written.
 */
package brisaren.bambou.db.batiment.reprise;

import brisaren.bambou.db.AJRue;
import brisaren.bambou.db.AJRueManager;
import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.bambou.db.batiment.AJBatimentManager;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BAccessBean;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JAUtil;

import java.util.Calendar;

public class AJBatimentRepriseRfParcelleNleRue {

    /**
     * Current building of the loop; repErreur reads its fields, so an error reference always
     * describes the last building read by find.
     */
    private AJBatiment entity = new AJBatiment();;
    private AJBatimentManager manager = new AJBatimentManager();
    private AJRue rue = new AJRue();
    private AJRueManager rueManager = new AJRueManager();
    private AJRepriseErreur erreur = new AJRepriseErreur();

    private AJRfRepriseParcelle parcelle = new AJRfRepriseParcelle();
    private AJRfRepriseParcelleManager parcelleManager = new AJRfRepriseParcelleManager();

    /**
     * Reset to true for each building and checked before a match is applied.
     */
    private boolean bOk = true;
    private int iErreur = 0;
    /**
     * Reference text for the current building, logged when the parcel lookup does not return
     * exactly one record.
     */
    private String eErreur = null;

    /**
     * Counters are printed every 100 reads and in the final summary.
     */
    private double dNbLecture = 0;
    private double dNbInsertion = 0;
    private double dNbErreur = 0;
    private double dNbRadie = 0;
    private double dNbBatiment0 = 0;

    /**
     * Static: when false, matches are still counted but neither the building nor the parcel is
     * updated or committed.
     */
    private static boolean bMaj = false;

    /**
     * When true, any single match is applied; when false, only parcels whose building id is still
     * "0" are applied.
     */
    private boolean bRepriseParcelleTous = true;

    /**
     * Static: decides whether repErreur inserts the error record or only builds it.
     */
    private static boolean bMajErr = false;

    /**
     * getter pour l'attribut bMajErr
     * 
     * @return la valeur courante de l'attribut bMajErr
     */
    public boolean isBMajErr() {
        return bMajErr;
    }

    /**
     * @return la valeur courante de l'attribut bRepriseParcelleTous
     */
    public boolean isBRepriseParcelleTous() {
        return bRepriseParcelleTous;
    }

    /**
     * Restricts the run to unlinked parcels and enables both kinds of writes; System.exit in the
     * finally block ends the JVM even after an exception.
     */
    public static void main(String[] args) {
        try {
            BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU")
                    .newSession("USERNAME", "PASSWORD");
            AJBatimentRepriseRfParcelleNleRue repPar = new AJBatimentRepriseRfParcelleNleRue();

            repPar.setBRepriseParcelleTous(false);
            bMaj = true;
            bMajErr = true;
            repPar.find(session);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }

    /**
     * Procédure d'erreur
     * 
     * @param transaction
     * @param aErreur
     */
    public void repErreur(BTransaction transaction, String aErreur) throws Exception {
        // Reference is the error number followed by the commune, street, number and letter of the
        // current entity.
        String aStr = String.valueOf(iErreur) + " " + "AJBatRfPar" + " " + entity.getIdCommuneOFS() + " "
                + entity.getIdRueOFS() + " " + entity.getNumeroBatiment() + " " + entity.getLettreBatiment();

        erreur = new AJRepriseErreur();
        if (transaction != null) {
            erreur.setSession(transaction.getSession());
        }
        erreur.setReferenceErreur(aStr);
        erreur.setTexteErreur(aErreur);
        erreur.setIdErreur("0");
        // The error object is always built, but only persisted in the caller's transaction when
        // bMajErr is set.
        if (bMajErr) {
            erreur.addWithoutErrors(transaction);
        }
    }

    public void find(BISession session) throws Exception {

        System.out.println("-> Lancement   : " + getClass().getName());
        System.out.println("-> Heure début : " + Calendar.getInstance().getTime());

        int compteur = 0;

        System.out.println("-> Lancement de la reprise...");

        ((BAccessBean) manager).setSession(new BSession("BAMBOU"));
        manager.setForIdCommune("6707");
        ((BAccessBean) manager).setISession(session);

        ((BManager) manager).find(0);
        System.out.println(" Manager contains " + ((BManager) manager).size() + " elements:");
        System.out.println("->                : " + Calendar.getInstance().getTime());

        BTransaction transaction = new BTransaction(((BAccessBean) manager).getSession());

        // One transaction per building, opened below and closed in the finally block whatever
        // happens.
        for (int i = 0; i < ((BManager) manager).size(); i++) {

            compteur = compteur + 1;
            transaction.openTransaction();

            // The counter reaches 101 on the 101st read and is reset to 1, so progress prints
            // after reads 101, 201, 301 and so on.
            if (compteur == 101) {
                System.out.println(" Etat reprise : " + dNbLecture + " " + dNbInsertion + " " + dNbErreur
                        + Calendar.getInstance().getTime());
                compteur = 1;
            }
            bOk = true;
            dNbLecture = dNbLecture + 1;

            try {

                entity = (AJBatiment) ((BManager) manager).getEntity(i);

                eErreur = "Réf Batiment : |" + entity.getIdCommune() + "|" + entity.getRueLieuSansNumero() + "|"
                        + entity.getNumeroBatiment() + "|" + entity.getLettreBatiment() + "|"
                        + entity.getTiers().getNomTiers();

                // Radiated buildings are counted first, then buildings numbered "0"; neither is
                // looked up or reported as an error.
                if (!JAUtil.isDateEmpty(entity.getDaRadiationBatiment())) {
                    dNbRadie = dNbRadie + 1;
                } else if (entity.getNumeroBatiment().equalsIgnoreCase("0")) {
                    dNbBatiment0 = dNbBatiment0 + 1;
                } else {

                    parcelleManager = new AJRfRepriseParcelleManager();
                    parcelleManager.setSession(((BAccessBean) manager).getSession());

                    rue = new AJRue();
                    rue.setSession(((BAccessBean) manager).getSession());
                    rue.setIdRue(entity.getIdRue());
                    // The street is only retrieved when the building has a street id; otherwise
                    // the number filter uses the value set just above.
                    rue.setNumero(entity.getIdRue());

                    if (!JAUtil.isStringEmpty(entity.getIdRue())) {
                        rue.retrieve(transaction);
                    }

                    parcelleManager.setForRefCommuneParcelle(entity.getIdCommune());
                    parcelleManager.setForRepriseNumeroRue(rue.getNumero());
                    parcelleManager.setForRepriseNumeroBatiment(entity.getNumeroBatiment());

                    // An empty building letter is searched as a single space.
                    if (JAUtil.isStringEmpty(entity.getLettreBatiment())) {
                        parcelleManager.setForRepriseLettre(" ");
                    } else {
                        parcelleManager.setForRepriseLettre(entity.getLettreBatiment());
                    }
                    parcelleManager.find(transaction);

                    // Exactly one candidate is required; zero or several are counted as an error,
                    // rolled back, logged and committed so the error row persists.
                    if (parcelleManager.size() == 1) {

                        parcelle = (AJRfRepriseParcelle) parcelleManager.getEntity(0);

                        if ((isBRepriseParcelleTous()) || (parcelle.getIdBatiment().equalsIgnoreCase("0"))) {
                            if (bOk) {
                                dNbInsertion = dNbInsertion + 1;
                                // The parcel number goes to the PPE field, and the parcel's
                                // reprise street value goes to the building's parcel number.
                                entity.setIdNoParcellePPE(parcelle.getIdNoParcelle());
                                entity.setIdNoParcelle(parcelle.getRepriseRue());

                                if (bMaj) {
                                    try {
                                        // The spy is switched off only around the building update
                                        // and restored in finally even if the update throws.
                                        transaction.disableSpy();
                                        entity.update(transaction);
                                    } finally {
                                        transaction.enableSpy();
                                    }

                                    // Linking the parcel to the building means its building id is
                                    // no longer "0", so a rerun with bRepriseParcelleTous false
                                    // skips it.
                                    parcelle.setIdBatiment(entity.getIdBatimentInterne());
                                    parcelle.update(transaction);
                                    // Only reached when bMaj is set; otherwise the transaction is
                                    // closed without a commit.
                                    transaction.commit();
                                }
                            }
                        }
                    } else {
                        dNbErreur = dNbErreur + 1;
                        transaction.rollback();
                        repErreur(transaction, eErreur);
                        transaction.commit();
                    }
                }

            } catch (Exception e) {

                // Any exception for this building discards its partial updates and logs the
                // exception text, then commits so the error row is kept.
                dNbErreur = dNbErreur + 1;
                transaction.rollback();
                repErreur(transaction, e.toString());
                transaction.commit();

            } finally {
                transaction.closeTransaction();
            }
        }

        // The final totals cover reads, applied matches, radiated buildings, buildings numbered
        // "0" and errors.
        System.out.println("-> Heure Fin : " + Calendar.getInstance().getTime());
        System.out.println("-> Reprise terminée Nb de lecture    : " + dNbLecture);
        System.out.println("->                  Nb de insertion  : " + dNbInsertion);
        System.out.println("->                  Nb de radiation  : " + dNbRadie);
        System.out.println("->                  Nb de batiment 0 : " + dNbBatiment0);
        System.out.println("->                  Nb d'erreur     : " + dNbErreur);
    }

    /**
     * setter pour l'attribut bMajErr
     * 
     * @param bMajErr
     *            une nouvelle valeur pour cet attribut
     */
    public void setBMajErr(boolean bMajErr) {
        // The field is static, so this setting applies to every instance.
        this.bMajErr = bMajErr;
    }

    /**
     * @param bRepriseParcelleTous
     *            la nouvelle valeur de l'attribut bRepriseParcelleTous
     */
    public void setBRepriseParcelleTous(boolean bRepriseParcelleTous) {
        this.bRepriseParcelleTous = bRepriseParcelleTous;
    }

}
