/*
 * A single shared window for picking a font family, size and style, with a live preview label. A
 * FontPanel opens it through setFont(FontPanel), which shows the window and preselects the font of
 * whichever field that panel has selected. Each combo box change rebuilds the font in change() and
 * redraws the preview. Save hands the last built font to the panel through setNewFont and hides
 * the window, while Cancel only hides it. The panel passed in most recently stays stored for later
 * saves.
 */
package com.lorletec.dtsql.gui.config;

import com.lorletec.dtsql.config.FontOptions;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Font chooser<br>
 * 
 */
public class FontChooser extends JFrame {

	/* -------------------------------------------------- */
	/* variables */
	/* -------------------------------------------------- */

	private static final long serialVersionUID = 4753410872821454809L;

	/**
	 * Last font built by change(); null until change() has run once, and what save() hands to the
	 * panel.
	 */
	private Font font = null;

	/**
	 * Panel that last opened the chooser; save() returns the font to it.
	 */
	private FontPanel fontsPanel = null;

	private JComboBox fontsBox = new JComboBox();
	private JComboBox sizeBox = new JComboBox();
	private JComboBox styleBox = new JComboBox();
	private JLabel sampleLabel = new JLabel("AaBbCcDdEeFf12345");

	/**
	 * The one instance that getInstance() creates lazily and then always returns.
	 */
	private static FontChooser colorChooser = null;

	/* -------------------------------------------------- */
	/* constructor */
	/* -------------------------------------------------- */

	private FontChooser() {

		// ------ sub component

		setIconImage(ADefines.LOGO_ICON.getImage());

		// base panel
		JPanel panel = new JPanel(null);

		// layout basic or column
		int x1 = 15;
		// x2 is where the combo boxes start, to the right of labels placed at x1.
		int x2 = 60;
		int y = 10;
		int space = 30;
		int height = 18;

		/* ----- font panel ----- */

		// sample
		JPanel displayPanel = new JPanel(null);
		displayPanel.setBorder(BorderFactory.createTitledBorder(" " + MSG.LABEL_PREVIEW + " "));
		displayPanel.setBounds(x1, y, 240, 100);

		sampleLabel.setBounds(5, 15, 230, 80);
		sampleLabel.setVerticalAlignment(JLabel.CENTER);
		sampleLabel.setHorizontalAlignment(JLabel.CENTER);
		displayPanel.add(sampleLabel);
		// Moves y 110 pixels down, past the 100 pixel high preview box plus a 10 pixel gap.
		y += 110;

		// fonts
		JLabel fontsLabel = new JLabel(MSG.LABEL_FONTS + " : ");
		fontsLabel.setBounds(x1, y, 60, height);

		// get system fonts
		String[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();

		for (int i = 0; i < fonts.length; i++) {
			fontsBox.addItem(fonts[i]);
		}
		fontsBox.setBounds(x2, y, 190, height);

		fontsBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				change();
			}
		});
		y += space;

		// size
		JLabel sizeLabel = new JLabel(MSG.LABEL_SIZE + " : ");
		sizeLabel.setBounds(x1, y, 100, height);

		sizeBox.setBounds(x2, y, 50, height);

		sizeBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				change();
			}
		});

		// Items are Integer objects from 1 to 100, so setFont can match a font size by autoboxing.
		for (int i = 1; i <= 100; i++) {
			sizeBox.addItem(i);
		}
		y += space;

		// style
		JLabel styleLabel = new JLabel(MSG.LABEL_STYLE + " : ");
		styleLabel.setBounds(x1, y, 60, height);

		styleBox.setBounds(x2, y, 100, 18);

		for (int i = 0; i < FontOptions.FONT_STYLE_NAMES.length; i++) {
			styleBox.addItem(FontOptions.FONT_STYLE_NAMES[i]);
		}

		styleBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				change();
			}
		});
		y += space;

		panel.add(styleLabel);
		panel.add(styleBox);
		panel.add(fontsLabel);
		panel.add(fontsBox);
		panel.add(sizeLabel);
		panel.add(sizeBox);
		panel.add(displayPanel);

		/* ----- button panel ----- */

		JPanel buttonPanel = new JPanel(null);
		buttonPanel.setPreferredSize(new Dimension(260, 35));

		JButton saveButton = new JButton(MSG.BUTTON_SAVE);
		saveButton.setBounds(60, 10, 60, 18);
		saveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				save();
			}
		});

		JButton cancelButton = new JButton(MSG.BUTTON_CANCEL);
		cancelButton.setBounds(130, 10, 60, 18);
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				cancel();
			}
		});

		buttonPanel.add(saveButton);
		buttonPanel.add(cancelButton);

		/* ----- base panel ----- */

		add(panel, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);

		setPreferredSize(new Dimension(285, 280));

		// The window is laid out here but stays hidden until setFont(FontPanel) makes it visible.
		setLocationRelativeTo(this);

		// set pack, later show
		pack();
	}

	/* -------------------------------------------------- */
	/* change */
	/* -------------------------------------------------- */

	private void change() {

		// style
		int style = FontOptions.FONT_STYLES[0];
		// Each part falls back to a default if reading it throws: with no style selected,
		// getSelectedIndex() returns -1, the array access fails, and the first FONT_STYLES entry
		// is used.
		try {
			style = FontOptions.FONT_STYLES[styleBox.getSelectedIndex()];

		} catch (final Exception e) {
		}

		// font
		String fontName = "Dialog";
		try {
			fontName = Tools.getSelectedItem(fontsBox);

		} catch (final Exception e) {
		}

		// size
		int size = 12;
		try {
			// The Integer item is read back as text and parsed; if that fails the size stays 12.
			size = Integer.parseInt(Tools.getSelectedItem(sizeBox));

		} catch (final Exception e) {
		}

		// new font
		font = new Font(fontName, style, size);

		// The preview shows exactly the font that save() would hand back.
		sampleLabel.setFont(font);
		sampleLabel.repaint();
	}

	/* -------------------------------------------------- */
	/* save */
	/* -------------------------------------------------- */

	private void save() {

		// If change() never ran, font is still null, and FontPanel.setNewFont ignores a null font.
		if (fontsPanel != null) {
			fontsPanel.setNewFont(font);
		}

		// The window is hidden rather than disposed, so getInstance() can show the same window
		// again.
		setVisible(false);
	}

	/* -------------------------------------------------- */
	/* cancel */
	/* -------------------------------------------------- */

	private void cancel() {

		setVisible(false);
	}

	/* -------------------------------------------------- */
	/* instance */
	/* -------------------------------------------------- */

	public static FontChooser getInstance() {

		// Created on first use; later calls reuse the widgets and remembered selections.
		if (colorChooser == null) {
			colorChooser = new FontChooser();
		}

		return colorChooser;
	}

	/* -------------------------------------------------- */
	/* set/get */
	/* -------------------------------------------------- */

	public void setFont(final FontPanel fontsPanel) {

		// Overloads Component.setFont by taking a panel rather than a Font, and records it as the
		// receiver for save().
		this.fontsPanel = fontsPanel;
		setVisible(true);

		/* -------------------------------------------------- */

		setLocationRelativeTo(fontsPanel);

		// The font of the field that the panel's selectedIndex points to; null when no field is
		// selected, in which case the selections stay as they were.
		Font font = this.fontsPanel.getFieldFont();

		if (font != null) {
			// Starts at the first style so that it stays selected when no FONT_STYLES entry equals
			// the font's style.
			styleBox.setSelectedIndex(0);

			for (int i = 0; i < FontOptions.FONT_STYLES.length; i++) {

				if (FontOptions.FONT_STYLES[i] == font.getStyle()) {
					styleBox.setSelectedIndex(i);
					break;
				}
			}

			fontsBox.setSelectedItem(font.getFamily());
			// getSize() autoboxes to an Integer equal to one of the 1 to 100 items; a size outside
			// that range matches no item, so the selection does not change.
			sizeBox.setSelectedItem(font.getSize());
		}
	}
}
