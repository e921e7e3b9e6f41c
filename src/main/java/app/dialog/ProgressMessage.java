package app.dialog;

/** The state of one row of a batch: its position and the text to show. */
public final class ProgressMessage {
    public final int position;
    public final String text;

    public ProgressMessage(int position, String text) {
        this.position = position;
        this.text = text;
    }
}
