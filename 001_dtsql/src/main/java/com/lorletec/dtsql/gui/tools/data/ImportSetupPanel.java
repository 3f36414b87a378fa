/*
 * Builds the format step of an import: pickers for timestamp, date and time patterns, each showing
 * a sample of the current moment, plus a field for the text that marks a null value. setImportData
 * chooses which of these rows to show from the file type and rebuilds the layout. refresh and
 * update copy all three patterns and the trimmed null marker into the shared ImportData, whether
 * or not their rows are shown. checkData accepts any input.
 */
package com.lorletec.dtsql.gui.tools.data;

import com.lorletec.dtsql.config.TableDataOptions;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Date, time and null-marker settings for an import. Which rows appear depends on the file type:
 * enables[EN_TIMESTAMP], [EN_DATE], [EN_TIME] and [EN_NULL].
 */
public class ImportSetupPanel extends JPanel implements ExportDefines {

	private static final long serialVersionUID = 8573368410101999611L;

	private JTextField nullField = new JTextField("(null)");

	private JComboBox timeStampBox = new JComboBox(TableDataOptions.FORMAT_TS);
	private JLabel tsSampleValueLabel = new JLabel();

	private JComboBox dateBox = new JComboBox(TableDataOptions.FORMAT_DATE);
	private JLabel dateSampleValueLabel = new JLabel();

	private JComboBox timeBox = new JComboBox(TableDataOptions.FORMAT_TIME);
	private JLabel timeSampleValueLabel = new JLabel();

	private ImportData data = null;
	/**
	 * Row switches indexed by the EN_ constants; starts as SQL_ENABLES, and setImportData swaps in
	 * the CSV, XLS or FIX array.
	 */
	private boolean[] enables = SQL_ENABLES;

	public ImportSetupPanel() {
		initialize();
	}

	private void initialize() {

		// Children are removed first so that setImportData can call this again and rebuild the
		// form for a new enables array.
		this.removeAll();
		setLayout(null);

		// height is the running y position. Each enabled picker takes two 25-pixel rows (control
		// and sample) and the null field takes one, so with all four shown the preferred height is
		// 20 + 150 + 25 + 15 = 210.
		int height = 20;
		int rowHeight = 25;
		int x1 = 20;
		int w1 = 100;
		int x2 = 100;
		int w2 = 330;

		JLabel tsSampleLabel = null;
		JLabel tsLabel = null;
		if (enables[EN_TIMESTAMP]) {
			tsLabel = new JLabel(MSG.LABEL_TIMESTAMP + " : ");
			tsLabel.setBounds(x1, height, w1, 20);
			timeStampBox.setBounds(x2, height, w2, 20);
			timeStampBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setTimeStamp();
				}
			});
			timeStampBox.setSelectedItem("dd/MM/yyyy HH:mm:ss");

			height += rowHeight;
			tsSampleLabel = new JLabel(MSG.LABEL_EXAMPLE + " : ");
			tsSampleLabel.setBounds(x1, height, w1, 20);
			tsSampleValueLabel.setBounds(x2, height, w2, 20);
			// Fills the sample right after its label is placed, so the row shows an example before
			// the user picks anything.
			setTimeStamp();

			height += rowHeight;
		}

		JLabel dateSampleLabel = null;
		JLabel dateLabel = null;
		if (enables[EN_DATE]) {
			dateLabel = new JLabel(MSG.LABEL_DATE + " : ");
			dateLabel.setBounds(x1, height, w1, 20);
			dateBox.setBounds(x2, height, w2, 20);
			dateBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setDate();
				}
			});

			height += rowHeight;
			dateSampleLabel = new JLabel(MSG.LABEL_EXAMPLE + " : ");
			dateSampleLabel.setBounds(x1, height, w1, 20);
			dateSampleValueLabel.setBounds(x2, height, w2, 20);
			setDate();

			height += rowHeight;
		}

		JLabel timeSampleLabel = null;
		JLabel timeLabel = null;
		if (enables[EN_TIME]) {
			timeLabel = new JLabel(MSG.LABEL_TIME
					+ " : ");
			timeLabel.setBounds(x1, height, w1, 20);
			timeBox.setBounds(x2, height, w2, 20);
			timeBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setTime();
				}
			});

			height += rowHeight;
			timeSampleLabel = new JLabel(MSG.LABEL_EXAMPLE
					+ " : ");
			timeSampleLabel.setBounds(x1, height, w1, 20);
			timeSampleValueLabel.setBounds(x2, height, w2, 20);
			setTime();

			height += rowHeight;
		}

		JLabel nullLabel = null;
		if (enables[EN_NULL]) {
			nullLabel = new JLabel(MSG.LABEL_NULL + " : ");
			nullLabel.setBounds(x1, height, w1, 20);
			nullField.setBounds(x2, height, w2, 20);
			height += rowHeight;
		}
		height += 15;

		if (enables[EN_TIMESTAMP])
			this.add(tsLabel);
		if (enables[EN_TIMESTAMP])
			this.add(timeStampBox);
		if (enables[EN_TIMESTAMP])
			this.add(tsSampleLabel);
		if (enables[EN_TIMESTAMP])
			this.add(tsSampleValueLabel);

		if (enables[EN_DATE])
			this.add(dateLabel);
		if (enables[EN_DATE])
			this.add(dateBox);
		if (enables[EN_DATE])
			this.add(dateSampleLabel);
		if (enables[EN_DATE])
			this.add(dateSampleValueLabel);

		if (enables[EN_TIME])
			this.add(timeLabel);
		if (enables[EN_TIME])
			this.add(timeBox);
		if (enables[EN_TIME])
			this.add(timeSampleLabel);
		if (enables[EN_TIME])
			this.add(timeSampleValueLabel);

		if (enables[EN_NULL])
			this.add(nullLabel);
		if (enables[EN_NULL])
			this.add(nullField);

		setPreferredSize(new Dimension(350, height));
	}

	public void setImportData(ImportData data) {
		this.data = data;
		// Any other file type leaves enables as it was, which is SQL_ENABLES until CSV, XLS or FIX
		// has been set.
		if ("CSV".equals(data.getFileType()))
			enables = CSV_ENABLES;
		else if ("XLS".equals(data.getFileType()))
			enables = XLS_ENABLES;
		else if ("FIX".equals(data.getFileType()))
			enables = FIX_ENABLES;

		initialize();
	}

	private void setTimeStamp() {
		String pattern = (Tools.getSelectedItem(timeStampBox));
		// "Unformatted" still shows a sample using the default pattern, while a null or "Blank"
		// choice clears the sample.
		if ("Unformatted".equals(pattern)) {
			pattern = "dd/MM/yyyy HH:mm:ss"; // reset to default
		} else if (pattern == null || "Blank".equals(pattern)) {
			tsSampleValueLabel.setText("");
			return;
		}

		tsSampleValueLabel.setText(Tools.getFormatTimeStampe(pattern,
				new Date()));
	}

	private void setDate() {
		String pattern = (Tools.getSelectedItem(dateBox));
		if ("Unformatted".equals(pattern)) {
			// Date and time samples fall back to a full date-time pattern with milliseconds,
			// unlike the timestamp default.
			pattern = "yyyy-MM-dd HH:mm:ss.SSS"; // reset to default
		} else if (pattern == null || "Blank".equals(pattern)) {
			dateSampleValueLabel.setText("");
			return;
		}

		dateSampleValueLabel.setText(Tools.getFormatTimeStampe(pattern,
				new Date()));
	}

	private void setTime() {
		String pattern = (Tools.getSelectedItem(timeBox));
		if ("Unformatted".equals(pattern)) {
			pattern = "yyyy-MM-dd HH:mm:ss.SSS"; // reset to default
		} else if (pattern == null || "Blank".equals(pattern)) {
			timeSampleValueLabel.setText("");
			return;
		}

		timeSampleValueLabel.setText(Tools.getFormatTimeStampe(pattern,
				new Date()));
	}

	public void refresh() {
		// Performs the same copy as update; patterns from hidden pickers are written too.
		data.setTsPattern(Tools.getSelectedItem(timeStampBox));
		data.setDatePattern(Tools.getSelectedItem(dateBox));
		data.setTimePattern(Tools.getSelectedItem(timeBox));
		data.setNullValue(nullField.getText().trim());
	}

	public void update() {
		data.setTsPattern(Tools.getSelectedItem(timeStampBox));
		data.setDatePattern(Tools.getSelectedItem(dateBox));
		data.setTimePattern(Tools.getSelectedItem(timeBox));
		data.setNullValue(nullField.getText().trim());
	}

	public boolean checkData() {
		return true;
	}

}
