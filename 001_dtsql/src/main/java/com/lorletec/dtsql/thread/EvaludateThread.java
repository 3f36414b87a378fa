package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.InfoFrame;
import com.lorletec.dtsql.gui.objs.EvaluateInterface;
import com.lorletec.dtsql.gui.progress.LoadingFrame;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.log.ShowMessage;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * Requests an evaluation license from a remote service using the user's name and email, and on
 * success stores the returned key and registration details. The reply's first line must contain
 * '|'; the part before it is split on '&' into name=value fields. Every outcome, exceptions
 * included, ends in a message to the user. The loading frame is hidden in finally even when
 * evaluate fails.
 */
public class EvaludateThread extends Thread {
	private EvaluateInterface eva = null;
	public EvaludateThread(EvaluateInterface eva) {
		this.eva = eva;
	}
	
	@Override
	public void run() {
		try {
			LoadingFrame.getInstance().setVisible(true);
			evaluate();
		} finally {
			LoadingFrame.getInstance().setVisible(false);
		}
	}

	private void evaluate() {
		try {
			StringBuffer buffer = new StringBuffer() ;
			// The query carries the hard-coded version, the key frame's id and str, locale,
			// timezone, hardware and OS details, and the build date from system options. It also
			// adds a fixed up value and eva's email and names. Only spaces are escaped.
			buffer.append("http://vendor.example/eva_req_app/evaluate.php?v=")
				.append("6.7.1").append("&id=").append(Manager.getKeyFrame().getId())
				.append("&ct=").append(System.getProperties().get("user.language")).append("_")
				.append(System.getProperties().get("user.country")).append("_")
				.append(System.getProperties().get("user.timezone"))
				.append("&mo=").append(System.getProperties().get("os.arch")).append("_")
				.append(System.getProperties().get("sun.arch.data.model")).append("_")
				.append(Runtime.getRuntime().availableProcessors()).append("_")
				.append(Runtime.getRuntime().maxMemory()).append("_")
				.append(System.getProperties().get("os.name"))
				.append("&str=").append(Manager.getKeyFrame().getStr())
				.append("&cr=").append(Preferences.getSystemOptions().getBuildDate())
				.append("&up=").append(20170818)
				.append("&em=").append(eva.getEmail())
				.append("&fn=").append(eva.getFirstName())
				.append("&ln=").append(eva.getLastName());
			
			HttpURLConnection urlConnection = null;
			URL url = new URL(buffer.toString().replace(" ", "%20"));
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			urlConnection.setUseCaches(false);
			urlConnection.setRequestProperty("Referer", "http://www.vendor.example");
			
			String ecod = urlConnection.getContentEncoding();
			if (ecod == null) {
				ecod = Charset.defaultCharset().name();
			}
			
			InputStream in = urlConnection.getInputStream();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
			String line = bufferedReader.readLine();
			// Only the first line is read. A line without '|', or with '|' at index 0, falls to
			// the "Failed to create" branch. For example, "key=ABC&x=1&y=2|tail" splits into three
			// fields and yields key "ABC".
			if(line!=null && line.indexOf("|")>0) {
				line = line.substring(0, line.indexOf("|"));
				String[] ret = line.split("&");
				String error = "";
				String key = "";
				// With fewer than three fields, error and key both stay empty, which leads to the
				// "Failed to receive" warning.
				if(ret!=null && ret.length>=3) {
					for(String str : ret) {
						if(str!=null && str.indexOf("errormsg=")>=0) {
							error = str.substring("errormsg=".length());
						} else if(str!=null && str.indexOf("key=")>=0) {
							key = str.substring("key=".length());
						}
					}
				}
				// An errormsg field wins over a key when both arrive. The key path adds and saves
				// the license, then records the email, version and build date, and writes the
				// config.
				if(error.length()>0) {
					ShowMessage.showWarn(error);
				} else if(key.length()>0) {
					Manager.getKeyFrame().addLicense(key);
					Manager.getKeyFrame().save();
					Preferences.getSystemOptions().setRegEmail(eva.getEmail());
					Preferences.getSystemOptions().setRegVersion("6.7.1");
					Preferences.getSystemOptions().setBuildDate(String.valueOf(20170818));
					Preferences.getConfigWriter().save();
					// An InfoFrame caller gets the plain message, while other callers are also
					// told to restart the application. The form is hidden only on success, so the
					// user can retry after a warning.
					if(eva instanceof InfoFrame) {
						ShowMessage.showInfo("Evaluation license is created and will be expired in " + Manager.getKeyFrame().getLeftDay() + " days.");
					} else {
						ShowMessage.showInfo("Evaluation license is created and will be expired in " + Manager.getKeyFrame().getLeftDay() + " days. Please restart DtSQL to activate license.");
					}
					eva.setVisible(false);
				}  else {
					ShowMessage.showWarn("Failed to receive trial license. Please send request email to support@vendor.example.");
				}
			} else {
				ShowMessage.showWarn("Failed to create trial license. Please send request email to support@vendor.example.");
			}
		} catch(Exception ex) {
			MessageLogger.logStackTrace(ex);
			ShowMessage.showWarn("Error creating trial license. Please send request email to support@vendor.example.");
		}
	}
}
