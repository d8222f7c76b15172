/*
 * Downloads an APK from a URL into the easoumimi folder on external storage while showing its
 * progress as a status-bar notification. onPreExecute checks that storage is mounted, and
 * doInBackground runs downFile, which streams the body to disk and publishes percentages.
 * onProgressUpdate turns each percentage into a notification that shares one id. On an I/O error
 * downFile sets failed and removes the partial file, and onPostExecute then removes the
 * notification and shows a failure toast.
 */
package cc.fennelin.android.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载类，使用asynctask
 */
public class DownTask extends AsyncTask<Void, Integer, Void> {

    private String url;
    private int progress;

    /**
     * Resolved once, when the class loads.
     */
    private static File downloadDir = new File(Environment.getExternalStorageDirectory() + "/easoumimi");
    private String fileName;
    private Context context;

    private Notification notification;

    private NotificationManager notificationManager;
    private int notificationId;

    /**
     * Content length and bytes written so far, updated during downFile and left public for callers
     * to read.
     */
    public int filesize;
    public int downsize;
    private boolean failed;

    public DownTask(Context context, String url) {

        this.context = context;
        this.url = url;

        // Takes the text after the last slash up to the first ".apk", so ".../app/foo.apk" gives
        // "foo"; the URL must contain ".apk" after its last slash, or substring throws.
        fileName = url.substring(url.lastIndexOf("/") + 1, url.indexOf(".apk"));

        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The current time truncated to int gives each task its own notification id.
        notificationId = (int) System.currentTimeMillis();
    }

    public void downFile() {

        FileOutputStream out = null;
        InputStream is = null;
        File apk = new File(downloadDir, fileName + ".apk");

        if (!downloadDir.exists()) {
            // mkdir creates only the last directory level.
            downloadDir.mkdir();
        }
        try {
            URL uri = new URL(url);
            URLConnection conn = uri.openConnection();
            conn.connect();
            is = conn.getInputStream();
            out = new FileOutputStream(apk);

            byte[] buffer = new byte[1024];
            int count = 0;
            int length = 0;
            filesize = conn.getContentLength();
            while ((count = is.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                length += count;
                downsize = length;
                // A missing length reports -1, so no progress is published and no notification
                // appears; otherwise 512000 of 1024000 bytes, for example, gives 50.
                if (filesize > 0) {
                    publishProgress((int) (((float) downsize / (float) filesize) * 100));
                }
            }

        } catch (IOException e) {
            // the partial file is deleted once the streams are closed below; onPostExecute tells the user
            failed = true;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // out is non-null only once the file was opened, so a failure before that deletes nothing.
        if (failed && out != null) {
            apk.delete();
        }

    }

    @Override
    protected void onPreExecute() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(context, "SD\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_LONG).show();
            cancel(true);
        } else {
            Toast toast = Toast.makeText(context, "\ufffd\ufffd\ufffd\u06bf\ufffd\u02bc\ufffd\ufffd\ufffd\ufffd...", Toast.LENGTH_LONG);
            toast.show();
            super.onPreExecute();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        downFile();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // On success the notification stays, showing the last percentage.
        if (failed) {
            notificationManager.cancel(notificationId);
            Toast.makeText(context, "Down Failed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onProgressUpdate(Integer... pro) {
        progress = pro[0];
        // The notification is built on the first update only and then reused; notifying with the
        // same id replaces the one already shown.
        if (notification == null) {
            int icon = android.R.drawable.stat_sys_download;
            CharSequence tickerText = "\"" + fileName + ".apk\"";
            long when = System.currentTimeMillis();
            notification = new Notification(icon, tickerText, when);

            CharSequence contentTitle = fileName + ".apk";
            CharSequence contentText = "0%";
            notification.setLatestEventInfo(context, contentTitle, contentText, null);

            notificationManager.notify(notificationId, notification);
        }

        CharSequence contentTitle = fileName + ".apk";
        CharSequence contentText = progress + "%";
        notification.setLatestEventInfo(context, contentTitle, contentText, null);

        notificationManager.notify(notificationId, notification);
    }

}
