/*
 * Shows the contact_us layout under a navy action bar with an up arrow. The arrow acts like the
 * back key, so the page closes and returns to the page that opened it.
 */
package com.evrolia.livestockcensus;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Tells the user whom to contact for help; the text is in the layout.
 */
public class ContactUsPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);
        ActionBar ab = getSupportActionBar();
        ab.setTitle("Contact Us");
        ab.setHomeButtonEnabled(true);
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.navyBlue)));
        ab.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow that onCreate enables. Returning true marks the tap as
        // handled, and any other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
