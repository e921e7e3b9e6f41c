package app.dialog;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Up and down between the file settings' extension fields (index 0 to 5: apk, zip, image, video,
 * music, txt); up from the first goes to the switches.
 */
public final class FileTypeKeyListener implements View.OnKeyListener {
    public final FileTypeDialog dialog;
    public final int index;

    public FileTypeKeyListener(FileTypeDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        EditText[] fields = {dialog.edit_apk, dialog.edit_zip, dialog.edit_image, dialog.edit_video, dialog.edit_music, dialog.edit_txt};
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            return index == 0 ? dialog.settingListView.requestFocus() : fields[index - 1].requestFocus();
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && index < 5) {
            return fields[index + 1].requestFocus();
        }
        return false;
    }
}
