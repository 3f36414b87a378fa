package com.lorletec.dtsql.driver.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.dialect.DbConnection;
import com.lorletec.dtsql.fonts.ConnectionView;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.MessageFormatter;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.ConnectionRegistry;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.ClassPathUtil;
import com.lorletec.dtsql.util.Icons;

/**
 * A simple UI form allowing the user to delete, and add connections.<p>
 */
public final class ConnectionEditor extends JFrame implements ConnectionView {
  /**
   * Order matters: index 2 is the password, 5 the driver jar, 6 the version, 7 the color; the last
   * three labels are never laid out.
   */
  private static final String labels[] = new String[] {
    UiStrings.connName,
    UiStrings.connUser,
    UiStrings.connPassword,
    UiStrings.connUrl,
    UiStrings.connDriverName,
    UiStrings.connDriverJar,
    UiStrings.connDriverVersion,
    UiStrings.connColor,
    UiStrings.connTransIsolation,
    UiStrings.connSqlRestriction,
    UiStrings.connAutoCommit
  };

  private JLabel fieldLabels[] = new JLabel[labels.length];
  /**
   * Holds eight slots, but slot 7 stays null because color uses the swatch, so code indexing 0 to
   * 6 relies on that.
   */
  JTextField fieldInputs[] = new JTextField[8];
  JList connectionList = new JList();
  private JButton browseButton = new JButton(UiStrings.buttonOpen);
  private JButton backButton = new JButton(UiStrings.buttonAdd);
  private JButton copyButton = new JButton(UiStrings.buttonDuplicate);
  JButton saveButton = new JButton(UiStrings.buttonSave);
  private JButton deleteButton = new JButton(UiStrings.buttonDelete);
  private JButton closeButton = new JButton(UiStrings.buttonClose);
  private JPanel fieldPanel = new JPanel(null);
  private JScrollPane listScroll = new JScrollPane();
  private boolean sortAscending = true;
  JButton colorSwatch = new JButton();
  private JButton chooseColorButton = new JButton(UiStrings.buttonChange);

  /**
   * Single shared editor, created lazily by getInstance without synchronization, so it should be
   * reached from one thread.
   */
  private static ConnectionEditor instance = null;

  /**
   * Constructor.
   */
  private ConnectionEditor() {
    super();


    setIconImage(Icons.appIcon.getImage());
    setTitle(UiStrings.connTitle);
    getContentPane().add("Center", fieldPanel);
    fieldPanel.setPreferredSize(new Dimension(650, 500));

int y = 25;
    // Builds only the first eight rows (11 labels minus 3), so y runs 25, 80, 105, 130, 155, 180,
    // 205, 230, then 270.
    for (int i = 0; i < fieldLabels.length - 3; i++) {
      fieldLabels[i] = new JLabel(labels[i]);
      fieldLabels[i].setBounds(200, y, 150, 20);

      // specially handle password and color
      if (i == 2) {
        fieldInputs[i] = new JPasswordField();
        fieldInputs[i].setBounds(300, y, 240, 20);
      } else if (i == 7) {
        // the color label is narrower
        fieldLabels[i].setBounds(200, y, 100, 20);

        colorSwatch.setBounds(300, y + 2, 50, 16);
        colorSwatch.setContentAreaFilled(false);
        colorSwatch.setOpaque(true);

        chooseColorButton.setBounds(355, y, 80, 20);
      } else if (i < 8) {
        fieldInputs[i] = new JTextField();
        fieldInputs[i].setBounds(300, y, 240, 20);
      }

      if (i == 5) {
        browseButton.addActionListener(new BrowseActionListener(this));
        browseButton.setBounds(545, y, 20, 18);
      }


      if (i == 0) {
        y += 55;
      } else if (i == 7) {  // leave a larger gap after the color field
        y += 40;
      } else {
        y += 25;
      }

      // Skips slot 7, which has no text field.
      if (fieldInputs[i] != null) {
        fieldInputs[i].addKeyListener(new FieldKeyListener(this));
      }
    }

    y += 30;
    backButton.setBounds(285, y, 80, 20);
    backButton.addActionListener(new BackActionListener(this));

    deleteButton.setBounds(380, y, 80, 20);
    deleteButton.addActionListener(new DeleteActionListener(this));

    copyButton.setBounds(240, y + 30, 80, 20);
    copyButton.addActionListener(new CopyActionListener(this));

    saveButton.setBounds(335, y + 30, 80, 20);
    saveButton.addActionListener(new SaveActionListener(this));
    saveButton.setEnabled(false);

    closeButton.setBounds(430, y + 30, 80, 20);
    closeButton.addActionListener(new CloseActionListener(this));

    connectionList.addListSelectionListener(new ConnectionSelectionListener(this));

    // Must run after fieldInputs are built, because it clears fields 0 to 6.
    reloadConnections();
    listScroll.setViewportView(connectionList);
    listScroll.setBounds(10, 10, 160, 440);
    setPreferredSize(new Dimension(600, 500));
    pack();
    setLocationRelativeTo(this);


    addWindowListener(new WindowCloseListener(this));

    // add all the fields to the panel
    layoutFields((DbConnection)null);
  }

  /**
   * Add all the fields to the panel.
   */
  private void layoutFields(final DbConnection conn) {
    // MongoDB connections use host and port instead of URL and driver
    boolean lkInvert = conn != null
      && "MongoDB".equals(conn.getDbName());

    fieldPanel.removeAll();
    fieldPanel.add(listScroll);

    for (int i = 0; i < fieldLabels.length - 3; i++) {
      // Slot 7 has no text field; its label and swatch are added after the loop.
      if (fieldInputs[i] == null) {
        continue;
      }

      if (lkInvert) {
        // hide inapplicable options
        if (i == 3) {
          fieldLabels[i].setText("Host : ");
        } else if (i == 4) {
          fieldLabels[i].setText("Port : ");
        } else if (i >= 5) { // stop now
          // For MongoDB rows 5 and 6, jar and version, are left off the panel.
          break;
        }
      } else {
        // -- restore labels in case of change
        if (i == 3) {
          fieldLabels[i].setText(UiStrings.connUrl);
        } else if (i == 4) {
          fieldLabels[i].setText(UiStrings.connDriverName);
        }
      }

      // re-add to panel so layout is reflected
      fieldPanel.add(fieldLabels[i]);
      fieldPanel.add(fieldInputs[i]);
    }

    fieldPanel.add(fieldLabels[7]);
    fieldPanel.add(colorSwatch);
    fieldPanel.add(chooseColorButton);
    // The listener is added on the first layout only, so one click opens the chooser once.
    if (chooseColorButton.getActionListeners().length == 0) {
      chooseColorButton.addActionListener(new ColorPickActionListener(this));
    }

    // driver jars are not used for MongoDB
    if (!lkInvert) {
      fieldPanel.add(browseButton);
    }
    fieldPanel.add(backButton);
    fieldPanel.add(deleteButton);
    fieldPanel.add(copyButton);
    fieldPanel.add(saveButton);
    fieldPanel.add(closeButton);

    repaint();
  }

  public static ConnectionEditor getInstance() {
    if (instance == null) {
      instance = new ConnectionEditor();
    }
    return instance;
  }

  /**
   * Reload the connections on disk.
   */
  public final void reloadConnections() {
    // An empty or null name list leaves the list empty and still clears the fields.
    Vector v = new Vector();

    String names[] = ConnectionRegistry.getConnectionNames();
    if (names != null && names.length > 0) {
      for (int i = 0; i < names.length; i++) {
        v.add(names[i]);
      }
    }
    connectionList.setListData(v);
    repaint();

    // clear all input
    fieldInputs[0].setText("");
    fieldInputs[1].setText("");
    fieldInputs[2].setText("");
    fieldInputs[3].setText("");
    fieldInputs[4].setText("");
    fieldInputs[5].setText("");
    fieldInputs[6].setText("");
    colorSwatch.setBackground(AppContext.getPreferences().getDefaultColor());
  }

  /**
   * Select the connection given from the tree.
   *
   * @param   name the connection name, ignored when null.
   */
  public final void selectConnection(final String name) {
    if (name == null) { return; }
    connectionList.setSelectedValue(name, true);

    DbConnection conn = ConnectionRegistry.getConnection(name);
    if (conn != null) {
      layoutFields(conn);

      // the built-in database cannot be edited
      fieldInputs[0].setText(conn.getName());
      // The built-in entry is matched by exact name only.
      boolean allowEdit = !"Built-In DB (HSQLDB)".equals(conn.getName());

      fieldInputs[0].setEditable(allowEdit);
      fieldInputs[1].setEditable(allowEdit);
      fieldInputs[2].setEditable(allowEdit);
      fieldInputs[3].setEditable(allowEdit);
      fieldInputs[4].setEditable(allowEdit);
      fieldInputs[5].setEditable(allowEdit);
      fieldInputs[6].setEditable(allowEdit);
      copyButton.setEnabled(allowEdit);

      if (!allowEdit) {
        // show no settings for the built-in database
        fieldInputs[1].setText("");
        fieldInputs[2].setText("");
        fieldInputs[3].setText("");
        fieldInputs[4].setText("");
        fieldInputs[5].setText("");
        fieldInputs[6].setText("");
        // Returns before the jars are loaded or the color is set, so the swatch keeps its previous
        // value.
        return;
      }

      fieldInputs[1].setText(conn.getUser());
      fieldInputs[2].setText(conn.getPassword());
      fieldInputs[3].setText(conn.getUrl());
      fieldInputs[4].setText(conn.getDriverName());
      fieldInputs[5].setText(conn.getJarFiles());
      DbConnection selected = conn;

      // ensure driver jars are loaded into class path
      ClassPathUtil.addPaths(conn.getJarFiles());
      fieldInputs[6].setText(ClassPathUtil.getDriverVersion(conn.getDriverName(), conn.getUrl()));
      colorSwatch.setBackground(conn.getColor());
    }
  }

  /**
   * Delete the connection with the given name.
   *
   * @param   name the connection name, ignored when null.
   */
  public final void deleteConnection(final String name) {
    if (name == null) { return; }

    // find the node first
    DbTreeNode node = ConfigReader.findNode(name);
    if (node == null) {
      // not sure what happened, must have been an error
      Dialogs.showError(MessageFormatter.format(UiStrings.connectionFound, name));
      return;
    }

    int confirm = Dialogs.confirmRemove(MessageFormatter.format(UiStrings.removeConnectionConfirm, name));
    // 0 is taken as the confirming answer.
    if (confirm == JOptionPane.YES_OPTION) {
      ConnectionRegistry.removeConnection(name);
      // Save to disk before reloading, so the list reflects the registry.
      ConnectionRegistry.saveConnections();

      reloadConnections();

      node.removeFromParent();
    }
  }
  /**
   * Duplicate the connection with the given name.
   *
   * @param   name the connection name, ignored when null.
   */
  public final void copyConnection(final String name) {
    if (name == null) { return; }
    DbTreeNode node = ConfigReader.findNode(name);
    if (node == null) {
      // not sure what happened, must have been an error
      Dialogs.showError(MessageFormatter.format(UiStrings.connectionFound, name));
      return;
    }

    // look up the connection to copy
    DbConnection conn = ConnectionRegistry.getConnection(name);
    if (conn == null) {
      Dialogs.showError(MessageFormatter.format(UiStrings.connectionFound, name));
      return;
    }

    // get the copy
    conn = conn.copy();
    // A number is appended when the copy name is already taken.
    String copyName = "Copy of " + name;
    int copyIndex = 2;
    while (ConnectionRegistry.getConnection(copyName) != null) {
      copyName = "Copy of " + name + " (" + copyIndex++ + ")";
    }
    conn.setName(copyName);

    ConnectionRegistry.saveConnection(conn.getName(), conn);
    ConnectionRegistry.saveConnections();

    reloadConnections();

    // add the copy to the tree
    Relation r = new Relation();
    r.setName(conn.getName());
    new DbTreeNode(r, 2).addChild(AppContext.getSecondarySession());
    AppContext.getWorkspace().refreshNode(node);
    selectConnection(conn.getName());
  }

  /**
   * Sort the connections ascending or descending based on the current order.
   */
  public final void sortConnections() {
    // Zero or one connections need no sorting, and the order flag is left unchanged.
    if (ConnectionRegistry.getConnectionNames() == null
      || ConnectionRegistry.getConnectionNames().length <= 1) {
      return;
    }

    // copy all names to a new array list, then sort it
    List v = new ArrayList();
    DbTreeNode ds = AppContext.getPrimarySession();
    for (String n : ConnectionRegistry.getConnectionNames()) {
      v.add(n);
    }
    Collections.sort(v);

    // now loop through all the sorted and move them up as needed
    int response;
    // Each pass moves the name one place up in the registry and the tree until it sits at position
    // i; j only limits the number of moves.
    if (sortAscending) {
      for (int i = 0; i < v.size(); i++) {
        for (int j = i; j < v.size(); j++) {
          if (((String)v.get(i)).equals(ConnectionRegistry.getConnectionNames()[i])) {
            break;
          }

          DbTreeNode node;
          if (ConnectionRegistry.moveConnectionUp((String)v.get(i))) {
            node = ConfigReader.findNode((String)v.get(i));
            response = node.getParent().getIndex(node);
            // A node already at index 0 cannot move up in the tree.
            if (response > 0) {
              node.removeFromParent();
              node.insertChild(AppContext.getSecondarySession(), response - 1);
            }
          }
        }
      }
    } else {
      for (int i = v.size() - 1; i >= 0; i--) {
        for (int j = 0; j < v.size(); j++) {
          // Descending: name i belongs at position size-1-i, so for 3 names the largest goes to
          // index 0.
          if (((String)v.get(i)).equals(ConnectionRegistry.getConnectionNames()[v.size() - i - 1])) {
            break;
          }

          DbTreeNode node;
          if (ConnectionRegistry.moveConnectionUp((String)v.get(i))) {
            node = ConfigReader.findNode((String)v.get(i));
            response = node.getParent().getIndex(node);
            if (response > 0) {
              node.removeFromParent();
              node.insertChild(AppContext.getSecondarySession(), response - 1);
            }
          }
        }
      }
    }
    ConnectionRegistry.saveConnections();
    reloadConnections();
    AppContext.getWorkspace().refreshNode(ds);
    // Toggles so that the next call sorts the other way.
    sortAscending = sortAscending ? false : true;
  }

  /**
   * @param col >= 0
   */
  String getFieldText(final int col) {
    // Indexes past the array give an empty string, but col 7 would fail on the null slot.
    if (col >= fieldInputs.length) {
      return "";
    }
    return fieldInputs[col].getText().trim();
  }

  /** Set the connection color and enable saving. */
  public final void setColor(final Color color) {
    colorSwatch.setBackground(color);
    saveButton.setEnabled(true);
    repaint();
  }

  /** Get the connection color. */
  public final Color getColor() {
    return colorSwatch.getBackground();
  }
}
