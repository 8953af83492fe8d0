/*
 * Shows WeeklyEntry items as rows with a day-prefixed description, a "start - end" time line, and
 * price and skate-rental lines that appear only when their strings are non-empty. Every call sets
 * both text and visibility, since convertView may carry state from a different entry.
 */
package com.garveria.ui.misc;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sk8.R;
import com.garveria.parsers.container.WeeklyEntry;

import java.util.List;

public class WeeklyEventsListAdapter extends BaseAdapter {
  private LayoutInflater mLayoutInflater;  
	private List<WeeklyEntry>  events;

  public WeeklyEventsListAdapter(Activity activity,List<WeeklyEntry>  eventsList) {
    mLayoutInflater = activity.getLayoutInflater();
    events  = eventsList;
  }

  @Override
  public int getCount() {
    return events.size();
  }

  @Override
  public Object getItem(int position) {
    return events.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position serves as the id, so ids are tied to row order.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View v = convertView;
    final WeeklyEntry  eventEntry  = events.get(position);
    if (v == null) {
      // Uses the same row layout as DailyEventsListAdapter, which also provides the skate-rental
      // view set below.
      v = mLayoutInflater.inflate(R.layout.weekly_events_list_item, parent, false);
    }

    TextView textView = (TextView) v.findViewById(R.id.tv_event_description);
    // The day and description are joined with a bare hyphen, so "Mon" and "Public skate" give
    // "Mon-Public skate", unlike the spaced hyphen in the time line.
    textView.setText(eventEntry.day+"-"+eventEntry.description);    

    textView = (TextView) v.findViewById(R.id.tv_event_time);
    textView.setText(eventEntry.start_time+" - "+eventEntry.end_time);

    
    // A price of "10" shows as "$10"; a null or empty price hides the line so a recycled row does
    // not keep an old price.
    if((eventEntry.price != null && !eventEntry.price.equals(""))){
    	
    	textView = (TextView) v.findViewById(R.id.tv_event_price);
    	textView.setVisibility(View.VISIBLE); 
        textView.setText("$"+eventEntry.price);
    }else{
    	textView = (TextView) v.findViewById(R.id.tv_event_price);
    	textView.setVisibility(View.GONE); 
    }
    
    // Rental info is shown with a "Skate rental:" prefix and is hidden when null or empty, for the
    // same reason as the price.
    if((eventEntry.skate_rental_info != null && !eventEntry.skate_rental_info.equals(""))){
    	textView = (TextView) v.findViewById(R.id.tv_skate_rental_info);
    	textView.setVisibility(View.VISIBLE);             
    	textView.setText("Skate rental:"+eventEntry.skate_rental_info);
    }else{
    	textView = (TextView) v.findViewById(R.id.tv_skate_rental_info);
    	textView.setVisibility(View.GONE);             
    	
    }
    
      return v;
  }
	
}
