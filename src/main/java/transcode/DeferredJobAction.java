/*
 * A Runnable whose kind selects one of two deferred actions. Kind 0 tells a
 * JobInfoSchedulerService that the given job is done. Any other kind loads a list of waveform
 * frames into the trim screen's wave view. The constructor takes a ContextWrapper, so both a
 * service and an activity can be passed as target.
 */
package transcode;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ContextWrapper;
import android.view.View;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.obsavel.mp3editor.act.TrimMusicActivity;

import kotlin.jvm.internal.Intrinsics;

import wave.WaveformRenderer;

import java.util.ArrayList;

public final class DeferredJobAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredJobAction(ContextWrapper target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                JobService jobService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                // false means the job is not rescheduled.
                jobService.jobFinished(jobParameters, false);
                return;
            default:
                TrimMusicActivity trimMusicActivity = (TrimMusicActivity) this.target;
                ArrayList arrayList = (ArrayList) this.argument;
                // The trim branch expects the activity as target and the frame list as argument.
                int marker = TrimMusicActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(trimMusicActivity, "this$0");
                Intrinsics.checkNotNullParameter(arrayList, "$arrayList");
                // The loading view is hidden but keeps its space in the layout.
                trimMusicActivity.getBinding().loadingView.setVisibility(View.INVISIBLE);
                WaveformRenderer audioDrawWaveTarget = trimMusicActivity.getBinding().waveView.getAudioDrawWaveTarget();
                if (audioDrawWaveTarget != null) {
                    // The cast applies before the multiplication. For example, a padding of 12.7
                    // becomes 12, giving 60. This step is skipped when there is no renderer, but
                    // the data set is still applied.
                    audioDrawWaveTarget.horizontalPadding = (int) trimMusicActivity.getBinding().waveView.getPadddingTopH() * 5;
                }
                trimMusicActivity.getBinding().waveView.setMWaveFrameMetaDateSet(arrayList);
                return;
        }
    }
}
