/*
 * Event whose constructor takes a flag but keeps no state from it.
 */
package events;

public final class FlagEvent {
    public FlagEvent(boolean opSourcesInvalidated) {
    }
}
