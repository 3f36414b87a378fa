/*
 * Listens to the editor's document, adds each undoable edit to the editor's UndoManager, and then
 * refreshes the enabled state of the undo and redo menu items and buttons.
 */
package com.lorletec.dtsql.ui.editor;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

/**
 * <p>Description: Records undoable edits and refreshes the undo/redo state</p>
 */

final class EditorUndoListener implements UndoableEditListener {

  private SqlEditor editor;

  EditorUndoListener(SqlEditor editor) {
    this.editor = editor;
  }

  public final void undoableEditHappened(UndoableEditEvent e) {
    editor.undoManager.addEdit(e.getEdit());
    editor.updateUndoState();
  }
}
