package app.util

/** Holds the result of one job. */
class ResultHolder<T>
