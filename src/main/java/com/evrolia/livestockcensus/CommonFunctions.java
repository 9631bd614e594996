package com.evrolia.livestockcensus;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.evrolia.livestockcensus.database.DBAdapter;

import java.util.ArrayList;

/**
 * Helpers shared by the pages: error logging and spinners filled from the local database.
 */
public class CommonFunctions {

	/**
	 * Logs a message under the calling page's class name (or the method name when there is no
	 * Context). The message may be null; this never throws.
	 */
	public static void writeLog(Context context, String method, String message) {
		try {
			String tag = context != null ? context.getClass().getSimpleName() : String.valueOf(method);
			Log.e(tag, method + " : " + message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills a spinner with "--Select--" followed by column 0 of each row of the query. On any
	 * failure the error is logged, and the spinner keeps whatever adapter it had.
	 */
	public static void loadSpinnerData(Context context, String query, Spinner spinner) {
		try {
			DBAdapter db = new DBAdapter(context);
			db.open();
			ArrayList<String> lables = db.getSpinnerData(query);
			db.close();
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_spinner_item, lables);
			spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(spinnerArrayAdapter);
		} catch (Exception e) {
			e.printStackTrace();
			writeLog(context, "loadSpinnerData", e.getMessage());
		}
	}

	/**
	 * Fills a spinner like loadSpinnerData, then selects the entry equal to the given text.
	 */
	public static void loadSpinnerSetSelectedItem(Context context, String query, Spinner spinner, String selectedItem) {
		loadSpinnerData(context, query, spinner);
		try {
			spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(selectedItem));
		} catch (Exception e) {
			e.printStackTrace();
			writeLog(context, "loadSpinnerSetSelectedItem", e.getMessage());
		}
	}
}
