/*
 * Lists household enumeration records from the local database and, for users other than
 * "Enumerator", lets the user select households and send approve or reject decisions to the
 * server. onResume refreshes HomeData.UserName and posts loadreport, which rebuilds the shared
 * list of row maps and binds it to one of two adapters chosen by user type. The select-all box
 * edits the IsSelected flag in those same maps. The approve button reads the adapter's rows,
 * checks each selected household again in the database, builds an XML document in HHList_Doc and
 * sends it as "LSC_ApproveHousehold". The server reply comes back through the
 * ServerResponseListener methods, where Success marks the sent rows and stores per-enumerator
 * counts.
 */
package com.evrolia.livestockcensus;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evrolia.livestockcensus.adapter.EnumarationApprovedListAdapter;
import com.evrolia.livestockcensus.adapter.Inumarate_adapter;
import com.evrolia.livestockcensus.database.DBAdapter;
import com.evrolia.livestockcensus.webservices.RequestServer;
import com.evrolia.livestockcensus.webservices.ServerResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

public class HouseHoldEnumarationListpage extends AppCompatActivity implements ServerResponseListener {
    /**
     * Static and rebuilt from scratch on each approve click, so it holds only the XML of the most
     * recent submit.
     */
    public static StringBuilder HHList_Doc = new StringBuilder();
    /**
     * One map per HouseHold_Details row, keyed by column names plus HTYPE and IsSelected;
     * loadreport, the select-all box and both adapters work on these maps.
     */
    ArrayList<HashMap<String, String>> list;
    Spinner sp;
    DBAdapter db;
    HorizontalScrollView maintain;
    LinearLayout household;
    ListView Reports_listView;
    String ReportName;
    ProgressDialog pDialog;
    ActionBar ab;
    EnumarationApprovedListAdapter fmdAdapter;
    public static HashMap<String, String> userDetails;
    /**
     * Ids of the households placed in the last submitted XML, in the same order; Success walks it
     * to update those rows.
     */
    ArrayList<String> HHIDList;

    int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup shows the relogin alert and is logged under "onCreate".
        try {
            super.onCreate(savedInstanceState);

            ab = getSupportActionBar();
            ab.setHomeButtonEnabled(true);
            ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.dark_blue)));

            // For back navigation
            ab.setDisplayHomeAsUpEnabled(true);
            db = new DBAdapter(this);
            // The check ignores case. Enumerators get the report layout, and everyone else gets
            // the approval layout with select-all and approve. The lookups after this if/else need
            // both layouts to supply the list and table views.
            if (HomeData.UserType.equalsIgnoreCase("Enumerator")) {

                setContentView(R.layout.enumeration_report);
                // Assumes the launching intent carries extras; ReportName is set again in
                // loadreport.
                ReportName = getIntent().getExtras().getString("REPORTYPE");
            } else {
                setContentView(R.layout.household_enumaration_approvedpage);
                ab.setTitle("Household Enumeration Details");
                CheckBox selectAll_Cb = (CheckBox) findViewById(R.id.hhlist_selectAll_Cb);
                selectAll_Cb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking selects only rows whose ApproveStatus is "01" or "02" and
                        // clears every other row. Rows with statuses 01, 00 and 02 become true,
                        // false and true.
                        if (isChecked) {

                            if (list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    HashMap<String, String> state = list.get(i);
                                    String ApproveStatus = state.get("ApproveStatus");
                                    if (ApproveStatus.equals("01") || ApproveStatus.equals("02")) {
                                        state.put("IsSelected", "true");
                                    } else {
                                        state.put("IsSelected", "false");
                                    }

                                }

                                // A new adapter over the same list is set so the list view redraws
                                // with the changed flags.
                                fmdAdapter = new EnumarationApprovedListAdapter(HouseHoldEnumarationListpage.this, list);
                                Reports_listView.setAdapter(fmdAdapter);
                            }

                        } else {
                            // Unchecking clears the flag on every row, whatever its status.
                            if (list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    HashMap<String, String> state = list.get(i);
                                    state.put("IsSelected", "false");
                                }

                                fmdAdapter = new EnumarationApprovedListAdapter(HouseHoldEnumarationListpage.this, list);
                                Reports_listView.setAdapter(fmdAdapter);
                            }
                        }
                    }
                });

                // Sends only households that are selected and still "01" or "02" in the database
                // for this enumerator and user. Success copies each sent row's ApproveStatus into
                // ServerFeedback_Status; rows whose ServerFeedback_Status is no longer '00' drop
                // out of the supervisor query in loadreport.
                Button approve_btn = (Button) findViewById(R.id.hhenum_approve_btn);
                approve_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        StringBuffer ProvisionIds = new StringBuffer();
                        // Selection is read from the adapter's localArrayList rather than from the
                        // activity's list field.
                        ArrayList<HashMap<String, String>> hhList = fmdAdapter.localArrayList;
                        HHIDList = new ArrayList<>();
                        // Reset here so households from an earlier submit never reach this
                        // request.
                        HHList_Doc = new StringBuilder();
                        HHList_Doc.append("<App_HouseholdList>");
                        for (int i = 0; i < hhList.size(); i++) {
                            HashMap<String, String> state = hhList.get(i);
                            if (state.get("IsSelected").equalsIgnoreCase("true")) {
                                String HHID = state.get("HH_ID");
                                db.open();
                                // Checks the household again against the database: same HH_ID,
                                // ApproveStatus 01 or 02, CreatedBy equal to the enumerator id
                                // extra and UserID equal to the logged-in user. Every value is
                                // quoted through sqlValue.
                                Cursor cursor = db.getTableDataCursor("select * from HouseHold_Details where HH_ID=" + sqlValue(HHID) + " and (ApproveStatus=='01' OR ApproveStatus=='02') and CreatedBy=" + sqlValue(getIntent().getExtras().getString("ID")) + " and UserID=" + sqlValue(HomeData.UserName));
                                if (cursor.getCount() > 0) {
                                    if (cursor.moveToFirst()) {
                                        HHList_Doc.append("<HouseholdList>");
                                        // Only Remarks goes through TextUtils.htmlEncode, so "a &
                                        // b" is sent as "a &amp; b" and cannot break the XML. HHID
                                        // and ApproveStatus are inserted as stored.
                                        HHList_Doc.append("<HHID>" + HHID + "</HHID><Remarks>" + TextUtils.htmlEncode(cursor.getString(cursor.getColumnIndex("Remarks"))) + "</Remarks><ApproveStatus>" + cursor.getString(cursor.getColumnIndex("ApproveStatus")) + "</ApproveStatus>");
                                        HHList_Doc.append("</HouseholdList>");
                                        // Added only after the XML fragment is written, so
                                        // HHIDList and the document list the same households.
                                        HHIDList.add(HHID);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "NO DATA", Toast.LENGTH_LONG).show();
                                    }


                                } else {
                                    // One selected household that fails the check stops the whole
                                    // submit and nothing is sent.
                                    cursor.close();
                                    db.close();
                                    AlertDialogs("Please Verify the Household details", "");
                                    return;
                                }
                                // The database is opened and closed once for each selected
                                // household.
                                cursor.close();
                                db.close();
                            }
                        }
                        // With nothing selected the document is just the empty root element, and
                        // it is still sent.
                        HHList_Doc.append("</App_HouseholdList>");
                        // The reply arrives through this activity's listener methods. Only Success
                        // with the name "LSC_ApproveHousehold" updates local data.
                        RequestServer request = new RequestServer(HouseHoldEnumarationListpage.this);
                        request.addParam("EnumeratorId", getIntent().getExtras().getString("ID"));
                        request.addParam("XML", HHList_Doc.toString());
                        request.ProccessRequest(HouseHoldEnumarationListpage.this, "LSC_ApproveHousehold");

                    }
                });
            }
            // Looked up after either layout has been set, so both layouts must provide these ids.
            Reports_listView = (ListView) findViewById(R.id.Reports_listView);
            maintain = (HorizontalScrollView) findViewById(R.id.horizontalScrollView_mainTable);
            household = (LinearLayout) findViewById(R.id.householdreportlayout);
            Reports_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                    // A row tap opens EnumerationPage, passing the text of the row's id view as ID
                    // and this page's own ID extra as EID.
                    Intent intent = new Intent(HouseHoldEnumarationListpage.this, EnumerationPage.class);
                    TextView id_tv = (TextView) view.findViewById(R.id.id);
                    intent.putExtra("ID", id_tv.getText().toString());
                    intent.putExtra("EID", getIntent().getExtras().getString("ID"));
                    startActivity(intent);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Dialogs.AlertDialogs(this, "Something went wrong,Please relogin the Application");
            CommonFunctions.writeLog(this, "onCreate", e.getMessage());
        }


    }

    /**
     * Rebuilds list from an empty ArrayList on every call, so repeated resumes never duplicate
     * rows.
     */
    public void loadreport() {
        try {
            household.setVisibility(View.VISIBLE);
            maintain.setVisibility(View.VISIBLE);
            list = new ArrayList<HashMap<String, String>>();
            ReportName = getIntent().getExtras().getString("REPORTYPE");

            db.open();
            Cursor c = null;
            // These comparisons are case-sensitive, unlike the one in onCreate. Enumerators see
            // their own rows whose Status is not 'Y'. Supervisors see rows from the enumerator in
            // the ID extra that still have ServerFeedback_Status '00' under their own UserID.
            if (HomeData.UserType.equals("Enumerator")) {
                String userID = HomeData.UserName;
                c = db.getTableDataCursor("select * from HouseHold_Details where Status !='Y' and UserID=" + sqlValue(userID));
            } else if (HomeData.UserType.equals("SuperVisor")) {
                String userID =   getIntent().getExtras().getString("ID");
                c = db.getTableDataCursor("select * from HouseHold_Details where ServerFeedback_Status='00' and CreatedBy=" + sqlValue(userID) + " and UserID=" + sqlValue(HomeData.UserName));
            }
            // With zero rows the "No Data Found" alert shows, and an empty adapter is still bound
            // below.
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {

                    do {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("HH_ID", c.getString(c.getColumnIndex("HH_ID")));
                        data.put("HH_serialno", c.getString(c.getColumnIndex("HH_serialno")));
                        // The stored HouseHoldType code is translated to its HNAME from
                        // Master_Household and trimmed before display.
                        String HouseHoldType = db.getSingleValue("select HNAME from Master_Household where HID=" + sqlValue(c.getString(c.getColumnIndex("HouseHoldType")))).trim();
                        data.put("HTYPE", HouseHoldType);
                        data.put("Houseno", c.getString(c.getColumnIndex("Houseno")));
                        data.put("Name", c.getString(c.getColumnIndex("Name")));
                        data.put("Aadhaar", c.getString(c.getColumnIndex("Aadhaar")));
                        data.put("Livestock", c.getString(c.getColumnIndex("Livestock")));
                        data.put("Poultry", c.getString(c.getColumnIndex("Poultry")));
                        data.put("Fishery", c.getString(c.getColumnIndex("Fishery")));
                        data.put("Equipment", c.getString(c.getColumnIndex("Equipment")));
                        // Every row starts unselected. ApproveStatus is kept so the select-all box
                        // can tell which rows may be selected.
                        data.put("IsSelected", "false");
                        data.put("ApproveStatus", c.getString(c.getColumnIndex("ApproveStatus")));
                        list.add(data);

                    } while (c.moveToNext());
                }
            } else {
                Dialogs.AlertDialogs(this, "No Data Found");

            }
            c.close();
            db.close();
            // The adapter follows the same case-insensitive user-type test used in onCreate.
            if (HomeData.UserType.equalsIgnoreCase("Enumerator")) {
                Inumarate_adapter fmd = new Inumarate_adapter(this, list);

                Reports_listView.setAdapter(fmd);
            } else {
                fmdAdapter = new EnumarationApprovedListAdapter(this, list);
                Reports_listView.setAdapter(fmdAdapter);
            }
        } catch (Exception e) {
            e.getMessage();
            Dialogs.AlertDialogs(this, "Something went wrong,Please relogin the Application");
            CommonFunctions.writeLog(this, "loadreport", e.getMessage());
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // action bar up button goes back
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Refreshed on every resume because both loadreport queries filter on HomeData.UserName.
        HomeData.UserName = HomeData.getUserID(this);
        Handler handler = new Handler();
        // Posted with zero delay, so loadreport runs as a later main-thread message after onResume
        // has returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                loadreport();
            }
        }, 0L);

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }


    /**
     * Marks each submitted household sent: its decision goes to ServerFeedback_Status, IsSync
     * becomes 'Y' and ApproveStatus '00'. It then recounts this enumerator's synced households per
     * sent decision and stores the counts in EnumaratorDetails_Supervisor under AADHARNo equal to
     * the enumerator id.
     */
    @Override
    public void Success(String methodName) {
        // Replies for any other method name are ignored.
        if (methodName.equals("LSC_ApproveHousehold")) {

            String eid = getIntent().getExtras().getString("ID");

            // For each sent household, ServerFeedback_Status must first be copied from
            // ApproveStatus. Only then does the second update overwrite ApproveStatus with '00'
            // and set IsSync to 'Y'; in the other order the decision would be lost. The second
            // update matches on HH_ID and CreatedBy only.
            for (; i < HHIDList.size(); i++) {
                ContentValues cv = new ContentValues();
                cv.put("IsSync", "Y");
                cv.put("ApproveStatus", "00");
                db.open();
                ContentValues data = new ContentValues();
                data.put("ServerFeedback_Status", db.getSingleValue("select ApproveStatus from HouseHold_Details where HH_ID=? and CreatedBy=? and UserID=?", HHIDList.get(i), eid, HomeData.UserName));
                db.updateTableData("HouseHold_Details", data, "HH_ID=? and CreatedBy=? and UserID=?", HHIDList.get(i), eid, HomeData.UserName);
                db.updateTableData("HouseHold_Details", cv, "HH_ID=" + sqlValue(HHIDList.get(i)) + " and CreatedBy=" + sqlValue(eid) + " ");
                db.close();
            }
            db.open();
            // Counts only rows with IsSync 'Y' for this enumerator and user. After sending two
            // approvals and one rejection with nothing else synced, Approved is 2, Rejected is 1
            // and Pending is 0.
            int approvrd_count = db.getRowCount("select count(HH_ID) from   HouseHold_Details where   ServerFeedback_Status='01' and  CreatedBy=" + sqlValue(eid) + " and UserID=" + sqlValue(HomeData.UserName) + " and  IsSync='Y'");
            int Rejected = db.getRowCount("select count(HH_ID) from   HouseHold_Details where   ServerFeedback_Status='02'  and CreatedBy=" + sqlValue(eid) + " and UserID=" + sqlValue(HomeData.UserName) + " and  IsSync='Y'");
            int Pending = db.getRowCount("select count(HH_ID) from   HouseHold_Details where   ServerFeedback_Status='00'  and CreatedBy=" + sqlValue(eid) + " and UserID=" + sqlValue(HomeData.UserName) + " and  IsSync='Y' ");
            ContentValues EnumaratorDetails = new ContentValues();
            EnumaratorDetails.put("Approved", approvrd_count);
            EnumaratorDetails.put("Pending", Pending);
            EnumaratorDetails.put("Rejected ", Rejected);
            db.updateTableData("EnumaratorDetails_Supervisor", EnumaratorDetails, "AADHARNo=" + sqlValue(eid));
            db.close();

            // The "SUBMIT" flag makes the OK button leave the page through onBackPressed.
            AlertDialogs(" Households Successfully Approved " ,"SUBMIT");

        }
    }

    @Override
    public void Fail(String response) {
        // Shows the server's failure text unchanged; no local data is changed.
        Dialogs.AlertDialogs(this, response);

    }

    @Override
    public void NetworkNotAvail() {
        Dialogs.AlertDialogs(this, "Network not available, Please try again!!");

    }

    @Override
    public void AppUpdate() {
        // Opens the update page and finishes this activity, so Back does not return here.
        Intent updateIntent = new Intent(this, AppUpdatePage.class);
        startActivity(updateIntent);
        finish();
    }

    /**
     * Turns the value into text with String.valueOf, then DatabaseUtils.sqlEscapeString wraps it
     * in single quotes and doubles inner quotes. O'Neil becomes 'O''Neil', and null becomes
     * 'null'.
     */
    private static String sqlValue(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
    /**
     * Shows msg in a custom dialog that can only be closed with its OK button. When pageSubmit is
     * "SUBMIT", OK also closes the activity; any other value only dismisses the dialog.
     */
    public void AlertDialogs(String msg, final String pageSubmit) {
        final Dialog dialog = new Dialog(HouseHoldEnumarationListpage.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_dialog);
        // Not cancelable, so the Back key and taps outside the dialog leave it open.
        dialog.setCancelable(false);
        final Animation shake = AnimationUtils.loadAnimation(HouseHoldEnumarationListpage.this, R.anim.zoom_out);
        TextView msgTv = (TextView) dialog.findViewById(R.id.message_textView);
        msgTv.setText(msg);

        Button yes = (Button) dialog.findViewById(R.id.ok_button);
        // The zoom_out animation runs once on the OK button when the dialog is built.
        yes.startAnimation(shake);

        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (pageSubmit.equals("SUBMIT")) {

                    onBackPressed();

                }

            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

}
