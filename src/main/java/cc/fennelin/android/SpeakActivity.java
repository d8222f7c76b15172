/*
 * Shows a list of recognized phrases and hands the one the user taps back to the activity that
 * started it. onCreate fills the shared results list from the "list" string-array extra and binds
 * it to the ListView through a SimpleAdapter. onItemClick reads the tapped row back from that same
 * list, and onActivityResult replaces its contents with new recognizer output. Each way of leaving
 * the page sets its own result before finishing.
 */
package cc.fennelin.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 语音识别结果显示页面
 */
public class SpeakActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Row data backing the adapter: each map holds the icon under "img" and the phrase under
     * "text", the keys the adapter maps to the row's image and text views.
     */
    private List<HashMap<String, Object>> results = new ArrayList<HashMap<String, Object>>();

    private ListView listView;

    private View loadingView;
    private ImageView micButton;
    private View cancelView;

    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speak_result);
        listView = (ListView) findViewById(R.id.listView1);
        cancelView = findViewById(R.id.cancel_btn);
        micButton = (ImageView) findViewById(R.id.speak_btn);
        loadingView = findViewById(R.id.hhhhh);
        loadingView.setVisibility(View.VISIBLE);
        micButton.setOnClickListener(this);

        // The caller must supply this extra; without it words is null and the loop below throws.
        List<String> words = getIntent().getStringArrayListExtra("list");

        for (String word : words) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("img", R.drawable.home_tips);
            map.put("text", word);
            results.add(map);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(context, results, R.layout.speak_result_item, new String[] { "img", "text" }, new int[] { R.id.speak_result_img, R.id.speak_result_txt });
        listView.setAdapter(simpleAdapter);
        listView.setOnItemClickListener(this);
        cancelView.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes results directly, which holds because the adapter is built on this
        // same list with no header rows.
        String result = (String) (results.get(position).get("text"));
        Intent i = new Intent();
        i.putExtra("key_text", result);
        // Result code 1112 carries the chosen phrase under "key_text".
        setResult(1112, i);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.speak_btn:
            setResult(1113);
            // falls through: the page is closed in both cases
        case R.id.cancel_btn:
            // The cancel button finishes without setting a result, so the caller receives the
            // default canceled code.
            finish();
            break;
        default:
            break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful reply to request 1110 is used; the list is cleared first so old
        // phrases are replaced rather than appended, and a fresh adapter is set so the view shows
        // the new rows.
        if (requestCode == 1110 && resultCode == RESULT_OK) {
            ArrayList<String> out = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            results.clear();
            for (String word : out) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("img", R.drawable.home_tips);
                map.put("text", word);
                results.add(map);
            }
            SimpleAdapter simpleAdapter = new SimpleAdapter(context, results, R.layout.speak_result_item, new String[] { "img", "text" }, new int[] { R.id.speak_result_img, R.id.speak_result_txt });
            listView.setAdapter(simpleAdapter);
        }
    }

}
