package com.lorletec.dtsql.d.dialog2;

import com.lorletec.dtsql.ui.dialog.SqlEditor;
import com.lorletec.dtsql.datepicker.EditableTable;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.util.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A dialog to input sql, either execute or show the SQL string.
 */
public final class SqlInputFrame extends JFrame {
	/**
	 * The operating database connection.
	 */
	DatabaseSession connection = null;	
	
	/**
	 * The operator panel.
	 */
	private EditableTable statusPanel = null;
	
	/**
	 * SQL string itself.
	 */
	String sql = null;
	
	/**
	 * Auto commit mode
	 */
	boolean commitMode = false;
	
	/**
	 * Row index.
	 */
	int rowIndex = -1;
	
	/**
	 * Prefix SQL string.
	 */
	String prefixSql = null;
	
	/**
	 * The cancel button.
	 */
	private JButton cancelButton = new JButton(UiStrings.buttonClose);
	
	/**
	 * The OK button.
	 */
	private JButton okButton = new JButton(UiStrings.buttonExecute);
	
	/**
	 * The input area.
	 */
	SqlEditor inputArea = new SqlEditor();
	
	/**
	 * Button panel.
	 */
	private JPanel buttonPanel = new JPanel(null);
	
	/**
	 * The parent frame which owns me.
	 */
	JFrame parentFrame = null;
	
	/**
	 * The sole instance.
	 */
	private static SqlInputFrame instance = null;
	
	/**
	 * Create a dialog.
	 */
	private SqlInputFrame() {
		super();		
		SqlInputFrame me = SqlInputFrame.this;
		
		me.setTitle(UiStrings.titleShowSql);
		me.setIconImage(Resources.frameIcon.getImage());
		
		me.buttonPanel.setPreferredSize(new Dimension(500, 30));
		me.okButton.addActionListener(new ConfirmListener(me));
		me.okButton.setBounds(20, 5, 60, 18);
		
		me.cancelButton.addActionListener(new HideListener(me));
		me.cancelButton.setBounds(90, 5, 60, 18);
		
		me.buttonPanel.add(me.okButton);
		me.buttonPanel.add(me.cancelButton);

		// Fills the centre with the editor's scroll pane. Buttons are added to the south.
		me.getContentPane().add(BorderLayout.CENTER, me.inputArea.getScrollPane());
		me.getContentPane().add(BorderLayout.SOUTH, me.buttonPanel);
		
		me.setPreferredSize(new Dimension(500 + 25, 200 + 30));
		
		me.pack();
		
		me.setLocationRelativeTo(me);
	}

	/**
	 * @return the sole instance.
	 */
	public static SqlInputFrame getInstance() {
		// Lazily created single instance. All callers share its fields, and each open call
		// overwrites them.
		if (instance == null)
			instance = new SqlInputFrame();
		
		return instance;
	}
	
	/**
	 * Open a sql input dialog and execute.
	 * 
	 * @param connection The default connection.
	 * @param text The text shown in the input area.
	 * @param sql The sql
	 * @param rowIndex The selected record index in the origin dialog.
	 */
	public final void open(DatabaseSession connection, String text, String sql, int rowIndex) {
		openWith(connection, text, sql, true, false, rowIndex);
	}
	
	/**
	 * Open a sql input dialog from a panel dialog.
	 * 
	 * @param connection The default connection.
	 * @param text The text shown in the input area.
	 * @param sql The sql
	 * @param rowIndex The selected record index in the origin dialog.
	 * @param frame The parent frame (hide when executes only).
	 */
	public final void openFrom(DatabaseSession connection, String text, String sql, 
			int rowIndex, JFrame frame)
	{
		// openFull clears parentFrame, so the frame must be assigned after this call.
		openWith(connection, text, sql, true, false, rowIndex);
		this.parentFrame = frame;
	}
	
	/**
	 * Open a SQL query dialog.
	 * 
	 * @param connection The connection to run.
	 * @param text The text shown in the input area.
	 * @param sql The SQL statement.
	 * @param editable If the text can be edited and executed.
	 * @param commitMode If auto commit mode is true.
	 * @param rowIndex Row index for return status.
	 */
	public final void openWith(DatabaseSession connection,
			String text, String sql, boolean editable, boolean commitMode, int rowIndex)
	{
		openFull(connection, text, sql, editable, commitMode, rowIndex, null);
	}

	/**
	 * Open a SQL query dialog.
	 * 
	 * @param connection The connection to run.
	 * @param text The text shown in the input area.
	 * @param sql The SQL statement.
	 * @param editable If the text can be edited and executed.
	 * @param commitMode If auto commit mode is true.
	 * @param rowIndex Row index for return status.
	 * @param prefixSql The SQL executed before the text of the input area.
	 */
	public final void openFull(DatabaseSession connection,
			String text, String sql, boolean editable, boolean commitMode, 
			int rowIndex, String prefixSql)
	{
		// initialize
		
		this.statusPanel = null;		
		// Resets per-open state so nothing carries over from a previous use of the shared
		// instance.
		this.parentFrame = null;
		this.commitMode = commitMode;
		this.rowIndex = rowIndex;
		this.sql = sql;
		this.prefixSql = prefixSql;
		
		// Both buttons are removed first so repeated opens do not add duplicates.
		this.buttonPanel.remove(this.okButton);
		this.buttonPanel.remove(this.cancelButton);
		
		// Read-only mode shows only the close button, moved to the first slot.
		if (editable) {
			this.buttonPanel.add(this.okButton);
			this.buttonPanel.add(this.cancelButton);
			this.okButton.setBounds(20, 5, 60, 18);
			this.cancelButton.setBounds(90, 5, 60, 18);
		} else {
			this.buttonPanel.add(this.cancelButton);
			this.cancelButton.setBounds(20, 5, 60, 18);
		}
		
		this.connection = connection;
		// A null text is shown as an empty area.
		if (text == null)
			this.inputArea.setText("");
		else
			this.inputArea.setText(text);
			
		this.inputArea.setEditable(editable);
		// Scrolls back to the start of the new text.
		this.inputArea.setCaretPosition(0);
		
		this.setVisible(true);
	}
}
