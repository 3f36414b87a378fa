/*
 * Shows a Swing form for editing the export options held in an ExportData object, and writes the
 * choices back to it. setExportData must be called first. After that, refresh picks a flag array
 * from the export's file type and rebuilds the layout with absolute positions, but only when that
 * type has changed. update copies every widget's state into ExportData. Listeners wired in the
 * constructor keep the date/time sample labels and the LOB path fields in step with the combo
 * selections.
 */
package com.lorletec.dtsql.gui.tools.data;

import com.lorletec.dtsql.config.EditorOptions;
import com.lorletec.dtsql.config.TableDataOptions;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The EN_ index constants, the per-format flag arrays and the combo item lists used below are not
 * declared here; they are reached through ExportDefines.
 */
public class ExportSetupPanel extends JPanel implements ExportDefines {

	private static final long serialVersionUID = 8573368410101999611L;

	/**
	 * Item text is mapped to a character in both directions: "TAB", "SPACE" and "VERTICAL LINE"
	 * map to tab, space and '|', and any other item is treated as a comma.
	 */
	private JComboBox colDelimitedBox = new JComboBox(ExportSetupPanel.COLUMN_DELIMITED);

	private JComboBox rowDelimitedBox = new JComboBox(EditorOptions.ROW_DELIMITED);
	/**
	 * update turns "SINGLE" and "DOUBLE" into the matching quote character; any other item becomes
	 * a space character.
	 */
	private JComboBox quoteBox = new JComboBox(ExportSetupPanel.QUOTES); // SINGLE
																			// DOUBLE
																			// NONE

	private JComboBox clobBox = new JComboBox(ExportSetupPanel.CLOB);
	/**
	 * Editable and enabled only while clobBox shows "FILE"; setClob enforces this.
	 */
	private JTextField clobFileField = new JTextField();

	private JComboBox blobBox = new JComboBox(ExportSetupPanel.BLOB);
	private JTextField blobFileField = new JTextField();

	/**
	 * update stores this text trimmed as the export's null value, so a field holding only blanks
	 * gives an empty string.
	 */
	private JTextField nullField = new JTextField("(null)");

	private JComboBox timeStampBox = new JComboBox(TableDataOptions.FORMAT_TS);
	/**
	 * Shows the current time formatted with the selected timestamp pattern; setTimeStamp fills it.
	 */
	private JLabel tsSampleValueLabel = new JLabel();

	private JComboBox dateBox = new JComboBox(TableDataOptions.FORMAT_DATE);
	private JLabel dateSampleValueLabel = new JLabel();

	private JComboBox timeBox = new JComboBox(TableDataOptions.FORMAT_TIME);
	private JLabel timeSampleValueLabel = new JLabel();

	/**
	 * This checkbox and createBox are placed only when the statement row is shown, but update
	 * reads both of them every time.
	 */
	private JCheckBox dropBox = new JCheckBox(MSG.LABEL_DROP);
	private JCheckBox createBox = new JCheckBox(MSG.LABEL_CREATE);

	private JComboBox statSepBox = new JComboBox(ExportSetupPanel.STAT_SEPERATORS);

	private JCheckBox colNameBox = new JCheckBox();
	private JCheckBox rowIdxBox = new JCheckBox();
	
	private JCheckBox escapeBox = new JCheckBox();
	/**
	 * Its text is reset by the escapeBox listener. update keeps only its first non-blank
	 * character.
	 */
	private JTextField escapeField = new JTextField("'");
	
	private JButton clobOpenButton = new JButton(MSG.BUTTON_OPEN);
	private JButton blobOpenButton = new JButton(MSG.BUTTON_OPEN);

	/**
	 * Stays null until setExportData is called. initialize, update and both file choosers
	 * dereference it without a check.
	 */
	private ExportData exportData = null;
	/**
	 * Holds the show/hide flags, indexed by the EN_ constants. It starts as the SQL set and
	 * refresh replaces it to match the file type.
	 */
	private boolean[] enables = SQL_ENABLES;
	/**
	 * File type of the layout built last. Because it starts null, the first refresh with a
	 * non-null type always builds the form.
	 */
	private String fileType = null;

	/**
	 * Only wires listeners; no component is added to the panel until refresh calls initialize.
	 */
	public ExportSetupPanel() {
		clobOpenButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openClobFile();
			}
		});
		blobOpenButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openBlobFile();
			}
		});
		
		// Each selection goes through setClob, which also clears the path field.
		clobBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setClob();
			}
		});
		blobBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setBlob();
			}
		});

		timeBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setTime();
			}
		});
		timeStampBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setTimeStamp();
			}
		});
		dateBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setDate();
			}
		});
		// Ticking the box puts a single quote in the field and unticking it puts a space. Since
		// update trims the field, an unticked box never leaves a usable character there.
		escapeBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(escapeBox.isSelected()){
					escapeField.setText("'");
				}else{
					escapeField.setText(" ");
				}
			}
		});
		
	}

	/**
	 * Clears the panel and lays out each enabled row with a null layout, stepping down 25 px per
	 * line from y = 20. Worked example: with only CLOB and NULL enabled, the CLOB combo sits at
	 * 20, its path at 45 and the null field at 70. The height then ends at 95, and adding 90 gives
	 * a preferred size of 350 x 185.
	 */
	private void initialize() {
		removeAll();
		setLayout(null);

		int height = 20;
		int rowHeight = 25;
		int x1 = 20, w1 = 140, x2 = 130, w2 = 225;

		JLabel clobLabel = null;
		if (enables[EN_CLOB]) {
			clobLabel = new JLabel(MSG.LABEL_CLOB + " : ");
			clobLabel.setBounds(x1, height, w1, 20);

			clobBox.setBounds(x2, height, w2, 20);
			clobBox.setSelectedItem(exportData.getClobOption());
			height += rowHeight;

			clobFileField.setBounds(x2, height, w2, 20);
			clobFileField.setText(exportData.getClobPath() == null ? "" : exportData.getClobPath());
			// The small open button sits just right of the path field, at x = 130 + 225 + 3 = 358.
			clobOpenButton.setBounds(x2+w2 + 3, height, 20, 18);
			height += rowHeight;
		}

		JLabel blobLabel = null;
		if (enables[EN_BLOB]) {
			blobLabel = new JLabel(MSG.LABEL_BLOB + " : ");
			blobLabel.setBounds(x1, height, w1, 20);

			blobBox.setBounds(x2, height, w2, 20);
			blobBox.setSelectedItem(exportData.getBlobOption());
			height += rowHeight;

			blobFileField.setBounds(x2, height, w2, 20);
			blobFileField.setText(exportData.getBlobPath() == null ? "" : exportData.getBlobPath());
			blobOpenButton.setBounds(x2+w2 + 3, height, 20, 18);
			height += rowHeight;
		}

		JLabel nullLabel = null;
		if (enables[EN_NULL]) {
			nullLabel = new JLabel(MSG.LABEL_NULL + " : ");
			nullLabel.setBounds(x1, height, w1, 20);

			nullField.setBounds(x2, height, w2, 20);
			nullField.setText(exportData.getNullValue() == null ? "" : exportData.getNullValue());
			height += rowHeight;
		}

		JLabel tsSampleLabel = null;
		JLabel tsLabel = null;
		if (enables[EN_TIMESTAMP]) {
			tsLabel = new JLabel(MSG.LABEL_TIMESTAMP + " : ");
			tsLabel.setBounds(x1, height, w1, 20);

			timeStampBox.setBounds(x2, height, w2, 20);
			timeStampBox.setSelectedItem(exportData.getTsPattern());
			height += rowHeight;

			tsSampleLabel = new JLabel(MSG.LABEL_EXAMPLE + " : ");
			tsSampleLabel.setBounds(x1, height, w1, 20);
			tsSampleValueLabel.setBounds(x2, height, w2, 20);
			// Called after the stored pattern is selected, so the sample shows that pattern and
			// not the previous one.
			setTimeStamp();
			height += rowHeight;
		}

		JLabel dateSampleLabel = null;
		JLabel dateLabel = null;
		if (enables[EN_DATE]) {
			dateLabel = new JLabel(MSG.LABEL_DATE + " : ");
			dateLabel.setBounds(x1, height, w1, 20);

			dateBox.setBounds(x2, height, w2, 20);
			dateBox.setSelectedItem(exportData.getDatePattern());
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
			timeLabel = new JLabel(MSG.LABEL_TIME + " : ");
			timeLabel.setBounds(x1, height, w1, 20);

			timeBox.setBounds(x2, height, w2, 20);
			timeBox.setSelectedItem(exportData.getTimePattern());
			height += rowHeight;

			timeSampleLabel = new JLabel(MSG.LABEL_EXAMPLE + " : ");
			timeSampleLabel.setBounds(x1, height, w1, 20);
			timeSampleValueLabel.setBounds(x2, height, w2, 20);
			setTime();
			height += rowHeight;
		}

		JLabel escapeLabel = null;
		JLabel escapeCharLabel = null;
		if (enables[EN_ESCAPE]) {
			escapeLabel = new JLabel(MSG.LABEL_ESCAPE + " : ");
			escapeLabel.setBounds(x1, height, w1, 20);

			escapeBox.setBounds(x2-5, height, 40, 20);
			escapeBox.setSelected(exportData.isEscape());
			escapeCharLabel = new JLabel(MSG.LABEL_WITH_CHAR + " ");
			escapeCharLabel.setBounds(x2 -5 +50, height, w1, 20);
			escapeField.setBounds(x2-5 +105, height, 20, 20);
			escapeField.setText(String.valueOf(exportData.getEscapeChar()));
			height += rowHeight;
		}
		
		JLabel colDelimitedLabel = null;
		if (enables[EN_COLUMN_DELIMITED]) {
			colDelimitedLabel = new JLabel(MSG.LABEL_COLUMN_DELIMITED + " : ");
			colDelimitedLabel.setBounds(x1, height, w1, 20);

			colDelimitedBox.setBounds(x2, height, w2, 20);
			// Reverse of the mapping in update. Any delimiter other than tab, space or '|' is
			// shown as "COMMA".
			if (exportData.getColDelimited() == '\t')
				colDelimitedBox.setSelectedItem("TAB");
			else if (exportData.getColDelimited() == ' ')
				colDelimitedBox.setSelectedItem("SPACE");
			else if (exportData.getColDelimited() == '|')
				colDelimitedBox.setSelectedItem("VERTICAL LINE");
			else
				colDelimitedBox.setSelectedItem("COMMA");
			height += rowHeight;
		}

		JLabel rowDelimitedLabel = null;
		if (enables[EN_ROW_DELIMITED]) {
			rowDelimitedLabel = new JLabel(MSG.LABEL_ROW_DELIMITED + " : ");
			rowDelimitedLabel.setBounds(x1, height, w1, 20);

			rowDelimitedBox.setBounds(x2, height, w2, 20);
			rowDelimitedBox.setSelectedItem(exportData.getRowDelimited());
			height += rowHeight;
		}

		JLabel quoteLabel = null;
		if (enables[EN_QUOTE_TEXT]) {
			quoteLabel = new JLabel(MSG.LABEL_QUOTE_TEXT + " : ");
			quoteLabel.setBounds(x1, height, w1, 20);

			quoteBox.setBounds(x2, height, w2, 20);
			// A quote character other than ' or " shows as "NONE", matching update, which stores a
			// space for "NONE".
			if (exportData.getQuoteChar() == '\'')
				quoteBox.setSelectedItem("SINGLE");
			else if (exportData.getQuoteChar() == '"')
				quoteBox.setSelectedItem("DOUBLE");
			else
				quoteBox.setSelectedItem("NONE");
			height += rowHeight;
		}

		JLabel dropLabel = null;
		// The create/drop row also needs a table; without one it is skipped here, and the same
		// condition is repeated when the components are added.
		if (enables[EN_INCLUDE_STAT] && exportData.getTable() != null) {
			dropLabel = new JLabel(MSG.LABEL_INCLUDE_STAT + " : ");
			dropLabel.setBounds(x1, height, w1, 20);

			createBox.setBounds(x2-5, height, 100, 20);
			createBox.setSelected(exportData.isIncludeStatCreate());
			dropBox.setBounds(x2 -5 + 100, height, 100, 20);
			dropBox.setSelected(exportData.isIncludeStatDrop());
			height += rowHeight;
		}

		JLabel statSepLabel = null;
		if (enables[EN_STAT_SEP]) {
			statSepLabel = new JLabel(MSG.LABEL_STATEMENT_SEP + " : ");
			statSepLabel.setBounds(x1, height, w1, 20);

			// Narrower than the other combos, at 60 px wide and 18 px high.
			statSepBox.setBounds(x2, height, 60, 18);
			statSepBox.setSelectedItem(exportData.getStatSeperator());
			height += rowHeight;
		}

		JLabel colNameLabel = null;
		if (enables[EN_INCLUDE_COL_NAME]) {
			colNameLabel = new JLabel(MSG.LABEL_INCLUDE_COL_NAME + " : ");
			colNameLabel.setBounds(x1, height, w1, 20);

			colNameBox.setBounds(x2-5, height, w2, 20);
			colNameBox.setSelected(exportData.isIncludeCol());

			height += rowHeight;
		}

		JLabel rowIdxLabel = null;
		if (enables[EN_ROW_INDEX]) {
			rowIdxLabel = new JLabel(MSG.LABEL_INCLUDE_ROW_IDX + " : ");
			rowIdxLabel.setBounds(x1, height, w1, 20);

			rowIdxBox.setBounds(x2 -5, height, w2, 20);
			rowIdxBox.setSelected(exportData.isIncludeRowIndex());

			height += rowHeight;
		}

		

		// Adds 90 px of space below the last row to the preferred height.
		height += 15;
		height += 75;

		// Components are added only after all bounds are set. With a null layout, their position
		// comes from the bounds alone, so this add order does not match the on-screen order.
		if (enables[EN_COLUMN_DELIMITED])
			add(colDelimitedLabel);
		if (enables[EN_COLUMN_DELIMITED])
			add(colDelimitedBox);

		if (enables[EN_ROW_DELIMITED])
			add(rowDelimitedLabel);
		if (enables[EN_ROW_DELIMITED])
			add(rowDelimitedBox);

		if (enables[EN_QUOTE_TEXT])
			add(quoteLabel);
		if (enables[EN_QUOTE_TEXT])
			add(quoteBox);

		if (enables[EN_CLOB])
			add(clobLabel);
		if (enables[EN_CLOB])
			add(clobBox);
		if (enables[EN_CLOB])
			add(clobFileField);
		if (enables[EN_CLOB])
			add(clobOpenButton);

		if (enables[EN_BLOB])
			add(blobLabel);
		if (enables[EN_BLOB])
			add(blobBox);
		if (enables[EN_BLOB])
			add(blobFileField);
		if (enables[EN_BLOB])
			add(blobOpenButton);

		if (enables[EN_NULL])
			add(nullLabel);
		if (enables[EN_NULL])
			add(nullField);

		if (enables[EN_TIMESTAMP])
			add(tsLabel);
		if (enables[EN_TIMESTAMP])
			add(timeStampBox);
		if (enables[EN_TIMESTAMP])
			add(tsSampleLabel);
		if (enables[EN_TIMESTAMP])
			add(tsSampleValueLabel);

		if (enables[EN_DATE])
			add(dateLabel);
		if (enables[EN_DATE])
			add(dateBox);
		if (enables[EN_DATE])
			add(dateSampleLabel);
		if (enables[EN_DATE])
			add(dateSampleValueLabel);

		if (enables[EN_TIME])
			add(timeLabel);
		if (enables[EN_TIME])
			add(timeBox);
		if (enables[EN_TIME])
			add(timeSampleLabel);
		if (enables[EN_TIME])
			add(timeSampleValueLabel);

		if (enables[EN_INCLUDE_STAT] && exportData.getTable() != null)
			add(dropLabel);
		if (enables[EN_INCLUDE_STAT] && exportData.getTable() != null)
			add(dropBox);
		if (enables[EN_INCLUDE_STAT] && exportData.getTable() != null)
			add(createBox);

		if (enables[EN_STAT_SEP])
			add(statSepLabel);
		if (enables[EN_STAT_SEP])
			add(statSepBox);

		if (enables[EN_INCLUDE_COL_NAME])
			add(colNameLabel);
		if (enables[EN_INCLUDE_COL_NAME])
			add(colNameBox);

		if (enables[EN_ROW_INDEX])
			add(rowIdxLabel);
		if (enables[EN_ROW_INDEX])
			add(rowIdxBox);
		
		if (enables[EN_ESCAPE])
			add(escapeLabel);
		if (enables[EN_ESCAPE])
			add(escapeBox);
		if (enables[EN_ESCAPE])
			add(escapeCharLabel);
		if (enables[EN_ESCAPE])
			add(escapeField);
		
		// Sets the enabled state of the path fields and open buttons from the current combo
		// selections. The path texts loaded above are put back afterwards.
		String blobPath = blobFileField.getText();
		String clobPath = clobFileField.getText();
		setBlob();
		setClob();
		blobFileField.setText(blobPath);
		clobFileField.setText(clobPath);

		// Width is fixed at 350; only the height depends on which rows are enabled.
		setPreferredSize(new Dimension(350, height));

	}

	/**
	 * Does nothing while exportData or its file type is null, or while the type equals the one
	 * already laid out; only a changed type reloads the widgets.
	 */
	public void refresh() {
		if (exportData != null && exportData.getFileType() != null) {
			if (!exportData.getFileType().equals(fileType)) {
				fileType = exportData.getFileType();
				if (exportData != null) {
					// Matches exact upper-case names. Any other type, for example "CSV" or "csv",
					// gets the CSV flag set.
					if ("HTML".equals(exportData.getFileType()))
						enables = HTML_ENABLES;
					else if ("SQL".equals(exportData.getFileType()))
						enables = SQL_ENABLES;
					else if ("XML".equals(exportData.getFileType()))
						enables = XML_ENABLES;
					else if ("XLS".equals(exportData.getFileType()))
						enables = XLS_ENABLES;
					else if ("PDF".equals(exportData.getFileType()))
						enables = PDF_ENABLES;
					else
						enables = CSV_ENABLES;
				}

				initialize();
			}
		}
	}

	/**
	 * Always accepts the input; no field is checked.
	 */
	public boolean checkData() {

		return true;
	}

	/**
	 * Requires setExportData first. Hidden BLOB/CLOB rows store "BLANK" and leave their path
	 * alone, and hidden date/time rows store fixed default patterns. The delimiter, quote, null,
	 * statement and escape settings are written whether or not their rows are shown, using
	 * whatever the widgets currently hold.
	 */
	public void update() {
		if (enables[EN_BLOB]) {
			exportData.setBlobOption(Tools.getSelectedItem(blobBox));
			exportData.setBlobPath(blobFileField.getText().trim());
		} else {
			exportData.setBlobOption("BLANK");
		}

		if (enables[EN_CLOB]) {
			exportData.setClobOption(Tools.getSelectedItem(clobBox));
			exportData.setClobPath(clobFileField.getText().trim());
		} else {
			exportData.setClobOption("BLANK");
		}

		// Unknown or null selections fall through to a comma, so the column delimiter is never
		// left unset.
		if ("TAB".equals(Tools.getSelectedItem(colDelimitedBox)))
			exportData.setColDelimited('\t');
		else if ("SPACE".equals(Tools.getSelectedItem(colDelimitedBox)))
			exportData.setColDelimited(' ');
		else if ("VERTICAL LINE".equals(Tools.getSelectedItem(colDelimitedBox)))
			exportData.setColDelimited('|');
		else
			exportData.setColDelimited(',');

		// Chosen by position, not by text: ROW_WINDOWS is CRLF, ROW_MAC is CR, and every other
		// index is LF. Reordering EditorOptions.ROW_DELIMITED changes the output.
		if (rowDelimitedBox.getSelectedIndex() == EditorOptions.ROW_WINDOWS)
			exportData.setRowDelimited("\r\n");
		else if (EditorOptions.ROW_MAC == rowDelimitedBox.getSelectedIndex())
			exportData.setRowDelimited("\r");
		else
			exportData.setRowDelimited("\n");

		// A quote setting of "NONE" is stored as a space character, not as an absent value.
		if ("SINGLE".equals(Tools.getSelectedItem(quoteBox)))
			exportData.setQuoteChar('\'');
		else if ("DOUBLE".equals(Tools.getSelectedItem(quoteBox)))
			exportData.setQuoteChar('\"');
		else
			exportData.setQuoteChar(' ');

		// Hidden pattern rows do not keep an older pattern; they are reset to these fixed
		// defaults.
		if (enables[EN_TIMESTAMP])
			exportData.setTsPattern(Tools.getSelectedItem(timeStampBox));
		else
			exportData.setTsPattern("yyyy-MM-dd HH:mm:ss");

		if (enables[EN_DATE])
			exportData.setDatePattern(Tools.getSelectedItem(dateBox));
		else
			exportData.setDatePattern("yyyy-MM-dd");

		if (enables[EN_TIME])
			exportData.setTimePattern(Tools.getSelectedItem(timeBox));
		else
			exportData.setTimePattern("HH:mm:ss");

		// Written even when the null row is hidden, taking the field's last text, which starts as
		// "(null)".
		exportData.setNullValue(nullField.getText().trim());
		exportData.setIncludeStatDrop(dropBox.isSelected());
		exportData.setIncludeStatCreate(createBox.isSelected());
		exportData.setStatSeperator(Tools.getSelectedItem(statSepBox));
		exportData.setIncludeCol(colNameBox.isSelected());
		exportData.setIncludeRowIndex(rowIdxBox.isSelected());
		
		// When escaping is on, only the first character of the trimmed field is kept (for example
		// "ab" gives 'a'), and an empty field falls back to a single quote. When escaping is off,
		// a space is stored.
		exportData.setEscape(escapeBox.isSelected());
		if(exportData.isEscape()){
			if(escapeField.getText().trim().length() > 0)
				exportData.setEscapeChar(escapeField.getText().trim().charAt(0));
			else 
				exportData.setEscapeChar('\'');
		}else{
			exportData.setEscapeChar(' ');
		}
	}

	/**
	 * "Unformatted" is previewed with a fixed day/month/year pattern, while null or "Blank" clears
	 * the sample and returns early. Any other item is used as the pattern, with the current Date
	 * formatted through Tools.
	 */
	private void setTimeStamp() {
		String pattern = Tools.getSelectedItem(timeStampBox);
		if ("Unformatted".equals(pattern))
			pattern = "dd/MM/yyyy HH:mm:ss";
		else if (pattern == null || "Blank".equals(pattern)) {
			tsSampleValueLabel.setText("");
			return;
		}
		tsSampleValueLabel.setText(Tools.getFormatTimeStampe(pattern, new Date()));
	}

	/**
	 * Unlike the timestamp preview, "Unformatted" here previews a full date-time pattern with
	 * milliseconds.
	 */
	private void setDate() {
		String pattern = Tools.getSelectedItem(dateBox);
		if ("Unformatted".equals(pattern))
			pattern = "yyyy-MM-dd HH:mm:ss.SSS";
		else if (pattern == null || "Blank".equals(pattern)) {
			dateSampleValueLabel.setText("");
			return;
		}
		dateSampleValueLabel.setText(Tools.getFormatTimeStampe(pattern, new Date()));
	}

	/**
	 * The editable and enabled states of the field and the open button all follow whether "FILE"
	 * is selected. The text is cleared in every case, which is why initialize saves and restores
	 * it around this call.
	 */
	private void setBlob() {
		blobFileField.setEditable("FILE".equals(Tools.getSelectedItem(blobBox)));
		blobFileField.setEnabled("FILE".equals(Tools.getSelectedItem(blobBox)));
		blobFileField.setText("");
		blobOpenButton.setEnabled("FILE".equals(Tools.getSelectedItem(blobBox)));
	}

	private void setClob() {
		clobFileField.setEditable("FILE".equals(Tools.getSelectedItem(clobBox)));
		clobFileField.setEnabled("FILE".equals(Tools.getSelectedItem(clobBox)));
		clobFileField.setText("");
		clobOpenButton.setEnabled("FILE".equals(Tools.getSelectedItem(clobBox)));
	}

	/**
	 * Same rules as setDate: "Unformatted" previews a millisecond timestamp, and null or "Blank"
	 * empties the sample.
	 */
	private void setTime() {
		String pattern = Tools.getSelectedItem(timeBox);
		if ("Unformatted".equals(pattern))
			pattern = "yyyy-MM-dd HH:mm:ss.SSS";
		else if (pattern == null || "Blank".equals(pattern)) {
			timeSampleValueLabel.setText("");
			return;
		}
		timeSampleValueLabel.setText(Tools.getFormatTimeStampe(pattern, new Date()));
	}

	/**
	 * The chooser starts from the export file unless that file is null or the path field has text,
	 * in which case it starts from the field. Only the first selected file is kept, and cancelling
	 * leaves the field unchanged.
	 */
	private void openBlobFile() {
		File file = exportData.getFile();
		if (file == null || blobFileField.getText().trim().length() > 0)
			file = new File(blobFileField.getText().trim());
		String[] fileExts = null;
		File[] files = Tools.chooseFiles(MSG.BUTTON_OPEN, file, true, true, fileExts);
		if (files != null && files.length > 0) {
			blobFileField.setText(files[0].getAbsolutePath());
		}
	}
/**
 * Same start-file rule and single-selection handling as openBlobFile, applied to the CLOB path
 * field.
 */
private void openClobFile() {
	File file = exportData.getFile();
	if (file == null || clobFileField.getText().trim().length() > 0)
		file = new File(clobFileField.getText().trim());
	String[] fileExts = null;
	File[] files = Tools.chooseFiles(MSG.BUTTON_OPEN, file, true, true, fileExts);
	if (files != null && files.length > 0) {
		clobFileField.setText(files[0].getAbsolutePath());
	}
}
	/**
	 * Only stores the reference. The form shows its values after the next refresh that sees a file
	 * type different from the last one laid out.
	 */
	public void setExportData(ExportData exportData) {
		this.exportData = exportData;
	}

}
