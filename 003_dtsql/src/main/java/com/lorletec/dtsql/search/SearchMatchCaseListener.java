/*
 * Forwards the match-case checkbox state to the target's case-sensitive option on each change
 * event, skipping the update while no target or options exist.
 */
package com.lorletec.dtsql.search;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SearchMatchCaseListener implements ChangeListener {
	private SearchFrame frame;

	SearchMatchCaseListener(SearchFrame searchFrame) {
		this.frame = searchFrame;
	}

	/**
	 * @param cEvent
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	public final void stateChanged(ChangeEvent cEvent) {
		// With no target yet, setTarget copies this state when one is set.
		if (frame.target != null && frame.target.getSearchOptions() != null) {
			frame.target.getSearchOptions().setCaseSensitive(
					frame.matchCaseBox.isSelected());
		}
	}
}
