/*
 * Pairs a link's type with its url in public, reassignable fields.
 */
package com.garveria.parsers.container;

// This class represents one social link of a location
public class SocialLink {
	public String type;
	public String url;

	// Constructor
	public SocialLink(String type, String url) {
		this.type = type;
		this.url = url;
	}
}
