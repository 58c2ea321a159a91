/*
 * Holds a public, mutable pageIndex supplied through its single constructor.
 */
package com.obsavel.ads.event;

public class PageEvent {
    public int pageIndex;

    public PageEvent(int pageIndex){
        this.pageIndex = pageIndex;
    }
}
