package brisaren.bambou.db.dossier;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.framework.secure.user.FWSecureGroup;
import brisaren.framework.secure.user.FWSecureGroupUsers;
import brisaren.framework.secure.user.FWSecureGroups;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Entité suivi
 */
public class AJSuivi extends BEntity implements Serializable {
	
	// membre private
	private boolean callFromEntity = false;
	private AJCodeSystemeManager codesAffichage = null;
	private String csRappelAEditer = new String();
	private String dateCreation = new String();
	private String dateRealisation = new String();
	private FWSecureGroup group = null;
	private FWSecureGroups groups = null;
	private FWSecureGroupUsers groupsUtilisateur = null;
	private String idCodeTexte = new String();
	private String idDossier = new String();
	private String idGroupe = new String();
	private String idLancePhaseAction = new String();
	private String idPhaseSuivante = new String();
	private String idRealise = new String();
	private String idReponseUtilisateur = new String();
	private String idSuivi = new String();
	private String idTypePhase = new String();
	private String idTypeValeur = new String();
	private String jspDestination = new String();
	private String jspSection = new String();
	private AJLancePhaseAction lancePhaseAction = null;
	private String libellePhaseSuivante = new String();
	private int nbrRappelSuivi = 0;
	private String noPhaseSuivante = new String();
	private String noReferenceDossier = new String();
	private AJPhaseManager phasesSuivante = null;
	private AJCodeSysteme realise = null;
	private AJCodeSystemeManager realises = null;
	private String refDocument = new String();
	private String referenceDocument = new String();
	private String responsableDossier = new String();
	private AJCodeSysteme texte = null;
	private String texteRealise = new String();
	private AJCodeSystemeManager textes = null;
	private String texteTransaction = new String();
	private AJCodeSysteme type = null;
	private AJCodeSystemeManager types = null;
	private String utilisateurRealise = new String();
	private AJCodeSysteme valeur = null;
	private AJCodeSysteme valeurCO = null;
	private AJCodeSysteme valeurDE = null;
	private AJCodeSysteme valeurON = null;
	private AJCodeSysteme valeurQ2 = null;
	private AJCodeSystemeManager valeurs = null;
	private AJCodeSystemeManager valeursCO = null;
	private AJCodeSystemeManager valeursDE = null;
	private AJCodeSystemeManager valeursON = null;
	private AJCodeSystemeManager valeursQ2 = null;
/**
 * Constructeur de la classe AJSuivi
 */
public AJSuivi() {
	super();
}
/**
 * Traitement à la fin du retrieve
 *
 * <P>
 * <I>Attention:</I> si la classe - contient des clés de type AlternateKey - utilise
 * un schèma pour la colonne - contient des attributs dpedant de la
 * colonne<br>
 * Vous devez les redéfinir soit-mme
 * </P>
 * @param _transaction
 */
protected void _afterRetrieve(BTransaction _transaction) throws Exception {
	// recherche responsable dossier
	AJDossier dossier = new AJDossier();
	// The dossier is read once per retrieved suivi to copy its responsible person, reference
	// number and JSP target; on a failed read the reference falls back to an empty string, while
	// the responsible person and JSP fields take whatever the unread dossier returns.
	dossier.setSession(_transaction.getSession());
	dossier.setIdDossier(idDossier);
	dossier.retrieve();
	setResponsableDossier(dossier.getResponsableDossier());
	noReferenceDossier = dossier.hasErrors()?"":dossier.getNoReference();
	jspDestination = dossier.getJspDestination();
	jspSection = dossier.getJspSection();

	//recherche du texte de la transaction
	setTexte(null);
	texteTransaction = ((AJCode) getTexte()).getCurrentCodeUtilisateur().getLibelle();

	//recherche du texte réalisation
	setRealise(null);
	texteRealise = ((AJCode) getRealise()).getCurrentCodeUtilisateur().getLibelle();

	//recherche du libellé de la phase suivante
	if (!JAUtil.isIntegerEmpty(idPhaseSuivante)) {
		AJPhase phase = new AJPhase();
		phase.setSession(_transaction.getSession());
		phase.setIdPhase(getIdPhaseSuivante());
		phase.retrieve();
		// The label is read with a length of 30, unlike the other labels in this class; on a
		// failed read both label and order number become empty strings.
		libellePhaseSuivante = phase.hasErrors() ? "": 
		                       ((AJCode)phase.getLibelle()).getCurrentCodeUtilisateur().getLibelle(30);
		noPhaseSuivante = phase.hasErrors() ? "": phase.getNoOrdre();        	                       	                       
	}
	
	//recherche de l'id document retourné suite à la validation
	getRefDocument(_transaction);


	AJRappelManager rapMgr = new AJRappelManager();
	AJRappel rap = null;
	AJLancePhaseAction lance = new AJLancePhaseAction();
	lance.setSession(this.getSession());

	// recherche des rappels encore bloquant pour ce suivi
	rapMgr.setSession(this.getSession());
	rapMgr.wantRappelSuivi(true);
	rapMgr.setForIdDossier(this.getIdDossier());
	boolean rappelBloquant = false;
	// The count query runs first so that find is skipped when the dossier has no reminder.
	if (rapMgr.getCount()>0){
		rapMgr.find();
		// The loop stops at the first blocking reminder, so at most one is examined past that
		// point.
		for (int i=0;((i<rapMgr.size())&&(!rappelBloquant));i++){
			rap = (AJRappel)rapMgr.getEntity(i);
			lance.setIdInterne(rap.getIdPhaseAction());
			lance.retrieve();
			if (!lance.isNew()) {
				// Only the exact value "1", after trimming, counts as waiting for a reminder
				// return; a missing phase action (isNew) is never blocking.
				if ("1".equals(lance.getIdAttenteRetourRappel().trim())) {
					rappelBloquant = true;
				}
			}			
		}
	}
	// nbrRappelSuivi is a flag, not a count: it is 1 when any reminder blocks and 0 otherwise.
	if (rappelBloquant){
		this.setNbrRappelSuivi(1);
	} else {
		this.setNbrRappelSuivi(0);
	}
}
/**
 * Traitement à la fin du UPDATE
 *
 * <P>
 * <I>Attention:</I> si la classe - contient des clés de type AlternateKey - utilise
 * un schèma pour la colonne - contient des attributs dpedant de la
 * colonne<br>
 * Vous devez les redéfinir soit-mme
 * </P>
 * @param _transaction
 */
protected void _afterUpdate(BTransaction _transaction) throws Exception {

	// contrôle à la fin du suivi
	AJSuiviController suiviC = new AJSuiviController();
	// After each update the dossier is checked again by the suivi controller, with false as its
	// third argument.
	suiviC.controleSuivi(_transaction, this.getIdDossier(), false);
}
/**
 * Effectue les traitement  exectuer avant un ajout
 *
 * <P>
 * Par dfaut, n'effectue aucune action
 * </P>
 * <P>
 * <I>Attention:</I> si la classe - contient des clés de type AlternateKey - utilise
 * un schèma pour la colonne - contient des attributs dpedant de la
 * colonne<br>
 * Vous devez les redéfinir soit-mme
 * </P>
 * @param _transaction
 */
protected void _beforeAdd(BTransaction _transaction) throws Exception {
	//Incrémentation
	this.setIdSuivi(_incCounter(_transaction, "0"));
}
/**
 * Effectue les traitement  exectuer avant un update
 *
 * <P>
 * Par dfaut, n'effectue aucune action
 * </P>
 * <P>
 * <I>Attention:</I> si la classe - contient des clés de type AlternateKey - utilise
 * un schèma pour la colonne - contient des attributs dpedant de la
 * colonne<br>
 * Vous devez les redéfinir soit-mme
 * </P>
 * @param _transaction
 */
protected void _beforeUpdate(BTransaction _transaction) throws Exception {
	// The returned value is not used, so this call has no effect on the update.
	isCallFromEntity();
}
/**
 * Retourne le nom de la table dans la base de données
 * @return String. Le nom de la table
 */
protected String _getTableName() {
	return "AJDPTPA";
}
/**
 * Lecture des propriétés
 *
 * <P>
 * <I>Attention:</I> si la classe - contient des clés de type AlternateKey - utilise
 * un schèma pour la colonne - contient des attributs dpedant de la
 * colonne<br>
 * Vous devez les redéfinir soit-mme<br>
 * Exemple:<br>
 * this.(propriété) = statement.dbReadText("ALKKEY".trim()+bprod[0]);<br>
 * où bprod est une propriété de la classe parent et ALKKEY une clé alternée
 * </P>
 * @param statement   Le statement à lire
 */
protected void _readProperties(BStatement statement) throws Exception {
  
  idSuivi = statement.dbReadNumeric("DTPAID");
  idDossier = statement.dbReadNumeric("DDOSID");
  idLancePhaseAction = statement.dbReadNumeric("DPAAID");
  idRealise = statement.dbReadNumeric("CSDSTA");
  idGroupe = statement.dbReadString("PPAGRP");
  utilisateurRealise = statement.dbReadString("PTPUSR");
  dateCreation = statement.dbReadDateAMJ("DTPDAT");
  dateRealisation = statement.dbReadDateAMJ("DTPDAR");
  idPhaseSuivante = statement.dbReadNumeric("DTPPSU");
  idCodeTexte = statement.dbReadNumeric("PPATXT");
  idTypePhase = statement.dbReadNumeric("PPHTYP");
  referenceDocument = statement.dbReadString("DTPRDO");
  idReponseUtilisateur = statement.dbReadNumeric("DTPRUT");
  csRappelAEditer  = statement.dbReadNumeric("DTPRAP");
  
   

}
/**
 * Validation des propriétés avant un ADD ou un UPDATE.
 * Methode dfinie dans la classe parent d'Entity abstract
 *
 * <P>
 *	De manire gnrale, cette mthode cre une exception dans celle-ci.
 * Cette exception est de type JSPValidationException qui possde le controleur
 * appelant, le code, la proprit en erreur et une forme textuelle. Cest cette
 * JSPValidationException que doit interpre la JSP.
 * </P>
 * <PRE>
 * <I>Structure de code typique:</I><br>
 * 		FWCurrency amount = new FWCurrency();<br>
 * 		amount.putStr(this.amount);<br>
 *		if(this.amount.equals("0")){<br>
 *			AFParameterException paramExc = new AFParameterException(this,"AF80001",this.amount,"");<br>
 *			this.erreurParam = new String(paramExc.toString());<br>
 *			throw paramExc;<br>
 *		}
 * </PRE>
 * <P>
 * <I>Attention:</I> si la classe - contient des clés de type AlternateKey - utilise
 * un schèma pour la colonne - contient des attributs dpedant de la
 * colonne<br>
 * Vous devez les redéfinir soit-mme
 * </P>
 * @param statement le LOT en cours
 */
protected void _validate(BStatement statement) {
	
}
/**
 * Ecriture de la clé primaire
 *
 * <P>
 * <I>Attention:</I> si la classe - contient des clés de type AlternateKey - utilise
 * un schèma pour la colonne - contient des attributs dpedant de la colonne<br>
 * Vous devez les redéfinir soit-mme<br>
 * Exemple:<br>
 * statement.writeKey("ALKKEY", this._dbWriteString(statement.getTransaction(), this.getProperty(), "");<br>
 * où ALKKEY est une propriété de réception de la clé du schèma de la table si existe bcdstp bprod est une
 * propriété de la classe parent
 * </P>
 * @param statement   Le statement  crire
 */
protected void _writePrimaryKey(BStatement statement) throws Exception {
	
	// The key column DTPAID must match the one written in _writeProperties and read in
	// _readProperties.
	statement.writeKey("DTPAID", _dbWriteNumeric(statement.getTransaction(), getIdSuivi(),""));
	
}
/**
 * Ecriture des propriétés
 *
 * <P>
 * <I>Attention:</I> si la classe - contient des clés de type AlternateKey - utilise
 * un schèma pour la colonne - contient des attributs dpedant de la colonne<br>
 * Vous devez les redéfinir soit-mme<br>
 * Exemple:<br>
 * statement.writeField("ALKKEY", this._dbWriteString(statement.getTransaction(), this.bprod,"");<br>
 * où ALKKEY est une propriété de réception de la clé du schèma de la table si existe bcdstp bprod est une propriété de la classe parent
 * </P>
 * @param statement   Le statement  crire
 */
protected void _writeProperties(BStatement statement) throws Exception {
	// Each column here mirrors one read in _readProperties; adding a field means changing both
	// methods.
	statement.writeField("DTPAID", _dbWriteNumeric(statement.getTransaction(), getIdSuivi(),"idSuivi"));
	statement.writeField("DDOSID", _dbWriteNumeric(statement.getTransaction(), getIdDossier(),"idDossier"));
	statement.writeField("DPAAID", _dbWriteNumeric(statement.getTransaction(), getIdLancePhaseAction(),"idLancePhaseAction"));
	statement.writeField("CSDSTA", _dbWriteNumeric(statement.getTransaction(), getIdRealise(),"idRealisé"));
	statement.writeField("PPAGRP", _dbWriteString(statement.getTransaction(), getIdGroupe(),"id groupe"));
	statement.writeField("PTPUSR", _dbWriteString(statement.getTransaction(), getUtilisateurRealise(),"utilisateurRealise"));
	statement.writeField("DTPDAT", _dbWriteDateAMJ(statement.getTransaction(), getDateCreation(),"dateCreation"));
	statement.writeField("DTPDAR", _dbWriteDateAMJ(statement.getTransaction(), getDateRealisation(),"dateRealisation"));
	statement.writeField("DTPPSU", _dbWriteNumeric(statement.getTransaction(),getIdPhaseSuivante(),"idPhaseSuivante"));
	statement.writeField("PPATXT", _dbWriteNumeric(statement.getTransaction(), getIdCodeTexte(),"idCodteTexte"));
	statement.writeField("PPHTYP",_dbWriteNumeric(statement.getTransaction(), getIdTypePhase(),"idTypePhase"));	
	statement.writeField("DTPRDO", _dbWriteString(statement.getTransaction(), getReferenceDocument(),"Référence document"));
	statement.writeField("DTPRUT",_dbWriteNumeric(statement.getTransaction(), getIdReponseUtilisateur(),"idRéponseUtilisateur"));
	statement.writeField("DTPRAP", _dbWriteNumeric(statement.getTransaction(),getCsRappelAEditer(),"csRappelAEditer"));


}
/**
 * Return the codesAffichage.
 * @return AJCodeSystemeManager
 */
public AJCodeSystemeManager getCodesAffichage() {
	// Built once and cached; later calls return the same manager even if the session language
	// changes.
	if (codesAffichage == null){
		codesAffichage = new AJCodeSystemeManager();
		codesAffichage.setSession(getSession());
		codesAffichage.getListeCodesSup("PARBASE", getSession().getIdLangue());
	}
	return codesAffichage;
}
/**
 * Returns the csRappelAEditer.
 * @return String
 */
public String getCsRappelAEditer() {
	return csRappelAEditer;
}
/**
 * Getter
 */
public String getDateCreation() {
	return dateCreation;
}
/**
 * Getter
 */
public String getDateRealisation() {
	return dateRealisation;
}
/**
 * Return the group.
 * @return FWSecureGroup
 */
public FWSecureGroup getGroup() {
	// The group object is reused and only retrieved again when idGroupe differs, ignoring case,
	// from the one already loaded.
	if (group == null) {
		group = new FWSecureGroup();
		group.setSession(getSession());
	}
	if (!idGroupe.equalsIgnoreCase(group.getGroup())) {
		group.setGroup(getIdGroupe());
		group.setSession(getSession());
		// With an empty idGroupe the group name is set but nothing is read, so the object keeps
		// its previous data.
		if (!JAUtil.isStringEmpty(getIdGroupe())) {
			try {
				group.retrieve();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	return group;
}
/**
 * Return the groups.
 * @return FWSecureGroups
 */
public FWSecureGroups getGroups() {
	// Loaded once; a failed find records an error on this entity and the empty manager is still
	// returned and cached.
	if (groups == null) {
		groups = new FWSecureGroups();
		groups.setSession(getSession());
		try {
			groups.find();
		} catch (Exception e) {
			_addError(null, "Impossible de charger la liste des groupes");
		}
	}
	return groups;
}
/**
 * Return the groupsUtilisateur.
 * @return FWSecureGroupUsers
 */
public FWSecureGroupUsers getGroupsUtilisateur() {
	// Limited to the groups of the user of the current session, and cached like getGroups.
	if (groupsUtilisateur == null) {
		groupsUtilisateur = new FWSecureGroupUsers();
		groupsUtilisateur.setSession(getSession());
		groupsUtilisateur.setForUser(getSession().getUserId());
		try {
			groupsUtilisateur.find();
		} catch (Exception e) {
			_addError(null, "Impossible de charger la liste des groupes");
		}
	}
	return groupsUtilisateur;
}
/**
 * Getter
 */
public String getIdCodeTexte() {
	return idCodeTexte;
}
/**
 * Getter
 */
public String getIdDossier() {
	return idDossier;
}
/**
 * Getter
 */
public String getIdGroupe() {
	return idGroupe;
}
/**
 * Getter
 */
public String getIdLancePhaseAction() {
	return idLancePhaseAction;
}
/**
 * Getter
 */
public String getIdPhaseSuivante() {
	return idPhaseSuivante;
}
/**
 * Getter
 */
public String getIdRealise() {
	return idRealise;
}
/**
 * Returns the idReponseUtilisateur.
 * @return String
 */
public String getIdReponseUtilisateur() {
	return idReponseUtilisateur;
}
/**
 * Getter
 */
public String getIdSuivi() {
	return idSuivi;
}
/**
 * Getter
 */
public String getIdTypePhase() {
	return idTypePhase;
}
/**
 * Returns the idTypeValeur.
 * @return String
 */
public String getIdTypeValeur() {
	// Not a plain getter: each call reads the phase action and the next phases from the database.
	AJLancePhaseAction lance = new AJLancePhaseAction();
	lance.setSession(this.getSession());
	lance.setIdInterne(this.getIdLancePhaseAction());
	try {
		lance.retrieve();  //Recherche du lance de réalisation
		if (!lance.hasErrors()) {
			AJPhaseSuivanteManager suivanteManager = new AJPhaseSuivanteManager(); //Création du manager de phase suivante
			suivanteManager.setSession(this.getSession());
			suivanteManager.setForIdPhase(lance.getIdPhase());
			suivanteManager.find();    //recherche de toutes les phases suivantes
			// Only the first next phase is used; with no next phase idTypeValeur keeps its
			// previous value.
			if (!suivanteManager.hasErrors() && suivanteManager.size() > 0) {
				idTypeValeur = ((AJPhaseSuivante)suivanteManager.getEntity(0)).getIdTypeValeur();  //recherche du premier valeur possible
			}
		}
	} catch (Exception e){
		e.printStackTrace();
		idTypeValeur="0";
	}
	
	return idTypeValeur;
}
/**
 * Getter
 */
public String getJspDestination() {
	return jspDestination;
}
/**
 * Getter
 */
public String getJspSection() {
	return jspSection;
}
/**
 * Retourne la lance phase action
 * @return la lance phase action
 */
public AJLancePhaseAction getLancePhaseAction(){
	// Cached phase action, read again only when its id no longer matches idLancePhaseAction; a
	// failed read leaves an empty object in the cache.
	if (this.lancePhaseAction==null){
		this.lancePhaseAction=new AJLancePhaseAction();
	}
	if (!this.lancePhaseAction.getIdLance().equals(this.getIdLancePhaseAction())){
		this.lancePhaseAction.setSession(this.getSession());
		this.lancePhaseAction.setIdInterne(this.getIdLancePhaseAction());
		try {
			this.lancePhaseAction.retrieve();
		} catch (Exception e) {
			this.lancePhaseAction = new AJLancePhaseAction();
			e.printStackTrace();
		}
	}
	return this.lancePhaseAction;
}
/**
 * Returns the libellePhaseSuivante.
 * @return String
 */
public String getLibellePhaseSuivante() {
	return libellePhaseSuivante;
}
/**
 * Returns the nbrRappelSuivi.
 * @return int
 */
public int getNbrRappelSuivi() {
	return nbrRappelSuivi;
}
/**
 * Returns the noPhaseSuivante.
 * @return String
 */
public String getNoPhaseSuivante() {
	return noPhaseSuivante;
}
/**
 * Return the noReferenceDossier.
 * @return String
 */
public String getNoReferenceDossier() {
	return noReferenceDossier;
}
/**
 * Return the phasesSuivante.
 * @return AJPhaseManager
 */
public AJPhaseManager getPhasesSuivante() {
	// Loaded once for the phase type present at the first call; a later change of idTypePhase does
	// not reload it.
	if (phasesSuivante == null) {
		phasesSuivante = new AJPhaseManager();
		phasesSuivante.setSession(getSession());
		phasesSuivante.setForIdType(getIdTypePhase());
		try {
			phasesSuivante.find();
		} catch (Exception e) {
			_addError(null, "Impossible de charger la liste des phases suivantes");
		}
	}
	return phasesSuivante;
}
/**
 * Return the realise.
 * @return AJCodeSysteme
 */
public AJCodeSysteme getRealise() {
	if (realise == null) {
		realise = new AJCodeSysteme();
		realise.setSession(getSession());
	}
	// A new code object is created whenever the cached id differs, so a changed idRealise is
	// always reflected.
	if (!realise.getIdCode().equals(getIdRealise())) { //si trouvé est différent rechercher
		realise = new AJCodeSysteme();
		realise.setSession(getSession());
		realise.getCode(getIdRealise());
	}
	return realise;
}
/**
 * Return the realises.
 * @return AJCodeSystemeManager
 */
public AJCodeSystemeManager getRealises() {
	if (realises == null) {
		realises = new AJCodeSystemeManager();
		realises.setSession(getSession());
		realises.getListeCodes("PARBASE", getSession().getIdLangue());
	}
	return realises;
}
/**
 * Returns the refDocument.
 * @return String
 */
public String getRefDocument(BTransaction _transaction) {
	// Nothing is searched when the suivi already has a reference; then refDocument is returned as
	// it stands, which may be empty since it is a separate field.
	if (JAUtil.isStringEmpty(referenceDocument)) {
		try {
				AJLancePhaseAction lance = new AJLancePhaseAction();
				lance.setSession(this.getSession());
				lance.setIdInterne(this.getIdLancePhaseAction());
				lance.retrieve();  //Recherche du lance de réalisation
				if (!lance.isNew()) {
					// Contrôle présence du programme de validation
					String pgmValidation = AJApplication.getAJApplication(_transaction.getSession().getApplicationId()).getSuiviValidationDoc();
					String pgmImpression = AJApplication.getAJApplication(_transaction.getSession().getApplicationId()).getSuiviImpressionDocValidation();
					// The validation and printing program lists are joined with a comma and
					// split on commas, so each name stays a separate token; "A,B" and "C,D"
					// give A, B, C, D.
					StringTokenizer pgmResult = new StringTokenizer (new StringBuffer(String.valueOf(pgmValidation)).append(",").append(pgmImpression).toString(),",");
					boolean pgmValidImpres = false;
					while (pgmResult.hasMoreTokens() && !pgmValidImpres) {
						// The search stops at the first program name equal, after trimming, to the
						// one of this phase action.
						if (lance.getProgramme().getIdLibellePgm().equals(pgmResult.nextToken(",").trim())){
							pgmValidImpres = true;
						}
					}	
					// Recherche du programme du lance
					AJProgramme pgm = new AJProgramme();
					pgm.setSession(this.getSession());
					pgm.setIdProgramme(lance.getIdProgramme());
					pgm.retrieve();
					if (!pgm.isNew()) {
						// Recherche du dernier document édité pour le dossier
						if (pgmValidImpres) {
							AJSuiviManager suiviManPrecedent = new AJSuiviManager();
							AJSuivi suiviPrecedent = null;
							suiviManPrecedent.setSession(this.getSession());
							suiviManPrecedent.setForIdDossier(this.getIdDossier());				
							suiviManPrecedent.setForDocumentValidation(true);
							// Automatic after-processing is turned off while loading earlier
							// suivis, which keeps _afterRetrieve from running on each of them, and
							// turned on again right after.
							suiviManPrecedent.wantCallMethodAfter(false);
							suiviManPrecedent.find();
							suiviManPrecedent.wantCallMethodAfter(true);
							if (!suiviManPrecedent.hasErrors()) {
								String memHref = "";
								// The first earlier suivi with a non-empty reference wins, in the
								// order the manager returns them.
								for (int j=0; j<suiviManPrecedent.getSize() && JAUtil.isStringEmpty(memHref); j++){
										suiviPrecedent = (AJSuivi)suiviManPrecedent.getEntity(j);
										if (!JAUtil.isStringEmpty(suiviPrecedent.getReferenceDocument())){
											memHref  = suiviPrecedent.getReferenceDocument();
										}
								}
									//Si une référence a été trouvée, mettre à jour le suivi courant.	
									if (!JAUtil.isStringEmpty(memHref)) {
										this.setReferenceDocument(memHref);
										this.refDocument= memHref;
									}
							}
						}
					}	
				}	
		}	catch (Exception e) {
			e.printStackTrace();
		}
	}
	return refDocument;
}
/**
 * Returns the referenceDocument.
 * @return String
 */
public String getReferenceDocument() {
	return referenceDocument;
}
/**
 * Returns the responsableDossier.
 * @return String
 */
public String getResponsableDossier() {
	return responsableDossier;
}
/**
 * Return the texte.
 * @return AJCodeSysteme
 */
public AJCodeSysteme getTexte() {
	if (texte == null) {
		texte = new AJCodeSysteme();
		texte.setSession(getSession());
	}
	// Reuses the same object and reads a new code only when the cached id differs from
	// idCodeTexte.
	if (!texte.getIdCode().equals(getIdCodeTexte())) { //si trouvé est différent rechercher
		texte.getCode(getIdCodeTexte());
	}
	return texte;
}
/**
 * Returns the texteRealise.
 * @return String
 */
public String getTexteRealise() {
	return texteRealise;
}
/**
 * Return the textes.
 * @return AJCodeSystemeManager
 */
public AJCodeSystemeManager getTextes() {
	if (textes == null) {
		textes = new AJCodeSystemeManager();
		textes.setSession(getSession());
		textes.getListeCodes("SUTXTR", getSession().getIdLangue());
	}
	return textes;
}
/**
 * Returns the texteTransaction.
 * @return String
 */
public String getTexteTransaction() {
	return texteTransaction;
}
/**
 * Return the type.
 * @return AJCodeSysteme
 */
public AJCodeSysteme getType() {
	// Read once; a later change of idTypePhase is not reflected unless setType(null) is called
	// first.
	if (type == null) {
		type = new AJCodeSysteme();
		type.setSession(getSession());
		type.getCode(getIdTypePhase());
	}
	return type;
}
/**
 * Return the types.
 * @return AJCodeSystemeManager
 */
public AJCodeSystemeManager getTypes() {
	if (types == null) {
		types = new AJCodeSystemeManager();
		types.setSession(getSession());
		types.getListeCodes("PHATYP", getSession().getIdLangue());
	}
	return types;
}
/**
 * Getter
 */
public String getUtilisateurRealise() {
	return utilisateurRealise;
}
/**
 * Returns the valeur.
 * @return AJCodeSysteme
 */
public AJCodeSysteme getValeur() {
	// All five valeur getters read the same idReponseUtilisateur and are each cached on first call
	// only.
	if (valeur == null) {
		valeur = new AJCodeSysteme();
		valeur.setSession(getSession());
		valeur.getCode(getIdReponseUtilisateur());
	}
	return valeur;
}
/**
 * Returns the valeurCO.
 * @return AJCodeSysteme
 */
public AJCodeSysteme getValeurCO() {
	if (valeurCO == null) {
		valeurCO = new AJCodeSysteme();
		valeurCO.setSession(getSession());
		valeurCO.getCode(getIdReponseUtilisateur());
	}
	return valeurCO;
}
/**
 * Returns the valeurDE.
 * @return AJCodeSysteme
 */
public AJCodeSysteme getValeurDE() {
	if (valeurDE == null) {
		valeurDE = new AJCodeSysteme();
		valeurDE.setSession(getSession());
		valeurDE.getCode(getIdReponseUtilisateur());
	}
	return valeurDE;
}
/**
 * Returns the valeurON.
 * @return AJCodeSysteme
 */
public AJCodeSysteme getValeurON() {
	if (valeurON == null) {
		valeurON = new AJCodeSysteme();
		valeurON.setSession(getSession());
		valeurON.getCode(getIdReponseUtilisateur());
	}
	return valeurON;
}
/**
 * Returns the valeurQ2.
 * @return AJCodeSysteme
 */
public AJCodeSysteme getValeurQ2() {
	if (valeurQ2 == null) {
		valeurQ2 = new AJCodeSysteme();
		valeurQ2.setSession(getSession());
		valeurQ2.getCode(getIdReponseUtilisateur());
	}
	return valeurQ2;
}
/**
 * Return the valeurs.
 * @return AJCodeSystemeManager
 */
public AJCodeSystemeManager getValeurs() {
	if (valeurs == null) {
		valeurs = new AJCodeSystemeManager();
		valeurs.setSession(getSession());
		valeurs.getListeCodesSup("PARBASE", getSession().getIdLangue());
	}
	return valeurs;
}
/**
 * Return the valeursCO.
 * @return AJCodeSystemeManager
 */
public AJCodeSystemeManager getValeursCO() {
	if (valeursCO == null) {
		valeursCO = new AJCodeSystemeManager();
		valeursCO.setSession(getSession());
		// The CO, DE, ON and Q2 lists differ only by the filter passed as third argument.
		valeursCO.getListeCodes("SUTYVALI", getSession().getIdLangue(), "716");
	}
	return valeursCO;
}
/**
 * Return the valeursDE.
 * @return AJCodeSystemeManager
 */
public AJCodeSystemeManager getValeursDE() {
	if (valeursDE == null) {
		valeursDE = new AJCodeSystemeManager();
		valeursDE.setSession(getSession());
		valeursDE.getListeCodes("SUTYVALI", getSession().getIdLangue(), "715");
	}
	return valeursDE;
}
/**
 * Return the valeursON.
 * @return AJCodeSystemeManager
 */
public AJCodeSystemeManager getValeursON() {
	if (valeursON == null) {
		valeursON = new AJCodeSystemeManager();
		valeursON.setSession(getSession());
		valeursON.getListeCodes("SUTYVALI", getSession().getIdLangue(), "714");
	}
	return valeursON;
}
/**
 * Return the valeursQ2.
 * @return AJCodeSystemeManager
 */
public AJCodeSystemeManager getValeursQ2() {
	if (valeursQ2 == null) {
		valeursQ2 = new AJCodeSystemeManager();
		valeursQ2.setSession(getSession());
		valeursQ2.getListeCodes("SUTYVALI", getSession().getIdLangue(), "717");
	}
	return valeursQ2;
}
/**
 * Returns the callFromEntity.
 * @return boolean
 */
public boolean isCallFromEntity() {
	return callFromEntity;
}
/**
 * Sets the callFromEntity.
 * @param callFromEntity The callFromEntity to set
 */
public void setCallFromEntity(boolean callFromEntity) {
	this.callFromEntity = callFromEntity;
}
/**
 * Sets the codesAffichage.
 * @param codesAffichage The codesAffichage to set
 */
public void setCodesAffichage(AJCodeSystemeManager codesAffichage) {
	this.codesAffichage = codesAffichage;
}
/**
 * Sets the csRappelAEditer.
 * @param csRappelAEditer The csRappelAEditer to set
 */
public void setCsRappelAEditer(String csRappelAEditer) {
	this.csRappelAEditer = csRappelAEditer;
}
/**
 * Setter
 */
public void setDateCreation(String dateCreation) {
	this.dateCreation = dateCreation;
}
/**
 * Setter
 */
public void setDateRealisation(String dateRealisation) {
	this.dateRealisation = dateRealisation;
}
/**
 * Sets the group.
 * @param group The group to set
 */
public void setGroup(FWSecureGroup group) {
	this.group = group;
}
/**
 * Sets the groups.
 * @param groups The groups to set
 */
public void setGroups(FWSecureGroups groups) {
	this.groups = groups;
}
/**
 * Sets the groupsUtilisateur.
 * @param groupsUtilisateur The groupsUtilisateur to set
 */
public void setGroupsUtilisateur(FWSecureGroupUsers groupsUtilisateur) {
	this.groupsUtilisateur = groupsUtilisateur;
}
/**
 * Setter
 */
public void setIdCodeTexte(String idCodeTexte) {
	this.idCodeTexte = idCodeTexte;
}
/**
 * Setter
 */
public void setIdDossier(String idDossier) {
	this.idDossier = idDossier;
}
/**
 * Setter
 */
public void setIdGroupe(String idGroupe) {
	this.idGroupe = idGroupe;
}
/**
 * Setter
 */
public void setIdLancePhaseAction(String idLancePhaseAction) {
	this.idLancePhaseAction = idLancePhaseAction;
}
/**
 * Setter
 */
public void setIdPhaseSuivante(String idPhaseSuivante) {
	this.idPhaseSuivante = idPhaseSuivante;
}
/**
 * Setter
 */
public void setIdRealise(String idRealise) {
	this.idRealise = idRealise;
}
/**
 * Sets the idReponseUtilisateur.
 * @param idReponseUtilisateur The idReponseUtilisateur to set
 */
public void setIdReponseUtilisateur(String idReponseUtilisateur) {
	this.idReponseUtilisateur = idReponseUtilisateur;
}
/**
 * Setter
 */
public void setIdSuivi(String idSuivi) {
	this.idSuivi = idSuivi;
}
/**
 * Setter
 */
public void setIdTypePhase(String idTypePhase) {
	this.idTypePhase = idTypePhase;
}
/**
 * Sets the idTypeValeur.
 * @param idTypeValeur The idTypeValeur to set
 */
public void setIdTypeValeur(String idTypeValeur) {
	this.idTypeValeur = idTypeValeur;
}
/**
 * Setter
 */
public void setJspDestination(String jspDestination) {
	this.jspDestination = jspDestination;
}
/**
 * Setter
 */
public void setJspSection(String jspSection) {
	this.jspSection = jspSection;
}
/**
 * Définit la lance phase action
 * @param action la nouvelle lance phase action
 */
public void setLancePhaseAction(AJLancePhaseAction action){
	this.lancePhaseAction=action;
}
/**
 * Sets the libellePhaseSuivante.
 * @param libellePhaseSuivante The libellePhaseSuivante to set
 */
public void setLibellePhaseSuivante(String libellePhaseSuivante) {
	this.libellePhaseSuivante = libellePhaseSuivante;
}
/**
 * Sets the nbrRappelSuivi.
 * @param nbrRappelSuivi The nbrRappelSuivi to set
 */
public void setNbrRappelSuivi(int nbrRappelSuivi) {
	this.nbrRappelSuivi = nbrRappelSuivi;
}
/**
 * Sets the noPhaseSuivante.
 * @param noPhaseSuivante The noPhaseSuivante to set
 */
public void setNoPhaseSuivante(String noPhaseSuivante) {
	// lecture de id phase
	AJPhase phase = new AJPhase();
	phase.setSession(getSession());
	phase.setIdType(getIdTypePhase());
	phase.setNoOrdre(noPhaseSuivante);
	phase.setLibelle(null);
	// recherche par type et numéro d'ordre
	phase.setAlternateKey(2);
	try {
		phase.retrieve();
		// When no phase matches, idPhaseSuivante and the label are left unchanged.
		if (!phase.isNew()) {
			setIdPhaseSuivante(phase.getIdPhase());
			this.noPhaseSuivante = phase.getNoOrdre();
			setLibellePhaseSuivante(((AJCode)phase.getLibelle()).getCurrentCodeUtilisateur().getLibelle());
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
	// The given number is always stored last, overwriting the one read from the phase.
	this.noPhaseSuivante = noPhaseSuivante;
}
/**
 * Sets the noReferenceDossier.
 * @param noReferenceDossier The noReferenceDossier to set
 */
public void setNoReferenceDossier(String noReferenceDossier) {
	this.noReferenceDossier = noReferenceDossier;
}
/**
 * Sets the phasesSuivante.
 * @param phasesSuivante The phasesSuivante to set
 */
public void setPhasesSuivante(AJPhaseManager phasesSuivante) {
	this.phasesSuivante = phasesSuivante;
}
/**
 * Sets the realise.
 * @param realise The realise to set
 */
public void setRealise(AJCodeSysteme realise) {
	this.realise = realise;
}
/**
 * Sets the realises.
 * @param realises The realises to set
 */
public void setRealises(AJCodeSystemeManager realises) {
	this.realises = realises;
}
/**
 * Sets the refDocument.
 * @param refDocument The refDocument to set
 */
public void setRefDocument(String refDocument) {
	this.refDocument = refDocument;
}
/**
 * Sets the referenceDocument.
 * @param referenceDocument The referenceDocument to set
 */
public void setReferenceDocument(String referenceDocument) {
	this.referenceDocument = referenceDocument;
}
/**
 * Sets the responsableDossier.
 * @param referenceDossier The responsableDossier to set
 */
public void setResponsableDossier(String referenceDossier) {
	this.responsableDossier = referenceDossier;
}
/**
 * Sets the texte.
 * @param texte The texte to set
 */
public void setTexte(AJCodeSysteme texte) {
	this.texte = texte;
}
/**
 * Sets the texteRealise.
 * @param texteRealise The texteRealise to set
 */
public void setTexteRealise(String texteRealise) {
	this.texteRealise = texteRealise;
}
/**
 * Sets the textes.
 * @param textes The textes to set
 */
public void setTextes(AJCodeSystemeManager textes) {
	this.textes = textes;
}
/**
 * Sets the texteTransaction.
 * @param texteTransaction The texteTransaction to set
 */
public void setTexteTransaction(String texteTransaction) {
	this.texteTransaction = texteTransaction;
}
/**
 * Sets the type.
 * @param type The type to set
 */
public void setType(AJCodeSysteme type) {
	this.type = type;
}
/**
 * Sets the types.
 * @param types The types to set
 */
public void setTypes(AJCodeSystemeManager types) {
	this.types = types;
}
/**
 * Setter
 */
public void setUtilisateurRealise(String utilisateurRealise) {
	this.utilisateurRealise = utilisateurRealise;
}
/**
 * Sets the valeur.
 * @param valeur The valeur to set
 */
public void setValeur(AJCodeSysteme valeur) {
	this.valeur = valeur;
}
/**
 * Sets the valeurCO.
 * @param valeurCO The valeurCO to set
 */
public void setValeurCO(AJCodeSysteme valeurCO) {
	this.valeurCO = valeurCO;
}
/**
 * Sets the valeurDE.
 * @param valeurDE The valeurDE to set
 */
public void setValeurDE(AJCodeSysteme valeurDE) {
	this.valeurDE = valeurDE;
}
/**
 * Sets the valeurON.
 * @param valeurON The valeurON to set
 */
public void setValeurON(AJCodeSysteme valeurON) {
	this.valeurON = valeurON;
}
/**
 * Sets the valeurQ2.
 * @param valeurQ2 The valeurQ2 to set
 */
public void setValeurQ2(AJCodeSysteme valeurQ2) {
	this.valeurQ2 = valeurQ2;
}
/**
 * Sets the valeursCO.
 * @param valeursCO The valeursCO to set
 */
public void setValeursCO(AJCodeSystemeManager valeursCO) {
	this.valeursCO = valeursCO;
}
/**
 * Sets the valeursDE.
 * @param valeursDE The valeursDE to set
 */
public void setValeursDE(AJCodeSystemeManager valeursDE) {
	this.valeursDE = valeursDE;
}
/**
 * Sets the valeursON.
 * @param valeursON The valeursON to set
 */
public void setValeursON(AJCodeSystemeManager valeursON) {
	this.valeursON = valeursON;
}
/**
 * Sets the valeursQ2.
 * @param valeursQ2 The valeursQ2 to set
 */
public void setValeursQ2(AJCodeSystemeManager valeursQ2) {
	this.valeursQ2 = valeursQ2;
}

}
