/*
 * Shows how to send files to this device, using a QR image read from the app's files directory and
 * text giving the browser address as IP and port. While open it listens on the event bus and
 * closes itself on a type 9 MessageEvent. It unregisters in dismiss.
 */
package app.dialog;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.R;
import app.bus.EventBusHelper;
import app.common.Constants;
import app.util.ToastHelper;
import app.event.MessageEvent;

public final class QrCodeDialog extends BaseDialog {
    public QrCodeDialog(Activity activity, Context context) {
        super(activity, context, R.layout.qr_code_dialog);
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public final void dismiss() {
        EventBusHelper.getInstance().unregister(this);
        super.dismiss();
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBusHelper.getInstance().register(this);
        StringBuilder sb = new StringBuilder();
        sb.append(this.context.getFilesDir().getPath());
        sb.append("/qrCode_share");
        String sb2 = sb.toString();
        File file = new File(sb2);
        // When the QR file is missing, the image is hidden and a toast asks the
        // user to type the address.
        if (file.exists()) {
            ((ImageView) findViewById(R.id.qr_code_icon)).setImageURI(Uri.parse("file://" + sb2));
        } else {
            findViewById(R.id.qr_code_icon).setVisibility(View.GONE);
            ToastHelper.show("二维码生成失败，请手动输入地址", false);
        }
        DecimalFormat format = Constants.decimalFormat;
        ((TextView) findViewById(R.id.qr_code_text)).setText("方法一：直接扫码互传\n方法二：浏览器打开：" + Constants.constants.getIpAddress() + ":" + Constants.constants.port);
        TextView textView = (TextView) findViewById(R.id.qr_close_btn);
        textView.requestFocus();
        // The close button takes focus first and dismisses the dialog through its click handler.
        textView.setOnClickListener(new com.google.android.material.datepicker.DialogClickHandler(12, this));
        // An IP starting with "10." brings a second toast after the address text is set.
        if (Constants.constants.ip.startsWith("10.")) {
            ToastHelper.show("IP不对，没有局域网无法使用");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent messageEvent) {
        // Only type 9 closes the dialog; other event types are ignored.
        if (messageEvent.type == 9) {
            dismiss();
        }
    }
}
