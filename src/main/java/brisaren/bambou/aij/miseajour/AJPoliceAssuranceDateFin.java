package brisaren.bambou.aij.miseajour;

import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJRelationPolice;
import brisaren.bambou.db.batiment.AJRelationPoliceManager;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JAUtil;

/**
 * Classe permettant de mettre à jour les dates de fins des polices d'assurance
 */
public class AJPoliceAssuranceDateFin {
    /**
     * Always reset before use by main via setDateFin; it is written both on relations and on the
     * police, so the format must be the one the entities accept (main passes an eight-digit
     * day-month-year string).
     */
    private String dateFin = new String();
    private boolean flagMaj = true;
    private int nbrPoliceMaj = 0;
    private int nbrRelationMaj = 0;
    private String motifFin = new String();

    public AJPoliceAssuranceDateFin() {
        super();
    }

    /**
     * Met à jour la date de fin de la police et de ses relations encore ouvertes.
     */
    private void _majPolice(BISession session, String idPolice) {
        // Any exception here is only printed, so one failing police never stops the loop in
        // majDateFinPolice; the counters may then already be incremented for it.
        try {
            AJPoliceAssurance police = new AJPoliceAssurance();
            police.setISession(session);
            police.setIdPoliceInterne(idPolice);
            // This value on the unloaded object is overwritten after retrieve below; it only
            // matters if flagMaj is false, where nothing is written.
            police.setDaFinValidite(getDateFin());

            // Mémorise que l'on a enregistré cette police
            nbrPoliceMaj++;

            // On va mettre à jour les relations police d'assurance-propriétaire
            AJRelationPolice relationMaj = new AJRelationPolice();
            AJRelationPoliceManager relationPoliceManager = new AJRelationPoliceManager();
            relationPoliceManager.setISession(session);
            relationPoliceManager.setForIdPolice(idPolice);
            // Restricts to selected relations ("O") whose end date is still "0", i.e. open;
            // relations already closed keep their own end date.
            relationPoliceManager.setForIdSelectionPolice("O");
            relationPoliceManager.setForDateFin("0");
            relationPoliceManager.find();

            // Mise à jour des relations
            for (int i = 0; i < relationPoliceManager.size(); i++) {
                relationMaj = (AJRelationPolice) relationPoliceManager.getEntity(i);
                relationMaj.setDaFinRelation(getDateFin());

                if (isFlagMaj()) {
                    relationMaj.update();
                    if (relationMaj.hasErrors()) {
                        System.out.println(new StringBuffer(
                                "Erreur sur la mise à jour de la relation police d'assurance : ").append(idPolice)
                                .toString());
                        System.out.println(relationMaj.getErrors().toString());
                    }
                }

                // Mémorise que l'on a enregistré cette relation
                nbrRelationMaj++;
            }

            // Mise à jour de la police d'assurance
            // Mise à jour de la date de fin
            if (isFlagMaj()) {
                // Retrieve must come before the setters, otherwise the loaded record would
                // overwrite the new end date and motif.
                police.retrieve();
                police.setDaFinValidite(getDateFin());
                police.setIdMotifChangement(getMotifFin());

                // Vient à nouveau tout mettre en ordre, les champs événement
                // technique
                police.setBTestValide(true);
                police.update();
                if (police.hasErrors()) {
                    System.out.println(new StringBuffer("Erreur sur la mise à jour de la police d'assurance : ")
                            .append(idPolice).toString());
                    System.out.println(police.getErrors().toString());
                    // On error only the police is reported; relations already updated above stay
                    // updated, as there is no transaction here.
                    return;
                }
            }
            return;
        } catch (Exception e) {
            System.out.println(new StringBuffer("Erreur au niveau de la police d'assurance : ").append(idPolice)
                    .toString());
            e.printStackTrace();
        }
    }

    /**
     * @return String
     */
    private String getDateFin() {
        return dateFin;
    }

    /**
     * @return String
     */
    public String getMotifFin() {
        return motifFin;
    }

    /**
     * @return boolean
     */
    private boolean isFlagMaj() {
        return flagMaj;
    }

    public static void main(String[] args) {
        try {
            System.out.println("start");

            AJPoliceAssuranceDateFin myMAJ = new AJPoliceAssuranceDateFin();

            // Fait le login
            BISession session = (BISession) BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("USER",
                    "PASSWORD");

            // Par bloc de polices en susspens
            myMAJ.setDateFin("30092003");
            myMAJ.setMotifFin("193");
            myMAJ.setFlagMaj(true);
            myMAJ.majDateFinPolice(session);

            System.out.println("end");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }

    /**
     * Parcourt les relations et met à jour chaque police d'assurance trouvée.
     */
    private void majDateFinPolice(BISession session) {

        try {
            System.out.println("Mise à jour des dates de fin des polices d'assurance");
            nbrPoliceMaj = 0;
            nbrRelationMaj = 0;
            AJRelationPoliceProprietairePoliceAssuranceDateFinManager majRelationManager = new AJRelationPoliceProprietairePoliceAssuranceDateFinManager();
            majRelationManager.setISession(session);

            AJRelationPolice relation = new AJRelationPolice();
            AJPoliceAssurance police = new AJPoliceAssurance();
            // Empty means no police seen yet; the first break therefore updates nothing.
            String memIdPolice = "";

            // Size 0 is passed so all matching relations are loaded at once.
            majRelationManager.find(0);
            System.out.println(new StringBuffer("Le manager contient : ").append(majRelationManager.size()).append(
                    " enregistrements").toString());
            try {
                for (int i = 0; i < majRelationManager.size(); i++) {
                    relation = (AJRelationPolice) majRelationManager.getEntity(i);
                    // En cas de cassure, on met à jour la police d'assurance
                    if (!relation.getIdPoliceAssurance().equalsIgnoreCase(memIdPolice)) {
                        if (!JAUtil.isStringEmpty(memIdPolice)) {
                            _majPolice(session, memIdPolice);
                        }
                        // Nouveau id de police
                        memIdPolice = relation.getIdPoliceAssurance();
                    }
                }
                // Mise à jour de la dernière police d'assurance
                if (!JAUtil.isStringEmpty(memIdPolice)) {
                    _majPolice(session, memIdPolice);
                }
                // Affichage des résultats
                System.out.println(new StringBuffer("Nbr de polices mise à jour : ").append(nbrPoliceMaj).toString());
                System.out.println(new StringBuffer("Nbr de liens   mis  à jour : ").append(nbrRelationMaj).toString());
            } catch (Exception e) {
                System.out.println("Erreur de 2ème niveau ");
                e.printStackTrace();
            }
        } catch (Exception e) {
            System.out.println("Erreur de 1er niveau ");
            e.printStackTrace();
        }
    }

    /**
     * @param newDateFin
     *            String
     */
    private void setDateFin(String newDateFin) {
        dateFin = newDateFin;
    }

    /**
     * @param newFlagMaj
     *            boolean
     */
    private void setFlagMaj(boolean newFlagMaj) {
        flagMaj = newFlagMaj;
    }

    /**
     * @param newMotifFin
     *            String
     */
    public void setMotifFin(String newMotifFin) {
        motifFin = newMotifFin;
    }
}
