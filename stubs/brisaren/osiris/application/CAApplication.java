// Stand-in for the accounting application (id OSIRIS), a program that can't be had. It keeps its
// journals, operations, auxiliary accounts, sections, rubrics, current accounts and contentieux
// taxes in tables of its own (created when it starts), gives its posting API, and takes the
// implementations of its brisaren.osiris.external interfaces (third parties, roles, addresses,
// banks, general ledger...) and of the BVR reference reader from the host program named in its
// settings (OSIRIS.applicationExterne), with a session of that program.
package brisaren.osiris.application;

import brisaren.globall.api.BIApplication;
import brisaren.globall.api.BISession;
import brisaren.globall.api.BrisarenSystem;
import brisaren.globall.db.BApplication;
import brisaren.globall.db.BrisarenServer;
import brisaren.osiris.api.APICompteAnnexe;
import brisaren.osiris.api.APIProcessComptabilisation;
import brisaren.osiris.api.APIUtil;
import brisaren.osiris.db.comptes.CACompteAnnexe;
import brisaren.osiris.db.comptes.CAProcessComptabilisation;
import brisaren.osiris.db.comptes.CAUtil;
import brisaren.osiris.db.ordres.IntReferenceBVRParser;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Properties;

public class CAApplication extends BApplication {
    public static final String DEFAULT_APPLICATION_OSIRIS = "OSIRIS";

    /** The tables, "$" standing for the schema prefix. */
    static final String SCHEMA = "CREATE TABLE IF NOT EXISTS $CAJOURNAL (IDJOURNAL DECIMAL(20,5) PRIMARY KEY,"
            + " LIBELLE VARCHAR(255), DATE DECIMAL(8,0), DATEVALEURCG DECIMAL(8,0), ETAT VARCHAR(16));\n"
            + "CREATE TABLE IF NOT EXISTS $CAOPERATION (IDOPERATION DECIMAL(20,5) PRIMARY KEY, IDJOURNAL DECIMAL(20,5),"
            + " IDTYPEOPERATION VARCHAR(2), IDCOMPTEANNEXE DECIMAL(20,5), IDSECTION DECIMAL(20,5), IDCOMPTE DECIMAL(20,5),"
            + " IDCOMPTECOURANT DECIMAL(20,5), DATE DECIMAL(8,0), MONTANT DECIMAL(20,5), CODEDEBITCREDIT VARCHAR(1),"
            + " LIBELLE VARCHAR(255), IDADRESSEPAIEMENT DECIMAL(20,5), NATUREORDRE VARCHAR(16), MOTIF VARCHAR(255));\n"
            + "CREATE TABLE IF NOT EXISTS $CACOMPTEANNEXE (IDCOMPTEANNEXE DECIMAL(20,5) PRIMARY KEY, IDTIERS DECIMAL(20,5),"
            + " IDROLE DECIMAL(20,5), IDEXTERNEROLE VARCHAR(32), DESCRIPTION VARCHAR(255));\n"
            + "CREATE TABLE IF NOT EXISTS $CASECTION (IDSECTION DECIMAL(20,5) PRIMARY KEY, IDCOMPTEANNEXE DECIMAL(20,5),"
            + " IDTYPESECTION DECIMAL(20,5), IDEXTERNE VARCHAR(64), DATE DECIMAL(8,0), DATEECHEANCE DECIMAL(8,0),"
            + " BASE DECIMAL(20,5), PMTCMP DECIMAL(20,5), SOLDE DECIMAL(20,5), NUMEROPOURSUITE VARCHAR(32));\n"
            + "CREATE TABLE IF NOT EXISTS $CARUBRIQUE (IDRUBRIQUE DECIMAL(20,5) PRIMARY KEY, IDEXTERNE VARCHAR(32),"
            + " ALIAS VARCHAR(32), DESCRIPTION VARCHAR(255), IDCOMPTECOURANT DECIMAL(20,5));\n"
            + "CREATE TABLE IF NOT EXISTS $CACOMPTECOURANT (IDCOMPTECOURANT DECIMAL(20,5) PRIMARY KEY,"
            + " IDEXTERNE VARCHAR(32), DESCRIPTION VARCHAR(255));\n"
            + "CREATE TABLE IF NOT EXISTS $CATAXE (IDTAXE DECIMAL(20,5) PRIMARY KEY, IDSECTION DECIMAL(20,5),"
            + " DESCRIPTION VARCHAR(255), MONTANT DECIMAL(20,5));\n";

    private CAParametres parametres = null;

    public CAApplication(String id) throws Exception {
        super(id);
    }

    public static CAApplication getCAApplication(String id) throws Exception {
        return (CAApplication) BrisarenSystem.getApplication(id);
    }

    @Override
    protected void _readProperties(Properties properties) {
        parametres = new CAParametres(properties);
    }

    @Override
    protected void _declareAPI() {
        _declareImplementation(APIProcessComptabilisation.class, CAProcessComptabilisation.class);
        _declareImplementation(APICompteAnnexe.class, CACompteAnnexe.class);
        _declareImplementation(APIUtil.class, CAUtil.class);
    }

    @Override
    protected void _initializeApplication() throws Exception {
        try (Connection c = BrisarenServer.getConnection(); Statement st = c.createStatement()) {
            for (String sql : SCHEMA.replace("$", BrisarenServer.getCollection()).split(";")) {
                if (sql.trim().length() > 0) {
                    st.execute(sql);
                }
            }
        }
    }

    public CAParametres getCAParametres() {
        return parametres;
    }

    /** The external interfaces are implemented by the host program. */
    @Override
    public Object getImplementationFor(BISession session, Class type) throws Exception {
        if (type.getName().startsWith("brisaren.osiris.external.") || type == IntReferenceBVRParser.class) {
            BIApplication externe = BrisarenSystem.getApplication(parametres.getApplicationExterne());
            return externe.getImplementationFor(externe.newSession(session), type);
        }
        return super.getImplementationFor(session, type);
    }
}
