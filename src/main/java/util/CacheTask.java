package util;

import androidx.emoji2.text.RootShell;

/** A root command on one package, run in the background; kind 2 hides (true) or unhides it. */
public final class CacheTask implements Runnable {
    public final RootShell helper;
    public final String packageName;
    public final boolean flag;
    public final int kind;

    public CacheTask(RootShell helper, String packageName, boolean flag, int kind) {
        this.helper = helper;
        this.packageName = packageName;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2 -> helper.onResult.accept(helper.run((flag ? "pm hide " : "pm unhide ") + packageName));
            default -> { }
        }
    }
}
