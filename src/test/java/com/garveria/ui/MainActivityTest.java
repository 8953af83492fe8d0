package com.garveria.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sk8.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(atlanta);
		controller.start().resume().visible();

		ListView list = activity.findViewById(R.id.locations_list);
		StubApi.waitUntil(() -> list.getAdapter() != null);
		Spinner spinner = activity.findViewById(R.id.field_rink_type);
		assertEquals(3, spinner.getCount());
		assertEquals("Roller Rinks", spinner.getItemAtPosition(1));
		assertEquals("Showing results 1 - 1 of 1", ((TextView) activity.findViewById(R.id.tv_result_count)).getText().toString());
		assertEquals(1, activity.mItemizedOverlay.size());

		shadowOf(list).performItemClick(0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("294", next.getStringExtra("com.garveria.id"));
	}
}
