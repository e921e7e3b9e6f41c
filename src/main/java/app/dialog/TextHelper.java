package app.dialog;

/** Given the text confirmed in a text dialog. */
public interface TextHelper {
    void onText(String text);
}
