/*
 * Wraps a Swing label, check box, combo box or text field for one Setting and applies dependent
 * rules when its value changes. Each editable component gets a listener that calls applyRules,
 * which branches on the Setting's name. Type choices enable or clear the Length and Scale
 * children, and catalog or schema choices reload the parent field's list from database metadata.
 * Constraint and index fields rebuild a two-column ResultTable that is handed to the owning
 * TablePanel. The updating flag keeps rules from running while values or items are set
 * programmatically and stops them from re-entering.
 */
package com.lorletec.dtsql.grid;

import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.metadata.PropertyStore;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.tree.DbTreeNode;

import java.awt.Component;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

public class FormField {

   /**
    * Package-visible so the listeners can read the combo selection; its concrete class matches
    * kind.
    */
   Component component = null;

   // 0 label, 1 check box, 2 combo box, 3 text field
   private int kind = 0;

   private Setting definition = null;

   private FormField parent = null;

   /**
    * Fields this one drives: the first child for Primary, and the Length and Scale children for
    * Type.
    */
   private Vector children = new Vector();

   /**
    * Table rows keyed by Integer index from 0 to size-1; each row is a HashMap whose key 1 holds
    * that row's FormField, as the Schema rules read it.
    */
   private HashMap tableData = new HashMap();

   /**
    * Once set by the Primary branch or buildTable, it stays, and every later applyRules call hands
    * it to the owner again.
    */
   private ResultTable table = null;

   private TablePanel owner = null;

   private boolean enabled = true;

   private int columnCount = 1;

   /**
    * While true, applyRules returns at once, so events fired by programmatic setValue or addItem
    * calls are ignored and rules cannot re-enter.
    */
   private boolean updating = false;

   public final static String[] HEADERS = new String[] {
      "Name", "Value"
   };

   /**
    * Text of the last combo choice that ran the rules; ComboBoxListener compares against it to
    * skip repeated selections.
    */
   String lastSelection = null;

   private DatabaseSession connection = null;

   /**
    * Type names for which the Length child is enabled; scaleTypes does the same for Scale.
    */
   private Vector lengthTypes = null;

   private Vector scaleTypes = null;

   private int maxLength = 0;

   private int scale = 0;

   private Refreshable refreshHandler = null;

   /**
    * Rules are suppressed while the component is built and valued, then run once with
    * headerSwitched true, so a Table field refreshes straight away.
    */
   public FormField(int kind, Setting setting, boolean enabled, TablePanel owner) {
      try {
         updating = true;
         definition = setting;
         this.owner = owner;
         buildComponent(kind);
         setValue(setting.getValue());
      }
      finally {
         updating = false;
         applyRules(true);
      }
   }

   private void buildComponent(int type) {

      this.kind = type;

      // On the first build, component is still null, so txt is "" and the new component starts
      // empty until the constructor sets the real value.
      String txt = getValue().toString();

      switch (type) {

         case 0:
            component = new JLabel();
         break;

         case 3:
            component = new JTextField();
         break;

         case 1:
            component = new JCheckBox();
         break;

         case 2:

            component = new JComboBox();

            if (definition != null && definition.getValues() != null) {

               // Items are added before the listener is attached below, so filling the list
               // triggers no rules.
               for (String value : (Vector<String>)definition.getValues()) {
                  ((JComboBox)component).addItem(value);
               }
            }
         break;
      }

      if (component != null) {
         switch (kind) {
            case 3:
               ((JTextField)component).addActionListener(new TextFieldListener(this));
            break;

            case 1:
               ((JCheckBox)component).addActionListener(new CheckBoxListener(this));
            break;

            case 2:
               ((JComboBox)component).addActionListener(new ComboBoxListener(this));
            break;
         }
      }

      setValue(txt);
   }

   public final void setLabelText(String value) {

      if (definition == null) {
         return;
      }

      definition.setValue(value);

      if (component instanceof JLabel) {

         ((JLabel)component).setText(value);

         component.repaint();
      }
   }

   /**
    * Clears the combo, then refills it only if the definition already has a value list; otherwise
    * the combo stays empty and the new list is not stored.
    */
   public final void setItems(Vector values) {

      if (component instanceof JComboBox) {
         ((JComboBox)component).removeAllItems();
      }

      if (definition != null && definition.getValues() != null) {

         definition.setValues(values);

         try {
            // Suppresses rules while items are added, since the combo can fire action events as
            // its selection changes.
            updating = true;

            if (component instanceof JComboBox) {

               for (String value : (Vector<String>)values) {
                  ((JComboBox)component).addItem(value);
               }
            }
         }
         finally {
            updating = false;
         }

         component.repaint();
      }
   }

   /**
    * headerSwitched is true from the constructor and from a changed combo selection, and false
    * from text fields and check boxes; only the Table and Referenced Table branches read it.
    */
   public void applyRules(boolean headerSwitched) {

      if (updating) {
         return;
      }

      try {
         updating = true;

         if (this.definition != null) {

            if ("Primary".equals(this.definition.getName())) {

               table = (owner == null ? null : owner.getTable());

               // Checking Primary forces the first child to "true"; unchecking it leaves the child
               // unchanged.
               if ("true".equalsIgnoreCase(getValue().toString())) {

                  if (children.size() > 0 && children.get(0) != null) {
                     ((FormField)children.get(0)).setValue("true");
                  }
               }
            }
            else if ("Type".equals(this.definition.getName())) {

               // Uses the current combo selection, so the Length and Scale checks follow the
               // newly picked type.
               String selectedType = getValue().toString();
               // For example, with lengthTypes holding "VARCHAR" and scaleTypes not, picking
               // VARCHAR enables Length and deactivates Scale, which also blanks its value.
               boolean setLength = lengthTypes != null && lengthTypes.contains(selectedType);
               boolean setScale = scaleTypes != null && scaleTypes.contains(selectedType);

               if (children != null) {

                  FormField v = null;
                  for (FormField next : (Vector<FormField>)children) {

                     if ((v = next) != null && v.definition != null) {

                        if ("Length".equals(v.definition.getName())) {
                           v.setActive(setLength);
                        }

                        if ("Scale".equals(v.definition.getName())) {
                           v.setActive(setScale);
                        }
                     }
                  }
               }
            }
            else if ("Catalog".equals(this.definition.getName())) {

               String catalog = getValue().toString();

               if (catalog != null && connection != null && parent != null) {

                  // Fills the parent combo with the child names of the metadata tree node found
                  // for this catalog.
                  DbTreeNode schemaNode = PropertyStore.findCatalog(connection.getDbInfo(), catalog);
                  Vector temp = PropertyStore.childNames(schemaNode);

                  parent.setItems(temp);
               }
            }
            else if ("Schema".equals(this.definition.getName())) {

               String schema = getValue().toString();
               String catalog = null;

               if (tableData != null) {

                  // Scans every table row for a Catalog field, matching case-insensitively; the
                  // last match wins, and with none, catalog stays null for the query.
                  for (int i = 0; i < tableData.size(); i++) {

                     if (tableData.get(i) != null &&
                         ((HashMap)tableData.get(i)).get(1) != null &&
                         ((FormField)((HashMap)tableData.get(i)).get(1)).definition != null &&
                         "Catalog".equalsIgnoreCase(((FormField)((HashMap)tableData.get(i)).get(1)).definition.getName())) {

                        catalog = ((FormField)((HashMap)tableData.get(i)).get(1)).getValue().toString();
                     }
                  }
               }

               if (schema != null && connection != null && parent != null) {

                  // The parent receives the relations found for this catalog and schema, and its
                  // refresh handler then reloads what depends on it.
                  Vector temp = MetadataQueries.listRelationsNamed(connection, catalog, schema);

                  parent.setItems(temp);

                  if (parent.refreshHandler != null) {
                     parent.refreshHandler.refresh();
                  }
               }
            }
            else if ("Referenced Catalog".equals(this.definition.getName())) {

               String catalog = getValue().toString();

               if (catalog != null && connection != null && parent != null) {

                  DbTreeNode schemaNode = PropertyStore.findCatalog(connection.getDbInfo(), catalog);
                  Vector temp = PropertyStore.childNames(schemaNode);

                  parent.setItems(temp);
               }
            }
            else if ("Referenced Schema".equals(this.definition.getName())) {

               String schema = getValue().toString();
               String catalog = null;

               if (tableData != null) {

                  for (int i = 0; i < tableData.size(); i++) {

                     if (tableData.get(i) != null &&
                         ((HashMap)tableData.get(i)).get(1) != null &&
                         ((FormField)((HashMap)tableData.get(i)).get(1)).definition != null &&
                         "Referenced Catalog".equalsIgnoreCase(((FormField)((HashMap)tableData.get(i)).get(1)).definition.getName())) {

                        catalog = ((FormField)((HashMap)tableData.get(i)).get(1)).getValue().toString();
                     }
                  }
               }

               if (schema != null && connection != null && parent != null) {

                  Vector temp = MetadataQueries.listRelationsNamed(connection, catalog, schema);

                  parent.setItems(temp);

                  if (parent.refreshHandler != null) {
                     parent.refreshHandler.refresh();
                  }
               }
            }
            else if ("Referenced Table".equals(this.definition.getName()) || "Table".equals(this.definition.getName())) {

               // Refreshes only when headerSwitched is true, so check box and text field events
               // never trigger it.
               if (this.refreshHandler != null && headerSwitched) {
                  this.refreshHandler.refresh();
               }
            }
            else if ("Constraint Name".equals(this.definition.getName()) ||
                     "Constraint Type".equals(this.definition.getName())) {

               // Constraint fields rebuild the table from tableData on every change, as long as it
               // holds at least one row.
               if (tableData != null && tableData.size() > 0) {

                  buildTable();
               }
            }
            else if ("Index Table Name".equals(this.definition.getName()) ||
                     "Index Name".equals(this.definition.getName())) {

               if (tableData != null && tableData.size() > 0) {

                  buildTable();
               }
            }

            // Runs after every rule, even when no branch matched, pushing the current table to the
            // owner and repainting it.
            if (owner != null && table != null) {
               owner.setTable(table);
            }

            if (owner != null) {
               owner.updateUI();
               owner.repaint();
            }
         }
      }
      finally {
         updating = false;
      }
   }

   public final Component getComponent() {
      return component;
   }

   public final Object getValue() {

      if (component == null) {
         return "";
      }

      switch (kind) {

         case 0:
            return ((JLabel)component).getText();

         case 3:
            return ((JTextField)component).getText();

         case 1:
            // Check boxes return a Boolean and every other kind returns a String, so callers
            // compare through toString.
            return new Boolean(((JCheckBox)component).isSelected());

         case 2: {

            Object value = null;
            
            if ((value = ((JComboBox)component).getSelectedItem()) == null) {
               return "";
            }
            return value.toString();
         }
      }

      return "";
   }

   public final String getText2() {
      return getValue().toString();
   }

   public final void setValue(String value) {

      if (value == null) {
         value = "";
      }

      switch (kind) {

         case 0:
            ((JLabel)component).setText(value);
         break;

         case 3:
            ((JTextField)component).setText(value);
         break;

         case 1: {

            // Input is trimmed and lowercased, so " TRUE " selects the box and any other text
            // clears it.
            value = value.trim().toLowerCase();
            ((JCheckBox)component).setSelected("true".equals(value));

         }
         break;

         case 2:
            ((JComboBox)component).setSelectedItem(value);
         break;
      }

      component.repaint();
   }

   /**
    * Labels never accept input; other components accept it until setActive(false) or
    * setEnabledFlag(false).
    */
   public final boolean isInputEnabled() {

      if (component == null || component instanceof JLabel) {
         return false;
      }

      if (!enabled) {
         return false;
      }

      return true;
   }

   /**
    * Deactivating also blanks the value, whereas setEnabledFlag changes only the flag.
    */
   public final void setActive(boolean value) {

      enabled = value;

      if (!value) {
         setValue("");
      }
   }

   public final void setEnabledFlag(boolean value) {
      enabled = value;
   }

   public final FormField getParent() {
      return parent;
   }

   public final void setParent(FormField value) {
      this.parent = value;
   }

   public final Vector getChildren() {
      return children;
   }

   public final Setting getDefinition() {
      return definition;
   }

   public final HashMap getTableData() {
      return tableData;
   }

   public final void setTableData(HashMap value) {
      tableData = null;
      tableData = value;
   }

   public final int getColumnCount() {
      return columnCount;
   }

   public final void setColumnCount(int value) {
      this.columnCount = value;
   }

   /**
    * Builds a new Name/Value table over tableData, giving each column its own CellEditor over the
    * same map; the result replaces the field's previous table.
    */
   public final ResultTable buildTable() {

      if (tableData == null) {
         return null;
      }

      table = new ResultTable(new DataTableModel(HEADERS, tableData));

      table.setFillsViewportHeight(true);
      table.setRowSelectionAllowed(true);
      table.setColumnSelectionAllowed(true);

      for (int i = 0; i < HEADERS.length; i++) {

         TableColumn column = table.getColumn(table.getColumnName(i));
         column.setCellEditor(new CellEditor(this.tableData));
      }

      return table;
   }

   public final void setOwner(TablePanel value) {
     owner = value;
   }

   public final TablePanel getOwner() {
     return owner;
   }

   public final boolean isUpdating() {
      return updating;
   }

   /**
    * Lets outside code suppress rules around its own bulk changes; unless it is reset to false
    * afterwards, applyRules stays silent.
    */
   public final void setUpdating(boolean value) {
      this.updating = value;
   }

   public final void setConnection(DatabaseSession value) {
      this.connection = value;
   }

   public final Vector getLengthTypes() {
      return lengthTypes;
   }

   public final void setLengthTypes(Vector value) {
      this.lengthTypes = value;
   }

   public final Vector getScaleTypes() {
      return scaleTypes;
   }

   public final void setScaleTypes(Vector value) {
      this.scaleTypes = value;
   }

   public final int getMaxLength() {
      return this.maxLength;
   }

   public final void setMaxLength(int value) {
      this.maxLength = value;
   }

   public final int getScale() {
      return scale;
   }

   public final void setScale(int value) {
      scale = value;
   }

   public final void setRefreshHandler(Refreshable value) {
      this.refreshHandler = value;
   }
}
