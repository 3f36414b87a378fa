/*
 * Shows a form with one name row and the database-specific properties for one node type, then
 * builds generic create SQL from them and either previews or runs it. The constructor stores the
 * session and node type, and init builds a vertical split pane with the name table on top and the
 * property table below, then makes the frame visible. showSQL and execute both call checkValues
 * first and then genSQL, which reads the name row and every property row into a UserInfo handed to
 * createGenericSQL. Only a successful execution closes the frame.
 */
package com.lorletec.dtsql.gui.tools.create;

import com.lorletec.dtsql.gui.exec.ExecuteSQL;
import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.MyProperty;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;
import com.lorletec.dtsql.gui.tools.SQLFrame;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.UserInfo;
import com.lorletec.dtsql.util.ADefines;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/****************************************
 * Provide a generic create GUI for database administrator.<br>
 *
 ******************************************/
public class CreateGenericFrame extends JFrame {

	private static final long serialVersionUID = -8026414314780372959L;
	
	public static Dimension VGAP10 = new Dimension(1, 10);
	
	private Session session = null;
	private int nodeType = 0;
	/**
	 * Rows are keyed by index from 0; in each row column 0 holds the label cell and column 1 the
	 * editable value cell, which genSQL and checkValues read.
	 */
	private HashMap<Integer, HashMap<Integer, MyCell>> tableData = new HashMap<Integer, HashMap<Integer, MyCell>>();
	/**
	 * Stays null when there is no session or database-specific data, in which case no property
	 * panel is added.
	 */
	private HashMap<Integer, HashMap<Integer, MyCell>> propData = null;

	/**
	 * Constructor
	 * @param session
	 * @param nodeType
	 */
	public CreateGenericFrame(Session session, int nodeType){
		this.setTitle(MSG.MENU_TOOLS_CREATE);
		this.setIconImage(ADefines.LOGO_ICON.getImage());
		
		this.session = session;
		this.nodeType = nodeType;
		// init ends with setVisible(true), so constructing the frame is enough to show it.
		init();
	}

	private void init(){
		JPanel centerPanel = new JPanel(new BorderLayout());
		JLabel label = null;
		HashMap<Integer, MyCell> row = null;
		MyCell colName = null;
		MyCell colValue = null;
		
		//The Table.
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

		//name
		row = new HashMap<Integer, MyCell>();
		// Keying by the current size appends the row at the next index, here 0.
		tableData.put(tableData.size(), row);
		// The property name "User" is the key genSQL and checkValues search for to find the
		// entered name.
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty("User", null, "User"), false, null);
		colValue = new MyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("User", null, ""), false, null);
		row.put(0, colName);
		row.put(1, colValue);
		PropertiesPanel tablePanel = new PropertiesPanel(tableData, MyCell.PROP_NAMES);
		tablePanel.setOpaque(true);
		centerPanel.add(tablePanel, BorderLayout.CENTER);
		splitPane.setTopComponent(centerPanel);

		
		//The Properties.
		if(this.session != null && this.session.getDbSubData() != null)
			propData = this.session.getDbSubData().getGenericPropData(this.session.getConnection(), this.nodeType, true);
		if(propData != null){
			PropertiesPanel propPanel = new PropertiesPanel(propData, MyCell.PROP_NAMES); 
			for(int i = 0; i < propData.size(); i++){
				// Only value cells that carry sub data are given a reference to the property
				// panel.
				if(propData.get(i) != null && propData.get(i).get(1) != null && propData.get(i).get(1).getSubData() != null)
					propData.get(i).get(1).setPropertiesPanel(propPanel);
			}
			// centerPanel is reassigned; the earlier panel is already the split pane's top, so
			// this new one becomes the bottom with a heading row above the property table.
			centerPanel = new JPanel();
			centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
			JPanel labelPanel = new JPanel();
			labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
			label = new JLabel("Proerpties : ");
			labelPanel.add(label);
			labelPanel.add(Box.createHorizontalGlue());
			centerPanel.add(labelPanel);
			propPanel.setOpaque(true);
			centerPanel.add(propPanel);
			splitPane.setDividerSize(5);
			splitPane.setBottomComponent(centerPanel);
			// A divider at 80 pixels leaves the top just for the name row; without properties the
			// divider goes to 400, the frame's preferred height.
			splitPane.setDividerLocation(80);
		}else{
			splitPane.setDividerLocation(400);
		}

		//The buttons.
		JPanel bPanel = null;
		// Null layout inside the button strip; the buttons sit at x 5, 95 and 185, each 80 wide,
		// within its 280-pixel width.
		bPanel = new JPanel(null);
		bPanel.setPreferredSize(new Dimension(280, 30));
		JButton showButton = new JButton(MSG.BUTTON_SHOW_SQL);
		showButton.setBounds(5, 5, 80, 20);
		showButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				CreateGenericFrame.this.showSQL();
			}
		});
		JButton execButton = new JButton(MSG.BUTTON_EXECUTE);
		execButton.setBounds(95, 5, 80, 20);
		execButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				CreateGenericFrame.this.execute();
			}
		});
		JButton cancelButton = new JButton(MSG.BUTTON_CANCEL);
		cancelButton.setBounds(185, 5, 80, 20);
		cancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				CreateGenericFrame.this.cancel();
			}
		});
		bPanel.add(showButton);
		bPanel.add(execButton);
		bPanel.add(cancelButton);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		// Glue before the fixed-width strip pushes the buttons to the right edge of the frame.
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(bPanel);

		//Add to content
		this.getContentPane().add(splitPane, BorderLayout.CENTER);
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		this.setPreferredSize(new Dimension(600, 400));
		this.pack();
		this.setLocationRelativeTo(this);
		this.setVisible(true);
	}

	/***********************************************
	 * Show the generated create SQL text.
	 ***********************************************/
	private void showSQL(){
		boolean valid = checkValues();
		if(valid){
			// Unlike execute, nothing is run here; the generated text goes to the shared preview
			// with no object name.
			SQLFrame.getInstance().showSQL(session, genSQL(), null, 140, this);
		}
	}

	/***********************************************
	 * Execute the generated create SQL.
	 ***********************************************/
	private void execute(){
		boolean valid = checkValues();
		if(valid){
			// Only a true result closes the frame; on failure the form stays open with the entered
			// values.
			boolean success = ExecuteSQL.executeSQL(this.session, genSQL(), null, null, true, false, false, false, NewLoader.ACTION_GENERIC_CREATE);
			if(success)
				this.cancel();
		}
	}
	
	public String genSQL(){
		if(tableData == null)
			return "";
		
		String name = null;
		UserInfo info = new UserInfo();
		
		//get user name.
		HashMap<Integer, MyCell> prop = null;
		// If several rows carry the User property the last one wins; a blank or whitespace-only
		// name counts as missing and yields an empty string.
		for(int i = 0; i < tableData.size(); i++){
			if(tableData.get(i) != null && tableData.get(i).get(1) != null && tableData.get(i).get(1).getProperty() != null)
				if("User".equals(tableData.get(i).get(1).getProperty().getName()))
					name = tableData.get(i).get(1).getValue();
		}
		if(name != null && name.trim().length() == 0)
			name = null;
		if(name == null){
			return "";
		}
		
		//get properties, name and value.
		if(propData != null){
			for(int k = 0; k < propData.size(); k++){
				if((prop = propData.get(k)) != null 
					&& prop.get(1) != null 
					&& prop.get(1).getProperty() != null){
					// Properties are keyed by property name, so a later row with the same name
					// overwrites an earlier one.
					info.getProperties().put(prop.get(1).getProperty().getName(), prop.get(1).getValue());
				}
			}
		}
		
		//generate SQL text.
		info.setName(name);
		info.setNodeType(this.nodeType);
		
		// The node type given at construction tells the database-specific data which kind of
		// object the statement creates.
		return session.getDbSubData().createGenericSQL(info);
	}

	/**
	 * Check that a name has been entered.
	 */
	private boolean checkValues(){
		// Same name lookup as genSQL, so any input genSQL would turn into an empty string is
		// stopped here with a warning before SQL is built.
		String name  = null;
		for(int i = 0; i < tableData.size(); i++){
			if(tableData.get(i) != null && tableData.get(i).get(1) != null && tableData.get(i).get(1).getProperty() != null)
				if("User".equals(tableData.get(i).get(1).getProperty().getName()))
					name = tableData.get(i).get(1).getValue();
		}
		if(name != null && name.trim().length() == 0)
			name = null;
		if(name == null){
			ShowMessage.showWarn(MSG.TEXT_INFO_ENTER_NAME);
			return false;
		}
		return true;
	}
	
	/*********************************************
	 * Cancel
	 *********************************************/
	private void cancel(){
		this.setVisible(false);
		this.dispose();
	}
}
