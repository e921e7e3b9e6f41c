/*
 * Holds one app's display and status data and writes its icon and banner PNG files.
 * fromApplicationInfo is the entry point: it loads the APK's own resources, has saveIcons write a
 * square icon and a 16:9 banner into the configured icon folder, resolves the label, and closes
 * the resources' assets. It then derives the system, launchable, uninstalled and hidden flags and
 * builds the AppInfo, whose constructor also works out appFolder from the APK path. Output sizes
 * follow AppState.AppSettings.iconSizeLevel, which saveIcons, toBanner and toBannerWithBackground
 * each read separately.
 */
package app.adapters;

import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.yunpan.appmanage.R;
import com.yunpan.appmanage.base.App;

import java.io.File;
import java.io.FileOutputStream;

import app.core.AppState;
import app.core.Settings;
import y4.Tools;

public final class AppInfo {
    public String appName;//app名称
    public String packageName;// 包名
    public boolean enabled;// 是否启用
    public String sourceDir;//app的apk路径  /data/app/xxx.apk
    public String dataDir;//app的数据目录 /data/data/xxx
    public final int uid;//用户ID
    public boolean system;//是否系统应用
    public boolean launchable;//是否可启动
    public boolean hasDefaultIcon;//是否使用默认图标
    public boolean hidden;//是否被隐藏
    /**
     * Selection flag for list screens; it starts unset and neither constructor touches it.
     */
    public boolean selected = false;
    public boolean uninstalled;//是否未安装(已卸载未删除数据)
    /**
     * The four size fields start at 0, and nothing in this class computes them.
     */
    public long appSize = 0;//APP总大小
    public long dataSize = 0;//数据目录总大小
    public long cacheSize = 0;//缓存总大小
    public long extraSize = 0;//其他目录总大小
    public String appFolder = "";//APP所在的目录

    /**
     * uid is final, so this constructor must set it and uses -1; every other field keeps its
     * default.
     */
    public AppInfo() {
        this.uid = -1;
    }

    public AppInfo(String appName, String packageName, boolean enabled, String sourceDir, String dataDir, int uid, boolean system, boolean launchable, boolean hasDefaultIcon, boolean hidden, boolean uninstalled) {
        this.appName = appName;
        this.packageName = packageName;
        this.enabled = enabled;
        this.dataDir = dataDir;
        this.sourceDir = sourceDir;
        this.uid = uid;
        this.system = system;
        this.launchable = launchable;
        this.hasDefaultIcon = hasDefaultIcon;
        this.hidden = hidden;
        this.uninstalled = uninstalled;
        // A null or empty path is normalized to "" and the constructor returns early, leaving
        // appFolder as "".
        if(sourceDir == null||sourceDir.isEmpty()){
            this.sourceDir = "";
            return;
        }
        // appFolder is the first directory under one of five known install roots:
        // "/data/app/com.a-1/base.apk" gives "/data/app/com.a-1". A path with no slash after the
        // root, or under another root, leaves appFolder as "".
        if(sourceDir.startsWith("/data/app/")) {
            String a = sourceDir.substring(10);
            if(a.contains("/")){
                appFolder = "/data/app/" + a.substring(0, a.indexOf("/"));
            }
        }else if(sourceDir.startsWith("/system/app/")) {
            //当sourceDir以/system/app/开头
            String a = sourceDir.substring(12);
            if(a.contains("/")){
                appFolder = "/system/app/" + a.substring(0, a.indexOf("/"));
            }
        }else if(sourceDir.startsWith("/system/priv-app/")) {
            //当sourceDir以/system/priv-app/开头
            String a = sourceDir.substring(17);
            if(a.contains("/")){
                appFolder = "/system/priv-app/" + a.substring(0, a.indexOf("/"));
            }
        }else if(sourceDir.startsWith("/system/product/app/")) {
            //当sourceDir以/system/product/app/开头
            String a = sourceDir.substring(20);
            if(a.contains("/")){
                appFolder = "/system/product/app/" + a.substring(0, a.indexOf("/"));
            }
        }else if(sourceDir.startsWith("/product/app/")) {
            //当sourceDir以/product/app/开头
            String a = sourceDir.substring(13);
            if(a.contains("/")){
                appFolder = "/product/app/" + a.substring(0, a.indexOf("/"));
            }
        }else{
            appFolder = "";
        }
    }

    //生成并保存APP图标和横幅
    public static void saveIcons(Resources resources, ApplicationInfo info){
        Settings settings = AppState.AppSettings;
        // The icon file is iconDir + packageName + ".png", and the banner goes beside it with a
        // "_banner.png" suffix.
        File iconFile = new File(settings.iconDir+info.packageName+".png");
        // Icon edge in pixels by iconSizeLevel: level 1 gives 120, 2 gives 160, 3 gives 240 and 4
        // gives 320. Level 0, or any other value, keeps 80.
        float size = 80;
        if(settings.iconSizeLevel == 1){
            size = 240/2;
        }else if(settings.iconSizeLevel == 2){
            size = 320/2;
        }else if(settings.iconSizeLevel == 3){
            size = 480/2;
        }else if(settings.iconSizeLevel == 4){
            size = 640/2;
        }
        // An icon saved at this quality is kept, with its banner.
        Bitmap saved = BitmapFactory.decodeFile(iconFile.getPath());
        // Comparing the stored width with size means a change of iconSizeLevel regenerates both
        // files on the next call. A missing or unreadable file decodes to null and is regenerated
        // too.
        if(saved != null && saved.getWidth() == size) return;
        Drawable drawable;
        // With APK resources, the icon is taken from them by id, falling back to this app's
        // ic_default when the app declares no icon (id 0). Without them, PackageManager loads the
        // icon.
        if(resources != null){
            if (info.icon == 0) {
                drawable = App.instance.getResources().getDrawable(R.drawable.ic_default);
            }else {
                drawable = resources.getDrawable(info.icon);
            }
        }else{
            drawable = info.loadIcon(App.instance.getPackageManager());
        }
        Bitmap source = Tools.drawableToBitmap(drawable);

        int height = source.getHeight();
        int width = source.getWidth();
        int startX = 0;
        int startY = 0;
        int newWidth = 0;
        int newHeight = 0;
        // Center-crops the source to a square of its shorter side: a 200×100 source gives startX
        // 50 and a 100×100 square. A square source is used whole.
        if(width > height){
            startX = (width - height)/2;
            newWidth = height;
            newHeight = height;
        }else if(height > width){
            startY = (height - width)/2;
            newWidth = width;
            newHeight = width;
        }else{
            newWidth = height;
            newHeight = width;
        }
        Bitmap square = Bitmap.createBitmap(source,startX,startY,newWidth,newHeight);
        // Stretches the square to size×size, for example 100×100 to 120×120 at level 1.
        Bitmap icon = scaleBitmap(square,size,size);
        try {
            square.recycle();
        }catch (Exception e){
        }
        // The icon file is written before any banner work, so it exists even if a later step
        // throws and fromApplicationInfo swallows the error.
        saveBitmap(icon,iconFile);

        File bannerFile = new File(settings.iconDir +info.packageName+"_banner.png");
        Drawable banner = null;
        // A declared banner (non-zero id, API 20 or later) is loaded from the APK resources or
        // through PackageManager. Otherwise banner stays null and a banner is built from the icon
        // below.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && info.banner != 0){
            if(resources == null){
                banner = info.loadBanner(App.instance.getPackageManager());
            }else {
                if (info.banner != 0) {
                    banner = resources.getDrawable(info.banner);
                }else if(info.icon == 0){
                    Bitmap b = Tools.drawableToBitmap(App.instance.getResources().getDrawable(R.drawable.ic_launcher_background));
                    saveBitmap(b,bannerFile);
                    return;
                }
            }
        }
        // Only wide drawables, with height/width under 0.66, are drawn as banners: 320×180 gives
        // 0.5625 and passes, while a square gives 1.0 and does not. A null or taller banner falls
        // through to the icon-based paths.
        if(banner != null
                &&(float)banner.getIntrinsicHeight()/(float)banner.getIntrinsicWidth() < 0.66) {
            // The banner canvas is 16:9 by iconSizeLevel: 0 gives 160×90, 1 gives 240×135, 2 gives
            // 320×180, 3 gives 480×270 and 4 gives 640×360; other levels keep 240×135. The same
            // table is repeated in toBanner and toBannerWithBackground, so the three must change
            // together.
            int w = 240,h = 135;
            if(settings.iconSizeLevel == 0){
                w = 160;
                h = 90;
            }else if(settings.iconSizeLevel == 1){
                w = 240;
                h = 135;
            }else if(settings.iconSizeLevel == 2){
                w = 320;
                h = 180;
            }else if(settings.iconSizeLevel == 3){
                w = 480;
                h = 270;
            }else if(settings.iconSizeLevel == 4){
                w = 640;
                h = 360;
            }
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            // The white fill shows through transparent parts, and the drawable is stretched over
            // the whole canvas.
            canvas.drawColor(Color.WHITE);
            banner.setBounds(0,0,w,h);
            banner.draw(canvas);
            saveBitmap(b,bannerFile);
        }else {
            // A wide source icon, such as 300×150 (ratio 0.5), is itself stretched into the
            // banner. Anything squarer is centred on a coloured background instead.
            if (source.getWidth() > source.getHeight()&&(float)source.getHeight()/(float)source.getWidth() < 0.66) {
                saveBitmap(toBanner(source), bannerFile);
            } else {
                try {
                    int col = Color.WHITE;
                    if (icon != null) {
                        // The background colour is sampled from the scaled icon at one eighth of
                        // its width and one quarter of its height, for example pixel (15, 30) of a
                        // 120-pixel icon.
                        col = icon.getPixel(icon.getWidth() / 2 / 2 / 2, icon.getHeight() / 2 / 2);
                    }
                    Bitmap bgbanner = toBannerWithBackground(col, icon);
                    // toBanner then redraws that banner at the same size onto white.
                    saveBitmap(toBanner(bgbanner),bannerFile);
                } catch (Exception e) {
                    // If sampling or composing throws, the banner is retried on plain white.
                    saveBitmap(toBannerWithBackground(Color.WHITE, icon),bannerFile);
                }
            }
        }
    }

    /**
     * Writes the bitmap as PNG, which is lossless, so the quality of 100 has no effect.
     * Try-with-resources closes the stream, and any failure, including a null bitmap, is
     * swallowed, so callers get no signal.
     */
    public static void saveBitmap(Bitmap a,File saveIcon){
        try (FileOutputStream fileOutputStream = new FileOutputStream(saveIcon)) {
            a.compress(Bitmap.CompressFormat.PNG,100,fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception e) {
        }
    }

    /**
     * Scales by independent x and y factors, so the aspect ratio is not kept: 100×50 scaled to
     * 120×120 uses factors 1.2 and 2.4. The true flag turns on filtering for smoother output.
     */
    public static Bitmap scaleBitmap(Bitmap origin, float newWidth, float newHeight) {
        Matrix matrix = new Matrix();
        matrix.postScale(newWidth / (float) origin.getWidth(), newHeight / (float) origin.getHeight());
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
        return newBM;
    }

    /**
     * Stretches the given bitmap over the full banner canvas on white, so any input that is not
     * 16:9 is distorted.
     */
    public static Bitmap toBanner(Bitmap icon) {
        int w = 240,h = 135;
        if(AppState.AppSettings.iconSizeLevel == 0){
            w = 160;
            h = 90;
        }else if(AppState.AppSettings.iconSizeLevel == 1){
            w = 240;
            h = 135;
        }else if(AppState.AppSettings.iconSizeLevel == 2){
            w = 320;
            h = 180;
        }else if(AppState.AppSettings.iconSizeLevel == 3){
            w = 480;
            h = 270;
        }else if(AppState.AppSettings.iconSizeLevel == 4){
            w = 640;
            h = 360;
        }
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawColor(Color.WHITE);
        icon = scaleBitmap(icon,w,h);
        canvas.drawBitmap(icon, 0, 0, null);
        return b;
    }

    /**
     * Fills the banner with color and centres the icon at about 78% of the banner height. At level
     * 1 the icon is 105×105 and is drawn at (67.5, 15), since (240−105)/2 = 67.5 and (135−105)/2 =
     * 15. A level outside 0–4 gets a 240×135 canvas with only the colour and no icon.
     */
    public static Bitmap toBannerWithBackground(int color,Bitmap icon) {
        int w = 240,h = 135;
        if(AppState.AppSettings.iconSizeLevel == 0){
            w = 160;
            h = 90;
        }else if(AppState.AppSettings.iconSizeLevel == 1){
            w = 240;
            h = 135;
        }else if(AppState.AppSettings.iconSizeLevel == 2){
            w = 320;
            h = 180;
        }else if(AppState.AppSettings.iconSizeLevel == 3){
            w = 480;
            h = 270;
        }else if(AppState.AppSettings.iconSizeLevel == 4){
            w = 640;
            h = 360;
        }
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawColor(color);
        if(AppState.AppSettings.iconSizeLevel == 0){
            icon = scaleBitmap(icon,70,70);
            canvas.drawBitmap(icon, 45, 10, null);
        }else if(AppState.AppSettings.iconSizeLevel == 1){
            icon = scaleBitmap(icon,105,105);
            canvas.drawBitmap(icon, 67.5f, 15, null);
        }else if(AppState.AppSettings.iconSizeLevel == 2){
            icon = scaleBitmap(icon,140,140);
            canvas.drawBitmap(icon, 90, 20, null);
        }else if(AppState.AppSettings.iconSizeLevel == 3){
            icon = scaleBitmap(icon,210,210);
            canvas.drawBitmap(icon, 135, 30, null);
        }else if(AppState.AppSettings.iconSizeLevel == 4){
            icon = scaleBitmap(icon,280,280);
            canvas.drawBitmap(icon, 180, 40, null);
        }
        return b;
    }

    /**
     * The APK resources are loaded and released inside this method, so saveIcons runs before the
     * assets are closed. Icon or banner failures are ignored and do not stop the AppInfo from
     * being built.
     */
    public static AppInfo fromApplicationInfo(ApplicationInfo info) {
        String appName = null;
        Resources resources = Tools.loadApkResources(App.instance,info.sourceDir);
        try {
            saveIcons(resources,info);
        }catch (Exception e){
        }
        // The label is resolved in order: the APK's localized string resource, then
        // nonLocalizedLabel, then the package name.
        if (resources != null && info.labelRes != 0) {
            appName = resources.getString(info.labelRes);
        }
        if(appName == null){
            if(info.nonLocalizedLabel != null){
                appName = info.nonLocalizedLabel.toString();
            }else {
                appName = info.packageName;
            }
        }
        // flushLayoutCache and closing the AssetManager release what loadApkResources opened, so
        // resources must not be used after this point.
        if (resources != null) {
            resources.flushLayoutCache();
            resources.getAssets().close();
        }
        boolean system = false,launchable = false,uninstalled = false,hidden = false;
        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            system = true;
        }
        // An app counts as launchable only when PackageManager can build a launch intent for it.
        if (App.instance.getPackageManager().getLaunchIntentForPackage(info.packageName) != null) {
            launchable = true;
        }
        if ((info.flags & ApplicationInfo.FLAG_INSTALLED) == 0) {
            uninstalled = true;
        }
        // An app whose package info lookup throws any exception is marked hidden, and the name and
        // package are logged.
        try {
            App.instance.getPackageManager().getPackageInfo(info.packageName,0);
        }catch (Exception e){
            Log.e("此应用已被隐藏",appName+"    "+info.packageName);
            hidden = true;
        }
        // hasDefaultIcon is true when the app declares no icon resource (id 0).
        AppInfo appInfo = new AppInfo(appName, info.packageName, info.enabled, info.sourceDir, info.dataDir, info.uid, system,launchable, info.icon == 0, hidden,uninstalled);
        return appInfo;
    }
}
