/*
 * Shows a scrollable list of checkboxes, one per column of an export job's table or query, with
 * select-all and deselect-all buttons below it. A caller sets the job with setTableSource, builds
 * the rows with loadColumns, checks the choice with hasSelection and writes it back to the job
 * with applySelection. Column names come from running the job's query (or select * on the table)
 * or, for a MetadataDialect, from the dialect's column lookup. After a successful query load, the
 * names are kept and read again only when the table or schema name changes. The checkBoxes field
 * is shared with the select and deselect listeners in this package.
 */
package com.lorletec.dtsql.ui.columns;

import com.lorletec.dtsql.common.ErrorLog;
import com.lorletec.dtsql.common.MessageBox;
import com.lorletec.dtsql.common.Messages;
import com.lorletec.dtsql.db.ColumnUtil;
import com.lorletec.dtsql.db.dialect.MetadataDialect;
import com.lorletec.dtsql.metadata.ResultSetUtil;
import com.lorletec.dtsql.metadata.model.ColumnInfo;
import com.lorletec.dtsql.metadata.model.ColumnQuery;
import com.lorletec.dtsql.util.SqlUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class ColumnSelectPanel extends JPanel
{
	/**
	 * Export job whose table, schema, query and selected-column list drive the panel; while it is
	 * null, loadColumns only clears the panel.
	 */
	private ExportJob tableSource = null;
	/**
	 * Null layout: every row is placed with absolute bounds, so the preferred size has to be set
	 * by hand for the scroll pane to scroll.
	 */
	private JPanel columnsPanel = new JPanel( null );
	/**
	 * Package-visible so SelectAllListener and DeselectAllListener can toggle the boxes; matched
	 * to labels and columnNames by index, and null while no columns are loaded.
	 */
	JCheckBox[] checkBoxes = null;
	private JLabel[] labels = null;
	/**
	 * Table and schema name from the last successful query load, compared in loadColumns to skip
	 * reading the columns again for the same source.
	 */
	private String lastTableName = null;
	private String lastSchemaName = null;
	private String[] columnNames = null;

	public ColumnSelectPanel()
	{
		super();
		setLayout( new BorderLayout() );
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView( columnsPanel );
		scrollPane.setAutoscrolls( true );
		JButton selectAll = new JButton( Messages.selectAllLabel );
		// The button panel also has a null layout, so these fixed bounds put the two buttons side
		// by side at its top.
		selectAll.setBounds( 15, 10, 70, 18 );
		selectAll.addActionListener( new SelectAllListener( this ) );
		JButton deSelectAll = new JButton( Messages.deselectAllLabel );
		deSelectAll.setBounds( 95, 10, 70, 18 );
		deSelectAll.addActionListener( new DeselectAllListener( this ) );
		JPanel buttonPanel = new JPanel( null );
		buttonPanel.setPreferredSize( new Dimension( 350, 55 ) );
		buttonPanel.add( selectAll );
		buttonPanel.add( deSelectAll );
		add( "Center", scrollPane );
		add( "South", buttonPanel );
	}

	public final void setTableSource( ExportJob et )
	{
		tableSource = et;
	}

	/**
	 * Clears and rebuilds the rows; each box starts checked if the job has no selection yet or its
	 * selection contains that column name.
	 */
	public final void loadColumns()
	{
		columnsPanel.removeAll();
		if( tableSource == null )
			return;
		// reload the column names only when the table or schema changed
		if( !SqlUtil.isEqual( tableSource.getTableName(), lastTableName )
				|| !SqlUtil.isEqual( tableSource.getSchemaName(), lastSchemaName ) )
		{
			if( tableSource.getDatabase() == null
					|| tableSource.getDatabase().getDialect() == null
					|| !( tableSource.getDatabase().getDialect() instanceof MetadataDialect ) )
			{
				// Runs the job's own query, or select * on the quoted, schema-qualified table, and
				// reads the column names from the result set.
				PreparedStatement stmt = null;
				ResultSet rs = null;
				try
				{
					String q = tableSource.getQuery();
					if( q == null )
						q = "select * from "
								+ SqlUtil.qualifiedName( tableSource.getTableName(),
										tableSource.getSchemaName(), tableSource.getDatabase()
												.getDialect().getIdentifierQuote() );
					// Cleared first so a failing query leaves no old names; resetting the job's
					// selection to null makes every new box start checked.
					columnNames = null;
					tableSource.setSelectedColumns( (Vector <String> ) null );
					stmt = tableSource.getDatabase().getConnection().prepareStatement( q );
					rs = stmt.executeQuery();
					columnNames = ResultSetUtil.columnNames( rs );
					// Cache keys are set only after the names were read, so a failed load is tried
					// again on the next call.
					lastTableName = tableSource.getTableName();
					lastSchemaName = tableSource.getSchemaName();
				}
				catch( Exception e )
				{
					ErrorLog.log( e );
				}
				finally
				{
					SqlUtil.close( stmt, rs );
				}
			}
			else
			{
				// this dialect reports the columns through its metadata instead of a query
				new ColumnQuery();
				// Describes the job's table and schema for the dialect, whose ColumnInfo results
				// ColumnUtil turns into names.
				ColumnQuery colOp = new ColumnQuery();
				colOp.setTableName( tableSource.getTableName() );
				colOp.setSchemaName( tableSource.getSchemaName() );
				try
				{
					ColumnInfo[] cols = tableSource.getDatabase().getDialect().getColumns( null, colOp );
					tableSource.getDatabase().getDialect();
					columnNames = ColumnUtil.toNames( cols );
				}
				catch( Exception e )
				{
					ErrorLog.log( e );
				}
			}
		}
		// With no names, for example after a failed query, the arrays are nulled so
		// applySelection, hasSelection and both listeners do nothing.
		if( columnNames == null )
		{
			checkBoxes = null;
			labels = null;
			return;
		}
		checkBoxes = new JCheckBox[columnNames.length];
		labels = new JLabel[columnNames.length];
		// Title at y 10, rows from y 40 in 25-pixel steps; with 3 columns y ends at 40 + 3 × 25 =
		// 115, the panel's preferred height.
		int x = 20;
		int y = 10;
		JLabel title = new JLabel( Messages.columnsLabel + " : " );
		title.setBounds( x, y, 300, 18 );
		columnsPanel.add( title );
		y += 30;
		for( int i = 0; i < columnNames.length; i++ )
		{
			// A null name leaves its slots in checkBoxes and labels empty.
			if( columnNames[i] == null )
				continue;
			checkBoxes[i] = new JCheckBox();
			checkBoxes[i].setBounds( x, y, 30, 18 );
			labels[i] = new JLabel( columnNames[i] );
			labels[i].setBounds( x + 30, y, 260, 18 );
			checkBoxes[i]
					.setSelected( tableSource.getSelectedColumns() == null
							|| tableSource.getSelectedColumns().contains(
									columnNames[i] ) );
			columnsPanel.add( checkBoxes[i] );
			columnsPanel.add( labels[i] );
			y += 25;
		}
		// A preferred height taken from the final y lets the scroll pane reach every row.
		columnsPanel.setPreferredSize( new Dimension( 360, y ) );
		columnsPanel.updateUI();
		columnsPanel.repaint();
	}

	/**
	 * Writes the checked columns' label texts back to the job in display order; does nothing
	 * before a load has built the boxes.
	 */
	public final void applySelection()
	{
		if( checkBoxes == null )
			return;
		Vector <String> selectedColumns = new Vector <String>();
		for( int i = 0; i < checkBoxes.length; i++ )
		{
			if( checkBoxes[i].isSelected() )
				selectedColumns.add( labels[i].getText() );
		}
		tableSource.setSelectedColumns( selectedColumns );
	}

	/**
	 * True as soon as one box is checked; with columns loaded but none checked it warns the user,
	 * and with nothing loaded it returns false silently.
	 */
	public final boolean hasSelection()
	{
		if( checkBoxes == null )
			return false;
		for( int i = 0; i < checkBoxes.length; i++ )
		{
			if( checkBoxes[i].isSelected() )
				return true;
		}
		MessageBox.showWarning( Messages.noColumnSelectedMessage );
		return false;
	}
}
