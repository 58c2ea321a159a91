package app.net.body;

import java.io.IOException;

import javax.annotation.Nullable;

import ab.e_2;
import app.net.body.v_2;
import qa.d_2;

public abstract class RequestBody {
    public abstract @Nullable
    v_2 contentType();

    /**
     * Default -1. Subclasses with a fixed size override this.
     */
    public long contentLength() throws IOException {
        return -1;
    }

    public abstract void writeTo(e_2 sink) throws IOException;

    /**
     * Wraps the whole array with offset 0 and byteCount equal to its length. A null array throws
     * NullPointerException.
     */
    public static RequestBody create(@Nullable v_2 mediaType, byte[] content) {
        int offset = 0;
        int byteCount = content.length;
        d_2.c(content.length, offset, byteCount);
        return new ByteArrayRequestBody(mediaType, byteCount, content, offset);
    }
}
