/*
 * A single background thread, created and started on the first getInstance call, wakes on
 * requestRecycle or after five seconds and calls System.gc when a recycle is pending. Apart from
 * requests, it schedules a collection every two minutes and fetches a web page every six hours,
 * reading it to the end. The lock guards the wait and the notify. requestRecycle sets the flag
 * before notifying.
 */
package com.lorletec.dtsql.thread;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

public final class RecycleThread extends Thread {

	private static Object lock = new Object();
	private static RecycleThread instance = null;	
	/**
	 * Set by requestRecycle or the two-minute timer, and cleared once System.gc has run.
	 */
	private boolean gcRequested = false;
	/**
	 * Both start at 0, so the first wake triggers the page fetch and schedules a collection.
	 */
	private long lastOnline = 0L;
	private long lastGc = 0L;
	
	private RecycleThread()
	{
		super ("Recycle");
	}
	
	public final void run ()
	{
		while (true)
		{
			try
			{
				boolean ping = false;
				synchronized(lock)
				{
					// Returns after 5000 ms or on notifyAll from requestRecycle, whichever comes
					// first.
					lock.wait(5000L);
					if (gcRequested)
					{
						System.gc();
						gcRequested = false;
					}
					// Every six hours the product page is fetched, after the lock is released, so a
					// slow site does not hold up requestRecycle
					if (System.currentTimeMillis()- lastOnline > 21600000L)
					{
						ping = true;
						lastOnline = System.currentTimeMillis();
					}
					// A collection flagged here runs on a later wake, up to five seconds later,
					// not now.
					if (System.currentTimeMillis() - this.lastGc > 120000L)
					{
						this.gcRequested = true;
						this.lastGc = System.currentTimeMillis();
					}
				}
				// The response is discarded
				if (ping)
				{
					try
					{
						URL url = new URL("http://www.product-site.example");
						HttpURLConnection connection = (HttpURLConnection) url.openConnection();
						connection.setRequestMethod("GET");
						connection.setDoOutput(true);
						connection.setDoInput(true);
						connection.setUseCaches(false);
						connection.setRequestProperty("Referer", "http://www.product-site.example");
						String encoding = connection.getContentEncoding();
						if (encoding == null) encoding = Charset.defaultCharset().name();
						InputStream str = connection.getInputStream();
						BufferedReader reader = new BufferedReader(new InputStreamReader(str));
						String line = "";
						while ( (line = reader.readLine()) != null) { }
						reader.close();
					}
					catch (Exception ex) {}
					RecycleThread.getInstance().requestRecycle();
				}
			} catch (Throwable t) { }
		}
	}
	
	public static RecycleThread getInstance ()
	{
		if (instance==null)
		{
			instance = new RecycleThread();
			instance.start();
		}
		return instance;
	}
	
	public final void requestRecycle ()
	{
		gcRequested = true;
		synchronized(lock)
		{
			lock.notifyAll();
		}
	}
}
