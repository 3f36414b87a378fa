/*
 * Preference page that lists eleven editor and table colours, each as a swatch button, a read-only
 * text field showing the colour's string form and a Change button. One index links each row's
 * label, swatch, field, initial colour and preference getter and setter. Change records the row in
 * selectedIndex and opens the shared ColorChooser, which reads that row's swatch through getColor
 * and writes the choice back through setColor. The swatch backgrounds are the working values: save
 * copies them into the preferences, and reset reloads them from the default options.
 */
package com.lorletec.dtsql.gui.config;

import com.lorletec.dtsql.config.ColorOptions;
import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.util.Tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class ColorPanel extends JPanel implements ColorInterface
{
	private static final long serialVersionUID = 9012311217743309590L;

	private PreferencesFrame configFrame = null;

	/**
	 * Starts true and is only ever set to true in this class, so save writes all eleven colours
	 * whenever it is called.
	 */
	private boolean changed = true;

	/**
	 * Row the chooser reads and writes; it stays -1 until a Change button is pressed, and while it
	 * is -1 getColor returns null and setColor does nothing.
	 */
	private int selectedIndex = -1;

	private String[] colorLabelTexts =
	{ "Editor Text (Foreground) : ", "Editor Text (Background) : ", "Table Odd Rows (Foreground) : ",
			"Table Odd Rows (Background) : ", "Table Even Rows (Foreground) : ", "Table Even Rows (Background) : ",
			"Table Null Value (Foreground) : ", "Table Null Value (Background) : ", "Table File Value (Foreground) : ",
			"Table File Value (Background) : ", "Result Filter (Background) : " };

	private JLabel[] colorLabels = new JLabel[colorLabelTexts.length];

	private JButton[] colorButtons = new JButton[colorLabelTexts.length];

	private JTextField[] colorFields = new JTextField[colorLabelTexts.length];

	private JButton[] changeButtons = new JButton[colorLabelTexts.length];

	/**
	 * Initial swatch colours, by the same index as colorLabelTexts; load replaces each one for
	 * which the options return a non-null colour.
	 */
	private Color[] colors =
	{ Color.BLACK, Color.WHITE, Color.BLACK, new Color(210, 245, 254), Color.BLACK, Color.WHITE, Color.BLACK,
			new Color(245, 210, 210), Color.BLACK, new Color(153, 204, 0), new Color(255, 153, 0) };

	/**
	 * @param configFrame
	 */
	public ColorPanel(PreferencesFrame configFrame)
	{
		this.configFrame = configFrame;
		initialize();
	}

	public void initialize()
	{
		// Setting the null layout, clearing the children, then installing BorderLayout lets
		// initialize rebuild the panel from scratch when it is called again.
		setLayout(null);
		removeAll();
		setLayout(new BorderLayout());
		JPanel mainPanel = new JPanel(null);
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(mainPanel);
		scrollPane.setAutoscrolls(true);
		add(BorderLayout.CENTER, scrollPane);
		int index = 0;
		JLabel colorLabel = new JLabel("Colors : ");
		colorLabel.setBounds(20, 20 + 30 * index, 150, 20);
		for (int i = 0; i < colorLabelTexts.length; i++)
		{
			createColor(mainPanel, i);
		}
		mainPanel.add(colorLabel);
		// Height fits the header plus one 30-pixel row per colour: 50 + 30 × 11 = 380.
		mainPanel.setPreferredSize(new Dimension(360, 50 + 30 * colorLabelTexts.length));
		mainPanel.updateUI();
		mainPanel.repaint();
		load(Preferences.getColorOptions());
	}

	/**
	 * @param mainPanel
	 * @param index
	 */
	private void createColor(JPanel mainPanel, final int index)
	{
		colorLabels[index] = new JLabel(colorLabelTexts[index]);
		// Rows start at y = 50 and step by 30, so row 10 (result filter) sits at y = 350, below
		// the "Colors" header at y = 20.
		colorLabels[index].setBounds(30, 50 + 30 * index, 160, 18);
		colorButtons[index] = new JButton();
		colorButtons[index].setBounds(190, 50 + 30 * index, 20, 17);
		colorFields[index] = new JTextField();
		colorFields[index].setBounds(210, 50 + 30 * index, 100, 18);
		colorFields[index].setEditable(false);
		colorFields[index].setBackground(Color.WHITE);
		changeButtons[index] = new JButton("Change");
		changeButtons[index].setBounds(315, 50 + 30 * index, 60, 17);
		changeButtons[index].addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// index is final, so each listener keeps its own row number.
				change(index);
			}
		});
		mainPanel.add(colorLabels[index]);
		mainPanel.add(colorButtons[index]);
		mainPanel.add(colorFields[index]);
		mainPanel.add(changeButtons[index]);
		colorButtons[index].setBackground(colors[index]);
	}

	/**
	 * @param index
	 */
	private void change(int index)
	{
		this.selectedIndex = index;
		ColorChooser.getInstance().setColor(this);
	}

	/**
	 * @param colorsOptions
	 */
	private void load(ColorOptions colorsOptions)
	{
		// The fixed indices 0–10 must match the order of colorLabelTexts and colors. A null colour
		// from the options leaves that row as it was, for example row 7 keeps its initial (245,
		// 210, 210).
		setMyColor(colorFields[0], colorButtons[0], colorsOptions.getTextFGColor());
		setMyColor(colorFields[1], colorButtons[1], colorsOptions.getTextBGColor());
		setMyColor(colorFields[2], colorButtons[2], colorsOptions.getTbOddFGColor());
		setMyColor(colorFields[3], colorButtons[3], colorsOptions.getTbOddBGColor());
		setMyColor(colorFields[4], colorButtons[4], colorsOptions.getTbEvenFGColor());
		setMyColor(colorFields[5], colorButtons[5], colorsOptions.getTbEvenBGColor());
		setMyColor(colorFields[6], colorButtons[6], colorsOptions.getTbNullFGColor());
		setMyColor(colorFields[7], colorButtons[7], colorsOptions.getTbNullBGColor());
		setMyColor(colorFields[8], colorButtons[8], colorsOptions.getTbFileFGColor());
		setMyColor(colorFields[9], colorButtons[9], colorsOptions.getTbFileBGColor());
		setMyColor(colorFields[10], colorButtons[10], colorsOptions.getRsFilterColor());
	}

	public void save()
	{
		if (changed == true)
		{
			// Each row's swatch background is the value saved; the field text is only for display.
			Preferences.getColorOptions().setTextFGColor(colorButtons[0].getBackground());
			Preferences.getColorOptions().setTextBGColor(colorButtons[1].getBackground());
			Preferences.getColorOptions().setTbOddFGColor(colorButtons[2].getBackground());
			Preferences.getColorOptions().setTbOddBGColor(colorButtons[3].getBackground());
			Preferences.getColorOptions().setTbEvenFGColor(colorButtons[4].getBackground());
			Preferences.getColorOptions().setTbEvenBGColor(colorButtons[5].getBackground());
			Preferences.getColorOptions().setTbNullFGColor(colorButtons[6].getBackground());
			Preferences.getColorOptions().setTbNullBGColor(colorButtons[7].getBackground());
			Preferences.getColorOptions().setTbFileFGColor(colorButtons[8].getBackground());
			Preferences.getColorOptions().setTbFileBGColor(colorButtons[9].getBackground());
			Preferences.getColorOptions().setRsFilterColor(colorButtons[10].getBackground());
			Tools.updateDbPanelForeground();
		}
	}

	public void reset()
	{
		// Defaults are only shown here; they reach the preferences when save runs.
		load(Preferences.getDefaultColorOptions());
		changed = true;
		configFrame.enableSaveButton(true);
	}

	@Override
	public Color getColor()
	{
		if (selectedIndex >= 0 && colorButtons[selectedIndex] != null)
		{
			return colorButtons[selectedIndex].getBackground();
		}
		return null;
	}

	@Override
	public void setColor(Color color)
	{
		if (color != null && selectedIndex >= 0)
		{
			setMyColor(colorFields[selectedIndex], colorButtons[selectedIndex], color);
			changed = true;
			configFrame.enableSaveButton(true);
		}
	}

	/**
	 * @param field
	 * @param button
	 * @param color
	 */
	private static void setMyColor(JTextField field, JButton button, Color color)
	{
		// Any null argument makes this a no-op, so a missing colour keeps the row's current swatch
		// and text.
		if (field != null && button != null && color != null)
		{
			button.setBackground(color);
			field.setText("  " + ColorOptions.getColorString(color));
		}
	}
}
