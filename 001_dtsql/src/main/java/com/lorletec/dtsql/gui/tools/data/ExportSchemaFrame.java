/*
 * Lets the user choose a file, whether to emit CREATE and/or DROP statements, the statement
 * separator and block markers, and which schema objects to include in a checkable tree. The
 * session passed in feeds both the tree and every DDL call to XCommand. Pressing Export validates
 * the file, builds the script with getExportDDL from the checked nodes and the current options,
 * writes it, and then hides the frame; Cancel only hides it.
 */
package com.lorletec.dtsql.gui.tools.data;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.config.StatusOptions;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.gui.tree.CheckTreeManager;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class ExportSchemaFrame extends JFrame {
	private static final long serialVersionUID = 8573368410101999611L;

	private JTextField fileField = new JTextField();

	private JCheckBox dropBox = new JCheckBox(MSG.LABEL_DROP);
	private JCheckBox createBox = new JCheckBox(MSG.LABEL_CREATE);

	/**
	 * The separator and block-marker choices come from ExportDefines arrays, and index 0 of each
	 * is selected in the constructor.
	 */
	private JComboBox statSepBox = new JComboBox(ExportDefines.STAT_SEPERATORS);
	private JComboBox sqlStartBox = new JComboBox(
			ExportDefines.SQL_BLOCK_START);
	private JComboBox sqlEndBox = new JComboBox(ExportDefines.SQL_BLOCK_END);

	private JButton exportButton = new JButton(MSG.BUTTON_EXPORT);
	private JButton openButton = new JButton(MSG.BUTTON_OPEN);
	private JButton cancelButton = new JButton(MSG.BUTTON_CANCEL);

	private CheckTreeManager treeManager = null;

	private Session session = null;

	public ExportSchemaFrame(Session session, STreeNode selectedNode) {
		setTitle(MSG.TITLE_EXPORT_DATA);
		this.session = session;
		openButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				openFile();
			}
		});

		exportButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				export();
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});

		setIconImage(ADefines.LOGO_ICON.getImage());
		// Absolute layout: height is the y of each row, 35 apart: rows at 20, 55, 90, 125 and 160,
		// tree at 210 (195 + 15) and 150 high, buttons at 375, and a frame height of 450 once the
		// final 75 is added.
		this.getContentPane().setLayout(null);

		int height = 20;
		int rowHeight = 35;
		int x1 = 20;
		int w1 = 140;
		int x2 = 130;
		int w2 = 180;

		// file
		JLabel fileLabel = new JLabel(MSG.LABEL_EXPORT_TO_FILE + " : ");
		fileLabel.setBounds(x1, height, w1, 20);
		fileField.setBounds(x2, height, w2, 20);
		openButton.setBounds(x2 + w2 + 3, height, 20, 18);

		height += rowHeight;
		// drop
		JLabel dropLabel = null;
		dropLabel = new JLabel(MSG.LABEL_INCLUDE_STAT + " : ");
		dropLabel.setBounds(x1, height, w1, 20);
		// createBox sits left of dropBox; CREATE statements start on and DROP statements off.
		createBox.setBounds(x2 - 5, height, 100, 20);
		createBox.setSelected(true);
		dropBox.setBounds(x2 - 5 + 100, height, 100, 20);
		dropBox.setSelected(false);
		height += rowHeight;
		// statement seperator
		JLabel statSepLabel = null;
		statSepLabel = new JLabel(MSG.LABEL_STATEMENT_SEP + " : ");
		statSepLabel.setBounds(x1, height, w1, 20);
		statSepBox.setBounds(x2, height, 120, 18);
		statSepBox.setSelectedIndex(0);

		height += rowHeight;
		// sql block start
		JLabel sqlStartLabel = null;
		sqlStartLabel = new JLabel("SQL Block Start : ");
		sqlStartLabel.setBounds(x1, height, w1, 20);
		sqlStartBox.setBounds(x2, height, 120, 18);
		sqlStartBox.setSelectedIndex(0);

		height += rowHeight;
		// sql block end
		JLabel sqlEndLabel = null;
		sqlEndLabel = new JLabel("SQL Block End : ");
		sqlEndLabel.setBounds(x1, height, w1, 20);
		sqlEndBox.setBounds(x2, height, 120, 18);
		sqlEndBox.setSelectedIndex(0);

		height += rowHeight;
		// Tree
		height += 15;

		// Built from the session and the node passed in; the checked state of its nodes is what
		// getExportDDL reads.
		treeManager = new CheckTreeManager(session, selectedNode);

		JPanel panel = new JPanel(new BorderLayout());
		JScrollPane scrollPane = new JScrollPane(treeManager.getTree());
		panel.add(scrollPane, BorderLayout.CENTER);
		panel.setBounds(x1, height, 315, 150);
		height += 150;

		// Buttons
		height += 15;
		exportButton.setBounds(115, height, 75, 20);
		cancelButton.setBounds(200, height, 75, 20);

		height += 75;

		this.getContentPane().add(fileLabel);
		this.getContentPane().add(fileField);
		this.getContentPane().add(openButton);

		this.getContentPane().add(dropLabel);
		this.getContentPane().add(dropBox);
		this.getContentPane().add(createBox);

		this.getContentPane().add(statSepLabel);
		this.getContentPane().add(statSepBox);

		this.getContentPane().add(sqlStartLabel);
		this.getContentPane().add(sqlStartBox);

		this.getContentPane().add(sqlEndLabel);
		this.getContentPane().add(sqlEndBox);

		this.getContentPane().add(panel);

		this.getContentPane().add(exportButton);
		this.getContentPane().add(cancelButton);

		this.setPreferredSize(new Dimension(370, height));
		this.setSize((new Dimension(370, height)));
		this.pack();

		this.setLocationRelativeTo(this);
	}

	/**
	 * Checks the target file, writes the DDL built from the checked tree nodes, then hides the
	 * frame. When writing fails, the error is shown and the frame stays open.
	 */
	private void export() {
		if (fileField.getText().trim().length() == 0) {
			ShowMessage.showWarn(MSG.TEXT_INFO_ENTER_FILE);
			return;
		}
		String fileName = fileField.getText().trim();
		java.io.File file = new java.io.File(fileName);
		if (file.isDirectory()) {
			ShowMessage.showWarn(MSG.TEXT_INFO_ENTER_VALID_FILE);
			return;
		}
		if (file.exists()) {
			if (ShowMessage.showWarnConfirm(MSG.TEXT_WARN_OVERWRITE) == ShowMessage.NO_OPTION) {
				return;
			}
		}
		// The file is recorded as the last file before writing, so it is kept even when the write
		// fails.
		StatusOptions.setLastFile(fileName);

		// Export here
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			String ddl = getExportDDL();
			if (ddl == null)
				ddl = "";
			// getBytes uses the platform default charset.
			out.write(ddl.getBytes());
			out.flush();
			// Backslashes in the path are doubled because replaceFirst treats "\" in the
			// replacement as an escape: "C:\out.sql" is passed as "C:\\out.sql" and appears in the
			// message as "C:\out.sql".
			ShowMessage.showInfo(MSG.TEXT_INFO_EXPORT_DATA.replaceFirst("&1",
					file.getAbsolutePath().replaceAll("\\\\", "\\\\\\\\")));
		} catch (Exception e) {
			MessageLogger.logStackTrace(e);
			ShowMessage.showError(e.toString());
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					MessageLogger.logStackTrace(e);
				}
			}
		}
		cancel();
	}

	/**
	 * Walks two levels, root to category nodes to object nodes, and emits nothing unless the root
	 * reports selected; only checked categories and their checked children count. One checked
	 * procedure with both boxes gives the drop plus separator, then start marker, create DDL and
	 * end marker, each on its own line; a checked table gives drop plus separator, then create
	 * plus separator.
	 */
	private String getExportDDL() {
		StringBuffer buffer = new StringBuffer();
		STreeNode rootNode = treeManager.getRootNode();
		if (rootNode != null && rootNode.isSelected()) {
			// Every line break in the script uses the editor's configured line break.
			String LINE_BREAK = Preferences.getEditorOptions()
					.getLineBreakAsString();
			STreeNode node = null;
			STreeNode subNode = null;
			boolean addBlock = false;
			for (int i = 0; i < rootNode.getChildCount(); i++) {
				node = (STreeNode) rootNode.getChildAt(i);
				if (node.isSelected()) {
					// these node types get their create DDL wrapped in a SQL block
					addBlock = node.getNodeType() == STreeNode.NODE_FUNCTIONS
							|| node.getNodeType() == STreeNode.NODE_PROCEDURES
							|| node.getNodeType() == STreeNode.NODE_TRIGGERS;
					for (int k = 0; k < node.getChildCount(); k++) {
						subNode = (STreeNode) node.getChildAt(k);
						if (subNode.isSelected()) {
							// Drop DDL
							if (dropBox.isSelected()) {
								// The drop statement ends with the statement separator, with no
								// block around it, whatever the node type.
								buffer.append(
										XCommand.getDropDDL(session,
												subNode.getInfo(),
												subNode.getNodeType()))
										.append(statSepBox.getSelectedItem()).append(LINE_BREAK);
							}
							// Create DDL
							if (createBox.isSelected()) {
								// Block-wrapped DDL ends with the end marker instead of the
								// statement separator.
								if (addBlock)
									buffer.append(sqlStartBox.getSelectedItem())
											.append(LINE_BREAK);
								buffer.append(XCommand.getCreateDDL(session,
										subNode.getInfo(),
										subNode.getNodeType()));
								if (addBlock)
									buffer.append(LINE_BREAK)
											.append(sqlEndBox.getSelectedItem())
											.append(LINE_BREAK);
								else
									buffer.append(statSepBox
											.getSelectedItem()).append(
											LINE_BREAK);
							}
						}
					}
				}
			}
		}
		return buffer.toString();
	}

	public void cancel() {
		// The frame is only hidden, not disposed, so its fields and tree keep their state if it is
		// shown again.
		this.setVisible(false);
	}

	private void openFile() {
		File file = new File(fileField.getText().trim());
		// Unlike export, choosing a file here does not record it as the last file; only the first
		// chosen file is used.
		File[] files = Tools.chooseFiles(MSG.BUTTON_OPEN, file, true);
		if (files != null && files.length > 0)
			fileField.setText(files[0].getAbsolutePath());
	}

}
