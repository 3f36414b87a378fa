/*
 * Start-up window that first passes each bundled jar under the install directory to
 * ClassLoaderUtil.addJarFiles. It then prepares the data and log paths and fonts, starts the
 * property and update-check threads, and decides whether to show a registration form. Hiding the
 * form, through Continue or setVisible(false), brings up the main window and starts the
 * auto-completion and cache threads. The constructor's final setVisible call therefore leads
 * either to the form or straight to the main window. Closing the form with the window's close
 * button exits the program instead. Evaluate hands this frame, as an EvaluateInterface, to a
 * worker thread, and the getters expose the trimmed field values.
 */
package com.lorletec.dtsql.gui;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.config.PropertiesLoader;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.gui.objs.EvaluateInterface;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.thread.AutoCompleteThread;
import com.lorletec.dtsql.thread.CacheThread;
import com.lorletec.dtsql.thread.CheckUpdateThread;
import com.lorletec.dtsql.thread.EvaludateThread;
import com.lorletec.dtsql.thread.PropertiesThread;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.ClassLoaderUtil;
import com.lorletec.dtsql.util.Tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;

public class InfoFrame extends JFrame implements EvaluateInterface
{
	private static final long serialVersionUID = -2162054096372440153L;
	
	private JButton evaluateButton = null;
	private JButton purchaseButton = null;
	private JButton continueButton = null;
	
	/**
	 * Created with the instance, before init places them, so the getters never see a null field.
	 */
	private JTextField firstNameField = new JTextField();
	private JTextField lastNameField = new JTextField();
	private JTextField emailField = new JTextField();
	
	public InfoFrame()
	{
		ShowMessage.showInfo("APP_PACKAGE = "+ADefines.getLocalPath());		
		// A jar that is missing is skipped without a message (the libraries are normally on the
		// class path already); any other error is only logged and start-up continues.
		try {
			ClassLoaderUtil.addJarFiles(ADefines.getLocalPath()+"lib"+File.separator+"rsyntaxtextarea.jar", false);
			ClassLoaderUtil.addJarFiles(ADefines.getLocalPath()+"lib"+File.separator+"jxl.jar", false);
			ClassLoaderUtil.addJarFiles(ADefines.getLocalPath()+"lib"+File.separator+"jgraphx.jar", false);
			ClassLoaderUtil.addJarFiles(ADefines.getLocalPath()+"lib"+File.separator+"itextpdf.jar", false);
			ClassLoaderUtil.addJarFiles(ADefines.getLocalPath()+"jdbc"+File.separator+"mongodb"+File.separator+"mongo.jar", false);
		} catch (Throwable e) {
			MessageLogger.logStackTrace(e);
		}
		PropertiesLoader.getDataPath();
		PropertiesLoader.getLogPath();
		Tools.initFont();
		new PropertiesThread().start();
		new CheckUpdateThread().start();
		init();
		// The form is shown only when the key frame status is below 2 and no non-blank
		// registration email is stored. For example, status 1 with a blank email shows it. Status
		// 1 with a stored email, or status 2, goes straight to the main window.
		boolean b = Manager.getKeyFrame().getStatus() < 2;
		if(b && (Preferences.getSystemOptions().getRegEmail() != null && Preferences.getSystemOptions().getRegEmail().trim().length() > 0))
			b = false;
		setVisible(b);
	}
	private void init()
	{
		setTitle(MSG.TITLE_MAIN);	
		setIconImage(ADefines.LOGO_ICON.getImage());
		
		JEditorPane html = null; 		
		// The page text comes from getText. The pane is read-only and is placed in a scroll pane
		// so that long description text can scroll.
		html = new JEditorPane("text/html", getText());		
		html.setEditable(false);

		JScrollPane scroller = new JScrollPane();
		JViewport vp = scroller.getViewport();
		vp.add( html );
		
		JPanel buttonPanel = new JPanel(null);
		// Rows are placed 25 pixels apart starting at y = 15, with labels at x 20 and fields at x
		// 100. After the email row at y = 65 the buttons are placed 40 lower, at y = 105.
		int y = 15;
		int x1 = 20;
		int x2 = 100;
		
		JLabel firstNamelabel = new JLabel("First Name : ");
		firstNamelabel.setBounds(x1, y, 100, 20);
		firstNameField.setBounds(x2, y, 180, 20);
		buttonPanel.add(firstNamelabel);
		buttonPanel.add(firstNameField);
		
		y+=25;
		
		JLabel lastNamelabel = new JLabel("Last Name : ");
		lastNamelabel.setBounds(x1, y, 100, 20);
		lastNameField.setBounds(x2, y, 180, 20);
		buttonPanel.add(lastNamelabel);
		buttonPanel.add(lastNameField);
		
		y+=25;
		
		JLabel emaillabel = new JLabel("Email : ");
		emaillabel.setBounds(x1, y, 100, 20);
		emailField.setBounds(x2, y, 180, 20);
		buttonPanel.add(emaillabel);
		buttonPanel.add(emailField);
		
		y+=40;
		evaluateButton = new JButton(MSG.BUTTON_EVALUATE);
		evaluateButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) 
			{
				new EvaludateThread(InfoFrame.this).start();	
			}
		});	
		// The three buttons are 70 pixels wide with 5-pixel gaps, at x 35, 110 and 185.
		evaluateButton.setBounds(35, y, 70, 20);
		buttonPanel.add(evaluateButton);
		
		purchaseButton = new JButton(MSG.BUTTON_PURCHASE);
		purchaseButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				purchase();
			}
		});	
		purchaseButton.setBounds(110, y, 70, 20);
		buttonPanel.add(purchaseButton);
		
		continueButton = new JButton("Continue");
		continueButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});	
		continueButton.setBounds(185, y, 70, 20);
		
		buttonPanel.add(continueButton);
		
		// The panel height becomes 135, the button row plus 30 pixels, so the SOUTH region of the
		// BorderLayout reserves room for the whole form.
		y+=30;
		buttonPanel.setPreferredSize(new Dimension(315,y));
		
		// Giving the HTML pane the panel's background makes the text blend with the form below it.
		html.setBackground(buttonPanel.getBackground());
		
		getContentPane().add(scroller,BorderLayout.CENTER);
		getContentPane().add(buttonPanel,BorderLayout.SOUTH);
		
		setPreferredSize(new Dimension(315,370));		
		pack();
		
		// Closing this window ends the JVM, unlike Continue, which hides the window and opens the
		// main window.
		addWindowListener(new WindowAdapter(){	
			public void windowClosing(WindowEvent e){  
				System.exit(0);  
			}  
		});

		setLocationRelativeTo(this);
	}
	
	/**
	 * Overrides JFrame.setVisible. Showing only calls the superclass. Hiding also packs and shows
	 * Manager's main frame, connects all saved connections when the start-up preference asks for
	 * it, and starts the auto-complete and cache threads. Each hide repeats all of this.
	 */
	public void setVisible(boolean b)
	{
		super.setVisible(b);
		if(!b)
		{
			Manager.getMainFrame();
			Manager.getMainFrame().pack();
			Manager.getMainFrame().setVisible(true);
			if(Preferences.getConnectionOptions().isConAllStart())
			{
				XCommand.connectAll();
			}
			
			new AutoCompleteThread().start();
			new CacheThread().start();
		}
	}
	/**
	 * The returned page is the info description followed by home-page and support-mail lines, all
	 * wrapped in one HTML body.
	 */
	private String getText()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("<html><head><title>DtSQL</title></head>")
		.append("<body>")
		.append(MSG.TEXT_INFO_DESCRIPTION)		
		.append("<br>");
		
		buffer.append("<blockquote>")
		.append("</blockquote>")		
		.append(MSG.TEXT_INFO_HOME + " : <a href=\"http://www.vendor.example/index.htm\">http://www.vendor.example</a>")
		.append("<br>")		
		.append(MSG.TEXT_INFO_SUPPORT + " : <a href=\"mailto:support@vendor.example\">support@vendor.example</a>")	
		.append("</body>")
		.append("</html>");		
		
		return buffer.toString();
	}
	/**
	 * Delegates to XCommand.purchase.
	 */
	private void purchase()
	{
		XCommand.purchase();		
	}
	/**
	 * Returns the trimmed text, which is an empty string when nothing was typed.
	 */
	public String getFirstName()
	{
		return firstNameField.getText().trim();
	}
	public String getLastName(){
		return lastNameField.getText().trim();
	}
	public String getEmail()
	{
		return emailField.getText().trim();
	}	
}
