/*
 * Stand-in for the app's shrunk copy of RxJava 2's Completable, under its shrunk name; it hands on
 * to the real io.reactivex.Completable.
 */
package d.a;

import io.reactivex.Completable;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class b_2 {
    private final Completable completable;

    private b_2(Completable completable) {
        this.completable = completable;
    }

    /** Completable.create */
    public static b_2 a(CompletableOnSubscribe source) {
        return new b_2(Completable.create(source));
    }

    /** Completable.subscribeOn */
    public b_2 b(Scheduler scheduler) {
        return new b_2(completable.subscribeOn(scheduler));
    }

    /** Completable.subscribe */
    public Disposable a(Action onComplete, Consumer<? super Throwable> onError) {
        return completable.subscribe(onComplete, onError);
    }
}
