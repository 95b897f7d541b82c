package brisaren.bambou.print.itext.list;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.batiment.AJDetailFactureListeManager;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJObjetListeParametreManager;
import brisaren.bambou.util.AJFmt;
import brisaren.bambou.util.AJNumberFormatter;
import brisaren.framework.printing.itext.FWIDocumentManager;
import brisaren.framework.printing.itext.exception.FWIException;
import brisaren.framework.printing.itext.export.FWIAbstractExporter;
import brisaren.framework.printing.itext.fill.FWIImportParametre;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BSessionUtil;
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

public class Lst_ObjNonFact extends FWIDocumentManager {

    private boolean erreur = false;

    private String anneeFacture = new String();
    private String dateControle = new String();
    private String tauxMassif = new String();
    private String tauxNonMassif = new String();
    char rMode = '\u0002';
    private AJObjetListeParametreManager manager;
    private Iterator itManager;
    private List source = new ArrayList();
    private List listManager = new ArrayList();

    public Lst_ObjNonFact() throws Exception {
        this(new BSession("BAMBOU"));
    }

    public Lst_ObjNonFact(BManager manager) throws Exception {
        this(manager != null ? manager.getSession() : new BSession("BAMBOU"));
        listManager.add(manager);
    }

    public Lst_ObjNonFact(BSession session) throws Exception {
        super(session, "bambouRoot", "Lst_ObjNonFact");

        super.setFileTitle("Liste des objets non facturés");

    }

    @Override
    protected void _addRow(BEntity entity) throws Exception {

        AJObjet objet;
        boolean vImprime = true;
        boolean vControle = false;
        boolean vControleBase = false;

        Map vRow;

        objet = (AJObjet) entity;
    
        // Seulement les objets avec une somme assurée <> 0
        if (JAUtil.isIntegerEmpty(objet.getSommeAssuree())) {
            vImprime = false;
        }

        // On n'imprime pas si l'objet ou le bâtiment sont radiés avant l'année
        // facturée
        try {
            if (!JAUtil.isDateEmpty(objet.getDaRadiationObjet())) {
                if (BSessionUtil.compareDateFirstLower(getSession(), objet.getDaRadiationObjet(), getDateControle())) {
                    vImprime = false;
                }
            }

            if (!JAUtil.isDateEmpty(objet.getBatiment().getDaRadiationBatiment())) {
                if (BSessionUtil.compareDateFirstLower(getSession(), objet.getBatiment().getDaRadiationBatiment(),
                        getDateControle())) {
                    vImprime = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (vImprime) {
            // On n'imprime pas si l'objet est présent dans la table de détail.
            AJDetailFactureListeManager relManager = new AJDetailFactureListeManager();
            relManager.setSession(getSession());
            relManager.setForIdOjetInterne(objet.getIdObjetInterne());
            relManager.setForAnneeFacture(getAnneeFacture());

            if (relManager.getCount() != 0) {
                vImprime = false;
            }

        }

        // Taux de base -> comparaison dans fichier des codes

        vControle = false;
        vControleBase = false;

        if (!JAUtil.isDateEmpty(objet.getDateDebutVal())) {
            try {
                if (BSessionUtil.compareDateFirstGreaterOrEqual(getSession(), objet.getDateDebutVal(), getDateControle())) {

                    vControle = _crtlTauxBase(getSession(), objet.getIdType(), objet.getTauxBase(), dateControle);
                    vControleBase = _crtlTauxPrime(getSession(), objet.getBatiment().getMassif(), AJFmt.fmtTx(objet.getTauxPrime()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        vRow = new HashMap();

        if (vImprime || vControle || vControleBase) {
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
            vRow
                    .put(FWIImportParametre.getCol((new Integer(7))), new BigDecimal(objet.getSommeAssuree().equals("") ? "0.0"
                            : objet.getSommeAssuree()));
            vRow.put(FWIImportParametre.getCol((new Integer(8))), new BigDecimal(objet.getMontantPrime().equals("") ? "0.0"
                    : objet.getMontantPrime()));

            BigDecimal big = new BigDecimal(objet.getMontantSurtaxeSpec().equals("") ? "0.0" : objet.getMontantSurtaxeSpec());
            big = big.add(new BigDecimal(objet.getMontantSurtaxe().equals("") ? "0.0" : objet.getMontantSurtaxe()));

            vRow.put(FWIImportParametre.getCol((new Integer(9))), big);

            if ((vControle == false) && (vControleBase == false)) {
                vRow.put(FWIImportParametre.getCol((new Integer(10))), " ");
            } else {
                vRow.put(FWIImportParametre.getCol((new Integer(10))), "Taux ");
            }

            if (!JAUtil.isDateEmpty(objet.getDateDebutVal())) {
                vRow.put(FWIImportParametre.getCol((new Integer(11))), objet.getDateDebutVal());
            } else {
                vRow.put(FWIImportParametre.getCol((new Integer(11))), " ");
            }

            source.add(vRow);

        }
    }

    @Override
    public void beforeBuildReport() throws FWIException {
        this.setEMailAddress(getManager().getUserEMail());
    }

    @Override
    public void beforeExecuteReport() throws FWIException {

        super.setTemplateFile("Lst_ObjNonFact");
        ((FWIAbstractExporter) super.getExporter()).setExporterOutline(JRExporterParameter.OUTLINE_NONE);

        itManager = listManager.iterator();

    }

    public boolean _crtlTauxBase(BSession session, String idType, String tauxObjet, String dateControleTest) throws Exception {
        char rMode = '\u0002';
        String tauxBase = "0.000";
        String tauxCtrl = AJNumberFormatter.round(tauxObjet, 0.005, 3, rMode).toString();
        boolean bErreur = false;
        BigDecimal taux = new BigDecimal(0);

        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(session);
        try {
            taux = new BigDecimal(code.findParameter(null, idType, "TAUXSURT", dateControleTest));
            tauxBase = AJNumberFormatter.round(taux, 0.005, 3, rMode).toString();
        } catch (Exception e) {
        }

        if (tauxBase.equalsIgnoreCase(tauxCtrl)) {
            bErreur = false;
        } else {
            bErreur = true;
        }

        return bErreur;
    }

    public boolean _crtlTauxPrime(BSession session, boolean massif, String tauxprime) throws Exception {
        boolean bErreur = false;

        if (massif == true) {
            if (tauxprime.equalsIgnoreCase(tauxMassif)) {
                bErreur = false;
            } else {
                bErreur = true;
            }

        } else {
            if (tauxprime.equalsIgnoreCase(tauxNonMassif)) {
                bErreur = false;
            } else {
                bErreur = true;
            }
        }

        return bErreur;
    }

    @Override
    protected void _headerText() {
        super.setParametres("DATE_REPORT", JACalendar.todayJJsMMsAAAA());
        super.setParametres("DATE_FACTURE", getAnneeFacture());

    }

    /**
     * Charge les taux de prime massif et non massif au 1er janvier de l'année facturée.
     */
    public void _rechercheTauxPrime(BSession session) {

        char rMode = '\u0002';
        BigDecimal taux1 = new BigDecimal(0);
        BigDecimal taux2 = new BigDecimal(0);

        String vDate = new StringBuffer("0101").append(getAnneeFacture()).toString();

        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(session);
        AJCodeSysteme code2 = new AJCodeSysteme();
        code2.setSession(session);

        try {
            taux1 = new BigDecimal(code.findParameter(null, "208", "TAUXPRIME", vDate));

            taux2 = new BigDecimal(code2.findParameter(null, "209", "TAUXPRIME", vDate));

            tauxMassif = AJNumberFormatter.round(taux1, 0.005, 3, rMode).toString();
            tauxNonMassif = AJNumberFormatter.round(taux2, 0.005, 3, rMode).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void _summaryText() {
        // Rien à faire
    }

    @Override
    protected void _tableHeader() {
        // Rien à faire
    }

    public String getAnneeFacture() {
        return anneeFacture;
    }

    private String getDateControle() {
        return dateControle;
    }

    @Override
    protected String getEMailObject() {
        if (isErreur()) {
            return "Liste des objets terminée en erreur ! ";
        } else {
            return "Liste des objets non facturés !";
        }
    }

    private String getTauxMassif() {
        return tauxMassif;
    }

    private String getTauxNonMassif() {
        return tauxNonMassif;
    }

    public boolean isErreur() {
        return erreur;
    }

    public static void main(String[] args) {
        try {

            // Ouvre une session séparée
            BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("<utilisateur>", "<mot_de_passe>");
            BTransaction trans = new BTransaction((BSession) session);

            AJObjetListeParametreManager objetManager = new AJObjetListeParametreManager();
            objetManager.setISession(session);
            objetManager.setUserEMail("user.b@mail.example");
            Lst_ObjNonFact lst = new Lst_ObjNonFact(objetManager);

            lst.setAnneeFacture("2005");

            lst.executeDirect();
            System.in.read();
            System.out.println("Arrêt du programme !");
            System.exit(0);

        } catch (Exception e) {
            System.out.println("problème de session...");
        }
    }

    public void setAnneeFacture(String newAnneeFacture) {
        anneeFacture = newAnneeFacture;
    }

    private void setDateControle(String newDateControle) {
        dateControle = newDateControle;
    }

    public void setErreur(boolean newErreur) {
        erreur = newErreur;
    }

    private void setTauxMassif(String newTauxMassif) {
        tauxMassif = newTauxMassif;
    }

    private void setTauxNonMassif(String newTauxNonMassif) {
        tauxNonMassif = newTauxNonMassif;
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

    public AJObjetListeParametreManager getManager() {
        return manager;
    }

    public void setManager(AJObjetListeParametreManager manager) {
        this.manager = manager;
    }

    @Override
    public void createDataSource() throws Exception {
        int nbErreur = 0;

        BStatement st = null;
        BTransaction transaction = null;
        BEntity entity = null;

        setDateControle(new StringBuffer("0101").append(anneeFacture).toString());
        _rechercheTauxPrime(getSession());

        try {

            transaction = getTransaction();
            if (!transaction.isOpened()) {
                transaction.openTransaction();
            }

            st = manager.cursorOpen(transaction);

            this.setProgressScaleValue(manager.size());

            while ((entity = (BEntity) manager.cursorReadNext(st)) != null) {
                _addRow(entity);
                this.incProgressCounter();

            }

            manager.cursorClose(st);
        } finally {
            try {
                transaction.closeTransaction();
                st = null;
            } catch (Exception ex) {
                // erreur de fermeture ignorée
            }
        }

        if (source.size() > 0) {
            super.setDataSource(source);
        }

        super.setParametres("NB_ERREUR", new Integer(source.size()));

        _headerText();

        _tableHeader();

        _summaryText();
    }

    public boolean next() throws FWIException {
        if (itManager.hasNext()) {
            manager = (AJObjetListeParametreManager) itManager.next();
            return true;
        }
        return false;
    }
}
