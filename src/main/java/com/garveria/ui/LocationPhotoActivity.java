/*
 * Shows details and photos for one business. onCreate reads a business id and a hex color from the
 * launching intent, and loadResults builds a detail request URL from the id and the current
 * coordinates. DownloadXmlTask then fetches and parses that URL off the main thread. When an entry
 * is parsed, the name is tinted with the color and the city and state are shown. Each photo with
 * an image URL is appended to a list as an image plus a caption, and tapping the image opens that
 * URL. The color field is written in onCreate and read later in onPostExecute.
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
import com.garveria.parsers.container.DetailEntry;
import com.garveria.parsers.container.LocationDetail;
import com.garveria.util.AppConstants;
import com.garveria.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class LocationPhotoActivity extends BaseActivity {

	private static final String LOGTAG = LogUtils
			.makeLogTag(LocationPhotoActivity.class);

	String color;

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_photo);
		

	
		Intent i = getIntent();

		// Selected business id
		String id = i.getStringExtra(AppConstants.EXTRA_ID_KEY);
		 // Kept in a field because onPostExecute reads it after the download, and it is given
		 // without the leading hash, which is prepended when it is parsed.
		 color = i.getStringExtra(AppConstants.RINK_COLOR);
		
		loadResults(id);

	}

	public void loadResults(String business_id) {

		Double latitude = getLocationLatitude();
		Double longitude = getLocationLongitude();
		
		Log.d(LOGTAG,"latiutude is " + latitude);
		Log.d(LOGTAG,"longitude is " + longitude);

		// Zero in either coordinate is treated as having no fix, so both are replaced with the
		// fixed fallback pair.
		if (latitude == 0 || longitude == 0) {
			// Fall back to a default location
			latitude = 27.5949304;
			longitude = -80.4143715;
		}

		StringBuilder url = new StringBuilder();

		// add api url
		url.append(AppConstants.BASE_URL);
		url.append(AppConstants.ACTION_VIEW);
		url.append(AppConstants.API_KEY);
		url.append(AppConstants.VERSION_KEY);
		// The id goes in as a path segment after the key and version parts, and the coordinate
		// parameters follow it.
		url.append("/" + business_id);

		// add coordinates
		url.append(AppConstants.LAT_KEY + latitude);
		url.append(AppConstants.LNG_KEY + longitude);

		System.out.println("Location URL::"+url.toString());

		
		new DownloadXmlTask(this).execute(url.toString());
		
	
	}

	private class DownloadXmlTask extends AsyncTask<String, Void, DetailEntry> {

		private Activity activity;

		public DownloadXmlTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected DetailEntry doInBackground(String... urls) {
			try {
				// An IO or XML parse exception falls through to return null, which onPostExecute
				// logs as a missing entry.
				return loadXmlFromNetwork(urls[0]);
			} catch (IOException e) {

			} catch (XmlPullParserException e) {

			}

			return null;
		}

		@Override
		protected void onPostExecute(DetailEntry result) {

			if (result == null) {
				Log.e(LOGTAG,
						"The entry could not be found!");
			} else {
				Log.d(LOGTAG, result.toString());
				((TextView) findViewById(R.id.tv_business_name)).setTextColor(Color.parseColor("#"+color));
				
				((TextView) findViewById(R.id.tv_business_name)).setText(result.business_name);
				
				((TextView) findViewById(R.id.txt_address2)).setText(result.city+","+result.state);
		        

				final LinearLayout ads_list = (LinearLayout) findViewById(R.id.ads_list);
				String image_url;
				String imageCaption;
				for (final LocationDetail detail : result.locationImgs) {
			
					image_url = detail.image_url;
					imageCaption = detail.name;
					
					// Photos without an image URL are skipped entirely, so their caption is not
					// added either.
					if (image_url == null) {
						Log.d(LOGTAG,"no image url is provided");
						continue;
					}
					ImageView v = new ImageView(activity);
					TextView tv = new TextView(activity);
					v.setPadding(10, 5, 5, 5);
					tv.setPadding(10, 2, 5, 5);
					tv.setText(imageCaption);
					
					
					// Loads the image into the view from its URL.
					UrlImageViewHelper.setUrlDrawable(v, image_url);
					// The listener captures the final loop variable, so each image opens its own
					// URL in whatever app handles ACTION_VIEW for it.
					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							String url = detail.image_url;
							Log.d(LOGTAG,"url " + url);
							if (url != null) {
								Intent k = new Intent(Intent.ACTION_VIEW);
								k.setData(Uri.parse(url));
								startActivity(k);
							} else {
								Log.d(LOGTAG,"no url for this item");
							}

						}
					});

					// The image and its caption are added in that order, so each caption comes
					// directly after its image.
					ads_list.addView(v);
					ads_list.addView(tv);

				}
			}
		}
	}

	private DetailEntry loadXmlFromNetwork(String urlString)
			throws XmlPullParserException, IOException {
		
		Log.d(LOGTAG, "URL :" + urlString);
		InputStream stream = null;
		DetailParser detailParser = new DetailParser();
		List<DetailEntry> entry = new ArrayList<DetailEntry>();

		try {
			stream = downloadUrl(urlString);
			// Any exception here is only printed, and entry then stays the empty list created
			// above, which leads to a null return below.
			entry = detailParser.parse(stream);
		
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (stream != null) {
				stream.close();
			}

		}
		

		// More than one entry is only logged, and the first one is still returned.
		if (entry.size() != 1) {
			Log.e(LOGTAG,"Entry size mismatch");
		}

		// Nothing was parsed, e.g. when the download failed
		if (entry.isEmpty()) {
			return null;
		}

		return entry.get(0);
	}

}
