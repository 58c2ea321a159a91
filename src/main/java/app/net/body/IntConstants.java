package app.net.body;

/**
 * defaultIndex is always 0. Loading this class also initializes ConstantsSource.
 */
public final class IntConstants {
    public static final int defaultIndex;

    static {
        defaultIndex = 0;
        // Reading the field forces ConstantsSource to initialize
        ConstantsSource source = ConstantsSource.EMPTY_SOURCE;
    }
}
