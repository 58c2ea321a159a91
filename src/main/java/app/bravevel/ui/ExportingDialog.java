/*
 * Shows a frameless, full-screen progress dialog for an export. onCreateView inflates the layout
 * and collects its views into a ViewHolder. onViewCreated blocks closing by outside touches and
 * shows the file name when fileName is set. It then starts a 10 ms interval stream on the io
 * scheduler, mapped through TaskCallback. The back key is routed to ExportBackKeyListener, which
 * sets cancelled and dismisses. onDestroyView disposes the interval stream.
 */
package app.bravevel.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import app.billing.BillingUtils;
import app.data.ConfigRouter;
import app.data.ContinuationCallback;
import app.data.TaskDispatcher;
import app.media.MediaFileUtils;
import binding.ViewHolder;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import transcode.TaskCallback;

import java.util.concurrent.TimeUnit;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class ExportingDialog extends DialogFragment {

    public ViewHolder binding;
    public Disposable disposable;

    /**
     * Set by ExportBackKeyListener on the first back press so that later presses are ignored.
     */
    public boolean cancelled;

    public Long durationMs = 0L;
    public String fileName = null;
    public int progress;
    public int maxProgress;

    public ExportingDialog(Long durationMs, String fileName, int defaultsMask) {
        super();
        // Bit 1 of defaultsMask forces durationMs to 0. The no-argument constructor passes 3, so
        // it always ends with durationMs 0.
        this.durationMs = (defaultsMask & 1) != 0 ? Long.valueOf(0L) : durationMs;
        this.fileName = null;
    }

    public ExportingDialog() {
        this(null, null, 3);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_FRAME, R.style.Full_Dialog_Theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each required view is looked up in turn, and id tracks the one currently being searched
        // for.
        View inflate = inflater.inflate(R.layout.fragment_exporting_dlg, container, false);
        int id = R.id.exportFileName;
        TextView textView = (TextView) BillingUtils.findDescendantViewById(inflate, id);
        if (textView != null) {
            id = R.id.progressBar;
            ProgressBar progressBarView = (ProgressBar) BillingUtils.findDescendantViewById(inflate, id);
            if (progressBarView != null) {
                id = R.id.progressTv;
                TextView textView2 = (TextView) BillingUtils.findDescendantViewById(inflate, id);
                if (textView2 != null) {
                    id = R.id.textView24;
                    TextView textView3 = (TextView) BillingUtils.findDescendantViewById(inflate, id);
                    if (textView3 != null) {
                        this.binding = new ViewHolder((ConstraintLayout) inflate, textView, progressBarView, textView2, textView3);
                        return inflate;
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id still holds that view's id, so the message
        // names the missing resource.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the interval stream started in onViewCreated so it doesn't keep ticking after the
        // view is gone.
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
        MediaFileUtils.consume("dispose");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // With outside touches disabled, the back key listener installed below is the only
            // user path that closes the dialog.
            dialog.setCanceledOnTouchOutside(false);
        }

        if (fileName != null) {
            Context context = getContext();
            // Builds a label such as "<convert string>: song.mp3". It is posted to the TextView so
            // the text is set on the view's message queue.
            String importResult = (context != null ? context.getString(R.string.convert) : null) + ": " + fileName;
            ViewHolder viewHolder;
            TextView textView;
            if ((viewHolder = binding) != null && (textView = viewHolder.fileNameTv) != null) {
                textView.post(() -> binding.fileNameTv.setText(importResult));
            }
        }
        // intervalRange starts at 0 with no initial delay and emits every 10 ms. With a count of
        // Long.MAX_VALUE it keeps ticking until disposed in onDestroyView.
        disposable = Observable.intervalRange(0L, Long.MAX_VALUE, 0L, 10L, TimeUnit.MILLISECONDS).map(
                        new TaskCallback(this, 6)).subscribeOn(Schedulers.io()).
                subscribe(ContinuationCallback.SYNC_RUNNER, ConfigRouter.TASK_7, TaskDispatcher.nullCheck, Functions.emptyConsumer());
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            dialog2.setOnKeyListener(new ExportBackKeyListener(this));
        }
    }
}
