/*
 * Carries one int index set by the constructor; the field stays publicly mutable.
 */
package com.obsavel.ads.event;

public class OpenMainActivityEvent {
    public int index = 0;

    public OpenMainActivityEvent(int index) {
        this.index = index;
    }
}
