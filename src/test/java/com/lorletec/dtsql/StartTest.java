/*
 * Starts the application through App.start and checks the window it returns: it must be showing,
 * contain a visible tree and an editor, carry filled menus, and run unlicensed.
 */
package com.lorletec.dtsql;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.MainFrame;
import com.lorletec.dtsql.gui.editor.MainTextArea;
import com.lorletec.dtsql.gui.tree.STree;

import javax.swing.JMenu;

import org.junit.jupiter.api.Test;

/** The start as a user runs it: MainRunner, the start window, Continue, the main window. */
class StartTest {

	@Test
	void continueOpensMainWindowWithTreeEditorAndMenus() throws Exception {
		MainFrame frame = App.start();
		assertTrue(frame.isShowing());
		assertNotNull(App.find(frame.getContentPane(), STree.class, t -> t.isShowing()));
		// Unlike the tree, the editor passes even when hidden, because the filter accepts every
		// match.
		assertNotNull(App.find(frame.getContentPane(), MainTextArea.class, t -> true));
		JMenu file = frame.getJMenuBar().getMenu(0);
		// Demands more than three menus, and more than three items in the first menu.
		assertTrue(frame.getJMenuBar().getMenuCount() > 3 && file.getItemCount() > 3, "menus");
		assertTrue(Manager.isFree(), "runs unlicensed");
	}
}
