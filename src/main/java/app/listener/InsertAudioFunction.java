/*
 * RxJava mapping step that inserts the audio file behind a uri into the insert-audio timeline and
 * returns either the new MusicEntity or -1. It resolves a path from the uri, rejects non-audio
 * files and reads the duration with a metadata retriever, falling back to the ffmpeg tool. It then
 * either makes the file the first timeline entity or splits the entity under the playhead and
 * inserts the file there. Results also flow back through the shared Ref holders, and the method
 * reads and writes the static InsertAudioActivity.currentPlayingEntity and the activity's
 * pendingIndex counter, which hands out entity ids.
 */
package app.listener;

import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;

import app.editor.timeline.MusicEntity;
import app.media.MediaFileUtils;
import app.media2.UriMetadataRetriever;
import com.obsavel.mp3editor.act.InsertAudioActivity;

import hl.productor.ffmpeg.AVTools;

import java.io.File;
import java.util.ArrayList;

import io.reactivex.functions.Function;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class InsertAudioFunction implements Function {

    public final Uri uri;
    /**
     * Holders shared with the caller: the inserted entity is written here, and the unsupported
     * flag and total time are set as side outputs.
     */
    public final Ref.ObjectRef<MusicEntity> insertMusicEntity;
    public final InsertAudioActivity activity;
    public final Ref.BooleanRef isUnSupported;
    public final Ref.IntRef totalTime;

    public InsertAudioFunction(Uri uri, Ref.ObjectRef<MusicEntity> insertMusicEntity, InsertAudioActivity activity, Ref.BooleanRef isUnSupported, Ref.IntRef totalTime) {
        this.uri = uri;
        this.insertMusicEntity = insertMusicEntity;
        this.activity = activity;
        this.isUnSupported = isUnSupported;
        this.totalTime = totalTime;
    }

    @Override
    public final Object apply(Object num) {
        final Uri uri = this.uri;

        Ref.ObjectRef<MusicEntity> objectRef = this.insertMusicEntity;
        final InsertAudioActivity activity = this.activity;
        Ref.BooleanRef isUnSupported = this.isUnSupported;
        Ref.IntRef totalTime = this.totalTime;
        // The incoming number is only null-checked; the result depends on the uri and the
        // activity's state.
        Integer it = (Integer) num;
        // Snapshot of the static current entity, taken before any change; it becomes the split
        // target when nothing lies under the playhead.
        final MusicEntity musicEntity = InsertAudioActivity.currentPlayingEntity;
        Intrinsics.checkNotNullParameter(objectRef, "$insertMusicEntity");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(isUnSupported, "$isUnSupported");
        Intrinsics.checkNotNullParameter(totalTime, "$totalTime");
        Intrinsics.checkNotNullParameter(it, "it");
        // A null uri skips all work and falls through to the final return.
        if (uri != null) {

            String s = MediaFileUtils.INSTANCE.getPathFromUri(activity, uri);
            // A path that is not an audio file sets the unsupported flag and returns -1 before
            // anything is changed.
            if (!MediaFileUtils.isAudioFile(s)) {
                isUnSupported.element = true;
                Object obj = -1;
                return obj;
            }
            // A null path skips insertion, and the method returns whatever the entity holder
            // already holds, or -1.
            if (s != null) {
                String durationText = "0";
                long parseLong;
                // From API 29 the retriever reads the uri string; earlier versions read the file
                // path. Both branches use the same fallback.
                if (Build.VERSION.SDK_INT >= 29) {
                    String sUri = uri.toString();
                    Intrinsics.checkNotNullExpressionValue(sUri, "uri.toString()");
                    try {
                        UriMetadataRetriever retriever = new UriMetadataRetriever(activity);
                        retriever.setDataSourcePath(sUri);
                        String duration = retriever.extractMetadata(9);
                        MediaFileUtils.consume("out:" + sUri + " duration:" + duration);
                        retriever.release();
                        // A null retriever result leaves durationText at "0".
                        if (duration != null) {
                            durationText = duration;
                        }
                    } catch (Exception e) {
                        // If the retriever throws, the ffmpeg tool's duration is tried; if that
                        // also fails, both errors are logged and the duration stays 0.
                        try {
                            int aVDuration = AVTools.getAVDuration(sUri);
                            MediaFileUtils.consume("out:" + sUri + " avDuration:" + aVDuration);
                            durationText = String.valueOf(aVDuration);
                        } catch (Throwable th) {
                            MediaFileUtils.consume(th);
                            MediaFileUtils.consume(e);
                        }
                    }
                    // parseLong sits outside the try blocks, so non-numeric text from the
                    // retriever propagates as a NumberFormatException.
                    parseLong = Long.parseLong(durationText);
                } else {
                    try {
                        UriMetadataRetriever retriever2 = new UriMetadataRetriever(activity);
                        retriever2.setDataSourcePath(s);
                        String duration2 = retriever2.extractMetadata(9);
                        MediaFileUtils.consume("out:" + s + " duration:" + duration2);
                        retriever2.release();
                        if (duration2 != null) {
                            durationText = duration2;
                        }
                    } catch (Exception e2) {
                        try {
                            int aVDuration2 = AVTools.getAVDuration(s);
                            MediaFileUtils.consume("out:" + s + " avDuration:" + aVDuration2);
                            durationText = String.valueOf(aVDuration2);
                        } catch (Throwable th2) {
                            MediaFileUtils.consume(th2);
                            MediaFileUtils.consume(e2);
                        }
                    }

                    parseLong = Long.parseLong(durationText);
                }
                // The name, size and extension of every new entity come from this resolved file.
                File file = new File(s);
                String name = file.getName();
                // Narrowed to int milliseconds; this value serves as the duration, the trim end
                // and the timeline length of the new clip.
                int i = (int) parseLong;
                // With no current entity the file becomes the first timeline item: trimmed 0 to i,
                // placed 0 to i, flagged as the origin entity, and stored as the static current
                // entity.
                if (InsertAudioActivity.currentPlayingEntity == null) {
                    // The post-increment hands this entity the current pendingIndex and advances
                    // the counter.
                    MusicEntity musicEntity2 = new MusicEntity(activity.pendingIndex++,
                            file.getName(), file.length(), uri.toString(), s, s, i, 0, i, 0,
                            i, false, 0, 100,
                            1000, 1000, FilesKt.getExtension(file),
                            165000, 1.0f, new RectF(), false,
                            false, 0, true);
                    objectRef.element = musicEntity2;
                    InsertAudioActivity.currentPlayingEntity = objectRef.element;
                    ArrayList mInsertMusicEntityList = activity.getBinding().insertSeekBar.getMInsertMusicEntityList();

                    MusicEntity currentEntity = InsertAudioActivity.currentPlayingEntity;
                    Intrinsics.checkNotNull(currentEntity);

                    mInsertMusicEntityList.add(currentEntity);
                    activity.getBinding().insertSeekBar.refreshLater();
                    MusicEntity musicEntity3 = InsertAudioActivity.currentPlayingEntity;
                    Intrinsics.checkNotNull(musicEntity3);
                    activity.addPlayerForItem(musicEntity3);
                } else {
                    ArrayList mList = activity.getBinding().insertSeekBar.getEntitiesAtCurrentTime();
                    // More than one entity under the playhead is refused with -1 before any id is
                    // taken or the list changes.
                    if (mList.size() > 1) {
                        Object obj = -1;
                        return obj;
                    } else if (mList.size() == 1 || mList.size() == 0) {
                        int currentPlayingProgressRenderTime = activity.getBinding().insertSeekBar.getCurrentPlayingProgressRenderTime();
                        // With exactly one entity under the playhead, that entity is split; with
                        // none, the snapshot taken at the start is used.
                        Object playingEntity = (mList.size() == 1) ? mList.get(0) : musicEntity;
                        Intrinsics.checkNotNull(playingEntity);
                        MusicEntity musicEntity5 = (MusicEntity) playingEntity;
                        Intrinsics.checkNotNullExpressionValue(musicEntity5, "if (findCurrentPlayProgr\u2026] else mMainMusicEntity!!");
                        ArrayList mInsertMusicEntityList2 = activity.getBinding().insertSeekBar.getMInsertMusicEntityList();
                        // indexOf is -1 when the split target is not in the list. That case is
                        // rejected further down, after ids for all three pieces have been taken.
                        int indexOf = mInsertMusicEntityList2.indexOf(musicEntity5);
                        // Part of the current entity before the playhead
                        int i3 = activity.pendingIndex++;
                        // The left piece ends at the playhead; its trim end is the playhead minus
                        // the clip start plus the trim start, e.g. 5000 - 2000 + 0 = 3000.
                        // The part of the clip before the playhead.
                        MusicEntity musicEntity6 = copyAt(musicEntity5, i3, musicEntity5.trimStartTime,
                                currentPlayingProgressRenderTime - musicEntity5.gVideoStartTime + musicEntity5.trimStartTime,
                                musicEntity5.gVideoStartTime, currentPlayingProgressRenderTime);
                        // The inserted clip's id comes right after the left piece's.
                        int i4 = activity.pendingIndex;
                        activity.pendingIndex = i4 + 1;

                        // The inserted clip is untrimmed and placed from the playhead, e.g.
                        // playhead 5000 with a 4000 ms file gives 5000 to 9000. It is not flagged
                        // as the origin entity.
                        MusicEntity musicEntity7 = new MusicEntity(i4,
                                file.getName(), file.length(), uri.toString(), s,
                                s, i, 0, i, currentPlayingProgressRenderTime,
                                i + currentPlayingProgressRenderTime,
                                false, 0, 100,
                                1000, 1000, FilesKt.getExtension(file),
                                165000, 1.0f, new RectF(), false, false, 0,
                                false);
                        objectRef.element = musicEntity7;
                        // Part of the current entity after the playhead, shifted past the inserted audio
                        int i5 = activity.pendingIndex++;
                        // The right piece keeps the trimmed tail and starts after the inserted
                        // clip, e.g. a clip ending at 9000, playhead 5000 and a 4000 ms insert
                        // give 9000 to 13000.
                        // The part of the clip after the playhead, moved behind the inserted audio.
                        MusicEntity musicEntity8 = copyAt(musicEntity5, i5,
                                musicEntity5.trimEndTime - (musicEntity5.gVideoEndTime - currentPlayingProgressRenderTime), musicEntity5.trimEndTime,
                                currentPlayingProgressRenderTime + musicEntity7.musicDuration,
                                (musicEntity5.gVideoEndTime - currentPlayingProgressRenderTime) + currentPlayingProgressRenderTime + musicEntity7.musicDuration);
                        // At playhead 0 the new clip goes first and items from index 1 on are
                        // shifted by its duration. At the total-time end it is appended. Otherwise
                        // the target is replaced by the left piece, the inserted clip and the
                        // right piece.
                        if (currentPlayingProgressRenderTime == 0) {
                            mInsertMusicEntityList2.add(0, objectRef.element);
                            activity.shiftItemTimes(1, mInsertMusicEntityList2,
                                    objectRef.element.musicDuration, false);
                            activity.addPlayerForItem(objectRef.element);
                        } else if (currentPlayingProgressRenderTime == activity.getBinding().insertSeekBar.getMTotalTime()) {
                            mInsertMusicEntityList2.add(objectRef.element);
                            activity.addPlayerForItem(objectRef.element);
                        } else if (indexOf == -1) {
                            return (-1);
                        } else {
                            mInsertMusicEntityList2.remove(indexOf);
                            mInsertMusicEntityList2.add(indexOf, musicEntity6);
                            mInsertMusicEntityList2.add(indexOf + 1, musicEntity8);
                            // Adding at indexOf + 1 after the right piece pushes that piece to
                            // indexOf + 2. For a target at index 2 this gives left 2, inserted 3
                            // and right 4, and shifting starts at 5 because the right piece
                            // already holds its shifted times.
                            mInsertMusicEntityList2.add(indexOf + 1, objectRef.element);
                            activity.shiftItemTimes(indexOf + 3,
                                    mInsertMusicEntityList2,
                                    (objectRef.element).musicDuration, false);
                            // The split target's player is released, and each of the three pieces
                            // gets its own.
                            activity.releasePlayer(musicEntity5);
                            activity.addPlayerForItem(musicEntity6);
                            activity.addPlayerForItem(objectRef.element);
                            activity.addPlayerForItem(musicEntity8);
                        }
                        // On each accepted insert path the new clip joins the adapter's data, and
                        // the list is set back on the seek bar, which redraws at the unchanged
                        // playhead.
                        activity.adapter.dataSet.add(objectRef.element);
                        activity.getBinding().insertSeekBar.setMInsertMusicEntityList(mInsertMusicEntityList2);
                        activity.getBinding().insertSeekBar.setPlayingProgressRenderTimeAndInvalidate(currentPlayingProgressRenderTime);
                    }
                }
                // Total time is refreshed after both the first-item path and the split paths.
                totalTime.element = activity.getCurrentPlayTime();
            }
        }
        // Returns the holder's entity when it is set, otherwise -1.
        MusicEntity musicEntity9 = objectRef.element;
        if (musicEntity9 != null) {
            return musicEntity9;
        }
        Object obj = -1 ;
        return obj;
    }

    /** A copy of src under a new id with its own trim and timeline range and default fades. */
    private static MusicEntity copyAt(MusicEntity src, int id, int trimStart, int trimEnd, int start, int end) {
        // Name, uri, paths, duration, loop, volume, format, bitrate, speed and flags come from
        // src; the id and both ranges come from the arguments.
        return src.copy(id, src.name, src.size, src.uri, src.srcPath, src.dstPath, src.musicDuration, trimStart, trimEnd, start, end,
                src.loop, src.loopTimes, src.volume, 1000, 1000, src.format, src.bitrate, src.speed, new RectF(), src.isSelected,
                src.isDelete, 0, src.isOriginEntity);
    }
}
