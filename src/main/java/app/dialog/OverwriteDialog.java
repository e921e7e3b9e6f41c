/*
 * Asks whether files that already exist at the destination should be overwritten. onCreate lists
 * only the entries of fileList.files whose status is "重复" (duplicate) and shows their count. It
 * gives three buttons a ButtonClickListener with indices 0 to 2. The static helpers rewrite those
 * duplicate statuses in the caller's shared list, then close the dialog and notify the listener.
 * dismiss() is a no-op, so the dialog closes only through dismissDirect.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.util.ArrayList;

import app.adapters.FileItem;
import app.adapters.FileSizeAdapter;
import app.callback.DeleteCallback;
import model.DialogModel;

public final class OverwriteDialog extends BaseDialog2 {
    public final Context context3;
    public final DialogModel fileList;
    public final OverwriteCallback listener;
    public FileSizeAdapter adapter;

    public OverwriteDialog(Activity activity1, Context context, DialogModel fileList1, OverwriteCallback listener1) {
        super(activity1, context);
        setContentView(2131492927);
        this.context3 = context;
        this.fileList = fileList1;
        this.listener = listener1;
    }


    /**
     * Example: statuses ["重复", "", "重复"] become ["跳过", "", "跳过"]; the dialog is closed before
     * onConfirm runs.
     */
    public static void confirmSkip(OverwriteDialog dialog) {
        for (int i = 0; i < ((ArrayList) dialog.fileList.files).size(); i++) {
            if (((FileItem) ((ArrayList) dialog.fileList.files).get(i)).status.equals("重复")) {
                ((FileItem) ((ArrayList) dialog.fileList.files).get(i)).status = "跳过";
            }
        }

        dialog.dismissDirect();
        dialog.listener.onConfirm();
    }

    /**
     * Duplicates get an empty status, the same value the loop leaves on entries that had none.
     */
    public static void confirmOverwrite(OverwriteDialog dialog) {
        for (int i = 0; i < ((ArrayList) dialog.fileList.files).size(); i++) {
            if (((FileItem) ((ArrayList) dialog.fileList.files).get(i)).status.equals("重复")) {
                ((FileItem) ((ArrayList) dialog.fileList.files).get(i)).status = "";
            }
        }
        dialog.dismissDirect();
        dialog.listener.onConfirm();
    }

    /**
     * Statuses are left untouched; only the listener's onCancel is called.
     */
    public static void confirmCancel(OverwriteDialog dialog) {
        dialog.dismissDirect();
        dialog.listener.onCancel();
    }

    /**
     * Dialog.cancel() ends in dismiss(), so back-key and outside-touch cancellation leave the
     * dialog open too; only dismissDirect closes it.
     */
    @Override
    public final void dismiss() {
    }

    public final void dismissDirect() {
        super.dismiss();
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        findViewById(2131296960).setOnClickListener(new ButtonClickListener(this, 0));
        findViewById(2131296989).setOnClickListener(new ButtonClickListener(this, 1));
        findViewById(2131296955).setOnClickListener(new ButtonClickListener(this, 2));
        // The adapter gets the source and target directories plus a delete callback built with
        // this dialog.
        this.adapter = new FileSizeAdapter(new DeleteCallback(3, this), (String) this.fileList.sourceDir, (String) this.fileList.targetDir);
        for (int i = 0; i < ((ArrayList) this.fileList.files).size(); i++) {
            if (((FileItem) ((ArrayList) this.fileList.files).get(i)).status.equals("重复")) {
                FileItem item = (FileItem) ((ArrayList) this.fileList.files).get(i);
                // The adapter holds the same FileItem objects as the shared list, and each insert
                // is announced at the new last index.
                this.adapter.items.add(item);
                this.adapter.notifyItemInserted(this.adapter.items.size() - 1);
            }
        }

        ((TextView) findViewById(2131297170)).setText("存在" + this.adapter.items.size() + "个相同名字的文件，是否覆盖？");
        TvRecyclerView tvRecyclerView = (TvRecyclerView) findViewById(2131297086);
        tvRecyclerView.setLayoutManager(new V7LinearLayoutManager(this.context3, 1, false));
        tvRecyclerView.setAdapter(this.adapter);
    }
}
