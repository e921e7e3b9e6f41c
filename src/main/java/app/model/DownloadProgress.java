package app.model;

/** One step of a download: percent done and the "done/total" text. */
public final class DownloadProgress {
    public int percent;
    public String progressText;
}
