/*
 * Searches locations by city, state and zip and shows them as map pins and as a list. Go runs
 * loadPage, which builds an index request from the filled fields only and starts DownloadXmlTask.
 * The task parses the response on a worker thread, and onPostExecute replaces the map's pins, the
 * result count and the list, then zooms and centers the map on the pins. A list row opens
 * DetailActivity for that location's id. The results handler uses the inherited mMapView and
 * mMapController, and onCreate calls setupMap before any search can start.
 */
package com.garveria.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;
import com.sk8.R;
import com.garveria.parsers.LocationsListParser;
import com.garveria.parsers.container.LocationsListEntry;
import com.garveria.ui.misc.LocationSearchListAdapter;
import com.garveria.ui.misc.LocationsItemizedOverlay;
import com.garveria.util.AppConstants;
import com.garveria.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class SearchActivity extends BaseActivity {
	private static final String LOGTAG = LogUtils
			.makeLogTag(SearchActivity.class);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		setupBottomBar();
		setupMap();

		// The activity is the listener, so Go clicks arrive in onClick.
		findViewById(R.id.button_go).setOnClickListener(this);

		// Create an ArrayAdapter using the string array and a default spinner
		// layout
		Spinner spinner_state = (Spinner) findViewById(R.id.field_state);
		// loadPage treats a selection of "State" in this spinner as no state chosen.
		ArrayAdapter<CharSequence> adapter_state = ArrayAdapter
				.createFromResource(this, R.array.states,
						android.R.layout.simple_spinner_item);
		// Specify the layout to use when the list of choices appears
		adapter_state
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		spinner_state.setAdapter(adapter_state);
	}

	/**
	 * Near me returns to MainActivity, clearing the activities above it if it is already in the
	 * stack; Go runs a search.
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
		case R.id.button_go:
			loadPage();
			break;
		}
	}

	private void loadPage() {
		String city = ((TextView) findViewById(R.id.field_city)).getText()
				.toString();
		String state = ((Spinner) findViewById(R.id.field_state))
				.getSelectedItem().toString();
		String zip = ((TextView) findViewById(R.id.field_zip)).getText()
				.toString();

		// Keys are appended in city, state, zip order and only for fields with a value, e.g. only
		// a state of "FL" gives BASE_URL + ACTION_INDEX + API_KEY + VERSION_KEY + STATE_KEY +
		// "FL".
		StringBuilder url = new StringBuilder();
		url.append(AppConstants.BASE_URL);
		url.append(AppConstants.ACTION_INDEX);
		url.append(AppConstants.API_KEY);
		url.append(AppConstants.VERSION_KEY);

		// City and zip are escaped as URL path text, so "Palm Bay" becomes "Palm%20Bay" and
		// characters such as '&', '#' or '%' can't break the request.
		if (city.compareTo("") != 0) {
			city = Uri.encode(city);
			url.append(AppConstants.CITY_KEY + city);
		}

		if (state.compareTo("State") != 0) {
			// The state comes from the spinner's resource array and is appended without encoding.
			url.append(AppConstants.STATE_KEY + state);
		}

		if (zip.compareTo("") != 0) {
			url.append(AppConstants.ZIP_KEY + Uri.encode(zip));
		}

		new DownloadXmlTask(this).execute(url.toString());
	}

	/**
	 * Closes the stream in finally even when the download or parse throws; the exceptions reach
	 * doInBackground.
	 */
	private List<LocationsListEntry> loadXmlFromNetwork(String urlString)
			throws XmlPullParserException, IOException {
		Log.d(LOGTAG, "URL :" + urlString);

		InputStream stream = null;
		LocationsListParser locationListParser = new LocationsListParser();
		List<LocationsListEntry> entries = new ArrayList<LocationsListEntry>();

		try {
			stream = downloadUrl(urlString);
			entries = locationListParser.parse(stream);
		} finally {
			if (stream != null) {
				stream.close();
			}
		}
		return entries;

	}

	private class DownloadXmlTask extends
			AsyncTask<String, Void, List<LocationsListEntry>> {

		private Activity activity;

		public DownloadXmlTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected List<LocationsListEntry> doInBackground(String... urls) {
			List<LocationsListEntry> results = null;
			// A failed download or parse yields null and the no-results branch, while an empty
			// parsed list goes down the results branch and shows a count of 0.
			try {
				results = loadXmlFromNetwork(urls[0]);
			} catch (IOException e) {
			} catch (XmlPullParserException e) {
			}
			return results;
		}

		@Override
		protected void onPostExecute(final List<LocationsListEntry> results) {
			Drawable drawable = activity.getResources().getDrawable(
					R.drawable.pin);
			// A new overlay per search, together with clearing the map's overlays, removes the
			// pins of an earlier search.
			mItemizedOverlay = new LocationsItemizedOverlay(drawable, activity);
			mMapView.getOverlays().clear();
			// mMapOverlays is the map's own overlay list, so adding to it puts the pins on the
			// map.
			mMapOverlays = mMapView.getOverlays();

			if (results != null) {
				// The bounds of the pins, whose middle the map is centered on after the loop
				int north = Integer.MIN_VALUE, south = Integer.MAX_VALUE;
				int east = Integer.MIN_VALUE, west = Integer.MAX_VALUE;
				for (final LocationsListEntry result : results) {
					Log.d(LOGTAG, result.toString());

					// Degrees are scaled to microdegrees and truncated, e.g. 27.5949304 becomes
					// 27594930.
					GeoPoint point = new GeoPoint((int) (result.lat * 1E6),
							(int) (result.lng * 1E6));
					// The map is re-centered on every pin, so the last one wins until the middle
					// of all pins is set after the loop.
					mMapController.setCenter(point);
					north = Math.max(north, point.getLatitudeE6());
					south = Math.min(south, point.getLatitudeE6());
					east = Math.max(east, point.getLongitudeE6());
					west = Math.min(west, point.getLongitudeE6());

					OverlayItem overlayItem = new OverlayItem(point,
							result.business_name, result.id);
					mItemizedOverlay.addOverlay(overlayItem);
					mMapOverlays.add(mItemizedOverlay);
				}

				((TextView) findViewById(R.id.tv_result_count)).setText(
						"Showing results 1 - " + results.size() + " of "
								+ results.size());

				ListView listView = ((ListView) findViewById(R.id.locations_list));
				// Reads the id at the clicked row's position in results, the same list the adapter
				// is given.
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent i = new Intent(activity, DetailActivity.class);
						i.putExtra(AppConstants.EXTRA_ID_KEY, results.get(position).id);
						activity.startActivity(i);
					}
				});
				listView.setAdapter(new LocationSearchListAdapter(activity,
						results));

				mMapController.zoomToSpan(mItemizedOverlay.getLatSpanE6(),
						mItemizedOverlay.getLonSpanE6());
				// zoomToSpan only sets the zoom, so the map is centered on the pins too
				if (!results.isEmpty()) {
					// Integer midpoint of the pins' bounds, e.g. north 28000000 and south 27000000
					// give a latitude of 27500000. The isEmpty guard keeps the unset MIN_VALUE and
					// MAX_VALUE bounds out of this sum.
					mMapController.setCenter(new GeoPoint((north + south) / 2, (east + west) / 2));
				}
			} else {
				// The map's overlays were already cleared above, so a failed search shows no pins,
				// and the list is emptied.
				Log.e(LOGTAG, "No results parsed!");

				((TextView) findViewById(R.id.tv_result_count))
						.setText(R.string.no_results_found);
				((ListView) findViewById(R.id.locations_list)).setAdapter(null);

			}
		}
	}

}
