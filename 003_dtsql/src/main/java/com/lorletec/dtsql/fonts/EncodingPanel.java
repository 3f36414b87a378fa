/*
 * Lets the user pick the file encoding from "Default" plus every charset the JVM reports, starting
 * from the chained connection options. Picking an entry flags the panel changed through its
 * listener. save writes the selected text back to the chained options only when the panel is
 * flagged. reset reloads the basic options and flags the panel, so the next save stores them.
 */
package com.lorletec.dtsql.fonts;

import java.nio.charset.Charset;
import java.util.SortedMap;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata.FileEncodingOptions;
import com.lorletec.dtsql.util.SqlUtils;

public final class EncodingPanel extends JPanel {
  
  private OptionsDialog parent = null;
  /**
   * Starts true, so a save right after opening writes the current selection even if nothing was
   * picked.
   */
  private boolean changed = true;

  private JComboBox encodingBox = new JComboBox();
  
  /**
   * Constructor
   * @param parent
   */
  public EncodingPanel( OptionsDialog parent ) {
    super();
    this.parent = parent;
    setLayout(null);
    removeAll();
    JLabel label = null;

    label = new JLabel("File Encoding : ");
    label.setBounds(30, 20, 150, 20);
    encodingBox.setBounds(40, 50, 200, 20);
    encodingBox.addActionListener(new EncodingChangeListener(this));
    populateEncodings();
    add(label);
    add(encodingBox);
    setBounds(0, 0, 360, 300);
    selectEncoding(ConfigRegistry.getChainedConnectionOptions());
  }
  
  /**
   * Selects the chosen encoding from the connection options provided
   * @param ops
   */
  private void selectEncoding( FileEncodingOptions ops ) {
    // If the stored encoding is not among the items, this non-editable combo box keeps its current
    // selection.
    encodingBox.setSelectedItem(ops.getFileEncoding());
  }
  
  /**
   * Populates the combo box with "Default" and the available charsets
   */
  private void populateEncodings() {
    
    // Keys come back in the map's sorted order, so the charsets appear sorted after the leading
    // "Default" entry.
    SortedMap<String,Charset> map = Charset.availableCharsets();
    Object[] o = map.keySet().toArray();
    encodingBox.addItem("Default");
    for ( int i=0; i < o.length; i++ ) {
      encodingBox.addItem(o[i]);      
    }
  }
  
  /**
   * Marks the panel as changed
   */
  final void markChanged() {
    changed = true;
    parent.setRefreshEnabled(true);
  }

  /**
   * Saves the state of the panel
   */
  public final void save() {
    if ( changed ) {
      ConfigRegistry.getChainedConnectionOptions().
                          setFileEncoding(SqlUtils.selectedText(encodingBox));
    }
  }
  
  /**
   * Resets the panel state
   */
  public final void reset() {
    selectEncoding(ConfigRegistry.getBasicConnectionOptions());
    markChanged();
  }
}
