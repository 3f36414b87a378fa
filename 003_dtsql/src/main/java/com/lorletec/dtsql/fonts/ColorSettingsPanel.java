package com.lorletec.dtsql.fonts;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.lorletec.dtsql.metadata.ColorOptions;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Panel for setting colors
 *
 */
@SuppressWarnings("serial")
public final class ColorSettingsPanel extends JPanel implements ConnectionView {
	
	/**
	 * Reference to the owning frame
	 */
	private MainFrame owner = null;

	/**
	 * Dirty flag
	 */
	private boolean dirty = true;
	
	/**
	 * Index of the currently selected color
	 */
	int selectedIndex = -1;
	
	/**
	 * Labels for each item
	 */
	private String[] labelTexts = {
		"Editor Text (Foreground) : ", "Editor Text (Background) : ",
		"Table Odd Rows (Foreground) : ", "Table Odd Rows (Background) : ",
		"Table Even Rows (Foreground) : ", "Table Even Rows (Background) : ",
		"Table Null Value (Foreground) : ", "Table Null Value (Background) : ",
		"Table File Value (Background) : ", "Table File Value (Foreground) : "
	};

	/**
	 * Labels for each item
	 */
	private JLabel[] labels = new JLabel[labelTexts.length];
	
	/**
	 * Button displaying the color
	 */
	private JButton[] colorButtons = new JButton[labelTexts.length];

	/**
	 * Text box holding a color as a string
	 */
	private JTextField[] colorFields = new JTextField[labelTexts.length];

	/**
	 * Button for changing the color
	 */
	private JButton[] changeButtons = new JButton[labelTexts.length];
	
	/**
	 * Default settings
	 */
	private Color[] defaultColors =  {
		Color.black, Color.white,
		Color.black, new Color(210, 245, 254),
		Color.black, Color.white,
		Color.black, new Color(245, 210, 210),
		Color.black, new Color(153, 204, 0)
	};

	
	/**
	 * Constructor.
	 * 
	 * @param	parent	reference to the owning frame
	 */
	public ColorSettingsPanel(MainFrame parent) {
		// The owner must be set before buildUi, since the load it triggers can reach the owner
		// only through this field.
		owner = parent;
		buildUi();
	}

	/**
	 * Construct UI for the panel
	 */
	private void buildUi() {
		// Absolute layout: every child is placed with setBounds, so rows are 30 pixels apart
		// starting at y 50; row 3 sits at y 140.
		setLayout(null);
		// Clears any children so a repeated build does not stack a second set of controls.
		removeAll();
		final int ymargin = 30;
		int init_y_axis = 20;
		final int xmargin = 10;
		JLabel colorLabel = new JLabel("Colors : ");
		colorLabel.setBounds((2 * xmargin), init_y_axis, 150, 20);
		init_y_axis += 30;
		// The label, button, field and change arrays share this index, and all are sized from
		// labelTexts, so adding an item means adding a label text and a default color.
		for (int inc = 0; inc < labelTexts.length; inc++) {
			labels[inc] = new JLabel(labelTexts[inc]);
			labels[inc].setBounds((3 * xmargin), init_y_axis + (inc * ymargin), 160, 18);
			colorButtons[inc] = new JButton();
			colorButtons[inc].setBounds(190, init_y_axis + (inc * ymargin), 20, 17);
			colorFields[inc] = new JTextField();
			colorFields[inc].setBounds(210, init_y_axis + (inc * ymargin), 100, 18);
			colorFields[inc].setEditable(false);
			colorFields[inc].setBackground(Color.white);
			changeButtons[inc] = new JButton("Change");
			changeButtons[inc].setBounds(315, init_y_axis + (inc * ymargin), 60, 17);
			// Each listener keeps its own row index, which becomes the selected index when the
			// chooser opens.
			changeButtons[inc].addActionListener(new ColorChangeListener(this, inc));
			add(labels[inc]);
			add(colorButtons[inc]);
			add(colorFields[inc]);
			add(changeButtons[inc]);			
			// Start from the default color so a null loaded color still leaves a visible swatch.
			colorButtons[inc].setBackground(defaultColors[inc]);
		}
		add(colorLabel);
		setBounds(0, 0, 360, 300);
		// Loaded colors replace the defaults set in the loop, except where applyColor skips a null
		// color.
		loadColors(ConfigRegistry.getChainedPrintOptions());
	}

	/**
	 * Load the current color settings to the panel
	 * 
	 * @param	c	chained color settings
	 */
	private void loadColors(ColorOptions c) {
		// The index order must match labelTexts; rows 8 and 9 list background before foreground in
		// the labels.
		applyColor(colorFields[0], colorButtons[0], c.getTextFgColor());
		applyColor(colorFields[1], colorButtons[1], c.getTextBgColor());
		applyColor(colorFields[2], colorButtons[2], c.getOddFgColor());
		applyColor(colorFields[3], colorButtons[3], c.getOddBgColor());
		applyColor(colorFields[4], colorButtons[4], c.getEvenFgColor());
		applyColor(colorFields[5], colorButtons[5], c.getEvenBgColor());
		applyColor(colorFields[6], colorButtons[6], c.getNullFgColor());
		applyColor(colorFields[7], colorButtons[7], c.getNullBgColor());
		applyColor(colorFields[8], colorButtons[8], c.getFileBgColor());
		applyColor(colorFields[9], colorButtons[9], c.getFileFgColor());
	}
	
	/**
	 * Save the current color settings
	 */
	public final void saveColors() {
		// Every color shown in the panel is written back.
		if (dirty) {
			ConfigRegistry.getChainedPrintOptions().setTextFgColor(colorButtons[0].getBackground());
			ConfigRegistry.getChainedPrintOptions().setTextBgColor(colorButtons[1].getBackground());
			ConfigRegistry.getChainedPrintOptions().setOddFgColor(colorButtons[2].getBackground());
			ConfigRegistry.getChainedPrintOptions().setOddBgColor(colorButtons[3].getBackground());
			ConfigRegistry.getChainedPrintOptions().setEvenFgColor(colorButtons[4].getBackground());
			ConfigRegistry.getChainedPrintOptions().setEvenBgColor(colorButtons[5].getBackground());
			ConfigRegistry.getChainedPrintOptions().setNullFgColor(colorButtons[6].getBackground());
			ConfigRegistry.getChainedPrintOptions().setNullBgColor(colorButtons[7].getBackground());
			ConfigRegistry.getChainedPrintOptions().setFileBgColor(colorButtons[8].getBackground());
			ConfigRegistry.getChainedPrintOptions().setFileFgColor(colorButtons[9].getBackground());
			// Open editors are recolored after the stored options change so they pick up the new
			// values.
			SqlUtils.recolorEditors();
		}
	}

	/**
	 * Restore color settings to their factory defaults
	 */
	public final void restoreDefaults() {
		// Shows the basic options without writing them; they are stored only when saveColors runs.
		loadColors(ConfigRegistry.getBasicPrintOptions());
		dirty = true;
		owner.setRefreshEnabled(true);
	}

	/**
	 * Returns the color of the currently selected item
	 *
	 * @return	null if no item is selected
	 */
	public final Color getColor() {
		// Stays -1 until a change button is pressed, so no color is reported before then.
		if ((selectedIndex >= 0) && (colorButtons[selectedIndex] != null)) {
			return colorButtons[selectedIndex].getBackground();
		} else {
			return null;
		}
	}

	/**
	 * Set the selected index to the specified color
	 * 
	 * @param	c	color to set
	 */
	public final void setColor(Color c) {
		// A null color or no selection leaves the panel untouched and not dirty.
		if ((c != null) && (selectedIndex >= 0)) {
			applyColor(colorFields[selectedIndex], colorButtons[selectedIndex], c);
			dirty = true;
			owner.setRefreshEnabled(true);
		} else {
			return;
		}
	}

	/**
	 * Map a color to the specified text box and button
	 * 
	 * @param	field		text box
	 * @param	button		button
	 * @param	color		color to apply 
	 */
	private static void applyColor(JTextField field, JButton button, Color color) {
		if ((field != null) && (button != null) && (color != null)) {
			button.setBackground(color);
			// Two leading spaces pad the text inside the read-only field.
			final String colorStr = "  " + ColorOptions.colorToString(color);
			field.setText(colorStr);
		} else {
			return;
		}
	}
	
}
