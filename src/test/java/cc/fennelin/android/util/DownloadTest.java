/*
 * Tests the download pieces. DownTask runs against a local HTTP server: a full response is saved
 * to external storage and its notification reaches 100%, while a response cut off partway ends in
 * a failure toast and no file. DBService creates the database with the download table's columns in
 * model order. ToastHandler shows a toast only for message 2.
 */
package cc.fennelin.android.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;

import cc.fennelin.android.MainActivity;
import cc.fennelin.android.model.DownHistoryModel;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ToastHandler;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private Context app = RuntimeEnvironment.getApplication();

    @Test
    public void downTaskSavesApkAndReportsFullProgress() throws Exception {
        // A 5000-byte body of identical bytes, so the saved file can be compared byte for byte.
        byte[] apk = new byte[5000];
        Arrays.fill(apk, (byte) 7);
        // Port 0 lets the system pick a free port, which the URLs read back from the server
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/apps/", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.createContext("/cut/", exchange -> {
            // A length of 0 makes the response chunked. The handler sends 1000 bytes, flushes so
            // the client receives them, then throws, which drops the connection mid-body.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(apk, 0, 1000);
            exchange.getResponseBody().flush();
            throw new IOException("connection lost");
        });
        server.start();
        try {
            // The download target is external storage, so it must read as mounted.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            new DownTask(app, "http://localhost:" + server.getAddress().getPort() + "/apps/tool.apk").execute();
            File file = new File(Environment.getExternalStorageDirectory(), "easoumimi/tool.apk");
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Polls up to 200 times at 25 ms, idling the main looper so progress updates posted
            // there reach the notification.
            for (int i = 0; i < 200 && !"100%".equals(text(manager)); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("100%", text(manager));
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
            new DownTask(app, "http://localhost:" + server.getAddress().getPort() + "/cut/tool.apk").execute();
            // Waits for the third toast of the test, the latest of which must be the failure.
            for (int i = 0; i < 200 && ShadowToast.shownToastCount() < 3; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Down Failed", ShadowToast.getTextOfLatestToast());
            // Both tasks use the same file name, so this shows the failed task leaves no file at
            // that path.
            assertFalse(file.exists());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Text of the first posted notification, or null before any is posted.
     */
    private static String text(NotificationManager manager) {
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.isEmpty() ? null : String.valueOf(all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void dbServiceCreatesDownloadTable() {
        SQLiteDatabase db = new DBService(app).getWritableDatabase();
        assertTrue(app.getDatabasePath("fennelin.db").exists());
        List<String> columns = new ArrayList<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + DownHistoryModel.TABLE_NAME + ")", null);
        while (cursor.moveToNext()) {
            columns.add(cursor.getString(1));
        }
        cursor.close();
        assertEquals(Arrays.asList(DownHistoryModel.ID, DownHistoryModel.FILE_NAME, DownHistoryModel.STATE,
                DownHistoryModel.TIME, DownHistoryModel.SIZE), columns);
    }

    @Test
    public void toastHandlerToastsOnlyOnDownloadSuccess() {
        ToastHandler handler = new ToastHandler(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Message 1 shows no toast; message 2 shows the success toast.
        handler.handleMessage(Message.obtain(handler, 1));
        assertEquals(0, ShadowToast.shownToastCount());
        handler.handleMessage(Message.obtain(handler, 2));
        assertEquals("Down Success", ShadowToast.getTextOfLatestToast());
    }
}
