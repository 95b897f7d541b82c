/*
 * Holds one summary group of a document list, labelled by a building type string: the montant,
 * count and sommeAssuree totals, plus a nested JAVector of entries. Every total starts at zero and
 * each setter replaces the value rather than adding to it, so any accumulation is done by a caller
 * that reads a total and writes it back.
 */
package brisaren.bambou.print.list;

import brisaren.globall.util.JAVector;

public class AJObjetDocumentListSummaryGroup extends JAVector {

    // Champs calculés
    private double montantConPolFeu = 0;
    private double montantPrime = 0;
    private double montantSurtaxe = 0;
    private double montantSurtaxeSpeciale = 0;
    private long nbBatiments = 0;
    private long nbObjets = 0;
    private double sommeAssuree = 0;

    private String typeBatiment = "";
    /**
     * Created once per group and never replaced, since there is no setter; getVector returns this
     * same instance, so callers add the group's entries to it in place.
     */
    private JAVector vector = new JAVector();

    /**
     * The type string is fixed here and cannot be changed afterwards, because there is no setter
     * for it.
     */
    public AJObjetDocumentListSummaryGroup(String typeBatiment) {
        this.typeBatiment = typeBatiment;
    }

    public double getMontantConPolFeu() {
        return montantConPolFeu;
    }

    public double getMontantPrime() {
        return montantPrime;
    }

    public double getMontantSurtaxe() {
        return montantSurtaxe;
    }

    public double getMontantSurtaxeSpeciale() {
        return montantSurtaxeSpeciale;
    }

    public long getNbBatiments() {
        return nbBatiments;
    }

    public long getNbObjets() {
        return nbObjets;
    }

    public double getSommeAssuree() {
        return sommeAssuree;
    }

    public String getTypeBatiment() {
        return typeBatiment;
    }

    public JAVector getVector() {
        return vector;
    }

    public void setMontantConPolFeu(double newMontantConPolFeu) {
        montantConPolFeu = newMontantConPolFeu;
    }

    public void setMontantPrime(double newMontantPrime) {
        montantPrime = newMontantPrime;
    }

    public void setMontantSurtaxe(double newMontantSurtaxe) {
        montantSurtaxe = newMontantSurtaxe;
    }

    public void setMontantSurtaxeSpeciale(double newMontantSurtaxeSpeciale) {
        montantSurtaxeSpeciale = newMontantSurtaxeSpeciale;
    }

    public void setNbBatiments(long newNbBatiments) {
        nbBatiments = newNbBatiments;
    }

    public void setNbObjets(long newNbObjets) {
        nbObjets = newNbObjets;
    }

    public void setSommeAssuree(double newSommeAssuree) {
        sommeAssuree = newSommeAssuree;
    }

    /**
     * A group rendered as text shows only its building type.
     */
    public String toString() {
        return getTypeBatiment();
    }

}
