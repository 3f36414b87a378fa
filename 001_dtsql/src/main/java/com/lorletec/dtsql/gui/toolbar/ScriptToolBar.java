/*
 * Builds the button bar of one SQL editor: it owns a MainTextArea, creates one icon button per
 * entry of the shared TEXTS table, and routes each click by its action command either to an
 * XCommand call on that editor or to the SQL history kept by HistoryTools. Other code switches
 * buttons on and off by index through setButtonEnabled and reads them through isButtonEnabled.
 * Buttons left out in free mode stay null, and both methods treat those indexes as absent. The
 * history buttons are enabled from hasPrev and hasNext when the bar is built and again after every
 * click.
 */
package com.lorletec.dtsql.gui.toolbar;

import com.lorletec.dtsql.config.HistoryTools;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.gui.editor.MainTextArea;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.SQLHistory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * SQL语句编辑器工具条对象
 * 
 */
public class ScriptToolBar extends JToolBar implements ActionListener, ScriptToolBarDefines {
	
	private static final long serialVersionUID = 3075164424780157953L;

	/**
	 * Indexed by the INDEX_ constants; an entry stays null when initialize skips that button.
	 */
	private JButton [] buttons = new JButton[TOTAL_BUTTONS];
	
    /**
     * The editor that every command acts on; it gets a link back to this toolbar before the
     * buttons are built.
     */
    private MainTextArea textArea = new MainTextArea();
	
	/**
	 * ScriptToolBar构造函数
	 */
	public ScriptToolBar(){
		textArea.setScriptToolBar(this);
		initialize();
		
		// Undo, redo, cut, copy, both case buttons and save start disabled.
		setButtonEnabled(ScriptToolBarDefines.INDEX_UNDO, false);
		setButtonEnabled(ScriptToolBarDefines.INDEX_REDO, false);
		setButtonEnabled(ScriptToolBarDefines.INDEX_EDIT_CUT, false);
		setButtonEnabled(ScriptToolBarDefines.INDEX_EDIT_COPY, false);
		setButtonEnabled(ScriptToolBarDefines.INDEX_EDIT_TO_UP_CASE, false);
		setButtonEnabled(ScriptToolBarDefines.INDEX_EDIT_TO_LOW_CASE, false);
		
		setButtonEnabled(ScriptToolBarDefines.INDEX_SAVE, false);
	}

	/**
	 * Adds buttons in index order; in free mode it skips the three multi-statement execute buttons
	 * and the four history buttons. A separator follows each index listed in group_spaces, and in
	 * free mode index 0 as well. position grows by 10 for each separator, and buttonIndex counts
	 * only the buttons actually added. For example, the third added button after one separator
	 * gets x = 23*2 + 3 + 10 = 59.
	 */
	private void initialize(){
		int position = 3;
		int buttonIndex = 0;
		for(int i = 0; i < TOTAL_BUTTONS; i++){
			if(Manager.isFree() && (i == INDEX_EXECUTE_ALL || i == INDEX_EXECUTE_ALL_ONE || i == INDEX_EXECUTE_EXPLAIN
					|| i == INDEX_LOAD_FIRST || i == INDEX_LOAD_PREV || i == INDEX_LOAD_NEXT || i == INDEX_LOAD_LAST)){
				continue;
			}
			
			buttons[i] = createButton(i);
			buttons[i].setBounds(SPACE_23*buttonIndex+position, SPACE_02, SPACE_21, SPACE_21);
			add(buttons[i]);
			
			for(int j = 0; j < group_spaces.length; j++){
				if(i == group_spaces[j]){
					position += SPACE_10;
					addSeparator();
				}
			}
			
			if(Manager.isFree() && i == 0){
				position += SPACE_10;
				addSeparator();
			}
			
			buttonIndex++;
		}

		// Disabling commit also resets the auto-commit icon to off and disables rollback, see
		// setButtonEnabled. In free mode the explain call does nothing because that button is
		// null.
		setButtonEnabled(ScriptToolBarDefines.INDEX_COMMIT, false);
		setButtonEnabled(ScriptToolBarDefines.INDEX_ROLLBACK, false);
		setButtonEnabled(ScriptToolBarDefines.INDEX_EXECUTE_EXPLAIN, false);
		
		// Load first and prev need an earlier history entry; load next and last need a later one.
		setButtonEnabled(ScriptToolBarDefines.INDEX_LOAD_FIRST, HistoryTools.getInstance().hasPrev());
		setButtonEnabled(ScriptToolBarDefines.INDEX_LOAD_PREV, HistoryTools.getInstance().hasPrev());
		setButtonEnabled(ScriptToolBarDefines.INDEX_LOAD_NEXT, HistoryTools.getInstance().hasNext());
		setButtonEnabled(ScriptToolBarDefines.INDEX_LOAD_LAST, HistoryTools.getInstance().hasNext());

		position += 3;
		
		setForeground(Color.BLACK);
	}

	private JButton createButton(int index){
		JButton button = new JButton(createImageIcon(index));
		button.setActionCommand(TEXTS[index]);
		button.addActionListener(this);
		button.setToolTipText(TIPS[index]);
		return button;
	}

	/**
	 * The path is images/<TEXTS entry>.gif, resolved against the working directory, since
	 * ImageIcon(String) reads a file name.
	 */
	private ImageIcon createImageIcon(int index){
		StringBuffer imgLocation = new StringBuffer()
        	.append("images")
        	.append(File.separator)
        	.append(TEXTS[index])
        	.append(".gif");
		return new ImageIcon(imgLocation.toString());
	}

	@Override
	public void repaint(){
		setMaximumSize(new Dimension(300, 20));
		super.repaint();
	}

	public void setButtonEnabled(int buttonId, boolean enable){
		// Out-of-range ids and buttons skipped in free mode are ignored without error.
		if(buttonId < 0 || buttonId >= buttons.length || buttons[buttonId] == null){return;}
		
		// the commit button state drives the auto-commit icon and the rollback button. Only this
		// toolbar's button changes: TEXTS is shared by every editor toolbar, so its entry and the
		// button's action command stay "con_auto_off" for actionPerformed to match.
		if(buttonId == INDEX_COMMIT){
			// An enabled commit button shows the "con_auto_on" icon with the on tooltip; a
			// disabled one falls back to the TEXTS icon with the off tooltip.
			if(enable){
				buttons[ScriptToolBarDefines.INDEX_AUTO_COMMIT].setIcon(new ImageIcon("images" + File.separator + "con_auto_on.gif"));
				buttons[ScriptToolBarDefines.INDEX_AUTO_COMMIT].setToolTipText(MSG.TOOLBAR_MAIN_TIP_AUTO_COMMIT_ON);
			} else {
				buttons[ScriptToolBarDefines.INDEX_AUTO_COMMIT].setIcon(createImageIcon(INDEX_AUTO_COMMIT));
				buttons[ScriptToolBarDefines.INDEX_AUTO_COMMIT].setToolTipText(MSG.TOOLBAR_MAIN_TIP_AUTO_COMMIT_OFF);
			}
			
			buttons[ScriptToolBarDefines.INDEX_ROLLBACK].setEnabled(enable);
		}
		
		buttons[buttonId].setEnabled(enable);
	}

	public boolean isButtonEnabled(int buttonId){
		// Returns false for a button that was never created, the same as for a disabled one.
		if(buttonId < 0 || buttonId >= buttons.length || buttons[buttonId] == null){return false;}
		return buttons[buttonId].isEnabled();
	}

	public void reset(){
		return;
	}

	@Override
	public void actionPerformed(ActionEvent e){
		String text = e.getActionCommand();
		if(text == null){return;}

		// Dispatch compares the action command with the TEXTS entries that createButton set as
		// commands.
		if(text.equals(TEXTS[INDEX_EXECUTE])){
			XCommand.executeCurrent(textArea);
		} else if(text.equals(TEXTS[INDEX_EXECUTE_ALL])){
			XCommand.executeAll(textArea, false);
		} else if(text.equals(TEXTS[INDEX_EXECUTE_ALL_ONE])){
			XCommand.executeAll(textArea, true);
		} else if(text.equals(TEXTS[INDEX_EXECUTE_EXPLAIN])){
			XCommand.executeExplain(textArea);
		} else if(text.equals(TEXTS[INDEX_EXECUTE_STOP])){
			XCommand.executeStop(textArea);
		} else if(text.equals(TEXTS[INDEX_UNDO])){
			XCommand.undo(textArea);
		} else if(text.equals(TEXTS[INDEX_REDO])){
			XCommand.redo(textArea);
		} else if(text.equals(TEXTS[INDEX_EDIT_CUT])){
			XCommand.cut(textArea);
		} else if(text.equals(TEXTS[INDEX_EDIT_COPY])){
			XCommand.copy(textArea);
		} else if(text.equals(TEXTS[INDEX_EDIT_PASTE])){
			XCommand.paste(textArea);
		} else if(text.equals(TEXTS[INDEX_EDIT_TO_UP_CASE])){
			XCommand.toUpperCase(textArea);
		} else if(text.equals(TEXTS[INDEX_EDIT_TO_LOW_CASE])){
			XCommand.toLowerCase(textArea);
		} else if(text.equals(TEXTS[INDEX_AUTO_COMMIT])){
			// Auto-commit receives this toolbar rather than the editor.
			XCommand.autoCommit(this);
		} else if(text.equals(TEXTS[INDEX_COMMIT])){
			XCommand.commit(textArea);
		} else if(text.equals(TEXTS[INDEX_ROLLBACK])){
			XCommand.rollback(textArea);
		} else if(text.equals(TEXTS[INDEX_SAVE])){
			XCommand.save();
		} else if(text.equals(TEXTS[INDEX_SEARCH])){
			XCommand.replace();
		} else if(text.equals(TEXTS[INDEX_EDIT_GOTO_LINE])){
			XCommand.gotoLine();
		} else if(text.equals(TEXTS[INDEX_LOAD_FIRST])){
			// Each load call moves the HistoryTools position; a null entry or null SQL leaves the
			// editor text unchanged.
			SQLHistory his = HistoryTools.getInstance().getFirst();
			if(his != null && his.getSql() != null){
				getTextArea().setText(his.getSql());
			}
		} else if(text.equals(TEXTS[INDEX_LOAD_PREV])){
			SQLHistory his = HistoryTools.getInstance().getPrev();
			if(his != null && his.getSql() != null){
				getTextArea().setText(his.getSql());
			}
		} else if(text.equals(TEXTS[INDEX_LOAD_NEXT])){
			SQLHistory his = HistoryTools.getInstance().getNext();
			if(his != null && his.getSql() != null){
				getTextArea().setText(his.getSql());
			}
		} else if(text.equals(TEXTS[INDEX_LOAD_LAST])){
			SQLHistory his = HistoryTools.getInstance().getLast();
			if(his != null && his.getSql() != null){
				getTextArea().setText(his.getSql());
			}
		}
		
		// Recomputed after every click, whichever button fired, so the four history buttons follow
		// the position moved above.
		setButtonEnabled(ScriptToolBarDefines.INDEX_LOAD_FIRST, HistoryTools.getInstance().hasPrev());
		setButtonEnabled(ScriptToolBarDefines.INDEX_LOAD_PREV, HistoryTools.getInstance().hasPrev());
		setButtonEnabled(ScriptToolBarDefines.INDEX_LOAD_NEXT, HistoryTools.getInstance().hasNext());
		setButtonEnabled(ScriptToolBarDefines.INDEX_LOAD_LAST, HistoryTools.getInstance().hasNext());
	}
	
	public MainTextArea getTextArea(){
		return this.textArea;
	}
}
