/*
 * Collects the catalog, schema and name for a new stored procedure or function in a small
 * absolute-layout dialog, plus a parameter count for most drivers. The constructor fills the
 * catalog combo from the session's tree. initialize then lays out the controls and calls
 * changeCatalog so that the schema combo lists the schemas of the selected catalog. Next either
 * opens ProcedureDetailFrame with the parsed parameter count or, for the JDATASTORE driver prefix,
 * has the session's driver data build the SQL and shows it in the shared SQLFrame. After either
 * successful path the dialog closes itself.
 */
package com.lorletec.dtsql.gui.tools.create;

import com.lorletec.dtsql.db.DBDriver;
import com.lorletec.dtsql.gui.tools.SQLFrame;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ProcedureInfo;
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

public class CreateProcedureFrame extends JFrame {
	private static final long serialVersionUID = 2910855696660724148L;

	/**
	 * True builds a procedure and false a function; the flag picks the title, the name label, the
	 * action constant and the kind recorded in ProcedureInfo.
	 */
	private boolean procedure = true;
	private Session session = null;
	/**
	 * The preset catalog and schema are read only by initialize to preselect the combos; next and
	 * genSQL use the live combo selections instead.
	 */
	private String catalog = null;
	private String schema = null;
	
	private JLabel catalogLabel = new JLabel(MSG.LABEL_CATALOG + " : ");
	private JComboBox catalogBox = new JComboBox();
	private JLabel schemaLabel = new JLabel(MSG.LABEL_SCHEMA + " : ");
	private JComboBox schemaBox = new JComboBox();
	private JLabel procedureLabel = null;
	private JTextField procedureField = new JTextField();
	private JTextField numField = new JTextField();
		
	public CreateProcedureFrame(boolean procedure, Session session, String catalog, String schema) {
		this.procedure = procedure;
		this.session = session;
		this.catalog = catalog;
		this.schema = schema;
		
		// With a null session the catalog combo stays empty and enabled, and changeCatalog returns
		// early, so both combos stay empty.
		if(session != null) {		
			Vector<String> catalogVec = NewNodeTools.getCatalogs(session.getRootNode());
			catalogBox.removeAllItems();
			if(catalogVec!=null && catalogVec.size() >0) {
				for(int i=0;i<catalogVec.size();i++) {
					catalogBox.addItem(catalogVec.get(i));
				}	
				catalogLabel.setEnabled(true);
				catalogBox.setEnabled(true);
			} else {
				catalogLabel.setEnabled(false);
				catalogBox.setEnabled(false);				
			}		
		}
		
		initialize();
	}
		
	public void initialize() {
		if(procedure) {
			setTitle(MSG.MENU_PROCEDURE_CREATE);
		} else {
			setTitle(MSG.MENU_FUNCTION_CREATE);
		}
		getContentPane().setLayout(null);
		
		this.setIconImage(ADefines.LOGO_ICON.getImage());
		
		int y=20;
		catalogLabel.setBounds(10, y, 80, 20);
		catalogBox.setBounds(100, y, 200, 20);
		// The listener is attached before the preset is selected, so setSelectedItem refills the
		// schemas when it changes the selection. The explicit call after it covers the case with
		// no preset or an unchanged selection, because the items were added before any listener
		// existed.
		catalogBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeCatalog();
			}					
		});		
		if(catalog!= null) {
			catalogBox.setSelectedItem(catalog);	
		}
		changeCatalog();
		
		y+=40;
		schemaLabel.setBounds(10, y, 80, 20);
		schemaBox.setBounds(100, y, 200, 20);
		// This runs after changeCatalog has filled the schema combo; a preset that is not in the
		// list leaves the first schema selected.
		if(schema!= null) {
			schemaBox.setSelectedItem(schema);	
		}
		
		y+=40;
		if(procedure) {
			procedureLabel = new JLabel(MSG.LABEL_PROCEDURE + " : ");
		} else {
			procedureLabel = new JLabel(MSG.LABEL_FUNCTION + " : ");
		}
		procedureLabel.setBounds(10, y, 80, 20);
		procedureField.setBounds(100, y, 200, 20);
		
		y+=40;
		// The parameter row shifts the buttons down. With it, y runs 20, 60, 100, 140, the buttons
		// sit at 180 and the preferred height is 260. Without it, the buttons sit at 140 and the
		// height is 220.
		if(this.includeParam()) {
			JLabel numLabel = new JLabel(MSG.LABEL_PARAM_NUM + " : ");
			numLabel.setBounds(10, y, 120, 20);
			numField.setBounds(100, y, 200, 20);
			
			y+=40;
			
			getContentPane().add(numLabel);
			getContentPane().add(numField);	
		}
		
		JButton nextButton = new JButton(MSG.BUTTON_NEXT);
		nextButton.setBounds(90, y, 60, 20);
		nextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				next();
			}
		});
		JButton cancelButton = new JButton(MSG.BUTTON_CANCEL);
		cancelButton.setBounds(160, y, 60, 20);
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});
		
		y+=40;
		
		getContentPane().add(catalogLabel);
		getContentPane().add(catalogBox);
		getContentPane().add(schemaLabel);
		getContentPane().add(schemaBox);		
		getContentPane().add(procedureLabel);
		getContentPane().add(procedureField);		
		
		getContentPane().add(nextButton);
		getContentPane().add(cancelButton);
		
		this.setPreferredSize(new Dimension(330, y + 40));	
		this.pack();
		this.setLocationRelativeTo(this);
	}	
		
	/**
	 * Returns false only when the connection's driver name maps to the "JDATASTORE" prefix; a null
	 * session or connection counts as needing parameters.
	 */
	private boolean includeParam() {
		if(session != null && session.getDbCon() != null) {
			if("JDATASTORE".equals(DBDriver.nameToPrefix(session.getDbCon().getDbName()))) {
				return false;
			}
		}
		return true;
	}
	
	public void next() {
		String catalog = Tools.getSelectedItem(catalogBox);
		String schema = Tools.getSelectedItem(schemaBox);
		String procName = procedureField.getText().trim();
		String numStr = numField.getText().trim();
		// The default is never read on the JDATASTORE path, which skips the count entirely.
		int paramCount = 3;
		
		if(procName.length() ==0) {
			ShowMessage.showWarn(MSG.TEXT_INFO_ENTER_NAME);
			return;
		}
		
		if(this.includeParam()) {
			// Empty, non-numeric or out-of-range text shows a warning with the text in place of
			// "&1" and keeps the dialog open. Negative numbers are accepted as they stand.
			try {
				paramCount = Integer.parseInt(numStr);
			} catch(Exception ex) {
				ShowMessage.showWarn(MSG.TEXT_WARN_PARAM.replaceFirst("&1", numStr));
				return;
			}
			new ProcedureDetailFrame(session, catalog, schema, procedure, procName, paramCount).setVisible(true);
		} else {
			if(procedure) {
				// The two calls differ only in the last argument.
				SQLFrame.getInstance().showSQL(session, this.genSQL(), catalog, true, true, NewLoader.ACTION_PROCEDURE_CREATE) ;
			} else {
				SQLFrame.getInstance().showSQL(session, this.genSQL(), catalog, true, true, NewLoader.ACTION_FUNCTION_CREATE) ;
			}
		}
		
		// Reached only after a frame has been opened; the validation returns above keep the dialog
		// open for correction.
		cancel();
	}
	
	public void cancel() {
		setVisible(false);
		dispose();	
	}
	
	/**
	 * Rebuilds the schema list from the tree. A null catalog selection, as when no catalogs exist,
	 * reads the schemas directly under the root, and an empty result disables the schema controls.
	 */
	private void changeCatalog() {
		if(session == null || session.getRootNode() == null) {
			return;
		}
		String catalog = Tools.getSelectedItem(catalogBox);
		Vector<String> schemaVec = null;
		
		schemaBox.removeAllItems();
		if(catalog == null) {
			schemaVec = NewNodeTools.getSchemas(session.getRootNode());
		} else {
			STreeNode catalogNode = NewNodeTools.getCatalogNode(session.getRootNode(), catalog);
			schemaVec = NewNodeTools.getSchemas(catalogNode);
		}
		
		if(schemaVec!=null && schemaVec.size() >0) {
			for(int i=0;i<schemaVec.size();i++) {
				schemaBox.addItem(schemaVec.get(i));
			}	
			schemaLabel.setEnabled(true);
			schemaBox.setEnabled(true);
		} else {
			schemaLabel.setEnabled(false);
			schemaBox.setEnabled(false);				
		}			
	}
	
	/**
	 * Uses the current catalog and schema combo box selections,
	 * and returns an empty string when there is no driver-specific data.
	 */
	private String genSQL() {
         if(session == null || session.getDbSubData() == null) {
        	 return "";
         }
         
         ProcedureInfo procInfo = new ProcedureInfo();
         procInfo.setProcedure(procedure);
         procInfo.setTableSchema(Tools.getSelectedItem(schemaBox));
         procInfo.setTableCatalog(Tools.getSelectedItem(catalogBox));
         procInfo.setName(procedureField.getText().trim());
         procInfo.setOld(false);         
         
         return session.getDbSubData().createProcedureSQL(procInfo);
	}
}
