package app.dialog;

/** Told by a message or input dialog that it was confirmed (with the text typed, if any) or not. */
public interface ConfirmCallback {
    void onConfirm(String text);

    void onCancel();
}
