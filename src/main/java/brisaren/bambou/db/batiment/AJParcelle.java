/*
 * Maps one parcel row of table AJOPPAR to string fields keyed by the parcel id OPARID, with
 * _readProperties and _writeProperties using the same eight columns. getCommune resolves the
 * parcel's commune by querying AJCommuneManager with the number stored in OPARRC as an OFS number.
 * _validate accepts every value.
 */
package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCommune;
import brisaren.bambou.db.AJCommuneManager;
import brisaren.globall.db.BEntity;

import java.io.Serializable;

public class AJParcelle extends BEntity implements Serializable {

	private String idNoParcelle = new String();
	private String noParcellerf = new String();
	private String idCommuneParcelle = new String();
	private String surfaceParcelle = new String();
	private String valeurOfficielle = new String();
	private String lieuParcelle = new String();
	private String descriptif = new String();
	private String typeParcelle = new String();

	/**
	 * Last commune found by getCommune; it is never read from or written to the row.
	 */
	private AJCommune commune = null;

	protected String _getTableName() {
		return "AJOPPAR";
	}
	protected void _readProperties(brisaren.globall.db.BStatement statement) throws Exception {

		// Numeric columns are held as strings; _writeProperties converts them back with
		// _dbWriteNumeric.
		idNoParcelle = statement.dbReadNumeric("OPARID");
		noParcellerf = statement.dbReadString("OPARPI");
		idCommuneParcelle = statement.dbReadNumeric("OPARRC");
		surfaceParcelle = statement.dbReadNumeric("OPASUR");
		valeurOfficielle = statement.dbReadNumeric("OPAVAO");
		lieuParcelle = statement.dbReadString("OPALIP");
		descriptif = statement.dbReadString("OPADES");
		typeParcelle = statement.dbReadString("OPATYP");
	}

	protected void _validate(brisaren.globall.db.BStatement statement) {
	}

	protected void _writePrimaryKey(brisaren.globall.db.BStatement statement) throws Exception {
		// OPARID alone forms the key, so updates and deletes target the row by parcel id only.
		statement.writeKey("OPARID", this._dbWriteNumeric(statement.getTransaction(),getIdNoParcelle(),"ID No Parcelle") );
	}

	protected void _writeProperties(brisaren.globall.db.BStatement statement) throws Exception {
		statement.writeField("OPARID",this._dbWriteNumeric(statement.getTransaction(),getIdNoParcelle(),"idNoParcelle"));
		statement.writeField("OPARPI",this._dbWriteString(statement.getTransaction(),getNoParcellerf(),"noParcellerf"));
		statement.writeField("OPARRC",this._dbWriteNumeric(statement.getTransaction(),getIdCommuneParcelle(),"idCommuneParcelle"));
		statement.writeField("OPASUR",this._dbWriteNumeric(statement.getTransaction(),getSurfaceParcelle(),"surfaceParcelle"));
		statement.writeField("OPAVAO",this._dbWriteNumeric(statement.getTransaction(),getValeurOfficielle(),"valeurOfficielle"));
		statement.writeField("OPALIP",this._dbWriteString(statement.getTransaction(),getLieuParcelle(),"lieuParcelle"));
		statement.writeField("OPADES",this._dbWriteString(statement.getTransaction(),getDescriptif(),"descriptif"));
		statement.writeField("OPATYP",this._dbWriteString(statement.getTransaction(),getTypeParcelle(),"typeParcelle"));

	}

	/**
	 * Queries on every call; when nothing matches, the previous commune is returned, or on the
	 * first call an empty AJCommune bound to the session.
	 */
	public AJCommune getCommune() {
		// La commune est recherchée à chaque appel grâce au numéro OFS de la parcelle
		if(commune==null){
			commune=new AJCommune();
			commune.setSession(getSession());
		}
		AJCommuneManager MgrCommune = new AJCommuneManager();
		MgrCommune.setSession(getSession());
		MgrCommune.setForNumeroOFS(getIdCommuneParcelle());
		// Any exception from find is caught and ignored, and the commune keeps its previous value.
		try{
			MgrCommune.find();
			// Only the first match is kept when several communes share the number.
			if(MgrCommune.size()>0){
				commune=(AJCommune)MgrCommune.getEntity(0);
			}

		}catch(Exception e){

		}
		return commune;
	}
	public String getDescriptif() {
		return descriptif;
	}
	public String getIdCommuneParcelle() {
		return idCommuneParcelle;
	}
	public String getIdNoParcelle() {
		return idNoParcelle;
	}
	public String getLieuParcelle() {
		return lieuParcelle;
	}
	public String getNoParcellerf() {
		return noParcellerf;
	}
	public String getSurfaceParcelle() {
		return surfaceParcelle;
	}
	public String getTypeParcelle() {
		return typeParcelle;
	}
	public String getValeurOfficielle() {
		return valeurOfficielle;
	}
	/**
	 * Package-private, so only classes of this package can replace the commune, and the next
	 * getCommune call queries again.
	 */
	void setCommune(AJCommune newCommune) {
		commune = newCommune;
	}
	public void setDescriptif(String newDescriptif) {
		descriptif = newDescriptif;
	}
	public void setIdCommuneParcelle(String newIdCommuneParcelle) {
		idCommuneParcelle = newIdCommuneParcelle;
	}
	public void setIdNoParcelle(String newIdNoParcelle) {
		idNoParcelle = newIdNoParcelle;
	}
	public void setLieuParcelle(String newLieuParcelle) {
		lieuParcelle = newLieuParcelle;
	}
	public void setNoParcellerf(String newNoParcellerf) {
		noParcellerf = newNoParcellerf;
	}
	public void setSurfaceParcelle(String newSurfaceParcelle) {
		surfaceParcelle = newSurfaceParcelle;
	}
	public void setTypeParcelle(String newTypeParcelle) {
		typeParcelle = newTypeParcelle;
	}
	public void setValeurOfficielle(String newValeurOfficielle) {
		valeurOfficielle = newValeurOfficielle;
	}
}
