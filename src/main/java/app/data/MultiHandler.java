/*
 * Tagged callback with many roles, shared through the constants TASK_0 and TASK_2 to TASK_19. It
 * serves as an RxJava Function, Consumer and Action, a Crashlytics binary-image JSON reader, a
 * device-type version extractor and a referrer listener. The tag picks a branch only in apply,
 * accept and run; read, extract and onGetReferrerInfoFinish ignore it. In accept every tag passes
 * a Throwable to MediaFileUtils.consume, and in run every tag passes "cmp".
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;

import app.bravevel.ui.AudioCenterFragment;
import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;

import com.obsavel.enjoystatisticssdk.bean.ReferrerInfoBean;
import com.obsavel.enjoystatisticssdk.bean.ReferrerInfoListener;
import com.obsavel.mp3editor.act.BaseChooseSingleFileActivity;
import com.obsavel.mp3editor.act.ExportResultActivity;
import com.obsavel.mp3editor.act.SplashActivity;
import com.obsavel.mp3editor.act.SplitAudioActivity;
import com.obsavel.mp3editor.act.TrimMusicActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import hl.productor.ffmpeg.VideoMuxer;

import java.io.IOException;
import java.util.Objects;

public final class MultiHandler implements io.reactivex.functions.Function, LibraryVersionComponent.VersionExtractor,
        io.reactivex.functions.Action, io.reactivex.functions.Consumer, ReferrerInfoListener {
    /**
     * There is no TASK_1, so apply's tag-1 branch is reached only through the public constructor.
     */
    public static final MultiHandler TASK_0 = new MultiHandler(0);

    public static final MultiHandler TASK_2 = new MultiHandler(2);
    public static final MultiHandler TASK_3 = new MultiHandler(3);
    public static final MultiHandler TASK_4 = new MultiHandler(4);
    public static final MultiHandler TASK_5 = new MultiHandler(5);
    public static final MultiHandler TASK_6 = new MultiHandler(6);
    public static final MultiHandler TASK_7 = new MultiHandler(7);
    public static final MultiHandler TASK_8 = new MultiHandler(8);
    public static final MultiHandler TASK_9 = new MultiHandler(9);
    public static final MultiHandler TASK_10 = new MultiHandler(10);
    public static final MultiHandler TASK_11 = new MultiHandler(11);
    public static final MultiHandler TASK_12 = new MultiHandler(12);
    public static final MultiHandler TASK_13 = new MultiHandler(13);
    public static final MultiHandler TASK_14 = new MultiHandler(14);
    public static final MultiHandler TASK_15 = new MultiHandler(15);
    public static final MultiHandler TASK_16 = new MultiHandler(16);
    public static final MultiHandler TASK_17 = new MultiHandler(17);
    public static final MultiHandler TASK_18 = new MultiHandler(18);
    public static final MultiHandler TASK_19 = new MultiHandler(19);

    public final int tag;

    public MultiHandler(int typeTag) {
        this.tag = typeTag;
    }

    @Override
    public void accept(Object v) {
        // Every listed tag and the default cast the value to Throwable, so a value of any other
        // type throws ClassCastException.
        switch (tag) {
            case 8: {
                Throwable it = (Throwable) v;
                boolean exportFlag = ExportResultActivity.exported;
                MediaFileUtils.consume(it);
                return;
            }

            case 9: {
                Throwable it = (Throwable) v;
                MediaFileUtils.consume(it);
                return;
            }

            case 12: {
                Throwable it = (Throwable) v;
                MediaFileUtils.consume(it);
                return;
            }

            case 13: {
                Throwable it = (Throwable) v;
                MediaFileUtils.consume(it);
                return;
            }

            case 15: {
                Throwable it = (Throwable) v;
                MediaPlayerManager playerManager = MediaPlayerManager.INSTANCE;
                MediaFileUtils.consume(it);
                return;
            }

            case 16: {
                Throwable it = (Throwable) v;
                int defaultTab = AudioCenterFragment.DEFAULT_TAB;
                MediaFileUtils.consume(it);
                return;
            }

            case 17: {
                Throwable it = (Throwable) v;
                MediaFileUtils.consume(it);
                return;
            }


            default: {
                Throwable it = (Throwable) v;
                MediaFileUtils.consume(it);
                return;
            }
        }
    }

    @Override
    public Object apply(Object input) {
        switch (tag) {
            case 1: {
                Cursor cursor = (Cursor) input;
                // Reads column 0 of the next row as a long, boxed as Long. A cursor with no
                // further row gives 0L, so an empty result and a stored 0 look the same.
                return cursor.moveToNext() ? cursor.getLong(0) : 0L;
            }

            case 2: {
                Cursor cursor = (Cursor) input;
                // Returns a Boolean that is true for one or more rows; the cursor position is not
                // moved.
                return cursor.getCount() > 0;
            }

            // Any tag other than 1 or 2 aborts the native transcoding run; a failure there is
            // passed on and the default value is still returned.
            default: {
                Integer it = (Integer) input;
                // A null Integer fails this parameter check before the abort is tried.
                Intrinsics.checkNotNullParameter(it, "it");
                try {
                    VideoMuxer.getInstance().nativeAbortTranscodingRunningInfo();
                } catch (Throwable th) {
                    MediaFileUtils.consume(th);
                }
                return Unit.INSTANCE;
            }

        }
    }

    /**
     * Reads one JSON object into a BinaryImage, keeping the last value for each key and skipping
     * unknown keys. uuid is optional, while baseAddress, size and name are required.
     */
    public Object read(JsonReader reader) throws IOException {
        reader.beginObject();
        String name = null;
        String uuid = null;
        // Boxed Longs let null mark a field that never appeared, which a primitive 0 could not,
        // since 0 may be a real value.
        Long baseAddress = null;
        Long size = null;

        while (reader.hasNext()) {
            String fieldName = reader.nextName();
            Objects.requireNonNull(fieldName);
            switch (fieldName) {
                case "name":
                    name = reader.nextString();
                    Objects.requireNonNull(name, "Null name");
                    break;
                case "size":
                    // nextLong throws if the value is not a number that fits in a long.
                    size = reader.nextLong();
                    break;
                case "uuid":
                    // Flag 2 is Base64.NO_WRAP; the decoded bytes become text in CrashlyticsReport.UTF_8.
                    uuid = new String(
                            Base64.decode(reader.nextString(), 2),
                            CrashlyticsReport.UTF_8
                    );
                    break;
                case "baseAddress":
                    baseAddress = reader.nextLong();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        // Missing names are listed in the order baseAddress, size, name, so an object with only
        // uuid fails with "Missing required properties: baseAddress size name".
        String missing = "";
        if (baseAddress == null) {
            missing += " baseAddress";
        }
        if (size == null) {
            missing += " size";
        }
        if (name == null) {
            missing += " name";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException(
                    "Missing required properties:" + missing);
        }
        // uuid may still be null at this point.
        return new CrashlyticsReport.Session.Event.Application.Execution.BinaryImage(baseAddress, size, name, uuid);
    }

    @Override
    public String extract(Object input) {
        Context context = (Context) input;
        // Read once; it gates the automotive check at API 23 and the embedded check at API 26, so
        // older devices never query those features.
        int sdkInt = Build.VERSION.SDK_INT;
        // The first match wins: television, then watch, then automotive, then embedded. A device
        // matching none, or below the API level a check needs, gets an empty string, and a TV that
        // also reports the watch feature is "tv".
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv"
                : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch"
                : (sdkInt >= 23) && (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) ? "auto"
                : (sdkInt >= 26) && (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) ? "embedded"
                : "";
    }

    @Override
    public void onGetReferrerInfoFinish(ReferrerInfoBean bean) {
        int splashFlag = SplashActivity.flag;
    }

    @Override
    public void run() {
        // Every tag ends in the same call with "cmp"; whether a branch breaks or returns makes no
        // difference.
        switch (tag) {
            case 6:
                MediaFileUtils.consume("cmp");
                break;

            case 7: {
                int requestCode = BaseChooseSingleFileActivity.DEFAULT_TYPE;
                MediaFileUtils.consume("cmp");
                return;
            }

            case 11: {
                int defaultIndex = SplitAudioActivity.DEFAULT_INDEX;
                MediaFileUtils.consume("cmp");
                return;
            }

            default:
                int trimInstance = TrimMusicActivity.DEFAULT_INDEX;
                MediaFileUtils.consume("cmp");
                break;
        }
    }
}
