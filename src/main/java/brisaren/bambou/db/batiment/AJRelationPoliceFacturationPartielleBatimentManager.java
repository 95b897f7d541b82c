/*
 * Runs a filtered query over three joined tables from the collection: a relation table (AJOLREO,
 * or AJOLREO1 when ligneModifiee is non-empty), AJOPOBJ and AJOPBAT. Each row becomes an
 * AJRelationPoliceFacturationPartielleBatiment. Callers set the filter fields through the setters.
 * _beforeFind turns OFS numbers into internal commune and street ids and stores them in
 * forIdCommune and forIdRue, so it must run before _getWhere for those OFS filters to take effect.
 * _getFrom, _getOrder and _getWhere all branch on ligneModifiee in the same way, so the chosen
 * relation table, its sort column and its join condition always match.
 */
package brisaren.bambou.db.batiment;

public class AJRelationPoliceFacturationPartielleBatimentManager extends brisaren.globall.db.BManager {

    public static final String REL_AFACTURER = "1";

    // Relation AVEC PROPRIETAIRE
    public static final String REL_PROPRIETAIRE = "61"; // CSROPO

    private String forBatimentLettre = new String();
    private String forBatimentNumero = new String();
    private String forIdBatimentInterne = new String();
    /**
     * Starts as null, unlike most filters here, which start empty. In _getWhere null and empty
     * both mean no filter. _beforeFind may write a looked-up id here, and the street lookup needs
     * this value to be non-empty.
     */
    private String forIdCommune = null;
    private String forIdCommuneOFS = new String();
    private String forIdPolice = null;
    private String forIdRue = null;

    private String forIdRueOFS = new String();
    private String forIdTiers = null;
    /**
     * Only consulted when forBatimentLettre is null or empty. It then restricts results to
     * buildings whose letter is the empty string.
     */
    private boolean forLettreVide = false;
    private String fromIdCommune = new String();
    private String justIdCommune = new String();
    /**
     * Only checked for null or emptiness, never for its content. Any non-empty value switches to
     * AJOLREO1, sorts by OREAFA first and adds OREAFA = 1 to the WHERE clause.
     */
    private String ligneModifiee = new String();

    /**
     * Each lookup fills its target id only when that id is empty and its OFS number is given. An
     * id set explicitly therefore always wins over the OFS number.
     */
    protected void _beforeFind(brisaren.globall.db.BTransaction transaction) throws Exception {
        // recherche de l'id de la commune à partir de son numéro OFS

        if (brisaren.globall.util.JAUtil.isIntegerEmpty(getForIdCommune())) {
            if (!brisaren.globall.util.JAUtil.isIntegerEmpty(getForIdCommuneOFS())) {
                brisaren.bambou.db.AJCommuneManager communeOFSManager = new brisaren.bambou.db.AJCommuneManager();
                communeOFSManager.setSession(transaction.getSession());
                communeOFSManager.setForNumeroOFS(getForIdCommuneOFS());
                // A lookup exception is propagated, so the find fails. Whether the result is used
                // depends on isOnError().
                communeOFSManager.findWithoutErrors(transaction);

                if (!isOnError()) {
                    if (communeOFSManager.size() > 0) {
                        // When several communes share the OFS number, the first entity returned is
                        // taken.
                        brisaren.bambou.db.AJCommune communeOFS = (brisaren.bambou.db.AJCommune) communeOFSManager
                                .getEntity(0);
                        setForIdCommune(communeOFS.getIdCommune());
                    }
                }
            }
        }

        // idem pour les rues
        if (brisaren.globall.util.JAUtil.isIntegerEmpty(getForIdRue())) {
            if (!brisaren.globall.util.JAUtil.isIntegerEmpty(getForIdRueOFS())) {
                // The street OFS number is resolved within a commune, so this needs forIdCommune.
                // That id may have been set just above from forIdCommuneOFS, which is why the
                // commune block must run first.
                if (!brisaren.globall.util.JAUtil.isIntegerEmpty(getForIdCommune())) {
                    brisaren.bambou.db.AJRueManager rueOFSManager = new brisaren.bambou.db.AJRueManager();
                    rueOFSManager.setSession(transaction.getSession());
                    rueOFSManager.setForNumeroOFS(getForIdRueOFS());
                    rueOFSManager.setForIdCommune(getForIdCommune());
                    rueOFSManager.findWithoutErrors(transaction);

                    if (!isOnError()) {
                        if (rueOFSManager.size() > 0) {
                            brisaren.bambou.db.AJRue rueOFS = (brisaren.bambou.db.AJRue) rueOFSManager.getEntity(0);
                            setForIdRue(rueOFS.getIdRue());
                        }
                    }
                }
            }
        }
    }

    /**
     * For example, with ligneModifiee "x" and a collection prefix "S.", this returns
     * S.AJOLREO1,S.AJOPOBJ,S.AJOPBAT. The tables are listed comma-separated, and the join
     * conditions come from _getWhere.
     */
    protected String _getFrom(brisaren.globall.db.BStatement statement) {

        if (getLigneModifiee() != null) {
            if (getLigneModifiee().length() != 0) {

                return _getCollection() + "AJOLREO1" + "," + _getCollection() + "AJOPOBJ" + "," + _getCollection()
                        + "AJOPBAT";
            }
        }
        return _getCollection() + "AJOLREO" + "," + _getCollection() + "AJOPOBJ" + "," + _getCollection() + "AJOPBAT";
    }

    protected String _getOrder(brisaren.globall.db.BStatement statement) {

        if (getLigneModifiee() != null) {
            if (getLigneModifiee().length() != 0) {

                // OREAFA is only available on AJOLREO1, so it is added only when that table is in
                // the FROM clause.
                return "OREAFA, TTINID, OPONPO, OPONVE, OBAIDA, OREODD";
            }
        }
        return "TTINID, OPONPO, OPONVE, OBAIDA, OREODD";
    }

    /**
     * Each set filter is appended, with " AND " inserted only when sqlWhere already has content.
     * For example, with only forIdTiers "12" set, the result starts "TTINID=12 AND CSROPO = 61 AND
     * ..." followed by the two join conditions.
     */
    protected String _getWhere(brisaren.globall.db.BStatement statement) {

        String sqlWhere = "";

        // Par ID police
        if (getForIdPolice() != null) {
            if (getForIdPolice().length() != 0) {
                // Ajoute un "AND" si nécessaire
                if (sqlWhere.length() != 0) {
                    sqlWhere += " AND ";
                }

                // Ajout de la première condition
                sqlWhere += "OPOIDE="
                        + _dbWriteNumeric(statement.getTransaction(), getForIdPolice());
            }
        }

        // Police à modifier
        if (getLigneModifiee() != null) {
            if (getLigneModifiee().length() != 0) {
                // Ajoute un "AND" si nécessaire
                if (sqlWhere.length() != 0) {
                    sqlWhere += " AND ";
                }
                // OREAFA = 1
                sqlWhere += "OREAFA = 1";
            }
        }

        // Par ID tiers
        if (getForIdTiers() != null) {
            if (getForIdTiers().length() != 0) {
                // Ajoute un "AND" si nécessaire
                if (sqlWhere.length() != 0) {
                    sqlWhere += " AND ";
                }

                sqlWhere += "TTINID="
                        + _dbWriteNumeric(statement.getTransaction(), getForIdTiers());
            }
        }
        // Par ID Batiment interne
        if (getForIdBatimentInterne() != null) {
            if (getForIdBatimentInterne().length() != 0) {
                // Ajoute un "AND" si nécessaire
                if (sqlWhere.length() != 0) {
                    sqlWhere += " AND ";
                }

                // Qualified with the collection because OBAIDE appears in both AJOPBAT and
                // AJOPOBJ, as the join below shows. An unqualified name would be ambiguous.
                sqlWhere += _getCollection() + "AJOPBAT.OBAIDE="
                        + _dbWriteNumeric(statement.getTransaction(), getForIdBatimentInterne());
            }
        }
        // ID Commune (borne inférieure)
        if (getFromIdCommune() != null) {
            if (getFromIdCommune().length() != 0) {
                // Ajoute un "AND" si nécessaire
                if (sqlWhere.length() != 0) {
                    sqlWhere += " AND ";
                }

                // fromIdCommune and justIdCommune are inclusive bounds. They can be combined with
                // each other and with the exact forIdCommune, and all conditions are ANDed.
                sqlWhere += "PCOMID>="
                        + _dbWriteNumeric(statement.getTransaction(), getFromIdCommune());
            }
        }

        // ID Commune (borne supérieure)
        if (getJustIdCommune() != null) {
            if (getJustIdCommune().length() != 0) {
                // Ajoute un "AND" si nécessaire
                if (sqlWhere.length() != 0) {
                    sqlWhere += " AND ";
                }

                sqlWhere += "PCOMID<="
                        + _dbWriteNumeric(statement.getTransaction(), getJustIdCommune());
            }
        }

        // ID Commune
        if (getForIdCommune() != null) {
            if (getForIdCommune().length() != 0) {
                // Ajoute un "AND" si nécessaire
                if (sqlWhere.length() != 0) {
                    sqlWhere += " AND ";
                }

                sqlWhere += "PCOMID="
                        + _dbWriteNumeric(statement.getTransaction(), getForIdCommune());
            }
        }

        // ID Rue
        if (getForIdRue() != null) {
            if (getForIdRue().length() != 0) {
                // Ajoute un "AND" si nécessaire
                if (sqlWhere.length() != 0) {
                    sqlWhere += " AND ";
                }

                sqlWhere += "PRUIDE="
                        + _dbWriteNumeric(statement.getTransaction(), getForIdRue());
            }
        }

        // Numéro de bâtiment
        if (getForBatimentNumero() != null && getForBatimentNumero().length() != 0) {
            // Ajoute un "AND" si nécessaire
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // The building number is written as a numeric literal, while the letter below is
            // written as a string literal.
            sqlWhere += "OBANBA="
                    + _dbWriteNumeric(statement.getTransaction(), getForBatimentNumero());
        }

        // Lettre de bâtiment
        if (getForBatimentLettre() != null && getForBatimentLettre().length() != 0) {
            // Ajoute un "AND" si nécessaire
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // The letter is upper-cased before comparison, so "a" and "A" select the same rows.
            sqlWhere += "OBALET="
                    + _dbWriteString(statement.getTransaction(), getForBatimentLettre().toUpperCase());
        } else {
            // forLettreVide is ignored whenever a letter is given, so the two never produce
            // contradictory OBALET conditions.
            if (isForLettreVide() == true) {
                // Ajoute un "AND" si nécessaire
                if (sqlWhere.length() != 0) {
                    sqlWhere += " AND ";
                }

                sqlWhere += "OBALET=''";
            }

        }

        // Rapport de propriétaire unique
        // Ajoute un "AND" si nécessaire
        if (sqlWhere.length() != 0) {
            // From here on sqlWhere is never empty. Even with no filters set, the owner condition
            // and both join conditions are always present.
            sqlWhere += " AND ";
        }

        sqlWhere += "CSROPO = " + REL_PROPRIETAIRE;

        // Bidouille du statement pour la jointure des tables
        if (getLigneModifiee() != null && getLigneModifiee().length() != 0) {
            // Links building to object and relation to object. Without these conditions the
            // comma-separated FROM would yield a cross product. This table choice must match the
            // one in _getFrom.
            sqlWhere += " AND " + _getCollection() + "AJOPBAT.OBAIDE = " +
                    _getCollection() + "AJOPOBJ.OBAIDE";
            sqlWhere += " AND " + _getCollection() + "AJOLREO1.OOBIDE = " +
                    _getCollection() + "AJOPOBJ.OOBIDE";
        } else {
            sqlWhere += " AND " + _getCollection() + "AJOPBAT.OBAIDE = " +
                    _getCollection() + "AJOPOBJ.OBAIDE";
            sqlWhere += " AND " + _getCollection() + "AJOLREO.OOBIDE = " +
                    _getCollection() + "AJOPOBJ.OOBIDE";
        }
        return sqlWhere;
    }

    protected brisaren.globall.db.BEntity _newEntity() throws Exception {
        // Each result row is materialised as this entity type.
        return new brisaren.bambou.db.batiment.AJRelationPoliceFacturationPartielleBatiment();
    }

    /**
     * Getter
     */
    public String getForBatimentLettre() {
        return forBatimentLettre;
    }

    /**
     * Getter
     */
    public String getForBatimentNumero() {
        return forBatimentNumero;
    }

    /**
     * Getter
     */
    public String getForIdBatimentInterne() {
        return forIdBatimentInterne;
    }

    /**
     * Getter
     */
    public String getForIdCommune() {
        return forIdCommune;
    }

    /**
     * Getter
     */
    public String getForIdCommuneOFS() {
        return forIdCommuneOFS;
    }

    /**
     * Getter
     */
    private String getForIdPolice() {
        return forIdPolice;
    }

    /**
     * Getter
     */
    public String getForIdRue() {
        return forIdRue;
    }

    /**
     * Getter
     */
    public String getForIdRueOFS() {
        return forIdRueOFS;
    }

    /**
     * Getter
     */
    public String getForIdTiers() {
        return forIdTiers;
    }

    /**
     * Getter
     */
    public String getFromIdCommune() {
        return fromIdCommune;
    }

    /**
     * Getter
     */
    public String getJustIdCommune() {
        return justIdCommune;
    }

    /**
     * Getter
     */
    public String getLigneModifiee() {
        return ligneModifiee;
    }

    /**
     * Getter
     */
    public boolean isForLettreVide() {
        return forLettreVide;
    }

    /**
     * Setter
     */
    public void setForBatimentLettre(String newForBatimentLettre) {
        forBatimentLettre = newForBatimentLettre;
    }

    /**
     * Setter
     */
    public void setForBatimentNumero(String newForBatimentNumero) {
        forBatimentNumero = newForBatimentNumero;
    }

    /**
     * Setter
     */
    public void setForIdBatimentInterne(String newForIdBatimentInterne) {
        forIdBatimentInterne = newForIdBatimentInterne;
    }

    /**
     * Setter
     */
    public void setForIdCommune(String newForIdCommune) {
        // _beforeFind also calls this setter, so a commune id resolved from an OFS number stays on
        // the manager. On a later find, forIdCommune is no longer empty, so changing
        // forIdCommuneOFS alone has no effect until this is cleared.
        forIdCommune = newForIdCommune;
    }

    /**
     * Setter
     */
    public void setForIdCommuneOFS(String newForIdCommuneOFS) {
        forIdCommuneOFS = newForIdCommuneOFS;
    }

    /**
     * Setter
     */
    private void setForIdPolice(String id) {
        forIdPolice = id;
    }

    /**
     * Setter
     */
    public void setForIdRue(String newForIdRue) {
        // Like setForIdCommune, this is also written by _beforeFind. A street resolved from an OFS
        // number persists across finds and blocks later street OFS lookups.
        forIdRue = newForIdRue;
    }

    /**
     * Setter
     */
    public void setForIdRueOFS(String newForIdRueOFS) {
        forIdRueOFS = newForIdRueOFS;
    }

    /**
     * Setter
     */
    public void setForIdTiers(String id) {
        forIdTiers = id;
    }

    /**
     * Setter
     */
    public void setForLettreVide(boolean setNewForLettreVide) {
        // Only takes effect when no building letter is set (see _getWhere).
        forLettreVide = setNewForLettreVide;
    }

    /**
     * Setter
     */
    public void setFromIdCommune(String newFromIdCommune) {
        fromIdCommune = newFromIdCommune;
    }

    /**
     * Setter
     */
    public void setJustIdCommune(String newJustIdCommune) {
        justIdCommune = newJustIdCommune;
    }

    /**
     * Setter
     */
    public void setLigneModifiee(String newLigneModifiee) {
        // Setting an empty string or null restores the default AJOLREO query without the OREAFA
        // filter or sort.
        ligneModifiee = newLigneModifiee;
    }
}
