/*
 * Shows a table's constraints in a vertical split: the upper list has one row per constraint with
 * its name and type, and the lower properties panel shows the details of whichever constraint row
 * is selected. update() rebuilds the upper rows from the TableInfo's constraint vector. It gives
 * each row's cells their own map of detail rows, built at the same time. The Add button opens a
 * CreateConstraintFrame that was built with this panel. Delete edits the constraint vector and
 * then calls update() again so the list matches it.
 */
package com.lorletec.dtsql.gui.tools.edit.table;

import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.MyProperty;
import com.lorletec.dtsql.gui.table.prop.MyTableModel;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;
import com.lorletec.dtsql.gui.tools.create.TableFrameConstraintInterface;
import com.lorletec.dtsql.log.MSG;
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

public class EditTableFrameConstraint extends JPanel implements TableFrameConstraintInterface {
	private static final long serialVersionUID = -8026414314780372959L;
	public static Dimension VGAP10 = new Dimension(1,10);
    private static final String COL_VALUE = "Value";
    /**
     * Headers for the lower properties table: a label column and a value column.
     */
    private static final String[] names = {"Name", COL_VALUE};
    /**
     * Headers for the upper list, matching the two cells update() puts in each constraint row.
     */
    private static final String[] constrNames = {"Name", "Constraint Type"};
    private Session session = null;
    private TableInfo info = null;
    /**
     * Rows of the upper list, keyed 0..n-1 in display order, with cell 0 holding the name and cell
     * 1 the type; removeConstraint() relies on these keys equalling the table's row indices.
     */
    private HashMap<Integer, HashMap<Integer, MyCell>> columnData = new HashMap<Integer, HashMap<Integer, MyCell>>();
    /**
     * update() does not fill this map; detail rows are attached to the upper cells through
     * setSubData together with the lower panel.
     */
    private HashMap<Integer, HashMap<Integer, MyCell>> propData = new HashMap<Integer, HashMap<Integer, MyCell>>();
    private PropertiesPanel propPanel = null;
    private PropertiesPanel columnPanel = null;
    /**
     * Created once in the constructor with this panel passed in, and shown again on every Add
     * click.
     */
    private CreateConstraintFrame constrFrame = null;

    /**
     * Builds no child components and leaves session, info and the dialog null.
     */
    public EditTableFrameConstraint() {
        super();
    }

    public EditTableFrameConstraint(Session session, TableInfo info) {
        this.session = session;
        this.info = info;
        // The dialog is made before init() and update(). update() must follow init() because it
        // creates cells tied to propPanel and ends by repainting columnPanel.
        this.constrFrame = new CreateConstraintFrame(session, info, this, null);
        this.init();
        this.update();
    }

    private void init() {
        JPanel centerPanel = new JPanel(new BorderLayout());
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

        columnPanel = new PropertiesPanel(columnData, constrNames);
        columnPanel.setOpaque(true);
        centerPanel.add(columnPanel, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        // Null layout so the buttons sit at fixed bounds: Add spans x 5 to 70 and Delete x 80 to
        // 145, inside the 150-pixel preferred width.
        JPanel bPanel = new JPanel(null);
        bPanel.setPreferredSize(new Dimension(150,25));
        JButton addButton = new JButton(MSG.BUTTON_ADD);
        addButton.setBounds(5, 3, 65, 18);
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addConstraint();
            }
        });
        JButton removeButton = new JButton(MSG.BUTTON_DELETE);
        removeButton.setBounds(80, 3, 65, 18);
        removeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeConstraint();
            }
        });
        bPanel.add(addButton);
        bPanel.add(removeButton);
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(bPanel);
        centerPanel.add(buttonPanel, BorderLayout.SOUTH);

        splitPane.setDividerSize(5);
        splitPane.setTopComponent(centerPanel);
        // Gives the constraint list 200 pixels above the divider; the details area takes the rest.
        splitPane.setDividerLocation(200);


        // The variable is reused for the lower half: a label row stacked above the properties
        // table.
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

        this.setLayout(new BorderLayout());
        this.add(splitPane, BorderLayout.CENTER);
    }

    private void addConstraint() {
        // Only shows the dialog; this method does not call update() itself.
        this.constrFrame.setVisible(true);
    }

    /**
     * Uses the session's database-specific factory, passing it the session's connection, when one
     * is present, and a plain MyCell otherwise; either way the cell is tied to the lower
     * properties panel.
     */
    private MyCell newMyCell(int type, MyProperty property, boolean propFlag) {
        if(session!= null && session.getDbSubData() != null) {
            return session.getDbSubData().newMyCell(session.getConnection(), type, property, propFlag, this.propPanel);
        } else {
            return new MyCell(type,property, propFlag, this.propPanel);
        }
    }

    // Drops a newly added constraint, or flags an existing one as deleted
    private void removeConstraint() {
        if(this.columnData.size() > 0) {
            // A missing table counts as no selection (-1).
            int selectRow = columnPanel.getTable() == null ? -1 : columnPanel.getTable().getSelectedRow();
            if (selectRow >= 0) {
                // Works because update() keys columnData by display row, so the selected row index
                // is also the map key.
                HashMap<Integer, MyCell> row = this.columnData.get(selectRow);
                if (row != null && row.get(0) != null && row.get(0).getProperty() != null && row.get(0).getProperty().getValue() != null
                && info.getConstraintsInfo() != null ) {
                    for (ConstraintInfo cinfo : info.getConstraintsInfo()) {
                        // Matches on the name cell only, so when two constraints share a name, the
                        // first one in the vector is the one affected.
                        if(cinfo != null && row.get(0).getProperty().getValue().equals(cinfo.getConstraintName())) {
                            // A constraint with no original info is dropped from the vector
                            // outright; one that has original info is kept and flagged deleted,
                            // which makes update() skip it.
                            if(cinfo.getOrigInfo() == null) {
                                info.getConstraintsInfo().remove(cinfo);
                            } else {
                                cinfo.setDeleted(true);
                            }
                            // Stops right after removing from the Vector inside the for-each loop;
                            // continuing would make its fail-fast iterator throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                }
                // Runs whenever a row was selected, even if no constraint matched.
                update();
            }
        }
    }
    @Override
    public void update() {
        if(this.columnData == null)
            return;

        // The count is taken before clearing so the model can be told how many rows went away.
        int rowCount = columnData.size();
        columnData.clear();
        if(columnPanel != null && columnPanel.getTable().getModel() instanceof MyTableModel) {
            ((MyTableModel)columnPanel.getTable().getModel()).fireTableRowsDeleted(1, rowCount);
        }

        if (info != null && info.getConstraintsInfo() != null && info.getConstraintsInfo().size() > 0) {
            Vector<ConstraintInfo> cols = info.getConstraintsInfo();
            HashMap<Integer, MyCell> row = null;
            MyCell colName = null;
            MyCell colType = null;
            MyCell colValue = null;

            // Null, deleted or unnamed entries get no row, so row keys stay consecutive.
            for (ConstraintInfo cinfo : cols) {
            	if(cinfo == null || cinfo.isDeleted() || cinfo.getConstraintName() == null)
            		continue;
            	
                // Each cell goes in at row.size(), giving keys 0 and then 1.
                row = new HashMap<Integer, MyCell>();
                colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Constraint Name", null, cinfo.getConstraintName()),
                        false);
                row.put(row.size(), colName);

                colType = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Constraint Type", null, cinfo.getConstraintType()),
                        false);
                row.put(row.size(), colType);

                columnData.put(columnData.size(), row);

                // properties shown in the lower panel when this constraint is selected
                HashMap<Integer, HashMap<Integer, MyCell>> cstpropData = new HashMap<Integer, HashMap<Integer,MyCell>>();
                colName.setSubData(cstpropData);
                colName.setPropertiesPanel(this.propPanel);
                colType.setSubData(cstpropData);
                colType.setPropertiesPanel(this.propPanel);

                // Detail rows have the same shape as the upper rows: cell 0 holds the label and
                // cell 1 the value.
                row = new HashMap<Integer, MyCell>();
                colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Constraint Name", null, "Constraint Name"), false);
                row.put(row.size(), colName);
                colValue = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Constraint Name", null, cinfo.getConstraintName()), false);
                row.put(row.size(), colValue);
                cstpropData.put(cstpropData.size(), row);

                row = new HashMap<Integer, MyCell>();
                colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Constraint Type", null, "Constraint Type"), false);
                row.put(row.size(), colName);
                colValue = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Constraint Name", null, cinfo.getConstraintType()), false);
                row.put(row.size(), colValue);
                cstpropData.put(cstpropData.size(), row);

                // Only the exact type string "Check" takes the check-clause branch. Every other
                // type gets a Fields row, and "Foreign Key" also gets reference rows.
                if(!"Check".equals(cinfo.getConstraintType())) {
	                // Joins the key columns in order, so keys A and B give "(A, B)", and an empty
	                // key list gives "()".
	                StringBuffer fields = new StringBuffer().append("(");
	                for(int i = 0; i < cinfo.getConstraintKeyVec().size(); i++) {
	                	if(i > 0)
	                		fields.append(", ");
	                	fields.append(cinfo.getConstraintKeyVec().get(i).getColumnName());
	                }
	                fields.append(")");
	                row = new HashMap<Integer, MyCell>();
	                colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Fields", null, "Fields"), false);
	                row.put(row.size(), colName);
	                colValue = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Fields", null, fields.toString()), false);
	                row.put(row.size(), colValue);
	                cstpropData.put(cstpropData.size(), row);
	                
	                if("Foreign Key".equals(cinfo.getConstraintType())) {
		                // Reference catalog, schema and table come from the first key entry only.
		                // The catalog and schema rows are added only when non-null, while the
		                // table row is always added.
		                if(cinfo.getConstraintKeyVec().size() > 0) {
		                	if(cinfo.getConstraintKeyVec().get(0).getReferenceCatalog() != null) {
		                    row = new HashMap<Integer, MyCell>();
		                    colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Referenced Catalog", null, "Referenced Catalog"), false);
		                    row.put(row.size(), colName);
		                    colValue = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Referenced Catalog", null, cinfo.getConstraintKeyVec().get(0).getReferenceCatalog()), false);
		                    row.put(row.size(), colValue);
		                    cstpropData.put(cstpropData.size(), row);
		                	}
		                	
		                	if(cinfo.getConstraintKeyVec().get(0).getReferenceSchema() != null) {
		                    row = new HashMap<Integer, MyCell>();
		                    colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Referenced Schema", null, "Referenced Schema"), false);
		                    row.put(row.size(), colName);
		                    colValue = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Referenced Schema", null, cinfo.getConstraintKeyVec().get(0).getReferenceSchema()), false);
		                    row.put(row.size(), colValue);
		                    cstpropData.put(cstpropData.size(), row);
		                	}
		                	
		                    row = new HashMap<Integer, MyCell>();
		                    colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Referenced Table", null, "Referenced Table"), false);
		                    row.put(row.size(), colName);
		                    colValue = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Referenced Table", null, cinfo.getConstraintKeyVec().get(0).getReferenceTable()), false);
		                    row.put(row.size(), colValue);
		                    cstpropData.put(cstpropData.size(), row);
		                    
			                // The buffer is reused for the referenced column list, built the same
			                // way, so keys referencing X and Y give "(X, Y)".
			                fields.delete(0, fields.length());
			                fields.append("(");
			                for(int i = 0; i < cinfo.getConstraintKeyVec().size(); i++) {
			                	if(i > 0)
			                		fields.append(", ");
			                	fields.append(cinfo.getConstraintKeyVec().get(i).getReferenceColName());
			                }
			                fields.append(")");
			                row = new HashMap<Integer, MyCell>();
			                colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Referenced Fields", null, "Referenced Fields"), false);
			                row.put(row.size(), colName);
			                colValue = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Referenced Fields", null, fields.toString()), false);
			                row.put(row.size(), colValue);
			                cstpropData.put(cstpropData.size(), row);
		                }
	                }
                } else {
	                row = new HashMap<Integer, MyCell>();
	                colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Check Clause", null, "Check Clause"), false);
	                row.put(row.size(), colName);
	                colValue = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Check Clause", null, cinfo.getDefinition()), false);
	                row.put(row.size(), colValue);
	                cstpropData.put(cstpropData.size(), row);                	
                }

                // Extra properties come last: each key's text is both the property name and the
                // label, and its mapped value is shown beside it.
                if(cinfo.getProperties().size() > 0) {
                	for(Object key : cinfo.getProperties().keySet().toArray()) {
		                row = new HashMap<Integer, MyCell>();
		                colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty(key.toString(), null, key.toString()), false); 
		                row.put(row.size(), colName);
		                colValue = newMyCell(MyCell.TYPE_LABEL, new MyProperty(key.toString(), null, cinfo.getProperties().get(key)), false);
		                row.put(row.size(), colValue);
		                cstpropData.put(cstpropData.size(), row);                		
                	}
                }
            }

            // Inserts are reported only when at least one row was built.
            if(columnData.size() > 0
            && columnPanel != null && columnPanel.getTable().getModel() instanceof MyTableModel) {
                ((MyTableModel)columnPanel.getTable().getModel()).fireTableRowsInserted(1, columnData.size());
            }
        }
        // Repaints even when there are no constraints, so an emptied list is redrawn.
        this.columnPanel.repaint();
    }
    /**
     * Changes nothing. It returns true only when the data map, session, its database-specific data
     * and the table info are all present.
     */
    public boolean refresh() {
        if(this.columnData == null || session == null || session.getDbSubData() == null || info == null) {
            return false;
        } else
            return true;
    }

}
