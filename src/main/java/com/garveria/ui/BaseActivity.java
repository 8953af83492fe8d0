/*
 * Gives every map screen its shared setup. onCreate asks CustomLocationManager for coarse location
 * updates, and the screens later read the resulting latitude and longitude back as texts from the
 * default shared preferences. Subclasses call setupBottomBar and setupMap only after their layout
 * is set, since both look views up by id, and they handle the bottom bar clicks in onClick.
 * downloadUrl opens an answer stream that the caller hands to a parser, whose parse closes it.
 */
package com.garveria.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.sk8.R;
import com.garveria.ui.misc.CustomLocationManager;
import com.garveria.ui.misc.LocationRequest;
import com.garveria.ui.misc.LocationsItemizedOverlay;
import com.garveria.util.AppConstants;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Superclass of every screen: starts the location updates, wires the bottom bar and the map, and
 * downloads the API's answers.
 */
public abstract class BaseActivity extends MapActivity implements View.OnClickListener {

	protected MapView mMapView;
	protected MapController mMapController;
	protected List<Overlay> mMapOverlays;
	protected LocationsItemizedOverlay mItemizedOverlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The device's location is stored by CustomLocationManager and read back by the screens
		LocationRequest request = new LocationRequest();
		request.setUpdate(true);
		request.setCriteriaType(LocationRequest.CRITERIA_COARSE);
		CustomLocationManager.getInstance(this).init(this, request);
	}

	@Override
	public abstract void onClick(View v);

	@Override
	protected boolean isRouteDisplayed() {
		// The screens show rinks, never routes
		return false;
	}

	protected void setupBottomBar() {
		findViewById(R.id.button_near_me).setOnClickListener(this);
		findViewById(R.id.button_search).setOnClickListener(this);
	}

	protected void setupMap() {
		mMapView = (MapView) findViewById(R.id.mapview);
		mMapController = mMapView.getController();
		mMapOverlays = mMapView.getOverlays();
		// The overlay is created empty and is not added to mMapOverlays here.
		mItemizedOverlay = new LocationsItemizedOverlay(getResources().getDrawable(R.drawable.pin), this);
	}

	/**
	 * Makes an HTTP GET of the url and returns the answer's stream.
	 */
	protected InputStream downloadUrl(String urlString) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
		conn.setReadTimeout(10000 /* milliseconds */);
		conn.setConnectTimeout(15000 /* milliseconds */);
		conn.setRequestMethod("GET");
		conn.setDoInput(true);
		// getInputStream performs the request and throws IOException on a failed connection, a
		// timeout or an HTTP error status such as 404.
		return conn.getInputStream();
	}

	/**
	 * The last latitude that CustomLocationManager stored, or 0 when there is none.
	 */
	protected Double getLocationLatitude() {
		return getStoredLocation(AppConstants.KEY_USER_LAT);
	}

	protected Double getLocationLongitude() {
		return getStoredLocation(AppConstants.KEY_USER_LNG);
	}

	private Double getStoredLocation(String key) {
		String value = PreferenceManager.getDefaultSharedPreferences(this).getString(key, null);
		// The ternary yields 0.0 for an absent key, the same as a stored "0". A text of "33.7"
		// becomes 33.7, and a text that is not a number throws NumberFormatException.
		return value == null ? 0 : Double.valueOf(value);
	}
}
