/*
 * A panel of fields for exporting with a SQL statement: connection, output format, target file,
 * row limit and the SQL text, which is stored as the settings' catalog. loadOptions must run
 * before the other public methods, because it supplies the ExportSettings object that they and the
 * combo listeners write to. loadOptions and refreshDefaults copy settings into the fields.
 * isInputValid checks the path and text with the user, and saveOptions copies the fields back into
 * the settings.
 */
package com.lorletec.dtsql.ui.importer;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.RecentFiles;
import com.lorletec.dtsql.d.dialog.SqlEditor;
import com.lorletec.dtsql.util.SqlUtils;

import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public final class SqlTab extends JPanel {

    private JLabel sourceLabel = new JLabel(UiStrings.labelConnection + " : ");
    /**
     * sourceCombo, formatCombo and pathField are package-private so the three listeners can read
     * and update them.
     */
    JComboBox sourceCombo = new JComboBox();
    JComboBox formatCombo = new JComboBox();
    JTextField pathField = new JTextField();
    private JButton browseButton = new JButton(UiStrings.buttonOpen);
    private JLabel textLabel = new JLabel(UiStrings.labelSql + " : ");
    private SqlEditor textArea = new SqlEditor(true);
    /**
     * "ALL" is how loadOptions shows a row limit of 0.
     */
    private JTextField rowLimitField = new JTextField("ALL");

    /**
     * Running y position for the null-layout rows; each row adds 30 pixels.
     */
    private int nextY = 15;

    /**
     * Null until loadOptions runs; the listeners and the other public methods use it.
     */
    ExportSettings options = null;

    public SqlTab() {
        layoutComponents();
    }

    private void layoutComponents() {
        this.setLayout(null);

        sourceLabel.setBounds(15, nextY, 80, 20);
        sourceCombo.setBounds(95, nextY, 255, 20);
        // This listener also fires on each refill in loadOptions, not only on user choices, and
        // then overwrites the connection stored in options.
        sourceCombo.addActionListener(new SourceChangeListener(this));

        nextY += 30;

        JLabel formatLabel = new JLabel(UiStrings.labelType + " : ");
        formatLabel.setBounds(15, nextY, 80, 20);
        formatCombo.setBounds(95, nextY, 255, 20);
        formatCombo.removeAllItems();

        // Only the first six FORMATS entries are offered.
        for (int i = 0; i < 6; i++)
            formatCombo.addItem(ImportOptions.FORMATS[i]);

        // The listener is attached after the items are added. Adding the first item to an empty
        // combo selects it and fires an action event, which would otherwise reach
        // FormatChangeListener while options is still null.
        formatCombo.addActionListener(new FormatChangeListener(this));

        nextY += 30;

        JLabel exportPathLabel = new JLabel(UiStrings.labelExportToFile + " : ");
        exportPathLabel.setBounds(15, nextY, 80, 20);

        pathField.setBounds(95, nextY, 255, 20);
        browseButton.setBounds(353, nextY, 20, 18);
        browseButton.addActionListener(new ExportPathBrowseListener(this));

        nextY += 30;

        JLabel rowCountLabel = new JLabel(UiStrings.labelExportRow + " : ");
        rowCountLabel.setBounds(15, nextY, 80, 20);
        rowLimitField.setBounds(95, nextY, 255, 20);

        nextY += 30;
        textLabel.setBounds(15, nextY, 80, 20);
        textArea.setSize(335, 230);
        nextY += 30;

        JScrollPane scrollPane;
        scrollPane = new JScrollPane(textArea);
        scrollPane.setBounds(15, nextY, 365, 230);

        this.add(sourceLabel);
        this.add(sourceCombo);
        this.add(formatLabel);
        this.add(formatCombo);
        this.add(exportPathLabel);
        this.add(pathField);
        this.add(browseButton);
        this.add(rowCountLabel);
        this.add(rowLimitField);

        this.add(textLabel);
        this.add(scrollPane);

    }

    public final void loadOptions(ExportSettings options) {
        this.options = options;

        // Read the saved name first, since refilling the combo overwrites the saved connection.
        String savedName = null;
        if (options.getConnection() != null &&
            options.getConnection().getDbInfo() != null &&
            options.getConnection().getDbInfo().getProfile() != null)
            savedName = options.getConnection().getDbInfo().getProfile().getName();

        Vector connectionList = ConfigReader.getConnectionNames(true);
        sourceCombo.removeAllItems();

        for (int i = 0; i < connectionList.size(); i++)
            sourceCombo.addItem(connectionList.elementAt(i));

        if (savedName != null)
            sourceCombo.setSelectedItem(savedName);

        // A limit of 0 is shown as ALL; any other value, for example 500, is shown as its number.
        if (options.getRowLimit() == 0)
            rowLimitField.setText("ALL");
        else
            rowLimitField.setText(String.valueOf(options.getRowLimit()));
    }

    /**
     * Fills the path only when it is empty, using the folder of the last used file plus
     * "dt-export-result" and an extension from the export type. For example, a last file
     * "data/q.csv" with "/" as separator and type XML gives "data/dt-export-result.xml". With no
     * last file, or no separator after its first character, the name has no folder. The method
     * then loads the SQL text and selects the connection title when one is found.
     */
    public final void refreshDefaults() {
        String lastFolder = "";

        if (pathField.getText().trim().length() == 0) {
            if (RecentFiles.getLastFile() != null) {
                lastFolder = RecentFiles.getLastFile();

                if (lastFolder.lastIndexOf(File.separator) > 0)
                    lastFolder = lastFolder.substring(0, lastFolder.lastIndexOf(File.separator) + 1);
                else
                    lastFolder = "";
            }

            String fileName = lastFolder + "dt-export-result";

            // Same mapping as FormatChangeListener; any other type gets ".ddl".
            if ("CSV".equals(options.getExportType()))
                fileName += ".csv";
            else
            if ("HTML".equals(options.getExportType()))
                fileName += ".html";
            else
            if ("XML".equals(options.getExportType()))
                fileName += ".xml";
            else
            if ("XLS".equals(options.getExportType()))
                fileName += ".xls";
            else
            if ("PDF".equals(options.getExportType()))
                fileName += ".pdf";
            else
            fileName += ".ddl";

            pathField.setText(fileName);
        }

        if (options.getCatalog() != null)
            this.textArea.setText(options.getCatalog());

        String connectionTitle = null;
        connectionTitle = options.getConnection() == null ? null : ConfigReader.getConnectionTitle(
            options.getConnection().getDbInfo());

        if (connectionTitle != null)
            this.sourceCombo.setSelectedItem(connectionTitle);

    }

    /**
     * Blank SQL text is stored as null. The row limit is parsed with 0 as the fallback, the value
     * loadOptions shows as ALL.
     */
    public final void saveOptions() {
        options.setExportType(SqlUtils.selectedText(formatCombo));
        options.setFile(new File(pathField.getText().trim()));

        if (textArea.getText().trim().length() > 0)
            options.setCatalog(textArea.getText());
        else
            options.setCatalog((String)null);

        options.setRowLimit(SqlUtils.parseIntOr(rowLimitField.getText().trim(), 0));
    }

    /**
     * Returns false with a warning for an empty or directory path, and false when the overwrite
     * prompt returns Dialogs.infoType. The path is recorded as the last file before the SQL text
     * is checked, so it is saved even when the final empty-text check rejects the input.
     */
    public final boolean isInputValid() {
        String pathValue = pathField.getText().trim();
        File fileRef = new File(pathValue);

        if (pathValue.length() == 0 || fileRef.isDirectory()) {
            Dialogs.showWarning(UiStrings.textInfoEnterValidFile);
            return false;
        } else if (fileRef.exists() &&
                   Dialogs.confirmWarning(UiStrings.textWarnOverwrite) == Dialogs.infoType) {

            return false;

        } else
            RecentFiles.setLastFile(pathValue);

        if (textArea.getText().trim().length() == 0) {
            Dialogs.showError(UiStrings.textInfoEnterQuery);
            return false;
        }

        return true;
    }
}
