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
            // An icon-settings switch was flipped: its setting follows and is saved.
            case 15 -> {
                app.adapters.SwitchItem item = (app.adapters.SwitchItem) adapter.getItem(position);
                app.core.Settings settings = app.core.AppState.AppSettings;
                if (item.title.equals("显示图标")) {
                    settings.showIcon = item.checked;
                    settings.store.putBoolean("mShowIcon", item.checked);
                    ((app.dialog.ImageQualityDialog) owner).cb_showIcon.setChecked(item.checked);
                } else {
                    settings.showLabel = item.checked;
                    settings.store.putBoolean("mShowLabel", item.checked);
                    ((app.dialog.ImageQualityDialog) owner).cb_showLabel.setChecked(item.checked);
                }
                settings.apply();
                app.bus.EventBusHelper.getInstance().post("style");
            }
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
