/*
 * Holds one set of totals labelled by an insurance-genre string: insured sum, four amounts and
 * counts of buildings and objects. Every value starts at zero and changes only through its setter,
 * so a caller fills one instance per genre and reads it back through the getters.
 */
package brisaren.bambou.print.list;

public class AJObjetDocumentListSummary {
    /**
     * Stays empty with the no-argument constructor; only the one-argument constructor sets it.
     */
    private String genreAssurance = "";

    private double montantConPolFeu = 0.0;

    private double montantPrime = 0.0;

    private double montantSurtaxe = 0.0;

    private double montantSurtaxeSpeciale = 0.0;

    /**
     * Buildings and objects are counted separately, and nothing here keeps the two counts
     * consistent with each other.
     */
    private long nbBatiments = 0;

    private long nbObjets = 0;

    private double sommeAssuree = 0.0;

    public AJObjetDocumentListSummary() {
        super();
    }

    public AJObjetDocumentListSummary(final String genreAssurance) {
        super();
        this.genreAssurance = genreAssurance;
    }

    public String getGenreAssurance() {
        return this.genreAssurance;
    }

    public double getMontantConPolFeu() {
        return this.montantConPolFeu;
    }

    public double getMontantPrime() {
        return this.montantPrime;
    }

    public double getMontantSurtaxe() {
        return this.montantSurtaxe;
    }

    public double getMontantSurtaxeSpeciale() {
        return this.montantSurtaxeSpeciale;
    }

    public long getNbBatiments() {
        return this.nbBatiments;
    }

    public long getNbObjets() {
        return this.nbObjets;
    }

    public double getSommeAssuree() {
        return this.sommeAssuree;
    }

    /**
     * Each setter replaces the stored value rather than adding to it, so running sums must be
     * accumulated by the caller.
     */
    public void setMontantConPolFeu(final double newMontantConPolFeu) {
        this.montantConPolFeu = newMontantConPolFeu;
    }

    public void setMontantPrime(final double newMontantPrime) {
        this.montantPrime = newMontantPrime;
    }

    public void setMontantSurtaxe(final double newMontantSurtaxe) {
        this.montantSurtaxe = newMontantSurtaxe;
    }

    public void setMontantSurtaxeSpeciale(final double newMontantSurtaxeSpeciale) {
        this.montantSurtaxeSpeciale = newMontantSurtaxeSpeciale;
    }

    public void setNbBatiments(final long newNbBatiments) {
        this.nbBatiments = newNbBatiments;
    }

    public void setNbObjets(final long newNbObjets) {
        this.nbObjets = newNbObjets;
    }

    public void setSommeAssuree(final double newSommeAssuree) {
        this.sommeAssuree = newSommeAssuree;
    }

    /**
     * Returns only the label, so a display of these objects shows the genre and none of the
     * totals.
     */
    public String toString() {
        return this.getGenreAssurance();
    }

}
