package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;

/**
 * Entité des données texte concernant les bâtiments
 * 
 */
public class AJBatimentTexte extends brisaren.globall.db.BEntity implements java.io.Serializable {
    private java.lang.String idTexteObjet = new String();
    private java.lang.String texteObservation = new String();
    private java.lang.String idBatimentInterne = new String();
    private java.lang.String idTypeTexte = new String();
    private brisaren.bambou.db.AJCodeSysteme type = null;
    private brisaren.bambou.db.AJCodeSystemeManager types = null;

    // Transient
    private java.lang.String idType = new String();

    /**
     * @see brisaren.globall.db.BEntity#_afterAdd(brisaren.globall.db.BTransaction)
     */
    @Override
    protected void _afterAdd(BTransaction transaction) throws Exception {
    }

    /**
     * @see brisaren.globall.db.BEntity#_beforeAdd(brisaren.globall.db.BTransaction)
     */
    @Override
    protected void _beforeAdd(BTransaction transaction) throws Exception {
        // créer la clé primaire
        setIdTexteObjet(_incCounter(transaction, "0"));
        // Créer le texte observation
        AJCodeSystemeManager codeManager = null;
        AJCodeSysteme codeTexte = new AJCodeSysteme();
        // Only a type other than "0" rebuilds the observation text; with "0" the text set by the
        // caller is kept and must pass the 1 to 250 length check in _validate.
        if (getIdType().equalsIgnoreCase("0") == false) {
            codeManager = new AJCodeSystemeManager();
            codeManager.setSession(transaction.getSession());
            // The lookup relies on getType(), which loads the code for getIdType() on first use,
            // so setIdType must be called before the add.
            codeManager.setForIdTypeCode(getType().getIdTypeCode());
            codeManager.setForOrdre(getType().getOrdre());
            codeManager.find(transaction);
            // Any text set by the caller is discarded here; if the search finds no code, the text
            // stays empty and _validate rejects it.
            texteObservation = "";
            for (int i = 0; i < codeManager.size(); i++) {
                // on concatene ici.
                codeTexte = (AJCodeSysteme) codeManager.getEntity(i);
                // Labels are joined with a single space and no leading space, so three labels "A",
                // "B" and "C" give "A B C".
                if (i == 0) {
                    texteObservation = codeTexte.getCurrentCodeUtilisateur().getLibelle();
                } else {
                    texteObservation = texteObservation + " " + codeTexte.getCurrentCodeUtilisateur().getLibelle();
                }
            }
            // Il ne faut pas dépasser 250 caractères.
            int LongChaine = texteObservation.length();
            // The text is cut to the same 250-character limit that _validate enforces, so a long
            // concatenation is saved truncated instead of failing.
            if (LongChaine > 250) {
                texteObservation = texteObservation.substring(0, 250);
            }
        }
    }

    /**
     * @see brisaren.globall.db.BEntity#_getTableName()
     */
    @Override
    protected String _getTableName() {
        return "AJOPBAX";
    }

    /**
     * @see brisaren.globall.db.BEntity#_readProperties(brisaren.globall.db.BStatement)
     */
    @Override
    protected void _readProperties(BStatement statement) throws Exception {
        setIdTexteObjet(statement.dbReadNumeric("OBATID"));
        setTexteObservation(statement.dbReadString("OBATLI"));
        setIdBatimentInterne(statement.dbReadNumeric("OBAIDE"));
        setIdTypeTexte(statement.dbReadNumeric("CSTBTY"));
    }

    /**
     * @see brisaren.globall.db.BEntity#_validate(brisaren.globall.db.BStatement)
     */
    @Override
    protected void _validate(BStatement statement) {
        // Contrôler la longueur du texte observation
        int LongChaine = texteObservation.length();
        // Both conditions are always evaluated here; an empty text is also rejected, even though
        // the message only mentions the upper limit.
        if (LongChaine > 250 | LongChaine < 1) {
            String Message = "La longueur du texte ne doit pas dépasser 250. Elle est actuellement de : " + LongChaine;
            _addError(statement.getTransaction(), Message);
        }

    }

    /**
     * @see brisaren.globall.db.BEntity#_writePrimaryKey(brisaren.globall.db.BStatement)
     */
    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // The key is made of both the building id and the text id, so the same text id can occur
        // under different buildings.
        statement.writeKey("OBAIDE", this._dbWriteNumeric(statement.getTransaction(), getIdBatimentInterne(),
                "Id Batiment interne"));
        statement.writeKey("OBATID", this
                ._dbWriteNumeric(statement.getTransaction(), getIdTexteObjet(), "ID Texte bâtiment"));
    }

    /**
     * @see brisaren.globall.db.BEntity#_writeProperties(brisaren.globall.db.BStatement)
     */
    @Override
    protected void _writeProperties(BStatement statement) throws Exception {
        statement.writeField("OBATID", this._dbWriteNumeric(statement.getTransaction(), getIdTexteObjet(),
                "ID Texte objet"));
        statement.writeField("OBAIDE", this._dbWriteNumeric(statement.getTransaction(), getIdBatimentInterne(),
                "ID Bâtiment interne"));
        statement.writeField("OBATLI", this._dbWriteString(statement.getTransaction(), getTexteObservation(),
                "Texte observation"));
        statement.writeField("CSTBTY", this._dbWriteNumeric(statement.getTransaction(), getIdTypeTexte(),
                "Type texte bâtiment"));
    }

    /**
     * Returns the idBatimentInterne.
     * 
     * @return java.lang.String
     */
    public java.lang.String getIdBatimentInterne() {
        return idBatimentInterne;
    }

    /**
     * Returns the idTexteObjet.
     * 
     * @return java.lang.String
     */
    public java.lang.String getIdTexteObjet() {
        return idTexteObjet;
    }

    /**
     * Returns the idType.
     * 
     * @return String
     */
    public String getIdType() {
        return idType;
    }

    /**
     * Returns the idTypeTexte.
     * 
     * @return java.lang.String
     */
    public java.lang.String getIdTypeTexte() {
        return idTypeTexte;
    }

    /**
     * Returns the texteObservation.
     * 
     * @return java.lang.String
     */
    public java.lang.String getTexteObservation() {
        return texteObservation;
    }

    /**
     * Met en forme le texte observation pour affichage dans un tableau
     * 
     * @return texte observation
     */
    public java.lang.String getTexteObservationTableau() {
        // Table cells show at most 160 characters; a 200-character text is cut to its first 160.
        final int maximum = 160;
        int longueurTexte = texteObservation.length();
        if (longueurTexte > maximum) {
            return texteObservation.substring(0, maximum);
        }

        return texteObservation.substring(0, longueurTexte);
    }

    /**
     * Returns the type.
     * 
     * @return AJCodeSysteme
     */
    public brisaren.bambou.db.AJCodeSysteme getType() {
        // The code is loaded once and cached, so changing idType after the first call does not
        // refresh it unless setType(null) is called.
        if (type == null) {
            type = new brisaren.bambou.db.AJCodeSysteme();
            type.setSession(getSession());
            type.getCode(this.getIdType());
        }
        return type;
    }

    /**
     * Returns the types.
     * 
     * @return AJCodeSystemeManager
     */
    public brisaren.bambou.db.AJCodeSystemeManager getTypes() {
        // The list is cached after the first call and keeps only active codes ("O") of the group
        // "BATTXT" in the session language.
        if (types == null) {
            types = new brisaren.bambou.db.AJCodeSystemeManager();
            types.setSession(getSession());
            types.setForActifOuiString("O");
            types.getSizedListeCodesSup("BATTXT", getSession().getIdLangue(), 60);
        }
        return types;
    }

    /**
     * Sets the idBatimentInterne.
     * 
     * @param newIdBatimentInterne
     *            The idBatimentInterne to set
     */
    public void setIdBatimentInterne(java.lang.String newIdBatimentInterne) {
        idBatimentInterne = newIdBatimentInterne;
    }

    /**
     * Sets the idTexteObjet.
     * 
     * @param newIdTexteObjet
     *            The idTexteObjet to set
     */
    public void setIdTexteObjet(java.lang.String newIdTexteObjet) {
        idTexteObjet = newIdTexteObjet;
    }

    /**
     * Sets the idType.
     * 
     * @param newIdType
     *            The idType to set
     */
    public void setIdType(String newIdType) {
        idType = newIdType;
    }

    /**
     * Sets the idTypeTexte.
     * 
     * @param newIdTypeTexte
     *            The idTypeTexte to set
     */
    public void setIdTypeTexte(java.lang.String newIdTypeTexte) {
        idTypeTexte = newIdTypeTexte;
    }

    /**
     * Sets the texteObservation.
     * 
     * @param newTexteObservation
     *            The texteObservation to set
     */
    public void setTexteObservation(java.lang.String newTexteObservation) {
        texteObservation = newTexteObservation;
    }

    /**
     * Sets the type.
     * 
     * @param newType
     *            The type to set
     */
    public void setType(brisaren.bambou.db.AJCodeSysteme newType) {
        type = newType;
    }

    /**
     * Sets the types.
     * 
     * @param newTypes
     *            The types to set
     */
    public void setTypes(brisaren.bambou.db.AJCodeSystemeManager newTypes) {
        types = newTypes;
    }
}
