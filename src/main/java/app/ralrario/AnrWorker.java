/*
 * Wraps one started handler thread that runs posted descriptor opens. The tasks it runs write the
 * busy flag, busy-since time and pending count, and these are read when a worker is picked or when
 * stale workers are pruned.
 */
package app.ralrario;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.concurrent.atomic.AtomicInteger;

public class AnrWorker {
    public HandlerThread thread;
    public Handler handler;
    public volatile boolean busy = false;
    public volatile long busySince = 0;
    public final AtomicInteger pendingCount = new AtomicInteger(0);

    public static int threadSeq = 1;
    public AnrWorker() {
        // The class lock stops two workers created at the same time from reading the same sequence
        // number for their thread names.
        synchronized (AnrWorker.class) {
            thread = new HandlerThread("ANRAvoidThread" + threadSeq, Process.THREAD_PRIORITY_URGENT_AUDIO);
            thread.start();
            handler = new Handler(thread.getLooper());
            threadSeq++;
        }
    }

    public int getPendingCount() {
        return pendingCount.get();
    }

    public long getBusyMillis() {
        long busyMillis = 0;
        if (busy) {
            busyMillis = System.currentTimeMillis() - busySince;
        }
        return busyMillis;
    }

    public boolean isThreadDead() {
        return !thread.isAlive();
    }

    @Override
    public void finalize() throws Throwable {
        if (thread != null && thread.isAlive()) {
            thread.quit();
            thread = null;
        }
    }
}
