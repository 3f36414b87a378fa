/*
 * Collects a catalog name for one connection, builds the catalog-creation SQL through the
 * session's database-specific data, and hands it to the shared SQL preview window. The constructor
 * stores the connection name and calls initialize, which lays out the controls at fixed pixel
 * positions. The Next button runs next(), which checks the input, finds the session from the
 * connection's tree node and shows the SQL. Cancel hides and disposes the frame.
 */
package com.lorletec.dtsql.gui.tools.create;

import com.lorletec.dtsql.gui.tools.SQLFrame;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.SException;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.CatalogInfo;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.NewNodeTools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/****************************************
 * Provide a create catalog GUI for administrator.<br>
 *
 ******************************************/
public class CreateCatalogFrame extends JFrame {

	private static final long serialVersionUID = -3121656076204256223L;

	/**
	 * Connection name given at construction; shown in the first row and used by next() to find the
	 * connection node.
	 */
	private String dbName = null;
	
	/**
	 * Created with the object so next() can read the typed catalog after initialize has placed it.
	 */
	private JTextField catalogField = new JTextField();

	/**
	 * Constructor
	 * @param dbName
	 */
	public CreateCatalogFrame(String dbName){
		this.dbName = dbName;
		initialize();
	}

	/**
	 * Initialize components and layout
	 */
	public void initialize() {
		// With a null layout every component needs explicit bounds; the numbers below are absolute
		// pixels inside the frame.
		this.setLayout(null);
		this.setTitle(MSG.MENU_CATALOG_CREATE);

		this.setIconImage(ADefines.LOGO_ICON.getImage());

		//first row : database
		int y = 20;
		JLabel dbLabel = new JLabel(MSG.LABEL_CONNECTION + " : ");
		dbLabel.setBounds(20, y, 100, 20);

		// The label is built with the connection caption but its text is replaced at once by the
		// connection name.
		JLabel dbNameLabel = new JLabel(MSG.LABEL_CONNECTION + " : ");
		dbNameLabel.setBounds(95, y, 170, 20);
		dbNameLabel.setText(dbName);

		//second row : catalog
		y += 35;
		JLabel catalogLabel = new JLabel(MSG.LABEL_CATALOG + " : ");
		catalogLabel.setBounds(20, y, 100, 20);

		catalogField.setBounds(95, y, 170, 20);

		// Rows are stacked by advancing y: 20 for the connection row, 55 for the catalog row, 95
		// for the buttons.
		y += 40;
		JButton nextButton = new JButton(MSG.BUTTON_NEXT);
		nextButton.setBounds(50, y, 75, 20);
		nextButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				CreateCatalogFrame.this.next();
			}
		});
		JButton cancelButton = new JButton(MSG.BUTTON_CANCEL);
		cancelButton.setBounds(145, y, 75, 20);
		cancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				CreateCatalogFrame.this.cancel();
			}
		});

		// Adding 70 after the button row gives 165, which becomes the frame's preferred height.
		y += 70;
		this.add(dbLabel);
		this.add(dbNameLabel);
		this.add(catalogLabel);
		this.add(catalogField);
		this.add(nextButton);
		this.add(cancelButton);

		
		//Finished
		this.setPreferredSize(new Dimension(300, y));
		this.pack();
		this.setLocationRelativeTo(this);
	}
	
	/**
	 * Generate the create catalog SQL and show it.
	 */
	public void next(){
		Session session = null;
		String catalog = null;
		STreeNode dbNode = NewNodeTools.getConnection(dbName);
		// Trimming makes input of only spaces count as empty, so it is rejected with an error
		// before any session lookup.
		catalog = catalogField.getText().trim();
		if(catalog.length() == 0){
			ShowMessage.showError(MSG.TEXT_INFO_ENTER_CATALOG);
			return;
		}
		// The session comes from the ConnectionInfo on the tree node; a missing node, missing info
		// or null session all end in the error below.
		if(dbNode != null && dbNode.getInfo()!= null)
			session = ((ConnectionInfo)dbNode.getInfo()).getSession();
		if(session == null){
			ShowMessage.showError(SException.getMessage(MSG.TBL0010, dbName));
		}else{
			// If the session has no database-specific data, the empty string is still passed to
			// the preview together with the catalog name and this frame.
			String sql = "";
			if(session.getDbSubData() != null && session.getDbSubData()!= null)
			{
				CatalogInfo info = new CatalogInfo();
				info.setTableCatalog(catalog);
				// The CatalogInfo carries only the catalog name; the statement text itself comes
				// from the session's database-specific data.
				sql = session.getDbSubData().createCatalogSQL(info);
			}
			//Show SQLFrame
			SQLFrame.getInstance().showSQL(session, sql, catalog, NewLoader.ACTION_CATALOG_CREATE, this);
		}
	}

	/**
	 * Cancel
	 */
	public void cancel(){
		// Hides the frame, then releases its window resources; the frame is not shown again after
		// this.
		this.setVisible(false);
		this.dispose();
	}
}
