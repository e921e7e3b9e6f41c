package util;

import androidx.emoji2.text.w_2;

/** A root command on one package, run in the background; kind 2 hides (true) or unhides it. */
public final class CacheTask implements Runnable {
    public final w_2 helper;
    public final String packageName;
    public final boolean flag;
    public final int kind;

    public CacheTask(w_2 helper, String packageName, boolean flag, int kind) {
        this.helper = helper;
        this.packageName = packageName;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2 -> helper.I.accept(helper.run((flag ? "pm hide " : "pm unhide ") + packageName));
            default -> { }
        }
    }
}
