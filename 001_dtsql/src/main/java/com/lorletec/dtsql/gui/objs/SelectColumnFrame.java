/*
 * Shows a window with one checkbox and label per column so the user can tick columns, then hands
 * the ticked names to an EditTable. The constructor stores the column list and target table, then
 * builds the layout, and updateMainPanel fills the scrollable list. The Select All and Clear All
 * buttons call selectAll, and Save calls next. The arrays checkBoxes and names share their index
 * with colInfo, so slot i always refers to colInfo entry i. setSelectedColumns can pre-tick boxes
 * once the list is built.
 */
package com.lorletec.dtsql.gui.objs;

import com.lorletec.dtsql.gui.table.EditTable;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.util.ADefines;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SelectColumnFrame extends JFrame {

	private static final long serialVersionUID = -3875348466564179381L;

	private static final int SPACE = 25;
	
	/**
	 * Source of the rows; index i here matches checkBoxes[i] and names[i].
	 */
	private Vector<ColumnInfo> colInfo = null;

	private JPanel mainPanel = new JPanel(null);

	/**
	 * Sized to colInfo, but a slot stays null when its column entry or that entry's name is null,
	 * so every loop over these arrays checks for null.
	 */
	private JCheckBox[] checkBoxes = null;
	private JLabel[] names = null;

	private EditTable table = null;

	public SelectColumnFrame(Vector<ColumnInfo> v, EditTable _table) {
		this.colInfo = v;
		this.table = _table;
		initialize();
	}

	private void initialize() {
		this.setTitle(MSG.TITLE_SELECT_COLUMN);
		this.setIconImage(ADefines.LOGO_ICON.getImage());
		// A null layout means every component is placed by its explicit setBounds values.
		getContentPane().setLayout(null);

		int y = 0;
		int h = 18;

		updateMainPanel();

		JScrollPane scroll = new JScrollPane();
		scroll.setViewportView(mainPanel);
		scroll.setAutoscrolls(true);
		scroll.setBounds(0, y, 360, 120);

		// The scroll pane is 120 px tall, so the buttons start at y = 130, 10 px below it.
		y += 130;
		int x = 60;

		JButton selectAll = new JButton(MSG.BUTTON_SELECT_ALL);
		selectAll.setBounds(x, y, 70, h);
		selectAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectAll(true);
			}
		});
		x += 80;

		JButton clearAll = new JButton(MSG.BUTTON_CLEAR_ALL);
		clearAll.setBounds(x, y, 70, h);
		clearAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectAll(false);
			}
		});
		x += 80;
		JButton save = new JButton(MSG.BUTTON_SAVE);
		save.setBounds(x, y, 60, h);
		save.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				next();
			}
		});

		getContentPane().add(scroll);
		getContentPane().add(selectAll);
		getContentPane().add(clearAll);
		getContentPane().add(save);
		// The height is y + 65 = 195, which leaves room under the buttons for the frame
		// decorations.
		setPreferredSize(new Dimension(375, y + 65));
		this.pack();
		this.setLocationRelativeTo(this);
	}

	private void updateMainPanel() {
		mainPanel.removeAll();
		if (colInfo == null)
			return;
		checkBoxes = new JCheckBox[colInfo.size()];
		names = new JLabel[colInfo.size()];
		int y = 10;
		int h = 18;
		for (int i = 0; i < colInfo.size(); i++) {
			// A skipped entry leaves its slots null and does not advance y, so the visible rows
			// pack together without gaps.
			if (colInfo.get(i) == null)
				continue;
			if (colInfo.get(i).getName() == null)
				continue;
			checkBoxes[i] = new JCheckBox();
			checkBoxes[i].setBounds(20, y, 30, h);
			names[i] = new JLabel(colInfo.get(i).getColumnName());
			names[i].setBounds(50, y, 260, h);
			mainPanel.add(checkBoxes[i]);
			mainPanel.add(names[i]);
			y += SPACE;
		}
		// The preferred height grows by SPACE per row (10 + 25·n), which tells the scroll pane
		// when to scroll. For example, 4 columns give 110 and fit the 120 px view, while 5 columns
		// give 135 and scroll.
		mainPanel.setPreferredSize(new Dimension(340, y));
		mainPanel.updateUI();
		mainPanel.repaint();
	}

	private void selectAll(boolean b) {
		if (checkBoxes == null)
			return;
		for (int i = 0; i < checkBoxes.length; i++)
			if (checkBoxes[i] != null)
				checkBoxes[i].setSelected(b);
	}

	/**
	 * A null or empty list leaves the current ticks untouched. Otherwise all boxes are cleared
	 * first, and only those whose column name is in the list are ticked again.
	 */
	public void setSelectedColumns(Vector<String> selNames) {
		if (selNames == null || selNames.size() <= 0)
			return;
		selectAll(false);
		for (int i = 0; i < checkBoxes.length; i++) {
			if (checkBoxes[i] != null && selNames.contains(colInfo.get(i).getColumnName()))
				checkBoxes[i].setSelected(true);
		}
	}

	/**
	 * Gathers the label texts of the ticked rows, which are the column names, and passes them with
	 * the full column list to the table. The window is hidden only when at least one box is
	 * ticked.
	 */
	public void next() {
		if (checkBoxes == null)
			return;
		if (checkValue()) {
			Vector<String> selected = new Vector<String>();
			for (int i = 0; i < checkBoxes.length; i++)
				if (checkBoxes[i] != null && checkBoxes[i].isSelected())
					selected.add(names[i].getText());
			table.save(selected, colInfo);
			this.setVisible(false);
		}
	}

	/**
	 * Returns true at the first ticked box. With none ticked, it shows an error message and
	 * returns false, so next does nothing.
	 */
	private boolean checkValue() {
		if (checkBoxes == null)
			return false;
		for (int i = 0; i < checkBoxes.length; i++)
			if (checkBoxes[i] != null && checkBoxes[i].isSelected())
				return true;
		ShowMessage.showError(MSG.TEXT_ERROR_SELECT_COL);
		return false;
	}
}
