/*
 * Holds one business as it appears in a location list: contact and address strings, coordinates, a
 * list of facility type colors and one color string. Every field is final, so an instance is fixed
 * once built, though the list itself is kept by reference.
 */
package com.garveria.parsers.container;

import java.util.List;

// This is the container for the card data
public class LocationsListEntry extends BaseEntry {
	public final String business_name;
	public final String address;
	public final String city;
	public final String state;
	public final String zip;
	public final String phone;
	public final String email;
	public final String website;
	public final String id;
	public final double lat;
	public final double lng;
	public final List<FacilityTypeColor> listFacility;
	public final String mColor;

	// Constructor
	public LocationsListEntry(String id, String business_name, double lat, double lng,
			String address, String city, String state, String zip,
			String phone, String email, String website, List<FacilityTypeColor> listFacility, String color) {
		this.id = id;
		this.business_name = business_name;
		this.lat = lat;
		this.lng = lng;
		this.address = address;
		this.city = city;
		this.state = state;
		this.zip = zip;
		this.phone = phone;
		this.email = email;
		this.website = website;
		this.listFacility = listFacility;
		// The constructor's color argument is stored as mColor, which toString appends last, after
		// the website.
		this.mColor = color;

	}

	@Override
	public String toString() {
		return business_name + " (" + id + ") at " + address + ", " + city
				+ " " + state + " " + zip + " (" + lat + "," + lng + ")"
				+ ". Phone : " + phone + ", email : " + email + ", website:"
				+ website + ", " + mColor;
	}
}
