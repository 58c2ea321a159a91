/*
 * Wraps the activity_web layout: inflate builds the LinearLayout root, and the constructor finds
 * the toolbar, the two progress bars and the web view by id, so screens read fields instead of
 * calling findViewById.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/** View binding of activity_web. */
public final class WebBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final ProgressBar progressBar, loadingView;
    public final WebView webView;

    public WebBinding(LinearLayout root) {
        this.root = root;
        // findViewById returns null when an id is absent from the layout, so a field is null if
        // the layout lacks that view.
        toolbar = root.findViewById(R.id.toolbar);
        progressBar = root.findViewById(R.id.progressBar);
        loadingView = root.findViewById(R.id.loadingView);
        webView = root.findViewById(R.id.webView);
    }

    public static WebBinding inflate(LayoutInflater inflater) {
        // With a null parent the root is not attached anywhere; the caller must attach it itself.
        return new WebBinding((LinearLayout) inflater.inflate(R.layout.activity_web, null, false));
    }

    public View getRoot() {
        return root;
    }
}
