package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.AJParametre;
import brisaren.bambou.db.AJParametreManager;
import brisaren.bambou.util.AJNumberFormatter;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Vector;

/**
 * Facteur de risque attaché à un objet provisoire.
 */
public class AJObjetProvisoireFacteurRisque extends BEntity implements Serializable {
  private String idType = new String();
  private AJCodeSysteme type = null;
  private AJCodeSystemeManager types = null;
  private String idObjetProvisoire = new String();
  private String tauxCorrection = new String();
  private String rabais = new String();
  private Vector parametres = null;

  private static final String IDFACTRIS = "10000036";
  private static final String CODEFACTRIS = "FACTRISQ";
  private static final String CODEFACTMIN = "FACTRISMIN";
  private static final String CODEFACTMAX = "FACTRISMAX";

  /**
   * @see brisaren.globall.db.BEntity#_afterAdd(brisaren.globall.db.BTransaction)
   */
  protected void _afterAdd(BTransaction transaction) throws java.lang.Exception {
    _synchroTauxBase(transaction);
  }

  /**
   * @see brisaren.globall.db.BEntity#_afterDelete(brisaren.globall.db.BTransaction)
   */
  protected void _afterDelete(BTransaction transaction) throws java.lang.Exception {
    _synchroTauxBase(transaction);
  }

  /**
   * @see brisaren.globall.db.BEntity#_afterUpdate(brisaren.globall.db.BTransaction)
   */
  protected void _afterUpdate(BTransaction transaction) throws java.lang.Exception {
    _synchroTauxBase(transaction);
  }

  /**
   * @see brisaren.globall.db.BEntity#_getTableName()
   */
  protected String _getTableName() {
    return "AJOPSFR";
  }

  /**
   * @see brisaren.globall.db.BEntity#_readProperties(brisaren.globall.db.BStatement)
   */
  protected void _readProperties(BStatement statement) throws java.lang.Exception {
    idObjetProvisoire = statement.dbReadNumeric("OOPIDO");
    idType = statement.dbReadNumeric("CSFAOP");
    rabais = statement.dbReadNumeric("OFCTRA", 2);
    tauxCorrection = statement.dbReadNumeric("OFCTCO", 3);
  }

  protected String _synchroCalculTauxCorrection(BTransaction transaction, String sTauxBase) throws java.lang.Exception{
    int divMode = BigDecimal.ROUND_HALF_UP;
    char rMode = '\u0002';
    String sTaux="0.000";
    
    AJObjetProvisoireFacteurRisqueManager objetProvisoireFacteurRisqueManager = new AJObjetProvisoireFacteurRisqueManager();
    objetProvisoireFacteurRisqueManager.setSession(transaction.getSession());
    objetProvisoireFacteurRisqueManager.setForIdObjetProvisoire(getIdObjetProvisoire());
    objetProvisoireFacteurRisqueManager.findWithoutErrors(transaction);
    if (!objetProvisoireFacteurRisqueManager.isOnError()){
      AJObjetProvisoireFacteurRisque  objetProvisoireFacteurRisque = null;
      
      BigDecimal totalFacteurRisque = new BigDecimal(0);
      BigDecimal bTauxBase = new BigDecimal(sTauxBase);
      BigDecimal bTauxCorrection;
      BigDecimal bRabais;
      BigDecimal totalFacteurRisqueint = new BigDecimal(0);
      BigDecimal bCent = new BigDecimal(100.0);
      
      for ( int i=0; i< objetProvisoireFacteurRisqueManager.size(); i++){
        objetProvisoireFacteurRisque = (AJObjetProvisoireFacteurRisque)objetProvisoireFacteurRisqueManager.getEntity(i);
        
        bTauxCorrection = new BigDecimal(objetProvisoireFacteurRisque.getTauxCorrection());
        bRabais = new BigDecimal(objetProvisoireFacteurRisque.getRabais());
  
        if (objetProvisoireFacteurRisque.getTauxCorrection() != null 
           && !objetProvisoireFacteurRisque.getTauxCorrection().equalsIgnoreCase("0.000")){
         totalFacteurRisque = totalFacteurRisque.add(bTauxCorrection);
       } else
       {
         totalFacteurRisqueint = bTauxBase.multiply(bRabais);
         totalFacteurRisqueint = totalFacteurRisqueint.divide(bCent, 10, divMode);
         totalFacteurRisque = totalFacteurRisque.add(totalFacteurRisqueint);
       }
      } 
      sTaux = totalFacteurRisque.toString();
      return sTaux;
    }
    return sTaux;
  }
  
  
  /**
   * resynchronise le montant de la surtaxe de l'objet provisoire dont on a modifié un facteur de risque.
   */
  protected void _synchroTauxBase(BTransaction transaction) throws java.lang.Exception {
    int divMode = BigDecimal.ROUND_HALF_UP;
    char rMode = '\u0002';
    AJObjetProvisoire objetProvisoire = new AJObjetProvisoire();
    objetProvisoire.setSession(transaction.getSession());
    objetProvisoire.setIdObjetProvisoire(getIdObjetProvisoire());
    objetProvisoire.retrieve(transaction);
    BigDecimal bTotalFacteurRisque = new BigDecimal (_synchroCalculTauxCorrection(transaction, objetProvisoire.getTauxBase()));
    BigDecimal bTauxBaseSurtaxe = new BigDecimal (objetProvisoire.getTauxBase());
    BigDecimal totalFacteurRisque = AJNumberFormatter.round( bTotalFacteurRisque.add(bTauxBaseSurtaxe), 0.001, 3, rMode );
    objetProvisoire.setTauxSurtaxe( totalFacteurRisque.toString());
    BigDecimal bMille = new BigDecimal(1000.0);
    BigDecimal bSommeAssuree = new BigDecimal(objetProvisoire.getSommeAssuree());
    BigDecimal bTotalSurtaxe = totalFacteurRisque.multiply(bSommeAssuree);
    bTotalSurtaxe = bTotalSurtaxe.divide(bMille, 10, divMode);
    objetProvisoire.setMontantSurtaxe(bTotalSurtaxe.toString());
    
    // cocher la case
    objetProvisoire.setBRepriseFacteur(true);
    
    objetProvisoire.update(transaction);
  }

  /**
   * @see brisaren.globall.db.BEntity#_validate(brisaren.globall.db.BStatement)
   */
  protected void _validate(BStatement statement) {
    // un des deux champs doit être renseigné
    // -1 => X<Y ; 0 => X=Y ; 1 => X>Y

    if (getRabais().equalsIgnoreCase("") && getTauxCorrection().equalsIgnoreCase("")) {
      _addError(statement.getTransaction(), "Valeur obligatoire dans 'taux' ou 'pourcent'");
    }

    BigDecimal tauxMin = new BigDecimal(0);
    BigDecimal tauxMax = new BigDecimal(0);
    AJCodeSysteme code = new AJCodeSysteme();
    code.setSession(getSession());
    try {
      tauxMin = new BigDecimal(code.findParameter(statement.getTransaction(), getIdType(), AJObjetProvisoireFacteurRisque.CODEFACTMIN));
      tauxMax = new BigDecimal(code.findParameter(statement.getTransaction(), getIdType(), AJObjetProvisoireFacteurRisque.CODEFACTMAX));
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    BigDecimal taux = new BigDecimal(getTauxCorrection().equalsIgnoreCase("") ? "0" : getTauxCorrection());

    //Seulement si le taux est différent de zéro

    if (taux.floatValue() != 0d) {
      //-1 => X<Y
      if (taux.compareTo(tauxMin) == -1) {
        _addError(statement.getTransaction(), "Le taux est inférieur au taux minimum.");
      }

      //  1 => X>Y
      if (taux.compareTo(tauxMax) == 1) {
        _addError(statement.getTransaction(), "Le taux est supérieur au taux maximum");
      }

    }

  }

  /**
   * @see brisaren.globall.db.BEntity#_writePrimaryKey(brisaren.globall.db.BStatement)
   */
  protected void _writePrimaryKey(BStatement statement) throws java.lang.Exception {
    statement.writeKey("OOPIDO", _dbWriteNumeric(statement.getTransaction(), getIdObjetProvisoire(), "Id Objet interne"));
    statement.writeKey("CSFAOP", _dbWriteNumeric(statement.getTransaction(), getIdType(), "ID facteur risque"));
  }

  /**
   * @see brisaren.globall.db.BEntity#_writeProperties(brisaren.globall.db.BStatement)
   */
  protected void _writeProperties(BStatement statement) throws java.lang.Exception {
    statement.writeField("OOPIDO", _dbWriteNumeric(statement.getTransaction(), getIdObjetProvisoire(), "ID Objet interne"));
    statement.writeField("CSFAOP", _dbWriteNumeric(statement.getTransaction(), getIdType(), "ID facteur risque"));
    statement.writeField("OFCTRA", _dbWriteNumeric(statement.getTransaction(), getRabais(), "Rabais (en pourcent)"));
    statement.writeField("OFCTCO", _dbWriteNumeric(statement.getTransaction(), getTauxCorrection(), "Taux correction"));
  }

  public static final String getCodeFactRis() {
    return CODEFACTRIS;
  }

  public static final String getIdFactRis() {
    return IDFACTRIS;
  }

  /**
   * @return String
   */
  public String getIdObjetProvisoire() {
    return idObjetProvisoire;
  }

  /**
   * @return String
   */
  public String getIdType() {
    return idType;
  }

  public Vector getParametres() {

    if (getTypes() == null) {
      getTypes();
    }
    Vector resultat = new Vector();
    AJParametreManager vParametreManager = new AJParametreManager();
    vParametreManager.setSession(getSession());
    AJParametre vParametre = null;
    AJCodeSysteme vCodeSysteme;
    vParametreManager.setForIdTypeCode(getIdFactRis());
    vParametreManager.setFromIdCle(getCodeFactRis());

    try {
      vParametreManager.findWithoutErrors();
    } catch (Exception e1) {
      e1.printStackTrace();
    }

    if (!vParametreManager.isOnError()) {

      for (int i = 0; (i < getTypes().size()); i++) {

        vCodeSysteme = (AJCodeSysteme) types.getEntity(i);

        for (int j = 0; (j < vParametreManager.size()); j++) {
          vParametre = (AJParametre) vParametreManager.getEntity(j);

          if (vCodeSysteme.getIdCode().equalsIgnoreCase(vParametre.getIdCodeSysteme())) {

            Vector vLigne = new Vector();
            vLigne.addElement(vCodeSysteme.getIdCode().trim());
            vLigne.addElement(vParametre.getDateDebutValidite().trim());

            vLigne.addElement(vParametre.getValeurNumerique().trim());
            vLigne.addElement(vParametre.getIdUnite().trim());
            resultat.addElement(vLigne);
          }

        }
      }

      return resultat;
    } else 
      return resultat;
  }

  /**
   * @return String
   */
  public String getRabais() {
    return rabais;
  }

  public String getTauxCorrection() {
    return tauxCorrection;
  }

  public AJCodeSysteme getType() {
    if (type == null) {
      type = new AJCodeSysteme();
      type.setSession(getSession());
      type.getCode(getIdType());
    }
    return type;
  }

  public AJCodeSystemeManager getTypes() {
    if (types == null) {
      types = new AJCodeSystemeManager();
      types.setSession(getSession());
      types.getListeCodes("OBJFACCOR", getSession().getIdLangue());
    }
    return types;
  }

  public void setIdObjetProvisoire(String newIdObjetProvisoire) {
    idObjetProvisoire = newIdObjetProvisoire;
  }

  public void setIdType(String newIdType) {
    idType = newIdType;
  }

  public void setParametres(Vector newParametres) {
    parametres = newParametres;
  }

  public void setRabais(String newRabais) {
    rabais = newRabais;
  }

  public void setTauxCorrection(String newTauxCorrection) {
    tauxCorrection = newTauxCorrection;
  }

  void setType(AJCodeSysteme newType) {
    type = newType;
  }

  void setTypes(AJCodeSystemeManager newTypes) {
    types = newTypes;
  }

}
