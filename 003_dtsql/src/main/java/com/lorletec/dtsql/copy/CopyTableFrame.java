/*
 * Builds the copy-table window: a Table tab where the user picks the target catalog, schema and
 * new name, an SQL tab showing the statement, and Preview, OK and Cancel buttons. The frame holds
 * the state its listeners share: the session, the target TableInfo that the chooser panel edits,
 * and the tab last accepted. buildSql turns source and target into a create statement followed by
 * an INSERT ... SELECT. TabChangeListener shows that SQL, and RunCopyAction runs it or the user's
 * edited version.
 */
package com.lorletec.dtsql.copy;

import com.lorletec.dtsql.core.SystemInfo;
import com.lorletec.dtsql.db.Session;
import com.lorletec.dtsql.db.meta.TableInfo;
import com.lorletec.dtsql.dialog.SqlEditorPanel;
import com.lorletec.dtsql.text.Messages;
import com.lorletec.dtsql.util.Icons;
import com.lorletec.dtsql.util.SqlNames;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

public final class CopyTableFrame extends JFrame {
	JTabbedPane tabPane = new JTabbedPane();
	TableChooserPanel tablePanel = null;
	SqlEditorPanel sqlPanel = new SqlEditorPanel();
	
	private TableInfo sourceTable = null;
	/**
	 * Made from table.copy(); TableChooserPanel.checkSelection writes the chosen catalog, schema
	 * and name into this object, and buildSql and RunCopyAction read them back.
	 */
	TableInfo targetTable = null;
	
	Session session = null;
	
	/**
	 * Last tab the listener accepted, starting as the table panel; RunCopyAction uses it to decide
	 * whether to run the SQL tab text or regenerate it.
	 */
	Component selectedTab = null;
	
	public CopyTableFrame(Session session, TableInfo table) {
		this.session = session;
		sourceTable = table;
		targetTable = table.copy();
		// Blank or whitespace-only catalog and schema become null, the same form checkSelection
		// uses for an empty choice.
		if (targetTable.getCatalog() == null || targetTable.getCatalog().trim().length() == 0) {
			targetTable.setCatalog(null);
		}
		if (targetTable.getSchema() == null || targetTable.getSchema().trim().length() == 0) {
			targetTable.setSchema(null);
		}
		
		tablePanel = new TableChooserPanel(session, targetTable);
		selectedTab = tablePanel;
		
		setTitle(Messages.copyTableTitle);
		setIconImage(Icons.windowIcon.getImage());
		// With no layout manager, each child is placed only by its setBounds call inside the
		// 600x520 frame.
		getContentPane().setLayout(null);
	
		tabPane.add("Table",tablePanel);
		tabPane.add("SQL",sqlPanel);
	
		tabPane.setBounds(0, 0, 600, 430);
		
		JButton chkBtn = new JButton(Messages.previewLabel);
		chkBtn.setBounds(180, 445, 80, 18);
		chkBtn.addActionListener(new PreviewAction(this));
		
		JButton okBtn = new JButton(Messages.okLabel);
		okBtn.setBounds(270, 445, 80, 18);
		okBtn.addActionListener(new RunCopyAction(this));
		
		JButton cacelBtn = new JButton(Messages.cancelLabel);
		cacelBtn.setBounds(360, 445, 80, 18);
		cacelBtn.addActionListener(new CancelAction(this));
	
		setPreferredSize(new Dimension(600,520));
		setBounds(0,0,600,520);
		pack();
	
		getContentPane().add(tabPane);
		getContentPane().add(chkBtn);
		getContentPane().add(okBtn);
		getContentPane().add(cacelBtn);
		setLocationRelativeTo(null);
		
		tabPane.addChangeListener(new TabChangeListener(this));
	}
	
	// Create statement for the target table, followed by a copy of all source rows.
	final String buildSql() {
		// Without a session or target there is nothing to build, so callers get an empty string
		// instead of null.
		if (session == null || targetTable == null) {
			return "";
		}
		
		StringBuffer sb = new StringBuffer();
		String createTableSql = session.getDialect().getCreateTableSql(targetTable);
		sb.append(createTableSql);
		if (createTableSql != null) {
			createTableSql = createTableSql.trim();
			// Adds a semicolon unless the trimmed statement already ends with one: for "CREATE
			// TABLE t (a INT)" lastIndexOf gives -1, which is below length-1, so ";" is appended.
			if (createTableSql.trim().lastIndexOf(";") < (createTableSql.length() - 1)) {
				sb.append(";");
			}
		}	
		sb.append(SystemInfo.getInstance().getLineSeparator()).append(SystemInfo.getInstance().getLineSeparator());
		sb.append("INSERT INTO ");
		// The target is qualified by schema and name only, as its catalog is passed separately on
		// execution; the source also names its catalog when it has one.
		String tableName = SqlNames.qualifiedName(targetTable.getSchema(), targetTable.getName(), session.getDialect().getIdentifierQuote());
		sb.append(tableName);
		sb.append(" SELECT * FROM ");
		tableName = SqlNames.qualifiedName(sourceTable.getSchema(), sourceTable.getName(), session.getDialect().getIdentifierQuote());
		// With catalog "c" and schema "s", the source becomes quoted "c", a dot, then the quoted
		// schema-qualified name; a blank catalog is left out.
		if (sourceTable.getCatalog() != null && sourceTable.getCatalog().trim().length() > 0) {
			tableName = SqlNames.qualifiedName(null, sourceTable.getCatalog(), session.getDialect().getIdentifierQuote()) + "." + tableName;
		}
		sb.append(tableName);
		
		return sb.toString();
	}
}
