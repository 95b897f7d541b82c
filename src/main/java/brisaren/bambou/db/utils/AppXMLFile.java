/*
 * A Swing window that reads the column catalogue of one table from an IBM i database into an
 * editable grid and turns that grid into an XML description of the table. The LOAD action (the
 * "get data" button, or Enter in either text field) runs getData with the typed table name and the
 * schema chosen in the DB combo, then MyTableModel.reload swaps in the new rows. The user can then
 * edit names, types, decimals and the four flag columns. The DO action ("do XML") walks the
 * model's rows and writes the XML into the text area of the "Texte" tab. The tableName field is
 * set only by LOAD and read by DO, so the table attribute reflects the last load, not what the
 * text field holds now.
 */
package brisaren.bambou.db.utils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * Fenêtre de création d'un fichier de mise à jour des tables de ressources.
 */
public class AppXMLFile extends JFrame implements ActionListener {

    /**
     * Grid model holding a Vector of row Vectors with eight cells each, in the order of
     * columnNames. In loaded rows, cell 0 holds the database column name and is written as the rn
     * attribute, and cell 1 holds the lowercased column heading and is written as an.
     */
    static class MyTableModel extends AbstractTableModel {
        Vector columnNames;
        Vector data;
        final AppXMLFile owner;

        // Constructeur par défaut
        MyTableModel(AppXMLFile o) {
            owner = o;
            columnNames = new Vector();
            data = new Vector();
            Vector dataTmp;

            // One placeholder row of eight single-space strings lets the grid show its columns
            // before any load; getColumnClass reads row 0, so until a load every column is treated
            // as String.
            dataTmp = new Vector();
            columnNames.addElement("an");
            columnNames.addElement("rn");
            columnNames.addElement("type");
            columnNames.addElement("dec");
            columnNames.addElement("for");
            columnNames.addElement("from");
            columnNames.addElement("pk");
            columnNames.addElement("cs");
            for (int i = 0; i < 8; i++) {
                dataTmp.addElement(" ");
            }
            data.addElement(dataTmp);
        }

        /**
         * The previous row vector is emptied and then replaced by vData. No table event is fired
         * here, so the LOAD branch of actionPerformed revalidates and repaints the JTable itself.
         */
        public void reload(Vector vData) {
            data.removeAllElements();
            data = vData;
        }

        // METHODE
        @Override
        public int getColumnCount() {
            return columnNames.size();
        }

        // METHODE
        @Override
        public int getRowCount() {
            return data.size();
        }

        // METHODE
        @Override
        public String getColumnName(int col) {
            return (String) columnNames.elementAt(col);
        }

        // METHODE
        @Override
        public Object getValueAt(int row, int col) {
            Vector vRow = (Vector) data.elementAt(row);
            return vRow.elementAt(col);
        }

        // METHODE
        @Override
        public Class getColumnClass(int c) {
            // Each column's class comes from the cell in row 0. After a load, the last four cells
            // are Boolean, so JTable shows them as check boxes; with the placeholder row they stay
            // plain strings.
            return getValueAt(0, c).getClass();
        }

        // METHODE
        @Override
        public boolean isCellEditable(int row, int col) {
            return true;
        }

        // METHODE
        @Override
        public void setValueAt(Object value, int row, int col) {
            // The value is written into the stored row in place, then a cell-update event lets the
            // JTable refresh that single cell.
            Vector vRow = new Vector();
            vRow = (Vector) data.elementAt(row);
            vRow.setElementAt(value, col);
            fireTableCellUpdated(row, col);
        }

        public Vector getRows() {
            return data;
        }
    }

    MyTableModel myModel = null;
    JTable table = null;
    JTextField txtTable = null;
    JComboBox txtDB = null;
    JTextField txtTableRealName = null;
    JTextArea textArea = new JTextArea();

    /**
     * Name typed in txtTable at the last LOAD; DO writes it uppercased as the table's rn
     * attribute.
     */
    String tableName = "";

    // INITIALISATION
    public AppXMLFile() {
        super("AppXMLFile");
        myModel = new MyTableModel(this);

        JPanel Panel = new JPanel();
        JTabbedPane onglets = new JTabbedPane();
        JScrollPane Scroller = new JScrollPane(textArea);
        JPanel PanelText = new JPanel();
        JPanel PanelGrid = new JPanel();

        onglets.addTab("Grille", PanelGrid);
        onglets.addTab("Texte", PanelText);

        Panel.setLayout(new BoxLayout(Panel, BoxLayout.X_AXIS));
        PanelText.setLayout(new BoxLayout(PanelText, BoxLayout.Y_AXIS));
        PanelGrid.setLayout(new BoxLayout(PanelGrid, BoxLayout.Y_AXIS));

        JButton btDo = new JButton("do XML");
        btDo.setActionCommand("DO");
        btDo.addActionListener(this);

        JButton btGet = new JButton("get data");
        btGet.setActionCommand("LOAD");
        btGet.addActionListener(this);

        table = new JTable(myModel);
        table.setPreferredScrollableViewportSize(new Dimension(600, 600));

        // ajout de la combo dans la colonne type
        TableColumn sportColumn = table.getColumnModel().getColumn(2);
        JComboBox comboBox = new JComboBox();
        comboBox.addItem("String");
        comboBox.addItem("Numeric");
        comboBox.addItem("Boolean");
        comboBox.addItem("DateAMJ");
        comboBox.addItem("Date");
        comboBox.addItem("BigDecimal");
        sportColumn.setCellEditor(new DefaultCellEditor(comboBox));

        table.getColumnModel().getColumn(1).setPreferredWidth(200);
        table.getColumnModel().getColumn(2).setPreferredWidth(150);

        // chps de saisie de la table
        txtTable = new JTextField();
        // A JTextField fires its action on Enter, so pressing Enter here reloads the grid just
        // like the "get data" button.
        txtTable.setActionCommand("LOAD");
        txtTable.addActionListener(this);

        // champs de saisie : nom court de la table
        txtTableRealName = new JTextField("AJ");
        txtTableRealName.setActionCommand("LOAD");
        txtTableRealName.addActionListener(this);

        // The schema combo is editable so other schema names can be typed. Its selected item
        // serves both as the schema filter in getData and as the base name of the XSLT stylesheet
        // in the generated XML.
        txtDB = new JComboBox();
        txtDB.addItem("BAMBOUF");
        txtDB.addItem("OSIRISF");
        txtDB.addItem("GAFOBJ");
        txtDB.setEditable(true);

        // GUI IN
        JScrollPane scroller = new JScrollPane(table);
        Panel.add(new JLabel("table :"));
        Panel.add(txtTable);

        Panel.add(new JLabel("real name :"));
        Panel.add(txtTableRealName);

        Panel.add(new JLabel("DB :"));
        Panel.add(txtDB);

        PanelGrid.add(scroller);
        PanelGrid.add(btGet);

        // Panel du bas
        Scroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        textArea.setFont(new Font("Courier", Font.PLAIN, 12));
        PanelText.add(Scroller);

        PanelText.add(btDo);

        // GUI OUT
        getContentPane().add(onglets, BorderLayout.CENTER);
        getContentPane().add(Panel, BorderLayout.NORTH);

        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                // Closing the window ends the whole JVM.
                System.exit(0);
            }
        });
    }

    // ACTION
    @Override
    public void actionPerformed(ActionEvent e) {
        // Every model row becomes one row element. For example, a loaded row {QACOM, "no commune",
        // "Decimal", "-", true, false, true, false} yields <row  rn="QACOM" an="no commune"
        // type="Decimal" for="y" pk="y" />. Cell values are inserted as they stand.
        if (e.getActionCommand().equals("DO")) {
            Vector vData = myModel.getRows();
            StringBuffer str = new StringBuffer();
            str.append("<?xml version=\"1.0\"?>\n");
            str.append("<?xml-stylesheet href=\"" + txtDB.getSelectedItem().toString()
                    + ".xslt\" type=\"text/xsl\" version=\"1.0\"?>\n");
            str.append("<tables>\n");
            str.append("\t<table rn=\"" + tableName.toUpperCase() + "\" an=\"" + txtTableRealName.getText()
                    + "\" order=\"\">\n");

            Enumeration enumeration = vData.elements();
            while (enumeration.hasMoreElements()) {
                Vector vRow = (Vector) enumeration.nextElement();

                str.append("\t\t<row ");
                str.append(" rn=\"" + vRow.elementAt(0) + "\"");
                str.append(" an=\"" + vRow.elementAt(1) + "\"");
                str.append(" type=\"" + vRow.elementAt(2) + "\"");
                // "-" marks a column with no scale or a scale of 0, so no dec attribute is written
                // for it.
                if (!vRow.elementAt(3).equals("-")) {
                    str.append(" dec=\"" + vRow.elementAt(3) + "\"");
                }

                // test de for,from,pk,cs
                if (vRow.elementAt(4).toString().equals("true")) {
                    str.append(" for=\"y\"");
                }
                if (vRow.elementAt(5).toString().equals("true")) {
                    str.append(" from=\"y\"");
                }
                if (vRow.elementAt(6).toString().equals("true")) {
                    str.append(" pk=\"y\"");
                }
                if (vRow.elementAt(7).toString().equals("true")) {
                    str.append(" cs=\"y\"");
                }

                str.append(" />\n");
            }

            str.append("\t</table>\n");
            str.append("</tables>\n");
            textArea.setText(str.toString());
        }
        // A fresh vector is filled and handed to the model; the table name is uppercased before
        // the catalogue query.
        if (e.getActionCommand().equals("LOAD")) {

            Vector v = new Vector();
            tableName = txtTable.getText();
            getData(v, tableName.toUpperCase());
            myModel.reload(v);

            table.revalidate();
            table.repaint();
        }
    }

    /**
     * Empties vBody, then adds one eight-cell row per column of the table in the chosen schema,
     * skipping the column PSPY. A connection or query failure prints "prob1", and reading then
     * stops with "prob2", leaving vBody empty. A failure while reading keeps the rows added so
     * far.
     */
    public void getData(Vector vBody, String tableName) {
        String lafUserName = "DB_USER_PLACEHOLDER";
        String lafPassword = "DB_PASSWORD_PLACEHOLDER";
        String lafLocalDriverName = "com.ibm.as400.access.AS400JDBCDriver";
        String lafLocalUrl = "jdbc:as400://db-host.example";
        String lafLocalUrlParameters = ";prompt=false";

        vBody.removeAllElements();

        ResultSet rs = null;
        String schema = txtDB.getSelectedItem().toString();
        // The two placeholders are bound in order: the table name, then the schema.
        String sql = "select column_name,data_type,numeric_scale,column_heading from qsys2.syscolumns where table_name = ?"
                + " and table_schema = ?"
                + " and column_name<>'PSPY' ";

        Connection conn = null;
        try {

            /* Register a Driver With DriverManager */
            Class.forName(lafLocalDriverName);

            /* Step 1: Get a Connection to the Database */
            conn = DriverManager.getConnection(lafLocalUrl, lafUserName, lafPassword);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, tableName);
            stmt.setString(2, schema);

            rs = stmt.executeQuery();
        } catch (Exception e) {
            System.out.println("prob1");
        }

        try {

            while (rs.next()) {
                Vector vRow = new Vector();
                vRow.addElement(rs.getString("column_name"));
                // A null column heading is stored as an empty string.
                String heading = rs.getString("column_heading");
                vRow.addElement(heading == null ? "" : heading.toLowerCase());
                // The data type becomes capitalised: "DECIMAL" turns into "Decimal" and "VARCHAR "
                // into "Varchar" once trimmed.
                vRow.addElement((rs.getString("data_type").substring(0, 1).toUpperCase()
                        + rs.getString("data_type").substring(1).toLowerCase().trim()));

                // Only a non-null scale other than "0" is kept, for example "2"; otherwise "-" is
                // stored, and DO later leaves out dec for it.
                if (rs.getString("numeric_scale") != null && !rs.getString("numeric_scale").equals("0")) {
                    vRow.addElement(rs.getString("numeric_scale"));
                } else{
                    vRow.addElement("-");
                }

                // type div.
                vRow.addElement(new Boolean(false));
                vRow.addElement(new Boolean(false));
                vRow.addElement(new Boolean(false));
                vRow.addElement(new Boolean(false));

                vBody.addElement(vRow);
            }

        } catch (Exception e) {
            System.out.println("prob2");
        }
        // The connection is closed even when reading failed, and any error on close is ignored.
        if (conn != null) {
            try {
                conn.close();
            } catch (Exception ignore) {
            }
        }

    }

    // START
    public static void main(String str[]) {
        // Builds the window, sizes it to its preferred layout and shows it.
        AppXMLFile afab = new AppXMLFile();
        afab.pack();
        afab.setVisible(true);
    }
}
