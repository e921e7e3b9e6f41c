package androidx.fragment.app;

import android.view.View;

import android.os.Handler;
import android.os.Looper;
import android.content.Intent;
import android.widget.CheckBox;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.yunpan.appmanage.ui.FileActivity;

import app.adapters.AppItem;
import app.adapters.OptionItem;
import app.core.AppState;
import app.dialog.CompressDialog;
import app.dialog.FileOpenDialog;
import recycler.ItemAdapter;

import java.util.function.Consumer;

import app.util.ToastHelper;

/** The app's list-item click handlers that carry an extra argument, picked by kind. */
public final class ArgumentClickHandler implements BaseQuickAdapter.OnItemClickListener<Object>, Consumer<Object> {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public ArgumentClickHandler(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void onClick(BaseQuickAdapter<Object, ?> adapter, View view, int position) {
        switch (kind) {
            // An app of the open-with grid: the file opens in it, and with the box checked it
            // becomes the default for the file's extension.
            case 1 -> {
                FileOpenDialog dialog = (FileOpenDialog) owner;
                AppItem app = (AppItem) adapter.getItem(position);
                if (((CheckBox) arg).isChecked()) {
                    AppState.AppSettings.store.putString("mOpenWith" + dialog.extension, app.packageName + "/" + app.activityName);
                    AppState.AppSettings.apply();
                }
                dialog.dismiss();
                Intent intent = ((FileActivity) dialog.activity).viewIntent(dialog.file, Intent.ACTION_VIEW);
                dialog.activity.startActivity(intent.setClassName(app.packageName, app.activityName));
            }
            // A level of the compress dialog: it becomes the level and the only checked one.
            case 3 -> {
                ItemAdapter levels = (ItemAdapter) arg;
                for (int i = 0; i < levels.getCount(); i++) {
                    ((OptionItem) levels.items.get(i)).checked = i == position;
                }
                levels.notifyDataSetChanged();
                ((CompressDialog) owner).level = ((OptionItem) levels.items.get(position)).title;
            }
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
