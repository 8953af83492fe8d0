/*
 * Renders search results as LocationsListEntry rows with the business name, a one-line address,
 * and phone and website lines that are hidden when null or empty. The name's color comes from the
 * entry's own color field, not from a facility list. A recycled row may come from another entry,
 * so every call resets each field's color, text or visibility.
 */
package com.garveria.ui.misc;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sk8.R;
import com.garveria.parsers.container.LocationsListEntry;

import java.util.List;

public class LocationSearchListAdapter extends BaseAdapter {
  private LayoutInflater mLayoutInflater;    
  private List<LocationsListEntry>   entries;
  

  public LocationSearchListAdapter(Activity activity ,List<LocationsListEntry> list ) {
    mLayoutInflater = activity.getLayoutInflater();
    entries = list;
  }

  @Override
  public int getCount() {
    return entries.size();
  }

  @Override
  public Object getItem(int position) {
    return entries.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position serves as the id, so ids change when the result list is reordered.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View v = convertView;
    if (v == null) {
      // Uses the same row layout as LocationListAdapter, so both lists share the same view ids.
      v = mLayoutInflater.inflate(R.layout.locations_list_item, parent, false);
    }
    LocationsListEntry entry = entries.get(position);
    
    TextView textView = (TextView) v.findViewById(R.id.tv_list_business_name);
    // mColor is hex without '#', so "00AA00" becomes "#00AA00". Any other form makes parseColor
    // throw. A rink without a facility color takes the address line's default color, also in a
    // recycled row.
    if (entry.mColor != null) {
      textView.setTextColor(Color.parseColor("#"+entry.mColor));
    } else {
      // Only the address view's colors are read here, and this adapter never changes them, so its
      // text color can stand in as the default.
      textView.setTextColor(((TextView) v.findViewById(R.id.tv_list_address)).getTextColors());
    }
    textView.setText(entry.business_name);
    
    textView = (TextView) v.findViewById(R.id.tv_list_address);
    // Address parts are joined as "address - city, state zip", the same format the other location
    // list uses.
    textView.setText(entry.address+" - "+entry.city+", "+ entry.state+" "+entry.zip);    
    
    // A null phone and an empty phone both hide the line, and the GONE branch clears a phone left
    // over from a recycled row.
    if((entry.phone != null && !entry.phone.equals(""))){
    	
    	textView = (TextView) v.findViewById(R.id.tv_field_phone);
    	textView.setVisibility(View.VISIBLE); 
        textView.setText("Phone:"+entry.phone);
    }else{
    	textView = (TextView) v.findViewById(R.id.tv_field_phone);
    	textView.setVisibility(View.GONE); 
    }
        // The website gets the same show-or-hide rule, with a "Website:" prefix when shown.
        if((entry.website != null && !entry.website.equals(""))){
        	textView = (TextView) v.findViewById(R.id.tv_field_website);
    	textView.setVisibility(View.VISIBLE);             
    	textView.setText("Website:"+entry.website);
    }else{
    	textView = (TextView) v.findViewById(R.id.tv_field_website);
    	textView.setVisibility(View.GONE);             
    	
    }

    return v;
  }
}
