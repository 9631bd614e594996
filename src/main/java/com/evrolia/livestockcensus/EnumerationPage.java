/*
 * Shows one household's enumeration summary, lets the user open its livestock, poultry, fishery
 * and equipment pages, and lets a supervisor record an approval or rejection. onCreate wires the
 * buttons and, for a supervisor, preloads the saved approval state. onResume then runs
 * initializeViews, which re-reads the household row, fills the header, derives an overall
 * household Status from the four section flags and colours each section button. Tapping a section
 * button turns it orange and opens the matching page with the household ID, and coming back reruns
 * onResume to recolour the buttons.
 */
package com.evrolia.livestockcensus;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evrolia.livestockcensus.database.DBAdapter;

import java.util.ArrayList;

public class EnumerationPage extends AppCompatActivity implements View.OnClickListener
{

	/**
	 * ID is the household key from the intent extra "ID". EID is set only on the supervisor path
	 * and limits approval reads and writes to rows with that CreatedBy. The four section status
	 * fields hold the values last read by initializeViews.
	 */
	String ID,EID,livestockStatus,PoultryStatus,FisheryStatus,EquipmentStatus,PendingData,ApproveStatus;
	
	/**
	 * The adapter is opened and closed around each query rather than held open for the activity's
	 * lifetime.
	 */
	DBAdapter db;
	ArrayList<String> SlecectedAnimalsList=new ArrayList<>();
	Button bt_livestock,bt_poulatry,bt_fishries,bt_equipment;
	ActionBar ab;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.inumaration_page);
			db=new DBAdapter(this);
			ab=getSupportActionBar();
			ab.setTitle("Enumeration Page");
			ab.setHomeButtonEnabled(true);
			ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.navyBlue)));
			ab.setDisplayHomeAsUpEnabled(true);
			
			
			((Button)findViewById(R.id.sup_Approve_rd)).setOnClickListener(this);
			((Button)findViewById(R.id.sup_Reject_rd)).setOnClickListener(this);			
			((Button)findViewById(R.id.Feedback_submit_Bt)).setOnClickListener(this);
			
			// getExtras() must carry "ID", because every query here and each launched page is
			// keyed by it.
			ID=getIntent().getExtras().getString("ID");
			
			// The approval panel starts hidden and is shown only when HomeData.UserType equals
			// SuperVisor, ignoring case.
			findViewById(R.id.approval_LL).setVisibility(View.GONE);
			
			if(HomeData.UserType.equalsIgnoreCase("SuperVisor"))
			{
				EID=getIntent().getExtras().getString("EID");
				findViewById(R.id.approval_LL).setVisibility(View.VISIBLE);
				
				db.open();
				// ifnull maps a missing approval to '00', so a household that was never reviewed
				// leaves both radio buttons unchecked.
				ApproveStatus=db.getSingleValue("select ifnull(ApproveStatus,'00') from HouseHold_Details where HH_ID ="+sqlLiteral(ID)+" and CreatedBy="+sqlLiteral(EID));
				String remarks=db.getSingleValue("select Remarks from HouseHold_Details where HH_ID ="+sqlLiteral(ID)+" and CreatedBy="+sqlLiteral(EID)+" ");
				db.close();
				
				if(ApproveStatus.equalsIgnoreCase("01"))
				{
					findViewById(R.id.approval_LL).setVisibility(View.VISIBLE);
					((RadioButton)findViewById(R.id.sup_Approve_rd)).setChecked(true);
				}
				// A saved rejection ('02') also reveals the remarks fields and refills them with
				// the stored Remarks text.
				if(ApproveStatus.equalsIgnoreCase("02"))
				{
					findViewById(R.id.approval_LL).setVisibility(View.VISIBLE);
					((RadioButton)findViewById(R.id.sup_Reject_rd)).setChecked(true);
					findViewById(R.id.sup_Remarks_tv).setVisibility(View.VISIBLE);
					findViewById(R.id.sup_Remarks_et).setVisibility(View.VISIBLE);
					((EditText)findViewById(R.id.sup_Remarks_et)).setText(remarks);
				}				
			}
			
			
			// The section buttons are kept in fields because initializeViews changes their
			// visibility and colour on every resume.
			bt_livestock=(Button)findViewById(R.id.inumarate_livestock_bt);
			bt_livestock.setOnClickListener(this);
			bt_poulatry=(Button)findViewById(R.id.inumarate_Poultry_bt);
			bt_poulatry.setOnClickListener(this);
			bt_fishries=(Button)findViewById(R.id.inumarate_fishery_bt);
			bt_fishries.setOnClickListener(this);
			bt_equipment=(Button)findViewById(R.id.inumarate_equipment_bt);
			bt_equipment.setOnClickListener(this);
			
			((ImageView)findViewById(R.id.edit_HH)).setOnClickListener(this);
			
		} 
		catch (Exception e)
		{
			// Any failure during setup, including missing intent extras, is shown as a relogin
			// prompt and logged instead of crashing the page.
			Dialogs.AlertDialogs(EnumerationPage.this, "Something went wrong,Please relogin the Application");
			CommonFunctions.writeLog(EnumerationPage.this, "onCreate", e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// ID is re-read and HomeData.UserName refreshed before initializeViews runs, because its
		// query filters on UserName, so this order must hold.
		ID=getIntent().getExtras().getString("ID");
		HomeData.UserName=HomeData.getUserID(EnumerationPage.this);
		initializeViews();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue = true;
		switch (item.getItemId()) {
		// The action bar's up arrow behaves the same as the back key.
		case android.R.id.home:
			super.onBackPressed();
			break;

		default:
			retValue = super.onOptionsItemSelected(item);
			break;
		}
		return retValue;
	}
	
	/**
	 * Reads the rows that match ID and the current user, shows the header fields, and collects
	 * each row's four section flags into statusList. It then rolls those flags into one household
	 * Status and sets each section button from the flags of the last row read.
	 */
	public void initializeViews()
	{
		ArrayList<String> statusList=new ArrayList<>();
		try 
		{
			db.open();			
			Cursor c=db.getTableDataCursor("select * from HouseHold_Details where HH_ID="+sqlLiteral(ID)+" and UserID="+sqlLiteral(HomeData.UserName));
			if(c.getCount()>0)
			{
				if(c.moveToFirst())
				{
					do 
					{
						String HouseHoldType = "";
						livestockStatus = c.getString(c.getColumnIndex("Livestock"));
						PoultryStatus = c.getString(c.getColumnIndex("Poultry"));
						FisheryStatus = c.getString(c.getColumnIndex("Fishery"));
						EquipmentStatus = c.getString(c.getColumnIndex("Equipment"));
						PendingData = c.getString(c.getColumnIndex("PendingData"));
						HouseHoldType = c.getString(c.getColumnIndex("HouseHoldType"));
						
						String Name = c.getString(c.getColumnIndex("Name"));
						String Aadhaar = c.getString(c.getColumnIndex("Aadhaar"));
						String Houseno = c.getString(c.getColumnIndex("Houseno"));

						((TextView) findViewById(R.id.household_ID_tv)).setText(ID);
						((TextView) findViewById(R.id.household_HousrType_tv)).setText(HouseHoldType);
						((TextView) findViewById(R.id.household_HhName_tv)).setText(Name);
						((TextView) findViewById(R.id.household_AdhaarNo_tv)).setText(Aadhaar);
						((TextView) findViewById(R.id.household_HouseNo_tv)).setText(Houseno);
						
						
						// Each row adds four entries, so a single matching row gives Livestock,
						// Poultry, Fishery and Equipment in that order.
						statusList.add(livestockStatus);
						statusList.add(PoultryStatus);
						statusList.add(FisheryStatus);
						statusList.add(EquipmentStatus);
						
						
					} while (c.moveToNext());
				}
			}
			
			c.close();
			db.close();
			
			// Any P or Y gives P and stops the loop. Otherwise any O or N gives Y, and an empty
			// list leaves N. Example: O, N, Y, O gives Y, then Y, then P at the third entry.
			String sStatus="N";

			for(String status : statusList)
			{
				if(status.equals("O") || status.equals("N"))
					sStatus="Y";
				else if(status.equals("P") || status.equals("Y"))
				{
					sStatus="P";
					break;
				}
			}
			
			// N means nothing to record, so no write is made. Otherwise Status is saved with
			// IsSync set to N, keyed by HH_ID alone and not by user.
			if(!sStatus.equalsIgnoreCase("N"))
			{
				ContentValues contentValues=new ContentValues();
				contentValues.put("Status", sStatus);
				contentValues.put("IsSync", "N");
				db.open();				
				db.updateTableData("HouseHold_Details", contentValues, "HH_ID="+sqlLiteral(ID));
				db.close();
			}
			
			// Livestock colour follows its flag: Y is red, P orange, O green, and N hides the
			// button. Any other value leaves the button unchanged.
			if(livestockStatus.equalsIgnoreCase("Y"))
			{
				bt_livestock.setVisibility(View.VISIBLE);
				bt_livestock.setBackgroundResource(R.color.menu_red);
			}else if(livestockStatus.equalsIgnoreCase("N")){
				bt_livestock.setVisibility(View.GONE);
			}else if(livestockStatus.equalsIgnoreCase("P")){
				bt_livestock.setVisibility(View.VISIBLE);
				bt_livestock.setBackgroundResource(R.color.menu_orrange);
			}else if(livestockStatus.equalsIgnoreCase("O")){
				bt_livestock.setVisibility(View.VISIBLE);
				bt_livestock.setBackgroundResource(R.color.menu_green);
			}
			
			// For poultry, fishery and equipment only Y, N and O change the button, so a P flag
			// keeps the colour it last had, such as the orange set when it was tapped.
			if(PoultryStatus.equalsIgnoreCase("Y"))
			{
				bt_poulatry.setVisibility(View.VISIBLE);
				bt_poulatry.setBackgroundResource(R.color.menu_red);
			}else if(PoultryStatus.equalsIgnoreCase("N")){
				bt_poulatry.setVisibility(View.GONE);
			}else if(PoultryStatus.equalsIgnoreCase("O")){
				bt_poulatry.setVisibility(View.VISIBLE);
				bt_poulatry.setBackgroundResource(R.color.menu_green);
			}
			
			if(FisheryStatus.equalsIgnoreCase("Y"))
			{
				bt_fishries.setVisibility(View.VISIBLE);
				bt_fishries.setBackgroundResource(R.color.menu_red);
			}else if(FisheryStatus.equalsIgnoreCase("N")){
				bt_fishries.setVisibility(View.GONE);
			}else if(FisheryStatus.equalsIgnoreCase("O")){
				bt_fishries.setVisibility(View.VISIBLE);
				bt_fishries.setBackgroundResource(R.color.menu_green);
			}
			
			if(EquipmentStatus.equalsIgnoreCase("Y"))
			{
				bt_equipment.setVisibility(View.VISIBLE);
				bt_equipment.setBackgroundResource(R.color.menu_red);
			}else if(EquipmentStatus.equalsIgnoreCase("N")){
				bt_equipment.setVisibility(View.GONE);
			}else if(EquipmentStatus.equalsIgnoreCase("O")){
				bt_equipment.setVisibility(View.VISIBLE);
				bt_equipment.setBackgroundResource(R.color.menu_green);
			}	
			
			
			
		} 
		catch (Exception e) 
		{
			CommonFunctions.writeLog(EnumerationPage.this, "initializeViews", e.getMessage());
			e.printStackTrace();
		}
	}


	@Override
	public void onClick(View v) 
	{
		try
		{
			switch (v.getId()) 
			{
			case R.id.inumarate_livestock_bt:
				// The button turns orange before the detail page opens, and onResume recolours it
				// from the stored flag when the user returns.
				bt_livestock.setBackgroundResource(R.color.menu_orrange);
				Intent intent=new Intent(EnumerationPage.this,Livestock_EnumaretionPage.class);
				intent.putExtra("ID",ID);
				startActivity(intent);
				break;
			case R.id.inumarate_Poultry_bt:
				bt_poulatry.setBackgroundResource(R.color.menu_orrange);
				Intent in1=new Intent(EnumerationPage.this,PoultryDetailsPage.class);
				in1.putExtra("ID",ID);
				startActivity(in1);
				break;
			case R.id.inumarate_fishery_bt:
				bt_fishries.setBackgroundResource(R.color.menu_orrange);
				Intent in=new Intent(EnumerationPage.this,FisheryDetailsPage.class);
				in.putExtra("ID",ID);
				startActivity(in);
				break;
			case R.id.inumarate_equipment_bt:
				bt_equipment.setBackgroundResource(R.color.menu_orrange);
				Intent in2=new Intent(EnumerationPage.this,Livestock_Equipment.class);
				in2.putExtra("ID",ID);
				startActivity(in2);
				break;
				
			// Only a rejection needs remarks, so Approve hides the remarks fields and Reject shows
			// them.
			case R.id.sup_Approve_rd:
				findViewById(R.id.sup_Remarks_tv).setVisibility(View.GONE);
				findViewById(R.id.sup_Remarks_et).setVisibility(View.GONE);
				break;				
			case R.id.sup_Reject_rd:
				findViewById(R.id.sup_Remarks_tv).setVisibility(View.VISIBLE);
				findViewById(R.id.sup_Remarks_et).setVisibility(View.VISIBLE);
				break;
				
			case R.id.Feedback_submit_Bt:
				// Status codes are 00 for none chosen, 01 for approved and 02 for rejected. Each
				// break below leaves the switch early, so nothing is saved when a check fails.
				String Status="00",Remarks="";
				if(((RadioButton)findViewById(R.id.sup_Approve_rd)).isChecked())
					Status="01";
				
				if(((RadioButton)findViewById(R.id.sup_Reject_rd)).isChecked())
				{
					Status="02";
					Remarks=((EditText)findViewById(R.id.sup_Remarks_et)).getText().toString();
					// A rejection with empty remarks stops here, but whitespace-only text passes
					// this check.
					if(Remarks.equalsIgnoreCase(""))
					{
						Dialogs.AlertDialogs(EnumerationPage.this, "Please Enter Remarks");
						break;
					}
				}			
				
				if(Status.equalsIgnoreCase("00"))
				{
					Dialogs.AlertDialogs(EnumerationPage.this, "Please Provide Status of Approval");
					break;
				}					

				ContentValues data=new ContentValues();
				data.put("ApproveStatus", Status);
				data.put("Remarks", Remarks);
				data.put("IsSync", "N");
				
				db.open();
				// The update is limited to this household, the creating enumerator EID and the
				// current user. An approval stores empty Remarks, replacing any earlier rejection
				// text. finish() then closes the page after the toast.
				db.updateTableData("HouseHold_Details",data, "HH_ID="+sqlLiteral(ID)+" and CreatedBy="+sqlLiteral(EID)+" and UserID="+sqlLiteral(HomeData.UserName));
				db.close();
				Toast.makeText(getApplicationContext(), "FeedBack Recorded", Toast.LENGTH_SHORT).show();
				finish();
				
				break;
				
				
			// The edit icon opens the listing page in update mode and passes the ID under the key
			// HH_ID rather than ID.
			case R.id.edit_HH:	
				Intent intent1=new Intent(EnumerationPage.this, HouseHoldListingPage.class);
				intent1.putExtra("HH_ID", ID);
				intent1.putExtra("CLASS", "HH_UPDATE");
				startActivity(intent1);
				break;
			default:
				break;
			}
		}
		catch (Exception e) 
		{
			// Any failure in a click handler, including a database error during submit, shows the
			// relogin prompt and is logged.
			Dialogs.AlertDialogs(EnumerationPage.this, "Something went wrong,Please relogin the Application");
			CommonFunctions.writeLog(EnumerationPage.this, "onClick", e.getMessage());
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Returns the value as a single-quoted SQL literal with embedded quotes doubled.
	 * String.valueOf turns null into the text null, so a null value becomes 'null' instead of
	 * throwing.
	 */
	private static String sqlLiteral(String value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
