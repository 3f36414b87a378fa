/*
 * Edits the saved database connections kept by ConnectionBuilder in one shared window, with a name
 * list on the left and absolutely placed label and field rows on the right. Selecting a name loads
 * it and sets currentConName. Typing, picking jars or choosing a color enables Save, and that
 * enabled state is the unsaved-changes flag checked when the selection changes and when the window
 * closes. Save, delete, duplicate, move and sort each update ConnectionBuilder, persist it, call
 * refresh, then adjust the matching STreeNode under the tree root so the tree keeps the same names
 * and order.
 */
package com.lorletec.dtsql.gui.dbcon;

import com.lorletec.dtsql.config.CacheOptions;
import com.lorletec.dtsql.config.ConnectionBuilder;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.db.DBConnection;
import com.lorletec.dtsql.gui.config.ColorChooser;
import com.lorletec.dtsql.gui.config.ColorInterface;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.SException;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.ClassLoaderUtil;
import com.lorletec.dtsql.util.NewNodeTools;
import com.lorletec.dtsql.util.Tools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Implements ColorInterface so the frame can be handed to ColorChooser by the Change button; the
 * color itself exists only as the swatch button's background.
 */
public class ConnectionFrame extends JFrame implements ColorInterface{
	private static final long serialVersionUID = 4752644080497862101L;
	
	/**
	 * Row positions shared by TEXT, names and values, so one index addresses a label, its field
	 * and getText; the last three lie beyond the length of values, so getText returns an empty
	 * string for them.
	 */
	public static final int INDEX_NAME = 0;
	public static final int INDEX_USER = 1;
	public static final int INDEX_PWD = 2;
	public static final int INDEX_URL = 3;
	public static final int INDEX_DRIVER = 4;
	public static final int INDEX_JARS = 5;
	public static final int INDEX_DRIVER_VERSION = 6;
	/**
	 * The color row has no text field; its value is the background of colorButton.
	 */
	public static final int INDEX_COLOR = 7;
	
	public static final int INDEX_TRANS_ISOLATION = 8;
	public static final int INDEX_SQL_RESTRICT = 9;
	public static final int INDEX_AUTO_COMMIT = 10;

	private static final String[] TEXT = { 
			MSG.CONNECTION_NAME, 
			MSG.CONNECTION_USER,
			MSG.CONNECTION_PWD,
			MSG.CONNECTION_URL,
			MSG.CONNECTION_DRIVER_NAME,
			MSG.CONNECTION_DRIVER_JAR,
			MSG.CONNECTION_DRIVER_VERSION,
			MSG.CONNECTION_COLOR,
			MSG.CONNECTION_TRANS_ISOLATION,
			MSG.CONNECTION_SQL_RESTRICTION,
			MSG.CONNECTION_AUTO_COMMIT
			};
	
	private JLabel[] names = new JLabel[TEXT.length];
	/**
	 * Eight slots for rows 0 to 7; slot 2 is a password field and slot INDEX_COLOR stays null
	 * because that row uses colorButton.
	 */
	private JTextField[] values = new JTextField[TEXT.length-3];
	private JList conList = new JList();
	private JButton openButton = new JButton(MSG.BUTTON_OPEN);
	private JButton addButton = new JButton(MSG.BUTTON_ADD);
	private JButton dupButton = new JButton(MSG.BUTTON_DUP);
	private JButton saveButton = new JButton(MSG.BUTTON_SAVE);
	private JButton delButton = new JButton(MSG.BUTTON_DELETE);
	private JButton closeButton = new JButton(MSG.BUTTON_CLOSE);
	private JPanel panel = new JPanel(null);
	private JScrollPane conPane = new JScrollPane();

	/**
	 * Direction of the next sort; sort flips it after each run, so repeated calls alternate
	 * ascending and descending.
	 */
	private boolean sortAsc = true;
	
	/**
	 * Name the fields were loaded from; save looks the connection up by it, so an edited name
	 * field still updates the right entry. Null after refresh, which makes save do nothing.
	 */
	private String currentConName = null;
	
	private JButton colorButton = new JButton();
	private JButton changeButton = new JButton(MSG.BUTTON_CHANGE);
	
	private static ConnectionFrame conFrame = null;
	
	private ConnectionFrame(){
		
		setIconImage(ADefines.LOGO_ICON.getImage());
		setTitle(MSG.CONNECTION_TITLE_CONN);
		getContentPane().add("Center",panel);
		panel.setPreferredSize(new Dimension(650, 500));
		int x1 = 200;
		int x2 = 300;
		int height = 25;
		int width1 = 150;
		int width2 = 240;
		
		// Builds rows 0 to 7 only. Rows start at y 25; the name row is followed by a 55 gap and
		// the rest by 25, so the user row sits at 80 and the color row at 230, leaving height at
		// 270 after its extra 40.
		for(int i=0; i<names.length-3; i++){
			names[i] = new JLabel(TEXT[i]);
			names[i].setBounds(x1, height, width1, 20);
			if(i == 2) {
				values[i] = new JPasswordField();
				values[i].setBounds(x2, height, width2, 20);				
			}else if (i == 7) {
				names[i].setBounds(x1, height, 100, 20);
				colorButton.setBounds(x2, height+2, 50, 16);
				colorButton.setContentAreaFilled(false);   
				colorButton.setOpaque(true);

				changeButton.setBounds(x2 + 55, height, 80, 20);
				changeButton.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						ColorChooser.getInstance().setColor(ConnectionFrame.this);;
					}
				});
			}else if (i < 8) {
				values[i] = new JTextField();
				values[i].setBounds(x2, height, width2, 20);
			}
			// The jar row gets the browse button just right of its field, at x 545.
			if (i == 5) {
				openButton.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						openFile();
					}
				});
				openButton.setBounds(x2 + width2 + 5, height, 20, 18);
			}
			if (i == 0) {
				height += 55;
			}else if (i == 7) {
				height += 40;
			}else {
				height += 25;
			}
			
			// Any keystroke marks the form dirty; setText calls from code fire no key events, so
			// loading a connection leaves Save disabled.
			if (values[i] != null) {
				values[i].addKeyListener(new KeyListener(){
					public void keyPressed(KeyEvent e) {}
					public void keyReleased(KeyEvent e) {}
					public void keyTyped(KeyEvent e) {
						saveButton.setEnabled(true);
					}
				});
			}
		}
		
		// With height at 270, Add and Delete sit at y 300 and Duplicate, Save and Close at y 330.
		height += 30;
		int width = 80;
		addButton.setBounds(x1 + width + 5, height, width, 20);
		addButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				add();
			}
		});
		delButton.setBounds(x1 + width*2 + 20, height, width, 20);
		delButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				removeConnection();
			}
		});
		dupButton.setBounds(x1 + width/2, height + 30, width, 20);
		dupButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				if (conList.getSelectedValue() != null) {
					duplicateConnection(conList.getSelectedValue().toString());					
				}
			}
		});
		saveButton.setBounds(x1 + width + width/2 + 15, height + 30, width, 20);
		saveButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		saveButton.setEnabled(false);
		closeButton.setBounds(x1 + width*2 + width/2 + 30, height + 30, width, 20);
		closeButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
		
		conList.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				// Runs before the new selection is loaded, so save() still reads the old field
				// values and stores them under the connection they were loaded from.
				if (saveButton.isEnabled()) {
					int option = ShowMessage.showInfoConfirm(MSG.TEXT_INFO_SAVE_CHANGE);
					if (option == ShowMessage.YES_OPTION) {
						// Remembers the newly clicked entry, because save ends by rebuilding the
						// list and selecting the saved name.
						Object selected = conList.getSelectedValue();
						save();//save current connection
						// save disabled Save before refreshing, so the selection events its
						// refresh caused did not prompt again.
						conList.setSelectedValue(selected, true);
					}
				}
				setConnection();
			}
		});
		
		refresh();
		conPane.setViewportView(conList);
		conPane.setBounds(10, 10, 160, 440);
		setPreferredSize(new Dimension(600, 500));
		pack();
		this.setLocationRelativeTo(this);
		// Only the window's own close control reaches this prompt; the Close button just hides the
		// frame.
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e) {
				if (saveButton.isEnabled()) {
					int option = ShowMessage.showInfoConfirm(MSG.TEXT_INFO_SAVE_CHANGE);
					if (option == ShowMessage.YES_OPTION) {
						save();//save current connection
					}
				}
			}
		});
		
		// First build of the panel, with the standard JDBC labels.
		init(null);
		
	}
	
	/**
	 * Rebuilds the panel from scratch on every call.
	 */
	private void init(DBConnection dbCon){
		// A connection whose database name is MongoDB relabels the URL and driver rows as Host and
		// Port and drops the jar and version rows and the browse button; any other connection, or
		// null, restores the standard labels, which undoes an earlier MongoDB relabel.
		boolean isMongoDb = dbCon != null && "MongoDB".equals(dbCon.getDbName());
		// Clearing first is what makes rows dropped for MongoDB disappear from the panel.
		panel.removeAll();
		panel.add(conPane);
		
		for(int i=0; i<names.length-3; i++){
			
			// Skips the color row, whose label, swatch and Change button are added after the loop.
			if (values[i] == null) {
				continue;
			}
			
			if (isMongoDb) {
				if (i == INDEX_URL) {
					names[i].setText("Host : ");
				}else if (i == INDEX_DRIVER) {
					names[i].setText("Port : ");
				}else if (i >= INDEX_JARS) {
					break;
				}
			}else {
				if (i == INDEX_URL) {
					names[i].setText(MSG.CONNECTION_URL);
				}else if (i == INDEX_DRIVER) {
					names[i].setText(MSG.CONNECTION_DRIVER_NAME);
				}
			}

			panel.add(names[i]);
			panel.add(values[i]);
		}
		panel.add(names[7]);
		panel.add(colorButton);
		panel.add(changeButton);

		if (!isMongoDb) {
			panel.add(openButton);			
		}
		panel.add(addButton);
		panel.add(delButton);
		panel.add(dupButton);
		panel.add(saveButton);
		panel.add(closeButton);
		repaint();
	}
	
	/**
	 * Creates the frame on first use; later calls return the same frame, so its fields and
	 * currentConName are shared by every caller.
	 */
	public static ConnectionFrame getInstance(){
		if (conFrame == null) {
			conFrame = new ConnectionFrame();
		}
		return conFrame;
	}
	/**
	 * Reloads names from ConnectionBuilder, forgets the loaded connection, blanks fields 0 to 6
	 * and resets the swatch to the recycle bar's default background. Save's enabled state is left
	 * as it is.
	 */
	public void refresh(){
		Vector<String> connections = new Vector<String>();
		String[] names = ConnectionBuilder.getConnectionNames();
		if (names != null && names.length > 0){
			for(int i=0; i<names.length; i++){
				connections.add(names[i]);
			}
		}
		currentConName = null;
		conList.setListData(connections);
		this.repaint();
		values[0].setText("");
		values[1].setText("");
		values[2].setText("");
		values[3].setText("");
		values[4].setText("");
		values[5].setText("");
		values[6].setText("");
		colorButton.setBackground(Manager.getRecycleBarPanel().getDefaultBGC());
	}
	/**
	 * Save is disabled after loading because the fields now match the stored connection.
	 */
	private void setConnection(){
		if (conList.getSelectedValue() == null) {
			return;
		}
		setConnection(conList.getSelectedValue().toString());
		saveButton.setEnabled(false);
	}
	
	/**
	 * Selects conName and, when ConnectionBuilder knows it, rebuilds the panel for its database
	 * type and fills the fields; an unknown name leaves currentConName and the fields as they
	 * were.
	 */
	public void setConnection(String conName){		
		if (conName == null) {
			return;
		}
		//find connection from preference
		conList.setSelectedValue(conName, true);
		DBConnection dbCon = ConnectionBuilder.getDBConnection(conName);
		if (dbCon != null) {
			currentConName = conName;
			init(dbCon);
			values[0].setText(dbCon.getName());
			// The built-in connection is shown by name only: all text fields become read-only,
			// Duplicate is disabled and the other fields are blanked, so save keeps its stored
			// user, password, URL, driver and jars.
			boolean nonBuiltIn = !"Built-In DB (HSQLDB)".equals(dbCon.getName());
			values[0].setEditable(nonBuiltIn);
			values[1].setEditable(nonBuiltIn);
			values[2].setEditable(nonBuiltIn);
			values[3].setEditable(nonBuiltIn);
			values[4].setEditable(nonBuiltIn);
			values[5].setEditable(nonBuiltIn);
			values[6].setEditable(nonBuiltIn);
			dupButton.setEnabled(nonBuiltIn);
			if (!nonBuiltIn) {
				values[1].setText("");
				values[2].setText("");
				values[3].setText("");
				values[4].setText("");
				values[5].setText("");
				values[6].setText("");
				return;
			}
			
			values[1].setText(dbCon.getUser());
			values[2].setText(dbCon.getPassword());
			values[3].setText(dbCon.getUrl());
			values[4].setText(dbCon.getDriverName());
			values[5].setText(dbCon.getJarFiles());
			// A stored version wins; otherwise the jars go on the class loader and the version is
			// probed from driver class and URL. save never writes the version back.
			if (dbCon.getDriverVersion() != null && dbCon.getDriverVersion().trim().length() != 0) {
				values[6].setText(dbCon.getDriverVersion());				
			}else {
				ClassLoaderUtil.addJarFiles(dbCon.getJarFiles());
				values[6].setText(ClassLoaderUtil.getVersion(dbCon.getDriverName(), dbCon.getUrl()));
			}
						
			colorButton.setBackground(dbCon.getColor());
		}
	}
	/**
	 * Hides this frame and opens the DriverFrame singleton instead.
	 */
	private void add(){
		this.setVisible(false);
		DriverFrame.getInstance().setVisible(true);
		
	}
	
	/**
	 * Writes to the connection named by currentConName, not the list selection, which is why the
	 * selection listener can call it after another entry was clicked.
	 */
	private void save(){
		if (currentConName == null) {
			return;
		}
		String conName = currentConName;
		// Without a matching tree node nothing is changed, only a warning shown.
		STreeNode dbNode = NewNodeTools.getConnection(conName);
		if (dbNode == null) {
			ShowMessage.showWarn(SException.getMessage(MSG.CXF0010, conName));
			return;
		}
		//find connection from preference
		DBConnection dbCon = ConnectionBuilder.getDBConnection(conName);
		if (dbCon != null) {
			String newConName = getText(INDEX_NAME);
			// Renaming onto another existing name is rejected before any setter runs; renaming "A"
			// to "B" fails when "B" exists, while keeping "A" skips the check.
			if (!conName.equals(newConName) && ConnectionBuilder.getDBConnection(newConName) != null) {
				ShowMessage.showError(SException.getMessage(MSG.CXF0030, newConName));
				return;
			}
			dbCon.setName(getText(INDEX_NAME));
			// Only the built-in connection has a read-only user field, so for it just name and
			// color are taken from the form.
			if (values[INDEX_USER].isEditable()) {
				dbCon.setUser(getText(INDEX_USER));
				dbCon.setPassword(getText(INDEX_PWD));
				dbCon.setUrl(getText(INDEX_URL));
				dbCon.setDriverName(getText(INDEX_DRIVER));
				dbCon.setJarFiles(getText(INDEX_JARS));
			}
			dbCon.setColor(colorButton.getBackground());
			ConnectionBuilder.updateDBConnection(conName, dbCon);
			ConnectionBuilder.save();
			
			// Disabled before refresh, because refresh clears the list selection and the resulting
			// event would otherwise prompt for changes already saved.
			saveButton.setEnabled(false);
			
			refresh();
			
			// Renames the tree node's info in place, creating a ConnectionInfo if the node had
			// none.
			Info info = null;
			if ( (info = dbNode.getInfo()) == null) {
				info = new ConnectionInfo();
				dbNode.setInfo(info);
			}
			info.setName(dbCon.getName());
			
			Manager.getCtree().repaint();
			
			// Argument order is new name, then old name.
			CacheOptions.updateConnectionName(dbCon.getName(), conName);
			
			// Selecting the possibly renamed entry reloads it through the selection listener.
			conList.setSelectedValue(dbCon.getName(), true);
		}
	}

	/**
	 * Selects the entry now at the deleted position, or the last one: deleting index 2 of three
	 * leaves two and selects index 1. The index is read first because refresh clears the
	 * selection.
	 */
	private void removeConnection(){
		if (conList.getSelectedValue() == null) {
			return;
		}
		int index = conList.getSelectedIndex();
		removeConnection(conList.getSelectedValue().toString());
		
		if (conList.getModel() != null) {
			if (conList.getModel().getSize() <= index) {
				index = conList.getModel().getSize() - 1;
			}
			conList.setSelectedIndex(index);
		}		
	}
	
	/**
	 * Deletes only after the user confirms and only when a tree node exists, then persists,
	 * reloads the list and detaches the node.
	 */
	public void removeConnection(String conName){	
		if (conName == null) {
			return;
		}

		STreeNode dbNode = NewNodeTools.getConnection(conName);
		if (dbNode == null) {
			ShowMessage.showWarn(SException.getMessage(MSG.CXF0010, conName));
			return;
		}
		
		int option = ShowMessage.showWarnConfirm(SException.getMessage(MSG.CXF0020, conName));
		
		if (option == ShowMessage.YES_OPTION) {
			ConnectionBuilder.deleteDBConnection(conName);
			ConnectionBuilder.save();
			refresh();
			dbNode.removeFromParent();			
		}		
	}
	/**
	 * Copies under a free name: "Copy of X", else "Copy of X (2)", "(3)" and so on; with the first
	 * two taken the loop stops at "(3)".
	 */
	public void duplicateConnection(String conName){
		if (conName == null) {
			return;
		}

		STreeNode dbNode = NewNodeTools.getConnection(conName);
		if (dbNode == null) {
			ShowMessage.showWarn(SException.getMessage(MSG.CXF0010, conName));
			return;
		}
		
		DBConnection con = ConnectionBuilder.getDBConnection(conName);

		if (con == null) {
			ShowMessage.showWarn(SException.getMessage(MSG.CXF0010, conName));
			return;
		}
		
		DBConnection cloneCon = con.clone();
		// The copy's name gets a number suffix when the plain copy name is already taken.
		String copyName = "Copy of " + conName;
		for (int n = 2; ConnectionBuilder.getDBConnection(copyName) != null; n++) {
			copyName = "Copy of " + conName + " (" + n + ")";
		}
		cloneCon.setName( copyName );		
		
		ConnectionBuilder.addDBConnection(cloneCon.getName(), cloneCon);
		ConnectionBuilder.save();
		refresh();
		
		// The copy's tree node is appended as the root's last child.
		ConnectionInfo info = new ConnectionInfo();
		info.setName(cloneCon.getName());
		STreeNode node = new STreeNode(info, STreeNode.NODE_CONNECTION);
		Manager.getRoot().add(node);

		// The tree shows the original node while the editor switches to the copy.
		Manager.getMainFrame().displayNode(dbNode);
		setConnection(cloneCon.getName());
	}

	/**
	 * The tree node moves one step toward index 0 only when ConnectionBuilder reports a move; a
	 * node already first stays put.
	 */
	public void moveUp(String conName){	
		if (conName == null) {
			return;
		}

		STreeNode dbNode = NewNodeTools.getConnection(conName);
		if (dbNode == null) {
			ShowMessage.showWarn(SException.getMessage(MSG.CXF0010, conName));
			return;
		}
		
		if (ConnectionBuilder.moveUp(conName)) {
			ConnectionBuilder.save();
			refresh();
			int index = dbNode.getParent().getIndex(dbNode);
			if (index > 0) {
				dbNode.removeFromParent();
				dbNode.addToParent(Manager.getRoot(), index-1);
				Manager.getMainFrame().displayNode(dbNode);
			}
		}
	}

	/**
	 * Removing the node first shrinks the child count, so index+1 is used only while the old index
	 * is below the new count; otherwise it is appended. Node 0 of 2: one child remains, 0 < 1,
	 * reinserted at 1.
	 */
	public void moveDown(String conName){	
		if (conName == null) {
			return;
		}

		STreeNode dbNode = NewNodeTools.getConnection(conName);
		if (dbNode == null) {
			ShowMessage.showWarn(SException.getMessage(MSG.CXF0010, conName));
			return;
		}
		
		if (ConnectionBuilder.moveDown(conName)) {
			ConnectionBuilder.save();
			refresh();
			int index = dbNode.getParent().getIndex(dbNode);
			dbNode.removeFromParent();
			if (index<Manager.getRoot().getChildCount()) {
				dbNode.addToParent(Manager.getRoot(), index+1);
			}else {
				dbNode.addToParent(Manager.getRoot());
			}
			Manager.getMainFrame().displayNode(dbNode);
		}
	}

	/**
	 * Reorders stored connections and root tree nodes into natural String order using single-step
	 * moveUp calls only. Fewer than two connections leaves everything, including sortAsc,
	 * unchanged.
	 */
	public void sort(){	
		if (ConnectionBuilder.getConnectionNames() == null || ConnectionBuilder.getConnectionNames().length <= 1) {
			return;
		}
		
		List<String> names = new ArrayList<String>();
		STreeNode dbNode = null;
		STreeNode selectedNode = Manager.getSelectedNode();
		
		// names is a sorted copy; stored names are re-read at each loop check, so comparisons see
		// the order after the last move.
		for(String name : ConnectionBuilder.getConnectionNames()) {
			names.add(name);
		}
		Collections.sort(names);
		if (sortAsc) {
			// Earlier positions already hold their names, so names.get(i) is moved up until it
			// reaches i, at most size minus i times. Stored b, a, c: "a" moves up once and the
			// rest match.
			for(int i=0; i<names.size(); i++) {
				int k = i;
				while(k < names.size() && !names.get(i).equals( ConnectionBuilder.getConnectionNames()[i] ) ) {
					//move up
					if ( ConnectionBuilder.moveUp(names.get(i))) {
						dbNode = NewNodeTools.getConnection(names.get(i));
						int index = dbNode.getParent().getIndex(dbNode);
						if (index > 0) {
							dbNode.removeFromParent();
							dbNode.addToParent(Manager.getRoot(), index-1);
						}
					}
					
					k++;
				}
			}
		}else {
			// From the largest name down, names.get(i) is moved up to position size-i-1. Stored a,
			// b, c: "c" rises twice to c, a, b, then "b" once to c, b, a.
			for(int i=names.size()-1; i>=0; i--) {
				int k = 0;
				while(k < names.size() && !names.get(i)
						.equals( ConnectionBuilder.getConnectionNames()[names.size()-i-1] ) ) 
				{
					//move up
					if ( ConnectionBuilder.moveUp(names.get(i))) {
						dbNode = NewNodeTools.getConnection(names.get(i));
						int index = dbNode.getParent().getIndex(dbNode);
						if (index > 0) {
							dbNode.removeFromParent();
							dbNode.addToParent(Manager.getRoot(), index-1);
						}
					}
					
					k++;
				}
			}
			
		}
		// Persisted once after all moves, then the previously selected tree node is shown again.
		ConnectionBuilder.save();
		refresh();
		Manager.getMainFrame().displayNode(selectedNode);
		
		sortAsc = !sortAsc;
	}

	
	/**
	 * Only hides the frame; getInstance later returns it with its state intact.
	 */
	private void close(){
		setVisible(false);;
	}
	/**
	 * The chooser starts at the first jar path: text with ';' after its first character is cut
	 * there, so "a.jar;b.jar" opens at a.jar; empty text uses new File("").
	 */
	private void openFile(){
		String fileNames = values[INDEX_JARS].getText();
		File file = new File("");
		
		if (fileNames != null && fileNames.trim().length() > 0) {
			fileNames = fileNames.trim();
			String[] fileList = null;
			if (fileNames.indexOf(";") > 0) {
				fileList = fileNames.split(";");
				if (fileList != null && fileList.length > 0) {
					fileNames = fileList[0];
				}
			}
			if (fileNames != null) {
				file = new File(fileNames);				
			}
		}
		File[] files = Tools.chooseFiles(MSG.BUTTON_OPEN, file);
		if (files != null && files.length > 0) {
			// Chosen files replace the field as canonical paths joined by ';'; a path whose
			// canonical form fails is left out.
			StringBuffer buffer = new StringBuffer();
			for(int i=0; i<files.length; i++){
				if (files[i] != null) {
					if (i > 0) {
						buffer.append(";");
					}
					try {
						buffer.append(files[i].getCanonicalPath());
					}catch(Exception e){}
				}
			}
			values[INDEX_JARS].setText(buffer.toString());

			// With no connection selected, no version is probed.
			Object selected = conList.getSelectedValue();
			// The probe uses the stored driver name and URL of the selected connection, not the
			// edited fields.
			DBConnection dbCon = selected == null ? null : ConnectionBuilder.getDBConnection(selected.toString());
			ClassLoaderUtil.addJarFiles(files);
			if (dbCon != null) {
				values[INDEX_DRIVER_VERSION].setText(ClassLoaderUtil.getVersion(dbCon.getDriverName(), dbCon.getUrl()));
			}
			saveButton.setEnabled(true);
		}
		
	}
	/**
	 * Indexes at or past the eight slots of values, such as INDEX_TRANS_ISOLATION, give an empty
	 * string.
	 */
	private String getText(int index){
		if (index >= values.length) {
			return "";
		}else {
			return values[index].getText().trim();
		}
	}
	
	/**
	 * Chooser callback; Save is enabled because the new color lives only in the swatch until save
	 * reads it.
	 */
	public void setColor(Color color) {
		colorButton.setBackground(color);
		saveButton.setEnabled(true);
		this.repaint();		
	}

	public Color getColor() {
		return colorButton.getBackground();
	}
}
