/*
 * A reusable text window. getInstance creates one shared frame on first use, and showInfo and
 * showError each set a title, replace the text and make the frame visible. The Close button only
 * hides it, through CloseListener, so the same instance is shown again next time.
 */
package com.lorletec.dtsql.ui.importer;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.d.dialog.SqlEditor;
import com.lorletec.dtsql.util.Resources;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * <h1>Message Frame</h1>
 */
public final class MessageFrame extends JFrame {

	// components

	/** components : information panel instance */
	private SqlEditor textArea = new SqlEditor();

	// instances

	/** messageFrame instance */
	private static MessageFrame instance = null;

	/** constructor */
	public MessageFrame() {

		setTitle(UiStrings.titleError);

		setLayout(null);
		setIconImage(Resources.appIcon.getImage());
		
		// Null layout: the text area's scroll pane and the Close button are placed by absolute
		// bounds inside a 630 by 390 frame.
		textArea.getScrollPane().setBounds(8, 5, 600, 300);
		JButton close = new JButton(UiStrings.buttonClose);
		close.setBounds(270, 320, 75, 18);
		close.addActionListener(new CloseListener(this));

		getContentPane().add(textArea.getScrollPane());
		getContentPane().add(close);

		this.setPreferredSize(new Dimension(630, 390));
		pack();

		this.setLocationRelativeTo(this);
	}

	/** Shows the text and the frame. */
	public final void showInfo(final String info) {
		setTitle(UiStrings.titleError);
		textArea.setText(info);
		this.setVisible(true);
	}

	/** Shows the text and the frame. */
	public final void showError(final String error) {
		setTitle(UiStrings.titleInfo);
		textArea.setText(error);
		this.setVisible(true);
	}

	/** the singleton */
	public static MessageFrame getInstance() {
		// The frame is created on the first call only; later calls return the same frame, still
		// holding the text it last showed.
		if (instance == null) {
			instance = new MessageFrame();

		}

		return instance;
	}
}
