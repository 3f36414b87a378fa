package com.lorletec.dtsql.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Action listener that calls the pager's load with false.
final class RefreshResultsListener implements ActionListener {
    private ResultPager pager = null;

    RefreshResultsListener(ResultPager resultPager) {
        pager = resultPager;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // Delegates to the pager with false; this listener and the show listener differ only in
        // that flag.
        pager.load(false);
    }
}
