/*
 * Maps a link row of table AJOPPAB between a parcel id (OPARID) and a building number (OPABNB),
 * together with the building's reference, description and place. The pair of ids forms the key, so
 * one parcel can carry several buildings and one building number can appear under several parcels.
 * _validate accepts every value.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;

import java.io.Serializable;

public class AJParcelleBatiment extends BEntity implements Serializable {

	private String idNoParcelle = new String();
	private String batimentRef = new String();
	private String batimentDescriptif = new String();
	private String batimentLieu = new String();

	/**
	 * Second key part with idNoParcelle in _writePrimaryKey.
	 */
	private String idNoBatiment = new String();

	protected String _getTableName() {
		return "AJOPPAB";
	}
	/**
	 * Reads the same five columns that _writeProperties writes; the ids are numeric columns kept
	 * as strings.
	 */
	protected void _readProperties(brisaren.globall.db.BStatement statement) throws Exception {

		idNoParcelle = statement.dbReadNumeric("OPARID");
		idNoBatiment = statement.dbReadNumeric("OPABNB");
		batimentRef = statement.dbReadString("OPABRF");
		batimentDescriptif = statement.dbReadString("OPABDE");
		batimentLieu = statement.dbReadString("OPABLI");

	}

	protected void _validate(brisaren.globall.db.BStatement statement) {
	}

	/**
	 * Both key columns are also written as plain fields in _writeProperties.
	 */
	protected void _writePrimaryKey(brisaren.globall.db.BStatement statement) throws Exception {
		statement.writeKey("OPARID", this._dbWriteNumeric(statement.getTransaction(),getIdNoParcelle(),"ID No Parcelle") );
		statement.writeKey("OPABNB", this._dbWriteNumeric(statement.getTransaction(),getIdNoBatiment(),"ID No bâtiment") );

	}

	protected void _writeProperties(brisaren.globall.db.BStatement statement) throws Exception {
		statement.writeField("OPARID",this._dbWriteNumeric(statement.getTransaction(),getIdNoParcelle(),"idNoParcelle"));
		statement.writeField("OPABNB",this._dbWriteNumeric(statement.getTransaction(),getIdNoBatiment(),"ID No bâtiment"));
		statement.writeField("OPABRF",this._dbWriteString(statement.getTransaction(),getBatimentRef(),"batimentRef"));
		statement.writeField("OPABDE",this._dbWriteString(statement.getTransaction(),getBatimentDescriptif(),"batimentDescriptif"));
		statement.writeField("OPABLI",this._dbWriteString(statement.getTransaction(),getBatimentLieu(),"batimentLieu"));
	}

	public String getBatimentDescriptif() {
		return batimentDescriptif;
	}
	public String getBatimentLieu() {
		return batimentLieu;
	}
	public String getBatimentRef() {
		return batimentRef;
	}
	public String getIdNoBatiment() {
		return idNoBatiment;
	}
	public String getIdNoParcelle() {
		return idNoParcelle;
	}
	public void setBatimentDescriptif(String newBatimentDescriptif) {
		batimentDescriptif = newBatimentDescriptif;
	}
	public void setBatimentLieu(String newBatimentLieu) {
		batimentLieu = newBatimentLieu;
	}
	public void setBatimentRef(String newBatimentRef) {
		batimentRef = newBatimentRef;
	}
	public void setIdNoBatiment(String newIdNoBatiment) {
		idNoBatiment = newIdNoBatiment;
	}
	public void setIdNoParcelle(String newIdNoParcelle) {
		idNoParcelle = newIdNoParcelle;
	}
}
