/*
 * Lists the network storage types that can be added, as seven fixed entries with ids 1 to 7 in a
 * vertical TvRecyclerView. A click goes to ListClickHandler(20) with this dialog. All setup
 * happens in the constructor, since there is no onCreate override.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;

import app.adapters.ConnectionConfig;
import app.adapters.StatusIconAdapter;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import ui.StorageInfo;

public final class NetworkStorageDialog extends BaseDialog2 {
    public StorageInfo storageInfo;

    /**
     * A field initializer runs after the base constructor returns, so this lookup finds the list
     * only if BaseDialog2's constructor has already set the layout.
     */
    public final TvRecyclerView listView = (TvRecyclerView) findViewById(R.id.tv_list_view);
    public final StatusIconAdapter adapter;

    public NetworkStorageDialog(Activity activity, Context context) {
        super(activity, context, R.layout.dialog_login_user, 0);
        this.listView.setLayoutManager(new V7LinearLayoutManager(this.context, V7LinearLayoutManager.VERTICAL, false));
        this.adapter = new StatusIconAdapter();
        this.listView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new androidx.fragment.app.ListClickHandler(20, this));
        // Entries 3 to 6 pass an extra number between the id and the label, while the others give
        // only an id and a label.
        this.adapter.add(new ConnectionConfig(1, "蓝奏云"));
        this.adapter.add(new ConnectionConfig(2, "123网盘"));
        this.adapter.add(new ConnectionConfig(3, 445, "SMB"));
        this.adapter.add(new ConnectionConfig(4, 21, "FTP"));
        this.adapter.add(new ConnectionConfig(5, 21, "FTPS"));
        this.adapter.add(new ConnectionConfig(6, 22, "SFTP(开发中)"));
        this.adapter.add(new ConnectionConfig(7, "WebDAV"));
    }
}
