/*
 * Checks DetailParser on whole documents built from a single entry's children, and checks its time
 * conversion on its own.
 */
package com.garveria.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garveria.parsers.container.DetailEntry;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailParserTest {

	@SuppressWarnings("unchecked")
	private static DetailEntry parse(String entry) throws Exception {
		// Wraps the given children in one entry element inside a locations root, and the assertion
		// fails when the parser yields anything other than exactly one entry.
		String xml = "<locations><entry>" + entry + "</entry></locations>";
		List<DetailEntry> entries = new DetailParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		assertEquals(1, entries.size());
		return entries.get(0);
	}

	@Test
	public void convertsTimesTo12HourText() {
		// Hours 0 and 12 both show as 12, the hour loses its leading zero, seconds are dropped,
		// and both HH:mm and HH:mm:ss are accepted.
		assertEquals("12:05 AM", DetailParser.convertTime("00:05"));
		assertEquals("9:45 AM", DetailParser.convertTime("09:45:00"));
		assertEquals("12:30 PM", DetailParser.convertTime("12:30"));
		assertEquals("6:07 PM", DetailParser.convertTime("18:07:00"));
	}

	@Test
	public void todaysTimesThenTodaysEventsMakeOneList() throws Exception {
		DetailEntry entry = parse("<id>7</id><todays_times><todays_time><description>Open</description>"
				+ "<start_time>18:00:00</start_time><end_time>21:30:00</end_time><price>6.00</price></todays_time></todays_times>"
				+ "<todays_events><todays_event><description>Glow</description><start_time>20:00</start_time>"
				+ "<end_time>23:00</end_time></todays_event></todays_events><city>Vero Beach</city>");
		// todays_times and todays_events land in one list, with the times first in document order
		// and the same 12-hour conversion applied.
		assertEquals(2, entry.todays_events.size());
		assertEquals("Open", entry.todays_events.get(0).description);
		assertEquals("6:00 PM", entry.todays_events.get(0).start_time);
		assertEquals("9:30 PM", entry.todays_events.get(0).end_time);
		assertEquals("6.00", entry.todays_events.get(0).price);
		assertEquals("Glow", entry.todays_events.get(1).description);
		// A child missing from an event leaves its field null.
		assertEquals(null, entry.todays_events.get(1).price);
		assertEquals("Vero Beach", entry.city);
	}

	@Test
	public void absentListsAreEmpty() throws Exception {
		DetailEntry entry = parse("<id>7</id><business_name>Rink</business_name><phone/>");
		assertEquals("Rink", entry.business_name);
		// An empty element such as <phone/> gives null, not an empty text.
		assertEquals(null, entry.phone);
		// Lists whose elements are absent come back empty rather than null.
		assertTrue(entry.todays_events.isEmpty() && entry.promotions.isEmpty() && entry.links.isEmpty()
				&& entry.couponImgs.isEmpty() && entry.locationImgs.isEmpty() && entry.typeColor.isEmpty()
				&& entry.listPartyPackage.isEmpty());
	}
}
