/*
 * Collects the name of a new schema on a connection identified by its name, optionally under a
 * catalog from that connection's tree. Next looks the connection node up again, takes its session
 * from the ConnectionInfo, asks the driver data for schema SQL and hands it to the shared SQLFrame
 * with the schema-create action. Next never closes this dialog itself.
 */
package com.lorletec.dtsql.gui.tools.create;

import com.lorletec.dtsql.gui.tools.SQLFrame;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.SException;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.sql.objs.SchemaInfo;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.NewNodeTools;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class CreateSchemaFrame extends JFrame {
	private static final long serialVersionUID = -3121656076204256223L;
	
	private String dbName = null;
	private String catalog = null;
	private JLabel catalogLabel = new JLabel(MSG.LABEL_CATALOG + " : ");
	private JComboBox catalogBox = new JComboBox();
	private JTextField schemaField = new JTextField();
	
	public CreateSchemaFrame(String dbName, String catalog) {
		this.dbName = dbName;
		this.catalog = catalog;
		initialize();
	}
	
	public void initialize() {
		this.setLayout(null);
		this.setTitle(MSG.MENU_SCHEMA_CREATE);	
		this.setIconImage(ADefines.LOGO_ICON.getImage());
		
		int y=20;
		JLabel dbLabel =  new JLabel(MSG.LABEL_CONNECTION + " : ");
		dbLabel.setBounds(20, y, 100, 20);
		// The placeholder text is replaced with dbName at once, so this label shows the connection
		// name beside the caption label.
		JLabel dbNameLabel =  new JLabel(MSG.LABEL_CONNECTION + " : ");
		dbNameLabel.setBounds(95, y, 170, 20);
		dbNameLabel.setText(dbName);
		
		y+=35;
		catalogLabel.setBounds(20, y, 80, 20);
		catalogBox.setBounds(95, y, 170, 20);		
		// The combo and its label are enabled only when the connection has at least one catalog.
		Vector<String> catalogVec = NewNodeTools.getCatalogs(NewNodeTools.getConnection(dbName));
		catalogBox.removeAllItems();
		for(int i=0;i<catalogVec.size();i++) {
			catalogBox.addItem(catalogVec.elementAt(i));
		}
		catalogLabel.setEnabled(catalogVec.size() >0);
		catalogBox.setEnabled(catalogVec.size() >0);
		// A preset catalog that is not in the list leaves the first catalog selected.
		if(catalog != null)
			catalogBox.setSelectedItem(catalog);		
		
		y+=35;
		JLabel schemaLabel = new JLabel(MSG.LABEL_SCHEMA + " : ");
		schemaLabel.setBounds(20, y, 100, 20);
		schemaField.setBounds(95, y, 170, 20);					
		
		y+=40;
		JButton nextButton = new JButton(MSG.BUTTON_NEXT);
		nextButton.setBounds(50, y, 75, 20);
		nextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				next();
			}
		});
		JButton cancelButton = new JButton(MSG.BUTTON_CANCEL);
		cancelButton.setBounds(145, y, 75, 20);
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});
		
		// With y at 20, 55, 90 and the buttons at 130, this step gives a preferred height of 200.
		y+=70;
		add(dbLabel);
		add(dbNameLabel);
		add(catalogLabel);
		add(catalogBox);
		add(schemaLabel);
		add(schemaField);
		add(nextButton);
		add(cancelButton);
		
		this.setPreferredSize(new Dimension(300, y));
		this.pack();
		this.setLocationRelativeTo(this);	
	}	
	
	public void next() {
		Session session = null;
		STreeNode dbNode = NewNodeTools.getConnection(dbName);
		
		String catalog = Tools.getSelectedItem(catalogBox);
		String schema = schemaField.getText().trim();
		
		// A blank name shows an error and builds no SQL.
		if(schema.length() ==0) {
			ShowMessage.showError(MSG.TEXT_INFO_ENTER_SCHEMA);
			return;
		}
		
		if(dbNode != null && dbNode.getInfo() != null) {
			session = ((ConnectionInfo) dbNode.getInfo()).getSession();
		}
		
		// A missing connection node, or one with no session, reports TBL0010 with the connection
		// name.
		if(session == null) {	
			ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
		} else {
			// Without driver data the SQLFrame still opens, with an empty statement.
			String sql = "";
			if(session.getDbSubData() != null && session.getDbSubData() != null) {
				SchemaInfo info = new SchemaInfo();
				info.setTableCatalog(catalog);
				info.setTableSchema(schema);
				sql = session.getDbSubData().createSchemaSQL(info);
			}
			SQLFrame.getInstance().showSQL(session, sql, catalog, NewLoader.ACTION_SCHEMA_CREATE, this);
		}
	}
	
	public void cancel() {
		setVisible(false);
		dispose();	
	}
	
}
