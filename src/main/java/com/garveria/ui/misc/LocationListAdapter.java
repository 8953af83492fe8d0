/*
 * Renders LocationsListEntry rows: the business name is tinted with the entry's first facility
 * color, the address sits on one line, and the phone and website lines appear only when non-empty.
 * Rows may be recycled from other entries, so each branch sets visibility explicitly rather than
 * relying on the inflated default.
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
import com.garveria.parsers.container.FacilityTypeColor;
import com.garveria.parsers.container.LocationsListEntry;

import java.util.List;

public class LocationListAdapter extends BaseAdapter {
  private LayoutInflater mLayoutInflater;    
  private List<LocationsListEntry>   entries;
  

  public LocationListAdapter(Activity activity ,List<LocationsListEntry> list ) {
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
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View v = convertView;
    if (v == null) {
      v = mLayoutInflater.inflate(R.layout.locations_list_item, parent, false);
    }
    LocationsListEntry entry = entries.get(position);
    
    List<FacilityTypeColor> colorList = entry.listFacility;
    // Only the first facility color is used; listFacility must be non-null with at least one
    // element, or get(0) throws.
    FacilityTypeColor  fc = colorList.get(0);
    
    TextView textView = (TextView) v.findViewById(R.id.tv_list_business_name);
    // The color string is hex without '#', so "FF0000" becomes "#FF0000"; any other form makes
    // parseColor throw IllegalArgumentException.
    textView.setTextColor(Color.parseColor("#"+fc.color));
    textView.setText(entry.business_name);
    
    textView = (TextView) v.findViewById(R.id.tv_list_address);
    // For example address "12 Main St", city "Springfield", state "IL", zip "62701" gives "12 Main
    // St - Springfield, IL 62701".
    textView.setText(entry.address+" - "+entry.city+", "+ entry.state+" "+entry.zip);    
    
    // A null phone and an empty phone both hide the line; the GONE branch matters because a
    // recycled row may still show an earlier entry's phone.
    if((entry.phone != null && !entry.phone.equals(""))){
    	
    	textView = (TextView) v.findViewById(R.id.tv_field_phone);
    	textView.setVisibility(View.VISIBLE); 
        textView.setText("Phone:"+entry.phone);
    }else{
    	textView = (TextView) v.findViewById(R.id.tv_field_phone);
    	textView.setVisibility(View.GONE); 
    }
        // The website follows the same rule as the phone: shown with a "Website:" prefix when
        // present, hidden otherwise.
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
