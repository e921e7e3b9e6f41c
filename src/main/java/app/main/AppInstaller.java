package app.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import app.adapters.FileItem;
import app.adapters.FileThumbnailAdapter;
import app.util.ToastHelper;
import util.DeviceState;

/** Where a download lands: the file list it joins (the new file last), and opening a file of it. */
public final class AppInstaller {
    public final Context context;
    public final FileThumbnailAdapter fileAdapter = new FileThumbnailAdapter();

    public AppInstaller(Context context, File download) {
        this.context = context;
        FileItem item = new FileItem(download.getName(), 0, download.getPath(), true);
        fileAdapter.add(item);
    }

    /** Opens the file with the app the system picks for its type. */
    public void openItem(FileItem item, boolean chooser) {
        File f = new File(item.path);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(f), DeviceState.getMimeType(f));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(chooser ? Intent.createChooser(intent, item.name) : intent);
        } catch (Exception e) {
            ToastHelper.show("没有可打开此文件的应用");
        }
    }
}
