// Stand-in for the posting process of the accounting application. createJournal opens a journal,
// addOperation records entries and payment orders in it (CAOPERATION) and adds the entries to
// their section; auxiliary accounts and sections are found, or opened for a third party that the
// host program knows (through its IntRole plug-in); rubrics and current accounts are looked up in
// the application's tables. close() closes the journal and hands it, with its entries, to the
// general ledger of the host program (its IntJournalCG and IntCompteCG plug-ins). Each error is
// logged; unless errors are accepted, it is added to the transaction and isOnError() tells it.
// Without the caller's transaction, the posting has its own, committed when the journal closes.
package brisaren.osiris.db.comptes;

import brisaren.framework.messaging.FWSmtpClient;
import brisaren.framework.util.FWMemoryLog;
import brisaren.globall.db.BAccessBean;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BProcess;
import brisaren.globall.db.BTransaction;
import brisaren.globall.shared.BrisarenValueObject;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JADate;
import brisaren.globall.util.JAUtil;
import brisaren.osiris.api.APICompteAnnexe;
import brisaren.osiris.api.APICompteCourant;
import brisaren.osiris.api.APIEcriture;
import brisaren.osiris.api.APIJournal;
import brisaren.osiris.api.APIOperation;
import brisaren.osiris.api.APIOperationOrdreVersement;
import brisaren.osiris.api.APIProcessComptabilisation;
import brisaren.osiris.api.APIRubrique;
import brisaren.osiris.api.APISection;
import brisaren.osiris.application.CAApplication;
import brisaren.osiris.external.IntAdressePaiement;
import brisaren.osiris.external.IntCompteCG;
import brisaren.osiris.external.IntJournalCG;
import brisaren.osiris.external.IntRole;

import java.util.ArrayList;
import java.util.List;

public class CAProcessComptabilisation extends BAccessBean implements APIProcessComptabilisation {
    private static final String[] CODES_CG = { "DB", "CR", "ED", "EC" };

    private String libelle = "";
    private String dateValeur = "";
    private String eMailAddress = "";
    private FWMemoryLog messageLog = new FWMemoryLog();
    private boolean sendCompletionMail = true;
    private Boolean accepterErreurs = Boolean.FALSE;
    private BTransaction transaction = null;
    private boolean transactionPropre = false;
    private BProcess process = null;
    private CAJournal journal = null;
    private final List<CAOperation> ecritures = new ArrayList<>();
    private int nbOperations = 0;
    private boolean erreur = false;

    private void erreur(String message) {
        boolean accepter = Boolean.TRUE.equals(accepterErreurs);
        messageLog.logMessage(message, accepter ? "401002" : FWMemoryLog.ERROR, getClass().getName());
        if (!accepter) {
            erreur = true;
            _addError(getTransaction(), message);
        }
    }

    private BTransaction getTransaction() {
        if (transaction == null) {
            transaction = new BTransaction(getSession());
            transactionPropre = true;
            try {
                transaction.openTransaction();
            } catch (Exception e) {
                messageLog.logMessage(e.getMessage(), FWMemoryLog.ERROR, getClass().getName());
                erreur = true;
            }
        }
        return transaction;
    }

    /** The implementation of an external interface, from the host program. */
    private Object getExterne(Class type) throws Exception {
        return CAApplication.getExterne(getSession(), type);
    }

    /** Reads an entity, by its key or an alternate one; false (and an error) when there is none. */
    private boolean lire(BEntity entity, int alternateKey, String message) {
        entity.setSession(getSession());
        entity.setAlternateKey(alternateKey);
        try {
            entity.retrieveWithoutErrors(getTransaction());
        } catch (Exception e) {
            erreur(e.getMessage());
            return false;
        }
        if (entity.isNew()) {
            erreur(message);
            return false;
        }
        return true;
    }

    /** Adds or updates an entity in the transaction; false (and an error) when it failed. */
    private boolean ecrire(BEntity entity) {
        try {
            if (entity.isNew()) {
                entity.add(getTransaction());
            } else {
                entity.update(getTransaction());
            }
        } catch (Exception e) {
            erreur(e.getMessage());
            return false;
        }
        if (entity.isOnError()) {
            erreur("Mise à jour de " + entity.getClass().getSimpleName() + " impossible : " + getTransaction().getErrors().trim());
            return false;
        }
        return true;
    }

    @Override
    public APIJournal createJournal() {
        journal = new CAJournal();
        journal.setSession(getSession());
        journal.setLibelle(libelle);
        journal.setDate(JACalendar.todayJJsMMsAAAA());
        try {
            journal.setDateValeurCG(JACalendar.format(new JADate(dateValeur)));
        } catch (Exception e) {
            erreur("La date valeur n'est pas valable : " + dateValeur);
        }
        ecritures.clear();
        nbOperations = 0;
        ecrire(journal);
        return journal;
    }

    @Override
    public APIEcriture createEcriture() {
        CAOperation ecriture = new CAOperation(CAOperation.ECRITURE);
        ecriture.setSession(getSession());
        return ecriture;
    }

    @Override
    public APIOperationOrdreVersement createOperationOrdreVersement() {
        CAOperation ordre = new CAOperation(CAOperation.ORDRE_VERSEMENT);
        ordre.setSession(getSession());
        return ordre;
    }

    @Override
    public void addOperation(APIOperation operation) {
        if (journal == null || journal.isNew()) {
            erreur("Aucun journal ouvert pour l'opération");
            return;
        }
        if (process != null && process.isAborted()) {
            erreur("Le processus a été interrompu");
            return;
        }
        CAOperation op = (CAOperation) operation;
        op.setIdJournal(journal.getIdJournal());
        if (CAOperation.ORDRE_VERSEMENT.equals(op.getIdTypeOperation()) && !JAUtil.isIntegerEmpty(op.getIdAdressePaiement())) {
            try {
                IntAdressePaiement adresse = (IntAdressePaiement) getExterne(IntAdressePaiement.class);
                adresse.retrieve(getTransaction(), op.getIdAdressePaiement());
                if (adresse.isNew()) {
                    erreur("Adresse de paiement inconnue : " + op.getIdAdressePaiement());
                    return;
                }
            } catch (Exception e) {
                erreur(e.getMessage());
                return;
            }
        }
        if (!ecrire(op)) {
            return;
        }
        nbOperations++;
        if (CAOperation.ECRITURE.equals(op.getIdTypeOperation())) {
            ecritures.add(op);
            CASection section = new CASection();
            section.setId(op.getIdSection());
            if (lire(section, 0, "Section inconnue : " + op.getIdSection())) {
                section.addEcriture(op);
                ecrire(section);
            }
        }
    }

    /**
     * The auxiliary account of the role with the number idExterneRole; one that does not exist yet
     * is opened for the third party idTiers, which the host program must know.
     */
    @Override
    public APICompteAnnexe getCompteAnnexeByRole(String idTiers, String idRole, String idExterneRole) {
        CACompteAnnexe compte = new CACompteAnnexe();
        compte.setSession(getSession());
        compte.setIdRole(idRole);
        compte.setIdExterneRole(idExterneRole);
        compte.setAlternateKey(1);
        try {
            compte.retrieveWithoutErrors(getTransaction());
            if (compte.isNew()) {
                IntRole role = compte.getRole();
                String numero = role.formatIdExterneRole(idRole, idExterneRole);
                role.checkIdExterneRoleFormat(idRole, numero);
                role.retrieve(getTransaction(), idRole, idTiers);
                if (role.isNew()) {
                    erreur("Tiers inconnu : " + idTiers);
                    return compte;
                }
                compte.setIdTiers(idTiers);
                compte.setIdExterneRole(numero);
                compte.setDescription(role.getTiers().getNom());
                ecrire(compte);
            }
        } catch (Exception e) {
            erreur("Compte annexe " + idExterneRole + " : " + e.getMessage());
        }
        return compte;
    }

    /** The section of the account, type and number; one that does not exist yet is opened. */
    @Override
    public APISection getSectionByIdExterne(String idCompteAnnexe, String idTypeSection, String idExterne) {
        CASection section = new CASection();
        section.setSession(getSession());
        section.setIdCompteAnnexe(idCompteAnnexe);
        section.setIdTypeSection(idTypeSection);
        section.setIdExterne(idExterne);
        if (JAUtil.isIntegerEmpty(idCompteAnnexe)) {
            erreur("Section " + idExterne + " : le compte annexe manque");
            return section;
        }
        section.setAlternateKey(1);
        try {
            section.retrieveWithoutErrors(getTransaction());
        } catch (Exception e) {
            erreur(e.getMessage());
            return section;
        }
        if (section.isNew()) {
            section.setDate(journal == null ? JACalendar.todayJJsMMsAAAA() : journal.getDateValeurCG());
            ecrire(section);
        }
        return section;
    }

    @Override
    public APIRubrique getRubriqueByIdExterne(String idExterne) {
        CARubrique rubrique = new CARubrique();
        rubrique.setIdExterne(idExterne);
        lire(rubrique, CARubrique.AK_IDEXTERNE, "Rubrique inconnue : " + idExterne);
        return rubrique;
    }

    @Override
    public APIRubrique getRubriqueByAlias(String alias) {
        CARubrique rubrique = new CARubrique();
        rubrique.setAlias(alias);
        lire(rubrique, CARubrique.AK_ALIAS, "Rubrique inconnue : " + alias);
        return rubrique;
    }

    @Override
    public APICompteCourant getCompteCourantByIdExterne(String idExterne) {
        CACompteCourant compte = new CACompteCourant();
        compte.setIdExterne(idExterne);
        lire(compte, 1, "Compte courant inconnu : " + idExterne);
        return compte;
    }

    @Override
    public boolean isOnError() {
        return erreur;
    }

    /** Closes the journal and hands its entries to the general ledger. */
    @Override
    public void close() {
        if (journal == null || journal.isNew()) {
            erreur("Aucun journal à clôturer");
            return;
        }
        journal.setEtat(CAJournal.COMPTABILISE);
        if (!ecrire(journal)) {
            return;
        }
        int erreursAvant = getTransaction().getErrors().length();
        try {
            IntJournalCG journalCG = ((IntJournalCG) getExterne(IntJournalCG.class)).addJournal(getTransaction(),
                    valeurs("referenceExterne", journal.getIdJournal(), "date", journal.getDate(), "dateValeur",
                            journal.getDateValeurCG(), "libelle", journal.getLibelle()));
            for (CAOperation ecriture : ecritures) {
                CARubrique rubrique = new CARubrique();
                rubrique.setIdRubrique(ecriture.getIdCompte());
                if (!lire(rubrique, 0, "Rubrique inconnue : " + ecriture.getIdCompte())) {
                    return;
                }
                CACompteCourant compteCourant = new CACompteCourant();
                compteCourant.setIdCompteCourant(JAUtil.isIntegerEmpty(ecriture.getIdCompteCourant())
                        ? rubrique.getIdCompteCourant() : ecriture.getIdCompteCourant());
                if (!lire(compteCourant, 0, "La rubrique " + rubrique.getIdExterne() + " n'a pas de compte courant")) {
                    return;
                }
                journalCG.addEcritureDetail(getTransaction(), valeurs("date", ecriture.getDate(), "dateValeur",
                        journal.getDateValeurCG(), "libelle", JAUtil.isStringEmpty(ecriture.getLibelle()) ? journal
                                .getLibelle() : ecriture.getLibelle(), "montant", JAUtil.createBigDecimal(
                                ecriture.getMontant()).abs().toString(), "codeDebitCredit", CODES_CG[Integer
                                .parseInt(ecriture.getCodeDebitCredit()) - 1], "pieceComptable", ecriture
                                .getIdOperation(), "numeroExterneCompte", compteCG(rubrique.getIdExterne()),
                        "numeroExterneContreEcriture", compteCG(compteCourant.getIdExterne())));
            }
            journalCG.comptabiliser(getTransaction());
        } catch (Exception e) {
            erreur("Transfert du journal " + journal.getIdJournal() + " en comptabilité générale : " + e.getMessage());
            return;
        }
        if (getTransaction().getErrors().length() > erreursAvant) {
            erreur("Transfert du journal " + journal.getIdJournal() + " en comptabilité générale : "
                    + getTransaction().getErrors().substring(erreursAvant).trim());
            return;
        }
        if (transactionPropre) {
            try {
                transaction.commit();
                transaction.closeTransaction();
            } catch (Exception e) {
                erreur(e.getMessage());
                return;
            }
        }
        String resume = "Journal " + journal.getIdJournal() + " (" + journal.getLibelle() + ") clôturé : " + nbOperations
                + " opération(s)";
        messageLog.logMessage(resume, FWMemoryLog.INFORMATION, getClass().getName());
        if (sendCompletionMail && !JAUtil.isStringEmpty(eMailAddress)) {
            FWSmtpClient.write(null, eMailAddress, resume, messageLog.getMessagesToString(), null);
        }
    }

    /** The number of an account in the general ledger, through the host program's IntCompteCG. */
    private String compteCG(String idExterne) throws Exception {
        IntCompteCG compte = (IntCompteCG) getExterne(IntCompteCG.class);
        compte.setSession(getSession());
        compte.setIdExterneCompte(idExterne);
        compte.retrieve(getTransaction(), true);
        if (compte.isOnError()) {
            throw new Exception("Compte inconnu en comptabilité générale : " + idExterne);
        }
        return compte.getIdExterneCompte();
    }

    private static BrisarenValueObject valeurs(String... nomsValeurs) {
        BrisarenValueObject valeurs = new BrisarenValueObject();
        for (int i = 0; i < nomsValeurs.length; i += 2) {
            valeurs.setProperty(nomsValeurs[i], nomsValeurs[i + 1]);
        }
        return valeurs;
    }

    @Override
    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    @Override
    public void setDateValeur(String dateValeur) {
        this.dateValeur = dateValeur;
    }

    @Override
    public void setEMailAddress(String eMailAddress) {
        this.eMailAddress = eMailAddress;
    }

    @Override
    public void setMessageLog(FWMemoryLog messageLog) {
        this.messageLog = messageLog;
    }

    @Override
    public void setSendCompletionMail(boolean sendCompletionMail) {
        this.sendCompletionMail = sendCompletionMail;
    }

    @Override
    public void setAccepterErreurs(Boolean accepterErreurs) {
        this.accepterErreurs = accepterErreurs;
    }

    @Override
    public void setTransaction(BTransaction transaction) {
        this.transaction = transaction;
    }

    /** The process that posts; its abort stops the posting. */
    @Override
    public void setProcess(BProcess process) {
        this.process = process;
    }
}
