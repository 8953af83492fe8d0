/*
 * Keeps the pins of a map screen in a list that ItemizedOverlay reads through size and createItem.
 */
package com.garveria.ui.misc;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The location pins of a map screen, all drawn with one marker.
 */
public class LocationsItemizedOverlay extends ItemizedOverlay<OverlayItem> {
  private List<OverlayItem> mOverlays = new ArrayList<OverlayItem>();

  public LocationsItemizedOverlay(Drawable defaultMarker, Activity activity) {
    super(defaultMarker);
  }

  public void addOverlay(OverlayItem overlay) {
    mOverlays.add(overlay);
    // populate must follow every change so that ItemizedOverlay rereads size and createItem before
    // drawing.
    populate();
  }

  @Override
  protected OverlayItem createItem(int i) {
    // i runs from 0 to size() - 1.
    return mOverlays.get(i);
  }

  @Override
  public int size() {
    return mOverlays.size();
  }
}
