/*
 * Opens the parameter frame for the function or procedure chosen in the execute dialog. It walks
 * the metadata tree from the connection's database info through the packageBox and routineBox
 * selections to a type child, then to the chosen name. It takes that node's Query and hands it,
 * with the session, to a new RoutineParamsFrame.
 */
package com.lorletec.dtsql.ui.procedure;

import com.lorletec.dtsql.metadata.PropertyStore;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 次へ押下時の処理
 */
final class ExecuteListener implements ActionListener {

	//呼び出し元ダイアログ
	private ExecuteFunctionFrame dialog;
	
	ExecuteListener(ExecuteFunctionFrame dialog) { this.dialog = dialog; }

	public void actionPerformed(ActionEvent ae) {

		// With no session resolved by refreshRoutines, there is no metadata tree to search.
		if (dialog.connection == null) {
			return;
		}

		Query routine = null;
		DbTreeNode itemNode1 = null, itemNode2 = null;

		// Catalog情報取得
		String packageName = SqlUtils.selectedText(dialog.packageBox);

		// スキーマ情報取得
		String selectedCatalog = SqlUtils.selectedText(dialog.routineBox);

		//関数ラジオボタン選択時
		if (dialog.inputRadio.isSelected()) {
			// 指定
			// ノード情報取得
			String selectedInput = SqlUtils.selectedText(dialog.inputBox);

			// The lookup uses the catalog and schema selections.
			DbTreeNode pDsInfo = PropertyStore.findSchemaNode(dialog.connection.getDbInfo(), packageName, selectedCatalog);
			if (pDsInfo != null && selectedInput != null) {
				// The function branch looks under the child named DbTreeNode.typeName(11); the
				// procedure branch looks under typeName(10).
				itemNode1 = MetadataQueries.findNodeByName(pDsInfo, DbTreeNode.typeName(11));
				itemNode2 = MetadataQueries.findNodeByName(itemNode1, selectedInput);			
			}
		} else {
			// 指定
			String selectedOutput = SqlUtils.selectedText(dialog.outputBox);

			// ノード情報取得
			DbTreeNode pDsInfo = PropertyStore.findSchemaNode(dialog.connection.getDbInfo(), packageName, selectedCatalog);
			if (pDsInfo != null && selectedOutput != null) {
				itemNode1 = MetadataQueries.findNodeByName(pDsInfo, DbTreeNode.typeName(10));
				itemNode2 = MetadataQueries.findNodeByName(itemNode1, selectedOutput);
			}
		}
		
		// When any step of the lookup finds nothing, no frame opens and the dialog stays visible.
		if (itemNode2 != null) {

			//クエリ設定
			routine = (itemNode2.getInfo() == null ? null : (Query) itemNode2.getInfo());
	
			// パラメータ設定ダイアログ表示
			new RoutineParamsFrame(dialog.connection, routine).setVisible(true);
			
			// Hidden rather than disposed, so getInstance can show it again with the same
			// selections.
			dialog.setVisible(false);
		}
	}
}
