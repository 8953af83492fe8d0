/*
 * Holds one event's description, start and end times and price as strings; toString renders, for
 * example, "Skate night for 5 at 7pm - 9pm".
 */
package com.garveria.parsers.container;

// This class represents events container data
public class Event {
	public String description;
	public String start_time;
	public String end_time;
	public String price;

	// Constructor
	public Event(String description, String start_time, String end_time,
			String price) {
		this.description = description;
		this.start_time = start_time;
		this.end_time = end_time;
		this.price = price;
	}

	@Override
	public String toString() {
		return description + " for " + price + " at " + start_time + " - " + end_time;
	}
}
