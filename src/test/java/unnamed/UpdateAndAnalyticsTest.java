/*
 * Tests MainActivity's start-up update check against a key=value answer from an HTTP server on
 * this machine: accepting the offer downloads the file, and declining fetches nothing more. They
 * also check that a search click is logged as analytics event 1001 and that ImageLoadTask sets an
 * image fetched from the server. Each test gets a fresh server, whose handler records every
 * requested path and answers by path. Background work is awaited by running the main looper in a
 * polling loop. The update URL and download listener are static, so stop() clears them to keep
 * tests independent.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;

import cc.fennelin.android.MainActivity;
import cc.fennelin.android.R;
import com.sun.net.httpserver.HttpServer;
import com.umeng.update.UmengUpdateAgent;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Update prompt, analytics and image loading, against an HTTP server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndAnalyticsTest {
    /**
     * Served for /app.apk and compared byte for byte with the downloaded file.
     */
    private static final byte[] APK = "apk bytes".getBytes();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write because the server's handler thread adds paths while the test thread reads
     * them.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String base;
    /**
     * The handler appends base + "/app.apk" after "path=", giving the file URL; versionCode=2 must
     * exceed the app's version for the dialog to appear.
     */
    private String answer = "versionCode=2\nversion=1.1\nlog=fixes\npath=";
    private byte[] png;

    @Before
    public void serve() throws Exception {
        // A 3×2 image, so a loaded bitmap of width 3 proves the served PNG was decoded.
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        png = out.toByteArray();
        // Port 0 lets the system choose a free port, which is read back after binding to build
        // base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path);
            // /update gives the answer plus file URL, /app.apk the fixed bytes, and any other path
            // the PNG.
            byte[] body = path.equals("/update") ? (answer + base + "/app.apk").getBytes()
                    : path.equals("/app.apk") ? APK : png;
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
        // Unset, the update agent makes no request, which noDialogWithoutSettingOrNewerVersion
        // relies on.
        System.clearProperty("umeng.update.url");
        UmengUpdateAgent.downloadListener = null;
    }

    /**
     * Tries up to 500 times, 10 ms apart (about 5 s), running pending main-looper tasks each round
     * so posted callbacks are delivered; it fails if the condition never holds.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int n = 0; n < 500 && !done.getAsBoolean(); n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the app and waits until the update check's answer has been handled. */
    private void startApp() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        AtomicBoolean checked = new AtomicBoolean();
        // A marker task on AsyncTask's serial executor: once it has run, tasks queued there before
        // it have finished their background work.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> checked.set(true));
        idleUntil(checked::get);
        // Runs the main-thread callbacks that those earlier tasks posted as they finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog startWithUpdateOffered() throws InterruptedException {
        System.setProperty("umeng.update.url", base + "/update");
        startApp();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.UMUpdateTitle), shadowOf(dialog).getTitle());
        return dialog;
    }

    @Test
    public void updateNowDownloadsTheOfferedFile() throws Exception {
        // One-element array so the lambda can write it; -1 means no report yet, and 1 is expected
        // for a finished download.
        int[] end = {-1};
        UmengUpdateAgent.downloadListener = status -> end[0] = status;
        startWithUpdateOffered().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> end[0] != -1);
        assertEquals(1, end[0]);
        // The file is named after the last segment of the URL path, so it lands as app.apk in the
        // files dir.
        assertArrayEquals(APK, Files.readAllBytes(new File(app.getFilesDir(), "app.apk").toPath()));
    }

    @Test
    public void notNowCancelsWithoutDownloading() throws Exception {
        AlertDialog dialog = startWithUpdateOffered();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Only the check was requested, so declining started no download.
        assertEquals(List.of("/update"), asked);
    }

    @Test
    public void noDialogWithoutSettingOrNewerVersion() throws Exception {
        // Property unset: no request reaches the server at all.
        startApp();
        assertTrue(asked.isEmpty());
        // versionCode 1 is not above the app's version, so the answer is read but no dialog is
        // built.
        answer = "versionCode=1\npath=";
        System.setProperty("umeng.update.url", base + "/update");
        startApp();
        assertEquals(List.of("/update"), asked);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void searchLogsEvent1001WithItsMap() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.getSearchInput(activity).setText("天气");
        activity.findViewById(R.id.search_go_btn).performClick();
        // The analytics agent logs each call under this tag, so the event id and map entries are
        // checked in the log text.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(log -> log.msg.contains("onEvent")
                && log.msg.contains("1001") && log.msg.contains("key_word=天气") && log.msg.contains("type=网页")));
    }

    @Test
    public void imageLoadTaskSetsTheServedImage() throws Exception {
        ImageView view = new ImageView(app);
        new ImageLoadTask(app, view, base + "/logo.png", null, false, null, null).execute();
        idleUntil(() -> view.getDrawable() != null);
        // Width 3 matches the generated image.
        assertEquals(3, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }
}
