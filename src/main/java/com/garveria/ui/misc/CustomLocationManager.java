/*
 * Keeps one shared location source and turns a LocationRequest into one of two paths: updates
 * registered with the best enabled provider, or a single background read of the last known
 * location. Both paths cache the result in mLocation for getLocation and pass it to
 * updateSharedPref, which saves latitude and longitude as strings in the default
 * SharedPreferences. In update mode the listener calls stop on its first fix, so that fix is the
 * only one kept until init runs again. formCriteria maps the request's criteria type to the coarse
 * or fine Criteria used to pick the provider.
 */
package com.garveria.ui.misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.garveria.util.AppConstants;

public class CustomLocationManager {

  private LocationManager     mLocationMgr             = null;
  /**
   * One listener instance is kept so that requestLocationUpdates and removeUpdates get the same
   * object; removeUpdates with a different listener would leave this one registered.
   */
  private CustomLocationListener   mCustomLocationListener      = null;
  /**
   * Written by the worker thread or the listener and read by getLocation; null until the first
   * result arrives.
   */
  private Location            mLocation                = null;
  /**
   * Set to true only in update mode and never set back to false, so after one update-mode init the
   * listener stops on every later fix.
   */
  private boolean             isUpdate                 = false;
  /**
   * Only the context from the first getInstance call is stored; contexts passed to later
   * getInstance calls are ignored, and every preferences write uses this one.
   */
  private Context             mContext;
  private static CustomLocationManager mCustomLocMng = null;

  private CustomLocationManager(Context context) {
    mCustomLocationListener = new CustomLocationListener();
    mContext = context;
  }

  /**
   * @return the CustomLocationManager
   */
  public static CustomLocationManager getInstance(Context context) {
    if (mCustomLocMng == null) {
      mCustomLocMng = new CustomLocationManager(context);
    }
    return mCustomLocMng;
  }

  public void init(final Context context, final LocationRequest request) {
    // In update mode a provider is registered for callbacks. Otherwise a background thread writes
    // the last known location once and no listener is registered.
    if (request.hasUpdate()) {
      // call when update is true
      isUpdate = request.hasUpdate();
      mLocationMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      // Passing true limits the choice to providers that are currently enabled; null comes back
      // when none of them fits.
      String providerName = mLocationMgr.getBestProvider(formCriteria(request.getCriteriaType()),
          true);
      // minTime is in milliseconds and minDistance in meters, as requestLocationUpdates expects.
      // With no provider enabled nothing is requested, and the location stays unknown.
      if (providerName != null) {
        mLocationMgr.requestLocationUpdates(providerName, request.getMinTime(),
            request.getMinDistance(), mCustomLocationListener);
      }
    } else {
      // call when update is false
      Thread thread = new Thread(new Runnable() {
        public void run() {

          // The manager is fetched here as well, so a later stop finds it non-null, though this
          // path registers no listener for removeUpdates to remove.
          mLocationMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
          String providerName = mLocationMgr.getBestProvider(
              formCriteria(request.getCriteriaType()), true);
          mLocation = providerName == null ? null : mLocationMgr.getLastKnownLocation(providerName);
          // Without a last known location, 0,0 is stored, which the screens read as unknown
          if (mLocation == null) {
            mLocation = new Location(""); //provider name is unecessary
            mLocation.setLatitude(0.0d);
            mLocation.setLongitude(0.0d);
          }
          // Runs on the worker thread, so the blocking commit inside updateSharedPref does not
          // hold up the caller of init.
          updateSharedPref(mLocation);
        }

      });
      thread.start();

    }
  }

  /**
   * A second call does nothing, because the manager is cleared here; any exception from
   * removeUpdates is only logged and the manager is cleared anyway.
   */
  public void stop() {
    try {
      if (mLocationMgr != null) {
        mLocationMgr.removeUpdates(mCustomLocationListener);
      }
    } catch (Exception e) {
      Log.d("", "IMPLocationServiceImpl.cleanUp()" + e);
    }
    mLocationMgr = null;
  }

  /**
   * Any type other than CRITERIA_COARSE or CRITERIA_FINE leaves the switch with no match and
   * returns null.
   */
  private Criteria formCriteria(int criteriaType) {
    Criteria criteria = null;
    switch (criteriaType) {
      case LocationRequest.CRITERIA_COARSE:
        criteria = createCoarseCriteria();
        break;
      case LocationRequest.CRITERIA_FINE:
        criteria = createFineCriteria();
        break;
    }
    return criteria;
  }

  /**
   * The coarse and fine factories differ only in accuracy: neither needs altitude, bearing or
   * speed, and both allow cost and high power use.
   */
  public static Criteria createCoarseCriteria() {

    Criteria c = new Criteria();
    c.setAccuracy(Criteria.ACCURACY_COARSE);
    c.setAltitudeRequired(false);
    c.setBearingRequired(false);
    c.setSpeedRequired(false);
    c.setCostAllowed(true);
    c.setPowerRequirement(Criteria.POWER_HIGH);
    return c;
  }

  public static Criteria createFineCriteria() {

    Criteria c = new Criteria();
    c.setAccuracy(Criteria.ACCURACY_FINE);
    c.setAltitudeRequired(false);
    c.setBearingRequired(false);
    c.setSpeedRequired(false);
    c.setCostAllowed(true);
    c.setPowerRequirement(Criteria.POWER_HIGH);

    return c;
  }

  /**
   * Null before any result, and in one-shot mode it may hold the 0,0 placeholder rather than a
   * real fix.
   */
  public Location getLocation() {
    return mLocation;
  }

  private class CustomLocationListener implements LocationListener {

    @Override
    public void onLocationChanged(Location location) {

      // Removing updates before caching means later positions are ignored until init is called
      // again.
      if (isUpdate) {
        stop();
      }
      mLocation = location;
      updateSharedPref(mLocation);
      Log.d("Longitude : ", "" + location.getLongitude());
      Log.d("Latitude : ", "" + location.getLatitude());
    }

    @Override
    public void onProviderDisabled(String provider) {
      Log.v("CustomLocationManager", "Provider is disabled");
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

  }

  /**
   * String.valueOf keeps the full double, so 40.7128 is stored as "40.7128"; readers must parse
   * the strings back to numbers.
   */
  private void updateSharedPref(Location location) {
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(AppConstants.KEY_USER_LAT, String.valueOf(location.getLatitude()));
    editor.putString(AppConstants.KEY_USER_LNG, String.valueOf(location.getLongitude()));
    editor.commit();
  }
}
