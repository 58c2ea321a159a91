package app.image.transcode;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for converting intermediate resources into resources containing transformed data.
 * Useful when converting from one intermediate data-type to another for a given external API.
 *
 * @param <Z> The type of data contained by the original resource
 *            {@link Resource#get()} method.
 * @param <R> The type of data that the transformed resource's {@link Resource#get()} method
 *            will return.
 */
public interface ResourceTranscoder<Z, R> {
    /**
     * Implementations may release toTranscode; the JPEG transcoder recycles it, so callers should
     * treat the input as consumed.
     */
    Resource<R> transcode(Resource<Z> toTranscode, Options options);
}
