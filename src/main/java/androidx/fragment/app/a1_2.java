package androidx.fragment.app;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

import io.reactivex.functions.Consumer;

/** The app's list-item click handlers and ticks, picked by kind. */
public final class a1_2 implements BaseQuickAdapter.OnItemClickListener<Object>, Consumer<Long> {
    public final int kind;
    public final Object owner;

    public a1_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(BaseQuickAdapter<Object, ?> adapter, View view, int position) {
        switch (kind) {
            default -> { }
        }
    }

    @Override
    public void accept(Long tick) {
        switch (kind) {
            default -> { }
        }
    }
}
