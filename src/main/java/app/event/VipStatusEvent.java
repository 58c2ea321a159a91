package app.event;

/** EventBus event posted when the VIP state changes (the editors drop their banners on it). */
public final class VipStatusEvent {
    /**
     * Fixed at posting, so every subscriber sees the same state.
     */
    public final boolean isVip;

    public VipStatusEvent(boolean isVip) {
        this.isVip = isVip;
    }
}
