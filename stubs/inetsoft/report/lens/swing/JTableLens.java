// Stand-in for the report engine's table made from Swing table data: the rows of cells that the
// printing stand-in gives it, with the attributes of AttributeTableLens.
package inetsoft.report.lens.swing;

import inetsoft.report.lens.AttributeTableLens;

import java.util.Vector;

public class JTableLens extends AttributeTableLens {
    public JTableLens(Vector rows) {
        super(rows);
    }
}
