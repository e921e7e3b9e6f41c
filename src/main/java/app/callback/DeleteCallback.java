package app.callback;

/** Ties a list of files to remove to the dialog that shows it; `kind` says which dialog. */
public final class DeleteCallback {
    public final int kind;
    public final Object host;

    public DeleteCallback(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }
}
