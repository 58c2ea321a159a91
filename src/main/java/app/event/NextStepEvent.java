package app.event;

/** EventBus event posted once the audio list has been refreshed after a step. */
public final class NextStepEvent {
}
