/*
 * Lets the user pick sort columns: the upper list shows columns of the shared table that have no
 * sort order and the lower list shows those that have one. Both lists are rebuilt by reload from
 * the column vector reached through AppContext, so the column definitions are the only real state.
 * The listeners in this package read the package-level controls directly, resolve the selected
 * "owner.column" text with findItem, set or clear the sort order on that definition, and then call
 * reload. The move listeners also swap columns in that shared vector so the lower list keeps its
 * new order.
 */
package com.lorletec.dtsql.schema;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.Resources;

/**
 * Panel for selecting sort columns and order.
 */
public final class SortPanel extends JPanel implements SqlConstants {
   // GUI objects
   JList sourceList = new JList();
   JList targetList = new JList();
   private Vector sourceItems = new Vector();
   /**
    * Holds the display strings of the lower list; the move listeners edit it directly and then
    * hand it back to targetList.
    */
   Vector targetItems = new Vector();
   /**
    * An empty or null selection here makes the Ascending listener store "ASC" instead.
    */
   JComboBox sourceDirection = new JComboBox(sortDirections);
   JButton ascendingButton = new JButton(UiStrings.buttonAdd);
   JButton clearButton = new JButton(UiStrings.buttonRemove);
   private JButton moveUpButton = new JButton(Resources.moveUp);
   private JButton moveDownButton = new JButton(Resources.moveDown);
   private JButton applyButton = new JButton(UiStrings.buttonUpdate);
   JComboBox targetDirection = new JComboBox(sortDirections);
   
   /**
    * Build controls.
    */
   public SortPanel () {
      super();
      
      // set null layout for custom drawing
      setLayout(null);
      
      // build active controls
      ascendingButton.setBounds(95, 180, 60, 18);
      // Each listener keeps a reference to this panel and reads its fields, so the controls must
      // exist before this wiring, which field initialisers ensure.
      ascendingButton.addActionListener(new AscendingButtonListener(this));
      clearButton.setBounds(165, 180, 60, 18);
      clearButton.addActionListener(new ClearDirectionListener(this));
      moveUpButton.setBounds(285, 270, 60, 18);
      moveUpButton.addActionListener(new MoveUpListener(this));
      moveDownButton.setBounds(285, 300, 60, 18);
      moveDownButton.addActionListener(new MoveDownListener(this));
      sourceDirection.setBounds(285, 15, 60, 18);
      // Single selection lets the listeners treat getSelectedValue and getSelectedIndex as the one
      // chosen column.
      sourceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      sourceList.addListSelectionListener(new SourceSelectionListener(this));
      targetList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      targetList.addListSelectionListener(new SortedSelectionListener(this));
      
      // build frames
      JScrollPane sourceFrame = new JScrollPane(sourceList);
      sourceFrame.setBounds(15, 15, 260, 150);
      JScrollPane targetFrame = new JScrollPane(targetList);
      targetFrame.setBounds(15, 210, 260, 150);
      targetDirection.setBounds(285, 210, 60, 18);
      applyButton.setBounds(285, 233, 60, 18);
      applyButton.addActionListener(new DirectionApplyListener(this));
      
      // add controls to window
      add(ascendingButton);
      add(clearButton);
      add(moveUpButton);
      add(moveDownButton);
      add(sourceDirection);
      add(sourceFrame);
      add(targetFrame);
      add(targetDirection);
      add(applyButton);
      
      // set size
      setPreferredSize(new Dimension(600, 400));
      setBounds(0, 0, 600, 430);
   }
   
////////////////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * Search for column in list of columns.
    */
   static ColumnDef2 findItem (String wantedName) {
      // return null if no search requested
      if (wantedName == null) {
         // A null name, such as from an empty selection, finds nothing rather than failing on
         // equals.
         return null;
      }
      
      // otherwise get column definitions
      Vector columnList = AppContext.getTransferState().getTable().getColumns();
      
      // search columns, stop at first full match
      for (int i = 0; i < columnList.size(); i++) {
         // Names match as owner, dot, column, the same form reload shows; for owner HR and column
         // SALARY the wanted text is "HR.SALARY". The first match wins if two columns give the
         // same text.
         if (wantedName.equals(((ColumnDef2)columnList.get(i)).getOwnerName() + "." + ((ColumnDef2)columnList.get(i)).getColumnName())) {
            return (ColumnDef2)columnList.get(i);
         }
      }
      
      // if no match, return null
      return null;
   }
   
////////////////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * Reload column data.
    */
   public final void reload () {
      // get column definitions
      Vector columnList = AppContext.getTransferState().getTable().getColumns();
      
      // empty lists
      sourceItems.removeAllElements();
      // Emptied in place rather than replaced, so listeners holding this panel keep working on the
      // same vectors.
      targetItems.removeAllElements();
      
      // fill lists from column definitions
      for (int i = 0; i < columnList.size(); i++) {
         // Only a null sort order counts as unsorted; any other value, even an empty string, puts
         // the column in the lower list, and ClearDirectionListener moves it back by setting null.
         if (((ColumnDef2)columnList.get(i)).getSortOrder() == null) {
            sourceItems.add(((ColumnDef2)columnList.get(i)).getOwnerName() + "." + ((ColumnDef2)columnList.get(i)).getColumnName());
         }
         else {
            targetItems.add(((ColumnDef2)columnList.get(i)).getOwnerName() + "." + ((ColumnDef2)columnList.get(i)).getColumnName());
         }
      }
      
      // repopulate display
      sourceList.setListData(sourceItems);
      // The target order follows the column order in the table, which the move buttons change
      // too.
      targetList.setListData(targetItems);
   }
}
