/*
 * Places one row of a table definition grid onto a caller's null-layout panel at a given x and y.
 * With initField false it adds the column headings, otherwise the input widgets for one column.
 * The row has no panel of its own: each widget is added straight to mainPanel, and callers read
 * the values through the getters. The chosen type decides whether length and scale can be edited.
 * Leaving either of those fields checks that it holds an integer, and ticking primary forces not
 * null. With addColumn set, the primary and unique columns are left out and the later columns move
 * left.
 */
package com.lorletec.dtsql.gui.tools.create;

import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.objs.TypeInfo;
import com.lorletec.dtsql.util.Tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * One row of a table's column definitions: either the column titles or the input fields.
 *
 */
public class TableColumnPanel {

    /**
     * Height in pixels of every label and field in the row.
     */
    private static final int HEIGTH = 20;

    private JPanel mainPanel = null;

    /**
     * Shown as "n." before a field row, only when addColumn is false.
     */
    private int index = 0;

    /**
     * Top-left corner of the row on mainPanel; the name column starts at x.
     */
    private int x = 0;

    private int y = 0;

    private Vector<TypeInfo> typeVec = null;

    /**
     * Names of types whose length field becomes editable.
     */
    private Vector<String> typeLenVec = null;

    /**
     * Names of types that take a scale; these also make the length field editable.
     */
    private Vector<String> typeScaleVec = null;

    private JTextField nameField = new JTextField();

    private JComboBox typeBox = new JComboBox();

    private JTextField lengthField = new JTextField();

    private JTextField scaleField = new JTextField();

    private JTextField defaultField = new JTextField();

    private JCheckBox primaryCBox = new JCheckBox();

    private JCheckBox notNullCBox = new JCheckBox();

    private JCheckBox uniqueCBox = new JCheckBox();

    // if true, the primary and unique columns and the index label are left out
    private boolean addColumn = false;

    public TableColumnPanel(final JPanel mainPanel, final int index, final int x, final int y,
            final Vector<TypeInfo> typeVec, final Vector<String> typeLenVec, final Vector<String> typeScaleVec,
            final boolean initField, final boolean addColumn) {
        this.mainPanel = mainPanel;
        this.x = x;
        this.y = y;
        this.index = index;
        this.typeVec = typeVec;
        this.typeLenVec = typeLenVec;
        this.typeScaleVec = typeScaleVec;
        this.addColumn = addColumn;

        // A row becomes either a heading row or a field row, never both.
        if (initField)
            this.initFields();
        else
            this.initTitles();
    }

    /**
     * Advances start by each column's width plus a gap, so the name, type, length, scale and
     * default headings begin at x, x+100, x+250, x+295 and x+345. Skipped columns do not advance
     * start, so the later headings close the gap.
     */
    public void initTitles() {
        int start = this.x;

        JLabel nameLabel = new JLabel(MSG.LABEL_NAME);
        nameLabel.setBounds(start, this.y, 90, HEIGTH);
        start += 100;

        JLabel typeLabel = new JLabel(MSG.LABEL_TYPE);
        typeLabel.setBounds(start, this.y, 140, HEIGTH);
        start += 150;

        JLabel lengthLabel = new JLabel(MSG.LABEL_LENGTH);
        lengthLabel.setBounds(start, this.y, 40, HEIGTH);
        start += 45;

        JLabel scaleLabel = new JLabel(MSG.LABEL_SCALE);
        scaleLabel.setBounds(start, this.y, 40, HEIGTH);
        start += 50;

        JLabel defaultLabel = new JLabel(MSG.LABEL_DEFAULT);
        defaultLabel.setBounds(start, this.y, 50, HEIGTH);
        start += 70;

        // The primary and unique labels are always created, but they are added to the panel only
        // when addColumn is false.
        JLabel primaryLabel = new JLabel(MSG.LABEL_PRIMARY);
        if (!this.addColumn) {
            primaryLabel.setBounds(start, this.y, 50, HEIGTH);
            start += 60;
        }

        JLabel notNullLabel = new JLabel(MSG.LABEL_NOT_NULL);
        notNullLabel.setBounds(start, this.y, 50, HEIGTH);
        start += 60;

        JLabel uniqueLabel = new JLabel(MSG.LABEL_UNIQUE);
        if (!this.addColumn) {
            uniqueLabel.setBounds(start, this.y, 50, HEIGTH);
            start += 60;
        }

        this.mainPanel.add(nameLabel);
        this.mainPanel.add(typeLabel);
        this.mainPanel.add(lengthLabel);
        this.mainPanel.add(scaleLabel);
        this.mainPanel.add(defaultLabel);
        if (!this.addColumn)
            this.mainPanel.add(primaryLabel);
        if (!this.addColumn)
            this.mainPanel.add(uniqueLabel);
        this.mainPanel.add(notNullLabel);
    }

    public void initFields() {
        int start = this.x;

        JLabel indexLabel = new JLabel(this.index + ".");
        // Placed at a fixed x of 15 rather than at start, so the number sits left of the name
        // field.
        if (!this.addColumn)
            indexLabel.setBounds(15, this.y, 30, HEIGTH);

        this.nameField.setBounds(start, this.y, 90, HEIGTH);
        start += 100;

        // Filled only while empty, so a second call does not list each type twice.
        if (this.typeBox.getItemCount() == 0) {
            TypeInfo info = null;
            for (int i = 0; i < this.typeVec.size(); i++) {
                info = this.typeVec.elementAt(i);
                this.typeBox.addItem(info.getTypeName());
            }
        }
        this.typeBox.setBounds(start, this.y, 140, HEIGTH);
        this.typeBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                TableColumnPanel.this.changeType();
            }

        });
        start += 150;

        this.lengthField.setBounds(start, this.y, 40, HEIGTH);
        // Read-only until changeType runs. The box's first item is selected while the items are
        // added, before the listener exists, so the user must change the type before a length can
        // be entered.
        this.lengthField.setEditable(false);
        this.lengthField.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
            }

            // Only shows an error; the text stays in the field and focus moves on.
            public void focusLost(FocusEvent e) {
                TableColumnPanel.this.validateLength();
            }

        });
        start += 45;

        this.scaleField.setBounds(start, this.y, 30, HEIGTH);
        this.scaleField.setEditable(false);
        this.scaleField.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
            }

            public void focusLost(FocusEvent e) {
                TableColumnPanel.this.validateScale();
            }

        });
        start += 50;

        this.defaultField.setBounds(start, this.y, 50, HEIGTH);
        start += 75;

        if (!this.addColumn) {
            this.primaryCBox.setBounds(start, this.y, 50, HEIGTH);
            this.primaryCBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    TableColumnPanel.this.selectPrimary();
                }

            });
            start += 60;
        }

        this.notNullCBox.setBounds(start, this.y, 50, HEIGTH);
        // Runs the same check as primary, so unticking not null while primary is ticked ticks it
        // again.
        this.notNullCBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                TableColumnPanel.this.selectPrimary();
            }

        });
        start += 60;

        if (!this.addColumn) {
            this.uniqueCBox.setBounds(start, this.y, 50, HEIGTH);
            start += 70;
        }

        if (!this.addColumn)
            this.mainPanel.add(indexLabel);
        this.mainPanel.add(this.nameField);
        this.mainPanel.add(this.typeBox);
        this.mainPanel.add(this.lengthField);
        this.mainPanel.add(this.scaleField);
        this.mainPanel.add(this.defaultField);
        if (!this.addColumn)
            this.mainPanel.add(this.primaryCBox);
        if (!this.addColumn)
            this.mainPanel.add(this.uniqueCBox);
        this.mainPanel.add(this.notNullCBox);
    }

    /**
     * Length is editable for types in either list, scale only for scale types; a scale type
     * therefore enables both fields. Fields that turn read-only are cleared so no earlier value
     * remains in them.
     */
    private void changeType() {
        String type = Tools.getSelectedItem(this.typeBox);
        if (type != null) {
            this.lengthField.setEditable(this.typeLenVec.contains(type) || this.typeScaleVec.contains(type));
            this.scaleField.setEditable(this.typeScaleVec.contains(type));

            if (!this.lengthField.isEditable())
                this.lengthField.setText("");
            if (!this.scaleField.isEditable())
                this.scaleField.setText("");
        }
    }

    private void selectPrimary() {
        // A primary column is kept not null; this only ever ticks not null and never unticks
        // anything.
        if (this.primaryCBox.isSelected())
            this.notNullCBox.setSelected(true);
    }

    private void validateLength() {
        // Blank is allowed; any other text must parse as an int, so "12" passes and "12a" shows
        // the number error.
        if (this.lengthField.getText().trim().length() == 0)
            return;

        try {
            Integer.parseInt(this.lengthField.getText().trim());
        } catch (Exception ex) {
            ShowMessage.showError(MSG.TEXT_ERROR_NUM_INVALID);
        }
    }

    private void validateScale() {
        // Same rule as validateLength: blank passes, and other text must parse as an int.
        if (this.scaleField.getText().trim().length() == 0)
            return;

        try {
            Integer.parseInt(this.scaleField.getText().trim());
        } catch (Exception ex) {
            ShowMessage.showError(MSG.TEXT_ERROR_NUM_INVALID);
        }
    }

    public JTextField getDefaultField() {
        return this.defaultField;
    }

    /**
     * Only swaps the reference; the widget already on mainPanel and its listeners stay as they
     * were.
     */
    public void setDefaultField(final JTextField defaultField) {
        this.defaultField = defaultField;
    }

    public JTextField getLengthField() {
        return this.lengthField;
    }

    public void setLengthField(final JTextField lengthField) {
        this.lengthField = lengthField;
    }

    public JTextField getNameField() {
        return this.nameField;
    }

    public void setNameField(final JTextField nameField) {
        this.nameField = nameField;
    }

    public JCheckBox getNotNullCBox() {
        return this.notNullCBox;
    }

    public void setNotNullCBox(final JCheckBox notNullCBox) {
        this.notNullCBox = notNullCBox;
    }

    public JCheckBox getPrimaryCBox() {
        return this.primaryCBox;
    }

    public void setPrimaryCBox(final JCheckBox primaryCBox) {
        this.primaryCBox = primaryCBox;
    }

    public JTextField getScaleField() {
        return this.scaleField;
    }

    public void setScaleField(final JTextField scaleField) {
        this.scaleField = scaleField;
    }

    public JComboBox getTypeBox() {
        return this.typeBox;
    }

    public void setTypeBox(final JComboBox typeBox) {
        this.typeBox = typeBox;
    }

    public JCheckBox getUniqueCBox() {
        return this.uniqueCBox;
    }

    public void setUniqueCBox(final JCheckBox uniqueCBox) {
        this.uniqueCBox = uniqueCBox;
    }

}
