package app.main;

/** Carries out the action on the path that the confirm dialog asked about. */
public interface PathInfo {
    void confirmPath();
}
