package callback;

/** Told which cell of a grid was clicked. */
public interface ClickCallback {
    void onClick(int position);
}
