package app.event;

/** Posted on the event bus when a purchase or restore changes the VIP state. */
public final class VipStatusEvent {
    public final boolean vip;

    public VipStatusEvent(boolean vip) {
        this.vip = vip;
    }
}
