package task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the program's background tasks (shell commands, file copies) off the main thread. */
public final class TaskExecutor {
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    private TaskExecutor() {
    }
}
