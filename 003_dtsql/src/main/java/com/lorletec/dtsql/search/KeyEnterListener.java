/*
 * Runs a search when Enter is released in the find combo's editor, after putting the typed text at
 * the top of the find history and into the target's search options.
 */
package com.lorletec.dtsql.search;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import com.lorletec.dtsql.util.SqlUtils;

final class KeyEnterListener extends KeyAdapter {
	private SearchFrame frame;

	KeyEnterListener(SearchFrame searchFrame) {
		super();
		this.frame = searchFrame;
	}

	/**
	 * @param kEvent
	 * @see java.awt.event.KeyAdapter#keyReleased(java.awt.event.KeyEvent)
	 */
	@Override
	public final void keyReleased(KeyEvent kEvent) {
		if (kEvent.getKeyChar() == '\n') {
			String text = SqlUtils.selectedText(frame.findCombo);
			if (text == null) {
				text = "";
			}
			// Known text is moved to index 0 instead of being added twice; null text was turned
			// into an empty string above and is recorded like any other.
			if (frame.findHistory.contains(text)) {
				frame.findCombo.removeItem(text);
				frame.findCombo.insertItemAt(text, 0);
			} else {
				frame.findHistory.add(text);
				frame.findCombo.insertItemAt(text, 0);
			}
			frame.findCombo.setSelectedItem(text);
			frame.target.getSearchOptions().setFindText(text);
			frame.target.findNext();
		}
	}

}
