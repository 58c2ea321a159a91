/*
 * Empty event class; an instance carries only its type.
 */
package com.obsavel.ads.event;

public final class HomeAdShowEvent {
}
