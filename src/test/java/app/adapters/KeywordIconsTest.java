/*
 * Checks that three row adapters pick a row icon from keywords in the action title. Each assertion
 * uses Rows.bind to create and bind one row, then Rows.icon to read back the drawable resource it
 * shows. Tool rows also show a toggle, and app-menu rows show a marker view whose visibility
 * follows the third ActionItem argument.
 */
package app.adapters;

import static app.adapters.Rows.bind;
import static app.adapters.Rows.icon;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.yunpan.appmanage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeywordIconsTest {
    @Test
    public void toolTitlesPickIconsInOrder() {
        // 应用 is tested before 无障碍, 默认桌面 before 默认; no keyword gives the default icon.
        assertEquals(R.drawable.icon_push_tag_set, icon(bind(new ToolItemAdapter(), new ActionItem("应用无障碍", false)), R.id.iv_item_icon));
        assertEquals(R.drawable.icon_plugin, icon(bind(new ToolItemAdapter(), new ActionItem("默认桌面", false)), R.id.iv_item_icon));
        assertEquals(R.drawable.icon_default_app, icon(bind(new ToolItemAdapter(), new ActionItem("默认应用", false)), R.id.iv_item_icon));
        // A third ActionItem argument of true is expected to make the row's toggle visible.
        View row = bind(new ToolItemAdapter(), new ActionItem("其它", false, true));
        assertEquals(R.drawable.icon_default, icon(row, R.id.iv_item_icon));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tb_item_toggle).getVisibility());
    }

    @Test
    public void appMenuIconsAndRootMarker() {
        // With the third argument true, 强制删除 shows the uninstall icon and the marker is visible;
        // with false, the marker is INVISIBLE rather than GONE, so the row keeps its space.
        View row = bind(new OperationAdapter(), new ActionItem("强制删除", false, true));
        assertEquals(R.drawable.ic_uninstall, icon(row, R.id.iv_icon));
        assertEquals(View.VISIBLE, row.findViewById(R.id.v_marker).getVisibility());
        row = bind(new ActionItemAdapter(), new ActionItem("重装", false, false));
        assertEquals(R.drawable.ic_act_install, icon(row, R.id.iv_icon));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.v_marker).getVisibility());
        // Clearing the cache shares the delete icon, and 解压 maps to the open icon.
        assertEquals(R.drawable.ic_act_delete, icon(bind(new ActionItemAdapter(), new ActionItem("清除缓存", false)), R.id.iv_icon));
        assertEquals(R.drawable.ic_act_open, icon(bind(new ActionItemAdapter(), new ActionItem("解压", false)), R.id.iv_icon));
    }
}
