/*
 * Mirrors a web view's loading progress, 0 to 100, onto the activity's progress bar. The
 * activity's binding must be set before the first progress event; otherwise the call throws an
 * UninitializedPropertyAccessException naming inflate.
 */
package app.listener;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obsavel.mp3editor.act.WebActivity;

import databinding.WebBinding;

public final class WebProgressClient extends WebChromeClient {
    public final WebActivity activity;

    public WebProgressClient(WebActivity webActivity) {
        super();
        this.activity = webActivity;
    }

    @Override // android.webkit.WebChromeClient
    public void onProgressChanged(WebView view, int newProgress) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        WebBinding binding = this.activity.inflate;
        if (binding != null) {
            binding.progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("inflate");
            throw null;
        }
    }
}
