/*
 * Shows the households recorded by the logged-in user (HomeData.UserName) as a scrolling table
 * read from the local database, with the intent extra "REPORTYPE" choosing which rows appear:
 * "EDIT", "REJECTED" or any other value. onCreate sets up the action bar and, unless the type is
 * "REPORT", makes rows open EnumerationPage for the tapped household id. onResume re-reads the
 * extra and calls loadreport_counts, so the table is rebuilt every time the activity comes to the
 * foreground. loadreport_counts turns each household into one list of strings by joining the main
 * query with per-household lookups, then hands the list to Reportsadapter_counts.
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

import com.evrolia.livestockcensus.adapter.Reportsadapter_counts;
import com.evrolia.livestockcensus.database.DBAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class Reports extends AppCompatActivity {
	LinearLayout household;
    ActionBar ab;
    ListView Reports_listView;

    int i=0;
    Spinner sp;
    DBAdapter db;
    ArrayList<ArrayList<String>> list;

    HorizontalScrollView maintain;
    /**
     * Holds the report type; "REPORT" is only the starting value, since onCreate and onResume
     * overwrite it, and it picks both the query in loadreport_counts and whether row taps do
     * anything.
     */
    String ReportName ="REPORT";
    public static HashMap<String, String> userDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reports_page);
        db =new DBAdapter(this);
        ab = getSupportActionBar();

        ab.setTitle("Household Details Report");
        ab.setHomeButtonEnabled(true);
        ab.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.navyBlue)));
        ab.setDisplayHomeAsUpEnabled(true);

        ab = getSupportActionBar();
        Reports_listView = (ListView) findViewById(R.id.Reports_listView);

        maintain = (HorizontalScrollView) findViewById(R.id.horizontalScrollView_mainTable);
        household =(LinearLayout) findViewById(R.id.householdreportlayout);


        // The launching intent must carry a "REPORTYPE" string: if the extras or the key are
        // missing, the call on a null reference below throws and the activity fails to start.
        ReportName = getIntent().getExtras().getString("REPORTYPE");
        // Comparisons are case-insensitive; any type other than "REJECTED" or "EDIT" keeps the
        // title "Household Details Report".
        if(!ReportName.equalsIgnoreCase("REPORT")) {

            if (ReportName.equalsIgnoreCase("REJECTED")) {
                ab.setTitle("Rejected Household Details ");
            }
            if (ReportName.equalsIgnoreCase("EDIT")) {
                ab.setTitle("Update Enumeration  Details ");
            }
            Reports_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {


                    // The decision is read back from the row view's hidden IsSync text, so it
                    // depends on the adapter filling R.id.IsSync and R.id.rc_id for every row.
                    TextView flag = (TextView) view.findViewById(R.id.IsSync);
                    String syncFlag = flag.getText().toString();
                    // Rejected households always reopen for editing whatever their sync flag; for
                    // other types, a flag of "Y" (any case) only shows an alert.
                    if(ReportName.equalsIgnoreCase("REJECTED")) {
                        Intent i = new Intent(Reports.this, EnumerationPage.class);
                        TextView TV = (TextView) view.findViewById(R.id.rc_id);
                        String ID = TV.getText().toString();
                        i.putExtra("ID", ID);
                        startActivity(i);
                    }else {

                        if (!syncFlag.equalsIgnoreCase("Y")) {
                            Intent i = new Intent(Reports.this, EnumerationPage.class);
                            TextView TV = (TextView) view.findViewById(R.id.rc_id);
                            String ID = TV.getText().toString();
                            i.putExtra("ID", ID);
                            startActivity(i);
                        } else {

                            Dialogs.AlertDialogs(Reports.this, "Data Uploaded to server, there is no provision for modifying the data");
                        }
                    }


                }
            });
        }

    }

    /**
     * Each row list holds 19 strings in a fixed order that the adapter relies on: household id,
     * household type name, house number, name, sync flag, six per-animal-code counts, total
     * livestock, commercial poultry, backyard poultry, total equipment, then the Livestock,
     * Poultry, Fishery and Equipment columns. The cursor gives one row per household and several
     * single-value queries are issued per row, so the work grows with the number of households.
     */
    public void loadreport_counts() {
        household.setVisibility(View.GONE);
        LinearLayout LL_counts = (LinearLayout)findViewById(R.id.report_LL_counts);
        LL_counts.setVisibility(View.VISIBLE);
        maintain.setVisibility(View.VISIBLE);
        list = new ArrayList<ArrayList<String>>();

        String selectSQL;
        Cursor c;
        try {
            db.open();
            // EDIT lists active, unsynced rows with ApproveStatus '03'; REJECTED lists rows with
            // ApproveStatus '02' that the user both created and owns as UserID.
            if(ReportName.equalsIgnoreCase("EDIT")) {
                selectSQL = ("select * from HouseHold_Details where Status='Y' AND   ApproveStatus ='03' and IsSync='N'  and CreatedBy="+ sqlText(HomeData.UserName) );
            }else if(ReportName.equalsIgnoreCase("REJECTED")){
                selectSQL = ("select * from HouseHold_Details where  ApproveStatus ='02' and CreatedBy="+ sqlText(HomeData.UserName) +" and UserID=" + sqlText(HomeData.UserName));
            } else{
                 // Any other type joins two sets with UNION ALL: synced, non-rejected rows, plus
                 // unsynced rows the user created under a different UserID. In the second set the
                 // CASE turns IsSync 'N' into 'Y', so those rows show as synced and the click
                 // listener refuses to open them.
                 selectSQL = ("select Distinct HH_ID,UserID,Name,Houseno,ApproveStatus,HouseHoldType,Livestock,Poultry,Fishery,Equipment,IsSync from HouseHold_Details where Status='Y' and IsSync='Y' and ApproveStatus!='02' and CreatedBy="+ sqlText(HomeData.UserName)+" UNION ALL " +
                        "select Distinct HH_ID,UserID,Name,Houseno,ApproveStatus,HouseHoldType,Livestock,Poultry,Fishery,Equipment , CASE WHEN IsSync = 'N' THEN 'Y' END as IsSync  from HouseHold_Details where Status='Y' and IsSync='N' and  ApproveStatus!='03'and CreatedBy="+ sqlText(HomeData.UserName)+" and UserID!=" + sqlText(HomeData.UserName)+" " );
                String s="select * ,IsSync  as IsSync1 from HouseHold_Details where Status='Y' and IsSync='Y' and CreatedBy="+ sqlText(HomeData.UserName)+" UNION ALL " +
                        "select * , CASE WHEN IsSync = 'N' THEN 'Y' END as IsSync1  from HouseHold_Details where Status='Y' and IsSync='N'and ApproveStatus!='02' and CreatedBy="+ sqlText(HomeData.UserName) +" and UserID!=" + sqlText(HomeData.UserName)+" " ;

            }
            c = db.getTableDataCursor(selectSQL);
            // An empty result alerts and installs an empty adapter below.
            if(c.getCount()>0){
                if (c.moveToFirst()) {
                    do {
                        ArrayList<String> data = new ArrayList<String>();

                        String HH_ID  =c.getString(c.getColumnIndex("HH_ID")).toString().trim();
                        // The stored HouseHoldType is an id; its display name comes from
                        // Master_Household.
                        String HHSQL  = "select HNAME from Master_Household where HID="+sqlText(c.getString(c.getColumnIndex("HouseHoldType")));
                        String HouseHoldType =db.getSingleValue(HHSQL).trim();

                        data.add(HH_ID);
                        data.add(HouseHoldType);
                        data.add(c.getString(c.getColumnIndex("Houseno")));
                        data.add(c.getString(c.getColumnIndex("Name")));
                        data.add(c.getString(c.getColumnIndex("IsSync")));

                        // Each of the six count queries fixes one Animal_Code and filters by
                        // household and creator; ifnull shows a null AnimalCount as '0'.
                        String Cow_FarmSQL = "select ifnull(AnimalCount, '0')  from LiveStock_Details  where Animal_Code='01' and  HH_ID=" + sqlText(HH_ID) +  " and CreatedBy="+ sqlText(HomeData.UserName)+" ";
                        String Cow_Farmcount = db.getSingleValue(Cow_FarmSQL);
                        data.add(Cow_Farmcount);
                        String Buf_FarmSQL = "select ifnull(AnimalCount, '0')  from LiveStock_Details  where Animal_Code='02' and  HH_ID=" + sqlText(HH_ID) +  " and CreatedBy="+ sqlText(HomeData.UserName)+" ";
                        String Buf_Farmcount = db.getSingleValue(Buf_FarmSQL);
                        data.add(Buf_Farmcount);
                        String Sheep_FarmSQL = "select ifnull(AnimalCount, '0')  from LiveStock_Details  where Animal_Code='05' and  HH_ID=" + sqlText(HH_ID) +  " and CreatedBy="+ sqlText(HomeData.UserName)+" ";
                        String Sheep_Farmcount = db.getSingleValue(Sheep_FarmSQL);
                        data.add(Sheep_Farmcount);
                        String Goat_FarmSQL = "select ifnull(AnimalCount, '0')  from LiveStock_Details  where Animal_Code='06' and  HH_ID=" + sqlText(HH_ID) +  " and CreatedBy="+ sqlText(HomeData.UserName)+" ";
                        String Goat_Farmcount = db.getSingleValue(Goat_FarmSQL);
                        data.add(Goat_Farmcount);
                        String Pig_FarmSQL = "select ifnull(AnimalCount, '0')  from LiveStock_Details  where Animal_Code='12' and  HH_ID=" + sqlText(HH_ID) +  " and CreatedBy="+ sqlText(HomeData.UserName)+" ";
                        String Pig_Farmcount = db.getSingleValue(Pig_FarmSQL);
                        data.add(Pig_Farmcount);
                        String Dog_FarmSQL = "select ifnull(AnimalCount, '0')  from LiveStock_Details  where Animal_Code='14' and  HH_ID=" + sqlText(HH_ID) +  " and CreatedBy="+ sqlText(HomeData.UserName)+" ";
                        String Dog_Farmcount = db.getSingleValue(Dog_FarmSQL);
                        data.add(Dog_Farmcount);
                        // Totals AnimalCount over all animal codes of the household, not only the
                        // six shown.
                        String t_livestockSQL = "select ifnull( Sum(AnimalCount) , '0')  from LiveStock_Details where HH_ID="+sqlText(HH_ID)+" and CreatedBy="+ sqlText(HomeData.UserName)+" ";
                        String t_livestock = db.getSingleValue(t_livestockSQL);

                        // Commercial poultry is the sum of five farm columns in the household's
                        // Poultry_Details row; the poultry and equipment lookups filter by UserID
                        // rather than CreatedBy.
                        String  t_CommercialpoultrySQL ="select LayerFarm+BroilerFarm+DuckFarm +otherPoultryFarm+Hatchery from Poultry_Details where HH_ID="+ sqlText(HH_ID) +" and" +
                                "  UserID=" + sqlText(HomeData.UserName)+" ";
                        String t_Commercialpoultry = db.getSingleValue( t_CommercialpoultrySQL);

                        String  t_BackyardpoultrySQL ="select ifnull( Totalpoultry , '0') from Poultry_Details where HH_ID="+sqlText(HH_ID)+"  and UserID="+ sqlText(HomeData.UserName)+" ";
                        String  t_Backyardpoultry = db.getSingleValue(t_BackyardpoultrySQL);

                        String  t_EquipmentSQL = "select ifnull( Total_Equipment , '0')  from Equipment_Details where HH_ID="+sqlText(HH_ID)+" and UserID="+ sqlText(HomeData.UserName)+" ";
                        String t_Equipment =db.getSingleValue(t_EquipmentSQL);

                        data.add(t_livestock);
                        data.add(t_Commercialpoultry);
                        data.add(t_Backyardpoultry);
                        data.add(t_Equipment);

                        // The last four values are the household's own category columns, copied as
                        // stored.
                        data.add(c.getString(c.getColumnIndex("Livestock")));
                        data.add(c.getString(c.getColumnIndex("Poultry")));
                        data.add(c.getString(c.getColumnIndex("Fishery")));
                        data.add(c.getString(c.getColumnIndex("Equipment")));

                        list.add(data);
                    } while (c.moveToNext());
                }
            }
            else{
                Dialogs.AlertDialogs(Reports.this, "No Data Found");
            }

            c.close();
            db.close();
        } catch (Exception e) {
            // On any exception the rows added before the failure stay in list and are still given
            // to the adapter below, next to the alert and the log entry.
            db.close();
            Dialogs.AlertDialogs(this, "Something went wrong,Please relogin the Application");
            CommonFunctions.writeLog(this, "loadreport_counts", e.getMessage());
        }
        // A new adapter is built on every load, so each resume replaces the whole table.
        Reportsadapter_counts rac = new Reportsadapter_counts(this, list);
        Reports_listView.setAdapter(rac);

    }

    /**
     * String.valueOf turns a null into the text "null", and sqlEscapeString wraps the value in
     * single quotes with inner quotes doubled, e.g. O'Neil becomes 'O''Neil', so it can be
     * concatenated into SQL as a literal.
     */
    private static String sqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {


            // The action bar's up arrow behaves like the back key.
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
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs after onCreate on first launch, so this is where the first load
        // happens as well as every later refresh.
        ReportName = getIntent().getExtras().getString("REPORTYPE");
        loadreport_counts();
    }

}
