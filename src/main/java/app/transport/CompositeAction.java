/*
 * One callback class serving as RxJava function, consumer and action, Firebase version extractor,
 * deferred handler and media-player buffering listener. Where a method branches, the tag fixed at
 * construction picks the behaviour. accept and run report through MediaFileUtils.consume, apply
 * advances a Cursor, and extract derives a cleaned installer package name. The deferred, error and
 * buffering callbacks do nothing.
 */
package app.transport;

import android.content.Context;
import android.database.Cursor;
import android.util.JsonReader;

import app.bravevel.ui.AudioCenterFragment;
import app.container.DeferredProvider;
import app.editor.timeline.MusicEntity;
import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;

import com.google.firebase.FirebaseCommonRegistrar;
import com.obsavel.mp3editor.act.ExportResultActivity;
import com.obsavel.mp3editor.act.InsertAudioActivity;
import com.obsavel.mp3editor.act.MergeAudioActivity;
import com.obsavel.mp3editor.act.MergeSortListActivity;
import com.obsavel.mp3editor.act.MyAudioCenterActivity;
import com.obsavel.mp3editor.act.SplitAudioActivity;
import com.obsavel.mp3editor.act.TrimMusicActivity;

import hl.productor.ijk.media.player.IMediaPlayer;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class CompositeAction implements io.reactivex.functions.Function, LibraryVersionComponent.VersionExtractor, Deferred.DeferredHandler, io.reactivex.functions.Consumer, io.reactivex.functions.Action, IMediaPlayer.OnBufferingUpdateListener {
    /**
     * Shared instances, one per tag the branches below use; no instance exists for tag 4.
     */
    public static final CompositeAction ZERO = new CompositeAction(0);
    public static final CompositeAction ONE = new CompositeAction(1);
    public static final CompositeAction TWO = new CompositeAction(2);
    public static final CompositeAction THREE = new CompositeAction(3);
    public static final CompositeAction FIVE = new CompositeAction(5);
    public static final CompositeAction SIX = new CompositeAction(6);
    public static final CompositeAction SEVEN = new CompositeAction(7);
    public static final CompositeAction EIGHT = new CompositeAction(8);
    public static final CompositeAction NINE = new CompositeAction(9);
    public static final CompositeAction TEN = new CompositeAction(10);
    public static final CompositeAction ELEVEN = new CompositeAction(11);
    public static final CompositeAction TWELVE = new CompositeAction(12);
    public static final CompositeAction THIRTEEN = new CompositeAction(13);
    public static final CompositeAction FOURTEEN = new CompositeAction(14);
    public static final CompositeAction FIFTEEN = new CompositeAction(15);
    public static final CompositeAction SIXTEEN = new CompositeAction(16);
    public static final CompositeAction SEVENTEEN = new CompositeAction(17);
    public static final CompositeAction EIGHTEEN = new CompositeAction(18);
    public final int tag;

    public CompositeAction(int tag) {
        this.tag = tag;
    }

    /**
     * Ignores the provider it receives.
     */
    @Override
    public void handle(Provider provider) {
        Deferred.DeferredHandler<Object> provideHandler = DeferredProvider.NOOP_HANDLER;
    }

    @Override
    public void accept(Object obj) {
        // Tag 5 handles an onNext value and reports a fixed marker without reading obj. Tag 9 and
        // every other tag cast obj to Throwable, so a non-Throwable argument throws
        // ClassCastException.
        switch (tag) {
            case 5:
                MediaFileUtils.consume("onNext");
                return;
            case 9:
                Throwable error = (Throwable) obj;
                MergeSortListActivity mergeSortListActivity = MergeSortListActivity.instance;
                MediaFileUtils.consume(error);
                return;
            default:
                Throwable failure = (Throwable) obj;
                int resultCode = MyAudioCenterActivity.resultCode;
                MediaFileUtils.consume(failure);
                return;
        }
    }

    /**
     * Empty: exceptions passed here are ignored.
     */
    public void onError(Exception exc) {
    }

    @Override
    public Object apply(Object obj) {
        // obj must be a Cursor. Each call moves it one row and returns the Boolean from
        // moveToNext: true while a row remains, false once the cursor is past the last row.
        return ((Cursor) obj).moveToNext();
    }

    /**
     * Buffering progress is ignored.
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer player, int i) {
    }

    @Override
    public void run() {
        // Every branch, including default, ends by passing "cmp" to MediaFileUtils.consume; the
        // static fields read beforehand do not change what is passed.
        switch (tag) {
            case 6:
                boolean succeeded = ExportResultActivity.exported;
                MediaFileUtils.consume("cmp");
                return;
            case 7:
                MusicEntity musicEntity = InsertAudioActivity.currentPlayingEntity;
                MediaFileUtils.consume("cmp");
                return;
            case 8:
                MergeAudioActivity mergeAudioActivity = MergeAudioActivity.instance;
                MediaFileUtils.consume("cmp");
                return;
            case 11:
                MediaFileUtils.consume("cmp");
                return;
            case 12:
                int defaultIndex = SplitAudioActivity.DEFAULT_INDEX;
                MediaFileUtils.consume("cmp");
                return;
            case 13:
                int position = TrimMusicActivity.DEFAULT_INDEX;
                MediaFileUtils.consume("cmp");
                return;
            case 14:
                MediaPlayerManager mediaPlayerManager = MediaPlayerManager.INSTANCE;
                MediaFileUtils.consume("cmp");
                return;
            case 16:
                int selectedTab = AudioCenterFragment.DEFAULT_TAB;
                MediaFileUtils.consume("cmp");
                return;
            case 17:
                MediaFileUtils.consume("cmp");
                return;
            default:
                MediaFileUtils.consume("cmp");
                return;
        }
    }

    @Override
    public String extract(Object obj) {
        // obj must be a Context. getInstallerPackageName returns null when no installer is
        // recorded, and that case yields an empty string.
        Context context = (Context) obj;
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // Spaces and slashes become underscores; for example, "my store/app" becomes
        // "my_store_app".
        return installerPackageName != null ? installerPackageName.replace(' ', '_').replace('/', '_') : "";
    }
}
