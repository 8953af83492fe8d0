// Stand-in for Google Maps v1's MapActivity, which can't be had here: a plain Activity that,
// like the library's, leaves isRouteDisplayed() to its subclasses.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
