/*
 * Shows a business's coupon images. onCreate reads a business id and a color from the launching
 * Intent, and loadResults builds a request URL from the id and the current coordinates.
 * DownloadXmlTask then fetches and parses the result off the UI thread. Its onPostExecute fills in
 * the name and city/state views and adds one clickable image per coupon to ads_list. The color
 * field is set in onCreate and read only in onPostExecute.
 */
package com.garveria.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.sk8.R;
import com.garveria.parsers.DetailParser;
import com.garveria.parsers.container.CouponDetail;
import com.garveria.parsers.container.DetailEntry;
import com.garveria.util.AppConstants;
import com.garveria.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class Coupons extends BaseActivity {
	private static final String LOGTAG = LogUtils.makeLogTag(Coupons.class);

	
    /**
     * Holds hex digits without a leading '#', because onPostExecute adds one before calling
     * Color.parseColor.
     */
    String color;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupons);
		
		Intent intent = getIntent();
		String id = intent.getStringExtra(AppConstants.EXTRA_ID_KEY);
		color = intent.getStringExtra(AppConstants.RINK_COLOR);
		loadResults(id);
	}
	
	@Override
	public void onClick(View v) {
		
		
	}
	

	/**
	 * Appends the AppConstants pieces in a fixed order, then the id as a path segment, then the
	 * latitude and longitude parameters. execute runs the download asynchronously, so this method
	 * returns before any result arrives.
	 */
	public void loadResults(String business_id) {
		Double latitude = getLocationLatitude();
		Double longitude = getLocationLongitude();

		Log.d(LOGTAG, "latiutude is " + latitude);
		Log.d(LOGTAG, "longitude is " + longitude);

		// Fall back to a default location when none is known
		if (latitude == 0.0 || longitude == 0.0) {
			// Either coordinate being exactly 0.0 counts as unknown, so both are replaced
			// together.
			latitude = 27.5949304;
			longitude = -80.4143715;
		}

		StringBuilder url = new StringBuilder();
		url.append(AppConstants.BASE_URL);
		url.append(AppConstants.ACTION_VIEW);
		url.append(AppConstants.API_KEY);
		url.append(AppConstants.VERSION_KEY);
		url.append("/" + business_id);
		url.append(AppConstants.LAT_KEY + latitude);
		url.append(AppConstants.LNG_KEY + longitude);
		System.out.println("Coupon URL::" + url.toString());

		// Start task to parse and retrieve XML results
		DownloadXmlTask task = new DownloadXmlTask(this);

		task.execute(url.toString());

	}
	
	 /**
	  * The Activity passed in is used only as the Context for new ImageViews; the views and LOGTAG
	  * are reached through the enclosing Coupons instance.
	  */
	 private class DownloadXmlTask extends AsyncTask<String, Void, DetailEntry> {
	        private Activity activity;

	        public DownloadXmlTask(Activity activity) {
	        	this.activity = activity;
			}

			@Override
	        protected DetailEntry doInBackground(String... strings) {
	            // Download and parse errors leave entry null, which onPostExecute reports by
	            // logging instead of filling in the views.
	            DetailEntry entry = null;
	            try {
	                entry = loadXmlFromNetwork(strings[0]);
	            } catch (IOException e) {
	            } catch (XmlPullParserException e) {
	            }
	            return entry;
	        }
	        

			@Override
	        protected void onPostExecute(DetailEntry entry) {
				if(entry == null) { Log.e(LOGTAG, "The entry could not be found!"); }
				else {
					Log.d(LOGTAG, entry.toString());
					((TextView) findViewById(R.id.tv_business_name)).setTextColor(Color.parseColor("#"+color));
	                ((TextView) findViewById(R.id.tv_business_name)).setText(entry.business_name);
                    ((TextView) findViewById(R.id.txt_address2)).setText(entry.city+","+entry.state);
		            
		            LinearLayout ads_list = (LinearLayout) findViewById(R.id.ads_list);
		            for (final CouponDetail p : entry.couponImgs) {
		            
		            String image_url =p.image_url;
		            
		            // A coupon without an image URL gets no view, so it is neither shown nor
		            // clickable.
		            if(image_url == null) {
		            	Log.d(LOGTAG, "no image url is provided");		           
		            	continue;
		            }
		            
		            ImageView v = new ImageView(activity);
		            v.setPadding(10, 5, 5, 5);
		            
					UrlImageViewHelper.setUrlDrawable(v, image_url);
		            
		            // Clicking opens the same image URL with an ACTION_VIEW Intent, so the system
		            // picks an app to show it.
		            v.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							String url = p.image_url;
							Log.d(LOGTAG, "url " + url);
							if(url!=null) {
								Intent imageIntent = new Intent(Intent.ACTION_VIEW);
								imageIntent.setData(Uri.parse(url));
								startActivity(imageIntent);
							} else {
								Log.d(LOGTAG, "no url for this item");
							}
						}
					});
		            ads_list.addView(v);
				}
				
	        }
	        }
	    }
	
	 private DetailEntry loadXmlFromNetwork(String urlString)
				throws XmlPullParserException, IOException {
			Log.d(LOGTAG, "URL :" + urlString);
			InputStream stream = null;
			// Instantiate the parser
			DetailParser detailParser = new DetailParser();

			// Starts as an empty list, so if the download or parsing throws, the checks below find
			// it empty and return null.
			List<DetailEntry> entry = new ArrayList<DetailEntry>();

			try {
				stream = downloadUrl(urlString);

				entry = detailParser.parse(stream);
				// Makes sure that we close the InputStream after we are done with
				// it - whether an exception was thrown or we returned normally.
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (stream != null) {
					stream.close();
				}
			}

			// Having more than one parsed entry is only logged; the first entry is still used.
			if (entry.size() != 1) {
				Log.e(LOGTAG, "Entry size mismatch");
			}
			if (entry.isEmpty()) {
				return null;
			}
			return entry.get(0);
		}
}
