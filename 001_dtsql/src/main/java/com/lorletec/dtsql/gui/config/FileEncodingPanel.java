/*
 * A settings panel with one combo box for choosing the file encoding: a "Default" entry followed
 * by every charset name the JVM reports. initialize() fills the box and then selects the encoding
 * stored in Preferences. Any selection calls change(), which enables the owning frame's save
 * button, and save() writes the selected name back to the FileEncodingOptions from Preferences.
 */
package com.lorletec.dtsql.gui.config;

import com.lorletec.dtsql.config.FileEncodingOptions;
import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.util.Tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.charset.Charset;
import java.util.SortedMap;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Configuration of file encoding<br>
 * 
 *
 */
public class FileEncodingPanel extends JPanel {

	/* -------------------------------------------------- */
	/* variables */
	/* -------------------------------------------------- */

	private static final long serialVersionUID = 9012311217743309590L;

	private PreferencesFrame configFrame = null;

	/**
	 * Starts true, so save() writes the selection even if the user never touched the box.
	 */
	private boolean changed = true;

	// ------

	private JComboBox encodeBox = new JComboBox();

	/* -------------------------------------------------- */
	/* constructor */
	/* -------------------------------------------------- */

	public FileEncodingPanel(final PreferencesFrame configFrame) {

		this.configFrame = configFrame;
		initialize();
	}

	public void initialize() {

		setLayout(null);
		removeAll();

		// ------

		int index = 0;

		// encode
		JLabel encodeLabel = new JLabel("File Encoding : ");
		encodeLabel.setBounds(30, 20 + 30 * index, 150, 20);
		index++;

		// encode
		encodeBox.setBounds(40, 20 + 30 * index, 200, 20);
		// The listener is attached before addCharSets(), so filling the box can itself fire
		// change().
		encodeBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				change();
			}
		});
		addCharSets();
		index++;

		add(encodeLabel);
		add(encodeBox);

		setBounds(0, 0, 360, 300);

		// setSelectedItem only changes the selection when the stored name equals one of the items;
		// otherwise the earlier selection is kept.
		load(Preferences.getFileEncodingOptions());
	}

	// ------------------------------------------------------------------
	// init
	// ------------------------------------------------------------------
	private void load(final FileEncodingOptions fileEncodingOptions) {

		encodeBox.setSelectedItem(fileEncodingOptions.getFileEncoding());
	}

	private void addCharSets() {

		// Charset.availableCharsets() returns canonical names as sorted map keys, so the items
		// after "Default" appear in that sorted order.
		SortedMap m = Charset.availableCharsets();
		Object[] objs = m.keySet().toArray();
		// "Default" goes in first, so it is item 0, ahead of every real charset name.
		encodeBox.addItem("Default");

		for (int i = 0; i < objs.length; i++) {
			encodeBox.addItem(objs[i]);
		}
	}

	// ------------------------------------------------------------------
	// change
	// ------------------------------------------------------------------
	private void change() {

		changed = true;
		configFrame.enableSaveButton(true);
	}

	// ------------------------------------------------------------------
	// save
	// ------------------------------------------------------------------

	public void save() {

		if (changed) {

			// Stores the selected item's text as it appears, including the literal "Default".
			Preferences.getFileEncodingOptions().setFileEncoding(Tools.getSelectedItem(encodeBox));
		}
	}

	/* -------------------------------------------------- */
	/* reset */
	/* -------------------------------------------------- */
	public void reset() {

		// Shows the defaults without storing them; change() marks the panel dirty for the next
		// save().
		load(Preferences.getDefaultFileEncodingOptions());
		change();
	}
}
