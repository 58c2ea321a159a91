package transcode;

import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.audio.BraveVel;
import app.audio.AudioExportHelper;
import app.audio.data.ItemData;
import app.bravevel.ui.ExportingDialog;
import app.listener.AudioItemViewHolder;
import app.listener.AudioMergeListAdapter;
import app.media.MediaFileUtils;
import app.util.CoreUtils;

import com.obsavel.mp3editor.act.MergeAudioActivity;
import com.obsavel.mp3editor.act.TrimMusicActivity;

import hl.productor.ijk.media.player.IMediaPlayer;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * kind only matters in apply: 1 runs the event-existence query, and any other value runs the merge
 * export. The other methods cast first and second directly.
 */
public final class DualCallback implements v3.a_2.a_3, u3.s_2.b_2, m6.a_2.a_3, v8.c_2, IMediaPlayer.OnCompletionListener, v8.b_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public DualCallback(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Both handlers get the same provider, first before second. If the first throws, the second is
     * never called.
     */
    @Override // m6.a_2.a_3
    public final void a(m6.b_2 provider) {
        m6.a_2.a_3 firstHandler = (m6.a_2.a_3) this.first;
        m6.a_2.a_3 secondHandler = (m6.a_2.a_3) this.second;
        m6.a_2.a_3<Object> noopHandler = n5.q_2.c;
        firstHandler.a(provider);
        secondHandler.a(provider);
    }

    /**
     * The toast is shown only while the activity is neither finishing nor destroyed. Errors from
     * the dismiss are logged and swallowed, so this failure path cannot throw again.
     */
    @Override // v8.b_2
    public void accept(Object obj) {
        TrimMusicActivity trimMusicActivity = (TrimMusicActivity) this.first;
        DialogFragment exportingDialog = (ExportingDialog) this.second;
        Throwable throwable = (Throwable) obj;
        int defaultIndex = TrimMusicActivity.DEFAULT_INDEX;
        g2.a_2.h(trimMusicActivity, "this$0");
        g2.a_2.h(exportingDialog, "$exportingDialogFragment");
        MediaFileUtils.consume(throwable);
        if (!trimMusicActivity.isFinishing() && !trimMusicActivity.isDestroyed()) {
            Toast.makeText(trimMusicActivity.getApplicationContext(), R.string.export_failed, 0).show();
        }
        try {
            exportingDialog.dismissAllowingStateLoss();
        } catch (Throwable dismissError) {
            MediaFileUtils.consume(dismissError);
        }
    }

    @Override // u3.s_2.b_2, v8.c_2
    public Object apply(Object obj) {
        switch (this.kind) {
            // Returns FALSE when the context has no stored id. Otherwise returns TRUE if at least
            // one event row references that id, and LIMIT 1 stops at the first match.
            case 1:
                u3.s_2 eventStore = (u3.s_2) this.first;
                n3.q_2 eventContext = (n3.q_2) this.second;
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
                k3.b_2 constant = u3.s_2.f;
                Long l = eventStore.L(sQLiteDatabase, eventContext);
                if (l == null) {
                    return Boolean.FALSE;
                }
                Cursor rawQuery = eventStore.y().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{l.toString()});
                // The finally block closes the cursor even if moveToNext throws.
                try {
                    return Boolean.valueOf(rawQuery.moveToNext());
                } finally {
                    rawQuery.close();
                }
            default:
                MergeAudioActivity mergeAudioActivity = (MergeAudioActivity) this.first;
                ExportingDialog exportingDialog = (ExportingDialog) this.second;
                Integer num = (Integer) obj;
                MergeAudioActivity companion = MergeAudioActivity.Companion;
                g2.a_2.h(mergeAudioActivity, "this$0");
                g2.a_2.h(exportingDialog, "$exportingDialogFragment");
                g2.a_2.h(num, "it");
                // A null or empty output name ends the export with null before any file is
                // created.
                if (TextUtils.isEmpty(mergeAudioActivity.outputName)) {
                    return null;
                }
                AudioExportHelper audioExportHelper = AudioExportHelper.INSTANCE;
                String outputName = mergeAudioActivity.outputName;
                g2.a_2.f(outputName);
                i9.e_2 outputFile = audioExportHelper.createOutputFile(outputName, mergeAudioActivity.outputFormat);
                String filePath = (String) outputFile.a;
                String fileName = (String) outputFile.b;
                String quality = mergeAudioActivity.quality;
                // These defaults, 128000 bps and 44100 Hz, apply when quality matches none of the
                // high, medium or low strings.
                int bitRate = 128000;
                int sampleRate = 44100;
                // Quality is compared with localized strings, so it must come from the same
                // resources. Levels 3, 2 and 1 stand for high, medium and low in both the sample
                // rate and the bit rate lookups.
                if (g2.a_2.a(quality, mergeAudioActivity.getString(R.string.high))) {
                    StringBuilder qualityLog = androidx.activity.c_2.d("high:");
                    qualityLog.append(mergeAudioActivity.quality);
                    g2.a_2 audioParams = g2.a_2.b;
                    String sampleRateFormat = mergeAudioActivity.outputFormat;
                    Resources sampleRateResources = mergeAudioActivity.getResources();
                    g2.a_2.g(sampleRateResources, "resources");
                    sampleRate = audioParams.p(sampleRateFormat, 3, sampleRateResources);
                    String bitRateFormat = mergeAudioActivity.outputFormat;
                    Resources bitRateResources = mergeAudioActivity.getResources();
                    g2.a_2.g(bitRateResources, "resources");
                    bitRate = audioParams.o(bitRateFormat, 3, bitRateResources);
                } else if (g2.a_2.a(quality, mergeAudioActivity.getString(R.string.medium))) {
                    StringBuilder qualityLog = androidx.activity.c_2.d("medium:");
                    qualityLog.append(mergeAudioActivity.quality);
                    g2.a_2 audioParams = g2.a_2.b;
                    String sampleRateFormat = mergeAudioActivity.outputFormat;
                    Resources sampleRateResources = mergeAudioActivity.getResources();
                    g2.a_2.g(sampleRateResources, "resources");
                    sampleRate = audioParams.p(sampleRateFormat, 2, sampleRateResources);
                    String bitRateFormat = mergeAudioActivity.outputFormat;
                    Resources bitRateResources = mergeAudioActivity.getResources();
                    g2.a_2.g(bitRateResources, "resources");
                    bitRate = audioParams.o(bitRateFormat, 2, bitRateResources);
                } else if (g2.a_2.a(quality, mergeAudioActivity.getString(R.string.low))) {
                    StringBuilder qualityLog = androidx.activity.c_2.d("low:");
                    qualityLog.append(mergeAudioActivity.quality);
                    g2.a_2 audioParams = g2.a_2.b;
                    String sampleRateFormat = mergeAudioActivity.outputFormat;
                    Resources sampleRateResources = mergeAudioActivity.getResources();
                    g2.a_2.g(sampleRateResources, "resources");
                    sampleRate = audioParams.p(sampleRateFormat, 1, sampleRateResources);
                    String bitRateFormat = mergeAudioActivity.outputFormat;
                    Resources bitRateResources = mergeAudioActivity.getResources();
                    g2.a_2.g(bitRateResources, "resources");
                    bitRate = audioParams.o(bitRateFormat, 1, bitRateResources);
                }
                // The merge runs synchronously within this call, and cancellation is checked only
                // after it returns.
                BraveVel.INSTANCE.mergeAudioTracks(mergeAudioActivity.audioItems, mergeAudioActivity.audioRanges, filePath, sampleRate, bitRate);
                // If the dialog was cancelled, the written file is deleted and an empty list is
                // returned. Otherwise the result is a one-item list, or an empty list when
                // createItem gives null.
                if (!exportingDialog.cancelled) {
                    ItemData item = AudioExportHelper.createItem(audioExportHelper, mergeAudioActivity, filePath, fileName, mergeAudioActivity.outputFormat, 5, 0, 32);
                    if (item != null) {
                        return CoreUtils.listOf(new ItemData[]{item});
                    }
                } else {
                    audioExportHelper.deleteExportedFile(mergeAudioActivity, filePath, fileName);
                }
                return new ArrayList();
        }
    }

    /**
     * Makes one call per map entry with its integer value, INVALID_PAYLOD and its key. An empty
     * map makes no calls.
     */
    @Override // v3.a_2.a_3
    public final Object d() {
        p_2 instance = (p_2) this.first;
        Map<String, Integer> map = (Map) this.second;
        Objects.requireNonNull(instance);
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            instance.i.o(entry.getValue().intValue(), r3.c_2.a_2.INVALID_PAYLOD, entry.getKey());
        }
        return null;
    }

    /**
     * Redraws the row at the old playingPosition first, then stops that holder's progress
     * callbacks, then resets playingPosition to -1.
     */
    @Override // hl.productor.ijk.media.player.IMediaPlayer.OnCompletionListener
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        AudioMergeListAdapter audioMergeListAdapter = (AudioMergeListAdapter) this.first;
        AudioItemViewHolder audioItemViewHolder = (AudioItemViewHolder) this.second;
        g2.a_2.h(audioMergeListAdapter, "this$0");
        g2.a_2.h(audioItemViewHolder, "$holder");
        audioMergeListAdapter.refreshItem(audioMergeListAdapter.playingPosition);
        View view = audioItemViewHolder.progressView;
        if (view != null) {
            view.removeCallbacks(audioMergeListAdapter.progressRunnable);
        }
        audioMergeListAdapter.playingPosition = -1;
    }
}
