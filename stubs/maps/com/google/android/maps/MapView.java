// Stand-in for Google Maps v1's MapView, which can't be had here: it holds a controller and the
// overlays put on it, and draws nothing.
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private final MapController controller = new MapController();
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	/**
	 * Returns null until the controller is given a centre, unlike the library's, which returns
	 * where the map currently is.
	 */
	public GeoPoint getMapCenter() {
		return controller.center;
	}
}
