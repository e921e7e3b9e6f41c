package ui;

/** Given the text confirmed in the one-line input dialog. */
public interface FileTarget {
    void onTarget(String text);
}
