/*
 * Each action event calls refresh on the ResultPager given at construction; the event itself is
 * never read.
 */
package com.lorletec.dtsql.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Action listener that refreshes the pager.
final class PagerRefreshListener implements ActionListener {
    private ResultPager pager = null;

    PagerRefreshListener(ResultPager resultPager) {
        pager = resultPager;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        pager.refresh();
    }
}
