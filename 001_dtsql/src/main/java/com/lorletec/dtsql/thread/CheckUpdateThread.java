package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.config.PropertiesLoader;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.util.Tools;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * On first load this opens the user guide in a browser, then asks a remote service whether a newer
 * version exists and offers a download. checkUpdate builds the request, getContent returns the
 * whole response as one string, and run parses it. Every failure is swallowed, so a network
 * problem just means no prompt.
 */
public class CheckUpdateThread extends Thread {

	private static String checkUpdate(String version) {
		StringBuffer url = new StringBuffer() ;
		// The query carries the hard-coded version, the key frame's id and str, locale, timezone,
		// JVM architecture, processor count, max memory and OS name. Only spaces are escaped, as
		// %20.
		url.append("http://www.vendor.example/checkversion.php?v=")
			.append(version).append("&id=").append(Manager.getKeyFrame().getId())
			.append("&ct=").append(System.getProperties().get("user.language")).append("_")
			.append(System.getProperties().get("user.country")).append("_")
			.append(System.getProperties().get("user.timezone"))
			.append("&mo=").append(System.getProperties().get("os.arch")).append("_")
			.append(System.getProperties().get("sun.arch.data.model")).append("_")
			.append(Runtime.getRuntime().availableProcessors()).append("_")
			.append(Runtime.getRuntime().maxMemory()).append("_")
			.append(System.getProperties().get("os.name"))
			.append("&str=").append(Manager.getKeyFrame().getStr());
		return getContent(url.toString().replace(" ", "%20"));
	}
	
	private static String getContent(String urlStr) {
		String rc = null;
		URL url = null;
		HttpURLConnection urlConnection = null;
		try {
			url = new URL(urlStr);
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
			StringBuffer temp = new StringBuffer();
			String line = bufferedReader.readLine();
			// Lines are joined with no separator, so a multi-line response becomes a single
			// string.
			while (line != null) {
				temp.append(line);
				line = bufferedReader.readLine();
			}
			bufferedReader.close();

			rc = new String(temp.toString().getBytes(), ecod);
		} catch (Exception e) {
		} finally {
			// disconnect is wrapped in its own try, so a connection that was never opened or a
			// disconnect error does not escape. rc stays null if any earlier step failed.
			try {urlConnection.disconnect();} catch (Exception e){}
		}
		return rc;
	}	
	
	@Override
	public void run() {
		try {
			if(PropertiesLoader.isFirstLoad()) {
				Tools.openURL("http://www.vendor.example/docs/userguides.htm");
			}
		} catch(Exception ex) {}
		try {
			String cv = checkUpdate("6.7.1");
			if(cv!=null) {
				cv = cv.trim();
			}
			// The reply is cut at the first '<' and then at the first '+', each only when found
			// past index 0. For example, "6.8.0+notes<br>" becomes "6.8.0+notes" and then "6.8.0".
			int pos = cv.indexOf("<");
			if(pos>0) {
				cv = cv.substring(0, pos);
			}
			pos = cv.indexOf("+");
			if(pos>0) {
				cv = cv.substring(0, pos);
			}
			// A reply starting with OK means no update. Any other reply of at most 10 characters
			// is taken as the new version number and shown in the confirm dialog.
			if(!cv.startsWith("OK") && cv.length() <= 10) {
				if(ShowMessage.showInfoConfirm("New version " + cv + " is availble to download.\nDo you want to download ?") == ShowMessage.YES_OPTION) {
					XCommand.download();
				}
			}
		} catch(Exception ex) {}
	}
}
