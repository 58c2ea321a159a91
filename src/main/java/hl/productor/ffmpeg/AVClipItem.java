/*
 * Describes one audio or video source clip for the native editor: its path, length, where it sits
 * on the timeline, its trim range, fades, speed, volume and loop flag. The setters return this, so
 * calls can be chained. adjustTrim fits the trim range to the timeline span, so setTimeLine and
 * any setTrim must be called before it.
 */
package hl.productor.ffmpeg;

import android.text.TextUtils;

public class AVClipItem
{
    public static final int kAudio = 0;
    public static final int kVideo = 1;
    /**
     * If the trim range falls short of the timeline span by less than this, adjustTrim stretches
     * it to the full span.
     */
    public static final long MUSIC_TIRM_TORLERANCE = 150L;
    private int forceframeRate;
    private long fadeInDurMs;
    private long fadeOutDurMs;
    private float volume;
    private long startTimeMs;
    private long endTimeMs;
    private long durationMs;
    private boolean trim;
    private long trimStartMs;
    private long trimEndMs;
    private float speed;
    private String path;
    private int clipType;
    private boolean protectWaves;
    private boolean loop;
    private String variantSpeed;

    public AVClipItem(String path, long durationMs, int clipType) {
        this.path = null;
        this.clipType = 0;
        this.durationMs = 0L;
        this.trim = false;
        this.trimStartMs = 0L;
        this.trimEndMs = 0L;
        this.startTimeMs = 0L;
        this.endTimeMs = 0L;
        // The default is read from the mutable AVProperties value at construction, so a later
        // change affects only new clips.
        this.fadeInDurMs = (long)AVProperties.kDefaultFadeDurationMs;
        this.fadeOutDurMs = (long)AVProperties.kDefaultFadeDurationMs;
        this.speed = 1.0F;
        this.volume = 1.0F;
        this.protectWaves = true;
        this.loop = false;
        this.forceframeRate = 0;
        this.variantSpeed = null;
        // The path is stored in the form returned by ScopedStorageURI.wrapperPathForJNI, not as
        // passed.
        this.path = ScopedStorageURI.wrapperPathForJNI(path, false);
        this.durationMs = durationMs;
        this.clipType = clipType;
    }

    /**
     * The local durationMs is the timeline span and hides the field of the same name, which holds
     * the source length.
     */
    public AVClipItem adjustTrim() {
        long durationMs = this.endTimeMs - this.startTimeMs;
        long tmpDuration = this.trimEndMs - this.trimStartMs;
        // With no trim set, a span of 4000 ms on a 10000 ms source becomes trim 0 to 4000, while a
        // span covering the whole source turns trimming off.
        if (this.trimStartMs == 0L && this.trimEndMs == 0L) {
            if (durationMs >= this.durationMs) {
                this.setTrim(false, 0L, 0L);
            }
            else {
                this.setTrim(true, 0L, durationMs);
            }
        }
        else if (tmpDuration > durationMs || (tmpDuration <= durationMs && tmpDuration + MUSIC_TIRM_TORLERANCE > durationMs)) {
            this.setTrim(true, this.trimStartMs, this.trimStartMs + durationMs);
        }
        return this;
    }

    public long getEndTimeMs() {
        return this.endTimeMs;
    }

    public long getStartTimeMs() {
        return this.startTimeMs;
    }

    public float getVolume() {
        return this.volume;
    }

    public AVClipItem setFadeInOut(long fadeInDurMs, long fadeOutDurMs) {
        this.fadeInDurMs = fadeInDurMs;
        this.fadeOutDurMs = fadeOutDurMs;
        return this;
    }

    public AVClipItem setForceFrameRate(int forceframeRate) {
        this.forceframeRate = forceframeRate;
        return this;
    }

    public AVClipItem setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    public AVClipItem setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public AVClipItem setTimeLine(long startTimeMs, long endTimeMs) {
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        return this;
    }

    public AVClipItem setTrim(boolean trim, long trimStartMs, long trimEndMs) {
        this.trim = trim;
        this.trimStartMs = trimStartMs;
        this.trimEndMs = trimEndMs;
        return this;
    }

    public AVClipItem setVariantSpeed(String variantSpeed) {
        // An empty string is stored as null.
        this.variantSpeed = TextUtils.isEmpty(variantSpeed) ? null : variantSpeed;
        return this;
    }

    public AVClipItem setVolume(float volume, boolean protectWaves) {
        this.volume = volume;
        this.protectWaves = protectWaves;
        return this;
    }
}
