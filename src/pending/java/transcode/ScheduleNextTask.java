/*
 * Schedules a transport request on the scheduler at the current clock time plus a fixed delay.
 */
package transcode;

import runtime.TransportRequest;

import tasks.TaskRunner;

/** Task to schedule a {@link TransportRequest} with a certain delay. */
public final class ScheduleNextTask implements TaskRunner.ResultCallback {
  public final TransportScheduler scheduler;
  public final TransportRequest request;
  public final long delay;

  public ScheduleNextTask(TransportScheduler scheduler, TransportRequest request, long delay) {
    this.scheduler = scheduler;
    this.request = request;
    this.delay = delay;
  }

  @Override
  public final Object call() {
    TransportScheduler transportScheduler = scheduler;
    TransportRequest transportRequest = request;
    long delay = this.delay;
    // The delay is relative, not an absolute time. For example, now at 5000 with a delay of 1500
    // schedules the request at 6500.
    transportScheduler.audioSource.scheduleRequest(
        transportRequest, transportScheduler.clock.now() + delay);
    return null;
  }
}
