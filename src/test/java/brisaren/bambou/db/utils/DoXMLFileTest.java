/*
 * Catches what DoXMLFile.main prints by swapping System.out for a buffer, and restores the real
 * stream in a finally block even if main throws. It then checks three sample row elements and that
 * there is one row per column of BAMBOU.AJOPHOB in INFORMATION_SCHEMA.
 */
package brisaren.bambou.db.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import brisaren.bambou.TestDb;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The XML description of AJOPHOB from the column catalog of the host. */
public class DoXMLFileTest {

    @Test
    public void printsOneRowPerColumnOfAJOPHOB() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, so every println reaches the buffer before it is read.
        System.setOut(new PrintStream(printed, true));
        try {
            DoXMLFile.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String xml = printed.toString();
        assertTrue(xml, xml.contains("<row rn=\"CSOBGA\" an=\"CSOBGA\" type=\"Decimal\" dec=\"5\" />"));
        // A Decimal with no scale has no dec attribute and leaves two spaces before the closing
        // "/>".
        assertTrue(xml, xml.contains("<row rn=\"HODAOB\" an=\"HODAOB\" type=\"Decimal\"  />"));
        assertTrue(xml, xml.contains("<row rn=\"OOBDES\" an=\"OOBDES\" type=\"Varchar\"  />"));
        // Splitting on "<row " gives one more piece than there are rows, hence the minus one.
        assertEquals(TestDb.value("SELECT COUNT(*) FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = 'BAMBOU'"
                + " AND TABLE_NAME = 'AJOPHOB'"), String.valueOf(xml.split("<row ").length - 1));
    }
}
