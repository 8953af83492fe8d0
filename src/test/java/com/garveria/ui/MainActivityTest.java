/*
 * Drives MainActivity against StubApi in several cases: the rink list near a simulated device
 * location, the fallback list when no location is known, filtering by rink type, a failed
 * download, and CustomLocationManager storing a one-shot fix. Each test waits on the result count
 * or the adapter before checking, since the list is not assumed ready when setup returns.
 */
package com.garveria.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garveria.parsers.container.LocationsListEntry;
import com.garveria.ui.misc.CustomLocationManager;
import com.garveria.ui.misc.LocationRequest;
import com.garveria.util.AppConstants;
import com.sk8.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		StubApi.setUp();
	}

	@Test
	public void listsRinksNearTheDevice() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		MainActivity activity = controller.get();
		Location atlanta = new Location(LocationManager.GPS_PROVIDER);
		atlanta.setLatitude(33.7);
		atlanta.setLongitude(-84.4);
		// The fix is simulated after create, which runs BaseActivity.onCreate and its location
		// request, and before start, resume and visible.
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(atlanta);
		controller.start().resume().visible();

		ListView list = activity.findViewById(R.id.locations_list);
		StubApi.waitUntil(() -> list.getAdapter() != null);
		Spinner spinner = activity.findViewById(R.id.field_rink_type);
		// All is at position 0, so the rink types follow from position 1.
		assertEquals(3, spinner.getCount());
		assertEquals("All", spinner.getItemAtPosition(0));
		assertEquals("Roller Rinks", spinner.getItemAtPosition(1));
		assertEquals("Showing results 1 - 1 of 1", StubApi.text(activity, R.id.tv_result_count));
		assertEquals(1, activity.mItemizedOverlay.size());

		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Atlanta Roller Rink", StubApi.text(row, R.id.tv_list_business_name));
		assertEquals(Color.parseColor("#FF8800"), ((TextView) row.findViewById(R.id.tv_list_business_name)).getCurrentTextColor());
		// Street, city, state and zip are joined as "street - city, state zip". The phone gets a
		// "Phone:" prefix with no space, and a rink without a website hides that field.
		assertEquals("500 Peachtree St - Atlanta, GA 30303", StubApi.text(row, R.id.tv_list_address));
		assertEquals("Phone:404-555-0123", StubApi.text(row, R.id.tv_field_phone));
		assertEquals(View.GONE, row.findViewById(R.id.tv_field_website).getVisibility());

		shadowOf(list).performItemClick(0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
		// The row tap passes the rink's id as text to DetailActivity.
		assertEquals("294", next.getStringExtra(AppConstants.EXTRA_ID_KEY));

		activity.findViewById(R.id.button_search).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rinkTypeFiltersTheRinksNearTheFallbackPoint() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.locations_list);
		// Without a simulated fix, the screen uses a fallback point around which all four rinks
		// are listed.
		StubApi.waitUntil(() -> StubApi.text(activity, R.id.tv_result_count).equals("Showing results 1 - 4 of 4"));

		((Spinner) activity.findViewById(R.id.field_rink_type)).setSelection(2);
		StubApi.waitUntil(() -> StubApi.text(activity, R.id.tv_result_count).equals("Showing results 1 - 2 of 2"));
		assertEquals("Palm Bay Ice Arena", ((LocationsListEntry) list.getAdapter().getItem(0)).business_name);
		assertEquals("Orlando Ice Den", ((LocationsListEntry) list.getAdapter().getItem(1)).business_name);
		assertEquals(2, activity.mItemizedOverlay.size());
	}

	@Test
	public void failedDownloadEmptiesTheList() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.locations_list);
		StubApi.waitUntil(() -> list.getAdapter() != null);

		String baseUrl = AppConstants.BASE_URL;
		// BASE_URL is a mutable static, so it is pointed at a path the stub does not serve and
		// restored in finally, which keeps other tests on the normal address.
		AppConstants.BASE_URL = "http://www.rinkfinder.example/api/missing";
		try {
			((Spinner) activity.findViewById(R.id.field_rink_type)).setSelection(1);
			// After a failed fetch the adapter is removed rather than left holding the old rows.
			StubApi.waitUntil(() -> list.getAdapter() == null);
		} finally {
			AppConstants.BASE_URL = baseUrl;
		}
		assertEquals(activity.getString(R.string.no_results_found), StubApi.text(activity, R.id.tv_result_count));
	}

	@Test
	public void startsWithEveryLocationProviderOff() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With every provider off, the screen still reaches the four-rink fallback list.
		StubApi.waitUntil(() -> StubApi.text(activity, R.id.tv_result_count).equals("Showing results 1 - 4 of 4"));
	}

	@Test
	public void oneShotRequestKeepsTheLastKnownLocation() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Location atlanta = new Location(LocationManager.GPS_PROVIDER);
		atlanta.setLatitude(33.7);
		atlanta.setLongitude(-84.4);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(atlanta);
		// Unlike BaseActivity's request, this one never calls setUpdate(true), yet the last known
		// fix is stored anyway.
		LocationRequest request = new LocationRequest();
		request.setCriteriaType(LocationRequest.CRITERIA_COARSE);
		CustomLocationManager.getInstance(app).init(app, request);
		SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(app);
		// Waiting on the longitude key and then reading the latitude assumes both are stored by
		// the time longitude is. The latitude is kept as the text 33.7.
		StubApi.waitUntil(() -> stored.contains(AppConstants.KEY_USER_LNG));
		assertEquals("33.7", stored.getString(AppConstants.KEY_USER_LAT, null));
	}
}
