/*
 * Robolectric tests that drive MainActivity through its screens. Each test starts from two saved
 * history entries and a freshly launched activity. The tests act through views, dialogs and the
 * WebView shadow, then check loaded URLs, view visibility and the stored preferences. The launch
 * helper replaces the shared webView field, so loaded() always reads the most recently launched
 * activity.
 */
package cc.fennelin.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ListView;

import cc.fennelin.android.util.SearchWidget;

import com.iflytek.ui.RecognizerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.SearchJsInterface;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Every expected search URL is this prefix followed directly by channel, cid and key
     * parameters.
     */
    private static final String SEARCH = "http://ad2.search-portal.example:8080/j10ad/ea2.jsp?";
    private Context app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the activity reads: a length count plus entries history1 to
     * historyN.
     */
    private SharedPreferences history = app.getSharedPreferences("network_url", 0);
    private MainActivity activity;
    private WebView webView;

    @Before
    public void start() {
        // history1 is the older entry. Because the list shows the newest first, row 0 holds the
        // second entry and row 1 the first.
        history.edit().putInt("length", 2).putString("history1", "旧").putString("history2", "新").commit();
        activity = launch(null);
    }

    /**
     * A null start_type is the plain start. Idling the main looper lets posted work such as the
     * first page load run before the test checks anything.
     */
    private MainActivity launch(String startType) {
        Intent intent = new Intent(app, MainActivity.class).putExtra("start_type", startType);
        MainActivity started = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        webView = MainActivity.getWebView(started);
        return started;
    }

    private String loaded() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Idles after the click so that work posted by the dialog's handler has run when the test
     * asserts.
     */
    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String[] homepages() {
        return app.getResources().getStringArray(R.array.setting_homepage_url);
    }

    private ListView historyList() {
        return (ListView) activity.findViewById(R.id.listhistory);
    }

    /**
     * Opens the channel dialog from the indicator, then clicks the grid cell at that position,
     * using the position as the id too.
     */
    private void pickChannel(int position) {
        click(R.id.corpus_indicator);
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.corpus_grid);
        grid.performItemClick(null, position, position);
    }

    @Test
    public void startShowsHomePageAndSavedHistory() {
        assertEquals(homepages()[0], loaded());
        assertEquals("新", ((java.util.Map) historyList().getItemAtPosition(0)).get("info"));
        // Two entries plus one footer row, which the history test uses to clear everything.
        assertEquals(3, historyList().getCount());
    }

    @Test
    public void searchSavesHistoryAndLoadsChannelUrl() {
        MainActivity.getSearchInput(activity).setText("天气 预报");
        click(R.id.search_go_btn);
        // The key is form-encoded UTF-8, with the space as "+". The new text is stored as
        // history3, and the length rises from 2 to 3.
        assertEquals(SEARCH + "channel_11&cid=bicn3516_48445_D_1&key=%E5%A4%A9%E6%B0%94+%E9%A2%84%E6%8A%A5", loaded());
        assertEquals(3, history.getInt("length", 0));
        assertEquals("天气 预报", history.getString("history3", null));
        assertEquals(View.GONE, activity.findViewById(R.id.history_panel).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.browser_bar).getVisibility());
    }

    @Test
    public void channelDialogSetsChannelAndSearchesAgain() {
        // With an empty box, picking a channel only changes the hint and leaves the home page
        // loaded. With text in the box, it runs the search again with that channel's parameters
        // and closes the dialog.
        pickChannel(1);
        assertEquals(homepages()[0], loaded());
        assertEquals("搜小说", MainActivity.getSearchInput(activity).getHint().toString());
        MainActivity.getSearchInput(activity).setText("天气");
        pickChannel(1);
        assertEquals(SEARCH + "channel_2&cid=bacn3504_48445_D_1&key=%E5%A4%A9%E6%B0%94", loaded());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(8, ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.corpus_grid)).getCount());
    }

    @Test
    public void searchBoxSwapsPanelsAndButtons() {
        // Focus swaps the history panel in for the browser bar. Typing lets SearchTextWatcher
        // trade the speak button for the clear and search buttons, and clearing swaps them back.
        MainActivity.getSearchInput(activity).requestFocus();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_panel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.browser_bar).getVisibility());
        MainActivity.getSearchInput(activity).setText("a");
        assertEquals(View.GONE, activity.findViewById(R.id.speak_go_btn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_go_btn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.words_cancel).getVisibility());
        click(R.id.words_cancel);
        assertEquals("", MainActivity.getSearchInput(activity).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.speak_go_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.search_go_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.words_cancel).getVisibility());
    }

    @Test
    public void historyRowSearchesAndFooterClearsOnlyOnOk() {
        ListView list = historyList();
        // Row 1 is the older seeded entry; clicking it fills the box and searches for it.
        list.performItemClick(null, 1, list.getItemIdAtPosition(1));
        assertEquals("旧", MainActivity.getSearchInput(activity).getText().toString());
        assertTrue(loaded().endsWith("&key=%E6%97%A7"));
        // The footer is the last row. Cancel keeps all three rows; OK leaves only the footer and
        // stores length 0.
        int footer = list.getCount() - 1;
        list.performItemClick(null, footer, list.getItemIdAtPosition(footer));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, list.getCount());
        list.performItemClick(null, footer, list.getItemIdAtPosition(footer));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list.getCount());
        assertEquals(0, history.getInt("length", 0));
    }

    @Test
    public void toolbarNavigatesAndEnablesBackAndForward() {
        // Back starts disabled. Pushing two history entries and passing a link through the client
        // refreshes the buttons, so back is enabled. After goBack the shadow sits on the first
        // entry, so back is disabled and forward enabled.
        assertFalse(activity.findViewById(R.id.browser_back).isEnabled());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        shadowOf(webView).pushEntryToHistory(homepages()[0]);
        shadowOf(webView).pushEntryToHistory("http://page.example/2");
        client.shouldOverrideUrlLoading(webView, "http://page.example/2");
        assertTrue(activity.findViewById(R.id.browser_back).isEnabled());
        click(R.id.browser_back);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.findViewById(R.id.browser_back).isEnabled());
        assertTrue(activity.findViewById(R.id.browser_forword).isEnabled());
        click(R.id.browser_forword);
        assertEquals(1, shadowOf(webView).getGoForwardInvocations());
        click(R.id.browser_refresh);
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        webView.loadUrl("http://page.example/3");
        // Home returns to the default home page even after another page was loaded.
        click(R.id.browser_home);
        assertEquals(homepages()[0], loaded());
    }

    @Test
    public void chosenHomePageIsKeptAfterRestart() {
        click(R.id.browser_open);
        // Row 2 stays pending until OK is pressed; the choice then holds for the home button and
        // after a fresh launch.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        press(DialogInterface.BUTTON_POSITIVE);
        click(R.id.browser_home);
        assertEquals(homepages()[2], loaded());
        launch(null);
        assertEquals(homepages()[2], loaded());
    }

    @Test
    public void pageHooksSearchShowErrorsAndOfferDownloads() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A search URL is not overridden, yet it fills the box with the decoded text and loads a
        // search.
        assertFalse(client.shouldOverrideUrlLoading(webView, "search://%E5%A4%A9"));
        assertEquals("天", MainActivity.getSearchInput(activity).getText().toString());
        assertTrue(loaded().endsWith("&key=%E5%A4%A9"));
        ((SearchJsInterface) shadowOf(webView).getJavascriptInterface("search")).search("页");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loaded().endsWith("&key=%E9%A1%B5"));
        assertEquals(3, history.getInt("length", 0));
        client.onPageStarted(webView, "http://page.example/", null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressbar_loading).getVisibility());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, MainActivity.getProgressBar(activity).getProgress());
        client.onPageFinished(webView, "http://page.example/");
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar_loading).getVisibility());
        // Any load error replaces the page with the bundled error asset.
        client.onReceivedError(webView, -2, "offline", "http://page.example/");
        assertEquals("file:///android_asset/error.html", loaded());
        // A download is offered through a chooser that wraps an intent carrying the file URL.
        shadowOf(webView).getDownloadListener().onDownloadStart("http://page.example/a.apk", "", "", "", 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("http://page.example/a.apk",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        int sdk = Build.VERSION.SDK_INT;
        // At SDK 16 no search interface is registered. SDK_INT is a shared static, so the finally
        // block restores it for the tests that follow.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 16);
        try {
            launch(null);
            assertNull(shadowOf(webView).getJavascriptInterface("search"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void backKeyClosesHistoryThenGoesBackThenAsksToExit() {
        // Back first closes the history panel, then goes back in the WebView while it can, and
        // only then asks for exit confirmation. OK leads to exit status 0.
        MainActivity.getSearchInput(activity).requestFocus();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(View.GONE, activity.findViewById(R.id.history_panel).getVisibility());
        shadowOf(webView).pushEntryToHistory(homepages()[0]);
        shadowOf(webView).pushEntryToHistory("http://page.example/2");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("确定退出?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertExits(() -> press(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void menuSharesAndExits() {
        // Menu item 0 shares a text containing the tools page address; item 1 exits.
        shadowOf(activity).clickMenuItem(0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://search-portal.example/tools"));
        assertExits(() -> shadowOf(activity).clickMenuItem(1));
    }

    /**
     * Installs a security manager that permits every check except exit, which it turns into an
     * exception naming the status. The action must trigger exit with status 0, or the test fails.
     * The previous manager is always restored.
     */
    @SuppressWarnings("removal")
    private void assertExits(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            fail("no exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void widgetStartsTheSearchScreenThreeWays() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(SearchWidget.class, R.layout.widget);
        int[] views = { R.id.widget_corpus_indicator, R.id.widget_edit, R.id.widget_edit2 };
        String[] types = { "one", "two", "three" };
        for (int i = 0; i < 3; i++) {
            shadowOf(manager).getViewFor(id).findViewById(views[i]).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getStringExtra("start_type"));
        }
        activity = launch("one");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.corpus_grid));
        activity = launch("two");
        assertTrue(MainActivity.getSearchInput(activity).hasFocus());
        launch("three");
        Dialog speech = ShadowDialog.getLatestDialog();
        assertTrue(speech instanceof RecognizerDialog && speech.isShowing());
        speech.cancel();
    }
}
