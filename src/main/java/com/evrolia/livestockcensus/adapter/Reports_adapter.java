/*
 * Fills a report list in which each row is a list of strings read by index. Index 0 holds the id,
 * 1 the serial, 2 the type, 3 the house number, 4 the name and 5 the sync text, and indices 6 to 9
 * hold four status texts. Row views are recycled through a Holder kept as the view's tag. The
 * serial number shown is the 1-based position, not a value taken from the data.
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

public class Reports_adapter extends BaseAdapter{
	ArrayList<ArrayList<String>> localArrayList = new ArrayList<ArrayList<String>>();
	Context mContext;
	private LayoutInflater mInflater;
	Holder mHolder;

	public Reports_adapter(Context applicationContext,
						   ArrayList<ArrayList<String>> data) {
		mContext = applicationContext;
		// Keeps the caller's outer list by reference.
		localArrayList = data;
		mInflater = LayoutInflater.from(applicationContext);


	}

	@Override
	public int getCount() {
		return localArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index rather than the row's list.
		return position;

	}

	@Override
	public long getItemId(int position) {
		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.reportslist, null);
			mHolder = new Holder();

			mHolder.sno = (TextView) convertView.findViewById(R.id.sno);
			mHolder.id = (TextView) convertView.findViewById(R.id.id);
			mHolder.livestock_seq_No_list = (TextView) convertView
					.findViewById(R.id.livestock_seq_No_list);
			mHolder.hhtype = (TextView) convertView
					.findViewById(R.id.hhtype);
			mHolder.hhno = (TextView) convertView.findViewById(R.id.hhno);
			mHolder.hhname = (TextView) convertView
					.findViewById(R.id.hhname);
			mHolder.IsSync = (TextView) convertView
					.findViewById(R.id.IsSync);
			mHolder.Lstatus = (TextView) convertView
					.findViewById(R.id.Lstatus);
			mHolder.Pstatus = (TextView) convertView
					.findViewById(R.id.Pstatus);
			mHolder.Fstatus = (TextView) convertView
					.findViewById(R.id.Fstatus);
			mHolder.Estatus = (TextView) convertView
					.findViewById(R.id.Estatus);

			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		Log.d("INSIDE ADAPTER", Integer.toString(position));

		// Each inner list needs at least ten entries. A list of six fills the texts through
		// IsSync, then throws at get(6). The catch below prints that error, and the four status
		// texts keep the values from the recycled view.
		ArrayList<String> data = localArrayList.get(position);

		try {
			// 1-based serial: position 0 shows "1".
			mHolder.sno.setText("" + (position + 1));
			mHolder.id.setText(data.get(0));
			mHolder.livestock_seq_No_list
					.setText(data.get(1));
			mHolder.hhtype.setText(data.get(2));
			mHolder.hhno.setText(data.get(3));
			mHolder.hhname.setText(data.get(4));
			// Index 5 fills the sync column, which sits in the middle of the rows, so the status
			// texts are read from 6 onward.
			mHolder.IsSync.setText(data.get(5));

			mHolder.Lstatus.setText(data.get(6));
			mHolder.Pstatus.setText(data.get(7));
			mHolder.Fstatus.setText(data.get(8));
			mHolder.Estatus.setText(data.get(9));



		}

		catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	public class Holder {

		TextView sno, id, livestock_seq_No_list,
				hhtype, hhno, hhname,  IsSync, Lstatus, Pstatus,
				Fstatus, Estatus;
	}

}
