/*
 * Hosts a WebView that loads the url extra under the title extra, with page and progress events
 * going to WebPageClient and WebProgressClient. The toolbar's navigation and the back key both go
 * to MultiActionClickListener2 in mode 2.
 */
package com.obsavel.mp3editor.act;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.choose.MultiActionClickListener2;
import app.listener.WebPageClient;
import app.listener.WebProgressClient;
import databinding.WebBinding;

/** Shows the page given by EXTRA_URL under the title EXTRA_TITLE; back walks the page history first. */
public class WebActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public WebBinding inflate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflate = WebBinding.inflate(getLayoutInflater());
        setContentView(inflate.getRoot());
        inflate.toolbar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        inflate.toolbar.setNavigationOnClickListener(new MultiActionClickListener2(this, 2));
        inflate.webView.setWebViewClient(new WebPageClient(this));
        inflate.webView.setWebChromeClient(new WebProgressClient(this));
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Without a url nothing is loaded and the page stays empty.
        if (url != null) {
            inflate.webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Called with a null view, so the listener must not read its argument. This keeps back and
        // the toolbar arrow identical.
        new MultiActionClickListener2(this, 2).onClick(null);
    }
}
