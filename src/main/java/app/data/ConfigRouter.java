/*
 * Instances carry a tag and are shared as the nine constants TASK_0 to TASK_8. One class serves
 * several callback roles: an RxJava Consumer and Action that pass values to
 * MediaFileUtils.consume, a version extractor that returns the app's target SDK level, and a JSON
 * reader that builds a Crashlytics file payload. Only accept looks at the tag; read, extract and
 * run behave the same for every instance.
 */
package app.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Base64;
import android.util.JsonReader;

import app.editor.timeline.MusicEntity;
import app.media.MediaFileUtils;

import com.obsavel.mp3editor.act.InsertAudioActivity;
import com.obsavel.mp3editor.act.TrimMusicActivity;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.io.IOException;
import java.util.Objects;

/**
 * Callback picked by tag.
 */
public final class ConfigRouter implements io.reactivex.functions.Action, io.reactivex.functions.Consumer, LibraryVersionComponent.VersionExtractor, app.net.body.ConstantsSource {
    public static final ConfigRouter TASK_0 = new ConfigRouter(0);
    public static final ConfigRouter TASK_1 = new ConfigRouter(1);
    public static final ConfigRouter TASK_2 = new ConfigRouter(2);
    public static final ConfigRouter TASK_3 = new ConfigRouter(3);
    public static final ConfigRouter TASK_4 = new ConfigRouter(4);
    public static final ConfigRouter TASK_5 = new ConfigRouter(5);
    public static final ConfigRouter TASK_6 = new ConfigRouter(6);
    public static final ConfigRouter TASK_7 = new ConfigRouter(7);
    public static final ConfigRouter TASK_8 = new ConfigRouter(8);
    public final int tag;

    public ConfigRouter(int typeTag) {
        this.tag = typeTag;
    }

    @Override
    public void accept(Object input) {
        // Tag 5 casts its input to Integer and passes the fixed text "next" instead of the value.
        // Tag 6 and every other tag cast the input to Throwable and pass it on, so a non-Throwable
        // input there throws ClassCastException.
        switch (tag) {
            case 5: {
                Integer it = (Integer) input;
                MediaFileUtils.consume("next");
                return;
            }

            case 6:
                MediaFileUtils.consume((Throwable) input);
                return;

            default:
                Throwable it = (Throwable) input;
                MediaFileUtils.consume(it);
                return;
        }
    }

    /**
     * Reads one JSON object, keeping the last filename and contents seen and skipping unknown
     * keys; contents is Base64 text decoded with flag 2 (NO_WRAP).
     */
    public Object read(JsonReader reader) throws IOException {
        String filename = null;
        byte[] contents = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String fieldName = reader.nextName();
            Objects.requireNonNull(fieldName);
            if (fieldName.equals("filename")) {
                filename = reader.nextString();
                Objects.requireNonNull(filename, "Null filename");
            } else if (fieldName.equals("contents")) {
                contents = Base64.decode(reader.nextString(), 2);
                Objects.requireNonNull(contents, "Null contents");
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Each absent field adds its name in turn, so an object with neither field fails with
        // "Missing required properties: filename contents".
        String missing = "";
        if (filename == null) {
            missing += " filename";
        }
        if (contents == null) {
            missing += " contents";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new CrashlyticsReport.FilesPayload.File(filename, contents);
    }

    @Override
    public String extract(Object input) {
        Context context = (Context) input;
        ApplicationInfo appInfo = context.getApplicationInfo();
        // A null ApplicationInfo gives an empty string; otherwise the target SDK level is returned
        // as decimal text, so 33 becomes "33".
        return appInfo != null ? String.valueOf(appInfo.targetSdkVersion) : "";
    }

    @Override
    public void run() {
        MusicEntity music = InsertAudioActivity.currentPlayingEntity;
        MediaFileUtils.consume("cmp");
    }
}
