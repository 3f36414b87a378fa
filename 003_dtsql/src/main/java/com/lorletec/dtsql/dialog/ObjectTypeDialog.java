package com.lorletec.dtsql.dialog;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.MessageFormatter;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.d.dialog2.ResultWindow;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Selects a connection and the type of object to create.
 */
public final class ObjectTypeDialog extends JFrame {

	/**
	 * These captions serve both as combo entries and as the keys compared in open, so each must be
	 * distinct.
	 */
	public static final String tableType = UiStrings.optionTable;

	public static final String viewType = UiStrings.optionView;

	public static final String indexType = UiStrings.optionIndex;

	public static final String triggerType = UiStrings.optionTrigger;

	public static final String functionType = UiStrings.optionFunction;

	public static final String procedureType = UiStrings.optionProcedure;

	public static final String sequenceType = UiStrings.optionSequence;

	public static final String tablespaceType = UiStrings.optionTablespace;

	public static final String ruleType = UiStrings.optionRule;

	private static String[] typeNames = { ObjectTypeDialog.tableType,
			ObjectTypeDialog.viewType, ObjectTypeDialog.indexType,
			ObjectTypeDialog.triggerType, ObjectTypeDialog.functionType,
			ObjectTypeDialog.procedureType, ObjectTypeDialog.sequenceType,
			ObjectTypeDialog.tablespaceType, ObjectTypeDialog.ruleType };

	/**
	 * Preselected type; open overwrites it with the current combo choice.
	 */
	String selectedType = ObjectTypeDialog.tableType;

	/** the entries of the connection combo box */
	private Vector objects = null;

	/**
	 * Set only by ObjectComboListener; open finds its own session instead of using this field.
	 */
	DatabaseSession database = null;

	JComboBox objectCombo = new JComboBox();

	JComboBox typeCombo = new JComboBox();

	/**
	 * 
	 * @param objects Vector
	 * @param selectedType String
	 */
	public ObjectTypeDialog(Vector objects, String selectedType) {
		super();

		this.selectedType = selectedType;
		this.objects = objects;

		this.layoutComponents();
	} // of ObjectTypeDialog

	/**
	 * build the ui objects.
	 */
	private void layoutComponents() {
		this.setLayout(null);
		this.setTitle(UiStrings.titleCreate);
		this.setIconImage(Resources.icon.getImage());

		JLabel label = new JLabel(UiStrings.labelConnection + " : ");
		label.setBounds(20, 20, 130, 20);

		objectCombo.setBounds(100, 20, 130, 20);
		for (int i = 0; i < objects.size(); i++) {
			Object element = objects.elementAt(i);
			objectCombo.addItem(element);
		} // of for

		// add the action for changing connection
		objectCombo.addActionListener(new ObjectComboListener(this));

		JLabel typeLabel = new JLabel(UiStrings.labelCreate + " : ");
		typeLabel.setBounds(20, 55, 130, 20);

		typeCombo.setBounds(100, 55, 130, 20);
		for (int i = 0; i < typeNames.length; i++)
			typeCombo.addItem(typeNames[i]);

		// setSelectedItem has no effect if the caption is not in the combo.
		if (selectedType != null)
			typeCombo.setSelectedItem(selectedType);

		JButton button = new JButton(UiStrings.buttonNext);
		button.setBounds(30, 95, 75, 20);
		button.addActionListener(new OpenButtonListener(this));

		JButton cancel = new JButton(UiStrings.buttonCancel);
		cancel.setBounds(125, 95, 75, 20);
		cancel.addActionListener(new CloseButtonListener(this));

		this.add(label);
		this.add(objectCombo);
		this.add(typeLabel);
		this.add(typeCombo);
		this.add(button);
		this.add(cancel);

		this.setPreferredSize(new Dimension(270, 160));
		this.pack();

		// Centres the frame relative to itself.
		this.setLocationRelativeTo(this);
	} // of layoutComponents

	/**
	 * opens the window that creates the selected type of object.
	 */
	public final void open() {
		// Looks up the connection by its displayed name and shows an error if it has no session.
		String dbNode = SqlUtils.selectedText(objectCombo);
		DbTreeNode node = ConfigReader.findNode(dbNode);
		selectedType = SqlUtils.selectedText(typeCombo);

		DatabaseSession source = null;
		if (node != null && node.getInfo() != null) {
			Relation info = (Relation) node.getInfo();
			source = info.getSource();
		} // of if

		if (source == null) {
			Dialogs.showError(MessageFormatter.format(
					UiStrings.connectionNotAvailable, dbNode));
			return;
		} // of if

		// if it is indicated to create table
		if (tableType.equals(selectedType)) {
			// source is non-null here, so the session check below tests only getDbInfo.
			DatabaseSession session = source;
			DbObject dbObject = new DbObject();

			// preset the first schema and catalog of the connection
			if (session != null && session.getDbInfo() != null) {
				Vector schemaVec = MetadataQueries.listSchemaNames(session, dbObject);
				// The first schema and catalog found become the defaults; empty lists leave them
				// unset.
				if (schemaVec.size() > 0) {
					dbObject.setSchema((String) schemaVec.get(0));
				}

				Vector catalogVec = MetadataQueries.listCatalogNames(session,
						dbObject);
				if (catalogVec.size() > 0) {
					dbObject.setCatalog((String) catalogVec.get(0));
				}
			} // of if

			TableEditorFrame frame = new TableEditorFrame(session, dbObject);
			frame.setVisible(true);
		} // of if
		// if the user wants to create a view
		else if (viewType.equals(selectedType)) {

			ItemPanel panel = new ItemPanel(source, null, null);

			ResultWindow window = new ResultWindow(null, panel,
					UiStrings.tableTitleCreateView);
			window.setVisible(true);
		} // of if
		// if the user wants to create an index
		else if (indexType.equals(selectedType)) {
			IndexEditorFrame frame = new IndexEditorFrame(source, null, null,
					null);
			frame.setVisible(true);
		} // of if
		// if the user wants to create a trigger
		else if (triggerType.equals(selectedType)) {
			TriggerEditorFrame frame = new TriggerEditorFrame(source, null,
					null, null);
			frame.setVisible(true);
		} // of if
		// if the user wants to create a procedure
		else if (procedureType.equals(selectedType)) {
			NewItemDialog dialog = new NewItemDialog(true, source, null, null);
			dialog.setVisible(true);
		} // of if
		// if the user wants to create a function
		else if (functionType.equals(selectedType)) {
			NewItemDialog dialog = new NewItemDialog(false, source, null, null);
			dialog.setVisible(true);
		} // of if
		// if the user wants to create a sequence
		else if (sequenceType.equals(selectedType)) {
			SequenceFrame frame = new SequenceFrame(source, null, null);
			frame.setVisible(true);
		} // of if
		// if the user wants to create a table space
		else if (tablespaceType.equals(selectedType)) {
			TablespaceFrame frame = new TablespaceFrame(source);
			frame.setVisible(true);
		} // of if
		else if (ruleType.equals(selectedType)) {
			SequenceFrame frame = new SequenceFrame(source, null, null);
			frame.setVisible(true);
		} // of if

		// The dialog closes once a window is opened, or when the type matches no branch.
		close();
	} // of open

	/**
	 * hides and disposes the dialog.
	 */
	public final void close() {
		this.setVisible(false);
		this.dispose();
	} // of close

} // of class ObjectTypeDialog
