package com.lorletec.dtsql.ui.schema;

import com.lorletec.dtsql.db.meta.TableInfo;
import com.mxgraph.model.mxCell;
import com.mxgraph.util.mxRectangle;
import com.mxgraph.view.mxGraph;

import java.util.Iterator;

public final class SchemaDiagramFrame extends DiagramEditor {
	
	public SchemaDiagramFrame() {
		super(new SchemaGraphComponent(new SchemaGraph()));

		frame.setVisible(true);
		
		getGraphComponent().getGraph().setCellsResizable(false);
		getGraphComponent().setConnectable(false);
		getGraphComponent().getGraphHandler().setCloneEnabled(false);
		getGraphComponent().getGraphHandler().setImagePreview(false);

        mxGraph graph = getGraphComponent().getGraph();
                
		Object parent = graph.getDefaultParent();

		
		// Grouping all inserts in one update means listeners receive a single change; endUpdate in
		// finally keeps the model balanced on error.
		graph.getModel().beginUpdate();

		try {

			
			int i = 20, j = 20, r = 0, indx = 0;

			int grid = 3; 

			// Finds the column count from the table count; e.g. 20 tables stops at 5, then minus 2
			// gives 3 per row.
			for (;grid < TableVertex.getTables().size() && grid*grid <= TableVertex.getTables().size(); grid++);

			grid = grid - 2;

			// Never fewer than 3 tables per row.
			if (grid < 3)
				grid = 3;
			
			for (Iterator<String> iter = TableVertex.getTables().keySet().iterator(); iter.hasNext();) {

				String tn = (String) iter.next();
				
				TableInfo tInfo = (TableInfo) TableVertex.getTables().get(tn);

				// Each box is 45 pixels plus 16 per column; a row's height is its tallest box.
				int height = 45 + (16 * tInfo.getColumns().size());
				
				if (height > r)
					r = height;
				
				mxRectangle br = new mxRectangle(0, 0, 140, 25);
				
				// Boxes are 160 wide and placed 200 apart, leaving a 40-pixel gap.
				Object v = graph.insertVertex(parent, null, " " + tn, i, j, 160, height);

				((mxCell) v).getGeometry().setAlternateBounds(br);
				
				indx++;
				
			    if (indx == grid) {
			    	
			    	indx = 0;
			    	i = 20;
			    	// The next row starts 30 pixels below the tallest box of the finished row.
			    	j = j + r + 30;
			    	r = 0;
			    } else
			    	i = i + 200;

			}

		} finally {
			graph.getModel().endUpdate();
		}
	}
}
