/*
 * A JTable for query results that allows one cell to be selected at a time and takes its grid
 * colour from the colour preferences. It listens to its own mouse clicks so that a double click
 * asks the owning ResultPanel to show its edit panel. It also stores an array of column type codes
 * that callers set and read.
 */
package com.lorletec.dtsql.gui.table;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.gui.editor.ResultPanel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

/**
 * Result Table.
 * 
 */
public class ResultTable extends DtTable implements MouseListener {

  /**
   * Row status codes. ResultLineTableCellRenderer compares a status value with these to pick a
   * row-number background.
   */
  public static final int STATUS_NONE = 0;

  public static final int STATUS_ADD = 1;

  public static final int STATUS_DUP = 2;

  public static final int STATUS_DEL = 3;

  public static final int STATUS_CHANGED = 4;

  /**
   * seriaVersionUID.
   */
  private static final long serialVersionUID = -2562392568054889120L;

  /**
   * Receiver of double-click requests, set once in the constructor.
   */
  private ResultPanel resultPanel = null;

  /**
   * Column type codes, stored and returned as the same array reference.
   */
  private int[] colTypes = null;

  /**
   * constructor.
   * 
   * @param _model
   *          ResultTableModel
   * @param _resultPanel
   *          ResultPanel.
   */
  public ResultTable(ResultTableModel _model, ResultPanel _resultPanel) {
    super(_model);
    resultPanel = _resultPanel;
    // Registers the table as its own listener so that clicks reach mouseClicked below.
    this.addMouseListener(this);
    // Single selection combined with cell selection means one cell, not a whole row, is selected
    // at a time.
    this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    this.setCellSelectionEnabled(true);
    // The grid colour is read once at construction, so a later change in preferences does not
    // reach an existing table.
    setGridColor(Preferences.getColorOptions().getGridColor());
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    // check double click event
    if (e.getClickCount() == 2) {
      // getClickCount is 2 only on the second click of a burst, so a third rapid click reports 3
      // and does not call this again.
      resultPanel.showEditPanel();
    }
  }

  @Override
  public void mouseEntered(MouseEvent e) {
  }

  @Override
  public void mouseExited(MouseEvent e) {
  }

  @Override
  public void mousePressed(MouseEvent e) {
  }

  @Override
  public java.awt.Component prepareRenderer(TableCellRenderer renderer,
      int row, int column) {

    // Returns the component prepared by JTable without changing it.
    java.awt.Component stamp = super.prepareRenderer(renderer, row, column);

    return stamp;
  }

  /**
   * 
   * @param e
   *          mouse event
   */
  public void mouseReleased(MouseEvent e) {
  }

  /**
   * @return the colTypes
   */
  public int[] getColTypes() {
    return colTypes;
  }

  /**
   * @param colTypes
   *          the colTypes to set
   */
  public void setColTypes(int[] colTypes) {
    this.colTypes = colTypes;
  }
}
