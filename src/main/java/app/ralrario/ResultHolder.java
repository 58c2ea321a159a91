/*
 * Shared slot where a worker's task stores the value it returned.
 */
package app.ralrario;

public class ResultHolder {
    public Object result;
    public final AnrWorker worker;
    public ResultHolder(AnrWorker worker) {
        this.worker = worker;
    }
}
