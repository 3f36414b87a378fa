/*
 * Draws a footer bar for a result table showing how many rows were fetched. It also holds two icon
 * labels that, while loading is enabled, ask the owning TableBarPanelInterface to load the next
 * page or all rows. It keeps a start/end row range and a numeric id, and a change of id resets the
 * range to the first page.
 */
package com.lorletec.dtsql.gui.objs;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.util.ADefines;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TableBarPanel extends JPanel {

	/**
	 * Read once when the class loads, whereas the end field reads the preference again for each
	 * new instance. setId resets end to this static value.
	 */
	public static final int PAGE_MAX_ROW = Preferences.getConnectionOptions().getMaxRowNum();

	private static final long serialVersionUID = 6375650235352752836L;

	private JLabel displayLabel = new JLabel("Fetching 0 Row ");
	private JLabel loadNextLabel = new JLabel(ADefines.LOAD_NEXT_ICON);
	private JLabel loadAllLabel = new JLabel(ADefines.LOAD_ALL_ICON);

	private TableBarPanelInterface tablePanel = null;

	private int start = 1;
	private int end = Preferences.getConnectionOptions().getMaxRowNum();
	private long id = 0;
	
	/**
	 * Gates both icon clicks. enableLoad switches it, for example while a fetch is running.
	 */
	private boolean loadEnable = true;

	public TableBarPanel(TableBarPanelInterface _tablePanel) {

		tablePanel = _tablePanel;

		this.setLayout(null);
		this.setPreferredSize(new Dimension(300, 20));
		this.setBorder(BorderFactory
				.createLineBorder(Color.GRAY, 1));
		this.setBackground(new Color(238, 238, 238));

		loadNextLabel.setToolTipText("Load next page.");
		// Only mouseClicked does anything, and the other listener methods are empty because
		// MouseListener requires them.
		loadNextLabel.addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
				if (loadEnable)
					tablePanel.loadNext();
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

		loadAllLabel.setToolTipText("Load all records.");
		loadAllLabel.addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
				if (loadEnable)
					tablePanel.loadAll();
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

		// The count label covers x 10 to 120, and the two 18 px icons sit at x 130 and 148.
		int x = 10;
		int w = 110;
		displayLabel.setBounds(x, 1, w, 18);
		x += w + 10;
		loadNextLabel.setBounds(x, 1, 18, 18);
		x += 18;
		loadAllLabel.setBounds(x, 1, 18, 18);
		x += 18;

		this.add(displayLabel);
		this.add(loadNextLabel);
		this.add(loadAllLabel);
	}

	public void setTotal(int total) {
		setTotal(total, false);
	}

	/**
	 * While fetching, the text changes only when total is a multiple of 200, so 350 rows still
	 * shows "Fetching 200". A final call with fetching false always writes the exact total.
	 */
	public void setTotal(int total, boolean fetching) {
		if (fetching) {
			if (total % 200 == 0)
				displayLabel.setText("Fetching  " + total + "  rows ");
		} else
			displayLabel.setText("Fetched  " + total + "  rows ");
	}

	public int getEnd() {
		return end;
	}

	public int getStart() {
		return start;
	}

	/**
	 * Always returns false.
	 */
	public boolean isPageEnabled() {
		return false;
	}

	/**
	 * A different id resets the range to rows 1 through PAGE_MAX_ROW, while the same id keeps the
	 * current range.
	 */
	public void setId(long id) {
		if (this.id != id) {
			start = 1;
			end = PAGE_MAX_ROW;
		}
		this.id = id;
	}

	public long getId() {
		return id;
	}
	
	public void enableLoad(boolean enabled) {
		this.loadEnable = enabled;
	}
}
