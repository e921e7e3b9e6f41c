/*
 * One key listener type shared by several screens, where kind picks the behaviour and target is
 * cast to the type that kind expects. Passing the wrong pair throws ClassCastException on the
 * first key. Kinds 0, 1 and 3 move focus out of text fields in dialogs. Kind 2 moves focus within
 * a dialog. Kind 4 moves focus or plays a bounce on a cleaning screen. Kind 5 routes keys out of a
 * search panel, and any other kind moves focus on a shell screen. Returning true consumes the key;
 * false lets the view's default handling run.
 */
package app.dialog;

import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.yunpan.appmanage.ui.CleanActivity;
import com.yunpan.appmanage.ui.ShellActivity;

import app.bus.EventBusHelper;
import util.DeviceState;
import search.SearchPanel;

public final class DialogKeyListener implements View.OnKeyListener {
    /**
     * Values 0 to 5 have their own case; any other value falls to default and expects a
     * ShellActivity target.
     */
    public final int kind;
    public final Object target;


    public DialogKeyListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (this.kind) {
            case 0:
            {
                DownloadDialog downloadDialog = (DownloadDialog) this.target;
                boolean result = false;
                // D-pad up and down are both consumed on every action, but
                // focus moves only on ACTION_DOWN. As in onCreate, a valid path makes the secondary
                // button the target; else it is hidden and the primary one is.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (DeviceState.isValidPath(downloadDialog.path)) {
                            downloadDialog.secondaryButton.requestFocus();
                        } else {
                            downloadDialog.primaryButton.requestFocus();
                        }
                    }
                    result = true;
                } else {
                    // Up is consumed too but moves nothing, so focus cannot leave the field
                    // upward.
                    if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
                        return false;
                    }
                    result = true;
                }

                return result;
            }
            case 1:
            {
                EditTextDialog editTextDialog = (EditTextDialog) this.target;
                boolean result = false;
                // Down moves to the confirm button only when the caret sits at the end of the text
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Example: with text "abc" the length is 3, so down jumps only when selection
                    // start and end are both 3; with the caret earlier, the key falls through to
                    // the field's own handling.
                    int length = editTextDialog.inputField.getText().length();
                    if (Selection.getSelectionStart(editTextDialog.inputField.getText()) == length
                            && Selection.getSelectionEnd(editTextDialog.inputField.getText()) == length) {
                        editTextDialog.confirmButton.requestFocus();
                        result = true;
                    }
                }
                return result;
            }
            case 2:
            {
                BaseDialog2 dialogHost = (BaseDialog2) this.target;
                boolean result = false;

                // Only presses are handled; every release returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Down is consumed without moving focus.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        dialogHost.findViewById(2131297091).requestFocus();
                    } else {
                        return false;
                    }
                    result = true;
                }
                return result;
            }

            // Same pattern as DialogFocusKeyListener: a down press focuses the recycler view, up
            // is consumed on every action, and all other keys pass.
            case 3:
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        ((TvRecyclerView) this.target).requestFocus();
                    }
                } else if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
                    return false;
                }

                return true;
            case 4:
                // No action check here, so both the press and the release of a key run the chosen
                // branch.
                CleanActivity cleanActivity = (CleanActivity) this.target;
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // Up enters the list only when it has at least one item; with an empty list a
                    // bounce plays instead.
                    if (cleanActivity.listAdapter.getItemCount() > 0) {
                        cleanActivity.listView.requestFocus();
                    } else {
                        DeviceState.bounceVertical(301, view);
                    }
                } else {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        DeviceState.bounceVertical(302, view);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        DeviceState.bounceHorizontal(301, view);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        DeviceState.bounceHorizontal(302, view);
                    } else {
                        return false;
                    }
                }

                return true;
            case 5:
            {
                SearchPanel searchPanel = (SearchPanel) this.target;
                boolean result = false;

                // Only presses are handled here; releases return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        searchPanel.resultList.requestFocus();
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // Up does not move focus directly; it posts "up" on the event bus for
                        // whatever listens there.
                        EventBusHelper.getInstance().post("up");
                    } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        // Enter selects the first result before focusing the list, so focus lands
                        // on row 0 rather than on an earlier position.
                        searchPanel.resultList.setSelection(0);
                        searchPanel.resultList.requestFocus();
                    } else {
                        // Left leaves the field only when the caret sits at position 0 with
                        // nothing selected and the side list has at least one item; otherwise the
                        // key is left to the field.
                        if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT || Selection.getSelectionStart(searchPanel.searchInput.getText()) != 0 || Selection.getSelectionEnd(searchPanel.searchInput.getText()) != 0 || searchPanel.sideList.getAdapter().getItemCount() <= 0) {
                            return false;
                        }
                        searchPanel.sideList.requestFocus();
                    }

                    result = true;

                }

                return result;
            }
            default:
            {
                ShellActivity shellActivity = (ShellActivity) this.target;
                boolean result = false;

                // Only a down press is handled: it focuses the screen's focusTarget; every other
                // key and action passes.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    shellActivity.focusTarget.requestFocus();
                    result = true;
                }
                return result;
            }
        }
    }

}
