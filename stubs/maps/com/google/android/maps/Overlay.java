// Stand-in for Google Maps v1's Overlay, which can't be had here: something put on a MapView.
package com.google.android.maps;

/**
 * Empty here, while the library's Overlay has draw and onTap methods.
 */
public abstract class Overlay {
}
