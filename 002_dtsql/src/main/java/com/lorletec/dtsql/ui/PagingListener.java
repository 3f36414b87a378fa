package com.lorletec.dtsql.ui;

// Paging event listener for the paging bar.
public interface PagingListener {
    // Invoked when the selected page changes.
    void onPageChanged();

    // Invoked when a "load next block" request occurs.
    void onLoadNext();

    // Invoked when a "load all" request occurs.
    void onLoadAll();
}
