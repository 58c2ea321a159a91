package com.obsavel.libenjoynet;

/** How much of each request the logging interceptor writes. */
public enum EnNetLogLevel {
    /**
     * Reordering these changes ordinal() and compareTo results for the levels.
     */
    NONE, BASIC, HEADERS, BODY
}
