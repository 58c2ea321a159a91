package hl.productor.ffmpeg;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Duration probing through AVTools over the native replacement, on tones the test writes as WAV. */
@RunWith(RobolectricTestRunner.class)
public class AVToolsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Mono 16-bit 8 kHz WAV: one 440 Hz tone segment per amplitude, one second each. */
    public static File tone(File file, double... amplitudes) throws Exception {
        // n is the total sample count: two amplitudes give 16000 samples, which is 32000 data
        // bytes.
        int rate = 8000, n = rate * amplitudes.length;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            // reverseBytes is needed because DataOutputStream writes big-endian while WAV fields
            // are little-endian; the RIFF size is 36 plus the data bytes, for example 32036 for
            // two seconds.
            out.writeInt(Integer.reverseBytes(36 + n * 2));
            out.writeBytes("WAVEfmt ");
            // fmt chunk length 16, then format 1 (PCM), then 1 channel.
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(rate));
            // Byte rate is 8000 × 2 = 16000 for mono 16-bit audio, followed by block align 2 and
            // 16 bits per sample.
            out.writeInt(Integer.reverseBytes(rate * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(n * 2));
            for (int i = 0; i < n; i++) {
                // i / rate picks the segment: samples 0–7999 use amplitudes[0], and samples
                // 8000–15999 use amplitudes[1].
                double v = amplitudes[i / rate] * Math.sin(2 * Math.PI * 440 * i / rate);
                // Scales to 16-bit, so amplitude 0.5 peaks near 16383; an amplitude above 1 would
                // overflow the short cast.
                out.writeShort(Short.reverseBytes((short) (v * 32767)));
            }
        }
        return file;
    }

    @Test
    public void durationIsProbedAndUnreadableFilesGiveMinusOne() throws Exception {
        File wav = tone(new File(context.getFilesDir(), "two-seconds.wav"), 0.5, 0.5);
        File junk = new File(context.getFilesDir(), "junk.mp3");
        Files.write(junk.toPath(), "not audio at all".getBytes());
        assertEquals(2000, AVTools.getAVDuration(wav.getPath()));
        assertEquals(-1, AVTools.getAVDuration(junk.getPath()));
        assertEquals(-1, AVTools.getAVDuration(new File(context.getFilesDir(), "missing.mp3").getPath()));
    }

    /** A picker's provider: serves the files of the app's files dir by name. */
    public static class FilesProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(new File(getContext().getFilesDir(), uri.getLastPathSegment()),
                    ParcelFileDescriptor.MODE_READ_ONLY);
        }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void contentUrisAreReadThroughScopedStorage() throws Exception {
        tone(new File(context.getFilesDir(), "picked.wav"), 0.5, 0.5, 0.5);
        Robolectric.setupContentProvider(FilesProvider.class, "test.files");
        assertEquals(3000, AVTools.getAVDuration("content://test.files/picked.wav"));
    }
}
