package app.event;

/** EventBus event: a favourites list has just become empty. */
public final class MusicListEmptyEvent {
}
