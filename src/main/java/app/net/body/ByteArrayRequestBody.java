/*
 * Request body that sends a slice of a byte array: byteCount bytes starting at offset, tagged with
 * a media type.
 */
package app.net.body;

import java.io.IOException;

import javax.annotation.Nullable;

import okio.BufferedSink;
import okhttp3.MediaType;

public class ByteArrayRequestBody extends RequestBody {
    public final MediaType mediaType;
    public final int byteCount;
    public final byte[] content;
    public final int offset;

    public ByteArrayRequestBody(MediaType mediaType, int byteCount, byte[] content, int offset) {
        this.mediaType = mediaType;
        this.byteCount = byteCount;
        this.content = content;
        this.offset = offset;
    }

    /**
     * Declaring byteCount as the length keeps the advertised size equal to the bytes writeTo
     * sends.
     */
    @Override
    public long contentLength() {
        return byteCount;
    }

    @Override
    @Nullable
    public MediaType contentType() {
        return mediaType;
    }

    /**
     * The constructor does no range checks, so offset plus byteCount must already fit inside
     * content.
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(content, offset, byteCount);
    }
}
