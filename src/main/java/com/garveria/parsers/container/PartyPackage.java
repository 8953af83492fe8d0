/*
 * Holds a party package's title, price and description as text in public fields that callers may
 * reassign.
 */
package com.garveria.parsers.container;

// This class represents one party package of a location
public class PartyPackage {
	public String title;
	public String price;
	public String description;

	// Constructor
	public PartyPackage(String title, String price, String description) {
		this.title = title;
		this.price = price;
		this.description = description;
	}
}
