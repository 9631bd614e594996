/*
 * Feeds a list view with one row per inner string list, placing the strings into the TextViews of
 * the reportslist_count layout. getView inflates a row only when the list gives no recycled view.
 * It caches that row's TextViews in a Holder kept as the view's tag, and on reuse reads that
 * Holder back, so findViewById runs once per inflated row. The mHolder field is rewritten on every
 * getView call and only refers to the last row bound.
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

public class Reportsadapter_counts extends BaseAdapter {
	/**
	 * Replaced by the constructor's list, so the empty list created here is never read once an
	 * instance exists.
	 */
	ArrayList<ArrayList<String>> localArrayList = new ArrayList<ArrayList<String>>();
	Context mContext;
	private LayoutInflater mInflater;

	Holder mHolder;


	/**
	 * Keeps the caller's list reference itself, so getCount and getView see whatever that list
	 * holds at the time they run.
	 */
	public Reportsadapter_counts(Context c, ArrayList<ArrayList<String>> listArray) {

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
		// Returns the position boxed as an Integer rather than the row, so a caller wanting the
		// row data must index the list itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.reportslist_count, null);
			mHolder = new Holder();

			mHolder.sno = (TextView) convertView.findViewById(R.id.sno);
			mHolder.id = (TextView) convertView.findViewById(R.id.rc_id);
			mHolder.hhtype = (TextView) convertView.findViewById(R.id.rc_hhtype);
			mHolder.hhno = (TextView) convertView.findViewById(R.id.rc_hhno);
			mHolder.hhname = (TextView) convertView.findViewById(R.id.rc_hhname);
			mHolder.column6 = (TextView) convertView.findViewById(R.id.rc_cattle);
			mHolder.column7 = (TextView) convertView.findViewById(R.id.rc_buffaloe);
			mHolder.column8 = (TextView) convertView.findViewById(R.id.rc_sheep);
			mHolder.column9 = (TextView) convertView.findViewById(R.id.rc_goat);
			mHolder.column10 = (TextView) convertView.findViewById(R.id.rc_pigs);
			mHolder.column11 = (TextView) convertView.findViewById(R.id.rc_dogs);
			mHolder.column12 = (TextView) convertView.findViewById(R.id.rc_Livestack);
			mHolder.column13 = (TextView) convertView.findViewById(R.id.rc_comm_p);
			mHolder.column14 = (TextView) convertView.findViewById(R.id.rc_backyard_p);
			mHolder.column15 = (TextView) convertView.findViewById(R.id.rc_equipment);
			mHolder.IsSync = (TextView) convertView.findViewById(R.id.IsSync);
			mHolder.Lstatus = (TextView) convertView.findViewById(R.id.rc_Lstatus);
			mHolder.Pstatus = (TextView) convertView.findViewById(R.id.rc_Pstatus);
			mHolder.Fstatus = (TextView) convertView.findViewById(R.id.rc_Fstatus);
			mHolder.Estatus = (TextView) convertView.findViewById(R.id.rc_Estatus);
			
			convertView.setTag(mHolder);
		} else {

			mHolder = (Holder) convertView.getTag();
		}

		
		Log.d("INSIDE ADAPTER", Integer.toString(position));
		// Taken outside the try, so only the field reads below are guarded by the catch.
		ArrayList<String> localrowItem = localArrayList.get(position);

		try{
			// Serial number is one-based: position 0 shows 1, position 4 shows 5.
			mHolder.sno.setText(""+(position+1));
			mHolder.id.setText(localrowItem.get(0));
			mHolder.hhtype.setText(localrowItem.get(1));
			mHolder.hhno.setText(localrowItem.get(2));
			mHolder.hhname.setText(localrowItem.get(3));
			mHolder.IsSync.setText(localrowItem.get(4));
			// From here each columnN takes element N-1, for example column6 gets index 5 and
			// column15 gets index 14, because index 4 went to IsSync.
			mHolder.column6.setText(localrowItem.get(5));
			mHolder.column7.setText(localrowItem.get(6));
			mHolder.column8.setText(localrowItem.get(7));
			mHolder.column9.setText(localrowItem.get(8));
			mHolder.column10.setText(localrowItem.get(9));
			mHolder.column11.setText(localrowItem.get(10));
			mHolder.column12.setText(localrowItem.get(11));
			mHolder.column13.setText(localrowItem.get(12));
			mHolder.column14.setText(localrowItem.get(13));
			mHolder.column15.setText(localrowItem.get(14));

			mHolder.column12.setText(localrowItem.get(11));
			mHolder.column13.setText(localrowItem.get(12));
			mHolder.column14.setText(localrowItem.get(13));
			mHolder.column15.setText(localrowItem.get(14));
			// Indexes 15 to 18 feed the status fields, so a full row needs 19 entries. A shorter
			// row throws at its first missing index, the catch below prints it, and the fields
			// after it keep the text from the view's previous use.
			mHolder.Lstatus.setText(localrowItem.get(15));
			mHolder.Pstatus.setText(localrowItem.get(16));
			mHolder.Fstatus.setText(localrowItem.get(17));
			mHolder.Estatus.setText(localrowItem.get(18));
		}catch(Exception e){
			e.printStackTrace();
		}


		return convertView;
	}

	/**
	 * Holds one inflated row's TextViews so a recycled view can be refilled without looking them
	 * up again.
	 */
	public class Holder {
		TextView sno;
		TextView id;
		TextView hhtype;
		TextView hhno;
		TextView hhname;
		TextView column6;
		TextView column7;
		TextView column8;
		TextView column9;
		TextView column10;
		TextView column11;
		TextView column12;
		TextView column13;
		TextView column14;
		TextView column15;
		TextView IsSync;
		public TextView Lstatus;
		public TextView Pstatus;
		public TextView Fstatus;
		public TextView Estatus;
		
	}
}
