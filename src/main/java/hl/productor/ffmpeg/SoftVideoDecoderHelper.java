/*
 * Wraps SoftVideoProvider to pull decoded frames into one direct buffer and track their
 * timestamps. Callers load a file, optionally set trim times, then call GetNextFrame until
 * isEndOfStream. Pixels come from getBuffer and times from GetVideoPtsUs and GetNextVideoPtsUs.
 * stop() aborts the decoder and drops the buffer.
 */
package hl.productor.ffmpeg;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SoftVideoDecoderHelper {

    private SoftVideoProvider decoder = null;
    private ByteBuffer buffer = null;
    private boolean isEndOfStream = false;
    private boolean isDecodingEnd = false;
    public boolean firstFrameDecoded = false;

    private long currentPtsMs = -1;
    private long nextPtsMs = -1;
    private int maxW;
    private int maxH;
    private int fmtRGB24;


    public SoftVideoDecoderHelper(int w, int h, int fmtRGB) {
        decoder = new SoftVideoProvider();
        maxW = w;
        maxH = h;
        fmtRGB24 = fmtRGB;

        createVideoBuffer();
    }

    private void createVideoBuffer(){
        if(buffer == null) {
            // Sized for maxW × maxH at 4 bytes per pixel plus 128 bytes, e.g. 1280×720 gives
            // 3,686,528 bytes.
            buffer =  ByteBuffer.allocateDirect(this.maxW * this.maxH * 4 + 128).order(ByteOrder.nativeOrder());
        }
    }


    public void GetNextFrame() {
        if(!isEndOfStream()) {
            int []r;
            // Asks the provider again while r[1] is 0. r[0] == 1 is treated as a frame whose
            // timestamp in ms is r[1], and anything else as end of stream.
            do{
                r = decoder.nextFrame(getBuffer(), fmtRGB24);
            }while(r[1] == 0);

            // The previous next timestamp becomes the current one, and max keeps the next one from
            // going backwards. On the first frame, current is set equal to next so it does not
            // stay -1.
            currentPtsMs = nextPtsMs;
            if(r[0] == 1){
                nextPtsMs = Math.max(currentPtsMs, r[1]);
                if(!firstFrameDecoded){
                    firstFrameDecoded = true;
                    currentPtsMs = nextPtsMs;
                }
                long vtDurationMS = decoder.getVideoTrimDurationMs();

                // Decoding ends once the next frame lies beyond a positive trim duration.
                if (vtDurationMS > 0 && nextPtsMs > vtDurationMS) {
                    isDecodingEnd = true;
                }
            }else{
                isEndOfStream = true;
            }
        }
    }

    /**
     * Times are kept in ms and returned in µs, or -1 until the first frame is decoded.
     */
    public long GetNextVideoPtsUs(){
        long ret = -1;
        if(firstFrameDecoded){
            ret = nextPtsMs * 1000;
        }

        return ret;
    }

    public long GetVideoPtsUs() {
        long ret = -1;
        if(firstFrameDecoded){
            ret = currentPtsMs * 1000;
        }
        return ret;
    }

    public ByteBuffer getBuffer() {
        if(buffer == null) {
            createVideoBuffer();
        }
        return buffer;
    }

    public int getDisplayHeight() {
        return decoder.getDisplayHeight();
    }

    public int getDisplayWidth() {
        return decoder.getDisplayWidth();
    }

    public int getHeight() {
        return decoder.getHeight();
    }

    public long getTrimStartTimeUs() {
        return decoder.getTrimStartTimeUs();
    }

    public int getVideoRotation() {
        return decoder.getVideoRotation();
    }

    public int getWidth() {
        return decoder.getWidth();
    }

    public boolean isEndOfStream(){
        return isEndOfStream || isDecodingEnd;
    }

    public boolean isFirstFrameDecoded() {
        return firstFrameDecoded;
    }

    public boolean loadFromFile(String path) {
        return decoder.loadFromFile(path);
    }

    public boolean setSeekTime(float trimStartTime, float trimEndTime) {
        return decoder.setSeekTime(trimStartTime,trimEndTime);
    }

    public void stop(){
        if (decoder!=null){
            decoder.AbortEncoding();
        }
        // A later getBuffer call allocates a fresh buffer.
        buffer=null;
    }
}
