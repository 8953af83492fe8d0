/*
 * Turns one location entry of a list feed into a LocationsListEntry holding its position, address
 * and contact fields and its facility types. readEntry walks the entry's children, sends a
 * facility_types block through readFacilityType, which reads each facility_type with
 * readTypeColor, and skips other tags. readTypeColor also writes type and color into instance
 * fields, and readEntry hands the color field on to the entry.
 */
package com.garveria.parsers;

import com.garveria.parsers.container.BaseEntry;
import com.garveria.parsers.container.FacilityTypeColor;
import com.garveria.parsers.container.LocationsListEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LocationsListParser extends BaseParser {
	/**
	 * The last type and color read in the current entry; readEntry and readTypeColor reset them, so
	 * one instance must not serve concurrent parses.
	 */
	String type = null;
	String color = null;
	

	@Override
	protected BaseEntry readEntry(XmlPullParser parser) throws XmlPullParserException, IOException {
	
		String id = null;
		String business_name = null;
		double lat = 0;
		double lng = 0;
		String address = null;
		String city = null;
		String state = null;
		String zip = null;
		String phone = null;
		String email = null;
		String website = null;
		// Stays null, not empty, when the entry has no facility_types block, so LocationsListEntry
		// can receive a null list.
		List<FacilityTypeColor> listFacility = null;
		// Cleared for each entry so a color read for an earlier entry is not handed on with this
		// one.
		type = null;
		color = null;
		
		// Same single-level loop as DetailParser.readEntry: it relies on each branch consuming its
		// child element through its end tag.
		while (parser.next() != XmlPullParser.END_TAG) {

			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals("id")) {
				id = readStringFromTag(parser, "id");
			} else if (name.equals("business_name")) {
				business_name = readStringFromTag(parser,"business_name");
			} else if (name.equals("lat")) {
				lat = Double.parseDouble(readStringFromTag(parser, "lat"));
			} else if (name.equals("lng")) {
				lng = Double.parseDouble(readStringFromTag(parser, "lng"));
			} else if (name.equals("address")) {
				address = readStringFromTag(parser, "address");
			} else if (name.equals("city")) {
				city = readStringFromTag(parser, "city");
			} else if (name.equals("state")) {
				state = readStringFromTag(parser, "state");
			} else if (name.equals("zip")) {
				zip = readStringFromTag(parser, "zip");
			} else if (name.equals("phone")) {
				phone = readStringFromTag(parser, "phone");
			} else if (name.equals("email")) {
				email = readStringFromTag(parser, "email");
			} else if (name.equals("website")) {
				website = readStringFromTag(parser, "website");
			} else if (name.equals("facility_types")) {
				listFacility = readFacilityType(parser);
			} else {
				skip(parser);
			}
		}
		// color is the instance field: the entry's last facility color, or null without facility
		// types.
		return new LocationsListEntry(id, business_name, lat, lng, address, city, state, zip, phone, email, website, listFacility, color);
	}
	
	/**
	 * Unlike DetailParser's version it logs nothing for an empty block, and each item read
	 * overwrites the type and color fields.
	 */
	private List<FacilityTypeColor> readFacilityType(XmlPullParser parser) throws XmlPullParserException, IOException {
		List<FacilityTypeColor> facilityTypes = new ArrayList<FacilityTypeColor>();

		parser.require(XmlPullParser.START_TAG, ns, "facility_types");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			
			String name = parser.getName();
			if (name.equals("facility_type")) {
				facilityTypes.add(readTypeColor(parser));
			} else {
				skip(parser);
			}
		}  
		return facilityTypes;
	}

	// Stores type and color in the fields, so the last facility color is passed on with the entry.
	private FacilityTypeColor readTypeColor(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, "facility_type");
		// Reset per item, so the entry's color comes from the last item alone: with a red item
		// followed by one with no color, color ends null.
		type = null;
		color = null;
	  
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			
			String tag = parser.getName();
			if (tag.equals("type")) {
				// A facility_type missing its type or color gets null for it.
				type = readStringFromTag(parser, "type");
			} else if (tag.equals("color")) {
				color = readStringFromTag(parser, "color");
			} else {
				skip(parser);
			} 
		}
		return new FacilityTypeColor(type, color);
	}
}
