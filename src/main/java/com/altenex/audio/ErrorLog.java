package com.altenex.audio;

/** Reports an error to the program's log. */
public class ErrorLog {

	public static void log(String message, Throwable t) {
		RollingLogger.logExceptionWithMessage(message, t);
	}

	public static void log(Throwable t) {
		RollingLogger.logException(t);
	}
}
