package events;

/**
 * Posted when a rewarded ad unlocks the ringtone categories; MainActivity records the unlock.
 */
public final class UnlockRingEvent {
}
