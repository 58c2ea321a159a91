package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.media.RingtoneManager;
import android.provider.Settings;

import app.audio.CancelOrWriteSettingsClickListener;
import app.audio.RingtoneSaver;
import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * Sets an audio file as a system sound (through app/audio/RingtoneSaver) and sizes the waveform's sampling.
 */
public final class MathUtils {

    /**
     * Sets the file as the default sound of the given RingtoneManager type (1 ringtone, 2
     * notification, 4 alarm). Without the write-settings permission it asks for it instead.
     */
    public static boolean setAs(Context context, String path, String title, int type) {
        // Without the permission the dialog is shown and false is returned. The sound is set only
        // on a later call.
        if (!Settings.System.canWrite(context)) {
            new AlertDialog.Builder(context).setMessage(R.string.write_settings_tip)
                    .setPositiveButton(android.R.string.ok, new CancelOrWriteSettingsClickListener(context, 1))
                    .setNegativeButton(android.R.string.cancel, null).show();
            return false;
        }
        // apply must return an Integer, or the cast throws. A result above zero means the sound
        // was set.
        return (Integer) new RingtoneSaver(context, path, title, type).apply(0) > 0;
    }

    public static boolean setRingtone(Context context, String path, String title, int type) {
        return setAs(context, path, title, type);
    }

    /** Online list, notification row: the track becomes the notification sound. */
    public static boolean setSystemSound(Context context, String path, String title, int from) {
        return setAs(context, path, title, RingtoneManager.TYPE_NOTIFICATION);
    }

    /** Online list, ringtone row (from 2) and menu "set as ring" (from 1): the track becomes the ringtone. */
    public static boolean openMedia(Context context, String path, String title, int from) {
        return setAs(context, path, title, RingtoneManager.TYPE_RINGTONE);
    }

    /** The same, once the track's download is unpacked. */
    public static boolean saveAudio(Context context, String path, String title, int from) {
        return openMedia(context, path, title, from);
    }

    /** How many bars of the given span fit in the width (at least one). */
    public static int calculateStep(int width, int span) {
        // A span of 0 is clamped to 1, so it can't divide by zero. For example, width 1000 and
        // span 3 give 333 bars.
        return Math.max(1, width / Math.max(1, span));
    }

    /** How many data points each bar stands for, so that the bars fit in the width (at least one). */
    public static int countsOfAudioData(int size, int span, int width) {
        int bars = calculateStep(width, span);
        // Ceiling division keeps the last points: size 1000 over 333 bars gives 4 per bar, since 3
        // would cover only 999.
        return Math.max(1, (size + bars - 1) / bars);
    }

    public static final class Counts {
        public static int count(int size, int span, int width) {
            return countsOfAudioData(size, span, width);
        }
    }
}
