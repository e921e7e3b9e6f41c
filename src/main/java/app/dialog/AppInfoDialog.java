/*
 * Shows app details in two lists: a vertical list bound to abiAdapter and a two-column grid bound
 * to actionAdapter, whose clicks go to AppInfoItemListener. Both adapters exist from construction
 * and are attached to their views in onCreate. The static getSupportedAbis builds a text from the
 * device's ABIs.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapters.ActionItemAdapter;
import app.adapters.AppInfo;
import app.adapters.FileItem;
import app.adapters.TitleValueAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import listener.ListenerAdapter;
import app.text.StringUtils;
import app.main.PathInfo;

public final class AppInfoDialog extends BaseDialog2 {
    public TextView titleView;
    public ConstraintLayout contentLayout;
    public RoundedImageView iconView;
    public TextView subtitleView;
    public TvRecyclerView abiList;
    public TvRecyclerView resultList;

    /**
     * Created as field initializers, not in onCreate, so both adapters already exist before the
     * views are bound.
     */
    public final TitleValueAdapter abiAdapter = new TitleValueAdapter();
    public final ActionItemAdapter actionAdapter = new ActionItemAdapter();
    public PathInfo pathInfo;
    public FileItem fileItem;


    public AppInfo selectedItem;
    public String emptyText = "";


    public AppInfoDialog(Activity activity, Context context, int layout) {
        super(activity, context, layout, 0);
    }

    /**
     * On API 21 and above, takes the first entry of Build.SUPPORTED_ABIS as it is and passes each
     * later entry, with a comma, to StringUtils.concat together with the running result. An empty
     * array gives an empty string. Older releases report only Build.CPU_ABI.
     */
    public static String getSupportedAbis() {
        String result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] abis = Build.SUPPORTED_ABIS;
            result = "";
            for (String abi : abis) {
                if (!result.isEmpty()) {
                    result = StringUtils.concat(result, ",", abi);
                } else {
                    result = abi;
                }
            }
        } else {
            String abi = Build.CPU_ABI;
            result = abi;
        }

        return result;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.titleView = findViewById(R.id.titleView);
        this.contentLayout = findViewById(R.id.main_form);
        this.iconView = findViewById(R.id.iv_left_icon);
        this.subtitleView = findViewById(R.id.bottomTitleText);
        this.abiList = findViewById(R.id.tv_left_recycler_view);

        this.abiList.setLayoutManager(new V7LinearLayoutManager(this.context, V7LinearLayoutManager.VERTICAL, false));
        this.abiList.setAdapter(abiAdapter);
        this.resultList = findViewById(R.id.tv_list_view);
        // The action grid has two columns, and key events at its border go to ListenerAdapter(3).
        this.resultList.setLayoutManager(new V7GridLayoutManager(context, 2));

        this.resultList.setAdapter(actionAdapter);

        this.resultList.setOnInBorderKeyEventListener(new ListenerAdapter(3));
        // A click runs the chosen action on the dialog's app.
        this.actionAdapter.setOnItemClickListener(new AppInfoItemListener(this));
    }


}
