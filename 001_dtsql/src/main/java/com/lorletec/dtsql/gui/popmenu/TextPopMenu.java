/*
 * Builds the right-click menu for the SQL text editor, with one item per label in the first row of
 * MENUS and icons and separators taken from the other two rows. Every click goes to the matching
 * XCommand action. Each item's action command is its own label, so actionPerformed dispatches by
 * comparing that text against the same MSG constants. The constructor must build the items before
 * applying key bindings or changing enabled state, since both steps index into menuItems.
 * Accelerators come from the preferences' menu map, and update turns each map entry's menu index
 * into an item position through MENU_INDEX.
 */
package com.lorletec.dtsql.gui.popmenu;

import com.lorletec.dtsql.config.KeyObject;
import com.lorletec.dtsql.config.MyKeyBinding;
import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.gui.menu.MenuKeyUpdateInterface;
import com.lorletec.dtsql.log.MSG;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class TextPopMenu extends JPopupMenu implements ActionListener, ItemListener, MenuKeyUpdateInterface
{	
	private static final long serialVersionUID = -4372068482381757009L;
	
	/**
	 * These are positions in menuItems in the order of MENUS[0]; position 18, the run-all-as-one
	 * item, has no constant.
	 */
	public static final int INDEX_EDIT_UNDO=0;
	public static final int INDEX_EDIT_REDO=1;
	public static final int INDEX_EDIT_CUT=2;
	public static final int INDEX_EDIT_COPY=3;
	public static final int INDEX_EDIT_PASTE=4;
	public static final int INDEX_EDIT_FIND_REPLACE=5;
	public static final int INDEX_EDIT_FIND_NEXT=6;
	public static final int INDEX_EDIT_FIND_PREV=7;
	public static final int INDEX_EDIT_GOTO_LINE=8;
	public static final int INDEX_EDIT_DELETE=9;
	public static final int INDEX_EDIT_SELECT_ALL=10;
	public static final int INDEX_EDIT_COMMENT_LINE=11;
	public static final int INDEX_EDIT_UNCOMMENT_LINE=12;
	public static final int INDEX_EDIT_COMMENT_BLOCK=13;
	public static final int INDEX_EDIT_TO_UP_CASE=14;
	public static final int INDEX_EDIT_TO_LOW_CASE=15;
	
	public static final int INDEX_SQL_EXEC_CURRENT=16;
	public static final int INDEX_SQL_EXEC_ALL=17;
	public static final int INDEX_SQL_SQL_FORMAT=19;
	public static final int INDEX_SQL_SQL_FORMAT_SEL=20;
	
	/**
	 * Three parallel rows: labels, icon base names (null means no icon), and the labels after
	 * which a separator is placed. The first two rows each have 21 entries and must stay aligned.
	 */
	private static final String[][] MENUS = {
		{	
			// Edit
			MSG.MENU_EDIT_UNDO, MSG.MENU_EDIT_REDO, MSG.MENU_EDIT_CUT, MSG.MENU_EDIT_COPY, MSG.MENU_EDIT_PASTE, MSG.MENU_EDIT_FIND_REPLACE,
			MSG.MENU_EDIT_FIND_NEXT, MSG.MENU_EDIT_FIND_PREV, MSG.MENU_EDIT_GOTO_LINE,MSG.MENU_EDIT_DELETE,MSG.MENU_EDIT_SELECT_ALL,MSG.MENU_EDIT_COMMENT_LINE,
			MSG.MENU_EDIT_UNCOMMENT_LINE,MSG.MENU_EDIT_COMMENT_BLOCK,MSG.MENU_EDIT_TO_UP_CASE,MSG.MENU_EDIT_TO_LOW_CASE, 
			// SQL
			MSG.MENU_SQL_EXEC_CURRENT,MSG.MENU_SQL_EXEC_ALL,MSG.MENU_SQL_EXEC_ALL_ONE,MSG.MENU_SQL_SQL_FORMAT,MSG.MENU_SQL_SQL_FORMAT_SELECT			   		   
		},
		{	
			// Edit
			"edit_undo", "edit_redo", "edit_cut", "edit_copy", "edit_paste", "edit_search", null, null,"edit_gotoline", "edit_delete", null, null,
			null,null,"edit_upper","edit_lower",
			// SQL
			"sql_execute","sql_execute_all","sql_execute_all_one",null,null
		},
		{
			MSG.MENU_EDIT_REDO, 		   MSG.MENU_EDIT_PASTE,		  			MSG.MENU_EDIT_FIND_PREV, 
			MSG.MENU_EDIT_GOTO_LINE, 	   MSG.MENU_EDIT_SELECT_ALL,     
			MSG.MENU_EDIT_COMMENT_BLOCK,	MSG.MENU_EDIT_TO_LOW_CASE,		MSG.MENU_SQL_EXEC_ALL_ONE
		}
	};
	
	/**
	 * A key-binding menu index maps to an item position by its slot here: 11 becomes item 0 (undo)
	 * and 26 becomes item 15 (lower case), so only the first 16 items can take a configured
	 * accelerator.
	 */
	private static final int[] MENU_INDEX = {
		11,12,13,14,15,16,
		17,18,19,20,21,22,23,24,25,26
	};
	
	/**
	 * Filled by addMenu in MENUS[0] order, so the INDEX constants address it directly.
	 */
	private JMenuItem[] menuItems = new JMenuItem[MENUS[0].length];
	
	public TextPopMenu()
	{
		super("");
		
		this.addMenu();
		this.setMenuKeys();
		
		// Undo, redo, cut, copy, find next/previous, delete, comment block and the case changes
		// start disabled and stay off until setEnabled(int, boolean) is called for them.
		this.setEnabled(TextPopMenu.INDEX_EDIT_UNDO,false);
		this.setEnabled(TextPopMenu.INDEX_EDIT_REDO,false);
		this.setEnabled(TextPopMenu.INDEX_EDIT_CUT,false);
		this.setEnabled(TextPopMenu.INDEX_EDIT_COPY,false);
		this.setEnabled(TextPopMenu.INDEX_EDIT_FIND_NEXT,false);
		this.setEnabled(TextPopMenu.INDEX_EDIT_FIND_PREV,false);
		this.setEnabled(TextPopMenu.INDEX_EDIT_DELETE,false);
		this.setEnabled(TextPopMenu.INDEX_EDIT_COMMENT_BLOCK,false);
		this.setEnabled(TextPopMenu.INDEX_EDIT_TO_UP_CASE,false);
		this.setEnabled(TextPopMenu.INDEX_EDIT_TO_LOW_CASE,false);
		
		// add the menu key update
		Preferences.getKeyBinding().getKeyVec().add( this );
	}
	
	private void addMenu()
	{
		for(int i=0; i<MENUS[0].length; i++)
		{
			// The label doubles as the action command, which is what actionPerformed matches on.
			this.menuItems[i] = new JMenuItem( MENUS[0][i] );
			this.menuItems[i].setActionCommand( MENUS[0][i] );
			this.menuItems[i].addActionListener(this);
			this.setImageIcon(this.menuItems[i], MENUS[1][i]);
			this.add(this.menuItems[i]);
			// A separator follows each item whose label appears in MENUS[2]; a label listed twice
			// would add two separators.
			if( MENUS[2]!=null )
				for(int k=0; k<MENUS[2].length;k++)
					if( MENUS[0][i].equals( MENUS[2][k] ) )
						this.addSeparator();
		}
	}
	
	public void showPopup(MouseEvent e)
	{
		// Nothing is shown unless the event is the popup trigger and Manager reports a selected
		// node.
		if( e.isPopupTrigger() && Manager.getSelectedNode()!=null )
			this.show(e.getComponent(), e.getX(), e.getY());
	}
	
	public void itemStateChanged(ItemEvent e)
	{
		
	}

	public void actionPerformed(ActionEvent e)
	{
		String text = e.getActionCommand();
		
		// A null command is ignored, and a command that matches no branch falls through with no
		// effect.
		if(text==null) 
			return;
		
		// If two MSG labels shared the same text, the first matching branch would run. Most
		// actions receive the current text area, while find/replace, find next/previous and
		// go-to-line take no argument.
		if(MSG.MENU_SQL_EXEC_CURRENT.equals(text))
			XCommand.executeCurrent( XCommand.getCurrentTextArea() );
		else if(MSG.MENU_SQL_EXEC_ALL.equals(text))
			XCommand.executeAll(XCommand.getCurrentTextArea(), false); 
		else  if(MSG.MENU_SQL_EXEC_ALL_ONE.equals(text))
			XCommand.executeAll(XCommand.getCurrentTextArea(), true);
		else  if(MSG.MENU_SQL_SQL_FORMAT.equals(text))
			XCommand.formatSQL(XCommand.getCurrentTextArea(),false);
		else  if(MSG.MENU_SQL_SQL_FORMAT_SELECT.equals(text))
			XCommand.formatSQL(XCommand.getCurrentTextArea(),true);
		else if( MSG.MENU_EDIT_UNDO.equals(text))
			XCommand.undo( XCommand.getCurrentTextArea() );
		else if(MSG.MENU_EDIT_REDO.equals(text))
			XCommand.redo( XCommand.getCurrentTextArea() );
		else if(MSG.MENU_EDIT_CUT.equals(text))
			XCommand.cut( XCommand.getCurrentTextArea() );
		else if(MSG.MENU_EDIT_COPY.equals(text))
			XCommand.copy( XCommand.getCurrentTextArea() );
		else if(MSG.MENU_EDIT_PASTE.equals(text))
			XCommand.paste( XCommand.getCurrentTextArea() );
		else if(MSG.MENU_EDIT_FIND_REPLACE.equals(text))
			XCommand.replace();
		else if(MSG.MENU_EDIT_FIND_NEXT.equals(text))
			XCommand.findNext();
		else if(MSG.MENU_EDIT_FIND_PREV.equals(text))
			XCommand.findPrev();
		else if(MSG.MENU_EDIT_GOTO_LINE.equals(text))
			XCommand.gotoLine();
		else if(MSG.MENU_EDIT_DELETE.equals(text))
			XCommand.delete( XCommand.getCurrentTextArea() );
		else if(MSG.MENU_EDIT_SELECT_ALL.equals(text))
			XCommand.selectAll( XCommand.getCurrentTextArea() );
		else if(MSG.MENU_EDIT_COMMENT_LINE.equals(text))
			XCommand.commentLines( XCommand.getCurrentTextArea() );
		else if(MSG.MENU_EDIT_UNCOMMENT_LINE.equals(text))
			XCommand.uncommentLines( XCommand.getCurrentTextArea() );
		else if(MSG.MENU_EDIT_COMMENT_BLOCK.equals(text))
			XCommand.commentBlock( XCommand.getCurrentTextArea() );
		else if(MSG.MENU_EDIT_TO_UP_CASE.equals(text))
			XCommand.toUpperCase( XCommand.getCurrentTextArea() );
		else if(MSG.MENU_EDIT_TO_LOW_CASE.equals(text))
			XCommand.toLowerCase( XCommand.getCurrentTextArea() );
	}
	
	/*=====================================**====================================**
	 *
	 *  Function :: Set menu enabled
	 *
	 *=====================================**====================================**/
	public void setEnabled(int index, boolean enabled)
	{
		// An index outside 0..20 is ignored rather than throwing; for example, setEnabled(21,
		// true) does nothing.
		if(index<0||index>=this.menuItems.length) return;
		
		this.menuItems[index].setEnabled(enabled);
	}
	
	/*=====================================**====================================**
	 *
	 *  Function :: set image icon for menu items
	 *
	 *=====================================**====================================**/
	private void setImageIcon(JMenuItem menuItem, String icon)
	{
		// Items whose MENUS[1] entry is null get no icon.
		if(menuItem==null || icon==null) 
			return;

		// Builds a relative path such as images/edit_undo.gif with the platform separator, which
		// ImageIcon resolves against the working directory.
		StringBuffer imgLocation = new StringBuffer()
										 .append("images")
										 .append(File.separator)
										 .append(icon)
										 .append(".gif");		
		menuItem.setIcon( new ImageIcon(imgLocation.toString()));
	}

	
	/*=====================================**====================================**
	 *
	 *  Function :: apply the configured key bindings to the menu items
	 *
	 *=====================================**====================================**/
	private void setMenuKeys() 
	{
		// With an empty menu map the method returns before anything is set, including the
		// Ctrl+Enter accelerator.
		if( Preferences.getKeyBinding().getMenuMap().size()==0 )
			return;
		
		KeyObject keyObject=null;

		//  Ctrl+Enter executes the current statement
		this.menuItems[TextPopMenu.INDEX_SQL_EXEC_CURRENT].
		setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_MASK));
		
		// Execute-current sits at position 16, beyond what MENU_INDEX reaches, so the loop below
		// can never replace its Ctrl+Enter binding.
		Object[] keys = Preferences.getKeyBinding().getMenuMap().keySet().toArray();
		
		for (int i=0; i<keys.length; i++)
		{
			// Null map values are skipped; each remaining binding goes through update, which maps
			// its menu index and then sets or clears the accelerator.
			if( (keyObject=Preferences.getKeyBinding().getMenuMap().get(keys[i])) != null)
				this.update( keyObject.getMenuIndex(),keyObject.getKeyCode(),keyObject.getMask() );
		}
	}

	
	/*=====================================**====================================**
	 *
	 *  Function :: set the accelerator of the item mapped to the menu index
	 *
	 *=====================================**====================================**/
	public void update(int menuIndex,int keyCode,int mask)
	{
		// A linear scan keeps the last matching slot, and an unknown menu index leaves -1 and
		// returns. For example, menuIndex 14 gives position 3 (copy), while 30 is ignored.
		int index = -1;
		for (int i=0; i<TextPopMenu.MENU_INDEX.length;i++)
			if(menuIndex==TextPopMenu.MENU_INDEX[i])
				index = i;
		if(index<0||index>=this.menuItems.length) 
			return;
		
		String str = null;
		// When MyKeyBinding has no text for the key and mask, the accelerator is removed instead
		// of set.
		if( (str=MyKeyBinding.getKey(keyCode,mask))==null || str.length()==0 )
			this.menuItems[index].setAccelerator(null);
		else {
			KeyStroke ks = KeyStroke.getKeyStroke(keyCode,mask);
			this.menuItems[index].setAccelerator(ks);
		}		
	}
}
