package hl.productor.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The FFmpeg front end over the native replacement, on tones the test writes as WAV. */
@RunWith(RobolectricTestRunner.class)
public class AudioEngineTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Mono 16-bit 8 kHz WAV: one 440 Hz tone segment per amplitude, one second each. */
    static File tone(File file, double... amplitudes) throws Exception {
        int rate = 8000, n = rate * amplitudes.length;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + n * 2));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(rate));
            out.writeInt(Integer.reverseBytes(rate * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(n * 2));
            for (int i = 0; i < n; i++) {
                double v = amplitudes[i / rate] * Math.sin(2 * Math.PI * 440 * i / rate);
                out.writeShort(Short.reverseBytes((short) (v * 32767)));
            }
        }
        return file;
    }

    @Test
    public void waveformPeaksFollowTheInput() throws Exception {
        File wav = tone(new File(context.getFilesDir(), "loud-quiet.wav"), 0.8, 0.1);
        short[][] seconds = new short[2][30];
        int[] counts = new int[3];
        CountDownLatch done = new CountDownLatch(1);
        new AudioWaveForm(context, wav.getPath(), context.getCacheDir().getPath(), false,
                new AudioWaveForm.OnAudioWaveFormListener() {
                    public void onInited(AudioWaveForm waveForm) {
                        waveForm.seek(0, 30);
                        for (int i = 0; i < 3; i++) {
                            counts[i] = waveForm.getSampleData(i < 2 ? seconds[i] : new short[30], 30);
                        }
                        done.countDown();
                    }

                    public void onBeatsInited(AudioWaveForm waveForm) {}

                    public void onAudioWaveExit(AudioWaveForm waveForm) {}
                });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(30, counts[0]);
        assertEquals(30, counts[1]);
        assertEquals(0, counts[2]);
        for (int i = 1; i < 29; i++) {
            assertEquals(0.8, seconds[0][i] / 32767.0, 0.05);
            assertEquals(0.1, seconds[1][i] / 32767.0, 0.05);
        }
    }
}
