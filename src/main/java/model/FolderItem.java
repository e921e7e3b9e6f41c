package model;

import java.util.ArrayList;
import java.util.List;

/** A cloud-disk folder with its child rows, its file count and total size text. */
public final class FolderItem {
    public String name;
    public List<Object> children = new ArrayList<>();
    public int count;
    public String total;
}
