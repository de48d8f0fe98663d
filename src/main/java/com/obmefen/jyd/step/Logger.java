/*
 * Static logging entry points. The String and Cursor overloads have empty bodies, so their
 * messages are dropped. The Throwable overload sends its message and each stack frame through
 * log(String).
 */
package com.obmefen.jyd.step;

import android.database.Cursor;

import java.io.FileWriter;
import java.util.Date;

public abstract class Logger {

	private static FileWriter fw;
	private static final String APP = "testStep";
	private static final Date date = new Date();

	public static void log(final String msg) {
	}

	public static void log(Cursor c) {
	}

	public static void log(Throwable ex) {
		log(ex.getMessage());
		for (StackTraceElement ste : ex.getStackTrace()) {
			log(ste.toString());
		}
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			if (fw != null) {
				fw.close();
			}
		} finally {
			super.finalize();
		}
	}

}
