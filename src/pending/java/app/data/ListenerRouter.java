package app.data;

import android.util.JsonReader;

import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;

import com.obsavel.mp3editor.act.MergeAudioActivity;
import com.obsavel.mp3editor.act.SplitAudioActivity;

import sql.SqlSession;
import codec.PlaybackCallback;
import callbacks.EventCallback;
import records.Envelope;
import json.JsonAdapters;
import listeners.FinishListener;
import listeners.ResultConsumer;
import serial.Encoder;

import hl.productor.ijk.media.player.IMediaPlayer;

import java.nio.charset.Charset;

/**
 * Multi-interface callback picked by tag; the TASK instances are shared singletons.
 */
public final class ListenerRouter implements EventCallback, JsonAdapters.Callback, PlaybackCallback, FinishListener, ResultConsumer, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnErrorListener {
    /**
     * There is no TASK_1; tags other than 0 follow the default apply branch.
     */
    public static final ListenerRouter TASK_0 = new ListenerRouter(0);
    public static final ListenerRouter TASK_2 = new ListenerRouter(2);
    public static final ListenerRouter TASK_3 = new ListenerRouter(3);
    public static final ListenerRouter TASK_4 = new ListenerRouter(4);
    public static final ListenerRouter TASK_5 = new ListenerRouter(5);
    public static final ListenerRouter TASK_6 = new ListenerRouter(6);
    public static final ListenerRouter TASK_7 = new ListenerRouter(7);
    public static final ListenerRouter TASK_8 = new ListenerRouter(8);
    public static final ListenerRouter TASK_9 = new ListenerRouter(9);
    public static final ListenerRouter TASK_10 = new ListenerRouter(10);
    public static final ListenerRouter TASK_11 = new ListenerRouter(11);

    public final int tag;

    public ListenerRouter(int typeTag) {
        this.tag = typeTag;
    }

    @Override
    public Object apply(Object input) {
        switch (tag) {
            case 0: {
                SqlSession session = (SqlSession) input;
                return session.readPayload();
            }

            default: {
                Envelope envelope = (Envelope) input;
                // Encodes the envelope as text and returns its UTF-8 bytes.
                return Encoder.INSTANCE.encode(envelope).getBytes(Charset.forName("UTF-8"));
            }
        }
    }

    @Override
    public void accept(Object input) {
        switch (tag) {
            case 7:
                MediaFileUtils.consume((Throwable) input);
                return;

            case 8: {
                Throwable it = (Throwable) input;
                int defaultIndex = SplitAudioActivity.DEFAULT_INDEX;
                MediaFileUtils.consume(it);
                return;
            }

            default:
                Throwable it = (Throwable) input;
                int defaultIndex = SplitAudioActivity.DEFAULT_INDEX;
                MediaFileUtils.consume(it);
                return;
        }
    }

    @Override
    public Object read(JsonReader reader) {
        return JsonAdapters.read(reader);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer player, int percent) {
        MediaPlayerManager playerManager = MediaPlayerManager.INSTANCE;
    }

    /**
     * Returning true reports the error as handled to the player.
     */
    @Override
    public boolean onError(IMediaPlayer player, int what, int extra) {
        return true;
    }

    @Override
    public void run() {
        switch (tag) {
            case 4:
                MediaFileUtils.consume("cmp");
                return;
            case 5: {
                MergeAudioActivity activity = MergeAudioActivity.instance;
                MediaFileUtils.consume("cmp");
                return;
            }
            default:
                MediaFileUtils.consume("cmp");
                break;
        }
    }
}
