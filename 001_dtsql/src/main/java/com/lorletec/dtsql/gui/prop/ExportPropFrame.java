/*
 * Lets the user pack the program's config data into a zip file. The single window, built on the
 * first getInstance call, holds a path field that is typed in or filled through the Open button's
 * file chooser. Export zips the data directory into that path. On success it reports and hides; on
 * failure it shows an error and stays open so the path can be changed.
 */
package com.lorletec.dtsql.gui.prop;

import com.lorletec.dtsql.config.PropertiesLoader;
import com.lorletec.dtsql.config.StatusOptions;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;
import com.lorletec.dtsql.util.ZipTools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ExportPropFrame extends JFrame {
    private static final long serialVersionUID = 1780326860448993413L;
    private JLabel fileLabel = new JLabel("Export to file : ");
    private JTextField fileField = new JTextField();
    private static ExportPropFrame instance = null;

    private ExportPropFrame() {
        setTitle(MSG.TITLE_EXPORT_DATA);
        setIconImage(ADefines.LOGO_ICON.getImage());
        JPanel buttonPanel = new JPanel(null);
        buttonPanel.setPreferredSize(new Dimension(450, 35));

        JButton exportButton = new JButton(MSG.BUTTON_EXPORT);
        exportButton.setBounds(190, 10, 60, 18);
        exportButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                export();
            }
        });
        buttonPanel.add(exportButton);

        JButton cancelButton = new JButton(MSG.BUTTON_CLOSE);
        cancelButton.setBounds(260, 10, 60, 18);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        buttonPanel.add(cancelButton);

        // Every part uses absolute bounds. The frame's own preferred size, set below, decides the
        // packed size.
        JPanel panel = new JPanel(null);
        panel.setPreferredSize(new Dimension(350, 235));
        int y = 20;
        int height = 18;
        int w1 = 110;
        int x2 = 100;
        fileLabel.setBounds(20, y, w1, height);
        // The field ends at 418, and the Open button starts at x2 + 321 = 421 and ends at 461,
        // inside the 500-wide frame.
        fileField.setBounds(x2, y, 318, height);

        JButton openButton = new JButton(MSG.BUTTON_OPEN);
        openButton.setBounds(x2 + 321, y, 40, height);
        openButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                openFile();
            }
        });

        // This later size replaces the 450 by 35 set above.
        buttonPanel.setPreferredSize(new Dimension(350, 40));
        // y only feeds the frame height: 20 + 105 = 125.
        y += 105;
        panel.add(fileLabel);
        panel.add(fileField);
        panel.add(openButton);
        getContentPane().add("Center", panel);
        getContentPane().add("South", buttonPanel);
        setPreferredSize(new Dimension(500, y));
        pack();
        setLocationRelativeTo(this);
    }

    private void openFile() {
        // The chooser opens at the last file the program recorded. A null result, as on cancel,
        // clears the field.
        File file = Tools.open(StatusOptions.getLastFile());
        if (file == null) fileField.setText("");
        else fileField.setText(file.getAbsolutePath());
    }

    private void export() {
        // Only the trimmed path goes to the zip call; the messages show the text as typed.
        if (ZipTools.zip(PropertiesLoader.getDataPath(), fileField.getText().trim())) {
            ShowMessage.showInfo("Exported DtSQL config data to file " + fileField.getText());
            setVisible(false);
        } else {
            ShowMessage.showError("Failed to export DtSQL config data to file " + fileField.getText());
        }
    }

    public static ExportPropFrame getInstance() {
        if (instance == null) instance = new ExportPropFrame();
        return instance;
    }
}
