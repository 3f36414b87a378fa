/*
 * Lays out a condition-editing window. The column list is on the left and the condition list on
 * the right. In the middle are an operator combo box filled from CONDITIONS, a value field, a
 * connector combo box filled from OPTIONS, and the >> and << buttons. The buttons call
 * addCondition and removeCondition, and both lists are created empty.
 */
package com.lorletec.dtsql.gui.build;

import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.util.ADefines;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class ConditionFrame extends JFrame implements BuildDefines {

    private static final long serialVersionUID = 230088134616733383L;

    private JList columnList = new JList();
    private JList condColList = new JList();
    private JComboBox condBox = new JComboBox(CONDITIONS);
    private JTextField condField = new JTextField();
    private JComboBox optionBox = new JComboBox(OPTIONS);
    private JButton addButton = new JButton(">>");
    private JButton rmButton = new JButton("<<");

    public ConditionFrame() {
        initialize();
    }

    private void initialize() {
        this.getContentPane().setLayout(null);
        this.setIconImage(ADefines.LOGO_ICON.getImage());
        int height = 18;
        int width0 = 400;
        int width1 = 210;
        int width2 = 100;
        int startX = 20;
        // middleX is 20 + 210 + 15 = 245 and rightX is 245 + 210 + 70 = 525, so the right list
        // spans 525 to 735 inside the 760-wide window.
        int middleX = startX + width1 + 15;
        int rightX = middleX + width1 + 70;
        int startY = 50;
        int startY1 = 40;
        int middleButtonY = 200;
        int startLabelY = 15;
        JScrollPane colScrollPane = new JScrollPane(columnList);
        // Both lists are 210 wide and 400 high, running from y 40 to 440.
        colScrollPane.setBounds(startX, startY1, width1, width0);

        condBox.setBounds(middleX, startY, width1 / 2, height);
        // The value field starts at 245 + 105 + 7 = 357 and, being 153 wide, ends at 510, short of
        // the right list at 525.
        condField.setBounds(middleX + width1 / 2 + 7, startY, 153, height);
        optionBox.setBounds(middleX, startY + 30, width1 / 2, height);
        // Both buttons are 60 wide at x 345, with the remove button 30 pixels below the add button
        // at y 200.
        addButton.setBounds(middleX + width2, middleButtonY, width2 - 40, height);
        addButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                addCondition();
            }
        });
        rmButton.setBounds(middleX + width2, middleButtonY + 30, width2 - 40, height);
        rmButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                removeCondition();
            }
        });
        JScrollPane condColScrollPane = new JScrollPane(condColList);
        condColScrollPane.setBounds(rightX, startY1, width1, width0);
        JLabel colLabel = new JLabel(MSG.LABEL_COLUMN);
        // Both labels sit at y 15, the column label at x 100 over the left list and the condition
        // label at x 460.
        colLabel.setBounds(width2, startLabelY, width2, height);
        JLabel condLabel = new JLabel(MSG.BUTTON_CONDITION);
        condLabel.setBounds(width2 + 360, startLabelY,
                width2, height);

        this.getContentPane().add(colScrollPane);
        this.getContentPane().add(condBox);
        this.getContentPane().add(condField);
        this.getContentPane().add(optionBox);
        this.getContentPane().add(addButton);
        this.getContentPane().add(rmButton);
        this.getContentPane().add(condColScrollPane);
        this.getContentPane().add(colLabel);
        this.getContentPane().add(condLabel);
        this.setPreferredSize(new Dimension(760, 560));
        this.pack();
        this.setLocationRelativeTo(this);
    }

    private void addCondition() {
    }

    private void removeCondition() {
    }
}
