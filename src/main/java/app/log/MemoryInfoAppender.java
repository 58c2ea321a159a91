package app.log;

import analytics.Analytics;

/** Logs several analytics events at once, given as (event, description) pairs. */
public final class MemoryInfoAppender {
    public static void logEvents(String... eventsAndDescriptions) {
        // An odd count leaves the last string unlogged. For example, five strings log two events.
        for (int i = 0; i + 1 < eventsAndDescriptions.length; i += 2) {
            Analytics.getInstance().logEvent(eventsAndDescriptions[i], eventsAndDescriptions[i + 1]);
        }
    }
}
