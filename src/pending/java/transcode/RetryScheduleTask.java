/*
 * Retries a transport request on the scheduler's retrier with the attempt number advanced by one.
 */
package transcode;

import runtime.TransportRequest;

import tasks.TaskRunner;

/**
 * Task to reschedule a {@link TransportRequest} in retry.
 */
public final class RetryScheduleTask implements TaskRunner.ResultCallback {

  public final TransportScheduler scheduler;
  public final TransportRequest request;
  public final int attempt;

  public RetryScheduleTask(
      TransportScheduler transportScheduler, TransportRequest transportRequest, int attempt) {
    this.scheduler = transportScheduler;
    this.request = transportRequest;
    this.attempt = attempt;
  }

  @Override
  public final Object call() {
    TransportScheduler transportScheduler = scheduler;
    TransportRequest transportRequest = request;
    int attempt = this.attempt;
    // For example, a stored attempt of 2 passes 3, so the stored value is the attempt that has
    // just finished.
    transportScheduler.retrier.retry(transportRequest, attempt + 1);
    return null;
  }
}
