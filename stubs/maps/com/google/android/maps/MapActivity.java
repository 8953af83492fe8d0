// Stand-in for Google Maps v1's MapActivity, which can't be had here: a plain Activity.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
}
