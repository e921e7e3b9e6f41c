/*
 * Shows a download prompt whose text field is prefilled with the given path. The constructor only
 * stores the path and TaskHandle; onCreate builds the views and hands this dialog to
 * FileViewHolder listeners, index 0 on the primary button and index 1 on the secondary one.
 */
package app.dialog;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.DeviceState;

public final class DownloadDialog extends BaseDialog2
{
    public EditText pathInput;
    public final String path;
    public LinearLayout primaryButton;
    public LinearLayout secondaryButton;
    /**
     * Supplied by the caller and kept for the listeners that receive this dialog.
     */
    public final androidx.fragment.app.TaskHandle download;
    
    public DownloadDialog(final Activity activity, final Context context, final String path, final androidx.fragment.app.TaskHandle download) {
        super(activity, context);
        this.setContentView(2131492928);
        this.download = download;
        this.path = path;
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        (this.pathInput = (EditText)this.findViewById(2131297032)).setText(this.path);
        this.pathInput.setOnKeyListener( new DialogKeyListener(0, this));
        ((TextView)findViewById(2131297170)).setText("下载文件");
        (this.primaryButton = (LinearLayout)this.findViewById(2131296963)).setOnClickListener( new FileViewHolder(this, 0));
        this.secondaryButton = (LinearLayout)this.findViewById(2131296968);
        // When DeviceState.isValidPath rejects the path, the secondary button is hidden and never
        // gets a listener, and focus starts on the primary button; otherwise focus starts on the
        // secondary one.
        if (!DeviceState.isValidPath(path)) {
            this.secondaryButton.setVisibility(View.GONE);
            this.primaryButton.requestFocus();
        }
        else {
            this.secondaryButton.requestFocus();
            this.secondaryButton.setOnClickListener( new FileViewHolder(this, 1));
        }
    }
}
