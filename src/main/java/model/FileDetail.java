package model;

/** A cloud-disk file: kind 0 file, 1 folder, 3 archive, other values a back row; time as ISO text. */
public final class FileDetail {
    public String name;
    public String time;
    public int kind;
    public long size;
}
