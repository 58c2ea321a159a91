package util

/** Makes the holder that a result goes into. */
interface ResultFactory {
    /**
     * Returns Any; the caller casts the holder to the type it expects.
     */
    fun create(): Any
}
