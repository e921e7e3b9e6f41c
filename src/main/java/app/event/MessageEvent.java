package app.event;

/** A message on the event bus; type 9: a browser opened the file-share page. */
public final class MessageEvent {
    public final int type;

    public MessageEvent(int type) {
        this.type = type;
    }
}
