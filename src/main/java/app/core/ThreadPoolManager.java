/*
 * Caches one executor per pool type in a static map of weak references. A cached executor is
 * returned while it is still reachable; otherwise a new one is created and cached.
 */
package app.core;

import app.media.MediaFileUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    public static HashMap<String, WeakReference<ExecutorService>> pools = new HashMap<>();

    public static ExecutorService getThreadPool(int poolType) {
        // The key is the type plus an underscore; for example, type 2 gives "2_".
        String key = poolType + "_";
        MediaFileUtils.log("getThreadPool key:" + key + " poolType:" + poolType + " category:" + "default");
        WeakReference<ExecutorService> weakReference = pools.get(key);
        if (weakReference != null) {
            ExecutorService executorService = weakReference.get();
            if (executorService != null) {
                return executorService;
            }
            // The cleared reference is removed before a fresh pool is built and stored under the
            // same key.
            pools.remove(key);
        }

        ExecutorService threadPool;
        // Types 0, 1 and unknown values get a cached pool, 4 and 5 get single-thread executors,
        // and 2 and 3 get one thread per processor; for example, 8 processors give a fixed pool of
        // 8, or a scheduled pool with 8 core threads.
        switch (poolType) {
            case 0:
            case 1:
            default:
                threadPool = Executors.newCachedThreadPool();
                break;
            case 2:
                threadPool = Executors.newFixedThreadPool(1 * Runtime.getRuntime().availableProcessors());
                break;
            case 3:
                threadPool = Executors.newScheduledThreadPool(1 * Runtime.getRuntime().availableProcessors());
                break;
            case 4:
                threadPool = Executors.newSingleThreadExecutor();
                break;
            case 5:
                threadPool = Executors.newSingleThreadScheduledExecutor();
                break;
        }

        // Every branch assigns an executor, so this check always passes.
        if (threadPool != null) {
            pools.put(key, new WeakReference<>(threadPool));
            MediaFileUtils.log("getThreadPool threadPool:" + threadPool.toString());
        }
        return threadPool;
    }
}
