package app.util;

import java.util.List;

/** Index-first list access. */
public final class ListUtil {
    private ListUtil() {
    }

    /** The item at index, or null when index is out of range. */
    public static Object get(int index, List<?> list) {
        return getOrNull(index, list);
    }

    /** The item at index, or null when index is out of range. */
    public static Object getOrNull(int index, List<?> list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
