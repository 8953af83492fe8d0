/*
 * Checks that each location's color comes only from its own facility types, both in the parser and
 * in the rows of the search list.
 */
package com.garveria.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garveria.parsers.container.LocationsListEntry;
import com.garveria.ui.misc.LocationSearchListAdapter;
import com.sk8.R;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationsListParserTest {

	@Test
	@SuppressWarnings("unchecked")
	public void aMissingColorIsNotTakenFromAnEarlierOne() throws Exception {
		// Entry 1 has a colored facility, entry 2 has a facility without a color, and entry 3 has
		// no facility types at all.
		String xml = "<locations><entry><id>1</id><facility_types><facility_type><type>roller</type>"
				+ "<color>FF8800</color></facility_type></facility_types></entry>"
				+ "<entry><id>2</id><facility_types><facility_type><type>ice</type></facility_type></facility_types></entry>"
				+ "<entry><id>3</id></entry></locations>";
		List<LocationsListEntry> entries = new LocationsListParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		assertEquals("FF8800", entries.get(0).mColor);
		assertNull(entries.get(1).listFacility.get(0).color);
		// The color of entry 1 must not carry over to the entries after it.
		assertNull(entries.get(1).mColor);
		assertNull(entries.get(2).mColor);

		// The search list shows a rink without a color in the default color, also in a recycled row
		LocationSearchListAdapter adapter = new LocationSearchListAdapter(Robolectric.buildActivity(Activity.class).get(), entries);
		// Row 0 is built first and then passed back as the recycled view for row 2. The business
		// name, colored for entry 1, must return to the address text's color once row 2, which has
		// no color, is drawn.
		View row = adapter.getView(2, adapter.getView(0, null, null), null);
		assertEquals(((TextView) row.findViewById(R.id.tv_list_address)).getCurrentTextColor(),
				((TextView) row.findViewById(R.id.tv_list_business_name)).getCurrentTextColor());
	}
}
