/*
 * Builds the statement-builder window: one outer tab pane holding a select, insert, update and
 * delete pane, each a row of sub-tabs ending in an SQL preview, plus Show SQL, Execute and Close
 * buttons. Each sub-pane has a change listener that refreshes the panel being entered. The button
 * listeners read the package-visible fields directly to find the open pane. The constructor only
 * lays out the window; reload must be called to load connections and make it visible, and it stays
 * hidden when no connection is loaded.
 */
package com.lorletec.dtsql.schema;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.util.Resources;

public final class MainFrame extends JFrame implements com.lorletec.dtsql.schema.SqlConstants
{
    /**
     * Connection list from the last reload; null until reload runs.
     */
    private Vector items = null;
    JTabbedPane mainTabs = new JTabbedPane();
    JTabbedPane selectTabs = new JTabbedPane();
    FieldSelectionPanel selectTablePanel = new FieldSelectionPanel();
    ColumnPickerPanel selectColumnPanel = new ColumnPickerPanel();
    MappingPanel selectConditionPanel = new MappingPanel();
    FlagPanel selectGroupByPanel = new FlagPanel();
    HavingPanel selectHavingPanel = new HavingPanel();
    SortPanel selectOrderByPanel = new SortPanel();
    /**
     * The preview panels take 0 to 3 in the same order as the outer tabs: select, insert, update,
     * delete. The insert, update and delete table panels take 1 to 3 to match, while the select
     * table panel uses the no-argument constructor.
     */
    SqlPreviewPanel selectSqlPanel = new SqlPreviewPanel(0);
    JTabbedPane insertTabs = new JTabbedPane();
    FieldSelectionPanel insertTablePanel = new FieldSelectionPanel(1);
    IndexPanel insertValuePanel = new IndexPanel();
    SqlPreviewPanel insertSqlPanel = new SqlPreviewPanel(1);
    JTabbedPane updateTabs = new JTabbedPane();
    FieldSelectionPanel updateTablePanel = new FieldSelectionPanel(2);
    OrderByPanel updateValuePanel = new OrderByPanel();
    WherePanel updateConditionPanel = new WherePanel();
    SqlPreviewPanel updateSqlPanel = new SqlPreviewPanel(2);
    JTabbedPane deleteTabs = new JTabbedPane();
    FieldSelectionPanel deleteTablePanel = new FieldSelectionPanel(3);
    ColumnPanel deleteConditionPanel = new ColumnPanel();
    SqlPreviewPanel deleteSqlPanel = new SqlPreviewPanel(3);
    /**
     * Query state for this window, reached by MainGenerateListener and handed out through
     * getModel.
     */
    QueryState model = new QueryState();

    public MainFrame()
    {
        this.setTitle(UiStrings.titleBuildSql);
        this.setIconImage(Resources.appIcon.getImage());
        // With a null layout, every child relies on the fixed setBounds values below; resizing the
        // window does not move them.
        this.getContentPane().setLayout(null);

        // The listener goes on before the tabs are added, because adding the first tab to an empty
        // pane selects it and fires a change. That first event lands on the Table tab, which the
        // listener ignores.
        this.selectTabs.addChangeListener(new MainSelectTabListener(this));
        this.selectTabs.add("Table", this.selectTablePanel);
        this.selectTabs.add("Column", this.selectColumnPanel);
        this.selectTabs.add("Condition", this.selectConditionPanel);
        this.selectTabs.add("GroupBy", this.selectGroupByPanel);
        this.selectTabs.add("Having", this.selectHavingPanel);
        this.selectTabs.add("OrderBy", this.selectOrderByPanel);
        this.selectTabs.add("SQL", this.selectSqlPanel);

        this.insertTabs.addChangeListener(new MainInsertTabListener(this));
        this.insertTabs.add("Table", this.insertTablePanel);
        this.insertTabs.add("Value", this.insertValuePanel);
        this.insertTabs.add("SQL", this.insertSqlPanel);

        this.updateTabs.addChangeListener(new MainUpdateTabListener(this));
        this.updateTabs.add("Table", this.updateTablePanel);
        this.updateTabs.add("Value", this.updateValuePanel);
        this.updateTabs.add("Condition", this.updateConditionPanel);
        this.updateTabs.add("SQL", this.updateSqlPanel);

        this.deleteTabs.addChangeListener(new MainDeleteTabListener(this));
        this.deleteTabs.add("Table", this.deleteTablePanel);
        this.deleteTabs.add("Condition", this.deleteConditionPanel);
        this.deleteTabs.add("SQL", this.deleteSqlPanel);

        this.mainTabs.add("Select", this.selectTabs);
        // When AppContext reports an empty record set, only the Select pane is added. The insert,
        // update and delete panes still exist but cannot be reached through the outer tabs.
        if (!AppContext.isRecordSetEmpty())
        {
            this.mainTabs.add("Insert", this.insertTabs);
            this.mainTabs.add("Update", this.updateTabs);
            this.mainTabs.add("Delete", this.deleteTabs);
        }
        this.mainTabs.setBounds(0, 0, 600, 430);

        JButton showSqlButton = new JButton(UiStrings.buttonShowSql);
        showSqlButton.setBounds(180, 445, 80, 18);
        showSqlButton.addActionListener(new MainEditListener(this));

        JButton executeButton = new JButton(UiStrings.buttonExecute);
        executeButton.setBounds(270, 445, 80, 18);
        executeButton.addActionListener(new MainGenerateListener(this));

        JButton closeButton = new JButton(UiStrings.buttonClose);
        closeButton.setBounds(360, 445, 80, 18);
        closeButton.addActionListener(new MainCloseListener(this));

        // The preferred size is set before pack, so pack sizes the window to 600 by 520 even
        // though the content is added afterwards.
        this.setPreferredSize(new Dimension(600, 520));
        this.setBounds(0, 0, 600, 520);
        this.pack();

        this.getContentPane().add(this.mainTabs);
        this.getContentPane().add(showSqlButton);
        this.getContentPane().add(executeButton);
        this.getContentPane().add(closeButton);
        
        // A null argument centres the window on the screen.
        this.setLocationRelativeTo(null);
    }

    /**
     * Loads the connection list and hands it to each of the four table panels before showing the
     * window. With a null or empty list it shows a message and returns, so the frame stays hidden
     * and the panels keep whatever connections they had before.
     */
    public final void reload()
    {
        this.items = ConfigReader.loadConnections(true);
        if ((this.items == null) || (this.items.size() == 0))
        {
            Dialogs.showMessage(UiStrings.noDatabaseConnectedTxn);
            return;
        }
        this.selectTablePanel.setConnections(this.items);
        this.insertTablePanel.setConnections(this.items);
        this.updateTablePanel.setConnections(this.items);
        this.deleteTablePanel.setConnections(this.items);
        this.setVisible(true);
    }

    public final QueryState getModel()
    {
        return this.model;
    }
}
