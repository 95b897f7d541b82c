/*
 * Builds a printed list of AJPoliceFeu entities supplied by an AJPoliceFeuListeManager, on top of
 * the framework's manager-driven document list. Before the report runs, the manager's e-mail
 * address, title and chosen column codes are copied in. initializeTable turns those numeric codes
 * into aligned columns and registers the manager's sort methods as group levels. The framework
 * then passes entities through beginGroup, addRow and endGroup: addRow prints one row per new
 * dossier, plus continuation rows for multi-line extracts, and bumps twelve per-level counters
 * that beginGroup zeroes and endGroup prints on subtotal lines. main runs one report from the
 * console and waits for Enter before exiting.
 */
package brisaren.bambou.print.list;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.policefeu.AJPoliceFeu;
import brisaren.bambou.db.policefeu.AJPoliceFeuListeManager;
import brisaren.bambou.util.AJFmt;
import brisaren.bambou.util.AJUtil;
import brisaren.framework.printing.FWAbstractManagerDocumentList;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BAccessBean;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Vector;

public class AJPoliceFeuListe extends FWAbstractManagerDocumentList {

    /**
     * Opens a session on the BAMBOU application and fills the manager's filter ranges and e-mail
     * address. It then runs the report in debug mode and prints the memory log to the console if
     * the run ended in error.
     */
    public static void main(String args[]) {
        try {
            BISession s = BrisarenServer.getCurrentSystem().getApplication("BAMBOU")
                    .newSession("USERNAME", "PASSWORD");

            AJPoliceFeuListeManager eManager = new AJPoliceFeuListeManager();
            eManager.setISession(s);

            eManager.setFromDaRecDemandeDe("01012002");
            eManager.setFromDaRecDemandeA("19062002");
            eManager.setUserEMail("user@mail.example");
            eManager.setFromIdCommuneDe("6710");
            eManager.setFromIdCommuneA("6743");

            AJPoliceFeuListe eListe = new AJPoliceFeuListe(eManager);

            eListe.setDebug(true);
            eListe.execute();
            if (eListe.isOnError()) {
                eListe.getMemoryLog().printToConsole();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after success or failure alike. Reading one byte blocks until Enter is pressed,
            // so the generated PDF can be copied before System.exit(0) ends the JVM.
            try {
                System.out.println("Programme terminé ! Copier le fichier PDF avant de presser <Enter>....");
                System.in.read();

                System.out.println("Arrêt du programme lancé !");
                System.exit(0);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Method names from the manager, one per sort level. initializeTable registers them with
     * _groupOnMethod in this order, so index i becomes group level i.
     */
    private Vector codeTri = new Vector();
    /**
     * Dossier id of the previous entity seen by addRow. A row is printed only when the next
     * entity's id differs from it.
     */
    private String idDossier = new String();
    /**
     * Report title taken from the manager and applied as the document title in
     * _beforeExecuteReport.
     */
    private String libelleListe = new String();
    /**
     * Caption for each group level, printed at the start of each subtotal line by endGroup.
     */
    private Vector libelleTri = new Vector();
    /**
     * Column codes as numeric strings, each a 1-based position into the 23 column names and
     * values. Their order is the column order, and a code outside 1 to 23 makes the array indexing
     * throw.
     */
    private Vector listeChamp = new Vector();
    /**
     * One numeric-string code per group level, choosing which attribute labels that level's
     * subtotal line. Levels beyond its size print no subtotal.
     */
    private Vector listeTotal = new Vector();
    /**
     * BigDecimal dossier counters read at indices 0 to 11, one per group level. addRow increments
     * all twelve, and beginGroup zeroes the opening level and every level below it.
     */
    private Vector nbrLigneLevel = new Vector();

    /**
     * Uses a fixed file root, company name, subject and application name. Like the other
     * constructors, it casts the manager to BAccessBean to get its session, so any other manager
     * type fails with ClassCastException.
     */
    public AJPoliceFeuListe(BManager manager) {

        super(((BAccessBean) manager).getSession(), "LSTPOF", "ASSURANCE IMMOBILIERE", "Liste police du feu", manager,
                "BAMBOU");
    }

    /**
     * Same as above, but with a caller-chosen file root, company and subject, and no application
     * argument.
     */
    public AJPoliceFeuListe(String filenameRoot, String companyName, String documentSubject, BManager manager) {
        super(((BAccessBean) manager).getSession(), filenameRoot, companyName, documentSubject, manager);

    }

    /**
     * Also passes a property file name through to the framework.
     */
    public AJPoliceFeuListe(String filenameRoot, String companyName, String documentSubject, BManager manager,
            String propertyFile) {
        super(((BAccessBean) manager).getSession(), filenameRoot, companyName, documentSubject, manager, propertyFile);

    }

    /**
     * Copies the manager's e-mail address, list title and column codes into this document, then
     * sets the title and hides the grid. initializeTable reads listeChamp, so these codes have to
     * be loaded before it runs.
     */
    @Override
    public void _beforeExecuteReport() {
        setEMailAddress(((AJPoliceFeuListeManager) _getManager()).getUserEMail());
        setLibelleListe(((AJPoliceFeuListeManager) _getManager()).getLibelleListe());
        setListeChamp(((AJPoliceFeuListeManager) _getManager()).getListeChamp());

        _setDocumentTitle(getLibelleListe());
        _hideGrid();
    }

    /**
     * Writes cells only when the entity's dossier id differs from the previous entity's, so
     * consecutive entities of one dossier give a single entry. Each printed dossier adds one to
     * all twelve counters, so a level's counter counts dossiers rather than entities.
     */
    @Override
    protected void addRow(BEntity anEntity) {
        AJPoliceFeu policeFeu = (AJPoliceFeu) anEntity;
        // Nouveau dossier : on imprime les valeurs de policeFeu
        if (!getIdDossier().equals(policeFeu.getIdDossier())) {
            // Premières lignes des extraits de texte et délais
            String vTexteStr = new String();
            String vDelaisStr = new String();

            // Only the first extract line goes on the main row, cut to 40 characters when its
            // trimmed length exceeds 40. The cut is taken from the untrimmed text: a 38-character
            // line with 5 trailing spaces stays whole at 43 characters, while a 50-character line
            // keeps its first 40.
            if (!AJUtil.isEmpty(policeFeu.getExtraitTexte())) {
                vTexteStr = (String) ((ArrayList) policeFeu.getExtraitTexte()).get(0);
                vTexteStr = (vTexteStr.trim().length() > 40) ? vTexteStr.substring(0, 40) : vTexteStr;
            }
            if (!AJUtil.isEmpty(policeFeu.getExtraitDelais())) {
                vDelaisStr = (String) ((ArrayList) policeFeu.getExtraitDelais()).get(0);
                vDelaisStr = (vDelaisStr.trim().length() > 40) ? vDelaisStr.substring(0, 40) : vDelaisStr;
            }

            // Entry i here pairs with code i+1 and with colNoms[i] in initializeTable. Inserting
            // or moving one entry shifts every code after it, so both arrays must change together.
            String[] colValeurs = {
                    policeFeu.getIdPoliceFeuAIJFmt(),
                    policeFeu.getBatiment().getCommune().getNumero(),
                    policeFeu.getBatiment().getCommune().getNom(),
                    policeFeu.getBatiment().getRueLieuSansNumero(),
                    policeFeu.getBatiment().getNumeroBatiment(),
                    policeFeu.getBatiment().getLettreBatiment(),
                    policeFeu.getBatiment().getAnneeConstruction(),
                    ((AJCode) policeFeu.getTypePoliceFeu()).getCurrentCodeUtilisateur().getCodeUtilisateur(),
                    policeFeu.getTexteProjet(),
                    policeFeu.getDaRecDemande(),
                    ((AJCode) policeFeu.getTypeRecDossier()).getCurrentCodeUtilisateur().getCodeUtilisateur(),
                    policeFeu.getDaEnvPrescDecision(),
                    policeFeu.getDaEnvoi(),
                    policeFeu.getDaEnvConf(),
                    policeFeu.getDaLiquidationPF(),
                    ((AJCode) policeFeu.getTypeMotifLiquidationPF()).getCurrentCodeUtilisateur().getCodeUtilisateur(),
                    policeFeu.getExpert().getNomTiers(), policeFeu.getTiers().getIdTiers(),
                    policeFeu.getTiers().getNomTiers(),
                    policeFeu.getExpertSup().getNomTiers(),
                    policeFeu.getDaEnvoiSup(),
                    vTexteStr, vDelaisStr };
            // Emits one cell per selected code, in listeChamp order; code 1 reads colValeurs[0].
            int taille = getListeChamp().size();
            for (int i = 0; i < taille; i++) {
                int valeur = Integer.parseInt((String) getListeChamp().elementAt(i));
                _addCell(colValeurs[valeur - 1]);

            }
            // on connait le max des 2 vecteurs, il faut ajouter une ligne par
            // ligne supplémentaire des extraits
            int vLigne = (policeFeu.getExtraitTexte().size() > policeFeu.getExtraitDelais().size()) ? policeFeu
                    .getExtraitTexte().size() - 1 : policeFeu.getExtraitDelais().size() - 1;
            // vLigne is the larger extract size minus one, which is the number of continuation
            // rows. For example, 3 text lines and 1 delay line give 2 rows. If each list has one
            // line or none, no extra row is written.
            if (vLigne > 0) { // on veut au moins une ligne
                String testStr;
                // Lines from index 1 onward are truncated by the same 40-character rule and
                // collected, so continuation row j shows text line j+2 and delay line j+2 counting
                // from one.
                ArrayList TexteArr = new ArrayList(vLigne);
                ArrayList DelaisArr = new ArrayList(vLigne);

                for (int i = 1; i < policeFeu.getExtraitTexte().size(); i++) {
                    testStr = (String) ((ArrayList) policeFeu.getExtraitTexte()).get(i);
                    testStr = (testStr.trim().length() > 40) ? testStr.substring(0, 40) : testStr;
                    TexteArr.add(i - 1, testStr);
                }
                for (int i = 1; i < policeFeu.getExtraitDelais().size(); i++) {
                    testStr = (String) ((ArrayList) policeFeu.getExtraitDelais()).get(i);
                    testStr = (testStr.trim().length() > 40) ? testStr.substring(0, 40) : testStr;
                    DelaisArr.add(i - 1, testStr);
                }

                // Each continuation row starts with _addDataTableRow and emits as many cells as
                // the main row, in the same code order. A list that runs out gives blank cells:
                // with text lines A, B, C and delay line D only, the rows are (B, blank) and (C,
                // blank).
                for (int j = 0; j < vLigne; j++) {
                    _addDataTableRow();

                    // Only the last two positions carry data; they line up with codes 22 and 23 in
                    // colValeurs, so those columns show extract text and every other selected
                    // column stays blank.
                    String[] colValeur2 = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                            "", "", "",
                            (TexteArr.size() < (j + 1)) ? "" : (String) TexteArr.get(j), // Extrait du texte (21)
                            (DelaisArr.size() < (j + 1)) ? "" : (String) DelaisArr.get(j) }; // Extrait délais (22)

                    for (int i = 0; i < taille; i++) {
                        int valeur = Integer.parseInt((String) getListeChamp().elementAt(i));
                        _addCell(colValeur2[valeur - 1]);

                    }
                } // fin pour

            }
            // This is the last level, so we increment every field
            nbrLigneLevel.set(0, ((BigDecimal) nbrLigneLevel.get(0)).add(new BigDecimal("1")));
            nbrLigneLevel.set(1, ((BigDecimal) nbrLigneLevel.get(1)).add(new BigDecimal("1")));
            nbrLigneLevel.set(2, ((BigDecimal) nbrLigneLevel.get(2)).add(new BigDecimal("1")));
            nbrLigneLevel.set(3, ((BigDecimal) nbrLigneLevel.get(3)).add(new BigDecimal("1")));
            nbrLigneLevel.set(4, ((BigDecimal) nbrLigneLevel.get(4)).add(new BigDecimal("1")));
            nbrLigneLevel.set(5, ((BigDecimal) nbrLigneLevel.get(5)).add(new BigDecimal("1")));
            nbrLigneLevel.set(6, ((BigDecimal) nbrLigneLevel.get(6)).add(new BigDecimal("1")));
            nbrLigneLevel.set(7, ((BigDecimal) nbrLigneLevel.get(7)).add(new BigDecimal("1")));
            nbrLigneLevel.set(8, ((BigDecimal) nbrLigneLevel.get(8)).add(new BigDecimal("1")));
            nbrLigneLevel.set(9, ((BigDecimal) nbrLigneLevel.get(9)).add(new BigDecimal("1")));
            nbrLigneLevel.set(10, ((BigDecimal) nbrLigneLevel.get(10)).add(new BigDecimal("1")));
            nbrLigneLevel.set(11, ((BigDecimal) nbrLigneLevel.get(11)).add(new BigDecimal("1")));

        }
        // Recorded after every entity, printed or not, so the comparison above always uses the
        // immediately preceding entity's dossier.
        setIdDossier(policeFeu.getIdDossier());
    }

    /**
     * Called by the framework when a group at the given level opens; level 0 first writes a table
     * break unless there is no previous entity. add(index, ...) inserts zeros at positions level
     * to 11. Positions below level are left untouched, positions level to 11 read zero, and
     * earlier values are pushed past index 11, where nothing reads them. Example: at level 2, the
     * counters of levels 0 and 1 keep counting while levels 2 to 11 restart from zero. Levels
     * outside 0 to 11 change nothing.
     */
    @Override
    protected void beginGroup(int level, BEntity lastEntity, BEntity nextEntity) {

        switch (level) {

            case 0: {
                if (lastEntity != null) {
                    _addDataTableBreak();

                }
                nbrLigneLevel.add(0, new BigDecimal("0"));
                nbrLigneLevel.add(1, new BigDecimal("0"));
                nbrLigneLevel.add(2, new BigDecimal("0"));
                nbrLigneLevel.add(3, new BigDecimal("0"));
                nbrLigneLevel.add(4, new BigDecimal("0"));
                nbrLigneLevel.add(5, new BigDecimal("0"));
                nbrLigneLevel.add(6, new BigDecimal("0"));
                nbrLigneLevel.add(7, new BigDecimal("0"));
                nbrLigneLevel.add(8, new BigDecimal("0"));
                nbrLigneLevel.add(9, new BigDecimal("0"));
                nbrLigneLevel.add(10, new BigDecimal("0"));
                nbrLigneLevel.add(11, new BigDecimal("0"));
                break;
            }

            case 1: {
                nbrLigneLevel.add(1, new BigDecimal("0"));
                nbrLigneLevel.add(2, new BigDecimal("0"));
                nbrLigneLevel.add(3, new BigDecimal("0"));
                nbrLigneLevel.add(4, new BigDecimal("0"));
                nbrLigneLevel.add(5, new BigDecimal("0"));
                nbrLigneLevel.add(6, new BigDecimal("0"));
                nbrLigneLevel.add(7, new BigDecimal("0"));
                nbrLigneLevel.add(8, new BigDecimal("0"));
                nbrLigneLevel.add(9, new BigDecimal("0"));
                nbrLigneLevel.add(10, new BigDecimal("0"));
                nbrLigneLevel.add(11, new BigDecimal("0"));
                break;
            }

            case 2: {
                nbrLigneLevel.add(2, new BigDecimal("0"));
                nbrLigneLevel.add(3, new BigDecimal("0"));
                nbrLigneLevel.add(4, new BigDecimal("0"));
                nbrLigneLevel.add(5, new BigDecimal("0"));
                nbrLigneLevel.add(6, new BigDecimal("0"));
                nbrLigneLevel.add(7, new BigDecimal("0"));
                nbrLigneLevel.add(8, new BigDecimal("0"));
                nbrLigneLevel.add(9, new BigDecimal("0"));
                nbrLigneLevel.add(10, new BigDecimal("0"));
                nbrLigneLevel.add(11, new BigDecimal("0"));
                break;
            }
            case 3: {
                nbrLigneLevel.add(3, new BigDecimal("0"));
                nbrLigneLevel.add(4, new BigDecimal("0"));
                nbrLigneLevel.add(5, new BigDecimal("0"));
                nbrLigneLevel.add(6, new BigDecimal("0"));
                nbrLigneLevel.add(7, new BigDecimal("0"));
                nbrLigneLevel.add(8, new BigDecimal("0"));
                nbrLigneLevel.add(9, new BigDecimal("0"));
                nbrLigneLevel.add(10, new BigDecimal("0"));
                nbrLigneLevel.add(11, new BigDecimal("0"));
                break;
            }
            case 4: {
                nbrLigneLevel.add(4, new BigDecimal("0"));
                nbrLigneLevel.add(5, new BigDecimal("0"));
                nbrLigneLevel.add(6, new BigDecimal("0"));
                nbrLigneLevel.add(7, new BigDecimal("0"));
                nbrLigneLevel.add(8, new BigDecimal("0"));
                nbrLigneLevel.add(9, new BigDecimal("0"));
                nbrLigneLevel.add(10, new BigDecimal("0"));
                nbrLigneLevel.add(11, new BigDecimal("0"));
                break;
            }
            case 5: {
                nbrLigneLevel.add(5, new BigDecimal("0"));
                nbrLigneLevel.add(6, new BigDecimal("0"));
                nbrLigneLevel.add(7, new BigDecimal("0"));
                nbrLigneLevel.add(8, new BigDecimal("0"));
                nbrLigneLevel.add(9, new BigDecimal("0"));
                nbrLigneLevel.add(10, new BigDecimal("0"));
                nbrLigneLevel.add(11, new BigDecimal("0"));
                break;
            }
            case 6: {
                nbrLigneLevel.add(6, new BigDecimal("0"));
                nbrLigneLevel.add(7, new BigDecimal("0"));
                nbrLigneLevel.add(8, new BigDecimal("0"));
                nbrLigneLevel.add(9, new BigDecimal("0"));
                nbrLigneLevel.add(10, new BigDecimal("0"));
                nbrLigneLevel.add(11, new BigDecimal("0"));
                break;
            }
            case 7: {
                nbrLigneLevel.add(7, new BigDecimal("0"));
                nbrLigneLevel.add(8, new BigDecimal("0"));
                nbrLigneLevel.add(9, new BigDecimal("0"));
                nbrLigneLevel.add(10, new BigDecimal("0"));
                nbrLigneLevel.add(11, new BigDecimal("0"));
                break;
            }
            case 8: {
                nbrLigneLevel.add(8, new BigDecimal("0"));
                nbrLigneLevel.add(9, new BigDecimal("0"));
                nbrLigneLevel.add(10, new BigDecimal("0"));
                nbrLigneLevel.add(11, new BigDecimal("0"));
                break;
            }
            case 9: {
                nbrLigneLevel.add(9, new BigDecimal("0"));
                nbrLigneLevel.add(10, new BigDecimal("0"));
                nbrLigneLevel.add(11, new BigDecimal("0"));
                break;
            }
            case 10: {
                nbrLigneLevel.add(10, new BigDecimal("0"));
                nbrLigneLevel.add(11, new BigDecimal("0"));
                break;
            }
            case 11:
                nbrLigneLevel.add(11, new BigDecimal("0"));
                break;

        } // fin switch
    } // fin beginGroup

    /**
     * Called when a group closes; prints a subtotal line only when listeTotal has an entry for
     * this level. The label comes from the group's last entity, so that entity's attributes stand
     * for the whole group.
     */
    protected void endGroup(int level, BEntity lastEntity, BEntity nextEntity) {
        AJPoliceFeu policeFeu = (AJPoliceFeu) lastEntity;
        int taille = getListeTotal().size();
        if (taille > 0) {

            if (level <= (taille - 1)) {
                int vValeur = Integer.parseInt((String) getListeTotal().elementAt(level));
                String vLibelle = new String("");
                // Codes 1 to 3 take the district, commune name or street of the entity's building.
                // Codes 4, 6, 10 and 11 take the user-code label of a type field. Code 7 takes the
                // user's name and code 8 the expert's. Codes 5 and 9, and unknown codes, leave the
                // label empty.
                switch (vValeur) {
                    case 1:
                        vLibelle = ((AJCode) policeFeu.getBatiment().getCommune().getDistrict())
                                .getCurrentCodeUtilisateur().getLibelle();
                        break;
                    case 2:
                        vLibelle = policeFeu.getBatiment().getCommune().getNom();
                        break;
                    case 3:
                        vLibelle = policeFeu.getBatiment().getRue().getNom();
                        break;
                    case 4:
                        vLibelle = ((AJCode) policeFeu.getTypePoliceFeu()).getCurrentCodeUtilisateur().getLibelle();
                        break;
                    case 5:
                        vLibelle = "";
                        break;
                    case 6:
                        vLibelle = ((AJCode) policeFeu.getTypeRecDossier()).getCurrentCodeUtilisateur().getLibelle();
                        break;
                    case 7:
                        vLibelle = policeFeu.getUtilisateur().getNomPrenom();
                        break;
                    case 8:
                        vLibelle = policeFeu.getExpert().getNomTiers();
                        break;
                    case 9:
                        vLibelle = "";
                        break;
                    case 10:
                        vLibelle = ((AJCode) policeFeu.getTypeMotifLiquidationPF()).getCurrentCodeUtilisateur()
                                .getLibelle();
                        break;
                    case 11:
                        vLibelle = ((AJCode) policeFeu.getTypeStatutPF()).getCurrentCodeUtilisateur().getLibelle();
                        break;
                    default:
                        break;
                }
                // The line has one cell per selected column, so it stays aligned with the data
                // rows. The first cell holds "caption label : count", with the count from
                // nbrLigneLevel at this level formatted by AJFmt.fmtVl0. For example, caption C,
                // label L and 3 dossiers give "C L : " followed by the formatted 3.
                int taille2 = getListeChamp().size();
                boolean vImpTot = false;
                for (int i = 0; i < taille2; i++) {
                    Integer.parseInt((String) getListeChamp().elementAt(i));
                    if (i == 0) {
                        // libelleTri needs an entry at this level; a shorter vector throws here.
                        _addCell(new StringBuffer(String.valueOf((String) getLibelleTri().elementAt(level))).append(" ")
                                .append(vLibelle).append(" : ").append(
                                        AJFmt.fmtVl0((BigDecimal) getNbrLigneLevel().elementAt(level))).toString());
                    } else {
                        // vImpTot starts false and is only ever set to false, so every cell after
                        // the first is an empty string.
                        if (vImpTot) {
                            String testStr = " ";
                            _addCell(testStr);
                        } else {
                            _addCell("");
                        }
                        vImpTot = false;
                    }
                }

            }
        }
    } // fin endGroup

    public Vector getCodeTri() {
        return codeTri;
    }

    public String getIdDossier() {
        return idDossier;
    }

    public String getLibelleListe() {
        return libelleListe;
    }

    public Vector getLibelleTri() {
        return libelleTri;
    }

    public Vector getListeChamp() {
        return listeChamp;
    }

    public Vector getListeTotal() {
        return listeTotal;
    }

    public Vector getNbrLigneLevel() {
        return nbrLigneLevel;
    }

    /**
     * Builds one column per code in listeChamp, with the header taken from colNoms at code minus
     * one. This relies on _beforeExecuteReport having already loaded listeChamp.
     */
    protected void initializeTable() {
        String[] colNoms = { "N° Dossier", "N° commune", "Commune", "Rue/lieu", "Bât.", "L", "Année construction",
                "Type", "Projet", "Réception", "Réception", "Prescription", "Date expert", "Conformité", "Liquidation",
                "Motif", "Expert", "N° tiers", "Nom", "Expert sup", "Date sup", "Texte", "Délais" };

        int taille = getListeChamp().size();
        for (int i = 0; i < taille; i++) {
            int valeur = Integer.parseInt((String) getListeChamp().elementAt(i));
            // Codes 2, 5, 7, 11 and 21 are right-aligned, the codes listed next are left-aligned,
            // and the remaining codes 8, 10, 12, 13, 14 and 16 are centred.
            switch (valeur) {
                case 2:
                case 5:
                case 7:
                case 11:
                case 21: // Droite
                    _addColumnRight(colNoms[valeur - 1]);
                    break;

                case 1:
                case 3:
                case 4:
                case 6:
                case 9:
                case 15:
                case 17:
                case 18:
                case 19:
                case 20:
                case 22:
                case 23: // Gauche
                    _addColumnLeft(colNoms[valeur - 1]);
                    break;

                default: // Centré
                    _addColumnCenter(colNoms[valeur - 1]);
                    break;
            }
        }
        // The sort captions, grouping methods and subtotal codes are read from the manager here,
        // so group levels exist only once this has run.
        setLibelleTri(((AJPoliceFeuListeManager) _getManager()).getListeLibelleTri());
        setCodeTri(((AJPoliceFeuListeManager) _getManager()).getListeCodeTri());
        setListeTotal(((AJPoliceFeuListeManager) _getManager()).getListeTotal());
        taille = getCodeTri().size();
        // Levels are numbered in registration order; beginGroup, endGroup, libelleTri and
        // listeTotal all share that index.
        for (int i = 0; i < taille; i++) {
            _groupOnMethod((String) getCodeTri().elementAt(i));
        }
        // Seeds twelve zero counters so that addRow's set calls at indices 0 to 11 find existing
        // elements even before beginGroup has inserted any.
        nbrLigneLevel.add(0, new BigDecimal("0"));
        nbrLigneLevel.add(1, new BigDecimal("0"));
        nbrLigneLevel.add(2, new BigDecimal("0"));
        nbrLigneLevel.add(3, new BigDecimal("0"));
        nbrLigneLevel.add(4, new BigDecimal("0"));
        nbrLigneLevel.add(5, new BigDecimal("0"));
        nbrLigneLevel.add(6, new BigDecimal("0"));
        nbrLigneLevel.add(7, new BigDecimal("0"));
        nbrLigneLevel.add(8, new BigDecimal("0"));
        nbrLigneLevel.add(9, new BigDecimal("0"));
        nbrLigneLevel.add(10, new BigDecimal("0"));
        nbrLigneLevel.add(11, new BigDecimal("0"));

    }

    /**
     * Tells the framework to run this document on the READ_SHORT job queue.
     */
    public BrisarenJobQueue jobQueue() {
        return BrisarenJobQueue.READ_SHORT;
    }

    /**
     * Stores the given reference as is, so later changes the caller makes to the vector show
     * through here.
     */
    public void setCodeTri(Vector newCodeTri) {
        codeTri = newCodeTri;
    }

    public void setIdDossier(String newIdDossier) {
        idDossier = newIdDossier;
    }

    public void setLibelleListe(String newLibelleListe) {
        libelleListe = newLibelleListe;
    }

    public void setLibelleTri(Vector newLibelleTri) {
        libelleTri = newLibelleTri;
    }

    /**
     * Codes stored here must be numeric strings, because addRow, endGroup and initializeTable
     * parse each one with Integer.parseInt.
     */
    public void setListeChamp(Vector newListeChamp) {
        listeChamp = newListeChamp;
    }

    /**
     * Entries must also be numeric strings; endGroup parses the entry for each closing level to
     * choose its label.
     */
    public void setListeTotal(Vector newListeTotal) {
        listeTotal = newListeTotal;
    }

    /**
     * A replacement vector needs at least twelve elements, since addRow updates indices 0 to 11
     * with set, which throws on a missing index.
     */
    public void setNbrLigneLevel(Vector newNbrLigneLevel) {
        nbrLigneLevel = newNbrLigneLevel;
    }
}
