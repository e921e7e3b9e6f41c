package com.yunpan.appmanage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yunpan.appmanage.StandinDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.dialog.AccessibilityServiceDialog;

/** The system tools as the launcher opens them, on the stand-in device. */
@RunWith(RobolectricTestRunner.class)
public class SystemToolsTest {
    MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        StandinDevice.start(activity);
    }

    Dialog open(String title) {
        activity.open(title);
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for background jobs and lets their results reach the main thread. */
    static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    @Test
    public void accessibilityServiceTurnsOnAndShowsSoWhenReopened() {
        AccessibilityServiceDialog dialog = (AccessibilityServiceDialog) open("无障碍服务");
        assertEquals(1, dialog.adapter.getItemCount());
        assertTrue(texts(dialog.recyclerView).contains("已关闭"));
        dialog.recyclerView.getChildAt(0).performClick();
        assertEquals("com.example.player/.KeyService", Settings.Secure.getString(activity.getContentResolver(), "enabled_accessibility_services"));
        dialog.dismiss();
        dialog = (AccessibilityServiceDialog) open("无障碍服务");
        assertTrue(texts(dialog.recyclerView).contains("已开启"));
    }
}
