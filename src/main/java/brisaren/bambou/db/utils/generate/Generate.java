/*
 * Turns a comma-separated field list into Java source snippets printed to standard output. Each
 * qualifying line of a fixed input file is parsed into a Row and added to a shared Rows. Once
 * reading ends, the Rows generators run in a fixed order, each after a header comment line:
 * properties writer, properties reader, where-clause builder, then four test templates. If the
 * file cannot be opened, the stack trace is printed and the generators run over an empty list.
 */
package brisaren.bambou.db.utils.generate;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class Generate {
    public static void main(String[] args) {
        Rows rs = new Rows();

        try {
            // on Lit le fichier et on remplit les rows
            BufferedReader in = new BufferedReader(new FileReader("C:\\test.txt"));
            String str;

            while ((str = in.readLine()) != null) {
                // The comma test comes first, so an empty line short-circuits before charAt(0)
                // could throw; lines starting with '#' are skipped as comments.
                if ((str.indexOf(',') != -1) && (str.charAt(0) != '#')) {
                    Row row = new Row();
                    // A line with fewer than five commas makes fill throw a
                    // StringIndexOutOfBoundsException, which neither catch handles, so main stops
                    // there.
                    row.fill(str);
                    rs.rows.addElement(row);
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // on edit les différentes methodes
        System.out.println("//------------------------------------------------------------------");
        System.out.println("//_writeProperties()");
        rs.doWriteProperties();

        System.out.println("//------------------------------------------------------------------");
        System.out.println("//_readProperties()");
        rs.doReadProperties();

        System.out.println("//==================================================================");
        System.out.println("//_getWhere(brisaren.globall.db.BStatement statement)");
        rs.doGetWhere();

        // template de methode pour la class de test
        System.out.println("//==================================================================");
        System.out.println("//template de methode pour la class de test ");
        System.out.println(
                "// ATTENTION : ne pas oublier de faire les modifs \u00e0 la main dans les methodes");
        System.out.println("// pour les primary keys champs a updater etc...  ");
        System.out.println("");
        rs.doTestAdd();
        rs.doTestDelete();
        rs.doTestRetrieve();
        rs.doTestUpdate();
        System.out.println("//==================================================================");

    }
}
