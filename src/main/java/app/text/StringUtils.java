package app.text;

import kotlin.text.StringsKt;

/**
 * The kotlin.text calls in the form the callers use: the last argument is the compiler's mask of
 * defaulted parameters, and the values passed are used as given.
 */
public class StringUtils {
    public static CharSequence trim(CharSequence text) { return StringsKt.trim(text); }
    /**
     * The mask is ignored, so from and ignoreCase apply as passed. For example, indexOf(s, "b", 2,
     * false, 0) searches from index 2.
     */
    public static int indexOf(CharSequence text, String part, int from, boolean ignoreCase, int mask) { return StringsKt.indexOf(text, part, from, ignoreCase); }
    public static boolean contains(CharSequence text, CharSequence part, boolean ignoreCase, int mask) { return StringsKt.contains(text, part, ignoreCase); }
    /**
     * Takes the same arguments and forwards them to contains. No defaults are filled in.
     */
    public static boolean contains$default(CharSequence text, CharSequence part, boolean ignoreCase, int mask) { return contains(text, part, ignoreCase, mask); }
    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask) { return StringsKt.startsWith(text, prefix, ignoreCase); }
    public static boolean endsWith(String text, String suffix, boolean ignoreCase, int mask) { return StringsKt.endsWith(text, suffix, ignoreCase); }
    /**
     * Replaces every occurrence, not only the first.
     */
    public static String replace(String text, String old, String by, boolean ignoreCase, int mask) { return StringsKt.replace(text, old, by, ignoreCase); }
}
