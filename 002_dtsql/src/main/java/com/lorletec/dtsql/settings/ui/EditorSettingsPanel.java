/*
 * Builds a scrollable form for editor settings: six checkboxes, four numeric text fields and a
 * length combo box. It moves values between this form and AppContext's editor settings. Every
 * listener attached here calls validateFields, which marks the panel changed and flags the owner
 * dialog modified. loadSettings fills the controls and then clears that flag, and saveSettings
 * writes the controls back only while the flag is set. resetSettings loads the defaults and then
 * forces the changed state so that the defaults are saved.
 */
package com.lorletec.dtsql.settings.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import com.lorletec.dtsql.common.Utils;
import com.lorletec.dtsql.config.AppContext;
import com.lorletec.dtsql.config.EditorSettings;
import com.lorletec.dtsql.lang.SQLKeywords;

public final class EditorSettingsPanel extends JPanel
{
	private SettingsDialog owner = null ;
	/**
	 * Set false at the end of loadSettings and true by validateFields. saveSettings writes nothing
	 * while it is false.
	 */
	private boolean changed = true ;
	private JCheckBox firstBox = null ;
	private JCheckBox secondBox = null ;
	private JCheckBox thirdBox = null ;
	private JCheckBox fourthBox = null ;
	private JCheckBox sixthBox = null ;
	private JCheckBox fifthBox = null ;
	private JTextField delayField = null ;
	private JTextField widthField = null ;
	private JTextField heightField = null ;
	private JComboBox lengthCombo = null ;
	private JTextField limitField = null ;
/**
 * ---------- Creates a new EditorSettingsPanel -------
 * */
	public EditorSettingsPanel(SettingsDialog owner)
	{
		// Must be assigned before initLayout, because loadSettings and the combo event it triggers
		// both call owner.setModified.
		this.owner = owner ;
		initLayout();
	}
/**
 * ----------- Initialize the layout of the panel  -------------
 * */
	private void initLayout()
	{
		// The null layout is replaced at once. The outer panel uses BorderLayout to hold a scroll
		// pane, and only the inner panel keeps absolute positions.
		this.setLayout(null);
		this.removeAll();
		this.setLayout(new BorderLayout()) ;
		// The inner panel has no layout manager, so the preferred size set below (360 x 380) is
		// what lets the scroll pane scroll. The last row ends at y = 350 + 18 = 368.
		JPanel panel = new JPanel(null) ;
		JScrollPane scrollPane = new JScrollPane() ;
		scrollPane.setViewportView(panel) ;
		scrollPane.setAutoscrolls(true) ;
		add(BorderLayout.CENTER,scrollPane) ;
		//----------------------- SQL Editor Settings Group -------------
		JLabel sqlEditorSettings = new JLabel(SQLKeywords.editorSettingsTitle + " : ") ;
		sqlEditorSettings.setBounds(30 , 20 , 150 , 18) ;
		firstBox = new JCheckBox(SQLKeywords.editorFirstOption) ;
		firstBox.setBounds(30 , 50 , 180 , 18) ;
		firstBox.addActionListener(new FirstBoxListener(this)) ;
		secondBox = new JCheckBox(SQLKeywords.editorSecondOption) ;
		secondBox.setBounds(30 , 80 , 180 , 18) ;
		secondBox.addActionListener(new SecondBoxListener(this)) ;
		thirdBox = new JCheckBox(SQLKeywords.editorThirdOption) ;
		thirdBox.setBounds(30 , 110 , 180 , 18) ;
		thirdBox.addActionListener(new ThirdBoxListener(this)) ;
		fourthBox = new JCheckBox(SQLKeywords.editorFourthOption) ;
		fourthBox.setBounds(30 , 140 , 180 , 18) ;
		fourthBox.addActionListener(new FourthBoxListener(this)) ;
		fifthBox = new JCheckBox(SQLKeywords.editorFifthOption) ;
		fifthBox.setBounds(30 , 170 , 180 , 18) ;
		fifthBox.addActionListener(new FifthBoxListener(this)) ;
		sixthBox = new JCheckBox(SQLKeywords.editorSixthOption) ;
		sixthBox.setBounds(30 , 200 , 180 , 18) ;
		sixthBox.addActionListener(new SixthBoxListener(this)) ;
		JLabel delayLabel = new JLabel(SQLKeywords.delayLabel + " : ") ;
		delayLabel.setBounds(35 , 230 , 200 , 18) ;
		delayField = new JTextField() ;
		delayField.setBounds(230 , 230 , 50 , 18) ;
		// Key listeners fire on every typed character, and each one calls validateFields.
		delayField.addKeyListener(new DelayKeyListener(this)) ;
		JLabel widthLabel = new JLabel(SQLKeywords.widthLabel + " : ") ;
		widthLabel.setBounds(35 , 260 , 200 , 18) ;
		widthField = new JTextField() ;
		widthField.setBounds(230 , 260 , 50 , 18) ;
		widthField.addKeyListener(new WidthKeyListener(this)) ;
		JLabel heightLabel = new JLabel(SQLKeywords.heightLabel + " : ") ;
		heightLabel.setBounds(35 , 290 , 200 , 18) ;
		heightField = new JTextField() ;
		heightField.setBounds(230 , 290 , 50 , 18) ;
		heightField.addKeyListener(new HeightKeyListener(this)) ;
		JLabel lengthLabel = new JLabel(SQLKeywords.lengthLabel + " : ") ;
		lengthLabel.setBounds(35 , 320 , 200 , 18) ;
		lengthCombo =  new JComboBox() ;
		lengthCombo.setBounds(230 , 320 , 70 , 18) ;
		// The item position is what gets stored, because saveSettings keeps getSelectedIndex.
		// Index 0 is "Disabled", index 10 is "10" and index 16 is "60". Inserting or reordering
		// items changes what stored indices mean.
		lengthCombo.addItem("Disabled") ;
		lengthCombo.addItem("1") ;
		lengthCombo.addItem("2") ;
		lengthCombo.addItem("3") ;
		lengthCombo.addItem("4") ;
		lengthCombo.addItem("5") ;
		lengthCombo.addItem("6") ;
		lengthCombo.addItem("7") ;
		lengthCombo.addItem("8") ;
		lengthCombo.addItem("9") ;
		lengthCombo.addItem("10") ;
		lengthCombo.addItem("15") ;
		lengthCombo.addItem("20") ;
		lengthCombo.addItem("30") ;
		lengthCombo.addItem("40") ;
		lengthCombo.addItem("50") ;
		lengthCombo.addItem("60") ;
		// Attached after the items are added, so only later selections reach validateFields.
		lengthCombo.addActionListener(new LengthComboListener(this)) ;
		JLabel limitLabel = new JLabel(SQLKeywords.limitLabel + " : ") ;
		limitLabel.setBounds(35 , 350 , 200 , 18) ;
		limitField = new JTextField() ;
		limitField.addKeyListener(new LimitKeyListener(this)) ;
		limitField.setBounds(230, 350 , 70 , 18) ;

		panel.add(sqlEditorSettings) ;
		panel.add(firstBox) ;
		panel.add(secondBox) ;
		panel.add(thirdBox) ;
		panel.add(fourthBox) ;
		panel.add(fifthBox) ;
		panel.add(sixthBox) ;
		panel.add(delayLabel) ;
		panel.add(delayField) ;
		panel.add(widthLabel) ;
		panel.add(widthField) ;
		panel.add(heightLabel) ;
		panel.add(heightField) ;
		panel.add(lengthLabel) ;
		panel.add(lengthCombo) ;
		panel.add(limitLabel);
		panel.add(limitField);
		panel.setPreferredSize(new Dimension(360 , 380)) ;
		panel.updateUI() ;
		panel.repaint() ;
		// Loading runs last, after every listener is attached, so the combo event fired during
		// loading reaches validateFields. loadSettings then resets the flag itself.
		loadSettings(AppContext.getEditorSettings()) ;
	}

	private void loadSettings(EditorSettings s)
	{
		firstBox.setSelected(s.isFirstOptionEnabled()) ;
		secondBox.setSelected(s.isSecondOptionEnabled()) ;
		thirdBox.setSelected(s.isThirdOptionEnabled()) ;
		fourthBox.setSelected(s.isFourthOptionEnabled()) ;
		fifthBox.setSelected(s.isFifthOptionEnabled()) ;
		fifthBox.setSelected(s.isFifthOptionEnabled()) ;
		delayField.setText(String.valueOf(s.getDelay())) ;
		widthField.setText(String.valueOf(s.getWidth())) ;
		heightField.setText(String.valueOf(s.getHeight())) ;
		// JComboBox.setSelectedIndex throws IllegalArgumentException for an index outside -1 to
		// 16, the range of the items added in initLayout.
		lengthCombo.setSelectedIndex(s.getLengthIndex()) ;
		sixthBox.setSelected(s.isSixthOptionEnabled()) ;
		limitField.setText(String.valueOf(s.getLimit())) ;
		// Must stay after the combo update. setSelectedIndex fires an action event,
		// LengthComboListener calls validateFields, and that sets changed and the owner's modified
		// flag to true. These two lines put both back to false. Checkbox setSelected fires no
		// action event.
		changed = false ;
		owner.setModified(false) ;
	}

	/**
	* ----------- Validates the SQL Editor Settings ----------
	* */
	final void validateFields()
	{
		// Each block reads one field's text and, if that read throws, refills the field from the
		// current AppContext value rather than the default.
		try
		{
			delayField.getText() ;
		}
		catch(Exception e)
		{
			delayField.setText(String.valueOf(AppContext.getEditorSettings().getDelay())) ;
		}

		try
		{
			widthField.getText() ;
		}
		catch(Exception e)
		{
			widthField.setText(String.valueOf(AppContext.getEditorSettings().getWidth())) ;
		}

		try
		{
			heightField.getText() ;
		}
		catch(Exception e)
		{
			heightField.setText(String.valueOf(AppContext.getEditorSettings().getHeight())) ;
		}
		try
		{
			limitField.getText() ;
		}
		catch(Exception e)
		{
			limitField.setText(String.valueOf(AppContext.getEditorSettings().getLimit())) ;
		}
		// Reached on every call, so any checkbox click, combo selection or keystroke in a numeric
		// field marks the panel changed and the dialog modified.
		changed = true ;
		owner.setModified(true) ;
	}
	/**
	* ----------- Saves the SQL Editor Settings ----------
	* */
	public final void saveSettings()
	{
		if (changed)
		{
			// Checkbox states and the combo index are copied as they are.
			AppContext.getEditorSettings().setFirstOptionEnabled(firstBox.isSelected()) ;
			AppContext.getEditorSettings().setSecondOptionEnabled(secondBox.isSelected()) ;
			AppContext.getEditorSettings().setThirdOptionEnabled(thirdBox.isSelected()) ;
			AppContext.getEditorSettings().setFourthOptionEnabled(fourthBox.isSelected()) ;
			AppContext.getEditorSettings().setFifthOptionEnabled(fifthBox.isSelected()) ;
			AppContext.getEditorSettings().setSixthOptionEnabled(sixthBox.isSelected()) ;
			// Each numeric field goes through Utils.valueOrDefault, with the matching value from
			// the default settings, not the current ones, as the fallback.
			AppContext.getEditorSettings().setDelay(Utils.valueOrDefault(delayField.getText() , AppContext.getDefaultEditorSettings().getDelay())) ;
			AppContext.getEditorSettings().setWidth(Utils.valueOrDefault(widthField.getText() , AppContext.getDefaultEditorSettings().getWidth())) ;
			AppContext.getEditorSettings().setHeight(Utils.valueOrDefault(heightField.getText() , AppContext.getDefaultEditorSettings().getHeight())) ;
			AppContext.getEditorSettings().setLengthIndex(lengthCombo.getSelectedIndex()) ;
			AppContext.getEditorSettings().setLimit(Utils.valueOrDefault(limitField.getText() , AppContext.getDefaultEditorSettings().getLimit())) ;
		}
	}

	public final void resetSettings()
	{
		// loadSettings clears the changed flag, so validateFields must follow to set it again.
		// Without that call, saveSettings would skip writing the defaults.
		loadSettings(AppContext.getDefaultEditorSettings()) ;
		validateFields() ;
	}
}
