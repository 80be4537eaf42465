/*
 * Logs any throwable with its stack trace under tag CrashReporter.
 */
package com.bravano.vvportal.logs;

import android.util.Log;

public class CrashReporter {
    public static void report(Throwable throwable) {
        Log.e("CrashReporter", String.valueOf(throwable), throwable);
    }
}
