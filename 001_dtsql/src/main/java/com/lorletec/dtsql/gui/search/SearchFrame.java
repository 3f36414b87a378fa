/*
 * Shared find-and-replace window that writes into the SearchInfo of whichever SearchInterface is
 * active, then asks that interface to find, replace or replace all. Checkbox and radio listeners
 * push each option change into that SearchInfo through updateStatus. setSearchObject swaps the
 * target, sets which controls are enabled and copies the current widget states into the new
 * target's SearchInfo. find, replace and replaceAll first move the entered text to the top of its
 * combo history and store it in SearchInfo, then delegate. getFrame creates one instance on first
 * use for callers that share it.
 */
package com.lorletec.dtsql.gui.search;

import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SearchFrame extends JFrame
{
	private static final long serialVersionUID = -92277684437411727L;

	/**
	 * Ids accepted by enable to pick the find, replace or replace-all button.
	 */
	public static final int OBJ_FIND = 0;
	public static final int OBJ_REPLACE = 1;
	public static final int OBJ_REPLACE_ALL = 2;
	
	/**
	 * Option codes passed to updateStatus to choose which SearchInfo setter receives the new
	 * value.
	 */
	private static final int EVENT_FWD		= 0;
	private static final int EVENT_CASE		= 1;
	private static final int EVENT_WHOLE	= 2;
	private static final int EVENT_WRAP		= 3;
	private static final int EVENT_COL		= 4;
	
	private JButton findButton			= new JButton(MSG.BUTTON_FIND);
	private JButton replaceButton		= new JButton(MSG.BUTTON_REPLACE);
	private JButton replaceAllButton	= new JButton(MSG.BUTTON_REPLACE_ALL);
	private JButton closeButton			= new JButton(MSG.BUTTON_CLOSE);
	
	private JRadioButton forwardButton	= new JRadioButton(MSG.SEARCH_TEXT_FORWARD);
	private JRadioButton backwardButton	= new JRadioButton(MSG.SEARCH_TEXT_BACKWARD);
	
	/*
	 * SearchFrame is shared by the search interfaces.
	 * The current option status is synced to the active one.
	 */
	private JCheckBox caseSenBox	= new JCheckBox(MSG.SEARCH_TEXT_CASE_SENSITIVE);
	private JCheckBox wholeWordBox	= new JCheckBox(MSG.SEARCH_TEXT_WHOLE_WORD);
	private JCheckBox wrapSearchBox	= new JCheckBox(MSG.SEARCH_TEXT_WRAP_SEARCH);
	private JCheckBox columnBox		= new JCheckBox(MSG.SEARCH_TEXT_COLUMN_NAME);
	
	private JComboBox findBox		= new JComboBox();
	private JComboBox replaceBox	= new JComboBox();

	/**
	 * Every text entered so far. close does not clear these lists, so they only decide whether a
	 * text is added before being placed first in the box.
	 */
	private Vector<String> findVec	= new Vector<String>();
	private Vector<String> replaceVec	= new Vector<String>();
	
	private JPanel optionsPanel = new JPanel(null);
	
	/**
	 * Starts as the text area current when the frame is built; setSearchObject replaces it later.
	 */
	private SearchInterface searchInt	= XCommand.getCurrentTextArea();
	
	/**
	 * Instance handed out by getFrame; the constructor is still public, so separate instances
	 * remain possible.
	 */
	private static SearchFrame frame = null;
	
	public SearchFrame()
	{
		initialize();
	}
	
	private void initialize()
	{
		getContentPane().setLayout(null);
		setIconImage(ADefines.LOGO_ICON.getImage());
		// Running vertical offset: 10 find row, 35 replace row, 65 direction panel, 137 options
		// panel, 239 and 269 button rows, 339 frame height.
		int y = 10;
		JLabel findName = new JLabel(MSG.SEARCH_LABEL_FIND + " : ");
		findName.setBounds(10,y,100,18);
		findBox.setBounds(65,y,215,18);
		findBox.setEditable(true);
		// Key events of an editable combo box reach its editor component, so the listener goes
		// there to make Enter in the find field run a search.
		Component c = findBox.getEditor().getEditorComponent();
		c.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent event)
			{
				if (event.getKeyChar()=='\n') find();
			}
		});
		
		y += 25;
		
		JLabel replaceName = new JLabel(MSG.SEARCH_LABEL_REPLACE + " : ");
		replaceName.setBounds(10,y,100,18);
		replaceBox.setBounds(65,y,215,18);
		replaceBox.setEditable(true);
		
		y += 30;
		
		forwardButton.setBounds(20, 25, 120, 18);
		forwardButton.setSelected(true);
		forwardButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				updateStatus(EVENT_FWD,forwardButton.isSelected());
			}
		});
		backwardButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				// Backward selected means forward is false, so both radios set the same forward
				// flag from opposite sides.
				updateStatus(EVENT_FWD,!backwardButton.isSelected());
			}
		});
		backwardButton.setBounds(160, 25, 100, 18);
		ButtonGroup group = new ButtonGroup();
		group.add(forwardButton);
		group.add(backwardButton);
		JPanel directPanel = new JPanel(null);
		directPanel.add(forwardButton);
		directPanel.add(backwardButton);
		directPanel.setBounds(8, y, 275, 60);
		directPanel.setPreferredSize(new Dimension(305,77));
		directPanel.setBorder(BorderFactory.createTitledBorder(" " + MSG.SEARCH_TITLE_DIRECTION + " "));
		
		y += 72;
		
		caseSenBox.setBounds(20, 25, 120, 18);
		caseSenBox.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent changeEvent)
			{
				updateStatus(EVENT_CASE,caseSenBox.isSelected());
			}
		});
		
		wholeWordBox.setBounds(160, 25, 100, 18);
		wholeWordBox.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent changeEvent)
			{
				updateStatus(EVENT_WHOLE,wholeWordBox.isSelected());
			}
		});
		
		wrapSearchBox.setBounds(20, 55, 120, 18);
		wrapSearchBox.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent changeEvent)
			{
				updateStatus(EVENT_WRAP,wrapSearchBox.isSelected());
			}
		});
		// This is set after the listener exists, so the default wrap setting is also pushed into
		// the initial target's SearchInfo when it has one.
		wrapSearchBox.setSelected(true);
		
		columnBox.setBounds(160, 55, 120, 18);
		columnBox.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent changeEvent)
			{
				updateStatus(EVENT_COL,columnBox.isSelected());
				if (searchInt!=null)
				{
					// updateStatus has just stored the new column flag. Replacing is offered only
					// when column-name search is off and SearchInfo allows replacing.
					replaceBox.setEnabled(!searchInt.getSearchInfo().isSearchColumn() && searchInt.getSearchInfo().isReplaceEnabled());
					replaceButton.setEnabled(!searchInt.getSearchInfo().isSearchColumn() && searchInt.getSearchInfo().isReplaceEnabled());
					replaceAllButton.setEnabled(!searchInt.getSearchInfo().isSearchColumn() && searchInt.getSearchInfo().isReplaceEnabled());
				}
			}
		});
		optionsPanel.add(caseSenBox);
		optionsPanel.add(wholeWordBox);
		optionsPanel.add(wrapSearchBox);
		optionsPanel.add(columnBox);
		optionsPanel.setBounds(8, y, 275, 90);
		optionsPanel.setPreferredSize(new Dimension(305,107));
		optionsPanel.setBorder(BorderFactory.createTitledBorder(" " + MSG.SEARCH_TITLE_OPTION + " "));
		
		y += 102;
		
		findButton.setBounds(25,y,110,18);
		findButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				find();
			}
		});
		
		replaceButton.setBounds(155,y,110,18);
		replaceButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				replace();
			}
		});
		
		y += 30;
		
		replaceAllButton.setBounds(25,y,110,18);
		replaceAllButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				replaceAll();
			}
		});
		
		closeButton.setBounds(155,y,110,18);
		closeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				close();
			}
		});
		
		y += 70;
		
		getContentPane().add(findName);
		getContentPane().add(findBox);
		getContentPane().add(replaceName);
		getContentPane().add(replaceBox);
		getContentPane().add(directPanel);
		getContentPane().add(optionsPanel);
		getContentPane().add(findButton);
		getContentPane().add(replaceAllButton);
		getContentPane().add(replaceButton);
		getContentPane().add(closeButton);
		
		setPreferredSize(new Dimension(305,y));
		setTitle(MSG.TITLE_SEARCH);
		setIconImage(ADefines.LOGO_ICON.getImage());
		pack();
		setLocationRelativeTo(this);
		
		// Replace starts disabled; enable(OBJ_REPLACE, true) or a column checkbox change can turn
		// it on later.
		replaceButton.setEnabled(false);
	}
	
	public static SearchFrame getFrame()
	{
		// Created on the first request and returned unchanged afterwards.
		if (frame==null) frame = new SearchFrame();
		return frame; 
	}
	
	private void updateStatus(int event, boolean b)
	{
		// Without a target or its SearchInfo, a change stays only in the widget; setSearchObject
		// copies widget states across later.
		if (searchInt == null || searchInt.getSearchInfo()==null) return;
		switch (event)
		{
		case EVENT_CASE:
			searchInt.getSearchInfo().setCaseSensitive(b);
			break;
		case EVENT_COL:
			searchInt.getSearchInfo().setSearchColumn(b);
			break;
		case EVENT_FWD:
			searchInt.getSearchInfo().setForward(b);
			break;
		case EVENT_WHOLE:
			searchInt.getSearchInfo().setWholeWord(b);
			break;
		case EVENT_WRAP:
			searchInt.getSearchInfo().setWrapSearch(b);
			break;
		}
	}
	
	private void close()
	{
		this.setVisible(false);
		findBox.removeAllItems();
		replaceBox.removeAllItems();
	}
	
	public void setVisible(boolean b)
	{
		if (b==true)
		{
			String selectedText = "";
			// Text selected in the target becomes the top, selected find item, so opening the
			// window proposes what the user highlighted. Known text is moved, not duplicated.
			if (searchInt!=null) selectedText = searchInt.getSearchInfo().getSelectedText();
			if (selectedText!=null && selectedText.length()>0)
			{
				if (findVec.contains(selectedText))
				{
					findBox.removeItem(selectedText);
					findBox.insertItemAt(selectedText, 0);
				}
				else
				{
					findVec.add(selectedText);
					findBox.insertItemAt(selectedText, 0);
				}
				findBox.setSelectedItem(selectedText);
			}
		}
		super.setVisible(b);
	}
	
	private boolean find()
	{
		// A null selection becomes "", so an empty find text is still stored and passed on.
		String findText = Tools.getSelectedItem(findBox);
		if (findText==null) findText = "";
		// Most-recent-first history: with items [b, a] and "a" entered, a is removed and
		// reinserted at 0, giving [a, b]. After close empties the box, removeItem finds nothing
		// and the text is simply reinserted.
		if (findVec.contains(findText))
		{
			findBox.removeItem(findText);
			findBox.insertItemAt(findText,0);
		}
		else
		{
			findVec.add(findText);
			findBox.insertItemAt(findText,0);
		}
		findBox.setSelectedItem(findText);
		// The find text is stored in SearchInfo before searchInt.find is called.
		searchInt.getSearchInfo().setFindText(findText);
		return searchInt.find();
	}
	
	private int replace()
	{
		
		String replaceText = Tools.getSelectedItem(replaceBox);
		if (replaceText==null) replaceText = "";
		if (replaceVec.contains(replaceText))
		{
			replaceBox.removeItem(replaceText);
			replaceBox.insertItemAt(replaceText,0);
		}
		else
		{
			replaceVec.add(replaceText);
			replaceBox.insertItemAt(replaceText,0);
		}
		replaceBox.setSelectedItem(replaceText);
		// Only the replace text is set here; the find text from the last find stays in SearchInfo.
		searchInt.getSearchInfo().setReplaceText(replaceText);
		return searchInt.replace();
	}
	
	/**
	 * Repeats the find and replace history and SearchInfo updates, so replace all uses the text
	 * now in both boxes, not the last searched one.
	 */
	private int replaceAll()
	{
		String findText = Tools.getSelectedItem(findBox);
		if (findText==null) findText = "";
		if (findVec.contains(findText))
		{
			findBox.removeItem(findText);
			findBox.insertItemAt(findText,0);
		}
		else
		{
			findVec.add(findText);
			findBox.insertItemAt(findText,0);
		}
		findBox.setSelectedItem(findText);
		searchInt.getSearchInfo().setFindText(findText);
		
		
		String replaceText = Tools.getSelectedItem(replaceBox);
		if (replaceText==null) replaceText = "";
		if (replaceVec.contains(replaceText))
		{
			replaceBox.removeItem(replaceText);
			replaceBox.insertItemAt(replaceText,0);
		}
		else
		{
			replaceVec.add(replaceText);
			replaceBox.insertItemAt(replaceText,0);
		}
		replaceBox.setSelectedItem(replaceText);
		searchInt.getSearchInfo().setReplaceText(replaceText);
		
		return searchInt.replaceAll();
	}
	public void enable(int objId, boolean enabled)
	{
		// For the replace buttons, & evaluates both sides and enables only when the caller asks
		// and the target allows replacing.
		if (objId == OBJ_FIND) findButton.setEnabled(enabled);
		else if (objId == OBJ_REPLACE) replaceButton.setEnabled(enabled & searchInt.getSearchInfo().isReplaceEnabled());
		else if (objId == OBJ_REPLACE_ALL) replaceAllButton.setEnabled(enabled & searchInt.getSearchInfo().isReplaceEnabled());
	}
	
	public synchronized void setSearchObject(SearchInterface si)
	{
		// The same target again returns at once, so a repeated call neither resets the replace
		// button nor resyncs the options.
		if (si==this.searchInt) return;
		this.searchInt = si;
		// Single replace always starts disabled for a new target, while replace all and the
		// replace box follow its permission.
		replaceButton.setEnabled(false);
		replaceAllButton.setEnabled(searchInt.getSearchInfo().isReplaceEnabled());
		replaceBox.setEnabled(searchInt.getSearchInfo().isReplaceEnabled());
		forwardButton.setEnabled(!searchInt.getSearchInfo().isForwardOnly());
		backwardButton.setEnabled(!searchInt.getSearchInfo().isForwardOnly());
		// A forward-only target disables both radios and forces forward, which the copy below then
		// stores as forward=true.
		if (searchInt.getSearchInfo().isForwardOnly()) forwardButton.setSelected(true);
		// The column box is shown only for targets that support column search. Otherwise it is
		// unchecked, which also fires its listener against the new target.
		optionsPanel.remove(columnBox);
		if (searchInt.getSearchInfo().isSearchColEnabled())
		{
			optionsPanel.add(columnBox);
		}
		else columnBox.setSelected(false);
		optionsPanel.repaint();
		//sync
		searchInt.getSearchInfo().setCaseSensitive(caseSenBox.isSelected());
		// Widget states override the new target's earlier settings, so the options the user sees
		// apply to whichever interface is active.
		searchInt.getSearchInfo().setForward(forwardButton.isSelected());
		searchInt.getSearchInfo().setWholeWord(wholeWordBox.isSelected());
		searchInt.getSearchInfo().setWrapSearch(wrapSearchBox.isSelected());
		searchInt.getSearchInfo().setSearchColumn(columnBox.isSelected());
	}
}
