package app.data;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.dradelor.database.MyDatabase;
import com.obsavel.ads.handle.AdManagerBase;
import com.obsavel.ads.recordfinish.AdMobBannerForRecFinish;
import com.obsavel.ads.recordfinish.AdMobBannerForRecFinish$getDefaultAdListener$1;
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

public final class MultiTaskHandler implements mapping.Mapper, reactive.ErrorListener, OnPaidEventListener {
    public final int kind;
    public final Object target;
    public final Object target2;

    public MultiTaskHandler(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.target2 = obj2;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0: {
                StatementHolder.RatingDismissCallback query = (StatementHolder.RatingDismissCallback) this.target;
                mapping.Mapper mapper = (mapping.Mapper) this.target2;
                sql.Statement statement = ((sql.Database) obj).prepare(query.sql);
                int i = 0;
                // Bind indexes are 1-based, so the value at list position i goes to index i + 1; a
                // value of any type not listed is left unbound.
                while (i < query.bindArgs.size()) {
                    int bindIndex = i + 1;
                    Object arg = query.bindArgs.get(i);
                    if (arg == null) {
                        statement.bindNull(bindIndex);
                    } else if (arg instanceof Long) {
                        statement.bindLong(bindIndex, ((Long) arg).longValue());
                    } else if (arg instanceof Double) {
                        statement.bindDouble(bindIndex, ((Double) arg).doubleValue());
                    } else if (arg instanceof String) {
                        statement.bindString(bindIndex, (String) arg);
                    } else if (arg instanceof byte[]) {
                        statement.bindBlob(bindIndex, (byte[]) arg);
                    }
                    i = bindIndex;
                }
                return mapper.apply(statement);
            }
            case 1: {
                AdManagerBase adManagerBase = (AdManagerBase) this.target;
                Integer num = (Integer) obj;
                return AdManagerBase.loadAdForIndex(adManagerBase, (Context) this.target2, num);
            }
            case 3: {
                MergeAudioActivity mergeAudioActivity = (MergeAudioActivity) this.target;
                Uri uri = (Uri) this.target2;
                Integer num = (Integer) obj;
                MergeAudioActivity currentInstance = MergeAudioActivity.instance;
                String pathFromUri = MediaFileUtils.INSTANCE.getPathFromUri(mergeAudioActivity, uri);
                // Returns null, leaving the list untouched, when the URI has no file path or the
                // file is empty.
                if (pathFromUri == null) {
                    return null;
                }
                File file = new File(pathFromUri);
                if (file.length() == 0) {
                    return null;
                }
                tuples.ValuePair musicItem = mergeAudioActivity.buildMusicItem(file, pathFromUri, uri);
                int intValue = ((Number) musicItem.first).intValue();
                MusicEntity musicEntity = (MusicEntity) musicItem.second;
                int width = mergeAudioActivity.getBinding().waveView.getWidth();
                int findCurrentIndex = mergeAudioActivity.findCurrentIndex();
                // An index past the end of the list means there is nothing to replace.
                if (findCurrentIndex >= mergeAudioActivity.musicList.size()) {
                    return null;
                }
                // Replaces the current entry in place, then recomputes the total duration before
                // the waveform is drawn.
                mergeAudioActivity.musicList.remove(findCurrentIndex);
                mergeAudioActivity.musicList.add(findCurrentIndex, musicEntity);
                BraveVel braveVel = BraveVel.INSTANCE;
                mergeAudioActivity.totalDuration = braveVel.calculateTotalDuration(mergeAudioActivity.musicList);
                long itemDuration = intValue;
                MergeListUpdateListener updateListener = new MergeListUpdateListener(findCurrentIndex, mergeAudioActivity);
                // Shortest clip length (end - start) in the list
                Iterator<MusicEntity> iterator = mergeAudioActivity.musicList.iterator();
                // The list cannot be empty here because an item was just added, so this throw is
                // not expected.
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException();
                }
                MusicEntity first = iterator.next();
                int minLength = first.endTime - first.startTime;
                while (iterator.hasNext()) {
                    MusicEntity next = iterator.next();
                    int length = next.endTime - next.startTime;
                    if (minLength > length) {
                        minLength = length;
                    }
                }
                BraveVel.createWaveForm$default(braveVel, mergeAudioActivity, pathFromUri, itemDuration, width, 0L, updateListener, true, minLength, 0, 256);
                return mergeAudioActivity.musicList;
            }
            default: {
                ItemData itemData = (ItemData) this.target;
                Context context = (Context) this.target2;
                Integer num = (Integer) obj;
                String path = itemData.path;
                itemData.size = new File(path).length();
                int sdkInt = Build.VERSION.SDK_INT;
                String durationText = "0";
                Long duration;
                // On API 29 and up the duration is read through the item's URI; below that,
                // through its file path.
                if (sdkInt >= 29) {
                    String source = String.valueOf(itemData.uri);
                    try {
                        metadata.MetadataRetriever retriever = new metadata.MetadataRetriever(context);
                        retriever.setSource(source);
                        String extracted = retriever.extractMetadata(9);
                        MediaFileUtils.consume("out:" + source + " duration:" + extracted);
                        retriever.release();
                        if (extracted != null) {
                            durationText = extracted;
                        }
                    } catch (Exception e) {
                        try {
                            int avDuration = AVTools.getAVDuration(source);
                            MediaFileUtils.consume("out:" + source + " avDuration:" + avDuration);
                            durationText = String.valueOf(avDuration);
                        } catch (Throwable th) {
                            MediaFileUtils.consume(th);
                            MediaFileUtils.consume(e);
                        }
                    }
                    // A non-numeric duration from the metadata would make this parse throw.
                    duration = Long.parseLong(durationText);
                } else {
                    String filePath = itemData.path;
                    try {
                        metadata.MetadataRetriever retriever = new metadata.MetadataRetriever(context);
                        retriever.setSource(filePath);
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
                // The item is stored with its size and duration filled in, and the incoming value
                // is passed on unchanged.
                MyDatabase.Companion.getDatabase(context).getDao().insert(itemData);
                return num;
            }
        }
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        AdMobBannerForRecFinish$getDefaultAdListener$1.onPaidEvent((AdMobBannerForRecFinish) this.target, (Context) this.target2, adValue);
    }
}
