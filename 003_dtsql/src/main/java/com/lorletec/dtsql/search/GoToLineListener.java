/*
 * Parses the typed line number and puts the active editor's caret at the start of that line,
 * showing an error for input that is not a positive number or for a line whose start offset is
 * rejected. Nothing happens when no editor is active.
 */
package com.lorletec.dtsql.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.BadLocationException;

import com.lorletec.dtsql.actions.MainActions;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.MessageFormatter;
import com.lorletec.dtsql.log.UiStrings;

final class GoToLineListener
  implements ActionListener
{
  private GoToLineDialog owner;

  GoToLineListener(GoToLineDialog o) {
    this.owner = o;
  }

  public final void actionPerformed(ActionEvent ae) {
    if (MainActions.getActiveEditor() != null) {
      // -1 stays when parsing fails, so text such as "abc" takes the invalid-number branch just
      // like "0" or "-3".
      int lineNum = -1;
      try {
        lineNum = Integer.parseInt(this.owner.lineField.getText().trim());
      }
      catch (Exception ignored) {}
      if (lineNum > 0) {
        try {
          // The field counts lines from 1 but the offset lookup from 0, so input " 12 " asks for
          // index 11.
          int offsetStart =
            MainActions.getActiveEditor().getLineStartOffset(lineNum - 1);
          if ((offsetStart > 0) || ((lineNum == 1) && (offsetStart == 0)))
          {
            // Equal start and end give an empty selection, leaving just the caret at the line
            // start.
            try { MainActions.getActiveEditor().setSelectionStart(offsetStart);
              MainActions.getActiveEditor().setSelectionEnd(offsetStart);
            }
            catch (Exception ignored) {} } else {
            Dialogs.showError(MessageFormatter.format(UiStrings.lineNotExist, String.valueOf(lineNum)));
          }
        } catch (BadLocationException ignored) {}
      } else {
        Dialogs.showError(MessageFormatter.format(UiStrings.lineNumberInvalid, this.owner.lineField.getText().trim()));
      }
    }
  }
}
