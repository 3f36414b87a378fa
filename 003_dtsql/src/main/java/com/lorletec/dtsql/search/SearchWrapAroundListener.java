/*
 * Forwards the wrap-around checkbox state to the target's wrap option on each change event,
 * skipping the update while no target or options exist.
 */
package com.lorletec.dtsql.search;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SearchWrapAroundListener implements ChangeListener {
	private SearchFrame frame;

	SearchWrapAroundListener(SearchFrame searchFrame) {
		this.frame = searchFrame;
	}

	/**
	 * @param cEvent
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	public final void stateChanged(ChangeEvent cEvent) {
		// Also runs when the constructor selects the box by default.
		if (frame.target != null && frame.target.getSearchOptions() != null) {
			frame.target.getSearchOptions().setWrapSearch(
					frame.wrapAroundBox.isSelected());
		}
	}
}
