/*
 * WebView client that shows the activity's progress bar while a page loads and hides it when the
 * load finishes. It turns search: links into in-app searches and shows a bundled error page when
 * loading fails.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.fennelin.android.MainActivity;

import java.net.URLDecoder;

public final class SearchWebViewClient extends WebViewClient {
    final MainActivity activity;

    public SearchWebViewClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        MainActivity.getProgressBar(this.activity).setVisibility(View.GONE);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap icon) {
        super.onPageStarted(view, url, icon);
        MainActivity.getProgressBar(this.activity).setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean shouldOverrideUrlLoading = false;
        // Runs before every navigation decision, including search links.
        MainActivity.updateNavButtonsFrom(this.activity);
        if (url.startsWith("search:")) {
            MainActivity.getSearchInput(this.activity).setText(URLDecoder.decode(url.substring(url.startsWith("search://") ? 9 : 7)));
            MainActivity.searchFrom(this.activity);
        } else {
            shouldOverrideUrlLoading = super.shouldOverrideUrlLoading(view, url);
        }
        return shouldOverrideUrlLoading;
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Any error code loads the same asset page into the activity's WebView.
        MainActivity.getWebView(this.activity).loadUrl("file:///android_asset/error.html");
    }
}
