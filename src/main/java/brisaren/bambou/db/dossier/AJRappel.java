/*
 * Maps one reminder row of table AJDPRA1 to Java fields and back, on top of the BEntity
 * persistence cycle. On insert, _beforeAdd assigns the key, then _writePrimaryKey and
 * _writeProperties push the fields to columns; on read, _readProperties fills them from the same
 * twenty columns. Related user, document, text code and tiers objects are created lazily, share
 * this entity's session, and are re-pointed at the current ids each time their getter runs.
 * getLibellePage combines those lookups into a display label, and setLibellePage writes back into
 * libelle only when no text, document or tiers is linked.
 */
package brisaren.bambou.db.dossier;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJUtilisateur;
import brisaren.bambou.db.AJUtilisateurManager;
import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

/**
 * Représente un rappel dans un suivi de la gestion des bambous Définition de la table : AJDPRA1
 */
public class AJRappel extends BEntity implements Serializable {
    /**
     * Every column value is held as a String, numbers and dates included. Each starts as an empty
     * string rather than null, so the equalsIgnoreCase calls in getLibellePage and
     * getCodeUtilisateur work on a fresh instance.
     */
    private java.lang.String idRappel = new String();
    private java.lang.String idDossier = new String();
    private java.lang.String idDocument = new String();
    private java.lang.String date = new String();
    private java.lang.String libelle = new String();
    private java.lang.String utilisateur = new String();
    private java.lang.String idTiers = new String();
    private java.lang.String idObjet = new String();
    private java.lang.String idBatiment = new String();
    private java.lang.String idPremiereJournal = new String();
    private java.lang.String idJournalisationRappel = new String();
    private java.lang.String idTexte = new String();
    private java.lang.String idPhaseAction = new String();
    private java.lang.String idType = new String();
    private java.lang.String idPremierDocument = new String();
    private java.lang.String datePremiereJournal = new String();
    private java.lang.String libellePage = new String();

    /**
     * Lazily built helper objects that are not persisted; they take this entity's session when
     * created by their getters.
     */
    private AJBatiment batiment = null;
    private AJUtilisateurManager utilisateurs = null;
    private AJUtilisateurManager codeUtilisateurs = null;
    private AJTiers tiers = null;
    private AJDocument document = null;
    private AJCodeSysteme texte = null;
    private AJUtilisateur codeUtilisateur = null;

    /**
     * These four fields are persisted like the ones above (DTPAID, PPAGRP, DTPRDO, DRAVAL);
     * libellePage is the only String field that is not written.
     */
    private java.lang.String idSuivi = new String();
    private java.lang.String idGroupe = new String();
    private java.lang.String referenceDocument = new String();
    private java.lang.String idRappelValide = new String();

    public AJRappel() {
        super();
    }

    /**
     * @see brisaren.globall.db.BEntity#_beforeAdd(BTransaction)
     */
    @Override
    protected void _beforeAdd(BTransaction transaction) throws java.lang.Exception {
        // The key is taken from the framework counter inside the insert transaction, so any
        // idRappel set by the caller is overwritten before the row is written.
        setIdRappel(_incCounter(transaction, "0"));
    }

    @Override
    protected java.lang.String _getTableName() {
        // Must match the table whose columns are named in _readProperties and _writeProperties.
        return "AJDPRA1";
    }

    @Override
    protected void _readProperties(BStatement statement) throws Exception {

        // Reads each column into the field that _writeProperties writes back to the same column,
        // so the two lists must be kept in step when a column is added.
        idRappel = statement.dbReadNumeric("DRAPID");
        idDossier = statement.dbReadNumeric("DDOSID");
        idDocument = statement.dbReadNumeric("DDOCID");
        // Both date columns go through the AMJ reader, matching the _dbWriteDateAMJ calls used
        // when writing.
        date = statement.dbReadDateAMJ("DRADAT");
        libelle = statement.dbReadString("DRALIB");
        utilisateur = statement.dbReadString("DRAUSE");
        idTiers = statement.dbReadNumeric("DRAINT");
        idObjet = statement.dbReadNumeric("DRAOBJ");
        idBatiment = statement.dbReadNumeric("DRABAT");
        idPremiereJournal = statement.dbReadNumeric("DRAPJO");
        idJournalisationRappel = statement.dbReadNumeric("DRAJOU");
        idTexte = statement.dbReadNumeric("CSTERA");
        idPhaseAction = statement.dbReadNumeric("PRATPA");
        idType = statement.dbReadNumeric("CSRATY");
        idPremierDocument = statement.dbReadNumeric("DRAPDO");
        datePremiereJournal = statement.dbReadDateAMJ("DRADPJ");
        idSuivi = statement.dbReadNumeric("DTPAID");
        idGroupe = statement.dbReadString("PPAGRP");
        referenceDocument = statement.dbReadString("DTPRDO");
        idRappelValide = statement.dbReadNumeric("DRAVAL");
    }

    /**
     * @see brisaren.globall.db.BEntity#_validate(BStatement)
     */
    @Override
    protected void _validate(BStatement statement) {
    }

    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // Only DRAPID identifies the row; it is the value set by _beforeAdd on insert or read from
        // the database otherwise.
        statement.writeKey("DRAPID", this._dbWriteNumeric(statement.getTransaction(), getIdRappel(), ""));
    }

    @Override
    protected void _writeProperties(BStatement statement) throws Exception {

        // The third argument is a label passed with each value; it is free text, so some labels
        // are French phrases rather than field names, and changing it does not change the column.
        statement.writeField("DRAPID", this._dbWriteNumeric(statement.getTransaction(), getIdRappel(), "idRappel"));
        statement.writeField("DDOSID", this._dbWriteNumeric(statement.getTransaction(), getIdDossier(), "idDossier"));
        statement.writeField("DDOCID",
                this._dbWriteNumeric(statement.getTransaction(), getIdDocument(), "idDocument"));
        statement.writeField("DRADAT", this._dbWriteDateAMJ(statement.getTransaction(), getDate(), "date"));
        statement.writeField("DRALIB", this._dbWriteString(statement.getTransaction(), getLibelle(), "libelle"));
        statement.writeField("DRAUSE",
                this._dbWriteString(statement.getTransaction(), getUtilisateur(), "utilisateur"));
        statement.writeField("DRAINT", this._dbWriteNumeric(statement.getTransaction(), getIdTiers(), "idTiers"));
        statement.writeField("DRAOBJ", this._dbWriteNumeric(statement.getTransaction(), getIdObjet(), "idObjet"));
        statement.writeField("DRABAT",
                this._dbWriteNumeric(statement.getTransaction(), getIdBatiment(), "idBatiment"));
        statement.writeField("DRAPJO",
                this._dbWriteNumeric(statement.getTransaction(), getIdPremiereJournal(), "idPremiereJournal"));
        statement.writeField("DRAJOU", this._dbWriteNumeric(statement.getTransaction(),
                getIdJournalisationRappel(), "idJournalisationRappel"));
        statement.writeField("CSTERA", this._dbWriteNumeric(statement.getTransaction(), getIdTexte(), "idTexte"));
        statement.writeField("PRATPA",
                this._dbWriteNumeric(statement.getTransaction(), getIdPhaseAction(), "idPhaseAction"));
        statement.writeField("CSRATY", this._dbWriteNumeric(statement.getTransaction(), getIdType(), "idType"));
        // DRAPDO and DRADPJ hold the first document and the date of its first journal entry, per
        // their labels.
        statement.writeField("DRAPDO",
                this._dbWriteNumeric(statement.getTransaction(), getIdPremierDocument(), "id envoi 1er document"));
        statement.writeField("DRADPJ", this._dbWriteDateAMJ(statement.getTransaction(),
                getDatePremiereJournal(), "date journalisation 1er envoi"));
        statement.writeField("DTPAID", this._dbWriteNumeric(statement.getTransaction(), getIdSuivi(), "id suivi"));
        statement.writeField("PPAGRP", this._dbWriteString(statement.getTransaction(), getIdGroupe(), "id groupe"));
        statement.writeField("DTPRDO", this._dbWriteString(statement.getTransaction(),
                getReferenceDocument(), "référence document"));
        statement.writeField("DRAVAL",
                this._dbWriteNumeric(statement.getTransaction(), getIdRappelValide(), "id rappel validé"));
    }

    /**
     * Returns the batiment.
     * 
     * @return AJBatiment
     */
    public AJBatiment getBatiment() {
        return batiment;
    }

    /**
     * @return brisaren.bambou.db.AJUtilisateur
     */
    public brisaren.bambou.db.AJUtilisateur getCodeUtilisateur() {

        // The user object is created once per entity and then reused; it needs this entity's
        // session before retrieve can run.
        if (codeUtilisateur == null) {
            codeUtilisateur = new brisaren.bambou.db.AJUtilisateur();
            codeUtilisateur.setSession(getSession());
        }

        // Compares case-insensitively with the cached id, so the user is retrieved only when
        // utilisateur has changed since the last call; repeated calls with the same value skip the
        // database.
        if (!utilisateur.equalsIgnoreCase(codeUtilisateur.getIdUtilisateur())) {

            codeUtilisateur.setIdUtilisateur(getUtilisateur());

            // An empty integer id means no user to load, so the object keeps only the new id and
            // whatever values it already held.
            if (!JAUtil.isIntegerEmpty(codeUtilisateur.getIdUtilisateur())) {
                try {
                    codeUtilisateur.retrieve();
                } catch (Exception e) {
                    // A failed retrieve is printed and not rethrown, so the caller still gets the
                    // object, possibly without loaded data.
                    e.printStackTrace();
                }
            }

        }

        return codeUtilisateur;
    }

    /**
     * @return brisaren.bambou.db.AJUtilisateurManager
     */
    public brisaren.bambou.db.AJUtilisateurManager getCodeUtilisateurs() {

        // The manager is built and filled only on the first call; later calls return the same
        // instance even if the session or data changed.
        if (codeUtilisateurs == null) {
            codeUtilisateurs = new brisaren.bambou.db.AJUtilisateurManager();
            codeUtilisateurs.setSession(getSession());
            codeUtilisateurs.getFromNom();
        }

        return codeUtilisateurs;
    }

    /**
     * Returns the date.
     * 
     * @return java.lang.String
     */
    public java.lang.String getDate() {
        return date;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getDatePremiereJournal() {
        return datePremiereJournal;
    }

    /**
     * @return AJDocument
     */
    public AJDocument getDocument() {

        // Same lazy creation as the other helpers; the document shares this entity's session.
        if (document == null) {
            document = new AJDocument();
            document.setSession(getSession());
        }

        // Unlike getCodeUtilisateur, there is no check against the id already loaded, so each call
        // with a non-empty idDocument runs retrieve again.
        if (!JAUtil.isIntegerEmpty(getIdDocument())) {

            document.setIdDocument(getIdDocument());

            if (!JAUtil.isIntegerEmpty(getIdDocument())) {
                try {
                    // Errors are printed and swallowed; the returned document may hold no data
                    // when retrieve fails.
                    document.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return document;
    }

    /**
     * Returns the idBatiment.
     * 
     * @return java.lang.String
     */
    public java.lang.String getIdBatiment() {
        return idBatiment;
    }

    /**
     * Returns the idDocument.
     * 
     * @return java.lang.String
     */
    public java.lang.String getIdDocument() {
        return idDocument;
    }

    /**
     * Returns the idDossier.
     * 
     * @return java.lang.String
     */
    public java.lang.String getIdDossier() {
        return idDossier;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getIdGroupe() {
        return idGroupe;
    }

    /**
     * Returns the idJournalisationRappel.
     * 
     * @return java.lang.String
     */
    public java.lang.String getIdJournalisationRappel() {
        return idJournalisationRappel;
    }

    /**
     * Returns the idObjet.
     * 
     * @return java.lang.String
     */
    public java.lang.String getIdObjet() {
        return idObjet;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getIdPhaseAction() {
        return idPhaseAction;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getIdPremierDocument() {
        return idPremierDocument;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getIdPremiereJournal() {
        return idPremiereJournal;
    }

    /**
     * Returns the idRappel.
     * 
     * @return java.lang.String
     */
    public java.lang.String getIdRappel() {
        return idRappel;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getIdRappelValide() {
        return idRappelValide;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getIdSuivi() {
        return idSuivi;
    }

    /**
     * Returns the idTexte.
     * 
     * @return java.lang.String
     */
    public java.lang.String getIdTexte() {
        return idTexte;
    }

    /**
     * Returns the idTiers.
     * 
     * @return java.lang.String
     */
    public java.lang.String getIdTiers() {
        return idTiers;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getIdType() {
        return idType;
    }

    /**
     * Returns the libelle.
     * 
     * @return java.lang.String
     */
    public java.lang.String getLibelle() {
        return libelle;
    }

    /**
     * Construit le libellé affiché : le libellé saisi si aucun texte, document ni tiers n'est lié, sinon la
     * combinaison du texte, du document et du nom du tiers.
     * 
     * @return java.lang.String
     */
    public java.lang.String getLibellePage() {

        // The field is rebuilt from scratch on every call, so a value set through setLibellePage
        // does not survive a later get.
        libellePage = "";
        // All three ids equal to "0" means nothing is linked and the stored libelle is shown as
        // is; an id that is an empty string does not count as "0" and takes the else branch.
        if (getIdTexte().equalsIgnoreCase("0") && getIdDocument().equalsIgnoreCase("0")
                && getIdTiers().equalsIgnoreCase("0")) {
            libellePage = libelle;
        } else {

            // Each part is prefixed by a space only when something is already in the label, so the
            // first part never starts with a space.
            if (!getIdTexte().equalsIgnoreCase("0")) {
                if (libellePage.length() > 0) {
                    libellePage += " ";
                }
                // getTexte returns an AJCodeSysteme, which is cast to AJCode to read its label.
                libellePage += ((AJCode) getTexte()).getLibelle();
            }

            // This step has an idDocument guard, like the text and tiers parts. A document label
            // is therefore appended only when idDocument is not "0".
            if (!getIdDocument().equalsIgnoreCase("0")
                    && !JAUtil.isStringEmpty(((AJCode) getDocument().getLibelle()).getCurrentCodeUtilisateur()
                    .getCodeUtilisateur())) {
                if (libellePage.length() > 0) {
                    libellePage += " ";
                }
                // The document branch calls getDocument up to three times, and each call retrieves
                // the document again.
                libellePage += ((AJCode) getDocument().getLibelle()).getCurrentCodeUtilisateur().getLibelle();
            } else if (!getIdDocument().equalsIgnoreCase("0")) {
                if (libellePage.length() > 0) {
                    libellePage += " ";
                }
                libellePage += getDocument().getCodeLibLongDocument();
            }

            // Example: idTexte "5" with text label "Relance", idDocument "0", idTiers "12" with
            // name "Dupont" gives "Relance" and then " " plus ", Dupont", i.e. "Relance , Dupont";
            // with only the tiers linked the result is ", Dupont".
            if (!getIdTiers().equalsIgnoreCase("0")) {
                if (libellePage.length() > 0) {
                    libellePage += " ";
                }
                // The comma is always added before the tiers name, on top of the space added just
                // above.
                libellePage += ", " + getTiers().getNomTiers();
            }

        }
        return libellePage;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getReferenceDocument() {
        return referenceDocument;
    }

    /**
     * @return AJCodeSysteme
     */
    public AJCodeSysteme getTexte() {

        // The text code object is created once and takes this entity's session.
        if (texte == null) {
            texte = new AJCodeSysteme();
            texte.setSession(getSession());
        }

        // The guard tests for an empty string only, so an idTexte of "0" is still passed to
        // getCode; getCode is called on each invocation.
        if (!JAUtil.isStringEmpty(getIdTexte())) {
            texte.getCode(getIdTexte());
        }

        return texte;
    }

    /**
     * @return AJTiers
     */
    public AJTiers getTiers() {

        // Lazily created with this entity's session, like the document and user objects.
        if (tiers == null) {
            tiers = new AJTiers();
            tiers.setSession(getSession());
        }

        // The tiers is re-pointed at the current idTiers and retrieved on every call with a
        // non-empty id; getLibellePage relies on this to read the current name.
        if (!JAUtil.isIntegerEmpty(getIdTiers())) {

            tiers.setIdTiers(getIdTiers());

            if (!JAUtil.isIntegerEmpty(getIdTiers())) {
                try {
                    // Failures are printed and ignored, so getNomTiers may return whatever the
                    // object held before.
                    tiers.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return tiers;
    }

    /**
     * Returns the utilisateur.
     * 
     * @return java.lang.String
     */
    public java.lang.String getUtilisateur() {
        return utilisateur;
    }

    /**
     * Sets the batiment.
     * 
     * @param newBatiment
     *            The batiment to set
     */
    public void setBatiment(AJBatiment newBatiment) {
        batiment = newBatiment;
    }

    /**
     * @param newCodeUtilisateur
     *            brisaren.bambou.db.AJUtilisateur
     */
    public void setCodeUtilisateur(brisaren.bambou.db.AJUtilisateur newCodeUtilisateur) {
        codeUtilisateur = newCodeUtilisateur;
    }

    /**
     * @param newCodeUtilisateurs
     *            brisaren.bambou.db.AJUtilisateurManager
     */
    public void setCodeUtilisateurs(brisaren.bambou.db.AJUtilisateurManager newCodeUtilisateurs) {
        codeUtilisateurs = newCodeUtilisateurs;
    }

    /**
     * Sets the date.
     * 
     * @param newDate
     *            The date to set
     */
    public void setDate(java.lang.String newDate) {
        date = newDate;
    }

    /**
     * @param newDatePremiereJournal
     *            java.lang.String
     */
    public void setDatePremiereJournal(java.lang.String newDatePremiereJournal) {
        datePremiereJournal = newDatePremiereJournal;
    }

    /**
     * @param newDocument
     */
    public void setDocument(AJDocument newDocument) {
        document = newDocument;
    }

    /**
     * Sets the idBatiment.
     * 
     * @param newIdBatiment
     *            The idBatiment to set
     */
    public void setIdBatiment(java.lang.String newIdBatiment) {
        idBatiment = newIdBatiment;
    }

    /**
     * Sets the idDocument.
     * 
     * @param newIdDocument
     *            The idDocument to set
     */
    public void setIdDocument(java.lang.String newIdDocument) {
        idDocument = newIdDocument;
    }

    /**
     * Sets the idDossier.
     * 
     * @param newIdDossier
     *            The idDossier to set
     */
    public void setIdDossier(java.lang.String newIdDossier) {
        idDossier = newIdDossier;
    }

    /**
     * @param newIdGroupe
     *            java.lang.String
     */
    public void setIdGroupe(java.lang.String newIdGroupe) {
        idGroupe = newIdGroupe;
    }

    /**
     * Sets the idJournalisationRappel.
     * 
     * @param newIdJournalisationRappel
     *            The idJournalisationRappel to set
     */
    public void setIdJournalisationRappel(java.lang.String newIdJournalisationRappel) {
        idJournalisationRappel = newIdJournalisationRappel;
    }

    /**
     * Sets the idObjet.
     * 
     * @param newIdObjet
     *            The idObjet to set
     */
    public void setIdObjet(java.lang.String newIdObjet) {
        idObjet = newIdObjet;
    }

    /**
     * @param newIdPhaseAction
     *            java.lang.String
     */
    public void setIdPhaseAction(java.lang.String newIdPhaseAction) {
        idPhaseAction = newIdPhaseAction;
    }

    /**
     * @param newIdPremierDocument
     *            java.lang.String
     */
    public void setIdPremierDocument(java.lang.String newIdPremierDocument) {
        idPremierDocument = newIdPremierDocument;
    }

    /**
     * @param newIdPremiereJournal
     *            java.lang.String
     */
    public void setIdPremiereJournal(java.lang.String newIdPremiereJournal) {
        idPremiereJournal = newIdPremiereJournal;
    }

    /**
     * Sets the idRappel.
     * 
     * @param newIdRappel
     *            The idRappel to set
     */
    public void setIdRappel(java.lang.String newIdRappel) {
        idRappel = newIdRappel;
    }

    /**
     * @param newIdRappelValide
     *            java.lang.String
     */
    public void setIdRappelValide(java.lang.String newIdRappelValide) {
        idRappelValide = newIdRappelValide;
    }

    /**
     * @param newIdSuivi
     *            java.lang.String
     */
    public void setIdSuivi(java.lang.String newIdSuivi) {
        idSuivi = newIdSuivi;
    }

    /**
     * Sets the idTexte.
     * 
     * @param newIdTexte
     *            The idTexte to set
     */
    public void setIdTexte(java.lang.String newIdTexte) {
        idTexte = newIdTexte;
    }

    /**
     * Sets the idTiers.
     * 
     * @param newIdTiers
     *            The idTiers to set
     */
    public void setIdTiers(java.lang.String newIdTiers) {
        idTiers = newIdTiers;
    }

    /**
     * @param newIdType
     *            java.lang.String
     */
    public void setIdType(java.lang.String newIdType) {
        idType = newIdType;
    }

    /**
     * Sets the libelle.
     * 
     * @param newLibelle
     *            The libelle to set
     */
    public void setLibelle(java.lang.String newLibelle) {
        libelle = newLibelle;
    }

    /**
     * Le libellé saisi n'est repris que si aucun texte, document ni tiers n'est lié.
     * 
     * @param newLibellePage
     *            java.lang.String
     */
    public void setLibellePage(java.lang.String newLibellePage) {
        // The value is always kept in libellePage, but getLibellePage rebuilds that field, so only
        // the copy into libelle persists.
        libellePage = newLibellePage;
        // Copies into libelle only under the same all-"0" condition that makes getLibellePage
        // return libelle, so a page edit round-trips in that case and is dropped otherwise.
        if (getIdTexte().equalsIgnoreCase("0") && getIdDocument().equalsIgnoreCase("0")
                && getIdTiers().equalsIgnoreCase("0")) {
            libelle = libellePage;
        }
    }

    /**
     * @param newReferenceDocument
     *            java.lang.String
     */
    public void setReferenceDocument(java.lang.String newReferenceDocument) {
        referenceDocument = newReferenceDocument;
    }

    /**
     * @param newTexte
     */
    public void setTexte(AJCodeSysteme newTexte) {
        texte = newTexte;
    }

    /**
     * @param newTiers
     */
    public void setTiers(AJTiers newTiers) {
        tiers = newTiers;
    }

    /**
     * Sets the utilisateur.
     * 
     * @param newUtilisateur
     *            The utilisateur to set
     */
    public void setUtilisateur(java.lang.String newUtilisateur) {
        // Stored in upper case; getCodeUtilisateur compares ignoring case, so the stored form does
        // not cause extra retrieves. A null argument throws NullPointerException here.
        utilisateur = newUtilisateur.toUpperCase();
    }
}
