package util;

import androidx.emoji2.text.RootShell;

/** A root command on one package, run in the background; kind 2 hides (true) or unhides it. */
public final class CacheTask implements Runnable {
    public final RootShell helper;
    public final String packageName;
    public final boolean hide;
    public final int kind;

    public CacheTask(RootShell helper, String packageName, boolean hide, int kind) {
        this.helper = helper;
        this.packageName = packageName;
        this.hide = hide;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2 -> helper.onResult.accept(helper.run((hide ? "pm hide " : "pm unhide ") + packageName));
            default -> { }
        }
    }
}
