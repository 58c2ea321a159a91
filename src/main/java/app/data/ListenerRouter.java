/*
 * Tagged callback, shared through the constants TASK_0 and TASK_2 to TASK_11, that acts as an
 * RxJava Consumer and Action and as a buffering and error listener for an IMediaPlayer. Consumer
 * calls cast their input to Throwable and pass it to MediaFileUtils.consume under every tag. run
 * passes the fixed text "cmp" under every tag, so each tag ends in the same call.
 */
package app.data;

import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;

import com.obsavel.mp3editor.act.MergeAudioActivity;
import com.obsavel.mp3editor.act.SplitAudioActivity;

import hl.productor.ijk.media.player.IMediaPlayer;

public final class ListenerRouter implements io.reactivex.functions.Action, io.reactivex.functions.Consumer, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnErrorListener {
    /**
     * There is no TASK_1.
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

    /**
     * Fixed at construction and read only by accept and run.
     */
    public final int tag;

    public ListenerRouter(int typeTag) {
        this.tag = typeTag;
    }

    @Override
    public void accept(Object input) {
        switch (tag) {
            case 7:
                MediaFileUtils.consume((Throwable) input);
                return;

            case 8: {
                Throwable it = (Throwable) input;
                MediaFileUtils.consume(it);
                return;
            }

            default:
                Throwable it = (Throwable) input;
                MediaFileUtils.consume(it);
                return;
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer player, int percent) {
        MediaPlayerManager playerManager = MediaPlayerManager.INSTANCE;
    }

    /**
     * Always returns true, whatever what and extra hold.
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
