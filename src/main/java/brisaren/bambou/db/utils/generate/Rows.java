/*
 * Prints Java source fragments to standard output from the Row list that Generate fills. The
 * per-row generators walk rows in insertion order and print one line or block per Row, while
 * doTestDelete and doTestUpdate print fixed templates; doGetWhere hands each block to
 * writeGetWhere. The printed code refers to names such as statement, sqlWhere, test and the
 * _dbWrite methods, which the receiving class has to provide.
 */
package brisaren.bambou.db.utils.generate;

import java.util.Enumeration;
import java.util.Vector;

public class Rows {
    /**
     * Holds Row instances in file order; each generator casts every element to Row.
     */
    public Vector rows = new Vector();

    /**
     * One Row can produce two blocks, first a getFrom one, then a getFor one; a flag other than
     * exactly "y" produces none.
     */
    void doGetWhere() {
        Enumeration e = rows.elements();

        while (e.hasMoreElements()) {
            Row tempRow = (Row) e.nextElement();

            if (tempRow.fromMethod.equals("y")) {
                writeGetWhere(tempRow, "getFrom");
            }

            if (tempRow.forMethod.equals("y")) {
                writeGetWhere(tempRow, "getFor");
            }
        }
    }

    /**
     * Prints one assignment per Row, e.g. montant = statement.dbReadBigDecimal("MONTANT", 2);
     */
    void doReadProperties() {
        Enumeration e = rows.elements();

        while (e.hasMoreElements()) {
            Row tempRow = (Row) e.nextElement();

            String ligne = tempRow.abstractName + " = " + "statement.dbRead" + tempRow.usedMethod;
            ligne += "(\"" + tempRow.realName + "\"";

            // A decimal of "0" drops the second argument, giving dbReadBigDecimal("MONTANT").
            if (!tempRow.decimal.equals("0")) {
                ligne += ", " + tempRow.decimal;
            }

            ligne += ");";
            System.out.println(ligne);
        }
    }

    /**
     * Prints a testAdd body with one setter call per Row, named by upper-casing the first letter
     * of abstractName, then a try block calling add and checking isOnError.
     */
    public void doTestAdd() {
        System.out.println("public void testAdd() {");
        System.out.println("");
        System.out.println("\t//AJ... test = new AJ..();");
        System.out.println("");

        Enumeration e = rows.elements();

        while (e.hasMoreElements()) {
            Row tempRow = (Row) e.nextElement();

            String ligne = "\ttest.set" + tempRow.abstractName.substring(0, 1).toUpperCase()
                    + tempRow.abstractName.substring(1) + "(\"";

            // Only the two date types get a sample value; every other type is set to an empty
            // string literal.
            if (tempRow.usedMethod.equals("DateAMJ")) {
                ligne += "01.02.2001";
            } else if (tempRow.usedMethod.equals("DateYear")) {
                ligne += "2001";
            }

            // The trailing comment records the type and decimal count, so the placeholder value
            // can be edited by hand.
            ligne += "\");\t\t// " + tempRow.usedMethod + " decimale : " + tempRow.decimal;
            System.out.println(ligne);
        }

        System.out.println("");
        System.out.println("\ttry {");
        System.out.println("\t\ttest.add();");
        System.out.println("\t\tif (test.isOnError())");
        System.out.println("\t\t\tSystem.out.println(\"Erreur\");");
        System.out.println("\t} catch (Exception e) {");
        System.out.println("\t\tSystem.out.println(e.toString());");
        System.out.println("\t}");
        System.out.println("}");
    }

    /**
     * Prints a fixed retrieve-then-delete template; the row list does not change the output.
     */
    public void doTestDelete() {
        System.out.println("public void testDelete() {");
        System.out.println("");
        System.out.println("\t//AJ... test = new AJ..();");
        System.out.println("");

        Enumeration e = rows.elements();

        System.out.println("\t//test.Set...(); // primary key");
        System.out.println("\ttry {");
        System.out.println("\t\ttest.retrieve();");
        System.out.println("\t} catch (Exception e) {");
        System.out.println("\t\tSystem.out.println(\"Erreur retrieve\");");
        System.out.println("\t}");
        System.out.println("");
        System.out.println("\ttry {");
        System.out.println("\t\ttest.delete();");
        System.out.println("\t} catch (Exception e) {");
        System.out.println("\t\tSystem.out.println(\"Erreur delete\");");
        System.out.println("\t}");
        System.out.println("}");
    }

    /**
     * Prints a retrieve template followed by one println per Row showing the getter name and its
     * value.
     */
    public void doTestRetrieve() {
        System.out.println("public void testRetrieve() {");
        System.out.println("");
        System.out.println("\t//AJ... test = new AJ..();");
        System.out.println("");

        System.out.println("\t//test.Set...(); // primary key");
        System.out.println("\ttry {");
        System.out.println("\t\ttest.retrieve();");
        System.out.println("\t} catch (Exception e) {");
        System.out.println("\t\tSystem.out.println(\"Erreur retrieve\");");
        System.out.println("\t}");

        System.out.println("");

        Enumeration e = rows.elements();

        while (e.hasMoreElements()) {
            Row tempRow = (Row) e.nextElement();

            // For getterName "getMontant" this prints: System.out.println("getMontant : " +
            // test.getMontant());
            String ligne = "\tSystem.out.println(\"" + tempRow.getterName + " : \" + ";
            ligne += "test." + tempRow.getterName + "());";
            System.out.println(ligne);
        }

        System.out.println("}");
    }

    /**
     * Prints a fixed retrieve-then-update template, with placeholder comments where the updated
     * fields are written by hand.
     */
    public void doTestUpdate() {
        System.out.println("public void testUpdate() {");
        System.out.println("");
        System.out.println("\t//AJ... test = new AJ..();");
        System.out.println("");

        Enumeration e = rows.elements();

        System.out.println("\t//test.Set...(); // primary key");
        System.out.println("\ttry {");
        System.out.println("\t\ttest.retrieve();");
        System.out.println("\t} catch (Exception e) {");
        System.out.println("\t\tSystem.out.println(\"Erreur retrieve\");");
        System.out.println("\t}");
        System.out.println("");
        System.out.println("\t// mettre ici les champs a Updater");
        System.out.println("\t// ...");
        System.out.println("\t// ...");
        System.out.println("\t// ...");
        System.out.println("");
        System.out.println("\ttry {");
        System.out.println("\t\ttest.update();");
        System.out.println("\t} catch (Exception e) {");
        System.out.println("\t\tSystem.out.println(\"Erreur update\");");
        System.out.println("\t}");
        System.out.println("}");
    }

    /**
     * Prints one writeField call per Row, e.g. statement.writeField("MONTANT",
     * _dbWriteBigDecimal(getMontant(), "montant")); the decimal count and y/n flags are not used
     * here.
     */
    void doWriteProperties() {
        Enumeration e = rows.elements();

        while (e.hasMoreElements()) {
            Row tempRow = (Row) e.nextElement();

            String ligne = "statement.writeField(\"" + tempRow.realName + "\"";
            ligne += ", _dbWrite" + tempRow.usedMethod + "(";

            ligne += tempRow.getterName + "(), \"" + tempRow.abstractName + "\"));";
            System.out.println(ligne);
        }
    }

    /**
     * Prints a guarded block that appends one condition to sqlWhere when the getter's value is
     * non-empty, inserting AND only if sqlWhere already has content.
     */
    void writeGetWhere(Row _row, String _pre) {
        String signe = "";
        String ligne;

        // getFor yields an equality test; any other prefix, here getFrom, yields a lower bound
        // with >=.
        if (_pre.equals("getFor")) {
            signe = "=";
        } else {
            signe = ">=";
        }

        String fGetterName = _pre + _row.abstractName.substring(0, 1).toUpperCase() + _row.abstractName.substring(1);

        System.out.println("//comment");
        System.out.println("if (" + fGetterName + "().length() !=0) {");
        System.out.println("\tif(sqlWhere.length() != 0) {");
        System.out.println("\t\tsqlWhere += \" AND \";");
        System.out.println("\t}");
        // For montant, MONTANT and BigDecimal with getFrom this prints: sqlWhere += "MONTANT>=" +
        // _dbWriteBigDecimal(getFromMontant());
        ligne = "\tsqlWhere += \"" + _row.realName + signe + "\" + _dbWrite" + _row.usedMethod + "";
        ligne += "(" + fGetterName + "());";
        System.out.println(ligne);

        // ## fin d'écriture
        System.out.println("}");
        System.out.println("");
    }
}
