/*
 * Collects the poultry census for one household: commercial farm types, fowl counts broken down by
 * breed, ducks, turkeys and other birds, and stores them for the household key passed in the
 * intent. onCreate wires every checkbox and radio button to the shared onClick switch, attaches
 * text watchers that keep the totals up to date, and then checks whether a Poultry_Details row
 * already exists for the household and user; if one does, setdata and loadFowldata fill the form
 * in edit mode. The totals are chained: count fields feed row and group totals, and the group
 * TextViews feed the overall poultry total. Submitting runs InsertData, which validates the form
 * in a fixed order, replaces the household's rows in Poultry_Details and Poultry_Fowls_Details,
 * and flags the household record. Each database step opens db, uses it and closes it again.
 */
package com.evrolia.livestockcensus;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.evrolia.livestockcensus.database.DBAdapter;

import java.util.ArrayList;

/**
 * The activity is its own click listener, so every view registered with setOnClickListener(this)
 * is handled by the id switch in onClick.
 */
public class PoultryDetailsPage extends AppCompatActivity implements OnClickListener {
	ActionBar ab;
	DBAdapter db;
	/**
	 * Household key read from the "ID" extra; it is used in every query filter and stored in the
	 * HH_ID column of both tables.
	 */
	String HH_ID;
	/**
	 * Holds the dynamic fowl breed rows, each inflated from R.layout.row. The code reads children
	 * by position: index 0 is the breed Spinner, 1 to 3 are the count EditTexts, and 4 is the row
	 * total TextView.
	 */
	LinearLayout tl;
	/**
	 * Next view id to give an inflated breed row; it starts at 100 and only ever increases,
	 * including for rows that fail validation and are never added.
	 */
	int id = 100;
	TextView AddBt;TableLayout FR_LandDetails_Tl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup, such as a missing intent extra, is caught and logged, and a
		// dialog asks the user to log in again.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.poultry_sc_ll);

			ab = getSupportActionBar();
			ab.setTitle("Poultry Details");	
			ab.setHomeButtonEnabled(true);
			ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.navyBlue)));
			ab.setDisplayHomeAsUpEnabled(true);

			db = new DBAdapter(PoultryDetailsPage.this);
			((LinearLayout) findViewById(R.id.farm_ll)).setVisibility(View.GONE);
			
			// These radio buttons and checkboxes show or hide their sections and clear hidden
			// fields through the onClick switch.
			findViewById(R.id.POULTRY_Farm_yes_Rd).setOnClickListener(this);
			findViewById(R.id.POULTRY_Farm_no_Rd).setOnClickListener(this);
			findViewById(R.id.Ducks_cb).setOnClickListener(this);
			findViewById(R.id.Turkeys_cb).setOnClickListener(this);
			findViewById(R.id.Cocks_cb).setOnClickListener(this);
			
			findViewById(R.id.POULTRY_ls1_cb).setOnClickListener(this);
			findViewById(R.id.POULTRY_ls2_cb).setOnClickListener(this);
			findViewById(R.id.POULTRY_ls3_cb).setOnClickListener(this);
			findViewById(R.id.POULTRY_ls4_cb).setOnClickListener(this);
			findViewById(R.id.POULTRY_ls5_cb).setOnClickListener(this);
			
			findViewById(R.id.POULTRY_Submit_Btn).setOnClickListener(this);
			// A view keeps only one click listener, so the anonymous listener set on AddBt below
			// replaces this one.
			findViewById(R.id.AddBt).setOnClickListener(this);
			
			// getExtras() returns null if the intent has no extras; the resulting exception is
			// handled by the catch below.
			HH_ID = getIntent().getExtras().getString("ID");
			
			tl = (LinearLayout) findViewById(R.id.table_data_LL);

			AddBt = (TextView) findViewById(R.id.AddBt);
			AddBt.setOnClickListener(new View.OnClickListener() {

				// Builds a new breed row. It is added to tl only after every existing row passes
				// validation.
				public void onClick(View arg0) {
					View tr;
					LayoutInflater inflater = getLayoutInflater();
					// attachToRoot is false so the row gets layout params from tl without being
					// added yet; tl.addView at the end decides whether it appears.
					tr = inflater.inflate(R.layout.row, tl,false);	
					
					// Fills the row's spinner from the same Breed_Master query that loadFowldata
					// uses, so the stored names can be matched again.
					loadSpinnerData("select Breed_Name from Breed_Master where Animal_Code=16 and IsActive=1", (Spinner) tr.findViewById(R.id.fowlbreedcode_Sp));
					tr.setId(id);
					id++;
					ArrayList<EditText> editList = new ArrayList<EditText>();
					editList.add((EditText) tr.findViewById(R.id.column1Et));
					editList.add((EditText) tr.findViewById(R.id.column2Et));
					editList.add((EditText) tr.findViewById(R.id.column3Et));
					// The watchers update this row's total and the column totals across all rows
					// whenever a count changes.
					addTextWatcher_Fowls(editList, (TextView) tr.findViewById(R.id.column4Et));
			
					final ImageButton delete = (ImageButton) tr.findViewById(R.id.check);
					final ArrayList<LinearLayout> rowlist = new ArrayList<LinearLayout>();
					delete.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							// At least one breed row is kept; deleting the only row shows a dialog
							// instead.
							if (tl.getChildCount() > 1) {

								// The delete button is a direct child of the row layout, so its
								// parent is the row to remove.
								View row = (View) v.getParent();
								ViewGroup container = ((ViewGroup) row.getParent());
								ViewGroup vg = (ViewGroup) row;	
								vg.getChildAt(0);
								container.removeView(row);

								container.invalidate();
								// After the removal, the first remaining row is used only to
								// retrigger its watchers so the column totals drop the deleted
								// row's counts. This assumes that row is a LinearLayout whose
								// child 1 is an EditText.
								View child = tl.getChildAt(0);
								LinearLayout bl = (LinearLayout) child;
								EditText column1Et = (EditText) bl.getChildAt(1);

								// re-setting the text triggers the watchers so the totals are recalculated
								String cocks = column1Et.getText().toString();	

								column1Et.setText(cocks);						

							}else{
								Dialogs.AlertDialogs(PoultryDetailsPage.this, "Minimum one Breed Required");
							}
						}
					});

					// A new row is added only if every existing row has a breed chosen and a
					// non-empty, non-"0" total. On the first click tl is empty, so the row is
					// added without any check. Any failing row returns early and the new row is
					// not added, though it was inflated and id has already been incremented.
					if (tl.getChildCount() != 0) {

						for (int i = 0; i < tl.getChildCount(); i++) {	

							View child = tl.getChildAt(i);

							if (child instanceof LinearLayout) {
								LinearLayout bl = (LinearLayout) child;
								View v1 = bl.getChildAt(0);
								View v5 = bl.getChildAt(4);
								// Position 0 is treated as the unselected placeholder. InsertData
								// checks the same condition by comparing the text with
								// "--Select--".
								int breedType = ((Spinner) v1).getSelectedItemPosition();
								if(breedType==0){
									AlertDialogs("Please Select BreedType", "");
									return;
								}
								String FowlBreed1_tot = ((TextView) v5).getText().toString();
								// A row with a breed chosen is refused if its total is empty or
								// "0", for example counts of 0, 0 and 0.
								if((breedType!=0) && (FowlBreed1_tot.equalsIgnoreCase("") || FowlBreed1_tot.equals("0"))){
									AlertDialogs("Please Enter Breed Details", "");
									return;
								} 

							}
						}
					}
					// Reached only when tl was empty or every row passed, so at most one
					// unfinished row exists at a time.
					tl.addView(tr);
				}			

			});
			
			// The four group totals feed Totalpoultry_tv; for example, fowls 12, ducks 3, turkeys
			// empty and other 5 give 20.
			ArrayList<TextView> tvList = new ArrayList<TextView>();
			tvList.add((TextView) findViewById(R.id.Totalfowls_tv));
			tvList.add((TextView) findViewById(R.id.TotalDucks_tv));
			tvList.add((TextView) findViewById(R.id.TotalTurkeys_tv));
			tvList.add((TextView) findViewById(R.id.Totalotherpoultry_tv));
			tv_addTextWatcher(tvList, (TextView) findViewById(R.id.Totalpoultry_tv));
			
			ArrayList<EditText> editList1 = new ArrayList<EditText>();
			editList1.add((EditText) findViewById(R.id.layer_5above_et));
			editList1.add((EditText) findViewById(R.id.layers_5below_et));
			// Layer farm total is the sum of the two age bands; for example, 30 above and 20 below
			// give 50 in LayerFarm_et.
			addTextWatcher(editList1, (TextView) findViewById(R.id.LayerFarm_et));
			
			// All watchers are registered before setdata runs, so the values it loads with setText
			// also recalculate the totals.
			setdata_Textwatchers();
			
			db.open();
			
			// Both values go through sqlLiteral so that quotes inside them cannot break the SQL
			// string.
			int count = db.getRowCount("Select count(HH_ID) from Poultry_Details where HH_ID="+sqlLiteral(HH_ID)+" and UserID="+sqlLiteral(HomeData.UserName));

			db.close();
			// An existing row switches the screen to update mode; setdata also relabels the button
			// as UPDATE.
			if(count > 0){	
				setdata();
				ab.setTitle("Update Poultry Details");					
			}
			else{
				((Button) findViewById(R.id.POULTRY_Submit_Btn)).setText("SUBMIT");
			}
			// Supervisors get the screen without the submit row, so they can view stored data but
			// not save it.
			if(HomeData.UserType.equalsIgnoreCase("SuperVisor")){
				((LinearLayout) findViewById(R.id.submitBtLL)).setVisibility(View.GONE);
			}
			else{
				((LinearLayout) findViewById(R.id.submitBtLL)).setVisibility(View.VISIBLE);
			}
		} 
		catch (Exception e) {
			e.printStackTrace();	
			Dialogs.AlertDialogs(PoultryDetailsPage.this, "Please relogin the Application");
			CommonFunctions.writeLog(PoultryDetailsPage.this, "onCreate", e.getMessage());
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// onCreate runs before onResume, so its queries use whatever HomeData.UserName already
		// held; this refreshes it for the later queries in setdata reloads and InsertData.
		HomeData.UserName = HomeData.getUserID(this);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar up arrow behaves exactly like the back button.
		case android.R.id.home:
			super.onBackPressed();

			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Fills the form from Poultry_Details for this household and user. InsertData deletes the
	 * matching rows before inserting, so a save from this screen leaves one row, but the loop
	 * would apply each row in turn and the last one wins.
	 */
	private void setdata() {
		try {
			((Button) findViewById(R.id.POULTRY_Submit_Btn)).setText("UPDATE");

			db.open();
			Cursor cursor = db.getTableDataCursor("select *  from Poultry_Details where HH_ID="+sqlLiteral(HH_ID)+" and UserID="+sqlLiteral(HomeData.UserName));
			if(cursor.getCount()>0){
				if (cursor.moveToFirst()){
					do{
						// InsertData stores these flags as "1" or "0" strings; they are read back
						// here as integers.
						int Having_Farm = cursor.getInt(cursor.getColumnIndex("Having_Farm"));
						int Having_Fowl = cursor.getInt(cursor.getColumnIndex("Having_Fowl"));
						int Having_Ducks = cursor.getInt(cursor.getColumnIndex("Having_Ducks"));
						int Having_Turkeys = cursor.getInt(cursor.getColumnIndex("Having_Turkeys"));
						
						((LinearLayout) findViewById(R.id.main_ll)).setVisibility(View.VISIBLE);

						// Each farm type is shown and its checkbox ticked only when the stored
						// value is neither empty nor "0", matching the rule InsertData enforces
						// for checked types.
						if(Having_Farm==1){
							((RadioButton) findViewById(R.id.POULTRY_Farm_yes_Rd)).setChecked(true);
							((LinearLayout) findViewById(R.id.farm_ll)).setVisibility(View.VISIBLE);

							// Setting LayerFarm_et directly and then the two age fields means the
							// watcher recomputes the layer total from the loaded age counts.
							String LayerFarm = cursor.getString(cursor.getColumnIndex("LayerFarm"));
							if(!LayerFarm.equals("") && !LayerFarm.equalsIgnoreCase("0")){
								((CheckBox) findViewById(R.id.POULTRY_ls1_cb)).setChecked(true);
								((LinearLayout) findViewById(R.id.LayerFarm_ll)).setVisibility(View.VISIBLE);	
								((TextView) findViewById(R.id.LayerFarm_et)).setText(LayerFarm);
								((EditText) findViewById(R.id.layer_5above_et)).setText(cursor.getString(cursor.getColumnIndex("Layer_Above5months")));
								((EditText) findViewById(R.id.layers_5below_et)).setText(cursor.getString(cursor.getColumnIndex("Layer_Below5months")));	
							}

							String BroilerFarm = cursor.getString(cursor.getColumnIndex("BroilerFarm"));
							if(!BroilerFarm.equals("") && !BroilerFarm.equals("0")){
								((CheckBox) findViewById(R.id.POULTRY_ls2_cb)).setChecked(true);
								((LinearLayout) findViewById(R.id.BroilerFarm_ll)).setVisibility(View.VISIBLE);
								((EditText) findViewById(R.id.BroilerFarm_et)).setText(BroilerFarm);	
							}

							String DuckFarm = cursor.getString(cursor.getColumnIndex("DuckFarm"));
							if(!DuckFarm.equals("") && !DuckFarm.equals("0")){
								((CheckBox) findViewById(R.id.POULTRY_ls3_cb)).setChecked(true);
								((LinearLayout) findViewById(R.id.DuckFarm_ll)).setVisibility(View.VISIBLE);
								((EditText) findViewById(R.id.DuckFarm_et)).setText(DuckFarm);	
							}

							String otherFarm = cursor.getString(cursor.getColumnIndex("otherPoultryFarm"));
							if(!otherFarm.equals("") && !otherFarm.equals("0")){
								((CheckBox) findViewById(R.id.POULTRY_ls4_cb)).setChecked(true);
								((LinearLayout) findViewById(R.id.otherFarm_ll)).setVisibility(View.VISIBLE);	
								((EditText) findViewById(R.id.otherFarm_et)).setText(otherFarm);	
							}

							String Hatchery = cursor.getString(cursor.getColumnIndex("Hatchery"));
							if(!Hatchery.equals("") && !Hatchery.equals("0")){
								((CheckBox) findViewById(R.id.POULTRY_ls5_cb)).setChecked(true);
								((LinearLayout) findViewById(R.id.Hatchery_ll)).setVisibility(View.VISIBLE);
								((EditText) findViewById(R.id.Hatchery_et)).setText(Hatchery);	
							}					
						}
						else{
							((RadioButton) findViewById(R.id.POULTRY_Farm_no_Rd)).setChecked(true);
						}

						// The duck counts fire the watcher that recomputes TotalDucks_tv, and the
						// stored total is then written over it.
						if(Having_Ducks==1){
							((LinearLayout) findViewById(R.id.ducks_LL)).setVisibility(View.VISIBLE);
							((CheckBox) findViewById(R.id.Ducks_cb)).setChecked(true);
							((EditText) findViewById(R.id.Drakes_et)).setText(cursor.getString(cursor.getColumnIndex("Drakes")));
							((EditText) findViewById(R.id.Ducks_et)).setText(cursor.getString(cursor.getColumnIndex("Ducks")));
							((EditText) findViewById(R.id.Ducklings_et)).setText(cursor.getString(cursor.getColumnIndex("Ducklings")));
							((TextView) findViewById(R.id.TotalDucks_tv)).setText(cursor.getString(cursor.getColumnIndex("TotalDucks")));
						}
						if(Having_Turkeys==1){
							((CheckBox) findViewById(R.id.Turkeys_cb)).setChecked(true);
							((LinearLayout) findViewById(R.id.Turkeys_ll)).setVisibility(View.VISIBLE);
							((EditText) findViewById(R.id.Turkeys_M_et)).setText(cursor.getString(cursor.getColumnIndex("Turkeys_M")));
							((EditText) findViewById(R.id.Turkeys_F_et)).setText(cursor.getString(cursor.getColumnIndex("Turkeys_F")));
							((TextView) findViewById(R.id.TotalTurkeys_tv)).setText(cursor.getString(cursor.getColumnIndex("TotalTurkeys")));
						}
						// setChecked does not call click listeners, so onClick's
						// AddBt.performClick does not run here; loadFowldata creates the rows from
						// the stored data instead.
						if(Having_Fowl==1){
							((CheckBox) findViewById(R.id.Cocks_cb)).setChecked(true);
							loadFowldata();
						}
						
						// Other-bird fields are filled only when the stored value is not empty or
						// "0", so those fields stay blank otherwise.
						String Quails = cursor.getString(cursor.getColumnIndex("Quails"));
						if(!Quails.equals("") && !Quails.equalsIgnoreCase("0")){
							((EditText) findViewById(R.id.Quails_et)).setText(Quails);
						}

						String GiniFowl = cursor.getString(cursor.getColumnIndex("GiniFowl"));	
						if(!GiniFowl.equals("") && !GiniFowl.equalsIgnoreCase("0")){
							((EditText) findViewById(R.id.GiniFowl_et)).setText(GiniFowl);
						}

						String Ostrich = cursor.getString(cursor.getColumnIndex("Ostrich"));
						if(!Ostrich.equals("") && !Ostrich.equalsIgnoreCase("0")){
							((EditText) findViewById(R.id.Ostrich_et)).setText(Ostrich);
						}

						String Emu = cursor.getString(cursor.getColumnIndex("Emu"));
						if(!Emu.equals("") && !Emu.equalsIgnoreCase("0")){
							((EditText) findViewById(R.id.Emu_et)).setText(Emu);
						}

						String Geese = cursor.getString(cursor.getColumnIndex("Geese"));
						if(!Geese.equals("") && !Geese.equalsIgnoreCase("0")){
							((EditText) findViewById(R.id.Geese_et)).setText(Geese);
						}
						
						String Totalotherpoultry = cursor.getString(cursor.getColumnIndex("Totalotherpoultry"));
						if(!Totalotherpoultry.equals("") && !Totalotherpoultry.equalsIgnoreCase("0")){
							((EditText) findViewById(R.id.Totalotherpoultry_tv)).setText(Totalotherpoultry);
						}
					}while (cursor.moveToNext());
				}	
				cursor.close();
				db.close();
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
			CommonFunctions.writeLog(PoultryDetailsPage.this, "setdata", e.getMessage());
		}
	}
	
	/**
	 * Same as loadSpinnerData, and it also selects selectedItem. ArrayAdapter.getPosition matches
	 * with equals, so the name must match a label exactly.
	 */
	public void loadSpinnerSetSelectedItem(String query, Spinner sp, String selectedItem) {
		try {
			db.open();
			ArrayList<String> lables = db.getSpinnerData(query);	
			db.close();

			// Creating adapter for spinner
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, lables);
			spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(spinnerArrayAdapter);
			sp.setSelection(spinnerArrayAdapter.getPosition(selectedItem));

		} catch (Exception e) {
			e.printStackTrace();
			CommonFunctions.writeLog(PoultryDetailsPage.this, "loadSpinnerSetSelectedItem", e.getMessage());
		}
	}
	
	/**
	 * Rebuilds one breed row per Poultry_Fowls_Details row. The rows are copied into lists and the
	 * cursor is closed first, because each iteration opens and closes db again for its own
	 * lookups.
	 */
	private void loadFowldata() {
		try {
			((LinearLayout) findViewById(R.id.breed_ll)).setVisibility(View.VISIBLE);
			ArrayList<ArrayList<String>> data = new ArrayList<ArrayList<String>>();

			db.open();
			Cursor cursor = db.getTableDataCursor("select *  from Poultry_Fowls_Details where HH_ID="+sqlLiteral(HH_ID)+" and UserID="+sqlLiteral(HomeData.UserName));
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						ArrayList<String> localData = new ArrayList<String>();
						// List layout per row: 0 breed code, 1 cocks, 2 hens, 3 chickens, 4 total.
						localData.add(cursor.getString(cursor.getColumnIndex("Breedtype")));
						localData.add(cursor.getString(cursor.getColumnIndex("Cocks")));
						localData.add(cursor.getString(cursor.getColumnIndex("Hens")));
						localData.add(cursor.getString(cursor.getColumnIndex("Chickens")));
						localData.add(cursor.getString(cursor.getColumnIndex("Total")));
						data.add(localData);
					} while (cursor.moveToNext());
				}

			}
			cursor.close();
			db.close();
		
			for (ArrayList<String> localData : data) {

				String Breedtype_d = localData.get(0);
				db.open();
				// The stored breed code is turned back into its name, the reverse of the
				// name-to-code lookup in InsertData.
				String Breed_Name = db.getSingleValue("Select Breed_Name  From Breed_Master where Animal_Code=16 and Breed_Code="+sqlLiteral(Breedtype_d));
				db.close();
				
				View tr;
				LayoutInflater inflater = getLayoutInflater();
				tr = inflater.inflate(R.layout.row, tl,false);

				tr.setId(id);
				// Stored rows are added directly, without the validation the add-row listener
				// applies.
				tl.addView(tr);
				id++;

				loadSpinnerSetSelectedItem("select Breed_Name from Breed_Master where Animal_Code=16 and IsActive=1",(Spinner) tr.findViewById(R.id.fowlbreedcode_Sp),Breed_Name);

				ArrayList<EditText> editList = new ArrayList<EditText>();
				editList.add((EditText) tr.findViewById(R.id.column1Et));
				editList.add((EditText) tr.findViewById(R.id.column2Et));
				editList.add((EditText) tr.findViewById(R.id.column3Et));
				// Watchers are attached before the counts are set, so each setText below
				// recomputes the row total and column totals; the stored total itself is not
				// reapplied.
				addTextWatcher_Fowls(editList, (TextView) tr.findViewById(R.id.column4Et));

				((EditText) tr.findViewById(R.id.column1Et)).setText(localData.get(1));
				((EditText) tr.findViewById(R.id.column2Et)).setText(localData.get(2));
				((EditText) tr.findViewById(R.id.column3Et)).setText(localData.get(3));
				final ImageButton delete = (ImageButton) tr.findViewById(R.id.check);
				final ArrayList<LinearLayout> rowlist = new ArrayList<LinearLayout>();
				// Identical to the delete handler in onCreate.
				delete.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						if (tl.getChildCount() > 1) {
							View row = (View) v.getParent();
							ViewGroup container = ((ViewGroup) row.getParent());
							ViewGroup vg = (ViewGroup) row;	
							vg.getChildAt(0);
							container.removeView(row);

							container.invalidate();
							View child = tl.getChildAt(0);
							LinearLayout bl = (LinearLayout) child;
							EditText column1Et = (EditText) bl.getChildAt(1);

							String cocks = column1Et.getText().toString();
							column1Et.setText(cocks);						

						}else{
							Dialogs.AlertDialogs(PoultryDetailsPage.this, "Minimum one Breed Required");
						}

					}
				});	
				
			}
		} catch (Exception e) {
			CommonFunctions.writeLog(PoultryDetailsPage.this, "loadFowldata", e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads the label list from db into a new adapter and leaves the spinner at its default first
	 * position.
	 */
	public void loadSpinnerData(String query, Spinner sp) {
		try {
			db.open();

			ArrayList<String> lables = db.getSpinnerData(query);	
			db.close();

			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, lables);
			spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(spinnerArrayAdapter);

		} catch (Exception e) {
			e.printStackTrace();
			CommonFunctions.writeLog(PoultryDetailsPage.this, "loadSpinnerData", e.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			// Unchecking a farm type hides its section and clears its fields; for the layer farm,
			// clearing the age fields makes the watcher rewrite the total, and LayerFarm_et is
			// then cleared as well.
			case R.id.POULTRY_ls1_cb:{

				if(((CheckBox) findViewById(R.id.POULTRY_ls1_cb)).isChecked()){

					((LinearLayout) findViewById(R.id.LayerFarm_ll)).setVisibility(View.VISIBLE);
				}
				else{
					((LinearLayout) findViewById(R.id.LayerFarm_ll)).setVisibility(View.GONE);
					((EditText) findViewById(R.id.layer_5above_et)).getText().clear();
					((EditText) findViewById(R.id.layers_5below_et)).getText().clear();
					((TextView) findViewById(R.id.LayerFarm_et)).setText("");
				}

			}break;
			case R.id.POULTRY_ls2_cb:{

				if(((CheckBox) findViewById(R.id.POULTRY_ls2_cb)).isChecked()){
					((LinearLayout) findViewById(R.id.BroilerFarm_ll)).setVisibility(View.VISIBLE);
				}
				else{
					((LinearLayout) findViewById(R.id.BroilerFarm_ll)).setVisibility(View.GONE);
					((EditText) findViewById(R.id.BroilerFarm_et)).getText().clear();
				}

			}break;
			case R.id.POULTRY_ls3_cb:{

				if(((CheckBox) findViewById(R.id.POULTRY_ls3_cb)).isChecked()){
					((LinearLayout) findViewById(R.id.DuckFarm_ll)).setVisibility(View.VISIBLE);
				}
				else{
					((LinearLayout) findViewById(R.id.DuckFarm_ll)).setVisibility(View.GONE);
					((EditText) findViewById(R.id.DuckFarm_et)).getText().clear();
				}

			}break;
			case R.id.POULTRY_ls4_cb:{

				if(((CheckBox) findViewById(R.id.POULTRY_ls4_cb)).isChecked()){
					((LinearLayout) findViewById(R.id.otherFarm_ll)).setVisibility(View.VISIBLE);
				}
				else{
					((LinearLayout) findViewById(R.id.otherFarm_ll)).setVisibility(View.GONE);
					((EditText) findViewById(R.id.otherFarm_et)).getText().clear();
				}

			}break;
			case R.id.POULTRY_ls5_cb:{

				if(((CheckBox) findViewById(R.id.POULTRY_ls5_cb)).isChecked()){
					((LinearLayout) findViewById(R.id.Hatchery_ll)).setVisibility(View.VISIBLE);
				}
				else{
					((LinearLayout) findViewById(R.id.Hatchery_ll)).setVisibility(View.GONE);
					((EditText) findViewById(R.id.Hatchery_et)).getText().clear();
				}

			}break;
			// Submit only starts InsertData; all validation and saving happens there.
			case R.id.POULTRY_Submit_Btn:{
				InsertData();
			}break;				
			case R.id.POULTRY_Farm_yes_Rd:{
				((LinearLayout) findViewById(R.id.farm_ll)).setVisibility(View.VISIBLE);

			}break;
			// Choosing No unchecks all five farm types and clears their values, so a later save
			// stores empty farm fields. The sub-sections keep their visibility, but farm_ll, which
			// contains them, is hidden.
			case R.id.POULTRY_Farm_no_Rd:{
				((LinearLayout) findViewById(R.id.farm_ll)).setVisibility(View.GONE);

				((CheckBox) findViewById(R.id.POULTRY_ls1_cb)).setChecked(false);
				((CheckBox) findViewById(R.id.POULTRY_ls2_cb)).setChecked(false);
				((CheckBox) findViewById(R.id.POULTRY_ls3_cb)).setChecked(false);
				((CheckBox) findViewById(R.id.POULTRY_ls4_cb)).setChecked(false);
				((CheckBox) findViewById(R.id.POULTRY_ls5_cb)).setChecked(false);

				((TextView) findViewById(R.id.LayerFarm_et)).setText("");
				((EditText) findViewById(R.id.BroilerFarm_et)).getText().clear();
				((EditText) findViewById(R.id.DuckFarm_et)).getText().clear();
				((EditText) findViewById(R.id.otherFarm_et)).getText().clear();
				((EditText) findViewById(R.id.Hatchery_et)).getText().clear();

			}break;
			case R.id.Cocks_cb:{

				// Checking fowls clicks AddBt, which runs the add-row listener set in onCreate;
				// rows already in tl are validated first.
				if(((CheckBox) findViewById(R.id.Cocks_cb)).isChecked()){
					((LinearLayout) findViewById(R.id.breed_ll)).setVisibility(View.VISIBLE);	
					AddBt.performClick();	
				}
				else{
					// Removing the rows fires no text watchers, so Totalfowls_tv is cleared
					// explicitly; its own watcher then updates Totalpoultry_tv.
					tl.removeAllViews();
					((TextView) findViewById(R.id.Totalfowls_tv)).setText("");
					((LinearLayout) findViewById(R.id.breed_ll)).setVisibility(View.GONE);
				}

			}break;
			case R.id.Ducks_cb:{
				if(((CheckBox) findViewById(R.id.Ducks_cb)).isChecked()){
					((LinearLayout) findViewById(R.id.ducks_LL)).setVisibility(View.VISIBLE);	
				}
				else{
					((LinearLayout) findViewById(R.id.ducks_LL)).setVisibility(View.GONE);
					
					((EditText) findViewById(R.id.Drakes_et)).getText().clear();
					((EditText) findViewById(R.id.Ducks_et)).getText().clear();
					((EditText) findViewById(R.id.Ducklings_et)).getText().clear();
					((TextView) findViewById(R.id.TotalDucks_tv)).setText("");
				}

			}break;
			
			case R.id.Turkeys_cb:{

				if(((CheckBox) findViewById(R.id.Turkeys_cb)).isChecked()){
					((LinearLayout) findViewById(R.id.Turkeys_ll)).setVisibility(View.VISIBLE);	
				}
				else{
					((LinearLayout) findViewById(R.id.Turkeys_ll)).setVisibility(View.GONE);
					((EditText) findViewById(R.id.Turkeys_M_et)).getText().clear();
					((EditText) findViewById(R.id.Turkeys_F_et)).getText().clear();
					((TextView) findViewById(R.id.TotalTurkeys_tv)).setText("");
				}

			}break;
			default:
				break;
			}
		} catch (Exception e) {
			CommonFunctions.writeLog(PoultryDetailsPage.this, "onClick", e.getMessage());
			e.printStackTrace();
		}

	}
	
	/**
	 * Maps null or "" to "0" so the value can go to Integer.parseInt. Any other text is returned
	 * unchanged, for example "12" stays "12".
	 */
	public String isNullputo(String value) {
		if (value == null || value.equals(""))
			value = "0";

		return value;
	}

	/**
	 * String.valueOf turns null into "null". sqlEscapeString wraps the value in single quotes and
	 * doubles any quote inside, so a value like a'b becomes 'a''b'.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	/**
	 * Validates in a fixed order: farm choice, farm totals and each checked farm type, ducks,
	 * turkeys, the other-bird fields, overall birds when there is no farm, and then every breed
	 * row. The first failure shows a dialog and nothing is written. Only after all checks pass are
	 * both tables replaced.
	 */
	private void InsertData() {
		try {
			//Farm
			if(!((RadioButton) findViewById(R.id.POULTRY_Farm_yes_Rd)).isChecked() && !((RadioButton) findViewById(R.id.POULTRY_Farm_no_Rd)).isChecked()){

				// Neither radio button is checked, so the farm question is unanswered and nothing
				// else is checked.
				AlertDialogs("Please Select Farm Details", "");

			}
			else{

				String Layer_above5months =  ((EditText) findViewById(R.id.layer_5above_et)).getText().toString();

				String Layer_below5months =  ((EditText) findViewById(R.id.layers_5below_et)).getText().toString();	

				String et_LayerFarm =  ((TextView) findViewById(R.id.LayerFarm_et)).getText().toString();	

				String et_BroilerFarm =  ((EditText) findViewById(R.id.BroilerFarm_et)).getText().toString();

				String et_DuckFarm =  ((EditText) findViewById(R.id.DuckFarm_et)).getText().toString();

				String et_otherPoultryFarm =  ((EditText) findViewById(R.id.otherFarm_et)).getText().toString();

				String et_Hatchery =  ((EditText) findViewById(R.id.Hatchery_et)).getText().toString();

				// Empty farm fields count as 0; for example, layer 50, broiler empty, duck 10,
				// other empty and hatchery empty give 60.
				int Farmtotal=Integer.parseInt(isNullputo(et_LayerFarm))+
						Integer.parseInt(isNullputo(et_BroilerFarm))+
						Integer.parseInt(isNullputo(et_DuckFarm))+
						Integer.parseInt(isNullputo(et_otherPoultryFarm))+
						Integer.parseInt(isNullputo(et_Hatchery));	

				if(((RadioButton) findViewById(R.id.POULTRY_Farm_yes_Rd)).isChecked() ) {

					// With Yes chosen, at least one farm value must be non-zero before each
					// checked type is checked individually.
					if (Farmtotal==0) {

						AlertDialogs("Please Enter Farm Details", "");
						return;
					}
					else{	
						
						// A checked farm type needs a non-empty, non-"0" value even if other types
						// already make Farmtotal positive.
						if(((CheckBox) findViewById(R.id.POULTRY_ls1_cb)).isChecked()==true && 
								(et_LayerFarm.equals("") || et_LayerFarm.equals("0"))){
							AlertDialogs("Please Enter LayerFarm Details", "");
							return;
						}
						
						if(((CheckBox) findViewById(R.id.POULTRY_ls2_cb)).isChecked()==true && 
								(et_BroilerFarm.equals("") || et_BroilerFarm.equals("0")) ){
							AlertDialogs("Please Enter BroilerFarm Details", "");
							return;
						}
						
						if( ((CheckBox) findViewById(R.id.POULTRY_ls3_cb)).isChecked()==true && 
								(et_DuckFarm.equals("") || et_DuckFarm.equals("0")) ){
							AlertDialogs("Please Enter DuckFarm Details", "");
							return;
						}
						
						if( ((CheckBox) findViewById(R.id.POULTRY_ls4_cb)).isChecked()==true && 
								(et_otherPoultryFarm.equals("") || et_otherPoultryFarm.equals("0")) ){
							AlertDialogs("Please Enter OtherFarm Details", "");
							return;
						}
						if(((CheckBox) findViewById(R.id.POULTRY_ls5_cb)).isChecked()==true && 
								(et_Hatchery.equals("") || et_Hatchery.equals("0") )){
							AlertDialogs("Please Enter HatcheryFarm Details", "");
							return;
						}

					}

				}



				// Flags are saved as "1" or "0" strings; setdata reads them back as integers.
				String Having_Farm = ((RadioButton) findViewById(R.id.POULTRY_Farm_yes_Rd)).isChecked() ? "1":"0";	
				String Having_Fowl = ((CheckBox) findViewById(R.id.Cocks_cb)).isChecked() ? "1":"0";
				String Having_Ducks = ((CheckBox) findViewById(R.id.Ducks_cb)).isChecked() ? "1":"0";
				String Having_Turkeys = ((CheckBox) findViewById(R.id.Turkeys_cb)).isChecked() ? "1":"0";

				
				String Drakes =  ((EditText) findViewById(R.id.Drakes_et)).getText().toString();
				String Ducks =  ((EditText) findViewById(R.id.Ducks_et)).getText().toString();
				String Ducklings =  ((EditText) findViewById(R.id.Ducklings_et)).getText().toString();
				String TotalDucks =  ((TextView) findViewById(R.id.TotalDucks_tv)).getText().toString();
				
				// Checking the ducks box requires a non-zero TotalDucks_tv; an empty total counts
				// as 0.
				if(Having_Ducks.equals("1") && (Integer.parseInt(isNullputo(TotalDucks))==0) ){
					AlertDialogs("Please Enter Ducks Details", "");
	
				}else{		
						
					String Turkeys_M =  ((EditText) findViewById(R.id.Turkeys_M_et)).getText().toString();
					String Turkeys_F =  ((EditText) findViewById(R.id.Turkeys_F_et)).getText().toString();
					String TotalTurkeys =  ((TextView) findViewById(R.id.TotalTurkeys_tv)).getText().toString();
	
						// The same rule applies to turkeys and TotalTurkeys_tv.
						if (Having_Turkeys.equals("1") && (Integer.parseInt(isNullputo(TotalTurkeys)) == 0)) {
	
							AlertDialogs("Please Enter Turkeys Details", "");
	
						} else {
	
							String Quails =  ((EditText) findViewById(R.id.Quails_et)).getText().toString();
							String GiniFowl =  ((EditText) findViewById(R.id.GiniFowl_et)).getText().toString();
							String Ostrich =  ((EditText) findViewById(R.id.Ostrich_et)).getText().toString();
							String Emu =  ((EditText) findViewById(R.id.Emu_et)).getText().toString();
							String Geese =  ((EditText) findViewById(R.id.Geese_et)).getText().toString();
							String Totalotherpoultry =  ((TextView) findViewById(R.id.Totalotherpoultry_tv)).getText().toString();
	
							// Continues only if none of the five other-bird fields holds exactly
							// "0"; empty fields pass. For example, Quails "0" leads to the message
							// at the else branch.
							if (!(Quails.equals("0")) && !(GiniFowl.equals("0")) && !(Ostrich.equals("0")) && !(Emu.equals("0")) && !(Geese.equals("0"))){
	
								String Totalpoultry =  ((TextView) findViewById(R.id.Totalpoultry_tv)).getText().toString();
								
								// Sums the duck, turkey and other totals plus the fowl flag; for
								// example, only fowls checked gives 0+0+0+1 = 1.
								int Birdstotal=Integer.parseInt(isNullputo(TotalDucks))+
								Integer.parseInt(isNullputo(TotalTurkeys))+
								Integer.parseInt(isNullputo(Totalotherpoultry))+
								Integer.parseInt(isNullputo(Having_Fowl));
							
								// With No farm chosen, at least one bird group must be present.
								if(((RadioButton) findViewById(R.id.POULTRY_Farm_no_Rd)).isChecked()==true && (Birdstotal==0)){
									AlertDialogs("Please Enter Poultry Details", "");
								}
								else{								
									// Every breed row is checked before anything is written, so a
									// refused row leaves the stored details as they were.
									for (int i = 0; i < tl.getChildCount(); i++) {
										if (tl.getChildAt(i) instanceof LinearLayout) {
											LinearLayout bl = (LinearLayout) tl.getChildAt(i);
											// The spinner text is compared with "--Select--" to
											// detect a row with no breed chosen.
											String breedType = ((Spinner) bl.getChildAt(0)).getSelectedItem().toString();
											if(breedType.equalsIgnoreCase("--Select--")){
												AlertDialogs("Please Select BreedType", "");
												return;
											}
											String total = ((TextView) bl.getChildAt(4)).getText().toString();
											if(!breedType.equalsIgnoreCase("--Select--") && (total.equals("") || total.equals("0"))){
												AlertDialogs("Please Enter Breed Details", "");
												return;
											}
										}
									}
									// db stays open from here through all deletes and inserts and
									// is closed after the household update, or in the catch block.
									db.open();

									ContentValues localHm = new ContentValues();

									localHm.put("UserID", HomeData.UserName);
									localHm.put("HH_ID", HH_ID);

									localHm.put("Having_Farm", Having_Farm);
									localHm.put("Having_Fowl", Having_Fowl);

									localHm.put("Having_Ducks", Having_Ducks);
									localHm.put("Having_Turkeys", Having_Turkeys);

									localHm.put("Layer_Above5months", Layer_above5months);

									localHm.put("Layer_Below5months", Layer_below5months);

									localHm.put("LayerFarm", et_LayerFarm);

									localHm.put("BroilerFarm", et_BroilerFarm);

									localHm.put("DuckFarm", et_DuckFarm);

									localHm.put("otherPoultryFarm", et_otherPoultryFarm);

									localHm.put("Hatchery", et_Hatchery);

									localHm.put("Drakes", Drakes);
									localHm.put("Ducks", Ducks);
									localHm.put("Ducklings", Ducklings);

									localHm.put("TotalDucks", TotalDucks);

									localHm.put("Turkeys_M", Turkeys_M);

									localHm.put("Turkeys_F", Turkeys_F);

									localHm.put("TotalTurkeys", TotalTurkeys);
									localHm.put("Quails", Quails);

									localHm.put("GiniFowl", GiniFowl);

									localHm.put("Ostrich", Ostrich);

									localHm.put("Emu", Emu);
									localHm.put("Geese", Geese);

									localHm.put("Totalotherpoultry", Totalotherpoultry);
									localHm.put("Totalpoultry", Totalpoultry);
									localHm.put("CreatedBy", HomeData.UserName);


									String buttontext = ((Button) findViewById(R.id.POULTRY_Submit_Btn)).getText().toString();

									// The existing row is deleted before inserting, so saving
									// replaces the household's data instead of adding a second
									// row.
									db.deleteTableData("Poultry_Details", "HH_ID="+sqlLiteral(HH_ID)+" and UserID="+sqlLiteral(HomeData.UserName));

									db.insertTableData("Poultry_Details", localHm);

									//breed Details
									ContentValues FowlsData = new ContentValues();

									FowlsData.put("UserID", HomeData.UserName);
									FowlsData.put("HH_ID", HH_ID);

									FowlsData.put("CreatedBy", HomeData.UserName);

									// Existing breed rows are always replaced. When the fowls
									// box is unchecked, tl has already been emptied, so no breed
									// rows are written.
									db.deleteTableData("Poultry_Fowls_Details",  "HH_ID="+sqlLiteral(HH_ID)+" and UserID="+sqlLiteral(HomeData.UserName));
									if (tl.getChildCount() != 0) {
										for (int i = 0; i < tl.getChildCount(); i++) {

											View child = tl.getChildAt(i);

											if (child instanceof LinearLayout) {				
												LinearLayout bl = (LinearLayout) child;

												View v1 = bl.getChildAt(0);
												View v2 = bl.getChildAt(1);
												View v3 = bl.getChildAt(2);
												View v4 = bl.getChildAt(3);
												View v5 = bl.getChildAt(4);

												String breedType = ((Spinner) v1).getSelectedItem().toString();
												// The shown breed name is mapped back to its
												// Breed_Code for storage.
												String BreedID = db.getSingleValue("Select Breed_Code From Breed_Master where Animal_Code=16 and Breed_Name="+sqlLiteral(breedType));
												FowlsData.put("Breedtype", BreedID);

												String cocks = ((EditText) v2).getText().toString();
												FowlsData.put("Cocks", cocks);

												String hens = ((EditText) v3).getText().toString();
												FowlsData.put("Hens", hens);

												String chickens = ((EditText) v4).getText().toString();
												FowlsData.put("Chickens", chickens);

												String total = ((TextView) v5).getText().toString();
												FowlsData.put("Total", total);
											}
											FowlsData.put("CreatedBy", HomeData.UserName);										
											db.insertTableData("Poultry_Fowls_Details", FowlsData);
										}
									}
									// Marks the household record's Poultry column with "O". The
									// update filters on HH_ID only, not on the user.
									ContentValues contentValues = new ContentValues();
									contentValues.put("Poultry", "O");
									db.updateTableData("HouseHold_Details", contentValues, "HH_ID="+sqlLiteral(HH_ID));
									db.close();		
									// The "SUBMIT" tag makes the dialog's OK button also leave the
									// screen.
									AlertDialogs("Poultry Details Successfully Submitted", "SUBMIT");	

								}
							}else{
								AlertDialogs("No of. other Poultry birds should not be '0'  Zero ", "");
							}
						}
					}
				}
		} catch(Exception e) {
			// A failure partway through leaves whatever deletes or inserts had already run; db is
			// closed and a generic retry message is shown.
			e.printStackTrace();
			db.close();
			Dialogs.AlertDialogs(PoultryDetailsPage.this, "Something went wrong, Please try again!!");
			CommonFunctions.writeLog(PoultryDetailsPage.this, "InsertData", e.getMessage());
		}
	}	
	
	/**
	 * Shows a custom dialog with no title that cannot be cancelled, so only the OK button closes
	 * it. When pageSubmit is "SUBMIT", OK also calls onBackPressed.
	 */
	public void AlertDialogs(String msg, final String pageSubmit) {
		final Dialog submitdialog = new Dialog(PoultryDetailsPage.this);
		submitdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		submitdialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
		submitdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		submitdialog.setContentView(R.layout.alert_dialog);
		submitdialog.setCancelable(false);
		final Animation myRotation1 = AnimationUtils.loadAnimation(PoultryDetailsPage.this, R.anim.zoom_out);
		TextView Message_textView = (TextView) submitdialog.findViewById(R.id.message_textView);
		Message_textView.setText(msg);

		final Button yes_Button = (Button) submitdialog.findViewById(R.id.ok_button);
		yes_Button.startAnimation(myRotation1);
		yes_Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitdialog.dismiss();
				// Any other tag, including "", only dismisses the dialog.
				if(pageSubmit.equals("SUBMIT")){
					onBackPressed();
				}
			}
		});

		if (!submitdialog.isShowing())
			submitdialog.show();

	}

	
	/**
	 * Attaches summing watchers for ducks, turkeys and other birds. Their totals are among the
	 * TextViews watched by tv_addTextWatcher, so every change also reaches Totalpoultry_tv.
	 */
	private void setdata_Textwatchers() {
		
		ArrayList<EditText> Ducks_editList = new ArrayList<EditText>();
		ArrayList<EditText> Turkeys_editList = new ArrayList<EditText>();
		ArrayList<EditText> otherpoultry_editList = new ArrayList<EditText>();
			
		Ducks_editList.add((EditText) findViewById(R.id.Drakes_et));
		Ducks_editList.add((EditText) findViewById(R.id.Ducks_et));
		Ducks_editList.add((EditText) findViewById(R.id.Ducklings_et));		
		addTextWatcher(Ducks_editList, (TextView) findViewById(R.id.TotalDucks_tv));
		
		Turkeys_editList.add((EditText) findViewById(R.id.Turkeys_M_et));
		Turkeys_editList.add((EditText) findViewById(R.id.Turkeys_F_et));
		addTextWatcher(Turkeys_editList, (TextView) findViewById(R.id.TotalTurkeys_tv));
		
		otherpoultry_editList.add((EditText) findViewById(R.id.Quails_et));
		otherpoultry_editList.add((EditText) findViewById(R.id.GiniFowl_et));
		otherpoultry_editList.add((EditText) findViewById(R.id.Ostrich_et));
		otherpoultry_editList.add((EditText) findViewById(R.id.Emu_et));
		otherpoultry_editList.add((EditText) findViewById(R.id.Geese_et));
		addTextWatcher(otherpoultry_editList, (TextView) findViewById(R.id.Totalotherpoultry_tv));

	}

	/**
	 * Resets the form to its empty state: all checkboxes unchecked, sections hidden, breed rows
	 * removed, and count and total fields cleared.
	 */
	public void init() {

		((CheckBox) findViewById(R.id.POULTRY_ls1_cb)).setChecked(false);
		((CheckBox) findViewById(R.id.POULTRY_ls2_cb)).setChecked(false);
		((CheckBox) findViewById(R.id.POULTRY_ls3_cb)).setChecked(false);
		((CheckBox) findViewById(R.id.POULTRY_ls4_cb)).setChecked(false);
		((CheckBox) findViewById(R.id.POULTRY_ls5_cb)).setChecked(false);
		
		((LinearLayout) findViewById(R.id.LayerFarm_ll)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.BroilerFarm_ll)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.DuckFarm_ll)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.otherFarm_ll)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.Hatchery_ll)).setVisibility(View.GONE);
		
		((CheckBox) findViewById(R.id.Cocks_cb)).setChecked(false);
		((CheckBox) findViewById(R.id.Ducks_cb)).setChecked(false);
		((CheckBox) findViewById(R.id.Turkeys_cb)).setChecked(false);
		
		((LinearLayout) findViewById(R.id.breed_ll)).setVisibility(View.GONE);
		// Removing the rows fires no watchers, so the column and fowl totals keep their last text.
		tl.removeAllViews();
		
		((LinearLayout) findViewById(R.id.ducks_LL)).setVisibility(View.GONE);
		((EditText) findViewById(R.id.Drakes_et)).getText().clear();
		((EditText) findViewById(R.id.Ducks_et)).getText().clear();
		((EditText) findViewById(R.id.Ducklings_et)).getText().clear();
		((TextView) findViewById(R.id.TotalDucks_tv)).setText("");
		
		((LinearLayout) findViewById(R.id.Turkeys_ll)).setVisibility(View.GONE);
		((EditText) findViewById(R.id.Turkeys_M_et)).getText().clear();
		((EditText) findViewById(R.id.Turkeys_F_et)).getText().clear();
		((TextView) findViewById(R.id.TotalTurkeys_tv)).setText("");
		
		((EditText) findViewById(R.id.Quails_et)).getText().clear();
		((EditText) findViewById(R.id.GiniFowl_et)).getText().clear();
		((EditText) findViewById(R.id.Ostrich_et)).getText().clear();
		((EditText) findViewById(R.id.Emu_et)).getText().clear();
		((EditText) findViewById(R.id.Geese_et)).getText().clear();
		((TextView) findViewById(R.id.Totalotherpoultry_tv)).setText("");
		
		TableRow tr;
		LayoutInflater inflater = getLayoutInflater();
		tr = (TableRow) inflater.inflate(R.layout.row, tl,false);	
		tr.removeAllViews();

	}

	/**
	 * For each of the three count fields in one row, it recomputes that row's total and then sums
	 * columns 1 to 3 across every row in tl into the column totals and Totalfowls_tv. For example,
	 * rows 2/5/10 and 1/3/0 give row totals 17 and 4, cocks 3, hens 8, chickens 10 and Totalfowls
	 * 21.
	 */
	public void addTextWatcher_Fowls(final ArrayList<EditText> etList, final
			TextView totalTv) {
		try {
			for (EditText et : etList) {
				et.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start,
											  int before, int count) {
						// The row total is the sum of that row's three fields. Blank or "null"
						// text counts as 0.
						int total = 0;
						for (EditText et1 : etList) {
							String data = et1.getText().toString().trim();
							if (data == null) {
								data = "0";
							} else if (data.equalsIgnoreCase("")
									|| data.equalsIgnoreCase("null")) {
								data = "0";
							}
							total = total + Integer.parseInt(data);
						}
						totalTv.setText("" + total);
						
						// The column totals are rebuilt from every row, not adjusted by a
						// difference, so removed rows drop out once any remaining count is set
						// again.
						if (tl.getChildCount() != 0) {

							int cocksTotal = 0;
							int HensTotal = 0;
							int chickensTotal = 0;
							

							for (int i = 0; i < tl.getChildCount(); i++) {

								View child = tl.getChildAt(i);

								if (child instanceof LinearLayout) {
									LinearLayout bl = (LinearLayout) child;

									// Children 1 to 3 are the cocks, hens and chickens counts, in
									// the same order as the editList built for each row.
									View v1 = bl.getChildAt(1);
									View v2 = bl.getChildAt(2);
									View v3 = bl.getChildAt(3);
									View v4 = bl.getChildAt(4);

									String BreadTotal_cocks = ((TextView) v1).getText().toString();
									if (BreadTotal_cocks == null || BreadTotal_cocks.equalsIgnoreCase("")) {
										BreadTotal_cocks = "0";
									}
									cocksTotal = cocksTotal + Integer.parseInt(BreadTotal_cocks);
									
									String BreadTotal_Hens = ((TextView) v2).getText().toString();
									if (BreadTotal_Hens == null || BreadTotal_Hens.equalsIgnoreCase("")) {
										BreadTotal_Hens = "0";
									}
									HensTotal= HensTotal +Integer.parseInt(BreadTotal_Hens);
									
									String BreadTotal_chickens = ((TextView) v3).getText().toString();
									if (BreadTotal_chickens == null || BreadTotal_chickens.equalsIgnoreCase("")) {
										BreadTotal_chickens = "0";
									}
									chickensTotal= chickensTotal +Integer.parseInt(BreadTotal_chickens);
	
									
									}
							}
							// Writing Totalfowls_tv fires the watcher from tv_addTextWatcher,
							// which recomputes Totalpoultry_tv.
							int gradTotal = cocksTotal + chickensTotal + HensTotal;

							((TextView) findViewById(R.id.fowls_CocksTotal_Tv)).setText(""+ cocksTotal);
							((TextView) findViewById(R.id.fowls_HensTotal_Tv)).setText(""+ HensTotal);
							((TextView) findViewById(R.id.fowls_ChickensTotal_Tv)).setText(""+ chickensTotal);
							((TextView) findViewById(R.id.Totalfowls_tv)).setText(""+ gradTotal);
						
						}
					}

					public void beforeTextChanged(CharSequence s, int start,
												  int count, int after) {

					}

					public void afterTextChanged(Editable s) {

					}
				});

			}
		} catch (Exception e) {
			CommonFunctions.writeLog(PoultryDetailsPage.this,
					"addTextWatcher", e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Attaches to each EditText a watcher that rewrites totalTv with the sum of the whole list.
	 * Blank or "null" fields count as 0; for example, 3, blank and 4 give 7.
	 */
	public void addTextWatcher(final ArrayList<EditText> etList, final
			TextView totalTv) {
		try {
			for (EditText et : etList) {
				et.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start,
											  int before, int count) {
						int total = 0;
						for (EditText et1 : etList) {
							String data = et1.getText().toString().trim();
							if (data == null) {
								data = "0";
							} else if (data.equalsIgnoreCase("")
									|| data.equalsIgnoreCase("null")) {
								data = "0";
							}
							total = total + Integer.parseInt(data);
						}
						// The whole list is summed again each time, so the total is correct
						// whichever field changed.
						totalTv.setText("" + total);
					}

					public void beforeTextChanged(CharSequence s, int start,
												  int count, int after) {

					}

					public void afterTextChanged(Editable s) {

					}
				});

			}
		} catch (Exception e) {
			CommonFunctions.writeLog(PoultryDetailsPage.this,
					"addTextWatcher", e.getMessage());
			e.printStackTrace();
		}
	}
	/**
	 * Works like addTextWatcher but watches TextViews, so totals set by other watchers flow into
	 * totalTv; this is how the group totals reach Totalpoultry_tv.
	 */
	public void tv_addTextWatcher(final ArrayList<TextView> etList, final
			TextView totalTv) {
		try {
			for (TextView et : etList) {
				et.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start,
											  int before, int count) {
						int total = 0;
						for (TextView et1 : etList) {
							String data = et1.getText().toString().trim();
							if (data == null) {
								data = "0";
							} else if (data.equalsIgnoreCase("")
									|| data.equalsIgnoreCase("null")) {
								data = "0";
							}
							total = total + Integer.parseInt(data);
						}
						totalTv.setText("" + total);
					}

					public void beforeTextChanged(CharSequence s, int start,
												  int count, int after) {

					}

					public void afterTextChanged(Editable s) {

					}
				});

			}
		} catch (Exception e) {
			CommonFunctions.writeLog(PoultryDetailsPage.this,
					"addTextWatcher", e.getMessage());
			e.printStackTrace();
		}
	}
	
}
