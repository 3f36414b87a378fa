/*
 * Shows one shared window for choosing a stored function or procedure to run. Choosing a
 * connection name resolves its DatabaseSession and fills routineBox with the names under that
 * connection. Choosing a routineBox entry asks the metadata layer for function names, which go
 * into inputBox, and procedure names, which go into outputBox. The connection field carries the
 * resolved session from refreshRoutines to refreshArguments and to the listeners, which read the
 * package-private boxes and radio directly.
 */
package com.lorletec.dtsql.ui.procedure;

import com.lorletec.dtsql.metadata.PropertyStore;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

/**
 * 関数／プロシージャ実行ダイアログ
 *
 */
public final class ExecuteFunctionFrame extends JFrame {
	

	//関数／プロシージャ実行ダイアログ
	private static com.lorletec.dtsql.ui.procedure.ExecuteFunctionFrame instance = null;

	//接続名一覧
	private Vector schemaNames = new Vector();

	//接続名
	private JComboBox schemaBox = new JComboBox();
	
	//名称一覧
	private Vector routineNames = null;

	//Catalog選択
	private JLabel packageLabel = new JLabel(UiStrings.labelCatalog + " : ");
	/**
	 * Package-private so PackageSelectListener and ExecuteListener can read the selection. This
	 * selection is passed as the catalog in every metadata lookup.
	 */
	JComboBox packageBox = new JComboBox();
	//スキーマ
	JLabel routineLabel = new JLabel(UiStrings.labelSchema + " : ");
	/**
	 * Holds the child names under the chosen connection or catalog and is labelled as the schema.
	 * Its selection becomes the schema filter in refreshArguments and in ExecuteListener.
	 */
	JComboBox routineBox = new JComboBox();
	//関数選択
	JComboBox inputBox = new JComboBox();
	//プロシージャ選択
	JComboBox outputBox = new JComboBox();
	//関数／プロシージャ切替
	JRadioButton inputRadio = null;
	/**
	 * Both radios join one ButtonGroup, so only one is selected at a time. ExecuteListener tests
	 * inputRadio to pick the function list over the procedure list.
	 */
	private JRadioButton outputRadio = null;

	//接続情報
	DatabaseSession connection = null;


	

	/**
	 * 関数／プロシージャ実行ダイアログ取得
	 * @return 関数／プロシージャ実行ダイアログ
	 */
	public static com.lorletec.dtsql.ui.procedure.ExecuteFunctionFrame getInstance() {
		
		// Created on the first call and returned unchanged afterward, so every caller shares one
		// window and its current selections.
		if (instance == null) {
			//ダイアログ生成
			instance = new com.lorletec.dtsql.ui.procedure.ExecuteFunctionFrame();

		}
		
		return instance;
	}
	
	/**
	 * コンストラクタ
	 */
	private ExecuteFunctionFrame() {
		//画面レイアウト構築
		buildLayout();		
	}

	/**
	 * 画面レイアウト構築
	 */
	private void buildLayout() {
		//タイトルを設定
		this.setTitle("Execute Function/Procedure");
		
		//ウィンドウレイアウトをnullにする
		this.setLayout(null);
		
		this.setIconImage(Resources.appIcon.getImage());
		
		//接続ラベル
		JLabel schemaLabel = new JLabel(UiStrings.labelConnection + " : ");

		//接続ラベル設定
		schemaLabel.setBounds(20, 15, 120, 18);

		//接続選択
		schemaBox.setBounds(90, 15, 200, 18);
		// schemaNames is still empty while the constructor runs, so this loop adds nothing. The
		// connection list is filled later by setSchemaNames.
		for (int i = 0; i < schemaNames.size(); i++) {
			schemaBox.addItem(schemaNames.elementAt(i));
		}
		// Every action on the connection box reruns refreshRoutines, which replaces the session
		// and the routineBox entries.
		schemaBox.addActionListener(new SchemaSelectListener(this));

		//Catalog選択
		packageLabel.setBounds(20, 40, 120, 18);
		packageBox.setBounds(90, 40, 200, 18);
		// A catalog change refills routineBox from the session's metadata tree instead of from the
		// connection node.
		packageBox.addActionListener(new PackageSelectListener(this));
		//スキーマ
		routineLabel.setBounds(20, 65, 120, 18);
		routineBox.setBounds(90, 65, 200, 18);
		routineBox.addActionListener(new RoutineSelectListener(this));

		//関数
		inputRadio = new JRadioButton();
		inputRadio.setBounds(20, 90, 20, 18);
		// Function mode is preselected, so ExecuteListener reads inputBox until the procedure
		// radio is chosen.
		inputRadio.setSelected(true);
		JLabel inputLabel = new JLabel(UiStrings.labelFunction + " : ");
		inputLabel.setBounds(40, 90, 220, 18);
		inputBox.setBounds(20, 115, 270, 18);

		//プロシージャ
		outputRadio = new JRadioButton();
		outputRadio.setBounds(20, 140, 20, 18);
		JLabel outputLabel = new JLabel(UiStrings.labelProcedure + " : ");
		outputLabel.setBounds(40, 140, 220, 18);
		outputBox.setBounds(20, 165, 270, 18);
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(inputRadio);
		buttonGroup.add(outputRadio);

		//次へボタン
		JButton okButton = new JButton(UiStrings.buttonNext);
		// 設定
		okButton.setBounds(90, 200, 60, 18);
		okButton.addActionListener(new ExecuteListener(this));

		//閉じるボタン
		JButton cancelButton = new JButton(UiStrings.buttonClose);
		//設定
		cancelButton.setBounds(160, 200, 60, 18);
		cancelButton.addActionListener(new CloseListener(this));

		//ダイアログ
		this.add(schemaLabel);
		this.add(schemaBox);
		this.add(routineLabel);
		this.add(routineBox);
		this.add(inputRadio);
		this.add(inputLabel);
		this.add(inputBox);
		this.add(outputRadio);
		this.add(outputLabel);
		this.add(outputBox);
		this.add(okButton);
		this.add(cancelButton);

		//選択中の接続の情報を反映
		refreshRoutines();
		
		//ダイアログ
		this.setPreferredSize(new Dimension(320, 260));

		//レイアウト調整
		pack();
		
		//センター配置
		this.setLocationRelativeTo(this);
	}
		
	/**
	 * 接続名をセット
	 *
	 * @param schemaNames 接続名
	 */
	public void setSchemaNames(Vector schemaNames) {

		//現在の接続名をクリア
		this.schemaNames.removeAllElements();

		//指定された接続名を格納
		if (schemaNames != null && schemaNames.size() > 0) {
			// Copies the elements into the owned list, so later changes to the caller's Vector do
			// not alter it. Null or empty input leaves the list empty.
			this.schemaNames.addAll(schemaNames);
		}

		//接続名ボックス登録
		for (int i = 0; i < this.schemaNames.size(); i++) {
			//接続名
			schemaBox.addItem(this.schemaNames.get(i));
		}

		// Selecting the first name gives refreshRoutines a connection to resolve straight away.
		if (schemaBox.getItemCount() > 0) {
			//最初の項目を選択
			schemaBox.setSelectedIndex(0);
		}	

		//選択中の接続の情報を反映
		refreshRoutines();	
	}

	/**
	 * 接続変更時の処理
	 */
	final void refreshRoutines() {

		//選択された名称を取得
		String selectedSchema = SqlUtils.selectedText(schemaBox);

		//ノード
		DbTreeNode dsNode = null;

		// With no connection selected, the stored session and all three lists are left exactly as
		// they were.
		if (selectedSchema == null) {
			return;
		}

		DatabaseSession connection = null;

		// A node with non-null info yields the session through Relation.getSource(). A missing
		// node or info leaves the local connection null, which takes the error branch.
		dsNode = PropertyStore.findNode(selectedSchema);

		if (dsNode != null && dsNode.getInfo() != null) {
			connection = ((Relation) dsNode.getInfo()).getSource();
		}

		if (connection != null) {
			// The field is replaced when lookup succeeds and cleared when it fails.
			this.connection = connection;

			// 選択された接続配下の名称一覧を取得
			this.routineNames = PropertyStore.childNames(PropertyStore.findNode(selectedSchema));

			//一覧をクリア
			routineBox.removeAllItems();

			// The name is looked up a second time to list its children, and these replace the old
			// routineBox entries.
			for (int i = 0; i < this.routineNames.size(); i++) {
				routineBox.addItem(this.routineNames.elementAt(i));
			}
		} else {
			//一覧をクリア
			routineBox.removeAllItems();
			// The function and procedure lists are cleared too, so no names from the previous
			// connection stay selectable.
			inputBox.removeAllItems();
			outputBox.removeAllItems();
			this.connection = null;

			//接続を取得できなかった場合はメッセージ
			Dialogs.showError(UiStrings.textErrorNoConnection.replaceFirst("&1",
					selectedSchema));
		}

		// After a failed lookup the list is empty, so arguments are not reloaded.
		if (routineBox.getItemCount() > 0) {
			// Selecting the first entry gives refreshArguments a routineBox selection to query.
			routineBox.setSelectedIndex(0);

			//引数定義
			refreshArguments();
		}	
	}
	
	/**
	 * 引数選択時の処理
	 */
	final void refreshArguments() {
		// 名称一覧
		Vector rssArgu = null;
		
		// Catalog情報取得
		String selectedCatalog = SqlUtils.selectedText(packageBox);

		// Uses the session stored by refreshRoutines. With none, an error names the selected
		// connection and both lists keep their old contents, because the method returns before
		// clearing them.
		DatabaseSession con = null;
		
		if (this.connection != null) {
			con = this.connection;
		} else {
			con = this.connection;
			// 接続を取得できなかった場合はメッセージ
			if (con == null) {
				String selectedSchema = SqlUtils.selectedText(schemaBox);

				Dialogs.showError(UiStrings.textErrorNoConnection
						.replaceFirst("&1", selectedSchema));
				return;
			}
		}
		
		//選択された名称を取得
		String selectedProcedure = SqlUtils.selectedText(routineBox);

		// With no routineBox selection, the function and procedure lists keep their previous
		// contents.
		if (selectedProcedure == null) {
			//選択されていない
			return;
		}

		//選択肢の全情報をクリア
		outputBox.removeAllItems();
		inputBox.removeAllItems();
	
		{
			// 検索条件
			DbObject filter = new DbObject();
			// The catalog comes from packageBox and the schema from routineBox. A null catalog
			// selection is passed as is.
			filter.setCatalog(selectedCatalog);
			filter.setSchema(selectedProcedure);

			rssArgu = new Vector();
	
			// Functions are queried only while the session's getConnection() is non-null;
			// otherwise inputBox stays empty after the clear.
			if (this.connection != null && this.connection.getConnection() != null) {
				// findRoutines returns Query objects. Null entries are skipped and only each name
				// is kept.
				Vector routines = MetadataQueries.findRoutines(this.connection, filter, true);
				if (routines.size() > 0) {
					for (int i = 0; i < routines.size(); i++) {
						if (routines.get(i) != null) {
							rssArgu.add(((Query) routines.get(i)).getName());
						}
					}
				}
			}
		}

		if (rssArgu != null && rssArgu.size() > 0) {
			//関数の一覧に格納
			for (int i = 0; i < rssArgu.size(); i++) {
				inputBox.addItem(rssArgu.elementAt(i));
			}
		}

		// プロシージャ名一覧取得
		rssArgu = MetadataQueries.listKeyNames(this.connection,
				selectedCatalog, selectedProcedure);

		//リストが存在する場合
		if (rssArgu == null || rssArgu.size() <= 0) {
			// When listKeyNames gives null or nothing, outputBox stays empty after the clear
			// above.
			return;
		}
		
		//プロシージャの一覧に格納
		for (int i = 0; i < rssArgu.size(); i++) {
			outputBox.addItem(rssArgu.elementAt(i));
		}
	}

}
