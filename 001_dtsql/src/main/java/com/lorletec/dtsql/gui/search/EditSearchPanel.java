/*
 * A find-and-replace window for an EditTable. setTable must supply the table before the window is
 * shown or the column option is toggled, because both read its model. Three check boxes keep the
 * case, whole-word and column-name flags, and every search reads them. In column mode, find
 * selects matching column headers across all rows. Otherwise it passes the text and a start cell
 * to the table's own search and then works on whichever cell is selected. Replace and Replace All
 * rewrite that cell with a literal pattern and search onward.
 */
package com.lorletec.dtsql.gui.search;

import com.lorletec.dtsql.gui.table.EditTable;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.SException;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.util.ADefines;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class EditSearchPanel extends JFrame {
    private static final long serialVersionUID = -92277684437411727L;
    private JButton findButton = new JButton(MSG.BUTTON_FIND);
    private JButton replaceButton = new JButton(MSG.BUTTON_REPLACE);
    private JButton replaceAllButton = new JButton(MSG.BUTTON_REPLACE_ALL);
    private JButton closeButton = new JButton(MSG.BUTTON_CLOSE);
    private JTextField findField = new JTextField();
    private JTextField replaceField = new JTextField();
    /**
     * Kept in step with the check boxes by their change listeners.
     */
    private boolean caseSensitive = false;
    private boolean wholeWord = false;
    private boolean searchColumn = false;
    private EditTable editTable = null;

    public EditSearchPanel() {
        initialize();
    }

    private void initialize() {
        getContentPane().setLayout(null);
        setIconImage(ADefines.LOGO_ICON.getImage());
        int y = 10;
        JLabel findName = new JLabel(MSG.SEARCH_LABEL_FIND + " : ");
        findName.setBounds(10, y, 100, 18);
        findField.setBounds(65, y, 215, 18);

        y += 25;
        JLabel replaceName = new JLabel(MSG.SEARCH_LABEL_REPLACE + " : ");
        replaceName.setBounds(10, y, 100, 18);
        replaceField.setBounds(65, y, 215, 18);

        y += 30;
        JCheckBox caseSenBox = new JCheckBox(MSG.SEARCH_TEXT_CASE_SENSITIVE);
        // These bounds are inside optionsPanel, not the window.
        caseSenBox.setBounds(20, 25, 120, 18);
        caseSenBox.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent changeEvent) {
                JCheckBox box = (JCheckBox) changeEvent.getSource();
                caseSensitive = box.isSelected();
            }
        });

        JCheckBox wholeWordBox = new JCheckBox(MSG.SEARCH_TEXT_WHOLE_WORD);
        wholeWordBox.setBounds(160, 25, 100, 18);
        wholeWordBox.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent changeEvent) {
                JCheckBox box = (JCheckBox) changeEvent.getSource();
                wholeWord = box.isSelected();
            }
        });
        JCheckBox columnBox = new JCheckBox(MSG.SEARCH_TEXT_COLUMN_NAME);
        columnBox.setBounds(20, 55, 120, 18);
        columnBox.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent changeEvent) {
                JCheckBox box = (JCheckBox) changeEvent.getSource();
                searchColumn = box.isSelected();
                // Replacing stays off in column mode and whenever the table model is not editable.
                replaceField.setEnabled(!searchColumn && editTable.getTableModel().isEditable());
                replaceButton.setEnabled(!searchColumn && editTable.getTableModel().isEditable());
                replaceAllButton.setEnabled(!searchColumn && editTable.getTableModel().isEditable());
            }
        });

        JPanel optionsPanel = new JPanel(null);
        optionsPanel.add(caseSenBox);
        optionsPanel.add(wholeWordBox);
        optionsPanel.add(columnBox);
        // Placed at y = 65, below the two text rows.
        optionsPanel.setBounds(8, y, 275, 90);
        optionsPanel.setPreferredSize(new Dimension(305, 107));
        optionsPanel.setBorder(BorderFactory.createTitledBorder(" " + MSG.SEARCH_TITLE_OPTION + " "));

        y += 102;
        findButton.setBounds(25, y, 110, 18);
        findButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                find();
            }
        });
        replaceButton.setBounds(155, y, 110, 18);
        replaceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                replace(false);
            }
        });
        y += 30;
        // Replace starts disabled. A cell search turns it on after a hit and off after a miss.
        replaceButton.setEnabled(false);
        replaceAllButton.setBounds(25, y, 110, 18);
        replaceAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                replace(true);
            }
        });
        closeButton.setBounds(155, y, 110, 18);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close();
            }
        });
        // The final y is 10 + 25 + 30 + 102 + 30 + 70 = 267, which becomes the window height.
        y += 70;

        getContentPane().add(findName);
        getContentPane().add(findField);
        getContentPane().add(replaceName);
        getContentPane().add(replaceField);
        getContentPane().add(optionsPanel);
        getContentPane().add(findButton);
        getContentPane().add(replaceAllButton);
        getContentPane().add(replaceButton);
        getContentPane().add(closeButton);

        setPreferredSize(new Dimension(305, y));
        setTitle(MSG.TITLE_SEARCH);
        setIconImage(ADefines.LOGO_ICON.getImage());
        pack();
        setLocationRelativeTo(this);
    }

    private void close() {
        setVisible(false);
    }

    public void setTable(EditTable editTable) {
        this.editTable = editTable;
    }

    private boolean find() {
        if (searchColumn) {
            String name = null;
            String text = findField.getText();
            boolean found = false;
            int column = -1;
            // The earlier selection is cleared so that only this search's columns end up selected.
            editTable.clearSelection();
            if (!caseSensitive) text = text.toLowerCase();
            for (int i = 0; i < editTable.getColumnCount(); i++) {
                name = editTable.getColumnName(i);
                if (name == null) continue;
                if (!caseSensitive) name = name.toLowerCase();
                // Whole word requires the entire header to equal the text; otherwise any substring
                // counts. With case off and the text "id", the headers "ID" and "user_id" both
                // match, but whole word keeps only "ID". Empty text matches every header in
                // substring mode, because indexOf of an empty string is 0.
                if (wholeWord) {
                    if (name.equals(text)) {
                        found = true;
                        editTable.addColumnSelectionInterval(i, i);
                        // The first matching column is the one scrolled into view at row 0.
                        if (column < 0) column = i;
                    }
                } else if (name.indexOf(text) >= 0) {
                    found = true;
                    editTable.addColumnSelectionInterval(i, i);
                    if (column < 0) column = i;
                }
            }
            if (found) {
                // Rows are selected only when the table has any.
                if (editTable.getRowCount() > 0) editTable.setRowSelectionInterval(0, editTable.getRowCount() - 1);
                editTable.scrollRectToVisible(editTable.getCellRect(0, column, true));
            }
            return found;
        }
        return find(true);
    }

    /**
     * Searches from the current selection. Swing reports -1 for the row or column when nothing is
     * selected.
     */
    private boolean find(boolean msg) {
        boolean found = false;
        if (editTable != null) {
            found = find(editTable.getSelectedRow(), editTable.getSelectedColumn(), msg);
        }
        return found;
    }

    private boolean find(int row, int col, boolean msg) {
        boolean found = false;
        if (editTable != null) {
            found = editTable.search(findField.getText(), row, col, caseSensitive, wholeWord);
            if (!found && msg) ShowMessage.showInfo(MSG.SXP0010);
        }
        replaceButton.setEnabled(found);
        return found;
    }

    private int replace(boolean all) {
        return replace(all, true);
    }

    private int replace(boolean all, boolean msg) {
        int total = 0;
        if (all) {
            // Replaces every match in each matching cell once, until the search finds nothing or
            // returns to a cell already replaced; total counts the cells.
            Set<Point> visited = new HashSet<Point>();
            // The search starts one column left of the selection, and the body works on the cell
            // selected afterwards. Example: hits at (0,1), then (2,3), then (0,1) again after
            // wrapping give a total of 2, because adding (0,1) to visited a second time returns
            // false.
            while (find(editTable.getSelectedRow(), editTable.getSelectedColumn() - 1, false)
                    && visited.add(new Point(editTable.getSelectedRow(), editTable.getSelectedColumn()))) {
                Object obj = editTable.getValueAt(editTable.getSelectedRow(), editTable.getSelectedColumn());
                // Null cells are left unchanged and are not counted.
                if (obj != null) {
                    editTable.setValueAt(getPattern().matcher(obj.toString()).replaceAll(Matcher.quoteReplacement(replaceField.getText())), editTable.getSelectedRow(), editTable.getSelectedColumn());
                    total++;
                }
                find(false);
            }
            // The count is reported even when it is 0.
            ShowMessage.showInfo(SException.getMessage(MSG.SXP0020, String.valueOf(total)));
            return total;
        }
        // A single replace rewrites the cell that this search selects, then finds the next match.
        // If msg is true, it reports when no match is left.
        if (find(editTable.getSelectedRow(), editTable.getSelectedColumn() - 1, false)) {
            Object obj = editTable.getValueAt(editTable.getSelectedRow(), editTable.getSelectedColumn());
            if (obj != null) {
                // The find text is matched literally, honouring the case option, and the replacement
                // is inserted as is, so only the first match in the cell changes.
                editTable.setValueAt(getPattern().matcher(obj.toString()).replaceFirst(Matcher.quoteReplacement(replaceField.getText())), editTable.getSelectedRow(), editTable.getSelectedColumn());
                total++;
            }
        }
        find(msg);
        return total;
    }

    private Pattern getPattern() {
        // With case off, the find text "a.b" matches "A.B" but not "axb", because the dot is
        // quoted. UNICODE_CASE extends case folding beyond ASCII.
        return Pattern.compile(Pattern.quote(findField.getText()), caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }

    public void setVisible(boolean b) {
        super.setVisible(b);
        // Each showing starts with empty fields and works out again which replace controls can be
        // used.
        if (b) {
            findField.setText("");
            replaceField.setText("");
            replaceField.setEnabled(!searchColumn && editTable.getTableModel().isEditable());
            replaceButton.setEnabled(!searchColumn && editTable.getTableModel().isEditable());
            replaceAllButton.setEnabled(!searchColumn && editTable.getTableModel().isEditable());
        }
    }
}
