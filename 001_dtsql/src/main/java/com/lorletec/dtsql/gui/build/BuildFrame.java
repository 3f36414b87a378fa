/*
 * Shows the SQL builder window. A top tab pane holds one inner tab pane per statement kind, each
 * running from a Table tab through input tabs to an SQLPanel, with Show SQL, Execute and Close
 * buttons below. Callers open it through buildSQL, which loads connection names into the four
 * table panels and only then makes the frame visible. Selecting any inner tab other than Table
 * calls that panel's refresh(). Execute reads the session and catalog from the one BuildData the
 * frame owns and hands them to the SQL panel of the current kind.
 */
package com.lorletec.dtsql.gui.build;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.NewNodeTools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class BuildFrame extends JFrame implements BuildDefines {

    private static final long serialVersionUID = 6576963800723685388L;

    /**
     * Stays null until buildSQL runs, and is replaced on every later call that finds connections.
     */
    private Vector<String> dbs = null;
    private JTabbedPane tabPane = new JTabbedPane();

    //select
    private JTabbedPane selectTabPane = new JTabbedPane();
    private TablePanel selectTablePanel = new TablePanel();
    private SelectColumnPanel selectColPanel = new SelectColumnPanel();
    private SelectConditionPanel selectCondPanel = new SelectConditionPanel();
    private SelectGroupPanel selectGroupPanel = new SelectGroupPanel();
    private SelectHavingPanel selectHavingPanel = new SelectHavingPanel();
    private SelectOrderPanel selectOrderPanel = new SelectOrderPanel();
    private SQLPanel selectSqlPanel = new SQLPanel(BUILD_SELECT);

    //insert
    private JTabbedPane insertTabPane = new JTabbedPane();
    private TablePanel insertTablePanel = new TablePanel(BUILD_INSERT);
    private InsertPanel insertPanel = new InsertPanel();
    private SQLPanel insertSqlPanel = new SQLPanel(BUILD_INSERT);

    //update
    private JTabbedPane updateTabPane = new JTabbedPane();
    private TablePanel updateTablePanel = new TablePanel(BUILD_UPDATE);
    private UpdateValuePanel updateValuePanel = new UpdateValuePanel();
    private UpdateConditionPanel updateCondPanel = new UpdateConditionPanel();
    private SQLPanel updateSqlPanel = new SQLPanel(BUILD_UPDATE);

    //delete
    private JTabbedPane deleteTabPane = new JTabbedPane();
    private TablePanel deleteTablePanel = new TablePanel(BUILD_DELETE);
    private DeletePanel deletePanel = new DeletePanel();
    private SQLPanel deleteSqlPanel = new SQLPanel(BUILD_DELETE);

    /**
     * Created once per frame and kept across close and reopen; getBuildData exposes this same
     * instance.
     */
    private BuildData buildData = new BuildData();

    public BuildFrame() {
        initialize();
    }

    public void initialize() {
        this.setTitle(MSG.TITLE_BUILD_SQL);
        this.setIconImage(ADefines.LOGO_ICON.getImage());
        // With no layout manager every child is placed only by its setBounds values, so the sizes
        // below decide the whole look.
        this.getContentPane().setLayout(null);

        // The buttons sit in one row at y 445, below the tab pane, which ends at 430. Their x
        // values are 180, 270 and 360, so each 80-wide button leaves a 10-pixel gap.
        int buttonX = 180;
        int buttonY = 445;
        int buttonW = 80;
        int buttonH = 18;

        // The listener is attached before the tabs are added, so the change event fired when the
        // first tab becomes selected reaches changeSelectTab, which finds the Table panel and does
        // nothing.
        selectTabPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                changeSelectTab();
            }
        });
        selectTabPane.add("Table", selectTablePanel);
        selectTabPane.add("Column", selectColPanel);
        selectTabPane.add("Condition", selectCondPanel);
        selectTabPane.add("GroupBy", selectGroupPanel);
        selectTabPane.add("Having", selectHavingPanel);
        selectTabPane.add("OrderBy", selectOrderPanel);
        selectTabPane.add("SQL", selectSqlPanel);

        insertTabPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                changeInsertTab();
            }
        });
        insertTabPane.add("Table", insertTablePanel);
        insertTabPane.add("Value", insertPanel);
        insertTabPane.add("SQL", insertSqlPanel);

        updateTabPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                changeUpdateTab();
            }
        });
        updateTabPane.add("Table", updateTablePanel);
        updateTabPane.add("Value", updateValuePanel);
        updateTabPane.add("Condition", updateCondPanel);
        updateTabPane.add("SQL", updateSqlPanel);

        deleteTabPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                changeDeleteTab();
            }
        });
        deleteTabPane.add("Table", deleteTablePanel);
        deleteTabPane.add("Condition", deletePanel);
        deleteTabPane.add("SQL", deleteSqlPanel);

        tabPane.add("Select", selectTabPane);
        // When Manager.isFree() returns true only the Select tab is shown; the other panels are
        // still built, and buildSQL still passes connection names to their table panels.
        if (!Manager.isFree()) {
            tabPane.add("Insert", insertTabPane);
            tabPane.add("Update", updateTabPane);
            tabPane.add("Delete", deleteTabPane);
        }
        // The tab pane spans the full 600 width and the top 430 pixels of the content pane.
        tabPane.setBounds(0, 0, 600, 430);

        JButton showButton = new JButton(MSG.BUTTON_SHOW_SQL);
        showButton.setBounds(buttonX, buttonY, buttonW, buttonH);
        showButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showSQL();
            }
        });

        JButton execButton = new JButton(MSG.BUTTON_EXECUTE);
        execButton.setBounds(buttonX + 90, buttonY, buttonW, buttonH);
        execButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                execute();
            }
        });

        JButton closeButton = new JButton(MSG.BUTTON_CLOSE);
        closeButton.setBounds(buttonX + 90 + 90, buttonY, buttonW, buttonH);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close();
            }
        });

        // The preferred size and the bounds are both 600 by 520, so pack keeps that size, leaving
        // room below the tab pane for the button row.
        this.setPreferredSize(new Dimension(600, 520));
        this.setBounds(0, 0, 600, 520);
        this.pack();

        this.getContentPane().add(tabPane); //0,0
        this.getContentPane().add(showButton);
        this.getContentPane().add(execButton);
        this.getContentPane().add(closeButton);
        // A null argument centers the window on the screen.
        this.setLocationRelativeTo(null);
    }

    /**
     * Compares the selected component by identity. The Table tab gets no refresh, and every other
     * tab is refreshed each time it becomes selected, including revisits.
     */
    private void changeSelectTab() {
        if (selectTabPane.getSelectedComponent() != selectTablePanel) {
            if (selectTabPane.getSelectedComponent() == selectColPanel) {
                selectColPanel.refresh();
            } else if (selectTabPane.getSelectedComponent() == selectCondPanel) {
                selectCondPanel.refresh();
            } else if (selectTabPane.getSelectedComponent() == selectGroupPanel) {
                selectGroupPanel.refresh();
            } else if (selectTabPane.getSelectedComponent() == selectHavingPanel) {
                selectHavingPanel.refresh();
            } else if (selectTabPane.getSelectedComponent() == selectOrderPanel) {
                selectOrderPanel.refresh();
            } else if (selectTabPane.getSelectedComponent() == selectSqlPanel) {
                selectSqlPanel.refresh();
            }
        }
    }

    /**
     * Same pattern as changeSelectTab, for the Table, Value and SQL tabs.
     */
    private void changeInsertTab() {
        if (insertTabPane.getSelectedComponent() != insertTablePanel) {
            if (insertTabPane.getSelectedComponent() == insertPanel) {
                insertPanel.refresh();
            } else if (insertTabPane.getSelectedComponent() == insertSqlPanel) {
                insertSqlPanel.refresh();
            }
        }
    }

    private void changeUpdateTab() {
        if (updateTabPane.getSelectedComponent() != updateTablePanel) {
            if (updateTabPane.getSelectedComponent() == updateValuePanel) {
                updateValuePanel.refresh();
            } else if (updateTabPane.getSelectedComponent() == updateCondPanel) {
                updateCondPanel.refresh();
            } else if (updateTabPane.getSelectedComponent() == updateSqlPanel) {
                updateSqlPanel.refresh();
            }
        }
    }

    private void changeDeleteTab() {
        if (deleteTabPane.getSelectedComponent() != deleteTablePanel) {
            if (deleteTabPane.getSelectedComponent() == deletePanel) {
                deletePanel.refresh();
            } else if (deleteTabPane.getSelectedComponent() == deleteSqlPanel) {
                deleteSqlPanel.refresh();
            }
        }
    }

    /**
     * Acts on the kind whose tab is on top. For SELECT, the session and catalog come from the
     * first selected table, and with no table selected nothing runs. The other kinds always call
     * execute with whatever their single TableData holds.
     */
    private void execute() {
        if (tabPane.getSelectedComponent() == selectTabPane) {
            if (buildData.getSelectedTables().size() > 0) {
                selectSqlPanel.execute(
                        buildData.getSelectedTables().get(0).getSession(),
                        buildData.getSelectedTables().get(0).getCatalog());
            }
        } else if (tabPane.getSelectedComponent() == insertTabPane) {
            insertSqlPanel.execute(buildData.getInsertData().getSession(),
                    buildData.getInsertData().getCatalog());
        } else if (tabPane.getSelectedComponent() == updateTabPane) {
            updateSqlPanel.execute(buildData.getUpdateData().getSession(),
                    buildData.getUpdateData().getCatalog());
        } else if (tabPane.getSelectedComponent() == deleteTabPane) {
            deleteSqlPanel.execute(buildData.getDeleteData().getSession(),
                    buildData.getDeleteData().getCatalog());
        }
    }

    /**
     * Switching to the SQL tab fires the inner pane's change listener, which refreshes that SQL
     * panel. If the SQL tab is already selected, no change event fires and no refresh happens.
     */
    private void showSQL() {
        if (tabPane.getSelectedComponent() == selectTabPane) {
            selectTabPane.setSelectedComponent(selectSqlPanel);
        } else if (tabPane.getSelectedComponent() == insertTabPane) {
            insertTabPane.setSelectedComponent(insertSqlPanel);
        } else if (tabPane.getSelectedComponent() == updateTabPane) {
            updateTabPane.setSelectedComponent(updateSqlPanel);
        } else if (tabPane.getSelectedComponent() == deleteTabPane) {
            deleteTabPane.setSelectedComponent(deleteSqlPanel);
        }
    }

    /**
     * Only hides the frame; the panels and buildData keep their state for the next buildSQL.
     */
    private void close() {
        this.setVisible(false);
    }

    /**
     * A null or empty connection list gives an error message and returns before any panel is
     * touched, so the frame stays hidden and any earlier list stays in the panels.
     */
    public void buildSQL() {
        dbs = NewNodeTools.getConnectionNames(true);
        if (dbs == null || dbs.size() == 0) {
            ShowMessage.showError(MSG.TXB0020);
            return;
        }
        // All four table panels get the same list, even when the Insert, Update and Delete tabs
        // are hidden.
        selectTablePanel.setDBS(dbs);
        insertTablePanel.setDBS(dbs);
        updateTablePanel.setDBS(dbs);
        deleteTablePanel.setDBS(dbs);
        this.setVisible(true);
    }

    public BuildData getBuildData() {
        return buildData;
    }
}
