/*
 * Compresses a bitmap resource into an in-memory JPEG byte array at a fixed quality of 100, then
 * wraps the bytes in a BytesResource.
 */
package app.image.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import java.io.ByteArrayOutputStream;

/**
 * A simple {@link ResourceTranscoder} that transcodes images into bytes using {@link
 * android.graphics.Bitmap.CompressFormat#JPEG}.
 */
public class BitmapJpegTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format;
    public final int quality = 100;

    public BitmapJpegTranscoder() {
        format = Bitmap.CompressFormat.JPEG;
    }

    @Override
    public Resource<byte[]> transcode(
            Resource<Bitmap> toTranscode, Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        toTranscode.get().compress(format, quality, os);
        // The source resource is released only after its pixels have been written to the stream,
        // so callers must not use it after transcode returns.
        toTranscode.recycle();

        return new BytesResource(os.toByteArray());
    }
}
