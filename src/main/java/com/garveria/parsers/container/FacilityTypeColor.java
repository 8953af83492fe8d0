/*
 * Pairs a facility's type with its color in public fields that callers may reassign.
 */
package com.garveria.parsers.container;

// This class represents the type and color of one facility
public class FacilityTypeColor {
	public String type;
	public String color;

	// Constructor
	public FacilityTypeColor(String type, String color) {
		this.type = type;
		this.color = color;
	}
}
