package app.event;

/** EventBus event: the remote config values (thresholds, payment ids) have been stored. */
public final class RemoteConfigUpdatedEvent {
}
