package app.adapters;

import android.graphics.Bitmap;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yunpan.appmanage.ui.MySubsamplingScaleImageView;

/**
 * Where a media thumbnail goes: the picture shows in the preview view and the row's type icon is
 * cleared. Without a picture the row keeps its type icon.
 */
public final class DialogCallback {
    public final MySubsamplingScaleImageView preview;
    public final RoundedImageView icon;
    public final int mode;

    public DialogCallback(MySubsamplingScaleImageView preview, RoundedImageView icon, int mode) {
        this.preview = preview;
        this.icon = icon;
        this.mode = mode;
    }

    public void show(Bitmap picture) {
        if (picture == null) {
            return;
        }
        icon.setImageDrawable(null);
        preview.setImage(ImageSource.bitmap(picture));
    }
}
