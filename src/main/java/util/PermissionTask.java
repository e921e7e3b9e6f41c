package util;

import androidx.emoji2.text.RootShell;

/** A root command on one package, run in the background; kind 1 uninstalls it. */
public final class PermissionTask implements Runnable {
    public final RootShell helper;
    public final String packageName;
    public final int kind;

    public PermissionTask(RootShell helper, String packageName, int kind) {
        this.helper = helper;
        this.packageName = packageName;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1 -> helper.onResult.accept(helper.run("pm uninstall " + packageName));
            default -> { }
        }
    }
}
