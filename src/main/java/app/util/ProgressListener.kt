package app.util

/** Marks a class that follows the progress of a job. */
interface ProgressListener
