package com.lorletec.dtsql.dialog;

import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.lorletec.dtsql.db.model.NameValuePair;
import com.lorletec.dtsql.log.UiStrings;

/**
 * Builds one row of column fields, or one header row, directly onto a panel that uses absolute
 * positions.
 */
public final class ColumnRowPanel {

	/** the panel to add the components to */
	private JPanel panel = null;
	/** vertical index of this entry */
	private int index = 0;
	/** left X of the components */
	private int leftX = 0;
	/** top of the components */
	private int top = 0;
	/** the entries listed in the type combo box */
	private Vector objects = null;
	/** types that take a size */
	Vector enabledTypes = null;
	/** types that take a size and a scale */
	Vector sizedTypes = null;

	/** field for column name */
	private JTextField nameField = new JTextField();
	/** combo box for column type */
	final JComboBox typeCombo = new JComboBox();
	/** field for column size */
	final JTextField sizeField = new JTextField();
	/** field for column scale */
	final JTextField scaleField = new JTextField();
	/** field for default value */
	private JTextField defaultField = new JTextField();
	/** indicates whether the column is not-nullable */
	final JCheckBox notNullBox = new JCheckBox();
	/** indicates whether the column is unique */
	final JCheckBox uniqueBox = new JCheckBox();
	/** check box for an independent index */
	private JCheckBox indexBox = new JCheckBox();
	/** whether to use the reduced layout */
	private boolean compact = false;


	/**
	 * Lays out one editable row left to right; each x step is the width of the component plus a
	 * gap, e.g. the name field is 90 wide and steps 100.
	 */
	private void buildCompactLayout() {
		int x = leftX;

		JLabel label = new JLabel(index + ".");
		// In compact mode the index label is built but never placed or added.
		if (!compact)
			label.setBounds(x - 5, top, 30, 20);

		// 100
		nameField.setBounds(x, top, 90, 20);
		x += 100;

		// 150
		// add items into the type combo box;
		if (typeCombo.getItemCount() == 0) {
			// objects must hold NameValuePair entries or the cast fails.
			for (int i = 0; i < objects.size(); i++) {
				NameValuePair pair = (NameValuePair) objects.elementAt(i);
				typeCombo.addItem(pair.getCaption());
			}
		}
		typeCombo.setBounds(x, top, 140, 20);
		// define the action for a type selection
		typeCombo.addActionListener(new ColumnTypeChangeListener(this));
		x += 150;

		// 45
		// the column size is enabled by the type selection
		sizeField.setBounds(x, top, 40, 20);
		// Size and scale start read-only until a type that takes them is chosen.
		sizeField.setEditable(false);
		// define the action of leaving a size field
		sizeField.addFocusListener(new LeftFocusListener(this));
		x += 45;

		// 50
		// the scale is enabled by the type selection
		scaleField.setBounds(x, top, 30, 20);
		scaleField.setEditable(false);
		// define the action of leaving a scale field
		scaleField.addFocusListener(new RightFocusListener(this));
		x += 50;

		// 75
		defaultField.setBounds(x, top, 50, 20);
		x += 75;

		if (!compact) {
			notNullBox.setBounds(x, top, 50, 20);
			// selecting the notNull option also selects the unique option
			notNullBox.addActionListener(new SyncCheckListener(this));
			x += 60;
		}

		uniqueBox.setBounds(x, top, 50, 20);
		// re-select the uniqueness while the not-null option is selected
		uniqueBox.addActionListener(new SyncCheckAltListener(this));
		x += 60;

		// lets manage also the independent index.
		if (!compact)
			indexBox.setBounds(x, top, 50, 20);

		// add the label
		if (!compact)
			panel.add(label);

		// add the column name field
		panel.add(nameField);

		// add the combo box for column type
		panel.add(typeCombo);

		// add the column size field
		panel.add(sizeField);

		// add the scale field
		panel.add(scaleField);

		// add the default field
		panel.add(defaultField);

		// add the check box for not null
		if (!compact)
			panel.add(notNullBox);

		// add the check box for indexed
		if (!compact)
			panel.add(indexBox);

		// add the check box for unique
		panel.add(uniqueBox);
	} // of buildCompactLayout

	/**
	 * 
	 * @param panel JPanel
	 * @param index int
	 * @param x int
	 * @param y int
	 * @param objects Vector
	 * @param enabledTypes Vector
	 * @param sizedTypes Vector
	 * @param isBig boolean
	 * @param compact boolean
	 */
	public ColumnRowPanel(JPanel panel, int index, int x, int y, Vector objects,
			Vector enabledTypes, Vector sizedTypes, boolean isBig,
			boolean compact) {
		super();

		this.panel = panel;
		this.index = index;
		leftX = 20;
		top = y;
		this.objects = objects;
		this.enabledTypes = enabledTypes;
		this.sizedTypes = sizedTypes;

		// The compact argument is ignored and compact is always true, so the branches guarded by
		// !compact never run.
		this.compact = true;
		// A big row builds the editable fields; otherwise this row holds only the header labels.
		if (isBig) {
			this.buildCompactLayout();
			return;
		}

		// header labels
		x = this.leftX;
		JLabel nameLabel = new JLabel(UiStrings.labelName);
		nameLabel.setBounds(x, top, 90, 20);
		x += 100;

		JLabel typeLabel = new JLabel(UiStrings.labelType);
		typeLabel.setBounds(x, top, 140, 20);
		x += 150;

		JLabel lengthLabel = new JLabel(UiStrings.labelLength);
		lengthLabel.setBounds(x, top, 40, 20);
		x += 45;

		JLabel scaleLabel = new JLabel(UiStrings.labelScale);
		scaleLabel.setBounds(x, top, 40, 20);
		x += 50;

		JLabel defaultLabel = new JLabel(UiStrings.labelDefault);
		defaultLabel.setBounds(x, top, 50, 20);
		// This step is 70, while the field row steps by 75 here, so later labels sit 5 pixels left
		// of their fields.
		x += 70;

		JLabel primaryLabel = new JLabel(UiStrings.labelPrimary);
		if (!this.compact) {
			primaryLabel.setBounds(x, top, 50, 20);
			x += 60;
		}

		JLabel notNullLabel = new JLabel(UiStrings.labelNotNull);
		notNullLabel.setBounds(x, top, 50, 20);
		x += 60;

		JLabel uniqueLabel = new JLabel(UiStrings.labelUnique);
		if (!this.compact)
			uniqueLabel.setBounds(x, top, 50, 20);

		panel.add(nameLabel);
		panel.add(typeLabel);
		panel.add(lengthLabel);
		panel.add(scaleLabel);
		panel.add(defaultLabel);
		if (!this.compact)
			panel.add(primaryLabel);
		if (!this.compact)
			panel.add(uniqueLabel);
		panel.add(notNullLabel);

	} // of ColumnRowPanel

	/**
	 * 
	 * @return JTextField
	 */
	public final JTextField getDefaultField() {
		return defaultField;
	}

	/**
	 * 
	 * @return JTextField
	 */
	public final JTextField getSizeField() {
		return sizeField;
	}

	/**
	 * 
	 * @return JTextField
	 */
	public final JTextField getNameField() {
		return nameField;
	}

	/**
	 * 
	 * @return JCheckBox
	 */
	public final JCheckBox getUniqueBox() {
		return uniqueBox;
	}

	/**
	 * 
	 * @return JTextField
	 */
	public final JTextField getScaleField() {
		return scaleField;
	}

	/**
	 * 
	 * @return JComboBox
	 */
	public final JComboBox getTypeCombo() {
		return typeCombo;
	}

} // of class ColumnRowPanel
