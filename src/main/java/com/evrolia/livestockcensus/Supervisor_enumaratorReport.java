/*
 * Lists the enumerators assigned to the logged-in supervisor from the local table
 * EnumaratorDetails_Supervisor and opens one enumerator's household list on tap. A tap stores the
 * row's id in selectedEnumID and sends a "LSC_GetLiveStockDetails" request through RequestServer;
 * the next screen is started by the ServerResponseListener callbacks, not the listener. Success
 * for that method, a Fail whose text is "No Data Available" and NetworkNotAvail all open
 * HouseHoldEnumarationListpage with the stored id, other failures show the message, and AppUpdate
 * replaces this screen with AppUpdatePage. loadreport fills the table in onCreate and again on
 * every resume.
 */
package com.evrolia.livestockcensus;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evrolia.livestockcensus.adapter.Supervisor_adapter;
import com.evrolia.livestockcensus.database.DBAdapter;
import com.evrolia.livestockcensus.webservices.RequestServer;
import com.evrolia.livestockcensus.webservices.ServerResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

public class Supervisor_enumaratorReport  extends AppCompatActivity implements ServerResponseListener {

    ActionBar ab;
    ListView Supervisor_Enum_LV;
    /**
     * Shared between the click listener and the callbacks: it must be set before any callback that
     * reads it runs.
     */
    String selectedEnumID;
    Spinner sp;
    DBAdapter db;
    ArrayList<ArrayList<String>> list;
    LinearLayout ll_enumDetails;
    HorizontalScrollView maintain;
    public static HashMap<String, String> userDetails;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supervisor_enm_report);
        db =new DBAdapter(this);
        ab = getSupportActionBar();

        ab.setTitle("Enumerator Details");
        ab.setHomeButtonEnabled(true);
        ab.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.navyBlue)));
        ab.setDisplayHomeAsUpEnabled(true);

        ab = getSupportActionBar();
        Supervisor_Enum_LV = (ListView) findViewById(R.id.enumDetails_lv);

        maintain = (HorizontalScrollView) findViewById(R.id.horizontalScrollView_mainTable);
        ll_enumDetails =(LinearLayout) findViewById(R.id.Supervisor_enumDetails_ll);
        // Each tap starts a new request; the emn_id text of the row is sent as "UserId".
        Supervisor_Enum_LV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                 TextView  tv  = (TextView)view.findViewById(R.id.emn_id);
                 selectedEnumID = tv.getText().toString();

                RequestServer request = new RequestServer (Supervisor_enumaratorReport.this);
                request.addParam("UserId", selectedEnumID);
                request.ProccessRequest(Supervisor_enumaratorReport.this,"LSC_GetLiveStockDetails");

            }


        });

        loadreport();
    }

    /**
     * Each row list holds 11 strings in the order the adapter expects: Aadhaar number, name,
     * households covered, approved, rejected, pending, then livestock, poultry, fisheries,
     * equipment and total animal counts. An empty result gives an empty table with no alert.
     */
    public void loadreport() {
        ll_enumDetails.setVisibility(View.VISIBLE);
        maintain.setVisibility(View.VISIBLE);
        list = new ArrayList<ArrayList<String>>();
        String selectSQL;
        Cursor c;
        try {
            db.open();

            // Rows are filtered by the supervisor's own UserID, quoted by sqlEscapeString after
            // String.valueOf.
            selectSQL = ("select * from EnumaratorDetails_Supervisor where UserID="+ DatabaseUtils.sqlEscapeString(String.valueOf(HomeData.UserName)));
            c = db.getTableDataCursor(selectSQL);
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    do {
                        ArrayList<String> data = new ArrayList<String>();
                        data.add(c.getString(c.getColumnIndex("AADHARNo")));
                        data.add(c.getString(c.getColumnIndex("EmployeeName")));
                        data.add(c.getString(c.getColumnIndex("totalHosuseHoldCovered")));
                        data.add(c.getString(c.getColumnIndex("Approved")));
                        data.add(c.getString(c.getColumnIndex("Rejected")));
                        data.add(c.getString(c.getColumnIndex("Pending")));
                        data.add(c.getString(c.getColumnIndex("LiveStockCount")));
                        data.add(c.getString(c.getColumnIndex("PoultryCount")));
                        data.add(c.getString(c.getColumnIndex("FisheriesCount")));
                        data.add(c.getString(c.getColumnIndex("EquipmentCount")));
                        data.add(c.getString(c.getColumnIndex("TotalAnimals")));

                        list.add(data);
                    } while (c.moveToNext());
                }
            }
            c.close();
            db.close();
        } catch (Exception e) {
            // On failure, rows read before the exception remain in list and are still shown by the
            // adapter set below.
            db.close();
            Dialogs.AlertDialogs(this, "Something went wrong,Please relogin the Application");
            CommonFunctions.writeLog(this, "loadreport", e.getMessage());
        }
        Supervisor_adapter fmd = new Supervisor_adapter(this, list);
        Supervisor_Enum_LV.setAdapter(fmd);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onResume() {
        super.onResume();

        loadreport();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {


            case android.R.id.home:
                super.onBackPressed();
                ret = true;
                break;

            default:
                ret = super.onOptionsItemSelected(item);
                break;

        }
        return ret;
    }


    @Override
    public void Success(String methodName) {
        // Only the LSC_GetLiveStockDetails call leads on to the list.
        if(methodName.equals("LSC_GetLiveStockDetails")) {
             Intent i  = new Intent(Supervisor_enumaratorReport.this,HouseHoldEnumarationListpage.class);
            i.putExtra("ID", selectedEnumID);
            startActivity(i);
        }

    }

    @Override
    public void Fail(String response) {
        // The exact text "No Data Available" (any case) is treated like success and still opens
        // the list; any other failure text is shown as an alert and the screen stays.
        if (response.equalsIgnoreCase("No Data Available")) {
            Intent i  = new Intent(Supervisor_enumaratorReport.this,HouseHoldEnumarationListpage.class);
            i.putExtra("ID", selectedEnumID);
            startActivity(i);
        } else {
            Dialogs.AlertDialogs(Supervisor_enumaratorReport.this, response);
        }

    }

    @Override
    public void NetworkNotAvail() {
        // Without a network the list still opens for the selected enumerator.
        Intent i  = new Intent(Supervisor_enumaratorReport.this,HouseHoldEnumarationListpage.class);
        i.putExtra("ID", selectedEnumID);
        startActivity(i);
    }

    @Override
    public void AppUpdate() {
        Intent i = new Intent(Supervisor_enumaratorReport.this,AppUpdatePage.class);
        startActivity(i);
        // finish removes this screen so that back does not return to it after the update page.
        finish();
    }
}
