/*
 * Sets up the home-screen search widget: for every widget id it binds three views to
 * PendingIntents that open MainActivity, each marked by a different "start_type" extra ("one" for
 * the corpus indicator, "two" for the edit field, "three" for the second edit field). onReceive
 * only delegates to the base class, which dispatches update broadcasts to onUpdate.
 */
package cc.fennelin.android.util;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import cc.fennelin.android.MainActivity;
import cc.fennelin.android.R;

public class SearchWidget extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		Intent channelIntent = new Intent(context, MainActivity.class);
		channelIntent.putExtra("start_type", "one");
		Intent inputIntent = new Intent(context, MainActivity.class);
		inputIntent.putExtra("start_type", "two");
		Intent voiceIntent = new Intent(context, MainActivity.class);
		voiceIntent.putExtra("start_type", "three");

		int widgetNum = appWidgetIds.length;
		for (int i = 0; i < widgetNum; i++) {
			// Request codes id*3, id*3+1 and id*3+2 keep the three PendingIntents apart, since
			// intents differing only in extras would otherwise match one another; widget 7 gets
			// 21, 22 and 23. FLAG_CANCEL_CURRENT replaces an earlier one with the same code so the
			// current extras apply.
			PendingIntent channelPendingIntent = PendingIntent.getActivity(
					context, appWidgetIds[i] * 3,
					channelIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			PendingIntent inputPendingIntent = PendingIntent.getActivity(context,
					appWidgetIds[i] * 3 + 1, inputIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			PendingIntent voicePendingIntent = PendingIntent.getActivity(context,
					appWidgetIds[i] * 3 + 2, voiceIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);

			RemoteViews remoteView = new RemoteViews(context.getPackageName(),
					R.layout.widget);

			remoteView.setOnClickPendingIntent(R.id.widget_corpus_indicator,
					channelPendingIntent);
			remoteView.setOnClickPendingIntent(R.id.widget_edit,
					inputPendingIntent);
			remoteView.setOnClickPendingIntent(R.id.widget_edit2, voicePendingIntent);
			appWidgetManager.updateAppWidget(appWidgetIds[i], remoteView);

		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}
}
