/*
 * Shows the party packages of one business. onCreate reads the business id, a hex color and a logo
 * URL from the launching intent, then loadResults builds a view request that carries the device
 * location and hands it to DownloadXmlTask. The task downloads and parses the XML on a worker
 * thread through loadXmlFromNetwork. Its onPostExecute fills the header and appends a title, price
 * and description view for each package to the ll1 layout. A description with a web address or a
 * ddd-ddd-dddd phone number is rebuilt as HTML with tappable green links.
 */
package com.garveria.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.sk8.R;
import com.garveria.parsers.DetailParser;
import com.garveria.parsers.container.DetailEntry;
import com.garveria.parsers.container.PartyPackage;
import com.garveria.util.AppConstants;
import com.garveria.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParserException;

public class PartyPackageActivity extends BaseActivity{
	private static final String LOGTAG = LogUtils.makeLogTag(PartyPackageActivity.class);
	/**
	 * Hex color from the intent without the leading '#', which onPostExecute adds before
	 * Color.parseColor; a missing or malformed value makes parseColor throw.
	 */
	String color;
	/**
	 * This activity, kept so the inner task can create TextViews for the package list.
	 */
	Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.party_package);
		setupBottomBar();
		
		context =this;
		
		final Intent intent = getIntent();
		String id = intent.getStringExtra(AppConstants.EXTRA_ID_KEY);
		color = intent.getStringExtra(AppConstants.RINK_COLOR);
		
		// UrlImageViewHelper fetches and sets the logo from the URL extra, apart from the detail
		// download.
		UrlImageViewHelper.setUrlDrawable(((ImageView)findViewById(R.id.imageView1)),intent.getStringExtra(AppConstants.EXTRA_BUSINESS_LOGO_KEY));
		loadResults(id);
	}
	
	public void loadResults(String business_id) {
		// Trigger asynchronous parsing of the detail entry
		Double latitude = getLocationLatitude();
		Double longitude = getLocationLongitude();
		Log.d(LOGTAG, "latiutude is " + latitude);
		Log.d(LOGTAG, "longitude is " + longitude);
		// A zero in either coordinate is taken as no location fix, so a fixed fallback point is
		// sent instead.
		if (latitude == 0 || longitude == 0) {
			latitude = 27.5949304;
			longitude = -80.4143715;
		}
		
		// The Double values are appended in decimal form, so the fallback ends the URL with
		// LAT_KEY + "27.5949304" + LNG_KEY + "-80.4143715".
		String uri = AppConstants.BASE_URL + AppConstants.ACTION_VIEW
				+ AppConstants.API_KEY + AppConstants.VERSION_KEY + "/"
				+ business_id + AppConstants.LAT_KEY + latitude
				+AppConstants.LNG_KEY + longitude;

		new DownloadXmlTask(this).execute(uri);
	}
	
	/**
	 * Runs on the task's worker thread and closes the stream in finally even when the download or
	 * parse throws; those exceptions reach doInBackground. More than one entry is logged and the
	 * first is used, and none gives null.
	 */
	private DetailEntry loadXmlFromNetwork(String urlString)
			throws XmlPullParserException, IOException {
		Log.d(LOGTAG, "URL :" + urlString);

		InputStream stream = null;
		DetailParser detailParser = new DetailParser();
		List<DetailEntry> entry = new ArrayList<DetailEntry>();

		try {
			stream = downloadUrl(urlString);
			entry = detailParser.parse(stream);
		} finally {
			if (stream != null) {
				stream.close();
			}
		}

		if (entry.size() != 1) {
			Log.e(LOGTAG, "Entry size mismatch");
		}

		if (entry.isEmpty()) {
			return null;
		}

		return entry.get(0);
	}
	
	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.button_near_me:
			i = new Intent(this, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;
		case R.id.button_search:
			i = new Intent(this, SearchActivity.class);
			startActivity(i);
			break;
		}
	}
	
	/**
	 * doInBackground runs loadXmlFromNetwork off the main thread, and onPostExecute gets its
	 * result on the main thread, where the views may be touched.
	 */
	private class DownloadXmlTask extends AsyncTask<String, Void, DetailEntry> {

		private Activity activity;

		public DownloadXmlTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected DetailEntry doInBackground(String... urls) {
			DetailEntry entry = null;
			// An IOException or XmlPullParserException leaves entry null, which onPostExecute
			// reports as not found without changing any view.
			try {
				entry = loadXmlFromNetwork(urls[0]);
			} catch (IOException e) {
			} catch (XmlPullParserException e) {
			}

			return entry;
		}

		@Override
		protected void onPostExecute(DetailEntry entry) {

			if (entry == null) {
				Log.e(LOGTAG, "The entry could not be found!");
			} else {
				// The header gets a fixed title in the intent's color, and the address line joins
				// city and state with a bare comma, e.g. "Springfield,IL".
				Log.d(LOGTAG, entry.toString());
				((TextView) findViewById(R.id.tv_business_name)).setTextColor(Color.parseColor("#"+color));
				((TextView) findViewById(R.id.tv_business_name)).setText("Party Packages");
				((TextView) findViewById(R.id.txt_address2)).setText(entry.city+","+entry.state);
				
				LinearLayout linear = (LinearLayout)findViewById(R.id.ll1);
				List<PartyPackage> listPartyPackages = entry.listPartyPackage;
				// A null or empty package list leaves ll1 as it was.
				if (listPartyPackages!=null && listPartyPackages.size()>0)
				{
					for (int i = 0; i < listPartyPackages.size(); i++) {
						PartyPackage pack = listPartyPackages.get(i);
						// Three views are added per package in title, price, description order; a
						// null title or price still adds its view, just empty, and a price of
						// "150" shows as "Price:$150".
						TextView txtTitle = new TextView(context);
						txtTitle.setTextSize(16);
						txtTitle.setTypeface(null, Typeface.BOLD);
						TextView txtPrice = new TextView(context);
						TextView txtDescription = new TextView(context);
						
						if (pack.title!=null)
							txtTitle.setText(pack.title);
						
						if (pack.price!=null)
							txtPrice.setText("Price:$"+pack.price);
						
						String strDescription = pack.description;
						// A null or empty description leaves its view blank.
						if (strDescription!=null && !strDescription.equals(""))
						{
							try
							{
								// Turn a website and a phone number in the description into links
								String cWebsiteUrl = null;
								String phoneno =  null;
								
								// Only the first match of each pattern is used, so a text with two
								// web addresses links just the first.
								Pattern r = Pattern.compile("[www+]+(\\.[_A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})");
								Matcher m = r.matcher(strDescription);   
						        if (m.find( )) {
						           cWebsiteUrl = m.group();
						           System.out.println(cWebsiteUrl);
						        }
						        
						        Pattern r1 = Pattern.compile("[0-9]{3}-[0-9]{3}-[0-9]{4}");
								Matcher m1 = r1.matcher(strDescription);   
						        if (m1.find( )) {
						           phoneno = m1.group();
						           System.out.println(phoneno);
						        }
								
								if (cWebsiteUrl!=null && phoneno!=null)
								{
									int index_ph =  strDescription.indexOf(phoneno);
									String mobile = strDescription.substring(index_ph,index_ph+phoneno.length());
									String html_tel = "<font color=\"green"+"\"><a href=\"tel:"+mobile+"\">"+mobile+"</a></font>";
									String firstPart = strDescription.substring(0,index_ph);
									// (firstPart+mobile).length() equals index_ph plus the
									// number's length, so secondPart starts right after the
									// number.
									String secondPart = strDescription.substring((firstPart+mobile).length(),strDescription.length());
									
									int index_web = strDescription.indexOf(cWebsiteUrl);
									String website = strDescription.substring(index_web,index_web+cWebsiteUrl.length());
									firstPart = firstPart.replace(website, "");
									secondPart = secondPart.replace(website, "");
										
									// The plain text parts go through Html.fromHtml as well, so
									// any markup in the description is interpreted too.
									Spanned contentMessage = Html
											.fromHtml(firstPart+html_tel + secondPart+"<font color=\"green"
													+ "\">" + "<a href=\"" + "http://" + website + "\">" + website
													+ "</a></font>");
									
									txtDescription.setText(contentMessage);
									// Without LinkMovementMethod the anchors are drawn, but
									// tapping them does nothing.
									txtDescription.setMovementMethod(LinkMovementMethod.getInstance());
									
								}else if (cWebsiteUrl!=null)
								{	
									int index_web = strDescription.indexOf(cWebsiteUrl);
									String website = strDescription.substring(index_web,index_web+cWebsiteUrl.length());
									
									// replace removes every occurrence of the address, and a
									// single link to it is appended at the end.
									strDescription = strDescription.replace(website, "");
									
									Spanned contentMessage = Html
											.fromHtml(strDescription+ "<font color=\"green"
													+ "\">" + "<a href=\"" + "http://" + website + "\">" + website
													+ "</a></font>");
									
									txtDescription.setText(contentMessage);
									txtDescription.setMovementMethod(LinkMovementMethod.getInstance());
								}else if (phoneno!=null)
								{
									// Only a phone number: it is wrapped in a tel: link in place
									// and the text around it is kept.
									int index_ph =  strDescription.indexOf(phoneno);
									String mobile = strDescription.substring(index_ph,index_ph+phoneno.length());
									String html_tel = "<font color=\"green"+"\"><a href=\"tel:"+mobile+"\">"+mobile+"</a></font>";
									String firstPart = strDescription.substring(0,index_ph);
									String secondPart = strDescription.substring((firstPart+mobile).length(),strDescription.length());
									
									Spanned contentMessage = Html
											.fromHtml(firstPart+html_tel + secondPart);
									txtDescription.setText(contentMessage);
									txtDescription.setMovementMethod(LinkMovementMethod.getInstance());
								}
								
								else
								{
									// No links found, so the text is set as it is, without HTML
									// parsing.
									txtDescription.setText(strDescription);
								}
							}catch(Exception e)
							{
								// Any exception here is only printed; the description view stays
								// empty but is still added below.
								e.printStackTrace();
							}
							
						}
						
						linear.addView(txtTitle);
						linear.addView(txtPrice);
						linear.addView(txtDescription);
					}
				}

			}

		}

	}
}
