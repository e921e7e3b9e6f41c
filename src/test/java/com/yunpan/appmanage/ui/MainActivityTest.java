/*
 * Starts MainActivity, checks that the first tool row is 关于, and checks that clicking it shows a
 * dialog.
 */
package com.yunpan.appmanage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherListsEntriesAndOpensAbout() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.tool_list);
        // UNSPECIFIED measure specs let the list lay out its rows, so getChildAt(0) returns the
        // first one.
        list.measure(0, 0);
        list.layout(0, 0, 1920, 1080);
        TextView first = list.getChildAt(0).findViewById(R.id.tv_item_title);
        assertEquals("关于", first.getText().toString());

        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }
}
