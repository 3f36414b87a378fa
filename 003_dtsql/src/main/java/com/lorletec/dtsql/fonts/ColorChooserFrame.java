package com.lorletec.dtsql.fonts;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.Resources;

/**
 * Dialog for selecting a color via Swing's built-in JColorChooser.
 *
 * <p>The chosen color is delivered back to the requesting
 * {@link ConnectionView} when the Save button is clicked.
 */
public final class ColorChooserFrame extends JFrame implements ChangeListener {

    /** The underlying Swing color chooser component */
    private JColorChooser colorChooser = null;

    /** The color currently highlighted in the chooser */
    Color selectedColor = null;

    /** Callback panel that will receive the selected color */
    ConnectionView connectionView = null;

    /** Singleton instance */
    private static ColorChooserFrame instance = null;

    /**
     * Private constructor that builds the color chooser UI.
     */
    private ColorChooserFrame() {

        // set the dialog properties
        this.setTitle(UiStrings.titleColor);
        // Built once; getInstance reuses it for every color request.
        this.setIconImage(Resources.appIcon.getImage());

        // create the color chooser
        colorChooser = new JColorChooser();
        // Each change in the chooser is stored in selectedColor, so the apply handler reads the
        // last color picked.
        colorChooser.getSelectionModel().addChangeListener(this);

        // add the buttons to the dialog
        JPanel buttonPanel = new JPanel(null);

        // The null layout means each button needs explicit bounds.
        buttonPanel.setPreferredSize(new Dimension(260, 35));
        JButton saveButton = new JButton(UiStrings.buttonSave);
        saveButton.setBounds(160, 10, 60, 18);
        saveButton.addActionListener(new ColorApplyHandler(this));
        JButton cancelButton = new JButton(UiStrings.buttonCancel);
        cancelButton.setBounds(230, 10, 60, 18);
        cancelButton.addActionListener(new ColorCancelHandler(this));
        buttonPanel.add(saveButton);
        buttonPanel.add(cancelButton);

        // add the color chooser to the dialog
        this.add(colorChooser, java.awt.BorderLayout.CENTER);
        this.add(buttonPanel, java.awt.BorderLayout.SOUTH);
        // Centering on itself before pack has little effect; show() positions the frame again
        // relative to the workspace.
        this.setLocationRelativeTo(this);
        this.pack();
    }

    /**
     * Captures the color when the selection changes.
     *
     * @param event the change event
     */
    public final void stateChanged(ChangeEvent event) {

        // This also fires when show() preselects the current color, so selectedColor starts as
        // that color and not null.
        selectedColor = colorChooser.getColor();
    }

    /**
     * Returns the singleton instance, lazily created.
     *
     * @return the ColorChooser frame instance
     */
    public static ColorChooserFrame getInstance() {

        // Lazy creation without locking, which assumes callers run on the event thread.
        if (instance == null) {
            instance = new ColorChooserFrame();
        }

        return instance;
    }

    /**
     * Shows the dialog, preselects the current color if available,
     * and associates it with the given callback panel.
     *
     * @param connectionView the panel that will accept the selected color
     */
    public final void show(ConnectionView connectionView) {

        // set the callback panel
        this.connectionView = connectionView;

        // set the dialog visibility
        this.setVisible(true);

        // position the frame relative to the main window
        this.setLocationRelativeTo(AppContext.getWorkspace());

        // select the current color
        Color currentColor = connectionView.getColor();

        // A null current color leaves the chooser showing whatever color was picked last.
        if (currentColor != null) {

            colorChooser.setColor(currentColor);
        }
    }
}
// end of ColorChooserFrame
