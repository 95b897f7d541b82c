/*
 * Holds a CG account's internal and external ids, plus a session, in memory, and implements
 * IntCompteCG without reading any store. retrieve makes the two ids equal, and descriptions are
 * always empty.
 */
package brisaren.bambou.api.osiris;

import brisaren.globall.api.BITransaction;
import brisaren.globall.db.BSession;
import brisaren.globall.util.JAUtil;
import brisaren.osiris.external.IntCompteCG;

/**
 * <H1>Description du composant</H1> Cette classe définit le compte du CG
 */
public class AJCompteCG implements IntCompteCG {

    private BSession session = null;

    private String idCompte = new String();
    private String idExterneCompte = new String();

    @Override
    public String getDescription() {
        // The language comes from the session, so setSession must be called first; with no session
        // the call throws NullPointerException.
        return getDescription(getSession().getIdLangueISO());
    }

    @Override
    public String getDescription(String codeISOLangue) {
        String description = new String();

        return description;
    }

    @Override
    public String getIdCompte() {
        return idCompte;
    }

    @Override
    public String getIdExterneCompte() {
        return idExterneCompte;
    }

    /**
     * Session utilisée par les managers
     * 
     * @return la session
     */
    @Override
    public BSession getSession() {
        return session;
    }

    @Override
    public boolean isOnError() {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see brisaren.osiris.external.IntCompteCG#retrieve(brisaren.globall.api.BITransaction, boolean)
     */
    @Override
    public void retrieve(BITransaction transaction, boolean shouldAddErrors) throws Exception {
        // When JAUtil.isIntegerEmpty reports the internal id as empty, the external id is copied
        // into it. Otherwise the internal id overwrites the external one; for example, internal
        // "7" with external "42" leaves both set to "7".
        if (JAUtil.isIntegerEmpty(getIdCompte())) {
            setIdCompte(getIdExterneCompte());
        } else {
            setIdExterneCompte(getIdCompte());
        }
    }

    /**
     * Clé alternative pour l'id du compte : non gérée, la valeur est ignorée
     * 
     * @param alternateKey
     *            La clé alternative
     */
    @Override
    public void setAlternateKey(int alternateKey) {

    }

    @Override
    public void setIdCompte(String newIdCompte) {
        idCompte = newIdCompte;
    }

    @Override
    public void setIdExterneCompte(String newIdExterneCompte) {
        idExterneCompte = newIdExterneCompte;
    }

    @Override
    public void setSession(BSession newSession) {
        session = newSession;
    }
}
