/*
 * Status-bar panel that shows heap use as a progress bar, with an edition or evaluation label on
 * the left. A clickable icon on the right sends its clicks to GcMouseListener. The constructor
 * draws the first reading, and run polls once a second when the panel is started on its own
 * thread.
 */
package com.lorletec.dtsql.ui.editor;

import com.lorletec.dtsql.app.FeatureFlags;
import com.lorletec.dtsql.support.ErrorLog;
import com.lorletec.dtsql.util.Icons;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.Border;

public final class MemoryMonitorPanel extends JPanel implements Runnable {
	private JLabel gcLabel = new JLabel(Icons.gcIcon);

	private JProgressBar memoryBar = new JProgressBar(0, 0, 100);

	private JPanel barPanel = new JPanel(new BorderLayout());

	/**
	 * Usage last drawn, in MB. It starts at 1, so a first reading of exactly 1 MB leaves the bar
	 * without text or value.
	 */
	private int lastUsedMb = 1;

	public MemoryMonitorPanel() {
		super();

		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		setBackground(new Color(238, 238, 238));

		memoryBar.setStringPainted(true);

		gcLabel.setBorder(createPanelBorder());

		barPanel.setBorder(createPanelBorder());
		barPanel.add(memoryBar, BorderLayout.CENTER);
		barPanel.setMaximumSize(new Dimension(60, 14));
		barPanel.setOpaque(true);
		setOpaque(true);

		gcLabel.setToolTipText("Run Garbage Collection");
		gcLabel.addMouseListener(new GcMouseListener(this));

		// The blank spaces reserve the label's width when no edition text replaces them.
		JLabel label = new JLabel("                      ");

		if (FeatureFlags.isFreeEdition()) {
			label.setText("  Free Version");
			label.setForeground(Color.RED);
		} else if (FeatureFlags.getLicense().getType() == 1) {
			if (FeatureFlags.getLicense().getDaysLeft() > 0) {
				label.setText("  Evaluation : " + FeatureFlags.getLicense().getDaysLeft() + " days left");
				label.setForeground(Color.RED);
			} else {
				label.setText("  Free Version");
				label.setForeground(Color.RED);
			}
		}
		
		add(label);
		add(Box.createHorizontalGlue());
		
		add(barPanel);
		add(gcLabel);

		updateMemory();
	}

	private static Border createPanelBorder() {
		Border in = new com.lorletec.dtsql.ui.widgets.PanelBorder(2, 2);
		Border out = BorderFactory.createEmptyBorder(0, 3, 0, 3);

		return BorderFactory.createCompoundBorder(in, out);
	}

	public final void run() {
		while (true) {
			updateMemory();
			try {
				// Interrupts and other exceptions are swallowed so the loop keeps running.
				Thread.sleep(1000);
			} catch (Exception ignored) {
			}
		}
	}

	private void updateMemory() {
		String tip;
		try {

			int used = (int) ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1024 * 1024));

			// All redraw work is skipped while usage in whole megabytes is unchanged.
			if (used == lastUsedMb)
				return;

			int max = (int) (Runtime.getRuntime().maxMemory() / (1024 * 1024));

			// Guards the division below against a zero maximum.
			if (max <= 0)
				max = 1;

			tip = used + " of " + max + " MB";

			memoryBar.setString(tip);

			tip = "Heap Size : " + "Max " + max + " MB" + ", Used " + used + " MB";
			memoryBar.setToolTipText(tip);

			// Integer percentage: 256 MB used of a 1024 MB maximum gives 25.
			int usage = (used * 100) / max;
			memoryBar.setValue(usage);

			lastUsedMb = used;

			repaint();
		} catch (Throwable e) {
			ErrorLog.log(e);
		}
	}

}
