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
		Intent intentTitlebar = new Intent(context, MainActivity.class);
		intentTitlebar.putExtra("start_type", "one");
		Intent intentIcon1 = new Intent(context, MainActivity.class);
		intentIcon1.putExtra("start_type", "two");
		Intent intentIcon2 = new Intent(context, MainActivity.class);
		intentIcon2.putExtra("start_type", "three");

		int widgetNum = appWidgetIds.length;
		for (int i = 0; i < widgetNum; i++) {
			PendingIntent pendingIntentTitlebar = PendingIntent.getActivity(
					context, appWidgetIds[i] * 3,
					intentTitlebar, PendingIntent.FLAG_CANCEL_CURRENT);
			PendingIntent pendingIntent1 = PendingIntent.getActivity(context,
					appWidgetIds[i] * 3 + 1, intentIcon1,
					PendingIntent.FLAG_CANCEL_CURRENT);
			PendingIntent pendingIntent2 = PendingIntent.getActivity(context,
					appWidgetIds[i] * 3 + 2, intentIcon2,
					PendingIntent.FLAG_CANCEL_CURRENT);

			RemoteViews remoteView = new RemoteViews(context.getPackageName(),
					R.layout.widget);

			remoteView.setOnClickPendingIntent(R.id.widget_corpus_indicator,
					pendingIntentTitlebar);
			remoteView.setOnClickPendingIntent(R.id.widget_edit,
					pendingIntent1);
			remoteView.setOnClickPendingIntent(R.id.widget_edit2, pendingIntent2);
			appWidgetManager.updateAppWidget(appWidgetIds[i], remoteView);

		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}
}
