/*
 * AsyncTask that builds a Drawable for an ImageView off the UI thread. onPreExecute passes
 * bindType to the optional listener. doInBackground calls i.a with the URL, then reads the file
 * that i.b gives for it. onPostExecute hands the Drawable, or null, with the view, animate flag,
 * listener and animation to i.a on the UI thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.umeng.common.Log;
import com.umeng.common.net.i;

import java.io.File;
import java.io.IOException;

public final class ImageLoadTask extends AsyncTask {
    private Context context;
    private i.a listener;
    private i.b bindType;
    private boolean animate;
    private ImageView imageView;
    private Animation animation;
    private String url;

    public ImageLoadTask(Context context, ImageView imageView, String url, i.b bindType, boolean animate, i.a listener, Animation animation) {
        this.context = context;
        this.url = url;
        this.listener = listener;
        this.bindType = bindType;
        this.animate = animate;
        this.animation = animation;
        this.imageView = imageView;
    }

    /**
     * When i.delayLoad is set, loading waits 3 s first; an interrupt just skips the rest of the wait.
     * Returns null when no file exists or reading fails, and onPostExecute still receives that
     * null.
     */
    private Drawable loadDrawable() {
        if (i.delayLoad) {
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Called before the file lookup; its return value is not used.
        i.a(context, url);
        Drawable result = null;
        try {
            File file = i.b(context, url);
            // A null or missing file leaves result null rather than throwing.
            if (file != null && file.exists()) {
                result = i.a(file.getAbsolutePath());
            }
        } catch (IOException e) {
            Log.e(i.a(), e.toString());
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadDrawable();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // doInBackground only ever returns a Drawable or null, so this cast holds.
        Drawable image = (Drawable) result;
        i.a(imageView, image, animate, listener, animation);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The listener is optional; with none, nothing is notified before loading.
        if (listener != null) {
            listener.a(bindType);
        }
    }
}
