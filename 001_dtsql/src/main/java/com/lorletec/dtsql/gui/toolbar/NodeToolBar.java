/*
 * A toolbar for the structure tree with refresh, add-connection and delete-connection buttons
 * followed by a search field. Button clicks go to XCommand actions, chosen by action command.
 * Every edit in the search field passes its text to the tree's renderer as match text and repaints
 * the tree from Manager.getCtree(), which assumes that renderer is an STreeRenderer. On Linux a
 * null layout is used, so the explicit bounds set here decide where each component goes.
 */
package com.lorletec.dtsql.gui.toolbar;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.gui.tree.STreeRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * 结构树工具栏.
 */
public class NodeToolBar extends JToolBar implements ActionListener, NodeToolBarDefines {
	private static final long serialVersionUID = 3075164424780157953L;
	private JButton[] buttons = new JButton[TOTAL_BUTTONS];
	private JTextField findField = new JTextField();
	
    /**
     * 构造函数
     */
    public NodeToolBar() {
        initialize();
    }

    private void initialize() {
        int i, j, space = SPACE_05;
        if (Manager.isLinux()){
			setLayout(null);
			// The preferred width is 3 * 28 + 300 = 384 pixels for the three buttons, with a
			// height of 24.
			setPreferredSize(new Dimension(TOTAL_BUTTONS*28+300, SPACE_24));
        }

        for (i = 0; i < TOTAL_BUTTONS; i++) {
        	buttons[i] = createButton(i);
        	// Each button's x is 24 * i + 5, giving 5, 29 and 53.
        	buttons[i].setBounds(SPACE_24 * i + space, SPACE_03, SPACE_18, SPACE_18);
            add(buttons[i]);
        }
        add(Box.createVerticalStrut(SPACE_10));

        space += SPACE_03;
        findField = new JTextField();
        // space is now 8, so the field starts at 24 * 3 + 8 = 80 and is 180 by 18 pixels.
        findField.setBounds(SPACE_24 * TOTAL_BUTTONS + space, SPACE_03, SPACE_180, SPACE_18);
        // All three callbacks do the same thing, so typing, deleting or an attribute change all
        // refresh the tree highlighting right away.
        findField.getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				((STreeRenderer) Manager.getCtree().getCellRenderer()).setMatchText(findField.getText());
				Manager.getCtree().repaint();
			}
			public void insertUpdate(DocumentEvent e) {
				((STreeRenderer) Manager.getCtree().getCellRenderer()).setMatchText(findField.getText());
				Manager.getCtree().repaint();
			}
			public void removeUpdate(DocumentEvent e) {
				((STreeRenderer) Manager.getCtree().getCellRenderer()).setMatchText(findField.getText());
				Manager.getCtree().repaint();
			}
        });
        add(findField);

        //生成空格
        space += SPACE_03;
        setForeground(Color.BLACK);
    }

    private JButton createButton(int idx) {
        JButton btn = new JButton(createIcon(idx));
        btn.setActionCommand(TEXTS[idx]);
        btn.addActionListener(this);
        btn.setToolTipText(TIPS[idx]);
        return btn;
    }

    private ImageIcon createIcon(int idx) {
    	StringBuffer imgLoc = new StringBuffer()
    			.append("images")
    			.append(File.separator)
    			.append(TEXTS[idx])
    			.append(".gif");
        return new ImageIcon(imgLoc.toString());
    }

	public void repaint() {
		// Resets the maximum size on every repaint, which caps the toolbar at 300 by 24 pixels.
		setMaximumSize(new Dimension(300, SPACE_24));
		super.repaint();
	}

	/**
	 * 设置指定按钮的使能
	 * @param idx 按钮索引
	 * @param flag 是否使能
	 */
	public void setButtonEnabled(int idx, boolean flag) {
		// An out-of-range index is ignored.
		if (idx < 0 || idx >= buttons.length) return;
		buttons[idx].setEnabled(flag);
	}

	/**
	 * 是否指定按钮是使能的
	 * @param idx 按钮索引
	 * @return 是否使能
	 */
	public boolean isButtonEnabled(int idx) {
		if (idx < 0 || idx >= buttons.length) return false;
		return buttons[idx].isEnabled();
	}

	public void reset() {

	}

	public void actionPerformed(ActionEvent e) {
		String act = e.getActionCommand();
		if (act == null) return;
		// The first three commands call XCommand for refresh, adding a connection and removing a
		// connection.
		if (act.equals(TEXTS[INDEX_REFRESH])) {
			XCommand.refreshAllNodes();
		} else if (act.equals(TEXTS[INDEX_ADD_CON])) {
			XCommand.createConnection();
		} else if (act.equals(TEXTS[INDEX_DEL_CON])) {
			XCommand.removeConnection();
		} else if (act.equals(TEXTS[INDEX_FIND])) {
			((STreeRenderer) Manager.getCtree().getCellRenderer()).setMatchText(findField.getText());
			Manager.getCtree().repaint();
		} else if (e.getSource() instanceof JTextField) {
			((STreeRenderer) Manager.getCtree().getCellRenderer()).setMatchText(findField.getText());
			Manager.getCtree().repaint();
		}
	}
}
