/*
 * Draws rows of the main database tree. Each call sets the font from the chained view options and
 * chooses an icon from the node's modified state, its type code and, for some types, its info
 * object. While a filter is set, rows whose text does not contain it are replaced by an empty
 * label. setFilter prepares the filter that this method compares against. getPreferredSize sizes
 * the row from the width of each character rather than from the standard label measurement.
 */
package com.lorletec.dtsql.tree;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.util.Resources;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public final class DbTreeCellRenderer extends DefaultTreeCellRenderer {
  /**
   * Null means no filtering; otherwise it holds trimmed, lower-case text from setFilter.
   */
  private String filter = null;
  /**
   * Blank label returned in place of rows hidden by the filter.
   */
  private JLabel label = new JLabel();

  /*
   * (non-Javadoc)
   * 
   * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree,
   * java.lang.Object, boolean, boolean, boolean, int, boolean)
   */
  public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
      boolean leaf, int row, boolean hasFocus) {
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    // Rows without a path keep only the standard setup from super, with no font or icon change.
    if (tree.getPathForRow(row) == null) return this;
    if (tree.getPathForRow(row).getPath() == null) return this;
    setFont(ConfigRegistry.getChainedViewOptions().getFont());

    if (value instanceof DbTreeNode) {
      DbTreeNode node = ((DbTreeNode) value);
      // The modified icon wins over every type-based icon below.
      if (node.getInfo() != null && node.getInfo().isModified()) {
          setIcon(Resources.modifiedIcon);
          Resources.modifiedIcon.setImageObserver(AppContext.getConfigStore());
      } else if (node.getType() == 3) {
          setIcon(Resources.connectionIcon);
      } else if (node.getType() == 60101
          || node.getType() == 7
          || node.getType() == 80101) {
          // Column-like types show the primary-key icon only when the info is a Column that
          // reports itself as a primary key; any other info falls to the plain column icon.
          if (node.getInfo() != null && node.getInfo() instanceof Column
              && ((Column) node.getInfo()).isPrimaryKey())
              setIcon(Resources.primaryKeyIcon);
          else
              setIcon(Resources.columnIcon);
      } else if (node.getType() == 12
          || node.getType() == 1201
          || node.getType() == 60104) {
          setIcon(Resources.constraintsIcon);
      } else if (node.getType() == 2) {
          // Type 2 expects a Relation as info; forward relations get the foreign-key icon, and a
          // null info gets the reverse-key icon.
          if (node.getInfo() != null && ((Relation) node.getInfo()).isForward())
              setIcon(Resources.foreignKeyIcon);
          else
              setIcon(Resources.reverseKeyIcon);
      } else if (node.getType() == 1) {
          setIcon(Resources.catalogIcon);
      } else if (node.getType() == 4) {
          setIcon(Resources.schemaIcon);
      } else if (node.getType() == 801
          || node.getType() == 8
          || node.getType() == 60102) {
          setIcon(Resources.indexesIcon);
      } else if (node.getType() == 501 || node.getType() == 5) {
          setIcon(Resources.tablesIcon);
      } else if (node.getType() == 1101
          || node.getType() == 11) {
          setIcon(Resources.functionsIcon);
      } else if (node.getType() == 1001
          || node.getType() == 10) {
          setIcon(Resources.proceduresIcon);
      } else if (node.getType() == 901
          || node.getType() == 9
          || node.getType() == 60103) {
          setIcon(Resources.triggersIcon);
      } else if (node.getType() == 1901 || node.getType() == 19
          || node.getType() == 1801 || node.getType() == 18) {
          setIcon(Resources.usersIcon);
      } else if (node.getType() == 62 || node.getType() == 602) {
          setIcon(Resources.viewsIcon);
      } else {
          // Any type code not matched above gets the default icon.
          setIcon(Resources.defaultIcon);
      }
      // Filtering applies only to DbTreeNode values; other values are always shown.
      if (filter != null && filter.trim().length() != 0) {
        boolean visible = false;
        // Matching is a substring test on the lower-cased text, e.g. filter "emp" keeps
        // "EMPLOYEES"; a row reading exactly "Connections" stays visible whatever the filter.
        if (node.toString().toLowerCase().contains(filter) || node.toString().equals("Connections")) {
          visible = true;
        }
        if (!visible) {
          // The empty label makes a filtered-out row render as blank while keeping its place in
          // the tree.
          return label;
        }
      }
    }
    return this;
  }

  /**
   * Method setFilter.
   * 
   * @param _filter String
   */
  public final void setFilter(String _filter) {
    // Null or blank input turns filtering off.
    if (_filter == null || _filter.trim().length() == 0) {
      filter = null;
    } else {
      // Stored trimmed and lower case so it can be compared directly with the lower-cased row
      // text, e.g. " Emp " becomes "emp".
      filter = _filter.trim().toLowerCase();
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see javax.swing.JComponent#getPreferredSize()
   */
  public final Dimension getPreferredSize() {
    // Starts from the standard size so the height is kept, and only the width is replaced.
    Dimension d = super.getPreferredSize();
    FontMetrics metrics = getFontMetrics(getFont());
    char[] textChars = getText().toCharArray();
    // Width is the icon-text gap plus 20, plus each character's width, plus one per character;
    // e.g. gap 4 and "AB" at 7 px each give 4 + 20 + 14 + 2 = 40.
    int width = getIconTextGap() + 20;
    for (char textChar : textChars) {
      width += metrics.charWidth(textChar);
    }
    d.width = width + getText().length();
    return d;
  }
}
