package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddColumnPairListener implements ActionListener {

    private ForeignKeyEditorPanel owner;

    AddColumnPairListener(ForeignKeyEditorPanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        ForeignKeyEditorPanel ffp = this.owner;
        String a = null;
        String b = null;
        if (ffp.columnList.getSelectedIndex() < 0) {
            Dialogs.showError(UiStrings.textErrorSelectKeyCol);
            return;
        }
        if (ffp.referencedColumnList.getSelectedIndex() < 0) {
            Dialogs.showError(UiStrings.textErrorSelectRefCol);
            return;
        }
        a = ffp.columnList.getSelectedValue().toString();
        b = ffp.referencedColumnList.getSelectedValue().toString();
        // "ID ( INTEGER )" becomes "ID". Because the test is x > 0, an entry that starts with "("
        // is kept whole.
        int x = a.indexOf("(");
        if (x > 0) a = a.substring(0, x).trim();
        x = b.indexOf("(");
        if (x > 0) b = b.substring(0, x).trim();
        // each pair is stored as "column => referenced column"
        for (x = 0; x < ffp.columnPairs.size(); x++) {
            if (((String) ffp.columnPairs.elementAt(x)).startsWith(a + " => ")) {
                Dialogs.showError(UiStrings.textErrorAddedKeyCol);
                return;
            }
            if (((String) ffp.columnPairs.elementAt(x)).endsWith(" => " + b)) {
                Dialogs.showError(UiStrings.textErrorAddedRefCol);
                return;
            }
        }
        ffp.columnPairs.add(a + " => " + b);
        ffp.pairList.setListData(ffp.columnPairs);
        ffp.pairList.repaint();
    }
}
