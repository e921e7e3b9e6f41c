/*
 * Robolectric tests that bind rows of the app-tile, immersive-card, failed-transfer and upload
 * adapters through the Rows helpers. They check the chosen icon drawable, the row texts and which
 * views are hidden. Some cases set AppState settings first, because the adapters read them while
 * binding.
 */
package app.adapters;

import static app.adapters.Rows.bind;
import static app.adapters.Rows.icon;
import static app.adapters.Rows.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.yunpan.appmanage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.AppState;
import app.main.BannerInfo;
import model.UploadTask;

/** App tiles, immersive-mode cards and transfer rows. */
@RunWith(RobolectricTestRunner.class)
public class AppRowsTest {
    /**
     * Only the name, the package "com.example." plus name, and the enabled flag vary; every other
     * field is fixed.
     */
    static AppInfo app(String name, boolean enabled) {
        return new AppInfo(name, "com.example." + name, enabled, "/data/app/com.example-1/base.apk", "/data/data/x", 1, false, true, false, false, false);
    }

    @Test
    public void appTilesBadgeDisabledAppsAndEndWithTheTail() {
        // Icon style 2 is the one that makes tiles show branch_pic_2.
        AppState.AppSettings.iconStyle = 2;
        FileBrowserAdapter adapter = new FileBrowserAdapter(0);
        adapter.add(app("a", false));
        // The enabled app "b" has its badge hidden. The holder for position 0 is then bound to the
        // disabled app "a" added first, whose badge shows.
        View row = bind(adapter, app("b", true));
        assertEquals(R.drawable.branch_pic_2, icon(row, R.id.picture));
        assertEquals(View.GONE, row.findViewById(R.id.new_badge).getVisibility());
        row = Rows.holder((androidx.recyclerview.widget.RecyclerView.Adapter) adapter, 0).itemView;
        assertEquals("a", text(row, R.id.title));
        assertEquals(View.VISIBLE, row.findViewById(R.id.new_badge).getVisibility());
    }

    @Test
    public void immersiveCardsNameTheirMode() {
        BannerInfo info = new BannerInfo();
        info.title = "视频";
        info.mode = 2;
        View row = bind(new BannerAdapter(), info);
        // Mode 2 is labelled 隐藏状态栏 and hides the marker. Mode 0 leaves the status text INVISIBLE,
        // the library's way of hiding a view.
        assertEquals("隐藏状态栏", text(row, R.id.tv_item_status));
        assertEquals(View.GONE, row.findViewById(R.id.iv_marker).getVisibility());
        info.mode = 0;
        assertEquals(View.INVISIBLE, bind(new BannerAdapter(), info).findViewById(R.id.tv_item_status).getVisibility());
    }

    @Test
    public void transferRows() {
        FileItem failed = new FileItem("a.apk", 1, "/sdcard/Download/a.apk", false);
        failed.failReason = "空间不足";
        View row = bind(new FailedTaskAdapter(), failed);
        // The path shows without its /sdcard prefix.
        assertEquals("/Download/a.apk", text(row, R.id.tv_path));
        assertEquals("失败原因：空间不足", text(row, R.id.tv_reason));

        UploadTask task = new UploadTask();
        task.type = 2;
        task.file = new FileItem("b.zip", 2048, "/sdcard/b.zip", false);
        task.target = new FileItem("网盘", 0, "/backup", false);
        task.state = "上传中 50%";
        row = bind(new UploadTaskAdapter(), task);
        assertEquals(R.drawable.c_pack1, icon(row, R.id.fl_icon));
        // A size of 2048 bytes is 2048 / 1024 = 2.00 KB, shown after the target path.
        assertEquals("上传到：/backup   大小：2.00 KB", text(row, R.id.utti_desc));
        assertEquals(row.getResources().getColor(R.color.orange_200), ((TextView) row.findViewById(R.id.utti_state)).getCurrentTextColor());
        // With error still "", the error line is GONE.
        assertEquals(View.GONE, row.findViewById(R.id.utti_errorinfo).getVisibility());
    }
}
