/*
 * Handles WebView download requests by wrapping a VIEW intent for the URL in a chooser, so the
 * user picks an app to open it; the other download details are ignored.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import cc.fennelin.android.MainActivity;

public final class DownloadStarter implements DownloadListener {
    final MainActivity activity;

    public DownloadStarter(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "Choose an application to open with:");
        this.activity.startActivity(intent);
    }
}
