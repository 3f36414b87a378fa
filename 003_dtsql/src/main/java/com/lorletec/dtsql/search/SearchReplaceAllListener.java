/*
 * Replaces all matches in the target when Replace All is pressed, after putting the find and
 * replace texts at the top of their combo histories and into the target's options.
 */
package com.lorletec.dtsql.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.util.SqlUtils;

final class SearchReplaceAllListener implements ActionListener {
	private SearchFrame frame;

	SearchReplaceAllListener(SearchFrame searchFrame) {
		this.frame = searchFrame;
	}

	public final void actionPerformed(ActionEvent actionEvent) {
		String text = SqlUtils.selectedText(frame.findCombo);
		if (text == null) {
			text = "";
		}
		// Same history step as for Enter: known text moves to index 0, new text is added, and null
		// has already become the empty string.
		if (frame.findHistory.contains(text)) {
			frame.findCombo.removeItem(text);
			frame.findCombo.insertItemAt(text, 0);
		} else {
			frame.findHistory.add(text);
			frame.findCombo.insertItemAt(text, 0);
		}
		frame.findCombo.setSelectedItem(text);
		frame.target.getSearchOptions().setFindText(text);
		String replaceText = SqlUtils.selectedText(frame.replaceCombo);
		if (replaceText == null) {
			replaceText = "";
		}
		// replaceHistory keeps the replace combo free of duplicates in the same way.
		if (frame.replaceHistory.contains(replaceText)) {
			frame.replaceCombo.removeItem(replaceText);
			frame.replaceCombo.insertItemAt(replaceText, 0);
		} else {
			frame.replaceHistory.add(replaceText);
			frame.replaceCombo.insertItemAt(replaceText, 0);
		}
		frame.replaceCombo.setSelectedItem(replaceText);

		frame.target.getSearchOptions().setReplaceText(replaceText);
		// Called last, once both texts are in the target's options; a null target is not checked
		// here.
		frame.target.replaceAll();
	}
}
