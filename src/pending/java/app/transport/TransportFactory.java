/*
 * Process-wide transport factory reached through a lazily built TransportComponent. initialize
 * must run first; getInstance then takes the factory from the component's provider. The
 * constructor keeps two clocks, an event store and a work scheduler, and queues a DispatchRunnable
 * on the supplied executor. newTransport builds an EventTransport bound to this factory with a
 * "cct" backend context.
 */
package app.transport;

import android.content.Context;

import app.data.DispatchRunnable;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

import api.LogTag;
import api.Transport;
import backend.EventData;
import scheduling.EventStore;
import transcode.EventStoreDeps;
import transcode.WorkScheduler;
import time.Clock;

public class TransportFactory implements TransportApi {
    /**
     * volatile, so the double-checked locking in initialize publishes a fully built component to
     * other threads.
     */
    public static volatile TransportComponent instance;

    public final Clock wallClock;
    public final Clock uptimeClock;
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;

    public TransportFactory(
            Clock wallClock,
            Clock uptimeClock,
            EventStore eventStore,
            WorkScheduler workScheduler,
            EventStoreDeps executor) {

        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        executor.executor.execute(new DispatchRunnable(executor, 1));
    }

    public static TransportFactory getInstance() {
        TransportComponent current = instance;
        if (current == null) {
            // Calling this before initialize throws here rather than returning null.
            throw new IllegalStateException("Not initialized!");
        }
        return ((TransportComponentImpl) current).transportFactory.get();
    }

    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (TransportFactory.class) {
                // The second check inside the lock stops two racing threads from both creating a
                // component; later calls are ignored, even with a different context.
                if (instance == null) {
                    Objects.requireNonNull(context);
                    instance = new TransportComponentImpl(context, null);
                }
            }
        }
    }

    // Builds a transport for the "cct" backend
    public Transport newTransport(Event parcelable) {
        Set<LogTag> encodings;
        if (parcelable instanceof Event) {
            encodings = Collections.unmodifiableSet(EventData.ENCODINGS);
        } else {
            encodings = Collections.singleton(new LogTag("proto"));
        }

        EventContext.Builder builder = EventContext.builder();
        builder.setBackendName("cct");

        // extra bytes taken from the event data
        byte[] encode = ((EventData) parcelable).getBytes();

        ((AutoEventContext.Builder) builder).bytes = encode;

        return new EventTransport(encodings, builder.build(), this);
    }

}
