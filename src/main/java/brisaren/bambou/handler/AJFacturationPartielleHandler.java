package brisaren.bambou.handler;

import brisaren.bambou.db.batiment.AJRelationPolice;
import brisaren.bambou.db.batiment.AJRelationPoliceManager;
import brisaren.bambou.util.AJDate;
import brisaren.bambou.util.XmlEncoder;
import brisaren.framework.messaging.FWMessagingManager;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BManager;
import brisaren.globall.util.JADate;
import brisaren.globall.util.JAUtil;
import brisaren.jade.common.Jade;

/**
 * Cette classe contient les méthodes permettant de traiter les différents algorithmes spécifiques à la facturation
 * partielle.
 */
public class AJFacturationPartielleHandler extends AJGenericHandler {

    /**
     * Cette méthode permet de renvoyer une instance de cette classe.
     * 
     * @return AJFacturationPartielleHandler
     */
    public static AJFacturationPartielleHandler getInstance(BISession _session) {
        return new AJFacturationPartielleHandler(_session);
    }

    /**
     * Creates a new instance of AJFacturationPartielleHandler.
     */
    private AJFacturationPartielleHandler(BISession _session) {
        super(_session);
    }

    /**
     * Remet à facturer les relations terminées des objets ayant une nouvelle relation débutant dans l'année donnée,
     * puis envoie le nombre de relations modifiées par e-mail.
     */
    public void AJMajCodeFacturationRelation(final String _annee) {
        // Mail is sent even after an exception, so tot counts only the updates done before the
        // failure.
        String vFrom = Jade.getInstance().getMailAdmin();
        String vTo = getSession().getUserEMail();
        int tot = 0;
        String vErreur = "";

        try {
            AJRelationPoliceManager relationMgr = new AJRelationPoliceManager();
            AJRelationPoliceManager ObjetMgr = new AJRelationPoliceManager();
            AJRelationPolice relation = null;
            AJRelationPolice objetRelation = null;
            relationMgr.setSession(getSession());

            // on récupère toutes les relations sans date de fin, n'ayant pas été
            // facturées et avec des sommes assurées > à 0
            relationMgr.setForDateFin("0");
            relationMgr.setForIdSelectionProprietaire("0");
            relationMgr.setForFlagLigneAFacturer(Boolean.TRUE);
            relationMgr.changeManagerSize(BManager.SIZE_NOLIMIT);
            relationMgr.find();

            for (int i = 0; i < relationMgr.size(); i++) {
                relation = (AJRelationPolice) relationMgr.getEntity(i);

                // Keeps relations that start in the given year, whose object has a non-empty
                // insured sum and no deregistration date. A non-numeric _annee throws
                // NumberFormatException and ends the whole loop.
                if (((new JADate(relation.getDaDebutRelation()).getYear()) == Integer.parseInt(_annee))
                        && !(JAUtil.isDecimalEmpty(relation.getObjet().getSommeAssuree()))
                        && JAUtil.isDateEmpty(relation.getObjet().getDaRadiationObjet())) {
                    // The one manager is reused for every object. Setting the same filters again
                    // before each find() replaces the previous object's criteria.
                    ObjetMgr.setSession(getSession());
                    ObjetMgr.setForIdObjet(relation.getIdObjetInterne());
                    ObjetMgr.setForFlagLigneAFacturer(Boolean.FALSE);
                    ObjetMgr.changeManagerSize(BManager.SIZE_NOLIMIT);
                    ObjetMgr.find();

                    for (int j = 0; j < ObjetMgr.size(); j++) {
                        objetRelation = (AJRelationPolice) ObjetMgr.getEntity(j);
                        // Each entity is read again before the update.
                        objetRelation.retrieve();

                        // A relation qualifies if it ends in the given year, or in the year
                        // before; a relation without an end date does not.
                        if ((!JAUtil.isDateEmpty(objetRelation.getDaFinRelation())) && (((new JADate(objetRelation
                                .getDaFinRelation()).getYear()) == Integer.parseInt(_annee))
                                || ((new JADate(objetRelation.getDaFinRelation()).getYear()) == (Integer
                                        .parseInt(_annee) - 1)))) {
                            objetRelation.setFlagLigneAFacturer(Boolean.TRUE);
                            objetRelation.setFlagLigneTraitee(Boolean.FALSE);
                            // The before and after hooks are turned off, so only the two flags
                            // change.
                            objetRelation.wantCallMethodAfter(false);
                            objetRelation.wantCallMethodBefore(false);
                            objetRelation.update();

                            XmlEncoder vXmlEncoder = new XmlEncoder(objetRelation);
                            // Each updated relation is written to an XML file named by the day, so
                            // runs on the same day use the same file name.
                            vXmlEncoder
                                    .parse("c:/temp/AJMajCodeFacturationRelation" + AJDate.jourAMJ() + ".xml");
                            tot++;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            vErreur = " - traitement interrompu sur erreur : " + e.toString();
        }

        FWMessagingManager messager = FWMessagingManager.getInstance();
        messager.sendMail(vFrom, vTo, "Mise à jour du code facturation sur relations", tot + " relations modifiées"
                + vErreur);
    }
}
