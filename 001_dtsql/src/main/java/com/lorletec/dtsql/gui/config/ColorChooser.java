/*
 * Shows one reusable colour-picker window that edits a colour for whichever ColorInterface last
 * opened it. A caller passes itself to setColor, which shows the window and preselects the
 * caller's current colour. Every selection-model change copies the picked colour into a field.
 * Save hands that field to the caller through its setColor and hides the window, while Cancel only
 * hides it, so the stored caller and last picked colour stay in place for the next opening.
 */
package com.lorletec.dtsql.gui.config;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.util.ADefines;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ColorChooser extends JFrame implements ChangeListener
{
	private static final long serialVersionUID = -4224243950546214543L;

	private JColorChooser tcc = null;

	/**
	 * Last colour reported by the picker's selection model; null until the first change event and
	 * not cleared between openings.
	 */
	private Color color = null;

	/**
	 * Receiver of the Save result, replaced on every setColor call.
	 */
	private ColorInterface colorsPanel = null;

	private static ColorChooser colorChooser = null;

	private ColorChooser()
	{
		setTitle(MSG.TITLE_COLOR);
		setIconImage(ADefines.LOGO_ICON.getImage());
		tcc = new JColorChooser();
		// Registering here keeps color in step with the picker; without it save would only hand
		// over null.
		tcc.getSelectionModel().addChangeListener(this);
		JPanel buttonPanel = new JPanel(null);
		buttonPanel.setPreferredSize(new Dimension(260, 35));
		JButton saveButton = new JButton(MSG.BUTTON_SAVE);
		saveButton.setBounds(160, 10, 60, 18);
		saveButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				save();
			}
		});
		JButton cancelButton = new JButton(MSG.BUTTON_CANCEL);
		cancelButton.setBounds(230, 10, 60, 18);
		cancelButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				cancel();
			};
		});
		buttonPanel.add(saveButton);
		buttonPanel.add(cancelButton);
		add(tcc, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);
		setLocationRelativeTo(this);
		pack();
	}

	@Override
	public void stateChanged(ChangeEvent e)
	{
		color = tcc.getColor();
	}

	private void save()
	{
		// With no caller registered yet, Save just hides the window.
		if (colorsPanel != null)
		{
			colorsPanel.setColor(color);
		}
		setVisible(false);
	}

	private void cancel()
	{
		setVisible(false);
	}

	/**
	 * @return the shared chooser window, created on first use
	 */
	public static ColorChooser getInstance()
	{
		if (colorChooser == null)
		{
			colorChooser = new ColorChooser();
		}
		return colorChooser;
	}

	/**
	 * @param colorsPanel
	 */
	public void setColor(ColorInterface colorsPanel)
	{
		this.colorsPanel = colorsPanel;
		setVisible(true);
		setLocationRelativeTo(Manager.getMainFrame());
		Color color = this.colorsPanel.getColor();
		if (color != null)
		{
			tcc.setColor(color);
		}
	}

}
