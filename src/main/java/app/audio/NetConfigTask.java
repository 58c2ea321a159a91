/*
 * Runnable with two shared instances. netConfigInstance sets up the EnNetManager network client,
 * and fallbackInstance only touches ConfigLoader's singleton. The mode field alone selects the
 * branch, and any value other than 0 takes the second one.
 */
package app.audio;

import com.obsavel.libenjoynet.EnNetLogLevel;
import com.obsavel.libenjoynet.EnNetManager;
import com.obsavel.mp3editor.MyApplication;

import config.ConfigLoader;

public final class NetConfigTask implements Runnable {
    public static final NetConfigTask netConfigInstance = new NetConfigTask(0);
    public static final NetConfigTask fallbackInstance = new NetConfigTask(1);
    public final int mode;

    public NetConfigTask(int nMode) {
        this.mode = nMode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                MyApplication.InstanceAccessor companion = MyApplication.InstanceAccessor;
                EnNetManager enNetManager = EnNetManager.INSTANCE;
                // The base URL comes from the content.baseUrl system property when it is set,
                // otherwise from a fixed default host. The write timeout is set to 10 and client
                // logging is turned off.
                enNetManager.setBaseUrl(System.getProperty("content.baseUrl", "https://video.twimg.com"));
                enNetManager.setWriteTimeout(10L);
                enNetManager.setLogLevel(EnNetLogLevel.NONE);
                return;
            default: /* 1 */
                // Touching the instance forces the loader's class initialization
                ConfigLoader configLoader = ConfigLoader.INSTANCE;
                return;
        }
    }
}
