/*
 * Starts an in-memory MongoDB server on a free port, seeds a mongotest database with two
 * collections, then connects the program to it and checks the tree and a collection's data grid.
 * setUp keeps the server and its chosen port in static fields. The test reads the port to build
 * the connection, and tearDown stops the server after all tests. names and child read tree nodes
 * by their display text, and grid reads the main window's showing EditTable into one map per row.
 */
package com.lorletec.dtsql;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.dbcon.DriverFrame;
import com.lorletec.dtsql.gui.table.EditTable;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.stubs.MongoStandIn;
import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.MongoClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.bwaldvogel.mongo.MongoServer;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A MongoDB connection against the in-memory stand-in: the tree and a collection's grid. */
class MongoTest {

	static MongoServer server;
	static int port;

	@BeforeAll
	static void setUp() throws Exception {
		server = MongoStandIn.start(0);
		port = server.getLocalAddress().getPort();
		try (MongoClient c = new MongoClient("localhost", port)) {
			DB db = c.getDB("mongotest");
			// Ann has no city while Bob does, so the grid must hold a city column that is empty
			// for Ann.
			db.getCollection("people").insert(new BasicDBObject("name", "Ann").append("age", 31));
			db.getCollection("people").insert(new BasicDBObject("name", "Bob").append("age", 42).append("city", "Oslo"));
			db.getCollection("pets").insert(new BasicDBObject("kind", "cat"));
		}
	}

	@AfterAll
	static void tearDown() {
		server.shutdownNow();
	}

	static List<String> names(STreeNode n) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < n.getChildCount(); i++)
			l.add(n.getChildAt(i).toString());
		return l;
	}

	/**
	 * Throws AssertionError instead of returning null, so a missing node fails the test at the
	 * lookup.
	 */
	static STreeNode child(STreeNode n, String name) {
		for (int i = 0; i < n.getChildCount(); i++)
			if (name.equals(n.getChildAt(i).toString()))
				return (STreeNode) n.getChildAt(i);
		throw new AssertionError(name + " not under " + n);
	}

	/** The data grid rows of the main window, column name -> value per row, once it holds rows. */
	static List<Map<String, Object>> grid() throws Exception {
		// Polls up to 20 seconds for a showing EditTable with rows under the data panel, then
		// takes the first showing table found.
		App.waitUntil(() -> App.find(Manager.getMainFrame().getDataPanel(), EditTable.class,
				t -> t.isShowing() && t.getRowCount() > 0) != null, 20000);
		EditTable t = App.find(Manager.getMainFrame().getDataPanel(), EditTable.class, x -> x.isShowing());
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int r = 0; r < t.getRowCount(); r++) {
			Map<String, Object> row = new java.util.TreeMap<String, Object>();
			for (int c = 0; c < t.getColumnCount(); c++)
				if (!"_id".equals(t.getColumnName(c)) && t.getValueAt(r, c) != null)
					row.put(t.getColumnName(c), t.getValueAt(r, c).toString());
			rows.add(row);
		}
		return rows;
	}

	@Test
	void connectionListsDatabaseAndCollectionsAndACollectionShowsItsDocuments() throws Exception {
		// for MongoDB the port field goes in place of the driver name
		STreeNode con = App.connect(App.addConnection("MongoDB", Map.of(DriverFrame.INDEX_NAME, "MongoTest-mongo",
				DriverFrame.INDEX_HOST, "localhost", DriverFrame.INDEX_PORT, String.valueOf(port))));
		// The connection node must list only the seeded database.
		assertEquals(List.of("mongotest"), names(con));
		STreeNode tables = child(child(con, "mongotest"), "Tables");
		SwingUtilities.invokeAndWait(() -> Manager.getCtree().expandPath(new TreePath(tables.getPath())));
		App.waitUntil(() -> tables.isLoaded() && tables.getChildCount() > 0, 20000);
		assertEquals(List.of("people", "pets"), names(tables));

		STreeNode people = child(tables, "people");
		// Selecting the collection node on the event thread is what fills the main window's data
		// grid.
		SwingUtilities.invokeAndWait(() -> Manager.getCtree().setSelectionPath(new TreePath(people.getPath())));
		// Ann's missing city must show as an empty string, not be left out of her row.
		assertEquals(List.of(Map.of("name", "Ann", "age", "31", "city", ""), Map.of("name", "Bob", "age", "42", "city", "Oslo")), grid());
	}
}
