/*
 * Shows a table's constraints in a Swing panel: a list of constraints on top, with Add and Remove
 * buttons, and a name/value properties table below. update() rebuilds columnData from the
 * constraint vector in info. For each constraint it builds a separate sub-map of detail rows and
 * hands that sub-map, together with propPanel, to both cells of the constraint's row. Add opens a
 * CreateConstraintFrame that was built with this panel. Remove deletes the selected constraint
 * from info by name and then calls update() to rebuild the list.
 */
package com.lorletec.dtsql.gui.tools.create;

import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.MyProperty;
import com.lorletec.dtsql.gui.table.prop.MyTableModel;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;
import com.lorletec.dtsql.gui.tools.edit.table.CreateConstraintFrame;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class CreateTableFrameConstraint extends JPanel implements TableFrameConstraintInterface {
	
	private static final long serialVersionUID = -8026414314780372959L;
	public static Dimension VGAP10 = new Dimension(1, 10);
	
	private static final String COL_VALUE = "Value";
	/**
	 * Column headers for the lower properties table.
	 */
	private static final String[] names = new String[]{ "Name", "Value"};
	/**
	 * Column headers for the upper constraint list.
	 */
	private static final String[] constrNames = new String[]{ "Name", "Constraint Type"};
	
	private Session session = null;
	
	private TableInfo info = null;
	/**
	 * Maps row index to a map of column index to cell, with keys 0..n-1 in insertion order;
	 * removeConstraint() relies on these keys matching the table's row positions.
	 */
	private HashMap<Integer,HashMap<Integer, MyCell>> columnData  = new HashMap<Integer, HashMap<Integer,MyCell>>();
	/**
	 * Given to propPanel at construction, but update() never writes to it; each constraint's
	 * detail rows live in their own sub-map instead.
	 */
	private HashMap<Integer,HashMap<Integer, MyCell>> propData  = new HashMap<Integer, HashMap<Integer,MyCell>>();
	
	private PropertiesPanel propPanel = null;
	private PropertiesPanel columnPanel = null;
	
	private CreateConstraintFrame constrFrame = null;
	
	/**
	 * Leaves session, info and both panels null, so refresh() returns false and no constraints are
	 * listed.
	 */
	public CreateTableFrameConstraint() {
		
	}

	public CreateTableFrameConstraint(Session session, TableInfo info) {
		
		this.session = session;
		
		this.info = info;
		
		// The frame is created before init() and receives this panel as its
		// TableFrameConstraintInterface; init() must run before update(), because update() calls
		// columnPanel.repaint() whenever info has constraints.
		this.constrFrame = new CreateConstraintFrame(session, info, this, null);
		
		init();
		
		update();
				
	}
	
	private void init() {
			
		JPanel centerPanel = new JPanel(new BorderLayout());
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		
		
		
		// The panel is bound to the columnData map itself, so update() can clear and refill that
		// map in place without rebinding.
		this.columnPanel = new PropertiesPanel(columnData, constrNames);
		columnPanel.setOpaque(true);
			
		centerPanel.add(columnPanel, BorderLayout.CENTER);

		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		
		// Uses a null layout, so the buttons rely on the absolute bounds set below, inside a
		// 150x25 area.
		JPanel bPanel = new JPanel(null);
		bPanel.setPreferredSize(new Dimension(150, 25));
		
		JButton addButton = new JButton("Add");
		addButton.setBounds(5, 3, 65, 18);
		addButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				addConstraint();				
			}
			
		});
		
		JButton removeButton = new JButton("Remove");
		removeButton.setBounds(80, 3, 65, 18);
		removeButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				removeConstraint();				
			}
			
		});

		bPanel.add(addButton);
		bPanel.add(removeButton);

		// The glue pushes the button block to the right edge.
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(bPanel);
		
		centerPanel.add(buttonPanel, BorderLayout.SOUTH);
		
		
		
		
		splitPane.setDividerSize(5);
		splitPane.setTopComponent(centerPanel);
		
		splitPane.setDividerLocation(200);
		
		// centerPanel is reused for the lower half of the split pane.
		centerPanel = new JPanel();
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
		
		JPanel labelPanel = new JPanel();
		labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
		JLabel label = new JLabel("Proerpties : ");
		labelPanel.add(label);
		labelPanel.add(Box.createHorizontalGlue());
		centerPanel.add(labelPanel);
		
		propPanel = new PropertiesPanel(propData, names);
		propPanel.setOpaque(true);
		centerPanel.add(propPanel);
		
		splitPane.setBottomComponent(centerPanel);
		
		
		setLayout(new BorderLayout());
		add(splitPane, BorderLayout.CENTER);
		
	}
	
	private void addConstraint() {
		
		// Only shows the frame; creating the constraint is left to CreateConstraintFrame.
		constrFrame.setVisible(true);
	}
	
	private MyCell newMyCell(int type, MyProperty property, boolean propFlag) {
		
		// Falls back to a plain MyCell when there is no session or no database-specific data;
		// otherwise that data builds the cell using the session's connection.
		if (session == null || session.getDbSubData() == null) return new MyCell(type, property, propFlag, propPanel);
		else return session.getDbSubData().newMyCell(session.getConnection(), type, property, propFlag, propPanel);
	}
	
	private void removeConstraint() {
	
		if (columnData.size() > 0) {
			// Gives -1 when there is no table, which skips removal.
			int selectRow = columnPanel.getTable() == null ? -1 : columnPanel.getTable().getSelectedRow();
	
			if (selectRow >= 0) {
			
				// The view row index is used directly as a key into columnData.
				HashMap<Integer, MyCell> row = columnData.get(selectRow);
			
				if (row != null && row.get(0) != null && row.get(0).getProperty() != null && 
						row.get(0).getProperty().getValue() != null && info.getConstraintsInfo() != null) {
				
					// Matches on constraint name and removes only the first match; the break stops
					// the loop as soon as the Vector has been changed.
					for (ConstraintInfo cinfo : info.getConstraintsInfo()) {
					
						if (cinfo != null && row.get(0).getProperty().getValue().equals(cinfo.getConstraintName())) {

							info.getConstraintsInfo().remove(cinfo);
							break;
						}
					
					} //end for
				} //end if
				
				// Rebuilds the list even when no constraint matched.
				update();
			}
		}
	}
	
	@Override
	public void update() {
		
		if (columnData == null) return ;
		
		// The old row count is captured before clearing so the model can be told how many rows
		// were deleted.
		int rowCount = columnData.size();
		columnData.clear();
		if (columnPanel != null && columnPanel.getTable().getModel() instanceof MyTableModel) ((MyTableModel)columnPanel.getTable().getModel()).fireTableRowsDeleted(1, rowCount);
		
		if (info != null && info.getConstraintsInfo() != null && info.getConstraintsInfo().size() > 0) {
			
			Vector<ConstraintInfo> cols = info.getConstraintsInfo();
			
			HashMap<Integer, MyCell> row = null;
			MyCell colName = null;
			MyCell colType = null;
			MyCell colValue = null;
			
			for (ConstraintInfo cinfo : cols) {
				
				// Null and unnamed constraints are skipped, and so is any "Primary Key"
				// constraint, so none of these ever appears in the list.
				if (cinfo == null || cinfo.getConstraintName() == null || "Primary Key".equals(cinfo.getConstraintType())) continue;
				
				row = new HashMap<Integer, MyCell>();
				colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Constraint Name",null,cinfo.getConstraintName()), false);
				// Using row.size() as the key gives the name cell key 0 and the type cell key 1.
				row.put(row.size(), colName);
				colType = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Constraint Type",null,cinfo.getConstraintType()), false);
				row.put(row.size(), colType);
				columnData.put(columnData.size(), row);
				
				// A single detail map is shared by the name and type cells of this constraint.
				HashMap<Integer,HashMap<Integer, MyCell>> cstpropData = new HashMap<Integer,HashMap<Integer, MyCell>>();
				colName.setSubData(cstpropData);
				colName.setPropertiesPanel(propPanel);
				colType.setSubData(cstpropData);
				colType.setPropertiesPanel(propPanel);
				
				row = new HashMap<Integer, MyCell>();
				// Each detail row pairs a label cell with a value cell, starting with the name and
				// then the type.
				colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Constraint Name",null,"Constraint Name"), false);
				row.put(row.size(), colName);
				colValue = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Constraint Name",null,cinfo.getConstraintName()), false);
				row.put(row.size(), colValue);
				cstpropData.put(cstpropData.size(), row);
				
				row = new HashMap<Integer, MyCell>();
				colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Constraint Type",null,"Constraint Type"), false);
				row.put(row.size(), colName);
				colValue = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Constraint Name",null,cinfo.getConstraintType()), false);
				row.put(row.size(), colValue);
				cstpropData.put(cstpropData.size(), row);
				
				// A "Check" constraint gets a Check Clause row built from getDefinition(); every
				// other type gets a Fields row.
				if (!"Check".equals(cinfo.getConstraintType())) {
				
					// Joins the key column names, so key columns id and code give "(id, code)",
					// and an empty key vector gives "()".
					StringBuffer fields = new StringBuffer().append("(");
					
					for (int i = 0; i < cinfo.getConstraintKeyVec().size(); i++) {
						
						if (i > 0) fields.append(", ");
						fields.append(cinfo.getConstraintKeyVec().get(i).getColumnName());
					}
				
				fields.append(")");
				
				row = new HashMap<Integer, MyCell>();
				colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Fields",null,"Fields"), false);
				row.put(row.size(), colName);
				colValue = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Fields",null,fields.toString()), false);
				row.put(row.size(), colValue);
				cstpropData.put(cstpropData.size(), row);
				
					// Foreign key targets are read from the first key entry only; catalog and
					// schema rows are added only when those values are non-null, while the table
					// row is always added.
					if ("Foreign Key".equals(cinfo.getConstraintType()) && cinfo.getConstraintKeyVec().size() > 0) {
						
						if (cinfo.getConstraintKeyVec().get(0).getReferenceCatalog() != null) {
						
							row = new HashMap<Integer, MyCell>();
							colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Referenced Catalog",null,"Referenced Catalog"), false);
							row.put(row.size(), colName);
							colValue = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Referenced Catalog",null,cinfo.getConstraintKeyVec().get(0).getReferenceCatalog()), false);
							row.put(row.size(), colValue);
							cstpropData.put(cstpropData.size(), row);
						}
						
						if (cinfo.getConstraintKeyVec().get(0).getReferenceSchema() != null) {
						
							row = new HashMap<Integer, MyCell>();
							colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Referenced Schema",null,"Referenced Schema"), false);
							row.put(row.size(), colName);
							colValue = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Referenced Schema",null,cinfo.getConstraintKeyVec().get(0).getReferenceSchema()), false);
							row.put(row.size(), colValue);
							cstpropData.put(cstpropData.size(), row);
						}
					
						row = new HashMap<Integer, MyCell>();
						colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Referenced Table",null,"Referenced Table"), false);
						row.put(row.size(), colName);
						colValue = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Referenced Table",null,cinfo.getConstraintKeyVec().get(0).getReferenceTable()), false);
						row.put(row.size(), colValue);
						cstpropData.put(cstpropData.size(), row);
					
						// The buffer is reused for the referenced column names, listed in the same
						// order as the key columns above.
						fields.delete(0, fields.length());
						fields.append("(");
					
						for (int i = 0; i < cinfo.getConstraintKeyVec().size(); i++) {
						
							if (i > 0) fields.append(", ");
							fields.append(cinfo.getConstraintKeyVec().get(i).getReferenceColName());
						}
					
						fields.append(")");
					
						row = new HashMap<Integer, MyCell>();
						colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Referenced Fields",null,"Referenced Fields"), false);
						row.put(row.size(), colName);
						colValue = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Referenced Fields",null,fields.toString()), false);
						row.put(row.size(), colValue);
						cstpropData.put(cstpropData.size(), row);
					
					} //end if (Foreign Key)
				
				}
				else {
					
					row = new HashMap<Integer, MyCell>();
					colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Check Clause",null,"Check Clause"), false);
					row.put(row.size(), colName);
					colValue = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Check Clause",null,cinfo.getDefinition()), false);
					row.put(row.size(), colValue);
					cstpropData.put(cstpropData.size(), row);
				}
				
				if (cinfo.getProperties().size() > 0) {
					
					// Any extra properties are appended after the fixed rows, in the order of
					// keySet().toArray().
					for (Object key : cinfo.getProperties().keySet().toArray()) {
						
						row = new HashMap<Integer, MyCell>();
						colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty(key.toString(),null,key.toString()), false);
						row.put(row.size(), colName);
						colValue = newMyCell(MyCell.TYPE_LABEL, new MyProperty(key.toString(),null,cinfo.getProperties().get(key)), false);
						row.put(row.size(), colValue);
						cstpropData.put(cstpropData.size(), row);
					}
				}
			}
			
			// The insert event fires only when at least one constraint was added, for example
			// after skipping a lone primary key.
			if (columnData.size() > 0 && columnPanel != null && columnPanel.getTable().getModel() instanceof MyTableModel) 
				((MyTableModel)columnPanel.getTable().getModel()).fireTableRowsInserted(1, columnData.size());
			
			// Repaint happens only when info had constraints; after an empty rebuild, only the
			// delete event above reaches the view.
			columnPanel.repaint();
		}
	}

	/**
	 * Does not reload anything; it only reports whether the data, session, database-specific data
	 * and table info are all present.
	 */
	public boolean refresh() {
		
		if (columnData == null || session == null || session.getDbSubData() == null || info == null) return false;
		
		return true;
	}	

}
