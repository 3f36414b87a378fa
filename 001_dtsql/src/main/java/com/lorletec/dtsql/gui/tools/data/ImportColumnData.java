/*
 * One row of widgets for a single column on an import panel: a checkbox showing the column name
 * that marks it as included, a quote checkbox, and a position field. For FIX type a width field
 * and a trim checkbox are added as well. The widgets are placed at fixed offsets from the given x
 * and y and added straight to the caller's panel. regCheckBox links every row in a shared list, so
 * ticking or unticking one renumbers all positions.
 */
package com.lorletec.dtsql.gui.tools.data;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 导入列数据信息。
 */
public class ImportColumnData  {

	private JCheckBox nameBox 	= new JCheckBox();
	private JCheckBox quoteBox 	= new JCheckBox();
	private JTextField indexField = new JTextField();
	private JTextField widthField = new JTextField();
	private JCheckBox trimBox = new JCheckBox();
	private int index = 0;
	
	public ImportColumnData(JPanel panel, String fileType, String name, boolean quote, int index, int x, int y)  {
		this.nameBox.setText(name);
		this.nameBox.setSelected(true);
		this.nameBox.setBounds(x, y, 200, 18);
		panel.add(nameBox);
		
		this.quoteBox.setSelected(quote);
		this.quoteBox.setBounds(x + 210, y, 60, 18);
		panel.add(quoteBox);
		
		// FIX rows get a width field and a trim box (ticked by default), and their position field
		// starts empty. Other types show only the position field, prefilled with the given index.
		if("FIX".equals(fileType)) {
			this.indexField.setBounds(x + 280, y + 2, 30, 16);
			panel.add(indexField);
			this.widthField.setBounds(x + 350, y + 2, 30, 16);
			panel.add(widthField);
			this.trimBox.setSelected(true);
			this.trimBox.setBounds(x + 420, y, 60, 18);
			panel.add(trimBox);
		} else {
			this.indexField.setBounds(x + 320, y + 2, 30, 16);
			panel.add(indexField);
			this.indexField.setText(String.valueOf(index));
		}		
		// The original index is kept so the listener can put it back into the field.
		this.index = index;
	}
	
	public JCheckBox getNameBox() {
		return nameBox;
	}
	public JTextField getIndexField() {
		return indexField;
	}
	public JCheckBox getQuoteBox() {
		return quoteBox;
	}
	public JCheckBox getTrimBox() {
		return trimBox;
	}
	public JTextField getWidthField() {
		return widthField;
	}
	/**
	 * Every row should be registered with the same list. After each toggle, ticked rows are
	 * numbered 1, 2, 3 in list order, and unticked rows get an empty, read-only field. For
	 * example, with three rows and the second unticked, the fields read 1, "", 2.
	 */
	public void regCheckBox(final Vector<ImportColumnData> data) {
		this.nameBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(data == null || data.size() <= 0) {
					return;
				}
				indexField.setText(nameBox.isSelected() ? String.valueOf(index) : "");
				// reset index field
				int count = 1;
				for(int i = 0; i < data.size(); i++) {
					if(data.get(i).getNameBox().isSelected()) {
						data.get(i).getIndexField().setText(String.valueOf(count++));
					} else {
						data.get(i).getIndexField().setText("");
					}
					data.get(i).getIndexField().setEditable(
						data.get(i).getNameBox().isSelected()	
					);
				}
			}
		});
	}
	
}
