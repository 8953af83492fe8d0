/*
 * Shows a list of Event objects, one row per event with its description, a "start - end" time line
 * and a dollar-prefixed price, and reuses recycled rows when the list view supplies one.
 */
package com.garveria.ui.misc;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sk8.R;
import com.garveria.parsers.container.Event;

import java.util.List;

public class DailyEventsListAdapter extends BaseAdapter{
  private LayoutInflater mLayoutInflater;  
	private List<Event>  events;

  /**
   * The list is stored as passed, not copied, so changes made to it later show once
   * notifyDataSetChanged is called.
   */
  public DailyEventsListAdapter(Activity activity,List<Event>  eventsList) {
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
    // The position serves as the id, so ids follow row order and not the events themselves.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View v = convertView;
    final Event eventEntry  = events.get(position);
    if (v == null) {
      // attachToRoot is false because the list view adds the row to itself.
      v = mLayoutInflater.inflate(R.layout.weekly_events_list_item, parent, false);
    }

    TextView textView = (TextView) v.findViewById(R.id.tv_event_description);
    textView.setText(eventEntry.description);    

    textView = (TextView) v.findViewById(R.id.tv_event_time);
    textView.setText(eventEntry.start_time+" - "+eventEntry.end_time);

    textView = (TextView) v.findViewById(R.id.tv_event_price);
    // The price is shown for every event, even an empty one, which then displays as "$" alone.
    textView.setText("$"+eventEntry.price);

    return v;
  }
	
}
