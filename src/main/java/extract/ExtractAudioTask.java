package extract;

import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;

import java.io.File;

import app.audio.BraveVel;
import app.editor.timeline.MusicEntity;
import app.listener.SplitAudioLoadCallback;
import app.media.MediaFileUtils;
import app.media2.UriMetadataRetriever;
import com.obsavel.mp3editor.act.SplitAudioActivity;
import hl.productor.ffmpeg.AVTools;
import hl.productor.ffmpeg.ScopedStorageURI;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Ref;

/**
 * Loads the file to split: one part spanning the whole file becomes the split list and its
 * waveform is started. Returns 1, or -1 for a file that is not audio (the flag says so) or has
 * no duration.
 */
public final class ExtractAudioTask implements Function<Integer, Integer> {
    public final SplitAudioActivity activity;
    public final Uri uri;
    public final Ref.BooleanRef isUnSupported;

    public ExtractAudioTask(SplitAudioActivity activity, Uri uri, Ref.BooleanRef isUnSupported) {
        this.activity = activity;
        this.uri = uri;
        this.isUnSupported = isUnSupported;
    }

    @Override
    public Integer apply(Integer it) {
        // A content uri is resolved to a file path; other schemes use the uri's path. A null path
        // counts as unsupported.
        String path = "content".equals(uri.getScheme()) ? MediaFileUtils.INSTANCE.getPathFromUri(activity, uri) : uri.getPath();
        if (path == null || !MediaFileUtils.isAudioFile(path)) {
            isUnSupported.element = true;
            return -1;
        }
        // API 29 and up reads through the uri, as scoped storage may hide the path.
        String source = Build.VERSION.SDK_INT >= 29 ? uri.toString() : path;
        int duration = 0;
        try {
            UriMetadataRetriever retriever = new UriMetadataRetriever(activity);
            retriever.setDataSourcePath(source);
            String extracted = retriever.extractMetadata(9);
            retriever.release();
            // A non-numeric value throws NumberFormatException, caught below, and leaves duration
            // at 0 so the fallback runs.
            duration = extracted != null ? Integer.parseInt(extracted) : 0;
        } catch (Exception e) {
            MediaFileUtils.consume(e);
        }
        // The native probe runs when the metadata gave nothing, failed or gave a value of 0 or
        // less.
        if (duration <= 0) {
            duration = AVTools.getAVDuration(ScopedStorageURI.wrapperPathForJNI(source, false));
        }
        // No usable duration from either source: -1 with the unsupported flag left false, unlike
        // the non-audio case.
        if (duration <= 0) {
            return -1;
        }
        File file = new File(path);
        // One part spans the whole file: trim and timeline both run from 0 to duration.
        MusicEntity entity = new MusicEntity(0, file.getName(), file.length(), uri.toString(), path, path, duration, 0, duration, 0,
                duration, false, 0, 100, 1000, 1000, "mp3", 0, 1.0f, new RectF(), false, false, 0, false);
        // Cleared first, so the list then holds exactly this one part.
        activity.musicList.clear();
        activity.musicList.add(entity);
        // The waveform width is the timeline view's current width, which is 0 if it has not been
        // laid out yet.
        BraveVel.createWaveForm(BraveVel.INSTANCE, activity, source, duration, activity.getBinding().spiltTimeLineView.getWidth(), 0L,
                new SplitAudioLoadCallback(activity), true, duration, 0, 256);
        return 1;
    }
}
