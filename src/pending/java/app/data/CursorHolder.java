/*
 * Implements sqlite.SqlDatabase and only carries a settable autoCloser reference.
 */
package app.data;

public final class CursorHolder implements sqlite.SqlDatabase {
    public ClosingOpenHelper.AutoCloser autoCloser;
}
