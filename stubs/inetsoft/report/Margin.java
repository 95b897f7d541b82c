// Stand-in for the report engine's page margins (in inches).
package inetsoft.report;

public class Margin {
    public double top;
    public double left;
    public double bottom;
    public double right;

    public Margin(double top, double left, double bottom, double right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    @Override
    public String toString() {
        return top + " " + left + " " + bottom + " " + right;
    }
}
