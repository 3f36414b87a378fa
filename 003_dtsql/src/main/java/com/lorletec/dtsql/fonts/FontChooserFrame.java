/*
 * Provides a single reusable window for choosing a font by family, size and style, previewing the
 * choice on a sample label. Each combo box's listener rebuilds selectedFont from all three boxes
 * and shows it in the preview. The Save button passes selectedFont to the FontSettingsPanel held
 * in callback, and that panel's current slot decides which field receives it. open must run before
 * Save, because it sets callback and preloads the boxes from that panel's font.
 */
package com.lorletec.dtsql.fonts;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.FontOptions;
import com.lorletec.dtsql.util.Resources;

public final class FontChooserFrame extends JFrame {

  /**
   * Written by the three combo listeners and read by the confirm listener; null until a selection
   * event has fired.
   */
  Font selectedFont = null;
  FontSettingsPanel callback = null;

  JComboBox familyBox = new JComboBox();
  JComboBox sizeBox = new JComboBox();
  JComboBox styleBox = new JComboBox();

  JLabel previewLabel = new JLabel("AaBbCcDdEeFf12345");
  /**
   * Created on the first getInstance call and then reused, so the boxes keep their last selections
   * between openings.
   */
  private static FontChooserFrame instance = null;

  /**
   * PRIVATE constructor for singleton
   */
  private FontChooserFrame() {
    setIconImage(Resources.appIcon.getImage());
    JPanel top = new JPanel(null);

    // Add preview panel
    JPanel prevPanel = new JPanel(null);
    prevPanel.setBorder(BorderFactory.createTitledBorder( " " + UiStrings.preview + " "));
    prevPanel.setBounds(15, 10, 240, 100);
    previewLabel.setBounds(5, 15, 230, 80);
    previewLabel.setVerticalAlignment(SwingConstants.CENTER);
    previewLabel.setHorizontalAlignment(SwingConstants.CENTER);
    prevPanel.add(previewLabel);

    // Add family options
    JLabel familityLabel = new JLabel(UiStrings.family + " : ");
    familityLabel.setBounds(15, 120, 60, 18);
    String[] families = GraphicsEnvironment.getLocalGraphicsEnvironment()
    .getAvailableFontFamilyNames();
    for ( int i=0; i < families.length; i++ ) {
      familyBox.addItem(families[i]);
    }
    familyBox.setBounds(60, 120, 190, 18);
    familyBox.addActionListener(new FamilyChangeListener(this));

    // Add size options
    JLabel fontSizesLabel = new JLabel( UiStrings.size + " : ");
    fontSizesLabel.setBounds(15, 150, 100, 18);
    sizeBox.setBounds(60, 150, 50, 18);
    sizeBox.addActionListener(new SizeChangeListener(this));
    // Items are Integer objects 1 to 100, which lets open select a size by passing the autoboxed
    // font.getSize() directly.
    for ( int i=1; i <= 100; i++ ) {
      sizeBox.addItem(i);
    }

    // Add style options
    JLabel styleLabel = new JLabel(UiStrings.style + " : ");
    styleLabel.setBounds(15, 180, 60, 18);
    styleBox.setBounds(60, 180, 100, 18);
    // Four entries whose positions line up with FontOptions.fontStyles; the listeners and open
    // index both tables by the same number.
    for ( int i=0; i < 4; i++ ) {
      styleBox.addItem(FontOptions.fontStyleNames[i]);
    }
    styleBox.addActionListener(new StyleChangeListener(this));

    // Add components
    top.add(styleLabel);
    top.add(styleBox);
    top.add(familityLabel);
    top.add(familyBox);
    top.add(fontSizesLabel);
    top.add(sizeBox);
    top.add(prevPanel);

    // Add save
    JPanel bottomPanel = new JPanel(null);
    bottomPanel.setPreferredSize(new Dimension(260, 35));
    JButton saveButton = new JButton(UiStrings.save);
    saveButton.setBounds(60, 10, 60, 18);
    saveButton.addActionListener(new ConfirmListener(this));
    JButton cancelButton = new JButton(UiStrings.cancel);
    cancelButton.setBounds(130, 10, 60, 18);
    cancelButton.addActionListener(new CancelListener(this));
    bottomPanel.add(saveButton);
    bottomPanel.add(cancelButton);

    // Add everything to main panel
    add(top, BorderLayout.CENTER);
    add(bottomPanel, BorderLayout.SOUTH);

    setPreferredSize(new Dimension(285,280));
    setLocationRelativeTo(this);
    pack();
  }

  /**
   * retrieves the singleton instance
   * @return the singleton instance
   */
  public static FontChooserFrame getInstance() {
    if ( instance == null )
      instance = new FontChooserFrame();
    return instance;
  }


  /**
   * Opens the font chooser
   * @param callback
   */
  public final void open( FontSettingsPanel callback ) {

    // Set parent
    this.callback = callback;

    // Show
    setVisible(true);
    setLocationRelativeTo(callback);

    // Apply selected font
    Font font = this.callback.getSelectedFont();

    // A null font, as from slot 0, skips preloading. Otherwise these selections trigger the boxes'
    // listeners, so the preview and selectedFont follow the panel's font.
    if ( font != null ) {
      styleBox.setSelectedIndex(0);
      // Style index 0 is kept when the font's style matches none of the four fontStyles values.
      for ( int i=0; i < 4; i++ ) {
        if (  FontOptions.fontStyles[i] == font.getStyle() ) {
          styleBox.setSelectedIndex(i);
          break;
        }
      }
      // A family that is not in the installed list leaves the family box unchanged, because the
      // box is not editable.
      familyBox.setSelectedItem(font.getFamily());
      sizeBox.setSelectedItem(font.getSize());
    }
  }
}
