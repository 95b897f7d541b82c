package brisaren.bambou.db.batiment;

import brisaren.globall.db.BStatement;
import brisaren.globall.util.JAUtil;

/**
 * Read-only list row built from a DISTINCT join of AJOPDFO and AJOPFAC; _validate and
 * _writeProperties do nothing.
 */
public class AJDetailFactureObjetListe extends brisaren.globall.db.BEntity implements java.io.Serializable {
	private java.lang.String idInterneDetail = new String();
	private java.lang.String idObjetInterne = new String();
	private java.lang.String idNumeroInterneFacture = new String();
	private AJFacturePrime facturePrime = null;
	private String idProprietaire = new String();

public AJDetailFactureObjetListe() {
	super();
}

protected java.lang.String _getFields(BStatement statement) {
	// OFAIDI is qualified with the table name because both joined tables have that column and an
	// unqualified name would be ambiguous. ODFNID is not selected, so the id read into
	// idInterneDetail comes from a column this list does not fetch.
	return "DISTINCT OOBIDE, OFANPR, OFAIDA, " + _getCollection() + "AJOPDFO.OFAIDI";
}

protected java.lang.String _getTableName() {
	return "AJOPDFO";
}

protected void _readProperties(BStatement statement) throws Exception {
	setIdInterneDetail(statement.dbReadString("ODFNID"));
	setIdObjetInterne(statement.dbReadString("OOBIDE"));
	setIdNumeroInterneFacture(statement.dbReadString("OFAIDI"));
	setIdProprietaire(statement.dbReadNumeric("OFANPR"));
}

protected void _validate(BStatement statement) {
	return;
}

protected void _writePrimaryKey(BStatement statement) throws Exception {
	statement.writeKey("ODFNID", this._dbWriteNumeric(statement.getTransaction(), getIdInterneDetail(), "Detail interne"));
}

protected void _writeProperties(BStatement statement) throws Exception {
	return;
}
/**
 * Returns the facturePrime.
 * @return AJFacturePrime
 */
public AJFacturePrime getFacturePrime() {
	// Creates the invoice lazily and shares this entity's session with it.
	if (facturePrime == null) {
		facturePrime = new AJFacturePrime();
		facturePrime.setSession(getSession());
	}
	// recharge la facture seulement si l'identifiant a changé
	if (!facturePrime.getIdNumeroInterneFacture().equalsIgnoreCase(getIdNumeroInterneFacture())) {
		facturePrime.setIdNumeroInterneFacture(getIdNumeroInterneFacture());
		// An empty or zero invoice id keeps the new id but skips retrieve, so the returned invoice
		// stays unloaded. A failed retrieve is only printed and the invoice is returned anyway, so
		// callers cannot tell a loaded invoice from an empty one.
		if (!JAUtil.isIntegerEmpty(getIdNumeroInterneFacture()))
			try {
				facturePrime.retrieve();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	return facturePrime;
}
/**
 * Returns the idInterneDetail.
 * @return java.lang.String
 */
public java.lang.String getIdInterneDetail() {
	return idInterneDetail;
}
/**
 * Returns the idNumeroInterneFacture.
 * @return java.lang.String
 */
public java.lang.String getIdNumeroInterneFacture() {
	return idNumeroInterneFacture;
}
/**
 * Returns the idObjetInterne.
 * @return java.lang.String
 */
public java.lang.String getIdObjetInterne() {
	return idObjetInterne;
}
/**
 * Returns the idProprietaire.
 * @return String
 */
public String getIdProprietaire() {
	return idProprietaire;
}
/**
 * Sets the facturePrime.
 * @param newFacturePrime The facturePrime to set
 */
public void setFacturePrime(AJFacturePrime newFacturePrime) {
	facturePrime = newFacturePrime;
}
/**
 * Sets the idInterneDetail.
 * @param newIdInterneDetail The idInterneDetail to set
 */
public void setIdInterneDetail(java.lang.String newIdInterneDetail) {
	idInterneDetail = newIdInterneDetail;
}
/**
 * Sets the idNumeroInterneFacture.
 * @param newNumeroInterneFacture The idNumeroInterneFacture to set
 */
public void setIdNumeroInterneFacture(java.lang.String newNumeroInterneFacture) {
	idNumeroInterneFacture = newNumeroInterneFacture;
}
/**
 * Sets the idObjetInterne.
 * @param newIdObjetInterne The idObjetInterne to set
 */
public void setIdObjetInterne(java.lang.String newIdObjetInterne) {
	idObjetInterne = newIdObjetInterne;
}
/**
 * Sets the idProprietaire.
 * @param newIdProprietaire The idProprietaire to set
 */
public void setIdProprietaire(String newIdProprietaire) {
	idProprietaire = newIdProprietaire;
}
}
