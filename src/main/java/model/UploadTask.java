package model;

import app.adapters.FileItem;

/** A transfer (type 2 is shown): the file, where it goes, its state text and error text. */
public final class UploadTask {
    public int type;
    public FileItem file;
    public FileItem target;
    public String state = "";
    public String error = "";
}
