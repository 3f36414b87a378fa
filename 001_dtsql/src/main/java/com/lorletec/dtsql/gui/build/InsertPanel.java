/*
 * Lets the user choose which columns, each keyed as "table.column", take part in an insert and
 * what value each gets, using the insert column records in the build frame's data reached through
 * Manager. Unselected columns show in the upper list, selected ones in the lower list. add() and
 * remove() flip a record's selected flag and value, then refresh() rebuilds both lists from the
 * shared data. Selecting in the lower list loads the record's value into valueField, and update()
 * stores it back without moving the record.
 */
package com.lorletec.dtsql.gui.build;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.log.MSG;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 	데이터 입력 패널
 *
 */
public class InsertPanel extends JPanel implements BuildDefines {
	private static final long serialVersionUID = 3708405837231259753L;
	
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
	 * 	값 
	 */
	private JTextField condField = new JTextField();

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
	 * 	추가된 컬럼 편집용 값
	 */
	private JTextField valueField = new JTextField();
	
	
//	=================================================================================
	/**
	 * 	생성자 
	 */
	public InsertPanel(){
		super();
		initialize();
	}
	
	
//	=================================================================================
	/**
	 * 	초기화 
	 */
	private void initialize(){
		// With a null layout, each component gets fixed bounds from the coordinates below.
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
		
		this.rmButton.setBounds(x2 + 70, y2, 60, height);
		this.rmButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				remove();
			}
		});
		
		// condField holds the value for a column being added. valueField, lower at y1, edits an
		// already added column.
		this.condField.setBounds(x3, y3, 123, height);
		
		this.columnList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.columnList.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				// Clearing the lower list triggers its listener. The button states set afterwards
				// here take effect last, leaving Add enabled.
				if(!columnList.isSelectionEmpty()) colColList.clearSelection();
				
				addButton.setEnabled(true);
				rmButton.setEnabled(false);
			}
		});

		this.colColList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.colColList.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				if(!colColList.isSelectionEmpty()) columnList.clearSelection();
				addButton.setEnabled(false);
				rmButton.setEnabled(true);
				
				// No selection, as after the upper list clears this one, empties the editor.
				if(colColList.getSelectedIndex() < 0){
					valueField.setText("");
				}
				else {
					ColumnData columnData =
						getColumnData(colColList.getSelectedValue().toString());

					if(columnData == null){
						valueField.setText("");
					}
					else {
						// A null value is shown as the text "NULL", matching the mapping in add()
						// and update().
						valueField.setText(
								columnData.getValue() == null ? "NULL" : columnData.getValue());
					}
				}
			}
		});
		
		JScrollPane colScrollPane = new JScrollPane(this.columnList);
		colScrollPane.setBounds(x1, y3, 260, 150);
		
		JScrollPane addColScrollPane= new JScrollPane(this.colColList);
		addColScrollPane.setBounds(x1, y1, 260, 150);
		
		this.valueField.setBounds(x3, y1, 123, height);
		
		// Placed 30 px below valueField, at y 240.
		this.updateButton.setBounds(x3, y1 + 30, 60, height);
		this.updateButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				update();
			}
		});
		
		// Only components added to the panel are displayed.
		this.add(this.addButton);
		this.add(this.rmButton);
		this.add(this.updateButton);
		this.add(this.condField);
		this.add(colScrollPane);
		this.add(addColScrollPane);
		this.add(this.valueField);
		this.add(colScrollPane);
		this.add(addColScrollPane);
		
		this.setPreferredSize(new Dimension(600, 400));
		this.setBounds(0, 0, 600, 430);
	}
	
	
//	=================================================================================
	/**
	 * 	컬럼 추가 
	 */
	private void add(){
		// Requires a selected upper-list entry; otherwise nothing changes.
		if(this.columnList.getSelectedValue() == null) return;
		
		ColumnData columnData = getColumnData(this.columnList.getSelectedValue().toString());
		
		if(columnData != null){
			String value = this.condField.getText();
			
			// Typing the literal "NULL" stores a null value, while an empty field stores an empty
			// string.
			if("NULL".equals(value)) value = null;
			
			columnData.setValue(value);
			// The selected flag moves the column to the lower list on the refresh that follows.
			columnData.setSelected(true);
			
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
			// Clears the value so that a later add starts from condField's contents.
			columnData.setValue(null);
			columnData.setSelected(false);
			
			this.refresh();
		}
	}
	
	
//	=================================================================================
	/**
	 * 	컬럼 업데이트
	 */
	private void update(){
		// Applies valueField to the lower-list selection only.
		if(this.colColList.getSelectedValue() == null) return;
		
		ColumnData columnData = getColumnData(this.colColList.getSelectedValue().toString());
		
		if(columnData != null){
			String value = this.valueField.getText();
			
			if("NULL".equals(value)) value = null;
			
			// Membership is unchanged, so the lists are not rebuilt here.
			columnData.setValue(value);
		}		
	}
	

	
//	=================================================================================
	/**
	 * 	컬럼 재설정 
	 */
	public void refresh(){
		// Reads the shared insert records, so changes made here are visible to any other holder of
		// that vector.
		Vector<ColumnData> columnData =
			Manager.getBuildFrame().getBuildData().getInsertColData();

		this.columns.removeAllElements();
		this.colColumns.removeAllElements();		
		
		// Each record lands in exactly one list, according to its selected flag.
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
		
		// Unlike the delete panel, refresh() leaves the text fields as they are.
		this.columnList.setListData(this.columns);
		this.colColList.setListData(this.colColumns);
	}
	
	//=================================================================================
	/**
	 * 	ColumnData 객체 반환 
	 *	@param colName 컬럼명(테이블명포함)
	 */
	private ColumnData getColumnData(String colName){
		// Returns null for a null name, and when nothing matches.
		if(colName == null) return null;
		
		Vector<ColumnData> columnData =
			Manager.getBuildFrame().getBuildData().getInsertColData();
		
		// The first record whose "table.column" equals colName is returned. For example,
		// "DEPT.CODE" matches the record with table DEPT and column CODE.
		for(int i = 0; i < columnData.size(); i++){
			if(colName.equals(
					columnData.get(i).getTableName() + "." + columnData.get(i).getColName()
			)){
				return columnData.get(i);
			}
		}
		
		return null;
	}
}
