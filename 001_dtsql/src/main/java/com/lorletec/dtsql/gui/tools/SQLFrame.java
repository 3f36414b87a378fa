/*
 * Shows one SQL text in a single shared window and can run it on a database session. Every showSQL
 * overload ends in the seven-argument form, which clears the table and popup links, stores the
 * session, catalog, transaction flag, action and optional drop statement, rebuilds the button row,
 * and makes the window visible. Execute hides the window and runs the drop statement and then the
 * edited text through ExecuteSQL. On success it refreshes the linked table's result panel and
 * disposes the linked popup. Because one instance is shared, each showSQL call replaces all state
 * left by the previous one.
 */
package com.lorletec.dtsql.gui.tools;

import com.lorletec.dtsql.gui.exec.ExecuteSQL;
import com.lorletec.dtsql.gui.objs.GenTextArea;
import com.lorletec.dtsql.gui.table.EditTable;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.util.ADefines;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * 显示SQL语句的窗口类
 * 
 *
 */
public class SQLFrame extends JFrame{
	
	private static final long serialVersionUID = -7304816259630383698L;
	
	private Session session = null;
	private EditTable editTable = null;
	private String catalog = null;
	private boolean allInOne = false;
	private int action = NewLoader.ACTION_NONE;
	private String dropSQL = null;
	
	private JButton closeButton = new JButton(MSG.BUTTON_CLOSE);
	private JButton execButton = new JButton(MSG.BUTTON_EXECUTE);
	private GenTextArea textArea = new GenTextArea();
	private JPanel buttonPanel = new JPanel(null);
	
	private JFrame userFrame = null;
	
	/**
	 * The one instance, created on the first getInstance call.
	 */
	private static SQLFrame frame = null;
	
	private SQLFrame(){
		initialize();
	}
	
	/**
	 * 单体模式，取得SQLFrame的实例
	 * @return SQLFrame
	 */
	public static SQLFrame getInstance(){
		if(frame == null){
			frame = new SQLFrame();
		}
		return frame;
	}
	
	private void initialize(){
		setTitle(MSG.TITLE_SHOW_SQL);
		setIconImage(ADefines.LOGO_ICON.getImage());
		
		buttonPanel.setPreferredSize(new Dimension(500, 30));
		
		execButton.addActionListener(new ActionListener(){
			 @Override
			 public void actionPerformed(ActionEvent e){
				 execute();
			 }
		});
		execButton.setBounds(20, 5, 60, 18);
		closeButton.addActionListener(new ActionListener(){
			 @Override
			 public void actionPerformed(ActionEvent e){
				 close();
			 }
		});
		closeButton.setBounds(90, 5, 60, 18);
		
		buttonPanel.add(execButton);
		buttonPanel.add(closeButton);

		// The content pane's default border layout takes the String as its constraint: the text
		// goes in the centre, the buttons along the bottom.
		getContentPane().add("Center", textArea.getTextScrollPanel());
		getContentPane().add("South", buttonPanel);

		setPreferredSize(new Dimension(525, 230));
		pack();
		setLocationRelativeTo(this);
	}

	/**
	 * Hides the window first, then runs the statements. With dropSQL set, the array is {dropSQL,
	 * edited text}; otherwise it holds only the edited text. After a false result nothing more
	 * happens, and editTable and userFrame keep their values until the next showSQL.
	 */
	private void execute(){
		close();
		
		String [] sqls = null;
		if(dropSQL == null){
			sqls = new String [1];
			sqls[0] = textArea.getText();
		} else {
			sqls = new String [2];
			sqls[0] = dropSQL;
			sqls[1] = textArea.getText();
		}
		
		// The fixed flags are passed as written; session, catalog, allInOne and action come from
		// the last showSQL call.
		boolean rc = ExecuteSQL.executeSQL(session, sqls, catalog, null, true, false, allInOne, false, action);
		if(rc){
			if(editTable != null){
				editTable.getToolBar().getResultPanel().refresh();
			}
			
			if(userFrame != null){
				userFrame.setVisible(false);
				userFrame.dispose();
			}
		}
	}
	
	/**
	 * 隐藏窗口
	 */
	public void close(){
		setVisible(false);
	}
	
	/**
	 * 显示SQL语句
	 * @param session 数据库会话
	 * @param sql SQL语句
	 * @param catalog 空间名
	 * @param editTable 数据表
	 */
	public void showSQL(Session session, String sql, String catalog, EditTable editTable){
		// The table is set after delegating because the full overload resets editTable to null;
		// userFrame below follows the same order.
		showSQL(session, sql, catalog, true, false, NewLoader.ACTION_NONE);
		this.editTable = editTable;
	}
	
	/**
	 * 显示SQL语句
	 * @param session 数据库会话
	 * @param sql SQL语句
	 * @param catalog 空间名
	 * @param action 动作类型
	 */
	public void showSQL(Session session, String sql, String catalog, int action){
		showSQL(session, sql, catalog, true, false, action);
	}
	
	/**
	 * 显示SQL语句
	 * @param session 数据库会话
	 * @param sql SQL语句
	 * @param catalog 空间名
	 * @param action 动作类型
	 * @param userFrame 用户弹出窗口
	 */
	public void showSQL(Session session, String sql, String catalog, int action, JFrame userFrame){
		showSQL(session, sql, catalog, true, false, action);
		this.userFrame = userFrame;
	}	

	/**
	 * 显示SQL语句
	 * @param session 数据库会话
	 * @param sql SQL语句
	 * @param catalog 空间名
	 * @param execute 是否执行
	 * @param allInOne 是否同一事务提交
	 * @param action 动作类型
	 */
	public void showSQL(Session session, String sql, String catalog, boolean execute, boolean allInOne, int action){
		showSQL(session, sql, catalog, execute, allInOne, action, null);
	}
	
	/**
	 * Every other overload passes dropSQL as null, so only callers of this form get the
	 * two-statement run.
	 */
	public void showSQL(Session session, String sql, String catalog, boolean execute, boolean allInOne, int action, String dropSQL){
		this.editTable = null;
		this.userFrame = null;
		
		this.allInOne = allInOne;
		this.action = action;
		this.catalog = catalog;
		this.dropSQL = dropSQL;
		
		// Both buttons are removed so the panel ends up holding either Execute and Close, or only
		// Close moved to the left slot when execute is false.
		buttonPanel.remove(execButton);
		buttonPanel.remove(closeButton);
				
		if(execute){
			buttonPanel.add(execButton);
			buttonPanel.add(closeButton);
			
			execButton.setBounds(20, 5, 60, 18);
			closeButton.setBounds(90, 5, 60, 18);
		} else {
			buttonPanel.add(closeButton);
			
			closeButton.setBounds(20, 5, 60, 18);
		}
		
		this.session = session;
		
		// A null SQL shows an empty editor.
		if(sql == null){
			textArea.setText("");
		} else {
			textArea.setText(sql);
		}
		
		// The text is editable only when it can be executed, and the caret returns to the start so
		// the view begins at the first line.
		textArea.setEditable(execute);
		textArea.setCaretPosition(0);
		setVisible(true);
	}
}
