/*
 * Collects a first name, last name and e-mail address in one reused frame. getInstance builds the
 * frame on its first call and returns the same frame afterwards. The constructor places three
 * labelled fields and two buttons by fixed coordinates and hands the frame to ConnectListener and
 * CloseListener2. Showing the frame clears the fields, and the three getters give the listeners
 * the trimmed text.
 */
package com.lorletec.dtsql.d.dialog;

import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.log.UiStrings;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog asking for first name, last name and e-mail address.
 */
public final class ContactDialog extends JFrame implements FilterHost {

    private JButton okButton = null;
    private JButton cancelButton = null;

    private JTextField firstNameField = new JTextField();
    private JTextField lastNameField = new JTextField();
    private JTextField emailField = new JTextField();

    /**
     * Created lazily by getInstance, so every caller shares this one frame and whatever its fields
     * hold.
     */
    private static ContactDialog instance = null;

    public static ContactDialog getInstance() {
        if(instance == null) {
            instance = new ContactDialog();
        }
        return instance;
    }


    private ContactDialog() {
        super();
        final ContactDialog f = this;

        f.setTitle(UiStrings.evaluate);
        f.setIconImage(Resources.appIcon.getImage());

        // A null layout places components only by their setBounds rectangles, so every label,
        // field and button below gets explicit coordinates.
        final JPanel fields = new JPanel(null);
        final JLabel firstNameLbl = new JLabel("First Name : ");
        firstNameLbl.setBounds(20, 20, 100, 20);

        f.firstNameField.setBounds(100, 20, 180, 20);

        fields.add(firstNameLbl);
        fields.add(f.firstNameField);

        final JLabel userNameLbl = new JLabel("Last Name : ");
        userNameLbl.setBounds(20, 45, 100, 20);

        f.lastNameField.setBounds(100, 45, 180, 20);

        fields.add(userNameLbl);
        fields.add(f.lastNameField);

        final JLabel passwordLbl = new JLabel("Email : ");
        passwordLbl.setBounds(20, 70, 100, 20);

        f.emailField.setBounds(100, 70, 180, 20);

        fields.add(passwordLbl);
        fields.add(f.emailField);

        f.okButton = new JButton(UiStrings.buttonEvaluate);
        f.okButton.addActionListener(new ConnectListener(f));
        f.okButton.setBounds(70, 115, 70, 20);

        fields.add(f.okButton);

        f.cancelButton = new JButton(UiStrings.buttonClose);
        f.cancelButton.addActionListener(new CloseListener2(f));
        f.cancelButton.setBounds(150, 115, 70, 20);

        fields.add(f.cancelButton);

        fields.setPreferredSize(new Dimension(315, 145));

        f.getContentPane().add(fields, BorderLayout.CENTER);


        f.setPreferredSize(new Dimension(315, 195));
        f.pack();
        f.setLocationRelativeTo(f);

    }


    @Override
    public final void setVisible(boolean b) {
        // Fields are cleared only when the frame is shown, not when it is hidden, so the entered
        // values can still be read after hiding it.
        if(b) {
            firstNameField.setText(""); //$NON-NLS-1$
            lastNameField.setText(""); //$NON-NLS-1$
            emailField.setText(""); //$NON-NLS-1$
        }
        super.setVisible(b);
    }

    /**
     * Returns the first-name field without surrounding whitespace; a blank field gives an empty
     * string.
     */
    public final String getFieldName() {
        return firstNameField.getText().trim();
    }


    /**
     * Returns the trimmed last-name field text.
     */
    public final String getOperator() {
        return lastNameField.getText().trim();
    }


    /**
     * Returns the trimmed e-mail field text.
     */
    public final String getValue() {
        return emailField.getText().trim();
    }


}
