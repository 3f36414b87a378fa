/*
 * Builds an absolutely positioned form with five checkboxes, a title text field and a three-entry
 * timer format combo box. It moves their values between the form and AppContext's view settings. A
 * listener object is attached to each control. validateFields marks the panel changed, flags the
 * owner dialog modified, and enables the title field only while the fourth box is ticked.
 * saveSettings writes the controls back and calls Utils.applyViewSettings, while resetSettings
 * loads the defaults and then calls validateFields so that they count as a change.
 */
package com.lorletec.dtsql.settings.ui;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.lorletec.dtsql.common.Utils;
import com.lorletec.dtsql.config.AppContext;
import com.lorletec.dtsql.config.ViewSettings;
import com.lorletec.dtsql.lang.SQLKeywords;

/**
 * -----------------------------------
 *                                           CLASS ViewSettingsPanel
 * -----------------------------------
 * provides the optional view settings of the application to the user.
 * */
public final class ViewSettingsPanel extends JPanel
{
/**
 * ------------ ViewSettingsPanel Class instance Veriables --------------------------------
 * */
  private boolean changed = true ;//?the viewsettings are changed or not
  /**
   * ------- the check boxes to enable/disable the items, a text box
   *         and a combo box
   * */
  private JCheckBox firstBox = null ;
  private JCheckBox secondBox = null ;
  private JCheckBox thirdBox = null ;
  private JCheckBox fourthBox = null ;
  private JCheckBox fifthBox = null ;
  private JTextField textField = null ;
  private JComboBox comboBox = null ;
  //?owner dialog
  private SettingsDialog owner = null ;
/**
 * ---------- Creates a new ViewSettingsPanel -------
 * */
  public ViewSettingsPanel(SettingsDialog owner)
  {
    this.owner = owner ;
    initLayout();
  }
/**
 * ----------- Initialize the layout of the panel  -------------
 * */
  public final void initLayout()
  {
    // With no layout manager, every control is placed by setBounds, and the panel's own bounds are
    // fixed at 360 x 300 below.
    this.setLayout(null);
    this.removeAll();
/**
 * ---------- setting the view settings titles -------------
 * */
    JLabel uiSettings = new JLabel(SQLKeywords.uiSettingsTitle + " : ") ;
    uiSettings.setBounds(30 , 20 , 150 , 20) ;
    firstBox = new JCheckBox(SQLKeywords.viewFirstOption) ;
    firstBox.setBounds(30 , 50 , 180 , 20) ;
    firstBox.addActionListener(new ViewFirstBoxListener(this)) ;
    secondBox = new JCheckBox(SQLKeywords.viewSecondOption) ;
    secondBox.setBounds(30 , 80 , 180 , 20) ;
    secondBox.addActionListener(new ViewSecondBoxListener(this)) ;
    thirdBox = new JCheckBox(SQLKeywords.viewThirdOption) ;
    thirdBox.setBounds(30 , 110 , 180 , 20) ;
    thirdBox.addActionListener(new ViewThirdBoxListener(this)) ;
    fourthBox = new JCheckBox(SQLKeywords.viewFourthOption) ;
    fourthBox.setBounds(30 , 140 , 180 , 20) ;
    fourthBox.addActionListener(new ViewFourthBoxListener(this));
    fifthBox = new JCheckBox(SQLKeywords.viewFifthOption) ;
    fifthBox.setBounds(30, 170, 180, 20);
    fifthBox.addActionListener(new ViewFifthBoxListener(this));
    JLabel title = new JLabel(SQLKeywords.titleLabel + " : ") ;
    title.setBounds(35 , 200 , 150 , 20) ;
    textField = new JTextField() ;
    textField.setBounds(100 , 200 , 150 , 20) ;
    // The title field has both an action listener, which fires when Enter is pressed, and a key
    // listener, which fires on each typed character.
    textField.addActionListener(new ViewTextActionListener(this)) ;
    textField.addKeyListener(new ViewTextKeyListener(this)) ;
    JLabel timerFormatLabel = new JLabel(SQLKeywords.timerFormatLabel + " : ") ;
    timerFormatLabel.setBounds(35 , 230 , 150 , 20) ;
    comboBox = new JComboBox() ;
    comboBox.setBounds(100 , 230 , 150 , 20) ;
    // Only the first three entries of ViewSettings.timerFormats are offered, and the stored timer
    // format index is the position in this list, so it must be 0 to 2.
    for (int i = 0 ;i < 3 ; i ++) 
	 comboBox.addItem(ViewSettings.timerFormats[i]) ;
    // Attached after the items are added, so filling the list does not reach this listener.
    comboBox.addActionListener(new ViewComboListener(this)) ;
    add(uiSettings) ;
    add(firstBox) ;
    add(secondBox) ;
    add(thirdBox) ;
    add(fourthBox) ;
    add(fifthBox);
    add(title) ;
    add(textField) ;
    add(timerFormatLabel) ;
    add(comboBox) ;
    
 	 this.setBounds(0 , 0 , 360 , 300) ;
    loadSettings(AppContext.getViewSettings()) ;
  }
/**
 * -------------- loading the View Settings -----------
 * */
  private void loadSettings(ViewSettings s)
  {
    // Unlike the editor panel, loading here does not reset changed or the owner's modified flag.
    // It also leaves the title field's enabled state as it is.
    firstBox.setSelected(s.isFirstOptionEnabled()) ;
    secondBox.setSelected(s.isSecondOptionEnabled()) ;
    thirdBox.setSelected(s.isThirdOptionEnabled()) ;
    fourthBox.setSelected(s.isFourthOptionEnabled()) ;
    fifthBox.setSelected(s.isFifthOptionEnabled());
    textField.setText(String.valueOf(s.getTitle())) ;
    // setSelectedIndex fires an action event, so the combo's listener also runs during loading,
    // including the first load from initLayout.
    comboBox.setSelectedIndex(s.getTimerFormatIndex()) ;
  }
/**
 * ---------- validating the content of the user interface components validity ---------
 * */
  final void validateFields()
  {
    // Set first, so the panel counts as changed even when the title check below refills the field.
    changed = true ;
    owner.setModified(true) ;
    // The title is editable only while the fourth checkbox is ticked, and this is the only place
    // in the class that keeps the two in step.
    textField.setEnabled(fourthBox.isSelected()) ;
    // If reading the title throws, the field is refilled from the current title, not the default
    // one.
    try
    {
      textField.getText() ;
    }
    catch(Exception e)
    {
      textField.setText(String.valueOf(AppContext.getViewSettings().getTitle())) ;
    }
  }
/**
 * ----------------- saving the view settings --------------------
 * */
  public final void saveSettings()
  {
    // changed starts true and nothing in this class sets it false, so this block runs on every
    // call.
    if (changed)
    {
      AppContext.getViewSettings().setFirstOptionEnabled(firstBox.isSelected()) ;
      AppContext.getViewSettings().setSecondOptionEnabled(secondBox.isSelected()) ;
      AppContext.getViewSettings().setThirdOptionEnabled(thirdBox.isSelected()) ;
      AppContext.getViewSettings().setFourthOptionEnabled(fourthBox.isSelected()) ;
      AppContext.getViewSettings().setFifthOptionEnabled(fifthBox.isSelected());
      // The title goes through Utils.valueOrDefault, with the default settings' title as the
      // fallback.
      AppContext.getViewSettings().setTitle(
              Utils.valueOrDefault(textField.getText() ,
                               AppContext.getDefaultViewSettings().getTitle())) ;
      // Stores the list position, which matches the index into ViewSettings.timerFormats because
      // the items were added in that order.
      AppContext.getViewSettings().setTimerFormatIndex(comboBox.getSelectedIndex()) ;
      // Applied only after every field is written, so all of them are in place when it runs.
      Utils.applyViewSettings();
    }
  }
/**
 * ---------- rolling back the view settings changes of the user -------------
 * */
  public final void resetSettings()
  {
    // validateFields follows so that the defaults are marked as changed and the title field's
    // enabled state matches the default fourth option.
    loadSettings(AppContext.getDefaultViewSettings()) ;
    validateFields() ;
  }
}
