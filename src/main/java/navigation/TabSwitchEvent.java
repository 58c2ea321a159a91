package navigation;

/** EventBus event: switch to the given tab. */
public final class TabSwitchEvent {
    /**
     * The tab index as given; nothing here checks its range.
     */
    public final int tab;

    public TabSwitchEvent(int tab) {
        this.tab = tab;
    }
}
