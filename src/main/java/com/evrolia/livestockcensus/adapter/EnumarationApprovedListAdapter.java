/*
 * Lists households with a checkbox on each row and fills the row from a map of string fields. The
 * whole row is coloured by the map's "ApproveStatus" code. Ticking a checkbox writes "IsSelected"
 * back into that same map object in the caller's list, so the caller can read which rows are
 * chosen. getView also uses that value to restore the tick when a row scrolls back into view. Row
 * views are recycled, with a Holder kept as each view's tag, and the shared mHolder field is
 * overwritten on every getView call.
 */
package com.evrolia.livestockcensus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evrolia.livestockcensus.R;

import java.util.ArrayList;
import java.util.HashMap;

public class EnumarationApprovedListAdapter extends BaseAdapter{
	public ArrayList<HashMap<String, String>> localArrayList = new ArrayList<HashMap<String, String>>();
	Context mContext;
	private LayoutInflater mInflater;
	Holder mHolder;

	public EnumarationApprovedListAdapter(Context applicationContext,
										  ArrayList<HashMap<String, String>> data) {
		mContext = applicationContext;
		// Keeps the caller's list itself rather than a copy. The caller's later changes and the
		// checkbox writes therefore land in the same maps.
		localArrayList = data;
		mInflater = LayoutInflater.from(applicationContext);
	}

	@Override
	public int getCount() {
		return localArrayList.size();
	}

	/**
	 * Returns the position as the item, not the row's map. Code that needs the data reads
	 * localArrayList directly, which is public.
	 */
	@Override
	public Object getItem(int position) {
		return position;

	}

	@Override
	public long getItemId(int position) {
		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.household_enumaration_approved_list, null);
			mHolder = new Holder();

			mHolder.selectCb = (CheckBox) convertView
						.findViewById(R.id.hh_select);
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
			// The listener is attached once per inflated view, not on each bind. It finds its row
			// through the checkbox tag set further down, so it still updates the right map after
			// the view is reused for another position.
			mHolder.selectCb.setOnClickListener(new View.OnClickListener()
			{
					public void onClick(View v)
				{
					CheckBox cb = (CheckBox) v ;
					// The cast assumes the tag is this row's map. That holds once the bind below
					// has reached setTag for the row.
					HashMap<String, String> data = (HashMap<String, String>) cb.getTag();
					if(cb.isChecked()){
						data.put("IsSelected","true");
					}else{
						data.put("IsSelected","false");
					}
				}
			});
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		Log.d("INSIDE ADAPTER", Integer.toString(position));

		// The try block below catches any failure while binding. For example, a map without
		// "IsSelected" makes data.get return null and throws at the equalsIgnoreCase call. The
		// rest of that row's binding, including the tag and colours, is then skipped.
		HashMap<String, String> data = localArrayList.get(position);
		try {
			// Serial numbers start at 1: position 0 shows "1", and position 4 shows "5".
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
			// Both branches set the check state explicitly, so a recycled checkbox never keeps the
			// tick from the row it showed before.
			if(data.get("IsSelected").equalsIgnoreCase("true")){
				mHolder.selectCb.setChecked(true);
			}else{
				mHolder.selectCb.setChecked(false);
			}
			// the click listener reads this row's map from the tag
			mHolder.selectCb.setTag(data);
			// "02" and "01" each tint every cell of the row with its own colour, and "00" makes
			// the row white. Any other code changes no colour, so the row keeps whatever colours
			// the recycled view last had.
			String ApproveStatus = data.get("ApproveStatus");
			if(ApproveStatus.equals("02"))
			{
				mHolder.selectCb.setBackgroundColor(Color.parseColor("#EC7063"));
				mHolder.sno.setBackgroundColor(Color.parseColor("#EC7063"));
				mHolder.id.setBackgroundColor(Color.parseColor("#EC7063"));
				mHolder.livestock_seq_No_list.setBackgroundColor(Color.parseColor("#EC7063"));
				mHolder.hhtype.setBackgroundColor(Color.parseColor("#EC7063"));
				mHolder.hhno.setBackgroundColor(Color.parseColor("#EC7063"));
				mHolder.hhname.setBackgroundColor(Color.parseColor("#EC7063"));
				mHolder.Lstatus.setBackgroundColor(Color.parseColor("#EC7063"));
				mHolder.Pstatus.setBackgroundColor(Color.parseColor("#EC7063"));
				mHolder.Fstatus.setBackgroundColor(Color.parseColor("#EC7063"));
				mHolder.Estatus.setBackgroundColor(Color.parseColor("#EC7063"));
			}
			else if(ApproveStatus.equals("01"))
			{
				mHolder.selectCb.setBackgroundColor(Color.parseColor("#82E0AA"));
				mHolder.sno.setBackgroundColor(Color.parseColor("#82E0AA"));
				mHolder.id.setBackgroundColor(Color.parseColor("#82E0AA"));
				mHolder.livestock_seq_No_list.setBackgroundColor(Color.parseColor("#82E0AA"));
				mHolder.hhtype.setBackgroundColor(Color.parseColor("#82E0AA"));
				mHolder.hhno.setBackgroundColor(Color.parseColor("#82E0AA"));
				mHolder.hhname.setBackgroundColor(Color.parseColor("#82E0AA"));
				mHolder.Lstatus.setBackgroundColor(Color.parseColor("#82E0AA"));
				mHolder.Pstatus.setBackgroundColor(Color.parseColor("#82E0AA"));
				mHolder.Fstatus.setBackgroundColor(Color.parseColor("#82E0AA"));
				mHolder.Estatus.setBackgroundColor(Color.parseColor("#82E0AA"));
			}
			else if(ApproveStatus.equals("00"))
			{
				mHolder.selectCb.setBackgroundColor(Color.parseColor("#FFFFff"));
				mHolder.sno.setBackgroundColor(Color.parseColor("#FFFFff"));
				mHolder.id.setBackgroundColor(Color.parseColor("#FFFFff"));
				mHolder.livestock_seq_No_list.setBackgroundColor(Color.parseColor("#FFFFff"));
				mHolder.hhtype.setBackgroundColor(Color.parseColor("#FFFFff"));
				mHolder.hhno.setBackgroundColor(Color.parseColor("#FFFFff"));
				mHolder.hhname.setBackgroundColor(Color.parseColor("#FFFFff"));
				mHolder.Lstatus.setBackgroundColor(Color.parseColor("#FFFFff"));
				mHolder.Pstatus.setBackgroundColor(Color.parseColor("#FFFFff"));
				mHolder.Fstatus.setBackgroundColor(Color.parseColor("#FFFFff"));
				mHolder.Estatus.setBackgroundColor(Color.parseColor("#FFFFff"));

			}



		}

		catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Caches the looked-up child views of one row so that a recycled view skips findViewById.
	 */
	public class Holder {

		TextView sno, id, livestock_seq_No_list,
				hhtype, hhno, aadharno, hhname,  Lstatus, Pstatus,
				Fstatus, Estatus;
			CheckBox selectCb;
	}

}
