/*
 * Produces the owners' parcel comparison list. It supplies the columns, the recipient address and
 * the per-entity rows that the inherited list framework asks for. Each entity is reloaded from
 * storage and then laid out in one of two ways, depending on whether its mutation type is the
 * tiers code "T". main runs the report once from a console with debug on, then keeps the JVM alive
 * until Enter is pressed.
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

public class AJParcelleComparaisonListeProprietaire extends FWAbstractManagerDocumentList {

    public static void main(String[] args) {
        AJParcelleComparaisonListeProprietaire report = null;
        AJParcelleComparaisonManager manager = null;
        BISession session = null;
        try {
            // The session is attached to the manager, and the report constructor later reads it
            // back through manager.getSession(), so it must be set before the report is built.
            session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("USER", "PASSWORD");
            manager = new AJParcelleComparaisonManager();
            manager.setISession(session);

            // _beforeExecuteReport copies this address into the report's e-mail setting, so it has
            // to be set before execute runs.
            manager.setUserEMail("utilisateur@mail.example");
            report = new AJParcelleComparaisonListeProprietaire(manager);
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
                // Blocks until Enter so the generated file can be copied before System.exit ends
                // the JVM; any exception thrown while waiting is ignored.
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
     * Fixes the file root LSTPARCMP, the company and subject texts, and the BAMBOU property file;
     * the usufruct list uses the same file root.
     */
    public AJParcelleComparaisonListeProprietaire(BManager manager) {
        super(manager.getSession(), "LSTPARCMP", "ASSURANCE IMMOBILIERE",
                "Parcelle : Liste de comparaison des mutations", manager, "BAMBOU");
    }

    public AJParcelleComparaisonListeProprietaire(String filenameRoot, String companyName, String documentSubject,
            BManager manager) {
        super(manager.getSession(), filenameRoot, companyName, documentSubject, manager);
    }

    public AJParcelleComparaisonListeProprietaire(String filenameRoot, String companyName, String documentSubject,
            BManager manager, String propertyFile) {
        super(manager.getSession(), filenameRoot, companyName, documentSubject, manager, propertyFile);
    }

    @Override
    public void _beforeExecuteReport() {
        // The cast requires the manager to be an AJParcelleComparaisonManager; any other BManager
        // passed to a constructor fails here with a ClassCastException.
        setEMailAddress(((AJParcelleComparaisonManager) _getManager()).getUserEMail());
    }

    @Override
    protected void addRow(BEntity entity) {
        AJParcelleComparaison parcelle = null;
        parcelle = (AJParcelleComparaison) entity;
        try {
            // Reloads the entity before any cell is added, so the row shows stored values. If the
            // reload throws, or the mutation type is null, the exception is printed, this entity
            // adds no cells, and addRow still returns normally.
            parcelle.retrieve();

            // Tiers rows show the relationship start and end dates and only the share numerator,
            // then the genre, the internal id and the tiers id, with a blank type cell. Both
            // branches add eleven cells, in the same order as the eleven columns declared in
            // initializeTable.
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
                _addCell(parcelle.getIdInterneTiers());

                _addCell(parcelle.getIdTiers());

                _addCell(" ");

            } else {
                // Other mutation types show the mutation date and the land-register date. The
                // share is written as numerator/denominator, so 3 and 4 give "3/4". Three blank
                // cells fall under the building, object and tiers columns, and the type code comes
                // last.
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
        // addRow adds its cells in this column order, so adding, removing or moving a column here
        // needs the same change in both branches of addRow.
        _addColumnLeft("N° Commune");
        _addColumnLeft("N° Parcelle");
        _addColumnLeft("Nom ");
        _addColumnLeft("Origine/localité");
        _addColumnLeft("Muta/Debu");
        _addColumnLeft("Fin/RF");
        _addColumnLeft("Taux");
        _addColumnLeft("N° bâtiment");
        _addColumnLeft("N°Ob");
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
