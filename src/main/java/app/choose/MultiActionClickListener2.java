/*
 * Shared click handler for "next", "back" and "confirm" buttons, with the constructor id choosing
 * the action and the target type. Id 0 checks the chooser's selection and either hands it back or
 * waits for a batch-edit interstitial. Id 1 stops merge playback and opens the sort screen with
 * the current list. Id 2 steps back in the web view's history or closes the page. Any other id
 * copies the trim dialog's crop bounds into its music entity and closes the dialog.
 */
package app.choose;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import analytics.Analytics;

import app.bravevel.ui.HomeFragment;
import app.bravevel.ui.TrimAudioDialog;
import app.editor.timeline.MusicEntity;

import com.dradelor.views.wave.timeline.WaveTimeLineView;
import com.obsavel.ads.ShowAdLogic;
import com.obsavel.media.ChooseMediaDataActivity;
import com.obsavel.mp3editor.act.MergeAudioActivity;
import com.obsavel.mp3editor.act.MergeSortListActivity;
import com.obsavel.mp3editor.act.WebActivity;

import databinding.WebBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class MultiActionClickListener2 implements View.OnClickListener {
    public final int id;
    public final Object target;

    public MultiActionClickListener2(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                ChooseMediaDataActivity chooseMediaDataActivity = (ChooseMediaDataActivity) this.target;
                int defaultMode = ChooseMediaDataActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(chooseMediaDataActivity, "this$0");
                HomeFragment homeFragment = HomeFragment.instance;
                // The analytics event is logged only when the home screen recorded the trim-audio
                // flow, and it is logged before the selection is checked.
                if (Intrinsics.areEqual(HomeFragment.clickType, "trimAudio")) {
                    Analytics.getInstance().logEvent("SELECT_NEXT_AUDIOEDIT", "音频剪辑片段选择点击下一步");
                }
                LinkedHashMap<String, Uri> linkedHashMap = chooseMediaDataActivity.adapter.selectedUris;
                Integer valueOf = linkedHashMap != null ? Integer.valueOf(linkedHashMap.size()) : null;
                // A null selection map fails this check with an exception; an empty one only shows
                // the "at least one" toast.
                Intrinsics.checkNotNull(valueOf);
                if (valueOf.intValue() == 0) {
                    String string = chooseMediaDataActivity.getString(R.string.at_least_one);
                    chooseMediaDataActivity.showToast(string);
                } else if (!chooseMediaDataActivity.batchEdit) {
                    chooseMediaDataActivity.deliverSelection();
                    chooseMediaDataActivity.finish();
                } else if (!ShowAdLogic.INSTANCE.showBatchEditInterstitialAds(chooseMediaDataActivity)) {
                    chooseMediaDataActivity.deliverSelection();
                    chooseMediaDataActivity.finish();
                }
                return;
            case 1:
                MergeAudioActivity mergeAudioActivity = (MergeAudioActivity) this.target;
                MergeAudioActivity mergeAudioActivity2 = MergeAudioActivity.instance;
                Intrinsics.checkNotNullParameter(mergeAudioActivity, "this$0");
                // Playback stops before the list is handed off, even when the list turns out empty
                // and nothing opens.
                mergeAudioActivity.stopPlayback();
                if (mergeAudioActivity.musicList.size() != 0) {
                    Intent intent = new Intent(mergeAudioActivity, MergeSortListActivity.class);
                    // The whole music list goes in the "dataSet" extra. The sort screen's confirm
                    // button (case 2 of PermissionAwareClickListener) delivers its result and
                    // finishes.
                    intent.putExtra("dataSet", mergeAudioActivity.musicList);
                    ActivityResultLauncher<Intent> launcher = mergeAudioActivity.chooseLauncher;
                    if (launcher != null) {
                        // Nothing opens if the launcher was never registered.
                        launcher.launch(intent, null);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                WebActivity webActivity = (WebActivity) this.target;
                int webMode = WebActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(webActivity, "this$0");
                WebBinding binding = webActivity.inflate;
                // Reading the binding before it was inflated throws an uninitialized-property
                // exception instead of going on with null.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inflate");
                    throw null;
                } else if (binding.webView.canGoBack()) {
                    WebBinding binding2 = webActivity.inflate;
                    if (binding2 != null) {
                        binding2.webView.goBack();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("inflate");
                        throw null;
                    }
                } else {
                    webActivity.finish();
                }
                return;
            default:
                TrimAudioDialog trimAudioDialog = (TrimAudioDialog) this.target;
                int initialIndex = TrimAudioDialog.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(trimAudioDialog, "this$0");
                MusicEntity musicEntity = trimAudioDialog.musicEntity;
                if (musicEntity != null) {
                    // The crop times are read from the waveform view at the moment of confirming.
                    // With no music entity the dialog still closes and nothing is saved.
                    musicEntity.trimStartTime = ((WaveTimeLineView) trimAudioDialog.getBinding().waveTimeLineView).getCropLeftTime();
                    musicEntity.trimEndTime = ((WaveTimeLineView) trimAudioDialog.getBinding().waveTimeLineView).getCropRightTime();
                }
                trimAudioDialog.dismissAllowingStateLoss();
                return;
        }
    }
}
