/*
 * Holds one parsed field description: fill splits a line into names, a type suffix, two y/n flags
 * and a decimal count, then derives the getter name the generators use.
 */
package brisaren.bambou.db.utils.generate;

public class Row {
    public String realName;
    public String abstractName;
    public String usedMethod;
    public String preFunction = "get";
    public String getterName = "";
    public String decimal = "0";
    public String forMethod;
    public String fromMethod;

    /**
     * For "montant,MONTANT,BigDecimal,y,n,2" this sets abstractName "montant", realName "MONTANT",
     * usedMethod "BigDecimal", fromMethod "y", forMethod "n" and decimal "2".
     */
    public void fill(String _ligne) {
        int beginIndex = 0;
        int endIndex = _ligne.indexOf(",", beginIndex);

        abstractName = _ligne.substring(beginIndex, endIndex);

        beginIndex = endIndex + 1;
        endIndex = _ligne.indexOf(",", beginIndex);

        realName = _ligne.substring(beginIndex, endIndex);

        beginIndex = endIndex + 1;
        endIndex = _ligne.indexOf(",", beginIndex);

        usedMethod = _ligne.substring(beginIndex, endIndex);

        beginIndex = endIndex + 1;
        endIndex = _ligne.indexOf(",", beginIndex);

        fromMethod = _ligne.substring(beginIndex, endIndex);

        beginIndex = endIndex + 1;
        endIndex = _ligne.indexOf(",", beginIndex);

        forMethod = _ligne.substring(beginIndex, endIndex);

        beginIndex = endIndex + 1;

        // Everything after the fifth comma, further commas included, becomes decimal.
        decimal = _ligne.substring(beginIndex);

        // on récupère le préfixe de la méthode
        if (usedMethod.equals("Boolean")) {
            preFunction = "is";
        }

        // Gives "getMontant" for the example, or "isActif" for "actif" typed Boolean; an empty
        // abstractName throws here.
        getterName = preFunction + abstractName.substring(0, 1).toUpperCase();
        getterName += abstractName.substring(1);
    }
}
