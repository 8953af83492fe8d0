/*
 * Reads the children of a weekly_time element into a WeeklyEntry. Start and end times are turned
 * into 12-hour text by DetailParser.convertTime, and unknown children are skipped. The protected
 * constructor lets EventParser reuse this reading under another element name.
 */
package com.garveria.parsers;

import com.garveria.parsers.container.BaseEntry;
import com.garveria.parsers.container.WeeklyEntry;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds one WeeklyEntry from each weekly_time element of a location.
 */
public class WeeklyParser extends BaseParser {

	public WeeklyParser() {
		this("weekly_time");
	}

	protected WeeklyParser(String entryTag) {
		super(entryTag);
	}

	@Override
	protected BaseEntry readEntry(XmlPullParser parser) throws XmlPullParserException, IOException {
		String day = null;
		String description = null;
		String start_time = null;
		String end_time = null;
		String price = null;
		String skate_rental_info = null;

		// The loop ends on the entry's own end tag, since every child is consumed whole, and
		// missing children stay null.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals("day")) {
				day = readStringFromTag(parser, "day");
			} else if (name.equals("description")) {
				description = readStringFromTag(parser, "description");
			} else if (name.equals("start_time")) {
				// For example, "18:07:00" becomes "6:07 PM".
				start_time = DetailParser.convertTime(readStringFromTag(parser, "start_time"));
			} else if (name.equals("end_time")) {
				end_time = DetailParser.convertTime(readStringFromTag(parser, "end_time"));
			} else if (name.equals("price")) {
				price = readStringFromTag(parser, "price");
			} else if (name.equals("skate_rental_info")) {
				skate_rental_info = readStringFromTag(parser, "skate_rental_info");
			} else {
				skip(parser);
			}
		}
		// The constructor takes description before day, unlike the order in which they are read
		// here.
		return new WeeklyEntry(description, day, start_time, end_time, price, skate_rental_info);
	}
}
