package app.text;

/** String joins the files write in one call. */
public final class StringUtils {
    private StringUtils() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /** Same as {@link #concat(String, String, String)}. */
    @Deprecated
    public static String wrap(String a, String b, String c) {
        return concat(a, b, c);
    }

    /** A builder holding a then b, for more to be appended. */
    public static StringBuilder of(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    /** Appends a and b to sb and returns the whole text. */
    public static String append(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}
