package app.net.body;

import java.io.IOException;

import javax.annotation.Nullable;

import ab.e_2;
import app.net.body.v_2;

/**
 * Sends byteCount bytes of content starting at offset. The array is kept by reference, not copied.
 */
public class ByteArrayRequestBody extends RequestBody {
    public final v_2 mediaType;
    public final int byteCount;
    public final byte[] content;
    public final int offset;

    public ByteArrayRequestBody(v_2 mediaType, int byteCount, byte[] content, int offset) {
        this.mediaType = mediaType;
        this.byteCount = byteCount;
        this.content = content;
        this.offset = offset;
    }

    @Override
    public long contentLength() {
        // Length is fixed, unlike the base default of -1.
        return byteCount;
    }

    @Override
    @Nullable
    public v_2 contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(e_2 sink) throws IOException {
        sink.O(content, offset, byteCount);
    }
}
