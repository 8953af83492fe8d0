/*
 * Holds a promotion's name, link and image link; toString joins them as "name for url at
 * image_url".
 */
package com.garveria.parsers.container;

// This class represents promotion container data
public class Promotion {
	public String name;
	public String url;
	public String image_url;

	// Constructor
	public Promotion(String name, String url, String image_url) {
		this.name = name;
		this.url = url;
		this.image_url = image_url;
	}

	@Override
	public String toString() {
		return name + " for " + url + " at " + image_url;
	}
}
