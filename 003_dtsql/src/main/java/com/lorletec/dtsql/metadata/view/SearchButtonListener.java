/*
 * Handles the search button by looking up the database session of the application's primary
 * session. With no session it shows a connection-unavailable message naming the connection;
 * otherwise it starts a SearchThread with the owning panel and that session.
 */
package com.lorletec.dtsql.metadata.view;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.MessageFormatter;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.thread.SearchThread;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchButtonListener implements ActionListener {
	private SearchPanel panel;

	SearchButtonListener(SearchPanel owner) {
		this.panel = owner;
	}

	public final void actionPerformed(ActionEvent evt) {
		DatabaseSession session = ConfigReader.getSession(AppContext.getPrimarySession());
		String connectionName = ConfigReader.getConnectionName(AppContext.getPrimarySession());

		if (session == null) {
			Dialogs.showMessage(MessageFormatter.format(UiStrings.connectionNotAvailable,
					connectionName));
		} else {
			// A new thread is started for each click.
			new SearchThread(this.panel, session).start();
		}
	}
}
