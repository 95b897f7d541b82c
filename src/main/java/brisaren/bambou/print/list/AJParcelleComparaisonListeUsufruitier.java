/*
 * Produces the usufruct variant of the parcel comparison list. It has the same console main, setup
 * and two-way row layout as the owners' list but one column fewer: tiers rows carry no internal
 * tiers id, and other rows have one less blank cell. Each entity is reloaded before its cells are
 * added. The report's e-mail recipient comes from the manager's user address.
 */
package brisaren.bambou.print.list;

import brisaren.bambou.db.parcelle.reprise.AJParcelleComparaison;
import brisaren.bambou.db.parcelle.reprise.AJParcelleComparaisonManager;
import brisaren.framework.printing.FWAbstractManagerDocumentList;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;

public class AJParcelleComparaisonListeUsufruitier extends FWAbstractManagerDocumentList {

    public static void main(String[] args) {
        AJParcelleComparaisonListeUsufruitier report = null;
        AJParcelleComparaisonManager manager = null;
        BISession session = null;
        try {
            // The report constructor reads this session back from the manager, so it must be
            // attached before the report is created.
            session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("USER", "PASSWORD");
            manager = new AJParcelleComparaisonManager();
            manager.setISession(session);

            // Read again in _beforeExecuteReport to set the report's e-mail address, so it must be
            // present before execute.
            manager.setUserEMail("utilisateur@mail.example");
            report = new AJParcelleComparaisonListeUsufruitier(manager);
            report.setDebug(true);
            report.execute();
            if (report.isOnError()) {
                report.getMemoryLog().printToConsole();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                System.out.println("Programme terminé ! Copier le fichier PDF avant de presser <Enter>....");
                // Waits for Enter so the output file can be copied before the forced exit;
                // exceptions while waiting are swallowed.
                System.in.read();
                System.out.println("Arrêt du programme lancé !");
                System.exit(0);
            } catch (Exception e) {
            }
        }
    }

    private int totalNbreLigne = 0;
    private static final String CODE_TIERS = "T";

    /**
     * Uses the same file root, LSTPARCMP, as the owners' list, with a subject that names usufruct
     * holders.
     */
    public AJParcelleComparaisonListeUsufruitier(BManager manager) {
        super(manager.getSession(), "LSTPARCMP", "ASSURANCE IMMOBILIERE",
                "Parcelle : Liste de comparaison des mutations usufruitiers", manager, "BAMBOU");
    }

    public AJParcelleComparaisonListeUsufruitier(String filenameRoot, String companyName, String documentSubject,
            BManager manager) {
        super(manager.getSession(), filenameRoot, companyName, documentSubject, manager);
    }

    public AJParcelleComparaisonListeUsufruitier(String filenameRoot, String companyName, String documentSubject,
            BManager manager, String propertyFile) {
        super(manager.getSession(), filenameRoot, companyName, documentSubject, manager, propertyFile);
    }

    @Override
    public void _beforeExecuteReport() {
        // Only works when the manager is an AJParcelleComparaisonManager; any other type throws a
        // ClassCastException at this cast.
        setEMailAddress(((AJParcelleComparaisonManager) _getManager()).getUserEMail());
    }

    @Override
    protected void addRow(BEntity entity) {
        AJParcelleComparaison parcelle = null;
        parcelle = (AJParcelleComparaison) entity;
        try {
            // The reload and the type test both run before any cell is added, so a failure in
            // either, including a null mutation type, leaves this entity without cells. The
            // exception is only printed.
            parcelle.retrieve();

            // Tiers rows give the start and end dates of the relationship, the bare numerator, the
            // genre and the tiers id, with the type cell left blank; each branch adds ten cells,
            // matching the ten columns.
            if (parcelle.getTypeMutation().equals(CODE_TIERS)) {

                _addCell(parcelle.getIdCommune());
                // 1 ) Numéro de commune
                _addCell(parcelle.getIdParcelle());
                // 1 ) Numéro de parcelle
                _addCell(parcelle.getNomTiers());
                // Nom du tiers
                _addCell(parcelle.getOrigineTiers());
                // 3 ) Origine(localité)
                _addCell(parcelle.getDaDebutRelation());
                _addCell(parcelle.getDaFinRelation());
                _addCell(parcelle.getTauxQPartNum());

                _addCell(parcelle.getGenreTiers());
                _addCell(parcelle.getIdTiers());

                _addCell(" ");

            } else {
                // Non-tiers rows give the mutation and land-register dates and the share as a
                // fraction, so 1 and 2 give "1/2". Two blanks sit under the building and tiers
                // columns, and the type code goes in the last column.
                _addCell(parcelle.getIdCommune());
                // 1 ) Numéro de commune
                _addCell(parcelle.getIdParcelle());
                // 1 ) Numéro de parcelle
                _addCell(parcelle.getNomTiers());
                // Nom du tiers
                _addCell(parcelle.getOrigineTiers());
                // 3 ) Origine(localité)
                _addCell(parcelle.getDateMutation());
                // 4) Date de mutation
                _addCell(parcelle.getDateRf());
                // 5) Date au reg fonc
                _addCell(new StringBuffer(String.valueOf(parcelle.getTauxQPartNum())).append("/")
                        .append(parcelle.getTauxQPartDen()).toString());
                // 6) x/y

                _addCell(" ");

                _addCell(" ");

                // 7) Type mutation
                _addCell(parcelle.getTypeMutation());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public int getTotalNbreLigne() {
        return totalNbreLigne;
    }

    @Override
    protected void initializeTable() {
        // Ten columns, in the order addRow adds its cells; keep both branches of addRow in step
        // with any change here.
        _addColumnLeft("N° Commune");
        _addColumnLeft("N° Parcelle");
        _addColumnLeft("Nom ");
        _addColumnLeft("Origine/localité");
        _addColumnLeft("Muta/Debu");
        _addColumnLeft("Fin/RF");
        _addColumnLeft("Taux");
        _addColumnLeft("N° bâtiment");
        _addColumnLeft("N° tiers");
        _addColumnCenter("Type");
    }

    @Override
    public BrisarenJobQueue jobQueue() {
        return BrisarenJobQueue.READ_SHORT;
    }

    public void setTotalNbreLigne(int newTotalNbreLigne) {
        totalNbreLigne = newTotalNbreLigne;
    }

    @Override
    protected void summary() {
    }

}
