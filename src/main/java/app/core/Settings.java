package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.yunpan.appmanage.base.App;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.adapters.SwitchItem;

/**
 * The program's settings, persisted in SharedPreferences under the keys the dialogs write
 * (`mAdbPort`, `mBarMode` …). A dialog sets the field, puts the value under its key into
 * {@link #store} and calls {@link #apply()}; the constructor reads every key back.
 */
public final class Settings {
    /** Buffered writes to the preferences; {@link #apply()} stores them. */
    public final Store store;
    /** The same object as {@link #store}. */
    public final Store prefs;

    /** Port of adbd on the device (`mAdbPort`). */
    public int adbPort;
    /** Bar mode 0..4: 全屏, 半透, 全透, 无状态, 全透2 (`mBarMode`). */
    public int barMode;
    /** Window background 0..4: stash, bg1..bg4 (`mAppBackground`). */
    public int appBackground;
    /** Which of the two app-click behaviours the style dialog shows as chosen (`mClickApp`). */
    public boolean clickApp;
    /** File search results sorted by time rather than name (`mFile_search_sort`). */
    public boolean searchSortByTime;
    /** `|`-separated extensions, without dots, of each file type (`mFileType_apk` …). */
    public String apkExt, zipExt, imageExt, videoExt, musicExt, txtExt;
    /** App list style 1..4 (`mStyle`). */
    public int iconStyle;
    /** Switches of the settings dialog (`mCarHomeKey`, `mBackKeepsOpen`, `mNoRoot`, `mDisableCommandInstall`). */
    public boolean carHomeKey, backKeepsOpen, noRoot, disableCommandInstall;
    /** Password asked before use; "" for none (`mPassword`). */
    public String password;
    /** Switches of the file manager (`mSortByName`, `mShowHidden`, `mAppIcon`, `mAllowMultiPaste`, `mCloseImagePreview`). */
    public boolean sortByName, showHidden, appIcon, allowMultiPaste, closeImagePreview;
    /** File menu position: 1 left, 2 right, other centred (`mFileMenuPos`). */
    public int fileMenuPos;
    /** Icon size level 0..4: 80, 120, 160, 240, 320 px (`mIconSizeLevel`). */
    public int iconSizeLevel;
    /** Whether the app list shows icons and labels (`mShowIcon`, `mShowLabel`). */
    public boolean showIcon, showLabel;
    /** File list view mode 1..5 (`mViewMode`). */
    public int viewMode;
    /** Compact lists (`mCompact`). */
    public boolean compact;
    /** Thumbnails offered in the file filter (`mThumbnails`). */
    public boolean thumbnails;
    /** Port of this program's file-share server (`mServerPort`) and of a peer's (`mPeerPort`). */
    public int serverPort, peerPort;
    /** Address of the update server, e.g. http://host:port/ (`mUpdateServer`). */
    public String updateServer;
    /** Address (http://host:port) of the cloud-disk server (`mCloudServer`). */
    public String cloudServer;
    /** Peer hosts browsed before, `|`-separated, newest first (`mPeerHistory`). */
    public String peerHistory;

    /** Runtime: the app's icon folder, ending in '/'. */
    public String iconDir;
    /** Runtime: display height that sizes the dialogs, in px. */
    public int windowHeight;
    /** Runtime: height of the toolbar plus, outside full screen, the status bar holder, in px. */
    public int barHeight;
    /** Runtime: the status bar is hidden (set by DeviceState.applyBarMode on the activity). */
    public boolean fullScreen;
    /** Runtime: knownApps is filled. */
    public boolean knownFolderIcons;
    /** Runtime: the installed apps (app.adapters.AppInfo) whose folders get their icon. */
    public final List knownApps = new ArrayList();

    public Settings(Context context) {
        store = new Store();
        prefs = store;
        load(context);
    }

    public Settings() {
        this(App.instance);
    }

    /** Reads every setting from the context's preferences, which later writes then go to. */
    public void load(Context context) {
        SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        store.editor = sp.edit();
        adbPort = sp.getInt("mAdbPort", 5555);
        barMode = sp.getInt("mBarMode", 0);
        appBackground = sp.getInt("mAppBackground", 0);
        clickApp = sp.getBoolean("mClickApp", false);
        searchSortByTime = sp.getBoolean("mFile_search_sort", false);
        apkExt = sp.getString("mFileType_apk", "apk|apks|xapk");
        zipExt = sp.getString("mFileType_zip", "zip|rar|7z|tar|gz");
        imageExt = sp.getString("mFileType_image", "jpg|jpeg|png|gif|bmp|webp");
        videoExt = sp.getString("mFileType_video", "mp4|mkv|avi|mov|wmv|flv|ts|m4v|rmvb|3gp");
        musicExt = sp.getString("mFileType_music", "mp3|flac|wav|aac|m4a|ogg|wma|ape");
        txtExt = sp.getString("mFileType_txt", "txt|log|json|xml|ini|conf|prop|md");
        iconStyle = sp.getInt("mStyle", 1);
        carHomeKey = sp.getBoolean("mCarHomeKey", false);
        backKeepsOpen = sp.getBoolean("mBackKeepsOpen", false);
        noRoot = sp.getBoolean("mNoRoot", false);
        disableCommandInstall = sp.getBoolean("mDisableCommandInstall", false);
        password = sp.getString("mPassword", "");
        sortByName = sp.getBoolean("mSortByName", true);
        showHidden = sp.getBoolean("mShowHidden", false);
        appIcon = sp.getBoolean("mAppIcon", true);
        allowMultiPaste = sp.getBoolean("mAllowMultiPaste", false);
        closeImagePreview = sp.getBoolean("mCloseImagePreview", false);
        fileMenuPos = sp.getInt("mFileMenuPos", 0);
        iconSizeLevel = sp.getInt("mIconSizeLevel", 1);
        showIcon = sp.getBoolean("mShowIcon", true);
        showLabel = sp.getBoolean("mShowLabel", true);
        viewMode = sp.getInt("mViewMode", 1);
        compact = sp.getBoolean("mCompact", false);
        thumbnails = sp.getBoolean("mThumbnails", true);
        serverPort = sp.getInt("mServerPort", 9898);
        peerPort = sp.getInt("mPeerPort", 9898);
        updateServer = sp.getString("mUpdateServer", "");
        cloudServer = sp.getString("mCloudServer", "");
        peerHistory = sp.getString("mPeerHistory", "");

        File icons = new File(context.getFilesDir(), "icon");
        icons.mkdirs();
        iconDir = icons.getPath() + "/";
        windowHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Stores what was put into {@link #store}. */
    public void apply() {
        store.editor.apply();
    }

    /** Same as {@link #apply()}. */
    @Deprecated
    public void save() {
        apply();
    }

    /** The icon settings' switches, as they are now. */
    public List<SwitchItem> getItems() {
        List<SwitchItem> items = new ArrayList<>();
        items.add(new SwitchItem("显示图标", showIcon));
        items.add(new SwitchItem("显示名称", showLabel));
        return items;
    }

    /** Sets and stores the app list style 1..4. */
    public void setStyle(int style) {
        iconStyle = style;
        store.putInt("mStyle", style);
        apply();
    }

    /** Writes put under a key, kept until {@link Settings#apply()}. */
    public static final class Store {
        public SharedPreferences.Editor editor;

        public void putInt(String key, int value) {
            editor.putInt(key, value);
        }

        public void putBoolean(String key, boolean value) {
            editor.putBoolean(key, value);
        }

        public void putString(String key, String value) {
            editor.putString(key, value);
        }

        /** Puts a Boolean, Integer or (as text) any other value. */
        public void put(String key, Object value) {
            if (value instanceof Boolean) {
                putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                putInt(key, (Integer) value);
            } else {
                putString(key, String.valueOf(value));
            }
        }
    }
}
