/*
 * Shows one checkbox and label per column of the table named in a shared ExportData, so the user
 * can pick which columns to export. setExportData must come before refresh, which rebuilds the
 * rows and reloads column names only when the schema or table differs from the cached one. update
 * writes the checked names back into ExportData, and checkData reports whether any box is checked.
 * Both rely on arrays that refresh fills.
 */
package com.lorletec.dtsql.gui.tools.data;

import com.lorletec.dtsql.db.sub.MongoDbSubData;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.util.NodeTools;
import com.lorletec.dtsql.util.Tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ExportSelectColumnPanel extends JPanel{
	
	private static final long serialVersionUID = -3875348466564179381L;
	
	/**
	 * Vertical pixel step between rows; with three columns the rows sit at y=40, 65 and 90, and
	 * the final y of 115 becomes the panel height.
	 */
	private static final int SPACE = 25;
	
	private ExportData exportData = null;

	// main panel.
	private JPanel mainPanel = new JPanel(null);
	/**
	 * Indexed in parallel with colNames; these stay null until refresh finds columns.
	 */
	private JCheckBox[] checkBoxes = null;
	private JLabel[] names = null;
	
	/**
	 * Schema and table of the last successful load, compared on each refresh to decide whether to
	 * reload.
	 */
	private String schema = null;
	private String table = null;
	private String[] colNames = null;

	public ExportSelectColumnPanel(){
		initialize();
	}

	private void initialize(){
		this.setLayout(new BorderLayout());
		
		int y = 0;
		int height = 18;
		
		JScrollPane scrollPane = new JScrollPane();
		// mainPanel has a null layout, so rows are placed by setBounds and scrolling depends on
		// the preferred size set in refresh.
		scrollPane.setViewportView(mainPanel);
		scrollPane.setAutoscrolls(true);

		y += 130;
		int startX = 15;
		
		// button panel.
		y = 10;
		JButton selectButton = new JButton(MSG.BUTTON_SELECT_ALL);
		selectButton.setBounds(startX, y, 70, height);
		selectButton.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				selectAll(true);
			}
			
		});

		startX += 80;
		JButton clearButton = new JButton(MSG.BUTTON_CLEAR_ALL);
		clearButton.setBounds(startX, y, 70, height);
		clearButton.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				selectAll(false);
			}
			
		});
		startX += 80;
		
		JPanel buttonPanel = new JPanel(null);
		// A fixed preferred size keeps the null-layout button row visible along the bottom edge.
		buttonPanel.setPreferredSize(new Dimension(350, 55));
		buttonPanel.add(selectButton);
		buttonPanel.add(clearButton);
		
		this.add("Center", scrollPane);
		this.add("South", buttonPanel);
	}
	
	/**
	 * export data.
	 * @param exportData
	 */
	public void setExportData(ExportData exportData){
		this.exportData = exportData;
	}
	
	/**
	 * refresh data.
	 */
	public void refresh(){
		// Rows are cleared on every call and rebuilt below, even when the cached column names are
		// reused.
		this.mainPanel.removeAll();

		if(this.exportData == null){
			// data is null.
			return;
		}
		
		// check refresh
		if(!Tools.isEqual(this.exportData.getSchema(), this.schema)
				|| !Tools.isEqual(this.exportData.getTable(), this.table)){

			// get columns and metainfo.
			if(this.exportData.getSession() != null
					&& this.exportData.getSession().getDbSubData() != null
					&& this.exportData.getSession().getDbSubData() instanceof MongoDbSubData){
				// mongodb
				Info info = new Info();
				
				info = new Info();
				info.setTableSchema(this.exportData.getSchema());
				info.setName(this.exportData.getTable());
				
				// If this fails, the trace is logged and the cache fields stay unchanged, so the
				// next refresh tries the load again.
				try {
					ColumnInfo[] cols = this.exportData.getSession().getDbSubData().getColumnInfo(null, info);
					this.colNames = this.exportData.getSession().getDbSubData().getColumnNamesFromInfo(cols);
					
					// A null selection means every column starts checked in the loop below.
					this.exportData.setSelectedColumns(null);
					this.schema = this.exportData.getSchema();
					this.table = this.exportData.getTable();
				} catch (Exception e) {
					MessageLogger.logStackTrace(e);
				}
			}else{
				// other databases.
				TableInfo tinfo = new TableInfo();
				tinfo.setTableCatalog(this.exportData.getCatalog());
				tinfo.setTableSchema(this.exportData.getSchema());
				tinfo.setName(this.exportData.getTable());
				// get collumn names from node.
				Vector<String> colNameVec = NodeTools.getColumnNames(exportData.getSession(), tinfo, false);
				// A null or empty result clears colNames, which leaves the panel with no rows.
				if(colNameVec != null && colNameVec.size() > 0){
					this.colNames = new String[colNameVec.size()];
					for (int i = 0; i < colNameVec.size(); i++) {
						this.colNames[i] = colNameVec.get(i);
					}
				}else{
					this.colNames = null;
				}
				
				this.exportData.setSelectedColumns(null);
				this.schema = this.exportData.getSchema();
				this.table = this.exportData.getTable();
			}
		}
		
		// Clearing the arrays makes update do nothing and makes checkData return false.
		if(this.colNames == null){
			this.checkBoxes = null;
			this.names = null;
			return;
		}
		
		this.checkBoxes = new JCheckBox[this.colNames.length];
		this.names = new JLabel[this.colNames.length];

		int y = 10;
		int height = 18;
		
		JLabel label = new JLabel(MSG.LABEL_EXPORT_SELECT_COL + " : ");
		label.setBounds(20, y, 300, height);
		this.mainPanel.add(label);
		
		// The first column row starts 30 pixels below the header label.
		y += 30;
		for (int i = 0; i < this.colNames.length; i++) {
			if(this.colNames[i] == null){
				continue;
			}
			
			this.checkBoxes[i] = new JCheckBox();
			this.checkBoxes[i].setBounds(20, y, 30, height);

			this.names[i] = new JLabel(this.colNames[i]);
			this.names[i].setBounds(50, y, 260, height);
			
			// get selectcolumns.
			this.checkBoxes[i].setSelected(this.exportData.getSelectedColumns() == null || this.exportData.getSelectedColumns().contains(this.colNames[i]));
			
			this.mainPanel.add(this.checkBoxes[i]);
			this.mainPanel.add(this.names[i]);
			
			y += SPACE;
		}
		
		// The height is the final y, so the scroll pane can reach every row.
		this.mainPanel.setPreferredSize(new Dimension(360, y));
		this.mainPanel.updateUI();
		this.mainPanel.repaint();
	
	}

	/**
	 * select or not.
	 * @param b
	 */
	private void selectAll(boolean b){
		if(this.checkBoxes != null){
			for (int i = 0; i < this.checkBoxes.length; i++) {
				this.checkBoxes[i].setSelected(b);
			}
		}
	}
	
	/**
	 * update selected or not.
	 */
	public void update(){
		if(this.checkBoxes == null){
			// no data.
			return;
		}

		// Names come from the label at the same index as each checked box.
		Vector<String> selectedCols = new Vector<String>();
		for (int i = 0; i < this.checkBoxes.length; i++) {
			if(this.checkBoxes[i].isSelected()){
				selectedCols.add(this.names[i].getText());
			}
		}
		
		// Replaces the stored selection; an empty vector leaves every box unchecked on the next
		// refresh, unlike null.
		this.exportData.setSelectedColumns(selectedCols);
	}
	
	/**
	 * select show error message.
	 * @return
	 */
	public boolean checkData(){
		// Returns false without any message when no columns are loaded.
		if(this.checkBoxes == null){
			// no data.
			return false;
		}

		for (int i = 0; i < this.checkBoxes.length; i++) {
			if(this.checkBoxes[i].isSelected()){
				return true;
			}
		}
		
		// Reached only when every box is unchecked.
		ShowMessage.showError(MSG.TEXT_ERROR_SELECT_COL);
		
		return false;
	}

}
