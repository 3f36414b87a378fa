/*
 * Builds a table-property view: a vertical split with a five-row name/value grid on top and a
 * read-only info text area below. Each grid row is a HashMap from column index to FormField. That
 * map is stored in tabMaps under the row's index, and the whole structure goes to TablePanel
 * together with FormField.HEADERS. In each row, column 0 is a FormField built with 0 whose Setting
 * carries the UiStrings text in its first and third arguments. Column 1 is a FormField built with
 * 3 whose Setting has the same first argument and an empty third, and which is deactivated. The
 * rows are, in order: schema name, table name, column count, row count and primary keys.
 */
package com.lorletec.dtsql.d.dialog;

import com.lorletec.dtsql.data.model.TableInfo;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.grid.TablePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * 用于显示表属性的面板
 * 
 */
public final class PropertyPanel extends JPanel {

    static {
        new Dimension(1, 10);
    }

    /**
     * 属性面板的行数据。 1. HashMap的key为行数(行索引) 2. HashMap的值为一个子HashMap.
     * 3. 子HashMap的key为列索引(列序号), 比如0, 1 4. 子HashMap的值为FormField
     * 
     */
    private HashMap      tabMaps        = new HashMap();

    /**
     * A read-only SqlEditor shown through its scroll pane in the lower half of the split.
     */
    private SqlEditor        infoArea       = new SqlEditor();

    /**
     * All of the panel's content is built here; the class has no other methods.
     */
    public PropertyPanel() {

        new TableInfo();

        this.setLayout(new BorderLayout());

        JPanel propPanel = new JPanel(new BorderLayout());

        // The top of the split holds the property grid and the bottom holds the info area.
        final JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

        // row and col are reused by every block below. Each block assigns fresh objects before
        // use, so no map or field is shared between rows.
        HashMap row = null;

        FormField col = null;

        /***************************/
        /* Schema */
        /***************************/
        {
            row = new HashMap();
            // The key is taken from tabMaps.size() before the insert, so the rows get keys 0 to 4
            // in block order. Moving a block moves its row in the grid.
            tabMaps.put(tabMaps.size(), row);

            col = new FormField(
                                0,
                                new Setting(
                                            UiStrings.labelSchemaName,
                                            null,
                                            UiStrings.labelSchemaName),
                                false,
                                null);
            // The value-side field gets an empty third Setting argument where the name side
            // repeats the label text.
            FormField fif = new FormField(
                                          3,
                                          new Setting(
                                                      UiStrings.labelSchemaName,
                                                      null,
                                                      ""),
                                          false,
                                          null);
            // Every value field is deactivated right after creation, in the same way in all five
            // rows.
            fif.setActive(false);

            // The column keys 0 and 1 follow the layout described in the tabMaps comment: name
            // field first, value field second.
            row.put(0, col);
            row.put(1, fif);
        }

        /***************************/
        /* table name */
        /***************************/
        {
            row = new HashMap();
            // Second insert, so the table-name row gets key 1.
            tabMaps.put(tabMaps.size(), row);

            col = new FormField(
                                0,
                                new Setting(
                                            UiStrings.labelTableName,
                                            null,
                                            UiStrings.labelTableName),
                                false,
                                null);
            FormField fif = new FormField(
                                          3,
                                          new Setting(
                                                      UiStrings.labelTableName,
                                                      null,
                                                      ""),
                                          false,
                                          null);
            fif.setActive(false);
            row.put(0, col);
            row.put(1, fif);
        }
        /***************************/
        /* column number */
        /***************************/
        {
            row = new HashMap();
            // Column-count row, key 2.
            tabMaps.put(tabMaps.size(), row);

            col = new FormField(
                                0,
                                new Setting(
                                            UiStrings.labelColumnNum,
                                            null,
                                            UiStrings.labelColumnNum),
                                false,
                                null);
            FormField fif = new FormField(
                                          3,
                                          new Setting(
                                                      UiStrings.labelColumnNum,
                                                      null,
                                                      ""),
                                          false,
                                          null);
            fif.setActive(false);
            row.put(0, col);
            row.put(1, fif);
        }
        /***************************/
        /* row number */
        /***************************/
        {
            row = new HashMap();
            // Row-count row, key 3.
            tabMaps.put(tabMaps.size(), row);

            col = new FormField(
                                0,
                                new Setting(
                                            UiStrings.labelRowNum,
                                            null,
                                            UiStrings.labelRowNum),
                                false,
                                null);
            FormField fif = new FormField(
                                          3,
                                          new Setting(
                                                      UiStrings.labelRowNum,
                                                      null,
                                                      ""),
                                          false,
                                          null);
            fif.setActive(false);
            row.put(0, col);
            row.put(1, fif);
        }

        /***************************/
        /* primary keys */
        /***************************/
        {
            row = new HashMap();
            // Primary-keys row, key 4, the last row.
            tabMaps.put(tabMaps.size(), row);

            col = new FormField(
                                0,
                                new Setting(
                                            UiStrings.labelPrimaryKeys,
                                            null,
                                            UiStrings.labelPrimaryKeys),
                                false,
                                null);
            FormField fif = new FormField(
                                          3,
                                          new Setting(
                                                      UiStrings.labelPrimaryKeys,
                                                      null,
                                                      ""),
                                          false,
                                          null);
            fif.setActive(false);
            row.put(0, col);
            row.put(1, fif);
        }

        TablePanel dtable = null;
        // The grid is given the tabMaps structure built above and the shared header definition
        // from FormField.
        dtable = new TablePanel(
                                tabMaps,
                                FormField.HEADERS);

        // Opaque, so the grid paints its own background.
        dtable.setOpaque(true);

        propPanel.add(
                      dtable,
                      BorderLayout.CENTER);

        splitPane.setTopComponent(propPanel);

        JPanel infoPanel = new JPanel();
        // The info panel stacks the caption row above the text area's scroll pane.
        infoPanel.setLayout(new BoxLayout(
                                          infoPanel,
                                          BoxLayout.Y_AXIS));

        JPanel labelPanel = new JPanel();
        // The glue after the caption takes up the spare width, which keeps the caption at the left
        // edge.
        labelPanel.setLayout(new BoxLayout(
                                           labelPanel,
                                           BoxLayout.X_AXIS));

        labelPanel.add(new JLabel(UiStrings.labelInfo));
        labelPanel.add(Box.createHorizontalGlue());
        infoPanel.add(labelPanel);

        infoArea.setEditable(false);

        infoPanel.add(infoArea.getScrollPane());

        splitPane.setDividerSize(5);
        splitPane.setBottomComponent(infoPanel);
        // The divider sits 120 pixels from the top, which sets the grid's starting height. It is 5
        // pixels thick.
        splitPane.setDividerLocation(120);

        add(
            splitPane,
            BorderLayout.CENTER);
    }

}
