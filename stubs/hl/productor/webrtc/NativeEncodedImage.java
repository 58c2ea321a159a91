package hl.productor.webrtc;

/** Stand-in for an encoded image handed up by the maker's native video encoder (missing). */
public class NativeEncodedImage {
}
