package unnamed;

import android.content.DialogInterface;

import cc.fennelin.android.MainActivity;
import cc.fennelin.android.R;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public final class HomepageClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    public HomepageClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The index is stored first because both arrays below are read at it. setting_homepage_url and
        // setting_homepage must share order and length.
        MainActivity.setHomepageIndex(activity, MainActivity.getPendingIndex(activity));
        MainActivity.setHomeUrl(activity, MainActivity.getContext(activity).getResources().getStringArray(R.array.setting_homepage_url)[MainActivity.getHomepageIndex(activity)]);
        // The choice persists under "homepage_index", and event "1002" records the matching entry
        // from setting_homepage.
        MainActivity.getPreferences(activity).edit().putInt("homepage_index", MainActivity.getHomepageIndex(activity)).commit();
        Map<String, String> info = new HashMap<String, String>();
        info.put("homepage", MainActivity.getContext(activity).getResources().getStringArray(R.array.setting_homepage)[MainActivity.getHomepageIndex(activity)]);
        MobclickAgent.onEvent(MainActivity.getContext(activity), "1002", info);
    }
}
