/*
 * Drives DetailActivity end to end against StubApi for rink ids 290, 291 and an unknown 999. It
 * checks the filled fields and colors, the lists built from today's events, promotions and social
 * links, the map pin, and the intents each tap starts. StubApi.setUp runs before every test, and
 * each test waits for a visible sign that the answer was shown before checking.
 */
package com.garveria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garveria.util.AppConstants;
import com.sk8.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

	@Before
	public void setUp() throws Exception {
		StubApi.setUp();
	}

	private DetailActivity open(String id) {
		Intent intent = new Intent().putExtra(AppConstants.EXTRA_ID_KEY, id);
		// setup takes the screen through create, start, resume and visible with the id in its
		// intent.
		return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
	}

	private DetailActivity load(String id) throws Exception {
		DetailActivity activity = open(id);
		ImageView logo = activity.findViewById(R.id.iv_logo);
		// The logo's drawable appearing is taken as the sign that the rink's answer has been
		// shown.
		StubApi.waitUntil(() -> logo.getDrawable() != null);
		return activity;
	}

	private static Intent click(DetailActivity activity, View view) {
		view.performClick();
		// Returns null when the tap started no activity, which the promotion check relies on.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void showsTheRinkAndDoesItsActions() throws Exception {
		DetailActivity activity = load("290");
		TextView name = activity.findViewById(R.id.tv_business_name);
		assertEquals("Vero Skate Center", name.getText().toString());
		// The rink color text FF8800 colors the business name.
		assertEquals(Color.parseColor("#FF8800"), name.getCurrentTextColor());
		assertEquals("100 Ocean Dr", StubApi.text(activity, R.id.tv_address));
		assertEquals("Vero Beach, FL 32960", StubApi.text(activity, R.id.tv_area));

		ViewGroup events = activity.findViewById(R.id.todays_events);
		assertEquals(3, events.getChildCount());
		assertEquals("Open skate", StubApi.text(events.getChildAt(0), R.id.tv_event_description));
		assertEquals("6:00 PM - 9:30 PM", StubApi.text(events.getChildAt(0), R.id.tv_event_time));
		assertEquals("$6.00", StubApi.text(events.getChildAt(0), R.id.tv_event_price));
		// The price view of row 1 is hidden, while row 0 shows its price with a dollar sign.
		assertEquals(View.GONE, events.getChildAt(1).findViewById(R.id.tv_event_price).getVisibility());
		assertEquals("Glow party", StubApi.text(events.getChildAt(2), R.id.tv_event_description));

		Intent dial = click(activity, activity.findViewById(R.id.tv_field_phone));
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// Dialing uses ACTION_DIAL with a tel: URI, which needs no call permission. E-mail goes
		// through a chooser whose wrapped intent carries the address in EXTRA_EMAIL.
		assertEquals("tel:772-555-0142", dial.getDataString());
		Intent mail = click(activity, activity.findViewById(R.id.tv_field_email)).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("info@verosk8.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("http://www.verosk8.example", click(activity, activity.findViewById(R.id.tv_field_website)).getDataString());

		// The promotion without an image is left out; the one without a url does nothing
		ViewGroup promotions = activity.findViewById(R.id.ads_list);
		assertEquals(2, promotions.getChildCount());
		// Both promotion images must be loaded before they are tapped.
		StubApi.waitUntil(() -> ((ImageView) promotions.getChildAt(0)).getDrawable() != null
				&& ((ImageView) promotions.getChildAt(1)).getDrawable() != null);
		assertEquals("http://www.verosk8.example/summer", click(activity, promotions.getChildAt(0)).getDataString());
		assertNull(click(activity, promotions.getChildAt(1)));

		// Share first, then one button per social link in the given order
		ViewGroup social = activity.findViewById(R.id.ads_list2);
		assertEquals(7, social.getChildCount());
		Intent share = click(activity, social.getChildAt(0)).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Vero Skate Center"));
		String[] links = {"kidsskatefree", "facebook", "foursquare", "yelp", "twitter", "youtube"};
		for (int i = 0; i < links.length; i++) {
			// Child i + 1 is link i, since the share button is child 0.
			assertTrue(click(activity, social.getChildAt(i + 1)).getDataString().contains(links[i]));
		}

		assertEquals(1, activity.mItemizedOverlay.size());
		assertTrue(activity.mMapView.getOverlays().contains(activity.mItemizedOverlay));
		// The center is in microdegrees: 27.6386 times 1e6 is 27638600, and -80.3973 gives
		// -80397300, matching the directions address.
		assertEquals("27638600,-80397300", activity.mMapView.getMapCenter().toString());
		assertEquals("https://maps.google.com/maps?daddr=27.6386,-80.3973",
				click(activity, activity.findViewById(R.id.button_directions)).getDataString());

		int[] buttons = {R.id.button_location_photo, R.id.button_coupons, R.id.button_party_package,
				R.id.button_weekly_schedule, R.id.button_event};
		Class<?>[] screens = {LocationPhotoActivity.class, Coupons.class, PartyPackageActivity.class,
				WeeklyActivity.class, EventActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			Intent screen = click(activity, activity.findViewById(buttons[i]));
			// Each of the five screens gets the business name, id, logo url and rink color text in
			// its intent.
			assertEquals(screens[i].getName(), screen.getComponent().getClassName());
			assertEquals("Vero Skate Center", screen.getStringExtra(AppConstants.EXTRA_BUSINESS_NAME_KEY));
			assertEquals("290", screen.getStringExtra(AppConstants.EXTRA_ID_KEY));
			assertEquals("http://www.rinkfinder.example/images/logo.png", screen.getStringExtra(AppConstants.EXTRA_BUSINESS_LOGO_KEY));
			assertEquals("FF8800", screen.getStringExtra(AppConstants.RINK_COLOR));
		}
		assertEquals(MainActivity.class.getName(), click(activity, activity.findViewById(R.id.button_near_me)).getComponent().getClassName());
		assertEquals(SearchActivity.class.getName(), click(activity, activity.findViewById(R.id.button_search)).getComponent().getClassName());
	}

	@Test
	public void linkThatNoAppOpensShowsTheUrl() throws Exception {
		DetailActivity activity = load("290");
		// checkActivities(true) makes startActivity throw ActivityNotFoundException when no
		// activity handles the intent.
		shadowOf(activity.getApplication()).checkActivities(true);
		((ViewGroup) activity.findViewById(R.id.ads_list2)).getChildAt(2).performClick();
		// Idling the main looper runs pending main-thread work before the dialog is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Child 2 is the second social link, and the dialog title is "Please check url", then a
		// line break, then the url.
		assertEquals("Please check url\nhttp://www.facebook.example/verosk8",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		activity.findViewById(R.id.tv_field_website).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("Please check url\nhttp://www.verosk8.example",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void rinkWithoutEventsHidesTheSection() throws Exception {
		DetailActivity activity = load("291");
		assertEquals("Palm Bay Ice Arena", StubApi.text(activity, R.id.tv_business_name));
		assertEquals(Color.parseColor("#0066CC"), ((TextView) activity.findViewById(R.id.tv_business_name)).getCurrentTextColor());
		// Rink 291 has no events, so the whole section is gone, and only the share button is left
		// in the social row.
		assertEquals(View.GONE, activity.findViewById(R.id.todays_events).getVisibility());
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ads_list2)).getChildCount());
	}

	@Test
	public void unknownIdLeavesTheScreenUnfilled() throws Exception {
		DetailActivity activity = open("999");
		// No view changes for an unknown id, so the test instead waits for the log line under the
		// tag sk8_DetailActivity.
		StubApi.waitUntil(() -> ShadowLog.getLogsForTag("sk8_DetailActivity").stream()
				.anyMatch(log -> log.msg.equals("The entry could not be found!")));
		assertEquals("", StubApi.text(activity, R.id.tv_business_name));
		// No pin is added when the entry is missing.
		assertEquals(0, activity.mItemizedOverlay.size());
	}
}
