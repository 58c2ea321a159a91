package r8;

import hl.productor.webrtc.NativeEncodedImage;

/** Stand-in for the encoded-image callback of the maker's video encoder API (hl.productor.webrtc, missing). */
public interface EncodedImageCallback {
    void onEncodedImage(NativeEncodedImage image);
}
