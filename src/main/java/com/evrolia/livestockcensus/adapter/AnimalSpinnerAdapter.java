/*
 * Supplies the rows of an animal-choice spinner and draws the same custom row for the closed
 * spinner and for its drop-down list. Each row shows a name from the list passed to the
 * constructor, plus an icon chosen by matching that name case-insensitively against a fixed set of
 * animals. The "--Select--" entry gets a grey background and a hidden icon. A name with no match
 * gets no image set by this code.
 */
package com.evrolia.livestockcensus.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrolia.livestockcensus.R;

import java.util.ArrayList;

public class AnimalSpinnerAdapter extends ArrayAdapter<String> {
	/**
	 * Raw ArrayList type, so get() returns Object and the name must be cast to String when the row
	 * is built.
	 */
	private ArrayList animalList;
		LayoutInflater inflater;
		private Context activity;


		public AnimalSpinnerAdapter(Context context, int textViewResourceId,
                                    ArrayList<String> objects, Resources resLoca) {
			super(context, textViewResourceId, objects);
			activity = context;
			this.animalList = objects;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * The drop-down list and the closed spinner both use getCustomView, so a selected item
		 * looks the same as it did in the list.
		 */
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		// Builds the view for one spinner row
		public View getCustomView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call and convertView is never reused, so no state can
			// carry over from an earlier position.
			View row = inflater.inflate(R.layout.animal_spinner_row, parent, false);

			TextView animalTv = (TextView) row.findViewById(R.id.animal_name);
			ImageView animalImage = (ImageView) row.findViewById(R.id.animal_image);

			// Every row starts out white with its icon visible, and only the placeholder entry
			// changes these defaults below.
			animalTv.setBackgroundColor(Color.WHITE);
			animalImage.setVisibility(View.VISIBLE);

            String animalName = (String) animalList.get(position);

			// Set values for spinner each row
			animalTv.setText(animalName);
			// The placeholder check ignores case and rewrites the text in its fixed form, so an
			// entry "--select--" is shown as "--Select--" on a grey row with no icon.
			if (animalName.equalsIgnoreCase("--Select--")) {
				animalTv.setText("--Select--");
				animalTv.setBackgroundColor(Color.LTGRAY);
				animalImage.setVisibility(View.GONE);
			}
			// Separate from the placeholder check, but "--Select--" matches none of these names,
			// so no image is set for it. "Mithun" and "Yak" both map to the same drawable.
			if (animalName.equalsIgnoreCase("Cattle")) {
				animalImage.setImageResource(R.drawable.cow_nn);
			} else if (animalName.equalsIgnoreCase("Buffalo")) {
				animalImage.setImageResource(R.drawable.buffelloe_n);
			} else if (animalName.equalsIgnoreCase("Mithun")) {
				animalImage.setImageResource(R.drawable.yak);
			} else if (animalName.equalsIgnoreCase("Yak")) {
				animalImage.setImageResource(R.drawable.yak);
			} else if (animalName.equalsIgnoreCase("Sheep")) {
				animalImage.setImageResource(R.drawable.sheep_n);
			} else if (animalName.equalsIgnoreCase("Goat")) {
				animalImage.setImageResource(R.drawable.goat_n);
			} else if (animalName.equalsIgnoreCase("Horse")) {
				animalImage.setImageResource(R.drawable.horse_n);
			} else if (animalName.equalsIgnoreCase("Ponies")) {
				animalImage.setImageResource(R.drawable.pony);
			} else if (animalName.equalsIgnoreCase("Mules")) {
				animalImage.setImageResource(R.drawable.mule_n);
			} else if (animalName.equalsIgnoreCase("Donkeys")) {
				animalImage.setImageResource(R.drawable.donkey_n);
			} else if (animalName.equalsIgnoreCase("Camels")) {
				animalImage.setImageResource(R.drawable.camle_n);
			} else if (animalName.equalsIgnoreCase("Pigs")) {
				animalImage.setImageResource(R.drawable.pig_n);
			} else if (animalName.equalsIgnoreCase("Rabbit")) {
				animalImage.setImageResource(R.drawable.rabit_n);
			} else if (animalName.equalsIgnoreCase("Dog")) {
				animalImage.setImageResource(R.drawable.dog_n);
			} else if (animalName.equalsIgnoreCase("Elephant")) {
				animalImage.setImageResource(R.drawable.elephant_n);
			}
			return row;
		}
	}
