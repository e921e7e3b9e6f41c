/*
 * Shows an update prompt with the current and latest version names and codes from VersionInfo and
 * an optional description. A progress bar and its text start hidden, with the bar's scale set to
 * 0–100. Both the top layout and the action layout use UpdateClickListener, told apart by index 0
 * or 1. show() moves focus to the action layout after the window appears.
 */
package app.dialog;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yunpan.appmanage.ui.MyProgressViewTest;
import o4.VersionInfo;

public final class VersionDialog extends BaseDialog2 {

    public boolean busy;
    public LinearLayout topLayout;
    public String message;
    public final VersionInfo versionInfo;
    public MyProgressViewTest progressView;
    public TextView progressText;
    public LinearLayout actionLayout;
    
    public VersionDialog(final Activity activity, final Context context, final VersionInfo versionInfo) {
        super(activity, context);
        this.setContentView(2131492962);
        this.context = context;
        this.versionInfo = versionInfo;
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        (this.topLayout = (LinearLayout)this.findViewById(2131297015)).setOnClickListener(new UpdateClickListener(this, 0));
        final VersionInfo info = this.versionInfo;
        // An empty description leaves the layout's text in place; description must not be null,
        // since isEmpty is called on it.
        if (!info.description.isEmpty()) {
            ((TextView)this.findViewById(2131297200)).setText(info.description);
        }
        ((TextView)this.findViewById(2131297024)).setText("当前版本：v" + info.versionName + "_" + info.versionCode + "\n最新版本：v" + info.latestVersionName + "_" + info.latestVersionCode);
        (this.progressText = (TextView)this.findViewById(2131297022)).setVisibility(View.GONE);
        (this.progressView = (MyProgressViewTest)this.findViewById(2131297021)).setMaxCount(100.0f);
        // The bar starts at zero and stays hidden until other code shows it.
        this.progressView.setCurrentCount(0.0f);
        this.progressView.setVisibility(View.GONE);
        (this.actionLayout = (LinearLayout)this.findViewById(2131297017)).setOnClickListener(new UpdateClickListener(this, 1));
    }
    
    @Override
    public final void show() {
        super.show();
        // super.show() runs onCreate on the first show, so actionLayout is assigned before focus
        // is requested here.
        this.actionLayout.requestFocus();
    }
}
