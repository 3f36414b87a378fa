/*
 * Runs the routine with the values typed into the parameter table. Each IN or INOUT parameter, and
 * each OUT parameter when routine.isEnabled2() is true, takes the value from the table rows whose
 * first column equals its getName3(). The routine is then passed, with the session and SQL editor
 * panel, to executeRoutine.
 */
package com.lorletec.dtsql.ui.procedure;

import com.lorletec.dtsql.model.Parameter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 実行押下時の処理
 *
 */
final class OkListener implements ActionListener {
	//呼び出し元フレーム
	private RoutineParamsFrame frame = null;
	
	/**
	 * コンストラクタ
	 */
	OkListener(RoutineParamsFrame frame) {
		
		// コンポーネント
		this.frame = frame;
	}
	

	/**
	 * 実行押下時の処理
	 * @param ev ActionEvent
	 */
	public void actionPerformed(ActionEvent ev) {

		//パラメータ入力コンポーネント
		if (frame.paramTable == null || frame.connection == null || 
				frame.connection.getConnection() == null) {
			// paramTable is built only when the frame received a non-null routine, so this check
			// also guards frame.routine below.
			return;
		}
		
		// Ends any edit in progress so the cell being typed in is committed before the values are
		// read.
		if (frame.paramTable.getCellEditor() != null) {
			frame.paramTable.getCellEditor().stopCellEditing();
		}
			
		for (int i = 0; i < frame.routine.getItems().size(); i++) {
			if ("IN".equals(((Parameter) frame.routine.getItems().get(i)).getDirection()) ||
				"INOUT".equals(((Parameter) frame.routine.getItems().get(i)).getDirection()) ||
				("OUT".equals(((Parameter) frame.routine.getItems().get(i)).getDirection()) && frame.routine.isEnabled2())) {
				//名称の一致する行を検索
				for(int j = 0; j < frame.paramTable.getRowCount(); j++) {
					// Matching is by name, not by row index, so row order does not matter. When
					// names repeat, the last matching row's value wins.
					if (frame.routine.getItems().get(i) != null && ((Parameter) frame.routine.getItems().get(i)).getName3() != null && 
								((Parameter) frame.routine.getItems().get(i)).getName3().equals(frame.paramTable.getValueAt(j, 0))) {
						//値設定
						((Parameter) frame.routine.getItems().get(i)).setValue(frame.paramTable.getValueAt(j, 1));
					}
				}
			}
		}

		//入力編集SQLの実行
		frame.connection.getSessionOptions().executeRoutine(frame.connection, frame.routine, frame.editorPanel);
		
		return;
	}
}
