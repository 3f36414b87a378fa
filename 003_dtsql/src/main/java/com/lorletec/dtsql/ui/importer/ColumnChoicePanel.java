/*
 * Lets the user pick which columns of a table take part in an export, working on an ExportSettings
 * object handed in through setSource. rebuild reads the column names for the source's table,
 * either from database metadata or from a MongoDbDriver. It keeps those names until the table
 * changes and lays out one check box and label for each name. The Select All and Clear All buttons
 * act directly on the shared checkBoxes array. applySelection writes the checked names back to the
 * source as its selected rows, and hasSelection confirms beforehand that at least one box is
 * ticked.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.data.model.TableInfo;
import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.ddl.MongoDbDriver;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Panel permettant de choisir la liste des colonnes/champs d exporter
 *
 */
public final class ColumnChoicePanel extends JPanel
{
	private ExportSettings source = null;
	private JPanel listPanel = new JPanel(null);
	/**
	 * Package-visible so SelectAllAction and ClearAllAction can toggle the boxes; it is null until
	 * rebuild finds columns, and it is indexed in step with labels and columnNames.
	 */
	JCheckBox[] checkBoxes = null;
	private JLabel[] labels = null;
	/**
	 * Table and base name of the last successful column read; rebuild reads the columns again only
	 * when either one differs.
	 */
	private String lastSchema = null;
	private String lastTable = null;
	private String[] columnNames = null;

	public ColumnChoicePanel()
	{
		setLayout(new BorderLayout());
		
		
		JScrollPane scroller;
		(scroller = new JScrollPane()).setViewportView(listPanel);
		scroller.setAutoscrolls(true);
		
		JButton allButton;
		(allButton = new JButton(UiStrings.buttonSelectAll)).setBounds(15, 10, 70, 18);
		allButton.addActionListener(new SelectAllAction(this));
		
		JButton clearButton;
		(clearButton = new JButton(UiStrings.buttonClearAll)).setBounds(95, 10, 70, 18);
		clearButton.addActionListener(new ClearAllAction(this));
		
		JPanel buttonPanel;
		(buttonPanel = new JPanel(null)).setPreferredSize(new Dimension(350, 55));
		buttonPanel.add(allButton);
		buttonPanel.add(clearButton);
		
		add(BorderLayout.CENTER, scroller);
		add(BorderLayout.SOUTH, buttonPanel);
	}
	
	public final void setSource(ExportSettings source)
	{
		this.source = source;
	}
	
	public final void rebuild()
	{
		this.listPanel.removeAll();
		
		if (null == source)
		{
			return;
		}
		
		// Cache check: getTable is compared with lastSchema and getBaseName with lastTable; when
		// both match, the cached columnNames are reused and only the widgets are rebuilt.
		if (false == SqlUtils.stringsEqual(this.source.getTable(), lastSchema) ||
				false == SqlUtils.stringsEqual(this.source.getBaseName(), lastTable))
		{
			if (this.source.getConnection() == null || this.source.getConnection().getDriver() == null ||
					!(this.source.getConnection().getDriver() instanceof MongoDbDriver))
			{
				TableInfo table;
				(table = new TableInfo()).setSchema(this.source.getSchema());
				table.setCatalog(this.source.getTable());
				table.setName(this.source.getBaseName());
				Vector cols;
				if ((cols = MetadataQueries.listColumnsOf(this.source.getConnection(), table, false)).size() > 0)
				{
					columnNames = new String[cols.size()];
					for (int i = 0; i < cols.size(); i++)
					{
						columnNames[i] = (String) cols.get(i);
					}
				}
				else
				{
					columnNames = null;
				}
				
				// Clearing the selected rows after a new table is loaded makes every box start
				// checked further down.
				source.setSelectedRows((Vector) null);
				
				lastSchema = source.getTable();
				lastTable = source.getBaseName();
			}
			else
			{
				// The driver reads the column definitions itself
				new DbObject();
				DbObject table;
				(table = new DbObject()).setCatalog(this.source.getTable());
				table.setName(this.source.getBaseName());
				try
				{
					Column[] cols = this.source.getConnection().getDriver().readColumnDefinitions((ResultSet) null, table);
					this.source.getConnection().getDriver();
					columnNames = BaseDialect.extractColumnNames(cols);
				
					source.setSelectedRows((Vector) null);
					
					lastSchema = source.getTable();
					lastTable = source.getBaseName();
				}
				catch (Exception exc)
				{
					// On failure lastSchema and lastTable are not updated, so the next rebuild
					// tries again, while columnNames keeps its previous value.
					ErrorLog.log(exc);
				}
			}
		}
		
		if (null == columnNames)
		{
			checkBoxes = null;
			labels = null;
			return;
		}
		
		checkBoxes = new JCheckBox[columnNames.length];
		labels = new JLabel[columnNames.length];
		
		// Vertical layout in pixels: the heading sits at 10, then each column takes a 25-pixel
		// row, so three columns give a preferred height of 10 + 30 + 75 = 115.
		int position = 10;
		
		JLabel label;
		(label = new JLabel(UiStrings.labelExportSelectCol + " : ")).setBounds(20, position, 300, 18);
		this.listPanel.add(label);
		position += 30;
		
		for (int i = 0; i < columnNames.length; i++)
		{
			if (null != columnNames[i])
			{
				this.checkBoxes[i] = new JCheckBox();
				this.checkBoxes[i].setBounds(20, position, 30, 18);
				
				labels[i] = new JLabel(columnNames[i]);
				labels[i].setBounds(50, position, 260, 18);
				
				// Selectionne la checkbox si l'exportation en cours ne prend pas en compte de liste de colonnes
				checkBoxes[i].setSelected(
						null == source.getSelectedRows() ||
						source.getSelectedRows().contains(columnNames[i]));
				
				this.listPanel.add(checkBoxes[i]);
				this.listPanel.add(labels[i]);
				
				position += 25;
			}
		}
		
		this.listPanel.setPreferredSize(new Dimension(360, position));
		this.listPanel.updateUI();
		this.listPanel.repaint();
	}
	
	public final void applySelection()
	{
		if (null == checkBoxes)
		{
			return;
		}
		
		Vector vect = new Vector();
		
		for (int i = 0; i < checkBoxes.length; i++)
		{
			if (checkBoxes[i].isSelected())
			{
				// Each label's text is its column name, so the stored rows are column names; with
				// nothing checked an empty vector is stored, which the next rebuild shows as all
				// unchecked.
				vect.add(labels[i].getText());
			}
		}
		
		this.source.setSelectedRows(vect);
	}
	
	public final boolean hasSelection()
	{
		if (null == checkBoxes)
		{
			// Without a column list there is nothing to select, and no error dialog is shown in
			// that case.
			return false;
		}
		
		for (int i = 0; i < checkBoxes.length; i++)
		{
			if (checkBoxes[i].isSelected())
			{
				return true;
			}
		}
		
		// Reached only when columns exist but none is checked.
		Dialogs.showError(UiStrings.textErrorSelectCol);
		
		return false;
	}
}
