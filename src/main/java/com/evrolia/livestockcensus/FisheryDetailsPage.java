/*
 * Shows and saves a household's fishery survey: the nature and type of fishing activity, how many
 * members work in each fishery task, details of the water body, gear counts and a list of
 * fishing-craft rows. onCreate reads the household id from the intent and counts stored rows for
 * that household and the current user. If any exist, setdata and then setFisheryCraftsData load
 * them into the form; otherwise one empty craft row is added. The submit button runs insertData,
 * which validates, deletes the stored rows and writes fresh ones. The gear checkbox flags and the
 * running view id counter are shared between the click handlers, the loaders and the saver.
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evrolia.livestockcensus.database.DBAdapter;

import java.util.ArrayList;

/**
 * Activity that is also the click listener for the submit button and the seven gear checkboxes, so
 * every one of those clicks arrives in onClick.
 */
public class FisheryDetailsPage extends AppCompatActivity implements OnClickListener{

	/**
	 * Database helper; each method here opens it, uses it and closes it again rather than keeping
	 * it open.
	 */
	DBAdapter db;
	ActionBar ab;
	/**
	 * Household id read from the "ID" intent extra; together with HomeData.UserName it forms the
	 * key of every select, delete and insert below.
	 */
	String HH_ID;
	/**
	 * Gear flags, 1 when the matching checkbox is ticked and 0 otherwise; insertData requires a
	 * non-zero count only for gears whose flag is 1.
	 */
	int Dragnets_cb,Trawlnets_cb,Hook_Lines_cb,Castnets_cb,Gillnets_cb,Set_barriers_cb,Othernets_cb;
	/**
	 * Container of the inflated craft rows; insertData walks its children to validate and save
	 * each craft.
	 */
	LinearLayout tl;
	TextView AddBt;
	/**
	 * Next view id to give an inflated craft row, starting at 100 and shared by the add button and
	 * setFisheryCraftsData so ids keep rising across both; for example, two loaded rows get 100
	 * and 101 and the next added row gets 102.
	 */
	int id = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup, including a missing intent extra or a null user type, lands
		// in the catch below, which asks the user to log in again and writes a log entry.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.fsr_scll);
			db=new DBAdapter(this);
			ab = getSupportActionBar(); 
			ab.setTitle("Fishery Details");   
			ab.setHomeButtonEnabled(true);
			ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.navyBlue)));
			ab.setDisplayHomeAsUpEnabled(true); 

			// getExtras returns null when the intent has no extras, and the next line then throws
			// into the catch.
			Bundle b = getIntent().getExtras();
			HH_ID = b.getString("ID");

			// The submit button and all seven gear checkboxes go to this activity's onClick, which
			// tells them apart by view id.
			findViewById(R.id.Fishery_Submit_Btn).setOnClickListener(this);
			findViewById(R.id.Dragnets_cb).setOnClickListener(this);
			findViewById(R.id.Trawlnets_cb).setOnClickListener(this);
			findViewById(R.id.Hook_Lines_cb).setOnClickListener(this);
			findViewById(R.id.Castnets_cb).setOnClickListener(this);
			findViewById(R.id.Gillnets_cb).setOnClickListener(this);
			findViewById(R.id.Set_barriers_cb).setOnClickListener(this);
			findViewById(R.id.Othernets_cb).setOnClickListener(this);

			tl=(LinearLayout) findViewById(R.id.table_data_LL);
			AddBt=(TextView) findViewById(R.id.AddBt);

			// Adds one craft row, but only once every existing row passes the same checks
			// insertData applies; the first row that fails shows an alert and returns, so no new
			// row is added.
			AddBt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					LayoutInflater inflater = getLayoutInflater();
					// Passing tl as the parent with attachToRoot false gives the row tl's layout
					// params without adding it yet; it is added at the end only if validation
					// passes.
					View tr = inflater.inflate(R.layout.boatlength_row, tl, false);
					tr.setId(id);
					id++;
					
					ImageButton delete=(ImageButton) tr.findViewById(R.id.check);
					
					final ArrayList<EditText> ets=new ArrayList<EditText>();
					
					// Delete control for this row; it removes the row's parent view from its
					// container, but refuses when tl holds only one row, so the list never goes
					// empty through this button.
					delete.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							
							if(tl.getChildCount()>1)
							{
								// The delete button's parent is the row itself, and that row's
								// parent is tl.
								View view=(View) v.getParent();
								ViewGroup container=(ViewGroup) view.getParent();
								((ViewGroup) view).getChildAt(0);
								container.removeView(view);
								container.invalidate();
							}
							else
								Dialogs.AlertDialogs(FisheryDetailsPage.this, "Minimum one Fishing Crafts Required");
						}
					});
					
					
					//****************Validating Fishing Crafts format*******************//
					if(tl.getChildCount()!=0)
					{
						// With an empty tl, as on the first automatic call from onCreate, this
						// loop does not run and the row is added at once.
						for (int k = 0; k < tl.getChildCount(); k++) 
						{
							View view=tl.getChildAt(k);
							if(view instanceof LinearLayout)
							{
								try
								{
									LinearLayout mainlnr=(LinearLayout) view;
									
									// Rows are read by child position: 0 is the craft spinner, 1
									// the boat-length spinner, and 2 to 4 the mechanized,
									// motorised and non-motorised count fields, so the row layout
									// must keep that order.
									View l=mainlnr.getChildAt(0);
									Spinner fisherycrafts_sp=(Spinner) l;
									
									View l1=mainlnr.getChildAt(1);
									Spinner boatlength_sp=(Spinner) l1;
									
									View l11=mainlnr.getChildAt(2);
									EditText mechanizedEt=(EditText) l11;
									
									View l2=mainlnr.getChildAt(3);
									EditText motorisedEt=(EditText) l2;
									
									View l3=mainlnr.getChildAt(4);
									EditText nonMotorisedEt=(EditText) l3;
									
									//****************Validating Fishing Craft Type *******************//
									if(fisherycrafts_sp.getSelectedItemPosition()==0)
									{
										// Spinner position 0 counts as "nothing chosen" here.
										AlertDialogs("Please Select Fishing Crafts",""); 
										return;
									}
									//****************Validating Boat Length Type *******************//
									if(boatlength_sp.getSelectedItemPosition()==0)
									{
										AlertDialogs("Please Select Boat Length","");
										return;
									}
									
									//****************Validating Mechanized Details *******************//
									int g1=Integer.parseInt(isNullputo(mechanizedEt.getText().toString()));
									
									//****************Validating Motorised Details *******************//
									int g2=Integer.parseInt(isNullputo(motorisedEt.getText().toString()));
									
									//****************Validating Non Motorised Details *******************//
									int g3=Integer.parseInt(isNullputo(nonMotorisedEt.getText().toString()));
									
									// Empty fields count as 0 through isNullputo; for example,
									// counts "", "2" and "" give 0 + 2 + 0 = 2 and pass, while
									// three empty fields give 0 and block the add.
									if(g1+g2+g3==0)
									{
										AlertDialogs("Please enter Fishing crafts details","");
										return;
									}
									
								}catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
						}
					}
					
					// Reached only when every existing row passed, or when there were no rows.
					tl.addView(tr);
				}

			});

			// A count above zero means this household has already been saved by the current user,
			// which decides between update mode and a new submission.
			db.open();
			// Both values go through quote, which escapes them as SQL string literals before they
			// are joined into the query text.
			int Check_submitstatus=db.getRowCount("Select count(HH_ID) from FishingActivity_Details where HH_ID="+quote(HH_ID)+" and UserID="+quote(HomeData.UserName));
			db.close();

			// setdata loads the saved form and, when craft rows exist, the craft rows; nothing
			// else adds a first craft row in this branch.
			if(Check_submitstatus>0)
			{
				setdata();
			}
			else
			{
				Button bt=(Button) findViewById(R.id.Fishery_Submit_Btn);
				bt.setText("SUBMIT");
				// Simulating the click runs the add listener above on an empty tl, so a new form
				// always starts with one blank craft row.
				AddBt.performClick();
			}

			// For the "SuperVisor" user type, compared ignoring case, the submit area is hidden,
			// so the form cannot be saved from this screen.
			if(HomeData.UserType.equalsIgnoreCase("SuperVisor"))
			{
				LinearLayout submitBtLL=(LinearLayout) findViewById(R.id.submitBtLL);
				submitBtLL.setVisibility(View.GONE);
			}
			else
			{
				LinearLayout submitBtLL=(LinearLayout) findViewById(R.id.submitBtLL);
				submitBtLL.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Dialogs.AlertDialogs(FisheryDetailsPage.this, "Please relogin the Application");
			CommonFunctions.writeLog(FisheryDetailsPage.this, "onCreate", e.getMessage());
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads the user id on every resume; every query, delete and insert here filters or
		// stamps rows with this value.
		HomeData.UserName = HomeData.getUserID(FisheryDetailsPage.this);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			// The toolbar's up arrow acts like the back button and closes the screen.
			FisheryDetailsPage.super.onBackPressed();
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}



	/**
	 * Fills the form from FishingActivity_Details for this household and user and switches the
	 * screen into update mode. Spinners are restored by the stored position, which is the index
	 * insertData saved, so spinner entries must keep their order for saved data to reload
	 * correctly.
	 */
	private void setdata() 
	{
		try
		{
			Button bt=(Button) findViewById(R.id.Fishery_Submit_Btn);
			bt.setText("UPDATE");
			TextView report_hdr=(TextView) findViewById(R.id.report_hdr);
			report_hdr.setText("Update Fishery Details");


			// The connection opened here is closed again by the count query further down, and
			// closed once more after the cursor is closed.
			db.open();
			Cursor c=db.getTableDataCursor("select *  from FishingActivity_Details where HH_ID="+quote(HH_ID)+" and UserID="+quote(HomeData.UserName));

			// insertData deletes before it inserts, so this class writes one row per household and
			// user; the loop below would still process any extra rows, with later rows overwriting
			// the fields set by earlier ones.
			if(c.getCount()>0)
			{
				if(c.moveToFirst()){
					do{

						((Spinner) findViewById(R.id.FishingActivityNature_sp)).setSelection(c.getInt(c.getColumnIndex("NatureofFishingactivity")));
						((Spinner) findViewById(R.id.FishingActivityType_sp)).setSelection(c.getInt(c.getColumnIndex("TypeofFishingactivity")));

						((EditText) findViewById(R.id.mem_HH_M_et)).setText(c.getString(c.getColumnIndex("mem_HH_M")));
						((EditText) findViewById(R.id.mem_HH_F_et)).setText(c.getString(c.getColumnIndex("mem_HH_F")));
						((EditText) findViewById(R.id.mem_HH_Children_et)).setText(c.getString(c.getColumnIndex("mem_HH_Children")));

						((EditText) findViewById(R.id.FishcaptureFulltime_M_et)).setText(c.getString(c.getColumnIndex("FishcaptureFulltime_M")));
						((EditText) findViewById(R.id.FishcaptureFulltime_F_et)).setText(c.getString(c.getColumnIndex("FishcaptureFulltime_F")));
						((EditText) findViewById(R.id.Fishcaptureparttime_M_et)).setText(c.getString(c.getColumnIndex("FishcaptureParttime_M")));
						((EditText) findViewById(R.id.Fishcaptureparttime_F_et)).setText(c.getString(c.getColumnIndex("FishcaptureParttime_F")));

						((EditText) findViewById(R.id.Fishculturefulltime_M_et)).setText(c.getString(c.getColumnIndex("FishcultureFulltime_M")));
						((EditText) findViewById(R.id.Fishculturefulltime_F_et)).setText(c.getString(c.getColumnIndex("FishcultureFulltime_F")));
						((EditText) findViewById(R.id.Fishcultureparttime_M_et)).setText(c.getString(c.getColumnIndex("FishcultureParttime_M")));
						((EditText) findViewById(R.id.Fishcultureparttime_F_et)).setText(c.getString(c.getColumnIndex("FishcultureParttime_F")));

						((EditText) findViewById(R.id.Peeling_Curing_Processing_M_et)).setText(c.getString(c.getColumnIndex("Peeling_Curing_Processing_M")));
						((EditText) findViewById(R.id.Peeling_Curing_Processing_F_et)).setText(c.getString(c.getColumnIndex("Peeling_Curing_Processing_F")));

						((EditText) findViewById(R.id.Boatrepair_Netmending_M_et)).setText(c.getString(c.getColumnIndex("Boatrepair_Netmending_M")));
						((EditText) findViewById(R.id.Boatrepair_Netmending_F_et)).setText(c.getString(c.getColumnIndex("Boatrepair_Netmending_F")));

						((EditText) findViewById(R.id.Marketingof_Fish_M_et)).setText(c.getString(c.getColumnIndex("Marketingof_Fish_M")));
						((EditText) findViewById(R.id.Marketingof_Fish_F_et)).setText(c.getString(c.getColumnIndex("Marketingof_Fish_F")));

						((EditText) findViewById(R.id.OrnamentalFishery_M_et)).setText(c.getString(c.getColumnIndex("OrnamentalFishery_M")));
						((EditText) findViewById(R.id.OrnamentalFishery_F_et)).setText(c.getString(c.getColumnIndex("OrnamentalFishery_F")));

						((EditText) findViewById(R.id.Fisherylabour_M_et)).setText(c.getString(c.getColumnIndex("Fisherylabour_M")));
						((EditText) findViewById(R.id.Fisherylabour_F_et)).setText(c.getString(c.getColumnIndex("Fisherylabour_F")));

						((EditText) findViewById(R.id.Others_fisheryactivity_et)).setText(c.getString(c.getColumnIndex("Others_fisheryactivity")));
						((EditText) findViewById(R.id.Others_M_et)).setText(c.getString(c.getColumnIndex("Others_M")));
						((EditText) findViewById(R.id.Others_F_et)).setText(c.getString(c.getColumnIndex("Others_F")));

						((Spinner) findViewById(R.id.typeofwaterbody_sp)).setSelection(c.getInt(c.getColumnIndex("Typeofwaterbody")));
						((Spinner) findViewById(R.id.natureofwaterbody_sp)).setSelection(c.getInt(c.getColumnIndex("NatureofWaterbody")));
						((Spinner) findViewById(R.id.locationofwaterbody_sp)).setSelection(c.getInt(c.getColumnIndex("Locationofwaterbody")));
						((Spinner) findViewById(R.id.ownershipofwaterbody_sp)).setSelection(c.getInt(c.getColumnIndex("Ownershipofwaterbody")));

						// Gear counts are stored as the raw text of their fields, so an unticked
						// gear comes back as "" and a ticked one as its typed count.
						String Dragnets=c.getString(c.getColumnIndex("Dragnets"));
						String Trawlnets=c.getString(c.getColumnIndex("Trawlnets"));
						String Hook_Lines=c.getString(c.getColumnIndex("Hook_Lines"));
						String Castnets=c.getString(c.getColumnIndex("Castnets"));
						String Gillnets=c.getString(c.getColumnIndex("Gillnets"));
						String Set_barriers=c.getString(c.getColumnIndex("Set_barriers"));
						String Othernets=c.getString(c.getColumnIndex("Othernets"));
						String OthernetsName=c.getString(c.getColumnIndex("Othernets_name"));

						CheckBox cb=null;
						LinearLayout ll=null;
						EditText et=null;
						// An empty or "0" count leaves the gear unticked and its count field
						// hidden; any other text ticks the box, shows the field and fills it.
						if(!Dragnets.equals("") && !Dragnets.equals("0"))
						{
							cb=(CheckBox) findViewById(R.id.Dragnets_cb);
							// setChecked does not run the click listener, so each gear's flag is set
							// here too and insertData's count-required check applies to it.
							cb.setChecked(true);
							Dragnets_cb = 1;
							ll=(LinearLayout) findViewById(R.id.Dragnets_ll);
							ll.setVisibility(View.VISIBLE);
							et=(EditText) findViewById(R.id.Dragnets_et);
							et.setText(Dragnets);
						}

						if(!Trawlnets.equals("") && !Trawlnets.equals("0"))
						{
							cb=(CheckBox) findViewById(R.id.Trawlnets_cb);
							cb.setChecked(true);
							Trawlnets_cb = 1;
							ll=(LinearLayout) findViewById(R.id.Trawlnets_ll);
							ll.setVisibility(View.VISIBLE);
							et=(EditText) findViewById(R.id.Trawlnets_et);
							et.setText(Trawlnets);
						}

						if(!Hook_Lines.equals("") && !Hook_Lines.equals("0"))
						{
							cb=(CheckBox) findViewById(R.id.Hook_Lines_cb);
							cb.setChecked(true);
							Hook_Lines_cb = 1;
							ll=(LinearLayout) findViewById(R.id.Hook_Lines_ll);
							ll.setVisibility(View.VISIBLE);
							et=(EditText) findViewById(R.id.Hook_Lines_et);
							et.setText(Hook_Lines);
						}

						if(!Castnets.equals("") && !Castnets.equals("0"))
						{
							cb=(CheckBox) findViewById(R.id.Castnets_cb);
							cb.setChecked(true);
							Castnets_cb = 1;
							ll=(LinearLayout) findViewById(R.id.Castnets_ll);
							ll.setVisibility(View.VISIBLE);
							et=(EditText) findViewById(R.id.Castnets_et);
							et.setText(Castnets);
						}

						if(!Gillnets.equals("") && !Gillnets.equals("0"))
						{
							cb=(CheckBox) findViewById(R.id.Gillnets_cb);
							cb.setChecked(true);
							Gillnets_cb = 1;
							ll=(LinearLayout) findViewById(R.id.Gillnets_ll);
							ll.setVisibility(View.VISIBLE);
							et=(EditText) findViewById(R.id.Gillnets_et);
							et.setText(Gillnets);
						}

						if(!Set_barriers.equals("") && !Set_barriers.equals("0"))
						{
							cb=(CheckBox) findViewById(R.id.Set_barriers_cb);
							cb.setChecked(true);
							Set_barriers_cb = 1;
							ll=(LinearLayout) findViewById(R.id.Set_barriers_ll);
							ll.setVisibility(View.VISIBLE);
							et=(EditText) findViewById(R.id.Set_barriers_et);
							et.setText(Set_barriers);
						}

						// Other nets also restore their free-text name, which is only shown while
						// this gear is ticked.
						if(!Othernets.equals("") && !Othernets.equals("0"))
						{
							cb=(CheckBox) findViewById(R.id.Othernets_cb);
							cb.setChecked(true);
							Othernets_cb = 1;
							ll=(LinearLayout) findViewById(R.id.Othernets_ll);
							ll.setVisibility(View.VISIBLE);
							et=(EditText) findViewById(R.id.Othernets_et);
							et.setText(Othernets);
							EditText et_name=(EditText) findViewById(R.id.Othernets_name_et);
							et_name.setText(OthernetsName);
						}
						
						// Craft rows are loaded only when some exist; otherwise tl stays empty in
						// update mode until the user presses add.
						db.open();
						int FisheryCraftcount=db.getRowCount("select count(*) from Fishery_Crafts_Details where HH_ID="+quote(HH_ID)+" and UserID="+quote(HomeData.UserName));
						db.close();
						if(FisheryCraftcount>0){
							setFisheryCraftsData();
						}

					}
					while (c.moveToNext());
				}
				// Closing the cursor before the database keeps the cursor from being used after
				// its connection is gone.
				c.close();
				db.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
			CommonFunctions.writeLog(FisheryDetailsPage.this, "setdata", e.getMessage());
		}
	}

	/**
	 * Handles the submit button and the seven gear checkboxes. Each checkbox case mirrors the
	 * box's state into its flag field and shows or hides the gear's count area; unticking also
	 * clears the typed count so an unticked gear saves as empty text.
	 */
	@Override
	public void onClick(View v) {
		try
		{
			switch (v.getId()) 
			{
			case R.id.Fishery_Submit_Btn:
				insertData();
				// the drag nets state is refreshed after submitting as well

			case R.id.Dragnets_cb:
				LinearLayout lll;
				CheckBox cc;
				cc=(CheckBox) findViewById(R.id.Dragnets_cb);
				// The state read here is the one after the click, because the box toggles before
				// the listener runs.
				if(cc.isChecked()){
					Dragnets_cb = 1;
					lll=(LinearLayout) findViewById(R.id.Dragnets_ll);
					lll.setVisibility(View.VISIBLE);
				}
				else
				{
					Dragnets_cb = 0;
					lll=(LinearLayout) findViewById(R.id.Dragnets_ll);
					lll.setVisibility(View.GONE);
					// Clearing the count means a later submit stores "" for this gear, which
					// setdata reads back as not selected.
					EditText b=(EditText) findViewById(R.id.Dragnets_et);
					b.getText().clear();
				}
				break;

			case R.id.Trawlnets_cb:
				LinearLayout ll;
				CheckBox c;
				c=(CheckBox) findViewById(R.id.Trawlnets_cb);
				if(c.isChecked()){
					Trawlnets_cb = 1;
					ll=(LinearLayout) findViewById(R.id.Trawlnets_ll);
					ll.setVisibility(View.VISIBLE);
				}
				else
				{
					Trawlnets_cb = 0;
					ll=(LinearLayout) findViewById(R.id.Trawlnets_ll);
					ll.setVisibility(View.GONE);
					EditText b=(EditText) findViewById(R.id.Trawlnets_et);
					b.getText().clear();
				}
				break;

			case R.id.Hook_Lines_cb:
				LinearLayout l;
				CheckBox cb;
				cb=(CheckBox) findViewById(R.id.Hook_Lines_cb);
				if(cb.isChecked()){
					Hook_Lines_cb = 1;
					l=(LinearLayout) findViewById(R.id.Hook_Lines_ll);
					l.setVisibility(View.VISIBLE);
				}
				else
				{
					Hook_Lines_cb = 0;
					l=(LinearLayout) findViewById(R.id.Hook_Lines_ll);
					l.setVisibility(View.GONE);
					EditText b=(EditText) findViewById(R.id.Hook_Lines_et);
					b.getText().clear();
				}
				break;

			case R.id.Castnets_cb:
				LinearLayout lll1;
				CheckBox cc1;
				cc1=(CheckBox) findViewById(R.id.Castnets_cb);
				if(cc1.isChecked()){
					Castnets_cb = 1;
					lll1=(LinearLayout) findViewById(R.id.Castnets_ll);
					lll1.setVisibility(View.VISIBLE);
				}
				else
				{
					Castnets_cb = 0;
					lll1=(LinearLayout) findViewById(R.id.Castnets_ll);
					lll1.setVisibility(View.GONE);
					EditText b=(EditText) findViewById(R.id.Castnets_et);
					b.getText().clear();
				}
				break;

			case R.id.Gillnets_cb:
				LinearLayout lll2;
				CheckBox cc2;
				cc2=(CheckBox) findViewById(R.id.Gillnets_cb);
				if(cc2.isChecked()){
					Gillnets_cb = 1;
					lll2=(LinearLayout) findViewById(R.id.Gillnets_ll);
					lll2.setVisibility(View.VISIBLE);
				}
				else
				{
					Gillnets_cb = 0;
					lll2=(LinearLayout) findViewById(R.id.Gillnets_ll);
					lll2.setVisibility(View.GONE);
					EditText b=(EditText) findViewById(R.id.Gillnets_et);
					b.getText().clear();
				}
				break;

			case R.id.Set_barriers_cb:
				LinearLayout lll3;
				CheckBox cc3;
				cc3=(CheckBox) findViewById(R.id.Set_barriers_cb);
				if(cc3.isChecked()){
					Set_barriers_cb = 1;
					lll3=(LinearLayout) findViewById(R.id.Set_barriers_ll);
					lll3.setVisibility(View.VISIBLE);
				}
				else
				{
					Set_barriers_cb = 0;
					lll3=(LinearLayout) findViewById(R.id.Set_barriers_ll);
					lll3.setVisibility(View.GONE);
					EditText b=(EditText) findViewById(R.id.Set_barriers_et);
					b.getText().clear();
				}
				break;

			case R.id.Othernets_cb:
				LinearLayout lll4;
				CheckBox cc4;
				cc4=(CheckBox) findViewById(R.id.Othernets_cb);
				if(cc4.isChecked()){
					Othernets_cb = 1;
					lll4=(LinearLayout) findViewById(R.id.Othernets_ll);
					lll4.setVisibility(View.VISIBLE);
				}
				else
				{
					Othernets_cb = 0;
					lll4=(LinearLayout) findViewById(R.id.Othernets_ll);
					lll4.setVisibility(View.GONE);
					// Other nets clear both the name and the count when unticked.
					EditText b=(EditText) findViewById(R.id.Othernets_name_et);
					b.getText().clear();
					b=(EditText) findViewById(R.id.Othernets_et);
					b.getText().clear();
				}
				break;

			default:
				break;
			}
		}catch (Exception e) {
			CommonFunctions.writeLog(FisheryDetailsPage.this, "onClick", e.getMessage());
			e.printStackTrace();
		}
	}
	/**
	 * Reads the whole form, checks it in a fixed order and shows only the first failing message;
	 * when everything passes it checks the craft rows, replaces the stored rows for this household
	 * and user, marks the household and shows a confirmation that closes the screen. Any
	 * exception, such as non-numeric text reaching parseInt, is caught and logged, and nothing
	 * further is written.
	 */
	private void insertData() {
		try
		{
			// Spinner choices are kept as positions, with 0 meaning nothing chosen, and are saved
			// as those integers.
			int FishingActivityNature=((Spinner) findViewById(R.id.FishingActivityNature_sp)).getSelectedItemPosition();
			int FishingActivityType=((Spinner) findViewById(R.id.FishingActivityType_sp)).getSelectedItemPosition();
			String mem_HH_M=((EditText) findViewById(R.id.mem_HH_M_et)).getText().toString();
			String mem_HH_F=((EditText) findViewById(R.id.mem_HH_F_et)).getText().toString();
			String mem_HH_Children=((EditText) findViewById(R.id.mem_HH_Children_et)).getText().toString();

			String FishcaptureFulltime_M=((EditText) findViewById(R.id.FishcaptureFulltime_M_et)).getText().toString();
			String FishcaptureFulltime_F=((EditText) findViewById(R.id.FishcaptureFulltime_F_et)).getText().toString();
			String Fishcaptureparttime_M=((EditText) findViewById(R.id.Fishcaptureparttime_M_et)).getText().toString();
			String Fishcaptureparttime_F=((EditText) findViewById(R.id.Fishcaptureparttime_F_et)).getText().toString();

			String Fishculturefulltime_M=((EditText) findViewById(R.id.Fishculturefulltime_M_et)).getText().toString();
			String Fishculturefulltime_F=((EditText) findViewById(R.id.Fishculturefulltime_F_et)).getText().toString();
			String Fishcultureparttime_M=((EditText) findViewById(R.id.Fishcultureparttime_M_et)).getText().toString();
			String Fishcultureparttime_F=((EditText) findViewById(R.id.Fishcultureparttime_F_et)).getText().toString();

			String Peeling_Curing_Processing_M=((EditText) findViewById(R.id.Peeling_Curing_Processing_M_et)).getText().toString();
			String Peeling_Curing_Processing_F=((EditText) findViewById(R.id.Peeling_Curing_Processing_F_et)).getText().toString();

			String Boatrepair_Netmending_M=((EditText) findViewById(R.id.Boatrepair_Netmending_M_et)).getText().toString();
			String Boatrepair_Netmending_F=((EditText) findViewById(R.id.Boatrepair_Netmending_F_et)).getText().toString();

			String Marketingof_Fish_M=((EditText) findViewById(R.id.Marketingof_Fish_M_et)).getText().toString();
			String Marketingof_Fish_F=((EditText) findViewById(R.id.Marketingof_Fish_F_et)).getText().toString();

			String OrnamentalFishery_M=((EditText) findViewById(R.id.OrnamentalFishery_M_et)).getText().toString();
			String OrnamentalFishery_F=((EditText) findViewById(R.id.OrnamentalFishery_F_et)).getText().toString();

			String Fisherylabour_M=((EditText) findViewById(R.id.Fisherylabour_M_et)).getText().toString();
			String Fisherylabour_F=((EditText) findViewById(R.id.Fisherylabour_F_et)).getText().toString();

			String Others_fisheryactivity=((EditText) findViewById(R.id.Others_fisheryactivity_et)).getText().toString();
			String Others_M=((EditText) findViewById(R.id.Others_M_et)).getText().toString();
			String Others_F=((EditText) findViewById(R.id.Others_F_et)).getText().toString();

			int typeofwaterbody=((Spinner) findViewById(R.id.typeofwaterbody_sp)).getSelectedItemPosition();
			int natureofwaterbody=((Spinner) findViewById(R.id.natureofwaterbody_sp)).getSelectedItemPosition();
			int locationofwaterbody=((Spinner) findViewById(R.id.locationofwaterbody_sp)).getSelectedItemPosition();
			int ownershipofwaterbody=((Spinner) findViewById(R.id.ownershipofwaterbody_sp)).getSelectedItemPosition();

			String Dragnets=((EditText) findViewById(R.id.Dragnets_et)).getText().toString();
			String Trawlnets=((EditText) findViewById(R.id.Trawlnets_et)).getText().toString();
			String Hook_Lines=((EditText) findViewById(R.id.Hook_Lines_et)).getText().toString();
			String Castnets=((EditText) findViewById(R.id.Castnets_et)).getText().toString();
			String Gillnets=((EditText) findViewById(R.id.Gillnets_et)).getText().toString();
			String Set_barriers=((EditText) findViewById(R.id.Set_barriers_et)).getText().toString();
			String Othernets=((EditText) findViewById(R.id.Othernets_et)).getText().toString();
			String OthernetsName=((EditText) findViewById(R.id.Othernets_name_et)).getText().toString();

			//Computation
			int Total_members=Integer.parseInt(isNullputo(mem_HH_M))+Integer.parseInt(isNullputo(mem_HH_F))+Integer.parseInt(isNullputo(mem_HH_Children));

			// Full-time and part-time totals add male and female counts, with empty fields as 0;
			// for example, "3" and "" give a full-time total of 3.
			int fishcapturefullTime=Integer.parseInt(isNullputo(FishcaptureFulltime_M))+Integer.parseInt(isNullputo(FishcaptureFulltime_F));
			int fishcapturepartTime=Integer.parseInt(isNullputo(Fishcaptureparttime_M))+Integer.parseInt(isNullputo(Fishcaptureparttime_F));

			int fishculturefullTime=Integer.parseInt(isNullputo(Fishculturefulltime_M))+Integer.parseInt(isNullputo(Fishculturefulltime_F));
			int fishculturePartTime=Integer.parseInt(isNullputo(Fishcultureparttime_M))+Integer.parseInt(isNullputo(Fishcultureparttime_F));

			//Validation
			if(FishingActivityNature==0){
				// The checks below are an if-else chain, so only the first failing rule is shown
				// and the save branch runs only when none fail.
				AlertDialogs("Please Select Nature of Fishing Activity","");
			}
			else if(FishingActivityType==0){
				AlertDialogs("Please Select Type of Fishing Activity","");
			}
			else if(Total_members==0){
				AlertDialogs("Please Enter No.of Members in Household","");
			}else if(FishingActivityType==1 && (fishcapturefullTime+fishcapturepartTime==0) ){
				AlertDialogs("Please Enter No.of Members Engaged in Fish Capture","");
			}else if(FishingActivityType==2 && (fishculturefullTime+fishculturePartTime==0) ){
				AlertDialogs("Please Enter No.of Members Engaged in Fish Culture","");
			}else if(typeofwaterbody==0){
				AlertDialogs("Please Select Type of Waterbody","");
			}else if(natureofwaterbody==0){
				AlertDialogs("Please Select Nature of Waterbody","");
			}else if(locationofwaterbody==0){
				AlertDialogs("Please Select Location of Waterbody","");
			}else if(ownershipofwaterbody==0){
				AlertDialogs("Please Select ownership of Waterbody","");
			}else if((Dragnets_cb==1) && (Integer.parseInt(isNullputo(Dragnets))==0) ){
				AlertDialogs("Please Enter No.of Drag Nets","");
			}
			else if((Trawlnets_cb==1) && (Integer.parseInt(isNullputo(Trawlnets))==0) ){
				AlertDialogs("Please Enter No.of Trawl Nets","");
			}
			else if((Hook_Lines_cb==1) && (Integer.parseInt(isNullputo(Hook_Lines))==0) ){
				AlertDialogs("Please Enter No.of Hook and Lines","");
			}
			else if((Castnets_cb==1) && (Integer.parseInt(isNullputo(Castnets))==0) ){
				AlertDialogs("Please Enter No.of Cast Nets","");
			}
			else if((Gillnets_cb==1) && (Integer.parseInt(isNullputo(Gillnets))==0) ){
				AlertDialogs("Please Enter No.of Gill Nets","");
			}
			else if((Set_barriers_cb==1) && (Integer.parseInt(isNullputo(Set_barriers))==0) ){
				AlertDialogs("Please Enter No.of Set barriers","");
			}
			else if((Othernets_cb==1) && (Integer.parseInt(isNullputo(Othernets))==0) ){
				AlertDialogs("Please Enter No.of Other Nets","");
			}


			else
			{
				// Counts other than the spinner positions are saved as typed, so an empty field is
				// stored as "" rather than 0.
				ContentValues data=new ContentValues();
				data.put("UserID", HomeData.UserName);
				data.put("HH_ID", HH_ID);

				data.put("NatureofFishingactivity",FishingActivityNature);
				data.put("TypeofFishingactivity",FishingActivityType);
				data.put("mem_HH_M", mem_HH_M);
				data.put("mem_HH_F", mem_HH_F);
				data.put("mem_HH_Children", mem_HH_Children);

				data.put("FishcaptureFulltime_M", FishcaptureFulltime_M);
				data.put("FishcaptureFulltime_F", FishcaptureFulltime_F);
				data.put("FishcaptureParttime_M", Fishcaptureparttime_M);
				data.put("FishcaptureParttime_F", Fishcaptureparttime_F);

				data.put("FishcultureFulltime_M", Fishculturefulltime_M);
				data.put("FishcultureFulltime_F", Fishculturefulltime_F);
				data.put("FishcultureParttime_M", Fishcultureparttime_M);
				data.put("FishcultureParttime_F", Fishcultureparttime_F);

				data.put("Peeling_Curing_Processing_M", Peeling_Curing_Processing_M);
				data.put("Peeling_Curing_Processing_F", Peeling_Curing_Processing_F);

				data.put("Boatrepair_Netmending_M", Boatrepair_Netmending_M);
				data.put("Boatrepair_Netmending_F", Boatrepair_Netmending_F);

				data.put("Marketingof_Fish_M", Marketingof_Fish_M);
				data.put("Marketingof_Fish_F", Marketingof_Fish_F);

				data.put("OrnamentalFishery_M", OrnamentalFishery_M);
				data.put("OrnamentalFishery_F", OrnamentalFishery_F);

				data.put("Fisherylabour_M", Fisherylabour_M);
				data.put("Fisherylabour_F", Fisherylabour_F);

				data.put("Others_fisheryactivity", Others_fisheryactivity);
				data.put("Others_M", Others_M);
				data.put("Others_F", Others_F);

				data.put("Typeofwaterbody",typeofwaterbody);
				data.put("NatureofWaterbody",natureofwaterbody);
				data.put("Locationofwaterbody",locationofwaterbody);
				data.put("Ownershipofwaterbody",ownershipofwaterbody);

				data.put("Dragnets", Dragnets);
				data.put("Trawlnets", Trawlnets);
				data.put("Hook_Lines", Hook_Lines);
				data.put("Castnets", Castnets);
				data.put("Gillnets", Gillnets);
				data.put("Set_barriers", Set_barriers);
				data.put("Othernets", Othernets);
				data.put("Othernets_name", OthernetsName);
				data.put("CreatedBy", HomeData.UserName);

				// Every craft row is checked before anything is written, so a refused row leaves
				// the stored details as they were.
				for (int k = 0; k < tl.getChildCount(); k++)
				{
					// Uses the same child positions as the add listener: spinners at 0 and 1,
					// count fields at 2 to 4.
					View vv = tl.getChildAt(k);
					if(vv instanceof LinearLayout)
					{
						LinearLayout l=(LinearLayout) vv;
						//****************Validating Fishing Craft Type *******************//
						String  fishingcrafts_sp= ((Spinner) l.getChildAt(0)).getSelectedItem().toString();
						// This check compares the selected entry's text with "--Select--" rather
						// than its position.
						if(fishingcrafts_sp.equalsIgnoreCase("--Select--"))
						{
							AlertDialogs("Please Select Fishing Craft Type","");
							return;
						}
						//****************Validating Boat Length Type *******************//
						String  boatlength_sp= ((Spinner) l.getChildAt(1)).getSelectedItem().toString();
						if(boatlength_sp.equalsIgnoreCase("--Select--"))
						{
							AlertDialogs("Please Select Boat Length","");
							return;
						}
						// A row passes only if its three counts add up to more than zero; for
						// example, "", "1" and "" give 1.
						int total=Integer.parseInt(isNullputo(((EditText) l.getChildAt(2)).getText().toString()))
								+Integer.parseInt(isNullputo(((EditText) l.getChildAt(3)).getText().toString()))
								+Integer.parseInt(isNullputo(((EditText) l.getChildAt(4)).getText().toString()));
						if(total==0)
						{
							AlertDialogs("Please enter Fishing crafts details","");
							return;
						}
					}
				}

				//******Inserting into FishingActivity_Details Table*********//
				db.open();
				// Old rows are removed before the new ones are inserted, so saving again replaces
				// the household's data instead of adding duplicates; the craft rows go too and are
				// written again below from what is on screen.
				db.deleteTableData("FishingActivity_Details", "HH_ID="+quote(HH_ID)+" and UserID="+quote(HomeData.UserName));
				db.deleteTableData("Fishery_Crafts_Details", "HH_ID="+quote(HH_ID)+" and UserID="+quote(HomeData.UserName));
				db.insertTableData("FishingActivity_Details", data);

				ContentValues cv1=new ContentValues();
				cv1.put("Fishery", "O");
				// Flags the household in HouseHold_Details with the value "O", filtered by
				// household id only.
				db.updateTableData("HouseHold_Details", cv1, "HH_ID="+quote(HH_ID));
				db.close();
				//*****************************************************//

				//***********************Saving Fishery Crafts Details *********************//
				if(tl.getChildCount()!=0)
				{
					// One insert per child of tl, with the database kept open for the whole loop.
					db.open();
					for (int k = 0; k < tl.getChildCount(); k++) 
					{
						ContentValues FisheryCraftData=new ContentValues();
						View vv = tl.getChildAt(k);
						if(vv instanceof LinearLayout)
						{
							LinearLayout l=(LinearLayout) vv;
							View vvv = l.getChildAt(0);
							View vvv1 = l.getChildAt(1);
							View vvv2 = l.getChildAt(2);
							View vvv3 = l.getChildAt(3);
							View vvv4 = l.getChildAt(4);
							// Spinner positions are saved as text, and setFisheryCraftsData parses
							// them back for setSelection.
							String  FishingCraftType=String.valueOf(((Spinner) vvv).getSelectedItemPosition());

							String  BoatLength=String.valueOf(((Spinner) vvv1).getSelectedItemPosition());

							String  mechanizedEt= ((EditText) vvv2).getText().toString();
							// Counts are parsed and written back, so "" becomes "0" and "007"
							// becomes "7" in the stored row.
							int g1=Integer.parseInt(isNullputo(mechanizedEt));
							String  motorisedEt= ((EditText) vvv3).getText().toString();
							int g2=Integer.parseInt(isNullputo(motorisedEt));

							String  nonMotorisedEt= ((EditText) vvv4).getText().toString();
							int g3=Integer.parseInt(isNullputo(nonMotorisedEt));

							FisheryCraftData.put("UserID",HomeData.UserName);
							FisheryCraftData.put("HH_ID", HH_ID);
							FisheryCraftData.put("FishingCraft", FishingCraftType);
							FisheryCraftData.put("BoatLength", BoatLength);
							FisheryCraftData.put("Mechanised", String.valueOf(g1));
							FisheryCraftData.put("Motorised", String.valueOf(g2));
							FisheryCraftData.put("Non_Motorised", String.valueOf(g3));

						}
						// Added outside the instanceof check, so a child that is not a
						// LinearLayout would still produce an insert carrying only CreatedBy.
						FisheryCraftData.put("CreatedBy", HomeData.UserName);
						db.insertTableData("Fishery_Crafts_Details",FisheryCraftData);
					}

					db.close();
				}

				// The "SUBMIT" argument makes the OK button also leave this screen.
				AlertDialogs("Fishery Details Submitted","SUBMIT");

			}
		}catch (Exception e) {
			e.printStackTrace();
			CommonFunctions.writeLog(FisheryDetailsPage.this, "insertData", e.getMessage());
		}
	}
	/**
	 * Turns null or empty text into "0" so it can be given to Integer.parseInt; any other text,
	 * including spaces or letters, is returned unchanged. For example, "" gives "0" and "12" gives
	 * "12".
	 */
	public String isNullputo(String value)
	{
		String result = null;
		if(value == null || value.equals(""))
			result = "0";
		else
			result = value;
		return result;
	}

	/**
	 * Escapes a value as a single-quoted SQL string literal, doubling any quote inside it, so
	 * O'Neil becomes 'O''Neil'; a null value is turned into the text "null" first.
	 */
	private static String quote(String value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}


	/** For Displaying Alert Messages**/
	public void AlertDialogs(String message,final String pageSubmit)
	{
		// A plain dialog with no title, a transparent window background and the custom alert
		// layout.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.alert_dialog);
		// Not cancelable, so back and outside touches do nothing and only the OK button closes it.
		dialog.setCancelable(false);
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
		TextView msg = (TextView)dialog.findViewById(R.id.message_textView);
		msg.setText(message);
		Button yes = (Button) dialog.findViewById(R.id.ok_button);
		yes.startAnimation(shake);
		yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Only the exact text "SUBMIT" closes the screen after dismissing; validation
				// alerts pass "" and leave the user on the form.
				if(pageSubmit.equals("SUBMIT"))
				{
					FisheryDetailsPage.this.onBackPressed();
				}
			}
		});
		if(!dialog.isShowing())
			dialog.show();
	}
	
	/**
	 * Rebuilds one craft row in tl for each stored Fishery_Crafts_Details row of this household
	 * and user. The rows are copied into a list first so the cursor and database are closed before
	 * any views are inflated. setdata calls it only when the stored count is above zero.
	 */
	public void setFisheryCraftsData()
	{
		try {
			
			// The crafts area is shown explicitly here, since saved crafts are being loaded into
			// it.
			LinearLayout FisheryCraftPoint=(LinearLayout) findViewById(R.id.FisheryCraft_ll);
			FisheryCraftPoint.setVisibility(View.VISIBLE);
			
			// One inner list per stored row, in the fixed order craft, boat length, mechanised,
			// motorised, non-motorised, which the view-filling loop reads by index.
			ArrayList<ArrayList<String>> data=new ArrayList<ArrayList<String>>();
			db.open();
			Cursor c=db.getTableDataCursor("select *  from Fishery_Crafts_Details where HH_ID="+quote(HH_ID)+" and UserID="+quote(HomeData.UserName));
			if(c.getCount()>0)
			{
				if(c.moveToFirst()){
					do
					{
						ArrayList<String> localData=new ArrayList<String>();
						
						localData.add(c.getString(c.getColumnIndex("FishingCraft")));
						localData.add(c.getString(c.getColumnIndex("BoatLength")));
						localData.add(c.getString(c.getColumnIndex("Mechanised")));
						localData.add(c.getString(c.getColumnIndex("Motorised")));
						localData.add(c.getString(c.getColumnIndex("Non_Motorised")));
						data.add(localData);
					}while (c.moveToNext());
				}
			}
			c.close();
			db.close();
			
			// Loaded rows are added straight to tl without the checks the add button applies,
			// since they were validated when saved.
			for (ArrayList<String> localData : data) 
			{
				LayoutInflater inflater = getLayoutInflater();
				View tr = inflater.inflate(R.layout.boatlength_row, tl, false);
				// Takes its id from the same counter as the add button, keeping row ids distinct.
				tr.setId(id);
				tl.addView(tr);
				id++;
				
				Spinner typeSp = (Spinner)tr.findViewById(R.id.fishingCrafts_Sp);
				// The stored text is the spinner position written by insertData, so "2" selects
				// the third entry; a value that is not a number throws and is logged by the catch
				// below.
				typeSp.setSelection(Integer.parseInt(localData.get(0)));
				
				Spinner BoatLengthSp = (Spinner)tr.findViewById(R.id.boatLength_Sp);
				BoatLengthSp.setSelection(Integer.parseInt(localData.get(1)));
				
				EditText MechanisedEt = (EditText)tr.findViewById(R.id.mechnised_Et);
				MechanisedEt.setText(localData.get(2));
				
				EditText MotorisedEt = (EditText)tr.findViewById(R.id.motorised_Et);
				MotorisedEt.setText(localData.get(3));
				
				EditText NonMotorisedEt = (EditText)tr.findViewById(R.id.non_motorised_Et);
				NonMotorisedEt.setText(localData.get(4));
				
				ImageButton delete = (ImageButton)tr.findViewById(R.id.check);
				final ArrayList<EditText> ets=new ArrayList<EditText>();
				// Same delete rule as rows added by the button: removal is refused while tl has
				// only one row.
				delete.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(tl.getChildCount()>1){
							View view=(View) v.getParent();
							ViewGroup container=(ViewGroup) view.getParent();
							((ViewGroup) view).getChildAt(0);
							container.removeView(view);
							container.invalidate();
						}else
							Dialogs.AlertDialogs(FisheryDetailsPage.this, "Minimum one Fishery Craft Required");
					}
				});
			}
		} catch (Exception e) {
			// Failures are logged under the tag "loadFowldata", not under this method's own name.
			CommonFunctions.writeLog(FisheryDetailsPage.this, "loadFowldata", e.getMessage());
			e.printStackTrace();
		}
	}
}
