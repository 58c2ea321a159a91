package app.billing.model;

/**
 * Outcome of a billing query or update: whether it succeeded, and its data (null on failure).
 */
public class QueryResult<T> {
    /**
     * Read data only after checking this flag.
     */
    public final boolean success;
    public final T data;

    public QueryResult(boolean success, T data) {
        this.success = success;
        this.data = data;
    }
}
