package com.lorletec.dtsql.driver.ui;

import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that pays attention to the help hyperlink.
 */
final class HelpLinkListener implements ActionListener {

	/**
	 * Default constructor.
	 * 
	 * @param panel
	 *            The panel that lives on.
	 */
	HelpLinkListener(DriverPanel panel) {
	}

	/**
	 * {@inheritDoc}
	 */
	public final void actionPerformed(ActionEvent e) {
		SqlUtils.openBrowser("http://www.product.example/docs/connection.htm");
	}
}
