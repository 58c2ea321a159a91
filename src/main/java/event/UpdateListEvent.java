package event;

/** Posted when the saved-audio list changed; AudioCenterFragment reloads its list on it. */
public final class UpdateListEvent {
}
