/*
 * Shows one business's events in a list. onCreate fills the header from the name, logo and color
 * extras that DetailActivity passes, then starts DownloadXmlTask with the same view URL that
 * DetailActivity builds from the id. The background step parses the response with EventParser into
 * WeeklyEntry items, and onPostExecute sets them on the layout's ListView through a
 * WeeklyEventsListAdapter.
 */
package com.garveria.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.sk8.R;
import com.garveria.parsers.EventParser;
import com.garveria.parsers.container.WeeklyEntry;
import com.garveria.ui.misc.WeeklyEventsListAdapter;
import com.garveria.util.AppConstants;
import com.garveria.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class EventActivity extends BaseActivity {
    private static final String LOGTAG = LogUtils.makeLogTag(WeeklyActivity.class);
	
    /**
     * Hex color digits without the leading #; onCreate sets this from the extra and adds the #
     * before calling Color.parseColor.
     */
    String color;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);       
        // Uses the weekly layout, so that layout must provide the business name, logo and
        // lv_weekly_events views that this class looks up.
        setContentView(R.layout.activity_weekly);
                   
        setupBottomBar();

        // Grab the business name, logo, ID and color
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_business_name)).
            setText(intent.getStringExtra(AppConstants.EXTRA_BUSINESS_NAME_KEY));
        String id = intent.getStringExtra(AppConstants.EXTRA_ID_KEY);
        color = intent.getStringExtra(AppConstants.RINK_COLOR);
        ((TextView) findViewById(R.id.tv_business_name)).
        	setTextColor(Color.parseColor("#" + color));

        UrlImageViewHelper.setUrlDrawable((ImageView) findViewById(R.id.iv_logo), intent.
        				getStringExtra(AppConstants.EXTRA_BUSINESS_LOGO_KEY));
        
        loadResults(id);
    }
    
    /**
     * Builds the same URL that DetailActivity requests for this id; only the parser applied to the
     * response differs.
     */
    public void loadResults (String business_id) {
        String urlString = AppConstants.BASE_URL + AppConstants.ACTION_VIEW + 
                AppConstants.API_KEY + AppConstants.VERSION_KEY + "/" + business_id;
        new DownloadXmlTask(this).execute(urlString);
    }
	    
    private List<WeeklyEntry> loadXmlFromNetwork(String urlString) throws XmlPullParserException, IOException {

        Log.d(LOGTAG, "URL :" +urlString);
        InputStream stream = null;
        // Instantiate the parser
        EventParser eventParser = new EventParser();
        List<WeeklyEntry> events = new ArrayList<WeeklyEntry>();
        // If downloading or parsing throws, the finally block still closes the stream and the
        // exception propagates instead of returning a list.
        try {
            stream = downloadUrl(urlString);       
            events = eventParser.parse(stream);
            // Makes sure that the InputStream is closed after the app is
            // finished using it.
        } finally {
            if (stream != null) {
                stream.close();
            } 
        }
        
        return events;
    }

    // Implementation of AsyncTask, to fetch the data in the background away from
    // the UI thread.
    public class DownloadXmlTask extends AsyncTask<String, Void, List<WeeklyEntry>> {
    	private Activity activity; 
    	
        public DownloadXmlTask (Activity activity) {
        	this.activity = activity;
        }
        
        @Override
        protected List<WeeklyEntry> doInBackground(String... urls) {
            // Both exceptions are dropped and entries stays null, which onPostExecute treats as
            // not found.
            List<WeeklyEntry> entries = null;
            try {
                entries = loadXmlFromNetwork(urls[0]);
            } catch (IOException e) {
            } catch (XmlPullParserException e) {
        }

			return entries;
        }

        @Override
        protected void onPostExecute(List<WeeklyEntry> events) {
            if (events == null) {
                 Log.e(LOGTAG, "The entry could not be found!");                
            } else {
            	// Any non-null list, even an empty one, gets an adapter; only a failed download
            	// leaves the ListView without one.
            	ListView listView = (ListView) findViewById(R.id.lv_weekly_events);
            	listView.setAdapter(new WeeklyEventsListAdapter (activity, events));
            }
        }  
    }
    
    /* (non-Javadoc)
	 * @see com.garveria.ui.BaseActivity#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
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
