/*
 * Holds shared constants: slash-prefixed path fragments for the location API address, preference
 * and intent extra keys, and a distance limit.
 */
package com.garveria.util;

public class  AppConstants{

    public static final String FIRST_TIME = "running_first_time";
    /**
     * Most fields are static but not final, so any code can reassign them at runtime; only
     * FIRST_TIME, the two user coordinate keys and MAX_DISTANCE_RADIUS are final.
     */
    public static String BASE_URL = "http://www.rinkfinder.example/api/locations";
    public static String API_KEY = "/YOUR_API_KEY";
    public static String VERSION_KEY = "/1";
    public static String ACTION_INDEX = "/index";
    public static String ACTION_VIEW = "/view";
    /**
     * Fragments from LAT_KEY through DISTANCE_KEY end in a colon, so a value follows directly
     * after each one.
     */
    public static String LAT_KEY = "/lat:";
    public static String LNG_KEY = "/lng:";
    public static final String KEY_USER_LAT = "user_lat";
    public static final String KEY_USER_LNG = "user_lng";
    public static String CITY_KEY = "/city:";
    public static String STATE_KEY = "/state:";
    public static String ZIP_KEY = "/zip:";
    public static String RINK_TYPES = "/facility_type:";
    public static String DISTANCE_KEY = "/distance:";
    public static String ID = "/290";
    public static final int MAX_DISTANCE_RADIUS = 100;
    public static String RINK_COLOR = "color";
    public static String MAPS_KEY = "YOUR_MAPS_API_KEY";
    /**
     * These three extra keys share the package name as a prefix.
     */
    public static String EXTRA_ID_KEY = "com.garveria.id";
    public static String EXTRA_BUSINESS_NAME_KEY = "com.garveria.business_name";
    public static String EXTRA_BUSINESS_LOGO_KEY = "com.garveria.business_logo";

}
