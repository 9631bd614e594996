/*
 * Reads the signed-in user's row, keyed by HomeData.UserName, from UserDetails_Master in the local
 * database. It fills four text views with the user id, name, designation and supervisor id. No
 * server call is made, so the page shows what was last stored on the device.
 */
package com.evrolia.livestockcensus;

import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.evrolia.livestockcensus.database.DBAdapter;

/**
 * Shows the signed-in user's details as the login stored them in UserDetails_Master.
 */
public class ProfilePage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        ActionBar ab = getSupportActionBar();
        ab.setTitle("Profile");
        ab.setHomeButtonEnabled(true);
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.navyBlue)));
        ab.setDisplayHomeAsUpEnabled(true);

        DBAdapter db = new DBAdapter(this);
        try {
            db.open();
            Cursor c = db.getTableDataCursor("select * from UserDetails_Master where UserID=?", HomeData.UserName);
            // With no row for the user, the views keep their layout text. When there are duplicate
            // rows, only the first is read.
            if (c.moveToFirst()) {
                ((TextView) findViewById(R.id.profile_userid_tv)).setText(c.getString(c.getColumnIndex("UserID")));
                ((TextView) findViewById(R.id.profile_name_tv)).setText(c.getString(c.getColumnIndex("EmployeeName")));
                ((TextView) findViewById(R.id.profile_designation_tv)).setText(c.getString(c.getColumnIndex("Designation")));
                ((TextView) findViewById(R.id.profile_supervisor_tv)).setText(c.getString(c.getColumnIndex("SupervisorID")));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.writeLog(this, "onCreate", e.getMessage());
        } finally {
            db.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
