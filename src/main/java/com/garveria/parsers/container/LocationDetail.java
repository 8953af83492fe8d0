/*
 * Pairs a photo's name with its image_url in public, reassignable fields that the constructor
 * fills.
 */
package com.garveria.parsers.container;

// This class represents one facility photo of a location
public class LocationDetail {
	public String name;
	public String image_url;

	// Constructor
	public LocationDetail(String name, String image_url) {
		this.name = name;
		this.image_url = image_url;
	}
}
