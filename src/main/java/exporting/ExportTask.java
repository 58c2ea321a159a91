/*
 * Runs as an Rx function step that returns the saved items: it derives one sample rate and bit
 * rate from the activity's quality and format, then walks the parts in order. For each part it
 * builds a clip that starts at zero, picks the output name, has BraveVel encode it, and either
 * saves the result or stops on cancel.
 */
package exporting;

import android.content.res.Resources;

import java.util.ArrayList;

import app.audio.AudioExportHelper;
import app.audio.BraveVel;
import app.audio.data.ItemData;
import app.bravevel.ui.ExportingDialog;
import app.data.AudioFormats;
import app.editor.timeline.MusicEntity;
import app.util.CoreUtils;
import com.obsavel.mp3editor.act.SplitAudioActivity;
import io.reactivex.functions.Function;
import kotlin.Pair;
import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * Split export: every part not marked deleted is written to a file of its own (name, name_2,
 * ...) and saved as a Studio row of type 8. A cancelled export deletes the file it was writing
 * and stops.
 */
public final class ExportTask implements Function<Integer, ArrayList<ItemData>> {
    public final SplitAudioActivity activity;
    public final ExportingDialog dialog;

    public ExportTask(SplitAudioActivity activity, ExportingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public ArrayList<ItemData> apply(Integer it) {
        AudioExportHelper helper = AudioExportHelper.instance;
        Resources res = activity.getResources();
        String quality = activity.exportQuality;
        // Levels 3, 2, 1 are high, medium and low; another label keeps 44100 Hz and 128 kbps.
        int level = quality.equals(activity.getString(R.string.high)) ? 3
                : quality.equals(activity.getString(R.string.medium)) ? 2
                : quality.equals(activity.getString(R.string.low)) ? 1 : 0;
        // Both rates are computed once, so every part of one export shares them; for example a
        // "high" label gives level 3 for the chosen format.
        int sampleRate = level == 0 ? 44100 : AudioFormats.INSTANCE.getSampleRate(activity.exportFormat, level, res);
        int bitRate = level == 0 ? 128000 : AudioFormats.INSTANCE.getBitRate(activity.exportFormat, level, res);
        ArrayList<ItemData> result = new ArrayList<>();
        int part = 0;
        // Iterating over a copy keeps a change to musicList during the long export from breaking
        // the loop.
        for (MusicEntity item : new ArrayList<>(activity.musicList)) {
            if (item.isDelete) {
                continue;
            }
            // part counts only kept parts, so with parts A, deleted B and C, the files are named
            // name and name_2.
            part++;
            // A trim from 2000 to 5000 gives 3000 ms, used both as the clip's end time and as the
            // merge duration.
            int length = item.trimEndTime - item.trimStartTime;
            // Each part starts at 0 on its own timeline.
            MusicEntity clip = item.copy(item.musicId, item.name, item.size, item.uri, item.srcPath, item.dstPath, item.musicDuration,
                    item.trimStartTime, item.trimEndTime, 0, length, item.loop, item.loopTimes, item.volume,
                    item.kMusicFadeInDurationMs, item.kMusicFadeOutDurationMs, item.format, item.bitrate, item.speed,
                    item.rectFPos, false, false, 0, false);
            // The first value of the pair is the path that is written; both values are passed on
            // to the delete or save call.
            Pair<String, String> out = helper.buildExportUris(part == 1 ? activity.exportName : activity.exportName + "_" + part, activity.exportFormat);
            BraveVel.INSTANCE.mergeAudioTracks(length, (ArrayList) CoreUtils.toArrayList(new MusicEntity[]{clip}), out.getFirst(), sampleRate, bitRate);
            // Cancel is checked only after a part finishes encoding, so that part is written and
            // then deleted, while earlier parts stay saved and are returned.
            if (dialog.cancelled) {
                helper.deleteExportedFile(activity, out.getFirst(), out.getSecond());
                break;
            }
            ItemData saved = AudioExportHelper.saveAudioItem$default(helper, activity, out.getFirst(), out.getSecond(), activity.exportFormat, 8, 0, 32);
            // A failed save is skipped, so the result can hold fewer items than parts written.
            if (saved != null) {
                result.add(saved);
            }
        }
        return result;
    }
}
