/*
 * Shows the icon display settings. These are a title naming the current icon quality level,
 * checkboxes for showing icons and labels, a vertical switch list from AppSettings.getItems() and
 * a reset button. Registration with the event bus happens in onCreate and is undone in dismiss, so
 * the two calls stay paired. String events arrive on the main thread and are ignored.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.R;
import app.adapters.SwitchItemAdapter;
import app.bus.EventBusHelper;
import app.core.AppState;

public final class ImageQualityDialog extends BaseDialog2 {
    public CheckBox cb_showIcon;
    public CheckBox cb_showLabel;
    /**
     * Copy of iconSizeLevel taken in onCreate; it stays 0 until then.
     */
    public int imgQuality = 0;
    public ConstraintLayout layout;
    public SwitchItemAdapter optionAdapter;
    public TvRecyclerView optionList;
    public TextView resetButton;
    public TextView title;

    public ImageQualityDialog(Activity activity, Context context) {
        super(activity, context, R.layout.img_quality_dialog, 0);
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public final void dismiss() {
        EventBusHelper.getInstance().unregister(this);
        super.dismiss();
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBusHelper.getInstance().register(this);
        this.layout = (ConstraintLayout) findViewById(R.id.img_option_layout);
        this.title = (TextView) findViewById(R.id.img_option_title);
        this.cb_showIcon = (CheckBox) findViewById(R.id.cb_showIcon);
        this.cb_showLabel = (CheckBox) findViewById(R.id.cb_showLabel);
        this.optionList = (TvRecyclerView) findViewById(R.id.img_option_list);
        this.resetButton = (TextView) findViewById(R.id.cb_left_tab);
        // The outer layout takes focus first, ahead of the checkboxes and the list.
        this.layout.requestFocus();
        this.layout.setOnClickListener(new androidx.leanback.widget.QualityClickHandler(5, this));
        CheckBox checkBox = this.cb_showIcon;
        // Listener indexes: 0 for the icon checkbox, 2 for the label checkbox and 1 for the reset
        // button.
        checkBox.setOnClickListener(new ImageQualityClickListener(this, 0));
        this.cb_showLabel.setOnClickListener(new ImageQualityClickListener(this, 2));
        int i = AppState.AppSettings.iconSizeLevel;
        this.imgQuality = i;
        // Levels 0 to 4 select the low, medium, high, 2K and 4K titles; any other level leaves the
        // title empty.
        this.title.setText(i == 0 ? "切换图标质量(低)" : i == 1 ? "切换图标质量(中)" : i == 2 ? "切换图标质量(高)" : i == 3 ? "切换图标质量(2K)" : i == 4 ? "切换图标质量(4K)" : "");
        this.cb_showIcon.setChecked(AppState.AppSettings.showIcon);
        this.cb_showLabel.setChecked(AppState.AppSettings.showLabel);
        SwitchItemAdapter switchItemAdapter = new SwitchItemAdapter();
        this.optionAdapter = switchItemAdapter;
        switchItemAdapter.setItems(AppState.AppSettings.getItems());
        this.optionList.setLayoutManager(new V7LinearLayoutManager(this.context, V7LinearLayoutManager.VERTICAL, false));
        this.optionList.setAdapter(this.optionAdapter);
        this.optionAdapter.setOnItemClickListener(new androidx.fragment.app.ListClickHandler(15, this));
        this.resetButton.setOnClickListener(new ImageQualityClickListener(this, 1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(String str) {
    }
}
