package app.async.source;

import java.util.concurrent.Callable;

import app.async.AsyncSource;
import io.reactivex.Observable;

/** The result of a Callable as an AsyncSource; the int is not used. */
public final class CallableSource extends AsyncSource {
    @SuppressWarnings("unchecked")
    public CallableSource(int unused, Callable<?> callable) {
        super(Observable.fromCallable((Callable<Object>) callable));
    }
}
