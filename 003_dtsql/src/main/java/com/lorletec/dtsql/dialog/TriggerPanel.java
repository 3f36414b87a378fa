/*
 * Form panel for a trigger, with an upper grid of name/value rows produced by the session options
 * and a lower SQL editor for the trigger body. fillTrigger copies the location rows into the
 * shared Table2 model. save rebuilds the model's trigger list from the rows and editor text,
 * returning false with an info message when the Trigger name or body is blank. TriggerEditorFrame
 * and its listeners call save before showing or executing SQL, and call fillTrigger on returning
 * to this tab.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.d.dialog.SqlEditor;
import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.grid.TablePanel;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.model.Trigger;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * @see TriggerEditorFrame
 */
public final class TriggerPanel extends JPanel
{
    static
    {
        new Dimension(1, 10);
    }

    /**
     * Header labels for the two grid columns; column 1 holds the editable FormField values read by
     * fillTrigger and save.
     */
    private static final String[] COLUMN_NAMES = { "Name", "Value" };

    private DatabaseSession connection = null;
    /**
     * Same object as the owning frame's trigger field; fillTrigger and save both write into it.
     */
    private Table2 trigger = null;
    /**
     * Rows keyed by Integer index with a FormField in column 1; null when there is no connection.
     */
    private HashMap rows = null;
    private TablePanel table = null;
    private SqlEditor sqlEditor = new SqlEditor(true);


    public TriggerPanel(DatabaseSession connection, Table2 trigger)
    {
        JPanel tp, sqp;
        JSplitPane sp1;

        this.connection = connection;
        this.trigger = trigger;
        tp = new JPanel(new BorderLayout());
        sp1 = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

        rows = this.connection == null ? null : this.connection.getSessionOptions().buildTriggerMetadata(this.connection, this.trigger, true);
        table = new TablePanel(rows, COLUMN_NAMES);
        table.setOpaque(true);
        tp.add(table, BorderLayout.CENTER);
        sp1.setDividerSize(5);
        sp1.setTopComponent(tp);
        sp1.setDividerLocation(200);

        sqp = new JPanel(new BorderLayout());
        sqlEditor.setText(this.connection.getSessionOptions().getTypeName(901));
        sqp.add(sqlEditor.getScrollPane(), BorderLayout.CENTER);
        sp1.setBottomComponent(sqp);

        setLayout(new BorderLayout());
        add(sp1, BorderLayout.CENTER);
    }


    /**
     * Copies the catalog, schema and table fields into the trigger. The "Table" row is written to
     * the trigger's name.
     */
    public final void fillTrigger()
    {
        if (rows != null)
        {
            // Iterates the key set rather than 0..size-1. Rows whose definition name is not Table,
            // Schema or Catalog are ignored here.
            Object trs[] = rows.keySet().toArray();

            for (Object tr : trs)
                if (rows.get(tr) != null && ((HashMap)rows.get(tr)).get(1) != null && ((FormField)((HashMap)rows.get(tr)).get(1)).getDefinition() != null)
                {
                    if ("Table".equals(((FormField)((HashMap)rows.get(tr)).get(1)).getDefinition().getName()))
                        trigger.setName(((FormField)((HashMap)rows.get(tr)).get(1)).getText2());
                    else if ("Schema".equals(((FormField)((HashMap)rows.get(tr)).get(1)).getDefinition().getName()))
                        trigger.setSchema(((FormField)((HashMap)rows.get(tr)).get(1)).getText2());
                    else if ("Catalog".equals(((FormField)((HashMap)rows.get(tr)).get(1)).getDefinition().getName()))
                        trigger.setCatalog(((FormField)((HashMap)rows.get(tr)).get(1)).getText2());
                }
        }
    }

    /**
     * Succeeds only if a row named by labelTrigger, compared ignoring case, has non-blank text and
     * the editor is non-blank. It then builds one Trigger from the model's location and the editor
     * text, and fills it from the rows: trigger name, timing, action, orientation, and every other
     * row into its properties.
     */
    public final boolean save()
    {
        // Clearing first means a failed save leaves the list empty, so the frame's buildSql then
        // returns "".
        trigger.getTriggers().clear();

        if (connection != null && connection.getSessionOptions() != null && trigger != null)
        {
            HashMap row;
            Trigger tr;
            String s;
            boolean trigFound = false, bodyFound = false;

            if (rows != null && rows.size() > 0)
                for (int i = 0; i < rows.size(); i++)
                    if ((row = (HashMap)rows.get(i)) != null && row.get(1) != null && ((FormField)row.get(1)).getDefinition() != null && UiStrings.labelTrigger.equalsIgnoreCase(((FormField)row.get(1)).getDefinition().getName()) && ((FormField)row.get(1)).getText2() != null && ((FormField)row.get(1)).getText2().trim().length() > 0)
                    {
                        trigFound = true;
                        break;
                    }

            if (trigFound)
            {
                // A whitespace-only body counts as empty.
                if (sqlEditor.getText().trim().length() == 0)
                    Dialogs.showInfo(UiStrings.textInfoEnterTrigStat);
                else
                    bodyFound = true;
            }
            else
                Dialogs.showInfo(UiStrings.textInfoEnterTrigger);

            if (bodyFound)
            {
                (tr = new Trigger()).setCatalog(trigger.getCatalog());
                tr.setSchema(trigger.getSchema());
                tr.setName(trigger.getName());
                tr.setLabel6(sqlEditor.getText());
                tr.setExisting(false);
                trigger.setExisting(false);

                // One pass over rows 0..size-1; rows with no definition name or a null text are
                // skipped entirely.
                for (int i = 0; i < rows.size(); i++)
                    if ((row = (HashMap)rows.get(i)) != null && row.get(1) != null && ((FormField)row.get(1)).getDefinition() != null && ((FormField)row.get(1)).getDefinition().getName() != null && (s = ((FormField)row.get(1)).getText2()) != null)
                        if (UiStrings.labelTrigger.equals(((FormField)row.get(1)).getDefinition().getName()))
                        {
                            if (s.trim().length() == 0)
                                break;
                            // The Trigger is added when its name row is reached. Rows read
                            // afterwards still fill the same object, because the list holds it by
                            // reference.
                            trigger.getTriggers().add(tr);
                            tr.setText(s);
                        }
                        else if (UiStrings.labelTiming.equals(((FormField)row.get(1)).getDefinition().getName()))
                            tr.setPostfix(s);
                        else if (UiStrings.labelAction.equals(((FormField)row.get(1)).getDefinition().getName()))
                        {
                            Vector v = new Vector();
                            v.add(s);
                            // The action is stored as a one-element Vector; for example, the value
                            // "INSERT" becomes [INSERT].
                            tr.setItems(v);
                        }
                        else if (UiStrings.labelOrientation.equals(((FormField)row.get(1)).getDefinition().getName()))
                            tr.setPrefix(s);
                        else
                            tr.getProperties().put(((FormField)row.get(1)).getDefinition().getName(), s);

                return true;
            }
        }

        // Reached when the connection, its options or the model are missing, or when the name or
        // body check failed.
        return false;
    }
}
