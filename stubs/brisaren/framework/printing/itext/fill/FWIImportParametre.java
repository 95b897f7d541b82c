// Stand-in for the framework's names of the iText templates' fields: the documents' parameter
// classes extend it, and getCol(i) names the i-th column of the data source's rows.
package brisaren.framework.printing.itext.fill;

public class FWIImportParametre {
    public static String getCol(int index) {
        return "COL_" + index;
    }
}
