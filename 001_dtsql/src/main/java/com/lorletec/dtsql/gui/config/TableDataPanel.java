/*
 * Swing settings panel where the user picks how table data of each kind is shown: CLOB, binary,
 * timestamp, date, time, number, decimal, boolean and the text used for null. initialize places
 * every component at fixed pixel positions, hooks each combo box to change(), and then fills the
 * widgets from the shared options held by Preferences. Whenever a format box changes, its example
 * label is redrawn using the current date or a fixed number. save copies the widget values back
 * into that shared options object, and reset reloads the widgets from the defaults.
 */
package com.lorletec.dtsql.gui.config;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.config.TableDataOptions;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.util.Tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TableDataPanel extends JPanel
{
	private static final long serialVersionUID = 9012311217743309590L;

	private PreferencesFrame configFrame = null;

	/**
	 * Starts true, so the first save writes every value even if the user edited nothing.
	 */
	private boolean changed = true;
	private JComboBox clobBox = new JComboBox(TableDataOptions.CLOB);
	private JComboBox blobBox = new JComboBox(TableDataOptions.BLOB);

	private JComboBox timeStampBox = new JComboBox(TableDataOptions.FORMAT_TS);
	private JLabel sampleTimeStampLB = new JLabel(MSG.LABEL_EXAMPLE + " : ");

	private JComboBox dateBox = new JComboBox(TableDataOptions.FORMAT_DATE);
	private JLabel sampleDateLB = new JLabel(MSG.LABEL_EXAMPLE + " : ");

	private JComboBox timeBox = new JComboBox(TableDataOptions.FORMAT_TIME);
	private JLabel sampleTimeLB = new JLabel(MSG.LABEL_EXAMPLE + " : ");

	private JComboBox numBox = new JComboBox(TableDataOptions.NUM);
	private JLabel sampleNumLB = new JLabel(MSG.LABEL_EXAMPLE + " : ");

	private JComboBox decNumBox = new JComboBox(TableDataOptions.DEC_NUM);
	private JLabel sampleDecNumLB = new JLabel(MSG.LABEL_EXAMPLE + " : ");

	private JComboBox boolBox = new JComboBox(TableDataOptions.BOOL);
	private JTextField nullField = new JTextField("NULL");

	public TableDataPanel(PreferencesFrame configFrame)
	{
		super();
		this.configFrame = configFrame;
		initialize();
	}

	public void initialize()
	{

		// With no layout manager, each component shows only where its own setBounds call puts it.
		setLayout(null);

		// Clears earlier children so that a repeated call does not stack a second set of
		// components.
		removeAll();

		int y = 15;
		int height = 18;
		// Plain rows advance 30 px. Rows with an example label advance rowHeight2 (35 px), and the
		// label sits sampleHeight (19 px) below the box: the timestamp box is at y=105 and its
		// example at y=124.
		int rowHeight = 30;
		int sampleHeight = 19;
		int rowHeight2 = 35;

		int x1 = 40;
		int w1 = 140;

		int x2 = 140;
		int w2 = 180;

		JLabel formatLabel = new JLabel(MSG.LABEL_DATA_FORMAT + " : ");
		formatLabel.setBounds(x1 - 10, y, w1, height);

		y += rowHeight;
		JLabel clobLabel = new JLabel("CLOB : ");
		clobLabel.setBounds(x1, y, w1, height);
		clobBox.setBounds(x2, y, w2, height);
		clobBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				change();
			}
		});

		y += rowHeight;
		JLabel blobLabel = new JLabel("Binary/BLOB : ");
		blobLabel.setBounds(x1, y, w1, height);
		blobBox.setBounds(x2, y, w2, height);
		blobBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				change();
			}
		});

		y += rowHeight;
		JLabel tsLabel = new JLabel("Timestamp : ");
		tsLabel.setBounds(x1, y, w1, height);
		timeStampBox.setBounds(x2, y, w2, height);
		timeStampBox.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				change();
				String pattern = Tools.getSelectedItem(timeStampBox);
				// "Blank" shows an empty example. A null selection and "Unformatted" both fall
				// back to a full default pattern, so the example still shows a timestamp.
				if ("Blank".equals(pattern))
					sampleTimeStampLB.setText(MSG.LABEL_EXAMPLE + " : ");
				else
				{
					if (pattern == null || "Unformatted".equals(pattern))
						pattern = "yyyy-MM-dd HH:mm:ss.SSS";
					setSample(sampleTimeStampLB, pattern);
				}
			}
		});
		sampleTimeStampLB.setBounds(x2, y + sampleHeight, w2, 10);

		y += rowHeight2;
		JLabel dateLabel = new JLabel("Date : ");
		dateLabel.setBounds(x1, y, w1, height);
		dateBox.setBounds(x2, y, w2, height);
		dateBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				change();
				String pattern = null;
				pattern = Tools.getSelectedItem(dateBox);
				if ("Blank".equals(pattern))
					sampleDateLB.setText(MSG.LABEL_EXAMPLE + " : ");
				else
				{
					if (pattern == null || "Unformatted".equals(pattern))
						pattern = "yyyy-MM-dd";
					setSample(sampleDateLB, pattern);
				}
			}
		});
		sampleDateLB.setBounds(x2, y + sampleHeight, w2, 10);

		y += rowHeight2;
		JLabel timeLabel = new JLabel("Time : ");
		timeLabel.setBounds(x1, y, w1, height);
		timeBox.setBounds(x2, y, w2, height);
		timeBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				change();
				String pattern = null;
				pattern = Tools.getSelectedItem(timeBox);
				if ("Blank".equals(pattern))
					sampleTimeLB.setText(MSG.LABEL_EXAMPLE + " : ");
				else
				{
					if (pattern == null || "Unformatted".equals(pattern))
						pattern = "HH:mm:ss.SSSZ";
					setSample(sampleTimeLB, pattern);
				}
			}
		});
		sampleTimeLB.setBounds(x2, y + sampleHeight, w2, 10);

		y += rowHeight2;
		JLabel numLabel = new JLabel("Number : ");
		numLabel.setBounds(x1, y, w1, height);
		numBox.setBounds(x2, y, w2, height);
		numBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				change();
				String pattern = null;
				pattern = Tools.getSelectedItem(numBox);
				// With no selection, the raw sample 123456789 is shown without going through
				// Tools.formatNum.
				if (pattern == null)
					sampleNumLB.setText(MSG.LABEL_EXAMPLE + " : " + "123456789");
				else
				{
					// "Unformatted" becomes a plain digit pattern so that formatNum still gets a
					// pattern.
					if ("Unformatted".equals(pattern))
						pattern = "####";
					sampleNumLB.setText(MSG.LABEL_EXAMPLE + " : " + Tools.formatNum(pattern, 123456789));
				}
			}
		});
		sampleNumLB.setBounds(x2, y + sampleHeight, w2, 10);

		y += rowHeight2;
		JLabel decNumLabel = new JLabel("Decimal Number : ");
		decNumLabel.setBounds(x1, y, w1, height);
		decNumBox.setBounds(x2, y, w2, height);
		decNumBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				change();
				String pattern = null;
				pattern = Tools.getSelectedItem(decNumBox);
				if (pattern == null)
					sampleDecNumLB.setText(MSG.LABEL_EXAMPLE + " : " + "123.456789");
				else
				{
					// The long fractional pattern keeps the example's decimals when the user chose
					// "Unformatted".
					if ("Unformatted".equals(pattern))
						pattern = "####.####################";
					sampleDecNumLB.setText(MSG.LABEL_EXAMPLE + " : " + Tools.formatDecNum(pattern, 123.456789));
				}
			}
		});
		sampleDecNumLB.setBounds(x2, y + sampleHeight, w2, 10);

		y += rowHeight2;
		JLabel boolLabel = new JLabel("Bool/Bit : ");
		boolLabel.setBounds(x1, y, w1, height);
		boolBox.setBounds(x2, y, w2, height);
		boolBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				change();
			}
		});

		y += rowHeight;
		JLabel nullLabel = new JLabel("Null : ");
		nullLabel.setBounds(x1, y, w1, height);
		nullField.setBounds(x2, y, w2, height);

		y += rowHeight;
		add(formatLabel);
		add(clobLabel);
		add(clobBox);
		add(blobLabel);
		add(blobBox);

		add(tsLabel);
		add(timeStampBox);
		add(sampleTimeStampLB);

		add(dateLabel);
		add(dateBox);
		add(sampleDateLB);

		add(timeLabel);
		add(timeBox);
		add(sampleTimeLB);

		add(numLabel);
		add(numBox);
		add(sampleNumLB);

		add(decNumLabel);
		add(decNumBox);
		add(sampleDecNumLB);

		add(boolLabel);
		add(boolBox);

		add(nullLabel);
		add(nullField);


		// Fixed size for the host frame. Rows below y=300 rely on the panel being shown larger.
		setBounds(0, 0, 360, 300);

		// Loading after the listeners are attached lets the selection events fill the example
		// labels.
		load(Preferences.getTableDataOptions());

	}

	/**
	 * JComboBox.setSelectedItem fires the action listeners above, so loading also refreshes
	 * examples and calls change(). A non-editable box ignores a value that is not in its list and
	 * keeps its current selection.
	 */
	private void load(TableDataOptions tableDataOptions)
	{
		blobBox.setSelectedItem(tableDataOptions.getBlob());
		clobBox.setSelectedItem(tableDataOptions.getClob());

		timeStampBox.setSelectedItem(tableDataOptions.getTimestampFormat());

		dateBox.setSelectedItem(tableDataOptions.getDateFormat());
		timeBox.setSelectedItem(tableDataOptions.getTimeFormat());

		numBox.setSelectedItem(tableDataOptions.getNumFormat());

		decNumBox.setSelectedItem(tableDataOptions.getDecNumFormat());

		boolBox.setSelectedItem(tableDataOptions.getBoolFormat());
		nullField.setText(tableDataOptions.getNullValue());

	}

	/**
	 * Formats the current time with the chosen date pattern. A null label or pattern leaves the
	 * label unchanged.
	 */
	private void setSample(final JLabel label, final String pattern)
	{
		if (label == null || pattern == null)
			return;
		label.setText(MSG.LABEL_EXAMPLE + " : " + Tools.formatDate(pattern, new Date()));
	}

	/**
	 * Needs a non-null configFrame, since every combo box event ends up here.
	 */
	private void change()
	{
		changed = true;
		configFrame.enableSaveButton(true);
	}

	/**
	 * Writes into the options object returned by Preferences.getTableDataOptions(), one setter per
	 * widget. Each value is read with Tools.getSelectedItem, the same reader the example listeners
	 * use.
	 */
	public void save()
	{
		if (!changed)
			return;

		Preferences.getTableDataOptions().setBlob(Tools.getSelectedItem(blobBox));
		Preferences.getTableDataOptions().setClob(Tools.getSelectedItem(clobBox));
		Preferences.getTableDataOptions().setTimestampFormat(Tools.getSelectedItem(timeStampBox));
		Preferences.getTableDataOptions().setDateFormat(Tools.getSelectedItem(dateBox));
		Preferences.getTableDataOptions().setTimeFormat(Tools.getSelectedItem(timeBox));
		Preferences.getTableDataOptions().setNumFormat(Tools.getSelectedItem(numBox));
		Preferences.getTableDataOptions().setDecNumFormat(Tools.getSelectedItem(decNumBox));
		Preferences.getTableDataOptions().setBoolFormat(Tools.getSelectedItem(boolBox));
		// Trimmed, so surrounding spaces typed around the null text are not stored.
		Preferences.getTableDataOptions().setNullValue(nullField.getText().trim());

	}

	/**
	 * Only the widgets get the defaults; Preferences keeps its values until save runs. change()
	 * makes sure the save button is enabled and that save will write.
	 */
	public void reset()
	{
		load(Preferences.getDefaultTableDataOptions());
		change();
	}
}
