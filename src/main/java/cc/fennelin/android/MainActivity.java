/*
 * Runs a search front end: a WebView shows result pages and a chosen homepage, below a search box
 * with a channel picker, voice input and a saved query history. onCreate wires the views to
 * listener objects from the unnamed package, each given this activity. It also loads the query
 * history from the "network_url" preferences, newest first, and picks the homepage from the stored
 * index. A query goes from the search button or the channel grid through saveHistory and search,
 * which builds the request URL from channelId and the encoded text. onResume reads a one-time
 * start_type extra to open the channel dialog, focus the input or start voice search, and the
 * static helpers at the end expose private state and methods to outside classes.
 */
package cc.fennelin.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.DownloadStarter;
import unnamed.HomepageClickListener;
import unnamed.DialogActionListener;
import unnamed.ToastHandler;
import unnamed.LoadUrlRunnable;
import unnamed.SearchWebViewClient;
import unnamed.ProgressWebChromeClient;
import unnamed.HistoryItemClickListener;
import unnamed.SearchFocusListener;
import unnamed.SearchTextWatcher;
import unnamed.VoiceResultListener;
import unnamed.HomepageChoiceListener;
import unnamed.SearchJsInterface;

public class MainActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Shown and hidden opposite browserBar: the search button and the Back key hide it and show
     * browserBar.
     */
    private View historyPanel;

    private WebView webView;
    private ProgressBar progressBar;
    private AutoCompleteTextView searchInput;
    private ImageButton corpusIndicator, speakButton, searchButton;
    private ImageButton homeButton, backButton, forwardButton, refreshButton,
            openButton;
    private ListView historyList;
    private SimpleAdapter historyAdapter;
    private AlertDialog corpusDialog;
    private View browserBar;
    private ImageView clearButton;
    private SharedPreferences preferences;

    /** 用户选择的栏目 category */
    private String channelId, channelName;
    /**
     * channelIcons, channelCodes and channelNames are parallel arrays indexed by the grid position
     * in onItemClick, so all three must keep the same length and order; the grid itself is built
     * from channelIcons.length.
     */
    private int[] channelIcons = new int[] { R.drawable.web, R.drawable.novel,
            R.drawable.mp3, R.drawable.pictures, R.drawable.news,
            R.drawable.game,
            R.drawable.software, R.drawable.video };
    private String[] channelCodes = new String[] { "channel_11", "channel_2",
            "channel_6", "channel_4", "channel_1", "channel_8", "channel_9",
            "channel_5" };

    private String[] channelNames = new String[] { "网页", "小说", "MP3", "图片",
            "新闻", "游戏", "软件", "视频" };

    /**
     * Backs historyAdapter; each map holds only the "info" key, and index 0 is the newest query.
     */
    private ArrayList<HashMap<String, String>> historyItems = new ArrayList<HashMap<String, String>>();

    private Context context = this;
    /**
     * Index into R.array.setting_homepage_url, read from "homepage_index" in default preferences;
     * it is also the checked item when dialog 0 is first built.
     */
    private int homepageIndex = 0;
    /**
     * Never read or written in this class except through getPendingIndex and setPendingIndex.
     */
    private int pendingIndex = 0;

    /**
     * Replaced in onCreate by the entry at homepageIndex, so this initial value is overwritten
     * before the WebView loads anything.
     */
    private String homeUrl = "http://search-portal.example/keywords/webpages/";
    /**
     * Null when the launching intent has no "start_type" extra; onResume checks for null and then
     * clears it.
     */
    private String startType = "";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window throws because features can't be
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_activity_layout);

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        homepageIndex = preferences.getInt("homepage_index", 0);

        corpusIndicator = (ImageButton) findViewById(R.id.corpus_indicator);
        // The stored index must lie inside the string array, or this lookup throws
        // ArrayIndexOutOfBoundsException.
        homeUrl = getResources().getStringArray(R.array.setting_homepage_url)[homepageIndex];
        speakButton = (ImageButton) findViewById(R.id.speak_go_btn);
        searchButton = (ImageButton) findViewById(R.id.search_go_btn);
        searchButton.setOnClickListener(this);
        searchInput = (AutoCompleteTextView) findViewById(R.id.search_input_box);
        clearButton = (ImageView) findViewById(R.id.words_cancel);
        clearButton.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.wv);
        historyList = (ListView) findViewById(R.id.listhistory);
        historyPanel = findViewById(R.id.history_panel);

        browserBar = findViewById(R.id.browser_bar);
        homeButton = (ImageButton) findViewById(R.id.browser_home);
        backButton = (ImageButton) findViewById(R.id.browser_back);
        forwardButton = (ImageButton) findViewById(R.id.browser_forword);
        refreshButton = (ImageButton) findViewById(R.id.browser_refresh);
        openButton = (ImageButton) findViewById(R.id.browser_open);

        homeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        openButton.setOnClickListener(this);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginsEnabled(true);
        webView.setDownloadListener(new DownloadStarter(this));
        // Posted rather than run directly, so the first load waits for the WebView's turn on the
        // UI thread message queue.
        webView.post(new LoadUrlRunnable(this));

        corpusIndicator.setOnClickListener(this);
        speakButton.setOnClickListener(this);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new SearchWebViewClient(this));
        webView.setWebChromeClient(new ProgressWebChromeClient(this));

        startType = getIntent().getStringExtra("start_type");

        // Before 4.2 pages could call every public method of the object, getClass() included,
        // and so run any code; from 4.2 they reach only @JavascriptInterface methods.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(new SearchJsInterface(MainActivity.this),
                    "search");
        }

        // Defaults match entry 0 of the parallel channel arrays.
        channelId = "channel_11";
        channelName = "网页";

        searchInput.addTextChangedListener(textWatcher);
        progressBar = (ProgressBar) findViewById(R.id.progressbar_loading);
        webView.requestFocus();

        SharedPreferences sharedPreferences = getSharedPreferences(
                "network_url", MODE_PRIVATE);

        // History is stored as keys history1..historyN, with N under "length". Counting down puts
        // the newest entry first, matching saveHistory's insert at index 0; with length 3 the list
        // reads history3, history2, history1.
        int length = sharedPreferences.getInt("length", 0);
        int i;
        for (i = length; i > 0; i--) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("info", sharedPreferences.getString("history" + i, ""));

            historyItems.add(map);
        }

        historyAdapter = new SimpleAdapter(context, historyItems,
                R.layout.suggestion_row, new String[] { "info" },
                new int[] { R.id.suggestionname });
        View view = getLayoutInflater().inflate(R.layout.clearhistoryfootview,
                null);

        // Added before setAdapter because older ListView versions reject footers added after an
        // adapter is set.
        historyList.addFooterView(view);

        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new HistoryItemClickListener(this));

        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));

        // Nothing has loaded yet, so canGoBack and canGoForward are false and both buttons start
        // disabled.
        updateNavButtons();

        UmengUpdateAgent.update(this);
        UmengUpdateAgent.setUpdateOnlyWifi(false); // 非Wi-Fi网络下也提醒更新
        MobclickAgent.updateOnlineConfig(this);


        MobclickAgent.onError(this);
    }

    /**
     * Stores the current input text as the newest history entry, both in memory and in the
     * "network_url" preferences.
     */
    private void saveHistory() {

        HashMap<String, String> itemHashMap = new HashMap<String, String>();

        itemHashMap.put("info", searchInput.getText().toString());

        // HashMap equality compares contents, so a query already in the list is found even though
        // a new map was built; nothing is then stored. Empty text is not filtered out and is saved
        // as "".
        if (historyItems.contains(itemHashMap))
            return;

        this.historyItems.add(0, itemHashMap);
        

        SharedPreferences sharedPreferences = getSharedPreferences(
                "network_url", MODE_PRIVATE);
        

        // The counter only grows: with length 3 the text is written under history4 and length
        // becomes 4.
        int length = sharedPreferences.getInt("length", 0);
        
        length++;

        // Text and count are committed in two separate writes, the text first.
        sharedPreferences.edit().putString("history" + length,
                searchInput.getText().toString()).commit();
        sharedPreferences.edit().putInt("length", length).commit();

       

        historyAdapter.notifyDataSetChanged();

    }

    /* 自动补全的监听器 */
    private TextWatcher textWatcher = new SearchTextWatcher(this);
    /**
     * These field initializers run when the activity is constructed, before onCreate has found any
     * view.
     */
    RecognizerDialogListener recognizerListener = new VoiceResultListener(this);
    private Handler handler = new ToastHandler(this);

    protected void onDestroy() {
        super.onDestroy();

    }

    public void onResume() {
        super.onResume();
        // The label stays "" when startType is set but matches none of "one", "two" or "three";
        // the event is sent anyway.
        Map<String, String> kv = new HashMap<String, String>();
        String str = "";
        if (startType != null) {
            if (startType.equals("one")) {
                showCategoryDialog();
                str = "分类";
            } else if (startType.equals("two")) {
                searchInput.requestFocus();
                str = "输入框";
            } else if (startType.equals("three")) {
                startVoiceSearch();
                str = "语音";
            }
            // Cleared so that later resumes, for example after a dialog or another activity, do
            // not repeat the start action.
            startType = "";

            kv.put("type", str);
            MobclickAgent.onEvent(MainActivity.this, "1003", kv);
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        try {
            // WebView.onPause is looked up by reflection, so this class never links to the method
            // directly. Any lookup or call failure only prints a trace, and pausing goes on.
            WebView.class.getMethod("onPause").invoke(webView,
                    (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; every view registered with this listener in onCreate has a case
        // here.
        switch (v.getId()) {
        case R.id.browser_home:
            webView.loadUrl(homeUrl);
            break;
        case R.id.browser_back:
            webView.goBack();
            // Back and forward refresh the enabled state of both navigation buttons right after
            // the navigation call.
            updateNavButtons();
            break;
        case R.id.browser_forword:
            webView.goForward();
            updateNavButtons();
            break;
        case R.id.browser_refresh:
            webView.reload();
            break;
        case R.id.browser_open:

            // Activity.showDialog caches the dialog built by onCreateDialog(0), so later opens
            // reuse it rather than rebuilding it.
            showDialog(0);

            break;
        case R.id.corpus_indicator:
            showCategoryDialog();
            break;
        case R.id.words_cancel:
            searchInput.setText("");
            break;
        case R.id.speak_go_btn:

            startVoiceSearch();

            break;
        case R.id.search_go_btn:

            // History is saved before search, and both read the same current input text.
            saveHistory();
            historyPanel.setVisibility(View.GONE);
            browserBar.setVisibility(View.VISIBLE);
            search();
            break;
        }
    }

    /**
     * 开启语音搜索
     * */
    private void startVoiceSearch() {
        // A new recognizer dialog is built on each call, set to the "vsearch" engine, and its
        // results go to recognizerListener.
        RecognizerDialog recognizerDialog = new RecognizerDialog(this,
                "appid=YOUR_APP_ID");
        recognizerDialog.setEngine("vsearch", null, null);
        recognizerDialog.setListener(recognizerListener);
        recognizerDialog.show();
    }

    /**
     * 栏目选择切换
     * */
    private void showCategoryDialog() {
        corpusDialog = new AlertDialog.Builder(this).create();
        corpusDialog.getWindow().setGravity(
                android.view.Gravity.TOP);
        // show() comes before setContentView on the window because AlertDialog installs its own
        // layout when first shown, which would replace content set earlier.
        corpusDialog.show();
        corpusDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View alertDialogView = layoutInflater.inflate(
                R.layout.corpus_selection_dialog, null);
        GridView channelSelectionGrid = (GridView) alertDialogView
                .findViewById(R.id.corpus_grid);
        // Grid items carry only an icon; a tap reaches onItemClick with the position, which
        // selects the matching code and name.
        ArrayList<HashMap<String, Integer>> categoryMapList = new ArrayList<HashMap<String, Integer>>();
        for (int i = 0; i < channelIcons.length; i++) {
            HashMap<String, Integer> toBeInsert = new HashMap<String, Integer>();
            toBeInsert.put("ItemImage", channelIcons[i]);
            categoryMapList.add(toBeInsert);
        }

        SimpleAdapter simpleAdapter = new SimpleAdapter(MainActivity.this,
                categoryMapList, R.layout.corpus_list_item,
                new String[] { "ItemImage" },
                new int[] { R.id.source_icon });
        channelSelectionGrid.setAdapter(simpleAdapter);
        channelSelectionGrid.setOnItemClickListener(this);
        corpusDialog.getWindow().setContentView(alertDialogView);
    }

    /**
     * Stops loading, pauses the WebView, then ends the whole process with System.exit, bypassing
     * the normal lifecycle callbacks.
     */
    private void exitApp() {

        webView.stopLoading();
        try {
            WebView.class.getMethod("onPause").invoke(webView,
                    (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();

        }
        System.exit(0);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Only id 0, the homepage chooser, is built; any other id returns null.
        switch (id) {
        case 0:
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.ic_dialog_menu_generic);
            builder.setTitle("自定义客户端主页");
            builder.setSingleChoiceItems(R.array.setting_homepage,
                    homepageIndex, new HomepageChoiceListener(this));
            builder.setPositiveButton(" 确 定 ", new HomepageClickListener(this));

            dialog = builder.create();
            break;
        }

        return dialog;
    }

    /**
     * 根据新的webview状态刷新按钮可用情况
     * */
    private void updateNavButtons() {
        // Mirrors the WebView history: each button is enabled only when that direction has an
        // entry.
        if (!webView.canGoBack()) {
            backButton.setEnabled(false);
        } else {
            backButton.setEnabled(true);
        }
        if (!webView.canGoForward()) {
            forwardButton.setEnabled(false);
        } else {
            forwardButton.setEnabled(true);
        }
    }

    /**
     * 搜索请求
     */
    private void search() {
        String keyWord = searchInput.getText().toString();
        try {
            // URLEncoder escapes reserved characters and turns spaces into "+"; if encoding
            // throws, the raw text is used.
            keyWord = URLEncoder.encode(keyWord, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The channel code follows "?" directly, and cid takes one of two fixed values depending
        // on whether the web channel "channel_11" is chosen. With channel_2 and input "a b", the
        // URL ends "?channel_2&cid=bacn3504_48445_D_1&key=a+b".
        String requestUrl = "http://ad2.search-portal.example:8080/j10ad/ea2.jsp?"
                + channelId
                + "&cid="
                + ("channel_11".equals(channelId) ? "bicn3516_48445_D_1"
                        : "bacn3504_48445_D_1") + "&key="
                + keyWord;

        webView.loadUrl(requestUrl);

        webView.requestFocus();

        Map<String, String> kv = new HashMap<String, String>();
        // The event records the raw, unencoded text together with the display name of the channel.
        kv.put("key_word", searchInput.getText().toString());
        kv.put("type", channelName);
        MobclickAgent.onEvent(MainActivity.this, "1001", kv);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes form a chain: 1110 returns matches from the platform speech recognizer,
        // which are passed under "list" to SpeakActivity, started with code 1112.
        if (requestCode == 1110 && resultCode == RESULT_OK) {
            final ArrayList<String> matches = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            Intent intent = new Intent(MainActivity.this, SpeakActivity.class);
            intent.putStringArrayListExtra("list", matches);
            startActivityForResult(intent, 1112);

        }
        // From SpeakActivity, result code 1112 carries the chosen text under "key_text", and 1113
        // starts the recognizer again under 1110, repeating the chain.
        if (requestCode == 1112 && resultCode == 1112) {
            searchInput.setText(data.getStringExtra("key_text"));
        }

        if (requestCode == 1112 && resultCode == 1113) {
            // 发送语音
            Intent intent = new Intent(
                    RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "请说话，我识别");
            startActivityForResult(intent, 1110);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Registered only on the channel grid, so position indexes the parallel channel arrays;
        // the history list has its own listener.
        this.corpusDialog.dismiss();

        corpusIndicator.setImageResource(channelIcons[position]);
        channelId = channelCodes[position];
        channelName = channelNames[position];
        searchInput.setHint("搜" + channelName);
        // Changing the channel reruns the current query at once when the input is not empty.
        if (searchInput.getText() != null
                && !searchInput.getText().toString().equals("")) {
            search();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the history panel, then steps back in the WebView, and only when there
        // is no page history does it ask to exit. Each of these returns true so the activity is
        // not finished; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && historyPanel.getVisibility() == View.VISIBLE) {
            historyPanel.setVisibility(View.GONE);
            browserBar.setVisibility(View.VISIBLE);
            webView.requestFocus();

        } else if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();

        } else if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("确定退出?");
            // Confirming is handled by DialogActionListener, while cancelling just closes the
            // dialog.
            builder.setPositiveButton("确定", new DialogActionListener(this));
            builder.setNegativeButton("取消", null);
            builder.create().show();

        } else {

            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Item ids 0 (share) and 1 (exit) are the cases matched in onMenuItemSelected.
        menu.add(0, 0, 1, "分享").setIcon(R.drawable.menu_receive);
        menu.add(0, 1, 1, "退出").setIcon(R.drawable.menu_exit);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
        case 0:
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, "非常好用的万能手机搜索神器");
            intent.putExtra(Intent.EXTRA_TEXT,
                    "我发现了一个非常好用的万能手机搜索神器，搜索一切想要的，你懂的~下载地址是http://search-portal.example/tools");

            intent.setType("text/plain");
            // A chooser lets the user pick any app that accepts text/plain.
            startActivity(Intent.createChooser(intent, "选择以下方式分享给好友"));
            break;
        case 1:
            exitApp();
            break;
        }

        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * These static helpers each take the activity explicitly and give classes outside this one
     * access to its private fields and methods.
     */
    public static void searchFrom(MainActivity mainActivity) {
        mainActivity.search();
    }

    public static Context getContext(MainActivity mainActivity) {
        return mainActivity.context;
    }

    public static ArrayList<HashMap<String, String>> getHistoryItems(MainActivity mainActivity) {
        return mainActivity.historyItems;
    }

    public static SimpleAdapter getHistoryAdapter(MainActivity mainActivity) {
        return mainActivity.historyAdapter;
    }

    public static View getHistoryPanel(MainActivity mainActivity) {
        return mainActivity.historyPanel;
    }

    public static View getBrowserBar(MainActivity mainActivity) {
        return mainActivity.browserBar;
    }

    public static ImageButton getSpeakButton(MainActivity mainActivity) {
        return mainActivity.speakButton;
    }

    public static ImageButton getSearchButton(MainActivity mainActivity) {
        return mainActivity.searchButton;
    }

    public static ImageView getClearButton(MainActivity mainActivity) {
        return mainActivity.clearButton;
    }

    public static void saveHistoryFrom(MainActivity mainActivity) {
        mainActivity.saveHistory();
    }

    public static int getPendingIndex(MainActivity mainActivity) {
        return mainActivity.pendingIndex;
    }

    public static int getHomepageIndex(MainActivity mainActivity) {
        return mainActivity.homepageIndex;
    }

    public static SharedPreferences getPreferences(MainActivity mainActivity) {
        return mainActivity.preferences;
    }

    public static void exitAppFrom(MainActivity mainActivity) {
        mainActivity.exitApp();
    }

    public static void updateNavButtonsFrom(MainActivity mainActivity) {
        mainActivity.updateNavButtons();

    }

    public static String getHomeUrl(MainActivity mainActivity) {
        return mainActivity.homeUrl;
    }

    /**
     * Changes only the in-memory field and returns the new value; nothing here writes it to
     * preferences.
     */
    public static String setHomeUrl(MainActivity mainActivity, String userHome) {
        mainActivity.homeUrl = userHome;
        return mainActivity.homeUrl;
    }

    /**
     * Only the field changes; the next onCreate still reads "homepage_index" from preferences.
     */
    public static int setHomepageIndex(MainActivity mainActivity, int position) {
        mainActivity.homepageIndex = position;
        return mainActivity.homepageIndex;
    }

    public static WebView getWebView(MainActivity mainActivity) {
        return mainActivity.webView;
    }

    public static ProgressBar getProgressBar(MainActivity mainActivity) {
        return mainActivity.progressBar;
    }

    /**
     * Returns the stored value, so a caller can set and read it in one expression.
     */
    public static int setPendingIndex(MainActivity mainActivity, int position) {
        mainActivity.pendingIndex = position;
        return mainActivity.pendingIndex;
    }

    public static AutoCompleteTextView getSearchInput(MainActivity mainActivity) {
        return mainActivity.searchInput;
    }
}
