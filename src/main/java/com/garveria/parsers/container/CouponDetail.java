/*
 * Pairs a coupon's name with its image_url in public fields that callers may reassign.
 */
package com.garveria.parsers.container;

// This class represents one coupon image of a location
public class CouponDetail {
	public String name;
	public String image_url;

	// Constructor
	public CouponDetail(String name, String image_url) {
		this.name = name;
		this.image_url = image_url;
	}
}
