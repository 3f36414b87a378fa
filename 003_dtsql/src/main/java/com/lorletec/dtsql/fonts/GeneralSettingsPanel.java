/*
 * Shows the connection and execution options from the chained ConnectionOptions (fetched through
 * getChainedExportOptions) as five check boxes, four numeric text fields and a refresh-interval
 * combo box inside a scrollable panel. The constructor lays out the controls, attaches one
 * listener per control, and loads the current settings, which clears the dirty flag. Every
 * listener in this package that refers to the panel calls fixInvalidFields. So any typed key,
 * check-box click or combo change marks the panel dirty and enables the owner's refresh action.
 * saveSettings writes back only while the panel is dirty, and a value that cannot be parsed falls
 * back to the basic options.
 */
package com.lorletec.dtsql.fonts;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata.ConnectionOptions;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Panel for configuring various application settings
 *
 */
@SuppressWarnings("serial")
public final class GeneralSettingsPanel extends JPanel {

	/**
	 * Reference to the owning frame
	 */
	private MainFrame owner = null;

	/**
	 * Dirty flag
	 */
	private boolean dirty = true;

	/**
	 * Checkbox for controlling program behavior
	 */
	private JCheckBox connectAllBox = null;
	
	/**
	 * Checkbox for controlling program behavior
	 */
	private JCheckBox disconnectAllBox = null;
	
	/**
	 * Checkbox for controlling program behavior
	 */
	private JCheckBox refreshBox = null;
	
	/**
	 * Checkbox for controlling program behavior
	 */
	private JCheckBox stopBox = null;
	
	/**
	 * Checkbox for controlling program behavior
	 */
	private JCheckBox reconnectBox = null;
	
	/**
	 * Various number fields
	 */
	private JTextField timeoutField = null;
	
	/**
	 * Various number fields
	 */
	private JTextField historyField = null;
	
	/**
	 * Various number fields
	 */
	private JTextField maxRowField = null;

	/**
	 * Various combo boxes
	 */
	private JComboBox intervalBox = null; 	// index 0 is "Disabled"

	/**
	 * Various number fields
	 */
	private JTextField autoRefreshField = null;

	/**
	 * Constructor.
	 * 
	 * @param 	parent	reference to the owning frame
	 */
	public GeneralSettingsPanel(MainFrame parent) {
		owner = parent;
		// The BorderLayout set a few lines later replaces this null layout. The inner panel keeps
		// a null layout, so its controls are placed only by their bounds.
		setLayout(null);
		removeAll();
		this.setLayout(new BorderLayout());
		final JPanel panel = new JPanel(null);
		final JScrollPane pane = new JScrollPane();
		pane.setViewportView(panel);
		pane.setAutoscrolls(true);
		// The controls live in an inner panel inside a scroll pane, so when the dialog is shorter
		// than the rows the user can scroll instead of losing them.
		add("Center", pane);
		// Each row sits 30 pixels below the one before it. The header is at y=20, the first check
		// box at 50, and the tenth row, the table-refresh field, at 320.
		final int ymargin = 30;
		int init_y_axis = 20;
		final int xmargin = 10;
		JLabel conLabel = new JLabel(UiStrings.labelConOption + " : ");
		conLabel.setBounds((xmargin * 3), init_y_axis, 150, 18);
		connectAllBox = new JCheckBox(UiStrings.labelConAll);
		init_y_axis += ymargin;
		connectAllBox.setBounds((xmargin * 3), init_y_axis, 180, 18);
		connectAllBox.addActionListener(new GeneralConnectAllListener(this));
		disconnectAllBox = new JCheckBox(UiStrings.labelConfirmDisconnect);
		init_y_axis += ymargin;
		disconnectAllBox.setBounds((xmargin * 3), init_y_axis, 180, 18);
		disconnectAllBox.addActionListener(new GeneralConfirmDisconnectListener(this));
		refreshBox = new JCheckBox(UiStrings.labelAutoRefresh);
		init_y_axis += ymargin;
		refreshBox.setBounds((xmargin * 3), init_y_axis, 180, 18);
		refreshBox.addActionListener(new GeneralAutoRefreshListener(this));
		stopBox = new JCheckBox(UiStrings.labelStopExec);
		init_y_axis += ymargin;
		stopBox.setBounds((xmargin * 3), init_y_axis, 180, 18);
		stopBox.addActionListener(new GeneralStopExecListener(this));
		reconnectBox = new JCheckBox(UiStrings.labelReconnLost);
		init_y_axis += ymargin;
		reconnectBox.setBounds((xmargin * 3), init_y_axis, 180, 18);
		reconnectBox.addActionListener(new GeneralReconnectListener(this));
		JLabel execLabel = new JLabel(UiStrings.labelExecTimeout + " : ");
		init_y_axis += ymargin;
		execLabel.setBounds((xmargin * 3) + 5, init_y_axis, 200, 18);
		timeoutField = new JTextField();
		timeoutField.setBounds(230, init_y_axis, 50, 18);
		timeoutField.addKeyListener(new GeneralTimeoutKeyListener(this));
		JLabel historyLabel = new JLabel(UiStrings.labelMaxSql + " : ");
		init_y_axis += ymargin;
		historyLabel.setBounds((xmargin * 3) + 5, init_y_axis, 200, 18);
		historyField = new JTextField();
		historyField.setBounds(230, init_y_axis, 50, 18);
		historyField.addKeyListener(new GeneralHistoryKeyListener(this));
		JLabel tableLabel = new JLabel(UiStrings.labelMaxRow + " : ");
		init_y_axis += ymargin;
		tableLabel.setBounds((xmargin * 3) + 5, init_y_axis, 200, 18);
		maxRowField = new JTextField();
		maxRowField.setBounds(230, init_y_axis, 50, 18);
		maxRowField.addKeyListener(new GeneralMaxRowKeyListener(this));
		JLabel refreshLabel = new JLabel(UiStrings.labelConRefresh + " : ");
		init_y_axis += ymargin;
		refreshLabel.setBounds((xmargin * 3) + 5, init_y_axis, 200, 18);
		intervalBox = new JComboBox();
		intervalBox.setBounds(230, init_y_axis, 70, 18);
		// Index 0 is "Disabled", and indexes 1 to 10 show the numbers 1 to 10. After that, index
		// 11 shows 15, index 12 shows 20, and so on up to index 16, which shows 60.
		intervalBox.addItem("Disabled");
		intervalBox.addItem("1");
		intervalBox.addItem("2");
		intervalBox.addItem("3");
		intervalBox.addItem("4");
		intervalBox.addItem("5");
		intervalBox.addItem("6");
		intervalBox.addItem("7");
		intervalBox.addItem("8");
		intervalBox.addItem("9");
		intervalBox.addItem("10");
		intervalBox.addItem("15");
		intervalBox.addItem("20");
		intervalBox.addItem("30");
		intervalBox.addItem("40");
		intervalBox.addItem("50");
		intervalBox.addItem("60");
		// The combo listener calls fixInvalidFields, just as the check boxes and key listeners do,
		// so changing the interval also marks the panel dirty.
		intervalBox.addActionListener(new GeneralComboListener(this));
		JLabel autoTableLabel = new JLabel(UiStrings.labelTableRefresh + " : ");
		init_y_axis += ymargin;
		autoTableLabel.setBounds((xmargin * 3) + 5, init_y_axis, 200, 18);
		autoRefreshField = new JTextField();
		autoRefreshField.addKeyListener(new GeneralFieldKeyListener(this));
		autoRefreshField.setBounds(230, init_y_axis, 70, 18);
		panel.add(conLabel);
		panel.add(connectAllBox);
		panel.add(disconnectAllBox);
		panel.add(refreshBox);
		panel.add(stopBox);
		panel.add(reconnectBox);
		panel.add(execLabel);
		panel.add(timeoutField);
		panel.add(historyLabel);
		panel.add(historyField);
		panel.add(tableLabel);
		panel.add(maxRowField);
		panel.add(refreshLabel);
		panel.add(intervalBox);
		panel.add(autoTableLabel);
		panel.add(autoRefreshField);
		// A panel with a null layout cannot work out its own size. The explicit 360x350 size gives
		// the scroll pane room for the last row, which ends at y=338.
		panel.setPreferredSize(new Dimension(360, 350));
		panel.updateUI();
		panel.repaint();
		// This must run after every field exists. It also leaves the panel clean, so a save with
		// no edits writes nothing.
		loadSettings(ConfigRegistry.getChainedExportOptions());
	}

	/**
	 * Load config data to the panel
	 * 
	 * @param	g		current chained settings
	 */
	private void loadSettings(ConnectionOptions g) {
		connectAllBox.setSelected(g.isConAllStart());
		disconnectAllBox.setSelected(g.isConfirmDisconAll());
		refreshBox.setSelected(g.isRefreshChange());
		stopBox.setSelected(g.isStopAtError());
		reconnectBox.setSelected(g.isReconLost());
		reconnectBox.setSelected(g.isReconLost());
		timeoutField.setText(String.valueOf(g.getTimeout()));
		historyField.setText(String.valueOf(g.getHistoryNum()));
		maxRowField.setText(String.valueOf(g.getMaxRowNum()));
		// The stored interval is a combo index, not the number shown. For example, a saved 13
		// selects "30", and any value outside 0 to 16 makes setSelectedIndex throw.
		intervalBox.setSelectedIndex(g.getRefreshInterval());
		autoRefreshField.setText(String.valueOf(g.getAutoRefresh()));
		// Freshly loaded values count as unchanged, and the owner's refresh action is disabled to
		// match.
		dirty = false;
		owner.setRefreshEnabled(false);
	}

	/**
	 * Restores text fields that cannot be read and marks the settings as changed
	 */
	final void fixInvalidFields() {
		try {
			timeoutField.getText();
		} catch (Exception e) {
			timeoutField.setText(String.valueOf(ConfigRegistry.getChainedExportOptions().getTimeout()));
		}
		try {
			historyField.getText();
		} catch (Exception e) {
			historyField.setText(String.valueOf(ConfigRegistry.getChainedExportOptions().getHistoryNum()));
		}
		try {
			maxRowField.getText();
		} catch (Exception e) {
			maxRowField.setText(String.valueOf(ConfigRegistry.getChainedExportOptions().getMaxRowNum()));
		}
		try {
			autoRefreshField.getText();
		} catch (Exception e) {
			autoRefreshField.setText(String.valueOf(ConfigRegistry.getChainedExportOptions().getAutoRefresh()));
		}
		// Marking the panel dirty here is what lets saveSettings write anything, so every control
		// change has to come through this method.
		dirty = true;
		owner.setRefreshEnabled(true);
	}

	/**
	 * Save settings 
	 */
	public final void saveSettings() {
		// When the panel is not dirty, nothing is written and the chained options keep their
		// current values.
		if (dirty) {
			ConfigRegistry.getChainedExportOptions().setConAllStart(connectAllBox.isSelected());
			ConfigRegistry.getChainedExportOptions().setConfirmDisconAll(disconnectAllBox.isSelected());
			ConfigRegistry.getChainedExportOptions().setRefreshChange(refreshBox.isSelected());
			ConfigRegistry.getChainedExportOptions().setStopAtError(stopBox.isSelected());
			ConfigRegistry.getChainedExportOptions().setReconLost(reconnectBox.isSelected());
			// The page-enabled option has no control on this panel, and every save sets it to
			// false.
			ConfigRegistry.getChainedExportOptions().setPageEnabled(false);
			// For each numeric field, the typed text and the matching basic (factory) value are
			// both passed to SqlUtils.parseIntOrDefault.
			ConfigRegistry.getChainedExportOptions().setTimeout(SqlUtils.parseIntOrDefault(timeoutField.getText(), 
					ConfigRegistry.getBasicExportOptions().getTimeout()));
			ConfigRegistry.getChainedExportOptions().setHistoryNum(SqlUtils.parseIntOrDefault(historyField.getText(), 
					ConfigRegistry.getBasicExportOptions().getHistoryNum()));
			ConfigRegistry.getChainedExportOptions().setMaxRowNum(SqlUtils.parseIntOrDefault(maxRowField.getText(), 
					ConfigRegistry.getBasicExportOptions().getMaxRowNum()));
			// The selected index itself is stored, so choosing "20" saves 12.
			ConfigRegistry.getChainedExportOptions().setRefreshInterval(intervalBox.getSelectedIndex());
			ConfigRegistry.getChainedExportOptions().setAutoRefresh(SqlUtils.parseIntOrDefault(autoRefreshField.getText(), 
					ConfigRegistry.getBasicExportOptions().getAutoRefresh()));
		}
	}

	/**
	 * Load factory-default settings
	 */
	public final void loadDefaults() {
		loadSettings(ConfigRegistry.getBasicExportOptions());
		// The order matters here. loadSettings clears the dirty flag and disables refresh, then
		// this call sets them again, so the factory values are saved on the next saveSettings. In
		// the reverse order the defaults would appear on screen but never be written.
		fixInvalidFields();
	}

}
