package config;

/**
 * The loader NetConfigTask's fallback mode touches to have it initialised; no code in the tree
 * reads anything from it, so it holds only its instance.
 */
public final class ConfigLoader {
    /**
     * Created when the class loads, so touching INSTANCE is what initialises it.
     */
    public static final ConfigLoader INSTANCE = new ConfigLoader();
}
