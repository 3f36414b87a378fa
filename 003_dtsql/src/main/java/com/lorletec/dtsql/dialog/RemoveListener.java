/*
 * Handles the Remove button: it takes the selected grid row, reads the constraint name from the
 * row's first cell, removes the first constraint with that name from the table's list, then calls
 * refresh to rebuild the grid.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.model.Table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;

final class RemoveListener
implements ActionListener
{
	private ConstraintPanel panel;

	RemoveListener(ConstraintPanel pgdcp)
	{
		this.panel = pgdcp;
	}

	public final void actionPerformed(ActionEvent event)
	{
		HashMap field_map;
		ConstraintPanel panel = this.panel;

		if (panel.rows.size() > 0)
		{
			// With no selection the index is -1, so nothing is removed or refreshed.
			int n = panel.constraintsView.getTable() == null ? -1 : panel.constraintsView.getTable().getSelectedRow();

			if (n >= 0)
			{
				loop: if (((field_map = (HashMap)panel.rows.get(Integer.valueOf(n))) != null) && (field_map.get(Integer.valueOf(0)) != null) && (((FormField)field_map.get(Integer.valueOf(0))).getDefinition() != null) && (((FormField)field_map.get(Integer.valueOf(0))).getDefinition().getValue() != null))
				{
					if (panel.table.getConstraints() != null)
					{
							for (Iterator it = panel.table.getConstraints().iterator(); it.hasNext(); )
							{
								Table cinfo = (Table)it.next();

								if ((cinfo != null) && (((FormField)field_map.get(Integer.valueOf(0))).getDefinition().getValue().equals(cinfo.getName())))
								{
									panel.table.getConstraints().remove(cinfo);
									// Breaking out right after remove keeps the iterator from
									// advancing over the changed list, and only the first match is
									// removed.
									break loop;
								}
							}
					}

				}

				panel.refresh();
			}
		}
	}
}
