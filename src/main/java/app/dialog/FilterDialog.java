/*
 * Search filter dialog. Two radio buttons mirror AppState.config.searchSortByTime, and checkboxes
 * show further options. A horizontal row lists storage roots and a five-column grid lists filters
 * by type, size and date. Storage clicks and type clicks go to FilterItemListener with codes 1 and
 * 0, each receiving this dialog, which holds the FileTypeCallback. Sort changes go to
 * SortCheckListener.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.text.DecimalFormat;

import app.adapters.CategoryIconAdapter;
import app.adapters.FileItem;
import app.adapters.ToggleItemAdapter;

import listener.ListenerAdapter;
import app.common.Constants;
import app.core.AppState;
import app.model.FileTypeCallback;
import util.DeviceState;

public final class FilterDialog extends BaseDialog2 {
    public final FileTypeCallback filter;

    public RadioButton radioButton;
    public CheckBox hiddenCheck;
    public CheckBox thumbCheck;
    public CategoryIconAdapter typeAdapter;
    public TvRecyclerView typeList;
    public TvRecyclerView recyclerView;
    public ToggleItemAdapter storageAdapter;

    public FilterDialog(Activity activity, Context context, FileTypeCallback filter) {
        super(activity, context, R.layout.dialog_page_number, 0);
        this.filter = filter;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.radioButton = (RadioButton) findViewById(R.id.set_btn);
        ((RadioButton) findViewById(R.id.latest_btn)).setChecked(!AppState.config.searchSortByTime);

        // The two buttons get opposite states from searchSortByTime, so exactly one starts
        // checked: set_btn when sorting by time and latest_btn otherwise.
        this.radioButton.setChecked(AppState.config.searchSortByTime);
        this.hiddenCheck = (CheckBox) findViewById(R.id.b_down);
        this.thumbCheck = (CheckBox) findViewById(R.id.b_page);

        DecimalFormat format = Constants.decimalFormat;
        // The thumbnail checkbox is shown only while AppState.config.thumbnails is on.
        this.thumbCheck.setVisibility(AppState.config.thumbnails ? View.VISIBLE : View.GONE);


        ((RadioGroup) findViewById(R.id.rg_grandparent)).setOnCheckedChangeListener(new SortCheckListener());
        this.recyclerView = (TvRecyclerView) findViewById(R.id.ll_top_layout_container);
        this.recyclerView.setLayoutManager(new V7LinearLayoutManager(this.context, V7LinearLayoutManager.HORIZONTAL, false));
        this.storageAdapter = new ToggleItemAdapter();

        // Internal storage comes first, and only when its path is non-empty. Then comes one entry
        // per USB path, in the order of AppState.instance.usbPaths.
        if (!DeviceState.info.getStoragePath().isEmpty()) {
            storageAdapter.add(new FileItem("内部存储", 0, DeviceState.info.getStoragePath(), true));
        }
        for (String usbPath : AppState.instance.usbPaths) {
            this.storageAdapter.add(new FileItem("U盘", 0, usbPath, false));
        }
        this.recyclerView.setAdapter(this.storageAdapter);
        this.storageAdapter.setOnItemClickListener(new FilterItemListener(this, 1));
        // With only the internal storage there is nothing to choose, so the storage row is hidden
        if (!DeviceState.info.getStoragePath().isEmpty() && this.storageAdapter.getCount() == 1) {
            // A single USB entry with no internal path stays visible, because this check requires
            // the internal entry to be present.
            this.recyclerView.setVisibility(View.GONE);
            findViewById(R.id.tv_dialog_title).setVisibility(View.GONE);
        }

        this.typeList = (TvRecyclerView) findViewById(R.id.tv_list_view);

        this.typeAdapter = new CategoryIconAdapter();
        // Ten entries in five columns give two full rows, and the first entry is selected once the
        // adapter is set.
        this.typeList.setLayoutManager(new V7GridLayoutManager(this.context, 5));

        this.typeAdapter.add("安装包");
        this.typeAdapter.add("图片");
        this.typeAdapter.add("视频");
        this.typeAdapter.add("音乐");
        this.typeAdapter.add("文档");
        this.typeAdapter.add("压缩包");
        this.typeAdapter.add("关键字");
        this.typeAdapter.add(">10M");
        this.typeAdapter.add(">100M");
        this.typeAdapter.add("两天内");
        this.typeList.setAdapter(this.typeAdapter);
        this.typeList.setSelection(0);
        // Type clicks use code 0 and storage clicks use code 1 on the same listener class.
        this.typeAdapter.setOnItemClickListener(new FilterItemListener(this, 0));

        this.typeList.setOnInBorderKeyEventListener(new ListenerAdapter(5));

        this.typeList.setOnItemListener(new SelectionHandler());
    }
}
