package com.lorletec.dtsql.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Listens for page selection events and relays
// them to the paging listener, if one is set.
final class PageComboListener implements ActionListener {
    private PagingBar pagingBar = null;

    PageComboListener(PagingBar pager) {
        pagingBar = pager;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Skips the programmatic selection changes made while the bar rebuilds its combo.
        if (pagingBar.updatingCombo) {
            return;
        }

        // Re-reads the range before notifying, so the listener sees the new start and end.
        pagingBar.refreshPageCombo();
        if (pagingBar.listener != null) {
            pagingBar.listener.onPageChanged();
        }
    }
}
