package com.bravano.vvportal.util;

import android.os.Handler;
import android.os.Looper;

public class PageViewUpdater {
    /** Shows the stored page again; the page view sets it. */
    public static volatile Runnable pageView;

    public static void update() {
        Runnable view = pageView;
        if (view != null) {
            new Handler(Looper.getMainLooper()).post(view);
        }
    }
}
