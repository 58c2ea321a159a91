package r8;

/** Stand-in for the encoder settings of the maker's video encoder API (hl.productor.webrtc, missing). */
public class VideoEncoderSettings {
}
