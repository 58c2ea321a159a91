/*
 * Supplies Kotlin's default platform Random, choosing between two ThreadLocalRandom-based
 * implementations from the Android API level. SdkIntHolder reads Build.VERSION.SDK_INT by
 * reflection once, when it is first touched, so the factory can also run where Android classes are
 * absent. defaultPlatformRandom reads the cached value on every call. For example, level 33 gives
 * FallbackThreadLocalRandom and level 34 gives PlatformThreadLocalRandom.
 */
package app.platform.dispatch;

import java.lang.reflect.Field;

import kotlin.internal.PlatformImplementations;
import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;
import kotlin.random.jdk8.PlatformThreadLocalRandom;

public class VersionDispatchFactory extends PlatformImplementations {

    // Picks the implementation by the API level read through reflection
    @Override
    public Random defaultPlatformRandom() {
        // An unknown SDK level (null) picks PlatformThreadLocalRandom. Only levels below 34 pick FallbackThreadLocalRandom.
        return SdkIntHolder.SDK_INT != null && SdkIntHolder.SDK_INT < 34 ?
                new FallbackThreadLocalRandom() : new PlatformThreadLocalRandom();
    }

    /**
     * The holder's static initializer runs only on first access, so the reflective lookup happens
     * at most once per class loader.
     */
    public static final class SdkIntHolder {
        public static final Integer SDK_INT;

        static {
            Integer sdkInt;
            // Any failure, such as the class or field being missing off Android, leaves the level
            // unknown instead of throwing.
            try {
                Class clazz = Class.forName("android.os.Build$VERSION");
                Field field = clazz.getField("SDK_INT");
                Object obj = field.get(null);
                sdkInt = (obj instanceof Integer) ? (Integer) obj : null;
            } catch (Throwable th) {
                sdkInt = null;
            }

            // A zero, negative or non-Integer value is stored as null, which callers treat as an
            // unknown level.
            SDK_INT = sdkInt != null && sdkInt.intValue() > 0 ? sdkInt : null;
        }
    }
}
