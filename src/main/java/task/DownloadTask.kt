package task

/** A download job: create() makes the holder its result goes into. */
interface DownloadTask {
    /**
     * The result type is Any, so callers must cast it.
     */
    fun create(): Any
}
