package app.core;

/**
 * The instance is created lazily on first getInstance(); the static flags live apart from it.
 */
public class AppStateHolder {
    public static AppStateHolder instance;

    public static boolean ready = false;

    public static boolean dismissed = false;

    public static AppStateHolder getInstance(){
        if (instance == null) {
            instance = new AppStateHolder();
        }
        return instance;
    }

    /** The start-up ("EULA") flag: MyApplication sets it; the device and purchase reports wait for it. */
    public void setReady(boolean value) {
        ready = value;
    }

    public boolean isEulaReady() {
        return ready;
    }

    /** Whether this process has already reported the device as active. */
    private boolean deviceActivated;

    public boolean isDeviceActivated() {
        return deviceActivated;
    }

    public void setDeviceActivated(boolean value) {
        deviceActivated = value;
    }
}
