/*
 * Holds one business's full detail record: contact and address strings, coordinates, and lists of
 * events, promotions, party packages, links, coupon images, location images and facility type
 * colors. Coupons reads the name, city, state and coupon images from it once DetailParser has
 * built it.
 */
package com.garveria.parsers.container;

import java.util.List;

// This is the container for the card data
public class DetailEntry extends BaseEntry {
	public final String business_name;
	public final String address;
	public final String city;
	public final String state;
	public final String zip;
	public final String phone;
	public final String email;
	public final String website;
	public final String id;
	public final String logo_url;
	public final double lat;
	public final double lng;
	/**
	 * Unlike the identity and address fields, ksf and the lists are not final, so they can be
	 * reassigned after construction.
	 */
	public String ksf;
	public List<Event> todays_events;
	public List<Promotion> promotions;
	public List<PartyPackage> listPartyPackage;
	public List<SocialLink> links;
	public List<CouponDetail> couponImgs;
	public List<LocationDetail> locationImgs;
	public List<FacilityTypeColor> typeColor;
	

	
	
	
	
	
	
	// Constructor
	public DetailEntry(String id, String business_name, double lat, double lng, String ksf, String address,
			String city, String state, String zip, String phone, String email,
			String website, String logo_url, List<Event> todays_events,
			List<Promotion> promotions, List<PartyPackage> listPartyPackage, List<SocialLink> links, List<CouponDetail> couponImgs, List<LocationDetail> locationImgs, List<FacilityTypeColor> typeColor) {
		// The parameter order differs from the field order (id first, then name, coordinates and
		// ksf), so callers must pass arguments as the signature lists them; the lists are kept by
		// reference.
		this.id = id;
		this.business_name = business_name;
		this.lat = lat;
		this.lng = lng;
		this.ksf = ksf;
		this.address = address;
		this.city = city;
		this.state = state;
		this.zip = zip;
		this.phone = phone;
		this.email = email;
		this.website = website;
		this.logo_url = logo_url;
		this.todays_events = todays_events;
		this.promotions = promotions;
		this.listPartyPackage = listPartyPackage;
		this.links = links;
		this.couponImgs = couponImgs;
		this.locationImgs = locationImgs;
		this.typeColor=typeColor;
		

	}

	@Override
	public String toString() {
		// Leaves out ksf, logo_url and all the lists.
		return business_name + " (" + id + ") at " + address + ", " + city
				+ " " + state + " " + zip + " (" + lat + "," + lng + ")"
				+ ". Phone : " + phone + ", email : " + email + ", website : "
				+ website;
	}
}
