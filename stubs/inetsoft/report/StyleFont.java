// Stand-in for the report engine's font: a java.awt.Font. The engine's own style bits (such as 16,
// underlined) and the line style of the underline are not drawn here: the AWT font keeps bold and
// italic.
package inetsoft.report;

import java.awt.Font;

public class StyleFont extends Font {
    public StyleFont(String name, int style, int size) {
        super(name, style, size);
    }

    public StyleFont(String name, int style, int size, int lineStyle) {
        super(name, style & (Font.BOLD | Font.ITALIC), size);
    }
}
