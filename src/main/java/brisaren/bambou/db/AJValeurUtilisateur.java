package brisaren.bambou.db;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.util.Vector;

/**
 * Stores one list of values per class and page. The values are joined with "§" into a single
 * PVUVAL field, and the numero d'ordre is always "0".
 */
public class AJValeurUtilisateur extends BEntity implements Serializable {
    private String idUtilisateur;
    private String nomDocumentJSP;
    private String nomClasse;
    private String valeur;
    private String numeroOrdre;

    /**
	 * Constructor for AJValeurUtilisateur.
	 */
	public AJValeurUtilisateur() {
		super();
		idUtilisateur = new String();
		nomDocumentJSP = new String();
		nomClasse = new String();
		valeur = new String();
		numeroOrdre = new String();
	}

    /** Returns the table name
     * @return String
     */
    protected String _getTableName() {
        return "AJPPVUT";
    }

    /** Reads properties from a BStatement
     * @param statement
     * @throws java.lang.Exception
     */
    protected void _readProperties(BStatement statement) throws Exception {
        idUtilisateur = statement.dbReadString("PVUUTI");
        nomDocumentJSP = statement.dbReadString("PVUJSP");
        nomClasse = statement.dbReadString("PVUCLA");
        valeur = statement.dbReadString("PVUVAL");
        numeroOrdre = statement.dbReadNumeric("PVUORD");
    }

    protected void _validate(BStatement statement) {
    }

    /** Writes the primary key
     * @param statement
     * @throws java.lang.Exception
     */
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // The composite key is user, page, class and order, and each of its columns must be set
        // before a retrieve.
        statement.writeKey("PVUUTI", _dbWriteString(statement.getTransaction(), getIdUtilisateur(), ""));
        statement.writeKey("PVUJSP", _dbWriteString(statement.getTransaction(), getNomDocumentJSP(), ""));
        statement.writeKey("PVUCLA", _dbWriteString(statement.getTransaction(), getNomClasse(), ""));
        statement.writeKey("PVUORD", _dbWriteNumeric(statement.getTransaction(), getNumeroOrdre(), ""));
    }

    /** Writes the properties
     * @param statement
     * @throws java.lang.Exception
     */
    protected void _writeProperties(BStatement statement) throws Exception {
        statement.writeField("PVUUTI", _dbWriteString(statement.getTransaction(), getIdUtilisateur(), "idUtilisateur"));
        statement.writeField("PVUJSP", _dbWriteString(statement.getTransaction(), getNomDocumentJSP(), "nomDocumentJSP"));
        statement.writeField("PVUCLA", _dbWriteString(statement.getTransaction(), getNomClasse(), "nomClasse"));
        statement.writeField("PVUORD", _dbWriteNumeric(statement.getTransaction(), getNumeroOrdre(), "ordre"));
        statement.writeField("PVUVAL", _dbWriteString(statement.getTransaction(), getValeur(), "Valeur"));
    }

	private String getIdUtilisateur() {
		// Every read and write uses this fixed user id instead of the idUtilisateur field.
		return "SSII";
	}

	private String getNomClasse() {
		return nomClasse;
	}

	private String getNomDocumentJSP() {
		return nomDocumentJSP;
	}

	private String getNumeroOrdre() {
		return numeroOrdre;
	}

	private String getValeur() {
		return valeur;
	}

	/**
	 * Lit la valeur enregistrée et la découpe selon le séparateur "§".
	 */
	public Vector retrieveValeur(String newNomClasse, String newNomDocument) {

		// The key is set and valeur is cleared before reading, so that a row that is not found
		// leaves an empty value rather than one from an earlier call.
		setIdUtilisateur(getIdUtilisateur());
		setNomClasse(newNomClasse);
		setNomDocumentJSP(newNomDocument);
		setNumeroOrdre("0");
		setValeur("");

		try {
			// Failures are only printed. In that case the method goes on and returns an empty
			// list.
			retrieveWithoutErrors();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Vector vTab = new Vector();
		if (getValeur().equalsIgnoreCase("") || getValeur().length() <= 0)
			return vTab;

		// Each stored element is followed by "§". For "a§§b§": "a" is taken from 0 to 1, the
		// empty element from 2 to 2 and "b" from 3 to 4, so the result is [a, , b].
		int i = 0;
		int j = 0;

		while (i < getValeur().length()) {
			j = getValeur().indexOf("§", i);
			vTab.addElement(getValeur().substring(i, j));
			i = j + 1;
		}
		return vTab;
	}

	private void setIdUtilisateur(String newIdUtilisateur) {
		idUtilisateur = newIdUtilisateur;
	}

	private void setNomClasse(String newNomClasse) {
		nomClasse = newNomClasse;
	}

	private void setNomDocumentJSP(String newNomDocumentJSP) {
		nomDocumentJSP = newNomDocumentJSP;
	}

	private void setNumeroOrdre(String newNumeroOrdre) {
		numeroOrdre = newNumeroOrdre;
	}

	private void setValeur(String newValeur) {
		valeur = newValeur;
	}
	
	/**
	 * Enregistre les valeurs jointes par le séparateur "§".
	 */
	public void addValeur(
		BTransaction transaction,
		String newNomClasse,
		String newNomDocument,
		Vector newValeur) {

		setIdUtilisateur(getIdUtilisateur());
		setNomClasse(newNomClasse);
		setNomDocumentJSP(newNomDocument);
		setNumeroOrdre("0");
		setValeur("");

		try {
			// The read shows whether the row exists; that decides below between add and update.
			retrieveWithoutErrors(transaction);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each element is followed by "§", which matches what retrieveValeur splits on; an empty
		// element keeps its place as an empty slot. An empty vector stores an empty value.
		String vValeur = new String("");
		if (!newValeur.isEmpty()) {
			for (int i = 0; i < newValeur.size(); i++){
				vValeur = new StringBuffer(String.valueOf(vValeur)).append(JAUtil.isStringEmpty((String) newValeur.elementAt(i)) ? "" : (String) newValeur.elementAt(i)).append("§").toString();
			}
		}
		// The key is set again after the read so that the add or update goes to the same row.
		setIdUtilisateur(getIdUtilisateur());
		setNomClasse(newNomClasse);
		setNomDocumentJSP(newNomDocument);
		setNumeroOrdre("0");
		try {
			// Monitoring is turned off only for this write. The finally block turns it back on
			// even when the write fails.
			transaction.disableSpy();
			if (isNew()) {

				setValeur(vValeur);	
				addWithoutErrors(transaction);				
			} else {
				setValeur(vValeur);
				updateWithoutErrors();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			transaction.enableSpy();
		}
	}
}
