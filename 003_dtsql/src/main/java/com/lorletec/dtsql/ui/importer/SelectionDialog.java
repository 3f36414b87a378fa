/*
 * A window that lets the user pick database objects in a checkbox tree and write a SQL script for
 * them to a file. The constructor lays out the fields with absolute bounds and wires the browse,
 * OK and cancel buttons to listeners that each receive this frame. exportScript checks the target
 * path, asks before overwriting, calls buildScript and writes its text. buildScript walks the
 * marked tree nodes and assembles drop and create text from MainActions using the chosen
 * delimiters. The window is hidden only after a successful write.
 */
package com.lorletec.dtsql.ui.importer;

import com.lorletec.dtsql.actions.MainActions;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata.RecentFiles;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.tree.ExportTree;
import com.lorletec.dtsql.util.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public final class SelectionDialog extends JFrame {

    /**
     * Package-private so ExportDialogBrowseListener can read the current path and write the chosen
     * file back.
     */
    JTextField outputPathField = new JTextField();
    /**
     * Controls whether buildScript emits a drop statement before each marked object; unchecked by
     * default.
     */
    private JCheckBox includeDdlCheck = new JCheckBox(UiStrings.labelDrop);
    /**
     * Controls whether the create statement and its delimiters are written; checked by default.
     */
    private JCheckBox includeInsertCheck = new JCheckBox(UiStrings.labelCreate);
    private JComboBox statementEndCombo = new JComboBox(ImportOptions.STATEMENT_TERMINATORS);
    private JComboBox blockStartCombo = new JComboBox(ImportOptions.BLOCK_START_DELIMITERS);
    private JComboBox blockEndCombo = new JComboBox(ImportOptions.BLOCK_END_DELIMITERS);
    private JButton okButton = new JButton(UiStrings.buttonExport);
    private JButton browseButton = new JButton(UiStrings.buttonOpen);
    private JButton cancelButton = new JButton(UiStrings.buttonCancel);

    /**
     * Holds the tree whose marked nodes buildScript reads.
     */
    private ExportTree resultPanel = null;
    private DatabaseSession dbConnection = null;

    public SelectionDialog(DatabaseSession dbConnection, DbTreeNode rootNode) {
        setTitle(UiStrings.titleExportData);

        this.dbConnection = dbConnection;
        browseButton.addActionListener(new ExportDialogBrowseListener(this));
        okButton.addActionListener(new ExportScriptAction(this));
        cancelButton.addActionListener(new CloseAction(this));

        this.setIconImage(Resources.appIcon.getImage());
        // The content pane has no layout manager, so each component gets fixed bounds. topOffset
        // moves down 35 pixels per row, giving rows at 20, 55, 90, 125 and 160, then the tree at
        // 210 and the buttons at 375.
        int topOffset = 20;
        this.getContentPane().setLayout(null);
        JLabel exportDirLabel = new JLabel(UiStrings.labelExportToFile + " : ");

        exportDirLabel.setBounds(20, topOffset, 140, 20);
        outputPathField.setBounds(130, topOffset, 180, 20);

        browseButton.setBounds(313, topOffset, 20, 18);

        topOffset += 35;
        JLabel viewFileLabel = new JLabel(UiStrings.labelIncludeStatements + " : ");
        viewFileLabel.setBounds(20, topOffset, 140, 20);
        includeInsertCheck.setBounds(125, topOffset, 100, 20);
        includeInsertCheck.setSelected(true);
        includeDdlCheck.setBounds(225, topOffset, 100, 20);
        includeDdlCheck.setSelected(false);

        topOffset += 35;
        JLabel terminateLabel = new JLabel(UiStrings.labelStatementSep + " : ");
        terminateLabel.setBounds(20, topOffset, 140, 20);
        statementEndCombo.setBounds(130, topOffset, 120, 18);
        // Each delimiter combo starts on its first entry, which buildScript appends unless the
        // user picks another.
        statementEndCombo.setSelectedIndex(0);

        topOffset += 35;
        JLabel recordTerminateLabel = new JLabel("SQL Block Start : ");
        recordTerminateLabel.setBounds(20, topOffset, 140, 20);
        blockStartCombo.setBounds(130, topOffset, 120, 18);
        blockStartCombo.setSelectedIndex(0);

        topOffset += 35;
        JLabel firstRowLabel = new JLabel("SQL Block End : ");
        firstRowLabel.setBounds(20, topOffset, 140, 20);
        blockEndCombo.setBounds(130, topOffset, 120, 18);
        blockEndCombo.setSelectedIndex(0);

        // The tree is built from the session and root node passed in; buildScript later reads its
        // root back through getRoot.
        resultPanel = new ExportTree(dbConnection, rootNode);
        JPanel propertiesPanel = new JPanel(new BorderLayout());
        propertiesPanel.add(new JScrollPane(resultPanel.getTree()), BorderLayout.CENTER);

        topOffset += 50;
        propertiesPanel.setBounds(20, topOffset, 315, 150);

        topOffset += 165;
        okButton.setBounds(115, topOffset, 75, 20);
        cancelButton.setBounds(200, topOffset, 75, 20);

        this.getContentPane().add(exportDirLabel);
        this.getContentPane().add(outputPathField);
        this.getContentPane().add(browseButton);

        this.getContentPane().add(viewFileLabel);
        this.getContentPane().add(includeDdlCheck);
        this.getContentPane().add(includeInsertCheck);

        this.getContentPane().add(terminateLabel);
        this.getContentPane().add(statementEndCombo);

        this.getContentPane().add(recordTerminateLabel);
        this.getContentPane().add(blockStartCombo);
        this.getContentPane().add(firstRowLabel);
        this.getContentPane().add(blockEndCombo);

        this.getContentPane().add(propertiesPanel);

        this.getContentPane().add(okButton);
        this.getContentPane().add(cancelButton);

        // Both the preferred and the actual size are set, so pack, which sizes the frame from its
        // preferred size, keeps 370 by 450.
        this.setPreferredSize(new Dimension(370, 450));
        this.setSize(new Dimension(370, 450));

        this.pack();
        this.setLocationRelativeTo(this);
    }

    /**
     * Walks three levels: the root, its category children and their children, skipping any
     * unmarked node, so an unmarked root yields an empty string. For each marked object it may
     * append a drop statement and eol, then the create statement. Create text in categories of
     * type 9, 10 or 11 is framed by the block start and end items on their own lines. Other create
     * text is followed directly by the statement terminator and eol.
     */
    final String buildScript() {
        StringBuffer resultBuf = new StringBuffer();
        DbTreeNode rootNode = resultPanel.getRoot();

        if (rootNode != null && rootNode.isMarked()) {
            // The line separator comes from the editor options, so the script uses the editor's
            // line endings.
            String eol = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

            for (int i = 0; i < rootNode.getChildCount(); i++) {
                DbTreeNode categoryNode = (DbTreeNode)rootNode.getChildAt(i);

                if (categoryNode.isMarked()) {
                    // node types 9, 10 and 11 are wrapped in the block delimiters
                    boolean isView = (categoryNode.getType() == 11 ||
                                      categoryNode.getType() == 10 ||
                                      categoryNode.getType() == 9);

                    for (int j = 0; j < categoryNode.getChildCount(); j++) {
                        DbTreeNode childNode = (DbTreeNode)categoryNode.getChildAt(j);

                        if (childNode.isMarked()) {
                            // The drop statement is written independently of the create check box,
                            // so clearing both boxes yields an empty file.
                            if (includeDdlCheck.isSelected())
                            resultBuf.append(MainActions.buildDropStatement(
                                dbConnection,
                                childNode.getInfo(),
                                childNode.getType())).append(eol);

                            if (includeInsertCheck.isSelected()) {
                                if (isView)
                                    resultBuf.append(blockStartCombo.getSelectedItem()).append(eol);

                                // Example with both boxes checked in a type 9 category: drop, eol,
                                // block start, eol, create, eol, block end, eol. In any other
                                // category: drop, eol, create, terminator, eol.
                                resultBuf.append(MainActions.buildCreateStatement(
                                    dbConnection,
                                    childNode.getInfo(),
                                    childNode.getType()));

                                if (isView)
                                    resultBuf.append(eol)
                                          .append(blockEndCombo.getSelectedItem())
                                          .append(eol);
                                else
                                    resultBuf.append(statementEndCombo.getSelectedItem()).append(eol);
                            }
                        }
                    }
                }
            }
        }

        return resultBuf.toString();
    }

    /**
     * An empty path or a directory path stops with a warning before anything is written. An
     * existing file is written only when the overwrite confirmation returns something other than
     * Dialogs.infoType; otherwise the method returns and the window stays open.
     */
    final void exportScript() {
        if (outputPathField.getText().trim().length() == 0) {
            Dialogs.showWarning(UiStrings.textInfoEnterFileName);
            return;
        }

        String outputPath = outputPathField.getText().trim();
        File outputFile = new File(outputPath);

        if (outputFile.isDirectory()) {
            Dialogs.showWarning(UiStrings.textInfoEnterValidFile);
            return;
        }

        if (!outputFile.exists() ||
            Dialogs.confirmWarning(UiStrings.textWarnOverwrite) != Dialogs.infoType) {

            // The path is recorded as the last file before the write, so it is kept even when
            // writing fails.
            RecentFiles.setLastFile(outputPath);
            FileOutputStream stream = null;

            try {
                stream = new FileOutputStream(outputFile);
                // buildScript runs after the stream is opened, so the target file is already
                // created or truncated before the script text exists.
                String script = buildScript();

                if (script == null)
                    script = "";

                // getBytes encodes with the platform default charset.
                stream.write(script.getBytes());
                stream.flush();
                // quoteReplacement stops backslashes and dollar signs in the path from being read
                // as replacement syntax by replaceFirst.
                Dialogs.showInfo(UiStrings.textInfoExportDone.replaceFirst("&1",
                    Matcher.quoteReplacement(outputFile.getAbsolutePath())));
            } catch (Exception e) {
                // Failures are logged and shown to the user; the window stays open.
                ErrorLog.log(e);
                Dialogs.showWarning(e.toString());
                return;
            } finally {
                // A failure to close is only logged; after a successful write the window still
                // closes.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        ErrorLog.log(e);
                    }
                }
            }

            // Reached only when the write succeeded, because the catch block returns first.
            this.setVisible(false);
        }
    }
}
