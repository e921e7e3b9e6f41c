/*
 * Checks that Settings starts from its preference defaults and that values written through its
 * setter, store and prefs survive save. A second Settings built on the same context must read them
 * back.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void writesReloadFromPreferences() {
        Context context = RuntimeEnvironment.getApplication();
        Settings s = new Settings(context);
        // A fresh preference file yields the default adb port 5555.
        assertEquals(5555, s.adbPort);
        s.setStyle(3);
        // Writes after an apply() go through the same store.
        s.store.putInt("mAdbPort", 5556);
        // On reload, the keys mFileType_apk and mFile_search_sort come back as apkExt and
        // searchSortByTime.
        s.prefs.putString("mFileType_apk", "apk|xapk");
        s.store.put("mFile_search_sort", Boolean.TRUE);
        s.save();

        Settings again = new Settings(context);
        assertEquals(5556, again.adbPort);
        assertEquals("apk|xapk", again.apkExt);
        assertTrue(again.searchSortByTime);
        assertEquals(3, again.iconStyle);
        // iconDir is a derived path that ends in /icon/.
        assertTrue(again.iconDir.endsWith("/icon/"));
    }
}
