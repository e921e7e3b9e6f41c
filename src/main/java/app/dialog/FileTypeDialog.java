/*
 * Edits file-browsing preferences. It shows a three-column grid of switch items built from
 * AppSettings and six text fields listing the extensions treated as apk, zip, image, video, music
 * and txt files. onCreate fills the fields from AppSettings and attaches focus and key listeners.
 * On dismiss, each field's text is normalized into a bar-separated list, written to its
 * AppSettings field and its prefs key, and saved. Constants.constants.refresh() then runs, once
 * all six lists are stored, before the dialog closes.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;

import java.text.DecimalFormat;

import app.R;
import app.adapters.SwitchItem;
import app.adapters.SwitchItemAdapter;
import app.core.AppState;
import app.common.Constants;
import app.core.Settings;
import app.model.FileTypeCallback;

public final class FileTypeDialog extends BaseDialog {
    public final FileTypeCallback callback;
    public EditText edit_apk;
    public EditText edit_image;
    public EditText edit_music;
    public EditText edit_txt;
    public EditText edit_video;
    public EditText edit_zip;
    public SwitchItemAdapter settingListAdapter;
    public TvRecyclerView settingListView;
    public NestedScrollView sv_list;

    public FileTypeDialog(Activity activity, Context context, FileTypeCallback fileTypeCallback) {
        super(activity, context, R.layout.file_type_dialog);
        this.callback = fileTypeCallback;
    }

    /**
     * Turns typed separators into "|". Spaces, ASCII commas and full-width commas become bars, a
     * dot right after a bar is dropped, and a double bar is merged. Example: "mp4, .mkv" becomes
     * "mp4,|.mkv", then "mp4||.mkv", then "mp4||mkv", then "mp4|mkv". A dot on the first entry
     * stays because no bar comes before it. Each replace is a single pass, so "a,  b" ends as
     * "a||b".
     */
    public static String newFileTypeText(EditText editText) {
        String obj = editText.getText().toString();
        if (obj.contains(" ")) {
            obj = obj.replace(" ", "|");
        }
        if (obj.contains(",")) {
            obj = obj.replace(",", "|");
        }
        if (obj.contains("，")) {
            obj = obj.replace("，", "|");
        }
        if (obj.contains("|.")) {
            obj = obj.replace("|.", "|");
        }
        return obj.contains("||") ? obj.replace("||", "|") : obj;
    }

    public final void setFocusChangeListener(View view) {
        // One FileTypeFocusListener, with mode 0, is installed on the grid and on each text field.
        view.setOnFocusChangeListener(new FileTypeFocusListener(0, this));
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public final void dismiss() {
        // each extension list is stored in the settings; a failed write is ignored
        Settings settings = AppState.AppSettings;
        // The chained assignment updates the in-memory setting before the prefs write, so a write
        // that throws still leaves the new value in AppSettings. save() follows every key.
        String apkExt = settings.apkExt = newFileTypeText(this.edit_apk);
        try {
            settings.prefs.putString("mFileType_apk", apkExt);
        } catch (Exception e) {
        }
        settings.save();
        // AppState.AppSettings is read again before each list rather than reused.
        settings = AppState.AppSettings;
        String zipExt = settings.zipExt = newFileTypeText(this.edit_zip);
        try {
            settings.prefs.putString("mFileType_zip", zipExt);
        } catch (Exception e) {
        }
        settings.save();
        settings = AppState.AppSettings;
        String imageExt = settings.imageExt = newFileTypeText(this.edit_image);
        try {
            settings.prefs.putString("mFileType_image", imageExt);
        } catch (Exception e) {
        }
        settings.save();
        settings = AppState.AppSettings;
        String videoExt = settings.videoExt = newFileTypeText(this.edit_video);
        try {
            settings.prefs.putString("mFileType_video", videoExt);
        } catch (Exception e) {
        }
        settings.save();
        settings = AppState.AppSettings;
        String musicExt = settings.musicExt = newFileTypeText(this.edit_music);
        try {
            settings.prefs.putString("mFileType_music", musicExt);
        } catch (Exception e) {
        }
        settings.save();
        settings = AppState.AppSettings;
        String txtExt = settings.txtExt = newFileTypeText(this.edit_txt);
        try {
            settings.prefs.putString("mFileType_txt", txtExt);
        } catch (Exception e) {
        }
        settings.save();
        DecimalFormat format = Constants.decimalFormat;
        // Runs only after all six lists have been written and saved.
        Constants.constants.refresh();
        // super.dismiss() comes last, so BaseDialog restores the host activity's dimming only
        // after the settings are stored.
        super.dismiss();
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TvRecyclerView tvRecyclerView = (TvRecyclerView) findViewById(R.id.file_type_view);
        this.settingListView = tvRecyclerView;
        tvRecyclerView.setLayoutManager(new V7GridLayoutManager(this.context, 3));
        SwitchItemAdapter settingsAdapter = new SwitchItemAdapter();
        this.settingListAdapter = settingsAdapter;
        this.settingListView.setAdapter(settingsAdapter);
        // Five switches mirror boolean settings. The sixth is always added switched off, and its
        // label shows the file menu position: 1 for left, 2 for right and any other value for
        // centre.
        this.settingListAdapter.add(new SwitchItem("按名称来排序", AppState.AppSettings.sortByName));
        this.settingListAdapter.add(new SwitchItem("显示隐藏文件", AppState.AppSettings.showHidden));
        this.settingListAdapter.add(new SwitchItem("应用关联图标", AppState.AppSettings.appIcon));
        this.settingListAdapter.add(new SwitchItem("允许多次粘贴", AppState.AppSettings.allowMultiPaste));
        this.settingListAdapter.add(new SwitchItem("关闭图片预览", AppState.AppSettings.closeImagePreview));
        int i = AppState.AppSettings.fileMenuPos;
        String str = i == 1 ? "文件菜单靠左" : i == 2 ? "文件菜单靠右" : "文件菜单居中";
        this.settingListAdapter.add(new SwitchItem(str, false));
        this.settingListView.setSelection(0);
        this.settingListAdapter.setOnItemClickListener(new androidx.fragment.app.ListClickHandler(10, this));
        // content_view is the same view that BaseDialog holds as contentView, typed here as a
        // scroll view.
        this.sv_list = (NestedScrollView) findViewById(R.id.content_view);
        this.edit_apk = (EditText) findViewById(R.id.edit_apk);
        this.edit_zip = (EditText) findViewById(R.id.edit_zip);
        this.edit_image = (EditText) findViewById(R.id.edit_image);
        this.edit_video = (EditText) findViewById(R.id.edit_video);
        this.edit_music = (EditText) findViewById(R.id.edit_music);
        this.edit_txt = (EditText) findViewById(R.id.edit_txt);
        setFocusChangeListener(this.settingListView);
        setFocusChangeListener(this.edit_apk);
        setFocusChangeListener(this.edit_image);
        setFocusChangeListener(this.edit_video);
        setFocusChangeListener(this.edit_txt);
        setFocusChangeListener(this.edit_music);
        setFocusChangeListener(this.edit_zip);
        this.edit_apk.setText(AppState.AppSettings.apkExt);
        this.edit_zip.setText(AppState.AppSettings.zipExt);
        this.edit_image.setText(AppState.AppSettings.imageExt);
        this.edit_video.setText(AppState.AppSettings.videoExt);
        this.edit_music.setText(AppState.AppSettings.musicExt);
        this.edit_txt.setText(AppState.AppSettings.txtExt);
        // The key listener indexes follow the order apk, zip, image, video, music, txt.
        this.edit_apk.setOnKeyListener(new FileTypeKeyListener(this, 0));
        this.edit_zip.setOnKeyListener(new FileTypeKeyListener(this, 1));
        this.edit_image.setOnKeyListener(new FileTypeKeyListener(this, 2));
        this.edit_video.setOnKeyListener(new FileTypeKeyListener(this, 3));
        this.edit_music.setOnKeyListener(new FileTypeKeyListener(this, 4));
        this.edit_txt.setOnKeyListener(new FileTypeKeyListener(this, 5));
    }
}
