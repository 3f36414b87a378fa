/*
 * Preference page for connection behaviour, with five check boxes, four integer text fields and a
 * refresh-interval combo box laid out by hand in a scrolled panel. initialize builds the controls
 * and calls load, which copies a ConnectionOptions into them and clears the changed flag. Any
 * click, typed key or selection runs change, which checks the numeric fields and enables the
 * frame's Save button. save writes the controls into the current preferences only when changed is
 * set. reset loads the default options and then marks the panel changed so they can be saved.
 */
package com.lorletec.dtsql.gui.config;

import com.lorletec.dtsql.config.ConnectionOptions;
import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.util.Tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class ConnectionPanel extends JPanel
{
	private static final long serialVersionUID = 9012311217743309590L;

	private PreferencesFrame configFrame = null;

	/**
	 * Cleared by load and set by change; save does nothing while it is false.
	 */
	private boolean changed = true;

	private JCheckBox connectAllBox = null;

	private JCheckBox disconnectAllBox = null;

	private JCheckBox refreshBox = null;

	private JCheckBox stopBox = null;

	private JCheckBox reconnectBox = null;

	private JTextField timeoutField = null;

	private JTextField historyField = null;

	private JTextField maxRowField = null;

	/**
	 * The selected index, not the item text, is what gets stored as the refresh interval.
	 */
	private JComboBox refreshIntBox = null;

	private JTextField autoRefreshField = null;

	/**
	 * @param configFrame
	 */
	public ConnectionPanel(PreferencesFrame configFrame)
	{
		this.configFrame = configFrame;
		initialize();
	}

	public void initialize()
	{
		// Drops the old layout and children before installing the scroll pane, so a repeated call
		// rebuilds the page from scratch.
		setLayout(null);
		removeAll();
		setLayout(new BorderLayout());
		JPanel mainPanel = new JPanel(null);
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(mainPanel);
		scrollPane.setAutoscrolls(true);
		add(BorderLayout.CENTER, scrollPane);
		// index counts rows, and each row sits at y = 20 + 30 × index: the header is at 20 and the
		// eleventh row, the table auto-refresh field at index 10, is at 320.
		int index = 0;
		int width = 200;
		int height = 18;
		JLabel connectionLabel = new JLabel(MSG.LABEL_CON_OPTION + " : ");
		connectionLabel.setBounds(30, 20 + 30 * index, 150, height);
		index++;
		connectAllBox = new JCheckBox(MSG.LABEL_CON_ALL);
		connectAllBox.setBounds(30, 20 + 30 * index, 180, height);
		connectAllBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				change();
			}
		});
		index++;
		disconnectAllBox = new JCheckBox(MSG.LABEL_CONFIRM_DISCON);
		disconnectAllBox.setBounds(30, 20 + 30 * index, 180, height);
		disconnectAllBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				change();
			}
		});
		index++;
		refreshBox = new JCheckBox(MSG.LABEL_AUTO_REFRESH);
		refreshBox.setBounds(30, 20 + 30 * index, 180, height);
		refreshBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				change();
			}
		});
		index++;
		stopBox = new JCheckBox(MSG.LABEL_STOP_EXEC);
		stopBox.setBounds(30, 20 + 30 * index, 180, height);
		stopBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				change();
			}
		});
		index++;
		reconnectBox = new JCheckBox(MSG.LABEL_RECONN_LOST);
		reconnectBox.setBounds(30, 20 + 30 * index, 180, height);
		reconnectBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				change();
			}
		});
		index++;
		JLabel timoutLabel = new JLabel(MSG.LABEL_EXEC_TIMEOUT + " : ");
		timoutLabel.setBounds(35, 20 + 30 * index, width, height);
		timeoutField = new JTextField();
		// Value fields start at x = width + 30 = 230, just past the 200-pixel labels that begin at
		// x = 35.
		timeoutField.setBounds(width + 30, 20 + 30 * index, 50, height);
		// Only keyTyped runs change, once per typed character; the pressed and released events are
		// ignored.
		timeoutField.addKeyListener(new KeyListener()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
			}

			@Override
			public void keyReleased(KeyEvent e)
			{
			}

			@Override
			public void keyTyped(KeyEvent e)
			{
				change();
			}

		});
		index++;
		JLabel historyLabel = new JLabel(MSG.LABEL_MAX_SQL + " : ");
		historyLabel.setBounds(35, 20 + 30 * index, width, height);
		historyField = new JTextField();
		historyField.setBounds(width + 30, 20 + 30 * index, 50, height);
		historyField.addKeyListener(new KeyListener()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
			}

			@Override
			public void keyReleased(KeyEvent e)
			{

			}

			@Override
			public void keyTyped(KeyEvent e)
			{
				change();
			}

		});
		index++;
		JLabel maxRowLabel = new JLabel(MSG.LABEL_MAX_ROW + " : ");
		maxRowLabel.setBounds(35, 20 + 30 * index, width, height);
		maxRowField = new JTextField();
		maxRowField.setBounds(width + 30, 20 + 30 * index, 50, height);
		maxRowField.addKeyListener(new KeyListener()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
			}

			@Override
			public void keyReleased(KeyEvent e)
			{

			}

			@Override
			public void keyTyped(KeyEvent e)
			{
				change();
			}

		});
		// Refresh Interval--
		index++;
		JLabel refreshLabel = new JLabel(MSG.LABEL_CON_REFRESH + " : ");
		refreshLabel.setBounds(35, 20 + 30 * index, width, height);
		refreshIntBox = new JComboBox();
		refreshIntBox.setBounds(width + 30, 20 + 30 * index, 70, height);
		// Index 0 means disabled and indices 1–10 match their labels, but after that index and
		// label differ: choosing "15" stores 11, and "60" stores 16.
		refreshIntBox.addItem("Disabled");
		refreshIntBox.addItem("1");
		refreshIntBox.addItem("2");
		refreshIntBox.addItem("3");
		refreshIntBox.addItem("4");
		refreshIntBox.addItem("5");
		refreshIntBox.addItem("6");
		refreshIntBox.addItem("7");
		refreshIntBox.addItem("8");
		refreshIntBox.addItem("9");
		refreshIntBox.addItem("10");
		refreshIntBox.addItem("15");
		refreshIntBox.addItem("20");
		refreshIntBox.addItem("30");
		refreshIntBox.addItem("40");
		refreshIntBox.addItem("50");
		refreshIntBox.addItem("60");
		// The listener is attached only after every item has been added, so filling the list does
		// not run change.
		refreshIntBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				change();
			}

		});
		// Table Auto Refresh--
		index++;
		JLabel autoRefreshLabel = new JLabel(MSG.LABEL_TABLE_REFRESH + " : ");
		autoRefreshLabel.setBounds(35, 20 + 30 * index, width, height);
		autoRefreshField = new JTextField();
		autoRefreshField.addKeyListener(new KeyListener()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
			}

			@Override
			public void keyReleased(KeyEvent e)
			{

			}

			@Override
			public void keyTyped(KeyEvent e)
			{
				change();
			}

		});

		autoRefreshField.setBounds(width + 30, 20 + 30 * index, 70, height);
		mainPanel.add(connectionLabel);
		mainPanel.add(connectAllBox);
		mainPanel.add(disconnectAllBox);
		mainPanel.add(refreshBox);
		mainPanel.add(stopBox);
		mainPanel.add(reconnectBox);
		mainPanel.add(timoutLabel);
		mainPanel.add(timeoutField);
		mainPanel.add(historyLabel);
		mainPanel.add(historyField);
		mainPanel.add(maxRowLabel);
		mainPanel.add(maxRowField);
		mainPanel.add(refreshLabel);
		mainPanel.add(refreshIntBox);
		mainPanel.add(autoRefreshLabel);
		mainPanel.add(autoRefreshField);
		// 50 + 30 × 10 = 350 pixels, enough for the last row at y = 320 plus its height and a
		// margin.
		mainPanel.setPreferredSize(new Dimension(360, 50 + 30 * index));
		mainPanel.updateUI();
		mainPanel.repaint();
		// load calls configFrame.enableSaveButton, so the frame passed to the constructor must not
		// be null.
		load(Preferences.getConnectionOptions());
	}

	/**
	 * @param connectionOptions
	 */
	private void load(ConnectionOptions connectionOptions)
	{
		// Check-box setSelected fires no action events, so these lines do not run change.
		connectAllBox.setSelected(connectionOptions.isConAllStart());
		disconnectAllBox.setSelected(connectionOptions.isConfirmDisconAll());
		refreshBox.setSelected(connectionOptions.isRefreshChange());
		stopBox.setSelected(connectionOptions.isStopAtError());
		reconnectBox.setSelected(connectionOptions.isReconLost());
		reconnectBox.setSelected(connectionOptions.isReconLost());
		timeoutField.setText(String.valueOf(connectionOptions.getTimeout()));
		historyField.setText(String.valueOf(connectionOptions.getHistoryNum()));
		maxRowField.setText(String.valueOf(connectionOptions.getMaxRowNum()));
		// An interval above 16 or below -1 makes setSelectedIndex throw IllegalArgumentException;
		// this call may also fire the combo's action listener and so run change.
		refreshIntBox.setSelectedIndex(connectionOptions.getRefreshInterval());
		autoRefreshField.setText(String.valueOf(connectionOptions.getAutoRefresh()));
		// Clearing the flag and disabling Save after every control is filled undoes any change
		// call triggered while loading.
		changed = false;
		configFrame.enableSaveButton(false);
	}

	/**
	 * Restores non-empty numeric fields that do not hold an integer to the current
	 * setting and marks the panel as changed.
	 */
	private void change()
	{
		// Empty text is left as it is so a new value can be typed. Non-integer text or values
		// outside the int range fail to parse. The field is then restored to the value currently
		// in the preferences, not the default.
		try
		{
			if (timeoutField.getText().trim().length() > 0)
				Integer.parseInt(timeoutField.getText().trim());
		}
		catch (Exception ex)
		{
			timeoutField.setText(String.valueOf(Preferences.getConnectionOptions().getTimeout()));
		}
		try
		{
			if (historyField.getText().trim().length() > 0)
				Integer.parseInt(historyField.getText().trim());
		}
		catch (Exception ex)
		{
			historyField.setText(String.valueOf(Preferences.getConnectionOptions().getHistoryNum()));
		}
		try
		{
			if (maxRowField.getText().trim().length() > 0)
				Integer.parseInt(maxRowField.getText().trim());
		}
		catch (Exception ex)
		{
			maxRowField.setText(String.valueOf(Preferences.getConnectionOptions().getMaxRowNum()));
		}
		try
		{
			if (autoRefreshField.getText().trim().length() > 0)
				Integer.parseInt(autoRefreshField.getText().trim());
		}
		catch (Exception ex)
		{
			autoRefreshField.setText(String.valueOf(Preferences.getConnectionOptions().getAutoRefresh()));
		}
		// Reached even when a field was restored, so any edit, including one rolled back, enables
		// Save.
		changed = true;
		configFrame.enableSaveButton(true);
	}

	public void save()
	{
		if (changed == true)
		{
			Preferences.getConnectionOptions().setConAllStart(connectAllBox.isSelected());
			Preferences.getConnectionOptions().setConfirmDisconAll(disconnectAllBox.isSelected());
			Preferences.getConnectionOptions().setRefreshChange(refreshBox.isSelected());
			Preferences.getConnectionOptions().setStopAtError(stopBox.isSelected());
			Preferences.getConnectionOptions().setReconLost(reconnectBox.isSelected());
			// Paging is always saved as disabled
			Preferences.getConnectionOptions().setPageEnabled(false);
			// Each numeric field goes through Tools.getInt, with the matching value from the
			// default options as the second argument.
			Preferences.getConnectionOptions().setTimeout(
					Tools.getInt(timeoutField.getText(), Preferences.getDefaultConnectionOptions().getTimeout()));
			Preferences.getConnectionOptions().setHistoryNum(
					Tools.getInt(historyField.getText(), Preferences.getDefaultConnectionOptions().getHistoryNum()));
			Preferences.getConnectionOptions().setMaxRowNum(
					Tools.getInt(maxRowField.getText(), Preferences.getDefaultConnectionOptions().getMaxRowNum()));
			// Stored as the combo index; see the mapping where the items are added.
			Preferences.getConnectionOptions().setRefreshInterval(refreshIntBox.getSelectedIndex());
			Preferences.getConnectionOptions().setAutoRefresh(
					Tools.getInt(autoRefreshField.getText(), Preferences.getDefaultConnectionOptions().getAutoRefresh()));
		}
	}

	public void reset()
	{
		// load clears changed and disables Save, so change runs afterwards to mark the defaults as
		// unsaved edits and re-enable Save.
		load(Preferences.getDefaultConnectionOptions());
		change();
	}
}
