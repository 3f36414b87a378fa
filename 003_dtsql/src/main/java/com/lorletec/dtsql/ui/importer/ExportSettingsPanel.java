/*
 * Builds and reads the export options tab. refreshLayout picks a row-visibility array from the
 * model's export type, places only the visible rows at fixed pixel positions and loads each widget
 * from the shared ExportSettings model. applyToModel later copies widget state back into that
 * model and substitutes fixed defaults for hidden rows. The small listener classes in this package
 * reach the package-private fields and update methods to enable the file rows, fill the quote
 * character and redraw the three format previews as selections change. setModel must run first:
 * refreshLayout does nothing without a model, and applyToModel dereferences it unchecked.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.Dimension;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.EditorOptions;
import com.lorletec.dtsql.metadata.DataTypeOptions;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Row indices used with visibleFields: 0 delimiter, 1 line ending, 2 quote mode, 3 source file, 4
 * target file, 5 null text, 6 timestamp, 7 date, 8 time, 9 include statements, 10 statement
 * separator, 11 column names, 12 row index, 13 escape quote. The arrays themselves come from
 * ImportOptions.
 */
public final class ExportSettingsPanel extends JPanel implements ImportOptions {
	private JComboBox delimiterBox = new JComboBox(DELIMITERS), lineEndingBox = new JComboBox(EditorOptions.LINE_DELIMITERS), quoteBox = new JComboBox(
			QUOTE_MODES), sourceFileTypeBox = new JComboBox(LOB_MODES);
	/**
	 * Package-private, like the other unmarked widgets, so the browse, escape and file-state
	 * listeners can read and write it directly.
	 */
	JTextField sourceFileField = new JTextField();
	private JComboBox targetFileTypeBox = new JComboBox(BLOB_MODES);
	JTextField targetFileField = new JTextField();
	/**
	 * applyToModel copies this text into the model prefix even when row 5 is hidden, so a hidden
	 * row still contributes the initial "(null)" or the last value loaded.
	 */
	private JTextField nullTextField = new JTextField("(null)");
	private JComboBox timestampFormatBox = new JComboBox(DataTypeOptions.TIMESTAMP_DATE_FORMATS);
	private JLabel timestampPreviewLabel = new JLabel();
	private JComboBox dateFormatBox = new JComboBox(DataTypeOptions.DATE_FORMATS);
	private JLabel datePreviewLabel = new JLabel();
	private JComboBox timeFormatBox = new JComboBox(DataTypeOptions.TIME_FORMAT);
	private JLabel timePreviewLabel = new JLabel();
	private JCheckBox trimCheck = new JCheckBox(UiStrings.labelDrop), quoteCheck = new JCheckBox(UiStrings.labelCreate);
	private JComboBox encodingBox = new JComboBox(STATEMENT_TERMINATORS);
	private JCheckBox nullCheck = new JCheckBox(), bomCheck = new JCheckBox();
	JCheckBox escapeCheck = new JCheckBox();
	JTextField escapeCharField = new JTextField("'");
	private JButton sourceBrowseButton = new JButton(UiStrings.buttonOpen), targetBrowseButton = new JButton(
			UiStrings.buttonOpen);
	/**
	 * Null until setModel is called. The browse listeners read its file, and applyToModel writes
	 * through it with no null check.
	 */
	ExportSettings model = null;
	/** Which option rows are shown, by row index; chosen from the export type. */
	private boolean visibleFields[] = SQL_FIELDS;
	/**
	 * Export type the current layout was built for. It starts as null, so the first refreshLayout
	 * on a typed model always builds.
	 */
	private String lastFormat = null;

	/**
	 * Each format box drives the preview under its own row: time box to updateTimestampPreview,
	 * timestamp box to updateDatePreview, and date box to updateTimePreview. Each of these reads
	 * that box and writes that row's label.
	 */
	public ExportSettingsPanel() {
		sourceBrowseButton.addActionListener(new BrowseSourceListener(this));
		targetBrowseButton.addActionListener(new BrowseTargetListener(this));
		sourceFileTypeBox.addActionListener(new SourceFileStateListener(this));
		targetFileTypeBox.addActionListener(new TargetFileStateListener(this));
		timeFormatBox.addActionListener(new TimestampPreviewListener(this));
		timestampFormatBox.addActionListener(new DatePreviewListener(this));
		dateFormatBox.addActionListener(new TimePreviewListener(this));
		escapeCheck.addActionListener(new EscapeCharListener(this));
	}

	/**
	 * Rows 3, 4 and 6 to 8 depend on visibility. Delimiter, line ending, quote mode, the
	 * checkboxes and the separator are written whatever is shown, using whatever the widgets last
	 * held.
	 */
	public final void applyToModel() {
		// Target row: the type box goes to the empty text and the path goes to the suffix. A
		// hidden row stores "BLANK" and leaves the suffix as it was.
		if (visibleFields[4]) {
			model.setEmptyText(SqlUtils.selectedText(targetFileTypeBox));
			model.setSuffix(targetFileField.getText().trim());
		} else {
			model.setEmptyText("BLANK");
		}
		if (visibleFields[3]) {
			model.setNullText(SqlUtils.selectedText(sourceFileTypeBox));
			model.setRowPrefix(sourceFileField.getText().trim());
		} else {
			model.setNullText("BLANK");
		}
		// Any label other than TAB, SPACE or VERTICAL LINE becomes a comma, and so does a null
		// selection.
		if ("TAB".equals(SqlUtils.selectedText(delimiterBox)))
			model.setDelimiter('\t');
		else if ("SPACE".equals(SqlUtils.selectedText(delimiterBox)))
			model.setDelimiter(' ');
		else if ("VERTICAL LINE".equals(SqlUtils.selectedText(delimiterBox)))
			model.setDelimiter('|');
		else
			model.setDelimiter(',');
		// Matched by position, not text: index 0 gives CRLF and index 2 gives CR. Every other
		// index, including -1 for no selection, gives LF.
		if (lineEndingBox.getSelectedIndex() == 0)
			model.setLineSeparator("\r\n");
		else if (2 == lineEndingBox.getSelectedIndex())
			model.setLineSeparator("\r");
		else
			model.setLineSeparator("\n");
		// NONE, or any other label, stores a space as the escape character.
		if ("SINGLE".equals(SqlUtils.selectedText(quoteBox)))
			model.setEscapeChar('\'');
		else if ("DOUBLE".equals(SqlUtils.selectedText(quoteBox)))
			model.setEscapeChar('"');
		else
			model.setEscapeChar(' ');
		// Hidden format rows get fixed patterns rather than the stale box selection.
		if (visibleFields[6])
			model.setTimestampFormat(SqlUtils.selectedText(timestampFormatBox));
		else
			model.setTimestampFormat("yyyy-MM-dd HH:mm:ss");
		if (visibleFields[7])
			model.setDateFormat(SqlUtils.selectedText(dateFormatBox));
		else
			model.setDateFormat("yyyy-MM-dd");
		if (visibleFields[8])
			model.setTimeFormat(SqlUtils.selectedText(timeFormatBox));
		else
			model.setTimeFormat("HH:mm:ss");
		model.setPrefix(nullTextField.getText().trim());
		model.setCompressed(trimCheck.isSelected());
		model.setAppendMode(quoteCheck.isSelected());
		model.setStatementSeparator(SqlUtils.selectedText(encodingBox));
		model.setIncludeHeader(nullCheck.isSelected());
		model.setShowNulls(bomCheck.isSelected());
		model.setQuoteAll(escapeCheck.isSelected());
		// The quote character comes from the field only while quoting is on. For example, field
		// text "\"x" gives '"', while a blank field gives '\''; this includes the single space
		// EscapeCharListener writes, since it is trimmed away. With quoting off, a space is always
		// stored.
		if (model.isQuoteAll()) {
			if (escapeCharField.getText().trim().length() > 0) {
				model.setQuote(escapeCharField.getText().trim().charAt(0));
			} else {
				model.setQuote('\'');
			}
		} else {
			model.setQuote(' ');

		}
	}

	/**
	 * Formats the current moment with the timestamp box's pattern. "Unformatted" previews as
	 * dd/MM/yyyy HH:mm:ss, while "Blank" or no selection empties the label and skips formatting.
	 */
	final void updateDatePreview() {
		String format = SqlUtils.selectedText(timestampFormatBox);
		if ("Unformatted".equals(format))
			format = "dd/MM/yyyy HH:mm:ss";
		else if (format == null || "Blank".equals(format)) {
			timestampPreviewLabel.setText("");
			return;
		}
		timestampPreviewLabel.setText(SqlUtils.formatDateTime(format, new Date()));
	}

	/**
	 * Formats the current moment with the date box's pattern. "Unformatted" previews with
	 * milliseconds, while "Blank" or no selection empties the label.
	 */
	final void updateTimePreview() {
		String format = SqlUtils.selectedText(dateFormatBox);
		if ("Unformatted".equals(format))
			format = "yyyy-MM-dd HH:mm:ss.SSS";
		else if (format == null || "Blank".equals(format)) {
			datePreviewLabel.setText("");
			return;
		}
		datePreviewLabel.setText(SqlUtils.formatDateTime(format, new Date()));
	}

	/**
	 * The file name field and browse button are usable only while "FILE" is selected. The field is
	 * cleared on every call; refreshLayout sets the model suffix again after calling this.
	 */
	final void updateTargetFileState() {
		targetFileField.setEditable("FILE".equals(SqlUtils.selectedText(targetFileTypeBox)));
		targetFileField.setEnabled("FILE".equals(SqlUtils.selectedText(targetFileTypeBox)));
		targetFileField.setText("");
		targetBrowseButton.setEnabled("FILE".equals(SqlUtils.selectedText(targetFileTypeBox)));
	}

	/**
	 * Same rules as the BLOB row, applied to the CLOB file field and button; it also clears the
	 * field.
	 */
	final void updateSourceFileState() {
		sourceFileField.setEditable("FILE".equals(SqlUtils.selectedText(sourceFileTypeBox)));
		sourceFileField.setEnabled("FILE".equals(SqlUtils.selectedText(sourceFileTypeBox)));
		sourceFileField.setText("");
		sourceBrowseButton.setEnabled("FILE".equals(SqlUtils.selectedText(sourceFileTypeBox)));
	}

	/**
	 * Formats the current moment with the time box's pattern, following the same "Unformatted" and
	 * "Blank" rules as the other two previews.
	 */
	final void updateTimestampPreview() {
		String format = SqlUtils.selectedText(timeFormatBox);
		if ("Unformatted".equals(format))
			format = "yyyy-MM-dd HH:mm:ss.SSS";
		else if (format == null || "Blank".equals(format)) {
			timePreviewLabel.setText("");
			return;
		}
		timePreviewLabel.setText(SqlUtils.formatDateTime(format, new Date()));
	}

	/**
	 * Stores the reference only. Nothing is redrawn until refreshLayout runs.
	 */
	public final void setModel(ExportSettings model) {
		this.model = model;
	}

	/**
	 * Rebuilds the settings panel when the model export format changes.
	 */
	public final void refreshLayout() {
		if (model == null || model.getExportType() == null) {
			return;
		}
		// With the same type as the last build, the method returns without touching any widget, so
		// entering the tab again keeps what the user has typed since.
		if (model.getExportType().equals(lastFormat))
			return;
		lastFormat = model.getExportType();
		if (model != null) {
			// Matching uses case-sensitive equals, and any other type falls back to
			// DEFAULT_FIELDS.
			if ("HTML".equals(model.getExportType()))
				visibleFields = HTML_FIELDS;
			else if ("SQL".equals(model.getExportType()))
				visibleFields = SQL_FIELDS;
			else if ("XML".equals(model.getExportType()))
				visibleFields = XML_FIELDS;
			else if ("XLS".equals(model.getExportType()))
				visibleFields = XLS_FIELDS;
			else if ("PDF".equals(model.getExportType()))
				visibleFields = PDF_FIELDS;
			else
				visibleFields = DEFAULT_FIELDS;
		}
		// Uses absolute positioning. Labels sit at x=20 and controls at x=130, 225 pixels wide,
		// and each row moves yPos down 25 pixels.
		removeAll();
		setLayout(null);
		int yPos = 20;
		JLabel clobLabel = null;
		// A file row takes two lines: the type box, then the path field with a 20-pixel browse
		// button at x=358.
		if (visibleFields[3]) {
			clobLabel = new JLabel(UiStrings.labelClob + " : ");
			clobLabel.setBounds(20, yPos, 140, 20);
			sourceFileTypeBox.setBounds(130, yPos, 225, 20);
			sourceFileTypeBox.setSelectedItem(model.getNullText());
			yPos += 25;
			sourceFileField.setBounds(130, yPos, 225, 20);
			sourceFileField.setText(model.getRowPrefix() == null ? "" : model.getRowPrefix());
			sourceBrowseButton.setBounds(358, yPos, 20, 18);
			yPos += 25;
		}
		JLabel blobLabel = null;
		if (visibleFields[4]) {
			blobLabel = new JLabel(UiStrings.labelBlob + " : ");
			blobLabel.setBounds(20, yPos, 140, 20);
			targetFileTypeBox.setBounds(130, yPos, 225, 20);
			targetFileTypeBox.setSelectedItem(model.getEmptyText());
			yPos += 25;
			targetFileField.setBounds(130, yPos, 225, 20);
			targetFileField.setText(model.getSuffix() == null ? "" : model.getSuffix());
			targetBrowseButton.setBounds(358, yPos, 20, 18);
			yPos += 25;
		}
		JLabel nullLabel = null;
		if (visibleFields[5]) {
			nullLabel = new JLabel(UiStrings.labelNull + " : ");
			nullLabel.setBounds(20, yPos, 140, 20);
			nullTextField.setBounds(130, yPos, 225, 20);
			nullTextField.setText(model.getPrefix() == null ? "" : model.getPrefix());
			yPos += 25;
		}
		JLabel timestampExampleLabel = null;
		JLabel timestampLabel = null;
		if (visibleFields[6]) {
			timestampLabel = new JLabel(UiStrings.labelTimestamp + " : ");
			timestampLabel.setBounds(20, yPos, 140, 20);
			timestampFormatBox.setBounds(130, yPos, 225, 20);
			timestampFormatBox.setSelectedItem(model.getTimestampFormat());
			yPos += 25;
			timestampExampleLabel = new JLabel(UiStrings.labelExample + " : ");
			timestampExampleLabel.setBounds(20, yPos, 140, 20);
			timestampPreviewLabel.setBounds(130, yPos, 225, 20);
			// Fills the example label from the selection just restored from the model.
			updateDatePreview();
			yPos += 25;
		}
		JLabel dateExampleLabel = null;
		JLabel dateLabel = null;
		if (visibleFields[7]) {
			dateLabel = new JLabel(UiStrings.labelDate + " : ");
			dateLabel.setBounds(20, yPos, 140, 20);
			dateFormatBox.setBounds(130, yPos, 225, 20);
			dateFormatBox.setSelectedItem(model.getDateFormat());
			yPos += 25;
			dateExampleLabel = new JLabel(UiStrings.labelExample + " : ");
			dateExampleLabel.setBounds(20, yPos, 140, 20);
			datePreviewLabel.setBounds(130, yPos, 225, 20);
			updateTimePreview();
			yPos += 25;
		}
		JLabel timeExampleLabel = null;
		JLabel timeLabel = null;
		if (visibleFields[8]) {
			timeLabel = new JLabel(UiStrings.labelTime + " : ");
			timeLabel.setBounds(20, yPos, 140, 20);
			timeFormatBox.setBounds(130, yPos, 225, 20);
			timeFormatBox.setSelectedItem(model.getTimeFormat());
			yPos += 25;
			timeExampleLabel = new JLabel(UiStrings.labelExample + " : ");
			timeExampleLabel.setBounds(20, yPos, 140, 20);
			timePreviewLabel.setBounds(130, yPos, 225, 20);
			updateTimestampPreview();
			yPos += 25;
		}
		JLabel escapeLabel = null;
		JLabel withCharLabel = null;
		// The escape row is placed after the time row and before the delimiter row, so the screen
		// order differs from the index order.
		if (visibleFields[13]) {
			escapeLabel = new JLabel(UiStrings.labelEscapeQuote + " : ");
			escapeLabel.setBounds(20, yPos, 140, 20);
			escapeCheck.setBounds(125, yPos, 40, 20);
			escapeCheck.setSelected(model.isQuoteAll());
			withCharLabel = new JLabel(UiStrings.labelWithChar + " ");
			withCharLabel.setBounds(175, yPos, 140, 20);
			escapeCharField.setBounds(230, yPos, 20, 20);
			// A stored space shows as one space, which applyToModel later trims to blank.
			escapeCharField.setText(String.valueOf(model.getQuote()));
			yPos += 25;
		}
		JLabel delimiterLabel = null;
		if (visibleFields[0]) {
			delimiterLabel = new JLabel(UiStrings.labelColumnDelimited + " : ");
			delimiterLabel.setBounds(20, yPos, 140, 20);
			delimiterBox.setBounds(130, yPos, 225, 20);
			if (model.getDelimiter() == '\t') {
				delimiterBox.setSelectedItem("TAB");
			} else if (model.getDelimiter() == ' ') {
				delimiterBox.setSelectedItem("SPACE");
			} else if (model.getDelimiter() == '|') {
				delimiterBox.setSelectedItem("VERTICAL LINE");
			} else {
				delimiterBox.setSelectedItem("COMMA");
			}
			yPos += 25;
		}
		JLabel lineEndingLabel = null;
		if (visibleFields[1]) {
			lineEndingLabel = new JLabel(UiStrings.labelRowDelimited + " : ");
			lineEndingLabel.setBounds(20, yPos, 140, 20);
			lineEndingBox.setBounds(130, yPos, 225, 20);
			lineEndingBox.setSelectedItem(model.getLineSeparator());
			yPos += 25;
		}
		JLabel quoteLabel = null;
		if (visibleFields[2]) {
			quoteLabel = new JLabel(UiStrings.labelQuoteText + " : ");
			quoteLabel.setBounds(20, yPos, 140, 20);
			quoteBox.setBounds(130, yPos, 225, 20);
			if (model.getEscapeChar() == '\'') {
				quoteBox.setSelectedItem("SINGLE");
			} else if (model.getEscapeChar() == '"') {
				quoteBox.setSelectedItem("DOUBLE");
			} else {
				quoteBox.setSelectedItem("NONE");
			}
			yPos += 25;
		}
		JLabel includeStatementsLabel = null;
		// Row 9 also needs a non-null base name, and the same two-part test is repeated when the
		// row is added below.
		if (visibleFields[9] && model.getBaseName() != null) {
			includeStatementsLabel = new JLabel(UiStrings.labelIncludeStatements + " : ");
			includeStatementsLabel.setBounds(20, yPos, 140, 20);
			quoteCheck.setBounds(125, yPos, 100, 20);
			quoteCheck.setSelected(model.isAppendMode());
			trimCheck.setBounds(225, yPos, 100, 20);
			trimCheck.setSelected(model.isCompressed());
			yPos += 25;
		}
		JLabel statementSepLabel = null;
		if (visibleFields[10]) {
			statementSepLabel = new JLabel(UiStrings.labelStatementSep + " : ");
			statementSepLabel.setBounds(20, yPos, 140, 20);
			// This box is narrower than the others: 60 pixels wide and 18 high.
			encodingBox.setBounds(130, yPos, 60, 18);
			encodingBox.setSelectedItem(model.getStatementSeparator());
			yPos += 25;
		}
		JLabel includeColNamesLabel = null;
		if (visibleFields[11]) {
			includeColNamesLabel = new JLabel(UiStrings.labelIncludeColNames + " : ");
			includeColNamesLabel.setBounds(20, yPos, 140, 20);
			nullCheck.setBounds(125, yPos, 225, 20);
			nullCheck.setSelected(model.isIncludeHeader());
			yPos += 25;
		}
		JLabel includeRowIdxLabel = null;
		if (visibleFields[12]) {
			includeRowIdxLabel = new JLabel(UiStrings.labelIncludeRowIdx + " : ");
			includeRowIdxLabel.setBounds(20, yPos, 140, 20);
			bomCheck.setBounds(125, yPos, 225, 20);
			bomCheck.setSelected(model.isShowNulls());
			yPos += 25;
		}
		// Adds 90 pixels of padding below the last row before the preferred height is set.
		yPos += 15;
		yPos += 75;
		// Components are added only after positioning. Each add uses the same test as its
		// placement, because labels for hidden rows were never created and stay null.
		if (visibleFields[0])
			add(delimiterLabel);
		if (visibleFields[0])
			add(delimiterBox);
		if (visibleFields[1])
			add(lineEndingLabel);
		if (visibleFields[1])
			add(lineEndingBox);
		if (visibleFields[2])
			add(quoteLabel);
		if (visibleFields[2])
			add(quoteBox);
		if (visibleFields[3])
			add(clobLabel);
		if (visibleFields[3])
			add(sourceFileTypeBox);
		if (visibleFields[3])
			add(sourceFileField);
		if (visibleFields[3])
			add(sourceBrowseButton);
		if (visibleFields[4])
			add(blobLabel);
		if (visibleFields[4])
			add(targetFileTypeBox);
		if (visibleFields[4])
			add(targetFileField);
		if (visibleFields[4])
			add(targetBrowseButton);
		if (visibleFields[5])
			add(nullLabel);
		if (visibleFields[5])
			add(nullTextField);
		if (visibleFields[6])
			add(timestampLabel);
		if (visibleFields[6])
			add(timestampFormatBox);
		if (visibleFields[6])
			add(timestampExampleLabel);
		if (visibleFields[6])
			add(timestampPreviewLabel);
		if (visibleFields[7])
			add(dateLabel);
		if (visibleFields[7])
			add(dateFormatBox);
		if (visibleFields[7])
			add(dateExampleLabel);
		if (visibleFields[7])
			add(datePreviewLabel);
		if (visibleFields[8])
			add(timeLabel);
		if (visibleFields[8])
			add(timeFormatBox);
		if (visibleFields[8])
			add(timeExampleLabel);
		if (visibleFields[8])
			add(timePreviewLabel);
		if (visibleFields[9] && model.getBaseName() != null)
			add(includeStatementsLabel);
		if (visibleFields[9] && model.getBaseName() != null)
			add(trimCheck);
		if (visibleFields[9] && model.getBaseName() != null)
			add(quoteCheck);
		if (visibleFields[10])
			add(statementSepLabel);
		if (visibleFields[10])
			add(encodingBox);
		if (visibleFields[11])
			add(includeColNamesLabel);
		if (visibleFields[11])
			add(nullCheck);
		if (visibleFields[12])
			add(includeRowIdxLabel);
		if (visibleFields[12])
			add(bomCheck);
		if (visibleFields[13])
			add(escapeLabel);
		if (visibleFields[13])
			add(escapeCheck);
		if (visibleFields[13])
			add(withCharLabel);
		if (visibleFields[13])
			add(escapeCharField);
		// These run after the type boxes are restored from the model, so the enabled state matches
		// the restored type. Because they clear the path fields, the paths are reloaded just
		// below.
		updateTargetFileState();
		updateSourceFileState();
		if (visibleFields[4])
			targetFileField.setText(model.getSuffix() == null ? "" : model.getSuffix());
		if (visibleFields[3])
			sourceFileField.setText(model.getRowPrefix() == null ? "" : model.getRowPrefix());
		// For example, with only rows 0 to 2 shown, yPos goes 20, then 95, then 185, giving a
		// preferred size of 350 by 185.
		setPreferredSize(new Dimension(350, yPos));
	}

	/**
	 * Performs no checks and always returns true. ExportTabsPanel.save calls it and discards the
	 * result.
	 */
	public static boolean validateSettings() {
		return true;
	}
}
