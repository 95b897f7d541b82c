/*
 * Records a journal (history) entry each time a document is edited and, when asked, schedules an
 * automatic reminder linked to that entry. Every overload takes the same path. It finds the
 * document definition whose class name matches the edited document's model class, fills an
 * AJHistorique from a context, saves it, then may build an AJRappel from the saved entry. The
 * context is a building, an insurance policy, a third party or a dossier, and it supplies the
 * intervening party and the building and object ids. The session field supplies the user id and
 * the calendar that dates reminders, so setSession must come before any call that creates a
 * reminder. Overloads without a date use today, and the BTransaction overloads persist through the
 * caller's transaction.
 */
package brisaren.bambou.db.dossier;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJRelationPolice;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationManager;
import brisaren.bambou.db.batiment.AJRelationPoliceProprietaireManager;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.framework.printing.FWDocument;
import brisaren.globall.api.BIDocument;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

public class AJJournalize {
    /**
     * Set only through setSession. Every overload reads it for the user id inside a try block. It
     * is read without a guard for the application calendar whenever a reminder is dated, and for
     * lookups in the policy, dossier and transaction overloads.
     */
    private BSession session = null;

    public BSession getSession() {
        return session;
    }

    /*
     * JOURNALIZE POUR LE CAS OU SEUL LE DOCUMENT CONCERNE EST EDITE
     * IL PRENDS LA DATE D AUJOURD HUI
     */
    public void journalize(String id, FWDocument doc) throws Exception {

        // Today's date as a string goes to the dossier overload. That overload falls back to today
        // itself only when given an empty date, so the stored date is today either way.
        String date = JACalendar.today().toString();
        journalize(id, doc, date);
    }

    /*
     * JOURNALIZE POUR LE CAS OU SEUL LE DOCUMENT CONCERNE EST EDITE
     * IL PRENDS LA DATE D AUJOURD HUI
     */
    public void journalize(String id, FWDocument doc, AJBatiment batiment) throws Exception {

        // Delegates with today's date. The four-argument building overload stores it unchanged
        // because it is not empty.
        String date = JACalendar.today().toString();
        journalize(id, doc, batiment, date);
    }

    /*
     * JOURNALIZE POUR LE CAS OU SEUL LE DOCUMENT CONCERNE EST EDITE
     */
    public void journalize(String id, FWDocument doc, AJBatiment batiment, String dateJournal) throws Exception {

        // Rechercher informations sur le document
        AJDocumentManager docManager = new AJDocumentManager();
        // The building's session, not the field, drives the definition lookup and both saves here.
        // The batiment must therefore be non-null, and its session is what persists the entry. The
        // id argument is not read by this overload.
        docManager.setSession(batiment.getSession());
        // Definitions are filtered by the edited document's model class name. When several match,
        // only the first returned by find() is used.
        docManager.setForNomClasseDocument(doc.getModelClass());

        AJDocument docEntity = null;
        // The entity at index 0 is read straight after find(). Its document id, label, type,
        // reference document and week count feed both the entry and the reminder.
        docManager.find();
        docEntity = (AJDocument) docManager.getEntity(0);

        AJHistorique historique = new AJHistorique();
        historique.setSession(batiment.getSession());
        // A building-level entry stores "0" as dossier id and, further down, "0" as object id,
        // while the building id comes from the batiment itself.
        historique.setIdDossier("0");
        historique.setIdDocument(docEntity.getIdDocument());
        // An empty dateJournal falls back to today's date. Any other string is stored as given,
        // with no check of its format.
        if (JAUtil.isStringEmpty(dateJournal)) {
            historique.setDate(JACalendar.today().toString());
        } else {
            historique.setDate(dateJournal);
        }

        // The definition's label getter is cast to AJCode, and the entry stores that code's text
        // rather than the code object.
        historique.setLibelle(((AJCode) docEntity.getLibelle()).getLibelle());
        // If the session field is null or getUserId throws, the exception is swallowed and "???"
        // is stored as the user instead of aborting. The reminder later copies that same value.
        try {
            historique.setIdUtilisateur(session.getUserId());
        } catch (Exception e) {
            historique.setIdUtilisateur("???");
        }
        // The value from getProprietaireIndicati becomes the entry's intervening party. It is
        // later copied as the reminder's third party.
        historique.setIdIntervenant(batiment.getProprietaireIndicati());
        historique.setIdObjetInterne("0");
        historique.setIdBatimentInterne(batiment.getIdBatimentInterne());
        // Every overload in this class stores the same text code "681". The reminder copies it as
        // its text id.
        historique.setIdCodeTexte("681");
        historique.setIdCodeType(docEntity.getIdTypeDocument());
        // The entry is saved before any reminder is built. The reminder reads the entry's journal
        // id only after this save, both as first journal and as journalization id.
        historique.save();

        // Creation des rappels automatiques
        if (!JAUtil.isIntegerEmpty(docEntity.getIdDocumentRef())) {

            // A reminder is created only when the definition's reference-document id is not empty
            // according to JAUtil.isIntegerEmpty. A definition without one produces the history
            // entry alone.
            AJRappel rappel = new AJRappel();
            rappel.setSession(batiment.getSession());
            // Building, dossier, object, text, type and party are all copied from the saved entry,
            // so the reminder carries the same context values field by field.
            rappel.setIdBatiment(historique.getIdBatimentInterne());
            rappel.setIdDossier(historique.getIdDossier());
            rappel.setIdObjet(historique.getIdObjetInterne());
            rappel.setIdTexte(historique.getIdCodeTexte());
            rappel.setIdType(historique.getIdCodeType());
            // The due date set next is computed from today's date, not from the journal date. It
            // adds nombreSemaine times 7 days through the application calendar's addDays: a week
            // count of "3" gives today plus 21 days, and "0" gives today. A non-numeric or empty
            // week count makes Integer.parseInt throw a NumberFormatException, and by then the
            // history entry is already saved.
            rappel.setIdTiers(historique.getIdIntervenant());

            // ajouter date de depart
            // + nombre de semaines x 7
            rappel.setDate(((JACalendar) this.getSession().getApplication().getCalendar())
                    .addDays(JACalendar.todayJJsMMsAAAA(), Integer.parseInt(docEntity.getNombreSemaine()) * 7));
            // Label and user come from the entry, so a "???" user recorded above also appears on
            // the reminder.
            rappel.setLibelle(historique.getLibelle());
            rappel.setUtilisateur(historique.getIdUtilisateur());

            // Ajouter les journals qui doivent etre editer
            rappel.setIdPremiereJournal(historique.getIdJournal());
            // This overload always starts a new chain: the just-saved entry is its own first
            // journal, first document and first date.
            rappel.setIdPremierDocument(historique.getIdDocument());
            rappel.setDatePremiereJournal(historique.getDate());

            // The reminder's document is the definition's reference document, not the edited one.
            // The transaction overloads do the opposite and point at the edited document.
            rappel.setIdPhaseAction("0");
            rappel.setIdDocument(docEntity.getIdDocumentRef());
            rappel.setIdJournalisationRappel(historique.getIdJournal());
            // The reminder is added without a transaction argument, the same way the entry was
            // saved above.
            rappel.add();
        }
    }

    /*
     * JOURNALIZE POUR LE CAS OU SEUL LE DOCUMENT CONCERNE EST EDITE
     * IL PRENDS LA DATE D AUJOURD HUI
     */
    public void journalize(String id, FWDocument doc, AJPoliceAssurance policeAssurance) throws Exception {

        // Delegates with today's date. The four-argument policy overload stores it because it is
        // not empty.
        String date = JACalendar.today().toString();
        journalize(id, doc, policeAssurance, date);
    }

    /*
     * JOURNALIZE POUR LE CAS OU SEUL LE DOCUMENT CONCERNE EST EDITE
     */
    public void journalize(String id, FWDocument doc, AJPoliceAssurance policeAssurance, String dateJournal)
            throws Exception {

        // retrouver infos sur la police
        if (policeAssurance != null) {
            // Only reached for a non-null policy; a null policy makes this overload journalize
            // nothing and return normally. The id argument is taken as the policy's internal id,
            // and the policy is given the session field before being reloaded.
            policeAssurance.setIdPoliceInterne(id);
            policeAssurance.setSession(this.getSession());
            // A failed retrieve is only printed to the error stream. The steps below carry on with
            // the id set above, which still serves as dossier id and as filter for both relation
            // managers.
            try {
                policeAssurance.retrieve();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Rechercher informations sur le document
            AJDocumentManager docManager = new AJDocumentManager();
            // Unlike the building and third-party overloads, the definition lookup uses the
            // session field. The entry, the relations and the reminder use the policy's session,
            // which was set to that same field just above.
            docManager.setSession(this.getSession());
            docManager.setForNomClasseDocument(doc.getModelClass());

            AJDocument docEntity = null;
            docManager.find();
            docEntity = (AJDocument) docManager.getEntity(0);

            AJHistorique historique = new AJHistorique();
            historique.setSession(policeAssurance.getSession());
            // The policy's internal id is stored as the entry's dossier id, so policy entries
            // share the dossier column with dossier entries.
            historique.setIdDossier(policeAssurance.getIdPoliceInterne());
            historique.setIdDocument(docEntity.getIdDocument());
            if (JAUtil.isStringEmpty(dateJournal)) {
                historique.setDate(JACalendar.today().toString());
            } else {
                historique.setDate(dateJournal);
            }

            historique.setLibelle(((AJCode) docEntity.getLibelle()).getLibelle());
            try {
                historique.setIdUtilisateur(session.getUserId());
            } catch (Exception e) {
                historique.setIdUtilisateur("???");
            }

            // Trouver proprietaire ou gerance
            AJRelationPoliceProprietaireManager recProprManager = new AJRelationPoliceProprietaireManager();
            // All owner relations of the policy are loaded up front. Billing relations are first
            // only counted, and loaded further down only when the count is not zero.
            recProprManager.setSession(policeAssurance.getSession());
            recProprManager.setForIdPolice(policeAssurance.getIdPoliceInterne());
            recProprManager.find();

            AJRelationPoliceFacturationManager recGeranceManager = new AJRelationPoliceFacturationManager();
            recGeranceManager.setSession(policeAssurance.getSession());
            recGeranceManager.setForIdPolice(policeAssurance.getIdPoliceInterne());
            // A failing count is swallowed and leaves nbr at 0, which sends the code down the
            // owner path as if the policy had no billing relation.
            int nbr = 0;
            try {
                nbr = recGeranceManager.getCount();
            } catch (Exception e) {
            }
            // Test si gerance existe
            String vIdTiers = new String("0");
            // Billing relations take precedence over owners. With none, the first owner relation
            // supplies the party; otherwise every billing relation is loaded with no size limit
            // and the first one wins. Example: one owner and two billing relations give nbr 2, so
            // the party is the first billing relation's third party. The "0" given to vIdTiers is
            // overwritten by both branches.
            if (nbr == 0) {
                vIdTiers = ((AJRelationPolice) recProprManager.getEntity(0)).getIdTiers();
            } else {
                recGeranceManager.find(BManager.SIZE_NOLIMIT);
                vIdTiers = ((AJRelationPolice) recGeranceManager.getEntity(0)).getIdTiers();
            }

            // Policy entries carry the chosen relation's third party and store "0" as both object
            // and building id.
            historique.setIdIntervenant(vIdTiers);
            historique.setIdObjetInterne("0");
            historique.setIdBatimentInterne("0");
            historique.setIdCodeTexte("681");
            historique.setIdCodeType(docEntity.getIdTypeDocument());
            // Saved through the policy's session before the reminder reads its journal id.
            historique.save();

            // Creation des rappels automatiques
            if (!JAUtil.isIntegerEmpty(docEntity.getIdDocumentRef())) {

                // Same reminder as the building overload, created only when the definition has a
                // reference document, but persisted through the policy's session.
                AJRappel rappel = new AJRappel();
                rappel.setSession(policeAssurance.getSession());
                rappel.setIdBatiment(historique.getIdBatimentInterne());
                rappel.setIdDossier(historique.getIdDossier());
                rappel.setIdObjet(historique.getIdObjetInterne());
                rappel.setIdTexte(historique.getIdCodeTexte());
                rappel.setIdType(historique.getIdCodeType());
                rappel.setIdTiers(historique.getIdIntervenant());

                // ajouter date de depart
                // + nombre de semaines x 7
                rappel.setDate(((JACalendar) this.getSession().getApplication().getCalendar())
                        .addDays(JACalendar.todayJJsMMsAAAA(), Integer.parseInt(docEntity.getNombreSemaine()) * 7));
                rappel.setLibelle(historique.getLibelle());
                rappel.setUtilisateur(historique.getIdUtilisateur());

                // Ajouter les journals qui doivent etre editer
                rappel.setIdPremiereJournal(historique.getIdJournal());
                rappel.setIdPremierDocument(historique.getIdDocument());
                rappel.setDatePremiereJournal(historique.getDate());

                rappel.setIdPhaseAction("0");
                rappel.setIdDocument(docEntity.getIdDocumentRef());
                rappel.setIdJournalisationRappel(historique.getIdJournal());
                // Added with the policy's session and no transaction argument.
                rappel.add();

            }
        }
    }

    /*
     * JOURNALIZE POUR LE CAS OU SEUL LE DOCUMENT CONCERNE EST EDITE
     * IL PRENDS LA DATE D AUJOURD HUI
     */
    public void journalize(String id, FWDocument doc, AJTiers tiers) throws Exception {
        // Delegates with today's date to the four-argument third-party overload.
        String date = JACalendar.today().toString();
        journalize(id, doc, tiers, date);
    }

    /*
     * JOURNALIZE POUR LE CAS OU SEUL LE DOCUMENT CONCERNE EST EDITE
     */
    public void journalize(String id, FWDocument doc, AJTiers tiers, String dateJournal) throws Exception {

        // Rechercher informations sur le document
        AJDocumentManager docManager = new AJDocumentManager();
        // The third party's session drives the lookup and both saves, so tiers must be non-null.
        // The id argument is not read here, and no dossier is looked up.
        docManager.setSession(tiers.getSession());
        docManager.setForNomClasseDocument(doc.getModelClass());

        AJDocument docEntity = null;
        AJDossier dossier = null;
        docManager.find();
        docEntity = (AJDocument) docManager.getEntity(0);

        AJHistorique historique = new AJHistorique();
        historique.setSession(tiers.getSession());
        // Third-party entries store "0" as dossier, object and building id. Their only context is
        // the third party's own id, set as intervening party below.
        historique.setIdDossier("0");
        historique.setIdDocument(docEntity.getIdDocument());
        if (JAUtil.isStringEmpty(dateJournal)) {
            historique.setDate(JACalendar.today().toString());
        } else {
            historique.setDate(dateJournal);
        }

        // The label text, user fallback and text code follow the same rules as the building
        // overload.
        historique.setLibelle(((AJCode) docEntity.getLibelle()).getLibelle());
        try {
            historique.setIdUtilisateur(session.getUserId());
        } catch (Exception e) {
            historique.setIdUtilisateur("???");
        }

        // The third party's id becomes the entry's party and hence the reminder's third party.
        historique.setIdIntervenant(tiers.getIdTiers());
        historique.setIdObjetInterne("0");
        historique.setIdBatimentInterne("0");
        historique.setIdCodeTexte("681");
        historique.setIdCodeType(docEntity.getIdTypeDocument());
        historique.save();

        // Creation des rappels automatiques
        if (!JAUtil.isIntegerEmpty(docEntity.getIdDocumentRef())) {

            // Created only when the definition has a reference document; it copies the entry's "0"
            // ids for building, dossier and object.
            AJRappel rappel = new AJRappel();
            rappel.setSession(tiers.getSession());
            rappel.setIdBatiment(historique.getIdBatimentInterne());
            rappel.setIdDossier(historique.getIdDossier());
            rappel.setIdObjet(historique.getIdObjetInterne());
            rappel.setIdTexte(historique.getIdCodeTexte());
            rappel.setIdType(historique.getIdCodeType());
            rappel.setIdTiers(historique.getIdIntervenant());

            // ajouter date de depart
            // + nombre de semaines x 7
            rappel.setDate(((JACalendar) this.getSession().getApplication().getCalendar())
                    .addDays(JACalendar.todayJJsMMsAAAA(), Integer.parseInt(docEntity.getNombreSemaine()) * 7));
            rappel.setLibelle(historique.getLibelle());
            rappel.setUtilisateur(historique.getIdUtilisateur());

            // Ajouter les journals qui doivent etre editer
            rappel.setIdPremiereJournal(historique.getIdJournal());
            rappel.setIdPremierDocument(historique.getIdDocument());
            rappel.setDatePremiereJournal(historique.getDate());

            rappel.setIdPhaseAction("0");
            rappel.setIdDocument(docEntity.getIdDocumentRef());
            rappel.setIdJournalisationRappel(historique.getIdJournal());
            // Added through the third party's session without a transaction argument.
            rappel.add();
        }
    }

    /*
     * JOURNALIZE POUR LE CAS OU SEUL LE DOCUMENT CONCERNE EST EDITE
     */
    public void journalize(String id, FWDocument doc, String dateJournal) throws Exception {
        // Rechercher informations sur le document
        AJDocumentManager docManager = new AJDocumentManager();
        // Lookup, dossier retrieve and saves all use the session field, so it must be set before
        // this overload is called, including through the FWDocument short overload.
        docManager.setSession(this.getSession());
        docManager.setForNomClasseDocument(doc.getModelClass());

        AJDocument docEntity = null;
        AJDossier dossier = null;
        docManager.find();
        docEntity = (AJDocument) docManager.getEntity(0);

        // rechercher infos sur le dossier / batiment
        dossier = new AJDossier();
        // The id argument is a dossier id here. In the policy overload it is a policy id, and the
        // building and third-party overloads do not read it. Exceptions from retrieve() propagate
        // to the caller because nothing catches them, and in that case no entry is saved.
        dossier.setSession(this.getSession());
        dossier.setIdDossier(id);
        dossier.retrieve();

        AJHistorique historique = new AJHistorique();
        historique.setSession(this.getSession());
        // Dossier entries take their party, object and building from the retrieved dossier rather
        // than from fixed "0" values.
        historique.setIdDossier(id);
        historique.setIdDocument(docEntity.getIdDocument());
        if (JAUtil.isStringEmpty(dateJournal)) {
            historique.setDate(JACalendar.today().toString());
        } else {
            historique.setDate(dateJournal);
        }

        historique.setLibelle(((AJCode) docEntity.getLibelle()).getLibelle());
        try {
            historique.setIdUtilisateur(session.getUserId());
        } catch (Exception e) {
            historique.setIdUtilisateur("???");
        }

        // The dossier's owner is the intervening party. A dossier-based reminder is therefore
        // addressed to that owner.
        historique.setIdIntervenant(dossier.getIdProprietaire());
        historique.setIdObjetInterne(dossier.getIdObjetInterne());
        historique.setIdBatimentInterne(dossier.getIdBatimentInterne());
        historique.setIdCodeTexte("681");
        historique.setIdCodeType(docEntity.getIdTypeDocument());
        historique.save();

        // Creation des rappels automatiques
        if (!JAUtil.isIntegerEmpty(docEntity.getIdDocumentRef())) {

            // Created only when the definition has a reference document. The reminder targets that
            // reference document, and its chain starts at this entry.
            AJRappel rappel = new AJRappel();
            rappel.setSession(this.getSession());
            rappel.setIdBatiment(historique.getIdBatimentInterne());
            rappel.setIdDossier(historique.getIdDossier());
            rappel.setIdObjet(historique.getIdObjetInterne());
            rappel.setIdTexte(historique.getIdCodeTexte());
            rappel.setIdType(historique.getIdCodeType());
            rappel.setIdTiers(historique.getIdIntervenant());

            // ajouter date de depart
            // + nombre de semaines x 7
            rappel.setDate(((JACalendar) this.getSession().getApplication().getCalendar())
                    .addDays(JACalendar.todayJJsMMsAAAA(), Integer.parseInt(docEntity.getNombreSemaine()) * 7));
            rappel.setLibelle(historique.getLibelle());
            rappel.setUtilisateur(historique.getIdUtilisateur());

            // Ajouter les journals qui doivent etre editer
            rappel.setIdPremiereJournal(historique.getIdJournal());
            rappel.setIdPremierDocument(historique.getIdDocument());
            rappel.setDatePremiereJournal(historique.getDate());

            rappel.setIdPhaseAction("0");
            rappel.setIdDocument(docEntity.getIdDocumentRef());
            rappel.setIdJournalisationRappel(historique.getIdJournal());
            // Added through the session field without a transaction argument.
            rappel.add();

        }
    }

    /*
     * journalize(String id, FWDocument doc, boolean creationRappel, AJSuivi suivi
     * ,String idPremJournal, BTransaction transaction)
     * a identifier un document
     * journaliser un suivi avec creation de rappel (suivant boolean)
     */
    public void journalize(String id, FWDocument doc, boolean creationRappel, AJSuivi suivi, String idPremJournal,
            BTransaction transaction) throws Exception {
        // Rechercher informations sur le document
        AJDocumentManager docManager = new AJDocumentManager();
        // The definition lookup, the dossier retrieve and both saves go through the caller's
        // transaction. The first-journal lookup further down does not.
        docManager.setSession(this.getSession());
        docManager.setForNomClasseDocument(doc.getModelClass());

        AJDocument docEntity = null;
        AJDossier dossier = null;
        AJHistorique premierHistorique = null;
        docManager.find(transaction);
        // The first definition for the model class is used, as in the other overloads.
        docEntity = (AJDocument) docManager.getEntity(0);

        // rechercher infos sur le dossier / batiment
        dossier = new AJDossier();
        // The dossier is read through the transaction passed in. Its owner, object and building
        // fill the entry as in the dossier overload.
        dossier.setIdDossier(id);
        dossier.retrieve(transaction);

        AJHistorique historique = new AJHistorique();
        historique.setSession(this.getSession());
        historique.setIdDossier(id);
        historique.setIdDocument(docEntity.getIdDocument());
        // These transaction overloads take no date argument, so the entry is always dated today.
        historique.setDate(JACalendar.today().toString());

        // Label text, the "???" user fallback and text code "681" follow the same rules as every
        // other overload.
        historique.setLibelle(((AJCode) docEntity.getLibelle()).getLibelle());
        try {
            historique.setIdUtilisateur(session.getUserId());
        } catch (Exception e) {
            historique.setIdUtilisateur("???");
        }

        historique.setIdIntervenant(dossier.getIdProprietaire());
        historique.setIdObjetInterne(dossier.getIdObjetInterne());
        historique.setIdBatimentInterne(dossier.getIdBatimentInterne());
        historique.setIdCodeTexte("681");
        historique.setIdCodeType(docEntity.getIdTypeDocument());
        // Saved inside the caller's transaction. The reminder below reads the entry's journal id
        // after this save.
        historique.save(transaction);

        // Creation des rappels automatiques
        if (creationRappel) {

            // The reminder depends only on creationRappel, not on the definition's reference
            // document. It is created even for definitions without one, and it is skipped whenever
            // the flag is false.
            AJRappel rappel = new AJRappel();
            rappel.setSession(this.getSession());
            rappel.setIdBatiment(historique.getIdBatimentInterne());
            rappel.setIdDossier(historique.getIdDossier());
            rappel.setIdObjet(historique.getIdObjetInterne());
            rappel.setIdTexte(historique.getIdCodeTexte());
            rappel.setIdType(historique.getIdCodeType());
            rappel.setIdTiers(historique.getIdIntervenant());

            // ajouter date de depart
            // + nombre de semaines x 7
            rappel.setDate(((JACalendar) this.getSession().getApplication().getCalendar())
                    .addDays(JACalendar.todayJJsMMsAAAA(), Integer.parseInt(docEntity.getNombreSemaine()) * 7));
            rappel.setLibelle(historique.getLibelle());
            rappel.setUtilisateur(historique.getIdUtilisateur());

            // Ajouter les journals qui doivent etre editer
            if (JAUtil.isIntegerEmpty(idPremJournal)) {
                // An empty idPremJournal starts a new chain from this entry. Otherwise the
                // reminder keeps the given first-journal id and copies first document and date
                // from that earlier entry.
                rappel.setIdPremiereJournal(historique.getIdJournal());
                rappel.setIdPremierDocument(historique.getIdDocument());
                rappel.setDatePremiereJournal(historique.getDate());
            } else {
                // The given id is kept as first journal even when the earlier entry cannot be
                // read; only document and date fall back.
                rappel.setIdPremiereJournal(idPremJournal);
                premierHistorique = new AJHistorique();
                premierHistorique.setSession(this.getSession());
                try {
                    premierHistorique.setIdJournal(idPremJournal);
                    // The earlier entry is retrieved through the session field, not through the
                    // transaction passed in.
                    premierHistorique.retrieve();
                    // hasErrors() decides whether the earlier entry was found. When it reports
                    // errors, or when retrieve throws, first document and date come from the new
                    // entry. Example: idPremJournal "120" that cannot be read gives first journal
                    // "120" with this entry's document and date.
                    if (!premierHistorique.hasErrors()) {
                        // s'il existe
                        rappel.setIdPremierDocument(premierHistorique.getIdDocument());
                        rappel.setDatePremiereJournal(premierHistorique.getDate());
                    } else {
                        rappel.setIdPremierDocument(historique.getIdDocument());
                        rappel.setDatePremiereJournal(historique.getDate());
                    }
                } catch (Exception e) {
                    // The exception is printed and swallowed, so a failed lookup never stops the
                    // reminder from being added.
                    e.printStackTrace();
                    rappel.setIdPremierDocument(historique.getIdDocument());
                    rappel.setDatePremiereJournal(historique.getDate());
                }
            }

            rappel.setIdPhaseAction("0");
            // The reminder points at the edited document itself, not at the definition's reference
            // document as the non-transaction overloads do.
            rappel.setIdDocument(docEntity.getIdDocument());
            rappel.setIdJournalisationRappel(historique.getIdJournal());
            // Document reference, follow-up id and group come from suivi, which is read only
            // inside this branch. A null suivi is therefore tolerated only when creationRappel is
            // false.
            rappel.setReferenceDocument(suivi.getReferenceDocument());
            rappel.setIdSuivi(suivi.getIdSuivi());
            rappel.setIdGroupe(suivi.getIdGroupe());
            // Only this overload sets a validity id on the reminder; it is always "2".
            rappel.setIdRappelValide("2");
            // Added inside the caller's transaction, so it is stored together with the entry saved
            // above.
            rappel.add(transaction);

        }
    }

    /*
     * journalize(String id, FWDocument doc, boolean creationRappel
     * ,String idPremJournal, BTransaction transaction)
     * a identifier un document
     * journaliser sans suivi, avec creation de rappel (suivant boolean)
     */
    public void journalize(String id, FWDocument doc, boolean creationRappel, String idPremJournal,
            BTransaction transaction) throws Exception {
        // Rechercher informations sur le document
        AJDocumentManager docManager = new AJDocumentManager();
        // Same flow as the suivi overload but without suivi fields or validity id. The lookup, the
        // dossier read and both saves go through the transaction.
        docManager.setSession(this.getSession());
        docManager.setForNomClasseDocument(doc.getModelClass());

        AJDocument docEntity = null;
        AJDossier dossier = null;
        AJHistorique premierHistorique = null;
        docManager.find(transaction);
        docEntity = (AJDocument) docManager.getEntity(0);

        // rechercher infos sur le dossier / batiment
        dossier = new AJDossier();
        dossier.setIdDossier(id);
        // The dossier with the given id supplies owner, object and building, read through the
        // caller's transaction.
        dossier.retrieve(transaction);

        AJHistorique historique = new AJHistorique();
        historique.setSession(this.getSession());
        historique.setIdDossier(id);
        historique.setIdDocument(docEntity.getIdDocument());
        // Always dated today; there is no date parameter.
        historique.setDate(JACalendar.today().toString());

        historique.setLibelle(((AJCode) docEntity.getLibelle()).getLibelle());
        try {
            historique.setIdUtilisateur(session.getUserId());
        } catch (Exception e) {
            historique.setIdUtilisateur("???");
        }

        historique.setIdIntervenant(dossier.getIdProprietaire());
        historique.setIdObjetInterne(dossier.getIdObjetInterne());
        historique.setIdBatimentInterne(dossier.getIdBatimentInterne());
        historique.setIdCodeTexte("681");
        historique.setIdCodeType(docEntity.getIdTypeDocument());
        // Saved inside the caller's transaction before the reminder reads the entry's journal id.
        historique.save(transaction);

        // Creation des rappels automatiques
        if (creationRappel) {

            // Created only when creationRappel is true, whatever the definition's reference
            // document holds.
            AJRappel rappel = new AJRappel();
            rappel.setSession(this.getSession());
            rappel.setIdBatiment(historique.getIdBatimentInterne());
            rappel.setIdDossier(historique.getIdDossier());
            rappel.setIdObjet(historique.getIdObjetInterne());
            rappel.setIdTexte(historique.getIdCodeTexte());
            rappel.setIdType(historique.getIdCodeType());
            rappel.setIdTiers(historique.getIdIntervenant());

            // ajouter date de depart
            // + nombre de semaines x 7
            rappel.setDate(((JACalendar) this.getSession().getApplication().getCalendar())
                    .addDays(JACalendar.todayJJsMMsAAAA(), Integer.parseInt(docEntity.getNombreSemaine()) * 7));
            rappel.setLibelle(historique.getLibelle());
            rappel.setUtilisateur(historique.getIdUtilisateur());

            // Ajouter les journals qui doivent etre editer
            if (JAUtil.isIntegerEmpty(idPremJournal)) {
                rappel.setIdPremiereJournal(historique.getIdJournal());
                rappel.setIdPremierDocument(historique.getIdDocument());
                rappel.setDatePremiereJournal(historique.getDate());
            } else {
                rappel.setIdPremiereJournal(idPremJournal);
                premierHistorique = new AJHistorique();
                premierHistorique.setSession(this.getSession());
                try {
                    premierHistorique.setIdJournal(idPremJournal);
                    premierHistorique.retrieve();
                    // A missing or unreadable earlier entry falls back to the new entry's document
                    // and date, while idPremJournal stays as the first journal id.
                    if (!premierHistorique.hasErrors()) {
                        // s'il existe
                        rappel.setIdPremierDocument(premierHistorique.getIdDocument());
                        rappel.setDatePremiereJournal(premierHistorique.getDate());
                    } else {
                        rappel.setIdPremierDocument(historique.getIdDocument());
                        rappel.setDatePremiereJournal(historique.getDate());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rappel.setIdPremierDocument(historique.getIdDocument());
                    rappel.setDatePremiereJournal(historique.getDate());
                }
            }

            rappel.setIdPhaseAction("0");
            // The reminder targets the edited document itself. No suivi fields and no validity id
            // are set.
            rappel.setIdDocument(docEntity.getIdDocument());
            rappel.setIdJournalisationRappel(historique.getIdJournal());

            rappel.add(transaction);

        }
    }

    /*
     * JOURNALIZE POUR LE CAS OU SEUL LE DOCUMENT CONCERNE EST EDITE
     * IL PRENDS LA DATE D AUJOURD HUI
     */
    public void journalize(String id, BIDocument doc) throws Exception {

        // BIDocument counterpart of the FWDocument short overload. It delegates with today's date,
        // and only getModelClass is read from the document.
        String date = JACalendar.today().toString();
        journalize(id, doc, date);
    }

    /*
     * JOURNALIZE POUR LE CAS OU SEUL LE DOCUMENT CONCERNE EST EDITE
     * IL PRENDS LA DATE D AUJOURD HUI
     */
    public void journalize(String id, BIDocument doc, AJBatiment batiment) throws Exception {

        // Delegates with today's date to the BIDocument building overload.
        String date = JACalendar.today().toString();
        journalize(id, doc, batiment, date);
    }

    /*
     * JOURNALIZE POUR LE CAS OU SEUL LE DOCUMENT CONCERNE EST EDITE
     */
    public void journalize(String id, BIDocument doc, AJBatiment batiment, String dateJournal) throws Exception {

        // Rechercher informations sur le document
        AJDocumentManager docManager = new AJDocumentManager();
        // The building's session drives the lookup and both saves, so the batiment must be
        // non-null. The id argument is not read.
        docManager.setSession(batiment.getSession());
        docManager.setForNomClasseDocument(doc.getModelClass());

        AJDocument docEntity = null;
        docManager.find();
        docEntity = (AJDocument) docManager.getEntity(0);

        AJHistorique historique = new AJHistorique();
        historique.setSession(batiment.getSession());
        // Building entries store "0" as dossier and object id and the building's own id as
        // building.
        historique.setIdDossier("0");
        historique.setIdDocument(docEntity.getIdDocument());
        if (JAUtil.isStringEmpty(dateJournal)) {
            historique.setDate(JACalendar.today().toString());
        } else {
            historique.setDate(dateJournal);
        }

        historique.setLibelle(((AJCode) docEntity.getLibelle()).getLibelle());
        try {
            historique.setIdUtilisateur(session.getUserId());
        } catch (Exception e) {
            historique.setIdUtilisateur("???");
        }
        // The value from getProprietaireIndicati becomes the party of the entry and then of the
        // reminder.
        historique.setIdIntervenant(batiment.getProprietaireIndicati());
        historique.setIdObjetInterne("0");
        historique.setIdBatimentInterne(batiment.getIdBatimentInterne());
        historique.setIdCodeTexte("681");
        historique.setIdCodeType(docEntity.getIdTypeDocument());
        // Saved before the reminder reads the entry's journal id.
        historique.save();

        // Creation des rappels automatiques
        if (!JAUtil.isIntegerEmpty(docEntity.getIdDocumentRef())) {

            // Created only when the definition's reference-document id is not empty. The reminder
            // targets that reference document and starts a new chain at this entry.
            AJRappel rappel = new AJRappel();
            rappel.setSession(batiment.getSession());
            rappel.setIdBatiment(historique.getIdBatimentInterne());
            rappel.setIdDossier(historique.getIdDossier());
            rappel.setIdObjet(historique.getIdObjetInterne());
            rappel.setIdTexte(historique.getIdCodeTexte());
            rappel.setIdType(historique.getIdCodeType());
            rappel.setIdTiers(historique.getIdIntervenant());

            // ajouter date de depart
            // + nombre de semaines x 7
            rappel.setDate(((JACalendar) this.getSession().getApplication().getCalendar())
                    .addDays(JACalendar.todayJJsMMsAAAA(), Integer.parseInt(docEntity.getNombreSemaine()) * 7));
            rappel.setLibelle(historique.getLibelle());
            rappel.setUtilisateur(historique.getIdUtilisateur());

            // Ajouter les journals qui doivent etre editer
            rappel.setIdPremiereJournal(historique.getIdJournal());
            rappel.setIdPremierDocument(historique.getIdDocument());
            rappel.setDatePremiereJournal(historique.getDate());

            rappel.setIdPhaseAction("0");
            rappel.setIdDocument(docEntity.getIdDocumentRef());
            rappel.setIdJournalisationRappel(historique.getIdJournal());
            // Added through the building's session without a transaction argument.
            rappel.add();
        }
    }

    /*
     * JOURNALIZE POUR LE CAS OU SEUL LE DOCUMENT CONCERNE EST EDITE
     * IL PRENDS LA DATE D AUJOURD HUI
     */
    public void journalize(String id, BIDocument doc, AJPoliceAssurance policeAssurance) throws Exception {

        // Delegates with today's date to the BIDocument policy overload.
        String date = JACalendar.today().toString();
        journalize(id, doc, policeAssurance, date);
    }

    /*
     * JOURNALIZE POUR LE CAS OU SEUL LE DOCUMENT CONCERNE EST EDITE
     */
    public void journalize(String id, BIDocument doc, AJPoliceAssurance policeAssurance, String dateJournal)
            throws Exception {

        // retrouver infos sur la police
        if (policeAssurance != null) {
            // A null policy journalizes nothing. Otherwise the id argument becomes the policy's
            // internal id, and the policy is reloaded through the session field.
            policeAssurance.setIdPoliceInterne(id);
            policeAssurance.setSession(this.getSession());
            try {
                // A failed retrieve is only printed; processing continues with the id already set.
                policeAssurance.retrieve();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Rechercher informations sur le document
            AJDocumentManager docManager = new AJDocumentManager();
            docManager.setSession(this.getSession());
            docManager.setForNomClasseDocument(doc.getModelClass());

            AJDocument docEntity = null;
            docManager.find();
            // The first definition for the model class is used. The lookup runs through the
            // session field.
            docEntity = (AJDocument) docManager.getEntity(0);

            AJHistorique historique = new AJHistorique();
            historique.setSession(policeAssurance.getSession());
            // The policy's internal id is stored as the entry's dossier id.
            historique.setIdDossier(policeAssurance.getIdPoliceInterne());
            historique.setIdDocument(docEntity.getIdDocument());
            if (JAUtil.isStringEmpty(dateJournal)) {
                historique.setDate(JACalendar.today().toString());
            } else {
                historique.setDate(dateJournal);
            }

            historique.setLibelle(((AJCode) docEntity.getLibelle()).getLibelle());
            try {
                historique.setIdUtilisateur(session.getUserId());
            } catch (Exception e) {
                historique.setIdUtilisateur("???");
            }

            // Trouver proprietaire ou gerance
            AJRelationPoliceProprietaireManager recProprManager = new AJRelationPoliceProprietaireManager();
            recProprManager.setSession(policeAssurance.getSession());
            recProprManager.setForIdPolice(policeAssurance.getIdPoliceInterne());
            // Owner relations are loaded now. Billing relations are counted first and loaded only
            // when some exist.
            recProprManager.find();

            AJRelationPoliceFacturationManager recGeranceManager = new AJRelationPoliceFacturationManager();
            recGeranceManager.setSession(policeAssurance.getSession());
            recGeranceManager.setForIdPolice(policeAssurance.getIdPoliceInterne());
            int nbr = 0;
            // A failing count leaves nbr at 0 and selects the owner path.
            try {
                nbr = recGeranceManager.getCount();
            } catch (Exception e) {
            }
            // Test si gerance existe
            String vIdTiers = new String("0");
            // With no billing relation the first owner relation gives the party; otherwise the
            // first of all billing relations does. Billing therefore takes precedence over owners.
            if (nbr == 0) {
                vIdTiers = ((AJRelationPolice) recProprManager.getEntity(0)).getIdTiers();
            } else {
                recGeranceManager.find(BManager.SIZE_NOLIMIT);
                vIdTiers = ((AJRelationPolice) recGeranceManager.getEntity(0)).getIdTiers();
            }

            historique.setIdIntervenant(vIdTiers);
            historique.setIdObjetInterne("0");
            // Policy entries store "0" as object and building id.
            historique.setIdBatimentInterne("0");
            historique.setIdCodeTexte("681");
            historique.setIdCodeType(docEntity.getIdTypeDocument());
            historique.save();

            // Creation des rappels automatiques
            if (!JAUtil.isIntegerEmpty(docEntity.getIdDocumentRef())) {

                // Created only when the definition has a reference document; it is persisted
                // through the policy's session.
                AJRappel rappel = new AJRappel();
                rappel.setSession(policeAssurance.getSession());
                rappel.setIdBatiment(historique.getIdBatimentInterne());
                rappel.setIdDossier(historique.getIdDossier());
                rappel.setIdObjet(historique.getIdObjetInterne());
                rappel.setIdTexte(historique.getIdCodeTexte());
                rappel.setIdType(historique.getIdCodeType());
                rappel.setIdTiers(historique.getIdIntervenant());

                // ajouter date de depart
                // + nombre de semaines x 7
                rappel.setDate(((JACalendar) this.getSession().getApplication().getCalendar())
                        .addDays(JACalendar.todayJJsMMsAAAA(), Integer.parseInt(docEntity.getNombreSemaine()) * 7));
                rappel.setLibelle(historique.getLibelle());
                rappel.setUtilisateur(historique.getIdUtilisateur());

                // Ajouter les journals qui doivent etre editer
                rappel.setIdPremiereJournal(historique.getIdJournal());
                rappel.setIdPremierDocument(historique.getIdDocument());
                rappel.setDatePremiereJournal(historique.getDate());

                rappel.setIdPhaseAction("0");
                rappel.setIdDocument(docEntity.getIdDocumentRef());
                rappel.setIdJournalisationRappel(historique.getIdJournal());
                // Added without a transaction argument, like the entry.
                rappel.add();

            }
        }
    }

    /*
     * JOURNALIZE POUR LE CAS OU SEUL LE DOCUMENT CONCERNE EST EDITE
     * IL PRENDS LA DATE D AUJOURD HUI
     */
    public void journalize(String id, BIDocument doc, AJTiers tiers) throws Exception {
        // Delegates with today's date to the BIDocument third-party overload.
        String date = JACalendar.today().toString();
        journalize(id, doc, tiers, date);
    }

    /*
     * JOURNALIZE POUR LE CAS OU SEUL LE DOCUMENT CONCERNE EST EDITE
     */
    public void journalize(String id, BIDocument doc, AJTiers tiers, String dateJournal) throws Exception {

        // Rechercher informations sur le document
        AJDocumentManager docManager = new AJDocumentManager();
        // The third party's session drives the lookup and both saves; the id argument is not read.
        docManager.setSession(tiers.getSession());
        docManager.setForNomClasseDocument(doc.getModelClass());

        AJDocument docEntity = null;
        AJDossier dossier = null;
        docManager.find();
        docEntity = (AJDocument) docManager.getEntity(0);

        AJHistorique historique = new AJHistorique();
        historique.setSession(tiers.getSession());
        // Dossier, object and building are "0"; only the third party's id, set below, gives the
        // entry its context.
        historique.setIdDossier("0");
        historique.setIdDocument(docEntity.getIdDocument());
        if (JAUtil.isStringEmpty(dateJournal)) {
            historique.setDate(JACalendar.today().toString());
        } else {
            historique.setDate(dateJournal);
        }

        historique.setLibelle(((AJCode) docEntity.getLibelle()).getLibelle());
        try {
            historique.setIdUtilisateur(session.getUserId());
        } catch (Exception e) {
            historique.setIdUtilisateur("???");
        }

        // The third party's id becomes the party of the entry and of any reminder.
        historique.setIdIntervenant(tiers.getIdTiers());
        historique.setIdObjetInterne("0");
        historique.setIdBatimentInterne("0");
        historique.setIdCodeTexte("681");
        historique.setIdCodeType(docEntity.getIdTypeDocument());
        historique.save();

        // Creation des rappels automatiques
        if (!JAUtil.isIntegerEmpty(docEntity.getIdDocumentRef())) {

            // Created only when the definition has a reference document, which it then targets.
            AJRappel rappel = new AJRappel();
            rappel.setSession(tiers.getSession());
            rappel.setIdBatiment(historique.getIdBatimentInterne());
            rappel.setIdDossier(historique.getIdDossier());
            rappel.setIdObjet(historique.getIdObjetInterne());
            rappel.setIdTexte(historique.getIdCodeTexte());
            rappel.setIdType(historique.getIdCodeType());
            rappel.setIdTiers(historique.getIdIntervenant());

            // ajouter date de depart
            // + nombre de semaines x 7
            rappel.setDate(((JACalendar) this.getSession().getApplication().getCalendar())
                    .addDays(JACalendar.todayJJsMMsAAAA(), Integer.parseInt(docEntity.getNombreSemaine()) * 7));
            rappel.setLibelle(historique.getLibelle());
            rappel.setUtilisateur(historique.getIdUtilisateur());

            // Ajouter les journals qui doivent etre editer
            rappel.setIdPremiereJournal(historique.getIdJournal());
            rappel.setIdPremierDocument(historique.getIdDocument());
            rappel.setDatePremiereJournal(historique.getDate());

            rappel.setIdPhaseAction("0");
            rappel.setIdDocument(docEntity.getIdDocumentRef());
            rappel.setIdJournalisationRappel(historique.getIdJournal());
            // Added through the third party's session without a transaction argument.
            rappel.add();
        }
    }

    /*
     * JOURNALIZE POUR LE CAS OU SEUL LE DOCUMENT CONCERNE EST EDITE
     */
    public void journalize(String id, BIDocument doc, String dateJournal) throws Exception {
        // Rechercher informations sur le document
        AJDocumentManager docManager = new AJDocumentManager();
        // Lookup, dossier retrieve and saves use the session field, which must therefore be set
        // before this overload is called.
        docManager.setSession(this.getSession());
        docManager.setForNomClasseDocument(doc.getModelClass());

        AJDocument docEntity = null;
        AJDossier dossier = null;
        docManager.find();
        docEntity = (AJDocument) docManager.getEntity(0);

        // rechercher infos sur le dossier / batiment
        dossier = new AJDossier();
        dossier.setSession(this.getSession());
        dossier.setIdDossier(id);
        // Exceptions from retrieve() are not caught here and stop the method before any entry is
        // saved.
        dossier.retrieve();

        AJHistorique historique = new AJHistorique();
        historique.setSession(this.getSession());
        // The id argument is the dossier id, stored on the entry and copied to any reminder.
        historique.setIdDossier(id);
        historique.setIdDocument(docEntity.getIdDocument());
        if (JAUtil.isStringEmpty(dateJournal)) {
            historique.setDate(JACalendar.today().toString());
        } else {
            historique.setDate(dateJournal);
        }

        historique.setLibelle(((AJCode) docEntity.getLibelle()).getLibelle());
        try {
            historique.setIdUtilisateur(session.getUserId());
        } catch (Exception e) {
            historique.setIdUtilisateur("???");
        }

        // The dossier's owner, object and building fill the entry, as in the FWDocument dossier
        // overload.
        historique.setIdIntervenant(dossier.getIdProprietaire());
        historique.setIdObjetInterne(dossier.getIdObjetInterne());
        historique.setIdBatimentInterne(dossier.getIdBatimentInterne());
        historique.setIdCodeTexte("681");
        historique.setIdCodeType(docEntity.getIdTypeDocument());
        historique.save();

        // Creation des rappels automatiques
        if (!JAUtil.isIntegerEmpty(docEntity.getIdDocumentRef())) {

            // Created only when the definition has a reference document. The reminder targets that
            // reference document and starts its chain at this entry.
            AJRappel rappel = new AJRappel();
            rappel.setSession(this.getSession());
            rappel.setIdBatiment(historique.getIdBatimentInterne());
            rappel.setIdDossier(historique.getIdDossier());
            rappel.setIdObjet(historique.getIdObjetInterne());
            rappel.setIdTexte(historique.getIdCodeTexte());
            rappel.setIdType(historique.getIdCodeType());
            rappel.setIdTiers(historique.getIdIntervenant());

            // ajouter date de depart
            // + nombre de semaines x 7
            rappel.setDate(((JACalendar) this.getSession().getApplication().getCalendar())
                    .addDays(JACalendar.todayJJsMMsAAAA(), Integer.parseInt(docEntity.getNombreSemaine()) * 7));
            rappel.setLibelle(historique.getLibelle());
            rappel.setUtilisateur(historique.getIdUtilisateur());

            // Ajouter les journals qui doivent etre editer
            rappel.setIdPremiereJournal(historique.getIdJournal());
            rappel.setIdPremierDocument(historique.getIdDocument());
            rappel.setDatePremiereJournal(historique.getDate());

            rappel.setIdPhaseAction("0");
            rappel.setIdDocument(docEntity.getIdDocumentRef());
            rappel.setIdJournalisationRappel(historique.getIdJournal());
            // Added through the session field without a transaction argument.
            rappel.add();

        }
    }

    /*
     * journalize(String id, BIDocument doc, boolean creationRappel
     * ,String idPremJournal, BTransaction transaction)
     * a identifier un document
     * journaliser sans suivi, avec creation de rappel (suivant boolean)
     */
    public void journalize(String id, BIDocument doc, boolean creationRappel, String idPremJournal,
            BTransaction transaction) throws Exception {
        // Rechercher informations sur le document
        AJDocumentManager docManager = new AJDocumentManager();
        // Transaction variant for BIDocument without suivi. Lookup, dossier read and both saves
        // use the caller's transaction.
        docManager.setSession(this.getSession());
        docManager.setForNomClasseDocument(doc.getModelClass());

        AJDocument docEntity = null;
        AJDossier dossier = null;
        AJHistorique premierHistorique = null;
        docManager.find(transaction);
        docEntity = (AJDocument) docManager.getEntity(0);

        // rechercher infos sur le dossier / batiment
        dossier = new AJDossier();
        dossier.setIdDossier(id);
        // The dossier is read through the transaction and supplies owner, object and building.
        dossier.retrieve(transaction);

        AJHistorique historique = new AJHistorique();
        historique.setSession(this.getSession());
        historique.setIdDossier(id);
        historique.setIdDocument(docEntity.getIdDocument());
        // Always dated today; this overload takes no date.
        historique.setDate(JACalendar.today().toString());

        historique.setLibelle(((AJCode) docEntity.getLibelle()).getLibelle());
        try {
            historique.setIdUtilisateur(session.getUserId());
        } catch (Exception e) {
            historique.setIdUtilisateur("???");
        }

        historique.setIdIntervenant(dossier.getIdProprietaire());
        historique.setIdObjetInterne(dossier.getIdObjetInterne());
        historique.setIdBatimentInterne(dossier.getIdBatimentInterne());
        historique.setIdCodeTexte("681");
        historique.setIdCodeType(docEntity.getIdTypeDocument());
        // Saved in the caller's transaction before the reminder reads the entry's journal id.
        historique.save(transaction);

        // Creation des rappels automatiques
        if (creationRappel) {

            // Created only when creationRappel is true, regardless of the definition's reference
            // document.
            AJRappel rappel = new AJRappel();
            rappel.setSession(this.getSession());
            rappel.setIdBatiment(historique.getIdBatimentInterne());
            rappel.setIdDossier(historique.getIdDossier());
            rappel.setIdObjet(historique.getIdObjetInterne());
            rappel.setIdTexte(historique.getIdCodeTexte());
            rappel.setIdType(historique.getIdCodeType());
            rappel.setIdTiers(historique.getIdIntervenant());

            // ajouter date de depart
            // + nombre de semaines x 7
            rappel.setDate(((JACalendar) this.getSession().getApplication().getCalendar())
                    .addDays(JACalendar.todayJJsMMsAAAA(), Integer.parseInt(docEntity.getNombreSemaine()) * 7));
            rappel.setLibelle(historique.getLibelle());
            rappel.setUtilisateur(historique.getIdUtilisateur());

            // Ajouter les journals qui doivent etre editer
            if (JAUtil.isIntegerEmpty(idPremJournal)) {
                // With an empty idPremJournal the new entry starts the chain.
                rappel.setIdPremiereJournal(historique.getIdJournal());
                rappel.setIdPremierDocument(historique.getIdDocument());
                rappel.setDatePremiereJournal(historique.getDate());
            } else {
                // The given first-journal id is always kept. Document and date come from that
                // earlier entry only when it is read without errors, and from the new entry
                // otherwise.
                rappel.setIdPremiereJournal(idPremJournal);
                premierHistorique = new AJHistorique();
                premierHistorique.setSession(this.getSession());
                try {
                    premierHistorique.setIdJournal(idPremJournal);
                    // The earlier entry is read through the session field, outside the caller's
                    // transaction.
                    premierHistorique.retrieve();
                    if (!premierHistorique.hasErrors()) {
                        // s'il existe
                        rappel.setIdPremierDocument(premierHistorique.getIdDocument());
                        rappel.setDatePremiereJournal(premierHistorique.getDate());
                    } else {
                        rappel.setIdPremierDocument(historique.getIdDocument());
                        rappel.setDatePremiereJournal(historique.getDate());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rappel.setIdPremierDocument(historique.getIdDocument());
                    rappel.setDatePremiereJournal(historique.getDate());
                }
            }

            rappel.setIdPhaseAction("0");
            // As in the FWDocument overload, the reminder points at the edited document itself.
            rappel.setIdDocument(docEntity.getIdDocument());
            rappel.setIdJournalisationRappel(historique.getIdJournal());

            // Added inside the caller's transaction together with the entry.
            rappel.add(transaction);

        }
    }

    /**
     * Must be called before any overload that dates a reminder or uses the dossier or policy
     * paths. Those read the field without a guard, and only the user-id read is protected by a
     * catch.
     */
    public void setSession(BSession newSession) {
        session = newSession;
    }
}
