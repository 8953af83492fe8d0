package com.garveria.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garveria.util.AppConstants;
import com.sk8.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	private SearchActivity activity;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		StubApi.setUp();
		activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		list = activity.findViewById(R.id.locations_list);
	}

	/**
	 * The wait matches the exact count text, e.g. "Showing results 1 - 1 of 1", so a wrong
	 * expected string fails only after the roughly ten-second timeout, with "timed out".
	 */
	private void search(String city, String state, String zip, String count) throws Exception {
		((TextView) activity.findViewById(R.id.field_city)).setText(city);
		Spinner states = activity.findViewById(R.id.field_state);
		@SuppressWarnings("unchecked")
		ArrayAdapter<CharSequence> adapter = (ArrayAdapter<CharSequence>) states.getAdapter();
		// The state is picked by its label in the spinner's adapter; getPosition gives -1 for a
		// label that isn't one of its entries.
		states.setSelection(adapter.getPosition(state));
		((TextView) activity.findViewById(R.id.field_zip)).setText(zip);
		activity.findViewById(R.id.button_go).performClick();
		StubApi.waitUntil(() -> StubApi.text(activity, R.id.tv_result_count).equals(count));
	}

	@Test
	public void findsRinksByCityWithASpaceAndState() throws Exception {
		search("Vero Beach", "FL", "", "Showing results 1 - 1 of 1");
		// A null convertView makes the adapter build a fresh row, so its text and colour are
		// exactly what the adapter sets for position 0.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Vero Skate Center", StubApi.text(row, R.id.tv_list_business_name));
		assertEquals(Color.parseColor("#FF8800"), ((TextView) row.findViewById(R.id.tv_list_business_name)).getCurrentTextColor());
		// One pin per result: one here, six for the search with no fields.
		assertEquals(1, activity.mItemizedOverlay.size());

		shadowOf(list).performItemClick(0);
		// getNextStartedActivity removes the intent from Robolectric's queue, so the Near Me check
		// below sees only the intent started after it.
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("290", detail.getStringExtra(AppConstants.EXTRA_ID_KEY));

		activity.findViewById(R.id.button_near_me).performClick();
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The flag is masked out so that other flags on the intent don't affect the check.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Test
	public void noFieldListsEveryRink() throws Exception {
		search("", "State", "", "Showing results 1 - 6 of 6");
		// The stub MapController keeps the last centre it was given, and GeoPoint prints it as
		// "latitudeE6,longitudeE6".
		assertEquals(6, activity.mItemizedOverlay.size());
		// The map is centered on the middle of the pins' bounds, not on the last pin
		assertEquals("30693800,-82392650", activity.mMapView.getMapCenter().toString());
	}

	@Test
	public void noMatchShowsNoRows() throws Exception {
		// Even with no match, the count text is set (to "1 - 0 of 0"), and the wait relies on
		// that.
		search("", "GA", "32960", "Showing results 1 - 0 of 0");
		assertEquals(0, list.getAdapter().getCount());
	}
}
