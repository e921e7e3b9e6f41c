/*
 * Asks for a name for a file item: mode 0 titles it as a new file, mode 1 as a new folder, and
 * mode 2 as a rename with the field prefilled from the item's current name. Confirming goes
 * through an ActionClickListener given the text field, and the other button uses a
 * DialogClickHandler holding this dialog.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.adapters.ActionClickListener;
import app.adapters.FileItem;

public final class FileNameDialog extends BaseDialog2
{
    public final FileItem item;
    public final int mode;
    public final NameCallback callback;
    
    public FileNameDialog(final Activity activity, final Context context, final FileItem item, final int mode, final NameCallback nameDialogHost) {
        super(activity, context);
        this.setContentView(2131492938);
        this.item = item;
        this.mode = mode;
        this.callback = nameDialogHost;
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final TextView textView = (TextView)this.findViewById(2131296980);
        final EditText editText = (EditText)this.findViewById(2131297032);
        final TextView textView2 = (TextView)this.findViewById(2131297192);
        // Only mode 2 reads item, so other modes leave the field empty; a mode outside 0–2 also
        // keeps the layout's default title.
        if (this.mode == 0) {
            textView2.setText("新建文件");
        }
        else if (this.mode == 1) {
            textView2.setText("新建文件夹");
        }
        else if (this.mode == 2) {
            textView2.setText("重命名");
            editText.setText(this.item.name);
        }
        editText.setOnKeyListener(new EditKeyListener(textView, 1));
        // The confirm listener is handed the EditText that holds the entered name.
        textView.setOnClickListener(new ActionClickListener(this, 4, editText));
        this.findViewById(2131296997).setOnClickListener( new com.google.android.material.datepicker.DialogClickHandler(10, this));
    }
}
