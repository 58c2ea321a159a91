package app.data;

/** Receives what a loader has read, on the main thread. */
public interface DataLoadCallback<T> {
    /**
     * Runs on the main thread, so implementations may touch views directly.
     */
    void onDataLoaded(T data);
}
