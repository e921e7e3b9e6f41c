/*
 * Adapts an RxJava Observer so that subclasses only implement onSuccess, called for each emitted
 * item, and onFailure, called on error. Subscription and completion are ignored unless overridden.
 */
package app.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Receives a background job's result, its failure, then its end. */
public abstract class Callback implements Observer<Object> {
    public abstract void onSuccess(Object result);

    public abstract void onFailure(Throwable t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(Object result) {
        onSuccess(result);
    }

    @Override
    public final void onError(Throwable t) {
        onFailure(t);
    }

    @Override
    public void onComplete() {
    }
}
