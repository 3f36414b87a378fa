/*
 * Collects the parameter list of a new stored routine, plus the return data type for a function,
 * checks the input and passes the generated CREATE statement to the shared SQL window. The
 * constructor reads the data type lists from the session's database data. initialize then lays out
 * the heading, buttons and column titles, and calls updateMainPanel to build one row per parameter
 * inside a scroll pane. Each row holds a name, a direction, a data type and a length. Add and
 * Remove change paramNum and rebuild the rows. Next runs checkValue, and only when that passes
 * does genSQL fill a ProcedureInfo and ask the database data object for the SQL text.
 */
package com.lorletec.dtsql.gui.tools.create;

import com.lorletec.dtsql.gui.tools.SQLFrame;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ProcedureInfo;
import com.lorletec.dtsql.sql.objs.ProcedureParamInfo;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

public class ProcedureDetailFrame extends JFrame {

    private static final long serialVersionUID = -3875348466564179381L;

    /**
     * Vertical step in pixels: header rows advance by SPACE + 5, parameter rows by SPACE.
     */
    private static final int SPACE = 25;

    private Session session = null;

    private String catalog = null;

    private String schema = null;

    // ********************* true : procedure / false : function *********************

    private boolean procedure = true;

    private String procName = null;

    /**
     * Row count; updateMainPanel resizes the four row arrays to this value, so the arrays and the
     * count agree after each rebuild.
     */
    private int paramNum = 0;

    /**
     * Type names offered in the return and parameter type boxes; empty when there is no session
     * data, which leaves those boxes empty.
     */
    private Vector<String> typeVec = null;

    /**
     * Types that need a length: selecting one enables the paired length field, and checkValue then
     * requires a number in it.
     */
    private Vector<String> typeWithLen = null;

    /**
     * The return type widgets are created only for functions and stay null for procedures; each
     * use is guarded by the procedure flag.
     */
    private JComboBox retDataTypeBox = null;

    private JTextField retDataTypeLenFld = null;

    /**
     * Null-layout panel holding the parameter rows, viewed through the scroll pane; its preferred
     * size is set by hand so the scroll pane knows how far to scroll.
     */
    private JPanel mainPanel = new JPanel(null);

    private JButton addParamButton = null;

    private JButton removeParamButton = null;

    /**
     * Parallel arrays: index i in each one is a widget of parameter row i.
     */
    private JTextField[] nameFields = null;

    private JComboBox[] typeBoxes = null;

    private JComboBox[] dataTypeBoxes = null;

    private JTextField[] lengthField = null;

    public ProcedureDetailFrame(final Session session, final String catalog, final String schema,
            final boolean procedure, final String procName, final int paramNum) {
        this.session = session;
        this.catalog = catalog;
        this.schema = schema;
        this.procedure = procedure;
        this.procName = procName;
        this.paramNum = paramNum;

        // Without session data the lists are empty rather than null, so the loops and contains
        // calls that follow need no null checks.
        if (session != null && session.getDbSubData() != null) {
            this.typeVec = session.getDbSubData().getAllDataTypes();
            this.typeWithLen = session.getDbSubData().getDataTypesWithLen();
        } else {
            this.typeVec = new Vector<String>();
            this.typeWithLen = new Vector<String>();
        }
        this.initialize();
    }

    public void initialize() {
        this.setTitle(this.procedure ? MSG.MENU_PROCEDURE_CREATE : MSG.MENU_FUNCTION_CREATE);

        this.getContentPane().setLayout(null);

        this.setIconImage(ADefines.LOGO_ICON.getImage());

        int y = 15;
        int height = 18;

        JLabel procLabel = new JLabel((this.procedure ? MSG.LABEL_PROCEDURE + " :   " : MSG.LABEL_FUNCTION + " :   ")
                + Tools.addSchema(this.schema, this.procName));
        procLabel.setBounds(20, y, 320, height);

        // Created and wired only while still null, so a repeated initialize reuses the buttons
        // with their single listener.
        if (this.addParamButton == null) {
            this.addParamButton = new JButton(MSG.BUTTON_ADD);
            this.addParamButton.addActionListener(new ActionListener() {
                // Add Parameter
                public void actionPerformed(ActionEvent e) {
                    ProcedureDetailFrame.this.addParameter();
                }
            });
        }
        this.addParamButton.setBounds(280, y, 55, height);
        if (this.removeParamButton == null) {
            this.removeParamButton = new JButton(MSG.BUTTON_REMOVE);
            this.removeParamButton.addActionListener(new ActionListener() {
                // Remove Parameter
                public void actionPerformed(ActionEvent e) {
                    ProcedureDetailFrame.this.removeParameter();
                }
            });
        }
        this.removeParamButton.setBounds(340, y, 55, height);

        this.getContentPane().add(this.addParamButton);
        this.getContentPane().add(this.removeParamButton);
        this.getContentPane().add(procLabel);

        y += SPACE + 5;

        if (!this.procedure) { // if function, then for return value
            JLabel retDataTypeLabel = new JLabel(MSG.LABEL_RET_DATA_TYPE + " : ");
            retDataTypeLabel.setBounds(20, y, 140, height);

            this.retDataTypeBox = new JComboBox();
            this.retDataTypeBox.setBounds(120, y, 140, height);
            for (int k = 0; k < this.typeVec.size(); k++)
                this.retDataTypeBox.addItem(this.typeVec.elementAt(k));

            this.retDataTypeLenFld = new JTextField();
            this.retDataTypeLenFld.setBounds(265, y, 50, height);

            // Gives the return type box the same behaviour as a parameter type box: picking a type
            // toggles and clears the length field.
            this.addAction(this.retDataTypeBox, this.retDataTypeLenFld);

            this.getContentPane().add(retDataTypeLabel);
            this.getContentPane().add(this.retDataTypeBox);
            this.getContentPane().add(this.retDataTypeLenFld);

            // The extra return type row pushes the column headings down by another SPACE + 5.
            y += SPACE + 5;
        }

        JLabel nameLabel = new JLabel(MSG.LABEL_NAME);
        nameLabel.setBounds(20, y, 120, height);
        JLabel typeLabel = new JLabel(MSG.LABEL_TYPE);
        typeLabel.setBounds(125, y, 120, height);
        JLabel dataTypeLabel = new JLabel(MSG.LABEL_DATA_TYPE);
        dataTypeLabel.setBounds(195, y, 120, height);
        JLabel lengthLabel = new JLabel(MSG.LABEL_LENGTH);
        lengthLabel.setBounds(340, y, 120, height);

        this.getContentPane().add(nameLabel);
        this.getContentPane().add(typeLabel);
        this.getContentPane().add(dataTypeLabel);
        this.getContentPane().add(lengthLabel);

        y += SPACE;

        // Rows are built before the scroll pane wraps mainPanel.
        this.updateMainPanel();

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane.setViewportView(this.mainPanel);
        scrollPane.setAutoscrolls(true);
        // Fixed 120 pixels high; mainPanel asks for 30 pixels per row, so the view is filled by
        // four rows.
        scrollPane.setBounds(0, y, 410, 120);

        y += 120 + 10;

        int startX = 140;

        JButton nextButton = new JButton(MSG.BUTTON_NEXT);
        nextButton.setBounds(startX, y, 60, height);
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ProcedureDetailFrame.this.next();
            }

        });

        startX += 70;
        JButton closeButton = new JButton(MSG.BUTTON_CLOSE);
        closeButton.setBounds(startX, y, 60, height);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ProcedureDetailFrame.this.close();
            }
        });

        this.getContentPane().add(scrollPane);
        this.getContentPane().add(nextButton);
        this.getContentPane().add(closeButton);

        // Height follows the final y. For a function y goes 15, 45, 75, 100, then 230, giving 300.
        // For a procedure the return row is skipped, giving 270.
        this.setPreferredSize(new Dimension(600 - 175, y + 50 + 20));
        this.pack();
        this.setLocationRelativeTo(this);
    }

    /**
     * Rebuilds every parameter row from scratch, carrying over what was typed into the rows that
     * remain.
     */
    private void updateMainPanel() {
        this.mainPanel.removeAll();

        // The old arrays are kept before being replaced so their text and selections can be copied
        // into the new rows; after a removal, the last row's values are dropped.
        JTextField[] oldNames = this.nameFields;
        JComboBox[] oldTypes = this.typeBoxes;
        JComboBox[] oldDataTypes = this.dataTypeBoxes;
        JTextField[] oldLengths = this.lengthField;

        this.nameFields = new JTextField[this.paramNum];
        this.typeBoxes = new JComboBox[this.paramNum];
        this.dataTypeBoxes = new JComboBox[this.paramNum];
        this.lengthField = new JTextField[this.paramNum];

        // The preferred height grows by 30 per row (3 rows give 90), although the rows are placed
        // 25 apart.
        this.mainPanel.setPreferredSize(new Dimension(375 + 15, this.paramNum * (SPACE + 5)));

        int y = 5;

        int height = 18;

        for (int i = 0; i < this.paramNum; i++) {
            this.nameFields[i] = new JTextField();
            this.nameFields[i].setBounds(15, y, 100, height);

            this.typeBoxes[i] = new JComboBox();
            this.typeBoxes[i].setBounds(120, y, 60, height);
            // set supported procedure param types
            if (this.session != null && this.session.getDbSubData() != null) {
                if (this.session.getDbSubData().getSupportProcedureParamTypes().contains("IN"))
                    this.typeBoxes[i].addItem("IN");
                if (this.session.getDbSubData().getSupportProcedureParamTypes().contains("OUT"))
                    this.typeBoxes[i].addItem("OUT");
                if (this.session.getDbSubData().getSupportProcedureParamTypes().contains("INOUT"))
                    this.typeBoxes[i].addItem("INOUT");
            }
            // IN is the default; for a non-editable JComboBox, selecting an item that is not in
            // its list leaves the current selection as it is.
            this.typeBoxes[i].setSelectedItem("IN");

            // Direction can be changed only for procedures; function parameters keep the default.
            this.typeBoxes[i].setEnabled(this.procedure);

            this.dataTypeBoxes[i] = new JComboBox();
            this.dataTypeBoxes[i].setBounds(185, y, 140, height);
            // set supported data types
            for (int k = 0; k < this.typeVec.size(); k++)
                this.dataTypeBoxes[i].addItem(this.typeVec.elementAt(k));

            this.lengthField[i] = new JTextField();
            this.lengthField[i].setBounds(330, y, 50, height);

            // addAction preselects the first length type, so a new row starts with that type and
            // an enabled, empty length field.
            this.addAction(this.dataTypeBoxes[i], this.lengthField[i]);

            // This copy runs after addAction, so restoring the data type fires its listener, which
            // clears the length field. The old length is set afterwards, so it survives.
            if (oldNames != null && i < oldNames.length) {
                this.nameFields[i].setText(oldNames[i].getText());
                // The four old arrays share one length, so the bounds check on oldNames covers all
                // of them.
                this.typeBoxes[i].setSelectedItem(oldTypes[i].getSelectedItem());
                this.dataTypeBoxes[i].setSelectedItem(oldDataTypes[i].getSelectedItem());
                this.lengthField[i].setText(oldLengths[i].getText());
            }

            this.mainPanel.add(this.nameFields[i]);
            this.mainPanel.add(this.typeBoxes[i]);
            this.mainPanel.add(this.dataTypeBoxes[i]);
            this.mainPanel.add(this.lengthField[i]);

            y += SPACE;
        }

        this.mainPanel.updateUI();
        this.mainPanel.repaint();
    }

    /**
     * Pairs a type box with its length field. Each selection enables the field only for types in
     * typeWithLen, and clears its text. The first length type is then selected, which runs that
     * listener; when the list is empty the field is simply disabled. A null box or field is
     * ignored.
     */
    private void addAction(final JComboBox box, final JTextField field) {
        if (box == null || field == null)
            return;

        box.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                field.setEnabled(ProcedureDetailFrame.this.typeWithLen.contains(Tools.getSelectedItem(box)));
                field.setText("");
            }

        });

        // set default selected item
        if (this.typeWithLen != null && this.typeWithLen.size() > 0)
            box.setSelectedItem(this.typeWithLen.get(0));
        else
            field.setEnabled(false);
    }

    public void addParameter() {
        this.paramNum++;
        this.updateMainPanel();
    }

    public void removeParameter() {
        // Keeps the count from going below zero; at zero the click does nothing.
        if (this.paramNum <= 0)
            return;
        this.paramNum--;
        this.updateMainPanel();
    }

    public void next() {
        // The last argument to showSQL depends only on the procedure flag.
        if (this.checkValue()) {
            if (this.procedure)
                SQLFrame.getInstance().showSQL(this.session, this.genSQL(), this.catalog, true, true, NewLoader.ACTION_PROCEDURE_CREATE);
            else
                SQLFrame.getInstance().showSQL(this.session, this.genSQL(), this.catalog, true, true, NewLoader.ACTION_FUNCTION_CREATE);
        }
    }

    private void close() {
        // Only hides the frame; the instance and everything typed into it remain.
        this.setVisible(false);
    }

    /**
     * Checks the input in order and stops at the first problem, after showing an error for it. A
     * function whose return type needs a length must have an integer length. Every parameter needs
     * a non-blank name. Its length must be a comma list of integers such as "10,2", and it may be
     * blank only when the type takes no length. For example, "10,x" in row 2 fails, and &1 in the
     * message becomes 2.
     */
    private boolean checkValue() {
        if (!this.procedure) {
            String lenTypeValue = Tools.getSelectedItem(this.retDataTypeBox);
            if (this.typeWithLen.contains(lenTypeValue)) {
                String lenStr = this.retDataTypeLenFld.getText().trim();
                try {
                    Integer.parseInt(lenStr);
                } catch (Exception e) {
                    ShowMessage.showError(MSG.TEXT_WARN_FUNC_RET);
                    return false;
                }
            }
        }

        for (int i = 0; i < this.paramNum; i++) {
            if (this.nameFields[i].getText().trim().length() == 0) {
                ShowMessage.showError(MSG.TEXT_INFO_ENTER_PARAM);
                return false;
            }

            if (this.lengthField[i].getText().trim().length() > 0) {
                String[] lenStrs = this.lengthField[i].getText().trim().split(",");
                if (lenStrs != null && lenStrs.length > 0) {
                    for (int k = 0; k < lenStrs.length; k++) {
                        if (lenStrs[k] != null) {
                            try {
                                Integer.parseInt(lenStrs[k].trim());
                            } catch (Exception e) {
                                ShowMessage.showError(MSG.TEXT_ERROR_LEN_INVALID.replaceFirst("&1",
                                        String.valueOf(i + 1)));
                                return false;
                            }
                        }
                    }
                }
            } else {
                // A blank length passes unless the chosen type needs one; that row is then
                // reported by its 1-based number.
                String typeName = Tools.getSelectedItem(this.dataTypeBoxes[i]);
                if (this.typeWithLen.contains(typeName)) {
                    ShowMessage.showError(MSG.TEXT_ERROR_LEN_INVALID.replaceFirst("&1", String.valueOf(i + 1)));
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns an empty string without session data. Otherwise it describes the routine in a
     * ProcedureInfo and lets createProcedureSQL produce the text.
     */
    private String genSQL() {
        if (this.session == null || this.session.getDbSubData() == null)
            return "";

        ProcedureInfo procInfo = new ProcedureInfo();
        procInfo.setProcedure(this.procedure);
        procInfo.setTableSchema(this.schema);
        procInfo.setName(this.procName);
        procInfo.setOld(false);

        if (!this.procedure) {
            // The length is appended in parentheses, so VARCHAR with 20 becomes "VARCHAR ( 20 ) ";
            // with no selection the return value is empty.
            String retValue = Tools.getSelectedItem(this.retDataTypeBox);
            if (retValue == null)
                retValue = "";
            else if (this.retDataTypeLenFld.getText().trim().length() > 0)
                retValue += " ( " + this.retDataTypeLenFld.getText().trim() + " ) ";

            procInfo.setRetValue(retValue);
        }

        ProcedureParamInfo info = null;

        for (int i = 0; i < this.paramNum; i++) {
            info = new ProcedureParamInfo();
            info.setParamName(this.nameFields[i].getText());
            info.setParamType(Tools.getSelectedItem(this.typeBoxes[i]));
            info.setTypeName(Tools.getSelectedItem(this.dataTypeBoxes[i]));

            // Input such as "10,2" gives the length and the scale; the 0 is the default given for
            // text that is not a number.
            String[] lenStrs = this.lengthField[i].getText().split(",");
            info.setNumLength(Tools.getInt(lenStrs[0], 0));
            // Input without a comma sets only the length and leaves the scale unset.
            if (lenStrs.length > 1)
                info.setNumScale(Tools.getInt(lenStrs[1], 0));

            procInfo.getParamsInfo().add(info);
        }

        return this.session.getDbSubData().createProcedureSQL(procInfo);
    }

}
