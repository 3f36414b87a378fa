/*
 * Builds the main toolbar of file, connection and editor commands and forwards each click to a
 * static XCommand call. Buttons are created one per SToolBarDefines index. Each click is
 * dispatched by comparing the event's action command with TEXTS.
 */
package com.lorletec.dtsql.gui.toolbar;

import com.lorletec.dtsql.control.XCommand;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class SToolBar extends JToolBar implements ActionListener, SToolBarDefines {  
	private static final long serialVersionUID = 3075164424780157953L;	

	/**
	 * initialize fills every index, so no slot is null afterwards.
	 */
	private JButton[] buttons = new JButton[TOTAL_BUTTONS];
	
	public SToolBar() {
		initialize();
		// Save starts disabled until some other code enables it.
		setButtonEnabled(INDEX_SAVE, false);
	}

	private void initialize() {
		// Each button gets x = SPACE_23*count+space. space grows by 5 after index 6, and by 10
		// plus a separator after indices 2, 6 and 8. Example: open at 3, save at 26, print at 49,
		// then connect at 69+13 = 82.
		int space = SPACE_03;
		int count = 0;
		for(int i=0; i<TOTAL_BUTTONS; i++) {
			buttons[i] = createButton(i);
			buttons[i].setBounds(SPACE_23*count+space, SPACE_02, SPACE_21, SPACE_21);		
			add(buttons[i]);	
			
			for(int idx=0; idx<spaces.length; idx++) {
				if(i==spaces[idx]) {
					space+=SPACE_05;
				}
			}
			
			// Index 6 is in both lists, so 15 pixels follow it.
			for(int idx=0; idx<group_spaces.length; idx++) {
				if(i==group_spaces[idx]) {
					space+=SPACE_10;
					addSeparator();
				}
			}
			
			count++;
		}	
		space+=SPACE_03;
		setForeground(Color.BLACK);		
	}    
	private JButton createButton(int index) {
		ImageIcon icon = createImageIcon(index);
		JButton button = new JButton(icon);			
		// The TEXTS entry is both the command matched in actionPerformed and the icon file's base
		// name.
		button.setActionCommand(TEXTS[index]);
		button.addActionListener(this);
		button.setToolTipText(TIPS[index]);
		return button;		
	}	
	private ImageIcon createImageIcon(int index) {
		StringBuffer imgLocation = new StringBuffer()
			.append("images")
			.append(File.separator)
			.append(TEXTS[index])
			.append(".gif");
		return new ImageIcon(imgLocation.toString());			
	}	
	@Override public void repaint() {
		setMaximumSize(new Dimension(300, 20));
		super.repaint();
	}  	
	public void setButtonEnabled(int buttonId, boolean enable) {
		// Indices outside 0..TOTAL_BUTTONS-1 are ignored.
		if(buttonId>=0 && buttonId<buttons.length) {
			buttons[buttonId].setEnabled(enable);				
		}		
	}	
	public boolean isButtonEnabled(int buttonId) {
		// Returns false for an index out of range.
		if(buttonId>=0 && buttonId<buttons.length) {
			return buttons[buttonId].isEnabled();				
		}
		return false;		
	}		
	public void reset() {
		
	}	
	@Override
	public void actionPerformed(ActionEvent e) {
		String text = e.getActionCommand();
		// Events without a command are ignored.
		if(text==null) return;		
		//-- open
		if(text.equals(TEXTS[INDEX_OPEN])) {
			XCommand.open();
		}else	
		//-- save
		if(text.equals(TEXTS[INDEX_SAVE])) {
			XCommand.save();
		}else		
        //-- print
		if(text.equals(TEXTS[INDEX_PRINT])) {
			// Printing happens only when a current text area exists.
			if(XCommand.getCurrentTextArea()!=null) {
                XCommand.print(XCommand.getCurrentTextArea());
            }
		}else	
        //-- connect
		if(text.equals(TEXTS[INDEX_DB_CONNECT])) {
			XCommand.connectSelected();
		}else
        //-- close connection
		if(text.equals(TEXTS[INDEX_DB_CLOSE])) {
			XCommand.closeConnection();
		}else
        //-- close all connections
		if(text.equals(TEXTS[INDEX_DB_CLOSE_ALL])) {
			XCommand.closeAllConnections();
		}else
        //-- db_edit
		if(text.equals(TEXTS[INDEX_DB_EDIT])) {
			XCommand.editConnection();
		}else	
        //-- sql_build
		if(text.equals(TEXTS[INDEX_SQL_BUILD])) {
			XCommand.buildSQL();
		}else
        //-- performance
		if(text.equals(TEXTS[INDEX_PERFORMANCE])) {
			// The performance button is wired to XCommand.preference.
			XCommand.preference();
		}else	
        //-- editor add
		if(text.equals(TEXTS[INDEX_EDIT_ADD])) {
			XCommand.addEditor();
		}	
	}		    

}
