package com.lorletec.dtsql.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.util.SqlUtils;

/**
 * Replace-all: both texts move to the top of their histories before the target replaces every
 * match.
 */
final class ExecuteListener implements ActionListener {
	private SearchFrame frame;

	ExecuteListener(SearchFrame searchFrame) {
		this.frame = searchFrame;
	}

	public final void actionPerformed(ActionEvent actionEvent) {
		String text = SqlUtils.selectedText(frame.sqlCombo);
		if (text == null) {
			text = "";
		}
		if (frame.sqlHistory.contains(text)) {
			frame.sqlCombo.removeItem(text);
			frame.sqlCombo.insertItemAt(text, 0);
		} else {
			frame.sqlHistory.add(text);
			frame.sqlCombo.insertItemAt(text, 0);
		}
		frame.sqlCombo.setSelectedItem(text);
		frame.session.getSearchOptions().setFindText(text);
		// Null becomes empty, so replace-all is then run with an empty replacement.
		String text2 = SqlUtils.selectedText(frame.paramCombo);
		if (text2 == null) {
			text2 = "";
		}
		if (frame.paramHistory.contains(text2)) {
			frame.paramCombo.removeItem(text2);
			frame.paramCombo.insertItemAt(text2, 0);
		} else {
			frame.paramHistory.add(text2);
			frame.paramCombo.insertItemAt(text2, 0);
		}
		frame.paramCombo.setSelectedItem(text2);

		frame.session.getSearchOptions().setReplaceText(text2);
		frame.session.replaceAll();
	}
}
