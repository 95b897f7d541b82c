// Stand-in for the report engine's font: a java.awt.Font.
package inetsoft.report;

import java.awt.Font;

public class StyleFont extends Font {
    public StyleFont(String name, int style, int size) {
        super(name, style, size);
    }
}
