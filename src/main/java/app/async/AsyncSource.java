package app.async;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

/** A background job's result stream (RxJava 2), chained in the files' own names. */
public class AsyncSource {
    public final Observable<Object> observable;

    public AsyncSource(Observable<Object> observable) {
        this.observable = observable;
    }

    public AsyncSource subscribeOn(Scheduler scheduler) {
        return new AsyncSource(observable.subscribeOn(scheduler));
    }

    public AsyncSource observeOn(Scheduler scheduler) {
        return new AsyncSource(observable.observeOn(scheduler));
    }

    public void subscribe(Observer<Object> observer) {
        observable.subscribe(observer);
    }
}
