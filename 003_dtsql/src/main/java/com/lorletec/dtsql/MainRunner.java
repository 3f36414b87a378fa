/*
 * Starts the program by constructing a RegistrationFrame with no arguments.
 */
package com.lorletec.dtsql;

import com.lorletec.dtsql.ui.RegistrationFrame;

public class MainRunner {

	public static void main(String[] args) {
		new RegistrationFrame();
	}
}
