// Stand-in for the update SDK's image cache: files under the app's cache dir, one per URL.
package com.umeng.common.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.umeng.common.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.NetConfigHolder;

public class i {
    /** When set, unnamed.ImageLoadTask waits 3 s before loading. */
    public static boolean delayLoad;

    /** What an image load tells its listener first. */
    public enum b {
    }

    public interface a {
        void a(b type);
    }

    public static String a() {
        return "ImageCache";
    }

    /** The cache file of the URL (which may not exist yet). */
    public static File b(Context context, String url) {
        return new File(new File(context.getCacheDir(), "images"), Integer.toHexString(url.hashCode()));
    }

    /** Fetches the URL into its cache file unless it is there already. */
    public static void a(Context context, String url) {
        File file = b(context, url);
        if (file.exists()) {
            return;
        }
        File part = new File(file.getPath() + ".part");
        try {
            file.getParentFile().mkdirs();
            InputStream in = NetConfigHolder.DEFAULT_CONFIG.a(url).getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                a(in, out);
            } finally {
                in.close();
                out.close();
            }
            part.renameTo(file);
        } catch (IOException e) {
            part.delete();
            Log.e(a(), url + ": " + e);
        }
    }

    /** Decodes the image file at the path. */
    public static Drawable a(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        return new BitmapDrawable(null, bitmap);
    }

    /** Sets a loaded image on the view and starts the animation when asked; no image leaves the view as it is. */
    public static void a(ImageView view, Drawable image, boolean animate, a listener, Animation animation) {
        if (image == null) {
            return;
        }
        view.setImageDrawable(image);
        if (animate && animation != null) {
            view.startAnimation(animation);
        }
    }

    static void a(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
