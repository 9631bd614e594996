/*
 * An activity that records how many of five kinds of equipment a household has. It is opened with
 * an intent extra "ID" that names the household, and it looks for an Equipment_Details row for
 * that household and the current user. If a row exists, setdata fills the screen from it and the
 * screen switches to update mode. Each checkbox click in onClick shows or hides that item's count
 * field, and the submit button runs InsertData. InsertData validates the counts, replaces the row,
 * marks the household in HouseHold_Details, and shows a dialog whose OK button leaves the screen.
 */
package com.evrolia.livestockcensus;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrolia.livestockcensus.database.DBAdapter;

public class Livestock_Equipment extends AppCompatActivity implements View.OnClickListener {

    /**
     * The database adapter is opened just before each group of queries and closed right after it,
     * in onCreate, setdata and InsertData.
     */
    DBAdapter db;
    /**
     * The household id read from the intent extra "ID". It is used in every WHERE clause and is
     * stored as HH_ID in the saved row.
     */
    String  ID;
    /**
     * The action bar is kept in a field so that onCreate can change the title to "Update Equipment
     * Details" after setdata has run.
     */
    ActionBar ab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            //  To Inflate livestock_equipment Layout
            setContentView(R.layout.livestock_equipment);

            //To Display Back button in ActionBar and implement its functionality
            ab = getSupportActionBar();
            ab.setTitle("Equipment Details");
            ab.setHomeButtonEnabled(true);
            // Gives the action bar a navy blue background. Together with the home-as-up setting
            // below, this shows a back arrow that onOptionsItemSelected handles.
            ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.navyBlue)));
            ab.setDisplayHomeAsUpEnabled(true);

            //To Link Data base
            db = new DBAdapter(this);

            //To Fetch Passing Vales
            ID = getIntent().getExtras().getString("ID");

            // To Set Click Listeners for Checkboxes
            findViewById(R.id.Incubators_Breeders_cb).setOnClickListener(this);
            // One listener, this activity, serves all five checkboxes and the submit button, and
            // onClick tells them apart by view id.
            findViewById(R.id.Milkingmachine_cb).setOnClickListener(this);
            findViewById(R.id.Foddercutter_cb).setOnClickListener(this);
            findViewById(R.id.ChopperBaler_cb).setOnClickListener(this);
            findViewById(R.id.DungCollectionDisposal_cb).setOnClickListener(this);

            // Hide All Linear layouts in Visually
            ((LinearLayout) findViewById(R.id.Incubators_Breeders_ll)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.Milkingmachine_LL)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.Foddercutter_ll)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.ChopperBaler_LL)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.DungCollectionDisposal_LL)).setVisibility(View.GONE);

            // To Set Click listener for Submit Button
            findViewById(R.id.equipment_Submit_Btn).setOnClickListener(this);

            // For the "SuperVisor" user type (matched ignoring case), the whole submit row is
            // hidden, so that user has no way to trigger InsertData from this screen.
            if (HomeData.UserType.equalsIgnoreCase("SuperVisor")) {
                ((LinearLayout) findViewById(R.id.submitBtLL)).setVisibility(View.GONE);
            } else {
                ((LinearLayout) findViewById(R.id.submitBtLL)).setVisibility(View.VISIBLE);
            }

            // To Check Equipment Details are already filled in the Database
            db.open();
            // Counts the rows that match both the household and the logged-in user. Any count
            // above zero picks update mode; zero picks a fresh submit.
            int rowCount = db.getRowCount("Select count(HH_ID) from Equipment_Details where HH_ID='" + ID + "' and UserID='" + HomeData.UserName + "'");
            db.close();

            // Already Equipment Details are filled
            if (rowCount > 0) {
                // setdata also relabels the button as "UPDATE", so in this branch the button text
                // and the title both reflect update mode.
                setdata();
                ab.setTitle("Update Equipment Details");
            } else {
                // No Equipment Details are filled
                ((Button) findViewById(R.id.equipment_Submit_Btn)).setText("SUBMIT");
            }
        } catch (Exception e) {
            // Any failure during setup lands here, for example intent extras being absent
            // (getExtras then returns null). The user gets a relogin message and the error is
            // logged under "onCreate".
            Dialogs.AlertDialogs(this, "Something went wrong,Please relogin the Application");
            CommonFunctions.writeLog(this, "onCreate", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreate, so the queries in onCreate use whatever HomeData.UserName
        // held before this refresh.
        HomeData.UserName = HomeData.getUserID(this);// To Refresh the logged in User
    }

    /* To Fetch Equipment Details from Data base*/
    private void setdata() {
        // Fills the screen from the stored row or rows. A column holding "" or "0" leaves its
        // checkbox unchecked and its panel hidden. For example, Incubators_breeders "3" with
        // MilkingMachine "0" checks the incubator box and shows 3 in its field, while the milking
        // panel stays hidden. If several rows match, the loop runs over each one, so any later row
        // with a nonzero value overwrites what an earlier row set.
        try {
            ((Button) findViewById(R.id.equipment_Submit_Btn)).setText("UPDATE");
            db.open();
            Cursor EquipmentCursor = db.getTableDataCursor("select *  from Equipment_Details where HH_ID='" + ID + "' and UserID='" + HomeData.UserName + "'");
            if (EquipmentCursor.getCount() > 0) {
                if (EquipmentCursor.moveToFirst()) {
                    do {
                        String Incubators_breeders = EquipmentCursor.getString(EquipmentCursor.getColumnIndex("Incubators_breeders"));
                        // "" and "0" are both treated as none. This matches InsertData, which
                        // saves an empty string for a field that was left blank.
                        if (!Incubators_breeders.equals("") && !Incubators_breeders.equals("0")) {
                            ((CheckBox) findViewById(R.id.Incubators_Breeders_cb)).setChecked(true);
                            ((LinearLayout) findViewById(R.id.Incubators_Breeders_ll)).setVisibility(View.VISIBLE);
                            ((EditText) findViewById(R.id.Incubators_Breeders_et)).setText(Incubators_breeders);
                        }
                        String MilkingMachinecount = EquipmentCursor.getString(EquipmentCursor.getColumnIndex("MilkingMachine"));
                        if (!MilkingMachinecount.equals("") && !MilkingMachinecount.equals("0")) {
                            ((CheckBox) findViewById(R.id.Milkingmachine_cb)).setChecked(true);
                            ((LinearLayout) findViewById(R.id.Milkingmachine_LL)).setVisibility(View.VISIBLE);
                            ((EditText) findViewById(R.id.Milkingmachine_Et)).setText(MilkingMachinecount);
                        }
                        String Foddercutter = EquipmentCursor.getString(EquipmentCursor.getColumnIndex("Foddercutter"));
                        if (!Foddercutter.equals("") && !Foddercutter.equals("0")) {
                            ((CheckBox) findViewById(R.id.Foddercutter_cb)).setChecked(true);
                            ((LinearLayout) findViewById(R.id.Foddercutter_ll)).setVisibility(View.VISIBLE);
                            ((EditText) findViewById(R.id.Foddercutter_et)).setText(Foddercutter);
                        }
                        String ChopperBaler = EquipmentCursor.getString(EquipmentCursor.getColumnIndex("Chopper_baler"));
                        if (!ChopperBaler.equals("") && !ChopperBaler.equals("0")) {
                            ((CheckBox) findViewById(R.id.ChopperBaler_cb)).setChecked(true);
                            ((LinearLayout) findViewById(R.id.ChopperBaler_LL)).setVisibility(View.VISIBLE);
                            ((EditText) findViewById(R.id.ChopperBaler_Et)).setText(ChopperBaler);
                        }
                        String DungCollectionDisposal = EquipmentCursor.getString(EquipmentCursor.getColumnIndex("Dungcollection_disposal"));
                        if (!DungCollectionDisposal.equals("") && !DungCollectionDisposal.equals("0")) {
                            ((CheckBox) findViewById(R.id.DungCollectionDisposal_cb)).setChecked(true);
                            ((LinearLayout) findViewById(R.id.DungCollectionDisposal_LL)).setVisibility(View.VISIBLE);
                            ((EditText) findViewById(R.id.DungCollectionDisposal_Et)).setText(DungCollectionDisposal);
                        }
                    } while (EquipmentCursor.moveToNext());
                }
                EquipmentCursor.close();
                db.close();
            }
        } catch (Exception e) {
            // Read failures show the same relogin dialog as onCreate and are logged under
            // "setdata".
            Dialogs.AlertDialogs(this, "Something went wrong,Please relogin the Application");
            CommonFunctions.writeLog(this, "setdata", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // For each checkbox, ticking it shows its panel. Unticking it hides the panel and
            // clears the field, because InsertData reads every field whatever its checkbox state,
            // so a hidden leftover number would otherwise still be added to the total and saved.
            switch (view.getId()) {
                case R.id.Incubators_Breeders_cb:
                    // isChecked is read after the click has toggled the box, so it reports the new
                    // state.
                    if (((CheckBox) findViewById(R.id.Incubators_Breeders_cb)).isChecked()) {
                        ((LinearLayout) findViewById(R.id.Incubators_Breeders_ll)).setVisibility(View.VISIBLE);
                    } else {
                        ((LinearLayout) findViewById(R.id.Incubators_Breeders_ll)).setVisibility(View.GONE);
                        ((EditText) findViewById(R.id.Incubators_Breeders_et)).getText().clear();
                    }
                    break;
                case R.id.Milkingmachine_cb:
                    if (((CheckBox) findViewById(R.id.Milkingmachine_cb)).isChecked()) {
                        ((LinearLayout) findViewById(R.id.Milkingmachine_LL)).setVisibility(View.VISIBLE);
                    } else {
                        ((LinearLayout) findViewById(R.id.Milkingmachine_LL)).setVisibility(View.GONE);
                        ((EditText) findViewById(R.id.Milkingmachine_Et)).getText().clear();
                    }
                    break;
                case R.id.Foddercutter_cb:
                    if (((CheckBox) findViewById(R.id.Foddercutter_cb)).isChecked()) {
                        ((LinearLayout) findViewById(R.id.Foddercutter_ll)).setVisibility(View.VISIBLE);
                    } else {
                        ((LinearLayout) findViewById(R.id.Foddercutter_ll)).setVisibility(View.GONE);
                        ((EditText) findViewById(R.id.Foddercutter_et)).getText().clear();
                    }
                    break;
                case R.id.ChopperBaler_cb:
                    if (((CheckBox) findViewById(R.id.ChopperBaler_cb)).isChecked()) {
                        ((LinearLayout) findViewById(R.id.ChopperBaler_LL)).setVisibility(View.VISIBLE);
                    } else {
                        ((LinearLayout) findViewById(R.id.ChopperBaler_LL)).setVisibility(View.GONE);
                        ((EditText) findViewById(R.id.ChopperBaler_Et)).getText().clear();
                    }
                    break;
                case R.id.DungCollectionDisposal_cb:
                    if (((CheckBox) findViewById(R.id.DungCollectionDisposal_cb)).isChecked()) {
                        ((LinearLayout) findViewById(R.id.DungCollectionDisposal_LL)).setVisibility(View.VISIBLE);
                    } else {
                        ((LinearLayout) findViewById(R.id.DungCollectionDisposal_LL)).setVisibility(View.GONE);
                        ((EditText) findViewById(R.id.DungCollectionDisposal_Et)).getText().clear();
                    }
                    break;
                case R.id.equipment_Submit_Btn:
                    // Submit leads to validation and saving in InsertData, which reports its own
                    // outcome through a dialog.
                    InsertData();
                    break;
            }
        } catch (Exception e) {
            // Errors here are only logged, under "onClick", with no dialog shown to the user.
            CommonFunctions.writeLog(this, "onClick", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Turns null or empty text into "0" so that Integer.parseInt always receives digits for a
     * blank field. Any other text is returned unchanged, so non-numeric text makes parseInt throw
     * inside InsertData, whose catch block handles it.
     */
    public String isNullputo(String etTextValue) {
        if (etTextValue == null || etTextValue.equals("")) {
            return "0";
        }
        return etTextValue;
    }

    /* To Save Data in to Equipment_Details Table on Submit Button click*/
    private void InsertData() {
        try {
            EditText et_Incubators_Breeders = (EditText) findViewById(R.id.Incubators_Breeders_et);
            EditText et_Milkingmachine = (EditText) findViewById(R.id.Milkingmachine_Et);
            EditText et_Foddercutter = (EditText) findViewById(R.id.Foddercutter_et);
            EditText et_ChopperBaler = (EditText) findViewById(R.id.ChopperBaler_Et);
            EditText et_DungCollectionDisposal = (EditText) findViewById(R.id.DungCollectionDisposal_Et);

            // Adds up all five counts, with blanks counted as 0. For example, 2, "", 1, "" and ""
            // give a total of 3. The total is later stored as Total_Equipment.
            int totalEquipment = Integer.parseInt(isNullputo(et_Incubators_Breeders.getText().toString()))
                    + Integer.parseInt(isNullputo(et_Milkingmachine.getText().toString()))
                    + Integer.parseInt(isNullputo(et_Foddercutter.getText().toString()))
                    + Integer.parseInt(isNullputo(et_ChopperBaler.getText().toString()))
                    + Integer.parseInt(isNullputo(et_DungCollectionDisposal.getText().toString()));
            // The checks run in order and only the first failing one shows a message. With
            // incubators set to 2 and milking ticked but left empty, the total is 2, so the first
            // check passes and the milking message appears.
            if (totalEquipment == 0) {
                AlertDialogs("Please Enter Equipment Details", "");
            } else if (((CheckBox) findViewById(R.id.Incubators_Breeders_cb)).isChecked() && et_Incubators_Breeders.getText().toString().equalsIgnoreCase("")) {
                AlertDialogs("Please Enter Incubators Breeders Details", "");
            } else if (((CheckBox) findViewById(R.id.Milkingmachine_cb)).isChecked() && et_Milkingmachine.getText().toString().equalsIgnoreCase("")) {
                AlertDialogs("Please Enter Milking Machine Details", "");
            } else if (((CheckBox) findViewById(R.id.Foddercutter_cb)).isChecked() && et_Foddercutter.getText().toString().equalsIgnoreCase("")) {
                AlertDialogs("Please Enter Fodder cutter Details", "");
            } else if (((CheckBox) findViewById(R.id.ChopperBaler_cb)).isChecked() && et_ChopperBaler.getText().toString().equalsIgnoreCase("")) {
                AlertDialogs("Please Enter Chopper and Baler Details", "");
            } else if (((CheckBox) findViewById(R.id.DungCollectionDisposal_cb)).isChecked() && et_DungCollectionDisposal.getText().toString().equalsIgnoreCase("")) {
                AlertDialogs("Please Enter Dung Collection Disposal Equipment Details", "");
            } else {
                // All checks passed; the save below runs with the database open.
                db.open();
                ContentValues _values = new ContentValues();

                _values.put("UserID", HomeData.UserName);
                _values.put("HH_ID", ID);
                // The raw field text is stored, so an unticked item is saved as an empty string
                // rather than "0".
                _values.put("Incubators_breeders", et_Incubators_Breeders.getText().toString());
                _values.put("MilkingMachine", et_Milkingmachine.getText().toString());
                _values.put("Foddercutter", et_Foddercutter.getText().toString());
                _values.put("Chopper_baler", et_ChopperBaler.getText().toString());
                _values.put("Dungcollection_disposal", et_DungCollectionDisposal.getText().toString());
                _values.put("Total_Equipment", totalEquipment);
                _values.put("CreatedBy", HomeData.UserName);

                // Deleting before inserting replaces any earlier row for this household and user,
                // which lets first submission and update share one path and leaves at most one row
                // per pair after a save.
                db.deleteTableData("Equipment_Details", "HH_ID='" + ID + "' and UserID='" + HomeData.UserName + "'");
                db.insertTableData("Equipment_Details", _values);
                ContentValues contentValues = new ContentValues();
                // Sets the household's Equipment column to "O". This update filters on HH_ID
                // alone, not on the user.
                contentValues.put("Equipment", "O");
                db.updateTableData("HouseHold_Details", contentValues, "HH_ID='" + ID + "'");

                db.close();
                // Passing "SUBMIT" makes the dialog's OK button leave the screen, whereas the
                // validation messages pass "" and keep the user on the form.
                AlertDialogs("Data submitted successfully", "SUBMIT");
            }
        } catch (Exception e) {
            Dialogs.AlertDialogs(this, "Something went wrong,Please relogin the Application");
            CommonFunctions.writeLog(this, "InsertData", e.getMessage());
            e.printStackTrace();
        }

    }

    /************* Function to create custom AlertDialog Specific to Equipment page************/
    public void AlertDialogs(String msg, final String pageSubmit) {
        // Builds a title-less dialog with a transparent background from the alert_dialog layout
        // and shows msg in it. The OK button dismisses the dialog and, only when pageSubmit equals
        // "SUBMIT", also goes back.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_dialog);
        // Because the dialog cannot be cancelled, back presses and outside taps do nothing, and
        // the OK button is the only way out.
        dialog.setCancelable(false);

        Animation shake = AnimationUtils.loadAnimation(Livestock_Equipment.this, R.anim.zoom_out);
        TextView msgTv = (TextView) dialog.findViewById(R.id.message_textView);
        msgTv.setText(msg);
        Button yes = (Button) dialog.findViewById(R.id.ok_button);
        // Plays the zoom_out animation on the OK button as the dialog appears.
        yes.startAnimation(shake);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

                if (pageSubmit.equals("SUBMIT")) {
                    // onBackPressed is called through the outer instance because this code runs
                    // inside the anonymous listener.
                    Livestock_Equipment.this.onBackPressed();
                }
            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The action bar's up arrow acts like the device back button, and the event is
            // reported as handled by returning true.
            case android.R.id.home:
                super.onBackPressed();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
