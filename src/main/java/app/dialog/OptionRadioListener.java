/*
 * Writes a radio-group choice from FtpSettingsDialog back into the dialog's ConnectionConfig.
 */
package app.dialog;

import android.widget.RadioGroup;

import com.yunpan.appmanage.R;

import app.adapters.ConnectionConfig;

public final class OptionRadioListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Index 0 serves the login group and sets tls; any other index serves the data-protection
     * group and sets ssl.
     */
    public final int index;
    public final FtpSettingsDialog owner;

    public OptionRadioListener(FtpSettingsDialog owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        ConnectionConfig config = owner.settings;
        // A checked id outside the expected pair leaves the flag unchanged.
        switch (index) {
            case 0 -> {
                if (checkedId == R.id.option_login_ssl) {
                    config.tls = true;
                } else if (checkedId == R.id.option_login_no_ssl) {
                    config.tls = false;
                }
            }
            default -> {
                if (checkedId == R.id.option_ssl_data_prot_l) {
                    config.ssl = true;
                } else if (checkedId == R.id.option_ssl_data_prot_c) {
                    config.ssl = false;
                }
            }
        }
    }
}
