/*
 * A toolbar of image buttons, one for each entry in TEXTS from DBToolBarDefines. Each button's
 * action command is its text, and its clicks come back to this class's actionPerformed. Button
 * bounds are computed from fixed pixel sizes, with an extra gap after each index listed in spaces.
 */
package com.lorletec.dtsql.gui.toolbar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * 数据库连接工具栏.
 */
public class DBToolBar extends JToolBar implements ActionListener, DBToolBarDefines {
	private static final long serialVersionUID = 3075164424780157953L;
	private JButton[] buttons = new JButton[TOTAL_BUTTONS];
	
    /**
     * 构造函数
     */
    public DBToolBar() {
        initialize();
    }

    private void initialize() {
        // space starts at 5, and each button's x is 25 * i + space. Because index 2 is in spaces,
        // buttons 0 to 2 sit at x 5, 30 and 55, and button 3 sits at 95.
        int i, j, space = SPACE_05;
        for (i = 0; i < TOTAL_BUTTONS; i++) {
        	buttons[i] = createButton(i);
        	buttons[i].setBounds(SPACE_25 * i + space, SPACE_02, SPACE_20, SPACE_20);
            add(buttons[i]);

            //看看是否要生成空格
            for (j = 0; j < spaces.length; j++){
            		if (i == spaces[j]){
            			space += SPACE_15;
            		}
            }
        }
        space += SPACE_02;
        setForeground(Color.BLACK);
    }

    private JButton createButton(int idx) {
    	// The icon is read from images/<text>.gif, a path relative to the working directory.
    	StringBuffer imgLoc = new StringBuffer()
    			.append("images")
    			.append(File.separator)
    			.append(TEXTS[idx])
    			.append(".gif");

    	JButton btn = new JButton(new ImageIcon(imgLoc.toString()));
        btn.setActionCommand(TEXTS[idx]);
        btn.addActionListener(this);
        btn.setToolTipText(TIPS[idx]);
        return btn;
    }

	public void repaint() {
		// Resets the maximum size on every repaint, which caps the toolbar at 300 by 20 pixels.
		setMaximumSize(new Dimension(300, SPACE_20));
		super.repaint();
	}

	/**
	 * 设置指定按钮的使能
	 * @param idx 按钮索引
	 * @param flag 是否使能
	 */
	public void setButtonEnabled(int idx, boolean flag) {
		if (idx < 0 || idx >= buttons.length) return;
	}

	/**
	 * 是否指定按钮是使能的
	 * @param idx 按钮索引
	 * @return 是否使能
	 */
	public boolean isButtonEnabled(int idx) {
		// An out-of-range index reports false instead of throwing.
		if (idx < 0 || idx >= buttons.length) return false;
		return buttons[idx].isEnabled();
	}

	public void reset() {

	}

	public void actionPerformed(ActionEvent e) {
		// Commands are compared with the entries of TEXTS, and a null command is ignored.
		String act = e.getActionCommand();
		if (act == null) return;
		if (act.equals(TEXTS[INDEX_ADD])) {

		} else if (act.equals(TEXTS[INDEX_EDIT])) {

		} else if (act.equals(TEXTS[INDEX_DELETE])) {

		}
	}
}
