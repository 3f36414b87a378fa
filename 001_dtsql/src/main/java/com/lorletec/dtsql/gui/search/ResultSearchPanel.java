/*
 * Find dialog for an EditTable that collects a search string and two option flags, then asks the
 * table to search from its selected cell. The checkbox listeners copy their state into
 * caseSensitive and wholeWord, so find reads plain fields rather than the widgets. setTable must
 * supply the table first; until then find returns without doing anything. Each showing of the
 * window clears the find field.
 */
package com.lorletec.dtsql.gui.search;

import com.lorletec.dtsql.gui.table.EditTable;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.util.ADefines;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ResultSearchPanel extends JFrame
{
	private static final long serialVersionUID = -92277684437411727L;

	private JButton findButton = new JButton(MSG.BUTTON_FIND);
	private JButton closeButton = new JButton(MSG.BUTTON_CLOSE);
	
	private JTextField findField = new JTextField();
	
	/**
	 * Mirrors of the checkbox states, updated on every change event and passed unchanged to
	 * EditTable.search.
	 */
	private boolean caseSensitive = false;
	private boolean wholeWord = false;
	
	private EditTable editTable = null;
	
	public ResultSearchPanel()
	{
		initialize();
	}
	
	private void initialize()
	{
		getContentPane().setLayout(null);
		setIconImage(ADefines.LOGO_ICON.getImage());
		// Running vertical offset: 10 for the find row, 35 for the options panel, 137 for the
		// buttons and 207 as the frame height.
		int y = 10;
		JLabel findName = new JLabel(MSG.SEARCH_LABEL_FIND + " : ");
		findName.setBounds(10, y, 100, 18);
		findField.setBounds(65, y, 215, 18);
		
		y += 25;
		
		JCheckBox caseSenBox = new JCheckBox(MSG.SEARCH_TEXT_CASE_SENSITIVE);
		// These bounds are relative to optionsPanel, which has a null layout, not to the frame.
		caseSenBox.setBounds(20, 25, 120, 18);
		caseSenBox.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent changeEvent)
			{
				JCheckBox box = (JCheckBox)changeEvent.getSource();
				caseSensitive = box.isSelected();
			}
		});
		
		JCheckBox wholeWordBox = new JCheckBox(MSG.SEARCH_TEXT_WHOLE_WORD);
		wholeWordBox.setBounds(160, 25, 100, 18);
		wholeWordBox.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent changeEvent)
			{
				JCheckBox box = (JCheckBox)changeEvent.getSource();
				wholeWord = box.isSelected();
			}
		});
		
		JCheckBox columnBox = new JCheckBox(MSG.SEARCH_TEXT_CASE_SENSITIVE);
		columnBox.setBounds(20, 35, 120, 18);
		columnBox.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent changeEvent)
			{
			}
		});
		JPanel optionsPanel = new JPanel(null);
		optionsPanel.add(caseSenBox);
		optionsPanel.add(wholeWordBox);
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
		getContentPane().add(findField);
		getContentPane().add(optionsPanel);
		getContentPane().add(findButton);
		getContentPane().add(closeButton);
		
		setPreferredSize(new Dimension(305,y));
		setTitle(MSG.TITLE_SEARCH);
		setIconImage(ADefines.LOGO_ICON.getImage());
		pack();
		setLocationRelativeTo(this);
	}
	
	private void close()
	{
		this.setVisible(false);
	}
	
	private void find()
	{
		if (editTable==null) return;
		// The selected row and column are handed to the table as the starting point of the search.
		int row = editTable.getSelectedRow();
		int col = editTable.getSelectedColumn();
		boolean found = editTable.search(findField.getText(),row,col,caseSensitive,wholeWord);
		// Only a miss produces a message here; a hit shows nothing from this method.
		if (!found) ShowMessage.showInfo(MSG.SXP0010);
	}
	
	public void setTable(EditTable et)
	{
		this.editTable = et;
	}
	
	/**
	 * Overridden so that showing the window resets the find text, while hiding it through close
	 * keeps the text.
	 */
	public void setVisible(boolean b)
	{
		super.setVisible(b);
		if (b) findField.setText("");
	}
}
