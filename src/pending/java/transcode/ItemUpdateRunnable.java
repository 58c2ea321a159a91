package transcode;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import app.music.click.MusicListAdapter;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import internal.Intrinsics;

import java.util.Objects;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import runtime.TransportRequest;

import store.AudioSource;

import tasks.TaskRunner;

/**
 * Kind 0 comes from the transport constructor, 1 from the adapter constructor. retryCount holds
 * the attempt number for 0 and the list position for 1.
 */
public final class ItemUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object holder;
    public final Object payload;
    public final int retryCount;

    public ItemUpdateRunnable(MusicListAdapter musicListAdapter, MusicListAdapter.MusicViewHolder musicViewHolder, String localPath, int position) {
        this.kind = 1;
        this.target = musicListAdapter;
        this.holder = musicViewHolder;
        this.payload = localPath;
        this.retryCount = position;
    }

    public ItemUpdateRunnable(TransportScheduler transportScheduler, TransportRequest transportRequest, int attempt, Runnable runnable) {
        this.kind = 0;
        this.target = transportScheduler;
        this.holder = transportRequest;
        this.retryCount = attempt;
        this.payload = runnable;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TransportScheduler transportScheduler = (TransportScheduler) this.target;
                TransportRequest transportRequest = (TransportRequest) this.holder;
                int attempt = this.retryCount;
                Runnable runnable = (Runnable) this.payload;
                Objects.requireNonNull(transportScheduler);
                try {
                    TaskRunner taskRunner = transportScheduler.executor;
                    AudioSource audioSource = transportScheduler.audioSource;
                    Objects.requireNonNull(audioSource);
                    // The load task is submitted before the network check, so it is queued whether
                    // or not the device is online.
                    taskRunner.submit(new AudioLoadTask(audioSource, 0));
                    // "connectivity" is the connectivity service name. A null active network
                    // counts as offline.
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) transportScheduler.context.getSystemService("connectivity")).getActiveNetworkInfo();
                    boolean connected = false;
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        connected = true;
                    }
                    if (!connected) {
                        // Offline: nothing is sent; RetryScheduleTask retries the request later
                        // with the attempt raised by one.
                        transportScheduler.executor.submit(new RetryScheduleTask(transportScheduler, transportRequest, attempt));
                        return;
                    } else {
                        transportScheduler.send(transportRequest, attempt);
                        return;
                    }
                } catch (SynchronizationException e) {
                    // If a step in the try throws SynchronizationException, the request is retried
                    // directly with the attempt raised by one.
                    transportScheduler.retrier.retry(transportRequest, attempt + 1);
                    return;
                } finally {
                    // Runs on every path, including both returns and the caught exception; other
                    // exceptions still propagate after it runs.
                    runnable.run();
                }
            default:
                MusicListAdapter musicListAdapter = (MusicListAdapter) this.target;
                MusicListAdapter.MusicViewHolder musicViewHolder = (MusicListAdapter.MusicViewHolder) this.holder;
                String localPath = (String) this.payload;
                int position = this.retryCount;
                Intrinsics.checkNotNullParameter(musicListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(musicViewHolder, "$holder");
                Intrinsics.checkNotNullParameter(localPath, "$localPath");
                ImageView imageView = musicListAdapter.currentIcon;
                // The previously playing icon is reset only when it belongs to another row, so
                // tapping the same row does not reset its own icon first.
                if (imageView != null && !Intrinsics.areEqual(imageView, musicViewHolder.playIv)) {
                    ImageView shownIcon = musicListAdapter.currentIcon;
                    Intrinsics.checkNotNull(shownIcon);
                    shownIcon.setImageResource(R.drawable.ic_music_play);
                }
                ImageView playIcon = musicViewHolder.playIv;
                // A row without a play icon plays nothing.
                if (playIcon != null) {
                    musicListAdapter.playMusic(musicViewHolder, localPath, playIcon, position);
                    return;
                }
                return;
        }
    }
}
