/*
 * Holds one weekly schedule item as strings: description, day, start and end times, price and
 * skate rental info. It extends BaseEntry like the card entries, and its toString omits the rental
 * info.
 */
package com.garveria.parsers.container;

// This is the container for the list data
public class WeeklyEntry extends BaseEntry {
	public String description;
	public String day;
	public String start_time;
	public String end_time;
	public String price;
	public String skate_rental_info;

	// Constructor
	public WeeklyEntry(String description, String day, String start_time,
			String end_time, String price, String skate_rental_info) {
		this.description = description;
		this.day = day;
		this.start_time = start_time;
		this.end_time = end_time;
		this.price = price;
		this.skate_rental_info = skate_rental_info;
	}

	@Override
	public String toString() {
		return description + " for " + price + " at " + start_time + " - "
				+ end_time + " on " + day;
	}
}
