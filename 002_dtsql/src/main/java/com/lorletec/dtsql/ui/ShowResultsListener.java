package com.lorletec.dtsql.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Action listener that calls the pager's load with true.
final class ShowResultsListener implements ActionListener {
    private ResultPager pager = null;

    ShowResultsListener(ResultPager resultPager) {
        pager = resultPager;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // Delegates to the pager with true; this listener and the refresh listener differ only in
        // that flag.
        pager.load(true);
    }
}
