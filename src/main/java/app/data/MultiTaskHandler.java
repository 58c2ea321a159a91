/*
 * Implements one Rx mapping step whose kind code picks between two jobs that use the two stored
 * targets. Kind 3 resolves a picked Uri to a file, swaps it in for the merge screen's current
 * clip, recomputes the total duration, starts waveform generation and returns the updated music
 * list. Every other kind fills in an ItemData's size and duration, inserts it through the database
 * DAO and returns the incoming integer unchanged. The mapped input is used only as that return
 * value; all real input comes from the targets.
 */
package app.data;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.dradelor.database.MyDatabase;
import com.obsavel.mp3editor.act.MergeAudioActivity;

import hl.productor.ffmpeg.AVTools;

import java.io.File;
import java.util.Iterator;
import java.util.NoSuchElementException;

import app.audio.BraveVel;
import app.listener.MergeListUpdateListener;
import app.media.MediaFileUtils;
import app.audio.data.ItemData;
import app.editor.timeline.MusicEntity;

public final class MultiTaskHandler implements io.reactivex.functions.Function {
    public final int kind;
    public final Object target;
    /**
     * Second argument whose type depends on kind: a Uri for kind 3, a Context otherwise.
     */
    public final Object target2;

    public MultiTaskHandler(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.target2 = obj2;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 3: {
                MergeAudioActivity mergeAudioActivity = (MergeAudioActivity) this.target;
                Uri uri = (Uri) this.target2;
                Integer num = (Integer) obj;
                MergeAudioActivity currentInstance = MergeAudioActivity.instance;
                String pathFromUri = MediaFileUtils.INSTANCE.getPathFromUri(mergeAudioActivity, uri);
                // Returns null without touching the list when the Uri has no file path or the file
                // is empty.
                if (pathFromUri == null) {
                    return null;
                }
                File file = new File(pathFromUri);
                if (file.length() == 0) {
                    return null;
                }
                kotlin.Pair musicItem = mergeAudioActivity.buildMusicItem(file, pathFromUri, uri);
                // The pair's first value is the clip duration later passed to waveform generation;
                // the second is the entity that replaces the current clip.
                int intValue = ((Number) musicItem.getFirst()).intValue();
                MusicEntity musicEntity = (MusicEntity) musicItem.getSecond();
                int width = mergeAudioActivity.getBinding().musicMergeTimeView.getWidth();
                int findCurrentIndex = mergeAudioActivity.findCurrentIndex();
                // An index at or past the end of the list also returns null, leaving the list
                // unchanged.
                if (findCurrentIndex >= mergeAudioActivity.musicList.size()) {
                    return null;
                }
                // Removing and then inserting at the same index replaces the clip in place, so
                // every other clip keeps its position.
                mergeAudioActivity.musicList.remove(findCurrentIndex);
                mergeAudioActivity.musicList.add(findCurrentIndex, musicEntity);
                BraveVel braveVel = BraveVel.INSTANCE;
                // The total is recomputed only after the swap, so it includes the new clip's
                // duration.
                mergeAudioActivity.totalDuration = braveVel.calculateTotalDuration(mergeAudioActivity.musicList);
                long itemDuration = intValue;
                MergeListUpdateListener updateListener = new MergeListUpdateListener(findCurrentIndex, mergeAudioActivity);
                // Shortest clip length (end - start) in the list
                Iterator<MusicEntity> iterator = mergeAudioActivity.musicList.iterator();
                // The list holds at least the clip just inserted, so this throw is not reached on
                // this path.
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException();
                }
                MusicEntity first = iterator.next();
                // For example, clips trimmed 0–5000 and 1000–3000 give lengths 5000 and 2000, so
                // minLength ends as 2000.
                int minLength = first.trimEndTime - first.trimStartTime;
                while (iterator.hasNext()) {
                    MusicEntity next = iterator.next();
                    int length = next.trimEndTime - next.trimStartTime;
                    if (minLength > length) {
                        minLength = length;
                    }
                }
                // Starts the new clip's waveform from its path, duration, the timeline view width
                // and the shortest clip length; the listener carries the replaced index.
                BraveVel.createWaveForm(braveVel, mergeAudioActivity, pathFromUri, itemDuration, width, 0L, updateListener, true, minLength, 0, 256);
                return mergeAudioActivity.musicList;
            }
            default: {
                ItemData itemData = (ItemData) this.target;
                Context context = (Context) this.target2;
                Integer num = (Integer) obj;
                String path = itemData.path;
                // File.length returns 0 when the file does not exist, so a missing file is stored
                // with size 0.
                itemData.size = new File(path).length();
                int sdkInt = Build.VERSION.SDK_INT;
                // Starts at "0", so when extraction yields null, or when both extraction and the
                // fallback fail, the stored duration is 0.
                String durationText = "0";
                Long duration;
                // On API 29 and above the item's Uri string is the data source; below, its file
                // path is. The two branches are otherwise identical.
                if (sdkInt >= 29) {
                    String source = String.valueOf(itemData.uri);
                    try {
                        app.media2.UriMetadataRetriever retriever = new app.media2.UriMetadataRetriever(context);
                        retriever.setDataSourcePath(source);
                        String extracted = retriever.extractMetadata(9);
                        MediaFileUtils.consume("out:" + source + " duration:" + extracted);
                        retriever.release();
                        if (extracted != null) {
                            durationText = extracted;
                        }
                    } catch (Exception e) {
                        // Any exception from the retriever falls back to AVTools; if that also
                        // throws, both errors go to consume and durationText keeps its earlier
                        // value.
                        try {
                            int avDuration = AVTools.getAVDuration(source);
                            MediaFileUtils.consume("out:" + source + " avDuration:" + avDuration);
                            durationText = String.valueOf(avDuration);
                        } catch (Throwable th) {
                            MediaFileUtils.consume(th);
                            MediaFileUtils.consume(e);
                        }
                    }
                    // parseLong throws NumberFormatException when the text is not a whole number,
                    // such as "12.5", and apply ends with that exception before any insert.
                    duration = Long.parseLong(durationText);
                } else {
                    String filePath = itemData.path;
                    try {
                        app.media2.UriMetadataRetriever retriever = new app.media2.UriMetadataRetriever(context);
                        retriever.setDataSourcePath(filePath);
                        String extracted = retriever.extractMetadata(9);
                        MediaFileUtils.consume("out:" + filePath + " duration:" + extracted);
                        retriever.release();
                        if (extracted != null) {
                            durationText = extracted;
                        }
                    } catch (Exception e) {
                        try {
                            int avDuration = AVTools.getAVDuration(filePath);
                            MediaFileUtils.consume("out:" + filePath + " avDuration:" + avDuration);
                            durationText = String.valueOf(avDuration);
                        } catch (Throwable th) {
                            MediaFileUtils.consume(th);
                            MediaFileUtils.consume(e);
                        }
                    }
                    duration = Long.parseLong(durationText);
                }
                itemData.duration = duration;
                // The insert runs on whatever thread apply runs on, after size and duration have
                // been filled in.
                MyDatabase.Companion.getDatabase(context).getDao().insert(itemData);
                return num;
            }
        }
    }
}
