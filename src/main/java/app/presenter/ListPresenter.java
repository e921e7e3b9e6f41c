package app.presenter;

/** Runs the operation chosen in an operation menu. */
public interface ListPresenter {
    void onOperation(String name);
}
