/*
 * Edits a file's permissions from an ls-style string such as -rwxr-xr-x. Each of the twelve
 * permission checkboxes rewrites one character of permissionChars and adds or subtracts its weight
 * in permissionValue, and the preview shows both. The constructor attaches the listeners before
 * ticking boxes from the string, so onCheckedChanged builds the starting value, which is kept as
 * initialValue. On OK, a changed value is applied by running chmod through the root helper,
 * recursively when the directory box is ticked.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yunpan.appmanage.R;

import util.AppSettings;
import util.DeviceState;

public final class PermissionDialog extends BaseDialog2 implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public final CheckBox directoryBox;
    /**
     * Path handed to chmod, single-quoted in onClick.
     */
    public final String filePath;
    public final CheckBox groupExecBox;
    public final CheckBox groupReadBox;
    public final CheckBox groupSpecialBox;
    public final CheckBox groupWriteBox;
    /**
     * Value built from the starting string; OK compares against it.
     */
    public final int initialValue;
    public final CheckBox ownerExecBox;
    public final CheckBox ownerReadBox;
    public final CheckBox ownerSpecialBox;
    public final CheckBox ownerWriteBox;
    /**
     * Working copy of the permission string. Every read needs at least ten characters: the type at
     * index 0, then the owner, group and other triplets at 1 to 3, 4 to 6 and 7 to 9.
     */
    public final char[] permissionChars;
    // Mode digits are summed in decimal so the number reads like the octal chmod mode
    public int permissionValue = 0;
    /**
     * The string as passed in; only permissionChars changes afterwards.
     */
    public final String permissionText;
    public final TextView previewView;
    public final CheckBox otherExecBox;
    public final CheckBox otherReadBox;
    public final CheckBox otherSpecialBox;
    public final CheckBox otherWriteBox;

    public PermissionDialog(Activity activity, Context context, String str, String str2) {
        super(activity, context);
        setContentView(R.layout.dialog_permission_editor);
        this.filePath = str;
        this.permissionText = str2;
        this.permissionChars = str2.toCharArray();
        this.ownerReadBox = (CheckBox) findViewById(R.id.owner_read);
        this.ownerWriteBox = (CheckBox) findViewById(R.id.owner_write);
        this.ownerExecBox = (CheckBox) findViewById(R.id.owner_exec);
        this.groupReadBox = (CheckBox) findViewById(R.id.group_read);
        this.groupWriteBox = (CheckBox) findViewById(R.id.group_write);
        this.groupExecBox = (CheckBox) findViewById(R.id.group_exec);
        this.otherReadBox = (CheckBox) findViewById(R.id.other_read);
        this.otherWriteBox = (CheckBox) findViewById(R.id.other_write);
        this.otherExecBox = (CheckBox) findViewById(R.id.other_exec);
        this.ownerSpecialBox = (CheckBox) findViewById(R.id.owner_special);
        this.groupSpecialBox = (CheckBox) findViewById(R.id.group_special);
        this.otherSpecialBox = (CheckBox) findViewById(R.id.other_special);
        this.directoryBox = (CheckBox) findViewById(R.id.directory);
        // Listeners are attached before the boxes are ticked below, so each setChecked(true) runs
        // onCheckedChanged and adds its weight to permissionValue. Attaching them later would
        // leave the value at 0.
        this.ownerReadBox.setOnCheckedChangeListener(this);
        this.ownerWriteBox.setOnCheckedChangeListener(this);
        this.ownerExecBox.setOnCheckedChangeListener(this);
        this.groupReadBox.setOnCheckedChangeListener(this);
        this.groupWriteBox.setOnCheckedChangeListener(this);
        this.groupExecBox.setOnCheckedChangeListener(this);
        this.otherReadBox.setOnCheckedChangeListener(this);
        this.otherWriteBox.setOnCheckedChangeListener(this);
        this.otherExecBox.setOnCheckedChangeListener(this);
        this.ownerSpecialBox.setOnCheckedChangeListener(this);
        this.groupSpecialBox.setOnCheckedChangeListener(this);
        this.otherSpecialBox.setOnCheckedChangeListener(this);
        this.previewView = (TextView) findViewById(R.id.preview);
        ((LinearLayout) findViewById(R.id.ok)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.cancel)).setOnClickListener(this);
        // The recursive option is offered only when the type character is d. That box has no
        // change listener, so it never alters the value or the preview.
        if (this.permissionChars[0] == 'd') {
            this.directoryBox.setVisibility(View.VISIBLE);
        } else {
            this.directoryBox.setVisibility(View.GONE);
        }
        // Owner triplet: r at 1, w at 2, and x, s or S at 3.
        char[] cArr = this.permissionChars;
        if (cArr[1] == 'r') {
            this.ownerReadBox.setChecked(true);
        }
        char[] cArr2 = this.permissionChars;
        if (cArr2[2] == 'w') {
            this.ownerWriteBox.setChecked(true);
        }
        // For s, the exec box is ticked first, so onCheckedChanged writes x, and then the special
        // box upgrades it to s. For S, only the special box is ticked, and it writes S because
        // exec is off.
        char[] cArr3 = this.permissionChars;
        if (cArr3[3] == 'x') {
            this.ownerExecBox.setChecked(true);
        } else if (cArr3[3] == 's') {
            this.ownerExecBox.setChecked(true);
            this.ownerSpecialBox.setChecked(true);
        } else if (cArr3[3] == 'S') {
            this.ownerSpecialBox.setChecked(true);
        }
        // Group triplet at 4 to 6, following the same pattern.
        char[] cArr4 = this.permissionChars;
        if (cArr4[4] == 'r') {
            this.groupReadBox.setChecked(true);
        }
        char[] cArr5 = this.permissionChars;
        if (cArr5[5] == 'w') {
            this.groupWriteBox.setChecked(true);
        }
        char[] cArr6 = this.permissionChars;
        if (cArr6[6] == 'x') {
            this.groupExecBox.setChecked(true);
        } else if (cArr6[6] == 's') {
            this.groupExecBox.setChecked(true);
            this.groupSpecialBox.setChecked(true);
        } else if (cArr6[6] == 'S') {
            this.groupSpecialBox.setChecked(true);
        }
        // Other triplet at 7 to 9, where t and T stand in for s and S.
        char[] cArr7 = this.permissionChars;
        if (cArr7[7] == 'r') {
            this.otherReadBox.setChecked(true);
        }
        char[] cArr8 = this.permissionChars;
        if (cArr8[8] == 'w') {
            this.otherWriteBox.setChecked(true);
        }
        char[] cArr9 = this.permissionChars;
        if (cArr9[9] == 'x') {
            this.otherExecBox.setChecked(true);
        } else if (cArr9[9] == 't') {
            this.otherExecBox.setChecked(true);
            this.otherSpecialBox.setChecked(true);
        } else if (cArr9[9] == 'T') {
            this.otherSpecialBox.setChecked(true);
        }
        // Example: -rwsr-xr-x adds 400+200+100+4000+40+10+4+1 and shows -rwsr-xr-x(4755).
        this.previewView.setText(String.valueOf(this.permissionChars) + "(" + this.permissionValue + ")");
        this.initialValue = this.permissionValue;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Each box adds its weight when ticked and subtracts it when cleared, so the value always
        // equals the sum of the ticked boxes. r, w and x weigh 4, 2 and 1, placed in the hundreds
        // for owner, the tens for group and the units for other. The special bits weigh 4000, 2000
        // and 1000.
        if (compoundButton.getId() == R.id.owner_read) {
            if (z) {
                this.permissionValue += 400;
                this.permissionChars[1] = 'r';
            } else {
                this.permissionValue -= 400;
                this.permissionChars[1] = '-';
            }
        } else if (compoundButton.getId() == R.id.owner_write) {
            if (z) {
                this.permissionValue += 200;
                this.permissionChars[2] = 'w';
            } else {
                this.permissionValue -= 200;
                this.permissionChars[2] = '-';
            }
        } else if (compoundButton.getId() == R.id.owner_exec) {
            // Exec and special share one character. Exec alone gives x, or - when cleared; with
            // the special box ticked it gives s, or S when exec is off. The other box's current
            // state picks the letter.
            if (z) {
                this.permissionValue += 100;
                if (this.ownerSpecialBox.isChecked()) {
                    this.permissionChars[3] = 's';
                } else {
                    this.permissionChars[3] = 'x';
                }
            } else {
                this.permissionValue -= 100;
                if (this.ownerSpecialBox.isChecked()) {
                    this.permissionChars[3] = 'S';
                } else {
                    this.permissionChars[3] = '-';
                }
            }
        } else if (compoundButton.getId() == R.id.group_read) {
            if (z) {
                this.permissionValue += 40;
                this.permissionChars[4] = 'r';
            } else {
                this.permissionValue -= 40;
                this.permissionChars[4] = '-';
            }
        } else if (compoundButton.getId() == R.id.group_write) {
            if (z) {
                this.permissionValue += 20;
                this.permissionChars[5] = 'w';
            } else {
                this.permissionValue -= 20;
                this.permissionChars[5] = '-';
            }
        } else if (compoundButton.getId() == R.id.group_exec) {
            if (z) {
                this.permissionValue += 10;
                if (this.groupSpecialBox.isChecked()) {
                    this.permissionChars[6] = 's';
                } else {
                    this.permissionChars[6] = 'x';
                }
            } else {
                this.permissionValue -= 10;
                if (this.groupSpecialBox.isChecked()) {
                    this.permissionChars[6] = 'S';
                } else {
                    this.permissionChars[6] = '-';
                }
            }
        } else if (compoundButton.getId() == R.id.other_read) {
            if (z) {
                this.permissionValue += 4;
                this.permissionChars[7] = 'r';
            } else {
                this.permissionValue -= 4;
                this.permissionChars[7] = '-';
            }
        } else if (compoundButton.getId() == R.id.other_write) {
            if (z) {
                this.permissionValue += 2;
                this.permissionChars[8] = 'w';
            } else {
                this.permissionValue -= 2;
                this.permissionChars[8] = '-';
            }
        } else if (compoundButton.getId() == R.id.other_exec) {
            if (z) {
                this.permissionValue++;
                if (this.otherSpecialBox.isChecked()) {
                    this.permissionChars[9] = 't';
                } else {
                    this.permissionChars[9] = 'x';
                }
            } else {
                this.permissionValue--;
                if (this.otherSpecialBox.isChecked()) {
                    this.permissionChars[9] = 'T';
                } else {
                    this.permissionChars[9] = '-';
                }
            }
        } else if (compoundButton.getId() == R.id.owner_special) {
            // Mirrors the exec branch. Ticking the special bit gives s with exec on and S with it
            // off. Clearing it falls back to x or -.
            if (z) {
                this.permissionValue += 4000;
                if (this.ownerExecBox.isChecked()) {
                    this.permissionChars[3] = 's';
                } else {
                    this.permissionChars[3] = 'S';
                }
            } else {
                this.permissionValue -= 4000;
                if (this.ownerExecBox.isChecked()) {
                    this.permissionChars[3] = 'x';
                } else {
                    this.permissionChars[3] = '-';
                }
            }
        } else if (compoundButton.getId() == R.id.group_special) {
            // Group special weighs 2000, and its letter goes to index 6.
            if (z) {
                this.permissionValue += 2000;
                if (this.groupExecBox.isChecked()) {
                    this.permissionChars[6] = 's';
                } else {
                    this.permissionChars[6] = 'S';
                }
            } else {
                this.permissionValue -= 2000;
                if (this.groupExecBox.isChecked()) {
                    this.permissionChars[6] = 'x';
                } else {
                    this.permissionChars[6] = '-';
                }
            }
        } else if (compoundButton.getId() == R.id.other_special) {
            // Other special weighs 1000, shown as t or T at index 9.
            if (z) {
                this.permissionValue += 1000;
                if (this.otherExecBox.isChecked()) {
                    this.permissionChars[9] = 't';
                } else {
                    this.permissionChars[9] = 'T';
                }
            } else {
                this.permissionValue -= 1000;
                if (this.otherExecBox.isChecked()) {
                    this.permissionChars[9] = 'x';
                } else {
                    this.permissionChars[9] = '-';
                }
            }
        }
        // Refreshed after every change. For example, clearing group write on -rwxrwxr-x turns the
        // preview from -rwxrwxr-x(775) into -rwxr-xr-x(755).
        this.previewView.setText(String.valueOf(this.permissionChars) + "(" + this.permissionValue + ")");
    }

    @Override
    public final void onClick(View view) {
        // Clicks on views other than ok and cancel are ignored.
        if (view.getId() != R.id.ok) {
            if (view.getId() == R.id.cancel) {
                // Cancel closes without running any command.
                dismiss();
                return;
            }
            return;
        }
        DeviceState.performHaptic(1000, view);
        // Unchanged permissions close the dialog without a command. After a change, this method
        // does not dismiss; the command's result goes to CommandCallback.
        if (this.initialValue == this.permissionValue) {
            dismiss();
            return;
        }
        // Single quotes in the path are closed, escaped and reopened for the shell
        String str = "chmod " + (this.directoryBox.isChecked() ? "-R " : "") + this.permissionValue + " '" + this.filePath.replace("'", "'\\''") + "'";
        // Runs the command through the root helper, and CommandCallback receives this dialog.
        AppSettings.rootHelper.execute(str, new CommandCallback(this));
    }
}
