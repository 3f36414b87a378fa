/*
 * Tests the Search tab of a connection on an embedded H2 database. Each test creates tables
 * through the ObjectTreeTest helpers, adds and connects the database in the tree, types a search
 * text and reads the result table as type:name strings. search selects the connection node first
 * because the panel it uses belongs to that node's session. It then waits until the search puts a
 * new result view into the tab's scroll pane.
 */
package com.lorletec.dtsql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.meta.SearchDataPanel;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.util.NewNodeTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/** The connection panel's Search tab. */
class SearchTest {

	/** Types the text in the Search tab of the selected connection, presses Search and returns the result rows. */
	static List<String> search(STreeNode con, String text, boolean wholeWord) throws Exception {
		SwingUtilities.invokeAndWait(() -> Manager.getCtree().setSelectionPath(new TreePath(con.getPath())));
		SearchDataPanel panel = App.find(NewNodeTools.getSession(con).getMetalPanel(), SearchDataPanel.class, p -> true);
		JScrollPane scroll = App.find(panel, JScrollPane.class, p -> true);
		// The current view is remembered, so the wait below ends only when a different component
		// is in the viewport; if the same object were reused, the wait would run to its 20000
		// limit.
		Object before = scroll.getViewport().getView();
		SwingUtilities.invokeAndWait(() -> {
			panel.getFindField().setText(text);
			panel.getWholeWordBox().setSelected(wholeWord);
			App.find(panel, AbstractButton.class, b -> "Search".equals(b.getText())).doClick();
		});
		App.waitUntil(() -> scroll.getViewport().getView() != before, 20000);
		// Columns 2 and 3 of the result model are joined as type:name, for example "Table:ORDERS".
		TableModel m = ((JTable) scroll.getViewport().getView()).getModel();
		List<String> rows = new ArrayList<String>();
		for (int r = 0; r < m.getRowCount(); r++)
			rows.add(m.getValueAt(r, 2) + ":" + m.getValueAt(r, 3));
		return rows;
	}

	@Test
	void searchFindsTablesViewsAndColumnsByName() throws Exception {
		String f = new File(ObjectTreeTest.dir(), "h2").getPath();
		ObjectTreeTest.exec("jdbc:h2:file:" + f, "sa", "create table ORDERS(ORDER_ID int primary key, QTY int)",
				"create view ORDER_VIEW as select ORDER_ID from ORDERS", "create table OTHER(X int)");
		STreeNode con = ObjectTreeTest.connect("H2 (Embedded)", "SearchTest-h2", "org.h2.Driver", f, "sa");
		// The lower-case "order" must find ORDERS, ORDER_VIEW and ORDER_ID, so the search must
		// ignore case, while OTHER and QTY must not appear.
		List<String> rows = search(con, "order", false);
		assertTrue(rows.contains("Table:ORDERS"), rows.toString());
		assertTrue(rows.contains("View:ORDER_VIEW"), rows.toString());
		// Only the prefix of the column row is checked, so any text after the name does not
		// matter.
		assertTrue(rows.stream().anyMatch(r -> r.startsWith("Column:ORDER_ID")), rows.toString());
		assertTrue(rows.stream().noneMatch(r -> r.contains("OTHER") || r.contains("QTY")), rows.toString());
	}

	@Test
	void wholeWordSearchLeavesOutLongerNames() throws Exception {
		String f = new File(ObjectTreeTest.dir(), "h2").getPath();
		ObjectTreeTest.exec("jdbc:h2:file:" + f, "sa", "create table ITEM(ID int)", "create table ITEM_LOG(ID int)");
		STreeNode con = ObjectTreeTest.connect("H2 (Embedded)", "SearchTest-whole", "org.h2.Driver", f, "sa");
		// With whole word on, ITEM must find the table ITEM but not ITEM_LOG; only the Table rows
		// are compared, so column matches do not affect the check.
		assertEquals(List.of("Table:ITEM"), search(con, "ITEM", true).stream().filter(r -> r.startsWith("Table")).toList());
	}
}
