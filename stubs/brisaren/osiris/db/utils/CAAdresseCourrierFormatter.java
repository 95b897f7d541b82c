// Stand-in for the accounting application's formatter of a mailing address: the lines of the
// address of a third party, its name first, then the non-empty address lines, the street, the post
// box and the postal code with the locality, completed with empty lines.
package brisaren.osiris.db.utils;

import brisaren.globall.util.JAUtil;
import brisaren.osiris.external.IntAdresseCourrier;
import brisaren.osiris.external.IntTiers;

import java.util.ArrayList;
import java.util.List;

public class CAAdresseCourrierFormatter {
    private final IntTiers tiers;
    private final IntAdresseCourrier adresse;

    public CAAdresseCourrierFormatter(IntTiers tiers, IntAdresseCourrier adresse) {
        this.tiers = tiers;
        this.adresse = adresse;
    }

    /** Exactly nombre lines; the lines past nombre are dropped. */
    public String[] getAdresseLines(int nombre) {
        List<String> lignes = new ArrayList<>();
        ajouter(lignes, tiers.getNom());
        for (String ligne : adresse.getAdresse()) {
            ajouter(lignes, ligne);
        }
        ajouter(lignes, adresse.getRue());
        ajouter(lignes, adresse.getCasePostale());
        ajouter(lignes, (JAUtil.isStringEmpty(adresse.getNumPostal()) ? "" : adresse.getNumPostal() + " ")
                + (adresse.getLocalite() == null ? "" : adresse.getLocalite()));
        while (lignes.size() < nombre) {
            lignes.add("");
        }
        return lignes.subList(0, nombre).toArray(new String[nombre]);
    }

    private static void ajouter(List<String> lignes, String ligne) {
        if (!JAUtil.isStringEmpty(ligne)) {
            lignes.add(ligne.trim());
        }
    }
}
