/*
 * Maps one row of the AJDPJO1 journal table to an entity. _readProperties and _writeProperties
 * translate between the string fields and the columns, and _beforeAdd numbers a new row from a
 * counter before it is inserted. Related objects (building, code text, document, intervener, user)
 * are created lazily with this entity's session and fetched by their own ids on demand; fetch
 * errors are only printed. getLibellePage builds the display label either from the stored text or
 * from those related objects, and getLibelleTableau cuts that label down for tables.
 */
package brisaren.bambou.db.dossier;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJUtilisateur;
import brisaren.bambou.db.AJUtilisateurManager;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.globall.util.JAUtil;

/**
 * Table des journalisations
 */
public class AJJournalisation extends brisaren.globall.db.BEntity implements java.io.Serializable {
    /**
     * All column values are kept as strings that start empty; numeric ids are read and written
     * through the numeric helpers.
     */
    private String idJournal = new String();
    private String idDossier = new String();
    private String idDocument = new String();
    private String date = new String();
    private String libelle = new String();
    private brisaren.bambou.db.AJUtilisateur utilisateur = null;
    private String idIntervenant = new String();
    private String idObjetInterne = new String();
    private String idBatimentInterne = new String();
    private String idCodeTexte = new String();
    private String idCodeType = new String();
    private brisaren.bambou.db.batiment.AJBatiment batiment = null;
    // Chaîne stockant la référence de l'entité à laquelle est rattachée 
    // ce journal ("Dossier", "Objet", "Batiment")
    private String idReference = new String();
    
    // indique les types de journal
    public static final  String DOSSIERSINISTRE ="73";
    public static final  String ESTIMATION ="74";
    public static final  String DOSSIERATC ="75";
    public static final  String DOSSIERSUBSIDE ="76";
    public static final  String DOSSIERPOLICEFEU ="77";
    
    private String forIdDossier = new String();
    private String idUtilisateur = new String();
    private brisaren.bambou.db.AJUtilisateurManager utilisateurs = null;
    /**
     * Holds the last label built by getLibellePage; getLibelleTableau reads this field right after
     * rebuilding it.
     */
    private String libellePage = new String();
    private brisaren.bambou.db.AJCodeSysteme codeTexte = null; 
    private brisaren.bambou.db.tiers.AJTiers typeTiers = null;  
    private brisaren.bambou.db.tiers.AJTiers intervenant = null;  
    private brisaren.bambou.db.dossier.AJDocument document = null;  
    // -------------------------------------------------------- constructor ---

    /**
     * Constructeur
     */
    public AJJournalisation() {
        super();
    }

    /*
     * (méthode générée non commentée, car c'est un passage obligé)
     */
    protected void _beforeAdd(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception {
        // The key must be assigned here, before the insert, because both _writePrimaryKey and
        // _writeProperties write DJOUID from idJournal.
        this.setIdJournal(this._incCounter(transaction, "0"));
    }

    /*
     * (méthode générée non commentée, car c'est un passage obligé)
     */
    protected java.lang.String _getTableName() {
        return "AJDPJO1";
    }

    /*
     * (méthode générée non commentée, car c'est un passage obligé)
     */
    protected void _readProperties(brisaren.globall.db.BStatement statement) throws java.lang.Exception {
        
        // Dates go through the AMJ date reader, and DJOUSE is read as text, so idUtilisateur is a
        // string code unlike the other id columns.
        idJournal = statement.dbReadNumeric("DJOUID");
        idDossier = statement.dbReadNumeric("DDOSID");
        idDocument = statement.dbReadNumeric("DDOCID");
        date = statement.dbReadDateAMJ("DJODAT");
        libelle = statement.dbReadString("DJOLIB");
        idUtilisateur = statement.dbReadString("DJOUSE");
        idIntervenant = statement.dbReadNumeric("DJOINT");
        idObjetInterne = statement.dbReadNumeric("DJOOBJ");
        idBatimentInterne = statement.dbReadNumeric("DJOBAT");
        idCodeTexte = statement.dbReadNumeric("CSJOTE");
        idCodeType = statement.dbReadNumeric("CSJOTY");
                        
    }

    /*
     * (méthode générée non commentée, car c'est un passage obligé)
     */
    protected void _validate(brisaren.globall.db.BStatement statement) {
    }

    /*
     * (méthode générée non commentée, car c'est un passage obligé)
     */
    protected void _writePrimaryKey(brisaren.globall.db.BStatement statement) throws java.lang.Exception {
        statement.writeKey("DJOUID", this._dbWriteNumeric(statement.getTransaction(), getIdJournal(), "Numéro de journal"));
    }

    protected void _writeProperties(brisaren.globall.db.BStatement statement) throws java.lang.Exception {
        // The key column DJOUID is written with the other fields as well as through
        // _writePrimaryKey.
        statement.writeField("DJOUID", this._dbWriteNumeric(statement.getTransaction(), getIdJournal(), "idJournal"));
        statement.writeField("DDOSID", this._dbWriteNumeric(statement.getTransaction(), getIdDossier(), "idDossier"));
        statement.writeField("DDOCID", this._dbWriteNumeric(statement.getTransaction(), getIdDocument(), "idDocument"));
        statement.writeField("DJODAT", this._dbWriteDateAMJ(statement.getTransaction(), getDate(), "date"));
        statement.writeField("DJOLIB", this._dbWriteString(statement.getTransaction(), getLibelle(), "libelle"));
        statement.writeField("DJOUSE", this._dbWriteString(statement.getTransaction(), getIdUtilisateur(), "utilisateur"));
        statement.writeField("DJOINT", this._dbWriteNumeric(statement.getTransaction(), getIdIntervenant(), "idIntervenant"));
        statement.writeField("DJOOBJ", this._dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(), "idObjetInterne"));
        statement.writeField("DJOBAT", this._dbWriteNumeric(statement.getTransaction(), getIdBatimentInterne(), "idBatimentInterne"));
        statement.writeField("CSJOTE", this._dbWriteNumeric(statement.getTransaction(), getIdCodeTexte(), "idCodeTexte"));
        statement.writeField("CSJOTY", this._dbWriteNumeric(statement.getTransaction(), getIdCodeType(), "idCodeType"));
    }

    public brisaren.bambou.db.batiment.AJBatiment getBatiment() {
        // The building is fetched again only when the id differs, ignoring case, from the one it
        // already holds. An id rejected by JAUtil.isIntegerEmpty is copied but not fetched, and a
        // failed fetch is only printed while the object is still returned.
        if ( batiment == null ) {
            batiment = new brisaren.bambou.db.batiment.AJBatiment();
            batiment.setSession(getSession());
        }
        if ( !idBatimentInterne.equalsIgnoreCase(batiment.getIdBatimentInterne()) ) {
            batiment.setIdBatimentInterne(getIdBatimentInterne());
            if (!brisaren.globall.util.JAUtil.isIntegerEmpty(getIdBatimentInterne())) {
                try {
                    batiment.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return batiment;
    }

    public AJCodeSysteme getCodeTexte() {
        if (codeTexte == null) {
            codeTexte = new AJCodeSysteme();
            codeTexte.setSession(getSession());
        }
        // Unlike the building, the code text is looked up again on every call while its id is
        // non-empty.
        if (!JAUtil.isStringEmpty(getIdCodeTexte())) {
            codeTexte.getCode(getIdCodeTexte());            
        }
        return codeTexte;
    }
    
    public String getDate() {
        return date;
    }

    public AJDocument getDocument() {
        if (document == null) {
            document = new AJDocument();
            document.setSession(getSession());
        }
        // The document is retrieved on every call while its id is set, so each getLibellePage call
        // runs retrieve twice.
        if (!JAUtil.isIntegerEmpty(getIdDocument())) { 
            document.setIdDocument(getIdDocument());
            if (!JAUtil.isIntegerEmpty(getIdDocument())) {
                try {
	                document.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return document;
    }

    public String getForIdDossier() {
        return forIdDossier;
    }

    public String getIdBatimentInterne() {
        return idBatimentInterne;
    }

    public String getIdCodeTexte() {
        return idCodeTexte;
    }

    public String getIdCodeType() {
        return idCodeType;
    }

    public String getIdDocument() {
        return idDocument;
    }

    public String getIdDossier() {
        return idDossier;
    }

    public String getIdIntervenant() {
        return idIntervenant;
    }

    public String getIdJournal() {
        return idJournal;
    }

    public String getIdObjetInterne() {
        return idObjetInterne;
    }

	public String getIdReference() 
	{
		// Later checks overwrite earlier ones, so the file wins over the building and the building
		// over the object: object 4 with file 9 gives "Dossier". When no id is set, the previous
		// value is returned, which starts as an empty string.
		if (!brisaren.globall.util.JAUtil.isIntegerEmpty(this.getIdObjetInterne()))
			idReference = "Objet";
		if (!brisaren.globall.util.JAUtil.isIntegerEmpty(this.getIdBatimentInterne()))
			idReference = "Batiment";
		if (!brisaren.globall.util.JAUtil.isIntegerEmpty(this.getIdDossier()))
			idReference = "Dossier";
		return idReference;
	}
    public String getIdUtilisateur() {
        return idUtilisateur;
    }

    public AJTiers getIntervenant() {
        if (intervenant == null) {
            intervenant = new AJTiers();
            intervenant.setSession(getSession());
        }
        // Like getDocument, this retrieves the tiers again on every call with a non-empty id.
        if (!JAUtil.isIntegerEmpty(getIdIntervenant())) {
            intervenant.setIdTiers(getIdIntervenant());
            if (!JAUtil.isIntegerEmpty(getIdIntervenant())) {
                try {
	                intervenant.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return intervenant;
    }

    public String getLibelle() {
        return libelle;
    }

    public String getLibellePage() {
        libellePage = "";        
        // The stored text is used only when the code text, document and intervener ids all equal
        // the literal "0", so empty ids take the composed branch.
        if ( this.getIdCodeTexte().equalsIgnoreCase("0")
            && this.getIdDocument().equalsIgnoreCase("0")
            && this.getIdIntervenant().equalsIgnoreCase("0") ) 
        {
            libellePage = libelle;
        } 
        else {
            // Parts are joined by single spaces in this order: code label, document text,
            // intervener name. The document part is added in this branch even when its id is "0".
            if ( !this.getIdCodeTexte().equalsIgnoreCase("0") ) {
                if (libellePage.length() > 0) libellePage += " ";                
                libellePage += this.getCodeTexte().getLibelle();
            }
            // The document's user-specific label is preferred; when it is empty, the document's
            // long label code is used instead.
            if ( !JAUtil.isStringEmpty(this.getDocument().getLibelle().getCurrentCodeUtilisateur().getCodeUtilisateur())) 
            {
                if (libellePage.length() > 0) libellePage += " ";
                libellePage += this.getDocument().getLibelle().getCurrentCodeUtilisateur().getCodeUtilisateur();
            }
            else 
            {
                if (libellePage.length() > 0) libellePage += " ";
                libellePage += this.getDocument().getCodeLibLongDocument();
            }
            if ( !this.getIdIntervenant().equalsIgnoreCase("0") ) 
            {
                if (libellePage.length() > 0) libellePage += " ";
                libellePage += this.getIntervenant().getNomTiers();
            }
        }            
        return libellePage;
    }
    
    // libellé tronqué à 87 caractères pour l'affichage en tableau
    public String getLibelleTableau() {
        // Example: a 120-character label returns its first 87 characters, while a 40-character
        // label is returned whole.
        int maximum = 87;
        String libelleComplet = this.getLibellePage();
        int longueurTexte = libelleComplet.length();
        // libellePage is the field getLibellePage has just set, so it holds the same text as
        // libelleComplet.
        if ( longueurTexte > maximum ) return libellePage.substring(0, maximum);
        return libellePage.substring(0, longueurTexte);
    }

    public AJUtilisateur getUtilisateur() {
        if (utilisateur == null) {
            utilisateur = new AJUtilisateur();
            utilisateur.setSession(getSession());
        }
        // The user is fetched again only when idUtilisateur differs, ignoring case, from the
        // cached one. The fetch is gated by isIntegerEmpty even though the id is read as text.
        if ( !idUtilisateur.equalsIgnoreCase(utilisateur.getIdUtilisateur()) ) {
            utilisateur.setIdUtilisateur(getIdUtilisateur());
            if (!JAUtil.isIntegerEmpty(utilisateur.getIdUtilisateur())) {
                try {
                    utilisateur.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return utilisateur;
    }

    public AJUtilisateurManager getUtilisateurs() {
        // The manager is built once per entity with this session, and getFromNom is called on it
        // at that moment.
        if (utilisateurs == null) {
            utilisateurs = new AJUtilisateurManager();
            utilisateurs.setSession(getSession());
            utilisateurs.getFromNom();
        }
        return utilisateurs;
    }

    public void setDate(String newDate) {
        date = newDate;
    }

    void setDocument(AJDocument newDocument) {
        document = newDocument;
    }

    void setForIdDossier(String newForIdDossier) {
        forIdDossier = newForIdDossier;
    }

    public void setIdBatimentInterne(String newIdBatimentInterne) {
        idBatimentInterne = newIdBatimentInterne;
    }

    public void setIdCodeTexte(String newIdCodeTexte) {
        idCodeTexte = newIdCodeTexte;
    }

    public void setIdCodeType(String newIdCodeType) {
        idCodeType = newIdCodeType;
    }

    public void setIdDocument(String newIdDocument) {
        idDocument = newIdDocument;
    }

    public void setIdDossier(String newIdDossier) {
        idDossier = newIdDossier;
    }

    public void setIdIntervenant(String newIdIntervenant) {
        idIntervenant = newIdIntervenant;
    }

    public void setIdJournal(String newIdJournal) {
        idJournal = newIdJournal;
    }

    public void setIdObjetInterne(String newIdObjetInterne) {
        idObjetInterne = newIdObjetInterne;
    }

    public void setIdUtilisateur(String newIdUtilisateur) {
        idUtilisateur = newIdUtilisateur;
    }
    
    public void setLibelle(String newLibelle) {
        libelle = newLibelle;
    }

    public void setLibellePage(String newLibelle) {
        // The new text is kept only in the plain-text case (all three ids "0"), and it then goes
        // into both the cache and the stored column value. Otherwise the stored text is cleared
        // and newLibelle is dropped.
        if ( this.getIdCodeTexte().equalsIgnoreCase("0") 
            && this.getIdDocument().equalsIgnoreCase("0") 
            && this.getIdIntervenant().equalsIgnoreCase("0") ) 
        {
	        libellePage = newLibelle;
		    libelle = newLibelle;
        }
        else {
            libelle = "";
        }
    }

    public void setUtilisateur(AJUtilisateur newUtilisateur) {
        utilisateur = newUtilisateur;
    }

    public void setUtilisateurs(brisaren.bambou.db.AJUtilisateurManager newUtilisateurs) {
        utilisateurs = newUtilisateurs;
    }
	
}
