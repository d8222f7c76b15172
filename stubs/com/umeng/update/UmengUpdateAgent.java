// Stand-in for the update SDK's agent. The update server is the URL in the system property
// "umeng.update.url" (unset: no check, as if up to date). Its answer is key=value lines:
// versionCode (offered when above the app's), version, path (the file's URL) and log.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.umeng.common.Log;
import com.umeng.common.net.e;
import com.umeng.common.net.f;
import com.umeng.common.net.g;
import com.umeng.common.net.h;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.util.Properties;

import unnamed.CancelClickListener;
import unnamed.NetConfigHolder;
import unnamed.NetRequestTask;
import unnamed.UpdateConfirmListener;
import unnamed.UpdateDownloadListener;

public class UmengUpdateAgent {
    /** Told when a download ends. */
    public interface DownloadListener {
        void OnDownloadEnd(int status);
    }

    /** Nothing in the app sets it; a() answers it. */
    public static DownloadListener downloadListener;
    private static boolean onlyWifi;

    public static DownloadListener a() {
        return downloadListener;
    }

    public static void setUpdateOnlyWifi(boolean only) {
        onlyWifi = only;
    }

    public static void update(final Context context) {
        // In this stub the update server comes from this system property, and an unset property
        // means no check. The real agent asks the Umeng update service instead.
        String url = System.getProperty("umeng.update.url");
        if (url == null || url.length() == 0) {
            return;
        }
        if (onlyWifi) {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network == null || network.getType() != ConnectivityManager.TYPE_WIFI) {
                return;
            }
        }
        new NetRequestTask(new f(), new g(url), new f.a() {
            public void a() {
            }

            public void a(h.a response) {
                try {
                    Properties answer = new Properties();
                    answer.load(new StringReader(response == null || response.a != 200 ? "" : response.b));
                    int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    if (Integer.parseInt(answer.getProperty("versionCode", "0").trim()) > installed) {
                        UpdateResponse offer = new UpdateResponse(answer);
                        new AlertDialog.Builder(context).setTitle(text(context, "UMUpdateTitle"))
                                .setMessage(text(context, "UMNewVersion") + offer.version + "\n" + offer.log)
                                .setPositiveButton(text(context, "UMUpdateNow"), new UpdateConfirmListener(context, offer))
                                .setNegativeButton(text(context, "UMNotNow"), new CancelClickListener()).show();
                    }
                } catch (Exception e) {
                    Log.e("UmengUpdateAgent", "update check: " + e);
                }
            }
        }).execute();
    }

    private static String text(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    /** Downloads the file at path into the app's files, reporting to an UpdateDownloadListener. */
    public static void a(Context context, String path) {
        new Download(context.getFilesDir(), new UpdateDownloadListener()).execute(path);
    }

    private static final class Download extends AsyncTask<String, Integer, File> {
        private final File dir;
        private final e listener;

        Download(File dir, e listener) {
            this.dir = dir;
            this.listener = listener;
        }

        protected void onPreExecute() {
            listener.a();
        }

        protected File doInBackground(String... path) {
            File file = null;
            try {
                HttpURLConnection connection = NetConfigHolder.DEFAULT_CONFIG.a(path[0]);
                file = new File(dir, new File(connection.getURL().getPath()).getName());
                long total = connection.getContentLength(), done = 0;
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        if (total > 0) {
                            publishProgress((int) (100 * (done += n) / total));
                        }
                    }
                } finally {
                    in.close();
                    out.close();
                }
                return file;
            } catch (IOException ex) {
                Log.e("UmengUpdateAgent", path[0] + ": " + ex);
                if (file != null) {
                    file.delete();
                }
                return null;
            }
        }

        protected void onProgressUpdate(Integer... progress) {
            listener.a(progress[0]);
        }

        protected void onPostExecute(File file) {
            listener.a(file == null ? 0 : 1, file == null ? null : file.getPath());
        }
    }
}
