package com.lorletec.dtsql.d.dialog2;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.Resources;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * A <code>JFrame</code> which shows a {@link SqlPanel} with its action buttons.
 */
public final class ResultWindow extends JFrame {
	/**
	 * The parent frame.
	 */
	private JFrame parent;
	/**
	 * The SQL panel.
	 */
	private SqlPanel panel;

	/**
	 * The title of the dialog.
	 */
	private String title;
	
	/**
	 * Create a dialog.
	 * 
	 * @param parent The parent frame.
	 * @param panel The panel.
	 * @param title The title of the dialog.
	 */
	public ResultWindow(JFrame parent, SqlPanel panel, String title) {
		super();
		// Fields are cleared first and then assigned from the arguments.
		this.parent = null;
		this.panel = null;
		this.title = null;
		this.parent = parent;
		this.panel = panel;
		this.title = title;
		ResultWindow me = ResultWindow.this;
		
		JButton backButton;
		JButton okButton;
		JButton previewButton;
		JButton cancelButton;
		JScrollPane scrollPane;
		int width;
		int height;
		
		// initialize the components and the dialog
		
		me.getContentPane().setLayout(null);
		
		me.setTitle(me.title);
		me.setIconImage(Resources.frameIcon.getImage());
		
		scrollPane = new JScrollPane();
		scrollPane.setViewportView(me.panel);
		scrollPane.updateUI();
		scrollPane.setAutoscrolls(true);
		
		// The scroll area grows up to 410 pixels. Taller panels scroll.
		if (me.panel.getHeight() > 400)
			height = 400 + 10;
		else
			height = me.panel.getHeight();
		// Adds 20 pixels to the panel width to leave room for the scroll bar.
		scrollPane.setBounds(0, 0, me.panel.getWidth() + 10 + 10, height);
		
		// Buttons start 135 pixels left of the panel centre. With a panel 400 wide that is x = 65.
		width = (me.panel.getWidth() / 2) - 45 - 45 - 45;
		// Button row sits 10 pixels below the scroll area.
		height = height + 10;
		
		backButton = new JButton(UiStrings.buttonBack);
		backButton.setBounds(width, height, 60, 20);
		backButton.addActionListener(new OkListener(me));
		width = width + 60 + 10;
		
		// Without a parent the back button is not added, so the rest of the row shifts 35 pixels
		// left.
		if (me.parent == null)
			width = width - 35;
		
		okButton = new JButton(UiStrings.buttonExecute);
		okButton.setBounds(width, height, 60, 20);
		okButton.addActionListener(new CancelListener(me));
		width = width + 60 + 10;
		
		previewButton = new JButton(UiStrings.buttonShowSql);
		previewButton.setBounds(width, height, 70, 20);
		previewButton.addActionListener(new ApplyListener(me));
		width = width + 70  + 10;
		
		cancelButton = new JButton(UiStrings.buttonClose);
		cancelButton.setBounds(width, height, 60, 20);
		cancelButton.addActionListener(new CloseListener(me));
		
		// the total size
		
		me.setPreferredSize(new Dimension(me.panel.getWidth() + 28, height + 60 + 10));
		
		// lay out the components
		
		me.getContentPane().add(scrollPane);
		// Back only makes sense when there is a parent frame to return to.
		if (me.parent != null)
			me.getContentPane().add(backButton);
		me.getContentPane().add(okButton);
		me.getContentPane().add(previewButton);
		me.getContentPane().add(cancelButton);
		
		// show
		
		me.pack();
		// Positioned relative to itself, not to the parent.
		me.setLocationRelativeTo(me);
	}
	
	/**
	 * Return to the parent frame.
	 */
	public final void returnToParent() {
		// Without a parent nothing happens and this window stays shown.
		if (parent != null) {
			this.setVisible(false);
			parent.setVisible(true);
		}
	}
	
	/**
	 * Apply and execute the current sql.
	 */
	public final void applyChanges() {
		// Hidden before the panel runs, so the panel's work happens with this window already
		// closed.
		this.setVisible(false);
		panel.apply();
	}
	
	/**
	 * Cancel the current sql.
	 */
	public final void cancelChanges() {
		this.setVisible(false);
		panel.cancel();
	}
}
