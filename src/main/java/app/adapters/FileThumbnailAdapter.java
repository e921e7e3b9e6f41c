/*
 * Binds FileItem rows of a file list: the name, a detail line, a selection overlay, and an icon or
 * preview chosen from the item's type. Each bind first clears whatever a recycled row left behind,
 * then either builds a directory row or walks a first-match chain of file-type checks. When
 * settings allow it, directories may gain an app icon and app name from a list of known apps. APK
 * icons and video frames load on background threads through a handle that is stored as the icon
 * view's tag.
 */
package app.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yunpan.appmanage.base.App;
import com.yunpan.appmanage.ui.MySubsamplingScaleImageView;

import java.io.File;
import java.util.Iterator;

import recycler.ItemAdapter;
import app.core.AppState;
import app.core.Settings;
import drawable.DrawableLoader;
import holder.ItemViewHolder;
import app.text.StringUtils;
import util.DeviceState;

public final class FileThumbnailAdapter
extends ItemAdapter {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, Object object) {
        ItemViewHolder itemViewHolder = (ItemViewHolder)viewHolder;
        FileItem fileItem = (FileItem)object;
        // Unselected rows pass 0 instead of the overlay drawable id.
        int n = fileItem.selected ? 2131165570 : 0;
        itemViewHolder.setImageResource(2131297150, n);
        // Readability is checked once per bind and gates image previews, APK icon loading and
        // video frame loading.
        boolean bl = new File(fileItem.path).canRead();
        // The resets undo what a previous item left on the reused views: the extra label, the app
        // icon overlay, the large image preview, and the main icon with its tag.
        itemViewHolder.setVisible(2131297076, false);
        RoundedImageView iconView = (RoundedImageView)itemViewHolder.getView(2131297055);
        iconView.setImageDrawable(null);
        MySubsamplingScaleImageView imageView = (MySubsamplingScaleImageView)itemViewHolder.getView(2131297056);
        imageView.recycle();
        RoundedImageView roundedImageView = (RoundedImageView)itemViewHolder.getView(2131297054);
        roundedImageView.setImageDrawable(null);
        roundedImageView.setTag(null);
        if (fileItem.directory) {
            roundedImageView.setImageResource(2131165368);
            itemViewHolder.setText(2131297057, fileItem.name);
            String string = fileItem.date;
            long l = fileItem.size;
            // For directories, size also works as a flag: -2 appends a fixed note, -1 adds
            // nothing, and any other value is formatted as a size.
            if (l == -2L) {
                string = StringUtils.concat(string, "  \u65e0\u6743\u67e5\u770b");
            } else if (l != -1L) {
                string = StringUtils.of(string, "  ").append(DeviceState.formatSize(fileItem.size)).toString();
            }
            Settings settings = AppState.settings;
            // Both settings must be on. The loop stops at the first matching app, so the order of
            // knownApps decides which app wins.
            if (settings.appIcon && settings.knownFolderIcons) {
                Iterator iterator = settings.knownApps.iterator();
                while (iterator.hasNext()) {
                    AppInfo appInfo = (AppInfo)iterator.next();
                    // A directory matches an app by its package name or by its exact path
                    if (fileItem.name.contains(appInfo.packageName)) {
                        iconView.setImageURI(Uri.parse("file://" + AppState.settings.iconDir + appInfo.packageName + ".png"));
                        string = string + "    " + appInfo.appName;
                        break;
                    }
                    // An empty appFolder is skipped, so it can never match by path.
                    if (appInfo.appFolder.isEmpty() || !fileItem.path.equals(appInfo.appFolder)) continue;
                    iconView.setImageURI(Uri.parse("file://" + AppState.settings.iconDir + appInfo.packageName + ".png"));
                    string = string + "    " + appInfo.appName;
                    break;
                }
            }
            itemViewHolder.setText(2131297051, string);
            return;
        }
        itemViewHolder.setText(2131297057, fileItem.name);
        itemViewHolder.setText(2131297051, fileItem.date + "  " + DeviceState.formatSize(fileItem.size));
        // The extension keeps its dot, so "a.tar.gz" gives ".gz". A name with no dot keeps the
        // whole name, but that case returns just below.
        String extension = fileItem.name;
        int index = extension.lastIndexOf(".");
        if (index != -1) {
            extension = fileItem.name.substring(index);
        }
        if (!fileItem.name.contains(".")) {
            roundedImageView.setImageResource(2131165733);
            return;
        }
        // Images are previewed only when readable. With closeImagePreview on, the preview view
        // shows a fixed drawable instead of the file.
        if (bl && DeviceState.isImage(fileItem.name)) {
            if (AppState.settings.closeImagePreview) {
                imageView.setImage(ImageSource.resource(2131165586));
                return;
            }
            imageView.setImage(ImageSource.uri("file://" + fileItem.path));
            return;
        }
        if (DeviceState.isApk(fileItem.name)) {
            // An APK under 1 byte gets the generic file icon and an unreadable one gets a
            // different icon; neither starts a loader.
            if (fileItem.size < 1L) {
                roundedImageView.setImageResource(2131165733);
                return;
            }
            if (!bl) {
                roundedImageView.setImageResource(2131165596);
                return;
            }
            // A readable APK shows the extra label and loads its icon on a new thread. The handle
            // is put in the icon view's tag before the thread starts.
            itemViewHolder.setText(2131297076, "\u5b89\u88c5");
            itemViewHolder.setVisible(2131297076, true);
            androidx.fragment.app.TaskHandle loader = new androidx.fragment.app.TaskHandle(27);
            File file = new File(fileItem.path);
            loader.target = new ThumbnailLoader(roundedImageView, 1);
            roundedImageView.setTag(loader);
            new Thread(new androidx.recyclerview.widget.ApkIconJob(loader, 19, file)).start();
            return;
        }
        // ".mp3" is tested before the general audio check so that it gets its own icon.
        if (extension.endsWith(".mp3")) {
            roundedImageView.setImageResource(2131165465);
            return;
        }
        if (DeviceState.isAudio(fileItem.name)) {
            roundedImageView.setImageResource(2131165504);
            return;
        }
        // A video shows a placeholder icon plus an overlay drawable on the app icon view. A
        // readable video also starts a background job that targets both the preview view and the
        // icon view.
        if (DeviceState.isVideo(fileItem.name)) {
            roundedImageView.setImageResource(2131165466);
            iconView.setImageDrawable(DrawableLoader.load(App.instance.getResources(), 2131165603, null));
            if (bl) {
                androidx.fragment.app.TaskHandle loader = new androidx.fragment.app.TaskHandle(29);
                App app = App.instance;
                String path = fileItem.path;
                loader.target = new DialogCallback(imageView, roundedImageView, 1);
                roundedImageView.setTag(loader);
                new Thread(new androidx.emoji2.text.MediaPictureJob(loader, app, path, 7)).start();
            }
            return;
        }
        // The archive check receives the extension with its dot.
        if (androidx.fragment.app.TaskHandle.isArchive(extension)) {
            roundedImageView.setImageResource(2131165525);
            return;
        }
        // The remaining checks use endsWith on the extension, so ".docx" never matches the ".doc"
        // test: the extension ends in "x".
        if (extension.endsWith(".txt")) {
            roundedImageView.setImageResource(2131165730);
            return;
        }
        if (extension.endsWith(".doc")) {
            roundedImageView.setImageResource(2131165354);
            return;
        }
        if (extension.endsWith(".docx")) {
            roundedImageView.setImageResource(2131165355);
            return;
        }
        if (extension.endsWith(".pdf")) {
            roundedImageView.setImageResource(2131165522);
            return;
        }
        if (extension.endsWith(".xls")) {
            roundedImageView.setImageResource(2131165737);
            return;
        }
        if (extension.endsWith(".xlsx")) {
            roundedImageView.setImageResource(2131165738);
            return;
        }
        if (extension.endsWith(".psd")) {
            roundedImageView.setImageResource(2131165524);
            return;
        }
        if (extension.endsWith(".iso")) {
            roundedImageView.setImageResource(2131165387);
            return;
        }
        if (extension.endsWith(".ttf")) {
            roundedImageView.setImageResource(2131165729);
            return;
        }
        if (extension.endsWith(".bat")) {
            roundedImageView.setImageResource(2131165318);
            return;
        }
        if (extension.endsWith(".dll")) {
            roundedImageView.setImageResource(2131165353);
            return;
        }
        if (extension.endsWith(".exe")) {
            roundedImageView.setImageResource(2131165358);
            return;
        }
        if (extension.endsWith(".xml")) {
            roundedImageView.setImageResource(2131165739);
            return;
        }
        if (extension.endsWith(".db")) {
            roundedImageView.setImageResource(2131165343);
            return;
        }
        if (extension.endsWith(".json")) {
            roundedImageView.setImageResource(2131165388);
            return;
        }
        if (extension.endsWith(".log")) {
            roundedImageView.setImageResource(2131165441);
            return;
        }
        // The fallback is the same generic icon used for names without a dot.
        roundedImageView.setImageResource(2131165733);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int n) {
        return new ItemViewHolder(2131492998, viewGroup);
    }
}
