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
}
