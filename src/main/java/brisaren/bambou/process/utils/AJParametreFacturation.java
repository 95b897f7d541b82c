package brisaren.bambou.process.utils;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJFichierIncrement;
import brisaren.bambou.util.AJNumberFormatter;
import brisaren.globall.db.BIncrementation;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JADate;

import java.math.BigDecimal;

public class AJParametreFacturation {
    public final static String FACTURE_TYPE_ANNUELLE = "70";
    public final static String FACTURE_TYPE_PARTIELLE = "71";
    public final static String FACTURE_TYPE_72 = "72";
    public final static String FACTURE_TYPE_ATC = "73";

    public final static String REL_PROPRIETAIRE = "61";
    public final static String REL_GERANCE = "64";
    public final static String REL_USUFRUIT = "63";
    public final static String CARACTERE_LIGNE_MODIFIEE = "O";
    public final static String CARACTERE_REPONSE_FACTURETOUTE = "O";
    public final static String NUMERO_MAXIMUM_BATIMENT = "99999999999999";

    public static BigDecimal _incNumeroPassageCreationFacture() {
        BigDecimal bValue = new BigDecimal(0);

        try {
            BIncrementation incrementation = new BIncrementation("BAMBOU");
            incrementation.setIncrement("NUPACRFA");
            incrementation.setIdCode(AJConstante.BIG_ID_PROCHAINNUMERO);
            incrementation.setAnnee(AJConstante.BIG_ANNEE_PROCHAINNUMERO);
            incrementation.execute();
            bValue = incrementation.getValue();
        } catch (Exception e) {
        }

        return bValue;
    }

    public static BigDecimal _incNumeroPassageImpressionFacture() {
        BigDecimal bValue = new BigDecimal(0);

        try {
            BIncrementation incrementation = new BIncrementation("BAMBOU");
            incrementation.setIncrement("NUPAIMFA");
            incrementation.setIdCode(AJConstante.BIG_ID_PROCHAINNUMERO);
            incrementation.setAnnee(AJConstante.BIG_ANNEE_PROCHAINNUMERO);
            incrementation.execute();
            bValue = incrementation.getValue();
        } catch (Exception e) {
        }

        return bValue;
    }

    public static BigDecimal _recMontantMinimulFacturationPartielle(BSession session) {

        BigDecimal montantMin = new BigDecimal("10.00");
        BigDecimal montant = new BigDecimal("0.00");

        String vDate = AJConstante.DATE_DEFAUT_PARAMETRE;

        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(session);

        try {

            montant = new BigDecimal(code.findParameter(null, AJConstante.ID_MONTANTFACTUREMINIMUM, "MONFACMIN", vDate));

            if (code.getErrors() == null) {
                montantMin = AJNumberFormatter.round(montant, 0.05, 2, '\u0002');
            }
        } catch (Exception e) {
        }

        return montantMin;
    }

    public static BigDecimal _recMontantMinimulFacturationPartielle(BTransaction transaction) {

        BigDecimal montantMin = new BigDecimal("10.00");
        BigDecimal montant = new BigDecimal("0.00");

        String vDate = AJConstante.DATE_DEFAUT_PARAMETRE;

        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(transaction.getSession());

        try {

            montant = new BigDecimal(code.findParameter(transaction, AJConstante.ID_MONTANTFACTUREMINIMUM, "MONFACMIN", vDate));

            if (code.getErrors() == null) {
                montantMin = AJNumberFormatter.round(montant, 0.05, 2, '\u0002');
            }
        } catch (Exception e) {
        }

        return montantMin;
    }

    public static BigDecimal _recMontantMinimulFacturationPartielleAnnee(BTransaction transaction, String aAnne) {
        BigDecimal montantMin = new BigDecimal("10.00");
        BigDecimal montant = new BigDecimal("0.00");

        String vDate = AJConstante.DATE_DEFAUT_PARAMETRE;

        if (aAnne != null) {
            if (!aAnne.equalsIgnoreCase("0")) {
                vDate = (new StringBuffer()).append("0101").append(aAnne).toString();
            }
        }

        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(transaction.getSession());

        try {

            montant = new BigDecimal(code.findParameter(transaction, AJConstante.ID_MONTANTFACTUREMINIMUM, "MONFACMIN", vDate));

            if (code.getErrors() == null) {
                montantMin = AJNumberFormatter.round(montant, 0.05, 2, '\u0002');
            }
        } catch (Exception e) {
        }

        return montantMin;
    }

    public static BigDecimal _recTauxDroitTimbreAnnee(BTransaction transaction, String aAnne) {
        BigDecimal taux = new BigDecimal(0);

        String vDate = AJConstante.DATE_DEFAUT_PARAMETRE;

        if (aAnne != null) {
            if (!aAnne.equalsIgnoreCase("0")) {
                vDate = (new StringBuffer()).append("0101").append(aAnne).toString();
            }
        }

        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(transaction.getSession());

        try {
            taux = new BigDecimal(code.findParameter(transaction, AJConstante.ID_TAUXDROITTIMBRE, "TIMBRETAUX", vDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return AJNumberFormatter.round(taux, 0.001, 3, '\u0002');
    }

    public static BigDecimal _recTauxDroitTimbreDate(BTransaction transaction, String aDate) {
        BigDecimal taux = new BigDecimal(0);

        String vDate = AJConstante.DATE_DEFAUT_PARAMETRE;
        try {
            JADate date = new JADate(aDate);
            vDate = date.toString();
        } catch (Exception e) {
        }

        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(transaction.getSession());

        try {
            taux = new BigDecimal(code.findParameter(transaction, AJConstante.ID_TAUXDROITTIMBRE, "TIMBRETAUX", vDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return AJNumberFormatter.round(taux, 0.001, 3, '\u0002');
    }

    public static BigDecimal _recTauxIndiceAnnee(BTransaction transaction, String aAnne) {
        BigDecimal taux = new BigDecimal(0);

        String vDate = AJConstante.DATE_DEFAUT_PARAMETRE;

        if (aAnne != null) {
            if (!aAnne.equalsIgnoreCase("0")) {
                vDate = (new StringBuffer()).append("0101").append(aAnne).toString();
            }
        }

        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(transaction.getSession());

        try {
            taux = new BigDecimal(code.findParameter(transaction, AJConstante.ID_INDICE, "INDICETAUX", vDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return AJNumberFormatter.round(taux, 0.001, 3, '\u0002');
    }

    public static BigDecimal _recTauxIndiceDate(BTransaction transaction, String aDate) {
        String vDate = aDate;
        BigDecimal taux = new BigDecimal(0);

        try {
            JADate date = new JADate(aDate);
            vDate = date.toString();
        } catch (Exception e) {
        }

        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(transaction.getSession());

        try {
            taux = new BigDecimal(code.findParameter(transaction, AJConstante.ID_INDICE, "INDICETAUX", vDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return AJNumberFormatter.round(taux, 0.001, 3, '\u0002');
    }

    public static BigDecimal _recTauxMassifAnnee(BTransaction transaction, String aAnne) {
        BigDecimal taux = new BigDecimal(0);

        String vDate = AJConstante.DATE_DEFAUT_PARAMETRE;

        if (aAnne != null) {
            if (!aAnne.equalsIgnoreCase("0")) {
                vDate = (new StringBuffer()).append("0101").append(aAnne).toString();
            }
        }

        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(transaction.getSession());

        try {
            taux = new BigDecimal(code.findParameter(transaction, AJConstante.ID_TAUXMASSIF, "TAUXPRIME", vDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return AJNumberFormatter.round(taux, 0.005, 3, '\u0002');
    }

    public static BigDecimal _recTauxMassifDate(BTransaction transaction, String aDate) {
        BigDecimal taux = new BigDecimal(0);

        String vDate = aDate;
        try {
            JADate date = new JADate(aDate);
            vDate = date.toString();
        } catch (Exception e) {
        }

        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(transaction.getSession());

        try {
            taux = new BigDecimal(code.findParameter(transaction, AJConstante.ID_TAUXMASSIF, "TAUXPRIME", vDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return AJNumberFormatter.round(taux, 0.005, 3, '\u0002');

    }

    public static BigDecimal _recTauxNonMassifAnnee(BTransaction transaction, String aAnne) {
        BigDecimal taux = new BigDecimal(0);

        String vDate = AJConstante.DATE_DEFAUT_PARAMETRE;

        if (aAnne != null) {
            if (!aAnne.equalsIgnoreCase("0")) {
                vDate = (new StringBuffer()).append("0101").append(aAnne).toString();
            }
        }

        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(transaction.getSession());

        try {
            taux = new BigDecimal(code.findParameter(transaction, AJConstante.ID_TAUXNONMASSIF, "TAUXPRIME", vDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return AJNumberFormatter.round(taux, 0.005, 3, '\u0002');
    }

    public static BigDecimal _recTauxNonMassifDate(BTransaction transaction, String aDate) {
        BigDecimal taux = new BigDecimal(0);

        String vDate = aDate;
        try {
            JADate date = new JADate(aDate);
            vDate = date.toString();
        } catch (Exception e) {
        }

        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(transaction.getSession());

        try {
            taux = new BigDecimal(code.findParameter(transaction, AJConstante.ID_TAUXNONMASSIF, "TAUXPRIME", vDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return AJNumberFormatter.round(taux, 0.005, 3, '\u0002');
    }

    public static BigDecimal _recTauxPrenventionAnnee(BTransaction transaction, String aAnne) {
        BigDecimal taux = new BigDecimal(0);

        String vDate = AJConstante.DATE_DEFAUT_PARAMETRE;

        if (aAnne != null) {
            if (!aAnne.equalsIgnoreCase("0")) {
                vDate = (new StringBuffer()).append("0101").append(aAnne).toString();
            }
        }

        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(transaction.getSession());

        try {
            taux = new BigDecimal(code.findParameter(transaction, AJConstante.ID_TAUXPREVENTION, "PREVTAUX", vDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return AJNumberFormatter.round(taux, 0.001, 3, '\u0002');
    }

    public static BigDecimal _recTauxPrenventionDate(BTransaction transaction, String aDate) {
        String vDate = aDate;
        BigDecimal taux = new BigDecimal(0);

        try {
            JADate date = new JADate(aDate);
            vDate = date.toString();
        } catch (Exception e) {
        }

        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(transaction.getSession());

        try {
            taux = new BigDecimal(code.findParameter(transaction, AJConstante.ID_TAUXPREVENTION, "PREVTAUX", vDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return AJNumberFormatter.round(taux, 0.001, 3, '\u0002');
    }

    public static BigDecimal _recTauxPrimeMassifAnnne(BTransaction transaction, String aAnne) {
        BigDecimal taux = new BigDecimal(0);

        String vDate = AJConstante.DATE_DEFAUT_PARAMETRE;

        if (aAnne != null) {
            if (!aAnne.equalsIgnoreCase("0")) {
                vDate = (new StringBuffer()).append("0101").append(aAnne).toString();
            }
        }

        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(transaction.getSession());

        try {
            taux = new BigDecimal(code.findParameter(transaction, AJConstante.ID_TAUXMASSIF, "TAUXPRIME", vDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return taux;
    }

    public static BigDecimal _recTauxPrimeMassifDate(BTransaction transaction, String aDate) {
        String vDate = aDate;
        BigDecimal taux = new BigDecimal(0);

        try {
            JADate date = new JADate(aDate);
            vDate = date.toString();
        } catch (Exception e) {
        }

        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(transaction.getSession());

        try {
            taux = new BigDecimal(code.findParameter(transaction, AJConstante.ID_TAUXMASSIF, "TAUXPRIME", vDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return taux;
    }

    public static BigDecimal _recTauxPrimeNonMassifAnnee(BTransaction transaction, String aAnne) {
        BigDecimal taux = new BigDecimal(0);

        String vDate = AJConstante.DATE_DEFAUT_PARAMETRE;

        if (aAnne != null) {
            if (!aAnne.equalsIgnoreCase("0")) {
                vDate = (new StringBuffer()).append("0101").append(aAnne).toString();
            }
        }

        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(transaction.getSession());

        try {
            taux = new BigDecimal(code.findParameter(transaction, AJConstante.ID_TAUXNONMASSIF, "TAUXPRIME", vDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return taux;
    }

    public static BigDecimal _recTauxPrimeNonMassifDate(BTransaction transaction, String aDate) {
        String vDate = aDate;
        BigDecimal taux = new BigDecimal(0);

        try {
            JADate date = new JADate(aDate);
            vDate = date.toString();
        } catch (Exception e) {
        }

        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(transaction.getSession());

        try {
            taux = new BigDecimal(code.findParameter(transaction, AJConstante.ID_TAUXNONMASSIF, "TAUXPRIME", vDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return taux;
    }

    private BigDecimal prochainNumeroFacture = new BigDecimal(0);
    private BigDecimal tauxPreventionPrime = new BigDecimal(0);
    private BigDecimal tauxDroitTimbrePrime = new BigDecimal(0);
    private BigDecimal tauxDroitTimbreSurprime = new BigDecimal(0);
    private BigDecimal tauxPreventionSurprime = new BigDecimal(0);
    private int divMode = 4;
    private char rMode = '\u0002';

    public AJParametreFacturation() {
        super();
    }

    public String getFACTURE_TYPE_ANNUELLE() {
        return FACTURE_TYPE_ANNUELLE;
    }

    public String getFACTURE_TYPE_ATC() {
        return FACTURE_TYPE_ATC;
    }

    public String getFACTURE_TYPE_PARTIELLE() {
        return FACTURE_TYPE_PARTIELLE;
    }

    public BigDecimal getProchainNumeroFactureAnnuelle(BTransaction transaction, String aAnne) {
        prochainNumeroFacture = new BigDecimal(0);
        try {
            AJFichierIncrement incrementation = new AJFichierIncrement();
            incrementation.setSession(transaction.getSession());
            incrementation.setIdIncrement("NUFACT");
            incrementation.setIdCodeSysteme(AJConstante.BIG_ID_PROCHAINNUMERO.toString());
            incrementation.setAnneeIncrement((new StringBuffer()).append("0101").append(aAnne).toString());
            incrementation.retrieve(transaction);
            prochainNumeroFacture = new BigDecimal(incrementation.getValeurIncrement());
        } catch (Exception e) {
        }
        return prochainNumeroFacture;
    }

    public BigDecimal getProchainNumeroFacturePartielle(BTransaction transaction, String aAnne) {
        prochainNumeroFacture = new BigDecimal(0);
        try {
            AJFichierIncrement incrementation = new AJFichierIncrement();
            incrementation.setSession(transaction.getSession());
            incrementation.setIdIncrement("NUFACTPA");
            incrementation.setIdCodeSysteme(AJConstante.BIG_ID_PROCHAINNUMERO.toString());
            incrementation.setAnneeIncrement((new StringBuffer()).append("0101").append(aAnne).toString());
            incrementation.retrieve(transaction);
            prochainNumeroFacture = new BigDecimal(incrementation.getValeurIncrement());
        } catch (Exception e) {
        }
        return prochainNumeroFacture;
    }

    public void setProchainNumeroFactureAnnuelle(BTransaction transaction, String aAnne, BigDecimal numero) {
        try {
            AJFichierIncrement incrementation = new AJFichierIncrement();
            incrementation.setSession(transaction.getSession());
            incrementation.setIdIncrement("NUFACT");
            incrementation.setIdCodeSysteme(AJConstante.BIG_ID_PROCHAINNUMERO.toString());
            incrementation.setAnneeIncrement((new StringBuffer()).append("0101").append(aAnne).toString());
            incrementation.retrieve(transaction);
            incrementation.setValeurIncrement(numero.toString());
            incrementation.update();
        } catch (Exception e) {
            throw new IllegalStateException("Unable to store the next annual invoice number for year " + aAnne, e);
        }
    }

    public void setProchainNumeroFacturePartielle(BTransaction transaction, String aAnne, BigDecimal numero) {
        try {
            AJFichierIncrement incrementation = new AJFichierIncrement();
            incrementation.setSession(transaction.getSession());
            incrementation.setIdIncrement("NUFACTPA");
            incrementation.setIdCodeSysteme(AJConstante.BIG_ID_PROCHAINNUMERO.toString());
            incrementation.setAnneeIncrement((new StringBuffer()).append("0101").append(aAnne).toString());
            incrementation.retrieve(transaction);
            incrementation.setValeurIncrement(numero.toString());
            incrementation.update();
        } catch (Exception e) {
            throw new IllegalStateException("Unable to store the next partial invoice number for year " + aAnne, e);
        }
    }
}
