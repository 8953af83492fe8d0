// Stand-in for Google Maps v1's MapController, which can't be had here: it keeps the centre and
// span it was asked for, and moves no map.
package com.google.android.maps;

public class MapController {
	GeoPoint center;
	private int latSpanE6;
	private int lonSpanE6;

	/**
	 * This sets the centre at once, with no animation, unlike the library's animateTo.
	 */
	public void animateTo(GeoPoint point) {
		center = point;
	}

	public void setCenter(GeoPoint point) {
		center = point;
	}

	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		this.latSpanE6 = latSpanE6;
		this.lonSpanE6 = lonSpanE6;
	}
}
