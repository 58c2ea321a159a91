package transcode;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.bravevel.ui.ExportingDialog;
import app.media.MediaFileUtils;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.obsavel.ads.editor.AdMobBannerForChooseFile;
import com.obsavel.ads.editor.AdMobBannerForChooseFile$getDefaultAdListener$1;
import com.obsavel.mp3editor.act.ExportResultActivity;
import com.obsavel.mp3editor.act.SplitAudioActivity;

import analytics.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Set;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * Holds two captured values. Each interface method casts owner and argument to its own types, so
 * an instance only works with the method it was built for.
 */
public final class PairedCallback implements v3.a_2.a_3, u3.s_2.b_2, OnPaidEventListener, v8.b_2 {
    public final Object owner;
    public final Object argument;

    public PairedCallback(Object owner, Object argument) {
        this.owner = owner;
        this.argument = argument;
    }

    @Override // v8.b_2
    public void accept(Object obj) {
        SplitAudioActivity splitAudioActivity = (SplitAudioActivity) this.owner;
        DialogFragment exportingDialog = (ExportingDialog) this.argument;
        ArrayList arrayList = (ArrayList) obj;
        int defaultIndex = SplitAudioActivity.DEFAULT_INDEX;
        g2.a_2.h(splitAudioActivity, "this$0");
        g2.a_2.h(exportingDialog, "$exportingDialogFragment");
        MediaFileUtils.consume("next");
        // A null or empty result list means nothing was produced. Shows the failure toast and
        // returns without starting the result screen.
        if (arrayList == null || arrayList.isEmpty()) {
            Toast.makeText(splitAudioActivity, R.string.merge_failed, 0).show();
            return;
        }
        Analytics.AnalyticsTracker analyticsTracker = Analytics.Companion;
        Analytics.AnalyticsTracker.getInstance().logEvent("OUTPUT_SUCCESS_SPLITAUDIO", "SplitAudioActivity");
        Intent intent = new Intent(splitAudioActivity, ExportResultActivity.class);
        intent.putExtra("dataSet", arrayList);
        intent.putExtra("showExportAd", true);
        intent.putExtra("outSideClickType", "splitAudio");
        // The result screen starts first, then the dialog is dismissed, then this activity
        // finishes.
        splitAudioActivity.startActivity(intent);
        exportingDialog.dismissAllowingStateLoss();
        splitAudioActivity.finish();
    }

    /**
     * Loads the events stored for one context, then attaches their metadata. If the context has no
     * stored id, the list stays empty.
     */
    @Override // u3.s_2.b_2
    public Object apply(Object obj) {
        u3.s_2 eventStore = (u3.s_2) this.owner;
        n3.q_2 eventContext = (n3.q_2) this.argument;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        k3.b_2 constant = u3.s_2.f;
        Objects.requireNonNull(eventStore);
        ArrayList arrayList = new ArrayList();
        Long l = eventStore.L(sQLiteDatabase, eventContext);
        if (l != null) {
            u3.s_2.X(sQLiteDatabase.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{l.toString()}, null, null, null, String.valueOf(eventStore.d.c())), new u3.o(eventStore, arrayList, eventContext));
        }
        HashMap hashMap = new HashMap();
        // Builds the id filter: events with ids 4, 7 and 9 give "event_id IN (4,7,9)". With no
        // events it becomes "event_id IN ()", which SQLite accepts and which matches no rows.
        StringBuilder builder = new StringBuilder("event_id IN (");
        for (int i = 0; i < arrayList.size(); i++) {
            builder.append(((u3.j_2) arrayList.get(i)).b());
            if (i < arrayList.size() - 1) {
                builder.append(',');
            }
        }
        builder.append(')');
        u3.s_2.X(sQLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, builder.toString(), null, null, null, null), new u3.q_2(hashMap, 1));
        // Events that have metadata are replaced in place by a rebuilt copy carrying their name
        // and value pairs. Others stay as loaded, and list order is kept.
        ListIterator listIterator = arrayList.listIterator();
        while (listIterator.hasNext()) {
            u3.j_2 event = (u3.j_2) listIterator.next();
            if (hashMap.containsKey(event.b())) {
                n3.m_2.a_2 eventBuilder = event.a().j();
                for (u3.s_2.c_2 metadata : (Set<u3.s_2.c_2>) hashMap.get(event.b())) {
                    eventBuilder.a(metadata.a, metadata.b);
                }
                listIterator.set(new u3.b_2(event.b(), event.c(), eventBuilder.b()));
            }
        }
        return arrayList;
    }

    @Override // v3.a_2.a_3
    public final Object d() {
        p_2 instance = (p_2) this.owner;
        return instance.c.l((n3.q_2) this.argument);
    }

    /**
     * Forwards each paid event to revenue reporting, using the banner and context captured here.
     */
    @Override // com.google.android.gms.ads.OnPaidEventListener
    public void onPaidEvent(AdValue adValue) {
        AdMobBannerForChooseFile$getDefaultAdListener$1.reportAdRevenue((AdMobBannerForChooseFile) this.owner, (Context) this.argument, adValue);
    }
}
