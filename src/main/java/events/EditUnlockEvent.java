package events;

/**
 * Posted when a rewarded ad unlocks an editing feature.
 */
public final class EditUnlockEvent {
}
