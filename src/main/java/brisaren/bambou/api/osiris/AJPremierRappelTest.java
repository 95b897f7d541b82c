/*
 * Builds two first-reminder documents for two accounting sections and hands them to the
 * contentieux printing routine as one batch. Each document receives its section, its dates, a
 * third party and a mailing address. The third party and the address are implementations that the
 * external application, named in the OSIRIS parameters, returns for the BAMBOU session. The two
 * interface classes are loaded once by name and cached in static fields that the second document
 * reuses.
 */
package brisaren.bambou.api.osiris;

import brisaren.globall.api.BIApplication;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JAVector;
import brisaren.osiris.application.CAApplication;
import brisaren.osiris.db.comptes.CASection;
import brisaren.osiris.external.IntAdresseCourrier;
import brisaren.osiris.external.IntTiers;
import brisaren.osiris.external.OsirisDocumentContentieux;

/**
 * Programme de test métier pour les documents OSIRIS 1er rappel.
 */
public class AJPremierRappelTest {
    /**
     * Main du programme de test
     * 
     * @exception Exception
     */
    public static void main(final String[] args) throws Exception {
        // Two sessions are opened: the OSIRIS one owns the sections and documents, while the
        // BAMBOU one is passed to the external application to obtain the third-party and address
        // implementations.
        BISession sessionOsiris = BrisarenServer.getCurrentSystem().getApplication("OSIRIS")
                .newSession("<USER>", "<PASSWORD>");

        sessionOsiris.connect("<USER>", "<PASSWORD>");

        BISession sessionBambou = BrisarenServer.getCurrentSystem().getApplication("BAMBOU")
                .newSession("<USER>", "<PASSWORD>");

        sessionBambou.connect("<USER>", "<PASSWORD>");

        // The application object read from the OSIRIS session supplies the parameters that name
        // the external application used below.
        CAApplication currentApplication = CAApplication.getCAApplication(sessionOsiris.getApplicationId());

        // Récupère la section (paramètre)
        CASection section = new CASection();
        section.setISession(sessionOsiris);
        section.setId("625");

        // A failed retrieve is not reported here, so the document is built on the section object
        // whatever the outcome.
        try {
            section.retrieve();
        } catch (Exception e) {
            e.getMessage();
        }

        AJPremierRappel premierRappel = new AJPremierRappel();
        premierRappel.setISession(sessionOsiris);
        premierRappel.setSection(section);
        premierRappel.setDate("19.06.2002");
        premierRappel.setDateDelaiPaiement("30.06.2002");
        // In AJPremierRappel the similarly named setModePrevisonnel has an empty body, because
        // this document has no provisional figure.
        premierRappel.setModePrevisionnel(false);

        BIApplication externalApplication = BrisarenServer.getCurrentSystem().getApplication(
                currentApplication.getCAParametres().getApplicationExterne());

        // The class is read from the static cache and loaded by name only while the cache is
        // empty; a missing class is rethrown as NoClassDefFoundError.
        Class<?> tiersClass = intTiersClass;

        if (tiersClass == null) {
            try {
                tiersClass = Class.forName("brisaren.osiris.external.IntTiers");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            intTiersClass = tiersClass;
        }

        IntTiers tiers = (IntTiers) externalApplication.getImplementationFor(sessionBambou, tiersClass);
        // The third party is the one linked to the section's compte annexe, read through the
        // section already set on the document.
        tiers.retrieve(premierRappel.getSection().getCompteAnnexe().getIdTiers());
        premierRappel.setTiers(tiers);

        BIApplication externalApplication2 = BrisarenServer.getCurrentSystem().getApplication(
                currentApplication.getCAParametres().getApplicationExterne());

        Class<?> adresseCourrierClass = intAdresseCourrierClass;

        if (adresseCourrierClass == null) {
            try {
                adresseCourrierClass = Class.forName("brisaren.osiris.external.IntAdresseCourrier");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            intAdresseCourrierClass = adresseCourrierClass;
        }

        IntAdresseCourrier adresseCourrier = (IntAdresseCourrier) externalApplication2.getImplementationFor(
                sessionBambou, adresseCourrierClass);
        // The address is looked up with the same "2" argument that AJPremierRappel passes to
        // getAdresseCourrier when it builds the owner lines.
        adresseCourrier.retrieve(tiers.getIdAdresseCourrier("2"));
        // AJPremierRappel.beforePrint reads the section, the third party and this address, so all
        // three must be set before the document is printed.
        premierRappel.setAdresseCourrier(adresseCourrier);

        // The second document repeats the same setup for another section with different dates, so
        // that a batch of two documents is printed.
        CASection section2 = new CASection();
        section2.setISession(sessionOsiris);
        section2.setId("2581");

        try {
            section2.retrieve();
        } catch (Exception e) {
            e.getMessage();
        }

        AJPremierRappel premierRappel2 = new AJPremierRappel();
        premierRappel2.setISession(sessionOsiris);
        premierRappel2.setSection(section2);
        premierRappel2.setDate("20.06.2002");
        premierRappel2.setDateDelaiPaiement("31.07.2002");
        premierRappel2.setModePrevisionnel(false);

        BIApplication externalApplication3 = BrisarenServer.getCurrentSystem().getApplication(
                currentApplication.getCAParametres().getApplicationExterne());

        // The cache was filled while setting up the first document, so this lookup returns the
        // stored class and Class.forName is skipped.
        Class<?> tiersClass2 = intTiersClass;

        if (tiersClass2 == null) {
            try {
                tiersClass2 = Class.forName("brisaren.osiris.external.IntTiers");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            intTiersClass = tiersClass2;
        }

        IntTiers tiers2 = (IntTiers) externalApplication3.getImplementationFor(sessionBambou, tiersClass2);
        tiers2.retrieve(premierRappel2.getSection().getCompteAnnexe().getIdTiers());
        premierRappel2.setTiers(tiers2);

        BIApplication externalApplication4 = BrisarenServer.getCurrentSystem().getApplication(
                currentApplication.getCAParametres().getApplicationExterne());

        Class<?> adresseCourrierClass2 = intAdresseCourrierClass;

        if (adresseCourrierClass2 == null) {
            try {
                adresseCourrierClass2 = Class.forName("brisaren.osiris.external.IntAdresseCourrier");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            intAdresseCourrierClass = adresseCourrierClass2;
        }

        IntAdresseCourrier adresseCourrier2 = (IntAdresseCourrier) externalApplication4.getImplementationFor(
                sessionBambou, adresseCourrierClass2);
        adresseCourrier2.retrieve(tiers2.getIdAdresseCourrier("2"));
        premierRappel2.setAdresseCourrier(adresseCourrier2);

        // Both documents go in a single vector and are printed together by one call to the static
        // imprimer method.
        JAVector listeRappels = new JAVector();
        listeRappels.addElement(premierRappel);
        listeRappels.addElement(premierRappel2);
        OsirisDocumentContentieux.imprimer(listeRappels);
    }

    /**
     * Raw Class fields act as a per-JVM cache shared by every main run, and stay null until their
     * first lookup.
     */
    static Class intTiersClass;
    static Class intAdresseCourrierClass;
}
