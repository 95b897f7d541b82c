// Stand-in for the framework's free table that a list adds to its document (_addTable): its columns
// and rows, as lines of the list's table file (fields separated by ';'). The fonts, the grid and the
// column widths are the renderer's and are not kept.
package brisaren.framework.printing;

import java.util.ArrayList;
import java.util.List;

public class FWDocumentTable {
    private final List<String> columns = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    private List<String> cells = new ArrayList<>();
    private boolean showColumns = true;

    public void addColumn(String label, int alignment, int width) {
        columns.add(label);
    }

    public void hideColumns() {
        showColumns = false;
    }

    public void hideGrid() {
    }

    public void hideColumnBackground() {
    }

    public void changeDefaultCellFontSize(int size) {
    }

    public void changeDefaultColumnFontSize(int size) {
    }

    /** Ends the columns: they head the table unless hidden. */
    public void endTableDefinition() {
        if (showColumns) {
            lines.add(FWAbstractDocumentList._csv(columns));
        }
    }

    public void addCell(String value) {
        cells.add(value);
    }

    public void addRow() {
        lines.add(FWAbstractDocumentList._csv(cells));
        cells = new ArrayList<>();
    }

    List<String> getLines() {
        return lines;
    }
}
