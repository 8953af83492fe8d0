package com.garveria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garveria.util.AppConstants;
import com.sk8.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The weekly schedule and events screens, which share a layout.
 */
@RunWith(RobolectricTestRunner.class)
public class WeeklyActivityTest {

	@Before
	public void setUp() throws Exception {
		StubApi.setUp();
	}

	/**
	 * The helper waits for both the adapter and the logo, since either may be set first, and
	 * reading the screen after only one could see it half loaded.
	 */
	private static ListView open(Class<? extends Activity> screen, String id) throws Exception {
		Activity activity = Robolectric.buildActivity(screen, StubApi.rinkIntent(id)).setup().get();
		ListView list = activity.findViewById(R.id.lv_weekly_events);
		ImageView logo = activity.findViewById(R.id.iv_logo);
		StubApi.waitUntil(() -> list.getAdapter() != null && logo.getDrawable() != null);
		return list;
	}

	/**
	 * Builds the row at position with no convertView, asserts its description and time, and
	 * returns it for further checks.
	 */
	private static View row(ListView list, int position, String description, String time) {
		View row = list.getAdapter().getView(position, null, list);
		assertEquals(description, StubApi.text(row, R.id.tv_event_description));
		assertEquals(time, StubApi.text(row, R.id.tv_event_time));
		return row;
	}

	@Test
	public void weeklyScheduleListsTheRinksTimes() throws Exception {
		ListView list = open(WeeklyActivity.class, "290");
		// open returns only the list, so the activity is recovered by casting the list's context.
		Activity activity = (Activity) list.getContext();
		TextView name = activity.findViewById(R.id.tv_business_name);
		assertEquals("Vero Skate Center", name.getText().toString());
		// The intent's RINK_COLOR is "FF8800" without a '#', and the name must be drawn in that
		// colour.
		assertEquals(Color.parseColor("#FF8800"), name.getCurrentTextColor());
		// Rink 290 has three weekly entries, in the order Monday, Wednesday, Saturday (rows 0 to
		// 2).
		assertEquals(3, list.getAdapter().getCount());
		View monday = row(list, 0, "Mon-Open skate", "7:00 PM - 10:00 PM");
		assertEquals("$7.00", StubApi.text(monday, R.id.tv_event_price));
		// The rental label and value are joined with no space, e.g. "Skate rental:3.00".
		assertEquals("Skate rental:3.00", StubApi.text(monday, R.id.tv_skate_rental_info));

		activity.findViewById(R.id.button_near_me).performClick();
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
	}

	@Test
	public void eventsListTheRinksEvents() throws Exception {
		ListView list = open(EventActivity.class, "290");
		// The two events are Friday and Sunday, in that order; Friday's rental shows the word
		// "Included" instead of a price.
		assertEquals(2, list.getAdapter().getCount());
		View friday = row(list, 0, "Fri-Glow party", "7:30 PM - 11:30 PM");
		assertEquals("Skate rental:Included", StubApi.text(friday, R.id.tv_skate_rental_info));
		row(list, 1, "Sun-Lessons", "1:00 PM - 2:00 PM");
	}

	@Test
	public void priceAndRentalShowOnlyWhenGiven() throws Exception {
		ListView list = open(WeeklyActivity.class, "290");
		View wednesday = row(list, 1, "Wed-Adult night", "8:00 PM - 11:00 PM");
		// Wednesday gives neither a price nor a rental, so both views are GONE, taking no space,
		// rather than shown empty. Saturday has a price but no rental.
		assertEquals(View.GONE, wednesday.findViewById(R.id.tv_event_price).getVisibility());
		assertEquals(View.GONE, wednesday.findViewById(R.id.tv_skate_rental_info).getVisibility());
		View saturday = row(list, 2, "Sat-Morning skate", "9:30 AM - 12:00 PM");
		assertEquals(View.VISIBLE, saturday.findViewById(R.id.tv_event_price).getVisibility());
		assertEquals(View.GONE, saturday.findViewById(R.id.tv_skate_rental_info).getVisibility());
	}

	@Test
	public void rinkWithoutEventsShowsAnEmptyList() throws Exception {
		// For rink 291 the adapter is still set (open waits for it), but it has zero rows.
		assertEquals(0, open(EventActivity.class, "291").getAdapter().getCount());
	}

	@Test
	public void failedDownloadLeavesTheList() throws Exception {
		// BASE_URL is a mutable static shared by every test, so the finally block restores it even
		// when the wait times out.
		String baseUrl = AppConstants.BASE_URL;
		AppConstants.BASE_URL = "http://www.rinkfinder.example/api/missing";
		try {
			Activity activity = Robolectric.buildActivity(WeeklyActivity.class, StubApi.rinkIntent("290")).setup().get();
			ImageView logo = activity.findViewById(R.id.iv_logo);
			// The logo URL comes from the intent, not from BASE_URL, so it still loads. Waiting on
			// the logo and on the error log line lets the screen finish before the adapter is
			// checked.
			StubApi.waitUntil(() -> logo.getDrawable() != null && ShadowLog.getLogsForTag("sk8_WeeklyActivity")
					.stream().anyMatch(log -> log.msg.equals("The entry could not be found!")));
			// A failed download leaves the adapter null, unlike rink 291's empty but set adapter.
			assertNull(((ListView) activity.findViewById(R.id.lv_weekly_events)).getAdapter());
		} finally {
			AppConstants.BASE_URL = baseUrl;
		}
	}
}
