/*
 * Popup menu for editor tabs that builds its items from a label table and shows itself on the
 * platform's popup-trigger mouse gesture. Each item's action command is its label, and
 * actionPerformed matches that label to call an EditorTabs method. The handler starts null and
 * must be set through setHandler before any item is chosen. The menu opens only after this object
 * is added as a MouseListener to the component that should open it.
 */
package com.lorletec.dtsql.d.popup;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.d.dialog.EditorTabs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class ContextMenu
        extends JPopupMenu
        implements ActionListener, ItemListener, MouseListener
{
    // Rows: item labels, icon names, labels followed by a separator
    private static final String[][] menuLabels =
            {{UiStrings.closeTab, UiStrings.closeOthers, UiStrings.closeAll,
              UiStrings.showTitle},
             new String[4],
             {UiStrings.closeAll}};

    private JMenuItem[] menuItems;

    private EditorTabs handler;

    /**
     * Constructor
     */
    public ContextMenu()
    {
        super("");
        // One slot per label in the first row, four in all.
        menuItems = new JMenuItem[menuLabels[0].length];
        handler = null;
        buildItems();
    }

    /**
     * Build the menu items.
     */
    private void buildItems()
    {
        for (int i = 0; i < menuLabels[0].length; i++)
        {
            menuItems[i] = new JMenuItem(menuLabels[0][i]);
            menuItems[i].setActionCommand(menuLabels[0][i]);
            menuItems[i].addActionListener(this);

            StringBuffer iconPath;
            JMenuItem mi = menuItems[i];
            // Icon names use the same index, so the icon row must be at least as long as the label
            // row.
            String iconname = menuLabels[1][i];

            if (mi != null && iconname != null)
            {
                iconPath = new StringBuffer();
                // The path is relative to the working directory and uses the platform separator,
                // for example images/NAME.gif.
                iconPath.append("images").append(File.separator).append(
                        iconname).append(".gif");
                ImageIcon icon = new ImageIcon(iconPath.toString());
                mi.setIcon(icon);
            }

            add(menuItems[i]);

            if (menuLabels[2] != null)
            {
                for (int j = 0; j < menuLabels[2].length; j++)
                {
                    // A label that matches several entries in the third row gets one separator per
                    // match.
                    if (menuLabels[0][i].equals(menuLabels[2][j]))
                    {
                        addSeparator();
                    }
                }
            }
        }
    }


    /** Implementation of ItemListener */
    public final void itemStateChanged(final ItemEvent evt)
    {
    }

    /** Implementation of ActionListener */
    public final void actionPerformed(ActionEvent evt)
    {
        String commandStr = evt.getActionCommand();
        // Events without a command are ignored.
        if (commandStr == null)
        {
            return;
        }

        if (UiStrings.closeTab.equals(commandStr))
        {
            handler.closeCurrentTab();
        }
        else if (UiStrings.closeOthers.equals(commandStr))
        {
            handler.closeUnselectedTabs();
        }
        else if (UiStrings.closeAll.equals(commandStr))
        {
            handler.closeOtherTabs();
        }
        else if (UiStrings.showTitle.equals(commandStr))
        {
            handler.rememberSelectedTitle();
        }
    }

    /** Set the tab handler */
    public final void setHandler(final EditorTabs handler)
    {
        // Replacing the handler lets one menu serve another tab set.
        this.handler = handler;
    }

    /** For Mouse Listener */
    public final void mousePressed(MouseEvent event)
    {
        // The popup trigger comes on press on some platforms and on release on others, so the
        // press, release and click handlers all check it.
        showIfPopupTrigger(event);
    }

    /** For Mouse Listener */
    public final void mouseReleased(MouseEvent event)
    {
        showIfPopupTrigger(event);
    }

    /** For Mouse Listener */
    public final void mouseClicked(MouseEvent event)
    {
        showIfPopupTrigger(event);
    }

    /** Check whether this is the right trigger to popup menu.*/
    private final void showIfPopupTrigger(MouseEvent event)
    {
        if (event.isPopupTrigger())
        {
            // The menu opens at the mouse point, in the source component's coordinates.
            show(event.getComponent(), event.getX(), event.getY());
        }
    }

    /** For Mouse Listener */
    public final void mouseEntered(MouseEvent event)
    {
    }

    /** For Mouse Listener */
    public final void mouseExited(MouseEvent event)
    {
    }
}
