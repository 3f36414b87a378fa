/*
 * Counts seconds on a background thread and writes them to LoadingWindow's shared timerLabel while
 * running is set; otherwise it idles, waking each second or when setRunning(true) notifies the
 * lock.
 */
package com.lorletec.dtsql.loading;

/**
 * Timer for the Loading Window.
 */
final class LoadingTimer extends Thread
{
	
	private Object lock = new Object();
	private boolean running = false;
	private long startTime = 0;
	private long sleepMillis = 0;
	private int seconds = 0;

	/**
	 * Creates the timer thread.
	 */
	LoadingTimer(LoadingWindow window)
	{
		super(LoadingTimer.class.getSimpleName());
	}

	

	////////////////////////////////////////////////////////////////////////////
	//
	// Run.
	//
	////////////////////////////////////////////////////////////////////////////
	/**
	 * Main thread loop.
	 */
	public final void run()
	{
		while (true)
		{
			try
			{
				if (running)
				{
					// Sleeps to the next whole second after startTime, skipping one less than 500
					// ms away: at 1300 ms elapsed the remainder 300 gives 700 ms of sleep, and at
					// 1700 ms the remainder 700 gives 1300 ms, landing on 3000.
					sleepMillis = (System.currentTimeMillis() -
								startTime) % 1000;
					if (sleepMillis > 500)
					{
						sleepMillis = 2000 - sleepMillis;
					}
					else
					{
						sleepMillis = 1000 - sleepMillis;
					}

					Thread.sleep(sleepMillis);
					seconds++;
					LoadingWindow.timerLabel.setText(seconds + " secs");
				}
				else
				{
					synchronized (lock)
					{
						lock.wait(1000);
					}
				}
			}
			catch (Exception ex)
			{
				// Ignored; the loop goes on.
			}
		}
	}

	

	////////////////////////////////////////////////////////////////////////////
	//
	// Mutators.
	//
	////////////////////////////////////////////////////////////////////////////
	/**
	 * Set running flag.
	 */
	public final void setRunning(boolean isRunning)
	{
		running = isRunning;
		if (running == true)
		{
			// Resetting the count and start time before the notify means the first tick comes 1000
			// ms later and shows 1 secs.
			seconds = 0;
			startTime = System.currentTimeMillis();
			synchronized (lock)
			{
				lock.notifyAll();
			}
		}
	}
}
