package androidx.fragment.app;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

/** The app's list-item click handlers that carry an extra argument, picked by kind. */
public final class d_2 implements BaseQuickAdapter.OnItemClickListener<Object> {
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
}
