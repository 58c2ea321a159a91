package event;

/** Posted when ads are to be hidden (the user became VIP); AudioCenterFragment clears its banner on it. */
public final class HideAdEvent {
}
