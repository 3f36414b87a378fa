/*
 * Builds a window for entering a routine's call parameters and running it. The constructor stores
 * the session and the Query. Only when the Query is non-null does it lay out the routine name, a
 * two-column parameter table, a SQL editor panel and the execute and close buttons at fixed pixel
 * positions. OkListener later reads paramTable, routine, connection and editorPanel directly, and
 * CancelListener disposes the window.
 */
package com.lorletec.dtsql.ui.procedure;

import com.lorletec.dtsql.d.dialog.SqlEditor;
import com.lorletec.dtsql.datepicker.ParamTableModel;
import com.lorletec.dtsql.datepicker.ResultTable;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Parameter;
import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.util.Resources;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * 呼び出しパラメータ設定ダイアログ
 *
 */
public final class RoutineParamsFrame extends JFrame {

	//テーブルの列名
	private static String[] columnNames = {
		"Param Name", "Value"
	};
	
	//列の幅
	private int[] columnWidths = { 200, 200 };
	
	//編集可否
	private static boolean[] editableColumns = { false, true };

	//ストアドコール
	Query routine = null;

	//DB接続
	DatabaseSession connection = null;
	
	//実行するSQL
	SqlEditor editorPanel = new SqlEditor();
	
	//パラメータテーブル
	ResultTable paramTable = null;

	
	/**
	 * コンストラクタ
	 *
	 * @param con データベース接続
	 * @param routine 呼び出すプロシージャ
	 */
	public RoutineParamsFrame(DatabaseSession con, Query routine) {
		
		//パラメータ退避
		this.routine = routine;
		this.connection = con;

		// With a null routine no title, components or size are set, so the frame opens empty.
		if (routine != null) {
			//タイトルを設定
			if (routine.isEnabled2()) {
				// isEnabled2() selects procedure wording for the title and the name label;
				// otherwise function wording is used.
				this.setTitle(UiStrings.titleCallProc);
			} else {
				this.setTitle(UiStrings.titleExecFunc);				
			}
		
			//ウィンドウレイアウトをnullにする
			this.getContentPane().setLayout(null);
			
			this.setIconImage(Resources.appIcon.getImage());
			
			JLabel nameLabel = null;
			JLabel nameField = null;
			
			//プロシージャの場合
			if (routine.isEnabled2()) {
				//プロシージャ、関数ラベル表示
				nameLabel = new JLabel(UiStrings.labelProcedure + " : ");
				//ラベル設定
				nameLabel.setBounds(15, 10, 80, 18);
	
				//プロシージャの名称
				nameField = new JLabel(routine.getQualifiedName());
				//名称設定
				nameField.setBounds(105, 10, 200, 18);
			} else {
				//プロシージャ、関数ラベル表示
				nameLabel = new JLabel(UiStrings.labelFunction + " : ");
				//ラベル設定
				nameLabel.setBounds(15, 10, 80, 18);
	
				//プロシージャの名称
				nameField = new JLabel(routine.getQualifiedName());
				//名称設定
				nameField.setBounds(105, 10, 200, 18);
			}		

			//パラメータ指定
			JScrollPane paramPanel = new JScrollPane();
			
			//テーブルデータ設定
			fillParamTable(paramPanel);
			
			// The content pane has no layout manager, so each part needs absolute bounds. The 410
			// by 90 table area sits above the editor, which starts at y 140.
			paramPanel.setBounds(15, 40, 410, 90);

			//SQL入力
			editorPanel.getPanel().setBounds(15, 140, 410,200);

			//実行ボタン
			JButton okButton = new JButton(UiStrings.buttonExecute);
			// 設定
			okButton.setBounds(125, 355, 60, 18);
			// Execute copies the table values into the routine's parameters and runs it through
			// the session.
			okButton.addActionListener(new OkListener(this));
		
			//閉じるボタン
			JButton cancelButton = new JButton(UiStrings.buttonClose);
			//設定
			cancelButton.setBounds(195, 355, 60, 18);
			cancelButton.addActionListener(new CancelListener(this));

			//ダイアログ
			this.getContentPane().add(nameLabel);
			this.getContentPane().add(nameField);
			this.getContentPane().add(paramPanel);
			this.getContentPane().add(okButton);
			this.getContentPane().add(cancelButton);
		
			//SQL入力部品
			this.getContentPane().add(editorPanel.getPanel());

			//ダイアログ
			this.setPreferredSize(new Dimension(455, 425));

			//レイアウト調整
			pack();
			
			//センター配置
			this.setLocationRelativeTo(this);
		}
	}
	
	/**
	 * パラメータテーブル設定
	 *
	 */
	private void fillParamTable(JScrollPane scrollPanel) {

		//表データ
		Vector paramTableData = new Vector();
		
		//パラメータの数だけループ
		for (int i = 0; i < routine.getItems().size(); i++) {
			
			//パラメータ
			final Parameter param = (Parameter) routine.getItems().elementAt(i);
			
			//INパラメータ、INOUTパラメータのみリスト表示
			if ("IN".equals(param.getDirection()) || "INOUT".equals(param.getDirection())) {
				//行データ
				String[] rowData = new String[columnNames.length];

				//パラメータ名称
				rowData[0] = param.getName3();
				// Every value starts empty. Only column 1 is editable, so the names stay fixed and
				// can be matched back to parameters when the routine is executed.
				rowData[1] = "";
				
				//表データ追加
				paramTableData.add(rowData);
			}
		}
		
		//テーブルモデル
		ParamTableModel tableModel = new ParamTableModel(paramTableData, columnNames, null);
		
		//編集可否
		tableModel.setEditable(editableColumns);
		
		//結果テーブル
		paramTable = new ResultTable(tableModel);
		// Sorting only reorders the view. Each row's value stays paired with its name, which is
		// how the values are later matched to parameters.
		paramTable.setAutoCreateRowSorter(true);
		
		//テーブルカラム、Table追加
		tableModel.setupColumns(paramTable, columnWidths, columnNames, false);
		
		// スクロールペインに結果ペイン追加
		scrollPanel.setViewportView(paramTable);
	}
}
