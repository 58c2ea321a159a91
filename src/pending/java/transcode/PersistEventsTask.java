/*
 * Stores a batch of events and then schedules the request, with both steps running in one call.
 * The events are persisted before the request is scheduled.
 */
package transcode;

import runtime.TransportRequest;

import tasks.TaskRunner;

public final class PersistEventsTask implements TaskRunner.ResultCallback {
    public final TransportScheduler scheduler;
    public final Iterable events;
    public final TransportRequest request;
    public final long timestamp;

    public PersistEventsTask(TransportScheduler transportScheduler, Iterable iterable, TransportRequest transportRequest, long timestamp) {
        this.scheduler = transportScheduler;
        this.events = iterable;
        this.request = transportRequest;
        this.timestamp = timestamp;
    }

    @Override
    public final Object call() {
        TransportScheduler transportScheduler = this.scheduler;
        Iterable iterable = this.events;
        TransportRequest transportRequest = this.request;
        long timestamp = this.timestamp;
        transportScheduler.audioSource.persistEvents(iterable);
        // The timestamp field is used as an offset from the clock's current time. For example, now
        // at 10000 with 30000 schedules the request at 40000.
        transportScheduler.audioSource.scheduleRequest(transportRequest, transportScheduler.clock.now() + timestamp);
        return null;
    }
}
