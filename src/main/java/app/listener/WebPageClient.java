/*
 * Hides the web screen's loading view once a page finishes loading.
 */
package app.listener;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import databinding.WebBinding;
import com.obsavel.mp3editor.act.WebActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WebPageClient extends WebViewClient {
    public final WebActivity activity;

    public WebPageClient(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String url) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        WebBinding binding = this.activity.inflate;
        if (binding != null) {
            // 8 is View.GONE. If the activity's binding was never set, a Kotlin
            // UninitializedPropertyAccessException is thrown instead and the superclass callback
            // is skipped.
            binding.loadingView.setVisibility(8);
            super.onPageFinished(webView, url);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("inflate");
        throw null;
    }
}
