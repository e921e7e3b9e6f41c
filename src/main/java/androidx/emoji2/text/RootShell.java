package androidx.emoji2.text;

import java.util.function.Consumer;

import app.core.AppState;
import app.core.ShellHelper;
import task.TaskExecutor;
import util.DeviceState;

/**
 * The root shell helper (the app's own, not androidx's): runs commands as root through {@code su -c}
 * in the device's adb shell. {@link #onResult} receives the result of the task that is queued next: the
 * command's output, or null when it failed.
 */
public final class RootShell {
    private static volatile boolean root;
    public volatile Consumer<Object> onResult;

    /** Whether root commands can run, as found by {@link #start()}, and 不使用root模式 is off. */
    public static boolean isRootAvailable() {
        return root && !AppState.AppSettings.noRoot;
    }

    /** Connects to adbd and, unless 不使用root模式, asks su for root; tells DeviceState whether adb or root is there. */
    public void start() {
        boolean adb = ShellHelper.instance.isAdbConnected();
        String id = adb && !AppState.AppSettings.noRoot ? ShellHelper.instance.run("su -c id") : null;
        root = id != null && id.contains("uid=0");
        DeviceState.info.root = root;
        DeviceState.info.available = adb || root;
    }

    /** Runs one command as root (over plain adb with 不使用root模式) and waits; its output when it exited 0, else null. */
    public String run(String command) {
        return ShellHelper.instance.run(AppState.AppSettings.noRoot ? command : "su -c '" + command.replace("'", "'\\''") + "'");
    }

    /** Runs one command as root in the background and hands its result to done. */
    public void execute(String command, Consumer<Object> done) {
        TaskExecutor.executor.execute(() -> done.accept(run(command)));
    }

    /** Installs the APK at path, replacing an installed version; done gets pm's answer or null. */
    public void installApk(String path, Consumer<Object> done) {
        execute("pm install -r '" + path.replace("'", "'\\''") + "'", done);
    }
}
