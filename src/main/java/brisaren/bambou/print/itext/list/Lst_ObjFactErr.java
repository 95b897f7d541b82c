/*
 * Builds a printed list of building objects whose open ownership relations (role 61) do not add up
 * to 1000 or 0. beforeExecuteReport turns the queued managers into an iterator, next() makes each
 * one the current manager, beforeBuildReport binds it to the report session and mail address, and
 * createDataSource walks its cursor and passes every entity to _addRow. _addRow keeps only the
 * objects that fail the ownership check and appends one map per object to source. source then
 * becomes the report data source, with its size sent as NB_ERREUR, and the erreur flag chooses the
 * mail subject.
 */
package brisaren.bambou.print.itext.list;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJObjetListeParametreManager;
import brisaren.bambou.db.batiment.AJRelationPolice;
import brisaren.bambou.db.batiment.AJRelationPoliceManager;
import brisaren.framework.printing.itext.FWIDocumentManager;
import brisaren.framework.printing.itext.exception.FWIException;
import brisaren.framework.printing.itext.export.FWIAbstractExporter;
import brisaren.framework.printing.itext.fill.FWIImportParametre;
import brisaren.framework.util.FWCurrency;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BProcess;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRExporterParameter;

public class Lst_ObjFactErr extends FWIDocumentManager {

    public static void main(String[] args) {
        try {

            BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("<utilisateur>", "<mot_de_passe>");
            BTransaction trans = new BTransaction((BSession) session);

            AJObjetListeParametreManager objetManager = new AJObjetListeParametreManager();
            objetManager.setISession(session);
            objetManager.setUserEMail("user.a@mail.example");
            objetManager.setFromIdCommuneOFSDe("6714");
            objetManager.setFromIdCommuneOFSA("6714");

            Lst_ObjFactErr lst = new Lst_ObjFactErr(objetManager);

            lst.executeDirect();
            // Blocks until a byte is read from standard input, which keeps the process alive while
            // the report runs, then exits.
            System.in.read();
            System.out.println("Arrêt du programme !");
            System.exit(0);

        } catch (Exception e) {
            // Any failure, including one from the report run itself, ends up here and only this
            // message is printed.
            System.out.println("problème de session...");
        }
    }

    /**
     * Holds the start date of the first relation in the current _addRow call and is reset to null
     * for each object.
     */
    private String dateComparaison = new String();
    private boolean erreur = false;
    /**
     * Created in beforeExecuteReport; next() dereferences it, so that method must run first.
     */
    private Iterator itManager;
    /**
     * Managers queued by the BManager constructor; next() makes each of them the current manager
     * in turn.
     */
    private List listManager = new ArrayList();
    private AJObjetListeParametreManager manager;

    /**
     * Rows built by _addRow, each a map from column key to value; its size also numbers the rows
     * and gives NB_ERREUR.
     */
    private List source = new ArrayList();

    public Lst_ObjFactErr() throws Exception {
        this(new BSession("BAMBOU"));
    }

    public Lst_ObjFactErr(BSession session) throws Exception {
        super(session, "bambouRoot", "Lst_ObjFactErr");

        super.setFileTitle("Liste des objets facturés en erreur");

    }

    public Lst_ObjFactErr(BManager manager) throws Exception {
        // Falls back to a new BAMBOU session only when manager is null; the manager is queued in
        // either case.
        this(manager != null ? manager.getSession() : new BSession("BAMBOU"));

        listManager.add(manager);

    }

    @Override
    protected void _addRow(BEntity entity) throws Exception {

        AJObjet objet;
        Map vRow;
        boolean vImprime = true;
        AJRelationPolice relation = null;
        FWCurrency vTauxPropr;

        objet = (AJObjet) entity;

        // vImprime is always true at this point, so the ownership check runs for every object.
        if (vImprime) {

            // Somme des taux de propriété (rôle 61) des relations commençant à la même date
            // que la première ; pas d'impression si la somme vaut 1000 ou 0
            AJRelationPoliceManager relManager = new AJRelationPoliceManager();
            relManager.setSession(((BProcess) this).getSession());
            relManager.setForIdObjet(objet.getIdObjetInterne());
            // Only relations with end date "0" and role 61 are summed.
            relManager.setForDateFin("0");
            relManager.setForIdRole("61");
            relManager.find();
            vTauxPropr = new FWCurrency("0");
            dateComparaison = null;
            // For example, relations of 500 and 300 starting on the same date give 800, so the
            // object is listed, while 600 and 400 give 1000, so it is skipped. With no relation at
            // all the sum stays 0 and the object is skipped.
            for (int i = 0; i < relManager.getSize(); i++) {
                relation = (AJRelationPolice) relManager.getEntity(i);

                // The first relation's rate is counted whatever its date. Later ones count only
                // when their start date is non-empty and equal, ignoring case, to the first one.
                if (i == 0) {
                    vTauxPropr.add(relation.getTauxPropriete());
                    dateComparaison = relation.getDaDebutRelation();
                } else {
                    if (!JAUtil.isDateEmpty(relation.getDaDebutRelation())) {
                        if (relation.getDaDebutRelation().equalsIgnoreCase(dateComparaison)) {
                            vTauxPropr.add(relation.getTauxPropriete());
                        }
                    }
                }
            }
            // Only a total of exactly 1000 or 0 suppresses the row; any other total, above or
            // below, is reported.
            if ((vTauxPropr.compareTo(new FWCurrency("1000")) == 0) || (vTauxPropr.compareTo(new FWCurrency("0")) == 0)) {
                vImprime = false;
            }

        }

        if (vImprime) {
            vRow = new HashMap();
            // Row numbers start at 1 and follow the order in which rows are added.
            vRow.put("COL_ID", new Integer(source.size() + 1));
            vRow.put(FWIImportParametre.getCol((new Integer(1))), objet.getBatiment().getCommune().getNumero());
            vRow.put(FWIImportParametre.getCol((new Integer(2))), objet.getBatiment().getRueLieu());
            vRow.put(FWIImportParametre.getCol((new Integer(3))), objet.getBatiment().getNumeroLettreBatiment());
            vRow
                    .put(
                            FWIImportParametre.getCol((new Integer(4))),
                            (objet.getMassifObjet().booleanValue() ? new String("Oui") : new String("Non")));
            vRow.put(FWIImportParametre.getCol((new Integer(5))), objet.getIdObjet());
            vRow.put(FWIImportParametre.getCol((new Integer(6))), ((AJCode) objet.getType()).getCurrentCodeUtilisateur()
                    .getLibelle());
            // Empty amounts become 0.0. Any other non-numeric text makes the BigDecimal
            // constructor throw, which ends createDataSource.
            vRow
                    .put(FWIImportParametre.getCol((new Integer(7))), new BigDecimal(objet.getSommeAssuree().equals("") ? "0.0"
                            : objet.getSommeAssuree()));

            vRow.put(FWIImportParametre.getCol((new Integer(8))), new BigDecimal(objet.getMontantPrime().equals("") ? "0.0"
                    : objet.getMontantPrime()));

            vRow.put(FWIImportParametre.getCol((new Integer(9))), new BigDecimal(objet.getMontantSurtaxeSpec().equals("") ? "0.0"
                    : objet.getMontantSurtaxeSpec()));
            vRow.put(FWIImportParametre.getCol((new Integer(10))), new BigDecimal(objet.getMontantSurtaxe().equals("") ? "0.0"
                    : objet.getMontantSurtaxe()));

            source.add(vRow);

        }
    }

    @Override
    protected void _headerText() {
        super.setParametres("DATE_REPORT", JACalendar.todayJJsMMsAAAA());
    }

    @Override
    protected void _summaryText() {
        // Rien à faire
    }

    @Override
    protected void _tableHeader() {
        // Rien à faire
    }

    @Override
    public void beforeBuildReport() throws FWIException {
        // The mail address comes from the current manager, so next() must have run before this
        // call.
        this.setEMailAddress(manager.getUserEMail());

        try {
            manager.setSession(getSession());

        } catch (Exception e) {
            // Marks the run as failed so that getEMailObject returns the error subject.
            setErreur(true);
            e.printStackTrace();
            throw new FWIException(e);
        }
    }

    @Override
    public void beforeExecuteReport() throws FWIException {

        super.setTemplateFile("Lst_ObjFactErr");
        ((FWIAbstractExporter) super.getExporter()).setExporterOutline(JRExporterParameter.OUTLINE_NONE);

        // The iterator is recreated on each call, which restarts the manager queue from the
        // beginning.
        itManager = listManager.iterator();

    }

    @Override
    public void createDataSource() throws Exception {

        BStatement st = null;
        BTransaction transaction = null;
        BEntity entity = null;
        try {

            transaction = (BTransaction) getTransaction();
            // Reuses a transaction that is already open and otherwise opens one; the finally block
            // closes it in both cases.
            if (!transaction.isOpened()) {
                transaction.openTransaction();
            }

            st = manager.cursorOpen(transaction);

            while ((entity = manager.cursorReadNext(st)) != null) {
                _addRow(entity);
            }

            manager.cursorClose(st);
        } finally {
            // Errors while closing are swallowed so they cannot replace an exception thrown by the
            // cursor loop.
            try {
                transaction.closeTransaction();
                st = null;
            } catch (Exception ex) {
                // erreur de fermeture ignorée
            }
        }

        // The count is set even when it is zero, while the data source below is set only when
        // there is at least one row.
        super.setParametres("NB_ERREUR", new Integer(source.size()));

        _headerText();
        _tableHeader();
        _summaryText();

        if (source.size() > 0) {
            super.setDataSource(source);
        }
    }

    @Override
    protected String getEMailObject() {
        // erreur becomes true through the failure path of beforeBuildReport or through setErreur.
        if (isErreur()) {
            return "Liste des objets terminée en erreur ! ";
        } else {
            return "Liste des objets facturés en erreur !";
        }
    }

    public boolean isErreur() {
        return erreur;
    }

    /**
     * Fixe le mode de priorité des jobs.
     * 
     * @return : BrisarenJobQueue.READ_SHORT
     */
    @Override
    public BrisarenJobQueue jobQueue() {
        return BrisarenJobQueue.READ_SHORT;
    }

    @Override
    public boolean next() throws FWIException {
        if (itManager.hasNext()) {
            // Replaces the current manager; returns false once the queue is exhausted.
            manager = (AJObjetListeParametreManager) itManager.next();
            return true;
        }
        return false;
    }

    public void setErreur(boolean newErreur) {
        erreur = newErreur;
    }

}
