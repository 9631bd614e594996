/*
 * Android screen that records a habitation's stray animal counts and facility choices and saves
 * them as one new row in LocationProfile_Details. When the screen opens, the village spinner is
 * filled from User_Habitations for the current user. Picking a village fills the habitation
 * spinner, and the grazing-lands spinner shows or hides the extent field. Text watchers keep each
 * male/female pair's total up to date. The Next button reads every field, checks them in a fixed
 * order, and either shows the first failing message or inserts the row. A dialog then reports the
 * outcome, and its OK button closes the screen after a successful save.
 */
package com.evrolia.livestockcensus;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evrolia.livestockcensus.database.DBAdapter;

import java.util.ArrayList;

/**
 * The activity is its own click and spinner-selection listener, so each callback switches on the
 * view id to tell its sources apart.
 */
public class HabitationProfile extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * One adapter is reused for the whole screen; every use opens it just before a query or insert
	 * and closes it right after.
	 */
	DBAdapter db;
	ActionBar ab;
	EditText et1, et2, et3, et4, et5, et6;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.habitaionprofile);
		ab = getSupportActionBar();
		ab.setTitle("Habitation Profile");
		ab.setHomeButtonEnabled(true);
		ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.navyBlue)));
		ab.setDisplayHomeAsUpEnabled(true);

		db = new DBAdapter(this);
		// Keeps the soft keyboard hidden when the screen opens, even if an EditText takes focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		findViewById(R.id.vpf_next_Btn).setOnClickListener(this);
		((Spinner) findViewById(R.id.vpf_village_Sp)).setOnItemSelectedListener(this);
		((Spinner) findViewById(R.id.vpf_GrazingLands_sp)).setOnItemSelectedListener(this);
		// Validation treats spinner position 0 as no choice, and onItemSelected ignores the text
		// --Select--, so this list is expected to begin with that placeholder entry.
		loadSpinnerData("Select  distinct VillageName from User_Habitations where UserID='" + HomeData.getUserID(this) + "' ORDER BY VillageName ASC ", (Spinner) findViewById(R.id.vpf_village_Sp));
	
	   // Auto calculate  Stray Cattle total 
		ArrayList<EditText> cattleeditList = new ArrayList<>();
		cattleeditList.add((EditText) findViewById(R.id.StrayCattles_M_et));
		cattleeditList.add((EditText) findViewById(R.id.StrayCattles_F_et));
		// Either field changing refreshes the total, so M 3 and F 4 show 7 in the total view.
		addTextWatcher(cattleeditList, (TextView) findViewById(R.id.StrayCattles_tot_et));
		
		
		ArrayList<EditText> BuffaloeseditList = new ArrayList<>();
		BuffaloeseditList.add((EditText) findViewById(R.id.StrayBuffaloes_M_et));
		BuffaloeseditList.add((EditText) findViewById(R.id.StrayBuffaloes_F_et));
		addTextWatcher(BuffaloeseditList, (TextView) findViewById(R.id.StrayBuffaloes_tot_et));
		
		
    // Auto calculate  Stray Dogs total 
		
		ArrayList<EditText> DogeditList = new ArrayList<>();
		DogeditList.add((EditText) findViewById(R.id.StrayDogs_M_et));
		DogeditList.add((EditText) findViewById(R.id.StrayDogs_F_et));
		addTextWatcher(DogeditList, (TextView) findViewById(R.id.StrayDogs_tot_et));
		
		
		
		
		
		// For DecimalPoint 
		EditText extent_et = ((EditText) findViewById(R.id.Extent_GrazingLands_et));
		 // The key listener lets the user type a sign and a decimal point, but the filter below
		 // still rejects a minus sign, since its pattern has none.
		 extent_et.setKeyListener(DigitsKeyListener.getInstance(true,true));
		 
		 
			//setting the filter
			InputFilter filter = new InputFilter() {

			    // Caps the grazing-land extent at three whole digits and two decimal places.
			    final int maxDigitsBeforeDecimalPoint=3;
			    final int maxDigitsAfterDecimalPoint=2;

			    @Override
			    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			        // Builds the text as it would look after this edit by splicing the incoming
			        // characters over the replaced range of the current text.
			        StringBuilder builder = new StringBuilder(dest);
			        builder.replace(dstart, dend, source
			                .subSequence(start, end).toString());
			        // The whole number part must start with 1-9 and have at most two more digits;
			        // an optional point may follow with up to two digits. So "125.50", ".5" and
			        // empty text pass, while "1234" and "0.5" fail.
			        if (!builder.toString().matches(
			                "(([1-9]{1})([0-9]{0,"+(maxDigitsBeforeDecimalPoint-1)+"})?)?(\\.[0-9]{0,"+maxDigitsAfterDecimalPoint+"})?"

			        )) {
			            // A deletion has an empty source. Returning the removed span puts those
			            // characters back, so a delete that would leave invalid text is undone.
			            // For example, deleting the "1" from "105" would leave "05", so it is
			            // cancelled.
			            if(source.length()==0)
			                return dest.subSequence(dstart, dend);
			            // An insertion that would break the pattern is dropped by replacing it
			            // with nothing.
			            return "";
			        }

			        // Null tells the framework to accept the edit unchanged.
			        return null;
			    }

			};
			extent_et.setFilters(new InputFilter[] {filter});

	}

	/**
	 * Runs the query through the shared adapter and binds the returned strings to the spinner with
	 * the stock item layouts. On any exception the trace is printed and the spinner keeps its
	 * previous adapter.
	 */
	public void loadSpinnerData(String query, Spinner spn_spinner) {
		try {
			db.open();
			ArrayList<String> lables = db.getSpinnerData(query);
			db.close();

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
					lables);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spn_spinner.setAdapter(dataAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vpf_next_Btn:
			Insert_VillageProfileDetails();
			break;

		default:
			break;
		}
	}

	/**
	 * Reads every input first, then walks one if/else chain in which the first failing check shows
	 * its message and stops. A row is inserted only when all checks pass.
	 */
	private void Insert_VillageProfileDetails() {
		try {
			
			String StrayCattles_M = ((EditText) findViewById(R.id.StrayCattles_M_et)).getText().toString();
			String StrayCattles_F = ((EditText) findViewById(R.id.StrayCattles_F_et)).getText().toString();
			String StrayCattles_tot = ((TextView) findViewById(R.id.StrayCattles_tot_et)).getText().toString();
			
			String StrayDogs_M = ((EditText) findViewById(R.id.StrayDogs_M_et)).getText().toString();
			String StrayDogs_F = ((EditText) findViewById(R.id.StrayDogs_F_et)).getText().toString();
			String StrayDogs_tot = ((TextView) findViewById(R.id.StrayDogs_tot_et)).getText().toString();
			
			String StrayBuffaloes_M = ((EditText) findViewById(R.id.StrayBuffaloes_M_et)).getText().toString();
			String StrayBuffaloes_F = ((EditText) findViewById(R.id.StrayBuffaloes_F_et)).getText().toString();
			String StrayBuffaloes_tot = ((TextView) findViewById(R.id.StrayBuffaloes_tot_et)).getText().toString();
			
			
			
			
			
			int SlaughterHouse_sp = ((Spinner) findViewById(R.id.vpf_SlaughterHouse_sp)).getSelectedItemPosition();
			int vetrninst_sp = ((Spinner) findViewById(R.id.vpf_vetrninst_sp)).getSelectedItemPosition();
			int BMCU_sp = ((Spinner) findViewById(R.id.vpf_BMCU_sp)).getSelectedItemPosition();
			int MPCUs_sp = ((Spinner) findViewById(R.id.vpf_MPCUs_sp)).getSelectedItemPosition();
			int PSBCs_sp = ((Spinner) findViewById(R.id.vpf_PSBCs_sp)).getSelectedItemPosition();
			int FeedPlant_sp = ((Spinner) findViewById(R.id.vpf_FeedPlant_sp)).getSelectedItemPosition();
			
			
			// Grazing Lands
			int GrazingLands_sp = ((Spinner) findViewById(R.id.vpf_GrazingLands_sp)).getSelectedItemPosition();
			int shandy_sp = ((Spinner) findViewById(R.id.vpf_Shandy_sp)).getSelectedItemPosition();
			
			
			int WatertroughforCattle_sp = ((Spinner) findViewById(R.id.vpf_WatertroughforCattle_sp)).getSelectedItemPosition();
			
			int Trevis_sp = ((Spinner) findViewById(R.id.vpf_Trevis_sp)).getSelectedItemPosition();
			
			int ChickenShop_sp = ((Spinner) findViewById(R.id.vpf_ChickenShop_sp)).getSelectedItemPosition();
			int MuttonShop_sp = ((Spinner) findViewById(R.id.vpf_MuttonShop_sp)).getSelectedItemPosition();
			int ChickenandMuttonShop_sp = ((Spinner) findViewById(R.id.vpf_ChickenandMuttonShop_sp)).getSelectedItemPosition();
			
			int Dayofshandy = ((Spinner) findViewById(R.id.vpf_DayofShandy_sp)).getSelectedItemPosition();
			
			String Extent_GrazingLands = ((EditText) findViewById(R.id.Extent_GrazingLands_et)).getText().toString();
			
			
			// These values are spinner positions, not database ids; the Village, Habitation and
			// facility columns all store positions.
			int villageID = ((Spinner) findViewById(R.id.vpf_village_Sp)).getSelectedItemPosition();
			
			if (villageID == 0) {
				AlertDialogs("Please Select Village", "");
			} else {
				int HabitationId = ((Spinner) findViewById(R.id.vpf_Habitation_Sp)).getSelectedItemPosition();
				if (HabitationId == 0) {
					AlertDialogs("Please Select  Habitation", "");
				} else if (vetrninst_sp == 0) {
					AlertDialogs("Please Select Govt. Veterinary Institution", "");
				} else if (BMCU_sp == 0) {
					AlertDialogs("Please Select BMCU ", "");
				} else if (MPCUs_sp == 0) {
					AlertDialogs("Please Select MPCUs", "");
				} else if (PSBCs_sp == 0) {
					AlertDialogs("Please Select PSBCs", "");
				} else if (FeedPlant_sp == 0) {
					AlertDialogs("Please Select Feed Plant", "");
				} else if (GrazingLands_sp == 0) {
					AlertDialogs("Please Select Grazing Lands", "");
				} 
				else if (GrazingLands_sp == 1 && Extent_GrazingLands.equalsIgnoreCase("") ) {
					AlertDialogs("Please Enter Extent of Grazing Land", "");
				}
				else if (shandy_sp == 0) {
					AlertDialogs("Please Select Shandy", "");
				}
				
				else if (shandy_sp != 0 && shandy_sp!= 4 && Dayofshandy == 0 ) {
					AlertDialogs("Please Select Day of Shandy", "");
				}
				
				
				else if (SlaughterHouse_sp == 0) {
					AlertDialogs("Please Select Slaughter House", "");
				}
				else if (WatertroughforCattle_sp == 0) {
					AlertDialogs("Please Select Water trough for Cattle", "");
				}
				else if (Trevis_sp == 0) {
					AlertDialogs("Please Select Trevis", "");
				}
				else if (ChickenShop_sp == 0) {
					AlertDialogs("Please Select Chicken Shop", "");
				}
				else if (MuttonShop_sp == 0) {
					AlertDialogs("Please Select Mutton Shop", "");
				}
				else if (ChickenandMuttonShop_sp == 0) {
					AlertDialogs("Please Select Chicken and Mutton Shop", "");
				}
				
				else if (StrayCattles_M.isEmpty() && StrayCattles_F.isEmpty()
						&& StrayDogs_M.isEmpty() && StrayDogs_F.isEmpty() && 
						StrayBuffaloes_F.isEmpty() && StrayBuffaloes_M.isEmpty()) {
					AlertDialogs("Please Enter Stray Animals Details", "");
				}else if(StrayCattles_M.equals("0") || StrayCattles_F.equals("0") || StrayDogs_M.equals("0") || 
						StrayDogs_F.equals("0") || StrayBuffaloes_F.equals("0") ||StrayBuffaloes_M.equals("0")){
					AlertDialogs("No of. Stray Animals should not be '0'  Zero ", "");
				}
				
				else {

					db.open();
					// SQLite substr is 1-based, so starting at 4 skips the three-letter "HPF"
					// prefix and takes the numeric part. On an empty table ifnull yields '0', and
					// the next number becomes 1.
					String auto = db.getSingleValue("Select ifnull(MAX(substr(VPF_ID,4,8)),'0') from  LocationProfile_Details");
					// If the stored suffix is not numeric, parseInt throws NumberFormatException.
					// The catch below prints it, so nothing is saved and no dialog appears.
					auto = Integer.toString((Integer.parseInt(auto) + 1));
					String VID = "HPF" + HomeData.getUId(auto);
					ContentValues data = new ContentValues();

					data.put("VPF_ID", VID);
					data.put("Village", villageID);
					data.put("Habitation", HabitationId);
					data.put("StrayCattles_M", StrayCattles_M);
					data.put("StrayCattles_F", StrayCattles_F);
					data.put("StrayCattles_tot", StrayCattles_tot);
					
					
					data.put("StrayBuffaloes_M", StrayBuffaloes_M);
					data.put("StrayBuffaloes_F", StrayBuffaloes_F);
					data.put("StrayBuffaloes_tot", StrayBuffaloes_tot);
					data.put("StrayDogs_M", StrayDogs_M);
					data.put("StrayDogs_F", StrayDogs_F);
					data.put("StrayDogs_tot", StrayDogs_tot);
					data.put("SlaughterHouse", SlaughterHouse_sp);
					data.put("veternery_inst", vetrninst_sp);
					data.put("BMCU", BMCU_sp);
					data.put("MPCUs", MPCUs_sp);
					data.put("PSBCs", PSBCs_sp);
					data.put("FeedPlant", FeedPlant_sp);
					data.put("GrazingLands", GrazingLands_sp);
					data.put("Extent_GrazingLands", Extent_GrazingLands);
					
					data.put("shandy", shandy_sp);
					data.put("Dayofshandy", Dayofshandy);
					data.put("WatertroughforCattle", WatertroughforCattle_sp);
					data.put("Trevis", Trevis_sp);
					
					data.put("ChickenShop", ChickenShop_sp);
					data.put("MuttonShop", MuttonShop_sp);
					data.put("ChickenandMuttonShop", ChickenandMuttonShop_sp);
					
					
					// New rows start with "N" in IsSync.
					data.put("IsSync", "N");
					data.put("CreatedBy", HomeData.UserName);

					db.insertTableData("LocationProfile_Details", data);
					db.close();
					
					// Passing "SUBMIT" makes the dialog's OK button also leave the screen.
					AlertDialogs("Habitation Details Successfully Submited", "SUBMIT");
					
				}
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Shows a message in a custom dialog that cannot be cancelled. When pageSubmit equals
	 * "SUBMIT", pressing OK also triggers onBackPressed.
	 */
	public void AlertDialogs(String msg,final String pageSubmit){
		final Dialog dialog = new Dialog(HabitationProfile.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.alert_dialog);
		// Back presses and outside taps cannot close the dialog, so OK is the only way out.
		dialog.setCancelable(false);
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
		TextView msgTv = (TextView) dialog.findViewById(R.id.message_textView);
		msgTv.setText(msg);
		Button yes = (Button) dialog.findViewById(R.id.ok_button);
		
		yes.startAnimation(shake);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(pageSubmit.equals("SUBMIT")){
					onBackPressed();
				}
			}
		});
		if (!dialog.isShowing())
			dialog.show();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		try {

			// Both the village and grazing-lands spinners share this listener and are told apart
			// by id.
			switch (parent.getId()) {
			case R.id.vpf_village_Sp:

				String village = parent.getSelectedItem().toString();
				// Choosing the placeholder loads nothing, so the habitation spinner keeps whatever
				// list it had before.
				if (!village.equalsIgnoreCase("--Select--")) {
					db.open();
					// Uses bound arguments to find the village id for the chosen name and current
					// user, and that id then selects the habitations to load.
					String VillageId = db.getSingleValue(
							"select distinct VillageId from User_Habitations where VillageName=? and UserID=?", village,
									HomeData.getUserID(this));
					db.close();
					

					loadSpinnerData(
							"select distinct HabitationName from User_Habitations where VillageId='" + VillageId
									+ "' and UserID='" + HomeData.getUserID(this) + "' ORDER BY HabitationName ASC ",
							(Spinner) findViewById(R.id.vpf_Habitation_Sp));
				}

				break;
			case R.id.vpf_GrazingLands_sp:

				int GrazingLands_sp = ((Spinner) findViewById(R.id.vpf_GrazingLands_sp)).getSelectedItemPosition();
				
				// Position 1 shows the extent row. Any other position sets it to GONE, so it takes
				// no layout space.
				if(GrazingLands_sp == 1){
					((LinearLayout) findViewById(R.id.Extent_GrazingLand_ll)).setVisibility(View.VISIBLE);
				}else{
					((LinearLayout) findViewById(R.id.Extent_GrazingLand_ll)).setVisibility(View.GONE);
				}
				
				break;

			default:
				break;
			}

		} catch (SQLException e) {
			e.printStackTrace();
			db.close();
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		    // Respond to the action bar's Up/Home button
		    case android.R.id.home:
		    	// The action bar's Up button acts like the back key.
		    	super.onBackPressed();
		        return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * This method is to add TextWatcher that keeps totalTv at the sum of etList
	 * @param etList
	 * @param totalTv
	 */
	public void addTextWatcher(final ArrayList<EditText> etList,
			final TextView totalTv) {
		try {
			for (EditText et : etList) {
				et.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Each keystroke re-adds every field in the list, not just the one that
						// changed. Blank text or the text "null" counts as 0, so M "" and F "5"
						// give 5.
						int total = 0;

						for (EditText et : etList) {
							String data = et.getText().toString().trim();
							if (data == null) {
								data = "0";
							} else if (data.equalsIgnoreCase("")
									|| data.equalsIgnoreCase("null")) {
								data = "0";
							}

							total += Integer.parseInt(data);
						}

						totalTv.setText(total + "");

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});
			}
		} catch (Exception e) {
			// Any exception while attaching the listeners is logged under the tag "addTextWatcher"
			// and also printed.
			CommonFunctions.writeLog(this, "addTextWatcher", e.getMessage());
			e.printStackTrace();
		}
	}

}
