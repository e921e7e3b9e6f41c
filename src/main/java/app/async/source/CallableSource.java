package app.async.source;

import java.util.concurrent.Callable;

import app.async.AsyncSource;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

/**
 * The result of a Callable as an AsyncSource; one that is also an ObservableOnSubscribe emits its
 * steps itself. The int is not used.
 */
public final class CallableSource extends AsyncSource {
    @SuppressWarnings("unchecked")
    public CallableSource(int unused, Callable<?> callable) {
        super(callable instanceof ObservableOnSubscribe ? Observable.create((ObservableOnSubscribe<Object>) callable)
                : Observable.fromCallable((Callable<Object>) callable));
    }
}
