// Stand-in for the accounting application's base of the contentieux documents (reminders,
// prosecution requests...) that the host program writes: the section, third party, mailing address
// and dates of one document, the section's taxes, the previous event of its contentieux, and
// imprimer(), the printing that the contentieux of the accounting application does with a list of
// such documents.
package brisaren.osiris.external;

import brisaren.framework.printing.FWDocument;
import brisaren.globall.api.BIDocument;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;
import brisaren.osiris.application.CAApplication;
import brisaren.osiris.db.comptes.CASection;
import brisaren.osiris.db.contentieux.CAContentieux;
import brisaren.osiris.db.contentieux.CAParametreEtape;

import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public abstract class OsirisDocumentContentieux {
    private BISession session = null;
    private CASection section = null;
    private IntTiers tiers = null;
    private IntAdresseCourrier adresseCourrier = null;
    private String date = "";
    private String dateDelaiPaiement = "";

    /** Prepares the document's values, before it is printed. */
    public abstract void beforePrint(BTransaction transaction) throws Exception;

    public abstract void afterPrint(BTransaction transaction) throws Exception;

    /** The file of a document that printed itself, or null when getDocumentClass prints it. */
    public abstract String directPrint() throws Exception;

    public abstract String batchPrint() throws Exception;

    /** The document that prints the list of the documents of this class. */
    public abstract BIDocument getDocumentClass() throws Exception;

    /**
     * Prints the documents as the contentieux of the accounting application does: each is prepared
     * in one transaction, those that do not print themselves are merged, class by class, into the
     * document of their getDocumentClass(), then each is finished and its step recorded as an event
     * of its section at its date.
     */
    public static void imprimer(Vector documents) throws Exception {
        if (documents.isEmpty()) {
            return;
        }
        BTransaction transaction = new BTransaction((BSession) ((OsirisDocumentContentieux) documents.get(0))
                .getISession());
        try {
            transaction.openTransaction();
            Map<Class, Vector> listes = new LinkedHashMap<>();
            Map<Class, FWDocument> impressions = new LinkedHashMap<>();
            for (Object element : documents) {
                OsirisDocumentContentieux document = (OsirisDocumentContentieux) element;
                document.beforePrint(transaction);
                if (document.directPrint() == null) {
                    FWDocument impression = (FWDocument) document.getDocumentClass();
                    impressions.putIfAbsent(impression.getClass(), impression);
                    listes.computeIfAbsent(impression.getClass(), c -> new Vector()).add(document);
                }
            }
            for (Map.Entry<Class, FWDocument> impression : impressions.entrySet()) {
                impression.getValue().bindObject(listes.get(impression.getKey()));
            }
            for (Object element : documents) {
                OsirisDocumentContentieux document = (OsirisDocumentContentieux) element;
                document.afterPrint(transaction);
                CAContentieux.addEvenement(transaction, document.getSection().getIdSection(), document.getClass()
                        .getName(), document.getDate());
            }
            transaction.commit();
        } finally {
            transaction.closeTransaction();
        }
    }

    /** Tells the document the forecast mode (a document that prints differently then overrides it). */
    public void setModePrevisionnel(boolean modePrevisionnel) {
        setModePrevisonnel(modePrevisionnel);
    }

    public void setModePrevisonnel(boolean modePrevisionnel) {
    }

    /** The step of the contentieux that this document prints. */
    public CAParametreEtape getParametreEtape() {
        return new CAParametreEtape(getClass().getName());
    }

    /** The taxes of the section, or null when it has none. */
    public Enumeration listTaxes() throws Exception {
        Vector taxes = CAContentieux.getTaxes(getSection().getIdSection());
        return taxes.isEmpty() ? null : taxes.elements();
    }

    /** The office of prosecution of the third party, or else the one the section's prosecution was filed with. */
    public IntTiers getTiersOfficePoursuites() throws Exception {
        IntTiers office = getTiers().getOfficePoursuites();
        if (office == null) {
            office = (IntTiers) CAApplication.getExterne(getISession(), IntTiers.class);
            office.retrieve(getSection().getIdTiersOfficePoursuites());
        }
        return office;
    }

    public BISession getISession() {
        return session;
    }

    public void setISession(BISession session) {
        this.session = session;
    }

    public CASection getSection() {
        return section;
    }

    public void setSection(CASection section) {
        this.section = section;
    }

    public IntTiers getTiers() {
        return tiers;
    }

    public void setTiers(IntTiers tiers) {
        this.tiers = tiers;
    }

    public IntAdresseCourrier getAdresseCourrier() {
        return adresseCourrier;
    }

    public void setAdresseCourrier(IntAdresseCourrier adresseCourrier) {
        this.adresseCourrier = adresseCourrier;
    }

    /** The date of the document, dd.mm.yyyy. */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateDelaiPaiement() {
        return dateDelaiPaiement;
    }

    public void setDateDelaiPaiement(String dateDelaiPaiement) {
        this.dateDelaiPaiement = dateDelaiPaiement;
    }
}
