package androidx.fragment.app;

import android.view.View;

import android.os.Handler;
import android.os.Looper;

import com.chad.library.adapter4.BaseQuickAdapter;

import java.util.function.Consumer;

import app.util.ToastHelper;

/** The app's list-item click handlers that carry an extra argument, picked by kind. */
public final class d_2 implements BaseQuickAdapter.OnItemClickListener<Object>, Consumer<Object> {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public d_2(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void onClick(BaseQuickAdapter<Object, ?> adapter, View view, int position) {
        switch (kind) {
            default -> { }
        }
    }

    /** A task's result for its owner. */
    @Override
    public void accept(Object result) {
        switch (kind) {
            // The root install of a download (owner an AppInstaller, arg its path): pm's answer or null.
            case 7 -> new Handler(Looper.getMainLooper()).post(() ->
                    ToastHelper.show(result != null ? "安装成功" : "安装失败：" + arg));
            default -> { }
        }
    }
}
