/*
 * Queries bill records (AJOPFAC) joined through detail, object, building, object-tiers relation
 * and policy tables, and builds the SQL from filter fields set by callers. _beforeFind can turn
 * OFS commune and street numbers into internal ids. This must happen before _getWhere reads
 * forIdCommune and forIdRue, or those filters stay empty. The distinctFacture flag switches
 * _getFields, _getFrom and _getOrder together. They give either one DISTINCT row per bill with all
 * bill columns, or one row per joined bill-object-building-relation-policy combination. entity72
 * chooses which entity class _newEntity creates for each row.
 */
package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCommune;
import brisaren.bambou.db.AJCommuneManager;
import brisaren.bambou.db.AJRue;
import brisaren.bambou.db.AJRueManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

/**
 * Holds the filter state that the SQL-building overrides below read.
 */
public class AJFacturePrime72Manager extends BManager implements Serializable {

    /**
     * Each String criterion starts empty, and an empty value adds nothing to the WHERE clause. A
     * null set through a setter would throw a NullPointerException when _getWhere calls length()
     * on a field it reads.
     */
    private String forNumeroInterneFacture = new String();
    private String forIdTiers = new String();
    private String forNumeroPassageCreation = new String();
    private String forIdCommune = new String();
    private String forIdRue = new String();
    private String forNumeroBatiment = new String();
    private String forLettreBatiment = new String();
    private String forIdType = new String();
    private String forCodeFactureRefaire = new String();
    private String forDateRestitution = new String();
    private String forAnneeFacture = new String();
    /**
     * Defaults to true, so _newEntity returns AJFacturePrime72 unless wantEntity72(false) is
     * called.
     */
    private boolean entity72 = true;
    /**
     * Defaults to false, so the query returns joined detail rows unless wantDistinctFacture(true)
     * is called.
     */
    private boolean distinctFacture = false;
    private String forIdFactureAIJ = new String();
    /**
     * The OFS fields are never written into the WHERE clause directly. _beforeFind only uses them
     * to look up forIdCommune and forIdRue when those are empty.
     */
    private String forIdCommuneOFS = new String();
    private String forIdRueOFS = new String();
    /**
     * Used by _getWhere like forAnneeFacture, but compared against a 1231 suffix instead of 0101.
     */
    private String forAnneeFactureOld = new String();
    /**
     * Works only on empty internal ids, as judged by JAUtil.isIntegerEmpty, so an explicitly set
     * forIdCommune or forIdRue always wins over the OFS numbers.
     */
    protected void _beforeFind(BTransaction transaction) throws Exception {
        if (JAUtil.isIntegerEmpty(getForIdCommune()) && !JAUtil.isIntegerEmpty(getForIdCommuneOFS())) {
            AJCommuneManager communeOFSManager = new AJCommuneManager();
            // The lookup reuses this manager's session and transaction, so it reads from the same
            // connection context as the main query.
            communeOFSManager.setSession(transaction.getSession());
            communeOFSManager.setForNumeroOFS(getForIdCommuneOFS());
            try {
                // An exception from the lookup is printed and swallowed. In that case forIdCommune
                // stays unset, the query runs without a commune filter, and no error is raised.
                communeOFSManager.findWithoutErrors(transaction);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // S'il n'y a pas d'erreur, et que au moins 1 commune a été trouvée, alors le premier résultat du manager
            // sera pris.
            if (!isOnError() && communeOFSManager.size() > 0) {
                // When several communes share the OFS number, the first entry in the lookup result
                // is used and the others are ignored.
                AJCommune communeOFS = (AJCommune) communeOFSManager.getEntity(0);
                setForIdCommune(communeOFS.getIdCommune());
            }
        }
        // The commune block runs first on purpose. If a caller gives only OFS numbers for both
        // commune and street, the commune id resolved above satisfies this check. The street
        // lookup is then limited to that commune.
        if (JAUtil.isIntegerEmpty(getForIdRue()) && !JAUtil.isIntegerEmpty(getForIdRueOFS())
                && !JAUtil.isIntegerEmpty(getForIdCommune())) {
            AJRueManager rueOFSManager = new AJRueManager();
            rueOFSManager.setSession(transaction.getSession());
            rueOFSManager.setForNumeroOFS(getForIdRueOFS());
            // The street lookup is filtered by the commune id, whether set by the caller or
            // resolved just above.
            rueOFSManager.setForIdCommune(getForIdCommune());
            try {
                rueOFSManager.findWithoutErrors(transaction);
            } catch (Exception e) {
                // As with the commune lookup, a failure is only printed. forIdRue then stays empty
                // and no street filter is added.
                e.printStackTrace();
            }
            // S'il n'y a pas d'erreur, et que au moins 1 rue a été trouvée, alors le premier résultat du manager sera
            // pris.
            if (!isOnError() && rueOFSManager.size() > 0) {
                // Takes the first matching street, the same way the commune lookup does.
                AJRue rueOFS = (AJRue) rueOFSManager.getEntity(0);
                setForIdRue(rueOFS.getIdRue());
            }
        }
    }

    /**
     * Returns the SELECT column list. Every column is qualified with _getCollection() plus a table
     * name so it matches the tables named in _getFrom.
     */
    protected String _getFields(BStatement statement) {
        String fields = new String();

        // Factures distinctes : tous les champs de la facture ; sinon : identifiants de la facture et des objets,
        // bâtiments, relations objet-tiers et polices liés.
        if (isDistinctFacture()) {
            // In distinct mode the joins in _getFrom still multiply bill rows. Selecting only
            // AJOPFAC columns under DISTINCT collapses those repeats back to one row per bill,
            // holding every bill column the entity needs.
            fields = new StringBuffer("DISTINCT ").append(_getCollection()).append("AJOPFAC.OFAIDI, ")
                    .append(_getCollection()).append("AJOPFAC.OPOIDE, ")
                    .append(_getCollection()).append("AJOPFAC.TTINID, ")
                    .append(_getCollection()).append("AJOPFAC.DDOIDE, ")
                    .append(_getCollection()).append("AJOPFAC.OFAIDA, ")
                    .append(_getCollection()).append("AJOPFAC.CSFATY, ")
                    .append(_getCollection()).append("AJOPFAC.OFAANE, ")
                    .append(_getCollection()).append("AJOPFAC.OFADAF, ")
                    .append(_getCollection()).append("AJOPFAC.OFADDF, ")
                    .append(_getCollection()).append("AJOPFAC.OFADFF, ")
                    .append(_getCollection()).append("AJOPFAC.OFADCF, ")
                    .append(_getCollection()).append("AJOPFAC.OFAFCO, ")
                    .append(_getCollection()).append("AJOPFAC.OFATPR, ")
                    .append(_getCollection()).append("AJOPFAC.OFATSU, ")
                    .append(_getCollection()).append("AJOPFAC.OFATDT, ")
                    .append(_getCollection()).append("AJOPFAC.OFATOP, ")
                    .append(_getCollection()).append("AJOPFAC.OFAPCO, ")
                    .append(_getCollection()).append("AJOPFAC.OFAPIM, ")
                    .append(_getCollection()).append("AJOPFAC.OFAVAL, ")
                    .append(_getCollection()).append("AJOPFAC.OFAMAN, ")
                    .append(_getCollection()).append("AJOPFAC.CSROFA, ")
                    .append(_getCollection()).append("AJOPFAC.OFATOT, ")
                    .append(_getCollection()).append("AJOPFAC.OFANPR, ")
                    .append(_getCollection()).append("AJOPFAC.OFAPCR, ")
                    .append(_getCollection()).append("AJOPFAC.OFACPT, ")
                    .append(_getCollection()).append("AJOPFAC.OFACPV, ")
                    .append(_getCollection()).append("AJOPFAC.OFACPP, ")
                    .append(_getCollection()).append("AJOPFAC.OFACPS, ")
                    .append(_getCollection()).append("AJOPFAC.OFAAPR, ")
                    .append(_getCollection()).append("AJOPFAC.OFAASU, ")
                    .append(_getCollection()).append("AJOPFAC.OFARAP, ")
                    .append(_getCollection()).append("AJOPFAC.OFARAS, ")
                    .append(_getCollection()).append("AJOPFAC.OFAIDB, ")
                    .append(_getCollection()).append("AJOPFAC.OFAFLC, ")
                    .append(_getCollection()).append("AJOPFAC.OFACNF, ")
                    .append(_getCollection()).append("AJOPFAC.OFACNS, ")
                    .append(_getCollection()).append("AJOPFAC.TADPID, ")
                    .append(_getCollection()).append("AJOPFAC.OFADAP, ")
                    .append(_getCollection()).append("AJOPFAC.OFARED, ")
                    .append(_getCollection()).append("AJOPFAC.OFARES, ")
                    .append(_getCollection()).append("AJOPFAC.OFAFAR").toString();
        }

        else {
            // In join mode only ids and a few keys from each joined table are selected. Each row
            // is one bill/object/building/relation/policy combination, with no DISTINCT applied.
            fields = new StringBuffer(String.valueOf(_getCollection())).append("AJOPFAC.OFAIDI, ")
                    .append(_getCollection()).append("AJOPDFO.ODFNID, ")
                    .append(_getCollection()).append("AJOPOBJ.OOBIDE, ")
                    .append(_getCollection()).append("AJOPBAT.OBAIDE, ")
                    .append(_getCollection()).append("AJOPBAT.OBAIDA, ")
                    .append(_getCollection()).append("AJOPREO.OREOID, ")
                    .append(_getCollection()).append("AJOPREO.TTINID, ")
                    .append(_getCollection()).append("AJOPREO.OREODD, ")
                    .append(_getCollection()).append("AJOPPOL.OPOIDE, ")
                    .append(_getCollection()).append("AJOPPOL.OPONPO, ")
                    .append(_getCollection()).append("AJOPPOL.OPONVE").toString();
        }

        return fields;
    }

    /**
     * Both branches join the same five tables, and the AJOPFAC table itself comes first in the
     * return statement. Only the join conditions for AJOPREO and AJOPPOL differ, so columns named
     * in _getWhere resolve in either mode.
     */
    protected String _getFrom(BStatement statement) {
        String joinStr = new String();

        if (!isDistinctFacture()) {
            // Join mode follows the data path: bill to detail on OFAIDI, detail to object on
            // OOBIDE, object to building on OBAIDE, object to relation on OOBIDE, and relation to
            // policy on OPOIDE.
            joinStr = new StringBuffer(" INNER JOIN ").append(_getCollection()).append("AJOPDFO").append(" ON ")
                    .append(_getCollection()).append("AJOPFAC.OFAIDI = ")
                    .append(_getCollection()).append("AJOPDFO.OFAIDI")
                    .append(" INNER JOIN ").append(_getCollection()).append("AJOPOBJ").append(" ON ")
                    .append(_getCollection()).append("AJOPDFO.OOBIDE = ")
                    .append(_getCollection()).append("AJOPOBJ.OOBIDE")
                    .append(" INNER JOIN ").append(_getCollection()).append("AJOPBAT").append(" ON ")
                    .append(_getCollection()).append("AJOPOBJ.OBAIDE = ")
                    .append(_getCollection()).append("AJOPBAT.OBAIDE")
                    .append(" INNER JOIN ").append(_getCollection()).append("AJOPREO").append(" ON ")
                    .append(_getCollection()).append("AJOPOBJ.OOBIDE = ")
                    .append(_getCollection()).append("AJOPREO.OOBIDE")
                    .append(" INNER JOIN ").append(_getCollection()).append("AJOPPOL").append(" ON ")
                    .append(_getCollection()).append("AJOPREO.OPOIDE = ")
                    .append(_getCollection()).append("AJOPPOL.OPOIDE").toString();
        }

        else {
            // Distinct mode joins AJOPREO on the bill's own TTINID and AJOPPOL on the bill's own
            // OPOIDE, instead of going through the object. The relation and policy filters then
            // apply to the bill's tiers and policy.
            joinStr = new StringBuffer(" INNER JOIN ").append(_getCollection()).append("AJOPDFO").append(" ON ")
                    .append(_getCollection()).append("AJOPFAC.OFAIDI = ")
                    .append(_getCollection()).append("AJOPDFO.OFAIDI")
                    .append(" INNER JOIN ").append(_getCollection()).append("AJOPOBJ").append(" ON ")
                    .append(_getCollection()).append("AJOPDFO.OOBIDE = ")
                    .append(_getCollection()).append("AJOPOBJ.OOBIDE")
                    .append(" INNER JOIN ").append(_getCollection()).append("AJOPBAT").append(" ON ")
                    .append(_getCollection()).append("AJOPOBJ.OBAIDE = ")
                    .append(_getCollection()).append("AJOPBAT.OBAIDE")
                    .append(" INNER JOIN ").append(_getCollection()).append("AJOPREO").append(" ON ")
                    .append(_getCollection()).append("AJOPFAC.TTINID = ")
                    .append(_getCollection()).append("AJOPREO.TTINID")
                    .append(" INNER JOIN ").append(_getCollection()).append("AJOPPOL").append(" ON ")
                    .append(_getCollection()).append("AJOPFAC.OPOIDE = ")
                    .append(_getCollection()).append("AJOPPOL.OPOIDE").toString();
        }

        // The join string starts with a space, so appending it directly after "AJOPFAC " yields
        // valid FROM syntax.
        return new StringBuffer(String.valueOf(_getCollection())).append("AJOPFAC ").append(joinStr)
                .toString();
    }

    /**
     * The sort order matches the field set: by bill id in distinct mode, otherwise grouped by
     * tiers, policy, building and relation.
     */
    protected String _getOrder(BStatement statement) {
        String sqlOrder = new String();
        if (isDistinctFacture()) {
            sqlOrder = new StringBuffer(String.valueOf(_getCollection())).append("AJOPFAC.OFAIDI").toString();
        }

        else {
            // In join mode, rows for one tiers sort together, then by policy number and OPONVE,
            // then by building OBAIDA, then by relation OREODD.
            sqlOrder = new StringBuffer(String.valueOf(_getCollection())).append("AJOPREO.TTINID, ")
                    .append(_getCollection()).append("AJOPPOL.OPONPO, OPONVE, ")
                    .append(_getCollection()).append("AJOPBAT.OBAIDA, ")
                    .append(_getCollection()).append("AJOPREO.OREODD").toString();
        }

        return sqlOrder;
    }

    /**
     * Builds the WHERE clause by appending one condition per non-empty criterion. Each condition
     * after the first is prefixed with " AND ", and values go through _dbWriteNumeric. When no
     * criterion is set, the result is an empty string.
     */
    protected String _getWhere(BStatement statement) {
        String sqlWhere = "";
        if (getForIdType().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // The first criterion is never preceded by AND, because sqlWhere is still empty at
            // this point.
            sqlWhere += "CSFATY=" + this._dbWriteNumeric(statement.getTransaction(), getForIdType());
        }
        if (getForCodeFactureRefaire().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "OFAFAR="
                    + this._dbWriteNumeric(statement.getTransaction(), getForCodeFactureRefaire());
        }
        if (getForDateRestitution().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "OFARED="
                    + this._dbWriteNumeric(statement.getTransaction(), getForDateRestitution());
        }
        if (getForNumeroInterneFacture().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // This column is qualified with AJOPFAC because OFAIDI is also selected from AJOPDFO
            // and used in the join.
            sqlWhere += _getCollection() + "AJOPFAC.OFAIDI="
                    + this._dbWriteNumeric(statement.getTransaction(), getForNumeroInterneFacture());
        }

        if (getForIdFactureAIJ().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += _getCollection() + "AJOPFAC.OFAIDA="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdFactureAIJ());
        }

        if (getForNumeroPassageCreation().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "OFAPCR="
                    + this._dbWriteNumeric(statement.getTransaction(), getForNumeroPassageCreation());
        }

        if (getForIdCommune().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // forIdCommune may have been filled by _beforeFind from forIdCommuneOFS, which is why
            // _beforeFind must run first.
            sqlWhere += "PCOMID="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdCommune());
        }

        if (getForIdRue().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // forIdRue likewise may come from the street lookup in _beforeFind.
            sqlWhere += "PRUIDE=" + this._dbWriteNumeric(statement.getTransaction(), getForIdRue());
        }

        if (getForIdTiers().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // In join mode this filters on the relation's tiers. In distinct mode AJOPREO.TTINID
            // equals AJOPFAC.TTINID through the join, so it filters on the bill's tiers.
            sqlWhere += _getCollection() + "AJOPREO.TTINID="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdTiers());
        }

        if (getForAnneeFacture().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // "0101" is appended as text after the numeric value. If _dbWriteNumeric writes a year
            // Y unchanged, the bound becomes Y0101. The parentheses keep the OR inside the AND
            // chain, so relations with OREOFD=0 are always kept.
            sqlWhere += "(" + _getCollection() + "AJOPREO.OREOFD=0 OR " + _getCollection() + "AJOPREO.OREOFD>="
                    + this._dbWriteNumeric(statement.getTransaction(), getForAnneeFacture()) + "0101)";
        }
        
        if (getForAnneeFactureOld().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Same shape as the filter above, but with a 1231 suffix, so year Y gives the bound
            // Y1231. If both year filters are set with the same Y, the two conditions are ANDed
            // and the higher Y1231 bound decides.
            sqlWhere += "(" + _getCollection() + "AJOPREO.OREOFD=0 OR " + _getCollection() + "AJOPREO.OREOFD>="
                    + this._dbWriteNumeric(statement.getTransaction(), getForAnneeFactureOld()) + "1231)";
        }
        return sqlWhere;
    }

    /**
     * Called for each result row. The choice depends on entity72 at the moment the rows are built,
     * not when filters were set.
     */
    protected BEntity _newEntity() throws Exception {
        if (isEntity72()) {
            return new AJFacturePrime72();
        } else {
            return new AJFacturePrime();
        }
    }

    /**
     * Returns the forAnneeFacture.
     * 
     * @return String
     */
    public String getForAnneeFacture() {
        return forAnneeFacture;
    }

    /**
     * Has no Javadoc, unlike its neighbours. It returns the year used with the 1231 suffix in
     * _getWhere.
     */
    public String getForAnneeFactureOld() {
        return forAnneeFactureOld;
    }
    /**
     * Returns the forCodeFactureRefaire.
     * 
     * @return String
     */
    public String getForCodeFactureRefaire() {
        return forCodeFactureRefaire;
    }

    /**
     * Returns the forDateRestitution.
     * 
     * @return String
     */
    public String getForDateRestitution() {
        return forDateRestitution;
    }

    /**
     * Returns the forIdCommune.
     * 
     * @return String
     */
    public String getForIdCommune() {
        return forIdCommune;
    }

    /**
     * Returns the forIdCommuneOFS.
     * 
     * @return String
     */
    public String getForIdCommuneOFS() {
        return forIdCommuneOFS;
    }

    /**
     * The value is compared against AJOPFAC.OFAIDA in _getWhere.
     */
    public String getForIdFactureAIJ() {
        return forIdFactureAIJ;
    }

    /**
     * Returns the forIdRue.
     * 
     * @return String
     */
    public String getForIdRue() {
        return forIdRue;
    }

    /**
     * Returns the forIdRueOFS.
     * 
     * @return String
     */
    public String getForIdRueOFS() {
        return forIdRueOFS;
    }

    /**
     * Returns the forIdTiers.
     * 
     * @return String
     */
    public String getForIdTiers() {
        return forIdTiers;
    }

    /**
     * Returns the forIdType.
     * 
     * @return String
     */
    public String getForIdType() {
        return forIdType;
    }

    /**
     * Returns the forLettreBatiment.
     * 
     * @return String
     */
    public String getForLettreBatiment() {
        // Stored and returned only; _getWhere adds no condition for this value.
        return forLettreBatiment;
    }

    /**
     * Returns the forNumeroBatiment.
     * 
     * @return String
     */
    public String getForNumeroBatiment() {
        // Stored and returned only, like forLettreBatiment.
        return forNumeroBatiment;
    }

    /**
     * Returns the forNumeroInterneFacture.
     * 
     * @return String
     */
    public String getForNumeroInterneFacture() {
        return forNumeroInterneFacture;
    }

    /**
     * Returns the forNumeroPassageCreation.
     * 
     * @return String
     */
    public String getForNumeroPassageCreation() {
        return forNumeroPassageCreation;
    }

    /**
     * Returns the distinctFacture.
     * 
     * @return boolean
     */
    public boolean isDistinctFacture() {
        return distinctFacture;
    }

    /**
     * Returns the entity72.
     * 
     * @return boolean
     */
    public boolean isEntity72() {
        return entity72;
    }

    /**
     * Sets the forAnneeFacture.
     * 
     * @param newForAnneeFacture
     *            The forAnneeFacture to set
     */
    public void setForAnneeFacture(String newForAnneeFacture) {
        // Passing an empty string turns the 0101 year filter off again.
        this.forAnneeFacture = newForAnneeFacture;
    }
    /**
     * @param newForAnneeFactureOld The forAnneeFactureOld to set
     */
    public void setForAnneeFactureOld(String newForAnneeFactureOld) {
        // Passing an empty string turns the 1231 year filter off again.
        this.forAnneeFactureOld = newForAnneeFactureOld;
    }
    /**
     * Sets the forCodeFactureRefaire.
     * 
     * @param newForCodeFactureRefaire
     *            The forCodeFactureRefaire to set
     */
    public void setForCodeFactureRefaire(String newForCodeFactureRefaire) {
        this.forCodeFactureRefaire = newForCodeFactureRefaire;
    }

    /**
     * Sets the forDateRestitution.
     * 
     * @param newForDateRestitution
     *            The forDateRestitution to set
     */
    public void setForDateRestitution(String newForDateRestitution) {
        this.forDateRestitution = newForDateRestitution;
    }

    /**
     * Sets the forIdCommune.
     * 
     * @param newForIdCommune
     *            The forIdCommune to set
     */
    public void setForIdCommune(String newForIdCommune) {
        // Also called by _beforeFind with the commune id found from forIdCommuneOFS. After a find,
        // this field may hold that resolved value rather than the caller's empty one.
        this.forIdCommune = newForIdCommune;
    }

    /**
     * Sets the forIdCommuneOFS.
     * 
     * @param newForIdCommuneOFS
     *            The forIdCommuneOFS to set
     */
    public void setForIdCommuneOFS(String newForIdCommuneOFS) {
        // Only takes effect when forIdCommune is empty at find time.
        this.forIdCommuneOFS = newForIdCommuneOFS;
    }

    /**
     * @param newForIdFactureAIJ
     *            The forIdFactureAIJ to set
     */
    public void setForIdFactureAIJ(String newForIdFactureAIJ) {
        forIdFactureAIJ = newForIdFactureAIJ;
    }

    /**
     * Sets the forIdRue.
     * 
     * @param newForIdRue
     *            The forIdRue to set
     */
    public void setForIdRue(String newForIdRue) {
        // Also called by _beforeFind with the resolved street id, so a later find on the same
        // instance skips the street lookup.
        this.forIdRue = newForIdRue;
    }

    /**
     * Sets the forIdRueOFS.
     * 
     * @param newForIdRueOFS
     *            The forIdRueOFS to set
     */
    public void setForIdRueOFS(String newForIdRueOFS) {
        // Only takes effect when forIdRue is empty and a commune id is known at find time.
        this.forIdRueOFS = newForIdRueOFS;
    }

    /**
     * Sets the forIdTiers.
     * 
     * @param newForIdTiers
     *            The forIdTiers to set
     */
    public void setForIdTiers(String newForIdTiers) {
        // The value is matched against AJOPREO.TTINID.
        this.forIdTiers = newForIdTiers;
    }

    /**
     * Sets the forIdType.
     * 
     * @param newForIdType
     *            The forIdType to set
     */
    public void setForIdType(String newForIdType) {
        this.forIdType = newForIdType;
    }

    /**
     * Sets the forLettreBatiment.
     * 
     * @param newForLettreBatiment
     *            The forLettreBatiment to set
     */
    public void setForLettreBatiment(String newForLettreBatiment) {
        this.forLettreBatiment = newForLettreBatiment;
    }

    /**
     * Sets the forNumeroBatiment.
     * 
     * @param newForNumeroBatiment
     *            The forNumeroBatiment to set
     */
    public void setForNumeroBatiment(String newForNumeroBatiment) {
        this.forNumeroBatiment = newForNumeroBatiment;
    }

    /**
     * Sets the forNumeroInterneFacture.
     * 
     * @param newForNumeroInterneFacture
     *            The forNumeroInterneFacture to set
     */
    public void setForNumeroInterneFacture(String newForNumeroInterneFacture) {
        // The value is matched against AJOPFAC.OFAIDI and selects a single bill id.
        this.forNumeroInterneFacture = newForNumeroInterneFacture;
    }

    /**
     * Sets the forNumeroPassageCreation.
     * 
     * @param newForNumeroPassageCreation
     *            The forNumeroPassageCreation to set
     */
    public void setForNumeroPassageCreation(String newForNumeroPassageCreation) {
        this.forNumeroPassageCreation = newForNumeroPassageCreation;
    }

    /**
     * Sets the distinctFacture.
     * 
     * @param newDistinctFacture
     *            The distinctFacture to set
     */
    public void wantDistinctFacture(boolean newDistinctFacture) {
        // Changes the SELECT, FROM and ORDER BY together. Call it before the find so all three
        // parts use the same mode.
        this.distinctFacture = newDistinctFacture;
    }

    /**
     * Sets the entity72.
     * 
     * @param newEntity72
     *            The entity72 to set
     */
    public void wantEntity72(boolean newEntity72) {
        // Set to false to have rows built as AJFacturePrime instead of AJFacturePrime72.
        this.entity72 = newEntity72;
    }
}
