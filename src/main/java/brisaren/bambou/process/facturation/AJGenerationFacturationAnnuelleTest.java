/*
 * Builds one AJGenerationFacturationAnnuelle process on a BAMBOU session and gives every parameter
 * a default. Command-line arguments then override those defaults before execute is called.
 * Arguments are read by position and the forms are cumulative: three arguments set e-mail, year
 * and date, and each further argument adds, in order, the flag d'arrêt, rabais prime, rabais
 * surprime and rabais texte. Any other argument count, including none, keeps all the defaults.
 */
package brisaren.bambou.process.facturation;

import brisaren.globall.db.BSession;

/**
 * Lance la facturation annuelle depuis la ligne de commande. Selon le nombre d'arguments, remplace l'adresse e-mail,
 * l'année, la date, le flag d'arrêt et les rabais par défaut.
 */
public class AJGenerationFacturationAnnuelleTest {
    /**
     * Crée une nouvelle instance de la classe AJGenerationFacturationAnnuelleTest.
     */
    public AJGenerationFacturationAnnuelleTest() {
        super();
    }

    public static void main(final String[] args) {
        try {
            final brisaren.globall.api.BISession session = brisaren.globall.db.BrisarenServer.getCurrentSystem()
                    .getApplication("BAMBOU").newSession("<user>", "<password>");
            final AJGenerationFacturationAnnuelle proc = new AJGenerationFacturationAnnuelle(new BSession("BAMBOU"));
            proc.setISession(session);
            proc.setEMailAddress("user.one@mail.example");
            proc.setControleTransaction(true);
            proc.setDebug(false);

            // The defaults are set before the argument checks, so a short argument list leaves the
            // trailing settings at these values.
            proc.setAnneeFacturation("2005");
            proc.setDateFacturation("28022005");
            proc.setRabaisPrime("0.00");
            proc.setRabaisSurprime("0.00");
            proc.setRabaisTexte(" ");
            proc.setBConsole(false);
            proc.setFlagArret(false);

            // Each block tests an exact length, so at most one of them runs. With eight or more
            // arguments, none of them matches.
            if (args.length == 3) {
                proc.setEMailAddress(args[0].toString());
                proc.setAnneeFacturation(args[1].toString());
                proc.setDateFacturation(args[2].toString());
            }

            if (args.length == 4) {
                proc.setEMailAddress(args[0].toString());
                proc.setAnneeFacturation(args[1].toString());
                proc.setDateFacturation(args[2].toString());
                // new Boolean(String) gives true only for the text true in any letter case. Any
                // other text, such as yes or 1, gives false.
                proc.setFlagArret(new Boolean(args[3].toString()));
            }

            if (args.length == 5) {
                proc.setEMailAddress(args[0].toString());
                proc.setAnneeFacturation(args[1].toString());
                proc.setDateFacturation(args[2].toString());
                proc.setFlagArret(new Boolean(args[3].toString()));
                proc.setRabaisPrime(args[4].toString());
            }

            if (args.length == 6) {
                proc.setEMailAddress(args[0].toString());
                proc.setAnneeFacturation(args[1].toString());
                proc.setDateFacturation(args[2].toString());
                proc.setFlagArret(new Boolean(args[3].toString()));
                proc.setRabaisPrime(args[4].toString());
                proc.setRabaisSurprime(args[5].toString());
            }

            if (args.length == 7) {
                proc.setEMailAddress(args[0].toString());
                proc.setAnneeFacturation(args[1].toString());
                proc.setDateFacturation(args[2].toString());
                proc.setFlagArret(new Boolean(args[3].toString()));
                proc.setRabaisPrime(args[4].toString());
                proc.setRabaisSurprime(args[5].toString());
                proc.setRabaisTexte(args[6].toString());
            }

            proc.execute();

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            // Because this is in finally, the JVM ends with status 0 even when execute threw.
            System.exit(0);
        }
    }
}
