/*
 * Saves the search sort order when a radio button changes. Checking `set_btn` turns time sorting
 * on and any other button turns it off; the flag is set in memory, stored under
 * "mFile_search_sort", and then saved.
 */
package app.dialog;

import android.widget.RadioGroup;

import app.core.AppState;
import app.core.Settings;

import com.yunpan.appmanage.R;

public final class SortCheckListener implements RadioGroup.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.set_btn) {
            Settings settings = AppState.AppSettings;
            settings.searchSortByTime = true;
            // A failed `put` is ignored; the in-memory flag is already set and `save()` still
            // runs.
            try {
                settings.store.put("mFile_search_sort", Boolean.TRUE);
            } catch (Exception e) {
                // a failed write of the preference is ignored
            }
            settings.save();
        } else {
            // Any other checked id, including -1 when the group is cleared, turns time sorting
            // off.
            Settings settings = AppState.AppSettings;
            settings.searchSortByTime = false;
            try {
                settings.store.put("mFile_search_sort", Boolean.FALSE);
            } catch (Exception e) {
                // a failed write of the preference is ignored
            }
            settings.save();
        }
    }
}
