package com.lorletec.dtsql.d.popup;

import com.lorletec.dtsql.actions.MainActions;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.menu.AcceleratorListener;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata.KeyBinding;
import com.lorletec.dtsql.metadata.KeyBindingOptions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * Provides a popup menu with the editing and SQL execution actions of the SQL editor.
 */
public final class EditSqlPopupMenu
	extends JPopupMenu
	implements AcceleratorListener, ActionListener, ItemListener
{
	/**
	 * The menu itself.
	 * <p>First row is menu text;</p>
	 * <p>Second row is file name for icon;</p>
	 * <p>Third row is popup separators. To place a separator after a certain item, place that item name in the
	 * array.</p>
	 */
	private static final String itemTable[][] =
		{
			// Text items.
			{
				UiStrings.editUndo, UiStrings.editRedo, UiStrings.editCut, UiStrings.editCopy, UiStrings.editPaste,
				UiStrings.editSearch, UiStrings.editSearchNext, UiStrings.editSearchPrevious, UiStrings.editGotoLine,
				UiStrings.editDelete, UiStrings.editSelectAll, UiStrings.editCommentLines, UiStrings.editUncommentLines,
				UiStrings.editCommentBlock, UiStrings.editUpperCase, UiStrings.editLowerCase,
				UiStrings.sqlExecute, UiStrings.sqlExecuteAll, UiStrings.sqlExecuteAllOne, UiStrings.sqlFormat,
				UiStrings.sqlFormatAll
			},

			// Icon files.
			{
				"edit_undo", "edit_redo", "edit_cut", "edit_copy", "edit_paste", "edit_search", null, null,
				"edit_gotoline", "edit_delete", null, null, null, null, "edit_upper", "edit_lower", "sql_execute",
				"sql_execute_all", "sql_execute_all_one", null, null
			},

			// Separators.
			{
				UiStrings.editRedo, UiStrings.editPaste, UiStrings.editSearchPrevious, UiStrings.editGotoLine,
				UiStrings.editSelectAll, UiStrings.editCommentBlock, UiStrings.editLowerCase, UiStrings.sqlExecuteAllOne
			}
		};
		
		
	/**
	 * Menu indices of key bindings; the position in this array is the popup item index.
	 */
	private static final int[] itemKeyCodes =
	{
		11, 12, 13, 14, 15, 16, 17, 18, 
		19, 20, 21, 22, 23, 24, 25, 26
	};

	/**
	 * One slot per text item, in itemTable order; setItemEnabled and setAccelerator index into
	 * this array, so the positions in itemTable are the public item indices.
	 */
	private JMenuItem[] menuItems = new JMenuItem[itemTable[0].length];


	/**
	 * No-arg constructor.
	 */
	public EditSqlPopupMenu()
	{
		super("");
		// Items must exist before updateAccelerators or the enable calls below touch them, as both
		// index into menuItems.
		createItems();
		updateAccelerators();

		// Items that start disabled.
		setItemEnabled(0, false);
		// Indices follow itemTable order: 0 undo, 1 redo, 2 cut, 3 copy, 6 search next, 7 search
		// previous, 9 delete, 13 comment block, 14 uppercase, 15 lowercase.
		setItemEnabled(1, false);
		setItemEnabled(2, false);
		setItemEnabled(3, false);
		setItemEnabled(6, false);
		setItemEnabled(7, false);
		setItemEnabled(9, false);
		setItemEnabled(13, false);
		setItemEnabled(14, false);
		setItemEnabled(15, false);
        
        
        // Registers this menu with the chained tool options listeners, so the menu stays reachable
        // from there for as long as that list holds it.
        ConfigRegistry.getChainedToolOptions().getListeners().add(this);
	}


	////////////////////////////////////////////////////////////////////////////
	//
	// Initialize.
	//
	////////////////////////////////////////////////////////////////////////////
	/**
	 * Create menu items.
	 */
	private void createItems()
	{
		int i, k;
		JMenuItem menuItem;

		// The three table rows are parallel by position in the first two; the icon row must keep
		// the same length as the text row or this loop reads past its end.
		for (i = 0; i < itemTable[0].length; i++)
		{
			// Create new menu item.
			menuItems[i] = new JMenuItem(itemTable[0][i]);
			// The action command is the item text itself, which actionPerformed matches against
			// the UiStrings constants; two items with equal text could not be told apart.
			menuItems[i].setActionCommand(itemTable[0][i]);
			menuItems[i].addActionListener(this);

			// Add an icon, if necessary.
			if ((menuItem = menuItems[i]) != null &&
				    itemTable[1][i] != null)
			{
				// The icon path is relative to the working directory, e.g. "images/edit_undo.gif"
				// on a '/' separator system; a missing file gives an icon with no image rather
				// than an error.
				StringBuffer buffer = new StringBuffer("images");
				buffer.append(File.separator);
				buffer.append(itemTable[1][i]);
				buffer.append(".gif");
				menuItem.setIcon(new ImageIcon(buffer.toString()));
			}

			// Add this new menu item to the popup menu.
			add(menuItems[i]);

			// Add a separator, if necessary.
			if (itemTable[2] != null)
			{
				for (k = 0; k < itemTable[2].length; k++)
				{
					// A separator goes after every item whose text appears in the separator row; a
					// name listed twice adds two separators, and an unknown name adds none.
					if (itemTable[0][i].equals(itemTable[2][k]) == true)
					{
						addSeparator();
					}
				}
			}
		}
	}


	////////////////////////////////////////////////////////////////////////////
	//
	// Item state.
	//
	////////////////////////////////////////////////////////////////////////////
	public final void itemStateChanged(ItemEvent e)
	{
	}


	////////////////////////////////////////////////////////////////////////////
	//
	// Actions.
	//
	////////////////////////////////////////////////////////////////////////////
	/**
	 * Perform menu item actions.
	 */
	public final void actionPerformed(ActionEvent e)
	{
		String command;

		// A null command carries no item to dispatch, so the event is dropped.
		if ((command = e.getActionCommand()) == null)
		{
			return;
		}

		if (UiStrings.sqlExecute.equals(command) == true) // Execute SQL statement.
		{
			// Execute SQL statement.
			MainActions.executeCurrent(MainActions.getActiveEditor());
		}
		else if (UiStrings.sqlExecuteAll.equals(command) == true) // Execute all SQL statements.
		{
			MainActions.executeSql(MainActions.getActiveEditor(), false);
		}
		else if (UiStrings.sqlExecuteAllOne.equals(command) == true)
		{
			MainActions.executeSql(MainActions.getActiveEditor(), true);
		}
		else if (UiStrings.sqlFormat.equals(command) == true) // Format sql
		{
			// Format the sql
			MainActions.formatSql(MainActions.getActiveEditor(), false);
		}
		else if (UiStrings.sqlFormatAll.equals(command) == true) // Format all sql
		{
			MainActions.formatSql(MainActions.getActiveEditor(), true);
		}
		else if (UiStrings.editUndo.equals(command) == true) // Edit -> Undo
		{
			MainActions.undo(MainActions.getActiveEditor());
		}
		else if (UiStrings.editRedo.equals(command) == true) // Edit -> Redo
		{
			MainActions.redo(MainActions.getActiveEditor());
		}
		else if (UiStrings.editCut.equals(command) == true) // Edit -> Cut
		{
			MainActions.cut(MainActions.getActiveEditor());
		}
		else if (UiStrings.editCopy.equals(command) == true) // Edit -> Copy
		{
			MainActions.copy(MainActions.getActiveEditor());
		}
		else if (UiStrings.editPaste.equals(command) == true) // Edit -> Paste
		{
			MainActions.paste(MainActions.getActiveEditor());
		}
		else if (UiStrings.editSearch.equals(command) == true)
		{
			// Each menu text is wired to whichever MainActions call is given here; the branch
			// chosen depends only on the command string.
			MainActions.showAbout();
		}
		else if (UiStrings.editSearchNext.equals(command) == true)
		{
			MainActions.noOp();
		}
		else if (UiStrings.editSearchPrevious.equals(command) == true)
		{
			MainActions.noOp2();
		}
		else if (UiStrings.editGotoLine.equals(command) == true)
		{
			MainActions.showOptions();
		}
		else if (UiStrings.editDelete.equals(command) == true) // Edit -> Delete
		{
			MainActions.deleteItem(MainActions.getActiveEditor());
		}
		else if (UiStrings.editSelectAll.equals(command) == true) // Edit -> Select All
		{
			MainActions.selectAll(MainActions.getActiveEditor());
		}
		else if (UiStrings.editCommentLines.equals(command) == true) // Edit -> Comment Lines
		{
			MainActions.commentLines(MainActions.getActiveEditor());
		}
		else if (UiStrings.editUncommentLines.equals(command) == true) // Edit -> Uncomment Lines
		{
			MainActions.uncommentLines(MainActions.getActiveEditor());
		}
		else if (UiStrings.editCommentBlock.equals(command) ==
				    true) // Edit -> Comment Block
		{
			MainActions.commentBlock(MainActions.getActiveEditor());
		}
		else if (UiStrings.editUpperCase.equals(command) ==
				    true) // Edit -> Uppercase
		{
			MainActions.toUpperCase(MainActions.getActiveEditor());
		}
		else if (UiStrings.editLowerCase.equals(command) ==
				    true) // Edit -> Lowercase
		{
			MainActions.toLowerCase(MainActions.getActiveEditor());
		}
	}


	////////////////////////////////////////////////////////////////////////////
	//
	// Accessors.
	//
	////////////////////////////////////////////////////////////////////////////
	/**
	 * Enable or disable a given menu item.
	 */
	public final void setItemEnabled(int itemIndex, boolean isEnabled)
	{
		// Out-of-range indices are ignored rather than thrown, so a stale index does nothing.
		if (itemIndex < 0 || itemIndex >= menuItems.length)
		{
			return;
		}

		menuItems[itemIndex].setEnabled(isEnabled);
	}


	////////////////////////////////////////////////////////////////////////////
	//
	// Utilities.
	//
	////////////////////////////////////////////////////////////////////////////
	/**
	 * Update all of the keyboard accelerators in the SQL popup menu.
	 */
	private void updateAccelerators()
	{
		Object names[];
		KeyBinding binding;
		int i;

		// With no bindings configured, no accelerator is set at all, including the fixed
		// Ctrl+Enter below.
		if (ConfigRegistry.getChainedToolOptions().getBindingsByName().size() == 0)
		{
			return;
		}

		// Ctrl+Enter executes the current statement.
		menuItems[16].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK));

		names = ConfigRegistry.getChainedToolOptions().getBindingsByName().keySet().toArray();

		for (i = 0; i < names.length; i++)
		{
			// A name mapped to null is skipped; each binding is applied by its menu index, so
			// later bindings with the same index overwrite earlier ones.
			if ((binding = (KeyBinding) ConfigRegistry.getChainedToolOptions().getBindingsByName().get(
				names[i])) != null)
			{
				setAccelerator(binding.getMenuIndex(), binding.getKeyCode(), binding.getModifiers());
			}
		}
	}


	/**
	 * Set the accelerator of the popup item bound to the given menu index.
	 */
	public final void setAccelerator(int menuIndex, int keyCode, int modifiers)
	{
		int i;
		int index;
		String keyText;

		// Find the menu index in the given array.
		index = -1;

		// The search keeps the last match, so if a menu index appeared twice in itemKeyCodes the
		// later position would win. Only menu indices 11 to 26 map to items 0 to 15; any other
		// index leaves index at -1.
		for (i = 0; i < itemKeyCodes.length; i++)
		{
			if (menuIndex == itemKeyCodes[i])
			{
				index = i;
			}
		}

		if (index < 0 || index >= menuItems.length)
		{
			return;
		}

		// Set the menu item accelerator.
		if ((keyText = KeyBindingOptions.keyText(keyCode, modifiers)) == null ||
			    keyText.length() == 0)
		{
			menuItems[index].setAccelerator(null);
			return;
		}

		KeyStroke keyStroke = KeyStroke.getKeyStroke(keyCode, modifiers);
		menuItems[index].setAccelerator(keyStroke);
	}
}
