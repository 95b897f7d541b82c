// Stand-in for the framework's description of a fixed-width text record: its length and fields;
// createRecord writes the fields' values at their places, blanks elsewhere.
package brisaren.framework.filetransfer;

import brisaren.globall.db.BSession;

import java.util.LinkedHashMap;

public class FWAsciiFileRecordDescriptor {
    private int length = 0;
    private final LinkedHashMap<String, FWAsciiFileFieldDescriptor> fields = new LinkedHashMap<>();

    public void setLength(int length) {
        this.length = length;
    }

    public void addFieldDescriptor(FWAsciiFileFieldDescriptor field) {
        fields.put(field.getName(), field);
    }

    public void setFieldValue(String name, String value) throws Exception {
        FWAsciiFileFieldDescriptor field = fields.get(name);
        if (field == null) {
            throw new Exception("Champ inconnu dans l'enregistrement : " + name);
        }
        field.setValue(value);
    }

    public String createRecord(BSession session) throws Exception {
        StringBuilder record = new StringBuilder(String.format("%" + length + "s", ""));
        for (FWAsciiFileFieldDescriptor field : fields.values()) {
            String text = field.format();
            int from = field.getStart() - 1;
            record.replace(from, Math.min(from + text.length(), length), text.substring(0, Math.min(text.length(),
                    length - from)));
        }
        return record.toString();
    }
}
