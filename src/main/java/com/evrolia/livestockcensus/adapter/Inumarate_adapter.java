/*
 * Fills a read-only household list from maps of string fields, one row per map. Each row shows a
 * 1-based serial number, the household's id, serial, type, house number and name, and four status
 * texts. Row views are recycled through a Holder kept as the view's tag, and each bind sets every
 * text so no value from a previous position stays visible.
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
import java.util.HashMap;

public class Inumarate_adapter extends BaseAdapter{
	ArrayList<HashMap<String, String>> localArrayList = new ArrayList<HashMap<String, String>>();
	Context mContext;
	private LayoutInflater mInflater;
	Holder mHolder;

	public Inumarate_adapter(Context applicationContext,
                             ArrayList<HashMap<String, String>> arraylist) {
		mContext = applicationContext;
		// Keeps a reference to the caller's list, so the rows follow that list's current contents
		// the next time the list redraws.
		localArrayList = arraylist;
		mInflater = LayoutInflater.from(applicationContext);


	}

	@Override
	public int getCount() {
		return localArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index rather than the row's map.
		return position;

	}

	@Override
	public long getItemId(int position) {
		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates and looks up the child views only when the list has no recycled view to offer.
		// A recycled view brings its Holder back through getTag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.inumaratelist, null);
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

		// Map keys must match these exact names. A missing key gives null, which a TextView shows
		// as empty text.
		HashMap<String, String> data = localArrayList.get(position);
		try {
			// 1-based serial: the first row shows "1".
			mHolder.sno.setText("" + (position + 1));
			mHolder.id.setText(data.get("HH_ID"));
			mHolder.livestock_seq_No_list
					.setText(data.get("HH_serialno"));
			mHolder.hhtype.setText(data.get("HTYPE"));
			mHolder.hhno.setText(data.get("Houseno"));
			mHolder.hhname.setText(data.get("Name"));

			mHolder.Lstatus.setText(data.get("Livestock"));
			mHolder.Pstatus.setText(data.get("Poultry"));
			mHolder.Fstatus.setText(data.get("Fishery"));
			mHolder.Estatus.setText(data.get("Equipment"));



		}

		catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	public class Holder {

			TextView sno, id, livestock_seq_No_list,
				hhtype, hhno, aadharno, hhname,  Lstatus, Pstatus,
				Fstatus, Estatus;
	}

}
