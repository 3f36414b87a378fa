/*
 * Shows the editor, table and navigator fonts in three read-only text fields, with an anti-alias
 * checkbox, all loaded from the chained view options. The slot field routes the work: selectSlot
 * makes a field current, the chooser reads that field's font through getSelectedFont, and it
 * writes its result back through applyFont. Each field's own font is the stored value. save copies
 * the three field fonts and the checkbox into the chained options, then refreshes the editor fonts
 * and the UI.
 */
package com.lorletec.dtsql.fonts;

import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata.FontOptions;
import com.lorletec.dtsql.util.SqlUtils;

public final class FontSettingsPanel extends JPanel {
  
  private OptionsDialog parent = null;
  /**
   * Starts true, so save writes all values even if the user changed nothing.
   */
  private boolean changed = true;
  /**
   * 0 selects no field, 1 the editor, 2 the table and 3 the navigator; getSelectedFont and
   * applyFont both branch on it.
   */
  private int slot = 0;
  
  private JTextField primaryField = null;
  private JTextField secondaryField = null;
  private JTextField tertiaryField = null;
  private JCheckBox antialiasBox = null;

  /**
   * Constructor
   * @param parent
   */
  public FontSettingsPanel( OptionsDialog parent ) {
    super();
    this.parent = parent;
    setLayout(null);
    removeAll();
    JLabel fontSettingsLabel = new JLabel(UiStrings.fontSettings + " : ");
    fontSettingsLabel.setBounds(30, 20, 140, 18);
    JLabel editorFontLabel = new JLabel(UiStrings.editorFont + " : ");
    editorFontLabel.setBounds(40, 60, 140, 18);
    primaryField = new JTextField();
    primaryField.setBounds(100, 60, 180, 18);
    primaryField.setEditable(false);
    JButton primaryButton = new JButton(UiStrings.change);
    primaryButton.setBounds(280, 60, 50, 18);
    primaryButton.addActionListener(new PrimaryFontListener(this));
    JLabel tableFontLabel = new JLabel(UiStrings.tableFont +" :");
    tableFontLabel.setBounds(40, 90, 140, 18);
    secondaryField = new JTextField();
    secondaryField.setBounds(100, 90, 180, 18);
    secondaryField.setEditable(false);
    JButton secondaryButton = new JButton(UiStrings.change);
    secondaryButton.setBounds(280, 90, 50, 18);
    secondaryButton.addActionListener(new SecondaryFontListener(this));
    JLabel navFontLabel = new JLabel(UiStrings.navigatorFont +" :");
    navFontLabel.setBounds(40, 120, 140, 18);
    tertiaryField = new JTextField();
    tertiaryField.setBounds(100, 120, 180, 18);
    tertiaryField.setEditable(false);
    JButton tertiaryButton = new JButton(UiStrings.change);
    tertiaryButton.setBounds(280, 120, 50, 18);
    tertiaryButton.addActionListener(new TertiaryFontListener(this));
    antialiasBox = new JCheckBox("  " + UiStrings.antiAlias);
    antialiasBox.setBounds(40, 150, 180, 18);
    antialiasBox.addActionListener(new AntialiasListener(this));
    add(fontSettingsLabel);
    add(editorFontLabel);
    add(primaryField);
    add(primaryButton);
    add(tableFontLabel);
    add(secondaryField);
    add(secondaryButton);
    add(navFontLabel);
    add(tertiaryField);
    add(tertiaryButton);
    add(antialiasBox);
    setBounds(0, 0, 360, 300);
    applySettings(ConfigRegistry.getChainedViewOptions());
  }
  
  /**
   * Applies the given font options to all slots of the panel
   * @param ops
   */
  private void applySettings( FontOptions ops ) {
    // applyFont writes to whichever field slot names, so slot is set before each call; it is left
    // at 3 afterwards.
    slot = 1;
    applyFont(ops.getEditorFont());
    slot = 2;
    applyFont(ops.getTableFont());
    slot = 3;
    applyFont(ops.getNavigatorFont());
    antialiasBox.setSelected(ops.getAntiAlias());
  }

  /**
   * Selects the slot, marks the panel as changed and optionally opens the font chooser
   */
  final void selectSlot( int slot, boolean open ) {
    this.slot = slot;
    changed = true;
    // Every call marks the panel changed and enables refresh, including the slot 0 call from the
    // checkbox.
    parent.setRefreshEnabled(true);
    if ( open )
      FontChooserFrame.getInstance().open(this);
  }
  
  /**
   * retrieves the font of the currently selected slot
   * @return
   */
  public final Font getSelectedFont() {
    if ( slot == 1 )
      return primaryField.getFont();
    else if ( slot == 2)
      return secondaryField.getFont();
    else if ( slot == 3)
      return tertiaryField.getFont();
    // Slot 0 returns null, which makes the chooser skip preloading its boxes.
    return null;
  }
  
  /**
   * Saves the state of the panel
   */
  public final void save() {
    if ( changed ) {
      ConfigRegistry.getChainedViewOptions().setEditorFont(
          primaryField.getFont());
      ConfigRegistry.getChainedViewOptions().setTableFont(
          secondaryField.getFont());
      ConfigRegistry.getChainedViewOptions().setNavigatorFont(
          tertiaryField.getFont());
      ConfigRegistry.getChainedViewOptions().setAntiAlias(
          antialiasBox.isSelected());
     
      // After storing, the editor fonts are reapplied and the config store's UI is updated between
      // applyLookAndFeel(true) and applyLookAndFeel(false); the finally block ensures the false
      // call runs even if updateUI throws.
      SqlUtils.reapplyEditorFonts();
      try {
        SqlUtils.applyLookAndFeel(true);
        AppContext.getConfigStore().updateUI();
      } finally {
        SqlUtils.applyLookAndFeel(false);
      }

      // The anti-alias choice is also published as the awt.useSystemAAFontSettings system
      // property, set to "on" or "off".
      System.setProperty("awt.useSystemAAFontSettings", 
          antialiasBox.isSelected() ? "on" : "off" );  
    }
  }
  
  /**
   * Resets the panel state
   */
  public final void reset() {
    // Loads the basic options into all fields; selectSlot(1, false) then leaves slot 1 current and
    // flags the panel, so the next save stores the defaults.
    applySettings(ConfigRegistry.getBasicViewOptions());
    selectSlot(1, false);
  }
  
  /**
   * Applies the specified font to the field of the current slot
   * @param f
   */
  public final void applyFont( Font f ) {
    // A null font leaves the field unchanged, which covers a Save in the chooser before any
    // preview font was built.
    if ( f == null )
      return;
    if ( slot == 1 ) {
      primaryField.setFont(f);
      // The field text shows the font through FontOptions.fontToString, while the field itself is
      // drawn in that font.
      primaryField.setText(FontOptions.fontToString(f));
    } else if ( slot == 2 ) {
      secondaryField.setFont(f);
      secondaryField.setText(FontOptions.fontToString(f));
    } else if ( slot == 3 ) {
      tertiaryField.setFont(f);
      tertiaryField.setText(FontOptions.fontToString(f));
    }
  }
  
}
