package app.dialog;

import android.view.View;

import com.yunpan.appmanage.ui.FileActivity;

/**
 * The download dialog's buttons: the file at the job's address is saved into the folder typed;
 * 1 also opens it once it is there.
 */
public final class FileViewHolder implements View.OnClickListener {
    public final DownloadDialog dialog;
    public final int kind;

    public FileViewHolder(DownloadDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        String dir = dialog.pathInput.getText().toString();
        dialog.dismiss();
        switch (kind) {
            case 0, 1 -> ((FileActivity) dialog.activity).download((String) dialog.download.target, dir, kind == 1);
            default -> { }
        }
    }
}
