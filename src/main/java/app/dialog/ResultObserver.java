package app.dialog;

import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.observer.Callback;
import app.util.ToastHelper;

/**
 * The end of a background load, picked by kind. Kind 0 is the app menu's header, as
 * ActionCallback kind 0 has it: size, version and times of the loaded package, or
 * 此应用不存在 and closing when the package is gone.
 */
public final class ResultObserver extends Callback {
    public final int kind;
    public final Object target;

    public ResultObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Throwable t) {
        switch (kind) {
            case 0 -> {
                ToastHelper.showWarning("此应用不存在");
                ((AppActionDialog) target).dismiss();
            }
            default -> { }
        }
    }

    @Override
    public void onComplete() {
        switch (kind) {
            case 0 -> {
                AppActionDialog dialog = (AppActionDialog) target;
                if (dialog.packageInfo == null) {
                    return;
                }
                double size = new File(dialog.appItem.sourceDir).length() / 1024L / 1024L;
                ((TextView) dialog.findViewById(2131297024)).setText(size + "M  v" + dialog.packageInfo.versionName);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String text = dialog.packageInfo.firstInstallTime != 0L
                        ? "首次安装：" + format.format(new Date(dialog.packageInfo.firstInstallTime)) : "首次安装：未知";
                if (dialog.packageInfo.lastUpdateTime != 0L) {
                    text += "    最近更新：" + format.format(new Date(dialog.packageInfo.lastUpdateTime));
                }
                ((TextView) dialog.findViewById(2131297191)).setText(text);
            }
            default -> { }
        }
    }
}
