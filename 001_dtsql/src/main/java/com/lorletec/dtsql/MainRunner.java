package com.lorletec.dtsql;

import com.lorletec.dtsql.gui.InfoFrame;

/**
 * 
 * Description: Here is the whole program entry point.
 * 
 */
public class MainRunner {

	/**
	 * Here is the whole program entry point.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

		// Constructing the frame is the whole start-up; the reference is never used after this.
		@SuppressWarnings("unused")
		InfoFrame temp = new InfoFrame();
	}

}
