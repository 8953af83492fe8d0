/*
 * Turns one detail entry of a pull-parsed XML feed into a DetailEntry. readEntry walks the entry's
 * child tags, reads plain fields as text, hands each known list block to a matching reader method
 * and skips any other tag. Each block reader loops over its children, builds one item per matching
 * child through a per-item reader, and returns the list, logging when it is empty. Every reader
 * starts on its own start tag, checked with parser.require, and loops with parser.next until the
 * first END_TAG it sees, so a nested reader must consume its whole element before it returns.
 * Event times pass through convertTime, which rewrites 24-hour text as 12-hour text.
 */
package com.garveria.parsers;

import android.util.Log;

import com.garveria.parsers.container.BaseEntry;
import com.garveria.parsers.container.CouponDetail;
import com.garveria.parsers.container.DetailEntry;
import com.garveria.parsers.container.Event;
import com.garveria.parsers.container.FacilityTypeColor;
import com.garveria.parsers.container.LocationDetail;
import com.garveria.parsers.container.PartyPackage;
import com.garveria.parsers.container.Promotion;
import com.garveria.parsers.container.SocialLink;
import com.garveria.util.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Supplies readEntry for BaseParser; readStringFromTag, skip and ns are inherited, since nothing
 * here declares them.
 */
public class DetailParser extends BaseParser {
	
	/**
	 * The tag used by every Log call in this class.
	 */
	private static final String LOGTAG = LogUtils.makeLogTag(DetailParser.class);


	/**
	 * Called with the parser on an entry's start tag. Scalar fields start as null or 0 and keep
	 * that value when their tag is absent. Every list starts empty and every reader below returns
	 * a new list, so DetailEntry never gets a null list from here.
	 */
	@Override
	protected BaseEntry readEntry(XmlPullParser parser) throws XmlPullParserException, IOException {
	
		String id = null;
		String business_name = null;
		String ksf = null;
		// lat and lng default to 0 when their tags are absent, so a missing position looks the
		// same as a real 0,0.
		double lat = 0;
		double lng = 0;
		String address = null;
		String city = null;
		String state = null;
		String zip = null;
		String phone = null;
		String email = null;
		String website = null;
		String logo_url = null;
		List<Event> todays_events = new ArrayList<Event>();
		List<Promotion> promotions = new ArrayList<Promotion>();
		List<SocialLink> links = new ArrayList<SocialLink>();
		List<CouponDetail> couponImgs = new ArrayList<CouponDetail>();
		List<LocationDetail> locationImgs = new ArrayList<LocationDetail>();
		List<FacilityTypeColor> typeColor = new ArrayList<FacilityTypeColor>();
		List<PartyPackage> listPartyPackage = new ArrayList<PartyPackage>();
		
		// This loop stops at the first END_TAG it reaches, so it depends on every branch below
		// consuming its child element through that child's end tag; the END_TAG that ends it is
		// then the entry's own closing tag.
		while (parser.next() != XmlPullParser.END_TAG) {

			// Text, whitespace and other events between children are passed over; only start tags
			// choose a branch.
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			// If a tag repeats, the later value overwrites the earlier one. The todays_events list,
			// filled from todays_times and todays_events, is the only one whose values accumulate.
			if (name.equals("id")) {
				id = readStringFromTag(parser, "id");
			} else if (name.equals("business_name")) {
				business_name = readStringFromTag(parser,"business_name");
			} else if (name.equals("lat")) {
				// Double.parseDouble throws NumberFormatException for text that isn't a number,
				// and nothing here catches it, so one bad lat or lng propagates out of readEntry
				// and no entry is built.
				lat = Double.parseDouble(readStringFromTag(parser, "lat"));
			} else if (name.equals("lng")) {
				lng = Double.parseDouble(readStringFromTag(parser, "lng"));
			} else if (name.equals("kids_skate_free")) {
				ksf = readStringFromTag(parser, "kids_skate_free");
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
			} else if (name.equals("logo")) {
				logo_url = readStringFromTag(parser, "logo");
			} else if (name.equals("todays_times")) {
				// This appends rather than assigns, so events read earlier in the same entry are
				// kept.
				todays_events.addAll(readTodaysTimes(parser));
			} else if (name.equals("todays_events")) {
				// This appends too, so the events hold every todays_times and todays_events block,
				// in document order.
				todays_events.addAll(readTodaysEvents(parser));
			} else if (name.equals("promotions")) {
				promotions = readPromotions(parser);
			} else if (name.equals("party_packages")) {
				listPartyPackage = readPartyPackages(parser);
			} else if (name.equals("social_links")) {
				links = readSocialLink(parser);
			} else if (name.equals("coupons")) {
				couponImgs = readCouponLink(parser);
			} else if (name.equals("facility_photos")) {
				locationImgs = readLocationLink(parser);
			} else if (name.equals("facility_types")) {
				typeColor = readFacilityType(parser);
			} else {
				// Any other tag goes to skip; the loop relies on skip leaving the parser at that
				// tag's end so its END_TAG test still matches the entry's close.
				skip(parser);
			}
		}
		
		// Arguments are positional and mostly Strings, so their order must follow the DetailEntry
		// constructor: ksf comes after lng, and the lists go events, promotions, party packages,
		// links, coupons, photos, types.
		return new DetailEntry(id, business_name, lat, lng, ksf, address, city, state, zip, phone, email, website, logo_url, todays_events, promotions, listPartyPackage, links, couponImgs, locationImgs,typeColor);
	}

	/**
	 * Reads a promotions block into one Promotion per promotion child, in document order; other
	 * children are skipped.
	 */
	private List<Promotion> readPromotions(XmlPullParser parser) throws XmlPullParserException, IOException {
		List<Promotion> promotions = new ArrayList<Promotion>();

		// require throws XmlPullParserException unless the parser sits on a promotions start tag
		// in namespace ns, so this must be called right when readEntry meets that tag.
		parser.require(XmlPullParser.START_TAG, ns, "promotions");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			
			String name = parser.getName();
			if (name.equals("promotion")) {
				promotions.add(readPromotion(parser));
			} else {
				skip(parser);
			}
		}  
		// Only logged; an empty block still yields an empty list, not null.
		if (promotions.size() == 0) {
			Log.e(LOGTAG, "no events today!");
			
		}
		return promotions;
	}

	/**
	 * Builds one Promotion from its name, url and image children; a missing child leaves its value
	 * null.
	 */
	private Promotion readPromotion(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, "promotion");
	  
		String name = null;
		String url = null;
		String image_url = null;
	  
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			
			String tag = parser.getName();
			if (tag.equals("name")) {
				name = readStringFromTag(parser, "name");
			} else if (tag.equals("url")) {
				url = readStringFromTag(parser, "url");
			} else if (tag.equals("image")) {
				image_url = readStringFromTag(parser, "image");
			} else {
				Log.d(LOGTAG, "skipping " + tag);
				skip(parser);
			} 
		}
		Log.d(LOGTAG, "promotion is " + name + url + image_url);
		return new Promotion(name, url, image_url);
	}
	

	
	/**
	 * Same list pattern as readPromotions, for a social_links block, building each item through
	 * readLink.
	 */
	private List<SocialLink> readSocialLink(XmlPullParser parser) throws XmlPullParserException, IOException {
		List<SocialLink> socialLink = new ArrayList<SocialLink>();

		parser.require(XmlPullParser.START_TAG, ns, "social_links");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			
			String name = parser.getName();
			if (name.equals("social_link")) {
				socialLink.add(readLink(parser));
			} else {
				skip(parser);
			}
		}  
		if (socialLink.size() == 0) {
			Log.e(LOGTAG, "no events today!");
			
		}
		return socialLink;
	}

	/**
	 * type and url stay null when absent; any other child is logged and skipped.
	 */
	private SocialLink readLink(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, "social_link");
	  
		String type = null;
		String url = null;
	  
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			
			String tag = parser.getName();
			if (tag.equals("type")) {
				type = readStringFromTag(parser, "type");
			} else if (tag.equals("url")) {
				url = readStringFromTag(parser, "url");
			} else {
				Log.d(LOGTAG, "skipping " + tag);
				skip(parser);
			} 
		}
		Log.d(LOGTAG, "promotion is " + type + url);
		return new SocialLink(type, url);
	}
	
	/**
	 * Collects each coupon child of a coupons block as a CouponDetail, in document order.
	 */
	private List<CouponDetail> readCouponLink(XmlPullParser parser) throws XmlPullParserException, IOException {
		List<CouponDetail> couponLink = new ArrayList<CouponDetail>();

		parser.require(XmlPullParser.START_TAG, ns, "coupons");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			
			String name = parser.getName();
			if (name.equals("coupon")) {
				couponLink.add(readCoupon(parser));
			} else {
				skip(parser);
			}
		}  
		if (couponLink.size() == 0) {
			Log.e(LOGTAG, "no events today!");
			
		}
		return couponLink;
	}

	/**
	 * The image child, not a url child, supplies the second CouponDetail value; a url child falls
	 * to the skip branch.
	 */
	private CouponDetail readCoupon(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, "coupon");
	  
		String name = null;
		String url = null;
	  
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			
			String tag = parser.getName();
			if (tag.equals("name")) {
				name = readStringFromTag(parser, "name");
			} else if (tag.equals("image")) {
				url = readStringFromTag(parser, "image");
			} else {
				Log.d(LOGTAG, "skipping " + tag);
				skip(parser);
			} 
		}
		Log.d(LOGTAG, "promotion is " + name + url);
		return new CouponDetail(name, url);
	}
	
	
	/**
	 * Reads facility_types into FacilityTypeColor items; unlike LocationsListParser's version it
	 * keeps no state outside the method.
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
		if (facilityTypes.size() == 0) {
			Log.e(LOGTAG, "no events today!");
			
		}
		return facilityTypes;
	}

	/**
	 * type and color are locals, so each item starts with both null and a missing child stays
	 * null.
	 */
	private FacilityTypeColor readTypeColor(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, "facility_type");
	  
		String type = null;
		String color = null;
	  
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			
			String tag = parser.getName();
			if (tag.equals("type")) {
				type = readStringFromTag(parser, "type");
			} else if (tag.equals("color")) {
				color = readStringFromTag(parser, "color");
			} else {
				Log.d(LOGTAG, "skipping " + tag);
				skip(parser);
			} 
		}
		Log.d(LOGTAG, "location is " + type + color);
		return new FacilityTypeColor(type, color);
	}
	
	/**
	 * Reads facility_photos into LocationDetail items, one per facility_photo child.
	 */
	private List<LocationDetail> readLocationLink(XmlPullParser parser) throws XmlPullParserException, IOException {
		List<LocationDetail> photos = new ArrayList<LocationDetail>();

		parser.require(XmlPullParser.START_TAG, ns, "facility_photos");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			
			String name = parser.getName();
			if (name.equals("facility_photo")) {
				photos.add(readLocation(parser));
			} else {
				skip(parser);
			}
		}  
		if (photos.size() == 0) {
			Log.e(LOGTAG, "no events today!");
			
		}
		return photos;
	}

	/**
	 * As in readCoupon, the image child fills the second value, and name or image stay null when
	 * missing.
	 */
	private LocationDetail readLocation(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, "facility_photo");
	  
		String name = null;
		String url = null;
	  
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			
			String tag = parser.getName();
			if (tag.equals("name")) {
				name = readStringFromTag(parser, "name");
			} else if (tag.equals("image")) {
				url = readStringFromTag(parser, "image");
			} else {
				Log.d(LOGTAG, "skipping " + tag);
				skip(parser);
			} 
		}
		Log.d(LOGTAG, "location is " + name + url);
		return new LocationDetail(name, url);
	}
	
	/**
	 * Collects party_package children in document order; a block with none still yields an empty
	 * list after the error log.
	 */
	private List<PartyPackage> readPartyPackages(XmlPullParser parser) throws XmlPullParserException, IOException {
		List<PartyPackage> partyPackages = new ArrayList<PartyPackage>();

		parser.require(XmlPullParser.START_TAG, ns, "party_packages");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			
			String name = parser.getName();
			if (name.equals("party_package")) {
				partyPackages.add(readParty(parser));
			} else {
				skip(parser);
			}
		}  
		if (partyPackages.size() == 0) {
			Log.e(LOGTAG, "no events today!");
			
		}
		return partyPackages;
	}

	/**
	 * price is kept as the text read, with no numeric parsing, so any price format passes through
	 * unchanged.
	 */
	private PartyPackage readParty(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, "party_package");
	  
		String title = null;
		String price = null;
		String description = null;
	  
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			
			String tag = parser.getName();
			if (tag.equals("title")) {
				title = readStringFromTag(parser, "title");
			} else if (tag.equals("price")) {
				price = readStringFromTag(parser, "price");
			} else if (tag.equals("description")) {
				description = readStringFromTag(parser, "description");
			} else {
				Log.d(LOGTAG, "skipping " + tag);
				skip(parser);
			} 
		}
		Log.d(LOGTAG, "location is " + title + price);
		return new PartyPackage(title, price, description);
	}
	
	
	
	/**
	 * Reads a todays_events block; readEntry appends the result to the same list that
	 * readTodaysTimes fills.
	 */
	private List<Event> readTodaysEvents(XmlPullParser parser) throws XmlPullParserException, IOException {
		List<Event> events = new ArrayList<Event>();

		parser.require(XmlPullParser.START_TAG, ns, "todays_events");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			
			String name = parser.getName();
			if (name.equals("todays_event")) {
				events.add(readTodaysEvent(parser));
			} else {
				skip(parser);
			}
		}  
		if (events.size() == 0) {
			Log.e(LOGTAG, "no events today!");
			
		}
		return events;
	}
	
	/**
	 * Builds an Event from description, the converted start and end times, and price, passed in
	 * that order.
	 */
	private Event readTodaysEvent(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, "todays_event");
	  
		String day = null;
		String description = null;
		String start_time = null;
		String end_time = null;
		String price = null;
	  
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
				// convertTime runs as soon as the tag is read, so a time such as "9:30" whose
				// first two characters aren't digits throws here and ends the parse of the whole
				// entry.
				start_time = convertTime(readStringFromTag(parser, "start_time"));
			} else if (name.equals("end_time")) {
				end_time = convertTime(readStringFromTag(parser, "end_time"));
			} else if (name.equals("price")) {
				price  = readStringFromTag(parser, "price");
			} else {
				Log.d(LOGTAG, "skipping " + name);
				skip(parser);
			}
		}
		Log.d(LOGTAG, "event is " + description + start_time + end_time + price + day);
		return new Event(description, start_time, end_time, price);
	}
	
	/**
	 * Same as readTodaysEvents, but for a todays_times block whose todays_time children are each
	 * read by readEvent.
	 */
	private List<Event> readTodaysTimes(XmlPullParser parser) throws XmlPullParserException, IOException {
		List<Event> events = new ArrayList<Event>();

		parser.require(XmlPullParser.START_TAG, ns, "todays_times");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			
			String name = parser.getName();
			if (name.equals("todays_time")) {
				events.add(readEvent(parser));
			} else {
				skip(parser);
			}
		}  
		if (events.size() == 0) {
			Log.e(LOGTAG, "no events today!");
			
		}
		return events;
	}

	/**
	 * Field handling matches readTodaysEvent; only the required todays_time tag differs.
	 */
	private Event readEvent(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, "todays_time");
	  
		String day = null;
		String description = null;
		String start_time = null;
		String end_time = null;
		String price = null;
	  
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
				start_time = convertTime(readStringFromTag(parser, "start_time"));
			} else if (name.equals("end_time")) {
				end_time = convertTime(readStringFromTag(parser, "end_time"));
			} else if (name.equals("price")) {
				price  = readStringFromTag(parser, "price");
			} else {
				Log.d(LOGTAG, "skipping " + name);
				skip(parser);
			}
		}
		Log.d(LOGTAG, "event is " + description + start_time + end_time + price + day);
		return new Event(description, start_time, end_time, price);
	}
	
	/**
	 * 
	 * Method to convert the time from 24 to 12 hour.
	 * 
	 * @param s String
	 * @return String
	 */
	public static String convertTime(String s) {
		// Input needs at least five characters, with two-digit hours at indexes 0-1 and minutes at
		// 3-4; index 2 is never checked and anything after index 4, such as seconds in "18:45:00",
		// is dropped.
		StringBuilder time = new StringBuilder();
		
		// A null s throws NullPointerException here, and a string shorter than five characters
		// throws StringIndexOutOfBoundsException from one of these two substring calls.
		String hours = s.substring(0, 2);
		String minutes = s.substring(3,5);			
		String ampm ="AM";
		
		// parseInt rejects non-digit text: "9:30" gives hours "9:" and a NumberFormatException.
		// Ranges aren't checked, so "25:70" comes out as "13:70 PM".
		int h = Integer.parseInt(hours);
		int m = Integer.parseInt(minutes);
		
		// Worked cases: "00:30" gives "12:30 AM", "09:05" gives "9:05 AM", "12:00" gives "12:00
		// PM" and "13:45" gives "1:45 PM".
		if(h < 12) {
			ampm = "AM";
			// midnight hour reads as 12 on a 12-hour clock
			if(h == 0) {
				h = 12;
			}
		} else if(h == 12) {
			ampm = "PM";
		} else {
			h -= 12;
			ampm = "PM";
		}
				
		// Hours get no leading zero, so 9 is written as "9:" rather than "09:".
		time.append(h + ":");
		
		// parseInt dropped the minutes' leading zero, so "05" became 5 and is padded back to "05"
		// here.
		if(m < 10) {
			time.append("0");
		}
		
		// The trailing space separates the minutes from the AM or PM suffix.
		time.append(m + " "); 
		time.append(ampm);
		
		return time.toString();
	}
}
