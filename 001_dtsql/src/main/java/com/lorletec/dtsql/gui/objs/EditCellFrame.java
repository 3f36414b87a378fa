package com.lorletec.dtsql.gui.objs;

import com.lorletec.dtsql.gui.table.EditTable;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.util.ADefines;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;

/**
 * Window for editing one table cell. setTable and setValue must be called before Save is used.
 */
public class EditCellFrame extends JFrame {

	private static final long serialVersionUID = -6905038818166196328L;
	private int row = -1;
	private int col = -1;
	private GenTextArea textArea = new GenTextArea(true);
	private JCheckBox wrapBox = new JCheckBox(MSG.LABEL_WORD_WRAP);
	private EditTable table = null;
	
	public EditCellFrame(){
		initialize();
	}

	public EditTable getTable() {
		return table;
	}

	public void setTable(EditTable table) {
		this.table = table;
	}
	
	public void initialize(){
		this.setTitle(MSG.TITLE_EDIT_CELL);
		this.setIconImage(ADefines.LOGO_ICON.getImage());
		// Absolute layout, so every child is placed with setBounds.
		this.getContentPane().setLayout(null);
		
		// textPanel
		textArea.getTextScrollPanel().setBounds(10, 5, 425, 150);
		
		// word wrap
		wrapBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				textArea.setWrapStyleWord(wrapBox.isSelected());
				textArea.setLineWrap(wrapBox.isSelected());
			}
		});
		wrapBox.setBounds(10, 170, 100,  18);
		// button save
		JButton saveButton = new JButton(MSG.BUTTON_SAVE);
		saveButton.setBounds(170, 170, 60, 18);
		saveButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		// button cancel
		JButton cancelButton = new JButton(MSG.BUTTON_CANCEL);
		cancelButton.setBounds(240, 170, 60, 18);
		cancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});

		// add
		this.getContentPane().add(textArea.getTextScrollPanel());
		this.getContentPane().add(wrapBox);
		this.getContentPane().add(saveButton);
		this.getContentPane().add(cancelButton);
		// set content size
		this.setPreferredSize(new Dimension(450, 240));
		this.pack();
		this.setLocationRelativeTo(this);
	}
	
	private void save(){
		// Writes the text back to the row and column given in the last setValue call. A null cell
		// (passed as null it shows "(null)", passed as the grid's text it shows "") saved unchanged
		// stays null.
		String text = textArea.getText();
		table.setValueAt(table.getOrigValueAt(table.convertRowIndexToModel(row), col) == null
				&& ("(null)".equals(text) || text.length() == 0) ? null : text, row, col);
		super.setVisible(false);
	}
	
	private void cancel(){
		super.setVisible(false);
	}
	
	public void setValue(final int row, final int col, final String value){
		this.row = row;
		this.col = col;
		if(value == null){
			// A null value is shown as the text "(null)"; saving it without edits keeps the cell
			// null.
			textArea.setText("(null)");
		}else
			textArea.setText(value);
	}
}
