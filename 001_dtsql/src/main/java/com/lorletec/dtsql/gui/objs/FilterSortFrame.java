/*
 * A window that builds WHERE and ORDER BY text for a result panel. setData must run first with the
 * ResultPanel and two parallel arrays of column names and type codes; until it succeeds, both Add
 * buttons do nothing and Apply only hides the window. Each Add appends one piece to a text area: a
 * condition built from column, operator, value and connective, or a column with a sort direction.
 * Apply hands both texts to the panel and has it refresh. setFilter and setSort preload the areas
 * with existing text.
 */
package com.lorletec.dtsql.gui.objs;

import com.lorletec.dtsql.gui.build.BuildDefines;
import com.lorletec.dtsql.gui.editor.ResultPanel;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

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
public final class FilterSortFrame
    extends JFrame
{
    private static final long serialVersionUID = -6410326627745120839L;

    GenTextArea wherePanel;

    GenTextArea orderPanel;

    JComboBox fieldCombo;

    JComboBox orderFieldCombo;

    /**
     * Its items come from BuildDefines.CONDITIONS; the Add handler treats the operators IS NULL,
     * IS NOT NULL, BETWEEN, NOT BETWEEN, IN and NOT IN specially.
     */
    JComboBox operatorCombo;

    JComboBox logicCombo;

    JComboBox directionCombo;

    JTextField valueField;

    /**
     * Parallel to columnNames: quoteFlags[i] is the SQL type of column i, which decides whether
     * its values are wrapped in single quotes.
     */
    int[] quoteFlags;

    String[] columnNames;

    /**
     * Null until setData accepts valid input; Apply only passes the filter on when this is set.
     */
    ResultPanel listener;

    /**
     * Constructor.
     */
    public FilterSortFrame()
    {
    	super();
    	wherePanel = new GenTextArea(true); 
    	orderPanel = new GenTextArea(true); 
    	fieldCombo = new JComboBox(); 
    	orderFieldCombo = new JComboBox(); 
    	operatorCombo = new JComboBox(BuildDefines.CONDITIONS); 
    	logicCombo = new JComboBox(BuildDefines.AND_OR); 
    	directionCombo = new JComboBox(BuildDefines.ORDERS); 
    	valueField = new JTextField(); 
    	// All three stay null until setData accepts its input.
    	quoteFlags = null; 
    	columnNames = null; 
    	listener = null; 
        
        // Final alias through which the anonymous listeners below reach the frame's fields.
        final FilterSortFrame dialog = this;

        setTitle(MSG.TITLE_FILTER_SORT);
        dialog.setIconImage(ADefines.LOGO_ICON.getImage());

        // With a null layout every child is placed by setBounds in fixed pixels, so a size change
        // must be made to those bounds by hand.
        dialog.getContentPane().setLayout(null);
        //---------- Where condition panel
        JPanel wherePane = new JPanel(null);
        wherePane.setBounds(5, 5, 600, 140);
        wherePane.setBorder(BorderFactory.createTitledBorder( " " + MSG.TITLE_FILTER + " "));

        dialog.fieldCombo.setBounds(15, 20, 160, 16);
        wherePane.add(dialog.fieldCombo);

        dialog.operatorCombo.setBounds(180, 20, 110, 16);
        wherePane.add(dialog.operatorCombo);

        dialog.valueField.setBounds(295, 20, 180, 16);
        wherePane.add(dialog.valueField);

        dialog.logicCombo.setBounds(480, 20, 50, 16);
        wherePane.add(dialog.logicCombo);

        JButton addConditionButton = new JButton(MSG.BUTTON_ADD);
        addConditionButton.setBounds(535, 20, 50, 16);
        addConditionButton.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent event)
            {
                final String fieldname = Tools.getSelectedItem(dialog.fieldCombo);
                final String operator = Tools.getSelectedItem(dialog.operatorCombo);
                final String logic = Tools.getSelectedItem(dialog.logicCombo);
                final String value = dialog.valueField.getText().trim();

                // A missing column selection is reported; the later checks return without a
                // message.
                if (fieldname == null || fieldname.length() == 0)
                {
                    ShowMessage.showError(MSG.FSF0010);
                    return;
                }

                // Without columns from setData nothing can be matched, so the click is ignored
                // silently.
                if (dialog.columnNames == null || dialog.quoteFlags == null)
                {
                    return;
                }
                // BETWEEN needs two comma-separated values
                if (("BETWEEN".equals(operator) || "NOT BETWEEN".equals(operator))
                        && value.indexOf(",") < 0)
                {
                    ShowMessage.showError(MSG.FSF0020);
                    return;
                }

                // The selected name is matched with Tools.isEqual to find its index i, which picks
                // the type code; if no name matches, nothing is appended.
                for (int i = 0; i < dialog.columnNames.length; i++)
                {
                    if (Tools.isEqual(fieldname, dialog.columnNames[i]))
                    {
                        StringBuffer sql = new StringBuffer();
                        sql.append(dialog.wherePanel.getText());
                        // A connective goes in only when the area already holds text, so the first
                        // condition has none. Example: area "A = 1", logic AND, new condition "B >
                        // 2" gives "A = 1 AND B > 2". Text the user typed into the area is kept as
                        // is.
                        if (sql.length() > 0)
                        {
                            sql.append(" ").append(logic).append(" ");
                        }

                        // IS NULL and IS NOT NULL take no value.
                        if ("IS NOT NULL".equals(operator) || "IS NULL".equals(operator))
                        {
                            sql.append(fieldname).append(" ").append(operator);
                        }
                        else
                        {
                            sql.append(fieldname).append(" ").append(operator).append(
                                    " ");

                            // The type code of column i, through Tools.isQuote, decides whether
                            // every value of this condition is quoted.
                            final boolean quote = Tools.isQuote(dialog.quoteFlags[i]);
                            // BETWEEN takes the two comma-separated values joined by AND, and IN
                            // takes its comma-separated values as a list in parentheses.
                            if ("BETWEEN".equals(operator) || "NOT BETWEEN".equals(operator))
                            {
                                // Only the first comma splits. Example: "1, 5" gives "1 AND 5";
                                // quoted, "a,b,c" gives "'a' AND 'b,c'".
                                int comma = value.indexOf(",");
                                sql.append(toLiteral(value.substring(0, comma).trim(), quote))
                                        .append(" AND ")
                                        .append(toLiteral(value.substring(comma + 1).trim(), quote));
                            }
                            else if ("IN".equals(operator) || "NOT IN".equals(operator))
                            {
                                // Example: "x, y" quoted gives "('x', 'y')". String.split drops
                                // trailing empty parts, so "a,," gives only "a".
                                String[] items = value.split(",");
                                sql.append("(");
                                for (int j = 0; j < items.length; j++)
                                {
                                    if (j > 0)
                                    {
                                        sql.append(", ");
                                    }
                                    sql.append(toLiteral(items[j].trim(), quote));
                                }
                                sql.append(")");
                            }
                            else
                            {
                                // Any other operator takes the whole trimmed value as one literal,
                                // e.g. = with quoted O'Neil gives = 'O''Neil'.
                                sql.append(toLiteral(value, quote));
                            }
                        }

                        // The area gets the old text plus the new condition; the return ends the
                        // loop at the first matching column.
                        dialog.wherePanel.setText(sql.toString());
                        return;
                    }
                }
            }
        });
        wherePane.add(addConditionButton);

        dialog.wherePanel.getTextScrollPanel().setBounds(15, 45, 570, 80);
        wherePane.add(dialog.wherePanel.getTextScrollPanel());

        //---------- Order condition panel
        JPanel orderPane = new JPanel(null);
        orderPane.setBounds(5, 155, 600, 140);
        orderPane.setBorder(BorderFactory.createTitledBorder( " " + MSG.TITLE_SORT + " "));

        dialog.orderFieldCombo.setBounds(15, 20, 160, 16);
        orderPane.add(dialog.orderFieldCombo);

        dialog.directionCombo.setBounds(180, 20, 80, 16);
        orderPane.add(dialog.directionCombo);

        JButton addOrderButton = new JButton(MSG.BUTTON_ADD);
        addOrderButton.setBounds(535, 20, 50, 16);
        addOrderButton.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent event)
            {
                final String fieldname = Tools.getSelectedItem(dialog.orderFieldCombo);
                final String direction = Tools.getSelectedItem(dialog.directionCombo);

                if (fieldname == null || fieldname.length() == 0)
                {
                    ShowMessage.showError(MSG.FSF0010);
                    return;
                }

                if (dialog.columnNames == null || dialog.quoteFlags == null)
                {
                    return;
                }

                // Same lookup as for conditions, so only a name from setData adds a sort key.
                for (int i = 0; i < dialog.columnNames.length; i++)
                {
                    if (Tools.isEqual(fieldname, dialog.columnNames[i]))
                    {
                        StringBuffer sql = new StringBuffer();
                        sql.append(dialog.orderPanel.getText());
                        if (sql.length() > 0)
                        {
                            // Sort keys are joined by commas, e.g. "NAME ASC" then ID DESC gives
                            // "NAME ASC, ID DESC".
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

        dialog.orderPanel.getTextScrollPanel().setBounds(15, 45, 570, 80);
        orderPane.add(dialog.orderPanel.getTextScrollPanel());

        //---------- Other buttons
        JButton applyButton = new JButton(MSG.BUTTON_APPLY);
        applyButton.setBounds(220, 310, 60, 16);
        applyButton.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent event)
            {
                // A null listener means setData was never called or rejected its input; the texts
                // are then not passed on.
                if (dialog.listener != null)
                {
                    String where = dialog.wherePanel.getText();
                    String order = dialog.orderPanel.getText();
                    // The filter is handed over before refresh so the result panel has the new
                    // WHERE and ORDER BY text.
                    dialog.listener.setFilterSort(where, order);
                    dialog.listener.refresh();
                }
                // The window is hidden, not disposed, so it and its texts can be shown again.
                dialog.setVisible(false);
            }
        });

        JButton resetButton = new JButton(MSG.BUTTON_RESET);
        resetButton.setBounds(285, 310, 60, 16);
        resetButton.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent event)
            {
                // Only the two text areas are cleared; combos and the value field keep what they
                // hold.
                dialog.wherePanel.setText("");
                dialog.orderPanel.setText("");
            }
        });

        JButton cancelButton = new JButton(MSG.BUTTON_CANCEL);
        cancelButton.setBounds(350, 310, 60, 16);
        cancelButton.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent event)
            {
                // Cancel passes nothing on, but edits stay in the areas for the next showing.
                dialog.setVisible(false);
            }
        });

        //---------- Add these to the contentPane
        dialog.getContentPane().add(wherePane);
        dialog.getContentPane().add(orderPane);
        dialog.getContentPane().add(applyButton);
        dialog.getContentPane().add(resetButton);
        dialog.getContentPane().add(cancelButton);

        dialog.setPreferredSize(new Dimension(625, 375));
        // pack sizes the frame to the preferred size set just above, since the null-layout content
        // gives it no size of its own.
        dialog.pack();
        // The frame is not yet showing here, so Swing places it in the middle of the screen.
        dialog.setLocationRelativeTo(dialog);
    }

    /**
     * This method sets up the dialog box with the column names <BR> and
     * column types of the result panel.
     */
    public final void setData(ResultPanel listener, String columnNames[], int quoteFlags[])
    {
        // Combos and state are cleared before validation, so a rejected call leaves no columns and
        // no listener.
        fieldCombo.removeAllItems();
        orderFieldCombo.removeAllItems();

        this.quoteFlags = null;
        this.columnNames = null;
        this.listener = null;

        // Names and type codes must pair by index, so arrays of unequal length are rejected.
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
        // The arrays given are stored directly; the Add handlers read from them on each click.
        this.listener = listener;
        this.quoteFlags = quoteFlags;
        this.columnNames = columnNames;
    }

    /**
     * A value as an SQL literal: quoted values are put between single quotes, with a quote inside
     * them doubled.
     */
    static String toLiteral(final String value, final boolean quote)
    {
        // Example: quoted it's becomes 'it''s'; unquoted values are returned unchanged, untouched.
        if (!quote)
        {
            return value;
        }
        return "'" + value.replace("'", "''") + "'";
    }

    /** Set the ORDER BY text */
    public final void setSort(final String text)
    {
        // Null or blank text clears the area; other text is set as given, without trimming.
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
    public final void setFilter(final String text)
    {
        // Same rule as setSort: null or blank clears the area, other text is set untrimmed.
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
