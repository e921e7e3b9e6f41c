package app.adapters;

import model.FileDetail;
import model.FolderItem;
import model.TaskItem;

/** A cloud-disk row: one of a file, a folder or a task. */
public final class ListItem {
    public FileDetail detail;
    public FolderItem folder;
    public TaskItem task;
}
