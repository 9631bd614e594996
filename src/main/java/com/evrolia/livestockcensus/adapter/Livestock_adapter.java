/*
 * Shows a list of animal names, one per row, from a list of strings. Row views are recycled
 * through a Holder tag. Only the name text is set here; the row's edit view is looked up but its
 * text stays as the layout gives it.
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

public class Livestock_adapter extends BaseAdapter {
    ArrayList<String> localArrayList = new ArrayList<String>();
    Context mContext;
    private LayoutInflater mInflater;
    Holder mHolder;

    public Livestock_adapter(Context applicationContext,
                             ArrayList<String> data) {
        mContext = applicationContext;
        // Stores the caller's list by reference, not as a copy.
        localArrayList = data;
        mInflater = LayoutInflater.from(applicationContext);


    }

    @Override
    public int getCount() {
        return localArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index, not the name string.
        return position;

    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.livestock_selected_animal_list, null);
            mHolder = new Holder();

            mHolder.animal_tv = (TextView) convertView.findViewById(R.id.animal);
            mHolder.edit_tv = (TextView) convertView.findViewById(R.id.edit);


            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        Log.d("INSIDE ADAPTER", Integer.toString(position));


        try {

            // Any exception here is caught and printed, and the row is returned with whatever text
            // the recycled view already had.
            mHolder.animal_tv.setText(localArrayList.get(position));

        }

        catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public class Holder {

        TextView animal_tv, edit_tv;

    }

}
