/*
 * Builds a fixed-position grid of eight colour rows, each with a label, a swatch button, a
 * read-only text field and a Change button. The swatch buttons' backgrounds hold the chosen
 * colours. On construction the rows are filled from AppContext's colour settings. A Change button
 * records its row in selectedIndex and opens the colour chooser; getSelectedColor and
 * setSelectedColor then read and write the row named by selectedIndex. saveColors copies the eight
 * swatch backgrounds back into AppContext by row position and calls Utils.applyColorSettings,
 * while resetColors reloads the default settings into the rows and flags the owner dialog as
 * modified.
 */
package com.lorletec.dtsql.settings.ui;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.lorletec.dtsql.common.Utils;
import com.lorletec.dtsql.config.AppContext;
import com.lorletec.dtsql.config.ColorSettings;

public final class ColorSettingsPanel extends JPanel
{
	private SettingsDialog owner = null;
	/**
	 * Starts true, and this class only ever assigns it true, so saveColors writes all eight
	 * colours each time it is called.
	 */
	private boolean changed = true;
	/**
	 * Row whose Change button was last pressed. It is -1 until then, which makes getSelectedColor
	 * return null and setSelectedColor do nothing. It is package-visible so that
	 * ColorChangeListener can set it.
	 */
	int selectedIndex = -1;
	/**
	 * The row order here fixes the index used by loadColors, saveColors and defaultColors. All the
	 * per-row arrays are sized from this one.
	 */
	private String labelTexts[] = {  "Editor Text (Foreground) : " ,
	                                 "Editor Text (Background) : " ,
	                                 "Table Odd Rows (Foreground) : " ,
	                                 "Table Odd Rows (Background) : " ,
	                                 "Table Even Rows (Foreground) : " ,
	                                 "Table Even Rows (Background) : " ,
	                                 "Table Null Value (Background) : " ,
	                                 "Table Null Value (Foreground) : "     } ;
	private JLabel nameLabels[] = new JLabel[labelTexts.length] ;
	private JButton colorButtons[] = new JButton[labelTexts.length] ;
	private JTextField colorFields[] = new JTextField[labelTexts.length] ;
	private JButton changeButtons[] = new JButton[labelTexts.length] ;
	/**
	 * Initial swatch colour for each row. loadColors replaces each one unless the matching setting
	 * is null, because showColor skips null colours.
	 */
	private Color defaultColors[] = { Color.BLACK , Color.WHITE   , Color.BLACK ,
	                                  new Color(210 , 245 , 254) , Color.BLACK , 
	                                  Color.WHITE , Color.BLACK, new Color(245 , 210 , 210)                                  };
/**
 * ---------- Creates a new ColorSettingsPanel -------
 * */
	public ColorSettingsPanel(SettingsDialog owner)
	{
		this.owner = owner ;
		initLayout();
	}
/**
 * ----------- Initialize the layout of the panel  -------------
 * */
	private void initLayout()
	{
		// With no layout manager, every component is placed by setBounds. Row i sits at y = 50 + i
		// * 30, so the last row (i = 7) lands at y = 260, inside the 300-pixel height set below.
		this.setLayout(null);
		this.removeAll();
		JLabel colorLabel = new JLabel("Colors : ") ;
		colorLabel.setBounds(20 , 20 , 150 , 20) ;
		//---------- colors setup --------------
		for (int i = 0 ; i < labelTexts.length ; i ++)
		{
			nameLabels[i] = new JLabel(labelTexts[i]) ;
			nameLabels[i].setBounds(30 , 50 + i * 30 , 160 , 18) ;
			colorButtons[i] = new JButton() ;
			colorButtons[i].setBounds(190 , 50 + i * 30 , 20 , 17) ;
			colorFields[i] = new JTextField() ;
			colorFields[i].setBounds(210 , 50 + i * 30 , 100 , 18) ;
			// The text changes only through showColor, which updates it together with the swatch
			// beside it.
			colorFields[i].setEditable(false) ;
			colorFields[i].setBackground(java.awt.Color.WHITE ) ;
			changeButtons[i] = new JButton("Change") ;
			changeButtons[i].setBounds(315 , 50 + i *30 , 60 , 17) ;
			// Each listener carries its own row index, which is how one shared chooser ends up
			// updating the right row.
			changeButtons[i].addActionListener(new ColorChangeListener(this , i)) ;
			add(nameLabels[i]) ;
			add(colorButtons[i]) ;
			add(colorFields[i]) ;
			add(changeButtons[i]) ;
			colorButtons[i].setBackground(defaultColors[i]) ;
		}
		add(colorLabel) ;

		this.setBounds(0 , 0 , 360 , 300) ;
		loadColors(AppContext.getColorSettings()) ;
	}

	/**
	 * Maps settings to rows by fixed position. The order must match labelTexts and the setter
	 * order in saveColors.
	 */
	private void loadColors(ColorSettings sc)
	{
		showColor(colorFields[0] , colorButtons[0] , sc.getEditorForeground()) ;
		showColor(colorFields[1] , colorButtons[1] , sc.getEditorBackground()) ;
		showColor(colorFields[2] , colorButtons[2] , sc.getOddRowForeground()) ;
		showColor(colorFields[3] , colorButtons[3] , sc.getOddRowBackground()) ;
		showColor(colorFields[4] , colorButtons[4] , sc.getEvenRowForeground()) ;
		showColor(colorFields[5] , colorButtons[5] , sc.getEvenRowBackground()) ;
		showColor(colorFields[6] , colorButtons[6] , sc.getNullValueBackground()) ;
		showColor(colorFields[7] , colorButtons[7] , sc.getNullValueForeground()) ;
	}

	public final void saveColors()
	{
		if (changed)
		{
			// Values are read back from the swatch backgrounds, not from the text fields.
			AppContext.getColorSettings().setEditorForeground(colorButtons[0].getBackground()) ;
			AppContext.getColorSettings().setEditorBackground(colorButtons[1].getBackground()) ;
			AppContext.getColorSettings().setOddRowForeground(colorButtons[2].getBackground()) ;
			AppContext.getColorSettings().setOddRowBackground(colorButtons[3].getBackground()) ;
			AppContext.getColorSettings().setEvenRowForeground(colorButtons[4].getBackground()) ;
			AppContext.getColorSettings().setEvenRowBackground(colorButtons[5].getBackground()) ;
			AppContext.getColorSettings().setNullValueBackground(colorButtons[6].getBackground()) ;
			AppContext.getColorSettings().setNullValueForeground(colorButtons[7].getBackground()) ;
			// Runs once, after all eight setters, so the colours are applied together.
			Utils.applyColorSettings() ;
		}
	}

	public final void resetColors()
	{
		// Only the panel's rows change here. AppContext's current settings stay as they are until
		// saveColors runs.
		loadColors(AppContext.getDefaultColorSettings()) ;
		changed = true ;
		owner.setModified(true) ;
	}

	public final Color getSelectedColor()
	{
		if (selectedIndex >= 0 && colorButtons[selectedIndex] != null)
		{
			return colorButtons[selectedIndex].getBackground() ;
		}
		return null ;
	}

	public final void setSelectedColor(Color c)
	{
		// A null colour, or no row selected yet, leaves everything unchanged and does not mark the
		// dialog modified.
		if (c != null && selectedIndex >= 0)
		{
			showColor(colorFields[selectedIndex] , colorButtons[selectedIndex] , c) ;
			changed = true ;
			owner.setModified(true) ;
		}
	}

	/**
	 * Updates the swatch and the text together, and does nothing if any argument is null. The text
	 * is two leading spaces followed by ColorSettings.colorToString's output.
	 */
	private static void showColor(JTextField ntc , JButton fb ,  Color c)
	{
		if (ntc != null && fb != null && c != null)
		{
			fb.setBackground(c) ;
			ntc.setText("  " + ColorSettings.colorToString(c)) ;
		}
	}
}
