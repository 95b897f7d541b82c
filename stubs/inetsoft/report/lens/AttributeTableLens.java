// Stand-in for the report engine's table with cell attributes: rows of cells, and the alignment,
// width, font and background set on columns, rows or cells. Each row is as high as its font.
package inetsoft.report.lens;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class AttributeTableLens {
    private static final int ROW_SPACING = 4;
    private final Vector rows;
    private final Map<String, String> attributes = new HashMap<>();
    private Font font = new Font("SansSerif", Font.PLAIN, 10);
    private final Map<Integer, Font> rowFonts = new HashMap<>();

    public AttributeTableLens(Vector rows) {
        this.rows = rows;
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getRowHeight(int row) {
        Font rowFont = rowFonts.containsKey(row) ? rowFonts.get(row) : font;
        return rowFont.getSize() + ROW_SPACING;
    }

    public void setColAlignment(int column, int alignment) {
        attributes.put("c" + column + ".align", String.valueOf(alignment));
    }

    public void setColWidth(int column, int width) {
        attributes.put("c" + column + ".width", String.valueOf(width));
    }

    public void setColFont(int column, Font font) {
        attributes.put("c" + column + ".font", describe(font));
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public void setRowFont(int row, Font font) {
        rowFonts.put(row, font);
        attributes.put("r" + row + ".font", describe(font));
    }

    public void setFont(int row, int column, Font font) {
        attributes.put("r" + row + "c" + column + ".font", describe(font));
    }

    public void setBackground(int row, int column, Color color) {
        attributes.put("r" + row + "c" + column + ".background", Integer.toHexString(color.getRGB()));
    }

    private static String describe(Font font) {
        return font.getName() + "-" + font.getStyle() + "-" + font.getSize();
    }

    /** The rows as XML, each cell with the attributes set on it, its row or its column. */
    public String toXml() {
        StringBuilder out = new StringBuilder();
        for (int r = 0; r < rows.size(); r++) {
            out.append("<row>");
            Vector cells = (Vector) rows.get(r);
            for (int c = 0; c < cells.size(); c++) {
                out.append("<cell");
                attribute(out, "align", "c" + c + ".align");
                attribute(out, "width", "c" + c + ".width");
                attribute(out, "font", "r" + r + "c" + c + ".font", "r" + r + ".font", "c" + c + ".font");
                attribute(out, "background", "r" + r + "c" + c + ".background");
                Object cell = cells.get(c);
                out.append('>').append(cell == null ? "" : String.valueOf(cell).replace("&", "&amp;")
                        .replace("<", "&lt;").replace(">", "&gt;")).append("</cell>");
            }
            out.append("</row>");
        }
        return out.toString();
    }

    /** Appends the first of the given attributes that is set, under the given name. */
    private void attribute(StringBuilder out, String name, String... keys) {
        for (String key : keys) {
            if (attributes.containsKey(key)) {
                out.append(' ').append(name).append("=\"").append(attributes.get(key)).append('"');
                return;
            }
        }
    }
}
