/*
 * Collects the signature of a new procedure or function and turns it into SQL. The constructor
 * stores the target names and row count, takes the data type list and the length-taking type list
 * from the session options (empty lists without them), then lays out a fixed-position frame whose
 * scrolling panel holds one row of name, mode, type and length per parameter. Add and remove
 * rebuild every row from scratch, so values typed earlier are lost. Next validates the rows, fills
 * a Query with Parameter items and sends the text from createRoutineSql to the shared SQL input
 * frame.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.d.dialog2.SqlInputFrame;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Parameter;
import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Procedure or function parameter dialog
 */
public final class ParameterDialog extends JFrame
{
    private DatabaseSession session = null;

    private String procName = null;
    private String schema = null;
    private boolean editMode = true; // true: procedure; false: function
    private String objectName = null;
    /**
     * Number of parameter rows; rebuildRows reallocates the four widget arrays to exactly this
     * length each time it runs.
     */
    private int paramCount = 0;

    // Type list
    private Vector typeNames = null;
    /**
     * Types that take a length; package-private because TypeChangeListener reads it on every type
     * selection.
     */
    Vector restrictedTypes = null;

    // Function return type
    private JComboBox baseCombo = null;
    private JTextField baseField = null;
    /**
     * Null-layout panel holding the parameter rows; rebuildRows clears and refills it while the
     * scroll pane built once in buildLayout keeps showing it.
     */
    private JPanel rowPanel = new JPanel(null);

    // Button
    private JButton addButton = null;
    private JButton removeButton = null;

    // Parameter array
    private JTextField[] nameFields = null;
    private JComboBox[] modeCombos = null;
    private JComboBox[] typeCombos = null;
    private JTextField[] sizeFields = null;

    /**
     * Constructor
     * @param session DatabaseSession
     * @param procName String
     * @param schema String
     * @param editMode boolean
     * @param objectName String
     * @param paramCount int
     */
    public ParameterDialog(DatabaseSession session, String procName,
            String schema, boolean editMode, String objectName, int paramCount) {
        this.session = session;
        this.procName = procName;
        this.schema = schema;
        this.editMode = editMode;
        this.objectName = objectName;
        this.paramCount = paramCount;

        // Without session options both type lists are empty, so the type combos get no items and
        // bindTypeField disables every length field.
        if (session != null && session.getSessionOptions() != null) {
            this.typeNames = session.getSessionOptions().getDataTypes();
            this.restrictedTypes = session.getSessionOptions().getSizedTypes();
        } else {
            this.typeNames = new Vector();
            this.restrictedTypes = new Vector();
        }

        buildLayout();
    }

    /**
     * Build the dialog and dynamically generate a parameter list according to the quantity
     */
    private void buildLayout() {
        this.setTitle(this.editMode ? UiStrings.procedureCreate
                : UiStrings.functionCreate);
        this.getContentPane().setLayout(null);
        this.setIconImage(Resources.appIcon.getImage());
        int y = 15;

        JLabel titleLabel = new JLabel((this.editMode ? UiStrings.labelProcedure+" :   "
                : UiStrings.labelFunction+" :   ")
                + SqlUtils.joinQualified(this.schema, this.objectName));
        titleLabel.setBounds(20, y, 320, 18);

        if (this.addButton==null) {
            this.addButton = new JButton(UiStrings.buttonAdd);
            this.addButton.addActionListener(new AddRowListener(this));
        }
        this.addButton.setBounds(280, y, 55, 18);

        if (this.removeButton==null) {
            this.removeButton = new JButton(UiStrings.buttonRemove);
            this.removeButton.addActionListener(new RemoveRowListener(this));
        }
        this.removeButton.setBounds(340, y, 55, 18);

        this.getContentPane().add(addButton);
        this.getContentPane().add(removeButton);
        this.getContentPane().add(titleLabel);

        y += 30;

        // Only functions get the return type row, which pushes the header and everything below it
        // down by 30 pixels.
        if (!this.editMode) {
            JLabel baseLabel = new JLabel(UiStrings.labelRetDataType+" : ");
            baseLabel.setBounds(20, y, 140, 18);
            this.baseCombo = new JComboBox();
            this.baseCombo.setBounds(120, y, 140, 18);
            for (int i=0; i<this.typeNames.size(); i++) this.baseCombo.addItem(this.typeNames.elementAt(i));
            this.baseField = new JTextField();
            this.baseField.setBounds(265, y, 50, 18);
            bindTypeField(this.baseCombo, this.baseField);

            this.getContentPane().add(baseLabel);
            this.getContentPane().add(this.baseCombo);
            this.getContentPane().add(this.baseField);

            y += 30;
        }

        // Header
        JLabel nameLabel = new JLabel(UiStrings.labelName);
        nameLabel.setBounds(20, y, 120, 18);
        JLabel typeLabel = new JLabel(UiStrings.labelType);
        typeLabel.setBounds(125, y, 120, 18);
        JLabel typeLabel2 = new JLabel(UiStrings.labelDataType);
        typeLabel2.setBounds(195, y, 120, 18);
        JLabel lenLabel = new JLabel(UiStrings.labelLength);
        lenLabel.setBounds(340, y, 120, 18);
        this.getContentPane().add(nameLabel);
        this.getContentPane().add(typeLabel);
        this.getContentPane().add(typeLabel2);
        this.getContentPane().add(lenLabel);

        y += 25;

        // Parameter definition panel
        rebuildRows();

        JScrollPane js = new JScrollPane();
        js.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        js.setViewportView(this.rowPanel);
        js.setAutoscrolls(true);
        // Fixed 120-pixel viewport; rows that do not fit are reached by scrolling, because
        // rowPanel's preferred height grows with the row count.
        js.setBounds(0, y, 390 + 20, 120);

        y += 130;

        JButton okButton = new JButton(UiStrings.buttonNext);
        okButton.setBounds(140, y, 60, 18);
        okButton.addActionListener(new ConfirmListener(this));

        JButton cancelButton = new JButton(UiStrings.buttonClose);
        cancelButton.setBounds(140 + 70, y, 60, 18);
        cancelButton.addActionListener(new CloseListener(this));

        this.getContentPane().add(js);
        this.getContentPane().add(okButton);
        this.getContentPane().add(cancelButton);

        // Height follows y, so the function variant's extra return type row makes the frame 30
        // pixels taller.
        this.setPreferredSize(new Dimension(390 + 35, y + 70));
        this.pack();

        //Center the display
        this.setLocationRelativeTo(this);
    }

    // Generate parameter lines
    private void rebuildRows() {
        // Discards every existing row widget; names, modes, types and lengths typed before are not
        // copied into the new arrays.
        this.rowPanel.removeAll();

        this.nameFields = new JTextField[this.paramCount];
        this.modeCombos = new JComboBox[this.paramCount];
        this.typeCombos = new JComboBox[this.paramCount];
        this.sizeFields = new JTextField[this.paramCount];

        // Reserves 30 pixels per row while rows sit 25 apart starting at y=5, e.g. 4 rows reserve
        // 120 pixels and the last one ends at 5+3*25+18=98.
        this.rowPanel.setPreferredSize(new Dimension(390, this.paramCount * 30));

        int y = 5;
        for (int i = 0; i < this.paramCount; i++) {
            this.nameFields[i] = new JTextField();
            this.nameFields[i].setBounds(15, y, 100, 18);

            this.modeCombos[i] = new JComboBox();
            this.modeCombos[i].setBounds(120, y, 60, 18);
            // Only the modes the session options list are offered, in IN, OUT, INOUT order;
            // without session options the mode combo stays empty.
            if (this.session != null && session.getSessionOptions() != null) {
                if (this.session.getSessionOptions().getParameterModes().contains("IN")) this.modeCombos[i].addItem("IN");
                if (this.session.getSessionOptions().getParameterModes().contains("OUT")) this.modeCombos[i].addItem("OUT");
                if (this.session.getSessionOptions().getParameterModes().contains("INOUT")) this.modeCombos[i].addItem("INOUT");
            }
            // When IN is not offered, the selection stays on the first offered mode, which the
            // first addItem already selected.
            this.modeCombos[i].setSelectedItem("IN"); // default in

            // Only the procedure can choose to return parameters
            modeCombos[i].setEnabled(this.editMode);

            this.typeCombos[i] = new JComboBox();
            this.typeCombos[i].setBounds(185, y, 140, 18);
            for ( int j=0; j<this.typeNames.size(); j++ ) {
                this.typeCombos[i].addItem(this.typeNames.elementAt(j));
            }

            this.sizeFields[i] = new JTextField();
            this.sizeFields[i].setBounds(330, y, 50, 18);

            // Bound after the combo is filled, so bindTypeField's preselection of the first
            // length-taking type goes through TypeChangeListener and sets this field's enabled
            // state.
            bindTypeField(this.typeCombos[i], this.sizeFields[i]);

            this.rowPanel.add(this.nameFields[i]);
            this.rowPanel.add(this.modeCombos[i]);
            this.rowPanel.add(this.typeCombos[i]);
            this.rowPanel.add(this.sizeFields[i]);

            y += 25;
        }

        this.rowPanel.updateUI();
        this.rowPanel.repaint();
    }

    // Links a type combo to its length field, which is enabled only for the types that take a length
    private void bindTypeField(final JComboBox typeCombo, final JTextField sizeField) {
        // Null widgets are ignored; every call in this class passes combos and fields it has just
        // created.
        if (typeCombo == null || sizeField == null) return;
        typeCombo.addActionListener(new TypeChangeListener(this, sizeField,
                typeCombo));

        // Select the first length-taking type, or disable the length field when there is none
        if (this.restrictedTypes==null||this.restrictedTypes.size()<=0) {
            sizeField.setEnabled(false);
        } else {
            typeCombo.setSelectedItem(this.restrictedTypes.get(0));
        }
    }

    // ++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    // The following is the event method of dialog requests
    // ++++++++++++++++++++++++++++++++++++++++++++++++++++++++

    // Add parameter lines
    public final void addRow() {
        // No upper bound; each added row lands 25 pixels lower and rebuildRows recreates all rows,
        // including the existing ones.
        this.paramCount++;
        rebuildRows();
    }

    // Delete parameter lines
    public final void removeRow() {
        // Stops at zero, so a routine may end with no parameters; the row removed is always the
        // last one.
        if (this.paramCount > 0) {
            this.paramCount--;
            rebuildRows();
        }
    }

    // Confirm
    public final void confirm() {
        // Invalid input leaves the dialog open after validateParams has shown its warning.
        if ( !this.validateParams() ) return;

        // Both branches send the same text and name; only the last argument differs, 900 for a
        // procedure and 1000 for a function.
        if ( this.editMode ) {
            // Procedure
            SqlInputFrame.getInstance().openWith(
                            this.session, this.buildRequest(),
                            this.procName, true, true, 900);
        } else {
            // Function
            SqlInputFrame.getInstance().openWith(
                            this.session, this.buildRequest(),
                            this.procName, true, true, 1000);
        }
    }

    // Check parameters
    private boolean validateParams() {
        if ( !this.editMode && this.restrictedTypes.contains(SqlUtils.selectedText(this.baseCombo)) ) {
            try {
                this.baseField.getText();
            } catch (Exception ex) {
                Dialogs.showWarning(UiStrings.textWarnFuncRet);
                return false;
            }
        }

        // Each row needs a non-blank name; a blank length is rejected only when the row's type
        // takes a length, e.g. a blank length on row 2 shows the length warning with &1 replaced
        // by 2.
        for (int i=0; i<this.paramCount; i++) {
            if (this.nameFields[i].getText().trim().length() == 0) {
                Dialogs.showWarning(UiStrings.textInfoEnterParam);
                return false;
            }
            if (sizeFields[i].getText().trim().length() > 0) {
                String[] ss = this.sizeFields[i].getText().trim().split(",");
                if (ss != null && ss.length > 0) {
                    for (int j=0; j<ss.length; j++) {
                        if (ss[j] != null) {
                        }
                    }
                }
            } else {
                if (this.restrictedTypes.contains(SqlUtils.selectedText(this.typeCombos[i]))) {
                    Dialogs.showWarning(UiStrings.textErrorLenInvalid.replaceFirst("&1", String.valueOf(i + 1)));
                    return false;
                }
            }

        }

        return true;
    }

    // Construct request
    private String buildRequest() {
        // Stays empty without a session or session options, and confirm then passes that empty
        // string on.
        String sql = "";

        // Must have session and options
        if (this.session != null && this.session.getSessionOptions() != null) {
            Query query = new Query();
            query.setProcedure(this.editMode);
            query.setSchema(this.schema);
            query.setName(this.objectName);
            query.setEnabled(false);

            if (!this.editMode) {
                // Function, set return value
                String ret = SqlUtils.selectedText(this.baseCombo);
                // A null selection, e.g. from an empty type list, gives an empty return type and
                // ignores any typed length; otherwise "DECIMAL" with length "10,2" becomes
                // "DECIMAL ( 10,2 ) ".
                if (ret==null) {
                    ret = "";
                } else if (this.baseField.getText().trim().length()>0) {
                    // There is accuracy
                    ret += " ( " + this.baseField.getText().trim() + " ) ";
                }
                query.setReturnType(ret);
            }

            // Parameters
            for (int i=0; i<this.paramCount; i++) {
                Parameter param = new Parameter();
                // The name is stored untrimmed, even though validation trimmed it to test for
                // blankness.
                param.setName(this.nameFields[i].getText()); // Parameter name
                param.setDirection(SqlUtils.selectedText(this.modeCombos[i])); // Parameter type
                param.setTypeName(SqlUtils.selectedText(this.typeCombos[i])); // Parameter data type
                // A length such as "10,2" gives the precision and the scale; a part that is not a
                // number leaves 0.
                String[] sizes = this.sizeFields[i].getText().split(",");
                param.setPrecision(SqlUtils.parseIntOrDefault(sizes[0], 0));
                // A scale is set only when the second part is all digits, e.g. "10, x" sets
                // precision 10 and no scale; parts after the second are ignored.
                if (sizes.length > 1 && sizes[1].trim().matches("[0-9]+"))
                    param.setScale(Integer.parseInt(sizes[1].trim()));
                query.getItems().add(param);
            }

            // The session options turn the filled Query, with its procedure flag, return type and
            // parameters, into the routine's SQL text.
            sql = this.session.getSessionOptions().createRoutineSql(query);
        }

        return sql;
    }
}
