/*
 * Lets the user pick which columns, each keyed as "table.column", get a delete condition, using
 * the column records in the build frame's delete data, reached through Manager. The upper list
 * shows unselected columns and the lower list shows selected ones. add() and remove() change a
 * record's selected flag and condition fields, then call refresh(), which rebuilds both lists from
 * that shared data. The lower editor fields mirror the record picked in the lower list, and
 * update() writes them back to the record in place.
 */
package com.lorletec.dtsql.gui.build;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 데이터 삭제 패널
 *
 */
public class DeletePanel extends JPanel implements BuildDefines {
	private static final long serialVersionUID = 4451904637603193447L;
	
	//--------------------------------------------------------------------------
	//	컴포턴트 정의 
	//--------------------------------------------------------------------------
	/**
	 * 	컬럼 리스트
	 */
	private JList columnList = new JList();
	
	/**
	 * 	추가 컬럼 리스트
	 */
	private JList colColList = new JList();


	/**
	 * 	컬럼명 벡터
	 */
	private Vector<String> columns = new Vector<String>();
	
	/**
	 * 	추가 컬럼명 벡터
	 */
	private Vector<String> colColumns = new Vector<String>();
	
	/**
	 * 	조건
	 */
	private JComboBox condBox = new JComboBox(CONDITIONS);
	
	/**
	 * 	값 
	 */
	private JTextField condField = new JTextField();
	
	/**
	 * 	옵션
	 */
	private JComboBox optionBox = new JComboBox(OPTIONS);
	

	/**
	 * 	추가 버튼
	 */
	private JButton addButton = new JButton(MSG.BUTTON_ADD);
	
	/**
	 * 	삭제 버튼
	 */
	private JButton rmButton = new JButton(MSG.BUTTON_REMOVE);
	
	/**
	 * 	업데이트 버튼
	 */
	private JButton updateButton = new JButton(MSG.BUTTON_UPDATE);		
	
	/**
	 * 	추가된 컬럼 편집용 조건
	 */
	private JComboBox vCondBox = new JComboBox(CONDITIONS);
	
	/**
	 * 	추가된 컬럼 편집용 값
	 */
	private JTextField vCondField = new JTextField();
	
	/**
	 * 	추가된 컬럼 편집용 옵션
	 */
	private JComboBox vOptionBox = new JComboBox(OPTIONS);	
	
	
	//	=================================================================================
	/**
	 * 	생성자 
	 */
	public DeletePanel(){
		super();
		initialize();
	}
	
	
//	=================================================================================
	/**
	 * 	초기화 
	 */
	private void initialize(){
		// With a null layout nothing is placed automatically, so every component below needs its
		// own setBounds call to be visible.
		this.setLayout(null);
		
		/*
		 * 	조건 필드 위치, 크기
		 */
		int y1 = 210;
		int y2 = 180;
		int y3 = 15;
		int x1 = 15;
		int x2 = 95;
		int x3 = 285;
		int height = 18;
		
		this.addButton.setBounds(x2, y2, 60, height);
		this.addButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				add();
			}
		});
		
		// Starts 70 px right of addButton, which is 60 px wide, so the buttons sit 10 px apart
		// (95–155, then 165–225).
		this.rmButton.setBounds(x2 + 70, y2, 60, height);
		this.rmButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				remove();
			}
		});
		
		this.condBox.setBounds(x3, y3, 110, height);
		// Starts 112 px after the 110 px combo box, at x 397, leaving a 2 px gap.
		this.condField.setBounds(x3 + 112, y3, 123, height);
		this.optionBox.setBounds(x3, y3 + 30, 110, height);
		
		this.columnList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.columnList.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				// Clearing the lower list fires its listener, which disables Add and resets the
				// lower editor. The two setEnabled calls run after that, so Add ends enabled.
				if(!columnList.isSelectionEmpty()) colColList.clearSelection();
				
				addButton.setEnabled(true);
				rmButton.setEnabled(false);
			}
		});

		this.colColList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.colColList.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				// Keeps only one list selected at a time. As in the upper list's listener, the
				// button states set here run last and win.
				if(!colColList.isSelectionEmpty()) columnList.clearSelection();
				addButton.setEnabled(false);
				rmButton.setEnabled(true);
				
				// The index is negative when the selection is cleared, for example by the upper
				// list's listener, so the editor goes back to its defaults.
				if(colColList.getSelectedIndex() < 0){
					vCondBox.setSelectedIndex(0);
					vOptionBox.setSelectedIndex(0);
					vCondField.setText("");
				}
				else {
					ColumnData columnData =
						getColumnData(colColList.getSelectedValue().toString());

					// A selected record with no condition shows the defaults rather than a stale
					// editor state.
					if(
							columnData == null || 
							columnData.getCondition() == null
					){
						vCondBox.setSelectedIndex(0);
						vOptionBox.setSelectedIndex(0);
						vCondField.setText("");
					}
					else {
						vCondBox.setSelectedItem(columnData.getCondition());
						// This reverses add()'s mapping: a null option is shown as an empty string
						// and a null value as the text "NULL".
						vOptionBox.setSelectedItem(
								columnData.getOption() == null ? "" : columnData.getOption());
						vCondField.setText(
								columnData.getValue() == null ? "NULL" : columnData.getValue());
					}
				}
			}
		});
		
		JScrollPane colScrollPane = new JScrollPane(this.columnList);
		colScrollPane.setBounds(x1, y3, 260, 150);
		
		JScrollPane addColScrollPane= new JScrollPane(this.colColList);
		addColScrollPane.setBounds(x1, y1, 260, 150);
		
		this.vCondBox.setBounds(x3, y1, 110, height);
		this.vCondField.setBounds(x3 + 112, y1, 123, height);
		this.vOptionBox.setBounds(x3, y1 + 30, 110, height);
		
		// Sits 60 px below the lower editor row (y 270), under vOptionBox at y 240.
		this.updateButton.setBounds(x3, y1 + 60, 60, height);
		this.updateButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				update();
			}
		});
		
		this.add(this.addButton);
		this.add(this.rmButton);
		this.add(this.condBox);
		this.add(this.condField);
		this.add(this.optionBox);
		this.add(colScrollPane);
		this.add(addColScrollPane);
		this.add(this.vCondBox);
		this.add(this.vCondField);
		this.add(this.vOptionBox);
		this.add(this.updateButton);
		
		// The preferred height is 400, while the bounds set right after use a height of 430.
		this.setPreferredSize(new Dimension(600, 400));
		this.setBounds(0, 0, 600, 430);
	}
	
	
//	=================================================================================
	/**
	 * 	컬럼 추가 
	 */
	private void add(){
		// Does nothing when no upper-list entry is selected.
		if(this.columnList.getSelectedValue() == null) return;
		
		ColumnData columnData = getColumnData(this.columnList.getSelectedValue().toString());
		
		if(columnData != null){
			String condition = Tools.getSelectedItem(this.condBox);
			String value = this.condField.getText();
			String option = Tools.getSelectedItem(this.optionBox);
			
			// The literal text "NULL" is stored as a null value, and a blank option is stored as
			// null. An option of "  " becomes null.
			if("NULL".equals(value)) value = null;
			if(option.trim().length() == 0) option = null;
			
			columnData.setCondition(condition);
			columnData.setValue(value);
			columnData.setOption(option);
			// Marking the record selected is what moves it to the lower list when refresh() runs.
			columnData.setSelected(true);
			
			// Without this call, the lists would keep showing the record in its old place.
			this.refresh();
		}
	}
	
//	=================================================================================
	/**
	 * 	컬럼 제거
	 */
	private void remove(){
		if(this.colColList.getSelectedValue() == null) return;
		
		ColumnData columnData = getColumnData(this.colColList.getSelectedValue().toString());
		
		if(columnData != null){
			// Clears all three condition fields, so adding the column again starts from the values
			// then in the top editor.
			columnData.setCondition(null);
			columnData.setValue(null);
			columnData.setOption(null);
			columnData.setSelected(false);
			
			this.refresh();
		}
	}
	
//	=================================================================================
	/**
	 * 	컬럼 업데이트
	 */
	private void update(){
		// Changes only the record chosen in the lower list, using the lower editor's values.
		if(this.colColList.getSelectedValue() == null) return;
		
		ColumnData columnData = getColumnData(this.colColList.getSelectedValue().toString());
		
		if(columnData != null){
			String condition = Tools.getSelectedItem(this.vCondBox);
			String value = this.vCondField.getText();
			String option = Tools.getSelectedItem(this.vOptionBox);
			
			if("NULL".equals(value)) value = null;
			if(option.trim().length() == 0) option = null;
			
			// The record stays selected, so list membership does not change and no refresh is
			// needed.
			columnData.setCondition(condition);
			columnData.setValue(value);
			columnData.setOption(option);
		}		
	}
	

	
//	=================================================================================
	/**
	 * 	컬럼 재설정 
	 */
	public void refresh(){
		// The records are shared build data, so any change made through this panel's records is
		// seen by every other holder of that vector.
		Vector<ColumnData> columnData =
			Manager.getBuildFrame().getBuildData().getDeleteColData();

		this.columns.removeAllElements();
		this.colColumns.removeAllElements();		
		
		// Each record goes to exactly one list by its selected flag. For example, EMP.NAME with
		// selected true goes to colColumns, and EMP.ID with false goes to columns.
		for(int i = 0; i < columnData.size(); i++){
			if(columnData.get(i).isSelected()){
				this.colColumns.add(
						columnData.get(i).getTableName() + "." + columnData.get(i).getColName());
			}
			else {
				this.columns.add(
						columnData.get(i).getTableName() + "." + columnData.get(i).getColName());
			}
		}
		
		// The lists are rebuilt from the vectors after both have been refilled.
		this.columnList.setListData(this.columns);
		this.colColList.setListData(this.colColumns);
		
		// Empties both value fields after each rebuild.
		this.condField.setText("");
		this.vCondField.setText("");
	}
	
	
	
//	=================================================================================
	/**
	 * 	ColumnData 객체 반환 
	 *	@param colName 컬럼명(테이블명포함)
	 */
	private ColumnData getColumnData(String colName){
		// Returns null for a null name, and also when no record matches.
		if(colName == null) return null;
		
		Vector<ColumnData> columnData =
			Manager.getBuildFrame().getBuildData().getDeleteColData();
		
		// This is a linear search on "table.column". If two records produce the same key, the
		// first one is returned.
		for(int i = 0; i < columnData.size(); i++){
			if(colName.equals(
					columnData.get(i).getTableName() + "." + columnData.get(i).getColName())
			){
				return columnData.get(i);
			}
		}
		
		return null;
	}
}
