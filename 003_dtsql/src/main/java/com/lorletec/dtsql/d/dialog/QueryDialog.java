package com.lorletec.dtsql.d.dialog;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.ui.editor.ResultPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Window for composing a "WHERE" condition and an "ORDER BY" clause <BR>
 * from the columns of a result. Several conditions can be combined <BR>
 * using Boolean connectives.
 */
public final class QueryDialog
    extends JFrame
{
    SqlEditor wherePanel;

    SqlEditor orderPanel;

    JComboBox fieldCombo;

    JComboBox orderFieldCombo;

    JComboBox operatorCombo;

    JComboBox logicCombo;

    JComboBox directionCombo;

    JTextField valueField;

    /**
     * Parallel to columnNames: quoteFlags[i] decides whether values for column i are wrapped in
     * single quotes.
     */
    int[] quoteFlags;

    String[] columnNames;

    /**
     * Null until setColumns accepts valid input; Apply only passes the filter on when this is set.
     */
    ResultPanel listener;

    /**
     * Constructor.
     */
    public QueryDialog()
    {
    	super();
    	wherePanel = new SqlEditor(true); 
    	orderPanel = new SqlEditor(true); 
    	fieldCombo = new JComboBox(); 
    	orderFieldCombo = new JComboBox(); 
    	operatorCombo = new JComboBox(com.lorletec.dtsql.schema.SqlConstants.comparisonOperators); 
    	logicCombo = new JComboBox(com.lorletec.dtsql.schema.SqlConstants.logicalConnectives); 
    	directionCombo = new JComboBox(com.lorletec.dtsql.schema.SqlConstants.sortDirections); 
    	valueField = new JTextField(); 
    	quoteFlags = null; 
    	columnNames = null; 
    	listener = null; 
        
        final QueryDialog dialog = this;

        setTitle(UiStrings.titleFilterSort);
        dialog.setIconImage(com.lorletec.dtsql.util.Resources.frameIcon.getImage());

        dialog.getContentPane().setLayout(null);
        //---------- Where condition panel
        JPanel wherePane = new JPanel(null);
        wherePane.setBounds(5, 5, 600, 140);
        wherePane.setBorder(BorderFactory.createTitledBorder(" " + UiStrings.titleFilter + " "));

        dialog.fieldCombo.setBounds(15, 20, 160, 16);
        wherePane.add(dialog.fieldCombo);

        dialog.operatorCombo.setBounds(180, 20, 110, 16);
        wherePane.add(dialog.operatorCombo);

        dialog.valueField.setBounds(295, 20, 180, 16);
        wherePane.add(dialog.valueField);

        dialog.logicCombo.setBounds(480, 20, 50, 16);
        wherePane.add(dialog.logicCombo);

        JButton addConditionButton = new JButton(UiStrings.buttonAdd);
        addConditionButton.setBounds(535, 20, 50, 16);
        addConditionButton.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent event)
            {
                final String fieldname = com.lorletec.dtsql.util.SqlUtils.selectedText(dialog.fieldCombo);
                final String operator = com.lorletec.dtsql.util.SqlUtils.selectedText(dialog.operatorCombo);
                final String logic = com.lorletec.dtsql.util.SqlUtils.selectedText(dialog.logicCombo);
                final String value = dialog.valueField.getText().trim();

                if (fieldname == null || fieldname.length() == 0)
                {
                    Dialogs.showMessage(UiStrings.selectColumnName);
                    return;
                }

                // Without columns from setColumns nothing can be matched, so the click is ignored
                // silently.
                if (dialog.columnNames == null || dialog.quoteFlags == null)
                {
                    return;
                }
                // BETWEEN needs two comma-separated values
                if (("BETWEEN".equals(operator) || "NOT BETWEEN".equals(operator))
                        && value.indexOf(",") < 0)
                {
                    Dialogs.showMessage(UiStrings.enterTwoValues);
                    return;
                }

                // Only a name found in columnNames produces text; an unmatched name adds nothing
                // and shows no message.
                for (int i = 0; i < dialog.columnNames.length; i++)
                {
                    if (com.lorletec.dtsql.util.SqlUtils.stringsEqual(fieldname, dialog.columnNames[i]))
                    {
                        StringBuffer sql = new StringBuffer();
                        sql.append(dialog.wherePanel.getText());
                        // The connective goes in only between conditions, so the first condition
                        // has no leading AND or OR.
                        if (sql.length() > 0)
                        {
                            sql.append(" ").append(logic).append(" ");
                        }

                        // This tests the connective, not the operator, so a field, operator and
                        // value are appended for every connective.
                        if ("IS NOT NULL".equals(logic) || "IS NULL".equals(logic))
                        {
                        }
                        else
                        {
                            sql.append(fieldname).append(" ").append(operator).append(
                                    " ");

                            // The value is put between quotes as typed; a quote inside it is not
                            // escaped.
                            if (com.lorletec.dtsql.util.SqlUtils.needsQuotes(dialog.quoteFlags[i]))
                            {
                                sql.append("'");
                            }
                            sql.append(value);
                            if (com.lorletec.dtsql.util.SqlUtils.needsQuotes(dialog.quoteFlags[i]))
                            {
                                sql.append("'");
                            }
                        }

                        dialog.wherePanel.setText(sql.toString());
                        return;
                    }
                }
            }
        });
        wherePane.add(addConditionButton);

        // The text area sits inside a scroll pane, so the scroll pane is what gets the bounds and
        // joins the panel.
        dialog.wherePanel.getScrollPane().setBounds(15, 45, 570, 80);
        wherePane.add(dialog.wherePanel.getScrollPane());

        //---------- Order condition panel
        JPanel orderPane = new JPanel(null);
        orderPane.setBounds(5, 155, 600, 140);
        orderPane.setBorder(BorderFactory.createTitledBorder(" " + UiStrings.titleSort + " "));

        dialog.orderFieldCombo.setBounds(15, 20, 160, 16);
        orderPane.add(dialog.orderFieldCombo);

        dialog.directionCombo.setBounds(180, 20, 80, 16);
        orderPane.add(dialog.directionCombo);

        JButton addOrderButton = new JButton(UiStrings.buttonAdd);
        addOrderButton.setBounds(535, 20, 50, 16);
        addOrderButton.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent event)
            {
                final String fieldname = com.lorletec.dtsql.util.SqlUtils.selectedText(dialog.orderFieldCombo);
                final String direction = com.lorletec.dtsql.util.SqlUtils.selectedText(dialog.directionCombo);

                if (fieldname == null || fieldname.length() == 0)
                {
                    Dialogs.showMessage(UiStrings.selectColumnName);
                    return;
                }

                if (dialog.columnNames == null || dialog.quoteFlags == null)
                {
                    return;
                }

                for (int i = 0; i < dialog.columnNames.length; i++)
                {
                    if (com.lorletec.dtsql.util.SqlUtils.stringsEqual(fieldname, dialog.columnNames[i]))
                    {
                        StringBuffer sql = new StringBuffer();
                        sql.append(dialog.orderPanel.getText());
                        // Entries are separated by ", ", for example "a ASC, b DESC".
                        if (sql.length() > 0)
                        {
                            sql.append(", ");
                        }

                        sql.append(fieldname).append(" ").append(direction);

                        dialog.orderPanel.setText(sql.toString());
                        return;
                    }
                }
            }
        });
        orderPane.add(addOrderButton);

        dialog.orderPanel.getScrollPane().setBounds(15, 45, 570, 80);
        orderPane.add(dialog.orderPanel.getScrollPane());

        //---------- Other buttons
        JButton applyButton = new JButton(UiStrings.buttonApply);
        applyButton.setBounds(220, 310, 60, 16);
        applyButton.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent event)
            {
                if (dialog.listener != null)
                {
                    String where = dialog.wherePanel.getText();
                    String order = dialog.orderPanel.getText();
                    // The filter is handed over before signalStop so the result panel has the new
                    // WHERE and ORDER BY text.
                    dialog.listener.setFilter(where, order);
                    dialog.listener.signalStop();
                }
                dialog.setVisible(false);
            }
        });

        JButton resetButton = new JButton(UiStrings.buttonReset);
        resetButton.setBounds(285, 310, 60, 16);
        resetButton.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent event)
            {
                dialog.wherePanel.setText("");
                dialog.orderPanel.setText("");
            }
        });

        JButton cancelButton = new JButton(UiStrings.buttonCancel);
        cancelButton.setBounds(350, 310, 60, 16);
        cancelButton.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent event)
            {
                dialog.setVisible(false);
            }
        });

        //---------- Add these to the contentPane
        dialog.getContentPane().add(wherePane);
        dialog.getContentPane().add(orderPane);
        dialog.getContentPane().add(applyButton);
        dialog.getContentPane().add(resetButton);
        dialog.getContentPane().add(cancelButton);

        // With the null layout every child is placed by absolute bounds, so this size must hold
        // the buttons at y 310.
        dialog.setPreferredSize(new Dimension(625, 375));
        dialog.pack();
        // Placed relative to itself, so the position is worked out before the window is shown.
        dialog.setLocationRelativeTo(dialog);
    }

    /**
     * This method sets up the dialog box with the column names <BR> and
     * quoting flags of the result panel.
     */
    public final void setColumns(ResultPanel listener, String columnNames[], int quoteFlags[])
    {
        // Old items and state are cleared first, so rejected input leaves the dialog empty rather
        // than keeping the old columns.
        fieldCombo.removeAllItems();
        orderFieldCombo.removeAllItems();

        this.quoteFlags = null;
        this.columnNames = null;
        this.listener = null;

        // Both arrays must be equally long, because quoteFlags is indexed with the position of a
        // column name.
        if (listener == null || columnNames == null || quoteFlags == null
                || columnNames.length != quoteFlags.length)
        {
            return;
        }

        for (int i = 0; i < columnNames.length; i++)
        {
            fieldCombo.addItem(columnNames[i]);
            orderFieldCombo.addItem(columnNames[i]);
        }
        // The fields are set only after the combos are filled, so the add buttons see either
        // everything or nothing.
        this.listener = listener;
        this.quoteFlags = quoteFlags;
        this.columnNames = columnNames;
    }

    /** Set the ORDER BY text */
    public final void setOrderText(final String text)
    {
        // Blank or null text is stored as an empty string; Apply therefore passes "" rather than
        // null.
        if (text == null || text.trim().length() == 0)
        {
            orderPanel.setText("");
        }
        else
        {
            orderPanel.setText(text);
        }
    }

    /** Set the WHERE text */
    public final void setWhereText(final String text)
    {
        // Blank or null text is stored as an empty string; Apply therefore passes "" rather than
        // null.
        if (text == null || text.trim().length() == 0)
        {
            wherePanel.setText("");
        }
        else
        {
            wherePanel.setText(text);
        }
    }

}
