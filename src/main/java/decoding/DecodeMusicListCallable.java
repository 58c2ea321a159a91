package decoding;

import java.util.ArrayList;

import app.editor.timeline.MusicEntity;
import com.obsavel.mp3editor.act.SplitAudioActivity;
import io.reactivex.functions.Function;

/**
 * Takes the split list after a change (load, split, delete, move): it becomes the screen's list
 * and a copy of it is pushed on the undo history, which Revert walks back.
 */
public final class DecodeMusicListCallable implements Function<Integer, Integer> {
    public final ArrayList<MusicEntity> list;
    public final SplitAudioActivity activity;

    public DecodeMusicListCallable(ArrayList<MusicEntity> list, SplitAudioActivity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public Integer apply(Integer it) {
        // The screen now holds this very list object, so later changes to it change the screen's
        // list too.
        activity.musicList = list;
        // The history gets a separate copy from copyList, so later edits to the live list leave
        // this entry as it was.
        activity.undoHistory.add(copyList(list));
        // The result is the part count; an empty list gives 0 and still pushes an empty snapshot.
        return list.size();
    }

    /** A copy of each part, so a snapshot and the live list never share an entity. */
    public static ArrayList<MusicEntity> copyList(ArrayList<MusicEntity> list) {
        ArrayList<MusicEntity> snapshot = new ArrayList<>();
        for (MusicEntity item : list) {
            // rectFPos is a mutable RectF, so each copy gets a new one; a shared one would let
            // live edits reach the snapshot.
            snapshot.add(item.copy(item.musicId, item.name, item.size, item.uri, item.srcPath, item.dstPath, item.musicDuration,
                    item.trimStartTime, item.trimEndTime, item.gVideoStartTime, item.gVideoEndTime, item.loop, item.loopTimes,
                    item.volume, item.kMusicFadeInDurationMs, item.kMusicFadeOutDurationMs, item.format, item.bitrate, item.speed,
                    new android.graphics.RectF(item.rectFPos), item.isSelected, item.isDelete, item.overlapTimeMs, item.isOriginEntity));
        }
        return snapshot;
    }
}
