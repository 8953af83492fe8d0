/*
 * Drives the main screen. On create it fetches the rink types, fills a spinner with them behind an
 * extra "All" choice, and then loads nearby locations. Each spinner selection calls loadResults,
 * which builds a search URL from the chosen type, the current coordinates and a maximum radius,
 * centers the map there and starts DownloadXmlTask. That task replaces the map pins, shows a
 * result count, fills the list and zooms to fit the pins. Tapping a row opens DetailActivity with
 * that location's id. rinkTypes must be filled by DownloadRinkEntriesTask before any position
 * above zero reaches loadResults.
 */
package com.garveria.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.garveria.parsers.RinkTypesParser;
import com.garveria.parsers.container.LocationsListEntry;
import com.garveria.parsers.container.RinkTypeEntry;
import com.garveria.ui.misc.LocationListAdapter;
import com.garveria.ui.misc.LocationsItemizedOverlay;
import com.garveria.util.AppConstants;
import com.garveria.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class MainActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

	private static final String LOGTAG = LogUtils.makeLogTag(MainActivity.class);

	/**
	 * Spinner values: index 0 is "All", and each later index holds the type shown at that spinner
	 * position.
	 */
	ArrayList<String> rinkTypes;
	/**
	 * Rink colors in server order with no "All" slot, so index k here belongs to spinner position
	 * k + 1.
	 */
	ArrayList<String> color;
	String selectedColor;
	/**
	 * Maps each rink type to its color, and a duplicate type keeps the color of its last entry.
	 */
	HashMap<String, String> hashRinkTypeColor =  new HashMap<String,String>();

	@Override
	public void onClick(View v) {
		// Only the search button is handled, and other view ids are ignored.
		switch (v.getId()) {

		/*
		 * From main screen to search screen
		 */
		case R.id.button_search:

			Intent searchIntent = new Intent(this, SearchActivity.class);
			startActivity(searchIntent);
			break;

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		/*
		 *  Creates adapter, creates bottom bar, and sets up the map
		 */
		setupAdapter();
		setupBottomBar();
		setupMap();
		

	}

	/*
	 * Loads all of the rink types and fills the rink type spinner with them
	 */
	private void setupAdapter() {
		StringBuilder url = new StringBuilder();
		
		//add url to get all rink types
		url.append("http://www.rinkfinder.example/api/facility_types" + AppConstants.ACTION_INDEX
				+ AppConstants.API_KEY + AppConstants.VERSION_KEY);

		
		new DownloadRinkEntriesTask(this).execute(url.toString());
	}

	private List<RinkTypeEntry> loadRinkTypesFromNetwork(String urlString)
			throws XmlPullParserException, IOException {
		
		
		Log.d(LOGTAG, "URL :" + urlString);
		InputStream stream = null;
		RinkTypesParser rinkTypesParser = new RinkTypesParser();
		List<RinkTypeEntry> entries = null;

		try {
			stream = downloadUrl(urlString);
			// There is no catch here, so IO and parse exceptions propagate to
			// DownloadRinkEntriesTask, which turns them into a null result.
			entries = rinkTypesParser.parse(stream);

		} finally {
			if (stream != null) {
				stream.close();
			}

		}

		return entries;

	}

	@SuppressWarnings("unchecked")
	public void loadResults(int position) {

		Double latitude = getLocationLatitude();
		Double longitude = getLocationLongitude();
		
		Log.d(LOGTAG,"latiutude is " + latitude);
		Log.d(LOGTAG,"longitude is " + longitude);

		if (latitude == 0 || longitude == 0) {
			// Fall back to a default location
			latitude = 27.5949304;
			longitude = -80.4143715;
		}

		StringBuilder url = new StringBuilder();

		// add api url
		url.append(AppConstants.BASE_URL);
		url.append(AppConstants.ACTION_INDEX);
		url.append(AppConstants.API_KEY);
		url.append(AppConstants.VERSION_KEY);

		// add rink type
		// can be omitted for "All"
		if (position != 0) {
			url.append(AppConstants.RINK_TYPES + rinkTypes.get(position));

		}

		// add coordinates
		url.append(AppConstants.LAT_KEY + latitude);
		url.append(AppConstants.LNG_KEY + longitude);

		// add search distance
		url.append(AppConstants.DISTANCE_KEY + AppConstants.MAX_DISTANCE_RADIUS);

		// GeoPoint takes microdegrees as ints, so latitude 27.5949304 becomes 27594930 after
		// truncation.
		GeoPoint point = new GeoPoint((int) (latitude * 1E6),
				(int) (longitude * 1E6));
		// The map is centered before the download starts, so it moves even if the search later
		// returns nothing.
		mMapController.animateTo(point);
		new DownloadXmlTask(this).execute(url.toString());

		
	}

	private List<LocationsListEntry> loadXmlFromNetwork(String urlString)
			throws XmlPullParserException, IOException {
		
		
		Log.d(LOGTAG, "URL :" + urlString);
		InputStream stream = null;
		LocationsListParser locationListParser = new LocationsListParser();
		List<LocationsListEntry> entries = null;

		try {
			stream = downloadUrl(urlString);
			// As with rink types, failures propagate to the task and become a null result.
			entries = locationListParser.parse(stream);

		} finally {
			if (stream != null) {
				stream.close();
			}

		}

		return entries;

	}
	
	private class DownloadRinkEntriesTask extends
			AsyncTask<String, Void, List<RinkTypeEntry>> {

		private Activity activity;

		public DownloadRinkEntriesTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected List<RinkTypeEntry> doInBackground(String... urls) {
			try {
				return loadRinkTypesFromNetwork(urls[0]);
			} catch (IOException e) {

			} catch (XmlPullParserException e) {

			}

			return null;

		}

		@Override
		protected void onPostExecute(List<RinkTypeEntry> result) {

			if (result != null) {

				
				// The lists are rebuilt on each result, with "All" prepended to both the values
				// and the labels so spinner positions line up with rinkTypes.
				rinkTypes = new ArrayList<String>();
				color = new ArrayList<String>();
				ArrayList<String> name = new ArrayList<String>();
				rinkTypes.add("All");
				name.add("All");
			
				for (RinkTypeEntry rinkEntry : result) {
					
					Log.d(LOGTAG, rinkEntry.toString());
					rinkTypes.add(rinkEntry.type);

					name.add(rinkEntry.name);
					
					color.add(rinkEntry.color);
					hashRinkTypeColor.put(rinkEntry.type, rinkEntry.color);

				}

				Spinner spinner = (Spinner) findViewById(R.id.field_rink_type);

				// Create an ArrayAdapter using the string array and a default
				// spinner layout
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						activity, android.R.layout.simple_spinner_item,
						name);
				// Specify the layout to use when the list of choices appears
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				// Apply the adapter to the spinner
				spinner.setAdapter(adapter);
				// Default selection
				spinner.setSelection(0);
				// The activity itself is the listener, so later selections go through
				// onItemSelected to loadResults.
				spinner.setOnItemSelectedListener((AdapterView.OnItemSelectedListener) activity);
				
			

				// By default all results are shown
				loadResults(0);

			} else {

				// On failure the spinner stays unfilled and no locations are requested.
				Log.e(LOGTAG,
						"No rink types parsed!");
			}

		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// The spinner position is passed straight through and resolved against rinkTypes.
		loadResults(position);
	

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	

	private class DownloadXmlTask extends
			AsyncTask<String, Void, List<LocationsListEntry>> {

		private Activity activity;

		public DownloadXmlTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected List<LocationsListEntry> doInBackground(String... urls) {
			try {
				return loadXmlFromNetwork(urls[0]);
			} catch (IOException e) {

			} catch (XmlPullParserException e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(List<LocationsListEntry> result) {

			// Map Overlay code
			Drawable defaultMarker = activity.getResources().getDrawable(
					R.drawable.pin);
			// A new overlay is created and the overlay list is cleared on every result, so pins
			// from an earlier search do not remain on the map.
			mItemizedOverlay = new LocationsItemizedOverlay(defaultMarker,
					activity);
			// clear all the overlays
			mMapView.getOverlays().clear();
			mMapOverlays = mMapView.getOverlays();
			
			
			// handle result items
			if (result != null) {

				// Add each one of the overlay items to the LocationsItemizedOverlay
				for (LocationsListEntry locationEntry : result) {

					Log.d(LOGTAG, locationEntry.toString());

					// Entry coordinates are converted to microdegrees the same way as the map
					// center in loadResults.
					GeoPoint point = new GeoPoint((int) (locationEntry.lat * 1E06),
							(int) (locationEntry.lng * 1E06));
					OverlayItem overlayItem = new OverlayItem(point,
							locationEntry.business_name, locationEntry.id);
					mItemizedOverlay.addOverlay(overlayItem);
					
					mMapOverlays.add(mItemizedOverlay);

				}

				((TextView) findViewById(R.id.tv_result_count))
						.setText("Showing results 1 - " + result.size()
								+ " of " + result.size());
				
				// Display the list
				ListView listview = (ListView) findViewById(R.id.locations_list);

				// OnClick for the list
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							final View view, int position, long id) {

										
						// The tapped position indexes result, the same list given to
						// LocationListAdapter, so the id belongs to the row shown.
						Intent i = new Intent(activity, DetailActivity.class);

						i.putExtra(AppConstants.EXTRA_ID_KEY,
								result.get(position).id);
						i.putExtra(AppConstants.RINK_COLOR,
								 selectedColor);

						activity.startActivity(i);

					}
				});

				LocationListAdapter adapter = new LocationListAdapter(activity,
						result);

				listview.setAdapter(adapter);

				
				// Uses the latitude and longitude spans of the pins added above, in microdegrees,
				// so the view covers the results.
				mMapController.zoomToSpan(mItemizedOverlay.getLatSpanE6(),
						mItemizedOverlay.getLonSpanE6());



			} else {

				Log.e(LOGTAG,
						"No results parsed!");


				((TextView) findViewById(R.id.tv_result_count))
						.setText(R.string.no_results_found);

				// Display the list
				ListView listview = (ListView) findViewById(R.id.locations_list);
				// Removing the adapter empties the list, so rows from an earlier search are not
				// left showing.
				listview.setAdapter(null);

			}

		}

	}
}
