/*
 * Requests an evaluation license over an HTTP GET. The request sends the installation id, locale,
 * time zone, hardware details and the email and names entered in the FilterHost. The first
 * response line is parsed for an error message or a key: a key is stored in the record set and the
 * system configuration is updated, while failures show an error dialog. The loading window stays
 * visible for the whole exchange and is hidden in the outer finally.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.ui.RegistrationFrame;
import com.lorletec.dtsql.d.dialog.FilterHost;
import com.lorletec.dtsql.loading.LoadingWindow;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

public final class TrialLicenseThread extends Thread
{
	/**
	 * Supplies the email and names for the request and is hidden after a license is created.
	 */
	private FilterHost request;

	public TrialLicenseThread(FilterHost request)
	{
		this.request = null;
		this.request = request;
	}

	public final void run()
	{
		try
		{
			LoadingWindow.getInstance().setVisible(true);
			HttpURLConnection httpurlconnection = null;
			try
			{
				StringBuffer stringbuffer = new StringBuffer();
				stringbuffer.append("http://dbclient.example/eva_req_app/evaluate.php?v=");
				stringbuffer.append("6.2.1");
				stringbuffer.append("&id=");
				stringbuffer.append(AppContext.getRecordSet().getId());
				stringbuffer.append("&ct=");
				// ct joins language, country and time zone with underscores, for example
				// en_US_Europe/London.
				stringbuffer.append(System.getProperties().get("user.language"));
				stringbuffer.append("_");
				stringbuffer.append(System.getProperties().get("user.country"));
				stringbuffer.append("_");
				stringbuffer.append(System.getProperties().get("user.timezone"));
				stringbuffer.append("&mo=");
				// mo joins architecture, data model, processor count, maximum heap bytes and OS
				// name with underscores.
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
				stringbuffer.append("&cr=");
				stringbuffer.append(ConfigRegistry.getSystemConfig().getCreated());
				stringbuffer.append("&up=");
				stringbuffer.append("20170331");
				stringbuffer.append("&em=");
				stringbuffer.append(request.getEmail());
				stringbuffer.append("&fn=");
				stringbuffer.append(request.getFirstName());
				stringbuffer.append("&ln=");
				stringbuffer.append(request.getLastName());
				String s = stringbuffer.toString();
				// Parameters are appended as they are, and this replace only turns spaces into %20
				// before the URL is built.
				s = s.replace(" ", "%20");
				URL url = new URL(s);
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
				// The reader decodes the response with the platform default charset.
				BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(inputstream));
				String response;
				// Only the first line is read, and it must contain a '|' after position 0. The
				// part before the bar holds &-separated fields: "a=1&key=XYZ&b=2|rest" leaves a=1,
				// key=XYZ and b=2.
				if ((response = bufferedreader.readLine()) != null && response.indexOf("|") > 0)
				{
					response = response.substring(0, response.indexOf("|"));
					String fields[] = response.split("&");
					String errorMessage = "";
					String key = "";
					// Fields are scanned only when there are at least three. A shorter reply
					// leaves both values empty and ends in the failed-to-receive dialog.
					if (fields != null && fields.length >= 3)
					{
						String entries[] = fields;
						int count = fields.length;
						for (int index = 0; index < count; index++)
						{
							String field;
							// errormsg= is tested before key=, and the value is what follows the
							// marker's length from the field start, so key=XYZ gives XYZ.
							if ((field = entries[index]) != null && field.indexOf("errormsg=") >= 0)
								errorMessage = field.substring("errormsg=".length());
							else
							if (field != null && field.indexOf("key=") >= 0)
								key = field.substring("key=".length());
						}
					}
					// An error message takes precedence over a key.
					if (errorMessage.length() > 0)
							Dialogs.showError(errorMessage);
					else
					if (key.length() > 0)
					{
						// The key is saved in the record set before the email, version and update
						// date are written to the system configuration and the update options are
						// saved.
						AppContext.getRecordSet().setKey(key);
						AppContext.getRecordSet().save();
						ConfigRegistry.getSystemConfig().setEmail(request.getEmail());
						ConfigRegistry.getSystemConfig().setVersion("6.2.1");
						ConfigRegistry.getSystemConfig().setUpdateDate("20170331");
						ConfigRegistry.getUpdateOptions().save();
						// A RegistrationFrame host gets the shorter message, and other hosts are
						// also told to restart. The days-left figure is read after the new key is
						// set.
						if (request instanceof RegistrationFrame)
								Dialogs.showInfo((new StringBuilder("Evaluation license is created and will be expired in ")).append(AppContext.getRecordSet().getDaysLeft()).append(" days.").toString());
						else
								Dialogs.showInfo((new StringBuilder("Evaluation license is created and will be expired in ")).append(AppContext.getRecordSet().getDaysLeft()).append(" days. Please restart DbClient to activate license.").toString());
						// The form is hidden only on success, so after an error it stays open for
						// another attempt.
						request.setVisible(false);
					} else
					{
						Dialogs.showError("Failed to receive trial license. Please send request email to support@dbclient.example.");
					}
				} else
				{
					Dialogs.showError("Failed to create trial license. Please send request email to support@dbclient.example.");
				}
			}
			catch (Exception exception)
			{
				// URL, network and parsing exceptions are logged and reported through a generic
				// dialog.
				ErrorLog.log(exception);
				Dialogs.showError("Error creating trial license. Please send request email to support@dbclient.example.");
			}
		}
		finally
		{
			LoadingWindow.getInstance().setVisible(false);
		}
	}
}
