/*
 * Runs a single background thread, created and started by the first getInstance call, that waits
 * on a shared lock for up to 5 seconds at a time. Each time it wakes, it runs System.gc if a
 * collection has been requested and, at intervals, sends an HTTP GET to a fixed site. requestGc
 * sets the flag and notifies the lock, so the thread wakes at once instead of waiting out the 5
 * seconds. The loop never ends and swallows every Throwable, so a failing ping or collection does
 * not stop it.
 */
package com.lorletec.dtsql.worker;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

public final class RecycleThread extends Thread {

  private static Object lock = new Object();

  private static RecycleThread instance = null;

  private boolean gcRequested = false;

  /**
   * Both start at 0, so the first pass through the loop schedules a ping and a collection at once.
   */
  private long lastGcTime = 0;
  private long lastPingTime = 0;

  private RecycleThread() {
    super("Recycle");
  }

  public final void run() {
    while(true) {
      try {
        boolean ping = false;
        synchronized(RecycleThread.lock) {
          // wait releases the lock while waiting, so requestGc can take it and call notifyAll to
          // end the wait early.
          RecycleThread.lock.wait(5000);
          if (this.gcRequested) {
            System.gc();
            this.gcRequested = false;
          }
          // 21600000 ms is 6 hours, and 120000 ms is 2 minutes, so a collection is also scheduled
          // on its own every 2 minutes. The site is pinged after the lock is released, so a slow
          // site does not hold up requestGc.
          if (System.currentTimeMillis() - this.lastPingTime > 21600000) {
            ping = true;
            this.lastPingTime = System.currentTimeMillis();
          }
          if (System.currentTimeMillis() - this.lastGcTime > 120000) {
            this.gcRequested = true;
            this.lastGcTime = System.currentTimeMillis();
          }
        }
        if (ping) {
          RecycleThread.pingSite();
        }
      } catch(Throwable _t) {}
    }
  }

  public static RecycleThread getInstance() {
    if (RecycleThread.instance == null) {
      RecycleThread.instance = new RecycleThread();
      RecycleThread.instance.start();
    }
    return RecycleThread.instance;
  }

  public final void requestGc() {
    this.gcRequested = true;

    synchronized(RecycleThread.lock) {
      RecycleThread.lock.notifyAll();
    }
  }

  /**
   * Reads the whole response and discards it, and ignores any failure. It then requests a
   * collection in either case.
   */
  public static void pingSite() {
    try {
      URL url = new URL("http://www.vendor.example");
      HttpURLConnection httpurlconnection = (HttpURLConnection) url.openConnection();
      httpurlconnection.setRequestMethod("GET");
      httpurlconnection.setDoOutput(true);
      httpurlconnection.setDoInput(true);
      httpurlconnection.setUseCaches(false);
      httpurlconnection.setRequestProperty("Referer", "http://www.vendor.example");
      String s = httpurlconnection.getContentEncoding();
      if (s == null) {
        s = Charset.defaultCharset().name();
      }
      InputStream inputstream = httpurlconnection.getInputStream();
      BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(inputstream));
      String s1;
      while ((s1 = bufferedreader.readLine()) != null) ;
      bufferedreader.close();
    } catch(Exception _ex) {}
    RecycleThread.getInstance().requestGc();
  }

}
