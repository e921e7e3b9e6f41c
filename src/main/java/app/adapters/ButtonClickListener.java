package app.adapters;

/** A settings row of the option list: type 1 plain, type 2 with a detail line. */
public final class ButtonClickListener {
    public int type;
    public String title;
    public String summary;
    public String detail;
    public boolean checked;
}
