/*
 * Produces the list of fire-police deadlines, one row per delay record. Each row walks from the
 * delay to its police record, then to the building with its commune and owning tiers, and to the
 * expert. The row fills eleven cells in the order of the eleven columns declared in
 * initializeTable. The recipient address comes from the AJPoliceFeuDetailListeManager's user
 * e-mail.
 */
package brisaren.bambou.print.list;

import brisaren.bambou.db.policefeu.AJDelaiPoliceFeu;
import brisaren.bambou.db.policefeu.AJPoliceFeuDetailListeManager;
import brisaren.framework.printing.FWAbstractManagerDocumentList;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BrisarenJobQueue;

public class AJPoliceFeuDetailListe extends FWAbstractManagerDocumentList {

    public AJPoliceFeuDetailListe(BManager manager) {
        super(manager.getSession(), "LSTDPF", "ASSURANCE IMMOBILIERE", "Liste des délais police du feu", manager,
                "BAMBOU");
    }

    public AJPoliceFeuDetailListe(String filenameRoot, String companyName, String documentSubject, BManager manager) {
        super(manager.getSession(), filenameRoot, companyName, documentSubject, manager);
    }

    public AJPoliceFeuDetailListe(String filenameRoot, String companyName, String documentSubject, BManager manager,
            String propertyFile) {
        super(manager.getSession(), filenameRoot, companyName, documentSubject, manager, propertyFile);
    }

    @Override
    public void _beforeExecuteReport() {
        // retrieve e-mail address
        setEMailAddress(((AJPoliceFeuDetailListeManager) _getManager()).getUserEMail());
    }

    @Override
    protected void addRow(BEntity entity) {
        // Unlike the parcel lists, there is no reload and no catch, so any exception from these
        // getter chains leaves addRow uncaught.
        AJDelaiPoliceFeu delai = null;
        delai = (AJDelaiPoliceFeu) entity;

        _addCell(delai.getPoliceFeu().getIdPoliceFeuAIJFmt());
        // 1) N° police du feu
        _addCell(delai.getPoliceFeu().getBatiment().getCommune().getNom());
        // 2) Commune
        _addCell(delai.getPoliceFeu().getBatiment().getRueLieu());
        // 3) Rue ( lieu)
        _addCell(delai.getPoliceFeu().getBatiment().getNumeroBatiment());
        // 4) N° bâtiment
        _addCell(delai.getPoliceFeu().getBatiment().getLettreBatiment());
        // 5) Lettre ( code)
        _addCell(delai.getPoliceFeu().getBatiment().getTiers().getIdTiers());
        // 6) Id propriétaire
        _addCell(delai.getPoliceFeu().getBatiment().getTiers().getNomTiers());
        // 7) Propriétaire
        _addCell(delai.getDelai());
        // 8) Délais
        // Remarque tronquée à 40 caractères
        if (delai.getLibelle().trim().length() > 40) {
            // A 50-character label gives its first 40 characters. The test uses the trimmed
            // length, so a label that is over 40 only because of surrounding spaces is kept whole.
            _addCell(delai.getLibelle().substring(0, 40));
        } else {
            _addCell(delai.getLibelle());
        }

        _addCell(delai.getPoliceFeu().getIdExpert());
        // 11)Id expert
        _addCell(delai.getPoliceFeu().getExpert().getNomTiers());
        // 12)Expert
    }

    @Override
    protected void initializeTable() {
        // These eleven columns follow the order of the cells added in addRow; the right-aligned
        // ones hold the number, the ids and the delay.
        _addColumnLeft("N°police du feu");
        _addColumnLeft("Commune");
        _addColumnLeft("Rue / Lieu");
        _addColumnRight("N°");
        _addColumnLeft("L");
        _addColumnRight("Id prop.");
        _addColumnLeft("Propriétaire");
        _addColumnRight("Délai");
        _addColumnLeft("Remarque");
        _addColumnRight("Id expert");
        _addColumnLeft("Expert");
    }

    @Override
    public BrisarenJobQueue jobQueue() {
        return BrisarenJobQueue.READ_SHORT;
    }

}
