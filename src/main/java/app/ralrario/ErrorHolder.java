/*
 * Shared slot where a worker's task stores the exception it threw.
 */
package app.ralrario;

public class ErrorHolder {
    public Exception error;
    public final AnrWorker worker;

    public ErrorHolder(AnrWorker worker) {
        this.worker = worker;
    }
}
