package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.JsonReader;

import app.bravevel.ui.ExportingDialog;
import app.editor.timeline.MusicEntity;
import app.media.MediaFileUtils;

import eventbus.EventBus;
import events.StateChangedEvent;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.obsavel.mp3editor.act.InsertAudioActivity;
import com.obsavel.mp3editor.act.SplitAudioActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared singleton callbacks; kind picks the body, so each constant is only valid for the
 * interface it is used with.
 */
public final class ContinuationCallback implements mapping.Mapper, store.DownloadManager.ProgressListener, json.JsonParsers.ObjectParser, SuccessContinuation, rx.ResultConsumer, rx.FinishListener, listeners.ActionListener {
    public static final ContinuationCallback NOOP_CONVERTER;
    public static final ContinuationCallback LATEST_HANDLER;
    public static final ContinuationCallback QUERY_CONTEXTS;
    public static final ContinuationCallback CURSOR_READER;
    public static final ContinuationCallback START_TASK;
    public static final ContinuationCallback LOG_PARSER;
    public static final ContinuationCallback RESULT_WRAPPER;
    public static final ContinuationCallback STATS_COLLECTOR;
    public static final ContinuationCallback TASK_TRIGGER;
    public static final ContinuationCallback CONFIG_FETCHER;
    public static final ContinuationCallback SYNC_RUNNER;
    public static final ContinuationCallback CLEANUP_TASK;
    // Selects which callback body runs.
    public final int kind;

    static {
        ContinuationCallback continuationCallback = new ContinuationCallback(0);
        NOOP_CONVERTER = continuationCallback;
        LATEST_HANDLER = new ContinuationCallback(1);
        QUERY_CONTEXTS = new ContinuationCallback(2);
        CURSOR_READER = new ContinuationCallback(3);
        START_TASK = new ContinuationCallback(4);
        LOG_PARSER = new ContinuationCallback(5);
        RESULT_WRAPPER = new ContinuationCallback(6);
        STATS_COLLECTOR = new ContinuationCallback(7);
        TASK_TRIGGER = new ContinuationCallback(8);
        CONFIG_FETCHER = new ContinuationCallback(9);
        SYNC_RUNNER = new ContinuationCallback(10);
        CLEANUP_TASK = new ContinuationCallback(11);
    }

    public ContinuationCallback(int i) {
        this.kind = i;
    }

    @Override
    public void onAction() {
        EventBus.b().f(new StateChangedEvent());
    }

    @Override
    public Object apply(Object obj) {
        int i = this.kind;
        if (i == 0) {
            sqlite.SqlDatabase database = (sqlite.SqlDatabase) obj;
            // Kind 0 maps any database to null.
            return null;
        } else if (i == 1) {
            return ((sqlite.SqlDatabase) obj).getPath();
        } else {
            if (i == 2) {
                SQLiteDatabase sqliteDatabase = (SQLiteDatabase) obj;
                encoding.LogTag logTag = store.DownloadManager.DEFAULT_TAG;
                // DISTINCT keeps one row per context that has events, even when there are many
                // events; CURSOR_READER turns the rows into records.
                return (List) store.DownloadManager.withCursor(sqliteDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), CURSOR_READER);
            }
            // Kinds 3 and above take a Cursor here and read the column order of the query above.
            Cursor cursor = (Cursor) obj;
            encoding.LogTag logTag2 = store.DownloadManager.DEFAULT_TAG;
            ArrayList arrayList = new ArrayList();
            while (cursor.moveToNext()) {
                transport.ContextRecord.Builder builder = transport.ContextRecord.builder();
                builder.setName(cursor.getString(1));
                builder.setPriority(priority.PriorityMapping.fromValue(cursor.getInt(2)));
                String string = cursor.getString(3);
                // The extras column holds Base64 text; a null column gives null extras instead of
                // an empty array.
                byte[] decode = string == null ? null : Base64.decode(string, 0);
                transport.RecordImpl.Builder builderImpl = (transport.RecordImpl.Builder) builder;
                builderImpl.extras = decode;
                arrayList.add(builderImpl.build());
            }
            return arrayList;
        }
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        return json.JsonParsers.parseObject(jsonReader);
    }

    @Override
    public void run() {
        int i = this.kind;
        // All three branches do the same logging.
        if (i == 7) {
            MediaFileUtils.consume("cmp");
        } else if (i == 8) {
            int i2 = SplitAudioActivity.DEFAULT_INDEX;
            MediaFileUtils.consume("cmp");
        } else {
            int i3 = SplitAudioActivity.DEFAULT_INDEX;
            MediaFileUtils.consume("cmp");
        }
    }

    @Override
    public Task then(Object obj) {
        com.google.firebase.remoteconfig.internal.a_2.a_3 response = (com.google.firebase.remoteconfig.internal.a_2.a_3) obj;
        // Ignores the response and always succeeds with null.
        return Tasks.forResult(null);
    }

    @Override
    public void accept(Object obj) {
        // Only kind 6 handles errors; other kinds receive progress values and ignore them.
        if (this.kind != 6) {
            Long value = (Long) obj;
            int i = ExportingDialog.DEFAULT_PROGRESS;
            return;
        }
        Throwable th = (Throwable) obj;
        MusicEntity musicEntity = InsertAudioActivity.currentPlayingEntity;
        MediaFileUtils.consume(th);
    }
}
