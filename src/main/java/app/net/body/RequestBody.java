/*
 * Base type for HTTP request bodies: subclasses give the media type and stream their bytes through
 * writeTo, and create wraps a whole byte array.
 */
package app.net.body;

import java.io.IOException;

import javax.annotation.Nullable;

import okio.BufferedSink;
import okhttp3.MediaType;
import okhttp3.internal.Util;

public abstract class RequestBody {
    public abstract @Nullable
    MediaType contentType();

    /**
     * Returning -1 marks the length as unknown unless a subclass overrides it.
     */
    public long contentLength() throws IOException {
        return -1;
    }

    public abstract void writeTo(BufferedSink sink) throws IOException;

    /**
     * Offset 0 and count content.length always pass the range check, so the whole array is sent.
     */
    public static RequestBody create(@Nullable MediaType mediaType, byte[] content) {
        int offset = 0;
        int byteCount = content.length;
        Util.checkOffsetAndCount(content.length, offset, byteCount);
        return new ByteArrayRequestBody(mediaType, byteCount, content, offset);
    }
}
