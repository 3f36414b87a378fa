/*
 * Renders table cells as opaque labels whose font and colours come from ConfigRegistry. Unselected
 * rows alternate odd and even colours, and selected cells take the table's selection colours. A
 * cell holding NULL in a ParamTableModel or ResultTableModel2 shows the configured null text, and
 * when unselected it also takes the highlight colours. Options are read again on every paint, so
 * option changes show at the next repaint.
 */
package com.lorletec.dtsql.datepicker;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import com.lorletec.dtsql.metadata.ConfigRegistry;

public final class CellHighlightRenderer extends JLabel implements TableCellRenderer {

    /**
     * Table used to map view rows to model rows for ParamTableModel; when it is null, view rows
     * are used directly as model indexes.
     */
    private JTable table = null;

    public CellHighlightRenderer(JTable table) {
        super();
        // A JLabel is transparent by default, so without this the backgrounds set for each cell
        // would not be painted.
        setOpaque(true);
        this.table =table;
    }

    public final Component getTableCellRendererComponent(JTable table,
       Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
       if (value != null) {
          setText(value.toString());
       }

       setFont(ConfigRegistry.getChainedViewOptions().getFont());

       if (isSelected) {
          setBackground(table.getSelectionBackground());
          setForeground(table.getSelectionForeground());

          if (table.getModel() instanceof ParamTableModel) {

             ParamTableModel model = (ParamTableModel)table.getModel();

             // The row goes through convertRowIndexToModel so a sorted view asks about the right
             // model row; the column is converted through the table passed to this call.
             if (model.isNullCell(this.table == null ? row : this.table.convertRowIndexToModel(row),
                    table.convertColumnIndexToModel(column))) {

                setText(ConfigRegistry.getChainedScriptOptions().getNullDisplay());
             }
          }
          else if (table.getModel() instanceof ResultTableModel2) {

             ResultTableModel2 model = (ResultTableModel2)table.getModel();

             if (model.getNullChecker().isNullAt(row, column)) {

                setText(ConfigRegistry.getChainedScriptOptions().getNullDisplay());
             }
          }
       }
       else {
          // Striping follows the view row, so row 0 is even and row 1 is odd in display order, not
          // model order.
          if ((row % 2) == 1) {
             setBackground(ConfigRegistry.getChainedPrintOptions().getOddBackground());
             setForeground(ConfigRegistry.getChainedPrintOptions().getOddForeground());
          }
          else {
             setBackground(ConfigRegistry.getChainedPrintOptions().getEvenBackground());
             setForeground(ConfigRegistry.getChainedPrintOptions().getEvenForeground());
          }

          if (table.getModel() instanceof ParamTableModel) {

             ParamTableModel model = (ParamTableModel)table.getModel();

             if (model.isNullCell(this.table == null ? row : this.table.convertRowIndexToModel(row),
                    table.convertColumnIndexToModel(column))) {

                // Highlight colours replace the stripe colours set just above, so null cells stand
                // out in a striped grid.
                setBackground(ConfigRegistry.getChainedPrintOptions().getHighlightBackground());
                setForeground(ConfigRegistry.getChainedPrintOptions().getHighlightForeground());

                setText(ConfigRegistry.getChainedScriptOptions().getNullDisplay());
             }
          }
          else if (table.getModel() instanceof ResultTableModel2) {

             ResultTableModel2 model = (ResultTableModel2)table.getModel();

             if (model.getNullChecker().isNullAt(row, column)) {

                setBackground(ConfigRegistry.getChainedPrintOptions().getHighlightBackground());
                setForeground(ConfigRegistry.getChainedPrintOptions().getHighlightForeground());

                setText(ConfigRegistry.getChainedScriptOptions().getNullDisplay());
             }
          }
       }

       // One label instance serves every cell, so each call must set every property the cell
       // depends on before returning it.
       return this;
    }
 }
