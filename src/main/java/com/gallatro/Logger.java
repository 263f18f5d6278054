package com.gallatro;

import android.util.Log;

/**
 * Log of the ad player. The no-argument calls log where they were called from.
 */
public final class Logger {

	private static final String TAG = "gallatro";

	public static void trace() {
		log(Log.VERBOSE);
	}

	public static void debug() {
		log(Log.DEBUG);
	}

	public static void logVerbose() {
		log(Log.VERBOSE);
	}

	public static void logError(String message, Throwable t) {
		Log.e(TAG, message, t);
	}

	private static void log(int priority) {
		// [0] is this method, [1] the public call above, [2] its caller.
		StackTraceElement caller = new Throwable().getStackTrace()[2];
		Log.println(priority, TAG, caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber());
	}
}
