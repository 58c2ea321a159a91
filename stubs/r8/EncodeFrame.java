package r8;

/** Stand-in for a frame queued for the maker's video encoder API (hl.productor.webrtc, missing). */
public interface EncodeFrame {
    Object getBuffer();

    void release();
}
