/*
 * Checks that DeviceState's image and APK checks follow the extension lists in
 * AppState.AppSettings as read by Constants.constants.refresh().
 */
package util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.Constants;
import app.core.AppState;

@RunWith(RobolectricTestRunner.class)
public class DeviceStateTest {
    @Test
    public void fileTypesFollowTheSettingsLists() {
        String image = AppState.AppSettings.imageExt;
        String apk = AppState.AppSettings.apkExt;
        // Entries with capitals, a leading dot and two parts; the asserts below expect each to
        // match as a file-name suffix, ignoring case.
        AppState.AppSettings.imageExt = "JPG|.png|tar.gz";
        AppState.AppSettings.apkExt = "apk";
        Constants.constants.refresh();
        // The lists are restored before the asserts, so these pass only if refresh() kept its own
        // copy of the lists.
        AppState.AppSettings.imageExt = image;
        AppState.AppSettings.apkExt = apk;
        assertTrue(DeviceState.isImage("a.jpg"));
        assertTrue(DeviceState.isImage("B.PNG"));
        assertTrue(DeviceState.isImage("x.tar.gz"));
        assertFalse(DeviceState.isImage("x.gz"));
        assertFalse(DeviceState.isImage("png"));
        assertFalse(DeviceState.isApk("a.xapk"));
        // Refreshing again with the restored lists keeps the test lists out of later tests.
        Constants.constants.refresh();
    }
}
