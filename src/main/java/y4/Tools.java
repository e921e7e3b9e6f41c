package y4;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** Bitmap and apk-resource helpers of the app list. */
public final class Tools {
    private Tools() {
    }

    /** A bitmap of the caller's own (free to recycle) with the drawable drawn at its intrinsic size. */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The resources of an apk file in their own AssetManager (the caller closes it), or null. */
    public static Resources loadApkResources(Context context, String apkPath) {
        try {
            AssetManager assets = AssetManager.class.getConstructor().newInstance();
            Object cookie = AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apkPath);
            if (cookie == null || (Integer) cookie == 0) {
                assets.close();
                return null;
            }
            Resources base = context.getResources();
            return new Resources(assets, base.getDisplayMetrics(), base.getConfiguration());
        } catch (Exception e) {
            return null;
        }
    }
}
