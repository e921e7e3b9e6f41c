/*
 * Lists the apps that can open a given file, as a grid of icons. The constructor takes the file's
 * lowercase extension and builds an ACTION_VIEW intent for the file's URI and MIME type. It then
 * asks the package manager for matching activities and turns each one into an AppItem for the
 * adapter. The favourite checkbox goes both to its own click listener and to the adapter's item
 * click handler, and focus lands on the first entry.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.CheckBox;

import androidx.core.content.FileProvider;
import androidx.fragment.app.ArgumentClickHandler;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.yunpan.appmanage.R;
import com.yunpan.appmanage.base.App;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.adapters.ActionClickListener;
import app.adapters.AppItem;
import app.adapters.ToolbarItemAdapter;
import util.DeviceState;

public final class FileOpenDialog extends BaseDialog2 {
    public final Context dialogContext;
    public final File file;
    public final TvRecyclerView recyclerView;
    public final ToolbarItemAdapter adapter;
    public String extension = "";
    /**
     * The two-argument base constructor makes this mode 1 with dimming on, so onCreate resizes it
     * to the display width.
     */
    public FileOpenDialog(Activity activity, Context context, String path) {
        super(activity, context);
        this.setContentView(R.layout.dialog_file_open);
        this.file = new File(path);
        this.dialogContext = context;
        // The search runs over the file's name and keeps the dot, so "a/Clip.MP4" gives ".mp4" and
        // "x.tar.gz" gives ".gz". A name without a dot, or starting with its only one, leaves
        // extension empty.
        int pos = file.getName().lastIndexOf(".");
        if (pos > 0) {
            String c = (file.getName().substring(pos).toLowerCase(Locale.getDefault()));
            if (!c.isEmpty()) extension = c;
        }
        ArrayList<AppItem> items = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else uri = Uri.fromFile(file);
        intent.setDataAndType(uri, DeviceState.getMimeType(file));
        // MATCH_DISABLED_COMPONENTS also returns disabled activities; an empty result leaves the
        // grid with no items.
        List<ResolveInfo> resolveInfoList = App.instance.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DISABLED_COMPONENTS);
        for (ResolveInfo info : resolveInfoList)
            items.add(new AppItem(info.loadIcon(App.instance.getPackageManager()), info.activityInfo.loadLabel(App.instance.getPackageManager()).toString(), info.activityInfo.packageName, info.activityInfo.name));
        CheckBox boxFav = findViewById(R.id.check_favorite);
        boxFav.setOnClickListener(new ActionClickListener(this, 2, boxFav));
        this.recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // Column count below: fewer than 7 items get one column per item, so 3 apps give 3
        // columns, and more than 10 get 6. With 8 items, 8/6 = 1 and 8/5 = 1, so the last branch
        // gives 4 columns.
        recyclerView.mHorizontalSpacingWithMargins = 20;
        // a grid needs at least one column, even when no app can open the file
        if (items.size() < 7) recyclerView.setLayoutManager(new V7GridLayoutManager(context, Math.max(1, items.size())));
        else if (items.size() > 10)
            recyclerView.setLayoutManager(new V7GridLayoutManager(context, 6));
        else if (items.size() / 6 == 0)
            recyclerView.setLayoutManager(new V7GridLayoutManager(context, 6));
        else if (items.size() / 5 == 0)
            recyclerView.setLayoutManager(new V7GridLayoutManager(context, 5));
        else recyclerView.setLayoutManager(new V7GridLayoutManager(context, 4));
        this.adapter = new ToolbarItemAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setItems(items);
        recyclerView.setOnItemListener(new ItemClickListener());
        recyclerView.setOnInBorderKeyEventListener(new FileEntry());
        adapter.setOnItemClickListener(new ArgumentClickHandler(this,1,boxFav));
        recyclerView.setFocusable(true);
        // Selects and focuses the first entry so key navigation starts there.
        recyclerView.setSelection(0);
        recyclerView.requestFocus();

    }

}
