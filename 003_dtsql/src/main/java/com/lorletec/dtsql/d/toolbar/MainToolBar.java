/*
 * Builds the main window's tool bar of icon buttons, laid out in step with the command, tooltip
 * and separator tables it inherits, and routes each click to the static actions or to the SQL
 * history. The constructor sets the order: it creates the array and the editor, then createButtons
 * fills and places the buttons, then it disables the editing and save buttons. Buttons skipped
 * while the record set is empty stay null, so later access goes through the index checks in
 * setButtonEnabled and isButtonEnabled. Button 12's command string is rewritten in the shared
 * table, and the click dispatch reads that same table.
 */
package com.lorletec.dtsql.d.toolbar;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.actions.MainActions;
import com.lorletec.dtsql.log.HistoryEntry;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.SqlHistory;
import com.lorletec.dtsql.ui.editor.SqlEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * <p>The application's main tool bar.</p>
 */
public final class MainToolBar extends JToolBar implements ToolBarConstants, ActionListener {

	/**
	 * The buttons.
	 */
	private JButton[] buttons;
	/**
	 * The editor.
	 */
	private SqlEditor editor;
	
	/**
	 * Create the tool bar.
	 */
	public MainToolBar() {
		// Slots stay null for any button that createButtons skips.
		this.buttons = new JButton[BUTTON_COUNT];
		this.editor = new SqlEditor();
		this.editor.setOwner(this);
		createButtons();
		// These calls must follow createButtons, because setButtonEnabled ignores null slots and
		// would do nothing before the buttons exist.
		this.setButtonEnabled(5, false); // undo
		this.setButtonEnabled(6, false); // redo
		this.setButtonEnabled(7, false); // cut
		this.setButtonEnabled(8, false); // copy
		this.setButtonEnabled(10, false); // upper
		this.setButtonEnabled(11, false); // lower
		
		this.setButtonEnabled(15, false); // save
	}

	/**
	 * Initialize the tool bar.
	 */
	private void createButtons() {
		// Offset starts at 3 and grows by 10 at each separator, and the x position is
		// visibleIndex*23 plus offset; with an empty record set, button 0 sits at 3, a separator
		// follows, and button 4 becomes visible index 1 at 23+13=36.
		int offset = 1 + 2;
		int visibleIndex = 0;
		for (int i = 0; i < BUTTON_COUNT; i++) {
			// With an empty record set, the batch execute, explain and history buttons are never
			// created, and visibleIndex does not advance for them.
			if (AppContext.isRecordSetEmpty() && (
				i == 1 || // execute all
				i == 2 || // execute all in one
				i == 3 || // explain
				i == 18 || // load first
				i == 19 || // load previous
				i == 20 || // load next
				i == 21)) // load last
				continue;
			JButton button = buttons[i] = new JButton(createIcon(i));
			button.setActionCommand(commands[i]);
			button.addActionListener(this);
			button.setToolTipText(tooltips[i]);
			buttons[i].setBounds(visibleIndex * 23 + offset, 2, 21, 21);
			this.add(buttons[i]);
			// The bound 7 is the length of separatorIndexes; a separator follows each listed
			// index.
			for (int j = 0; j < 7; j++)
				if (i == separatorIndexes[j]) {
					offset += 10;
					this.addSeparator();
				}
			// An extra separator after button 0 stands in place of the skipped execute buttons.
			if (AppContext.isRecordSetEmpty() && i == 0) { // execute current
				offset += 10;
				this.addSeparator();
			}
			visibleIndex++;
		}
		// Disabling index 13 also resets button 12 to its auto-commit-off command, icon and
		// tooltip, and disables rollback.
		this.setButtonEnabled(13, false); // commit
		this.setButtonEnabled(14, false); // rollback
		
		this.setButtonEnabled(3, false);

		// For skipped history buttons these calls do nothing.
		this.setButtonEnabled(18, SqlHistory.getInstance().hasPrevious());
		this.setButtonEnabled(19, SqlHistory.getInstance().hasPrevious());
		this.setButtonEnabled(20, SqlHistory.getInstance().hasNext());
		this.setButtonEnabled(21, SqlHistory.getInstance().hasNext());
		
		this.setForeground(Color.BLACK);
	}
	
	/**
	 * Create an icon.
	 * 
	 * @param index The index of the button.
	 * 
	 * @return The icon.
	 */
	private static ImageIcon createIcon(int index) {
		// Builds a relative path such as images/sql_stop.gif from the current command string, so
		// button 12's icon follows the rewritten command.
		StringBuffer sb = new StringBuffer("images").append(File.separator);
		sb.append(commands[index]).append(".gif");
		return new ImageIcon(sb.toString());
	}

	/**
	 * On repaint.
	 */
	@Override
	public final void repaint() {
		// Reapplies the 300 by 20 maximum size on every repaint.
		this.setMaximumSize(new Dimension(300, 20));
		super.repaint();
	}
	
	/**
	 * Set a button's enabled status.
	 * 
	 * @param index The button's index.
	 * @param enabled Enabled status.
	 */
	public final void setButtonEnabled(int index, boolean enabled) {
		if (index < 0 || index >= buttons.length || buttons[index] == null)
			return;
		// Index 13 also drives buttons 12 and 14; the action command of 12 is updated after its
		// table entry changes so actionPerformed still matches it on the next click.
		if (index == 13) {
			if (enabled) {
				commands[12] = "con_auto_on";
				buttons[12].setIcon(createIcon(12));
				buttons[12].setToolTipText(UiStrings.toolbarAutoCommitOn);
			} else {
				commands[12] = "con_auto_off";
				buttons[12].setIcon(createIcon(12));
				buttons[12].setToolTipText(UiStrings.toolbarAutoCommitOff);
			}
			buttons[14].setEnabled(enabled);
			buttons[12].setActionCommand(commands[12]);
		}
		buttons[index].setEnabled(enabled);
	}

	/**
	 * Check a button's enable status.
	 * 
	 * @param index The button's index.
	 * 
	 * @return True if the button is enable.
	 */
	public final boolean isButtonEnabled(int index) {
		// Out-of-range indexes and skipped buttons read as disabled.
		if (index < 0 || index >= buttons.length || buttons[index] == null)
			return false;
		return buttons[index].isEnabled();
	}

	/**
	 * Event handler.
	 * 
	 * @param e The event.
	 */
	public final void actionPerformed(final ActionEvent e) {
		final String command;
		if ((command = e.getActionCommand()) == null)
			return;
		// Matching against the live commands table lets button 12 match whichever auto-commit
		// string setButtonEnabled last wrote.
		if (command.equals(commands[0])) // execute current
			MainActions.executeCurrent(this.editor);
		else if (command.equals(commands[1])) // execute all
			MainActions.executeScript(this.editor, false);
		else if (command.equals(commands[2])) // execute all in one
			MainActions.executeScript(this.editor, true);
		else if (command.equals(commands[3])) // explain
			MainActions.explainSql(this.editor);
		else if (command.equals(commands[4])) // stop executing
			MainActions.stopExecution(this.editor);
		else if (command.equals(commands[5])) // undo
			MainActions.undo(this.editor);
		else if (command.equals(commands[6])) // redo
			MainActions.redo(this.editor);
		else if (command.equals(commands[7])) // cut
			MainActions.cut(this.editor);
		else if (command.equals(commands[8])) // copy
			MainActions.copy(this.editor);
		else if (command.equals(commands[9])) // paste
			MainActions.paste(this.editor);
		else if (command.equals(commands[10])) // upper
			MainActions.toUpperCase(this.editor);
		else if (command.equals(commands[11])) // lower
			MainActions.toLowerCase(this.editor);
		else if (command.equals(commands[12])) // auto commit
			MainActions.toggleAutoCommit(this);
		else if (command.equals(commands[13])) // commit
			MainActions.commit(this.editor);
		else if (command.equals(commands[14])) // rollback
			MainActions.rollback(this.editor);
		else if (command.equals(commands[15])) // save
			MainActions.saveFile();
		else if (command.equals(commands[16])) // search
			MainActions.showAbout();
		else if (command.equals(commands[17])) // go to line
			MainActions.showOptions();
		else if (command.equals(commands[18])) { // first
			final HistoryEntry entry;
			// The editor text is replaced only when the history returns an entry with non-null
			// text.
			if ((entry = SqlHistory.getInstance().first()) != null && entry.getText() != null)
				this.editor.setText(entry.getText());
		} else if (command.equals(commands[19])) { // previous
			final HistoryEntry entry;
			if ((entry = SqlHistory.getInstance().previous()) != null && entry.getText() != null)
				this.editor.setText(entry.getText());				
		} else if (command.equals(commands[20])) { // next
			final HistoryEntry entry;
			if ((entry = SqlHistory.getInstance().next()) != null && entry.getText() != null)
				this.editor.setText(entry.getText());				
		} else if (command.equals(commands[21])) { // last
			final HistoryEntry entry;
			if ((entry = SqlHistory.getInstance().last()) != null && entry.getText() != null)
				this.editor.setText(entry.getText());
		}
		// History buttons are refreshed after every command, not only after navigation.
		this.setButtonEnabled(18, SqlHistory.getInstance().hasPrevious());
		this.setButtonEnabled(19, SqlHistory.getInstance().hasPrevious());
		this.setButtonEnabled(20, SqlHistory.getInstance().hasNext());
		this.setButtonEnabled(21, SqlHistory.getInstance().hasNext());
	}

	/**
	 * @return the editor.
	 */
	public final SqlEditor getEditor() {
		return editor;
	}	
}
