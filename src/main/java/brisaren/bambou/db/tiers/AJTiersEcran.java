/*
 * Maps a flat set of screen fields onto a tiers record of one of three kinds (physique, morale or
 * banque) and onto the records that hang off it: an address, up to four communication entries,
 * role rows and, for a physique, a conjoint. The conjoint is stored as a second physique joined to
 * the first by a relation row. add, retrieve, update and delete each open their own BTransaction
 * when given null, commit it only when they opened it and it holds no errors, and close it in a
 * finally block. The tiers field is replaced by the matching subclass inside add and retrieve. The
 * ids filled in by retrieve (communication ids, conjoint and relation ids, hasConjoint) are what
 * later update and delete calls act on, so those calls depend on an earlier retrieve or add on the
 * same object.
 */
package brisaren.bambou.db.tiers;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.util.AJDate;
import brisaren.globall.api.BIEntity;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BExceptionSpy;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAException;
import brisaren.globall.util.JAUtil;

public class AJTiersEcran implements BIEntity {
    /**
     * Type codes written into AJRoleTiers by addRoleTiers. The divers role is added on every add,
     * the proprietaire role only when idRoleProprietaire is "1", and the banque role only for a
     * banque tiers.
     */
    public static final String ROLE_DIVERS = "36";
    public static final String ROLE_PROPRIETAIRE = "30";
    public static final String ROLE_BANQUE = "100015";
    /**
     * Indicator values that add compares, ignoring case, with the screen indicateur to choose the
     * tiers subclass. Any other value, including an empty one, leads add to create a morale.
     */
    public static final String BANQUE = "B";
    public static final String MORALE = "M";
    public static final String PHYSIQUE = "P";
    /**
     * Relation type used both when the conjoint relation is created and when getPhysiqueProperties
     * looks it up again.
     */
    public static final String REL_CONJOINT = "37";

    /**
     * Every text field starts as an empty string rather than null. This lets the equals and
     * equalsIgnoreCase calls in add and update run on fields the screen never set.
     */
    private String adresseLigne1 = new String();
    private String adresseLigne2 = new String();
    private String adresseLigne3 = new String();
    private String adresseLigne4 = new String();
    private String bvbBanque = new String();
    private String casePostale = new String();
    private String ccpBanque = new String();
    private String cpIci = new String();
    private String dateNaissance = new String();
    private String easyOpen = new String();
    private String email = new String();
    private String fax = new String();
    /**
     * Becomes true once a conjoint relation is known, either because getPhysiqueProperties found
     * one or because addPhysique or updSetPhysiqueProperties stored one. delPhysique and
     * updSetPhysiqueProperties branch on it.
     */
    private boolean hasConjoint;
    private String id = new String();
    private String idAdresse = new String();
    private String idCodeInterne = new String();
    /**
     * Tiers id of the conjoint physique; idRelation further down holds the id of the relation row
     * that links it. Both are kept in step with hasConjoint and are cleared when the conjoint is
     * removed by update.
     */
    private String idConjoint = new String();
    /**
     * idEmail, together with idFax, idMobile and idTel, holds the id of a communication entry read
     * from the tiers by getTiersProperties. delTiers deletes each entry whose id is neither empty
     * nor "0".
     */
    private String idEmail = new String();

    private String idFax = new String();
    private String idLangue = new String();
    private String idLocalite = new String();
    private String idMobile = new String();
    private String idPays = new String();
    private String idRelation = new String();
    private String idRoleProprietaire = new String();
    private String idTel = new String();
    private String idTitre = new String();
    private String indicateur = new String();
    /**
     * Set by setNomConjoint or setPrenomConjoint when a value actually changes, and cleared when
     * getPhysiqueProperties finds a conjoint. updSetPhysiqueProperties touches the conjoint only
     * while it is true.
     */
    private boolean isConjUpdated = false;
    private String localite = new String();
    private String mobile = new String();
    private String noClearing = new String();
    private String nom = new String();
    private String nomConjoint = new String();
    private String nomLong = new String();
    private String nomTiers = new String();
    private String npa = new String();
    private String prenom = new String();
    private String prenomConjoint = new String();
    /**
     * roleProprietaire and roleProprietaires are caches built lazily by their getters. They start
     * null so that nothing is queried before the session is set.
     */
    private AJCodeSysteme roleProprietaire = null;
    private AJCodeSystemeManager roleProprietaires = null;
    private String rue = new String();
    private BSession session = null;
    /**
     * spy receives the tiers spy as text in getTiersProperties. spyAffichage holds the raw address
     * spy value that getSpyAffichage formats. spySuppression is the value the logical delete fills
     * with the old address id.
     */
    private String spy = new String();
    private String spyAffichage = new String();
    private String spySuppression = new String();
    private String swift = new String();
    private String telephone = new String();

    /**
     * The backing record. It starts as a plain AJTiers so that getIdTiers and setIdTiers work
     * before add or retrieve replace it with AJPhysique, AJMorale or AJBanque. Because the object
     * is replaced, the session and id must be set again on each new instance, which add and
     * retrieve both do.
     */
    private AJTiers tiers = new AJTiers();

    /**
     * Resets only the current tiers object. The address, communication and role objects created in
     * the methods below are local and hold nothing between calls.
     */
    protected void _resetPointers() {
        getTiers()._resetPointers();
    }

    /**
     * Passing null makes add open, commit and close its own transaction.
     */
    public void add() throws Exception {
        add(null);
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    public void add(BTransaction transaction) throws Exception {
        // Records whether this call owns the transaction. Only then does it commit and close it; a
        // transaction passed in by the caller is left for the caller to finish.
        boolean transactionOpened = false;

        try {
            if (transaction == null) {
                transaction = new BTransaction(getSession());
                transaction.openTransaction();
                transactionOpened = true;
            }

            // The subclass is chosen from the screen indicateur, ignoring case. For example, "p"
            // picks AJPhysique and "b" picks AJBanque, while "M", "" or any other value picks
            // AJMorale. The indicator written to the tiers is always the upper-case constant.
            if (getIndicateur().equalsIgnoreCase(AJTiersEcran.PHYSIQUE)) {
                tiers = new AJPhysique();
                getTiers().setIndicateur(AJTiersEcran.PHYSIQUE);
            } else if (getIndicateur().equalsIgnoreCase(AJTiersEcran.BANQUE)) {
                tiers = new AJBanque();
                getTiers().setIndicateur(AJTiersEcran.BANQUE);
            } else {
                tiers = new AJMorale();
                getTiers().setIndicateur(AJTiersEcran.MORALE);
            }

            getTiers().setSession(getSession());
            // The next tiers id is fetched before anything is written, because the communication
            // entries built in addTiersElements already store this id.
            getTiers().setIdTiers(getTiers().getIncrementIdTiers());

            // Properties are copied onto the tiers object before any insert. Only the subtype
            // setters matching the subclass created above run, so each cast inside them matches
            // the actual object.
            addSetTiersProperties(transaction);

            if (getTiers().isPhysique()) {
                addSetPhysiqueProperties(transaction);
            }

            if (getTiers().isMorale()) {
                addSetMoraleProperties(transaction);
            }

            if (getTiers().isBanque()) {
                addSetBanqueProperties(transaction);
            }

            // The address and communication entries are written before the tiers row itself. This
            // way their new ids (idAdresse, idMoyenTel and the others) are already on the tiers
            // when addPhysique, addBanque or addMorale inserts it.
            addTiersElements(transaction);

            // ok stays false when the subtype insert throws. In that case no roles are added and
            // no commit is issued, while the finally block still closes an owned transaction.
            boolean ok = false;

            if (getTiers().isPhysique()) {
                ok = addPhysique(transaction);
            } else if (getTiers().isBanque()) {
                ok = addBanque(transaction);
            } else if (getTiers().isMorale()) {
                ok = addMorale(transaction);
            }

            if (ok) {
                addRoleTiers(transaction);

                if (transactionOpened && !transaction.hasErrors()) {
                    transaction.commit();
                }
            }
        } catch (Exception e) {
            // les erreurs d'ajout sont transmises a l'appelant
            throw e;
        } finally {
            // The close runs on success and on failure alike, but only for a transaction this call
            // opened.
            if (transactionOpened == true) {
                transaction.closeTransaction();
            }
        }
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private boolean addBanque(BTransaction transaction) {
        // Returns true when the banque insert completes and false when it throws. The exception
        // itself is dropped, so add sees only the false result.
        try {
            ((AJBanque) tiers).add(transaction);

            return true;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private boolean addMorale(BTransaction transaction) {
        // Same contract as addBanque, for a morale tiers: true after a completed insert, false
        // when the insert throws.
        try {
            ((AJMorale) tiers).add(transaction);

            return true;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private boolean addPhysique(BTransaction transaction) {
        // Inserts the main physique first. A failure returns false before any conjoint is created.
        try {
            ((AJPhysique) tiers).add(transaction);
        } catch (Exception e) {
            return false;
        }

        // On cree le tiers relation;
        if (!prenomConjoint.equals("") && !nomConjoint.equals("")) {
            // The conjoint is a separate physique that takes the main tiers' language and has
            // affichage "1".
            AJPhysique newConj = new AJPhysique();
            newConj.setSession(getSession());
            newConj.setIdLangue(getTiers().getIdLangue());
            newConj.setIndicateur(AJTiersEcran.PHYSIQUE);
            newConj.setNom(nomConjoint);
            newConj.setPrenom(prenomConjoint);
            newConj.setAffichage("1");

            try {
                newConj.getIncrementIdTiers();
            } catch (Exception e3) {
                e3.printStackTrace();
            }

            // idConjoint is set only when the conjoint insert succeeds. A failed insert leaves the
            // previous value.
            try {
                newConj.add(transaction);
                idConjoint = newConj.getIdTiers();
            } catch (Exception e2) {
            }

            // The relation links the main tiers to the conjoint with type REL_CONJOINT and start
            // date "0". hasConjoint and idRelation change only once the relation is stored, so a
            // later delPhysique or update sees a conjoint only in that case.
            AJRelationTiers rel = new AJRelationTiers();
            rel.setSession(getSession());
            rel.setIdTiers(getTiers().getIdTiers());
            rel.setIdTiersRelation(newConj.getIdTiers());
            rel.setIdType(AJTiersEcran.REL_CONJOINT);
            rel.setDateDebut("0");

            try {
                rel.add(transaction);
                hasConjoint = true;
                idRelation = rel.getIdRelation();
            } catch (Exception e2) {
            }
        }

        // Once the main physique is stored the result is true, whatever happened to the conjoint
        // or its relation.
        return true;
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private void addRoleTiers(BTransaction transaction) {
        // Adds up to three role rows, each in its own try block so that a failed role doesn't stop
        // the next one. The spy is disabled for each insert and re-enabled in the matching
        // finally, so it is back on even after a failure.
        AJRoleTiers roleTiers = new AJRoleTiers();

        roleTiers.setSession(getSession());
        roleTiers.setIdTiers(getTiers().getIdTiers());
        roleTiers.setIdType(AJTiersEcran.ROLE_DIVERS);
        // Every role starts on today's date as given by JACalendar.today().
        roleTiers.setDateDebut(JACalendar.today().toString());

        try {
            transaction.disableSpy();
            roleTiers.add(transaction);
        } catch (Exception e) {
        } finally {
            transaction.enableSpy();
        }

        // Role proprietaires
        if (getIdRoleProprietaire().equalsIgnoreCase("1")) {
            roleTiers = new AJRoleTiers();

            roleTiers.setSession(getSession());
            roleTiers.setIdTiers(getTiers().getIdTiers());
            roleTiers.setIdType(AJTiersEcran.ROLE_PROPRIETAIRE);
            roleTiers.setDateDebut(JACalendar.today().toString());

            try {
                transaction.disableSpy();
                roleTiers.add(transaction);
            } catch (Exception e) {
            } finally {
                transaction.enableSpy();
            }
        }

        // Role banque
        if (getTiers().isBanque()) {
            roleTiers = new AJRoleTiers();

            roleTiers.setSession(getSession());
            roleTiers.setIdTiers(getTiers().getIdTiers());
            roleTiers.setIdType(AJTiersEcran.ROLE_BANQUE);
            roleTiers.setDateDebut(JACalendar.today().toString());

            try {
                transaction.disableSpy();
                roleTiers.add(transaction);
            } catch (Exception e) {
            } finally {
                transaction.enableSpy();
            }
        }
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private void addSetBanqueProperties(BTransaction transaction) {
        ((AJBanque) tiers).setNumClearingDTA(noClearing);
        ((AJBanque) tiers).setCodeCplCI(cpIci);
        ((AJBanque) tiers).setCodeSwift(swift);
        ((AJBanque) tiers).setNumeroCcp(ccpBanque);
        ((AJBanque) tiers).setNumeroBvb(bvbBanque);
        ((AJBanque) tiers).setNumeroComptaEasy(easyOpen);
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private void addSetMoraleProperties(BTransaction transaction) {
        ((AJMorale) tiers).setNomLong(nomLong);
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private void addSetPhysiqueProperties(BTransaction transaction) {
        ((AJPhysique) tiers).setNom(nom);
        ((AJPhysique) tiers).setPrenom(prenom);

        // A birth date is stored only when the field is neither empty nor "0", and it is prefixed
        // with "0101". For example, 1234 becomes 01011234. Otherwise the physique keeps whatever
        // date it already had.
        if (!dateNaissance.equalsIgnoreCase("") && !dateNaissance.equalsIgnoreCase("0")) {
            ((AJPhysique) tiers).setDateNaissance(new StringBuffer("0101").append(dateNaissance).toString());
        }
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private void addSetTiersProperties(BTransaction transaction) {
        // set Tiers Properties
        getTiers().setIdTitre(idTitre);
        // The address id is not copied here; addTiersElements sets it on the tiers after the
        // address row has been written.
        getTiers().setNomTiers(nomTiers);
        getTiers().setIdLangue(idLangue);
        getTiers().setIdCodeInterne(idCodeInterne);
        getTiers().setNumeroComptaEasy(easyOpen);
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private void addTiersElements(BTransaction transaction) {
        // The address is built from the screen fields plus the title id. _findLocaliteNPA is
        // called with the entered npa before the insert, so whatever it changes on the address
        // becomes part of the stored row.
        AJAdresse adresse = new AJAdresse();
        adresse.setSession(getSession());
        adresse.setLigne1(adresseLigne1);
        adresse.setLigne2(adresseLigne2);
        adresse.setLigne3(adresseLigne3);
        adresse.setLigne4(adresseLigne4);
        adresse.setRue(rue);
        adresse.setCasePostale(casePostale);
        adresse.setNumeroPostal(npa);
        adresse.setIdLocalite(idLocalite);
        adresse.setLocaliteEtrangere(localite);
        adresse.setIdPays(idPays);
        adresse.setTitre(getIdTitre());

        adresse._findLocaliteNPA(transaction, npa);

        try {
            adresse.add(transaction);
            // pour mettre a jour avec la bonne localité
            setIdLocalite(getTiersAdresse(transaction).getIdLocalite());
            localite = getTiersAdresse(transaction).getLocaliteEtrangere();
            npa = getTiersAdresse(transaction).getNumeroPostal();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The tiers points to the new address only when the address reports no error. Otherwise
        // the tiers keeps the address id it had before.
        if (!adresse.isOnError()) {
            getTiers().setIdAdresse(adresse.getIdAdresse());
        }

        // Telephone
        if (!getTelephone().equals("")) {
            AJMoyenCommunication comm = new AJMoyenCommunication();
            comm.setSession(getSession());
            comm.setIdTiers(getTiers().getIdTiers());
            comm.setIdType("24");
            comm.setReference(getTelephone());

            try {
                comm.add(transaction);
                getTiers().setIdMoyenTel(comm.getIdCommunication());
            } catch (Exception e) {
            }
        }

        // Fax
        if (!getFax().equals("")) {
            AJMoyenCommunication comm = new AJMoyenCommunication();
            comm.setSession(getSession());
            comm.setIdTiers(getTiers().getIdTiers());
            comm.setIdType("28");
            comm.setReference(getFax());

            try {
                comm.add(transaction);
                getTiers().setIdMoyenFax(comm.getIdCommunication());
            } catch (Exception e) {
            }
        }

        // Natel
        if (!getMobile().equals("")) {
            AJMoyenCommunication comm = new AJMoyenCommunication();
            comm.setSession(getSession());
            comm.setIdTiers(getTiers().getIdTiers());
            comm.setIdType("25");
            comm.setReference(getMobile());

            try {
                comm.add(transaction);
                getTiers().setIdMoyenNatel(comm.getIdCommunication());
            } catch (Exception e) {
            }
        }

        // Email
        if (!getEmail().equals("")) {
            AJMoyenCommunication comm = new AJMoyenCommunication();
            comm.setSession(getSession());
            comm.setIdTiers(getTiers().getIdTiers());
            comm.setIdType("44");
            comm.setReference(getEmail());

            try {
                comm.add(transaction);
                getTiers().setIdMoyenMail(comm.getIdCommunication());
            } catch (Exception e) {
            }
        }
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private void delAdresse(BTransaction transaction) {
        // Deletes the address whose id is on the tiers, which delete(transaction) has just
        // reloaded. Errors are printed and not rethrown, and the spy is restored in finally.
        AJAdresse adresse = new AJAdresse();

        adresse.setSession(getSession());
        adresse.setIdAdresse(getTiers().getIdAdresse());

        try {
            transaction.disableSpy();
            adresse.delete(transaction);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            transaction.enableSpy();
        }
    }

    /**
     * Supprime un tiers de type banque
     * 
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private void delBanque(BTransaction transaction) {
        // Removes the banque row with the spy off. A failure is printed and the delete sequence in
        // delete(transaction) carries on.
        try {
            transaction.disableSpy();
            ((AJBanque) tiers).delete(transaction);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            transaction.enableSpy();
        }
    }

    /**
     * The no-argument delete is the logical form. delete(null, true) keeps every row and only
     * unlinks the address through update.
     */
    public void delete() throws Exception {
        delete(null, true);
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    public void delete(BTransaction transaction) throws Exception {
        // Physical deletion. The tiers is reloaded first so that the subtype checks and the
        // address id reflect the stored row. Fields such as idTel or idConjoint, however, still
        // come from an earlier retrieve of this screen object.
        boolean transactionOpened = false;

        try {
            if (transaction == null) {
                transaction = new BTransaction(getSession());
                transaction.openTransaction();
                transactionOpened = true;
            }

            getTiers().retrieve(transaction);

            // Deletion order: communication entries and roles, then the subtype row, then the
            // address.
            delTiers(transaction);

            if (getTiers().isPhysique()) {
                delPhysique(transaction);
            } else if (getTiers().isBanque()) {
                delBanque(transaction);
            } else if (getTiers().isMorale()) {
                delMorale(transaction);
            }

            delAdresse(transaction);

            // The commit needs an owned transaction with no errors. Exceptions are printed,
            // rethrown to the caller, and the owned transaction is still closed.
            if (transactionOpened && !transaction.hasErrors()) {
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (transactionOpened == true) {
                transaction.closeTransaction();
            }
        }
    }

    /**
     * Suppression physique si bUpdate est faux, sinon suppression logique par mise a jour de l'adresse.
     */
    public void delete(BTransaction transaction, boolean bUpdate) throws Exception {
        // The transaction argument isn't passed on; both branches start their own transaction by
        // passing null.
        if (!bUpdate) {
            delete(null);
        } else {
            // Logical deletion: the current screen address id is saved in spySuppression and the
            // address link is set to "0". update then writes both values onto the tiers through
            // updSetTiersProperties.
            setSpySuppression(getIdAdresse());
            setIdAdresse("0");
            update(null);
        }
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private void delMorale(BTransaction transaction) {
        // Removes the morale row with the spy off. Any exception is dropped and the spy is
        // restored in finally.
        try {
            transaction.disableSpy();
            ((AJMorale) tiers).delete(transaction);
        } catch (Exception e) {
        } finally {
            transaction.enableSpy();
        }
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private void delPhysique(BTransaction transaction) {
        // si conjoint -> suppression
        if (hasConjoint) {
            // Suppression relation tiers
            try {
                // hasConjoint and idRelation come from getPhysiqueProperties, or from the add or
                // update that created the conjoint. The relation row is deleted before the
                // conjoint tiers it points to.
                transaction.disableSpy();
                AJRelationTiers relation = new AJRelationTiers();
                relation.setSession(getSession());
                relation.setIdRelation(idRelation);
                relation.delete(transaction);
            } catch (Exception e) {
            } finally {
                transaction.enableSpy();
            }

            // suppression du tiers sous-jacent
            AJPhysique conjoint = new AJPhysique();
            conjoint.setSession(getSession());
            conjoint.setIdTiers(idConjoint);

            // The conjoint is deleted only if retrieveWithoutErrors leaves it without an error, so
            // a conjoint that no longer exists is skipped rather than failing the delete.
            try {
                transaction.disableSpy();
                conjoint.retrieveWithoutErrors(transaction);

                if (!conjoint.isOnError()) {
                    conjoint.delete(transaction);
                }
            } catch (Exception e) {
            } finally {
                transaction.enableSpy();
            }
        }

        // The main physique is deleted last, after its relation and its conjoint.
        try {
            transaction.disableSpy();
            ((AJPhysique) tiers).delete(transaction);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            transaction.enableSpy();
        }
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private void delTiers(BTransaction transaction) {
        // Suppression moyen com.
        try {
            // The spy is disabled once for all four communication deletes and restored by the
            // outer finally. Each entry gets a fresh AJMoyenCommunication, is skipped when its id
            // is empty or "0", and is deleted only if it can be loaded without error.
            transaction.disableSpy();
            AJMoyenCommunication comm = new AJMoyenCommunication();
            comm.setSession(getSession());

            // Telephone
            if (!JAUtil.isStringEmpty(idTel) && !idTel.equals("0")) {
                comm.setIdCommunication(idTel);

                try {
                    comm.retrieveWithoutErrors(transaction);

                    if (!comm.isOnError()) {
                        comm.delete(transaction);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Fax
            comm = new AJMoyenCommunication();
            comm.setSession(getSession());

            if (!JAUtil.isStringEmpty(idFax) && !idFax.equals("0")) {
                comm.setIdCommunication(idFax);

                try {
                    comm.retrieveWithoutErrors(transaction);

                    if (!comm.isOnError()) {
                        comm.delete(transaction);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Natel
            comm = new AJMoyenCommunication();
            comm.setSession(getSession());

            if (!JAUtil.isStringEmpty(idMobile) && !idMobile.equals("0")) {
                comm.setIdCommunication(idMobile);

                try {
                    comm.retrieveWithoutErrors(transaction);

                    if (!comm.isOnError()) {
                        comm.delete(transaction);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Email
            comm = new AJMoyenCommunication();
            comm.setSession(getSession());

            if (!JAUtil.isStringEmpty(idEmail) && !idEmail.equals("0")) {
                comm.setIdCommunication(idEmail);

                try {
                    comm.retrieveWithoutErrors(transaction);

                    if (!comm.isOnError()) {
                        comm.delete(transaction);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            transaction.enableSpy();
        }

        // Suppression roles
        AJRoleTiersManager roleTiersManager = new AJRoleTiersManager();
        // Every role row of this tiers id is found and then deleted one by one. Because the catch
        // sits outside the loop, the first delete that throws stops the remaining ones. Unlike the
        // communication block, the spy stays enabled here.
        roleTiersManager.setSession(getSession());

        AJRoleTiers roleTiers = null;

        roleTiersManager.setForIdTiers(getIdTiers());

        try {
            roleTiersManager.findWithoutErrors(transaction);

            if (!roleTiersManager.isOnError()) {
                for (int i = 0; i < roleTiersManager.size(); i++) {
                    roleTiers = (AJRoleTiers) roleTiersManager.getEntity(i);
                    roleTiers.delete(transaction);
                }
            }
        } catch (Exception e) {
            // une erreur est survenue
            e.printStackTrace();
        }
    }

    public String getAdresseLigne1() {
        return adresseLigne1;
    }

    public String getAdresseLigne2() {
        return adresseLigne2;
    }

    public String getAdresseLigne3() {
        return adresseLigne3;
    }

    public String getAdresseLigne4() {
        return adresseLigne4;
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private void getBanqueProperties(BTransaction transaction) {
        // Copies the banque fields back to the screen. It is only called when the current tiers
        // reports itself as a banque, so the casts match the object retrieve created.
        noClearing = ((AJBanque) tiers).getNumClearingDTA();
        cpIci = ((AJBanque) tiers).getCodeCplCI();
        swift = ((AJBanque) tiers).getCodeSwift();
        ccpBanque = ((AJBanque) tiers).getNumeroCcp();
        bvbBanque = ((AJBanque) tiers).getNumeroBvb();
        easyOpen = ((AJBanque) tiers).getNumeroComptaEasy();
    }

    public String getBvbBanque() {
        return bvbBanque;
    }

    public String getCasePostale() {
        return casePostale;
    }

    public String getCcpBanque() {
        return ccpBanque;
    }

    /**
     * @return AJCodeSysteme
     */
    public AJCodeSysteme getCodeInterne() {
        // The code-system lookups delegate to the current tiers. getCodeInternes and
        // getCodesInternes return the same manager.
        return getTiers().getCodeInterne();
    }

    /**
     * @return AJCodeSystemeManager
     */
    public AJCodeSystemeManager getCodeInternes() {
        return getTiers().getCodeInternes();
    }

    /**
     * @return AJCodeSystemeManager
     */
    public AJCodeSystemeManager getCodesInternes() {
        return getTiers().getCodeInternes();
    }

    public String getCpIci() {
        return cpIci;
    }

    /**
     * @return Returns the dateNaissance.
     */
    public String getDateNaissance() {
        return dateNaissance;
    }

    public String getEasyOpen() {
        return easyOpen;
    }

    public String getEmail() {
        return email;
    }

    /**
     * @return java.lang.StringBuffer
     */
    public java.lang.StringBuffer getErrors() {
        // Error state, id and access rights all delegate to whichever tiers object is current.
        // After add or retrieve they therefore describe the newly created subclass object, not the
        // one that existed before the call.
        return getTiers().getErrors();
    }

    public String getFax() {
        return fax;
    }

    /**
     * @return java.lang.String
     */
    public String getId() {
        return getTiers().getId();
    }

    /**
     * @return Returns the idAdresse.
     */
    public String getIdAdresse() {
        return idAdresse;
    }

    /**
     * @return String
     */
    public String getIdCodeInterne() {
        return idCodeInterne;
    }

    public String getIdLangue() {
        return idLangue;
    }

    /**
     * @return String
     */
    public String getIdLocalite() {
        return idLocalite;
    }

    /**
     * @return Returns the idPays.
     */
    public String getIdPays() {
        return idPays;
    }

    public String getIdRoleProprietaire() {
        return idRoleProprietaire;
    }

    /**
     * @return java.lang.String
     */
    public String getIdTiers() {
        return getTiers().getIdTiers();
    }

    /**
     * @return Returns the idTitre.
     */
    public String getIdTitre() {
        return idTitre;
    }

    public String getIndicateur() {
        return indicateur;
    }

    /**
     * @return brisaren.globall.api.BISession
     */
    public BISession getISession() {
        return getTiers().getISession();
    }

    /**
     * @return String
     */
    public String getLocalite() {
        return localite;
    }

    public String getMobile() {
        return mobile;
    }

    private void getMoraleProperties(BTransaction transaction) {
        nomLong = ((AJMorale) tiers).getNomLong();
    }

    public String getNoClearing() {
        return noClearing;
    }

    public String getNom() {
        return nom;
    }

    public String getNomConjoint() {
        return nomConjoint;
    }

    public String getNomLong() {
        return nomLong;
    }

    /**
     * @return String
     */
    public String getNomTiers() {
        return nomTiers;
    }

    /**
     * @return String
     */
    public String getNpa() {
        return npa;
    }

    /**
     * @return String
     */
    public String getNpaLocalite() {
        // Joins npa and localite with a single space. For example, npa "2345" and localite "Ville"
        // give "2345 Ville", and two empty fields still give " ".
        return new StringBuffer(String.valueOf(getNpa())).append(" ").append(getLocalite()).toString();
    }

    /**
     * @return AJCodeSysteme
     */
    public AJCodeSysteme getPays() throws Exception {
        // Passes null, so the address is obtained without a caller transaction; getPayss does the
        // same.
        return getTiersAdresse(null).getPays();
    }

    /**
     * @return AJCodeSystemeManager
     */
    public AJCodeSystemeManager getPayss() throws Exception {
        return getTiersAdresse(null).getPayss();
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private void getPhysiqueProperties(BTransaction transaction) {
        // The cast assumes the current tiers is a physique, which retrieve checks before calling
        // this method.
        AJPhysique physique = (AJPhysique) tiers;
        nom = physique.getNom();
        prenom = physique.getPrenom();

        // On le "cast" en string car on n'intenesse qu'a l'annee
        dateNaissance = "";

        // Only the first four characters of the stored birth date are kept. When JAUtil reports
        // the stored value as an empty integer, the field stays "".
        if (!JAUtil.isIntegerEmpty(physique.getDateNaissance())) {
            dateNaissance = physique.getDateNaissance().substring(0, 4);
        }

        // On charge la relation tiers
        AJRelationTiersManager relation = new AJRelationTiersManager();
        // The relation lookup filters on this tiers id and the conjoint type. If several rows come
        // back, only the first one is used.
        relation.setSession(getSession());
        relation.setForIdTiers(getIdTiers());
        relation.setForIdType(AJTiersEcran.REL_CONJOINT);

        try {
            relation.find(transaction);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // si conjoint
        if (relation.size() == 0) {
            hasConjoint = false;
        } else {
            // Finding a conjoint resets isConjUpdated. The names are then written directly to the
            // fields rather than through the setters, so a plain retrieve never marks the conjoint
            // as changed.
            hasConjoint = true;
            isConjUpdated = false;
            idRelation = ((AJRelationTiers) relation.getEntity(0)).getIdRelation();
            idConjoint = ((AJRelationTiers) relation.getEntity(0)).getIdTiersRelation();

            // on va le chercher
            if (!JAUtil.isStringEmpty(idConjoint)) {
                AJPhysique conj = new AJPhysique();
                conj.setSession(getSession());
                conj.setIdTiers(idConjoint);

                // If the conjoint can't be loaded, the exception is dropped and the names are read
                // from the object as it stands after the failed retrieve.
                try {
                    conj.retrieve(transaction);
                } catch (Exception e1) {
                }

                nomConjoint = conj.getNom();
                prenomConjoint = conj.getPrenom();
            }
        }
    }

    public String getPrenom() {
        return prenom;
    }

    public String getPrenomConjoint() {
        return prenomConjoint;
    }

    /**
     * @return AJCodeSysteme
     */
    public AJCodeSysteme getRoleProprietaire() {
        // The code object is created lazily. It is reloaded only when idRoleProprietaire differs
        // from the cached code id and isn't an empty integer, so repeated calls with the same id
        // don't query again.
        if (roleProprietaire == null) {
            roleProprietaire = new AJCodeSysteme();
            roleProprietaire.setSession(getSession());
        }

        if (!idRoleProprietaire.equalsIgnoreCase(roleProprietaire.getIdCode())) {
            if (!JAUtil.isIntegerEmpty(getIdRoleProprietaire())) {
                roleProprietaire.getCode(getIdRoleProprietaire());
            }
        }

        return roleProprietaire;
    }

    /**
     * @return AJCodeSystemeManager
     */
    public AJCodeSystemeManager getRoleProprietaires() {
        // The list is loaded once, for the code group PARBASE in the session language at the time
        // of the first call. Later changes of the session language don't reload it.
        if (roleProprietaires == null) {
            roleProprietaires = new AJCodeSystemeManager();
            roleProprietaires.setSession(getSession());
            roleProprietaires.getListeCodes("PARBASE", getSession().getIdLangue());
        }

        return roleProprietaires;
    }

    public String getRue() {
        return rue;
    }

    /**
     * @return brisaren.globall.db.BSession
     */
    public BSession getSession() {
        return session;
    }

    /**
     * @return String
     */
    public String getSpyAffichage() {
        // Characters 6-7, then 4-5, then 0-3 of the raw value are joined and passed to
        // AJDate.formatJMA with true, followed by a space and everything from index 14 onward. A
        // null value, a value shorter than 14 characters, or any failure inside formatJMA gives a
        // single space.
        String tmp = " ";

        try {
            if (spyAffichage != null) {
                tmp = new StringBuffer(String.valueOf(AJDate.formatJMA(new StringBuffer(
                        String.valueOf(spyAffichage.substring(6, 8))).append(spyAffichage.substring(4, 6))
                        .append(spyAffichage.substring(0, 4)).toString(), true)))
                        .append(" ")
                        .append(spyAffichage.substring(14))
                        .toString();
            }
        } catch (Throwable e) {
            // rien de grave si la date n'a pas pu être formatée
        }

        return tmp;
    }

    /**
     * @return String
     */
    public String getSpySuppression() {
        return spySuppression;
    }

    public String getSwift() {
        return swift;
    }

    public String getTelephone() {
        return telephone;
    }

    /**
     * Returns the current backing object, which add and retrieve replace. A reference kept by a
     * caller can therefore go stale after those calls.
     */
    public AJTiers getTiers() {
        return tiers;
    }

    /**
     * @return brisaren.bambou.db.AJAdresse
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    public AJAdresse getTiersAdresse(BTransaction transaction) throws Exception {
        // Every call goes through AJTiers.getAdresse with the given transaction; the methods of
        // this class call it repeatedly rather than holding the result.
        return getTiers().getAdresse(transaction);
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private void getTiersProperties(BTransaction transaction) throws JAException {
        // Copies base tiers fields to the screen and reloads the address. If the address block
        // throws, the remaining address fields keep their previous values, but the tiers fields
        // after it are still copied.
        idTitre = getTiers().getIdTitre();
        nomTiers = getTiers().getNomTiers();
        spySuppression = getTiers().getSpySuppression();

        try {
            getTiersAdresse(transaction).retrieveWithoutErrors(transaction);
            idAdresse = getTiersAdresse(transaction).getIdAdresse();
            adresseLigne1 = getTiersAdresse(transaction).getLigne1();
            adresseLigne2 = getTiersAdresse(transaction).getLigne2();
            adresseLigne3 = getTiersAdresse(transaction).getLigne3();
            adresseLigne4 = getTiersAdresse(transaction).getLigne4();
            rue = getTiersAdresse(transaction).getRue();
            casePostale = getTiersAdresse(transaction).getCasePostale();
            npa = getTiersAdresse(transaction).getNumeroPostal();
            localite = getTiersAdresse(transaction).getLocaliteEtrangere();
            idLocalite = getTiersAdresse(transaction).getIdLocalite();
            idPays = getTiersAdresse(transaction).getIdPays();
            spyAffichage = getTiersAdresse(transaction).getSpyAffichage();
        } catch (Exception e3) {
        }

        idLangue = getTiers().getIdLangue();
        idCodeInterne = getTiers().getIdCodeInterne();
        easyOpen = getTiers().getNumeroComptaEasy();
        indicateur = getTiers().getIndicateur();

        // Moyen de communication
        idTel = getTiers().getIdMoyenTel();
        idMobile = getTiers().getIdMoyenNatel();
        idFax = getTiers().getIdMoyenFax();
        idEmail = getTiers().getIdMoyenMail();

        // Each communication entry is loaded by the id just read from the tiers. A failure prints
        // the trace and leaves the previous text in the screen field. A fresh object is used for
        // each kind, so one failed load doesn't affect the next.
        AJMoyenCommunication comm = new AJMoyenCommunication();

        // Telephone
        try {
            comm.setSession(getSession());
            comm.setId(idTel);
            comm.retrieveWithoutErrors(transaction);
            telephone = comm.getReference();
        } catch (Exception e3) {
            e3.printStackTrace();
        }

        comm.isOnError();

        // Natel
        comm = new AJMoyenCommunication();

        try {
            comm.setSession(getSession());
            comm.setId(idMobile);
            comm.retrieveWithoutErrors(transaction);
            mobile = comm.getReference();
        } catch (Exception e3) {
            e3.printStackTrace();
        }

        // Fax
        comm = new AJMoyenCommunication();

        try {
            comm.setSession(getSession());
            comm.setId(idFax);
            comm.retrieveWithoutErrors(transaction);
            fax = comm.getReference();
        } catch (Exception e3) {
            e3.printStackTrace();
        }

        // Email
        comm = new AJMoyenCommunication();

        try {
            comm.setSession(getSession());
            comm.setId(idEmail);
            comm.retrieveWithoutErrors(transaction);
            email = comm.getReference();
        } catch (Exception e3) {
            e3.printStackTrace();
        }

        // The spy is kept as text; getTiers().getSpy() is expected to be non-null at this point.
        spy = getTiers().getSpy().toString();
    }

    /**
     * @return AJCodeSysteme
     */
    public AJCodeSysteme getTitre() {
        return getTiers().getTitre();
    }

    public AJCodeSystemeManager getTitres() {
        return getTiers().getTitres();
    }

    /**
     * @return boolean
     */
    public boolean hasErrors() {
        return getTiers().hasErrors();
    }

    /**
     * @return boolean
     */
    public boolean hasRightAdd() {
        return getTiers().hasRightAdd();
    }

    /**
     * @return boolean
     */
    public boolean hasRightDelete() {
        return getTiers().hasRightDelete();
    }

    /**
     * @return boolean
     */
    public boolean hasRightRead() {
        return getTiers().hasRightRead();
    }

    /**
     * @return boolean
     */
    public boolean hasRightUpdate() {
        return getTiers().hasRightUpdate();
    }

    /**
     * @return boolean
     */
    public boolean isBanque() {
        // Once the tiers carries a non-empty indicator, as it does after add or a successful
        // retrieve, it decides. Before that, the screen indicateur is compared ignoring case.
        // isMorale and isPhysique follow the same rule.
        if (!JAUtil.isStringEmpty(getTiers().getIndicateur())) {
            // Si l'indicateur est deja en place, c'est le plus sur
            return getTiers().isBanque();
        } else {
            return getIndicateur().equalsIgnoreCase(AJTiersEcran.BANQUE);
        }
    }

    /**
     * @return boolean
     */
    public boolean isMorale() {
        if (!JAUtil.isStringEmpty(getTiers().getIndicateur())) {
            // Si l'indicateur est deja en place, c'est le plus sur
            return getTiers().isMorale();
        } else {
            return getIndicateur().equalsIgnoreCase(AJTiersEcran.MORALE);
        }
    }

    /**
     * @return boolean
     */
    public boolean isNew() {
        return getTiers().isNew();
    }

    /**
     * @return boolean
     */
    public boolean isOnError() {
        return getTiers().isOnError();
    }

    /**
     * @return boolean
     */
    public boolean isPhysique() {
        if (!JAUtil.isStringEmpty(getTiers().getIndicateur())) {
            // Si l'indicateur est deja en place, c'est le plus sur
            return getTiers().isPhysique();
        } else {
            return getIndicateur().equalsIgnoreCase(AJTiersEcran.PHYSIQUE);
        }
    }

    /**
     * Passes null so that retrieve opens, commits and closes its own transaction.
     */
    public void retrieve() {
        retrieve(null);
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    public void retrieve(BTransaction transaction) {
        // Same transaction pattern as add, but exceptions are printed and not rethrown, and even a
        // failure while closing is dropped. A caller has to check isOnError or hasErrors to learn
        // about a failure.
        boolean transactionOpened = false;

        try {
            if (transaction == null) {
                transaction = new BTransaction(getSession());
                transaction.openTransaction();
                transactionOpened = true;
            }

            // on recupere l'id
            String vIdTiers = getIdTiers();
            // on recree un tiers
            tiers = new AJTiers();
            // A plain AJTiers is loaded first only to learn the indicator. The id was read from
            // the previous object before that object was replaced.
            getTiers().setSession(getSession());
            getTiers().setIdTiers(vIdTiers);

            try {
                // on essaie de le charger
                getTiers().retrieve(transaction);
            } catch (Exception e) {
            }

            // on regarde son indicateur
            if (getTiers().isPhysique()) {
                // Second object, of the matching subclass. Any indicator for which neither
                // isPhysique nor isBanque holds leads to AJMorale.
                tiers = new AJPhysique();
            } else if (getTiers().isBanque()) {
                tiers = new AJBanque();
            } else {
                tiers = new AJMorale();
            }

            // on réinscrit id et session maintenant qu'on a un bon objet
            getTiers().setSession(getSession());
            // The new object starts empty, so the session and id must be set again before the
            // second load.
            getTiers().setIdTiers(vIdTiers);

            try {
                // et on reessaye de le charger
                getTiers().retrieve(transaction);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Screen fields are refreshed only when the second load reports no error. Otherwise
            // they keep the values they had before the call.
            if (!getTiers().isOnError()) {
                try {
                    getTiersProperties(transaction);
                } catch (JAException e1) {
                    e1.printStackTrace();
                }

                if (getTiers().isPhysique()) {
                    getPhysiqueProperties(transaction);
                }

                if (getTiers().isMorale()) {
                    getMoraleProperties(transaction);
                }

                if (getTiers().isBanque()) {
                    getBanqueProperties(transaction);
                }
            }

            // Even this read path commits an owned transaction when it has no errors.
            if (transactionOpened && !transaction.hasErrors()) {
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (transactionOpened == true) {
                try {
                    transaction.closeTransaction();
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * @param newAdresseLigne1
     */
    public void setAdresseLigne1(String newAdresseLigne1) {
        adresseLigne1 = newAdresseLigne1;
    }

    /**
     * @param newAdresseLigne2
     */
    public void setAdresseLigne2(String newAdresseLigne2) {
        adresseLigne2 = newAdresseLigne2;
    }

    /**
     * @param newAdresseLigne3
     */
    public void setAdresseLigne3(String newAdresseLigne3) {
        adresseLigne3 = newAdresseLigne3;
    }

    /**
     * @param newAdresseLigne4
     */
    public void setAdresseLigne4(String newAdresseLigne4) {
        adresseLigne4 = newAdresseLigne4;
    }

    /**
     * @param newBvbBanque
     */
    public void setBvbBanque(String newBvbBanque) {
        bvbBanque = newBvbBanque;
    }

    /**
     * @param newCasePostale
     */
    public void setCasePostale(String newCasePostale) {
        casePostale = newCasePostale;
    }

    /**
     * @param newCcpBanque
     */
    public void setCcpBanque(String newCcpBanque) {
        ccpBanque = newCcpBanque;
    }

    /**
     * @param newCpIci
     */
    public void setCpIci(String newCpIci) {
        cpIci = newCpIci;
    }

    /**
     * @param newDateNaissance
     *            The dateNaissance to set.
     */
    public void setDateNaissance(String newDateNaissance) {
        dateNaissance = newDateNaissance;
    }

    /**
     * @param newEasyOpen
     */
    public void setEasyOpen(String newEasyOpen) {
        easyOpen = newEasyOpen;
    }

    /**
     * @param newEmail
     */
    public void setEmail(String newEmail) {
        email = newEmail;
    }

    /**
     * @param newFax
     */
    public void setFax(String newFax) {
        fax = newFax;
    }

    /**
     * @param newId
     *            java.lang.String
     */
    public void setId(String newId) {
        // The id lives only on the current tiers object, so a value set before add or retrieve
        // survives only as far as those methods carry it over.
        getTiers().setId(newId);

    }

    /**
     * @param newIdAdresse
     *            The idAdresse to set.
     */
    public void setIdAdresse(String newIdAdresse) {
        idAdresse = newIdAdresse;
    }

    /**
     * @param newIdCodeInterne
     *            String
     */
    public void setIdCodeInterne(String newIdCodeInterne) {
        idCodeInterne = newIdCodeInterne;
    }

    /**
     * @param newIdLangue
     */
    public void setIdLangue(String newIdLangue) {
        idLangue = newIdLangue;
    }

    /**
     * @param newIdLocalite
     *            String
     */
    public void setIdLocalite(String newIdLocalite) {
        idLocalite = newIdLocalite;
    }

    /**
     * @param newIdPays
     *            The idPays to set.
     */
    public void setIdPays(String newIdPays) {
        idPays = newIdPays;
    }

    /**
     * @param newIdRoleProprietaire
     */
    public void setIdRoleProprietaire(String newIdRoleProprietaire) {
        idRoleProprietaire = newIdRoleProprietaire;
    }

    /**
     * @param newIdTiers
     *            java.lang.String
     */
    public void setIdTiers(String newIdTiers) {
        // retrieve carries this id over to the object it creates, while add overwrites it with a
        // freshly incremented id.
        getTiers().setIdTiers(newIdTiers);
    }

    /**
     * @param newIdTitre
     *            The idTitre to set.
     */
    public void setIdTitre(String newIdTitre) {
        idTitre = newIdTitre;
    }

    /**
     * @param newIndicateur
     */
    public void setIndicateur(String newIndicateur) {
        indicateur = newIndicateur;
    }

    /**
     * @param newSession
     *            brisaren.globall.api.BISession
     */
    public void setISession(BISession newSession) {
        // Only the tiers receives this session. The session field, which getSession returns and
        // add and retrieve pass to each new object, is unchanged.
        getTiers().setISession(newSession);
    }

    /**
     * @param newLocalite
     *            String
     */
    public void setLocalite(String newLocalite) {
        localite = newLocalite;
    }

    /**
     * @param newMobile
     */
    public void setMobile(String newMobile) {
        mobile = newMobile;
    }

    /**
     * Change la localite de l'adresse du tiers et enregistre l'adresse.
     * 
     * @param newIdLocalite
     *            String
     */
    public void setNewIdLocalite(String newIdLocalite) {
        // Writes the address immediately, outside any caller transaction. The address is added
        // when its id is "0" or empty and updated otherwise. The tiers' address pointer is then
        // cleared with delAdressePtr and fetched again. Failures are only printed.
        try {
            getTiersAdresse(null).setIdLocalite(newIdLocalite);

            if (getTiersAdresse(null).getIdAdresse().equals("0") || (getTiersAdresse(null).getIdAdresse().length() == 0)) {
                getTiersAdresse(null).addWithoutErrors();
            } else {
                getTiersAdresse(null).updateWithoutErrors();
            }

            getTiers().delAdressePtr();
            getTiersAdresse(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param newNoClearing
     *            The noClearing to set.
     */
    public void setNoClearing(String newNoClearing) {
        noClearing = newNoClearing;
    }

    /**
     * @param newNom
     */
    public void setNom(String newNom) {
        nom = newNom;
    }

    /**
     * @param newNomConjoint
     */
    public void setNomConjoint(String newNomConjoint) {
        // The flag is set only on a real change: setting "A" over "A" leaves it alone, while
        // setting "B" over "A" sets it. A later call can't clear it; only getPhysiqueProperties
        // does.
        if (!nomConjoint.equals(newNomConjoint)) {
            isConjUpdated = true;
        }

        nomConjoint = newNomConjoint;
    }

    /**
     * @param newNomLong
     */
    public void setNomLong(String newNomLong) {
        nomLong = newNomLong;
    }

    /**
     * @param newNomTiers
     *            String
     */
    public void setNomTiers(String newNomTiers) {
        nomTiers = newNomTiers;
    }

    /**
     * @param newNpa
     *            String
     */
    public void setNpa(String newNpa) {
        npa = newNpa;
    }

    /**
     * @param newPrenom
     */
    public void setPrenom(String newPrenom) {
        prenom = newPrenom;
    }

    /**
     * @param newPrenomConjoint
     */
    public void setPrenomConjoint(String newPrenomConjoint) {
        // Same rule as setNomConjoint: only a value different from the current one sets
        // isConjUpdated.
        if (!prenomConjoint.equals(newPrenomConjoint)) {
            isConjUpdated = true;
        }

        prenomConjoint = newPrenomConjoint;
    }

    /**
     * @param newRoleProprietaire
     *            AJCodeSysteme
     */
    public void setRoleProprietaire(AJCodeSysteme newRoleProprietaire) {
        // Replaces the cache. getRoleProprietaire still reloads it when its code id differs from
        // idRoleProprietaire.
        roleProprietaire = newRoleProprietaire;
    }

    /**
     * @param newRoleProprietaires
     *            AJCodeSystemeManager
     */
    public void setRoleProprietaires(AJCodeSystemeManager newRoleProprietaires) {
        roleProprietaires = newRoleProprietaires;
    }

    /**
     * @param newRue
     */
    public void setRue(String newRue) {
        rue = newRue;
    }

    /**
     * @param newSession
     *            brisaren.globall.db.BSession
     */
    public void setSession(BSession newSession) {
        // The session is kept here and pushed to the current tiers. add and retrieve set it again
        // on each new tiers object they create.
        session = newSession;
        tiers.setSession(newSession);
    }

    /**
     * @param newSpySuppression
     *            String
     */
    public void setSpySuppression(String newSpySuppression) {
        spySuppression = newSpySuppression;
    }

    /**
     * @param newSwift
     */
    public void setSwift(String newSwift) {
        swift = newSwift;
    }

    /**
     * @param newTelephone
     */
    public void setTelephone(String newTelephone) {
        telephone = newTelephone;
    }

    private void testAdd() throws Exception {
        // (int)(Math.random() * 9900 + 100) gives a draw of 0 as 100 and a draw just under 1 as
        // 9999, so the value always has three or four digits. The same number is reused as id,
        // internal code and name suffix.
        String random = new StringBuffer("").append((int) ((Math.random() * 9900) + 100)).toString();

        // Fills the screen fields with sample values on a new physique with its own session.
        // Nothing is written until add or update is called.
        tiers = new AJPhysique();
        getTiers().setSession(new BSession("BAMBOU"));
        getTiers().setIndicateur("P");

        setAdresseLigne1("fsfeadresse ligne 1");
        setAdresseLigne2("fe4teqadresse ligne 2");
        setAdresseLigne3("324teteadresse ligne 3");
        setAdresseLigne4("cuzlhgzgAdresse ligne 4");
        setBvbBanque("3275");
        setCasePostale("12");
        setCcpBanque("62.3287.3");
        setCpIci("4312");
        setEasyOpen("432");
        setEmail("tiers.test@mail.example");
        setFax("456132");
        setId(random);
        setIdCodeInterne(random);
        setIdLangue("F");
        setIdPays("21");
        setIdTiers(random);
        setIdTitre("2");
        setMobile("079/0000000");
        setNoClearing("no clasdslkj");
        setNom(new StringBuffer("nom tiers ").append(random).toString());
        setNomConjoint(new StringBuffer("nom conj ").append(random).toString());
        setNomLong(new StringBuffer("nom long ").append(random).toString());
        setNpa("2345");
        setPrenom(new StringBuffer("prenom tiers").append(random).toString());
        setPrenomConjoint(new StringBuffer("prenom conj ").append(random).toString());
        setRue("rue");
        setSwift("");
        setTelephone("457689");
    }

    /**
     * Passes null so that update owns its transaction.
     */
    public void update() throws Exception, BExceptionSpy {
        update(null);
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    public void update(BTransaction transaction) throws Exception, BExceptionSpy {
        // Here an owned transaction that holds errors is rolled back instead of committed. An
        // exception is rolled back, printed and not passed on to the caller.
        boolean transactionOpened = false;

        try {
            if (transaction == null) {
                transaction = new BTransaction(getSession());
                transaction.openTransaction();
                transactionOpened = true;
            }

            // Tiers and address fields are set first; updSetTiersProperties already writes the
            // address row.
            updSetTiersProperties(transaction);

            if (getTiers().isPhysique()) {
                updSetPhysiqueProperties(transaction);
            }

            if (getTiers().isMorale()) {
                updSetMoraleProperties(transaction);
            }

            if (getTiers().isBanque()) {
                updSetBanqueProperties(transaction);
            }

            try {
                transaction.disableSpy();

                // The subtype row is updated with the spy off, and a morale goes through the base
                // update call. A failure is printed and the method still continues to the commit
                // or rollback step.
                if (getTiers().isPhysique()) {
                    ((AJPhysique) tiers).update(transaction);
                } else if (getTiers().isBanque()) {
                    ((AJBanque) tiers).update(transaction);
                } else if (getTiers().isMorale()) {
                    tiers.update(transaction);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                transaction.enableSpy();
            }

            updCritereRechercheTiers(transaction);

            if (transactionOpened) {
                if (!transaction.hasErrors()) {
                    transaction.commit();
                } else {
                    transaction.rollback();
                }
            }
        } catch (Exception e) {
            if (transactionOpened) {
                transaction.rollback();
            }

            e.printStackTrace();
        } finally {
            if (transactionOpened == true) {
                transaction.closeTransaction();
            }
        }
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private void updCritereRechercheTiers(BTransaction transaction) throws Exception {
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private void updSetBanqueProperties(BTransaction transaction) {
        ((AJBanque) tiers).setNumClearingDTA(noClearing);
        ((AJBanque) tiers).setCodeCplCI(cpIci);
        ((AJBanque) tiers).setCodeSwift(swift);
        ((AJBanque) tiers).setNumeroCcp(ccpBanque);
        ((AJBanque) tiers).setNumeroBvb(bvbBanque);
        ((AJBanque) tiers).setNumeroComptaEasy(easyOpen);
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private void updSetMoraleProperties(BTransaction transaction) {
        ((AJMorale) tiers).setNomLong(nomLong);
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private void updSetPhysiqueProperties(BTransaction transaction) {
        ((AJPhysique) tiers).setNom(nom);
        ((AJPhysique) tiers).setPrenom(prenom);

        // The same birth-date rule as in add: the value is skipped when empty or "0", and "0101"
        // is prepended otherwise.
        if (!dateNaissance.equalsIgnoreCase("") && !dateNaissance.equalsIgnoreCase("0")) {
            ((AJPhysique) tiers).setDateNaissance(new StringBuffer("0101").append(dateNaissance).toString());
        }

        // Here one non-blank name is enough to count as a conjoint after trimming. For example,
        // nom "  " with prenom "A" gives true, and two blank names give false.
        boolean hasConjNow = ((nomConjoint.trim().length() > 0) || (prenomConjoint.trim().length() > 0));

        // si la conjoint a ete modifie !! necessaire pour delete/createconj
        if (!isConjUpdated) {
            // Without a change made through the setters since the last retrieve, the conjoint is
            // left untouched.
            return;
        } else {
            AJPhysique conjoint = new AJPhysique();
            conjoint.setSession(getSession());

            // si le tiers a deja un conj dans le logiciel, on va le chercher
            // car on ne peut pas shooter plus de 1 conjoint
            if (hasConjoint) {
                // An existing conjoint is loaded by idConjoint. If it is found, non-blank names
                // update it, and blank names delete it and its relation, clearing idConjoint,
                // hasConjoint and idRelation. If it can't be found, nothing changes.
                conjoint.setId(idConjoint);

                try {
                    conjoint.retrieveWithoutErrors(transaction);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                if (!conjoint.isOnError()) {
                    // on modifie le nom du conjoint
                    if (hasConjNow) {
                        conjoint.setPrenom(prenomConjoint);
                        conjoint.setNom(nomConjoint);

                        try {
                            transaction.disableSpy();
                            conjoint.update(transaction);
                        } catch (Exception e2) {
                        } finally {
                            transaction.enableSpy();
                        }
                    } else {
                        // on shoote et on met hasC a faux

                        // shoot du conjoint
                        try {
                            // idConjoint is cleared only if the delete succeeds. The relation is
                            // then loaded and deleted in a separate step, so either delete can
                            // succeed without the other.
                            conjoint.delete(transaction);
                            idConjoint = "";
                        } catch (Exception e2) {
                        }

                        // shoot dans le tiers relation
                        try {
                            transaction.disableSpy();

                            AJRelationTiers relation = new AJRelationTiers();
                            relation.setSession(getSession());
                            relation.setIdRelation(idRelation);
                            relation.retrieveWithoutErrors(transaction);

                            if (!relation.isOnError()) {
                                relation.delete(transaction);
                                hasConjoint = false;
                                idRelation = "";
                            }
                        } catch (Exception e2) {
                        } finally {
                            transaction.enableSpy();
                        }
                    }
                }
            } else {
                // pas de conjoint.. si y'en a un dans la boite donc on
                // le cree
                AJPhysique newConj = new AJPhysique();
                // With no known conjoint, a new physique and its relation are created as in
                // addPhysique. Here the language is fixed at "F" instead of copied from the tiers,
                // and the idConjoint and relation state change only on success.
                newConj.setSession(getSession());
                newConj.setIdLangue("F");
                newConj.setIndicateur(AJTiersEcran.PHYSIQUE);
                newConj.setNom(nomConjoint);
                newConj.setPrenom(prenomConjoint);
                newConj.setAffichage("1");

                try {
                    newConj.getIncrementIdTiers();
                    newConj.add(transaction);
                    idConjoint = newConj.getIdTiers();
                } catch (Exception e2) {
                }

                AJRelationTiers rel = new AJRelationTiers();
                rel.setSession(getSession());
                rel.setIdTiers(getTiers().getIdTiers());
                rel.setIdTiersRelation(newConj.getIdTiers());
                rel.setIdType(AJTiersEcran.REL_CONJOINT);
                rel.setDateDebut("0");

                try {
                    rel.add(transaction);
                    hasConjoint = true;
                    idRelation = rel.getIdRelation();
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private void updSetTiersProperties(BTransaction transaction) {
        // set Tiers Properties
        getTiers().setIdTitre(idTitre);
        // idAdresse and spySuppression go onto the tiers, which is how the logical delete's "0"
        // and saved address id reach the database.
        getTiers().setNomTiers(nomTiers);
        getTiers().setIdAdresse(idAdresse);
        getTiers().setSpySuppression(spySuppression);

        // set Adresse Properties
        try {
            getTiersAdresse(transaction).retrieveWithoutErrors(transaction);

            // When idLocalite is an empty integer and idPays is "16", the locality is looked up
            // from npa through _findLocaliteNPA. For any other idPays, "0" is stored together with
            // the free-text localite. A non-empty idLocalite is stored as given, together with the
            // screen npa and localite.
            if (JAUtil.isIntegerEmpty(idLocalite)) {
                // pas de localite UNIQUE dans la beep-beep
                // donc pas de idLocalite
                if (getIdPays().equalsIgnoreCase("16")) {
                    // recherche de la localite par le NPA
                    getTiersAdresse(transaction).setIdPays(idPays);
                    getTiersAdresse(transaction).setIdLocalite("0");
                    getTiersAdresse(transaction).setNumeroPostal(npa);
                    getTiersAdresse(transaction)._findLocaliteNPA(transaction, npa);
                    setIdLocalite(getTiersAdresse(transaction).getIdLocalite());

                    // localite and npa are refreshed only when the lookup produced a non-empty
                    // locality id. Otherwise the screen keeps the values as entered.
                    if (!JAUtil.isIntegerEmpty(getIdLocalite())) {
                        localite = getTiersAdresse(transaction).getLocaliteEtrangere();
                        npa = getTiersAdresse(transaction).getNumeroPostal();
                    }
                } else {
                    // on initialise a 0 et on remplit la localité en dur
                    getTiersAdresse(transaction).setIdLocalite("0");
                    getTiersAdresse(transaction).setNumeroPostal(npa);
                    getTiersAdresse(transaction).setLocaliteEtrangere(localite);
                }
            } else {
                // on utilise la localite forte
                getTiersAdresse(transaction).setIdLocalite(idLocalite);
                getTiersAdresse(transaction).setNumeroPostal(npa);
                getTiersAdresse(transaction).setLocaliteEtrangere(localite);
            }

            getTiersAdresse(transaction).setLigne1(adresseLigne1);
            getTiersAdresse(transaction).setLigne2(adresseLigne2);
            getTiersAdresse(transaction).setLigne3(adresseLigne3);
            getTiersAdresse(transaction).setLigne4(adresseLigne4);
            getTiersAdresse(transaction).setRue(rue);
            getTiersAdresse(transaction).setCasePostale(casePostale);
            getTiersAdresse(transaction).setIdPays(idPays);
            getTiersAdresse(transaction).setTitre(getIdTitre());

            try {
                transaction.disableSpy();
                // The address update runs with the spy off, and its failure is dropped. Failures
                // in the earlier retrieve or setters are printed by the outer catch.
                getTiersAdresse(transaction).update(transaction);
            } catch (Exception e4) {
            } finally {
                transaction.enableSpy();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }

        // Language, internal code and easy account number are copied whatever happened in the
        // address block.
        getTiers().setIdLangue(idLangue);
        getTiers().setIdCodeInterne(idCodeInterne);
        getTiers().setNumeroComptaEasy(easyOpen);
    }
}
