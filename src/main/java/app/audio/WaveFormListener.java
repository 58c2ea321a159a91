/*
 * Turns decoded waveform samples into time-stamped points once the AudioWaveForm reports that it
 * is ready. onInited seeks to startTime and reads blocks of sampleCount samples, each block
 * counting as one second, giving each sample a millisecond time. It stops when no data is left or
 * a point passes endTime. The point list then goes to a WaveformRenderer, which computes bars from
 * width, barDivisor, level and duration when needBars is set, and the result is handed to the
 * callback. The other waveform events are ignored, and all values come from
 * BraveVel.generateWaveForm.
 */
package app.audio;

import android.content.Context;
import android.util.TypedValue;

import app.editor.timeline.TimePoint;

import hl.productor.ffmpeg.AudioWaveForm;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;
import wave.WaveformRenderer;

public final class WaveFormListener implements AudioWaveForm.OnAudioWaveFormListener {
    public final long startTime;
    public final int sampleCount;
    public final long endTime;
    public final boolean needBars;
    /**
     * The holder carries the width chosen in generateWaveForm and is read only when bars are
     * computed.
     */
    public final Ref.IntRef resultHolder;
    public final int barDivisor;
    public final int level;
    public final long duration;
    public final Context context;
    public final BraveVel.WaveFormCallback callback;

    public WaveFormListener(long startTime, int sampleCount, long endTime, boolean needBars, Ref.IntRef resultHolder, int barDivisor, int level, long duration, Context context, BraveVel.WaveFormCallback waveFormCallback) {
        this.startTime = startTime;
        this.sampleCount = sampleCount;
        this.endTime = endTime;
        this.needBars = needBars;
        this.resultHolder = resultHolder;
        this.barDivisor = barDivisor;
        this.level = level;
        this.duration = duration;
        this.context = context;
        this.callback = waveFormCallback;
    }

    @Override
    public void onAudioWaveExit(AudioWaveForm audioWaveForm) {
    }

    @Override
    public void onBeatsInited(AudioWaveForm waveForm) {
    }

    @Override
    public void onInited(AudioWaveForm waveForm) {
        waveForm.seek(this.startTime, this.sampleCount);
        ArrayList<TimePoint> waveDataList = new ArrayList<>();
        // The block counter starts at the whole second containing startTime. For example, 2500 ms
        // gives 2.
        long durationSeconds = this.startTime / 1000;


        while (true) {
            // Each read asks for sampleCount samples, which is treated as one second of audio.
            short[] shortArray = new short[this.sampleCount];
            int sampleSize = waveForm.getSampleData(shortArray, this.sampleCount);

            if (sampleSize <= 0) {
                break;
            }
            // The time is reset for every block, so the first sample of a block always passes the
            // endTime check when endTime is not negative.
            long durationMs = 0L;
            for (int index = 0; index < sampleSize; index++) {
                // The check tests the time of the previous point, so the last point added can lie
                // past endTime.
                if (durationMs > this.endTime) {
                    new StringBuilder().append("seconds:").append(durationSeconds).append(" time:").append(durationMs)
                            .append(" endTime:").append(this.endTime);
                    break;
                }
                short height = shortArray[index];
                new StringBuilder().append("seconds:").append(durationSeconds).append(" less time:").append(durationMs)
                        .append(" endTime:").append(this.endTime).append(" originalHeight:").append(height);

                float relativePosition = (float) index * 1.0f / (float) this.sampleCount;
                // For example, with sampleCount 30, block 2 and index 15, the fraction is 0.5 and
                // the time is 2500 ms. With sampleCount 1, every point falls on a whole second.
                long timeMs = (long) ((((float) durationSeconds) + relativePosition) * 1000.0f);
                durationMs = timeMs;

                waveDataList.add(new TimePoint(height, timeMs, false, 0, null, 24));
            }
            // The next block is read only while the last point is within endTime. Otherwise the
            // outer loop ends too.
            if (durationMs <= this.endTime) {
                durationSeconds++;
            } else {
                break;
            }

        }

        new StringBuilder().append("wave data count:").append(waveDataList.size());

        WaveformRenderer waveformRenderer = new WaveformRenderer();
        waveformRenderer.sourceFrames = waveDataList;


        if (this.needBars) {
            // For example, a 1080 px width with barDivisor 3 gives 360.
            int sizeW = this.resultHolder.element / this.barDivisor;
            int levelDivisor;
            // Levels up to 10000 map to 10000, levels up to 20000 map to 20000, and anything
            // larger maps to 300000.
            if (this.level <= 10000) {
                levelDivisor = 10000;
            } else if (this.level <= 20000) {
                levelDivisor = 20000;
            } else {
                levelDivisor = 300000;
            }

            // For example, level 5000 and sizeW 360 give 10000/360 = 27 by integer division, and a
            // 30000 ms duration then gives 1111. A sizeW of 0, or one larger than levelDivisor,
            // makes the divisor 0 and throws ArithmeticException.
            long width = this.duration / (levelDivisor / sizeW);
            // Unit 1 is dip, so the bar height is 70 dp converted to pixels for this screen.
            float sizeH = TypedValue.applyDimension(1, 70.0f, this.context.getResources().getDisplayMetrics());

            new StringBuilder().append("sizeW:").append(this.resultHolder.element).append(" width:").append(width)
                    .append(" duration:").append(this.duration);

            waveformRenderer.computeBars((int) width, (int) sizeH);
        }

        // With no callback, the points and renderer are built and then dropped.
        if (this.callback != null) {
            this.callback.onWaveFormReady(waveDataList, waveformRenderer);
        }
    }
}
