/*
 * Builds the toolbar above a query result grid and turns its clicks into actions on an attached
 * EditTable and ResultPanel. Controls are placed at absolute positions, in the index order of
 * ResultToolBarDefines. The set-value slot is a one-entry menu bar, and the search slot has a live
 * filter text field in front of it. In the free edition only refresh, print and search are shown.
 * The refresh, export, filter, print and search-field handlers call resultPanel without a null
 * check, so setResultPanel must come first. setButtonEnabled keeps the buttons, the set-value
 * menu, the table sorter and the popup menu in step.
 */
package com.lorletec.dtsql.gui.toolbar;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.editor.ResultPanel;
import com.lorletec.dtsql.gui.objs.EditCellFrame;
import com.lorletec.dtsql.gui.objs.EditRowFrame;
import com.lorletec.dtsql.gui.popmenu.TablePopMenu;
import com.lorletec.dtsql.gui.search.EditSearchPanel;
import com.lorletec.dtsql.gui.table.DatePicker;
import com.lorletec.dtsql.gui.table.EditTable;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.objs.TActions;
import com.lorletec.dtsql.objs.TOperation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Types;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ResultToolBar extends JToolBar implements ActionListener, ResultToolBarDefines { 
	private static final long serialVersionUID = 3075164424780157953L;	
	
	/**
	 * These two icons are swapped in by the auto-refresh toggle in actionPerformed.
	 */
	private static final ImageIcon REFRESH_ON_ICON = new ImageIcon(
			new StringBuilder("images").append(File.separator).append("rs_refresh_auto_on.gif").toString());	
	private static final ImageIcon REFRESH_OFF_ICON = new ImageIcon(
			new StringBuilder("images").append(File.separator).append("rs_refresh_auto_off.gif").toString());	

	/**
	 * One slot per index. Slots that get no button stay null: indices skipped in the free edition,
	 * and the set-value index in every edition. That is why each accessor checks for null.
	 */
	private JButton[] buttons = new JButton[TOTAL_BUTTONS];
	private JMenuBar  bar = null;
	/**
	 * Indexed by the SET_ constants and filled only when the set-value menu is built, so in the
	 * free edition the slots stay null.
	 */
	private JMenuItem[]     setItems = new JMenuItem[SET_OPTIONS.length];
	private JTextField      searchField = new JTextField();
	private EditSearchPanel searchPanel = new EditSearchPanel();
	private EditCellFrame   cellFrame = new EditCellFrame();
	private EditRowFrame    rowFrame = new EditRowFrame();
	private EditTable       editTable = null;
	private TablePopMenu    popMenu = null;
	/**
	 * While true, enableEdit keeps every edit control off, whatever value it is passed.
	 */
	private boolean         disableEdit = false;
	private ResultPanel     resultPanel = null;
	
    // ---------------------------------------------------
    // #constructor of ResultToolBar
    // --------------------------------------------------- 	
	public ResultToolBar() {
		initialize();	
		// enableEdit runs before the flag is set; setDisableEdit(true) then sets it and calls
		// enableEdit(false) again. No table is attached yet, so no model is touched.
		enableEdit(false);
		setDisableEdit(true);
		setButtonEnabled(INDEX_EXPORT, false);
		// This must come after the two calls above, because their reset() disables save, and
		// disabling save re-enables the filter button.
		setButtonEnabled(INDEX_FILTER, false);

	}    
    // ---------------------------------------------------
    // #initialize the toolBar
    // --------------------------------------------------- 	
	private void initialize() {
		// With a null layout, the setBounds positions below are used as given.
		setLayout(null);
		//-- Set preferred size
		setPreferredSize(new Dimension(TOTAL_BUTTONS*29+SPACE_100*3, 29));			
		// Each control's x is SPACE_25*count+space: count counts only placed controls, and space
		// collects the extra gaps. Full edition example: refresh at 2, auto refresh at 27; index 1
		// is in spaces, so space becomes 4 and export lands at 50+4 = 54.
		int space = SPACE_02;
		int count = 0;		
		for(int i=0; i<TOTAL_BUTTONS; i++) {
			if(!Manager.isFree() || i==INDEX_REFRESH || i==INDEX_PRINT || i==INDEX_SEARCH) {
/**-- The free version only shows the refresh, print and search functions.
 */			
				if(i==INDEX_SEARCH) {
					// The field sits before the search button and pushes it right by its 100-pixel
					// width plus 10. Free edition example: refresh at 2, print at 29, field at 58,
					// search button at 50+118 = 168.
					space+=SPACE_02;
					searchField = new JTextField();
			        searchField.setBounds(SPACE_25*count+space, SPACE_02, SPACE_100, SPACE_21);
			        searchField.setPreferredSize(new Dimension(100,21));
			        searchField.addActionListener(this);	
			        // Every text edit re-filters the table with the trimmed lower-case text. The
			        // listener reads editTable when the event fires, so it uses whichever table
			        // was attached last.
			        searchField.getDocument().addDocumentListener(
			        		new DocumentListener(){
								public void changedUpdate(DocumentEvent e) {
									editTable.setFilterText(searchField.getText().trim().toLowerCase());
								}
								public void insertUpdate(DocumentEvent e) {
									editTable.setFilterText(searchField.getText().trim().toLowerCase());								
								}
								public void removeUpdate(DocumentEvent e) {
									editTable.setFilterText(searchField.getText().trim().toLowerCase());								
								}
							});
			        add(searchField);   
			        space+=SPACE_100;
			        space+=SPACE_10;		   
				}
				if(isMenuBar(i)) {
					// Only the set-value index is built as a menu bar. Any other index listed in
					// MENU_BARS would get neither a menu nor a button.
					if(i==INDEX_SET_VALUE) {						
						bar = createSetItems();
						bar.setBounds(SPACE_25*count+space, SPACE_02, SPACE_25, SPACE_25);		
						add(bar);  
						addSeparator();
						space+=SPACE_10;
					}
				}else {
					buttons[i] = createButton(i);
					buttons[i].setBounds(SPACE_25*count+space, SPACE_02, SPACE_25, SPACE_25);			
					add(buttons[i]);   
				}
				// The full edition adds 2 pixels after each index listed in spaces; the free
				// edition adds 2 after every control it shows.
				if(!Manager.isFree()) {
					for(int idx=0; idx<ResultToolBarDefines.spaces.length; idx++) {
						if(i==ResultToolBarDefines.spaces[idx]) {
							space+=SPACE_02;
						}
					}					
				}else {
					space+=SPACE_02;
				}
				
				count++;
			}
		}	
		space+=SPACE_02;
		setForeground(Color.BLACK);		
	}    
    // ---------------------------------------------------
    // #whether JButton or JMenu
    // --------------------------------------------------- 	
	private boolean isMenuBar(int index) {
		// Linear scan of MENU_BARS.
		for(int i=0; i<MENU_BARS.length; i++) {
			if(index==MENU_BARS[i]) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Wraps a label-less JMenu carrying the set-value icon in its own JMenuBar so it can sit among
	 * the buttons. Each option reports to actionPerformed, which tells the options apart by source
	 * object.
	 */
	private JMenuBar createSetItems() {
		JMenuBar bar = new JMenuBar();
		JMenu item = new JMenu("");
		item.setIcon(createIcon(INDEX_SET_VALUE));	
		item.setToolTipText(TIPS[INDEX_SET_VALUE]);		
		for(int i=0; i<setItems.length; i++) {
			setItems[i] = new JMenuItem(SET_OPTIONS[i]);
			setItems[i].addActionListener(this);
			item.add(setItems[i]);
		}
		bar.add(item);
		return bar;
	}
    // ---------------------------------------------------
    // #create the JButton
    // --------------------------------------------------- 	
	private JButton createButton(int index) {
		// The TEXTS entry serves both as the action command that actionPerformed compares and as
		// the icon file's base name.
		JButton button = new JButton(createIcon(index));		
		button.setActionCommand(TEXTS[index]);
		button.addActionListener(this);
		button.setToolTipText(TIPS[index]);
		return button;		
	}    
    // ---------------------------------------------------
    // #create the icon
    // --------------------------------------------------- 	
	private ImageIcon createIcon(int index) {
		// Builds a relative path images/<TEXTS entry>.gif, which ImageIcon resolves against the
		// working directory.
		StringBuffer imgLocation = new StringBuffer()
			.append("images")
			.append(File.separator)
			.append(TEXTS[index])
			.append(".gif");
		return new ImageIcon(imgLocation.toString());			
	}	
	@Override public void repaint() {
		// Resets the maximum size to 300x20 on every repaint.
		setMaximumSize(new Dimension(300, 20));
		super.repaint();
	}  	
    // ---------------------------------------------------
    // #set JButton enabled or not
    // --------------------------------------------------- 	
	public void setButtonEnabled(int buttonId, boolean enable) {
		// Out-of-range indices and empty slots are ignored. The set-value index is let through
		// because its control is a menu, not a button; with no menu bar (free edition) it changes
		// no toolbar control and only reaches the popup.
		if(buttonId>=0 && buttonId<buttons.length) {
			if(buttonId==INDEX_SET_VALUE || buttons[buttonId]!=null) {			
				if(buttonId == INDEX_SET_VALUE) {
					if(bar!=null) {
						bar.setEnabled(enable);	
						for(int i=0; i<setItems.length; i++) {
							setItems[i].setEnabled(enable);					
						}				
						if(popMenu !=null) {
							// The popup's INDEX_TABLE_SET_ entries follow the set-value menu's
							// enabled state alongside its four items.
							popMenu.setDirectEnabled(TablePopMenu.INDEX_TABLE_SET_NULL, enable);
							popMenu.setDirectEnabled(TablePopMenu.INDEX_TABLE_SET_TIMESTAMP, enable);
							popMenu.setDirectEnabled(TablePopMenu.INDEX_TABLE_SET_DATE, enable);
							popMenu.setDirectEnabled(TablePopMenu.INDEX_TABLE_SET_TIME, enable);	
						}	
					}
				}else {
					buttons[buttonId].setEnabled(enable);	
				}

				//-- while there is something to save, sorting and filtering are disabled
				if(buttonId == INDEX_SAVE) {
					if(editTable!=null) {
						editTable.getTableSorter().setDisableSort(enable);
					}
					setButtonEnabled(INDEX_FILTER, !enable);
				}					
				// The same index is passed to the popup menu, so its entries mirror the toolbar.
				if(popMenu !=null) {
					popMenu.setEnabled(buttonId,      enable);
				}	
			}				
		}
	}
    // ---------------------------------------------------
    // #set JButton bgcolor
    // --------------------------------------------------- 	
	public void setButtonBackgroudColor(int buttonId, Color color) {
		// Null colors and empty slots are ignored, including the set-value menu.
		if(buttonId>=0 && buttonId<buttons.length && color!=null) {
			if(buttons[buttonId]!=null) {
				buttons[buttonId].setBackground(color);	
			}				
		}
	}	
    // ---------------------------------------------------
    // #whether JButton is enabled
    // --------------------------------------------------- 	
	public boolean isButtonEnabled(int buttonId) {
		// Returns false for the set-value index as well, since that slot never holds a button.
		if(buttonId>=0 && buttonId<buttons.length) {
			if(buttons[buttonId]!=null) {
				return buttons[buttonId].isEnabled();
			}								
		}	
		return false;
	}		
	/**
	 * Because save is disabled here, setButtonEnabled re-enables sorting and the filter button as
	 * a side effect.
	 */
	public void reset() {
		setButtonEnabled(INDEX_UNDO, false);
		setButtonEnabled(INDEX_REDO, false);
		setButtonEnabled(INDEX_SAVE, false);
	}	
    // ---------------------------------------------------
    // #set all the editable buttons
    // --------------------------------------------------- 	
	public void enableEdit(boolean b) {
		reset();
		// On booleans, the non-short-circuit & gives the same result as &&: true only when edits
		// are both allowed and requested.
		b = !disableEdit & b;
		setButtonEnabled(INDEX_ADD_ROW, b);
		setButtonEnabled(INDEX_DUP_ROW, b);
		setButtonEnabled(INDEX_DEL_ROW, b);
		setButtonEnabled(INDEX_UNDEL_ROW, b);
		setButtonEnabled(INDEX_EDIT_CELL, b);
		setButtonEnabled(INDEX_EDIT_ROW, b);
		setButtonEnabled(INDEX_SET_VALUE, b);
	}
    // ---------------------------------------------------
    // #DisableEdit
    // --------------------------------------------------- 		
	public boolean isDisableEdit() {
		return disableEdit;
	}
	public void setDisableEdit(boolean disableEdit) {
		// The flag is stored before enableEdit so its masking applies. setEditTable does not
		// reapply it, so a table attached later keeps its model's own editable setting.
		this.disableEdit = disableEdit;
		enableEdit(!disableEdit);
		if(editTable!=null) {
			editTable.getTableModel().setEditable(!disableEdit);
		}
	}	
    // ---------------------------------------------------
    // #setEditTable
    // --------------------------------------------------- 
	public void setEditTable(EditTable editTable) {
		this.editTable = editTable;
		// Shares the table with the cell and row editor frames.
		cellFrame.setTable(editTable);
		rowFrame.setEditTable(editTable);
	}
	public void setPopMenu(TablePopMenu popMenu) {
		// From now on, every setButtonEnabled call is mirrored onto this menu.
		this.popMenu = popMenu;
	}	
	
	public EditCellFrame getCellFrame() {
		return cellFrame;
	}
	public EditRowFrame getRowFrame() {
		return rowFrame;
	}
	public JTextField getSearchField() {
		return searchField;
	}
	public EditSearchPanel getSearchPanel() {
		return searchPanel;
	}
	public EditTable getEditTable() {
		return editTable;
	}
	public ResultPanel getResultPanel() {
		return resultPanel;
	}
	public void setResultPanel(ResultPanel resultPanel) {
		this.resultPanel = resultPanel;
	}
    // ---------------------------------------------------
    // @Override actionPerformed
    // --------------------------------------------------- 	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Buttons are matched by action command; the set-value options and the search field
		// further down are matched by source object.
		String text = e.getActionCommand();
		Object obj = e.getSource();
		//-- refresh
		if(text.equals(TEXTS[INDEX_REFRESH])) {
			// Unsaved edits trigger a confirmation, and answering no keeps the current data.
			if(editTable!=null && editTable.hasChanged()) {				
				if(ShowMessage.showWarnConfirm(MSG.TEXT_WARN_DATA_LOST)==ShowMessage.NO_OPTION) {
					return;
				}				
			}			
			resultPanel.refresh();
		}else	
		//-- refresh auto
		if(text.equals(TEXTS[INDEX_REFRESH_AUTO])) {			
			// Icon and tooltip are chosen from the state before the toggle. Turning auto refresh
			// off shows the off icon and the tip for switching it on, and the reverse.
			if(resultPanel.isAutoRefresh()) {
				buttons[INDEX_REFRESH_AUTO].setIcon(REFRESH_OFF_ICON);
				buttons[INDEX_REFRESH_AUTO].setToolTipText(MSG.TOOLBAR_RESULT_TIP_AUTO_REFRESH_ON);
			}else {
				buttons[INDEX_REFRESH_AUTO].setIcon(REFRESH_ON_ICON);				
				buttons[INDEX_REFRESH_AUTO].setToolTipText(MSG.TOOLBAR_RESULT_TIP_AUTO_REFRESH_OFF);
			}
			resultPanel.setAutoRefresh(!resultPanel.isAutoRefresh());
		}else		
		//-- export
		if(text.equals(TEXTS[INDEX_EXPORT])) {			
			resultPanel.exportData();
		}else			
		//-- filter
		if(text.equals(TEXTS[INDEX_FILTER])) {						
			resultPanel.sortFilter();
		}else			
		//-- print
		if(text.equals(TEXTS[INDEX_PRINT])) {
			resultPanel.print();
		}else			
		//-- undo
		if(text.equals(TEXTS[INDEX_UNDO])) {
			TActions.undo();
		}else		
		//-- redo
		if(text.equals(TEXTS[INDEX_REDO])) {			
			TActions.redo();
		}else	
		//-- add row
		if(text.equals(TEXTS[INDEX_ADD_ROW])) {
			if(editTable!=null) {
				// Appends at the current row count, after the last row. A negative result means no
				// row was added, so no undo is recorded.
				int row = editTable.addRow(editTable.getRowCount());
				if(row>=0) {
					Vector<Integer> rowIndices = new Vector<Integer>();
					rowIndices.add(new Integer(row));
					// The undo record carries the new row index and this toolbar.
					TActions.addUndo(
						new TOperation(
						       rowIndices,
						       -1,
						       TOperation.ADD,
						       null,
						       null,
						       this
						       ));
				}
			}			
		}else	
		//-- dup row
		if(text.equals(TEXTS[INDEX_DUP_ROW])) {
			if(editTable!=null) {
				if(editTable.getSelectedRowCount()>0) {
					// Duplicates every selected row; undo is recorded only when some rows come
					// back.
					Vector<Integer> rowIndices = editTable.dupRows(editTable.getSelectedRows());	
					if(rowIndices!=null && rowIndices.size()>0) {
						TActions.addUndo(
							new TOperation(
							       rowIndices,
							       -1,
							       TOperation.DUPLICATE,
							       null,
							       null,
							       this
							       ));
					}										
				}else {
					ShowMessage.showError(MSG.ETB0010);
				}					
			}
		}else	
		//-- del row	
		if(text.equals(TEXTS[INDEX_DEL_ROW])) {						
			if(editTable!=null) {
				if(editTable.getSelectedRowCount()>0) {						
					// delRows fills in the empty TOperation it is given. Rows, action and toolbar
					// are set afterwards, and the record is kept only if rows were deleted.
					TOperation op = new TOperation();
					Vector<Integer> rowIndices = editTable.delRows(editTable.getSelectedRows(), op);
					if(rowIndices!=null && rowIndices.size()>0) {
						op.setRowIndices(rowIndices);
						op.setAction(TOperation.DELETE);
						op.setToolBar(this);
						TActions.addUndo(op);								
					}
				}else {
					ShowMessage.showError(MSG.ETB0010);
				}					
			}
		}else	
		//-- undel row	
		if(text.equals(TEXTS[INDEX_UNDEL_ROW])) {			
			if(editTable!=null) {
				if(editTable.getSelectedRowCount()>0) {					
					Vector<Integer> rowIndices = editTable.undelRows(editTable.getSelectedRows());					
					if(rowIndices!=null && rowIndices.size()>0) {
						TActions.addUndo(
							new TOperation(
							       rowIndices,
							       -1,
							       TOperation.UNDELETE,
							       null,
							       null,
							       this
							       ));
					}	
					// The selection is cleared whether or not any row was restored.
					editTable.clearSelection();
				}else {
					ShowMessage.showError(MSG.ETB0010);
				}					
			}
		}else	
		//-- edit cell			
		if(text.equals(TEXTS[INDEX_EDIT_CELL])) {		
			if(editTable!=null) {
				// Exactly one cell must be selected.
				if(editTable.getSelectedRowCount()==1 && editTable.getSelectedColumnCount()==1) {
					int row = editTable.getSelectedRow();
					int col = editTable.getSelectedColumn();
					int ctype = editTable.getColType(col);
					//-- date, time and timestamp columns are edited with the date picker
					if(ctype==Types.DATE || ctype==Types.TIME || ctype==Types.TIMESTAMP || ctype==-101 || ctype==-102) {
						DatePicker.getInstance().setEditTable(editTable, ctype);
						// The picker starts from the original value at the model row, converted
						// from the view row, cast to Date.
						DatePicker.getInstance().setDate((Date)editTable.getOrigValueAt(editTable.convertRowIndexToModel(row), col));
					}else {
						// Other types show the displayed value at the view position as text. A
						// null cell stays null rather than becoming the string "null".
						Object cellObj = editTable.getValueAt(row, col);
						String value = (cellObj==null)? null : cellObj.toString();					
						cellFrame.setValue(row, col, value);
						cellFrame.setVisible(true);
					}
				}else {
					ShowMessage.showError(MSG.ETB0030);
				}
			}
		}else	
		//-- edit row	
		if(text.equals(TEXTS[INDEX_EDIT_ROW])) {		
			if(editTable!=null) {
				if(editTable.getSelectedRowCount()==1) {		
					int row = editTable.getSelectedRow();
		    		// Clamps the row into 0..size-1 of the model data before converting it to a
		    		// model index.
		    		if(row<0) {
		    			row=0;
		    		}
		    		if(row>=editTable.getTableModel().getData().size()) {
		    			row=editTable.getTableModel().getData().size()-1;
		    		}
		    		
		    		Object[] values      = editTable.getTableModel().getData().get(editTable.convertRowIndexToModel(row));
		    		// The frame gets the view row, plus the column names, values and types from
		    		// the model.
		    		rowFrame.setRow(row, editTable.getTableModel().getColumnNames(),
		    				       values, editTable.getTableModel().getColumnTypes());		    		

					rowFrame.setVisible(true);					
				}else {
					ShowMessage.showError(MSG.ETB0020);
				}
			}			
		}else	
		//-- save			
		if(text.equals(TEXTS[INDEX_SAVE])) {
			if(editTable!=null) {
				editTable.save();
			}
		}else		
		//-- search			
		if(text.equals(TEXTS[INDEX_SEARCH])) {
			// The search panel is rebound to the current table each time it opens.
			searchPanel.setTable(editTable);
			searchPanel.setVisible(true);
		}else
		//-- set null
		if(obj==setItems[SET_NULL]) {
			if(editTable!=null) {
				if(editTable.getSelectedRowCount()>0 && editTable.getSelectedColumnCount()>0) {				
					// Each set-value item hands the selection to the date picker with a type code.
					DatePicker.getInstance().setEditTable(editTable, Types.NULL);
				}else {
					ShowMessage.showError(MSG.ETB0010);
				}								
			}
		}else
	    //-- set timestamp	
		if(obj==setItems[SET_TIMESTAMP]) {
			if(editTable!=null) {
				if(editTable.getSelectedRowCount()>0 && editTable.getSelectedColumnCount()>0) {				
					DatePicker.getInstance().setEditTable(editTable, Types.TIMESTAMP);
				}else {
					ShowMessage.showError(MSG.ETB0010);
				}					
			}
		}else	
		//-- set date	
		if(obj==setItems[SET_DATE]) {
			if(editTable!=null) {
				if(editTable.getSelectedRowCount()>0 && editTable.getSelectedColumnCount()>0) {				
					DatePicker.getInstance().setEditTable(editTable, Types.DATE);
				}else {
					ShowMessage.showError(MSG.ETB0010);
				}					
			}
		}else			
		//-- set time	
		if(obj==setItems[SET_TIME]) {
			if(editTable!=null) {
				if(editTable.getSelectedRowCount()>0 && editTable.getSelectedColumnCount()>0) {
					DatePicker.getInstance().setEditTable(editTable, Types.TIME);
				}else {
					ShowMessage.showError(MSG.ETB0010);
				}					
			}
		}else
		if(obj==searchField) {				
			resultPanel.search();
		}		
	}		    
}
