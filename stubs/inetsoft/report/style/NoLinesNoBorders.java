// Stand-in for the report engine's table style without lines or borders: it wraps a table.
package inetsoft.report.style;

import inetsoft.report.lens.AttributeTableLens;

public class NoLinesNoBorders {
    private final AttributeTableLens table;

    public NoLinesNoBorders(AttributeTableLens table) {
        this.table = table;
    }

    public AttributeTableLens getTable() {
        return table;
    }
}
