/*
 * Handles the close button of the parameter frame. The frame is hidden and then disposed, so its
 * window resources are released rather than kept for another showing.
 */
package com.lorletec.dtsql.ui.procedure;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 閉じる押下時の処理
 *
 */
final class CancelListener implements ActionListener {
	
	//呼び出し元フレーム
	private RoutineParamsFrame frame = null;
	
	/**
	 * コンストラクタ
	 */
	CancelListener(RoutineParamsFrame frame) {
		
		// コンポーネント
		this.frame = frame;
	}


	/**
	 * 閉じる押下時の処理
	 * @param ev ActionEvent
	 */
	public void actionPerformed(ActionEvent ev) {

		//閉じる
		frame.setVisible(false);
		frame.dispose();

		return;
	}
}
