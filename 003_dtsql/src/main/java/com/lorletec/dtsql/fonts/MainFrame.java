package com.lorletec.dtsql.fonts;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Top-level preferences dialog frame.
 * <p>
 * Hosts a split-pane layout with a category tree on the left
 * and a configuration panel on the right.  Each tree leaf
 * corresponds to a dedicated <em>Panel</em> class managing
 * a specific preference category.
 * </p>
 * <p>
 * Supports save, reset, and close actions
 * with dirty-state tracking via the Save button.
 * </p>
 *
 * @see GeneralSettingsPanel
 * @see EditorSettingsPanel
 * @see EncodingPanel
 * @see FontSettingsPanel
 * @see ShortcutPanel
 */
public final class MainFrame extends JFrame implements TreeSelectionListener {

    /** Resolved category labels from localized resource strings. */
    private static final String rootLabel = UiStrings.labelPreferences;
    /**
     * Each label is compared with the selected tree node's text in valueChanged, so two labels
     * with the same text would open the earlier page.
     */
    private static final String firstLabel = UiStrings.labelColors;
    private static final String secondLabel = UiStrings.labelConnection;
    private static final String thirdLabel = UiStrings.labelEditor;
    private static final String fourthLabel = UiStrings.labelFileEncoding;
    private static final String fifthLabel = UiStrings.labelFonts;
    private static final String sixthLabel = UiStrings.labelKey;
    private static final String seventhLabel = UiStrings.labelSystem;
    private static final String eighthLabel = UiStrings.labelTableData;
    private static final String ninthLabel = UiStrings.labelSqlFormat;

    /** Color settings panel shown for the root and the first category. */
    ColorSettingsPanel connectionPage = null;

    /** Panel shown when the second category is selected. */
    GeneralSettingsPanel tablePage = null;

    /** Panel shown when the third category is selected. */
    EditorSettingsPanel indexPage = null;

    /** Panel shown when the fourth category is selected. */
    EncodingPanel viewPage = null;

    /** Panel shown when the fifth category is selected. */
    FontSettingsPanel dataPage = null;

    /** Shortcut panel shown when the sixth category is selected. */
    ShortcutPanel shortcutPage = null;

    /** Panel shown when the seventh category is selected. */
    QueryPanel queryPage = null;

    /** Panel shown when the eighth category is selected. */
    ActionOwner formatPage = null;

    /** Panel shown when the ninth category is selected. */
    SettingsPanel settingsPage = null;

    /** Category tree on the left side. */
    private JTree tree = null;

    /** Split pane containing the tree and the configuration panel. */
    private JSplitPane splitPane = null;

    /** Save button that persists all changes. */
    JButton refreshButton = null;

    /** Close button of the dialog. */
    private JButton navigateButton = null;

    /** Index of the currently displayed page. */
    int currentPageIndex = 0;

    /** Singleton instance of the dialog. */
    private static MainFrame instance = null;

    /**
     * Private constructor.
     * <p>
     * Builds the category tree, assembles all configuration panels,
     * and lays out the dialog with Save, Reset, and Close buttons.
     * </p>
     */
    private MainFrame() {

        // set the dialog properties
        this.setTitle(rootLabel);
        // Frame construction happens once; getInstance keeps this single instance for the rest of
        // the run.
        this.setIconImage(Resources.appIcon.getImage());

        // create the split panel
        splitPane = new JSplitPane();

        // switch the look and feel while the color settings panel is built
        SqlUtils.applyLookAndFeel(true);

        // The look and feel is switched only around the color panel, and finally restores it even
        // if construction throws.
        try {

            connectionPage = new ColorSettingsPanel(this);

        } finally {

            // restore the look and feel
            SqlUtils.applyLookAndFeel(false);
        }

        // create the other configuration panels
        tablePage = new GeneralSettingsPanel(this);

        // Every panel receives this frame so it can enable the Save button when it is edited.
        indexPage = new EditorSettingsPanel(this);

        viewPage = new EncodingPanel(this);

        dataPage = new FontSettingsPanel(this);

        shortcutPage = new ShortcutPanel(this);

        queryPage = new QueryPanel(this);

        formatPage = new ActionOwner(this);

        settingsPage = new SettingsPanel(this);

        // create the scroll pane for the tree
        JScrollPane rightPane = new JScrollPane();

        // add items to the tree
        NamedTreeNode root = new NamedTreeNode(rootLabel);

        root.add(new NamedTreeNode(firstLabel));

        root.add(new NamedTreeNode(secondLabel));

        root.add(new NamedTreeNode(thirdLabel));

        root.add(new NamedTreeNode(fourthLabel));

        root.add(new NamedTreeNode(fifthLabel));

        root.add(new NamedTreeNode(sixthLabel));

        // The seventh category is added only on Windows; elsewhere queryPage is built but cannot
        // be selected.
        if (isWindows()) {
            root.add(new NamedTreeNode(seventhLabel));
        }

        root.add(new NamedTreeNode(eighthLabel));

        root.add(new NamedTreeNode(ninthLabel));

        // add components to the panel
        tree = new JTree(root);

        tree.addTreeSelectionListener(this);

        // The renderer is set after the listener; neither depends on the other.
        tree.setCellRenderer(new FolderTreeCellRenderer());

        rightPane.setViewportView(tree);

        splitPane.setLeftComponent(rightPane);

        // A divider width of 1 with location 150 keeps the tree at a fixed width.
        splitPane.setDividerSize(1);

        // set the left split pane visible
        splitPane.setDividerLocation(150);

        // add the buttons to the dialog
        JPanel buttonPanel = new JPanel(null);

        // The button panel uses a null layout, so each button needs explicit bounds.
        buttonPanel.setPreferredSize(new Dimension(260, 30));

        refreshButton = new JButton(UiStrings.buttonSave);

        refreshButton.addActionListener(new RefreshHandler(this));

        refreshButton.setBounds(125, 5, 80, 20);

        buttonPanel.add(refreshButton);

        JButton resetButton = new JButton(UiStrings.buttonReset);

        // This button resets the page currently shown, using currentPageIndex.
        resetButton.addActionListener(new NavigateHandler(this));

        resetButton.setBounds(215, 5, 80, 20);

        buttonPanel.add(resetButton);

        navigateButton = new JButton(UiStrings.buttonClose);

        navigateButton.addActionListener(new AutoHideListener(this));

        navigateButton.setBounds(315, 5, 80, 20);

        buttonPanel.add(navigateButton);

        // set the split panel size
        splitPane.setPreferredSize(new Dimension(560, 350));

        // show the two split panels in the content pane
        this.getContentPane().add(splitPane, BorderLayout.CENTER);

        // show the button panel at the bottom of the dialog
        this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // pack the content pane into a dialog
        this.pack();

        // set the dialog position
        this.setLocationRelativeTo(this);
    }

    /**
     * Swaps the right-hand panel to match the selected category.
     *
     * <p>The root node and the first category both show the
     * color settings panel.
     *
     * @param event the tree selection event
     */
    public final void valueChanged(TreeSelectionEvent event) {

        // This cast assumes that every node is a NamedTreeNode, which holds because only such
        // nodes are added. A clearing event gives null, and null would throw here.
        NamedTreeNode selected = (NamedTreeNode) tree.getLastSelectedPathComponent();

        // The root row also shows the color page, so index 1 covers both the root and the first
        // category.
        if (firstLabel.equals(selected.toString()) || rootLabel.equals(selected.toString())) {

            splitPane.setRightComponent(connectionPage);

            // NavigateHandler reads this index to choose which page to reset; the numbers must
            // match the order of the checks in that handler.
            currentPageIndex = 1;

        } else if (secondLabel.equals(selected.toString())) {

            splitPane.setRightComponent(tablePage);

            currentPageIndex = 2;

        } else if (thirdLabel.equals(selected.toString())) {

            splitPane.setRightComponent(indexPage);

            currentPageIndex = 3;

        } else if (fourthLabel.equals(selected.toString())) {

            splitPane.setRightComponent(viewPage);

            currentPageIndex = 4;

        } else if (fifthLabel.equals(selected.toString())) {

            splitPane.setRightComponent(dataPage);

            currentPageIndex = 5;

        } else if (sixthLabel.equals(selected.toString())) {

            splitPane.setRightComponent(shortcutPage);

            currentPageIndex = 6;

        } else if (seventhLabel.equals(selected.toString())) {

            splitPane.setRightComponent(queryPage);

            currentPageIndex = 7;

        } else if (eighthLabel.equals(selected.toString())) {

            splitPane.setRightComponent(formatPage);

            currentPageIndex = 8;

        } else if (ninthLabel.equals(selected.toString())) {

            splitPane.setRightComponent(settingsPage);

            currentPageIndex = 9;
        }

        // reset the left split panel as visible
        splitPane.setDividerLocation(150);
    }

    /**
     * Tests whether the current platform is Windows.
     *
     * @return true if the OS name contains "windows"
     */
    private static boolean isWindows() {

        // A missing os.name gives a NullPointerException that is caught, so such a platform is
        // treated as non-Windows.
        try {

            // get the operating system name
            String os = System.getProperties().get("os.name").toString().toLowerCase();

            // see if it is a windows platform
            if (os.indexOf("windows") >= 0) {

                return true;
            }

        } catch (Exception e) {

            // do nothing. return false value
        }

        return false;
    }

    /**
     * Enables or disables the Save button to indicate unsaved changes.
     *
     * @param visible true to enable, false to disable
     */
    public final void setRefreshEnabled(boolean visible) {

        // The null check covers calls made from panels built during the constructor, before the
        // Save button exists.
        if (refreshButton != null) {

            refreshButton.setEnabled(visible);
        }
    }

    /**
     * Shows the dialog and initializes the configuration panels.
     */
    public final void showFrame() {

        // reset the configuration reader
        ConfigRegistry.resetConfigReader();

        // set the dialog visibility
        this.setVisible(true);

        // set the refresh button to disabled
        this.setRefreshEnabled(false);

        // initialize the third category page
        this.indexPage.buildUI();

        // initialize the tree view
        tree.setSelectionRow(0);

        // set the save button is disabled
        refreshButton.setEnabled(false);

        // request the focus to the close button
        navigateButton.requestFocus();
    }

    /**
     * Returns the singleton instance, creating it on first access.
     *
     * @return the application-wide MainFrame
     */
    public static MainFrame getInstance() {

        // The instance is created lazily with no locking, so this must be called on one thread,
        // normally the event thread.
        if (instance == null) {

            // create the main panel
            instance = new MainFrame();
        }

        return instance;
    }
}
// end of MainFrame
