/*
 * Stores one invoice line of a claim in table AJSPFSI and, after every add, update or delete,
 * recomputes the parent claim's figures from all invoices of the same dossier. The recompute sums
 * gross amounts minus deductions. For claim genre "90" it takes off a deductible of one tenth of
 * the admitted amount, held between yearly minimum and maximum parameters and shared with any
 * chain of parent claims. It then rounds the amount to pay, checks it against the claim reserve,
 * saves the claim and, when there is exactly one breakdown row, saves that too. Deletes and
 * validation are refused once the claim is invoiced or liquidated.
 */
package brisaren.bambou.db.sinistre;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.util.AJNumberFormatter;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JANumberFormatter;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Vector;

/**
 *  AJSPFSI Facture sinistre
 */
public class AJFactureSinistre extends BEntity implements Serializable {

    /**
     * Identifier taken from the counter in _beforeAdd; with the line number in facSinistreLig it
     * forms the composite key written by _writePrimaryKey.
     */
    private String idFactureSinistre = new String();
    private String facSinistreLig = new String();
    private String idDossier = new String();
    private String facLibelle = new String();
    /**
     * Amounts are kept as strings and only turned into BigDecimal inside the recompute, so each
     * one must parse as a number at that point.
     */
    private String facMonBrut = new String();
    private String facMonEntretien = new String();
    private String facMonPlusVal = new String();
    private String facMonAmelio = new String();
    private String facMonNonCouvert = new String();
    private String facDatSub = new String();
    private String facLigRef = new String();
    /**
     * Cached claim of the dossier, filled lazily by getSinistre and written back by
     * _synchroMtSinistre.
     */
    private AJSinistre sinistre = null;

    // intitulé pour le code système permettant la lecture de la valeur du
    // montant de la franchise minimum pour une année
    private static final String CODE_FRANCHISE_MIN = "SINFRAMIN";

    // intitulé pour le code système permettant la lecture de la valeur du
    // montant de la franchise maximum pour une annéé
    private static final String CODE_FRANCHISE_MAX = "SINFRAMAX";

    // id du genre de sinistre pour lequel la valeur est affectée
    private static final String ID_FRANCHISE = "90";

    public AJFactureSinistre() {
        super();
    }

    /**
     * Mise à jour du total des factutres liées au sinistres sur table sinistre (champ recalculé)
     *
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    @Override
    protected void _afterAdd(BTransaction transaction) throws Exception {
        // Runs after the insert, so the manager query in the recompute already finds the new
        // invoice and includes it in the totals.
        _synchroMtSinistre(transaction);
    }

    /**
     * Mise à jour du total des factutres liées au sinistres sur table sinistre (champ recalculé)
     *
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    @Override
    protected void _afterDelete(BTransaction transaction) throws Exception {
        // Runs after the delete, so the removed invoice is no longer found and the claim totals
        // shrink to the remaining invoices.
        _synchroMtSinistre(transaction);
    }

    /**
     * Mise à jour du total des factutres liées au sinistres sur table sinistre (champ recalculé)
     *
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    @Override
    protected void _afterUpdate(BTransaction transaction) throws Exception {
        _synchroMtSinistre(transaction);
    }

    /**
     * Calcul de l'identifiant séquence avant création
     *
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    @Override
    protected void _beforeAdd(BTransaction transaction) throws Exception {
        // Only the invoice identifier is generated here; the line number FSINLI keeps whatever
        // value the caller set before add.
        setIdFactureSinistre(this._incCounter(transaction, "0"));

    }

    /**
     * Contrôle sur le code de mise à jour avant effacement logique
     *
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    @Override
    protected void _beforeDelete(BTransaction transaction) throws Exception {

        // code de mise à jour du sinistre est activé - impossible d'effacer
        if (getSinistre().getCodeMAJSinistre()) {
            // _addError records the message on the transaction instead of throwing, so both checks
            // below are evaluated and can each add a message.
            _addError(transaction, "Impossible, le sinistre est déjà facturé");
        }

        // Any non-empty liquidation date blocks the delete, whatever the invoiced flag says.
        if (!JAUtil.isPropertyEmpty(getSinistre().getDateLiquidation())) {
            _addError(transaction, "Impossible, le sinistre est liquidé");
        }
    }

    /**
     * @see brisaren.globall.db.BEntity#_getTableName()
     */
    @Override
    protected String _getTableName() {
        return "AJSPFSI";
    }

    /**
     * @see brisaren.globall.db.BEntity#_readProperties(BStatement)
     */
    @Override
    protected void _readProperties(BStatement statement) throws Exception {
        setIdFactureSinistre(statement.dbReadNumeric("FSIFID"));
        setFacSinistreLig(statement.dbReadNumeric("FSINLI"));
        setIdDossier(statement.dbReadNumeric("DDOSID"));
        setFacLibelle(statement.dbReadString("FSILIB"));
        setFacMonBrut(statement.dbReadNumeric("FSIMBR"));
        setFacMonEntretien(statement.dbReadNumeric("FSIMEN"));
        setFacMonPlusVal(statement.dbReadNumeric("FSIMPV"));
        setFacMonAmelio(statement.dbReadNumeric("FSIMAM"));
        setFacMonNonCouvert(statement.dbReadNumeric("FSIMNC"));
        // The invoice date is read with the year-month-day reader and written back with the
        // matching writer in _writeProperties.
        setFacDatSub(statement.dbReadDateAMJ("FSIDFA"));
        setFacLigRef(statement.dbReadString("FSILIR"));
    }

    /**
     * Recalcul des montants du sinistre (net, franchise, arrondi) à partir de ses factures
     *
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private void _synchroMtSinistre(BTransaction transaction) {

        // An entity already on error skips the whole recompute, so a rejected add, update or
        // delete never touches the claim.
        if (!isOnError()) {

            // 4 is the integer rounding-mode code passed to the three-argument BigDecimal.divide
            // calls below.
            int divMode = 4; // round half-up

            BigDecimal totalBrut = new BigDecimal(0.0);
            BigDecimal totalDeduction = new BigDecimal(0.0);
            BigDecimal totalAdmis = new BigDecimal(0.0);
            BigDecimal totalAdmisTmp = new BigDecimal(0.0);

            Vector tmpVectorBrut;
            Vector tmpVectorDeduction;

            // total brut, total déduction et prise en considération
            AJFactureSinistreManager factureSinistreManager = new AJFactureSinistreManager();
            factureSinistreManager.setSession(transaction.getSession());
            AJFactureSinistre facture = null;

            // Restricting to the dossier makes the totals cover every invoice of this claim, not
            // just the one being saved.
            factureSinistreManager.setForIdDossier(getIdDossier());

            // A failed find is only printed, so the loop then works on whatever the manager holds
            // and the totals may stay at zero.
            try {
                factureSinistreManager.find(transaction);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With no invoice at all the loop does not run and totalAdmis stays 0.
            for (int k = 0; k < factureSinistreManager.size(); k++) {
                facture = (AJFactureSinistre) factureSinistreManager.getEntity(k);

                tmpVectorBrut = new Vector();
                tmpVectorDeduction = new Vector();

                // Each one-element Vector only carries the parsed amount to the add; the newest
                // value is always at index 0 because add(0, …) inserts at the front.
                tmpVectorBrut.add(0, new BigDecimal(facture.getFacMonBrut()));
                totalBrut = totalBrut.add((BigDecimal) tmpVectorBrut.elementAt(0));

                tmpVectorDeduction.add(0, new BigDecimal(facture.getFacMonEntretien()));
                totalDeduction = totalDeduction.add((BigDecimal) tmpVectorDeduction.elementAt(0));

                tmpVectorDeduction.add(0, new BigDecimal(facture.getFacMonAmelio()));
                totalDeduction = totalDeduction.add((BigDecimal) tmpVectorDeduction.elementAt(0));

                tmpVectorDeduction.add(0, new BigDecimal(facture.getFacMonPlusVal()));
                totalDeduction = totalDeduction.add((BigDecimal) tmpVectorDeduction.elementAt(0));

                tmpVectorDeduction.add(0, new BigDecimal(facture.getFacMonNonCouvert()));
                totalDeduction = totalDeduction.add((BigDecimal) tmpVectorDeduction.elementAt(0));

                // Recomputed on every pass from the running totals, so after the loop it holds the
                // whole dossier: gross 1000 and 800 with deductions 100 and 50 give 1800 - 150 =
                // 1650.
                totalAdmis = totalBrut.add(totalDeduction.negate());
            }

            // calcule de la franchise minimum / maximum / réerve
            BigDecimal mtMin = null;
            BigDecimal mtMax = null;
            BigDecimal mtFranchise = new BigDecimal(0.0);
            BigDecimal mtFranchisePere = new BigDecimal(0.0);
            BigDecimal mtSinistrePere = new BigDecimal(0.0);
            BigDecimal mtFranchisePaye = new BigDecimal(0.0);

            // chargement du sinistre
            getSinistre();

            if (!isOnError()) {
                // Only genre "90" gets a deductible; for every other genre mtFranchisePaye stays 0
                // and the net equals gross minus deductions.
                if (getSinistre().getIdGenre().equalsIgnoreCase(getID_FRANCHISE())) {
                    String vDate = this.sinistre.getDateSinistre();
                    // Drops the characters at positions 2 and 5, turning "15.03.2020" into
                    // "15032020", the form passed to the parameter lookup; the date must have at
                    // least ten characters.
                    vDate = vDate.substring(0, 2) + vDate.substring(3, 5) + vDate.substring(6, 10);

                    AJCodeSysteme code = new AJCodeSysteme();
                    code.setSession(transaction.getSession());

                    try {
                        // Minimum and maximum deductible are read for the claim's date, so the
                        // limits in force that year apply.
                        mtMin = new BigDecimal(code.findParameter(transaction, getID_FRANCHISE(), getCODE_FRANCHISE_MIN(), vDate));
                        mtMax = new BigDecimal(code.findParameter(transaction, getID_FRANCHISE(), getCODE_FRANCHISE_MAX(), vDate));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Without a parent claim the deductible is based on this dossier's admitted
                    // total alone.
                    if (JAUtil.isIntegerEmpty(this.sinistre.getIdDossierPere())) {
                        // cas si le sinistre n'a pas de sinistre père - aucun
                        // déduction
                        totalAdmisTmp = totalAdmis.setScale(3);
                        // Deductible is one tenth of the admitted total, divided at ten decimals
                        // then passed through formatBigD; an admitted 1650 gives 165.
                        mtFranchise = totalAdmisTmp.divide(new BigDecimal(1.0 * 10), 10, divMode);
                        mtFranchise = JANumberFormatter.formatBigD(mtFranchise);

                        // Clamps the tenth between min and max: with min 200 and max 700, 165 pays
                        // 200, 500 pays 500, 900 pays 700.
                        if (mtFranchise.compareTo(mtMin) == 1 || mtFranchise.compareTo(mtMin) == 0) {
                            if (mtFranchise.compareTo(mtMax) == 1 || mtFranchise.compareTo(mtMax) == 0) {
                                mtFranchisePaye = mtMax;
                            } else {
                                if (mtFranchise.compareTo(mtMax) == -1) {
                                    mtFranchisePaye = mtFranchise;
                                } else {
                                    mtFranchisePaye = mtMax;
                                }
                            }
                        } else {
                            if (mtFranchise.compareTo(mtMin) == -1) {
                                mtFranchisePaye = mtMin;
                            }
                        }

                        // The paid deductible is taken off the admitted amount, and a result of
                        // zero or below is set to 0, so the net never goes negative here.
                        totalAdmis = totalAdmis.add(mtFranchisePaye.negate());

                        if (totalAdmis.signum() == 0 || totalAdmis.signum() == -1) {
                            totalAdmis = new BigDecimal(0.0);
                        }
                    } else {

                        // le sinistre à un sinistre père

                        // boucle vers les niveaux supérieurs pour la
                        // récupération des montants facturés et des montants de
                        // franchises
                        boolean vRech = true;

                        AJSinistre sinistrePere = null;
                        // Walks up the parent chain, adding each ancestor's deductible and its
                        // deductible plus net calculated amount, until an ancestor has no parent
                        // of its own.
                        String vIdDossierPere = new String(this.sinistre.getIdDossierPere());

                        while (vRech) {
                            if (vIdDossierPere.equalsIgnoreCase("0")) {
                                // plus de sinistre père remontant
                            } else {
                                // un sinistre père à été trouvé - imputation du
                                // montant
                                sinistrePere = new AJSinistre();
                                sinistrePere.setSession(transaction.getSession());

                                // retourne le sinistre
                                sinistrePere.setIdDossier(vIdDossierPere);

                                try {
                                    // A failed retrieve is only printed; the ancestor's amounts as
                                    // they then stand are still added.
                                    sinistrePere.retrieve(transaction);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // franchise du sinistre père
                                mtFranchisePere = mtFranchisePere.add(new BigDecimal(sinistrePere.getMtFranchise()));

                                // montant de la méga facture
                                mtSinistrePere = mtSinistrePere.add(new BigDecimal(sinistrePere.getMtFranchise()));
                                mtSinistrePere = mtSinistrePere.add(new BigDecimal(sinistrePere.getMtNetCalcule()));

                                // recherche un sinistre père s'il existe
                                if (JAUtil.isIntegerEmpty(sinistrePere.getIdDossierPere())) {
                                    // pas de sinistre père - fin de boucle
                                    vIdDossierPere = "0";
                                    vRech = false;
                                } else {
                                    // un autre sinistre père existe
                                    vIdDossierPere = new String(sinistrePere.getIdDossierPere());
                                }
                            }
                        }

                        // la franchise déjà prise par les sinistres pères
                        // n'atteint pas la franchise maximum
                        if (mtFranchisePere.compareTo(mtMax) == -1) {
                            totalAdmisTmp = totalAdmis.setScale(3);
                            // Example: ancestor franchise 300 and net 2700 plus this dossier's
                            // 2000 give 5000, whose tenth 500 lies between min 200 and max 700.
                            totalAdmisTmp = totalAdmisTmp.add(mtSinistrePere.setScale(3));
                            mtFranchise = totalAdmisTmp.divide(new BigDecimal(1.0 * 10), 10, divMode);

                            mtFranchise = JANumberFormatter.formatBigD(mtFranchise);

                            if (mtFranchise.compareTo(mtMin) == 1 || mtFranchise.compareTo(mtMin) == 0) {
                                if (mtFranchise.compareTo(mtMax) == 1 || mtFranchise.compareTo(mtMax) == 0) {
                                    mtFranchisePaye = mtMax;
                                } else {
                                    if (mtFranchise.compareTo(mtMax) == -1) {
                                        mtFranchisePaye = mtFranchise;
                                    } else {
                                        mtFranchisePaye = mtMax;
                                    }
                                }
                            } else {
                                if (mtFranchise.compareTo(mtMin) == -1) {
                                    mtFranchisePaye = mtMin;
                                }
                            }

                            // calcule la franchise payée à déduire du montant
                            // total facturé
                            mtFranchisePaye = mtFranchisePaye.subtract(mtFranchisePere);

                            totalAdmis = totalAdmis.add(mtFranchisePaye.negate());

                            if (totalAdmis.signum() == 0 || totalAdmis.signum() == -1) {
                                totalAdmis = new BigDecimal(0.0);
                            }
                        } else {
                            // Ancestors' deductibles already reach the maximum, so nothing is
                            // charged here and totalAdmis is kept as it is.
                            mtFranchisePaye = new BigDecimal(0.0);
                        }
                    }
                }

                // le sinistre est à jour avec la franchise
                sinistre.setMtNetCalcule(JAUtil.createBigDecimal(totalAdmis.toString()).toString());
                sinistre.setMtFranchise(mtFranchisePaye.toString());

                // arrondi du total à payer en fonction du montant net calculé
                BigDecimal vTotalPayeArrondiTmp = new BigDecimal(sinistre.getMtNetCalcule());

                // Chooses the rounding step passed to AJNumberFormatter.round: 100.0 for a net
                // strictly above 5001, 10.0 for 5001 and below.
                if (vTotalPayeArrondiTmp.compareTo(new BigDecimal("5001")) == 1) {
                    sinistre.setTotalPayeArrondi(AJNumberFormatter.round(sinistre.getMtNetCalcule(), 100.0, 2, '\0'));
                } else {
                    sinistre.setTotalPayeArrondi(AJNumberFormatter.round(sinistre.getMtNetCalcule(), 10.0, 2, '\0'));
                }

                BigDecimal vTotalPayeArrondi = new BigDecimal(sinistre.getTotalPayeArrondi());

                BigDecimal vMtDejaPaye = new BigDecimal(sinistre.getMtDejaPaye());

                // Net paid is the rounded total minus what was already paid; a result whose
                // integer part is negative is replaced by "0.00".
                sinistre.setMtNetPaye(vTotalPayeArrondi.subtract(vMtDejaPaye).toString());

                if (JAUtil.createBigDecimal(sinistre.getMtNetPaye()).intValue() < 0) {
                    sinistre.setMtNetPaye("0.00");
                }

                // Costs considered are the net calculated amount plus the deductible, so the
                // deductible is counted back in.
                sinistre.setMtFraisConsidere(JAUtil.createBigDecimal(sinistre.getMtNetCalcule()).add(JAUtil.createBigDecimal(sinistre.getMtFranchise())).toString());

                // contrôle sur le montant total facturé compares avec les
                // réserves
                BigDecimal mtProvision = new BigDecimal(getSinistre().getMtSinistreReserve()).setScale(2);

                BigDecimal totMtFacture = new BigDecimal(sinistre.getTotalPayeArrondi()).setScale(2);

                totMtFacture = totMtFacture.add(new BigDecimal(sinistre.getMtFranchise()).setScale(2));

                if (mtProvision.compareTo(totMtFacture) == -1) {
                    // On this error neither the claim nor the breakdown is saved, and the error on
                    // this entity rolls back nothing already done by the caller.
                    this._addError(transaction, "Le montant total pris en considération est supérieur au montant de réserve");
                } else {

                    // mise à jour du sinistre
                    try {
                        // The claim is saved inside the caller's transaction; a failure is only
                        // printed.
                        sinistre.update(transaction);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // mise à jour du montant calculé dans la ventilation du
                    // sinistre
                    AJVentilationSinistre ventilation = null;
                    AJVentilationSinistreManager ventilationManager = new AJVentilationSinistreManager();
                    ventilationManager.setSession(transaction.getSession());

                    try {
                        ventilationManager.setForIdDossier(getIdDossier());

                        // The breakdown amount is set only when the dossier has exactly one
                        // breakdown row. The entity is then saved in the same transaction, without the
                        // check against the amount still to pay, which advances already lowered.
                        if (ventilationManager.getCount() == 1) {
                            ventilationManager.find(transaction);

                            ventilation = (AJVentilationSinistre) ventilationManager.getEntity(0);
                            // The breakdown gets the net after deductible, before rounding and
                            // before the already-paid amount is taken off.
                            ventilation.setMtObjetSinistre(totalAdmis.toString());
                            ventilation.wantCallValidate(false);
                            ventilation.update(transaction);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * @see brisaren.globall.db.BEntity#_validate(BStatement)
     */
    @Override
    protected void _validate(BStatement statement) {
        // Mandatory fields are checked first; the claim state checks then add further messages to
        // the same transaction.
        _propertyMandatory(statement.getTransaction(), getIdFactureSinistre(), "L'id facture doit être renseigné");
        _propertyMandatory(statement.getTransaction(), getIdDossier(), "L'id sinistre doit être renseigné");
        _propertyMandatory(statement.getTransaction(), getFacDatSub(), "La date de facture est obligatoire");
        _propertyMandatory(statement.getTransaction(), getFacLibelle(), "Le libellé doit être renseigné");
        _propertyMandatory(statement.getTransaction(), getFacMonBrut(), "Le montant brut doit être renseigné");

        // sinistre liquidé - aucune modification possible
        if (!JAUtil.isIntegerEmpty(getSinistre().getDateLiquidation())) {
            _addError(statement.getTransaction(), "Aucune modification ne peut être effectuée ! le sinistre est liquidé");
        }

        // code de mise à jour du sinistre est activé - aucune modification possible
        if (getSinistre().getCodeMAJSinistre()) {
            _addError(statement.getTransaction(), "Impossible, le sinistre est déjà facturé");
        }

        if (!JAUtil.isPropertyEmpty(getSinistre().getDateLiquidation())) {
            _addError(statement.getTransaction(), "Impossible, le sinistre est liquidé");
        }
    }

    /**
     * @see brisaren.globall.db.BEntity#_writePrimaryKey(BStatement)
     */
    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // The key combines identifier and line number, so invoices that share an identifier are
        // told apart by FSINLI.
        statement.writeKey("FSIFID", this._dbWriteNumeric(statement.getTransaction(), getIdFactureSinistre(), "Identifiant facture sinistre"));
        statement.writeKey("FSINLI", this._dbWriteNumeric(statement.getTransaction(), getFacSinistreLig(), "Identifiant facture sinistre ligne"));
    }

    /**
     * @see brisaren.globall.db.BEntity#_writeProperties(BStatement)
     */
    @Override
    protected void _writeProperties(BStatement statement) throws Exception {
        // Key columns are also written as fields, so the full row is written on insert and update.
        statement.writeField("FSIFID", this._dbWriteNumeric(statement.getTransaction(), getIdFactureSinistre(), "Identifiant facture sinistre"));
        statement.writeField("FSINLI", this._dbWriteNumeric(statement.getTransaction(), getFacSinistreLig(), "Facture sinistre ligne"));
        statement.writeField("DDOSID", this._dbWriteNumeric(statement.getTransaction(), getIdDossier(), "Identifiant dossier"));
        statement.writeField("FSILIB", this._dbWriteString(statement.getTransaction(), getFacLibelle(), "Facture libellé"));
        statement.writeField("FSIMBR", this._dbWriteNumeric(statement.getTransaction(), getFacMonBrut(), "Facture montant brut"));
        statement.writeField("FSIMEN", this._dbWriteNumeric(statement.getTransaction(), getFacMonEntretien(), "Facture montant entretien"));
        statement.writeField("FSIMPV", this._dbWriteNumeric(statement.getTransaction(), getFacMonPlusVal(), "Facture montant plus value"));
        statement.writeField("FSIMAM", this._dbWriteNumeric(statement.getTransaction(), getFacMonAmelio(), "Facture montant amélioration"));
        statement.writeField("FSIMNC", this._dbWriteNumeric(statement.getTransaction(), getFacMonNonCouvert(), "Facture montant non couvert"));
        statement.writeField("FSIDFA", this._dbWriteDateAMJ(statement.getTransaction(), getFacDatSub(), "Facture date sinistre"));
        statement.writeField("FSILIR", this._dbWriteString(statement.getTransaction(), getFacLigRef(), "Facture ligne référence"));
    }

    public static final String getCODE_FRANCHISE_MAX() {
        return CODE_FRANCHISE_MAX;
    }

    public static final String getCODE_FRANCHISE_MIN() {
        return CODE_FRANCHISE_MIN;
    }

    public String getFacDatSub() {
        return facDatSub;
    }

    public String getFacLibelle() {
        return facLibelle;
    }

    public String getFacLigRef() {
        return facLigRef;
    }

    public String getFacMonAmelio() {
        // Amount getters return the deQuote result, and that string is what the recompute parses
        // with new BigDecimal.
        return JANumberFormatter.deQuote(facMonAmelio);
    }

    public String getFacMonBrut() {
        return JANumberFormatter.deQuote(facMonBrut);
    }

    public String getFacMonEntretien() {
        return JANumberFormatter.deQuote(facMonEntretien);
    }

    public String getFacMonNonCouvert() {
        return JANumberFormatter.deQuote(facMonNonCouvert);
    }

    public String getFacMonPlusVal() {
        return JANumberFormatter.deQuote(facMonPlusVal);
    }

    public String getFacSinistreLig() {
        return facSinistreLig;
    }

    public static final String getID_FRANCHISE() {
        return ID_FRANCHISE;
    }

    public String getIdDossier() {
        return idDossier;
    }

    public String getIdFactureSinistre() {
        return idFactureSinistre;
    }

    /**
     * Retourne le sinistre lié à la facture, rechargé si l'id dossier a changé.
     *
     * @return brisaren.bambou.db.sinistre.AJSinistre
     */
    public AJSinistre getSinistre() {
        // Lazily creates the claim bound to this entity's session on first use.
        if (sinistre == null) {
            sinistre = new AJSinistre();
            sinistre.setSession(getSession());
        }

        // The claim is reloaded only when the dossier id is non-empty and differs from the cached
        // one; with an empty id the cached claim is returned as it stands.
        if (!JAUtil.isIntegerEmpty(getIdDossier())) {
            if (!getIdDossier().equalsIgnoreCase(sinistre.getIdDossier())) {
                sinistre.setIdDossier(getIdDossier());

                try {
                    // Reads without the caller's transaction, unlike the parent claims loaded in
                    // the recompute; a failure is only printed and the object keeps its new id.
                    sinistre.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return sinistre;
    }

    public void setFacDatSub(String newFacDatSub) {
        facDatSub = newFacDatSub;
    }

    public void setFacLibelle(String newFacLibelle) {
        facLibelle = newFacLibelle;
    }

    public void setFacLigRef(String newFacLigRef) {
        facLigRef = newFacLigRef;
    }

    public void setFacMonAmelio(String newFacMonAmelio) {
        facMonAmelio = newFacMonAmelio;
    }

    public void setFacMonBrut(String newFacMonBrut) {
        facMonBrut = newFacMonBrut;
    }

    public void setFacMonEntretien(String newFacMonEntretien) {
        facMonEntretien = newFacMonEntretien;
    }

    public void setFacMonNonCouvert(String newFacMonNonCouvert) {
        facMonNonCouvert = newFacMonNonCouvert;
    }

    public void setFacMonPlusVal(String newFacMonPlusVal) {
        facMonPlusVal = newFacMonPlusVal;
    }

    public void setFacSinistreLig(String newFacSinistreLig) {
        facSinistreLig = newFacSinistreLig;
    }

    public void setIdDossier(String newIdDossier) {

        idDossier = newIdDossier;
    }

    public void setIdFactureSinistre(String newIdFactureSinistre) {

        idFactureSinistre = newIdFactureSinistre;
    }

    /**
     * @param newSinistre
     *            brisaren.bambou.db.sinistre.AJSinistre
     */
    public void setSinistre(AJSinistre newSinistre) {
        // A claim set here is used as-is while its id matches idDossier; getSinistre reloads it
        // only once the ids differ.
        sinistre = newSinistre;
    }
}
