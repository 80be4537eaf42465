/*
 * Stand-in for the app's shrunk copy of RxJava 2's Schedulers, under its shrunk name; it hands on
 * to the real io.reactivex.schedulers.Schedulers.
 */
package d.a.h;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class b_2 {
    /** Schedulers.io */
    public static Scheduler b() {
        return Schedulers.io();
    }
}
