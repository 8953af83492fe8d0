/*
 * Shows one business's details. onCreate reads the id extra, builds a view URL from AppConstants
 * and hands it to DownloadXmlTask, which downloads and parses the XML on a background thread
 * through loadXmlFromNetwork. Back on the UI thread, onPostExecute fills the name, address, logo,
 * today's events, contact fields, promotion images and social buttons from the single DetailEntry,
 * then puts a marker for the business on the map. Five navigation buttons start other screens, and
 * each passes the same four extras: name, id, logo URL and the first facility type color. Taps on
 * links that no activity can open fall back to alertdialog.
 */
package com.garveria.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.sk8.R;
import com.garveria.parsers.DetailParser;
import com.garveria.parsers.container.DetailEntry;
import com.garveria.parsers.container.Event;
import com.garveria.parsers.container.FacilityTypeColor;
import com.garveria.parsers.container.Promotion;
import com.garveria.parsers.container.SocialLink;
import com.garveria.ui.misc.DailyEventsListAdapter;
import com.garveria.util.AppConstants;
import com.garveria.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/*
 * Displays location details for single location
 *
 */

public class DetailActivity extends BaseActivity {
    /**
     * Tag built from this class and used for most Log calls here; the phone, email and website
     * handlers log under their own literal tags instead.
     */
    private static final String LOGTAG = LogUtils.makeLogTag(DetailActivity.class);
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);       
        setContentView(R.layout.activity_detail);
        
        setupBottomBar();
        
        // setupMap is called before loadResults starts the download, so it has already run by the
        // time onPostExecute adds the marker and moves the map.
        setupMap();
                
        // Grab the entry id passed in the intent
        Intent intent = getIntent();
        // If the launching intent lacks this extra, id is null, and string concatenation then puts
        // the text null into the request URL.
        String id = intent.getStringExtra(AppConstants.EXTRA_ID_KEY);

        loadResults(id);
    }
    
    // Load the data by creating async download task 
    public void loadResults (String business_id) {
        // The URL is a plain concatenation of base URL, action, API key and version, followed by a
        // slash and the id. No separators are added between the constants, so each one must carry
        // its own.
        String urlString = AppConstants.BASE_URL + AppConstants.ACTION_VIEW + 
                AppConstants.API_KEY + AppConstants.VERSION_KEY + "/" + business_id;
        // A new task is created on every call because an AsyncTask instance can be executed only
        // once. The parsed result comes back in onPostExecute on the UI thread.
        new DownloadXmlTask(this).execute(urlString);
    }
    
    /**
     * Shows a dialog whose title is the message and whose OK button only dismisses it. Posting
     * through runOnUiThread makes it callable from any thread; when called from a click handler it
     * is already on the UI thread, so the Runnable runs at once.
     */
    public void alertdialog(final String alrtMsg){
    	runOnUiThread (new Runnable() {
         	public void run() {
                AlertDialog.Builder myDialog = new AlertDialog.Builder(DetailActivity.this);
                myDialog.setTitle(alrtMsg);
                myDialog.setPositiveButton("OK",
                 new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface arg0, int arg1) { } });
                myDialog.show(); 			
         	}});
    	}    
    
    /**
     * Runs on the background thread. It opens the stream with downloadUrl, parses it into a list
     * of DetailEntry and returns the first element, or null when the parse yields none. IO and XML
     * errors propagate to doInBackground.
     */
    private DetailEntry loadXmlFromNetwork(String urlString) throws XmlPullParserException, IOException {

        Log.d(LOGTAG, "URL :" +urlString);
        InputStream stream = null;
        // Instantiate the parser
        DetailParser detailParser = new DetailParser();
        List<DetailEntry> entry = new ArrayList<DetailEntry>();
        
        try {
            stream = downloadUrl(urlString);        
            entry = detailParser.parse(stream);
            // Makes sure that the InputStream is closed after the app is
            // finished using it.
        } finally {
            // stream is still null if downloadUrl throws, so the close is guarded. Closing in
            // finally also covers the case where the parser throws partway through.
            if (stream != null) {
                stream.close();
            } 
        }
        
        // A count other than one is only logged. With several entries the first one is still used;
        // with none the method returns null just below.
        if (entry.size() != 1) Log.e(LOGTAG, "Entry size mismatch");

        // No entry parsed, treated as not found
        if (entry.isEmpty()) return null;
                    
        return entry.get(0);
    }
    
    // Implementation of AsyncTask, to fetch the data in the background away from
    // the UI thread.

    private class DownloadXmlTask extends AsyncTask<String, Void, DetailEntry> {
    	/**
    	 * Kept so that the listeners created in onPostExecute can build intents, inflate rows and
    	 * create views against this activity.
    	 */
    	private Activity activity; 
    	
        public DownloadXmlTask (Activity activity) {
        	this.activity = activity;
        }
        
        @Override
        protected DetailEntry doInBackground(String... urls) {
            DetailEntry entry = null;
            try {
                // Both checked exceptions are printed and swallowed, leaving entry null, so a
                // network or parse failure reaches onPostExecute exactly like an empty result.
                entry = loadXmlFromNetwork(urls[0]);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            return entry;
        }

        @Override
        protected void onPostExecute(final DetailEntry entry) {
            // On a null result the method only logs. The layout keeps what setContentView gave it,
            // and no button gets a listener.
            if (entry == null) {
                Log.e(LOGTAG, "The entry could not be found!");                
            } else {
                Log.d(LOGTAG, entry.toString());

                // Assigning listeners to the button views, using the entry object to obtain values
                
                //find first type and color
                List<FacilityTypeColor> typeColor = entry.typeColor;
                // Only the first facility type color is used, both for the business name text and
                // as the color extra for every child screen. The list is indexed without a size
                // check, so it must hold at least one element. The value is stored without the
                // leading #, so FF8800 becomes #FF8800 for Color.parseColor, which throws on a
                // malformed string.
                final FacilityTypeColor color = typeColor.get(0);  
                
                // The five navigation handlers below differ only in their log text and target
                // class. Each click builds a fresh intent from the entry and color captured by
                // this closure.
                findViewById(R.id.button_location_photo).setOnClickListener(
                		new OnClickListener() {

        					public void onClick(View arg0) {
        						Log.d(LOGTAG, "clicked party-package button");

        						Intent i = new Intent(activity, LocationPhotoActivity.class);
        						i.putExtra(AppConstants.EXTRA_BUSINESS_NAME_KEY, entry.business_name);
        						i.putExtra(AppConstants.EXTRA_ID_KEY, entry.id);
        						i.putExtra(AppConstants.EXTRA_BUSINESS_LOGO_KEY, entry.logo_url);
        						i.putExtra(AppConstants.RINK_COLOR, color.color);

        						activity.startActivity(i);
        					} 
        				});                
                
                // Opens the Coupons screen with the same four extras as the photo button.
                findViewById(R.id.button_coupons).setOnClickListener(
                		new OnClickListener() {

        					public void onClick(View arg0) {
        						Log.d(LOGTAG, "clicked party-package button");

        						Intent i = new Intent(activity, Coupons.class);
        						i.putExtra(AppConstants.EXTRA_BUSINESS_NAME_KEY, entry.business_name);
        						i.putExtra(AppConstants.EXTRA_ID_KEY, entry.id);
        						i.putExtra(AppConstants.EXTRA_BUSINESS_LOGO_KEY, entry.logo_url);
        						i.putExtra(AppConstants.RINK_COLOR, color.color);

        						activity.startActivity(i);
        					} 
        				});
                
                findViewById(R.id.button_party_package).setOnClickListener(
                		new OnClickListener() {

        					public void onClick(View arg0) {
        						Log.d(LOGTAG, "clicked party-package button");

        						Intent i = new Intent(activity, PartyPackageActivity.class);
        						i.putExtra(AppConstants.EXTRA_BUSINESS_NAME_KEY, entry.business_name);
        						i.putExtra(AppConstants.EXTRA_ID_KEY, entry.id);
        						i.putExtra(AppConstants.EXTRA_BUSINESS_LOGO_KEY, entry.logo_url);
        						i.putExtra(AppConstants.RINK_COLOR, color.color);

        						activity.startActivity(i);
        					} 
        				});
                
                // WeeklyActivity and EventActivity, the next two targets, both receive the
                // business id, so each screen can fetch its own data for that business.
                findViewById(R.id.button_weekly_schedule).setOnClickListener(
                		new OnClickListener() {

        					public void onClick(View arg0) {
        						Log.d(LOGTAG, "clicked weekly schedule button");

        						Intent i = new Intent(activity, WeeklyActivity.class);
        						i.putExtra(AppConstants.EXTRA_BUSINESS_NAME_KEY, entry.business_name);
        						i.putExtra(AppConstants.EXTRA_ID_KEY, entry.id);
        						i.putExtra(AppConstants.EXTRA_BUSINESS_LOGO_KEY, entry.logo_url);
        						i.putExtra(AppConstants.RINK_COLOR, color.color);

        						activity.startActivity(i);
        					} 
        				});

                findViewById(R.id.button_event).setOnClickListener(
                		new OnClickListener() {

        					public void onClick(View arg0) {
        						Log.d(LOGTAG, "clicked weekly schedule button");

        						Intent i = new Intent(activity, EventActivity.class);
        						i.putExtra(AppConstants.EXTRA_BUSINESS_NAME_KEY, entry.business_name);
        						i.putExtra(AppConstants.EXTRA_ID_KEY, entry.id);
        						i.putExtra(AppConstants.EXTRA_BUSINESS_LOGO_KEY, entry.logo_url);
        						i.putExtra(AppConstants.RINK_COLOR, color.color);

        						activity.startActivity(i);
        					} 
        				});

                findViewById(R.id.button_directions).setOnClickListener(
                		new OnClickListener() {

        					public void onClick(View arg0) {
        						Log.d(LOGTAG, "clicked directions button");

       							// Opens a maps directions query with the destination written as
       							// lat,lng. For lat 40.5 and lng -74.25 the parameter reads
       							// daddr=40.5,-74.25. No activity-not-found handling wraps this
       							// call.
       							Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
       								    Uri.parse("https://maps.google.com/maps?daddr=" + entry.lat + "," + entry.lng));
       							activity.startActivity(intent);  															
        					} 
        				});  
        		        
                // Populating content layout
                ((TextView) findViewById(R.id.tv_business_name)).
                    setTextColor(Color.parseColor("#" + color.color));
                ((TextView) findViewById(R.id.tv_business_name)).setText(entry.business_name);
                ((TextView) findViewById(R.id.tv_address)).setText(entry.address);
                ((TextView) findViewById(R.id.tv_area)).setText(entry.city + ", " +
                        entry.state + " " + entry.zip);
                // UrlImageViewHelper loads the logo asynchronously into the ImageView, so the rest
                // of the screen fills in without waiting for the image.
                UrlImageViewHelper.setUrlDrawable((ImageView) findViewById(R.id.iv_logo), entry.logo_url);               
                
                // An empty event list hides the whole today's-events container, so no header or
                // empty area is left on screen.
                if (entry.todays_events.size() == 0) {
                    Log.d(LOGTAG, "No events found");
                	View todays_events = findViewById(R.id.todays_events);
                	todays_events.setVisibility(View.GONE);
                }
                else {
                	// populate list
                	DailyEventsListAdapter adapter = new DailyEventsListAdapter(activity, entry.todays_events);
                    Log.d(LOGTAG, "adapter size " + adapter.getCount());
                    LinearLayout todays_events = (LinearLayout) findViewById(R.id.todays_events);
                    // Rows are inflated one per event by hand and appended to the LinearLayout in
                    // list order. The adapter built above only supplies the count for the log.
                    for (Event e : entry.todays_events) {
                		// Inflating with a null parent drops the row root's layout parameters from
                		// XML; addView then gives the row the container's default parameters.
                		View v = LayoutInflater.from(activity).
                				inflate(R.layout.weekly_events_list_item, null);

                		TextView tv = (TextView) v.findViewById(R.id.tv_event_description);		
                		tv.setText(e.description);
                	
                		TextView tvTime = (TextView) v.findViewById(R.id.tv_event_time);
                		// The time reads start, a spaced dash, then end; for example 7:00 and 9:00
                		// give 7:00 - 9:00.
                		tvTime.setText(e.start_time + " - " + e.end_time);
                	
                		TextView tvPrice = (TextView) v.findViewById(R.id.tv_event_price);
                		// The price view is shown only when a price is present and gets a dollar
                		// prefix, so 5.00 displays as $5.00. Setting both VISIBLE and GONE
                		// explicitly keeps every inflated row's state independent of the XML
                		// default.
                		if (e.price != null) {
                			tvPrice.setVisibility(View.VISIBLE);
                			tvPrice.setText("$" + e.price);
                		}
                		else {
                			tvPrice.setVisibility(View.GONE);
                		}

                		todays_events.addView(v);
                    	
                    }
                }
                                    
                ((TextView) findViewById(R.id.tv_field_phone)).setText(entry.phone);
                
                // ACTION_DIAL opens the dialer prefilled with tel: plus the raw phone string; it
                // does not place the call.
                findViewById(R.id.tv_field_phone).setOnClickListener(
                		new OnClickListener() {

        					public void onClick(View arg0) {
        						Log.d("clicker", "clicked dial phone");

        						// Phonecall intent 
        						Intent i = new Intent(Intent.ACTION_DIAL);
        						i.setData(Uri.parse("tel:" + entry.phone));
        						startActivity(i);
      					
        					} 
        				});  
                                
                ((TextView) findViewById(R.id.tv_field_email)).setText(entry.email);
                
                findViewById(R.id.tv_field_email).setOnClickListener(
                		new OnClickListener() {

        					public void onClick(View arg0) {
        						Log.d("emailer", "clicked email");

        						// Email intent
        						Intent emailIntent = new Intent(Intent.ACTION_SEND);
        						emailIntent.setType("text/plain");
        						// EXTRA_EMAIL takes a String array of recipients, here just the
        						// entry's address. The chooser lets the user pick which app sends
        						// the mail.
        						emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {entry.email});
        						startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        			
        					} 
        				});  

                ((TextView) findViewById(R.id.tv_field_website)).setText(entry.website);
                
                findViewById(R.id.tv_field_website).setOnClickListener(
                		new OnClickListener() {

        					public void onClick(View arg0) {
        						Log.d("website", "clicked site");

        						// Initiate web intent
        		        		// Like the social buttons, a missing website or one that no app
        		        		// opens shows the dialog instead of crashing.
        		        		Intent i = new Intent(Intent.ACTION_VIEW);
        		        		try {
        		        			i.setData(Uri.parse(entry.website));
        		        			startActivity(i);
        		        		}
        		        		catch (Exception ex) {
        		        			alertdialog(new StringBuilder("Please check url\n").append(entry.website).toString());
        		        		}
        					} 
        				});
                
                // Promotions without an image URL are skipped entirely and get no view. The rest
                // become ImageViews with 10 pixels of left padding and 5 on the other sides, added
                // in list order.
                LinearLayout ads_list = (LinearLayout) findViewById(R.id.ads_list);
                for (final Promotion p : entry.promotions) {
                	String image_url = p.image_url;
                	if (image_url == null) {
                		Log.d(LOGTAG, "no image url is provided");
                		continue;
                	}
                	ImageView v = new ImageView(activity);
                	v.setPadding(10, 5, 5, 5);
                	UrlImageViewHelper.setUrlDrawable(v, image_url);
                	v.setOnClickListener(
                			new OnClickListener() {

                				public void onClick(View arg0) {
                					// Grab out link
                					String url = p.url;
                					Log.d(LOGTAG, "url " + url);
                					// A promotion with an image but no link is still shown;
                					// tapping it only logs.
                					if (url == null) {
                						Log.d(LOGTAG, "no url for this item");

                					} else {
                						Intent i = new Intent(Intent.ACTION_VIEW);
                						i.setData(Uri.parse(url));
                						startActivity(i);
                					}

                				} 
                			});        
                	ads_list.addView(v);
                }

                // This row always starts with the share button. After it comes one button for each
                // social link of a recognised type, in the order of entry.links.
                LinearLayout ads_list2 = (LinearLayout) findViewById(R.id.ads_list2);
                
                // share
          		final Button btntshare = new Button(activity);
                // The share button has only a background drawable and no text, as do all the
                // social buttons below.
                btntshare.setBackgroundResource(R.drawable.plus);

                btntshare.setOnClickListener(new OnClickListener() {
        			 
                    @Override
                    public void onClick(View arg0) {
                    	Log.d(LOGTAG, "clicked share button");
                    	// Shares a plain-text message naming the business through a chooser. It
                    	// uses only the business name, not the social links.
                    	Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    	shareIntent.setType("text/plain");
                    	String shareBody = "Friend shared a link to " + entry.business_name 
                    			+ " page on SK8 Yeah app (https://play.google.com/store/apps/details?id=com.sk8)";
                    	shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(shareIntent, "Share via"));
                    }
                });
                ads_list2.addView(btntshare);  
                           
                // Links with a null or unrecognised type add no button. Each recognised type
                // string maps to its own background drawable, and a type that appears twice adds
                // two buttons.
                for (final SocialLink p : entry.links) {
                    String type = p.type;
                    if (type == null) {
                    	continue;
                    }
                    if (type.equals("kidsskatefree")) {
                		final Button btnksf = new Button(activity);
                        btnksf.setBackgroundResource(R.drawable.ksf);

                        btnksf.setOnClickListener(new OnClickListener() {
            			 
                            @Override
                            public void onClick(View arg0) {
                            	Log.d(LOGTAG, "clicked ksf button");
                            	// Every social handler reads p.url at click time. Only the
                            	// startActivity call sits inside the try, so when no activity can
                            	// view the URI, the dialog shows the URL instead.
                            	String strURL = p.url;
                            	Intent intent = new Intent(Intent.ACTION_VIEW);
                            	intent.setData(Uri.parse(strURL));
                            	
                    			try {
                    				activity.startActivity(intent);
                    			}
                    			catch (Exception ex) {
                    				alertdialog(new StringBuilder("Please check url\n").append(strURL).toString());
                    			} 
                            	
                            }
                            });
                        ads_list2.addView(btnksf);    
                    }
                    else if (type.equals("facebook")) {
                		final Button btnFacebook = new Button(activity);
                        btnFacebook.setBackgroundResource(R.drawable.facebook);
                        
                        btnFacebook.setOnClickListener(
                            new OnClickListener() {

            					public void onClick(View arg0) {
            						Log.d(LOGTAG, "clicked facebook button");

            						// Initiate facebook intent
            						String strURL = p.url;
            		                Intent intent = new Intent(Intent.ACTION_VIEW);
        			                intent.setData(Uri.parse(strURL));
            		                try {
            		                	activity.startActivity(intent);
            			                }
            		                catch (Exception ex) {
            			                alertdialog(new StringBuilder("Please check url\n").append(strURL).toString());
            			                }
            					} 
            				});
                        ads_list2.addView(btnFacebook);     
                    }
                    else if (type.equals("foursquare")) {
                		final Button btnfoursquare = new Button(activity);
                        btnfoursquare.setBackgroundResource(R.drawable.tick);
                        
                        btnfoursquare.setOnClickListener(new OnClickListener() {
            			 
                            @Override
                            public void onClick(View arg0) {
                            	Log.d(LOGTAG, "clicked foursquare button");
                            	String strURL = p.url;
                            	Intent intent = new Intent(Intent.ACTION_VIEW);
                            	intent.setData(Uri.parse(strURL));
                            	try {
                            		activity.startActivity(intent);
                            	}
                		         catch (Exception ex) {
                		        	 alertdialog(new StringBuilder("Please check url\n").append(strURL).toString());
                		         }
                            }
                        });
                        ads_list2.addView(btnfoursquare);    
                    }
                    else if (type.equals("yelp")) {
                		final Button btnyelp = new Button(activity);
                        btnyelp.setBackgroundResource(R.drawable.ring);
                        
                        btnyelp.setOnClickListener(new OnClickListener() {
            			 
                            @Override
                            public void onClick(View arg0) {
                            	Log.d(LOGTAG, "clicked yelp button");
                            	String strURL = p.url;
                            	Intent intent = new Intent(Intent.ACTION_VIEW);
                            	intent.setData(Uri.parse(strURL));
                               			try {
                            		        activity.startActivity(intent);
                            		     }
                            		     catch (Exception ex) {
                            		        alertdialog(new StringBuilder("Please check url\n").append(strURL).toString());
                            		     }        	
                            } 
                        });
                        ads_list2.addView(btnyelp); 
                    }
                    else if (type.equals("twitter")) {
                		final Button btntwitter = new Button(activity);
                        btntwitter.setBackgroundResource(R.drawable.tutor);

                        btntwitter.setOnClickListener(new OnClickListener() {
            			 
                            @Override
                            public void onClick(View arg0) {
                            	Log.d(LOGTAG, "clicked twitter button");
                            	String strURL = p.url;
                            	Intent intent = new Intent(Intent.ACTION_VIEW);
                            	intent.setData(Uri.parse(strURL));
                               	try {
                               		activity.startActivity(intent);
                               	}
                		        catch (Exception ex) {
                		            alertdialog(new StringBuilder("Please check url\n").append(strURL).toString());
                		        } 
                            	
                            }
                        });
                        ads_list2.addView(btntwitter);    
                    }
                    else if (type.equals("youtube")) {
                		final Button btnyoutube = new Button(activity);
                        btnyoutube.setBackgroundResource(R.drawable.youtube);

                        btnyoutube.setOnClickListener(new OnClickListener() {
            			 
                            @Override
                            public void onClick(View arg0) {
                            	Log.d(LOGTAG, "clicked youtube button");
                            	String strURL = p.url;
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(strURL));
                               	try {
                               		activity.startActivity(intent);
                               	}
                		             catch (Exception ex) {
                		        alertdialog(new StringBuilder("Please check url\n").append(strURL).toString());
                		     } 
                            }
                        });
                        ads_list2.addView(btnyoutube);     
                    }
                }
                            	
                // Coordinates become integer microdegrees for GeoPoint. The cast truncates toward
                // zero, so a latitude of 37.1234567 becomes 37123456.
                GeoPoint point = new GeoPoint(
    				(int)(entry.lat*1E6),
    				(int)(entry.lng*1E6));

    		// The overlay item uses the business name as its title and the entry id as its
    		// snippet.
    		OverlayItem overlayItem = new OverlayItem(point, entry.business_name, entry.id);
    		Log.d(LOGTAG, "Point at " + point.toString() );

    		// Adds the item to the itemized overlay and that overlay to the map's overlay list;
    		// both run once, because onPostExecute runs once per task.
    		mItemizedOverlay.addOverlay(overlayItem);
    		mMapOverlays.add(mItemizedOverlay);

    		// Zoom the map to the span of the overlay items; zoomToSpan does not move the map, so it
    		// is centered on the business
    		mMapController.zoomToSpan(mItemizedOverlay.getLatSpanE6(), mItemizedOverlay.getLonSpanE6());
    		mMapController.setCenter(point);
                
            }
            
            
        }  
    }
    
    
    
    /* (non-Javadoc)
	 * @see com.garveria.ui.BaseActivity#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// Only the near-me and search ids are handled. Near-me uses FLAG_ACTIVITY_CLEAR_TOP, so an
		// existing MainActivity in the task is brought forward with the activities above it
		// finished. Search stacks a new SearchActivity, and any other id does nothing.
		switch (view.getId()) {
		case (R.id.button_near_me):
			Intent i = new Intent(this, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;
		case (R.id.button_search):
			Intent searchIntent = new Intent(this, SearchActivity.class);
			startActivity(searchIntent);
			break;
		default:
			break;
		}
	}
}
