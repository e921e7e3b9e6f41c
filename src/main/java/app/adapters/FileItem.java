package app.adapters;

/**
 * A file or folder row. size is in bytes; -1 shows no size and -2 marks an unreadable folder.
 * date is the row's date text, parent the folder holding it, status the copy state
 * ("" or 重复 / 跳过).
 */
public final class FileItem {
    public String name;
    public String path;
    public boolean directory;
    public long size;
    public String date = "";
    public String parent;
    public boolean selected;
    public boolean enabled;
    public String extra;
    public String status = "";
    public String failReason;
    public long newSize;
    /** A search result found with 显示缩略图 unticked: no image preview. */
    public boolean noPreview;

    public FileItem(String name, long size, String path, boolean enabled) {
        this.name = name;
        this.size = size;
        this.path = path;
        this.enabled = enabled;
    }
}
