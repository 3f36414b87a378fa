/*
 * Startup window that prepares the runtime and then either shows an evaluate, purchase and
 * continue form or goes straight on to the main workspace. The constructor adds jar files to the
 * class path, asks FileStore for the base and log directories, starts the properties and
 * version-check threads, and builds an HTML information pane above a form with three text fields
 * and three buttons. Any call to setVisible(false), from the constructor or from the Continue
 * button, packs and shows the AppContext workspace and starts the request and signal queue
 * threads. The three FilterHost getters return the trimmed field texts.
 */
package com.lorletec.dtsql.ui;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.actions.MainActions;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata.FileStore;
import com.lorletec.dtsql.thread.PropertiesThread;
import com.lorletec.dtsql.thread.RequestQueueThread;
import com.lorletec.dtsql.thread.SignalQueueThread;
import com.lorletec.dtsql.thread.VersionCheckThread;
import com.lorletec.dtsql.d.dialog.FilterHost;
import com.lorletec.dtsql.util.ClassPathUtil;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;

public final class RegistrationFrame extends JFrame implements FilterHost {

	private JButton firstNameButton = null;
	private JButton lastNameButton = null;
	private JButton continueButton = null;
	private JTextField firstNameField = new JTextField();
	private JTextField lastNameField = new JTextField();
	private JTextField emailField = new JTextField();

	public RegistrationFrame() {

		try {
			// One try block covers every jar, so if one addPaths call throws, the jars after it
			// are not added; the error is logged and the constructor continues.
			ClassPathUtil.addPaths("lib" + File.separator + "rsyntaxtextarea.jar");
			ClassPathUtil.addPaths("lib" + File.separator + "jxl.jar");
			ClassPathUtil.addPaths("lib" + File.separator + "jgraphx.jar");
			ClassPathUtil.addPaths("lib" + File.separator + "itextpdf.jar");
			ClassPathUtil.addPaths("jdbc" + File.separator + "mongodb" + File.separator + "mongo.jar");
		}
		catch (Throwable t) {
			ErrorLog.logException(t);
		}

		FileStore.getBaseDir();
		FileStore.getLogsDir();

		SqlUtils.applyUiFonts();		
					
		// Both threads start before the window is built and run alongside the rest of startup.
		new PropertiesThread().start();
		new VersionCheckThread().start();

		this.setTitle(UiStrings.titleMain);
		this.setIconImage(Resources.appIcon.getImage());

		StringBuffer buffer = new StringBuffer("<html><head><title>DtSQL</title></head>");

		buffer.append("<body>");
		buffer.append(UiStrings.textInfoDescription).append("<br>");
		buffer.append("<blockquote></blockquote>");
		buffer.append(UiStrings.textInfoHome).append(" : ");
		buffer.append("<a href=\"http://www.vendor.example/index.htm\">http://www.vendor.example</a><br>");
		buffer.append(UiStrings.textInfoSupport).append(" : ");
		buffer.append("<a href=\"mailto:support@vendor.example\">support@vendor.example</a>");
		buffer.append("</body>");

		buffer.append("</html>");

		// A read-only HTML pane; further down, its background is set to the form panel's colour.
		JEditorPane editor = new JEditorPane("text/html", buffer.toString());
		editor.setEditable(false);

		JScrollPane scrollPane = new JScrollPane();
		JViewport viewPort = scrollPane.getViewport();
		viewPort.add(editor);

		// With a null layout, every label, field and button below is placed by explicit bounds.
		JPanel registrationPanel = new JPanel(null);

		JLabel firstNameLabel = new JLabel("First Name : ");
		firstNameLabel.setBounds(20, 15, 100, 20);
		firstNameField.setBounds(100, 15, 180, 20);

		registrationPanel.add(firstNameLabel);
		registrationPanel.add(firstNameField);

		JLabel lastNameLabel = new JLabel("Last Name : ");
		lastNameLabel.setBounds(20, 40, 100, 20);
		lastNameField.setBounds(100, 40, 180, 20);

		registrationPanel.add(lastNameLabel);
		registrationPanel.add(lastNameField);

		JLabel emailLabel = new JLabel("Email : ");
		emailLabel.setBounds(20, 65, 100, 20);
		emailField.setBounds(100, 65, 180, 20);

		registrationPanel.add(emailLabel);
		registrationPanel.add(emailField);

		// Button wiring: the evaluate button starts a trial-license thread, the purchase button
		// opens the purchase page, and Continue hides this window.
		firstNameButton = new JButton(UiStrings.buttonEvaluate);
		firstNameButton.addActionListener(new ConnectListener(this));
		firstNameButton.setBounds(35, 105, 70, 20);

		registrationPanel.add(firstNameButton);

		lastNameButton = new JButton(UiStrings.buttonPurchase);
		lastNameButton.addActionListener(new ClearFieldsListener(this));
		lastNameButton.setBounds(110, 105, 70, 20);

		registrationPanel.add(lastNameButton);

		continueButton = new JButton("Continue");
		continueButton.addActionListener(new CancelListener(this));
		continueButton.setBounds(185, 105, 70, 20);

		registrationPanel.add(continueButton);

		registrationPanel.setPreferredSize(new Dimension(315, 135));
		editor.setBackground(registrationPanel.getBackground());
		
		this.getContentPane().add(scrollPane, BorderLayout.CENTER);
		this.getContentPane().add(registrationPanel, BorderLayout.SOUTH);
		
		this.setPreferredSize(new Dimension(315, 370));
		this.pack();
		// Closing this window ends the JVM, whereas Continue hides it and opens the workspace.
		this.addWindowListener(new ExitOnCloseListener(this));		
		this.setLocationRelativeTo(this);
		
		// The form is shown only when the record set holds fewer than 2 entries and no license key
		// with non-space text is stored. For example, a count of 1 with a key of only spaces shows
		// it, while a count of 1 with a real key, or a count of 2, skips it.
		boolean showRegistration = false;
		
		if (AppContext.getRecordSet().getCount() < 2) {		
			showRegistration = true;
		}	
				
		if (showRegistration && ConfigRegistry.getSystemConfig().getLicenseKey() != null 
				&& ConfigRegistry.getSystemConfig().getLicenseKey().trim().length() > 0) {
			showRegistration = false;
		}				
		
		// A false argument goes through the override below, so skipping the form opens the
		// workspace straight away.
		this.setVisible(showRegistration);
	}

	@Override
	public final void setVisible(boolean b) {
		super.setVisible(b);
		if (!b) {
			AppContext.getWorkspace();
			AppContext.getWorkspace().pack();
			AppContext.getWorkspace().setVisible(true);
			
			if (ConfigRegistry.getChainedExportOptions().isEnabled()) {
				MainActions.startBackgroundTask();
			}
			
			RequestQueueThread t = new RequestQueueThread();
			t.start();
			
			SignalQueueThread s = new SignalQueueThread();
			s.start();
		}
	}	

	/**
	 * These FilterHost getters return the first-name, last-name and email field texts, trimmed.
	 */
	public final String getFieldName() {
		return firstNameField.getText().trim();
	}

	public final String getOperator() {
		return lastNameField.getText().trim();
	}

	public final String getValue() {
		return emailField.getText().trim();
	}
}
