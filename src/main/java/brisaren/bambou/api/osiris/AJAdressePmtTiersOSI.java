/*
 * Adapts a stored tiers payment address (AJAdressePmtTiers) to the IntAdressePaiement interface.
 * Ids, session, rights, error state and retrieval are delegated to that wrapped entity and to the
 * payment address it holds. The bank and the tiers are exposed as lazily built AJBanqueOSI and
 * AJTiersOSI objects, which are cached and reloaded only when the id they hold no longer matches
 * the wrapped entity. The beneficiary, holder and tiers ids all return the same tiers id, and
 * getTiersTitulaire returns the same object as getTiers. The wrapped entity's session must be set
 * before getBanque or getTiers, because they pass it on to the objects they load.
 */
package brisaren.bambou.api.osiris;

import brisaren.bambou.db.tiers.AJAdressePmtTiers;
import brisaren.globall.api.BISession;
import brisaren.globall.api.BITransaction;
import brisaren.globall.db.BSession;
import brisaren.osiris.external.IntAdresseCourrier;
import brisaren.osiris.external.IntAdressePaiement;
import brisaren.osiris.external.IntBanque;
import brisaren.osiris.external.IntTiers;

import java.io.Serializable;

public class AJAdressePmtTiersOSI implements Serializable, IntAdressePaiement {

    /**
     * Payment address type ids; their values match the string literals tested in getTypeAdresse.
     */
    public final static int TBQE = 5;
    public final static int TCCP = 6;
    public final static int TMAN = 29;

    private AJAdressePmtTiers adressePmtTiers = new AJAdressePmtTiers();

    /**
     * Cache for getTiersOSI; it is set to null after a failed load and rebuilt on the next call.
     */
    private AJTiersOSI tiersOSI = new AJTiersOSI();

    /**
     * Cache for getBanque; it is null until first use and again after a failed load.
     */
    private AJBanqueOSI banqueOSI = null;

    /**
     * @see brisaren.osiris.external.IntAdressePaiement#getAdresseCourrier()
     */
    @Override
    public IntAdresseCourrier getAdresseCourrier() {
        // No mail address object is returned here, though getIdAdresseCourrier still gives the id
        // held by the payment address.
        return null;
    }

    /**
     * @return AJAdressePmtTiers
     */
    public AJAdressePmtTiers getAdressePmtTiers() {
        return adressePmtTiers;
    }

    /**
     * @see brisaren.osiris.external.IntAdressePaiement#getAdressePrincipale()
     */
    @Override
    public Boolean getAdressePrincipale() {
        return getAdressePmtTiers().getAdressePrincipale();
    }

    /**
     * @see brisaren.osiris.external.IntAdressePaiement#getBanque()
     */
    @Override
    public IntBanque getBanque() {
        if (banqueOSI == null) {
            banqueOSI = new AJBanqueOSI();
        }

        // Reloads only when the cached bank's tiers id differs, ignoring case, from the payment
        // address's bank id; otherwise the cached object is returned without a query. Example: a
        // cached id "12" with an address bank id "12" skips the load.
        if (!banqueOSI.getIdTiers().equalsIgnoreCase(getAdressePmtTiers().getAdressePmt().getIdBanque())) {

            // on initialise sa session
            banqueOSI.setISession(getISession());
            // Récupération des informations pour la banque
            try {
                // On failure the error is printed, the cached object is dropped and null is
                // returned.
                banqueOSI.retrieve(getAdressePmtTiers().getAdressePmt().getIdBanque());
            } catch (Exception e) {
                e.printStackTrace();
                banqueOSI = null;
                return null;
            }
        }

        return banqueOSI;
    }

    /**
     * @see brisaren.osiris.external.IntAdressePaiement#getEstAdresseDetaillee()
     */
    @Override
    public Boolean getEstAdresseDetaillee() {
        return new Boolean(false);
    }

    /**
     * @see brisaren.globall.api.BIEntity#getId()
     */
    @Override
    public String getId() {
        return getAdressePmtTiers().getId();
    }

    @Override
    public String getIdAdresseCourrier() {
        return getAdressePmtTiers().getAdressePmt().getIdAdresse();
    }

    /**
     * @see brisaren.osiris.external.IntAdressePaiement#getIdAdressePaiement()
     */
    @Override
    public String getIdAdressePaiement() {
        return getAdressePmtTiers().getIdAdressePmt();
    }

    /**
     * @see brisaren.osiris.external.IntReference#getIdBanque()
     */
    @Override
    public String getIdBanque() {
        return getAdressePmtTiers().getAdressePmt().getIdBanque();
    }

    /**
     * @see brisaren.osiris.external.IntReference#getIdBeneficaire()
     */
    @Override
    public String getIdBeneficaire() {
        // The beneficiary, tiers and holder ids are all the wrapped entity's tiers id.
        return getAdressePmtTiers().getIdTiers();
    }

    /**
     * @see brisaren.osiris.external.IntReference#getIdTiers()
     */
    @Override
    public String getIdTiers() {
        return getAdressePmtTiers().getIdTiers();
    }

    /**
     * @see brisaren.osiris.external.IntReference#getIdTiersTitulaire()
     */
    @Override
    public String getIdTiersTitulaire() {
        return getAdressePmtTiers().getIdTiers();
    }

    /**
     * @see brisaren.osiris.external.IntReference#getImprimerListeDetaillee()
     */
    @Override
    public Boolean getImprimerListeDetaillee() {
        return new Boolean(false);
    }

    /**
     * @see brisaren.globall.api.BISessionDepend#getISession()
     */
    @Override
    public BISession getISession() {
        return getAdressePmtTiers().getISession();
    }

    /**
     * @see brisaren.osiris.external.IntReference#getNomAutreBeneficiaire()
     */
    @Override
    public String getNomAutreBeneficiaire() {
        return null;
    }

    /**
     * @see brisaren.osiris.external.IntReference#getNumCompte()
     */
    @Override
    public String getNumCompte() {
        return getAdressePmtTiers().getAdressePmt().getNumeroCompte();
    }

    /**
     * @see brisaren.osiris.external.IntAdressePaiement#getSession()
     */
    @Override
    public BSession getSession() {
        return getAdressePmtTiers().getSession();
    }

    /**
     * @see brisaren.osiris.external.IntAdressePaiement#getTiers()
     */
    @Override
    public IntTiers getTiers() {
        return getTiersOSI();
    }

    public IntTiers getTiersOSI() {
        if (tiersOSI == null) {
            tiersOSI = new AJTiersOSI();
        }

        // Follows the same caching rule as getBanque: the tiers is reloaded only when its id
        // differs, ignoring case, from the wrapped entity's tiers id. A failed load prints the
        // error, drops the cache and returns null.
        if (!tiersOSI.getIdTiers().equalsIgnoreCase(getAdressePmtTiers().getIdTiers())) {
            // Récupération des informations pour le Tiers
            try {
                // on initialise sa session
                tiersOSI.setISession(getISession());
                tiersOSI.retrieve(getAdressePmtTiers().getIdTiers());
            } catch (Exception e) {
                e.printStackTrace();
                tiersOSI = null;
                return null;
            }
        }

        return tiersOSI;
    }

    @Override
    public IntTiers getTiersTitulaire() {
        return getTiers();
    }

    @Override
    public String getTypeAdresse() {
        // Maps the stored payment type id to the type code given to callers: "5" gives "3", "29"
        // gives "1" and "6" gives "2". Any other id, including an empty one, gives null.
        if (getAdressePmtTiers().getAdressePmt().getIdType().equals("5")) {
            return "3";
        } else if (getAdressePmtTiers().getAdressePmt().getIdType().equals("29")) {
            return "1";
        } else if (getAdressePmtTiers().getAdressePmt().getIdType().equals("6")) {
            return "2";
        } else {
            return null;
        }
    }

    /**
     * @see brisaren.globall.api.BIEntity#hasRightAdd()
     */
    @Override
    public boolean hasRightAdd() {
        return adressePmtTiers.hasRightAdd();
    }

    /**
     * @see brisaren.globall.api.BIEntity#hasRightDelete()
     */
    @Override
    public boolean hasRightDelete() {
        return adressePmtTiers.hasRightDelete();
    }

    /**
     * @see brisaren.globall.api.BIEntity#hasRightRead()
     */
    @Override
    public boolean hasRightRead() {
        return adressePmtTiers.hasRightRead();
    }

    /**
     * @see brisaren.globall.api.BIEntity#hasRightUpdate()
     */
    @Override
    public boolean hasRightUpdate() {
        return adressePmtTiers.hasRightUpdate();
    }

    /**
     * @see brisaren.globall.api.BIEntity#isNew()
     */
    @Override
    public boolean isNew() {
        return getAdressePmtTiers().isNew();
    }

    /**
     * @see brisaren.globall.api.BIEntity#isOnError()
     */
    @Override
    public boolean isOnError() {
        return getAdressePmtTiers().isOnError();
    }

    /**
     * Retrieve d'une AdressePaiementTiers.
     * 
     * @param transaction
     *            une transaction courante
     * @param idAdressePaiement
     *            l'identifiant de l'adresse de paiement
     * @throws Exception
     *             exception levée par l'appelé
     */
    @Override
    public void retrieve(BITransaction transaction, String idAdressePaiement) throws Exception {
        // The internal payment address id is set first so that the load uses it as its key; the
        // same order holds in the non-transactional variant.
        getAdressePmtTiers().setIdAdressePmtInterne(idAdressePaiement);
        getAdressePmtTiers().retrieve(transaction);
    }

    /**
     * @see brisaren.globall.api.BIPersistentObject#retrieve(String)
     */
    @Override
    public void retrieve(String idAdressePaiement) throws Exception {
        getAdressePmtTiers().setIdAdressePmtInterne(idAdressePaiement);
        getAdressePmtTiers().retrieve();
    }

    /**
     * @see brisaren.globall.api.BIEntity#setId(String)
     */
    @Override
    public void setId(String newId) {
        adressePmtTiers.setId(newId);
    }

    /**
     * @see brisaren.globall.api.BISessionDepend#setISession(BISession)
     */
    @Override
    public void setISession(BISession newSession) {
        // The session lives only on the wrapped entity, which getISession, getSession and the
        // cached bank and tiers loads all read.
        getAdressePmtTiers().setISession(newSession);
    }
}
