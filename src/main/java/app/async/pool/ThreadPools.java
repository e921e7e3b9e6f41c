package app.async.pool;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** Schedulers of the background pools. */
public final class ThreadPools {
    public static final Scheduler io = Schedulers.io();

    private ThreadPools() {
    }
}
