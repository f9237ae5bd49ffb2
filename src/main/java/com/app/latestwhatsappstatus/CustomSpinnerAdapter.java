/*
 * Spinner adapter that shows category names and tags each row with the ID in the same position of
 * a second list. The closed spinner and its drop-down rows are both built by getCustomView, so
 * they look the same.
 */
package com.app.latestwhatsappstatus;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends ArrayAdapter<String> {
	private Context context1;
	private ArrayList<String> data;
	public Resources res;
	LayoutInflater inflater;

	/**
	 * Must match data in length and order: the entry at position i is the ID for the name at
	 * position i.
	 */
	private ArrayList<String> shayariIDs;

	public CustomSpinnerAdapter(Context context,
			ArrayList<String> objects,ArrayList<String> mshayariID) {
		super(context, R.layout.spinner_row, objects);

		context1 = context;
		data = objects;
		shayariIDs=mshayariID;

		inflater = (LayoutInflater) context1
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	// Inflates a fresh row showing the category name, tagged with its ID
	public View getCustomView(int position, View convertView, ViewGroup parent) {
		View row = null;
		try {
			// convertView is ignored, so a new row is inflated on every call.
			row = inflater.inflate(R.layout.spinner_row, parent, false);
			TextViewHirakaku tvCategory = (TextViewHirakaku) row
					.findViewById(R.id.tvCategory);

			tvCategory.setText(data.get(position).toString());
			row.setTag(shayariIDs.get(position)); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return row;
	}
}
