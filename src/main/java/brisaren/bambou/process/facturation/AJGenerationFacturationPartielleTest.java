/*
 * Configures and runs one AJGenerationFacturationPartielle process on a BAMBOU session, with debug
 * on, console off and forTous defaulting to N. The exact argument count decides which criteria are
 * set. Three or four arguments give a passage number to delete, with the four-argument form adding
 * an invoice number. Six give a from and a just commune id. Seven or eight give a commune, an OFS
 * street id and a building number, and eight also give a building letter. In every non-empty form
 * the last argument replaces forTous. Counts of one, two, five or more than eight leave only the
 * defaults.
 */
package brisaren.bambou.process.facturation;

import brisaren.globall.db.BSession;

/**
 * Lance la facturation partielle depuis la ligne de commande. Le nombre d'arguments détermine les critères utilisés
 * (suppression d'un passage, commune, rue ou bâtiment).
 */
public class AJGenerationFacturationPartielleTest {
    /**
     * Crée une nouvelle instance de la classe AJGenerationFacturationPartielleTest.
     */
    public AJGenerationFacturationPartielleTest() {
        super();
    }

    public static void main(final String[] args) {
        try {
            final brisaren.globall.api.BISession session = brisaren.globall.db.BrisarenServer.getCurrentSystem()
                    .getApplication("BAMBOU").newSession("<user>", "<password>");
            final AJGenerationFacturationPartielle proc = new AJGenerationFacturationPartielle(new BSession("BAMBOU"));
            proc.setISession(session);
            proc.setEMailAddress("user.two@mail.example");
            proc.setControleTransaction(true);
            proc.setDebug(true);

            proc.setBConsole(false);
            proc.setForTous("N");

            if (args.length == 3) {
                proc.setEMailAddress(args[0].toString());
                proc.setNumeroPassageSuppression(args[1].toString());
                proc.setForTous(args[2].toString());
            }

            // Compared with the three-argument form, the invoice number takes position 1 and
            // shifts the passage number to position 2.
            if (args.length == 4) {
                proc.setEMailAddress(args[0].toString());
                proc.setForNumeroFacture(args[1].toString());
                proc.setNumeroPassageSuppression(args[2].toString());
                proc.setForTous(args[3].toString());
            }

            if (args.length == 6) {
                proc.setEMailAddress(args[0].toString());
                proc.setAnneeFacturation(args[1].toString());
                proc.setDateFacturation(args[2].toString());
                proc.setFromIdCommune(args[3].toString());
                proc.setJustIdCommune(args[4].toString());
                proc.setForTous(args[5].toString());
            }

            if (args.length == 7) {
                proc.setEMailAddress(args[0].toString());
                proc.setAnneeFacturation(args[1].toString());
                proc.setDateFacturation(args[2].toString());
                proc.setForIdCommune(args[3].toString());
                proc.setForIdRueOFS(args[4].toString());
                proc.setForBatimentNumero(args[5].toString());
                proc.setForTous(args[6].toString());
            }

            // The first six positions match the seven-argument form. The building letter goes just
            // before forTous, which stays last.
            if (args.length == 8) {
                proc.setEMailAddress(args[0].toString());
                proc.setAnneeFacturation(args[1].toString());
                proc.setDateFacturation(args[2].toString());
                proc.setForIdCommune(args[3].toString());
                proc.setForIdRueOFS(args[4].toString());
                proc.setForBatimentNumero(args[5].toString());
                proc.setForBatimentLettre(args[6].toString());
                proc.setForTous(args[7].toString());
            }

            // This block comes after the others but runs only when no arguments were given. It
            // supplies a fixed year and date and uses commune 6700 as both the from and the just
            // commune id.
            if (args.length == 0) {
                proc.setAnneeFacturation("2003");
                proc.setDateFacturation("31122003");
                proc.setFromIdCommune("6700");
                proc.setJustIdCommune("6700");
            }

            proc.execute();

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            // Because this is in finally, the process ends with status 0 even after an exception.
            System.exit(0);
        }
    }
}
