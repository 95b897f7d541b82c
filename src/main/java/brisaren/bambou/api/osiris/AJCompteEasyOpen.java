/*
 * Keeps an account's internal and external ids, plus a session, in fields, behaving like
 * AJCompteCG without accessing any store. retrieve only reconciles the two ids, and getDescription
 * always yields an empty string whatever language is asked for.
 */
package brisaren.bambou.api.osiris;

import brisaren.globall.api.BITransaction;
import brisaren.globall.db.BSession;
import brisaren.globall.util.JAUtil;
import brisaren.osiris.external.IntCompteCG;

public class AJCompteEasyOpen implements IntCompteCG {

    private BSession session = null;

    private String idCompte = new String();
    private String idExterneCompte = new String();

    /**
     * @see brisaren.osiris.external.IntCompteCG#getDescription()
     */
    @Override
    public String getDescription() {

        // The language comes from the session, so setSession must be called beforehand; a null
        // session makes this throw NullPointerException.
        return getDescription(getSession().getIdLangueISO());

    }

    /**
     * @see brisaren.osiris.external.IntCompteCG#getDescription(java.lang.String)
     */
    @Override
    public String getDescription(String codeISOLangue) {

        // No lookup is made for the given language code; a new empty string is returned for any
        // value.
        String description = new String();

        return description;

    }

    /**
     * @see brisaren.osiris.external.IntCompteCG#getIdCompte()
     */
    @Override
    public String getIdCompte() {

        return idCompte;

    }

    /**
     * @see brisaren.osiris.external.IntCompteCG#getIdExterneCompte()
     */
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

    /**
     * @see brisaren.osiris.external.IntCompteCG#isOnError()
     */
    @Override
    public boolean isOnError() {

        return false;

    }

    /**
     * @see brisaren.osiris.external.IntCompteCG#retrieve(brisaren.globall.api.BITransaction, boolean)
     */
    @Override
    public void retrieve(BITransaction transaction, boolean shouldAddErrors) throws Exception {

        // When JAUtil.isIntegerEmpty reports the internal id as empty, the external id is copied
        // into it. Otherwise the internal id overwrites the external one; for example, internal
        // "7" with external "42" leaves both set to "7". The transaction and error flag are not
        // used.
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

    /**
     * @see brisaren.osiris.external.IntCompteCG#setIdCompte(java.lang.String)
     */
    @Override
    public void setIdCompte(String newIdCompte) {

        idCompte = newIdCompte;

    }

    /**
     * @see brisaren.osiris.external.IntCompteCG#setIdExterneCompte(java.lang.String)
     */
    @Override
    public void setIdExterneCompte(String newIdExterneCompte) {

        idExterneCompte = newIdExterneCompte;
    }

    /*
     * (non-Javadoc)
     * 
     * @see brisaren.osiris.external.IntCompteCG#setSession(brisaren.globall.db.BSession)
     */
    @Override
    public void setSession(BSession newSession) {

        // getDescription() reads its language from this session.
        session = newSession;

    }
}
