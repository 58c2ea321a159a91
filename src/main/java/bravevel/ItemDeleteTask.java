/*
 * Runs one of several jobs behind a single RxJava map function, picked by type, and also serves as
 * a media player error listener. Any type other than 1, 2 or 4 deletes the checked rows of an
 * audio list from the adapter, the database, disk and, on API 29 and up, the system media store.
 * Type 1 turns picked URIs into merge entries, asks for their waveforms and lays them end to end
 * on a timeline. Type 2 loads one URI into the trim screen, reads its duration, builds its entity
 * and starts a waveform load on the computation scheduler. Type 4 refreshes an item's size and
 * duration and inserts it into the database. Each branch casts the three Object fields to its own
 * types, so the constructor arguments must be in the order that branch reads them.
 */
package bravevel;

import app.data.ConfigRouter;
import app.data.MultiHandler;
import app.data.TaskDispatcher;

import app.listener.MergeAudioLoadCallback;
import app.listener.WaveFormLoadFunction;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;

import android.graphics.RectF;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dradelor.database.MyDatabase;
import com.dradelor.views.wave.timeline.WaveTimeLineView;
import com.obsavel.mp3editor.act.MergeAudioActivity;
import com.obsavel.mp3editor.act.TrimMusicActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.TypeIntrinsics;
import mp3cutter.mp3.music.editor.ringtonemaker.R;

import app.bravevel.ui.AudioCenterFragment;

import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;
import app.media2.UriMetadataRetriever;
import app.audio.data.ItemData;
import app.editor.timeline.MusicEntity;

import hl.productor.ffmpeg.AVTools;
import hl.productor.ijk.media.player.IMediaPlayer;

import kotlin.Pair;
import kotlin.io.FilesKt;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import app.audio.BraveVel;

/**
 * One callback object that serves several uses. type selects what apply does. The three Object
 * fields hold the values that branch needs, and their types differ per type. onError reads
 * the fields in its own way, whatever type is.
 */
public final class ItemDeleteTask implements Function, IMediaPlayer.OnErrorListener {
    /**
     * Branch selector for apply: 1, 2 and 4 have their own cases, and every other value, 0 and 3
     * included, runs the delete branch. onError ignores it.
     */
    public final int type;
    /**
     * Roles by branch, in primary, secondary, tertiary order: delete gets adapter, view holder and
     * context; 1 gets URI list, merge activity and unsupported flag; 2 gets URI, trim activity and
     * unsupported flag; 4 gets item, context and fragment; onError gets URI, path string and next
     * error listener.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * The value arguments come first and the type last. Nothing is checked here, so a wrong type
     * for a slot only shows up as a ClassCastException when apply or onError casts it.
     */
    public ItemDeleteTask(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    /**
     * The input is cast to Integer in every branch. The result is not always an Integer: case 2
     * returns -1 for a non-audio file and the Uri itself when the duration is not positive.
     */
    @Override // io.reactivex.functions.Function
    public final Object apply(Object it) {
        String path;
        String extractMetadata;
        // Duration text; stays "0" when no duration can be read.
        String MIME_TYPE_VIDEO = "0";
        switch (this.type) {
            // Delete branch. It works on a copy of dataSet because checkedStates keys are
            // positions in the original list, and those must stay valid while items come out of
            // the copy.
            default:
                AudioCenterFragment.AudioListAdapter this$0 = (AudioCenterFragment.AudioListAdapter) this.primary;
                AudioCenterFragment.AudioViewHolder holder = (AudioCenterFragment.AudioViewHolder) this.secondary;
                Context context = (Context) this.tertiary;
                Integer num2 = (Integer) it;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(num2, "it");
                ArrayList<ItemData> arrayList = this$0.dataSet;
                Intrinsics.checkNotNull(arrayList);
                // Example: dataSet [A, B, C] with positions 0 and 2 checked: get(0) gives A and
                // get(2) gives C, both are removed from the copy, and the copy ends as [B].
                Object clone = arrayList.clone();
                ArrayList arrayList2 = (ArrayList) clone;
                for (Map.Entry<Integer, Boolean> entry : this$0.checkedStates.entrySet()) {
                    Boolean value = entry.getValue();
                    Intrinsics.checkNotNullExpressionValue(value, "map.value");
                    if (value.booleanValue()) {
                        Integer index = entry.getKey();
                        // Called once for each checked entry, always with the holder passed in,
                        // not with the holder of the row being removed.
                        this$0.stopPlaybackIfCurrent(holder);
                        ArrayList<ItemData> arrayList3 = this$0.dataSet;
                        ItemData itemData;
                        if (arrayList3 != null) {
                            Intrinsics.checkNotNullExpressionValue(index, "index");
                            itemData = arrayList3.get(index.intValue());
                        } else {
                            itemData = null;
                        }
                        // Removal is by equality, so if two equal items are in the list only the
                        // first match leaves the copy for each checked position.
                        TypeIntrinsics.asMutableList(arrayList2).remove(itemData);
                        if (itemData != null) {
                            // The database row is deleted before the file, so the row is gone even
                            // if the file deletion below fails.
                            String deleteLog = "delete:" + MyDatabase.Companion.getDatabase(context).getDao().delete(itemData);
                            // Any failure in deleting the file is swallowed so the remaining
                            // checked items are still processed.
                            try {
                                if (!TextUtils.isEmpty(itemData.path)) {
                                    String str = itemData.path;
                                    boolean deleted = new File(str).delete();
                                    new StringBuilder().append("delete file:").append(deleted);
                                }
                            } catch (Throwable unused) {
                            }
                            try {
                                // The media store row is removed only on API 29 and up with a
                                // non-empty URI. On older versions only the file on disk is
                                // deleted.
                                if (Build.VERSION.SDK_INT >= 29 && !TextUtils.isEmpty(itemData.uri)) {
                                    int delete = context.getContentResolver().delete(Uri.parse(itemData.uri), null, null);
                                    new StringBuilder().append("delete system database:").append(delete);
                                }
                            } catch (Throwable unused2) {
                            }
                        }
                    }
                }
                arrayList2.size();
                arrayList2.toArray().toString();
                Boolean bool = Boolean.FALSE;
                // dataSet is cleared and refilled in place rather than replaced, so anything that
                // holds the same list object sees the new contents.
                if (this$0.dataSet == null) {
                    this$0.dataSet = new ArrayList<>();
                }
                ArrayList<ItemData> arrayList4 = this$0.dataSet;
                if (arrayList4 != null) {
                    arrayList4.clear();
                }
                ArrayList<ItemData> arrayList5 = this$0.dataSet;
                if (arrayList5 != null) {
                    arrayList5.addAll(arrayList2);
                }
                if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
                    ArrayList<ItemData> arrayList6 = this$0.dataSet;
                    Intrinsics.checkNotNull(arrayList6);
                    this$0.notifyItemRangeRemoved(0, arrayList6.size());
                }
                // The input passes through unchanged.
                return num2;
            // Merge branch: appends audio entries to the activity's musicList and recomputes its
            // timeline.
            case 1:
                ArrayList<Uri> uriList = (ArrayList) this.primary;
                MergeAudioActivity activity = (MergeAudioActivity) this.secondary;
                Ref.BooleanRef isUnSupported = (Ref.BooleanRef) this.tertiary;
                Integer aInt = (Integer) it;
                MergeAudioActivity companion = MergeAudioActivity.instance;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(isUnSupported, "$isUnSupported");
                Intrinsics.checkNotNullParameter(aInt, "aInt");
                // A null list leaves musicList untouched and returns the input.
                if (uriList != null) {
                    // Old selections are cleared only when new URIs arrive and entries already
                    // exist, so the first new entry becomes the only selected one.
                    if (uriList.size() > 0 && activity.musicList.size() > 0) {
                        Iterator<MusicEntity> it2 = activity.musicList.iterator();
                        while (it2.hasNext()) {
                            it2.next().isSelected = false;
                        }
                    }
                    // i9 counts every URI, skipped ones too. Only the URI at index 0 is marked
                    // selected, so if that one is skipped, no new entry is selected.
                    int i9 = 0;
                    for (Object obj : uriList) {
                        int i10 = i9 + 1;
                        Uri uri = (Uri) obj;
                        String pathFromUri = MediaFileUtils.INSTANCE.getPathFromUri(activity, uri);
                        if (pathFromUri != null) {
                            File file = new File(pathFromUri);
                            // Files of length 0, which includes paths that do not exist, are
                            // skipped without setting the unsupported flag.
                            if (file.length() != 0) {
                                if (MediaFileUtils.isAudioFile(pathFromUri)) {
                                    Pair<Integer, MusicEntity> buildMusicItem = activity.buildMusicItem(file, pathFromUri, uri);
                                    buildMusicItem.getFirst().intValue();
                                    MusicEntity musicItem = buildMusicItem.getSecond();
                                    if (i9 == 0) {
                                        musicItem.isSelected = true;
                                    }
                                    ArrayList<MusicEntity> arrayList7 = activity.musicList;
                                    arrayList7.add(musicItem);
                                } else {
                                    // Set for readable files that are not audio. The caller reads
                                    // the flag through the shared BooleanRef after this returns.
                                    isUnSupported.element = true;
                                }
                            }
                        }
                        i9 = i10;
                    }
                    // A waveform is requested for every entry in musicList, old ones included, not
                    // only for those just added.
                    for (MusicEntity musicEntity : activity.musicList) {
                        String path2 = musicEntity.uri;
                        int width = activity.getBinding().musicMergeTimeView.getWidth();
                        // API 29 and up passes the URI string, and String.valueOf turns a null uri
                        // into the text "null". Older versions use srcPath, which must not be
                        // null.
                        if (Build.VERSION.SDK_INT >= 29) {
                            path = String.valueOf(path2);
                        } else {
                            String str2 = musicEntity.srcPath;
                            Intrinsics.checkNotNull(str2);
                            path = str2;
                        }
                        BraveVel braveVel = BraveVel.INSTANCE;
                        long j9 = musicEntity.musicDuration;
                        MergeAudioLoadCallback mergeAudioLoadCallback = new MergeAudioLoadCallback(activity);
                        // Shortest trimmed length among all entries.
                        Iterator<MusicEntity> it3 = activity.musicList.iterator();
                        // The throw needs an empty musicList, which the enclosing loop over that
                        // same list rules out.
                        if (!it3.hasNext()) {
                            throw new NoSuchElementException();
                        }
                        MusicEntity next = it3.next();
                        int i11 = next.trimEndTime - next.trimStartTime;
                        while (it3.hasNext()) {
                            MusicEntity next2 = it3.next();
                            int i12 = next2.trimEndTime - next2.trimStartTime;
                            if (i11 > i12) {
                                i11 = i12;
                            }
                        }
                        // Each call gets the entry's duration, the timeline view's current width
                        // and the shortest trimmed length worked out just above.
                        BraveVel.createWaveForm(braveVel, activity, path, j9, width, 0L, mergeAudioLoadCallback, true, i11, 0, 256);
                    }
                    // Entries are laid end to end: each starts at the running total and lasts
                    // (trimEnd - trimStart) / speed, cut to int. Example: 10000 ms at speed 2.0
                    // then 6000 ms at speed 1.0 gives [0, 5000] and [5000, 11000], so the total is
                    // 11000.
                    ArrayList<MusicEntity> arrayList8 = activity.musicList;
                    int i;
                    if (arrayList8 == null) {
                        i = 0;
                    } else {
                        Iterator<MusicEntity> it4 = arrayList8.iterator();
                        i = 0;
                        while (it4.hasNext()) {
                            MusicEntity next3 = it4.next();
                            next3.gVideoStartTime = i;
                            int i13 = i + ((int) ((next3.trimEndTime - next3.trimStartTime) / next3.speed));
                            i = i13;
                            next3.gVideoEndTime = i13;
                        }
                    }
                    activity.totalDuration = i;
                    // Returns the number of URIs given, not the number of entries added.
                    return Integer.valueOf(uriList.size());
                }
                return aInt;
            // Trim branch: loads a single URI into the trim activity's state and waveform view.
            case 2:
                Uri uri2 = (Uri) this.primary;
                TrimMusicActivity this$02 = (TrimMusicActivity) this.secondary;
                Ref.BooleanRef isUnSupported2 = (Ref.BooleanRef) this.tertiary;
                Integer it5 = (Integer) it;
                int companion2 = TrimMusicActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(isUnSupported2, "$isUnSupported");
                Intrinsics.checkNotNullParameter(it5, "it");
                // A null URI returns the input without touching the activity.
                if (uri2 == null) {
                    return it5;
                }
                // Only content URIs are resolved to a file path. Any other scheme uses the whole
                // URI string as the path.
                String path3 = !Intrinsics.areEqual(uri2.getScheme(), "content") ? uri2.toString() : MediaFileUtils.INSTANCE.getPathFromUri(this$02, uri2);
                // Non-audio input sets the unsupported flag and returns -1 instead of an Integer
                // input value.
                if (!MediaFileUtils.isAudioFile(path3)) {
                    isUnSupported2.element = true;
                    return -1;
                } else if (path3 != null) {
                    // API 29 and up reads the duration through the URI string; older versions read
                    // it from the file path.
                    if (Build.VERSION.SDK_INT >= 29) {
                        String uri3 = uri2.toString();
                        Intrinsics.checkNotNullExpressionValue(uri3, "uri.toString()");
                        try {
                            UriMetadataRetriever uriMetadataRetriever = new UriMetadataRetriever(this$02);
                            uriMetadataRetriever.setDataSourcePath(uri3);
                            String it6 = uriMetadataRetriever.extractMetadata(9);
                            new StringBuilder().append("out:").append(uri3).append(" duration:").append(it6);
                            uriMetadataRetriever.release();
                            if (it6 != null) {
                                MIME_TYPE_VIDEO = it6;
                            }
                        } catch (Exception e10) {
                            try {
                                int aVDuration = AVTools.getAVDuration(uri3);
                                new StringBuilder().append("out:").append(uri3).append(" avDuration:").append(aVDuration);
                                MIME_TYPE_VIDEO = String.valueOf(aVDuration);
                            } catch (Throwable unused3) {
                            }
                        }
                        extractMetadata = MIME_TYPE_VIDEO;
                    } else {
                        try {
                            UriMetadataRetriever uriMetadataRetriever2 = new UriMetadataRetriever(this$02);
                            uriMetadataRetriever2.setDataSourcePath(path3);
                            String metadata = uriMetadataRetriever2.extractMetadata(9);
                            new StringBuilder().append("out:").append(path3).append(" duration:").append(metadata);
                            uriMetadataRetriever2.release();
                            if (metadata != null) {
                                MIME_TYPE_VIDEO = metadata;
                            }
                        } catch (Exception e13) {
                            try {
                                int aVDuration2 = AVTools.getAVDuration(path3);
                                new StringBuilder().append("out:").append(path3).append(" avDuration:").append(aVDuration2);
                                MIME_TYPE_VIDEO = String.valueOf(aVDuration2);
                            } catch (Throwable unused4) {
                            }
                        }
                        extractMetadata = MIME_TYPE_VIDEO;
                    }
                    // The text is parsed as a long and then cut to int, so a duration above
                    // Integer.MAX_VALUE ms wraps.
                    long parseLong = Long.parseLong(extractMetadata);
                    int i14 = (int) parseLong;
                    // A duration of 0 or less shows a toast on the UI thread and returns the Uri
                    // itself, leaving the activity's state unchanged.
                    if (i14 <= 0) {
                        this$02.runOnUiThread(() -> Toast.makeText(this$02, R.string.file_is_not_valid, Toast.LENGTH_LONG).show());
                        return uri2;
                    }
                    File file2 = new File(path3);
                    String fileName = file2.getName();
                    long length = file2.length();
                    String uri4 = uri2.toString();
                    String computeHash = FilesKt.getExtension(file2);
                    // The entity gets the file name, size, URI string, path, duration and the file
                    // extension (held in computeHash). The other positional values are fixed.
                    this$02.musicEntity = new MusicEntity(0, fileName, length, uri4, path3, path3, i14, 0, i14, 0, i14, false, 0, 100, 1000, 1000, computeHash, 165000, 1.0f, new RectF(), false, false, 0, false);
                    // The start range and the play range both cover the whole file, from 0 to the
                    // duration.
                    this$02.startPos = 0;
                    this$02.endPos = i14;
                    this$02.playStartTime = 0;
                    this$02.playEndTime = i14;
                    StringBuilder d10 = new StringBuilder("mPlayStartTime:");
                    long j10 = this$02.playStartTime / 1000;
                    String formatElapsedTime = DateUtils.formatElapsedTime(j10);
                    Intrinsics.checkNotNullExpressionValue(formatElapsedTime, "formatElapsedTime(time / 1000)");
                    d10.append(formatElapsedTime);
                    d10.append(" mPlayEndTime:");
                    String formatElapsedTime2 = DateUtils.formatElapsedTime(this$02.playEndTime / 1000);
                    Intrinsics.checkNotNullExpressionValue(formatElapsedTime2, "formatElapsedTime(time / 1000)");
                    d10.append(formatElapsedTime2);
                    this$02.updateRange(0, i14);
                    int drawWaveCount = this$02.getBinding().waveView.getDrawWaveLineCountSize();
                    // i15 equals the duration, so the rate is draw lines per millisecond in
                    // integer division. Example: 2000 lines over 180000 ms gives 0.
                    int i15 = (i14 - 0) + 0;
                    int i16 = drawWaveCount / i15;
                    new StringBuilder().append("drawWaveLineCount\uff1a").append(drawWaveCount).append(" rate:").append(i16);
                    String uri5 = uri2.toString();
                    Intrinsics.checkNotNullExpressionValue(uri5, "uri.toString()");
                    // Copied into locals so the posted lambda captures the values as they are now.
                    int i17 = this$02.startPos;
                    int i18 = this$02.endPos;
                    Ref.IntRef resultHolder = new Ref.IntRef();
                    resultHolder.element = i16;
                    // The holder gets 30 when the rate is 0 or less and the file is 40000 ms or
                    // shorter, and 10 otherwise. Example: 30000 ms at rate 0 gives 30, and 180000
                    // ms gives 10.
                    resultHolder.element = i16 <= 0 && i15 <= 40000 ? 30 : 10;
                    // The external cache directory can be null, in which case the loader receives
                    // a null path.
                    File externalCacheDir = this$02.getExternalCacheDir();
                    String absolutePath = externalCacheDir != null ? externalCacheDir.getAbsolutePath() : null;
                    // Shows the whole file with both thumbs at the range ends, as the trim dialog does.
                    this$02.getBinding().waveView.post(() -> {
                        WaveTimeLineView waveView = this$02.getBinding().waveView;
                        waveView.setLeftBoundTime(0);
                        waveView.setRightBoundTime(i14);
                        waveView.setMusicDuration(i14);
                        waveView.setLeftThumbTrimTime(i17);
                        waveView.setRightThumbTrimTime(i18);
                        waveView.requestLayout();
                        waveView.invalidate();
                    });
                    // Any waveform load still running is cancelled before a new one starts, so
                    // only the latest URI fills the view.
                    Disposable disposable = this$02.waveDisposable;
                    if (disposable != null && !disposable.isDisposed()) {
                        Disposable disposable2 = this$02.waveDisposable;
                        if (disposable2 != null) {
                            disposable2.dispose();
                        }
                    }
                    // The load runs on the computation scheduler. The subscription is kept in
                    // waveDisposable so the next call can cancel it.
                    Observable of = Observable.just(1);
                    WaveFormLoadFunction waveFormLoadFunction = new WaveFormLoadFunction(this$02, 0, resultHolder, i14, uri5, path3, absolutePath);
                    this$02.waveDisposable = of.map(waveFormLoadFunction).subscribeOn(Schedulers.computation()).subscribe(ConfigRouter.TASK_5, TaskDispatcher.errorLogger, MultiHandler.TASK_14, Functions.emptyConsumer());
                }
                return it5;
            // Refresh branch: recomputes an item's size and duration and inserts it into the
            // database.
            case 4:
                ItemData itemData2 = (ItemData) this.primary;
                Context context2 = (Context) this.secondary;
                Fragment this$04 = (AudioCenterFragment) this.tertiary;
                Integer it8 = (Integer) it;
                Intrinsics.checkNotNullParameter(itemData2, "$itemData");
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                Intrinsics.checkNotNullParameter(it8, "it");
                // The path must not be null, or checkNotNull throws. The size is the file length,
                // which is 0 for a file that does not exist.
                String str3 = itemData2.path;
                Intrinsics.checkNotNull(str3);
                itemData2.size = new File(str3).length();
                if (Build.VERSION.SDK_INT >= 29) {
                    Intrinsics.checkNotNullExpressionValue(context2, "context");
                    String path4 = String.valueOf(itemData2.uri);
                    try {
                        UriMetadataRetriever uriMetadataRetriever4 = new UriMetadataRetriever(context2);
                        uriMetadataRetriever4.setDataSourcePath(path4);
                        String it9 = uriMetadataRetriever4.extractMetadata(9);
                        new StringBuilder().append("out:").append(path4).append(" duration:").append(it9);
                        uriMetadataRetriever4.release();
                        if (it9 != null) {
                            MIME_TYPE_VIDEO = it9;
                        }
                    } catch (Exception e15) {
                        try {
                            int aVDuration3 = AVTools.getAVDuration(path4);
                            new StringBuilder().append("out:").append(path4).append(" avDuration:").append(aVDuration3);
                            MIME_TYPE_VIDEO = String.valueOf(aVDuration3);
                        } catch (Throwable unused5) {
                        }
                    }
                    extractMetadata = MIME_TYPE_VIDEO;
                } else {
                    Intrinsics.checkNotNullExpressionValue(context2, "context");
                    String path5 = itemData2.path;
                    Intrinsics.checkNotNull(path5);
                    try {
                        UriMetadataRetriever uriMetadataRetriever3 = new UriMetadataRetriever(context2);
                        uriMetadataRetriever3.setDataSourcePath(path5);
                        String metadata2 = uriMetadataRetriever3.extractMetadata(9);
                        new StringBuilder().append("out:").append(path5).append(" duration:").append(metadata2);
                        uriMetadataRetriever3.release();
                        if (metadata2 != null) {
                            MIME_TYPE_VIDEO = metadata2;
                        }
                    } catch (Exception e16) {
                        try {
                            int aVDuration4 = AVTools.getAVDuration(path5);
                            new StringBuilder().append("out:").append(path5).append(" avDuration:").append(aVDuration4);
                            MIME_TYPE_VIDEO = String.valueOf(aVDuration4);
                        } catch (Throwable unused6) {
                        }
                    }
                    extractMetadata = MIME_TYPE_VIDEO;
                }
                // Runs through the same parse as case 2, so non-numeric duration text throws.
                // requireActivity throws if the fragment is not attached.
                itemData2.duration = Long.parseLong(extractMetadata);
                MyDatabase.Companion companion4 = MyDatabase.Companion;
                FragmentActivity requireActivity = this$04.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                companion4.getDatabase(requireActivity).getDao().insert(itemData2);
                return it8;
        }
    }

    /**
     * Logs the URI, path and error codes, then returns whatever the next listener returns, or
     * false when there is none.
     */
    @Override // hl.productor.ijk.media.player.IMediaPlayer.OnErrorListener
    public final boolean onError(IMediaPlayer mp, int what, int extra) {
        Uri uri = (Uri) this.primary;
        String str = (String) this.secondary;
        IMediaPlayer.OnErrorListener onErrorListener = (IMediaPlayer.OnErrorListener) this.tertiary;
        MediaPlayerManager manager = MediaPlayerManager.INSTANCE;
        MediaFileUtils.log("onError:uri:" + uri + " path:" + str + " what" + what + " extra:" + extra + " ");
        if (onErrorListener == null) {
            return false;
        }
        return onErrorListener.onError(mp, what, extra);
    }
}
