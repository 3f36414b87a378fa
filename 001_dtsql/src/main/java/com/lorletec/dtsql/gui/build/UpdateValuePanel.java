/*
 * Chooses which shared update-column entries get a new value, and what that value is, using each
 * entry's selected flag and new value rather than the condition fields. refresh must run to fill
 * the lists: unselected entries go to the upper list and selected ones to the lower list. add
 * marks the chosen upper entry selected with condField's text and refreshes, so the entry moves
 * down. remove clears the value and the flag and moves the entry back. update rewrites the value
 * of the lower entry from valueField.
 */
package com.lorletec.dtsql.gui.build;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.log.MSG;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UpdateValuePanel extends JPanel implements BuildDefines 
{
	private static final long serialVersionUID = -1104322163990231902L;

	/**
	 * columns backs the upper list of unselected entries and colColumns backs the lower list of
	 * selected ones.
	 */
	private JList columnList;
	private JList colColList;
	private Vector<String> columns;
	private Vector<String> colColumns;
	
	private JTextField condField;
	private JTextField valueField;
	private JButton addButton;
	private JButton rmButton;
	private JButton updateButton;
	
	
	public UpdateValuePanel()
	{
		super();
		
		this.columnList       = new JList();
		this.colColList       = new JList();
		this.columns          = new Vector<String>();
		this.colColumns       = new Vector<String>();
		this.condField        = new JTextField();
		this.valueField       = new JTextField();
		this.addButton        = new JButton( MSG.BUTTON_ADD);
		this.rmButton         = new JButton( MSG.BUTTON_REMOVE);
		this.updateButton     = new JButton( MSG.BUTTON_UPDATE);
		
		initialize();
	}
	
	
	private void initialize()
	{
		// Children are placed only by setBounds, using the same geometry as the condition panel.
		this.setLayout( null);
		
		int y1 = 210;
		int y2 = 180;
		int y3 = 15;
		int x1 = 15;
		int x2 = 95;
		int x3 = 285;
		int h  = 18;
		
		this.addButton.setBounds( x2, y2, 60, h);
		this.addButton.addActionListener( new ActionListener() { public void actionPerformed(ActionEvent e) { add(); } });

		this.rmButton.setBounds( x2 + 70, y2, 60, h);
		this.rmButton.addActionListener( new ActionListener() { public void actionPerformed(ActionEvent e) { remove(); } });
		
		this.condField.setBounds( x3, y3, 123, h);
		
		this.columnList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
		this.columnList.addListSelectionListener( new ListSelectionListener() 
		{
			public void valueChanged( ListSelectionEvent e)
			{
				// If the lower list had a selection, clearSelection fires its listener, which
				// disables add; these setEnabled calls run afterwards and so win.
				if( columnList.getSelectedIndex() >= 0)
					colColList.clearSelection();
				addButton.setEnabled( true);
				rmButton.setEnabled( false);
			}
		});

		this.colColList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
		this.colColList.addListSelectionListener( new ListSelectionListener() 
		{
			public void valueChanged( ListSelectionEvent e)
			{
				if( colColList.getSelectedIndex() >= 0)
					columnList.clearSelection();
				addButton.setEnabled( false);
				rmButton.setEnabled( true);
				
				if( colColList.getSelectedIndex() < 0)
					valueField.setText( "");
				else
				{
					ColumnData col = getColumnData( colColList.getSelectedValue().toString());
					if( col == null)
						valueField.setText( "");
					else
						valueField.setText( col.getNewValue());
				}
			}
		});

		JScrollPane colScrollPane = new JScrollPane( this.columnList);
		colScrollPane.setBounds( x1, y3, 260, 150);

		JScrollPane addColScrollPane = new JScrollPane( this.colColList);
		addColScrollPane.setBounds( x1, y1, 260, 150);

		this.valueField.setBounds( x3, y1, 123, h);

		this.updateButton.setBounds( x3, y1 + 30, 60, h);
		this.updateButton.addActionListener( new ActionListener() { public void actionPerformed(ActionEvent e) { update(); } });
		
		this.add( this.addButton);
		this.add( this.rmButton);
		this.add( this.updateButton);
		this.add( this.condField);
		this.add( this.valueField);
		this.add( colScrollPane);
		this.add( addColScrollPane);
		
		this.setPreferredSize( new Dimension( 600, 400));
		this.setBounds( 0, 0, 600, 430);
	}
	
	
	private void add()
	{
		if( this.columnList.getSelectedValue() == null)
			return;
		
		ColumnData data = getColumnData( this.columnList.getSelectedValue().toString());
		
		if( data != null)
		{
			// The value comes from condField, not from valueField, which mirrors the lower
			// selection.
			String vl = this.condField.getText();
			
			// the text "NULL" stands for an SQL null value
			if( "NULL".equals( vl))
				vl = null;
			
			data.setNewValue( vl);
			// The selected flag, not the value, decides where refresh puts the entry, so even a
			// null value moves the entry down.
			data.setSelected( true);
			
			refresh();
		}
	}
	
	
	private void remove()
	{
		if( this.colColList.getSelectedValue() == null)
			return;
		
		ColumnData data = getColumnData( this.colColList.getSelectedValue().toString());
		
		if( data != null)
		{
			// Clearing the flag is what returns the entry to the upper list on refresh.
			data.setNewValue( null);
			data.setSelected( false);
			
			refresh();
		}
	}
	
	
	/**
	 * Only the value changes and the selected flag stays set, so the entry keeps its place in the
	 * lower list without a refresh.
	 */
	private void update()
	{
		if( this.colColList.getSelectedValue() == null)
			return;
		
		ColumnData data = getColumnData( this.colColList.getSelectedValue().toString());
		
		if( data != null)
		{
			String vl = this.valueField.getText();
			
			if( "NULL".equals( vl))
				vl = null;
			
			data.setNewValue( vl);
		}
	}
	
	
	private ColumnData getColumnData( String colName)
	{
		// As in the condition panel, the first "table.column" match wins and no match gives null.
		if( colName == null)
			return null;

		Vector<ColumnData> columnList = Manager.getBuildFrame().getBuildData().getUpdateColData();
		
		for( int i = 0; i < columnList.size(); i++)
		{
			if( colName.equals( columnList.get(i).getTableName() + "." + columnList.get(i).getColName()))
				return columnList.get(i);
		}
		
		return null;
	}
	
	
	public void refresh()
	{
		Vector<ColumnData> columnList = Manager.getBuildFrame().getBuildData().getUpdateColData();
		
		this.columns.removeAllElements();
		this.colColumns.removeAllElements();
		
		// Each entry lands in exactly one list; for example, a selected "orders.id" entry appears
		// only in the lower list.
		for( int i = 0; i < columnList.size(); i++)
		{
			if( columnList.get(i).isSelected())
				this.colColumns.add( columnList.get(i).getTableName() + "." + columnList.get(i).getColName());
			else
				this.columns.add( columnList.get(i).getTableName() + "." + columnList.get(i).getColName());
		}		
		
		this.columnList.setListData( this.columns);
		this.colColList.setListData( this.colColumns);		
	}
}
