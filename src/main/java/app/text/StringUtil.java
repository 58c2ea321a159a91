package app.text;

/** The same helpers under the name some callers import. */
public final class StringUtil extends StringUtils {
}
