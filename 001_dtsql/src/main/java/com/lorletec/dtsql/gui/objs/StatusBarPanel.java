/*
 * Provides a one-line status strip showing the caret position, the auto-commit state, insert or
 * overwrite mode, and a caps indicator. The labels are laid out left to right in a BoxLayout. Each
 * setter only rewrites label text or opacity and then repaints.
 */
package com.lorletec.dtsql.gui.objs;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class StatusBarPanel extends JPanel {

	private static final long serialVersionUID = -303079352278984158L;
	
    private JLabel breadcrumbLabel = new JLabel("    Pos : 1        Row : 1,  Col : 1  ");
    private JLabel commitLabel = new JLabel("  Auto Commit : ON  ");
    private JLabel insert = new JLabel(" INSERT ");
    /**
     * Blank text keeps some width reserved for the CAPS marker before it is ever shown.
     */
    private JLabel caps = new JLabel("      ");

    public StatusBarPanel()
    {
        // The glue pushes the commit, insert and caps labels to the right edge.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setBorder(BorderFactory.createLineBorder(Color.GRAY,1));
        this.setBackground(new Color(238,238,238));
        breadcrumbLabel.setBorder(getStatusBarComponentBorder());
        commitLabel.setBorder(getStatusBarComponentBorder());
        // The red background only appears while the label is opaque, and changeCommitStatus makes
        // it opaque only when a commit is needed.
        commitLabel.setBackground(Color.RED);
        insert.setBorder(getStatusBarComponentBorder());
        caps.setBorder(getStatusBarComponentBorder());
        
        add(breadcrumbLabel);
        add(Box.createHorizontalGlue());
        add(commitLabel);
        add(insert);
        add(caps);
    }

    public void setPos(int pos,int row,int col) {
        breadcrumbLabel.setText("    Pos : "+pos+"        Row : "+row+",  Col : "+col+"  ");
    }

    public void setCaps(boolean flag)
    {
        if(flag)	caps.setText(" CAPS ");
        else 	    caps.setText("        ");
        repaint();
    }

    public void setInsert(boolean flag)
    {
    	if(flag)	insert.setText("  INSERT  ");
    	else 		insert.setText(" OVERWRITE ");
    	repaint();
    }

    /**
     * The two flags act separately: needCommit controls the red highlight and tooltip, and
     * isAutoCommit only controls the ON/OFF text.
     */
    public void changeCommitStatus(boolean isAutoCommit,boolean needCommit) {
    	if(needCommit) {
    		commitLabel.setToolTipText("Transaction commit required");
    		commitLabel.setOpaque(true);
    	} else {
    		commitLabel.setToolTipText("No transaction commit required");
    		commitLabel.setOpaque(false);
    	}
    	if(isAutoCommit)	commitLabel.setText("  Auto Commit : ON  ");
    	else 				commitLabel.setText("  Auto Commit : OFF  ");
        repaint();
    }

    /**
     * Builds a new compound border on each call: a bevel divider outside and 3 px of left and
     * right padding inside.
     */
    private Border getStatusBarComponentBorder()
    {
        return BorderFactory.createCompoundBorder(new BevelDividerBorder(2, 2), BorderFactory.createEmptyBorder(0, 3, 0, 3));
    }
}
