// Stand-in for Google Maps v1's ItemizedOverlay, which can't be had here: pins that it never
// draws, whose spans it computes from its items' points.
package com.google.android.maps;

import android.graphics.drawable.Drawable;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	public ItemizedOverlay(Drawable defaultMarker) {
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	public int getLatSpanE6() {
		return span(true);
	}

	public int getLonSpanE6() {
		return span(false);
	}

	private int span(boolean latitude) {
		if (size() == 0) {
			return 0;
		}
		int min = Integer.MAX_VALUE;
		int max = Integer.MIN_VALUE;
		for (int i = 0; i < size(); i++) {
			GeoPoint point = createItem(i).getPoint();
			int value = latitude ? point.getLatitudeE6() : point.getLongitudeE6();
			min = Math.min(min, value);
			max = Math.max(max, value);
		}
		return max - min;
	}
}
