// Stand-in for the report engine's tabular sheet: a grid of cells, each holding the elements
// added to it (tables, blank lines, separators, page breaks) in order. It lays nothing out: the
// printing stand-in (FWStyleReport) writes its elements as XML.
package inetsoft.report;

import inetsoft.report.style.NoLinesNoBorders;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TabularSheet {
    private final List<String[]> elements = new ArrayList<>();
    private Margin margin = null;
    private Color foreground = Color.black;

    public void setMargin(Margin margin) {
        this.margin = margin;
    }

    public void setCurrentForeground(Color color) {
        foreground = color;
    }

    public void addTable(int row, int column, NoLinesNoBorders table) {
        add(row, column, "<table" + color() + ">" + table.getTable().toXml() + "</table>");
    }

    public void addNewline(int row, int column, int count) {
        add(row, column, "<newline count=\"" + count + "\"/>");
    }

    public void addSeparator(int row, int column, int style) {
        add(row, column, "<separator style=\"" + style + "\"" + color() + "/>");
    }

    public void addConditionalPageBreak(int row, int column, int minimumHeight) {
        add(row, column, "<pagebreak height=\"" + minimumHeight + "\"/>");
    }

    /** Removes what was added to the cell. */
    public void removeAllElements(int row, int column) {
        for (Iterator<String[]> it = elements.iterator(); it.hasNext();) {
            String[] element = it.next();
            if (element[0].equals(row + "," + column)) {
                it.remove();
            }
        }
    }

    private void add(int row, int column, String xml) {
        elements.add(new String[] { row + "," + column, xml });
    }

    private String color() {
        return Color.black.equals(foreground) ? "" : " color=\"" + Integer.toHexString(foreground.getRGB()) + "\"";
    }

    public String toXml() {
        StringBuilder out = new StringBuilder();
        if (margin != null) {
            out.append("  <margin>").append(margin).append("</margin>\n");
        }
        for (String[] element : elements) {
            String[] cell = element[0].split(",");
            out.append("  <cell row=\"").append(cell[0]).append("\" column=\"").append(cell[1]).append("\">")
                    .append(element[1]).append("</cell>\n");
        }
        return out.toString();
    }
}
