// Stand-in for the framework's fixed-width text record: a length and its fields; createRecord gives
// the line of that length, blank where no field stands, each field's value formatted at its place.
package brisaren.framework.filetransfer;

import brisaren.globall.db.BSession;

import java.util.ArrayList;
import java.util.List;

public class FWAsciiFileRecordDescriptor {
    private int length = 0;
    private final List<FWAsciiFileFieldDescriptor> fields = new ArrayList<>();

    public void setLength(int length) {
        this.length = length;
    }

    public void addFieldDescriptor(FWAsciiFileFieldDescriptor field) {
        fields.add(field);
    }

    public void setFieldValue(String name, String value) throws Exception {
        for (FWAsciiFileFieldDescriptor field : fields) {
            if (field.getName().equals(name)) {
                field.setValue(value);
                return;
            }
        }
        throw new Exception("Champ inconnu : " + name);
    }

    public String createRecord(BSession session) throws Exception {
        StringBuilder record = new StringBuilder();
        while (record.length() < length) {
            record.append(' ');
        }
        for (FWAsciiFileFieldDescriptor field : fields) {
            String text = field.format();
            int start = field.getPosition() - 1;
            int end = Math.min(start + text.length(), length);
            if (start < end) {
                record.replace(start, end, text.substring(0, end - start));
            }
        }
        return record.toString();
    }
}
