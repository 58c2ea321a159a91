/*
 * Shared callback objects for Play services task chains and RxJava consumers and actions, told
 * apart by the kind number set at construction. Twelve static instances cover kinds 0 to 11, and
 * each interface method branches on kind where it needs to. then completes at once with no value,
 * run passes the same marker to MediaFileUtils.consume for every kind, and accept either hands an
 * error to MediaFileUtils.consume or casts a numeric value.
 */
package app.data;


import app.editor.timeline.MusicEntity;
import app.media.MediaFileUtils;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.obsavel.mp3editor.act.InsertAudioActivity;
import com.obsavel.mp3editor.act.SplitAudioActivity;


public final class ContinuationCallback implements SuccessContinuation, io.reactivex.functions.Consumer, io.reactivex.functions.Action {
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
        // Built once when the class initialises; each constant's kind equals its position, 0 to
        // 11.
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
    public void run() {
        int i = this.kind;
        // All three branches pass the same "cmp" marker, so the kind does not change what run
        // does.
        if (i == 7) {
            MediaFileUtils.consume("cmp");
        } else if (i == 8) {
            MediaFileUtils.consume("cmp");
        } else {
            MediaFileUtils.consume("cmp");
        }
    }

    @Override
    public Task then(Object obj) {
        // Returns an already completed task whose result is null, whatever the previous step
        // produced, so the chain moves on at once.
        return Tasks.forResult(null);
    }

    @Override
    public void accept(Object obj) {
        // Only kind 6 receives errors. Every other kind casts the value to Long, so a value of any
        // other type fails with ClassCastException before returning.
        if (this.kind != 6) {
            Long value = (Long) obj;
            return;
        }
        Throwable th = (Throwable) obj;
        MusicEntity musicEntity = InsertAudioActivity.currentPlayingEntity;
        // The error goes to MediaFileUtils.consume and is not rethrown, so the stream's error ends
        // here.
        MediaFileUtils.consume(th);
    }
}
