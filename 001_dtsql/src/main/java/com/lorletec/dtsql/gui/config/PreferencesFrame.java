/*
 * Shows a single preferences window with a tree of sections on the left and the matching settings
 * panel on the right. Every panel is built once and receives this frame so it can enable the save
 * button when it has changes. Selecting a tree node swaps the right panel and records its id in
 * panelId, which the reset button uses to reset only that panel. Save saves every panel and then
 * writes the configuration, leaving the button enabled if writing fails. Close asks for
 * confirmation while unsaved changes remain.
 */
package com.lorletec.dtsql.gui.config;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class PreferencesFrame extends JFrame implements TreeSelectionListener {
	private static final long serialVersionUID = 7224512129531039268L;
	/**
	 * Tree node labels; valueChanged matches a node to its panel by comparing these strings with
	 * the node text.
	 */
	private static final String PREFERENCES = MSG.LABEL_PREFERENCES;
	private static final String COLORS = MSG.LABEL_COLORS;
	private static final String CONNECTION = MSG.LABEL_CONNECTION;
	private static final String EDITOR = MSG.LABEL_EDIT;
	private static final String FILE_ENCODING = MSG.LABEL_FILE_ENCODE;
	private static final String FONTS = MSG.LABEL_FONTS;
	private static final String KEY = MSG.LABEL_KEY;
	private static final String SYSTEM = MSG.LABEL_SYSTEM;
	private static final String TABLE_DATA = MSG.LABEL_TABLE_DATA;
	private static final String SQL_FORMAT = MSG.LABEL_SQL_FORMAT;
	/**
	 * Panel ids in tree order, used only to route reset().
	 */
	private static final int PREFERENCES_ID = 0;
	private static final int COLORS_ID = PREFERENCES_ID + 1;
	private static final int CONNECTION_ID = COLORS_ID + 1;
	private static final int EDITOR_ID = CONNECTION_ID + 1;
	private static final int FILE_ENCODING_ID = EDITOR_ID + 1;
	private static final int FONTS_ID = FILE_ENCODING_ID + 1;
	private static final int KEY_ID = FONTS_ID + 1;
	private static final int SYSTEM_ID = KEY_ID + 1;
	private static final int TABLE_DATA_ID = SYSTEM_ID + 1;
	private static final int SQL_FORMAT_ID = TABLE_DATA_ID + 1;
	private ColorPanel colorsPanel = null;
	private ConnectionPanel connectionPanel = null;
	private EditorPanel editorPanel = null;
	private FileEncodingPanel fileEncodingPanel = null;
	private FontPanel fontsPanel = null;
	private KeyPanel keyPanel = null;
	private SystemPanel systemPanel = null;
	private TableDataPanel tableDataPanel = null;
	private SQLFormatPanel sqlFormatPanel = null;
	private JTree tree = null;
	private JSplitPane splitPane = null;
	private JButton saveButton = null;
	private JButton closeButton = null;
	/**
	 * Starts at the root id, which reset() treats as the colors panel.
	 */
	private int panelId = PREFERENCES_ID;
	/**
	 * Single shared instance, created on first use by getInstance().
	 */
	private static PreferencesFrame frame = null;

	private PreferencesFrame() {
		initialize();
	}

	private void initialize() {
		this.setTitle(PREFERENCES);
		this.setIconImage(ADefines.LOGO_ICON.getImage());
		splitPane = new JSplitPane();
		// The look and feel switch applies only while ColorPanel is built; the finally block turns
		// it back off even if the constructor throws.
		Tools.setLookAndFeel(true);
		try {
			colorsPanel = new ColorPanel(this);
		} finally {
			Tools.setLookAndFeel(false);
		}
		connectionPanel = new ConnectionPanel(this);
		editorPanel = new EditorPanel(this);
		fileEncodingPanel = new FileEncodingPanel(this);
		fontsPanel = new FontPanel(this);
		keyPanel = new KeyPanel(this);
		systemPanel = new SystemPanel(this);
		tableDataPanel = new TableDataPanel(this);
		sqlFormatPanel = new SQLFormatPanel(this);
		JScrollPane leftScrollPane = new JScrollPane();
		tree = new JTree(getRoot());
		tree.addTreeSelectionListener(this);
		tree.setCellRenderer(new ConfigTreeRenderer());
		leftScrollPane.setViewportView(tree);
		splitPane.setLeftComponent(leftScrollPane);
		splitPane.setDividerSize(1);
		splitPane.setDividerLocation(150);
		JPanel buttonPanel = new JPanel(null);
		buttonPanel.setPreferredSize(new Dimension(260, 30));
		saveButton = new JButton(MSG.BUTTON_SAVE);
		saveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		saveButton.setBounds(125, 5, 80, 20);
		buttonPanel.add(saveButton);
		JButton resetButton = new JButton(MSG.BUTTON_RESET);
		resetButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				reset();
			}
		});
		resetButton.setBounds(215, 5, 80, 20);
		buttonPanel.add(resetButton);
		closeButton = new JButton(MSG.BUTTON_CLOSE);
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The save button also acts as the unsaved-changes flag: when it is enabled, a
				// panel has reported a change that has not been written yet.
				if (saveButton.isEnabled()) {
					int select = ShowMessage.showInfoConfirm(MSG.TEXT_INFO_UNSAVE_CHANGE);
					if (select == ShowMessage.YES_OPTION) {
						PreferencesFrame.this.setVisible(false);
					}
				} else {
					PreferencesFrame.this.setVisible(false);
				}
			}
		});
		closeButton.setBounds(315, 5, 80, 20);
		buttonPanel.add(closeButton);
		splitPane.setPreferredSize(new Dimension(560, 350));
		this.getContentPane().add(splitPane, BorderLayout.CENTER);
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(this);
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		ConfigTreeNode node = (ConfigTreeNode) tree.getLastSelectedPathComponent();
		if (node == null) {
			return;
		}
		// The root node shows the colors panel as well.
		if (COLORS.equals(node.toString()) || PREFERENCES.equals(node.toString())) {
			splitPane.setRightComponent(colorsPanel);
			panelId = COLORS_ID;
		} else if (CONNECTION.equals(node.toString())) {
			splitPane.setRightComponent(connectionPanel);
			panelId = CONNECTION_ID;
		} else if (EDITOR.equals(node.toString())) {
			splitPane.setRightComponent(editorPanel);
			panelId = EDITOR_ID;
		} else if (FILE_ENCODING.equals(node.toString())) {
			splitPane.setRightComponent(fileEncodingPanel);
			panelId = FILE_ENCODING_ID;
		} else if (FONTS.equals(node.toString())) {
			splitPane.setRightComponent(fontsPanel);
			panelId = FONTS_ID;
		} else if (KEY.equals(node.toString())) {
			splitPane.setRightComponent(keyPanel);
			panelId = KEY_ID;
		} else if (SYSTEM.equals(node.toString())) {
			splitPane.setRightComponent(systemPanel);
			panelId = SYSTEM_ID;
		} else if (TABLE_DATA.equals(node.toString())) {
			splitPane.setRightComponent(tableDataPanel);
			panelId = TABLE_DATA_ID;
		} else if (SQL_FORMAT.equals(node.toString())) {
			splitPane.setRightComponent(sqlFormatPanel);
			panelId = SQL_FORMAT_ID;
		}
		// Sets the divider back to 150 pixels after the right component is swapped.
		splitPane.setDividerLocation(150);
	}

	private ConfigTreeNode getRoot() {
		ConfigTreeNode root = new ConfigTreeNode(PREFERENCES);
		root.add(new ConfigTreeNode(COLORS));
		root.add(new ConfigTreeNode(CONNECTION));
		root.add(new ConfigTreeNode(EDITOR));
		root.add(new ConfigTreeNode(FILE_ENCODING));
		root.add(new ConfigTreeNode(FONTS));
		root.add(new ConfigTreeNode(KEY));
		// The system section appears in the tree only on Windows, but its panel is still built and
		// saved on every platform.
		if (isWin()) {
			root.add(new ConfigTreeNode(SYSTEM));
		}
		root.add(new ConfigTreeNode(TABLE_DATA));
		ConfigTreeNode sqlFormat = new ConfigTreeNode(SQL_FORMAT);
		root.add(sqlFormat);
		return root;
	}

	/**
	 * Returns true when os.name contains "windows" in any letter case; any exception, such as from
	 * a missing property, gives false.
	 */
	private boolean isWin() {
		try {
			if (System.getProperties().get("os.name").toString().toLowerCase().indexOf("windows") >= 0) {
				return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * The panels are constructed before saveButton exists, so a call made during their
	 * construction is ignored.
	 */
	public void enableSaveButton(boolean enabled) {
		if (saveButton != null) {
			saveButton.setEnabled(enabled);
		}
	}

	/**
	 * Reloads preferences before showing the window, then clears the unsaved flag and selects row
	 * 0, the root, which shows the colors panel.
	 */
	public void showFrame() {
		Preferences.load();
		this.setVisible(true);
		this.enableSaveButton(false);
		// Only the editor panel is re-initialized each time the frame is shown.
		editorPanel.initialize();
		tree.setSelectionRow(0);
		saveButton.setEnabled(false);
		closeButton.requestFocus();
	}

	public static PreferencesFrame getInstance() {
		if (frame == null) {
			frame = new PreferencesFrame();
		}
		return frame;
	}

	/**
	 * Every panel saves, including those not on screen; the button is disabled only when the
	 * writer reports success.
	 */
	private void save() {
		colorsPanel.save();
		connectionPanel.save();
		editorPanel.save();
		fileEncodingPanel.save();
		fontsPanel.save();
		keyPanel.save();
		systemPanel.save();
		tableDataPanel.save();
		sqlFormatPanel.save();
		boolean rc = Preferences.getConfigWriter().save();
		enableSaveButton(!rc);
	}

	/**
	 * Resets only the visible panel, then marks changes as pending whether or not that panel
	 * changed anything.
	 */
	private void reset() {
		if ((panelId == COLORS_ID) || (panelId == PREFERENCES_ID)) {
			colorsPanel.reset();
		} else if (panelId == CONNECTION_ID) {
			connectionPanel.reset();
		} else if (panelId == EDITOR_ID) {
			editorPanel.reset();
		} else if (panelId == FILE_ENCODING_ID) {
			fileEncodingPanel.reset();
		} else if (panelId == FONTS_ID) {
			fontsPanel.reset();
		} else if (panelId == KEY_ID) {
			keyPanel.reset();
		} else if (panelId == SYSTEM_ID) {
			systemPanel.reset();
		} else if (panelId == TABLE_DATA_ID) {
			tableDataPanel.reset();
		} else if (panelId == SQL_FORMAT_ID) {
			sqlFormatPanel.reset();
		}
		enableSaveButton(true);
	}
}
