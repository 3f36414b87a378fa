/*
 * Runs a singleton background loop that wakes every five seconds, or sooner when recycle()
 * notifies the lock. Each pass runs garbage collection if one was requested and saves scripts
 * every twenty seconds when ScriptSaver reports unsaved changes. It also requests a collection
 * every two minutes and, every six hours, fetches a fixed web page outside the lock. Other threads
 * call getInstance().recycle() after heavy work so a collection runs on the next pass.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.config.ScriptSaver;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * This thread will do garbage collection and save user's script every few seconds.
 */

public class RecycleThread extends Thread {
	private static Object LOCK = new Object();
	private static RecycleThread thread = null;
	/**
	 * Set by recycle() or by the two-minute timer; the loop consumes it by calling System.gc() and
	 * clearing it.
	 */
	private boolean reset = false;
    /**
     * The last-check, last-recycle-request and last-save timestamps all start at 0, so the first
     * pass triggers all three; the collection itself then runs on the following pass.
     */
    private long lastTime = 0;
    private long ryLastTime = 0;
    private long ssLastTime = 0;

	private RecycleThread() {
		super ("Recycle");
	}
	
	public void run() {
		while (true) {
			try {
                boolean check = false;
                synchronized (LOCK) {
					// wait releases the lock so recycle() can enter and notify; a notify ends the
					// wait early, otherwise it times out after 5000 ms.
					LOCK.wait(5000);
					if (reset) {
						System.gc();
						reset = false;
					}
                    // every six hours
                    if (System.currentTimeMillis() - lastTime > 21600000L) {
                        check = true;
                        lastTime = System.currentTimeMillis();
                    }  
                    // every twenty seconds
                    if (System.currentTimeMillis() - ssLastTime > 20000L) {
                        saveScripts();
                        ssLastTime = System.currentTimeMillis();
                    }
                    // every two minutes
                    if (System.currentTimeMillis() - ryLastTime > 120000L) {
                        reset = true;
                        ryLastTime = System.currentTimeMillis();
                    }
                }
                // The network call runs outside the synchronized block, so a slow connection does
                // not hold the lock that recycle() needs.
                if (check) {
                    checkStatus();
                }
            } catch (Throwable e) {
			}
		}
	}
	
	/**
	 * Creates and starts the thread on first use; later calls return the same instance.
	 */
	public static RecycleThread getInstance() {
		if (thread == null) {
			thread = new RecycleThread();
			thread.start();
		}
		return thread;
	}
	
	public void recycle() {
		reset = true;
		synchronized (LOCK) {
			LOCK.notifyAll();
		}
	}
	
    private void saveScripts() {
        if (ScriptSaver.isNeedSave()) {
            try {
                ScriptSaver.saveScripts();
            } finally {
            	// The flag is cleared even when saving throws, so a failed save is not retried
            	// unless something sets the flag again.
            	ScriptSaver.setNeedSave(false);		
            }
        }
    }

    /**
     * Sends a GET to a fixed address, reads and discards every line of the response, and ignores
     * any failure; it then wakes the loop so a collection runs.
     */
    public static void checkStatus() {
        try {
        	HttpURLConnection urlConnection = null;
			URL url = new URL("http://www.vendor.example");
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			urlConnection.setUseCaches(false);
			urlConnection.setRequestProperty("Referer", "http://www.vendor.example");
			String ecod = urlConnection.getContentEncoding();
			if (ecod == null)
				ecod = Charset.defaultCharset().name();
			InputStream in = urlConnection.getInputStream();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
			String line = bufferedReader.readLine();
			while (line != null) {
				line = bufferedReader.readLine();
			}
			bufferedReader.close();
        } catch (Exception e) {
        }
        getInstance().recycle();
    }
}
