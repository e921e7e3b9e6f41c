package app.main;

/** An app in the immersive-mode list: mode 1 全屏, 2 隐藏状态栏, 3 隐藏导航栏, other none. */
public final class BannerInfo {
    public String packageName;
    public String title;
    public int mode;
    public boolean checked;
}
