// Stand-in for the framework's reader of delimited text files: the first line names the fields,
// each further line is a record of values separated by ';'. parse() reads and checks the whole file
// (a record must have as many values as the first line has names) and throws when it found errors;
// load() then calls _readProperties once per record with a Hashtable name -> value (as read, no
// conversion); getNbLignes() is the number of the line reached.
package brisaren.framework.filetransfer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public abstract class FWDataTxtFileReader {
    private static final String DELIMITER = ";";

    private String filename = "";
    private final StringBuffer erreurs = new StringBuffer();
    private final List<Hashtable> records = new ArrayList<>();
    private final List<Integer> recordLines = new ArrayList<>();
    private int nbLignes = 0;

    /** Called once per record by load(). */
    protected abstract void _readProperties(Hashtable hValue);

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void parse() throws Exception {
        erreurs.setLength(0);
        records.clear();
        recordLines.clear();
        nbLignes = 0;
        try (BufferedReader in = new BufferedReader(new FileReader(filename))) {
            String[] names = null;
            String line;
            while ((line = in.readLine()) != null) {
                nbLignes++;
                if (line.trim().length() == 0) {
                    continue;
                }
                String[] values = line.split(DELIMITER, -1);
                if (names == null) {
                    names = values;
                    continue;
                }
                if (values.length != names.length) {
                    erreurs.append("Ligne ").append(nbLignes).append(" : ").append(values.length)
                            .append(" champs au lieu de ").append(names.length).append('\n');
                    continue;
                }
                Hashtable record = new Hashtable();
                for (int i = 0; i < names.length; i++) {
                    record.put(names[i].trim(), values[i]);
                }
                records.add(record);
                recordLines.add(nbLignes);
            }
        } catch (java.io.IOException e) {
            erreurs.append(filename).append(" : ").append(e.toString()).append('\n');
        }
        if (hasErreurs()) {
            throw new Exception(getErreursString());
        }
    }

    public void load() throws Exception {
        for (int i = 0; i < records.size(); i++) {
            nbLignes = recordLines.get(i);
            _readProperties(records.get(i));
        }
    }

    public boolean hasErreurs() {
        return erreurs.length() > 0;
    }

    public String getErreursString() {
        return erreurs.toString();
    }

    public int getNbLignes() {
        return nbLignes;
    }
}
