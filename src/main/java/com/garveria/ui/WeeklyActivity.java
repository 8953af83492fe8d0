/*
 * Shows one business's weekly events. onCreate sets the business name in the intent's color and
 * the logo from the launching intent, then loadResults requests the business view URL, without a
 * location, through DownloadXmlTask. The task parses the XML into WeeklyEntry items on a worker
 * thread, and onPostExecute binds them to lv_weekly_events through WeeklyEventsListAdapter.
 */
package com.garveria.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.sk8.R;
import com.garveria.parsers.WeeklyParser;
import com.garveria.parsers.container.WeeklyEntry;
import com.garveria.ui.misc.WeeklyEventsListAdapter;
import com.garveria.util.AppConstants;
import com.garveria.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class WeeklyActivity extends BaseActivity {
	private static final String LOGTAG = LogUtils
			.makeLogTag(WeeklyActivity.class);
	String color;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weekly);
		setupBottomBar();

		final Intent intent = getIntent();
		((TextView) findViewById(R.id.tv_business_name)).setText(intent
				.getStringExtra(AppConstants.EXTRA_BUSINESS_NAME_KEY));
		String id = intent.getStringExtra(AppConstants.EXTRA_ID_KEY);
		color= intent.getStringExtra(AppConstants.RINK_COLOR);
		
		((TextView) findViewById(R.id.tv_business_name)).setTextColor(Color.parseColor("#"+color));

		UrlImageViewHelper
				.setUrlDrawable(
						((ImageView) findViewById(R.id.iv_logo)),
						intent.getStringExtra(AppConstants.EXTRA_BUSINESS_LOGO_KEY));

		loadResults(id);
	}

	public void loadResults(String business_id) {
		// Trigger asynchronous parsing of the weekly event entries
		String uri = AppConstants.BASE_URL + AppConstants.ACTION_VIEW
				+ AppConstants.API_KEY + AppConstants.VERSION_KEY + "/"
				+ business_id;

		new DownloadXmlTask(this).execute(uri);
	}

	/**
	 * Closes the stream in finally even when the download or parse throws; the exceptions reach
	 * doInBackground.
	 */
	private List<WeeklyEntry> loadXmlFromNetwork(String urlString)
			throws XmlPullParserException, IOException {
		Log.d(LOGTAG, "URL :" + urlString);

		InputStream stream = null;
		WeeklyParser weeklyParser = new WeeklyParser();
		List<WeeklyEntry> events = new ArrayList<WeeklyEntry>();

		try {
			stream = downloadUrl(urlString);
			events = weeklyParser.parse(stream);
		} finally {
			if (stream != null) {
				stream.close();
			}
		}

		return events;
	}

	/**
	 * Near me returns to MainActivity, clearing the activities above it if it is in the stack;
	 * search opens SearchActivity.
	 */
	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.button_near_me:
			i = new Intent(this, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;
		case R.id.button_search:
			i = new Intent(this, SearchActivity.class);
			startActivity(i);
			break;
		}
	}

	private class DownloadXmlTask extends
			AsyncTask<String, Void, List<WeeklyEntry>> {

		private Activity activity;

		public DownloadXmlTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected List<WeeklyEntry> doInBackground(String... urls) {
			List<WeeklyEntry> events = null;
			// An IOException or XmlPullParserException leaves events null, so onPostExecute only
			// logs and the list gets no adapter; an empty parsed list still gets one.
			try {
				events = loadXmlFromNetwork(urls[0]);
			} catch (IOException e) {
			} catch (XmlPullParserException e) {
			}

			return events;
		}

		@Override
		protected void onPostExecute(List<WeeklyEntry> events) {
			if (events == null) {
				Log.e(LOGTAG, "The entry could not be found!");
			} else {
				ListView listView = ((ListView) findViewById(R.id.lv_weekly_events));
				listView.setAdapter(new WeeklyEventsListAdapter(activity,
						events));
			}
		}

	}

}
