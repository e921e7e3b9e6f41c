/*
 * Builds a read-only list of facts about the device when the dialog is created. Screen figures
 * come from the context's display metrics and storage figures from StatFs. Each fact becomes one
 * OptionItem row in the adapter, which is then attached to the list view. The constructor sets the
 * content view, and the findViewById calls in onCreate depend on it.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import app.adapters.OptionItem;
import app.adapters.TitleValueListAdapter;
import util.DeviceState;

/** 设备信息: the device's model, Android version, ABIs, screen and storage, one row each. */
public final class DeviceInfoDialog extends BaseDialog2 {
    public final TitleValueListAdapter adapter = new TitleValueListAdapter();

    public DeviceInfoDialog(Activity activity, Context context) {
        super(activity, context);
        setContentView(2131492943);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((TextView) findViewById(2131297170)).setText("设备信息");
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        // StatFs looks at the file system that holds the data directory, so the free and total
        // figures describe that partition only.
        StatFs storage = new StatFs(Environment.getDataDirectory().getPath());
        adapter.add(new OptionItem("型号", Build.MANUFACTURER + " " + Build.MODEL, false));
        adapter.add(new OptionItem("安卓版本", Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")", false));
        // The ABI text comes from AppInfoDialog's static helper, so both dialogs show the same
        // value.
        adapter.add(new OptionItem("CPU架构", AppInfoDialog.getSupportedAbis(), false));
        adapter.add(new OptionItem("屏幕", screen.widthPixels + "x" + screen.heightPixels + " " + screen.densityDpi + "dpi", false));
        // Both byte counts go through formatSize; free space is shown first, then total.
        adapter.add(new OptionItem("存储", DeviceState.formatSize(storage.getAvailableBytes()) + " 可用 / " + DeviceState.formatSize(storage.getTotalBytes()), false));
        ((TvRecyclerView) findViewById(2131297086)).setAdapter(adapter);
    }
}
