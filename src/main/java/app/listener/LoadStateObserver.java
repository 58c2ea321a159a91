/*
 * Observes load states for the VIP purchase screen. It shows the screen's loading view while a
 * load is in progress and hides it when the load completes; any other state leaves the view as it
 * is.
 */
package app.listener;

import androidx.lifecycle.Observer;

import app.databinding.ActivityGoogleVipBuyBinding;
import com.obsavel.mp3editor.act.GoogleVipBuyActivity;
import com.obsavel.mp3editor.data.LoadState;

import kotlin.jvm.internal.Intrinsics;

public final class LoadStateObserver implements Observer {

    public final GoogleVipBuyActivity activity;

    public LoadStateObserver(GoogleVipBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        GoogleVipBuyActivity activity = this.activity;
        LoadState state = (LoadState) t;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (state instanceof LoadState.Loading) {
            ActivityGoogleVipBuyBinding binding = activity.binding;
            // Observing before the binding is set throws an uninitialized-property error instead
            // of a NullPointerException.
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("inflate");
                throw null;
            }
            // 0 is View.VISIBLE, and the 8 below is View.GONE.
            binding.loadingView.setVisibility(0);
        } else if (state instanceof LoadState.Complete) {
            ActivityGoogleVipBuyBinding binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("inflate");
                throw null;
            }
            binding.loadingView.setVisibility(8);
        }
    }

}
