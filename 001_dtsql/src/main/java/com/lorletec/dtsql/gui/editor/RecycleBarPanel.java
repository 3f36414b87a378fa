/*
 * Builds a status strip with a license label on the left and, pushed right by horizontal glue, a
 * heap-usage progress bar and a trash icon that calls System.gc() when clicked. The memory bar is
 * filled once by the constructor and then by refreshMem on every pass of run(), which loops
 * forever with one-second sleeps. refreshMem caches the last used-MB figure and repaints only when
 * it changes. setBGC recolors only the license label.
 */
package com.lorletec.dtsql.gui.editor;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.objs.BevelDividerBorder;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.util.ADefines;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.Border;

public class RecycleBarPanel extends JPanel implements Runnable {

	private static final long serialVersionUID = -303079352278984158L;

	private JLabel trashLabel = new JLabel(ADefines.TRASH_ICON);
	private JProgressBar memBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
	private JPanel memPanel = new JPanel(new BorderLayout());

	/**
	 * Last displayed used-heap figure in MB; starting at 1 means the first refresh updates the bar
	 * unless usage is exactly 1 MB.
	 */
	private int currentMem = 1;

	private Color defaultBGC = new Color(238, 238, 238);
	private Color defaultFGC = Color.RED;
	// version
	private JLabel versionLabel = new JLabel(
			"                              ");

	public RecycleBarPanel() {
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		this.setBackground(defaultBGC);

		this.memBar.setStringPainted(true);
		trashLabel.setBorder(getStatusBarComponentBorder());
		memPanel.setBorder(getStatusBarComponentBorder());
		memPanel.add(memBar, BorderLayout.CENTER);
		// Caps the memory panel at 60 by 14 pixels inside the horizontal BoxLayout.
		memPanel.setMaximumSize(new Dimension(60, 14));
		memPanel.setOpaque(true);
		this.setOpaque(true);

		trashLabel.setToolTipText("Run Garbage Collection");
		// Only a click does anything; any Throwable from the collection request is ignored.
		trashLabel.addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
				try {
					System.gc();
				} catch (Throwable e) {
				}
			}

			@Override
			public void mouseEntered(MouseEvent arg0) {
			}

			@Override
			public void mouseExited(MouseEvent arg0) {
			}

			@Override
			public void mousePressed(MouseEvent arg0) {
			}

			@Override
			public void mouseReleased(MouseEvent arg0) {
			}

		});

		// The free build always shows the free text; otherwise the text depends on the key frame
		// status.
		if (Manager.isFree()) {
			versionLabel.setText("  Free Version                ");
			versionLabel.setForeground(defaultFGC);
		} else {
			// When getStatus() returns 1, a positive leftDays() shows an evaluation countdown and
			// zero or less falls back to the free text. Any other status keeps the blank
			// placeholder.
			if (Manager.getKeyFrame().getStatus() == 1) {
				if (Manager.getKeyFrame().leftDays() > 0) {
					versionLabel.setText("  Evaluation : "
							+ Manager.getKeyFrame().leftDays() + " days left   ");
					versionLabel.setForeground(defaultFGC);
				} else {
					versionLabel.setText("  Free Version                ");
					versionLabel.setForeground(defaultFGC);
				}
			}
		}
		this.add(versionLabel);
		this.add(Box.createHorizontalGlue());

		this.add(memPanel);
		this.add(trashLabel);

		versionLabel.setOpaque(true);
		refreshMem();

	}

	/**
	 * Returns the <code>Border</code> used by all components on the
	 * <code>StatusBar</code>.
	 * 
	 * @return The border to use.
	 */
	private Border getStatusBarComponentBorder() {
		// A bevel divider outside 3-pixel left and right padding.
		return BorderFactory.createCompoundBorder(new BevelDividerBorder(
				2, 2),
				BorderFactory.createEmptyBorder(0, 3, 0, 3));
	}

	/**
	 * Never returns; an interrupted sleep is ignored and the loop simply continues.
	 */
	public void run() {
		while (true) {
			refreshMem();
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Updates the memory usage status panel.
	 */
	private void refreshMem() {
		try {
			// Used heap is total minus free memory, divided down to whole MB and truncated.
			int currentMem = (int) ((Runtime.getRuntime().totalMemory() - Runtime
					.getRuntime().freeMemory()) / 1024 / 1024);
			if (currentMem != this.currentMem) {
				int maxMem = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
				// Clamping to 1 keeps the percentage division below from dividing by zero.
				if (maxMem < 1) {
					maxMem = 1;
				}
				String str = currentMem + " of " + maxMem + " MB";
				this.memBar.setString(str);
				str = "Heap Size : Max " + maxMem + " MB, Used " + currentMem
						+ " MB";
				this.memBar.setToolTipText(str);
				// Example: 256 MB used of 1024 MB shows "256 of 1024 MB" and a bar value of 25.
				int percent = 100 * currentMem / maxMem;
				this.memBar.setValue(percent);
				this.currentMem = currentMem;
				this.repaint();
			}

		} catch (Throwable t) {
			// Errors are logged rather than rethrown, so the refresh loop in run() keeps going.
			MessageLogger.logStackTrace(t);
		}
	}

	public void setBGC(Color bgc) {
		if (bgc == null)
			return;
		// The foreground is the RGB inverse of the background; for example, the default (238, 238,
		// 238) gives (17, 17, 17).
		Color fgc = new Color(255 - bgc.getRed(), 255 - bgc.getGreen(), 255
				- bgc.getBlue());
		this.versionLabel.setForeground(fgc);
		this.versionLabel.setBackground(bgc);
	}

	public Color getDefaultBGC() {
		return defaultBGC;
	}
}
