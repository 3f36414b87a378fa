/*
 * Builds a dialog that composes a CREATE SEQUENCE statement. The constructor fills the catalog
 * combo from the session's object tree. initialize then lays out the controls by absolute
 * position, asking the include and onlyName checks which inputs to show; each check is keyed on
 * the connection's driver prefix. Choosing a catalog refills the schema combo through
 * changeCatalog. Next runs checkValue, which validates only the inputs those same checks show, and
 * then genSQL copies every field into a SequenceInfo and passes the dialect's SQL to the shared
 * SQLFrame.
 */
package com.lorletec.dtsql.gui.tools.create;

import com.lorletec.dtsql.db.DBDriver;
import com.lorletec.dtsql.gui.tools.SQLFrame;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.SequenceInfo;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.NewNodeTools;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class CreateSequenceFrame extends JFrame {

	private static final long serialVersionUID = -3952630457907210944L;
	
	private Session session = null;
	private String catalog = null;
	private String schema = null;

	private JLabel catalogLabel = new JLabel(MSG.LABEL_CATALOG + " : ");
	private JComboBox catalogBox = new JComboBox();
	
	private JLabel schemaLabel = new JLabel(MSG.LABEL_SCHEMA + " : ");
	private JComboBox schemaBox = new JComboBox();
	
	private JTextField seqField = new JTextField();
	private JTextField startField = new JTextField();
	private JTextField incrementField = new JTextField();
	private JTextField maxField = new JTextField();
	private JTextField minField = new JTextField();
	private JTextField cacheField = new JTextField();
	
	private JCheckBox cycleCBox = new JCheckBox();
	private JCheckBox orderCBox = new JCheckBox();
	
	public CreateSequenceFrame(Session session ,String catalog , String schema) {
		this.session = session ;
		this.catalog = catalog ;
		this.schema = schema ;
		// get all catalogs
		if(session != null){
			// Catalogs come from the session's node tree. When none are found the catalog controls
			// are disabled; with a null session the combo stays empty and keeps its default
			// enabled state.
			Vector<String> catalogVec = NewNodeTools.getCatalogs(session.getRootNode());
			catalogBox.removeAllItems();
			if(catalogVec != null && catalogVec.size()>0){
				for(int i = 0 ; i < catalogVec.size() ; i ++){
					catalogBox.addItem(catalogVec.get(i));
				}
				
				catalogLabel.setEnabled(true);
				catalogBox.setEnabled(true);
			}else{
				catalogLabel.setEnabled(false);
				catalogBox.setEnabled(false);
			}
		}
		// initialize runs only after the catalog combo is filled, so the requested catalog can be
		// selected in it.
		initialize();
	}
	
	
	private void initialize(){
		
		this.getContentPane().setLayout(null);
		this.setIconImage(ADefines.LOGO_ICON.getImage());
		
		int y = 15 ;
		int x1 = 10 ;
		int x2 = 75 ;
		
		// Catalog
		catalogLabel.setBounds(x1,y,80,20);
		catalogBox.setBounds(x2,y,200,20);
		// The listener is registered before the catalog is selected, so setSelectedItem below
		// already triggers changeCatalog. The explicit call after it fills the schemas even when
		// no selection change happens.
		catalogBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {changeCatalog();}});
		
		// CatalogName
		if(catalog != null){
			// A non-editable JComboBox ignores an item it does not hold, so an unknown catalog
			// leaves the first item selected.
			catalogBox.setSelectedItem(catalog);
		}
		changeCatalog();
		
		// Schema
		y = y + 30 ;
		schemaLabel.setBounds(x1,y,80,20);
		schemaBox.setBounds(x2,y,200,20);
		
		// This must come after changeCatalog, because the schema combo is empty until then and the
		// schema could not be selected.
		if(schema != null){
			schemaBox.setSelectedItem(schema);
		}
		
		// Sequence name
		y = y + 30 ;
		JLabel seqLabel = new JLabel(MSG.LABEL_SEQUENCE + " : ");
		seqLabel.setBounds(x1,y,80,20);
		seqField.setBounds(x2,y,300,20);
		
		// Sequences info
		y = y + 45 ;
		
		if(!onlyName()){
			JLabel startLabel = new JLabel("Start : ");
			startLabel.setBounds(x1,y,80,20);
			startField.setBounds(x2,y,100,20);
			startField.setText("1");
			this.getContentPane().add(startLabel);
			this.getContentPane().add(startField);
			
			JLabel incrementLabel = new JLabel("Increment : ");
			incrementLabel.setBounds(x1+200,y,80,20);
			incrementField.setBounds(x2+200,y,100,20);
			incrementField.setText("1");
			this.getContentPane().add(incrementLabel);
			this.getContentPane().add(incrementField);
			
			y = y + 30 ;
			
			if(includeMax()){
				JLabel maxLabel = new JLabel("Maximum : ");
				maxLabel.setBounds(x1,y,80,20);
				maxField.setBounds(x2,y,100,20);
				this.getContentPane().add(maxLabel);
				this.getContentPane().add(maxField);
			}
			
			// The row advance sits inside this branch, so without a minimum field the cache and
			// cycle controls share the maximum's row.
			if(includeMin()){
				JLabel minLabel = new JLabel("Minimum : ");
				minLabel.setBounds(x1+200,y,80,20);
				minField.setBounds(x2+200,y,100,20);
				this.getContentPane().add(minLabel);
				this.getContentPane().add(minField);
				
				y = y + 30 ;
			}
			
			int xx = 0 ;
			// When cache is shown it takes the left column and cycle moves 200 pixels right;
			// otherwise cycle takes the left column.
			if(includeCache()){
				JLabel cacheLabel = new JLabel("Cache : ");
				cacheLabel.setBounds(x1,y,80,20);
				cacheField.setBounds(x2,y,100,20);
				cacheField.setText("20");
				this.getContentPane().add(cacheLabel);
				this.getContentPane().add(cacheField);
				xx = 200 ;
			}
			if(includeCycle()){
				JLabel cycleLabel = new JLabel("Cycle : ");
				cycleLabel.setBounds(x1+xx,y,80,20);
				cycleCBox.setBounds(x2+xx,y,100,20);
				this.getContentPane().add(cycleLabel);
				this.getContentPane().add(cycleCBox);
			}
			
			
			if(includeOrder()){
				y = y + 30 ;
				
				JLabel orderLabel = new JLabel("Order : ");
				orderLabel.setBounds(x1,y,80,20);
				orderCBox.setBounds(x2,y,100,20);
				this.getContentPane().add(orderLabel);
				this.getContentPane().add(orderCBox);
			}
			
			y = y + 40 ;
		}
		
		// Button
		JButton nextButton = new JButton(MSG.BUTTON_NEXT);
		nextButton.setBounds(120,y,60,20);
		nextButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {next();}});
		
		JButton closeButton = new JButton(MSG.BUTTON_CLOSE);
		closeButton.setBounds(190,y,60,20);
		closeButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {close();}});
		
		y = y + 70 ;
		this.setPreferredSize(new Dimension(400,y));
		
		this.getContentPane().add(catalogLabel);
		this.getContentPane().add(catalogBox);
		this.getContentPane().add(schemaLabel);
		this.getContentPane().add(schemaBox);
		this.getContentPane().add(seqLabel);
		this.getContentPane().add(seqField);
		this.getContentPane().add(nextButton);
		this.getContentPane().add(closeButton);
		
		this.pack();
		this.setLocationRelativeTo(this);
	}
	
	/**
	 * Each check compares the prefix that DBDriver.nameToPrefix derives from the connection's
	 * database name. With no session or connection, cache, minimum, maximum and cycle are shown
	 * but order is not.
	 */
	private boolean includeCache(){
		if(session != null && session.getDbCon() != null
				&& ("DERBY".equals(DBDriver.nameToPrefix(session.getDbCon().getDbName())) 
				|| "MIMER".equals(DBDriver.nameToPrefix(session.getDbCon().getDbName()))
				|| "HSQLDB".equals(DBDriver.nameToPrefix(session.getDbCon().getDbName())))){
			return false ;
		}
		return true ;
	}
	
	private boolean includeOrder(){
		if(session != null && session.getDbCon() != null &&
			("DB2".equals(DBDriver.nameToPrefix(session.getDbCon().getDbName()))
				|| "INFORMIX".equals(DBDriver.nameToPrefix(session.getDbCon().getDbName()))
				|| "MAXDB".equals(DBDriver.nameToPrefix(session.getDbCon().getDbName()))
				|| "INGRES".equals(DBDriver.nameToPrefix(session.getDbCon().getDbName())))){
			return true ;
		}
		return false ;
	}
	
	private boolean includeMin(){
		// Because && binds tighter than ||, H2 and MIMER always hide the minimum, while HSQLDB
		// hides it only below major version 2; for example HSQLDB 1.8 hides it and HSQLDB 2.x
		// shows it.
		if(session != null && session.getDbCon() != null 
				&& (("H2".equals(DBDriver.nameToPrefix(session.getDbCon().getDbName()))
					|| "MIMER".equals(DBDriver.nameToPrefix(session.getDbCon().getDbName())))
					|| "HSQLDB".equals(DBDriver.nameToPrefix(session.getDbCon().getDbName()))
					&& session.getDbSubData().getDBMajorVersion() < 2)){
			return false ;
		}
		return true ;
	}
	
	private boolean includeMax(){
		// With the same grouping, H2 always hides the maximum and HSQLDB hides it only below major
		// version 2; MIMER keeps it.
		if(session != null && session.getDbCon() != null 
				&& ("H2".equals(DBDriver.nameToPrefix(session.getDbCon().getDbName())) 
				|| "HSQLDB".equals(DBDriver.nameToPrefix(session.getDbCon().getDbName()))
				&& session.getDbSubData().getDBMajorVersion() < 2)){
			return false ;
		}
		return true ;
	}
	
	private boolean includeCycle(){
		if(session != null && session.getDbCon() != null &&
				(("H2".equals(DBDriver.nameToPrefix(session.getDbCon().getDbName()))
					|| "MIMER".equals(DBDriver.nameToPrefix(session.getDbCon().getDbName())))
					|| "HSQLDB".equals(DBDriver.nameToPrefix(session.getDbCon().getDbName()))
					&& session.getDbSubData().getDBMajorVersion() < 2)){
			return false ;
		}
		return true ;
	}
	
	private boolean onlyName(){
		// Firebird and Solid get a name-only form: no numeric or option inputs are laid out, and
		// checkValue skips every numeric check.
		if(session != null && session.getDbCon() != null &&
				("FIREBIRD".equals(DBDriver.nameToPrefix(session.getDbCon().getDbName())) ||
					"SOLID".equals(DBDriver.nameToPrefix(session.getDbCon().getDbName())))){
			return true ;
		}
		return false ;
	}
	
	private void changeCatalog(){
		// update schema
		if(session != null && session.getRootNode() != null){
			// A null selection, such as an empty combo, lists schemas directly under the root
			// node; otherwise the schemas come from the selected catalog's node.
			String catalog = Tools.getSelectedItem(catalogBox);
			Vector<String> schemaVec = null ;
			
			// The combo is cleared first so the previous catalog's schemas never remain, even when
			// the new list is empty and the combo is disabled.
			schemaBox.removeAllItems();
			if(catalog == null){
				schemaVec = NewNodeTools.getSchemas(session.getRootNode());
			}else{
				STreeNode catalogNode = NewNodeTools.getCatalogNode(session.getRootNode(),catalog);
				schemaVec = NewNodeTools.getSchemas(catalogNode);
			}
			
			if(schemaVec != null && schemaVec.size() > 0){
				for(int i = 0 ; i < schemaVec.size() ; i ++){
					schemaBox.addItem(schemaVec.get(i));
				}
				
				schemaLabel.setEnabled(true);
				schemaBox.setEnabled(true);
			}else{
				schemaLabel.setEnabled(false);
				schemaBox.setEnabled(false);
			}		
		}
	}
	
	/**
	 * Show Sql
	 */
	public void next(){
		if(checkValue()){
			// The generated text goes to the shared SQLFrame together with the selected catalog
			// and this frame. If genSQL returns "" because there is no session data, that empty
			// text is what gets passed.
			SQLFrame.getInstance().showSQL(session, genSQL() ,Tools.getSelectedItem(catalogBox), NewLoader.ACTION_SEQUENCE_CREATE, this);
		}
	}
	
	/**
	 * Close Frame 
	 */
	public void close(){
		// This only hides the frame; its components and the values entered stay in place.
		this.setVisible(false);
	}
	
	/**
	 * Checks run in order and stop at the first failure, showing one error. The name must not be
	 * blank, start and increment are always checked, and maximum, minimum and cache are checked
	 * only when shown. Empty maximum and minimum fail, so they must be filled whenever they
	 * appear.
	 */
	private boolean checkValue(){
		if(seqField.getText().trim().length() == 0){
			// Please enter the sequence name.
			ShowMessage.showError(MSG.TEXT_INFO_ENTER_SEQUENCE);
			return false ;
		}
		if(onlyName()){
			return true ;
		}
		
		if(!isInt(startField)){
			// Sequence's start is integer.
			ShowMessage.showError(MSG.TEXT_INFO_SEQ_START);
			return false ;
		}
		if(!isInt(incrementField)){
			// Sequence's increment is integer.
			ShowMessage.showError(MSG.TEXT_INFO_SEQ_INCREMENT);
			return false ;
		}
		if(includeMax()){
			if(!isInt(maxField)){
				// Sequence's max is integer.
				ShowMessage.showError(MSG.TEXT_INFO_SEQ_MAX);
				return false ;
			}
		}
		if(includeMin()){
			if(!isInt(minField)){
				// Sequence's min is integer.
				ShowMessage.showError(MSG.TEXT_INFO_SEQ_MIN);
				return false ;
			}
		}
		if(includeCache()){
			if(!isInt(cacheField)){
				// Sequence's Cache is integer.
				ShowMessage.showError(MSG.TEXT_INFO_SEQ_CACHE);
				return false ;
			}
		}
		
		return true ;
	}
	
	/**
	 * Every field is copied, including hidden ones, which keep their empty text or the defaults
	 * set in initialize. The two check boxes become the strings "true" or "false".
	 */
	private String genSQL(){
		if(session != null && session.getDbSubData() != null){
			SequenceInfo seqInfo = new SequenceInfo();
			seqInfo.setTableCatalog(Tools.getSelectedItem(catalogBox));
			seqInfo.setTableSchema(Tools.getSelectedItem(schemaBox));
			seqInfo.setCache(cacheField.getText().trim());
			seqInfo.setCycle(cycleCBox.isSelected() ? "true" : "false");
			seqInfo.setIncrement(incrementField.getText().trim());
			seqInfo.setMax(maxField.getText().trim());
			seqInfo.setMin(minField.getText().trim());
			seqInfo.setName(seqField.getText().trim());
			seqInfo.setStart(startField.getText().trim());
			seqInfo.setOrder(orderCBox.isSelected() ? "true" : "false");
			seqInfo.setOld(false);
			
			return session.getDbSubData().createSequenceSQL(seqInfo);
		}
		return "";
	}
	
	/**
	 * Accepts only text that parses as a Java int after trimming; "", "1.5" and "2147483648" all
	 * fail.
	 */
	private boolean isInt(JTextField field){
		try{
			Integer.parseInt(field.getText().trim());
		}catch(Exception ex){
			return false ;
		}
		return true ;
	}
}
