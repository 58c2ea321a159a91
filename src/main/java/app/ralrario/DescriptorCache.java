/*
 * Opens content URIs as asset file descriptors, by default on a pool of worker threads, while the
 * caller waits on a latch for at most timeoutMs. openDescriptor hands each request to the hook,
 * which picks or creates a worker and posts a call that ends in openUncached. A separate map holds
 * descriptors per key along with a last-used time. trim closes those descriptors in proportion to
 * how long they sat idle, under the map's lock.
 */
package app.ralrario;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.ArrayMap;

import hl.productor.ffmpeg.ScopedStorageURI;
import app.util.RangeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DescriptorCache {
    /**
     * When null, openDescriptor opens on the calling thread. Otherwise it must be a
     * DefaultOpenHook, because openDescriptor casts it to that type.
     */
    public static OpenHook openHook;
    /**
     * Upper bound in milliseconds on how long onOpen waits for a worker to finish an open,
     * interrupts included.
     */
    public static long timeoutMs = 5000;
    public static TrimmableMap descriptorCache = new TrimmableMap();

    /**
     * Takes the map's lock before trimming, as trim expects. Every entry idle for under ten
     * seconds is left intact.
     */
    public static Runnable trimTask = new Runnable() {
        @Override public void run() {
            synchronized (descriptorCache.lock) {
                descriptorCache.trim(false);
            }
        }
    };

    static {
        openHook = new DefaultOpenHook();
    }

    /**
     * Does nothing for a null descriptor. Otherwise it closes it, printing and swallowing any
     * exception from reading its fd or closing, so callers never see a close failure.
     */
    public static void closeDescriptor(String uri, String mode, AssetFileDescriptor assetFileDescriptor) {
        if (assetFileDescriptor == null) {
            return;
        }
        if (openHook != null) {
            if (!TextUtils.isEmpty(mode)) {
                mode.equals("r");
            }
            try {
                assetFileDescriptor.getParcelFileDescriptor().getFd();
                assetFileDescriptor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                assetFileDescriptor.getParcelFileDescriptor().getFd();
                assetFileDescriptor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the open fails, when the worker's thread has died, or when the wait times
     * out before the worker stores a result.
     */
    public static AssetFileDescriptor openDescriptor(String uri, String mode) {
        AssetFileDescriptor out = null;
        if (openHook != null) {
            out = ((DefaultOpenHook)openHook).onOpen(uri, mode);
        } else {
            out = openUncached(uri, mode);
        }
        return out;
    }

    /**
     * One cache entry: descriptors kept for reuse, plus the wall-clock time they were last used,
     * which trim compares against the current time.
     */
    public static class CachedDescriptors {
        public long lastUsedMs = 0;
        public ArrayList<AssetFileDescriptor> descriptors;
    }

    public interface OpenHook {
    }

    public static class TrimmableMap {
        /**
         * After a trim, every key left here maps to an entry holding at least one descriptor,
         * because emptied entries are left out of the rebuilt map.
         */
        public ArrayMap<String, DescriptorCache.CachedDescriptors> entries = new ArrayMap<>();

        /**
         * Guards entries. trim reads and replaces the map without locking, so callers must hold
         * this lock.
         */
        public Object lock = new Object();

        // Closes descriptors that stayed unused; the longer the idle time, the more get closed.
        public final void trim(boolean all) {
            if (entries.size() > 0) {
                ArrayMap<String, CachedDescriptors> trimmedEntries = new ArrayMap<>();

                Iterator<String> keys = entries.keySet().iterator();
                while (keys.hasNext()){
                    String key = keys.next();
                    DescriptorCache.CachedDescriptors cachedDescriptors = entries.get(key);
                    Objects.requireNonNull(cachedDescriptors);

                    // Math.abs keeps a wall clock that moved backwards from producing a negative
                    // idle time. numFactor counts whole five-second spans of idleness.
                    long idleSince = Math.abs(System.currentTimeMillis() - cachedDescriptors.lastUsedMs);
                    long numFactor = idleSince / 5000;
                    // Unless all is set, trimming starts only at numFactor 2, that is, after ten
                    // seconds idle. For example, 6 descriptors idle for 16 seconds give numFactor
                    // 3, so 6 / 3 = 2 are kept and the 4 at the front are closed.
                    if (numFactor > 1 || all) {
                        int numberToLeftAlive = 0;
                        if (all) {
                            numberToLeftAlive = 0;
                        } else {
                            numberToLeftAlive = cachedDescriptors.descriptors.size() / (int) numFactor;
                        }
                        while (cachedDescriptors.descriptors.size() > numberToLeftAlive) {
                            // Removes from the front, so the earliest-added descriptors close
                            // first. A closing error is printed and the descriptor is still
                            // dropped.
                            AssetFileDescriptor clsDcs = cachedDescriptors.descriptors.remove(0);
                            if (clsDcs != null) {
                                try{ clsDcs.getParcelFileDescriptor().getFd();
                                    clsDcs.close();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }

                    boolean emptyCurEntry = cachedDescriptors.descriptors.isEmpty();
                    if (!emptyCurEntry) {
                        trimmedEntries.put(key, cachedDescriptors);
                    }
                }
                // The map object is replaced, so a reference to the old map taken before the trim
                // still sees the untrimmed entries.
                entries = trimmedEntries;
            }

            if (entries.size() > 0) {
                entries.size();
            }
        }
    }

    /**
     * Runs each open on a worker thread and waits for it, or runs it inline when already on that
     * worker's thread.
     */
    public static class DefaultOpenHook implements OpenHook {
        public AssetFileDescriptor onOpen(String uri, String mode) {
            AssetFileDescriptor out = null;
            if (!TextUtils.isEmpty(mode)) {
                mode.equals("r");
            }
            // Creates the shared manager on first use. The second null check, made under the class
            // lock, keeps racing callers from creating two managers.
            WorkerManager useWorker = WorkerManager.instance;
            if (useWorker == null) {
                synchronized (WorkerManager.class) {
                    if (WorkerManager.instance == null) {
                        WorkerManager.instance = new WorkerManager();
                    }
                }
                useWorker = WorkerManager.instance;
            }
            DescriptorCall call = new DescriptorCall(this, uri, mode);
            long timeout = timeoutMs;
            AnrWorker selectedWorker = null;
            // Selection and any worker creation happen under the manager's lock, the same lock
            // cleanup holds while removing workers, so cleanup cannot remove workers mid-scan.
            synchronized (useWorker.lock) {
                long compareValue0 = 0;
                long compareValue1 = 0;
                // Take an idle worker, otherwise the one with the fewest pending tasks and least busy time.
                for (AnrWorker worker : useWorker.workers) {
                    if (worker.isThreadDead()) {
                        continue;
                    }
                    // Dead threads are skipped. The first live worker that is neither busy nor
                    // holding pending tasks is taken at once.
                    if (worker.busy || worker.getPendingCount() > 0) {
                        //busy, compare with the current candidate.
                    } else {
                        selectedWorker = worker;
                        break;
                    }
                    if (selectedWorker == null) {
                        compareValue1 = worker.getPendingCount();
                        compareValue0 = worker.getBusyMillis();
                        selectedWorker = worker;
                    } else {
                        long pendingCount = worker.getPendingCount();
                        long busyMillis = worker.getBusyMillis();
                        // Each pending task counts as 10 ms of busy time. A worker with 2 pending
                        // and 300 ms busy scores 320, beating one with 0 pending and 1000 ms busy,
                        // which scores 1000.
                        long worker0BusyMs = pendingCount * 10 + busyMillis;
                        long worker1BusyMs = compareValue1 * 10 + compareValue0;
                        if ((worker0BusyMs) < (worker1BusyMs)) {
                            compareValue0 = busyMillis;
                            compareValue1 = pendingCount;
                            selectedWorker = worker;
                        }
                    }
                }

                // A new worker is added when no live worker was found, when the candidate has been
                // busy for over 5 seconds, or when it has over 5 pending tasks while fewer than 3
                // workers exist.
                if (selectedWorker == null || compareValue0 > 5000 || (compareValue1 > 5 && useWorker.workers.size() < 3)) {
                    selectedWorker = new AnrWorker();
                    useWorker.workers.add(selectedWorker);
                    int workerCount = useWorker.workers.size();
                }
            }

            // On the worker's own thread the call runs inline, because waiting on the latch there
            // would block the only thread that can count it down.
            if (selectedWorker.handler.getLooper().getThread() == Thread.currentThread()) {
                try {
                    out = (AssetFileDescriptor) call.call();
                } catch (Exception ex) {
                    out = null;
                }
            } else {
                // A worker whose thread died after selection yields null without posting.
                if (selectedWorker.isThreadDead()) {
                    //do nothing.
                } else {
                    ResultHolder result = new ResultHolder(selectedWorker);
                    ErrorHolder errorHolder = new ErrorHolder(selectedWorker);
                    CountDownLatch latch = new CountDownLatch(1);
                    // Counted before posting, so selection sees the task as pending at once. The
                    // runnable decrements it when it starts.
                    selectedWorker.pendingCount.incrementAndGet();
                    selectedWorker.handler.post(new ResultRunnable(selectedWorker, result, call, errorHolder, latch));

                    long waitTimeMs = timeout;
                    long startMs = SystemClock.elapsedRealtime();
                    boolean interrupted = false;
                    // Waits up to the timeout even when interrupted, then restores the interrupt status.
                    do {
                        try {
                            latch.await(waitTimeMs, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException throwable) {
                            interrupted = true;
                            // Recomputes the time left from the start, so repeated interrupts do
                            // not extend the total wait beyond timeout. Once no time is left, the
                            // loop falls through as it would on a timeout.
                            waitTimeMs = timeout - (SystemClock.elapsedRealtime() - startMs);
                            if (waitTimeMs > 0) {
                                continue;
                            }
                        }

                        // The interrupt is re-asserted after waiting, so callers further up the
                        // stack still see it.
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }

                        // When the call threw, the result is cleared so that null is returned.
                        if (errorHolder.error != null) {
                            RuntimeException ex = new RuntimeException(errorHolder.error);
                            StackTraceElement[] innerStack = errorHolder.error.getStackTrace();
                            StackTraceElement[] outterStack = ex.getStackTrace();
                            StackTraceElement[] chainedStack = new StackTraceElement[innerStack.length + outterStack.length];
                            int desPos = 0;
                            System.arraycopy(innerStack, 0, chainedStack, desPos, innerStack.length);
                            desPos += innerStack.length;
                            System.arraycopy(outterStack, 0, chainedStack, desPos, outterStack.length);
                            ex.setStackTrace(chainedStack);
                            result.result = null;
                        }
                        // After a timeout the holder may still be empty, which gives null. A
                        // descriptor the worker stores later is not returned here.
                        out = (AssetFileDescriptor) result.result;
                        break;
                    } while (true);
                }
            }
            return out;
        }
    }

    /**
     * Opens directly on the calling thread. Document URIs are tried as given, and other URIs with
     * their extension trimmed by ScopedStorageURI. If that attempt throws, the other form is
     * tried, and null is returned when there is no content resolver or both attempts fail.
     */
    public static AssetFileDescriptor openUncached(String uri, String mode) {
        AssetFileDescriptor assetFileDescriptor = null;
        ContentResolver contentResolver = RangeUtils.getContentResolver();
        long startAtMs = System.currentTimeMillis();
        Uri openUri = Uri.parse(uri);
        RangeUtils.ensureInitialized();
        boolean isDocumentUri = DocumentsContract.isDocumentUri(RangeUtils.appContext, openUri);
        if (contentResolver != null) {
            try {
                if (isDocumentUri) {
                    assetFileDescriptor = contentResolver.openAssetFileDescriptor(Uri.parse(uri), mode);
                } else {
                    assetFileDescriptor = contentResolver.openAssetFileDescriptor(Uri.parse(ScopedStorageURI.trimExtensionFromContentUri(uri)), mode);
                }
            } catch (Exception ex) {
                try {
                    if (!isDocumentUri) {
                        assetFileDescriptor = contentResolver.openAssetFileDescriptor(Uri.parse(uri), mode);
                    } else {
                        assetFileDescriptor = contentResolver.openAssetFileDescriptor(Uri.parse(ScopedStorageURI.trimExtensionFromContentUri(uri)), mode);
                    }
                } catch (Exception ex1) {
                    ex.getMessage();
                }
            }
        }
        long endAtMs = System.currentTimeMillis();
        if (assetFileDescriptor != null) {
            assetFileDescriptor.getParcelFileDescriptor().getFd();
        }
        return assetFileDescriptor;
    }
}
