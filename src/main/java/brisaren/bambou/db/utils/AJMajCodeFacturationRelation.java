package brisaren.bambou.db.utils;

import brisaren.bambou.handler.AJFacturationPartielleHandler;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;
import brisaren.globall.db.BrisarenServer;

import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Command-line entry that updates the relation billing code for one year.
 */
public class AJMajCodeFacturationRelation {

    /**
     * Retourne la session courante
     * 
     * @return session BSession la session actuelle
     */
    public static BSession getSession() {
        // Returns null when the session cannot be opened, because the exception is only printed.
        BSession maSession = null;
        try {
            maSession = (BSession) BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("USER_PLACEHOLDER",
                    "PASSWORD_PLACEHOLDER");
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maSession;
    }

    /**
     * Met à jour le code de facturation des relations pour l'année donnée en argument (année courante par défaut).
     */
    public static void main(String[] args) {
        // The current year as four digits, for example "2024"; a non-empty first argument replaces
        // it without any check.
        String vAnnee = new SimpleDateFormat("yyyy").format(Calendar.getInstance().getTime());
        if (args.length != 0) {
            if (args[0].length() >= 1) {
                vAnnee = args[0].toString();
            }
        }
        BTransaction monTransaction;
        try {
            BSession session = getSession();
            // This transaction is created but never passed on or used.
            monTransaction = new BTransaction(session);
            AJFacturationPartielleHandler lir = AJFacturationPartielleHandler.getInstance(session);
            lir.AJMajCodeFacturationRelation(vAnnee);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1);
        }
        // Ends the JVM with status 0 once the update has completed.
        System.exit(0);
    }
}
