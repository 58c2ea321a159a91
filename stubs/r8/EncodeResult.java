package r8;

/** Stand-in for the result codes of the maker's video encoder API (hl.productor.webrtc, missing). */
public enum EncodeResult {
    OK, ERROR
}
