/*
 * Holds transcoder entries, each pairing a source class with a target class, and answers which
 * target classes a data class can be turned into for a requested resource class.
 * getTranscodeClasses first checks for a direct type match. Otherwise it scans the entries in list
 * order and collects each matching entry's output class once. The method holds the registry's
 * monitor, but the public list itself has no locking of its own.
 */
package app.image.transcode;

import java.util.ArrayList;
import java.util.List;

/**
 * A registry for determining which {@link ResourceTranscoder} to use to convert one resource type
 * into another.
 */
public class TranscoderRegistry {
    public final List<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(
            Class<Z> dataClass, Class<R> resourceClass) {
        List<Class<R>> result = new ArrayList<>();
        // Example: asking for Object from Bitmap returns just [Object] and never consults an
        // entry.
        if (resourceClass.isAssignableFrom(dataClass)) {
            result.add(resourceClass);
            return result;
        }

        for (TranscoderEntry<?, ?> entry : transcoders) {
            if (entry.handles(dataClass, resourceClass)) {
                //noinspection unchecked
                Class<R> other = (Class<R>) entry.transcodedClass;
                // Two entries with the same output class add one element, kept at the position of
                // the first match.
                if (!result.contains(other)) {
                    result.add(other);
                }
            }
        }
        return result;
    }

    public static final class TranscoderEntry<Z, R> {
        public final Class<Z> dataClass;
        public final Class<R> transcodedClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public TranscoderEntry(Class<Z> dataClass, Class<R> transcodedClass,
                               ResourceTranscoder<Z, R> transcoder) {
            this.dataClass = dataClass;
            this.transcodedClass = transcodedClass;
            this.transcoder = transcoder;
        }

        /**
         * An entry matches when its data class is a supertype of the asked class and its output is
         * a subtype of the requested class. For example, a Bitmap-to-byte[] entry handles (Bitmap,
         * Object).
         */
        public boolean handles(
                Class<?> dataClass, Class<?> resourceClass) {
            return this.dataClass.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(transcodedClass);
        }

    }
}
