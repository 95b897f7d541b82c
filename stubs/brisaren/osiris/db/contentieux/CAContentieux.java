// Stand-in for the contentieux records of the accounting application: the taxes of a section, its
// events (each step printed, with its date), and the parameters of a step.
package brisaren.osiris.db.contentieux;

import brisaren.globall.db.BTransaction;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JADate;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

public class CAContentieux {
    /** The taxes of the section, in their order. */
    public static Vector<CATaxe> getTaxes(String idSection) throws Exception {
        Vector<CATaxe> taxes = new Vector<>();
        try (Connection c = BrisarenServer.getConnection();
                PreparedStatement ps = c.prepareStatement("SELECT MONTANT FROM " + BrisarenServer.getCollection()
                        + "CATAXE WHERE IDSECTION=? ORDER BY IDTAXE")) {
            ps.setBigDecimal(1, new BigDecimal(idSection));
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    taxes.add(new CATaxe(rs.getBigDecimal(1).toPlainString()));
                }
            }
        }
        return taxes;
    }

    /** The last event of the section at another step than idEtape (an empty one when none). */
    public static CAEvenementContentieux getEvenementPrecedent(String idSection, String idEtape) throws Exception {
        try (Connection c = BrisarenServer.getConnection();
                PreparedStatement ps = c.prepareStatement("SELECT DATEEXECUTION FROM " + BrisarenServer
                        .getCollection() + "CAEVENEMENTCONTENTIEUX WHERE IDSECTION=? AND IDETAPE<>?"
                        + " ORDER BY DATEEXECUTION DESC, IDEVENEMENT DESC")) {
            ps.setBigDecimal(1, new BigDecimal(idSection));
            ps.setString(2, idEtape);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    return new CAEvenementContentieux(JACalendar.format(new JADate(rs.getBigDecimal(1).toPlainString())));
                }
            }
        }
        return new CAEvenementContentieux("");
    }

    /** Records that the step idEtape of the section was done on the date (dd.mm.yyyy). */
    public static void addEvenement(BTransaction transaction, String idSection, String idEtape, String date)
            throws Exception {
        try (PreparedStatement ps = transaction.getConnection().prepareStatement("INSERT INTO "
                + BrisarenServer.getCollection() + "CAEVENEMENTCONTENTIEUX (IDSECTION, IDETAPE, DATEEXECUTION) VALUES (?, ?, ?)")) {
            ps.setBigDecimal(1, new BigDecimal(idSection));
            ps.setString(2, idEtape);
            ps.setBigDecimal(3, new JADate(date).toAMJ());
            ps.executeUpdate();
        }
    }
}
