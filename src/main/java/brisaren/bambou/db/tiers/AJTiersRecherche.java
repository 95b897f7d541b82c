package brisaren.bambou.db.tiers;

import brisaren.globall.db.BStatement;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

/**
 * Informations du résultat d'une recherche de tiers.
 * 
 */
public class AJTiersRecherche extends AJTiers implements Serializable {
    private AJAdresse adresse = null;

    /**
     * @see brisaren.bambou.db.tiers.AJTiers#_afterRetrieveWithResultSet(brisaren.globall.db.BStatement)
     */
    protected void _afterRetrieveWithResultSet(BStatement statement) throws Exception {
        // instancie et charge l'adresse.
        if (!JAUtil.isIntegerEmpty(getIdAdresse())) {
            adresse = new AJAdresse();
            // The address reads its columns from the same result row, so those columns must appear
            // in the field list of _getFields.
            adresse.setLoadedFromManager(true);
            adresse.read(statement);
        }
    }

    /**
     * @see brisaren.bambou.db.tiers.AJTiers#_getFields(brisaren.globall.db.BStatement)
     */
    protected String _getFields(BStatement statement) {
        String sqlFields = new String();

        // DISTINCT removes the duplicate rows that the joins can produce, but a tiers with several
        // roles still yields one row for each distinct role and set of dates.
        sqlFields = "DISTINCT ti.TTINID, ti.TTINAD, ti.TTIIND, ti.TTINOT, ti.CSCOIN, " + "ad.TADRRU, ad.TADRNP, ad.TADRLO, "
                + "ro.CSTYRO, ro.TROTDD, ro.TROTDF";

        return sqlFields;
    }

    /**
     * @see brisaren.bambou.db.tiers.AJTiers#_getFrom(brisaren.globall.db.BStatement)
     */
    protected String _getFrom(BStatement statement) {
        String sqlFrom = new String();

        // The inner joins drop any tiers that has no address or no role. The left join on AJTPCRI
        // keeps every tiers, though none of its columns are selected.
        sqlFrom = _getCollection() + _getTableName() + " ti" + " INNER JOIN " + _getCollection() + "AJTPADR ad"
                + " ON ti.TTINAD = ad.TADRID" + " INNER JOIN " + _getCollection() + "AJTPROT ro"
                + " ON ti.TTINID = ro.TTINID" + " LEFT OUTER JOIN " + _getCollection() + "AJTPCRI cr"
                + " ON ti.TTINID = cr.TTINID";

        return sqlFrom;
    }

    /**
     * Renvoie l'adresse du tiers resultat de la recherche.
     * 
     * @return L'adresse du tiers resultat de la recherche.
     */
    public AJAdresse getAdresse() {
        return adresse;
    }

    /**
     * Assigne une nouvelle valeur à l'adresse du tiers.
     * 
     * @param newAdresse
     *            La nouvelle valeur
     */
    public void setAdresse(AJAdresse newAdresse) {
        adresse = newAdresse;
    }
}
