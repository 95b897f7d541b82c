/*
 * Extends the subsidy entity with its related object, building, commune and street, all read from
 * one joined query. _getFrom builds the join. After each row is read, _afterRetrieveWithResultSet
 * fills the related entities from that same row, walking from the object to the building and from
 * the building to its commune and street. A related entity is created only when the key leading to
 * it is non-empty, so its getter returns null otherwise.
 */
package brisaren.bambou.db.subside;

import brisaren.bambou.db.AJCommune;
import brisaren.bambou.db.AJRue;
import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

public class AJSubsideEtendu extends AJSubsides implements Serializable {
    /**
     * Each stays null until a row with the matching key is read; the setters let callers replace
     * them.
     */
    private AJBatiment batiment = null;
    private AJObjet objet = null;
    private AJCommune commune = null;
    private AJRue rue = null;

    @Override
    protected void _afterRetrieveWithResultSet(BStatement statement) throws Exception {
        if (!JAUtil.isIntegerEmpty(this.getIdObjetInterne())) {
            objet = new AJObjet();
            objet.setLoadedFromManager(true);
            // The object is read from the current row of the joined statement, not by a separate
            // query.
            objet.read(statement);

            if (!JAUtil.isIntegerEmpty(objet.getIdBatimentInterne())) {
                batiment = new AJBatiment();
                batiment.setLoadedFromManager(true);
                batiment.read(statement);

                // Commune and street are checked independently, so either one can be loaded
                // without the other.
                if (!JAUtil.isIntegerEmpty(batiment.getIdCommune())) {
                    commune = new AJCommune();
                    commune.setLoadedFromManager(true);
                    commune.read(statement);
                }
                if (!JAUtil.isIntegerEmpty(batiment.getIdRue())) {
                    rue = new AJRue();
                    rue.setLoadedFromManager(true);
                    rue.read(statement);
                }
            }
        }
    }

    /**
     * @see brisaren.globall.db.BEntity#_getFrom(BStatement)
     */
    @Override
    protected String _getFrom(BStatement statement) {

        StringBuffer sqlFrom = new StringBuffer();

        sqlFrom.append(_getCollection()).append(_getTableName()).append(" Sub ");
        // The inner joins drop any subsidy whose object, building or commune row is missing. The
        // street uses a left outer join, so a building without a street still yields a row, with
        // no street values.
        sqlFrom.append("INNER JOIN ").append(_getCollection()).append("AJOPOBJ").append(" Obj ");
        sqlFrom.append("ON Sub.OOBIDE=Obj.OOBIDE ");
        sqlFrom.append("INNER JOIN ").append(_getCollection()).append("AJOPBAT").append(" Bat ");
        sqlFrom.append("ON Obj.OBAIDE=Bat.OBAIDE ");
        sqlFrom.append("INNER JOIN ").append(_getCollection()).append("AJPPCOM").append(" Com ");
        sqlFrom.append("ON Bat.PCOMID=Com.PCOMID ");
        sqlFrom.append("LEFT OUTER JOIN ").append(_getCollection()).append("AJPPRUE").append(" Rue ");
        sqlFrom.append("ON Bat.PRUIDE=Rue.PRUIDE ");

        return sqlFrom.toString();
    }

    /**
     * Returns the batiment.
     * 
     * @return AJBatiment
     */
    public AJBatiment getBatiment() {
        return batiment;
    }

    /**
     * Returns the commune.
     * 
     * @return AJCommune
     */
    public AJCommune getCommune() {
        return commune;
    }

    /**
     * Returns the objet.
     * 
     * @return AJObjet
     */
    public AJObjet getObjet() {
        return objet;
    }

    /**
     * Returns the rue.
     * 
     * @return AJRue
     */
    public AJRue getRue() {
        return rue;
    }

    /**
     * Sets the batiment.
     * 
     * @param batiment
     *            The batiment to set
     */
    public void setBatiment(AJBatiment batiment) {
        this.batiment = batiment;
    }

    /**
     * Sets the commune.
     * 
     * @param commune
     *            The commune to set
     */
    public void setCommune(AJCommune commune) {
        this.commune = commune;
    }

    /**
     * Sets the objet.
     * 
     * @param objet
     *            The objet to set
     */
    public void setObjet(AJObjet objet) {
        this.objet = objet;
    }

    /**
     * Sets the rue.
     * 
     * @param rue
     *            The rue to set
     */
    public void setRue(AJRue rue) {
        this.rue = rue;
    }

}
