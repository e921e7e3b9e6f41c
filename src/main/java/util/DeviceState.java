package util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.Property;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import java.io.File;

import app.common.Constants;
import app.core.AppState;
import core.DeviceInfo;

/** Device-wide helpers: system bars, storage, sizes and file types. */
public final class DeviceState {
    public static final DeviceInfo info = new DeviceInfo();

    private DeviceState() {
    }

    /**
     * Applies bar mode 0..4 (全屏, 半透, 全透, 无状态, 全透2) to a window; a dialog's window
     * keeps the activity's bars behind it.
     */
    public static void applyBarMode(Window window, Context context, int mode, boolean dialog) {
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        switch (mode) {
            case 0 -> flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            case 1 -> window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            case 2, 4 -> {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                window.setStatusBarColor(Color.TRANSPARENT);
                if (mode == 4) {
                    flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                    window.setNavigationBarColor(Color.TRANSPARENT);
                }
            }
            default -> window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        decor.setSystemUiVisibility(flags);
        if (!dialog) {
            AppState.AppSettings.fullScreen = mode == 0 || mode == 3;
        }
    }

    /** Binary steps with two decimals: 1536 gives "1.50 KB", 1048576 gives "1.00 MB". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        } else if (size < 1048576) {
            return Constants.decimalFormat.format(size / 1024.0) + " KB";
        } else if (size < 1073741824) {
            return Constants.decimalFormat.format(size / 1048576.0) + " MB";
        }
        return Constants.decimalFormat.format(size / 1073741824.0) + " GB";
    }

    public static boolean isApk(String name) {
        return hasType(name, Constants.constants.apkTypes);
    }

    public static boolean isArchive(String name) {
        return hasType(name, Constants.constants.zipTypes);
    }

    public static boolean isImage(String name) {
        return hasType(name, Constants.constants.imageTypes);
    }

    public static boolean isVideo(String name) {
        return hasType(name, Constants.constants.videoTypes);
    }

    public static boolean isAudio(String name) {
        return hasType(name, Constants.constants.musicTypes);
    }

    public static boolean isDocument(String name) {
        return hasType(name, Constants.constants.txtTypes);
    }

    /** Whether the name ends in "." and one of the extensions, in any case. */
    static boolean hasType(String name, String[] types) {
        String lower = name.toLowerCase();
        for (String type : types) {
            if (lower.endsWith("." + type)) {
                return true;
            }
        }
        return false;
    }

    /** The MIME type of the file's extension, else one by the file-type lists, else any. */
    public static String getMimeType(File file) {
        String name = file.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (type != null) {
            return type;
        }
        return isApk(name) ? "application/vnd.android.package-archive" : isImage(name) ? "image/*"
                : isVideo(name) ? "video/*" : isAudio(name) ? "audio/*" : isDocument(name) ? "text/plain" : "*/*";
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** A non-empty path of an existing file or folder. */
    public static boolean isValidPath(String path) {
        return !isEmpty(path) && new File(path).exists();
    }

    /** A key click felt on the view, which then takes no press for ms milliseconds. */
    public static void performHaptic(int ms, View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), ms);
    }

    /** Shakes the view up (301) or down (302): focus cannot go further that way. */
    public static void bounceVertical(int code, View view) {
        bounce(code, view, View.TRANSLATION_Y);
    }

    /** Shakes the view left (301) or right (302): focus cannot go further that way. */
    public static void bounceHorizontal(int code, View view) {
        bounce(code, view, View.TRANSLATION_X);
    }

    static void bounce(int code, View view, Property<View, Float> axis) {
        float d = (code == 301 ? -8 : 8) * view.getResources().getDisplayMetrics().density;
        ObjectAnimator.ofFloat(view, axis, 0, d, 0).setDuration(200).start();
    }
}
