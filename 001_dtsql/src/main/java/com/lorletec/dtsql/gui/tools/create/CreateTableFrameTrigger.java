/*
 * Builds a panel where the user describes one trigger for the table held in a TableInfo: a
 * property table on top and a statement text area below, in a vertical split. The property rows
 * come from the session's database helper at construction. refresh() reads the rows back into a
 * single TriggerInfo and stores it in the TableInfo's trigger list. An empty trigger name is
 * accepted here, so the form can be left without a trigger; refresh() then succeeds with an empty
 * trigger list.
 */
package com.lorletec.dtsql.gui.tools.create;

import com.lorletec.dtsql.gui.objs.GenTextArea;
import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.sql.objs.TriggerInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Trigger panel for creating table frame.
 */

public class CreateTableFrameTrigger extends JPanel {
	private static final long serialVersionUID = -8026414314780372959L;

	/**10px size*/
	public static Dimension VGAP10 = new Dimension(1, 10);

	/**Property name*/
	private static final String COL_NAME = "Name";
	/**Property value*/
	private static final String COL_VALUE = "Value";
	/**PropertiesPanel title array*/
	private static final String[] names = new String[] { COL_NAME, COL_VALUE };

	/**Sort columns*/
	private Vector<String> sortStrs = new Vector<String>();

	/**Session*/
	private Session session = null;
	/**Table information*/
	private TableInfo info = null;
	/**trigger data*/
	private HashMap<Integer, HashMap<Integer, MyCell>> triggerData = null;
	/**Properties panel*/
	private PropertiesPanel propPanel = null;
	/**statement text area*/
	private GenTextArea statementArea = new GenTextArea(true);

	/**
	 * Constructor
	 * @param session Session
	 * @param info Table information
	 */
	public CreateTableFrameTrigger(Session session, TableInfo info) {
		this.session = session;
		this.info = info;
		sortStrs.add("ASC");
		sortStrs.add("DESC");

		init();
	}

	/**
	 * initialise
	 */
	private void init() {
		JPanel centerPanel = new JPanel(new BorderLayout());
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

		// With no session the rows stay null and the properties panel gets null data; this panel
		// passes false to the helper, while the trigger-creation panel passes true.
		triggerData = session == null ? null : session.getDbSubData()
				.getTriggerData(session, info, false);

		propPanel = new PropertiesPanel(triggerData, names);
		propPanel.setOpaque(true);
		centerPanel.add(propPanel, BorderLayout.CENTER);

		splitPane.setDividerSize(5);
		splitPane.setTopComponent(centerPanel);
		splitPane.setDividerLocation(200);

		// Statement panel
		centerPanel = new JPanel(new BorderLayout());
		// The area starts with whatever getTips returns for trigger nodes; checkValues() tests
		// this area's trimmed text, so pre-filled text counts as a statement.
		statementArea.setText(session.getDbSubData()
				.getTips(STreeNode.NODE_TRIGGER));
		centerPanel.add(statementArea.getTextScrollPanel(),
				BorderLayout.CENTER);
		splitPane.setBottomComponent(centerPanel);

		setLayout(new BorderLayout());
		add(splitPane, BorderLayout.CENTER);
	}

	/**
	 * Update information
	 */
	public void update() {
	}

	/**
	 * Refresh information by trigger properties panel.
	 * @return true refresh is successful, otherwise, false.
	 */
	public boolean refresh() {
		// Cleared before validation so each refresh rebuilds the list from the current form; when
		// validation fails the list is left empty.
		info.getTriggerInfo().clear();
		if (session == null || session.getDbSubData() == null || info == null
				|| (!checkValues())) {
			return false;
		}
		HashMap<Integer, MyCell> row = null;
		String value = null;
		// One TriggerInfo collects every row, starting with the table's catalog, schema and name
		// and the statement text exactly as typed.
		TriggerInfo triggerInfo = new TriggerInfo();
		triggerInfo.setTableCatalog(info.getTableCatalog());
		triggerInfo.setTableSchema(info.getTableSchema());
		triggerInfo.setName(info.getName());
		triggerInfo.setStatement(statementArea.getText());
		triggerInfo.setOld(false);
		info.setOld(false);

		// Get value from panel
		for (int i = 0; i < triggerData.size(); i++) {
			row = triggerData.get(i);

			if (row == null || row.get(1) == null
					|| row.get(1).getProperty() == null
					|| row.get(1).getProperty().getName() == null) {
				continue;
			}
			value = row.get(1).getValue();
			if (value == null) {
				continue;
			}
			// The same object is added by reference, so rows after the name row still fill it in.
			// A blank name ends the loop at once: rows named trigger and timing with the name '  '
			// give an empty list, yet refresh() still returns true.
			if (MSG.LABEL_TRIGGER.equals(row.get(1).getProperty().getName())) {
				if (value.trim().length() == 0) {
					break;
				}
				info.getTriggerInfo().add(triggerInfo);
				triggerInfo.setTriggerName(value);
			} else if (MSG.LABEL_TIMING.equals(row.get(1).getProperty()
					.getName())) {
				triggerInfo.setTiming(value);
			} else if (MSG.LABEL_ACTION.equals(row.get(1).getProperty()
					.getName())) {
				// The single action value becomes a one-element event list.
				Vector<String> events = new Vector<String>();
				events.add(value);
				triggerInfo.setEvents(events);
			} else if (MSG.LABEL_ORIENTATION.equals(row.get(1).getProperty()
					.getName())) {
				triggerInfo.setOrientation(value);
			} else {
				triggerInfo.getProperties().put(
						row.get(1).getProperty().getName(), value);
			}
		}

		return true;
	}

	/**
	 * Check values
	 * @return true check is successful, otherwise, false.
	 */
	private boolean checkValues() {
		// Matches the trigger row ignoring case, while refresh() matches it case-sensitively.
		boolean hasTriggerName = false;
		HashMap<Integer, MyCell> row = null;

		// Get value from panel
		if (triggerData != null && triggerData.size() > 0) {
			for (int i = 0; i < triggerData.size(); i++) {
				row = triggerData.get(i);
				if (row == null || row.get(1) == null
						|| row.get(1).getProperty() == null) {
					continue;
				}

				if (MSG.LABEL_TRIGGER.equalsIgnoreCase(row.get(1)
						.getProperty().getName())
						&& row.get(1).getValue() != null
						&& row.get(1).getValue().trim().length() > 0) {
					hasTriggerName = true;
				}
			}
		}
		// A statement is demanded only when a name was given; an empty statement then shows an
		// error and fails the refresh.
		if (hasTriggerName) {
			if (statementArea.getText().trim().length() == 0) {
				ShowMessage.showError(MSG.TEXT_INFO_ENTER_TRIG_STAT);
				return false;
			}
			return true;
		} else {
			return true;
		}
	}
}
