/*
 * Implements the RxJava Consumer and Function callbacks for two audio screens. The three captured
 * objects are cast to different types in each path, so the constructor arguments must match the
 * path that will run. accept ignores the type: it writes a row's formatted size and duration into
 * its info view. With type 2, apply deletes every selected item from the database, the file system
 * and, on newer platforms, the content provider, then refills the shared item list with what is
 * left. With any other type, apply resolves a picked Uri to an audio file, finds its duration,
 * adds a MusicEntity to the split screen's list and starts waveform generation.
 */
package app.audio.action;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.widget.TextView;

import com.dradelor.database.MyDatabase;
import com.obsavel.mp3editor.act.MyAudioCenterActivity;
import com.obsavel.mp3editor.act.SplitAudioActivity;

import hl.productor.ffmpeg.AVTools;
import hl.productor.ffmpeg.ScopedStorageURI;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import app.audio.data.ItemData;
import app.editor.timeline.MusicEntity;
import app.listener.SplitAudioLoadCallback;
import app.media.MediaFileUtils;
import app.media2.UriMetadataRetriever;
import app.audio.BraveVel;

import android.graphics.RectF;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.TypeIntrinsics;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Callback holding three captured values; {@link #type} picks which branch of {@link #apply(Object)} runs.
 */
public final class ActionCallback implements Consumer, Function {

    /**
     * Selects the branch taken by {@link #apply(Object)}.
     */
    public final int type;

    /**
     * Cast to Context in accept, to AudioCenterActions for type 2, and to SplitAudioActivity
     * otherwise.
     */
    public final Object first;

    /**
     * Cast to ItemData in accept, to MusicItem for type 2, and to the picked Uri otherwise.
     */
    public final Object second;

    /**
     * Cast to MusicItem in accept, to Context for type 2, and otherwise to the BooleanRef that
     * reports an unsupported file back to the caller.
     */
    public final Object third;

    /**
     * Nothing checks that the objects fit the chosen type; a mismatch only shows up as a
     * ClassCastException when the callback runs.
     */
    public ActionCallback(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The emitted value and the type are both ignored. A null size or duration on the item makes
     * the Intrinsics checks throw before the view is touched.
     */
    @Override
    public void accept(Object obj) {
        Context context = (Context) this.first;
        ItemData itemData = (ItemData) this.second;
        MyAudioCenterActivity.MusicItem musicItem = (MyAudioCenterActivity.MusicItem) this.third;
        Intrinsics.checkNotNullParameter(itemData, "$itemData");
        Intrinsics.checkNotNullParameter(musicItem, "$holder");
        MediaFileUtils.log("next");
        Long size = itemData.size;
        Intrinsics.checkNotNull(size);
        String formatFileSize = Formatter.formatFileSize(context, size.longValue());
        Long duration = itemData.duration;
        Intrinsics.checkNotNull(duration);
        // Milliseconds are cut to whole seconds by integer division, so 185999 ms becomes 185 s,
        // which formatElapsedTime shows as minutes and seconds after the formatted byte size.
        String info = formatFileSize + " (" + DateUtils.formatElapsedTime(duration.longValue() / 1000) + ")";
        TextView textView = musicItem.infoView;
        // The row's info view can be null, and then the text is quietly dropped.
        if (textView != null) {
            textView.setText(info);
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.type) {
            // The map keys are indexes into itemList, so the live list must keep its order until
            // the loop ends.
            case 2:
                MyAudioCenterActivity.AudioCenterActions audioCenterActions = (MyAudioCenterActivity.AudioCenterActions) this.first;
                MyAudioCenterActivity.MusicItem musicItem = (MyAudioCenterActivity.MusicItem) this.second;
                Context context = (Context) this.third;
                Integer value = (Integer) obj;
                Intrinsics.checkNotNullParameter(audioCenterActions, "this$0");
                Intrinsics.checkNotNullParameter(musicItem, "$holder");
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(value, "it");
                ArrayList<ItemData> itemList = audioCenterActions.itemList;
                Intrinsics.checkNotNull(itemList);
                // A shallow copy collects the survivors, and itemList itself is not changed during
                // the loop. Otherwise removing one item would shift the indexes of later selected
                // entries.
                ArrayList remaining = (ArrayList) itemList.clone();
                Iterator<Map.Entry<Integer, Boolean>> it = audioCenterActions.selectedMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, Boolean> next = it.next();
                    Boolean bool = next.getValue();
                    Intrinsics.checkNotNullExpressionValue(bool, "map.value");
                    // Only entries mapped to true are deleted; entries set to false stay in the
                    // map and are skipped.
                    if (bool.booleanValue()) {
                        Integer key = next.getKey();
                        // The holder is reset once for each selected entry, not once per call.
                        audioCenterActions.resetHolder(musicItem);
                        ArrayList<ItemData> currentList = audioCenterActions.itemList;
                        ItemData itemData;
                        if (currentList != null) {
                            Intrinsics.checkNotNullExpressionValue(key, "index");
                            itemData = currentList.get(key);
                        } else {
                            itemData = null;
                        }
                        // remove drops the first equal element. When itemList is null the lookup
                        // gives null, and nothing matching is removed.
                        TypeIntrinsics.asMutableList(remaining).remove(itemData);
                        if (itemData != null) {
                            // The database row is removed first. The file and content-provider
                            // deletions each swallow their own throwables, so one failing step
                            // does not stop the next step or the rest of the loop.
                            MyDatabase instance = MyDatabase.Companion.getDatabase(context);
                            String deleteLog = "delete:" + instance.getDao().delete(itemData);
                            try {
                                if (!TextUtils.isEmpty(itemData.path)) {
                                    new StringBuilder().append("delete file:").append(new File(itemData.path).delete());
                                }
                            } catch (Throwable ignored) {
                            }
                            try {
                                // The content-provider entry is deleted only on API 29 and above,
                                // and only when the item has a non-empty uri.
                                if (Build.VERSION.SDK_INT >= 29 && !TextUtils.isEmpty(itemData.uri)) {
                                    new StringBuilder().append("delete system database:").append(context.getContentResolver().delete(Uri.parse(itemData.uri), null, null));
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                }
                remaining.size();
                remaining.toArray().toString();
                Boolean refresh = Boolean.FALSE;
                // The list is cleared and refilled in place rather than replaced, so anyone
                // holding the same ArrayList sees the survivors. It is created first if it was
                // null.
                if (audioCenterActions.itemList == null) {
                    audioCenterActions.itemList = new ArrayList<>();
                }
                ArrayList<ItemData> listToClear = audioCenterActions.itemList;
                if (listToClear != null) {
                    listToClear.clear();
                }
                ArrayList<ItemData> listToFill = audioCenterActions.itemList;
                if (listToFill != null) {
                    listToFill.addAll(remaining);
                }
                if (Intrinsics.areEqual(refresh, Boolean.TRUE)) {
                    ArrayList<ItemData> listToShow = audioCenterActions.itemList;
                    Intrinsics.checkNotNull(listToShow);
                    audioCenterActions.notifyItemRangeChanged(0, listToShow.size());
                }
                // The incoming value is passed through unchanged, so the stream downstream
                // receives what came in.
                return value;
            default:
                SplitAudioActivity splitAudioActivity = (SplitAudioActivity) this.first;
                Uri uri = (Uri) this.second;
                Ref.BooleanRef isUnSupported = (Ref.BooleanRef) this.third;
                Integer intResult = (Integer) obj;
                int i = SplitAudioActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(splitAudioActivity, "this$0");
                Intrinsics.checkNotNullParameter(isUnSupported, "$isUnSupported");
                Intrinsics.checkNotNullParameter(intResult, "intResult");
                String pathFromUri = MediaFileUtils.INSTANCE.getPathFromUri(splitAudioActivity, uri);
                // A null path or an empty file falls through to -1 without setting the unsupported
                // flag. Only a non-audio file sets that flag.
                if (!(pathFromUri == null || new File(pathFromUri).length() == 0)) {
                    if (MediaFileUtils.isAudioFile(pathFromUri)) {
                        new StringBuilder().append(new File(String.valueOf(pathFromUri)).exists()).append(" realPathFromURI:").append(pathFromUri);
                        String durationText;
                        // On API 29 and above the metadata is read through the uri string; below
                        // that it is read through the file path. In both cases an exception falls
                        // back to AVTools.getAVDuration, and a failure there gives "0".
                        if (Build.VERSION.SDK_INT >= 29) {
                            String uriString = uri.toString();
                            Intrinsics.checkNotNullExpressionValue(uriString, "uri.toString()");
                            try {
                                UriMetadataRetriever uriMetadataRetriever = new UriMetadataRetriever(splitAudioActivity);
                                uriMetadataRetriever.setDataSourcePath(uriString);
                                String extractMetadata = uriMetadataRetriever.extractMetadata(9);
                                new StringBuilder().append("out:").append(uriString).append(" duration:").append(extractMetadata);
                                uriMetadataRetriever.release();
                                // A null metadata value is treated as "0", which then triggers the
                                // second lookup below.
                                durationText = extractMetadata == null ? "0" : extractMetadata;
                            } catch (Exception e) {
                                // The platform retriever failed; ask FFmpeg for the duration instead.
                                try {
                                    int avDuration = AVTools.getAVDuration(uriString);
                                    new StringBuilder().append("out:").append(uriString).append(" avDuration:").append(avDuration);
                                    durationText = String.valueOf(avDuration);
                                } catch (Throwable ignored) {
                                    durationText = "0";
                                }
                            }
                        } else {
                            try {
                                UriMetadataRetriever pathMetadataRetriever = new UriMetadataRetriever(splitAudioActivity);
                                pathMetadataRetriever.setDataSourcePath(pathFromUri);
                                String pathMetadata = pathMetadataRetriever.extractMetadata(9);
                                new StringBuilder().append("out:").append(pathFromUri).append(" duration:").append(pathMetadata);
                                pathMetadataRetriever.release();
                                durationText = pathMetadata == null ? "0" : pathMetadata;
                            } catch (Exception e) {
                                try {
                                    int pathDuration = AVTools.getAVDuration(pathFromUri);
                                    new StringBuilder().append("out:").append(pathFromUri).append(" avDuration:").append(pathDuration);
                                    durationText = String.valueOf(pathDuration);
                                } catch (Throwable ignored) {
                                    durationText = "0";
                                }
                            }
                        }
                        int duration = durationText != null ? Integer.parseInt(durationText) : null;
                        // A zero duration gets one more try through AVTools, using the path
                        // wrapped by ScopedStorageURI.wrapperPathForJNI: the uri string on API 29
                        // and above, the file path below. Whatever that returns is used.
                        if (duration == 0) {
                            String durationPath;
                            if (Build.VERSION.SDK_INT >= 29) {
                                durationPath = uri.toString();
                            } else {
                                durationPath = pathFromUri;
                            }
                            Intrinsics.checkNotNullExpressionValue(durationPath, "if (Build.VERSION.SDK_IN\u2026ng() else realPathFromURI");
                            duration = AVTools.getAVDuration(ScopedStorageURI.wrapperPathForJNI(durationPath, false));
                        }
                        MusicEntity musicEntity = new MusicEntity(0, new File(pathFromUri).getName(), new File(pathFromUri).length(), uri.toString(), pathFromUri, pathFromUri, duration, 0, duration, 0, duration, false, 0, 100, 1000, 1000, "mp3", 0, 1.0f, new RectF(), false, false, 0, false);
                        // The new entity is marked selected and appended before the scan below, so
                        // it always counts toward the minimum span.
                        musicEntity.isSelected = true;
                        splitAudioActivity.musicList.add(musicEntity);
                        // View.getWidth returns 0 until the timeline view has been laid out, and
                        // that value is passed on unchanged.
                        int width = splitAudioActivity.getBinding().spiltTimeLineView.getWidth();
                        String waveSource;
                        if (Build.VERSION.SDK_INT >= 29) {
                            waveSource = uri.toString();
                        } else {
                            waveSource = musicEntity.srcPath;
                            Intrinsics.checkNotNull(waveSource);
                        }
                        Intrinsics.checkNotNullExpressionValue(waveSource, "if (Build.VERSION.SDK_IN\u2026lse musicEntity.srcPath!!");
                        BraveVel waveFormGenerator = BraveVel.INSTANCE;
                        long durationLong = duration;
                        SplitAudioLoadCallback loadCallback = new SplitAudioLoadCallback(splitAudioActivity);
                        // Shortest span (end - start) among all loaded entries.
                        Iterator<MusicEntity> iterator = splitAudioActivity.musicList.iterator();
                        // The list holds at least the entity just added, so the scan always has a
                        // first element to start from.
                        if (!iterator.hasNext()) {
                            throw new NoSuchElementException();
                        }
                        MusicEntity firstEntity = iterator.next();
                        // The smallest trimEndTime minus trimStartTime across all entries is kept.
                        // For example, spans of 60000 and 45000 leave minSpan at 45000.
                        int minSpan = firstEntity.trimEndTime - firstEntity.trimStartTime;
                        while (iterator.hasNext()) {
                            MusicEntity entity = iterator.next();
                            int span = entity.trimEndTime - entity.trimStartTime;
                            if (minSpan > span) {
                                minSpan = span;
                            }
                        }
                        // Waveform generation is handed the same source choice as the duration
                        // lookup, plus the activity's callback that receives the result.
                        waveFormGenerator.generateWaveForm(splitAudioActivity, waveSource, durationLong, width, 0L, loadCallback, true, minSpan, 1);
                        // On success the emitted value is returned unchanged, and callers treat -1
                        // as the failure case.
                        return intResult;
                    } else {
                        isUnSupported.element = true;
                    }
                }
                return -1;
        }
    }
}
