/*
 * Edits an FTP or FTPS ConnectionConfig in place. onCreate fills the text fields, both radio
 * groups and the encoding spinner from the config, then attaches the listeners.
 * OptionRadioListener writes the tls and ssl flags straight back into the same config object. The
 * fields and the encoding button get key and click handlers that are told apart by a number.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.datepicker.DialogClickHandler;
import com.yunpan.appmanage.R;

import app.adapters.ConnectionConfig;

public final class FtpSettingsDialog extends BaseDialog2 {
    public EditText usernameField, passwordField, hostField, portField;
    public TextView encodingButton;
    public Spinner encodingSpinner;
    public RadioGroup tlsGroup, sslGroup;
    public final ConnectionConfig settings;
    public final SettingsListener listener;

    public FtpSettingsDialog(Activity activity, Context context, ConnectionConfig settings, SettingsListener listener) {
        // In mode 0 the layout fills the window, and show dims the activity before the dialog
        // appears.
        super(activity, context, R.layout.dialog_ftp_settings, 0);
        this.listener = listener;
        this.settings = settings;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = findViewById(R.id.label);
        // Any type other than 4 or 5 keeps the layout's own title.
        if (settings.type == 4) title.setText("FTP");
        else if (settings.type == 5) title.setText("FTPS");
        hostField = findViewById(R.id.host);
        hostField.requestFocus();
        portField = findViewById(R.id.port);
        passwordField = findViewById(R.id.password);
        usernameField = findViewById(R.id.username);
        encodingSpinner = findViewById(R.id.spinner_encoding);
        tlsGroup = findViewById(R.id.radio_group_login_ssl);
        sslGroup = findViewById(R.id.radioGroup_data_ssl);
        encodingButton = findViewById(R.id.button_transfer_encoding);
        hostField.setText(settings.host);
        // String concatenation turns port into text for setText.
        portField.setText(settings.port + "");
        passwordField.setText(settings.password);
        usernameField.setText(settings.username);
        if (settings.tls) tlsGroup.check(R.id.option_login_ssl);
        else tlsGroup.check(R.id.option_login_no_ssl);
        // The data-protection group is made visible only for type 5; for other types its
        // visibility stays as the layout sets it.
        if (settings.type == 5) sslGroup.setVisibility(View.VISIBLE);
        if (settings.ssl) sslGroup.check(R.id.option_ssl_data_prot_l);
        else sslGroup.check(R.id.option_ssl_data_prot_c);
        // Listeners are attached after the initial check calls, so filling the groups from the
        // config doesn't write back to it.
        tlsGroup.setOnCheckedChangeListener(new OptionRadioListener(this, 0));
        sslGroup.setOnCheckedChangeListener(new OptionRadioListener(this, 1));
        String[] items = new String[]{"自动", "UTF-8", "UTF-8-BOM", "GBK", "GB2312", "GB18030", "BIG5", "BIG5-HKSCS", "UTF-16", "UTF-16BE", "UTF-16LE", "EUC-KR", "EUC-JP", "Shift_JIS", "CESU-8", "ISO-2022-JP", "ISO-2022-KR", "ISO-8859-1", "ISO-8859-2", "ISO-8859-3", "ISO-8859-4", "ISO-8859-5", "ISO-8859-6", "ISO-8859-7", "ISO-8859-8", "ISO-8859-9", "ISO-8859-10", "ISO-8859-11", "ISO-8859-12", "ISO-8859-13", "ISO-8859-14", "ISO-8859-15", "KOI8-R", "KOI8-U", "Windows-1250", "Windows-1251", "Windows-1252", "Windows-1253", "Windows-1254", "Windows-1255", "Windows-1256", "Windows-1257", "Windows-1258"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this.context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        encodingSpinner.setAdapter(adapter);
        // The bound 43 equals the length of items. The loop picks the first entry exactly equal to
        // settings.encoding, case-sensitively. With no match, such as "utf8", the spinner stays on
        // its first entry.
        for (int i = 0; i < 43; i++) {
            if (items[i].equals(settings.encoding)) {
                encodingSpinner.setSelection(i);
                break;
            }
        }
        encodingSpinner.setOnItemSelectedListener(new SpinnerSelectListener());
        encodingButton.setOnClickListener(new DialogClickHandler(5, this));
        // Each field gets its own FieldKeyListener, numbered 0 to 4.
        encodingButton.setOnKeyListener(new FieldKeyListener(this, 0));
        hostField.setOnKeyListener(new FieldKeyListener(this, 1));
        portField.setOnKeyListener(new FieldKeyListener(this, 2));
        passwordField.setOnKeyListener(new FieldKeyListener(this, 3));
        usernameField.setOnKeyListener(new FieldKeyListener(this, 4));
    }

}
