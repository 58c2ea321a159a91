package app.data;

import android.content.res.Resources;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * Sample rate and bit rate of an export for a quality level (1 low, 2 medium, 3 high), read from
 * res/values/data.xml. The encoder picks the codec from the output extension.
 */
public final class AudioFormats {
    public static final AudioFormats INSTANCE = new AudioFormats();

    /**
     * Level is 1 based, so level 3 reads entry 2 of the array. A level of 0 or below throws
     * ArrayIndexOutOfBoundsException. The format argument is not read.
     */
    public int getSampleRate(String format, int level, Resources resources) {
        return resources.getIntArray(R.array.export_sample_rates)[level - 1];
    }

    /**
     * Same indexing as getSampleRate, applied to export_bit_rates.
     */
    public int getBitRate(String format, int level, Resources resources) {
        return resources.getIntArray(R.array.export_bit_rates)[level - 1];
    }
}
