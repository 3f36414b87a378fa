/*
 * Undo action that SqlEditor binds to the configured undo keystroke; it undoes one edit through
 * the editor's shared UndoManager when possible and ignores any failure.
 */
package com.lorletec.dtsql.ui.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * <p>Description: Undoes the last edit in the text area</p>
 */

final class EditorUndoAction extends AbstractAction {

  private SqlEditor editor = null;

  EditorUndoAction(SqlEditor editor, String value) {
    super(value);
    this.editor = editor;
  }
  public final void actionPerformed(ActionEvent e) {
    try {
      if(!editor.undoManager.canUndo())
        return;
      editor.undoManager.undo();
    } catch (Exception ex) {}
  }
}
