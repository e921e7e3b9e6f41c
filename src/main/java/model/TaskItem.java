package model;

/** A cloud-disk task row; progress 0 or less makes it a navigation row labelled by label. */
public final class TaskItem {
    public int progress;
    public String label;
    public String title;
    public String text;
    public long size;
}
