/*
 * Logs status events under tag StatusReporter, as info or error.
 */
package com.bravano.vvportal.pagedata;

import android.util.Log;

final class StatusReporter {
    static void report(String event) {
        Log.i("StatusReporter", event);
    }

    static void reportError(String event) {
        Log.e("StatusReporter", event);
    }
}
