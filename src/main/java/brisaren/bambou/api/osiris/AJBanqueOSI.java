/*
 * Adapts a stored bank (AJBanque) to the IntBanque interface, delegating ids, session, rights,
 * error state and retrieval to the wrapped entity. A bank is keyed by its tiers id, so getIdBanque
 * and getIdTiers return the same value, and retrieve sets that id before loading. The bank's tiers
 * is exposed through a cached AJTiersOSI, which is reloaded when its id no longer matches the
 * bank's.
 */
package brisaren.bambou.api.osiris;

import brisaren.bambou.db.tiers.AJBanque;
import brisaren.globall.api.BISession;
import brisaren.globall.api.BITransaction;
import brisaren.osiris.external.IntBanque;
import brisaren.osiris.external.IntTiers;

import java.io.Serializable;

public class AJBanqueOSI implements Serializable, IntBanque {

    private AJBanque banque = new AJBanque();
    /**
     * Cached tiers wrapper, created with the object, so getTiersOSI rebuilds it only if it is ever
     * null.
     */
    private AJTiersOSI tiersOSI = new AJTiersOSI();

    /**
     * Returns the banque.
     * 
     * @return AJBanque
     */
    public AJBanque getBanque() {
        return banque;
    }

    /**
     * @see brisaren.osiris.external.IntBanque#getClearing()
     */
    @Override
    public String getClearing() {
        // The clearing number given to callers is the bank's DTA clearing number.
        return getBanque().getNumClearingDTA();
    }

    @Override
    public String getCodeSwift() {
        return getBanque().getCodeSwift();
    }

    /**
     * @see brisaren.globall.api.BIEntity#getId()
     */
    @Override
    public String getId() {
        return getBanque().getId();
    }

    @Override
    public String getIdBanque() {
        return banque.getIdTiers();
    }

    @Override
    public String getIdTiers() {
        return banque.getIdTiers();
    }

    /**
     * @see brisaren.globall.api.BISessionDepend#getISession()
     */
    @Override
    public BISession getISession() {
        return getBanque().getISession();
    }

    /**
     * @see brisaren.osiris.external.IntBanque#getNumCCP()
     */
    @Override
    public String getNumCCP() {
        return getBanque().getNumeroCcp();
    }

    /**
     * @see brisaren.osiris.external.IntBanque#getTiers()
     */
    @Override
    public IntTiers getTiers() {
        return getTiersOSI();
    }

    public IntTiers getTiersOSI() {
        if (tiersOSI == null) {
            tiersOSI = new AJTiersOSI();
        }

        // Reloads only when the cached tiers id differs, ignoring case, from the bank's tiers id.
        // Unlike the payment address adapter, a failed load only prints the error, and the object
        // is kept and returned as it stands.
        if (!tiersOSI.getIdTiers().equalsIgnoreCase(getIdTiers())) {
            // Récupération des informations pour le Tiers
            try {
                // on initialise sa session
                tiersOSI.setISession(getISession());
                tiersOSI.retrieve(getIdTiers());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return tiersOSI;
    }

    /**
     * @see brisaren.globall.api.BIEntity#hasRightAdd()
     */
    @Override
    public boolean hasRightAdd() {
        return banque.hasRightAdd();
    }

    /**
     * @see brisaren.globall.api.BIEntity#hasRightDelete()
     */
    @Override
    public boolean hasRightDelete() {
        return banque.hasRightDelete();
    }

    /**
     * @see brisaren.globall.api.BIEntity#hasRightRead()
     */
    @Override
    public boolean hasRightRead() {
        return banque.hasRightRead();
    }

    /**
     * @see brisaren.globall.api.BIEntity#hasRightUpdate()
     */
    @Override
    public boolean hasRightUpdate() {
        return banque.hasRightUpdate();
    }

    /**
     * @see brisaren.globall.api.BIEntity#isNew()
     */
    @Override
    public boolean isNew() {
        return getBanque().isNew();
    }

    /**
     * @see brisaren.globall.api.BIEntity#isOnError()
     */
    @Override
    public boolean isOnError() {
        return getBanque().isOnError();
    }

    @Override
    public void retrieve(BITransaction transaction, String idBanque) throws Exception {
        banque.setIdTiers(idBanque);
        banque.retrieve(transaction);
    }

    /**
     * @see brisaren.globall.api.BIPersistentObject#retrieve(String)
     */
    @Override
    public void retrieve(String idBanque) throws Exception {
        // The tiers id is set first because retrieve loads the bank by that key.
        banque.setIdTiers(idBanque);
        banque.retrieve();
    }

    /**
     * @see brisaren.globall.api.BIEntity#setId(String)
     */
    @Override
    public void setId(String newId) {
        banque.setId(newId);
    }

    /**
     * @see brisaren.globall.api.BISessionDepend#setISession(BISession)
     */
    @Override
    public void setISession(BISession newSession) {
        // The session is stored only on the wrapped bank; getISession and getTiersOSI read it from
        // there.
        getBanque().setISession(newSession);
    }

}
