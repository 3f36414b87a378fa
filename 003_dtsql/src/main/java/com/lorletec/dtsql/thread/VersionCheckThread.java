/*
 * Opens the user guide in a browser when FileStore.wasLogsCreated is true. It then asks a remote
 * service whether a newer version exists and offers to open the downloads page. fetchText performs
 * the GET and returns the whole body or null. run trims the reply, cuts it at the first '<' or '+'
 * after position 0, and treats a reply not starting with OK as a version label when it has at most
 * ten characters. Exceptions end the check without a dialog.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.actions.MainActions;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.metadata.FileStore;
import com.lorletec.dtsql.util.SqlUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

public final class VersionCheckThread extends Thread
{

	public VersionCheckThread()
	{
	}

	/**
	 * Joins every response line without separators, so line breaks are dropped, and any exception
	 * makes it return null.
	 */
	private static String fetchText(String s)
	{
		String s1 = null;
		StringBuffer stringbuffer = new StringBuffer();
		StringBuffer result = new StringBuffer();
		HttpURLConnection httpurlconnection = null;
		try
		{
			String address = s;
			URL url = new URL(address);
			httpurlconnection = (HttpURLConnection) url.openConnection();
			httpurlconnection.setRequestMethod("GET");
			httpurlconnection.setDoOutput(true);
			httpurlconnection.setDoInput(true);
			httpurlconnection.setUseCaches(false);
			httpurlconnection.setRequestProperty("Referer", "http://www.dbclient.example");
			String encoding = httpurlconnection.getContentEncoding();
			if (encoding == null)
					encoding = Charset.defaultCharset().name();
			InputStream inputstream = httpurlconnection.getInputStream();
			BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(inputstream));
			String line;
			for (line = bufferedreader.readLine(); line != null; line = bufferedreader.readLine())
					stringbuffer.append(line);
			bufferedreader.close();
			// The joined text is turned into bytes with the default charset and decoded with the
			// reported content encoding, or with the default charset when none was sent.
			result.append(new String(stringbuffer.toString().getBytes(), encoding));
			s1 = result.toString();
		}
		catch (Exception exception)
		{
			// the connection is closed below; null is returned
		}
		finally
		{
			// disconnect runs even after a failure, and the inner catch absorbs the case where no
			// connection was ever opened.
			try
			{
				httpurlconnection.disconnect();
			}
			catch (Exception ignored)
			{
			}
		}
		return s1;
	}

	public final void run()
	{
		try
		{
			// A failure while opening the guide is swallowed, so the version check below still
			// runs.
			if (FileStore.wasLogsCreated())
					SqlUtils.openBrowser("http://www.dbclient.example/docs/userguides.htm");
		}
		catch (Exception ignored)
		{
		}
		try
		{
			StringBuffer stringbuffer = new StringBuffer();
			stringbuffer.append("http://www.dbclient.example/checkversion.php?v=");
			stringbuffer.append("6.2.1");
			stringbuffer.append("&id=");
			stringbuffer.append(AppContext.getRecordSet().getId());
			stringbuffer.append("&ct=");
			stringbuffer.append(System.getProperties().get("user.language"));
			stringbuffer.append("_");
			stringbuffer.append(System.getProperties().get("user.country"));
			stringbuffer.append("_");
			stringbuffer.append(System.getProperties().get("user.timezone"));
			stringbuffer.append("&mo=");
			stringbuffer.append(System.getProperties().get("os.arch"));
			stringbuffer.append("_");
			stringbuffer.append(System.getProperties().get("sun.arch.data.model"));
			stringbuffer.append("_");
			stringbuffer.append(Runtime.getRuntime().availableProcessors());
			stringbuffer.append("_");
			stringbuffer.append(Runtime.getRuntime().maxMemory());
			stringbuffer.append("_");
			stringbuffer.append(System.getProperties().get("os.name"));
			stringbuffer.append("&str=");
			stringbuffer.append(AppContext.getRecordSet().getStr());
			String s = stringbuffer.toString();
			s = s.replace(" ", "%20");
			s = fetchText(s);
			if (s != null)
					s = s.trim();
			int i;
			// Removes trailing markup and anything after '+', so "abc+notes<br>" becomes "abc",
			// while a marker at position 0 is left in place.
			if ((i = s.indexOf("<")) > 0)
					s = s.substring(0, i);
			int j;
			if ((j = s.indexOf("+")) > 0)
					s = s.substring(0, j);
			// A reply starting with OK means no update is offered. A reply longer than ten
			// characters is ignored, and a shorter one is shown as the new version label.
			if (!s.startsWith("OK"))
			{
				if (s.length() > 10)
						return;
				// A confirm result of 0 opens the downloads page, and any other value returns
				// without opening it.
				i = Dialogs.confirm((new StringBuilder("New version ")).append(s).append(" is availble to download.\nDo you want to download ?").toString());
				if (i != 0)
						return;
				MainActions.openDownloadsPage();
				return;
			}
		}
		catch (Exception ignored)
		{
			return;
		}
	}
}
