/*
 * Records one household for a livestock census in the local database, either as a new listing or
 * as an edit of an existing HH_ID when the launching intent's CLASS extra is HH_UPDATE. Village,
 * habitation and street spinners cascade: each selection looks up its ID in User_Habitations or
 * Street_Master and fills the next spinner. The category spinner, the yes/no livestock radio
 * buttons and four category checkboxes show or hide groups of detail fields. The activity's fields
 * (location IDs, remembered names, the Y/N flags, havelivestock and HHcategory) are the shared
 * state that the listeners write and validate() reads. validate() runs its checks in a fixed
 * order, then clears child detail rows for unticked categories, replaces the HouseHold_Details
 * row, and either opens EnumerationPage or resets the form through initialize().
 */
package com.evrolia.livestockcensus;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evrolia.livestockcensus.database.DBAdapter;
import com.evrolia.livestockcensus.webservices.WebserviceCall;

import java.util.ArrayList;

/***
 *
 * Household page to save HH data, from this page user will be directed to enumaration page
 *  if the household didn't have any livestock then user will re-directed into Household page for new Household Listing
 *
 *
 */

public class HouseHoldListingPage extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener{
    ActionBar ab;
    /**
     * havelivestock is 0 while unanswered, 1 after Yes and 2 after No, and that number is saved as
     * Havelivestock. HHcategory is the category spinner position: 0 means nothing chosen, 1 and 2
     * take the personal details, and 3 and 4 take an institution type instead.
     */
    int havelivestock=0, HHcategory;
    /**
     * VillageId, HabitationID and StreetID are resolved from the spinner selections or from a
     * newly added street. StateID, DistrictID and MandalID come from checkUserDetails, and all of
     * them are copied into the saved rows.
     */
    String HabitationID,StreetID,VillageId,DistrictID,StateID,MandalID,hh_LiveStock;
    /**
     * Each of the four category flags holds "Y" or "N" from its checkbox, or the stored column
     * value when setData loads a record. validate deletes a category's child rows whenever its
     * flag equals N, ignoring case.
     */
    String poultry = "N";
    String fisheries = "N";
    String Equipment = "N";
    String LiveStock = "N";
    /**
     * Starts as the CLASS extra. The first category selection event overwrites it with HOME, so in
     * update mode only that first event skips the form reset.
     */
    String className = "";
    /**
     * Stays "0" for a new listing until validate assigns the generated HH_ID. It is then passed to
     * EnumerationPage as the ID extra.
     */
    String HH_regid = "0";
    /**
     * Opened and closed around each group of queries rather than held open for the activity's
     * lifetime.
     */
    DBAdapter db;
    String hh_poultry,hh_fisheries,hh_Equipment;
    /**
     * Remembered location names let the spinners reselect the same items when they are reloaded.
     * They are seeded from MyPref for a new listing or from the stored record in update mode.
     */
    String village,selHabitationName,selStreetName,selVillageName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Any exception during setup, such as a missing extra, ends in the relogin dialog and a
        // log entry instead of a crash.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.listingpage_1);
            db = new DBAdapter(this);
            ab = getSupportActionBar();
            ab.setTitle("Household Listing");
            ab.setHomeButtonEnabled(true);
            ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ac_bg)));
            ab.setDisplayHomeAsUpEnabled(true);
            db = new DBAdapter(this);
            // Needs db to exist already. It loads StateID, DistrictID and MandalID and sets
            // HomeData.UserName, which later queries filter on.
            checkUserDetails();

            findViewById(R.id.FR_no_Rd).setOnClickListener(this);
            findViewById(R.id.FR_yes_Rd).setOnClickListener(this);

            findViewById(R.id.FR_ls1_cb).setOnClickListener(this);
            findViewById(R.id.FR_poultry_cb).setOnClickListener(this);
            findViewById(R.id.FR_Fisheries_cb).setOnClickListener(this);
            findViewById(R.id.FR_Equipment_cb).setOnClickListener(this);
            findViewById(R.id.FR_Submit_Btn).setOnClickListener(this);
            findViewById(R.id.FR_addStreet_Iv).setOnClickListener(this);

            ((Spinner) findViewById(R.id.FR_village_Sp)).setOnItemSelectedListener(this);
            ((Spinner) findViewById(R.id.FR_Habitation_Sp)).setOnItemSelectedListener(this);
            ((Spinner) findViewById(R.id.FR_Street_Sp)).setOnItemSelectedListener(this);
            ((Spinner) findViewById(R.id.category_sp)).setOnItemSelectedListener(this);
            // Detail groups start hidden. Only the street spinner is visible, and the free-text
            // street field appears only for a habitation with no stored streets or after the
            // add-street icon is pressed.
            findViewById(R.id.HH_LL).setVisibility(View.GONE);
            findViewById(R.id.HHdetails_LL).setVisibility(View.GONE);
            findViewById(R.id.listing_Street_spLL).setVisibility(View.VISIBLE);
            findViewById(R.id.listing_Street_etLL).setVisibility(View.GONE);
            // The CLASS extra is required; without it the exception falls to the catch below.
            className = getIntent().getExtras().getString("CLASS");
            if(className.equalsIgnoreCase("HH_UPDATE")) {
                ab.setTitle("Update Household Details");
                // Update mode fills the form from the stored row and does not call initialize, so
                // the loaded values survive.
                setData();
            }
            else {
                ab.setTitle("Household Listing");
                // These keys hold the names last remembered for this device, so a new listing can
                // start on the same village, habitation and street as the previous one.
                SharedPreferences preferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                selHabitationName = preferences.getString("Habitation", "");
                selStreetName = preferences.getString("Streetname", "");
                selVillageName = preferences.getString("village", "");

                // When a village name is remembered, the village spinner is filled with that item
                // selected. onItemSelected then cascades into the habitation and street spinners,
                // using selHabitationName and selStreetName the same way.
                if (selVillageName != null && !selVillageName.equalsIgnoreCase("")) {
                    CommonFunctions.loadSpinnerSetSelectedItem(this, "Select  distinct VillageName from User_Habitations where UserID='" + HomeData.getUserID(this) + "' ORDER BY VillageName ASC", (Spinner) findViewById(R.id.FR_village_Sp), selVillageName);
                } else {
                    loadSpinnerData("Select  distinct VillageName from User_Habitations where UserID='" + HomeData.getUserID(this) + "' ORDER BY VillageName ASC", (Spinner) findViewById(R.id.FR_village_Sp));
                }
                // Clears every input and hides the detail groups, so each new listing starts from
                // a blank form.
                initialize();
            }

            // Supervisors get the form without the submit row, so they cannot save from this
            // screen.
            if (HomeData.UserType.equalsIgnoreCase("SuperVisor")) ((LinearLayout) findViewById(R.id.submitBtLL)).setVisibility(View.GONE);
            else ((LinearLayout) findViewById(R.id.submitBtLL)).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            Dialogs.AlertDialogs(HouseHoldListingPage.this, "Please Relogin the Application");
            CommonFunctions.writeLog(this, "onCreate", e.getMessage());
        }
    }

    /******
     * Loads the stored household details into the form for updating.
     *
     **/
    private void setData() {
        try {
            // The household to edit is named by the HH_ID extra, and the same extra is read again
            // in validate when UPDATE is pressed.
            String HH_ID = getIntent().getExtras().getString("HH_ID");
            findViewById(R.id.submitBtLL).setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.FR_Submit_Btn)).setText("UPDATE");
            db.open();
            // Rows are matched on both HH_ID and the logged-in user, so an ID belonging to another
            // user loads nothing.
            Cursor cursor = db.getTableDataCursor("select *  from HouseHold_Details where HH_ID='" + HH_ID + "' and UserID='" + HomeData.UserName + "'");
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String villageID=cursor.getString(cursor.getColumnIndex("VillageId"));
                        String HabitaionID=cursor.getString(cursor.getColumnIndex("HabitationId"));
                        // The remembered names must be set before the village spinner is filled
                        // just below, because the cascade it starts reads them to preselect the
                        // habitation and street.
                        selStreetName=cursor.getString(cursor.getColumnIndex("StreetName"));
                        selHabitationName = db.getSingleValue("select distinct HabitationName from User_Habitations where HabitationID='"+HabitaionID+"' and VillageId='"+villageID+"' and UserID='" + HomeData.getUserID(this) + "'");
                        selVillageName=   db.getSingleValue("select distinct VillageName from User_Habitations where VillageId='"+villageID+"' and UserID='" + HomeData.getUserID(this) + "'");
                        CommonFunctions.loadSpinnerSetSelectedItem(this,"select distinct VillageName from User_Habitations where  UserID='" + HomeData.getUserID(this)+"'", (Spinner) findViewById(R.id.FR_village_Sp), selVillageName);
                        ((TextView) findViewById(R.id.streetName_et)).setText(cursor.getString(cursor.getColumnIndex("StreetName")));
                        ((TextView) findViewById(R.id.FR_farmerName_Et)).setText(cursor.getString(cursor.getColumnIndex("Name")));
                        ((TextView) findViewById(R.id.FR_houseNo_Et)).setText(cursor.getString(cursor.getColumnIndex("Houseno")));

                        // HouseHoldType is stored as the category spinner position, so it is
                        // restored with setSelection. The selection event this causes later
                        // arrives while className is still HH_UPDATE, which keeps the loaded
                        // values from being reset.
                        int HH_Type = cursor.getInt(cursor.getColumnIndex("HouseHoldType"));
                        ((Spinner) findViewById(R.id.category_sp)).setSelection(HH_Type);
                        LiveStock = cursor.getString(cursor.getColumnIndex("Livestock"));
                        poultry = cursor.getString(cursor.getColumnIndex("Poultry"));
                        fisheries = cursor.getString(cursor.getColumnIndex("Fishery"));
                        Equipment = cursor.getString(cursor.getColumnIndex("Equipment"));
                        havelivestock = cursor.getInt(cursor.getColumnIndex("Havelivestock"));

                        // Any stored value other than 1, including 0, is shown as No, and the
                        // livestock groups stay hidden.
                        if (havelivestock != 1) {
                            ((RadioButton) findViewById(R.id.FR_no_Rd)).setChecked(true);
                            findViewById(R.id.HHdetails_LL).setVisibility(View.GONE);
                            findViewById(R.id.livestock_ll).setVisibility(View.GONE);
                        } else {
                            ((RadioButton) findViewById(R.id.FR_yes_Rd)).setChecked(true);
                            findViewById(R.id.livestock_ll).setVisibility(View.VISIBLE);
                            // A flag counts as ticked when it is neither N nor empty. Only the
                            // livestock checkbox also reveals and restores the four livestock
                            // spinners.
                            if (!LiveStock.equalsIgnoreCase("N") && !LiveStock.equalsIgnoreCase("")) {
                                ((CheckBox) findViewById(R.id.FR_ls1_cb)).setChecked(true);
                                findViewById(R.id.HHdetails_LL).setVisibility(View.VISIBLE);
                                findViewById(R.id.Lsdata_LL).setVisibility(View.VISIBLE);
                                ((Spinner) findViewById(R.id.ls_FodderResources_Sp)).setSelection(cursor.getInt(cursor.getColumnIndex("ls_FodderResources")));
                                ((Spinner) findViewById(R.id.ls_FeedingPractices_sp)).setSelection(cursor.getInt(cursor.getColumnIndex("ls_FeedingPractices")));
                                ((Spinner) findViewById(R.id.ls_UseofDung_Sp)).setSelection(cursor.getInt(cursor.getColumnIndex("ls_UseofDung")));
                                ((Spinner) findViewById(R.id.ls_ShelterForAnimals_Sp)).setSelection(cursor.getInt(cursor.getColumnIndex("ls_ShelterForAnimals")));
                            }
                            if (!poultry.equalsIgnoreCase("N") && !poultry.equalsIgnoreCase("")) {
                                ((CheckBox) findViewById(R.id.FR_poultry_cb)).setChecked(true);
                            }
                            if (!Equipment.equalsIgnoreCase("N") && !Equipment.equalsIgnoreCase("")) {
                                ((CheckBox) findViewById(R.id.FR_Equipment_cb)).setChecked(true);
                            }
                            if (!fisheries.equalsIgnoreCase("N") && !fisheries.equalsIgnoreCase("")) {
                                ((CheckBox) findViewById(R.id.FR_Fisheries_cb)).setChecked(true);
                            }
                        }
                        // Categories 3 and 4 keep an institution type instead of personal details,
                        // so that spinner is shown and restored for them.
                        if (HH_Type == 3 || HH_Type == 4) {
                            findViewById(R.id.FR_InstitutionType_LL).setVisibility(View.VISIBLE);
                            cursor.getInt(cursor.getColumnIndex("TypeofInst"));
                            ((Spinner) findViewById(R.id.FR_InstitutionType1_Sp)).setSelection(cursor.getInt(cursor.getColumnIndex("TypeofInst")));
                        }
                        // Personal details are only kept for categories 1 and 2 with livestock,
                        // which matches the condition validate uses to require them.
                        if ((HH_Type == 1 || HH_Type == 2) && havelivestock == 1) {
                            findViewById(R.id.HHdetails_LL).setVisibility(View.VISIBLE);
                            findViewById(R.id.HH_LL).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.FR_aadhar_et)).setText(cursor.getString(cursor.getColumnIndex("Aadhaar")));
                            ((TextView) findViewById(R.id.FR_Mobile_et)).setText(cursor.getString(cursor.getColumnIndex("Mobile")));
                            ((Spinner) findViewById(R.id.FR_gender_Sp)).setSelection(cursor.getInt(cursor.getColumnIndex("Gender")));
                            ((Spinner) findViewById(R.id.FR_Occupation_Sp)).setSelection(cursor.getInt(cursor.getColumnIndex("occupation")));
                            ((Spinner) findViewById(R.id.FR_landinHectare_sp)).setSelection(cursor.getInt(cursor.getColumnIndex("landinHectare")));
                            ((Spinner) findViewById(R.id.FR_EducationalStatus_Sp)).setSelection(cursor.getInt(cursor.getColumnIndex("EducationalStatus")));
                            ((Spinner) findViewById(R.id.FR_caste_Sp)).setSelection(cursor.getInt(cursor.getColumnIndex("Caste")));
                            ((Spinner) findViewById(R.id.FR_Income_sp)).setSelection(cursor.getInt(cursor.getColumnIndex("Income")));
                            ((Spinner) findViewById(R.id.FR_loan_sp)).setSelection(cursor.getInt(cursor.getColumnIndex("loan")));
                        }
                    } while (cursor.moveToNext());
                }
            }
            // Only SQLException is handled below; any other exception reaches the catch in
            // onCreate and shows the relogin dialog.
            cursor.close();
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
            CommonFunctions.writeLog(this, "Setdata", e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on each resume, so the location IDs and HomeData.UserName reflect the current
        // login.
        checkUserDetails();
    }

    private void checkUserDetails() {
        try {
            HomeData.readDeviceDetails(this);
            String userID = HomeData.getUserID(this);
            db.open();
            // The query looks up the user's location by the ID from HomeData. When no row matches,
            // StateID, DistrictID and MandalID keep their earlier values, which start as null.
            Cursor cursor = db.getTableDataCursor("select * from UserDetails_Master where UserID='" + userID + "'");
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                // HomeData.UserName is set here and then used as the UserID and CreatedBy values
                // in every household query and save in this activity.
                HomeData.UserName = userID;
                StateID = cursor.getString(cursor.getColumnIndex("StateID"));
                DistrictID = cursor.getString(cursor.getColumnIndex("DistrictID"));
                MandalID = cursor.getString(cursor.getColumnIndex("MandalID"));
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            Dialogs.AlertDialogs(this, "Something went wrong, Please reopen the Application");
            CommonFunctions.writeLog(this, "checkUserDetails", e.getMessage());
        }
    }

    /***
     Load the Spinners data from master Table
     * @param selectQry query returning the spinner items
     * @param spinName spinner to fill
     */
    public void loadSpinnerData(String selectQry, Spinner spinName) {
        try {
            db.open();
            // The query's rows become the spinner items in the order returned. Callers rely on
            // position 0 being the non-choice, because validate rejects position 0.
            ArrayList<String> lables = db.getSpinnerData(selectQry);
            db.close();
            // A fresh adapter replaces whatever the spinner showed, so reloading habitations or
            // streets also drops the previous selection.
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, lables);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinName.setAdapter(spinnerArrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.writeLog(this, "loadSpinnerData", e.getMessage());
        }
    }


    /***
     *
     * Click events for Spinner Items event,based on spinner items selection related habitations or streets loading to spinners
     * if the habitation has no streets, the street name is entered in the text box
     */

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // One listener serves all four spinners, and the branch is chosen by which spinner
            // fired.
            switch (adapterView.getId()) {
                case R.id.FR_village_Sp:
                    String village = adapterView.getSelectedItem().toString();
                    // The --Select-- placeholder is ignored, so the previously resolved VillageId
                    // stays in place.
                    if (!village.equalsIgnoreCase("--Select--")) {
                        selVillageName = village;
                        db.open();
                        // sqlEscapeString wraps the name in quotes and doubles any single quote
                        // inside it, so names with apostrophes still match.
                        VillageId = db.getSingleValue("select distinct VillageId from User_Habitations where VillageName=" + DatabaseUtils.sqlEscapeString(village) + " and UserID='" + HomeData.getUserID(this) + "'");
                        db.close();
                        // A remembered habitation is preselected, which lets the cascade continue
                        // into the street spinner. Otherwise the list is loaded with no choice
                        // made.
                        if(selHabitationName!=null&&!selHabitationName.equalsIgnoreCase(""))CommonFunctions.loadSpinnerSetSelectedItem(this, "select distinct HabitationName from User_Habitations where VillageId='" + VillageId + "' and UserID='" + HomeData.getUserID(this) + "' ORDER BY HabitationName ASC", (Spinner) findViewById(R.id.FR_Habitation_Sp), selHabitationName);
                        else loadSpinnerData("select distinct HabitationName from User_Habitations where VillageId='" + VillageId + "' and UserID='" + HomeData.getUserID(this) + "' ORDER BY HabitationName ASC", (Spinner) findViewById(R.id.FR_Habitation_Sp));

                    }
                    break;

                case R.id.FR_Habitation_Sp:
                    String habitation = adapterView.getSelectedItem().toString();
                    if (!habitation.equalsIgnoreCase("--Select--")) {
                        selHabitationName=habitation;
                        int count = 0;
                        db.open();
                        HabitationID = db.getSingleValue("select distinct HabitationID from User_Habitations where HabitationName=" +  DatabaseUtils.sqlEscapeString(selHabitationName) + " and  VillageId='" + VillageId + "' and UserID='" + HomeData.getUserID(this) + "'");
                        // The street count decides the input mode. For example, a count of 3 shows
                        // the street spinner, while 0 swaps in the free-text field, which validate
                        // then requires and inserts into Street_Master.
                        count = db.getRowCount("select count(StreetName) from Street_Master where HabitationID='" + HabitationID + "' and  VillageId='" + VillageId + "' and UserID='" + HomeData.getUserID(this) + "'");
                        db.close();
                        if (count > 0) {
                            findViewById(R.id.listing_Street_spLL).setVisibility(View.VISIBLE);
                            findViewById(R.id.listing_Street_etLL).setVisibility(View.GONE);
                            // A remembered street is preselected when the list is reloaded;
                            // otherwise the user must pick a street again.
                            if(selStreetName!=null&&!selStreetName.equalsIgnoreCase(""))CommonFunctions.loadSpinnerSetSelectedItem(this, "select distinct StreetName from Street_Master where HabitationID='" + HabitationID + "' and  VillageId='" + VillageId + "' and UserID='" + HomeData.getUserID(this) + "'", (Spinner) findViewById(R.id.FR_Street_Sp), selStreetName);
                            else loadSpinnerData("select distinct StreetName from Street_Master where HabitationID='" + HabitationID + "' and  VillageId='" + VillageId + "' and UserID='" + HomeData.getUserID(this) + "'", (Spinner) findViewById(R.id.FR_Street_Sp));
                        } else {
                            findViewById(R.id.listing_Street_spLL).setVisibility(View.GONE);
                            findViewById(R.id.listing_Street_etLL).setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case R.id.FR_Street_Sp:
                    String street = adapterView.getSelectedItem().toString();
                    if (!street.equalsIgnoreCase("--Select--")) {
                        selStreetName=street;
                        db.open();
                        // StreetID is resolved within the current habitation and village, because
                        // the same street name may exist elsewhere.
                        StreetID = db.getSingleValue("select distinct StreetID from Street_Master where StreetName=" + DatabaseUtils.sqlEscapeString(street) + " and HabitationID='" + HabitationID + "' and  VillageId='" + VillageId + "' and UserID='" + HomeData.getUserID(this) + "'");
                        db.close();
                    }
                    break;
                case R.id.category_sp:
                    // Changing the category clears every livestock answer and detail field so that
                    // stale values from another category are not saved. In update mode the first
                    // event is skipped so the record loaded by setData survives.
                    if(!className.equalsIgnoreCase("HH_UPDATE")) {
                        findViewById(R.id.livestock_ll).setVisibility(View.GONE);
                        ((CheckBox) findViewById(R.id.FR_ls1_cb)).setChecked(false);
                        ((CheckBox) findViewById(R.id.FR_poultry_cb)).setChecked(false);
                        ((CheckBox) findViewById(R.id.FR_Fisheries_cb)).setChecked(false);
                        ((CheckBox) findViewById(R.id.FR_Equipment_cb)).setChecked(false);
                        ((RadioButton) findViewById(R.id.FR_no_Rd)).setChecked(false);
                        ((RadioButton) findViewById(R.id.FR_yes_Rd)).setChecked(false);
                        findViewById(R.id.HH_LL).setVisibility(View.GONE);
                        findViewById(R.id.HHdetails_LL).setVisibility(View.GONE);
                        findViewById(R.id.FR_InstitutionType_LL).setVisibility(View.GONE);
                        findViewById(R.id.Lsdata_LL).setVisibility(View.GONE);
                        ((EditText) findViewById(R.id.FR_aadhar_et)).setText("");
                        ((EditText) findViewById(R.id.FR_Mobile_et)).setText("");
                        ((Spinner) findViewById(R.id.FR_Occupation_Sp)).setSelection(0);
                        ((Spinner) findViewById(R.id.FR_landinHectare_sp)).setSelection(0);
                        ((Spinner) findViewById(R.id.FR_EducationalStatus_Sp)).setSelection(0);
                        ((Spinner) findViewById(R.id.FR_caste_Sp)).setSelection(0);
                        ((Spinner) findViewById(R.id.FR_Income_sp)).setSelection(0);
                        ((Spinner) findViewById(R.id.FR_loan_sp)).setSelection(0);
                        ((Spinner) findViewById(R.id.FR_InstitutionType1_Sp)).setSelection(0);
                        ((Spinner) findViewById(R.id.FR_gender_Sp)).setSelection(0);
                        ((Spinner) findViewById(R.id.ls_FodderResources_Sp)).setSelection(0);
                        ((Spinner) findViewById(R.id.ls_FeedingPractices_sp)).setSelection(0);
                        ((Spinner) findViewById(R.id.ls_UseofDung_Sp)).setSelection(0);
                        ((Spinner) findViewById(R.id.ls_ShelterForAnimals_Sp)).setSelection(0);
                    }
                    // From here on, each category change resets the form, even while an existing
                    // record is being edited.
                    className="HOME";
                    HHcategory = ((Spinner) findViewById(R.id.category_sp)).getSelectedItemPosition();
                    // A non-zero category reveals the house number, name and livestock question.
                    // Choosing position 0 again does not hide them; only initialize does.
                    if (HHcategory != 0) {
                        findViewById(R.id.FR_HNO_Hname_ll).setVisibility(View.VISIBLE);
                        findViewById(R.id.livestockdetails_LL).setVisibility(View.VISIBLE);
                    }
                    // Personal details appear only for categories 1 and 2 once Yes has been
                    // chosen. If Yes comes first, the reset above has already cleared it to
                    // unanswered.
                    if ((HHcategory == 1 || HHcategory == 2) && havelivestock == 1) {
                        findViewById(R.id.FR_InstitutionType_LL).setVisibility(View.GONE);
                        findViewById(R.id.HH_LL).setVisibility(View.VISIBLE);
                    }
                    if (HHcategory == 1 || HHcategory == 2) {
                        findViewById(R.id.FR_InstitutionType_LL).setVisibility(View.GONE);
                        ((TextView) findViewById(R.id.HHname_tv)).setText("Name of the Head of HH");
                    }
                    // Categories 3 and 4 relabel the name field and swap the personal details for
                    // the institution type, which validate then requires.
                    if (HHcategory == 3) {
                        ((TextView) findViewById(R.id.HHname_tv)).setText("Name of the Entreprise ");
                        findViewById(R.id.FR_InstitutionType_LL).setVisibility(View.VISIBLE);
                        findViewById(R.id.HH_LL).setVisibility(View.GONE);
                    }
                    if (HHcategory == 4) {
                        ((TextView) findViewById(R.id.HHname_tv)).setText("Name of the Institution");
                        findViewById(R.id.FR_InstitutionType_LL).setVisibility(View.VISIBLE);
                        findViewById(R.id.HH_LL).setVisibility(View.GONE);
                    }
            }

        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.writeLog(this, "loadSpinnerData"  ,  e.getMessage());
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                // Lets the user type a new street even when the habitation already has streets;
                // validate then adds it to Street_Master.
                case R.id.FR_addStreet_Iv:
                    findViewById(R.id.listing_Street_spLL).setVisibility(View.GONE);
                    findViewById(R.id.listing_Street_etLL).setVisibility(View.VISIBLE);
                    break;
                case R.id.FR_yes_Rd:
                    // Only makes the category checkboxes visible. The personal and livestock
                    // groups wait until a checkbox is ticked, through GetDetails.
                    havelivestock = 1;
                    findViewById(R.id.livestock_ll).setVisibility(View.VISIBLE);
                    break;
                case R.id.FR_no_Rd:
                    // No clears every category tick and every personal and livestock answer, so
                    // validate saves a household with all flags N and status Y.
                    havelivestock = 2;
                    findViewById(R.id.livestock_ll).setVisibility(View.GONE);
                    findViewById(R.id.HH_LL).setVisibility(View.GONE);
                    findViewById(R.id.Lsdata_LL).setVisibility(View.GONE);
                    findViewById(R.id.HHdetails_LL).setVisibility(View.GONE);
                    ((CheckBox) findViewById(R.id.FR_ls1_cb)).setChecked(false);
                    ((CheckBox) findViewById(R.id.FR_poultry_cb)).setChecked(false);
                    ((CheckBox) findViewById(R.id.FR_Fisheries_cb)).setChecked(false);
                    ((CheckBox) findViewById(R.id.FR_Equipment_cb)).setChecked(false);
                    // Shown here because a No household needs no further input before saving.
                    findViewById(R.id.submitBtLL).setVisibility(View.VISIBLE);
                    ((EditText) findViewById(R.id.FR_aadhar_et)).getText().clear();
                    ((EditText) findViewById(R.id.FR_Mobile_et)).getText().clear();
                    ((Spinner) findViewById(R.id.FR_Occupation_Sp)).setSelection(0);
                    ((Spinner) findViewById(R.id.FR_landinHectare_sp)).setSelection(0);
                    ((Spinner) findViewById(R.id.FR_EducationalStatus_Sp)).setSelection(0);
                    ((Spinner) findViewById(R.id.FR_caste_Sp)).setSelection(0);
                    ((Spinner) findViewById(R.id.FR_Income_sp)).setSelection(0);
                    ((Spinner) findViewById(R.id.FR_loan_sp)).setSelection(0);
                    ((Spinner) findViewById(R.id.FR_gender_Sp)).setSelection(0);
                    ((Spinner) findViewById(R.id.ls_FodderResources_Sp)).setSelection(0);
                    ((Spinner) findViewById(R.id.ls_FeedingPractices_sp)).setSelection(0);
                    ((Spinner) findViewById(R.id.ls_UseofDung_Sp)).setSelection(0);
                    ((Spinner) findViewById(R.id.ls_ShelterForAnimals_Sp)).setSelection(0);
                    break;
                case R.id.FR_ls1_cb:
                    // The checkbox state is read after the click, so isChecked gives the new
                    // state.
                    if (((CheckBox) findViewById(R.id.FR_ls1_cb)).isChecked()) {
                        LiveStock = "Y";
                        findViewById(R.id.Lsdata_LL).setVisibility(View.VISIBLE);
                        findViewById(R.id.HHdetails_LL).setVisibility(View.VISIBLE);
                        // Reveals the personal details for categories 1 and 2 along with the
                        // livestock spinners.
                        GetDetails();

                    } else {
                        LiveStock = "N";
                        findViewById(R.id.Lsdata_LL).setVisibility(View.GONE);
                        ((Spinner) findViewById(R.id.ls_FodderResources_Sp)).setSelection(0);
                        ((Spinner) findViewById(R.id.ls_FeedingPractices_sp)).setSelection(0);
                        ((Spinner) findViewById(R.id.ls_UseofDung_Sp)).setSelection(0);
                        ((Spinner) findViewById(R.id.ls_ShelterForAnimals_Sp)).setSelection(0);
                        // Unticking livestock hides the detail block only for categories 3 and 4.
                        // Categories 1 and 2 still need their personal details for the other
                        // categories.
                        if (HHcategory == 3 || HHcategory == 4) findViewById(R.id.HHdetails_LL).setVisibility(View.GONE);
                    }
                    break;
                case R.id.FR_poultry_cb:
                    if (((CheckBox) findViewById(R.id.FR_poultry_cb)).isChecked()) {

                        // Ticking poultry, fisheries or equipment shows no extra fields of its
                        // own. It only sets the flag and lets GetDetails show the personal details
                        // and submit row.
                        poultry = "Y";
                        GetDetails();
                    } else {
                        poultry = "N";

                    }
                    break;
                case R.id.FR_Fisheries_cb:
                    if (((CheckBox) findViewById(R.id.FR_Fisheries_cb)).isChecked()) {

                        fisheries = "Y";
                        GetDetails();
                    } else {

                        fisheries = "N";
                    }
                    break;
                case R.id.FR_Equipment_cb:
                    if (((CheckBox) findViewById(R.id.FR_Equipment_cb)).isChecked()) {

                        Equipment = "Y";
                        GetDetails();
                    } else {

                        Equipment = "N";
                    }
                    break;
                case R.id.FR_Submit_Btn:
                    // All saving goes through validate, which stops at the first failing check.
                    validate();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.writeLog(this, "onClick"  ,  e.getMessage());
        }
    }
    /**
     * Categories 1 and 2 get the personal details block and the submit row. Every other category
     * only gets the submit row.
     */
    private void GetDetails() {
        if (HHcategory == 1 || HHcategory == 2) {
            findViewById(R.id.HH_LL).setVisibility(View.VISIBLE);
            findViewById(R.id.submitBtLL).setVisibility(View.VISIBLE);
            findViewById(R.id.HHdetails_LL).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.submitBtLL).setVisibility(View.VISIBLE);
        }
    }

    /*****
     Validations for Household page and save the Household data Aadhaar number validation included in the validations
     *****/

    private void validate() {
        try {
            // Checks run top to bottom and each failure shows one message and returns, so the user
            // fixes one field at a time.
            int village_sp = ((Spinner) findViewById(R.id.FR_village_Sp)).getSelectedItemPosition();
            if (village_sp == 0) {
                AlertDialogs("Information!!", "Please Select Village");
                return;
            }
            int habitation_sp = ((Spinner) findViewById(R.id.FR_Habitation_Sp)).getSelectedItemPosition();
            if (habitation_sp == 0) {
                AlertDialogs("Information!!", "Please Select Habitation");
                return;
            }

            // Only the visible street input is checked. A hidden spinner or text field is ignored,
            // whatever it still holds.
            if(((LinearLayout) findViewById(R.id.listing_Street_spLL)).getVisibility()==View.VISIBLE)
            {
                int Street_sp = ((Spinner) findViewById(R.id.FR_Street_Sp)).getSelectedItemPosition();
                if (Street_sp == 0) {
                    AlertDialogs("Information!!", "Please Select Street");
                    return;
                }
            }
            if(((LinearLayout) findViewById(R.id.listing_Street_etLL)).getVisibility()==View.VISIBLE)
            {
                String StreetName = ((TextView) findViewById(R.id.streetName_et)).getText().toString().trim();
                if(StreetName.isEmpty())
                {
                    AlertDialogs("Information!!", "Please Enter Street Name");
                    return;
                }
                else
                {
                    // The new street row takes the same location IDs as the household, so the
                    // lookup below can find it by name within this habitation.
                    ContentValues cv = new ContentValues();
                    selStreetName=StreetName.trim();
                    cv.put("UserID", HomeData.getUserID(this));
                    cv.put("StateID", StateID);
                    cv.put("DistrictID", DistrictID);
                    cv.put("MandalID", MandalID);
                    cv.put("VillageId",VillageId);
                    cv.put("HabitationID", HabitationID);
                    cv.put("StreetName", StreetName);

                    // The comparison trims both sides, so " Main Road" and "Main Road" count as
                    // the same street and no duplicate row is inserted.
                    String streetSQL = "select distinct StreetID from Street_Master where trim(StreetName)=" + DatabaseUtils.sqlEscapeString(StreetName.trim()) + " and HabitationID='" + HabitationID + "' and  VillageId='" + VillageId + "' and UserID='" + HomeData.getUserID(this) + "'";
                    db.open();
                    // A retry after a failed check finds the street it already added.
                    StreetID = db.getSingleValue(streetSQL);
                    if (StreetID.isEmpty()) {
                        // After inserting, the same query is run again to pick up the StreetID of
                        // the row now stored.
                        db.insertTableData("Street_Master", cv);
                        StreetID = db.getSingleValue(streetSQL);
                    }
                    db.close();
                }
            }

            // Remembers the chosen location before the household checks below, so the next listing
            // starts on this location even if those checks fail.
            HomeData.SaveHabitation(HouseHoldListingPage.this,selVillageName,selHabitationName,selStreetName,VillageId,HabitationID);

            String houseno = ((EditText) findViewById(R.id.FR_houseNo_Et)).getText().toString();
            String name = ((EditText) findViewById(R.id.FR_farmerName_Et)).getText().toString();
            // A blank house number or a bare 0 is rejected. The pattern allows only letters,
            // digits, hyphen and slash, so "12/B" passes and "12 B" fails because of the space.
            if (houseno.isEmpty() || houseno.equals("0")) {
                AlertDialogs("Information!!", "Please Enter House Number");
                return;
            } else if (!houseno.matches("^[a-zA-Z0-9-/]*$")) {
                AlertDialogs("Information!!", "Please Enter Valid House Number");
                return;
            } else if (name.isEmpty() || name.equals("0")) {
                AlertDialogs("Information!!", "Please Enter Name ");
                return;
            } else {
                if (((RadioButton) findViewById(R.id.FR_yes_Rd)).isChecked())
                    havelivestock = 1;
                String HH_ID = "";
                String bt_name = ((Button) findViewById(R.id.FR_Submit_Btn)).getText().toString();
                String HH_serialnomax = "";
                // The button caption chooses the mode: UPDATE reuses the household's ID for the
                // deletes below, while a new listing uses "0".
                if (bt_name.equalsIgnoreCase("UPDATE")) {
                    HH_regid = getIntent().getExtras().getString("HH_ID");
                } else {
                    HH_regid = "0";
                }
                // No overrides any ticks still set, so a No household is always saved with all
                // four flags N.
                if (((RadioButton) findViewById(R.id.FR_no_Rd)).isChecked()) {
                    havelivestock = 2;
                    LiveStock = "N";
                    poultry = "N";
                    fisheries = "N";
                    Equipment = "N";

                }
                // A value of 0 here means neither Yes nor No was answered since the last reset.
                if (havelivestock == 0) {
                    AlertDialogs("Information!!", "Please Enter Livestock Details");
                    return;
                }
                // The institution type is read for every category and saved as TypeofInst, but it
                // is only required for categories 3 and 4.
                int TypeofInst = ((Spinner) findViewById(R.id.FR_InstitutionType1_Sp)).getSelectedItemPosition();

                if((HHcategory == 3 || HHcategory == 4)&& TypeofInst == 0)
                {
                    AlertDialogs("Information!!","Please Select Type of Institution");
                    return;
                }
                else {
                    // Yes with no category ticked is rejected. For example, havelivestock 1 with
                    // all four flags N stops here.
                    if (havelivestock == 1 && LiveStock.equalsIgnoreCase("N") && poultry.equalsIgnoreCase("N") && Equipment.equalsIgnoreCase("N") && fisheries.equalsIgnoreCase("N")) {
                        AlertDialogs("Information!!", "Please Check Having (LS/P/E/F) ");
                        return;
                    } else {
                        // Every field is read and saved even when its group is hidden. The resets
                        // in onClick, onItemSelected and initialize keep hidden fields blank or at
                        // position 0.
                        String aadhar = ((TextView) findViewById(R.id.FR_aadhar_et)).getText().toString();
                        String mobile = ((TextView) findViewById(R.id.FR_Mobile_et)).getText().toString();
                        int gender = ((Spinner) findViewById(R.id.FR_gender_Sp)).getSelectedItemPosition();
                        int occupation = ((Spinner) findViewById(R.id.FR_Occupation_Sp)).getSelectedItemPosition();
                        int landinHectare = ((Spinner) findViewById(R.id.FR_landinHectare_sp)).getSelectedItemPosition();
                        int EducationalStatus = ((Spinner) findViewById(R.id.FR_EducationalStatus_Sp)).getSelectedItemPosition();
                        int caste = ((Spinner) findViewById(R.id.FR_caste_Sp)).getSelectedItemPosition();
                        int income = ((Spinner) findViewById(R.id.FR_Income_sp)).getSelectedItemPosition();
                        int loan = ((Spinner) findViewById(R.id.FR_loan_sp)).getSelectedItemPosition();
                        int ls_FodderResources = ((Spinner) findViewById(R.id.ls_FodderResources_Sp)).getSelectedItemPosition();
                        int ls_FeedingPractices = ((Spinner) findViewById(R.id.ls_FeedingPractices_sp)).getSelectedItemPosition();
                        int ls_UseofDung = ((Spinner) findViewById(R.id.ls_UseofDung_Sp)).getSelectedItemPosition();
                        int ls_ShelterForAnimals = ((Spinner) findViewById(R.id.ls_ShelterForAnimals_Sp)).getSelectedItemPosition();
                        // Personal details are only mandatory for categories 1 and 2 with
                        // livestock, which is the same condition that makes their fields visible.
                        if ((HHcategory == 1 || HHcategory == 2) && havelivestock == 1) {
                            if (aadhar.equals("") || aadhar.equals("0")) {
                                AlertDialogs("Information!!", "Please Enter Aadhaar Number");
                                return;
                            }  else if (!validateAadharNumber(aadhar)) {
                                AlertDialogs("Information!!", " Please Enter Valid Aadhaar Number");
                                return;
                            }
                            else if (mobile.equals("") || mobile.equals("0")) {
                                AlertDialogs("Information!!", "Please Enter Mobile Number");
                                return;
                            } else if (!mobile.matches("[7-9]{1}+[0-9]+") || mobile.length() != 10) {
                                AlertDialogs("Information!!", "Invalid Mobile Number");
                                return;
                            } else if (gender == 0) {
                                AlertDialogs("Information!!", "Please Select Gender");
                                return;
                            } else if (occupation == 0) {
                                AlertDialogs("Information!!", "Please Select occupation");
                                return;
                            } else if (landinHectare == 0) {
                                AlertDialogs("Information!!", "Please Select land");
                                return;
                            } else if (EducationalStatus == 0) {
                                AlertDialogs("Information!!", "Please Select Educational Status");
                                return;
                            } else if (caste == 0) {
                                AlertDialogs("Information!!", "Please Select Caste");
                                return;
                            } else if (income == 0) {
                                AlertDialogs("Information!!", "Please Select Income");
                                return;
                            } else if (loan == 0) {
                                AlertDialogs("Information!!", "Please Select Loan");
                                return;
                            }

                        }
                        // The four livestock spinners are required only when the livestock box is
                        // ticked, whatever the category.
                        if (((CheckBox) findViewById(R.id.FR_ls1_cb)).isChecked()) {
                            if (ls_FodderResources == 0) {
                                AlertDialogs("Information!!", "Please Select Fodder Resources");
                                return;
                            } else if (ls_FeedingPractices == 0) {
                                AlertDialogs("Information!!", "Please Select Feeding Practices");
                                return;
                            } else if (ls_UseofDung == 0) {
                                AlertDialogs("Information!!", "Please Select Use of Dung");
                                return;
                            } else if (ls_ShelterForAnimals == 0) {
                                AlertDialogs("Information!!", "Please Select Shelter for Animals");
                                return;
                            }
                        }
                        // Every check has passed, so the details of the categories not ticked are deleted now.
                        if (((RadioButton) findViewById(R.id.FR_no_Rd)).isChecked()) {
                            // For a new listing HH_regid is still "0" here, so these deletes only
                            // match rows stored under HH_ID '0'. For an update they remove every
                            // child detail of the edited household.
                            db.open();
                            db.deleteTableData("LS_Cattle_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Buffalo_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Mithun_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Yak_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Sheep_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Goat_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Horse_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Pony_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Mule_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Donkey_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Camel_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Pig_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Rabits_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Dogs_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Elephants_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LiveStock_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("Poultry_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("Poultry_Fowls_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("Equipment_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("FishingActivity_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.close();
                        }
                        // The livestock tables are cleared whenever that flag is N. This repeats
                        // part of the No case above and also covers Yes households that unticked
                        // livestock.
                        if (LiveStock.equalsIgnoreCase("N")) {
                            db.open();
                            db.deleteTableData("LS_Cattle_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Buffalo_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Mithun_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Yak_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Sheep_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Goat_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Horse_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Pony_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Mule_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Donkey_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Camel_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Pig_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Rabits_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Dogs_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LS_Elephants_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("LiveStock_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.close();
                        }
                        // Poultry, equipment and fishing details are each cleared independently
                        // when their own flag is N.
                        if (poultry.equalsIgnoreCase("N")) {
                            db.open();
                            db.deleteTableData("Poultry_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.deleteTableData("Poultry_Fowls_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.close();

                        }
                        if (Equipment.equalsIgnoreCase("N")) {
                            db.open();
                            db.deleteTableData("Equipment_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.close();

                        }
                        if (fisheries.equalsIgnoreCase("N")) {
                            db.open();
                            db.deleteTableData("FishingActivity_Details", "HH_ID='" + HH_regid +  "' and UserID='" + HomeData.UserName + "'");
                            db.close();
                        }
                        String status = "N";
                        db.open();
                        // Status is Y only when no category is ticked, which covers every No
                        // household.
                        if (LiveStock.equalsIgnoreCase("N") && poultry.equalsIgnoreCase("N") && fisheries.equalsIgnoreCase("N") && Equipment.equalsIgnoreCase("N")) {
                            status = "Y";

                        }

                        if (bt_name.equalsIgnoreCase("UPDATE")) {
                            HH_ID = getIntent().getExtras().getString("HH_ID");
                            // An update keeps the household's existing serial number instead of
                            // allocating a new one.
                            HH_serialnomax = db.getSingleValue("select HH_serialno from  HouseHold_Details where  HH_ID='" + HH_ID + "' and UserID='" + HomeData.UserName + "'");
                        } else {

                            // A new ID is built from VillageId, so a missing village stops the
                            // save and asks for a fresh login.
                            if (VillageId.equalsIgnoreCase("0") || VillageId.equalsIgnoreCase("") || VillageId.equalsIgnoreCase("null")) {
                                db.close();
                                AlertDialogs("Information!!", " Please Relogin!!");
                                CommonFunctions.writeLog(this, "validate VillageId is ..", VillageId);
                                return;
                            }

                            // Repair this user's household IDs, and their details, that were generated while the village ID was missing
                            if (db.getRowCount("select HH_ID from HouseHold_Details where HH_ID LIKE '%null%' and CreatedBy=? and UserID=?", HomeData.UserName, HomeData.UserName) > 0) {
                                db.execSQL("UPDATE HouseHold_Details SET HH_ID = REPLACE(HH_ID, 'null', ?) WHERE HH_ID LIKE '%null%' and CreatedBy=? and UserID=?", VillageId, HomeData.UserName, HomeData.UserName);
                                for (String table : WebserviceCall.DETAIL_TABLES) {
                                    db.execSQL("UPDATE " + table + " SET HH_ID = REPLACE(HH_ID, 'null', ?) WHERE HH_ID LIKE '%null%' and UserID=?", VillageId, HomeData.UserName);
                                }
                            }

                            // Characters 9 to 15 of each HH_ID this user created hold a counter.
                            // ifnull gives 0 when the user has no rows, so the first household
                            // gets 1, and a maximum of "0000041" gives 42. A substring that is not
                            // a number makes parseInt throw, which ends in the generic error
                            // dialog.
                            String auto = Integer.toString(Integer.parseInt(db.getSingleValue("select ifnull(MAX(SubStr(HH_ID,9,7)),'0') HH_ID from HouseHold_Details where CreatedBy='" + HomeData.UserName + "'")) + 1);
                            // The counter is read back from character 9, which lines up only when
                            // "37" and VillageId together fill the first 8 characters.
                            HH_ID = "37" + VillageId + HomeData.getUId(auto);
                            // Serial numbers are given only to categories 1 and 2 with livestock,
                            // as the user's highest serial plus one, for example 17 becomes 18.
                            // Every other household is saved with 0.
                            if ((HHcategory == 1 || HHcategory == 2) && havelivestock == 1)
                                HH_serialnomax = Integer.toString(Integer.parseInt(db.getSingleValue("Select ifnull(MAX(HH_serialno),'0') from  HouseHold_Details  where CreatedBy='" + HomeData.UserName + "'")) + 1);
                            else HH_serialnomax = "0";
                        }
                        // HH_regid now holds the saved ID, which both the update path and the
                        // yes/no dialog pass to EnumerationPage.
                        HH_regid = HH_ID;
                        ContentValues cv = new ContentValues();
                        cv.put("UserID", HomeData.UserName);
                        cv.put("HH_ID", HH_ID);
                        cv.put("StateID", StateID);
                        cv.put("DistrictID", DistrictID);
                        cv.put("MandalID", MandalID);
                        cv.put("VillageId", VillageId);
                        cv.put("HabitationId", HabitationID);
                        cv.put("StreetName", selStreetName);
                        cv.put("StreetID", StreetID);

                        // Choices are stored as spinner positions rather than labels, which is why
                        // setData restores them with setSelection.
                        cv.put("HouseHoldType", HHcategory);
                        cv.put("Havelivestock", havelivestock);
                        cv.put("Livestock", LiveStock);
                        cv.put("Poultry", poultry);
                        cv.put("Fishery", fisheries);
                        cv.put("Equipment", Equipment);
                        cv.put("Houseno", houseno);
                        cv.put("Name", name);

                        cv.put("Gender", "" + gender);
                        cv.put("Aadhaar", aadhar);
                        cv.put("Mobile", mobile);
                        cv.put("occupation", "" + occupation);
                        cv.put("landinHectare", "" + landinHectare);
                        cv.put("EducationalStatus", "" + EducationalStatus);
                        cv.put("Caste", "" + caste);
                        cv.put("Income", "" + income);
                        cv.put("loan", "" + loan);
                        cv.put("TypeofInst", "" + TypeofInst);
                        cv.put("ls_FodderResources", "" + ls_FodderResources);
                        cv.put("ls_FeedingPractices", "" + ls_FeedingPractices);
                        cv.put("ls_UseofDung", "" + ls_UseofDung);
                        cv.put("ls_ShelterForAnimals", "" + ls_ShelterForAnimals);

                        // IsSync is reset to N on every save, updates included, and ApproveStatus
                        // and CreatedBy are rewritten each time.
                        cv.put("Status", status);
                        cv.put("IsSync", "N");
                        cv.put("ApproveStatus", "03");
                        cv.put("CreatedBy", HomeData.UserName);
                        cv.put("HH_serialno", HH_serialnomax);

                        // Deleting before inserting replaces any existing row with this HH_ID and
                        // user, so creating and updating share one write path.
                        db.deleteTableData("HouseHold_Details", "HH_ID='" + HH_ID + "' and UserID='" + HomeData.UserName + "'");
                        db.insertTableData("HouseHold_Details", cv);

                        // An edited household goes straight back to EnumerationPage with its ID,
                        // and this activity finishes.
                        if (bt_name.equalsIgnoreCase("UPDATE")) {
                            Toast.makeText(getApplicationContext(), "Household Details Successfully Updated", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(HouseHoldListingPage.this, EnumerationPage.class);
                            intent.putExtra("ID", HH_regid);
                            startActivity(intent);
                            finish();
                        } else {
                            // A new household with livestock is offered the enumeration screen.
                            // Others only get a confirmation and stay on the reset form for the
                            // next listing.
                            if (havelivestock == 1) {
                                AlertDialogs_yn("Information!!", "Household Details Submitted\n Do You Want to Continue  Enumeration");
                            } else {
                                AlertDialogs("Information!!", "Successfully recorded the Household Details");
                            }
                        }
                        db.close();
                        // initialize clears the household inputs but leaves the village,
                        // habitation and street spinners as they are, so consecutive listings on
                        // one street need no reselection.
                        initialize();
                    }
                }
            }

        } catch (Exception e) {
            // Closing here covers failures that happen while the database is open.
            db.close();
            AlertDialogs("Information!!", "Something went wrong, Please try again!!");
            e.printStackTrace();
            CommonFunctions.writeLog(this, "validate", e.getMessage());
        }
    }

    /**
     * Aadhaar Validation Alogrithms verhoeff
     */
    public static boolean validateAadharNumber(String aadharNumber) {

        // The result of VerhoeffAlgorithm.validateVerhoeff is returned unchanged; this method adds
        // no checks of its own.
        boolean isValidAadhar = VerhoeffAlgorithm.validateVerhoeff(aadharNumber);

        return isValidAadhar;
    }


    /***
     *Home page after submission of household Details/LS details screen will be reloaded with base data
     *
     */
    private void initialize() {
        // Resets only the household inputs and visibility. The location spinners, the street text
        // field and StreetID are left untouched.
        try {
            findViewById(R.id.livestock_ll).setVisibility(View.GONE);
            ((CheckBox) findViewById(R.id.FR_ls1_cb)).setChecked(false);
            ((CheckBox) findViewById(R.id.FR_poultry_cb)).setChecked(false);
            ((CheckBox) findViewById(R.id.FR_Fisheries_cb)).setChecked(false);
            ((CheckBox) findViewById(R.id.FR_Equipment_cb)).setChecked(false);
            findViewById(R.id.Lsdata_LL).setVisibility(View.GONE);
            ((EditText) findViewById(R.id.FR_houseNo_Et)).setText("");
            ((EditText) findViewById(R.id.FR_farmerName_Et)).setText("");
            ((EditText) findViewById(R.id.FR_aadhar_et)).setText("");
            ((EditText) findViewById(R.id.FR_Mobile_et)).setText("");
            ((Spinner) findViewById(R.id.category_sp)).setSelection(0);
            ((Spinner) findViewById(R.id.FR_Occupation_Sp)).setSelection(0);
            ((Spinner) findViewById(R.id.FR_landinHectare_sp)).setSelection(0);
            ((Spinner) findViewById(R.id.FR_EducationalStatus_Sp)).setSelection(0);
            ((Spinner) findViewById(R.id.FR_caste_Sp)).setSelection(0);
            ((Spinner) findViewById(R.id.FR_Income_sp)).setSelection(0);
            ((Spinner) findViewById(R.id.FR_loan_sp)).setSelection(0);
            ((Spinner) findViewById(R.id.FR_InstitutionType1_Sp)).setSelection(0);
            ((Spinner) findViewById(R.id.FR_gender_Sp)).setSelection(0);
            findViewById(R.id.FR_InstitutionType_LL).setVisibility(View.GONE);
            findViewById(R.id.HH_LL).setVisibility(View.GONE);
            findViewById(R.id.HHdetails_LL).setVisibility(View.GONE);
            findViewById(R.id.livestockdetails_LL).setVisibility(View.GONE);
            findViewById(R.id.FR_HNO_Hname_ll).setVisibility(View.GONE);
            // The submit row stays hidden until a livestock answer or category tick reveals it
            // again.
            findViewById(R.id.submitBtLL).setVisibility(View.GONE);
            ((RadioButton) findViewById(R.id.FR_no_Rd)).setChecked(false);
            ((RadioButton) findViewById(R.id.FR_yes_Rd)).setChecked(false);
            ((Spinner) findViewById(R.id.ls_FeedingPractices_sp)).setSelection(0);
            ((Spinner) findViewById(R.id.ls_FodderResources_Sp)).setSelection(0);
            ((Spinner) findViewById(R.id.ls_ShelterForAnimals_Sp)).setSelection(0);
            ((Spinner) findViewById(R.id.ls_UseofDung_Sp)).setSelection(0);
            // Resetting the answer and flags matters because validate reads these fields, not only
            // the widgets.
            havelivestock = 0;
            LiveStock = "N";
            poultry = "N";
            fisheries = "N";
            Equipment = "N";
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.writeLog(this, "validate", e.getMessage());
        }
    }


    /**
     * Shows msg in a custom dialog that cannot be cancelled and closes only through its OK button.
     * The title argument is not placed in the dialog.
     */
    public void AlertDialogs(String title, String msg) {
        final Dialog BackDialog = new Dialog(HouseHoldListingPage.this);
        BackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        BackDialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
        BackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        BackDialog.setContentView(R.layout.alert_dialog);
        BackDialog.setCancelable(false);
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        TextView msgTv = (TextView) BackDialog.findViewById(R.id.message_textView);
        msgTv.setText(msg);
        Button yes = (Button) BackDialog.findViewById(R.id.ok_button);
        yes.startAnimation(shake);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackDialog.dismiss();
            }
        });
        if (!BackDialog.isShowing())
            BackDialog.show();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            // The up arrow in the action bar behaves like the back button.
            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
    /**
     * The OK button opens EnumerationPage for HH_regid and finishes this activity. The No button
     * only dismisses the dialog, leaving the reset form ready for the next household.
     */
    public void AlertDialogs_yn(String title, String msg) {
        final Dialog BackDialog = new Dialog(HouseHoldListingPage.this);
        BackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        BackDialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
        BackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        BackDialog.setContentView(R.layout.alert_dialog_yn);
        BackDialog.setCancelable(false);
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        TextView msgTv = (TextView) BackDialog.findViewById(R.id.message_textView);
        msgTv.setText(msg);
        Button yes = (Button) BackDialog.findViewById(R.id.ok_button);
        yes.startAnimation(shake);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HouseHoldListingPage.this, EnumerationPage.class);
                // HH_regid is read when the button is pressed, and validate has already set it to
                // the newly saved household's ID before showing this dialog.
                intent.putExtra("ID", HH_regid);
                startActivity(intent);
                finish();
            }
        });

        Button next = (Button) BackDialog.findViewById(R.id.No_button);
        next.startAnimation(shake);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackDialog.dismiss();
            }
        });
        if (!BackDialog.isShowing())
            BackDialog.show();
    }
}
