/*
 * Feeds a list view with one row per inner string list, filling the supervisor_enm_list layout
 * with an emn_id, an emn_name and nine count fields. A Holder of TextViews is built once per
 * inflated view, stored as its tag and read back when the list hands the view in again. The shared
 * mHolder field is overwritten on each getView call, so it only refers to the row most recently
 * bound.
 */
package com.evrolia.livestockcensus.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrolia.livestockcensus.R;

import java.util.ArrayList;

public class Supervisor_adapter extends BaseAdapter {
	ArrayList<ArrayList<String>> localArrayList = new ArrayList<ArrayList<String>>();
	Context mContext;
	private LayoutInflater mInflater;

	Holder mHolder;


	/**
	 * Holds the caller's list itself rather than a copy, so its current contents are what getCount
	 * and getView see.
	 */
	public Supervisor_adapter(Context c, ArrayList<ArrayList<String>> listArray) {

		mContext = c;
		localArrayList = listArray;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return localArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Gives back the position, not the row list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.supervisor_enm_list, null);
			mHolder = new Holder();

			mHolder.sno = (TextView) convertView.findViewById(R.id.sno);
			mHolder.emn_id = (TextView) convertView.findViewById(R.id.emn_id);
			mHolder.emn_name = (TextView) convertView.findViewById(R.id.emn_name);
			mHolder.HHSCovered_supList = (TextView) convertView.findViewById(R.id.HHSCovered_supList);
			mHolder.approved_supList = (TextView) convertView.findViewById(R.id.approved_supList);
			mHolder.rejected_supList = (TextView) convertView.findViewById(R.id.rejected_supList);
			mHolder.pending_supList = (TextView) convertView.findViewById(R.id.pending_supList);
			mHolder.livestock_supList = (TextView) convertView.findViewById(R.id.livestock_supList);
			mHolder.poultry_supList = (TextView) convertView.findViewById(R.id.poultry_supList);
			mHolder.fisheries_supList = (TextView) convertView.findViewById(R.id.fisheries_supList);
			mHolder.equipment_supList = (TextView) convertView.findViewById(R.id.equipment_supList);
			mHolder.totalanimal_supList = (TextView) convertView.findViewById(R.id.totalanimal_supList);
			
			convertView.setTag(mHolder);
		} else {

			mHolder = (Holder) convertView.getTag();
		}

		
		Log.d("INSIDE ADAPTER", Integer.toString(position));
		ArrayList<String> localrowItem = localArrayList.get(position);

		try{
			// Shown numbering starts at 1 for position 0.
			mHolder.sno.setText(""+(position+1));
			// Elements map in order: index 0 to emn_id, 1 to emn_name, then 2 through 10 to the
			// nine count fields, so a full row needs 11 entries.
			mHolder.emn_id.setText(localrowItem.get(0));
			mHolder.emn_name.setText(localrowItem.get(1));
			mHolder.HHSCovered_supList.setText(localrowItem.get(2));
			mHolder.approved_supList.setText(localrowItem.get(3));
			mHolder.rejected_supList.setText(localrowItem.get(4));
			mHolder.pending_supList.setText(localrowItem.get(5));
			mHolder.livestock_supList.setText(localrowItem.get(6));
			mHolder.poultry_supList.setText(localrowItem.get(7));
			mHolder.fisheries_supList.setText(localrowItem.get(8));
			mHolder.equipment_supList.setText(localrowItem.get(9));
			mHolder.totalanimal_supList.setText(localrowItem.get(10));

		}catch(Exception e){
			// A row shorter than 11 entries throws at its first missing index. The stack trace is
			// printed, and the fields after that index keep the text from the recycled view.
			e.printStackTrace();
		}


		return convertView;
	}

	/**
	 * One row's TextViews, cached so a reused view skips findViewById.
	 */
	public class Holder {
		TextView sno,emn_id,emn_name,HHSCovered_supList,approved_supList;
		public TextView rejected_supList;
		TextView pending_supList,livestock_supList,poultry_supList;
		TextView fisheries_supList,equipment_supList,totalanimal_supList;
		
	}
}
