// Stand-in for the report library's exporter parameters: only the outline values that the
// documents set (the served library has no OUTLINE_NONE).
package net.sf.jasperreports.engine;

public class JRExporterParameter {
    public static final JRExporterParameter OUTLINE_NONE = new JRExporterParameter("none");
    private final String name;

    protected JRExporterParameter(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
