/*
 * Redo action that SqlEditor binds to the configured redo keystroke; it redoes one edit through
 * the editor's shared UndoManager when one is available and swallows any failure.
 */
package com.lorletec.dtsql.ui.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * <p>Description: Redoes the last undone edit in the text area</p>
 */

final class EditorRedoAction extends AbstractAction {

  private SqlEditor editor = null;

  EditorRedoAction(SqlEditor editor, String value) {
    super(value);
    this.editor = editor;
  }
  public final void actionPerformed(ActionEvent e) {
    try {
      if(!editor.undoManager.canRedo())
        return;
      editor.undoManager.redo();
    } catch (Exception ex) {}
  }
}
