/*
 * Holds a rink type's type, name and color as final texts. toString gives, for example, "Ice Rinks
 * (ice) in 0066CC", with "null" for any missing part.
 */
package com.garveria.parsers.container;

// This is the container for one rink type
public class RinkTypeEntry extends BaseEntry {
	public final String type;
	public final String name;
	public final String color;

	// Constructor
	public RinkTypeEntry(String type, String name, String color) {
		this.type = type;
		this.name = name;
		this.color = color;
	}

	@Override
	public String toString() {
		return name + " (" + type + ") in " + color;
	}
}
