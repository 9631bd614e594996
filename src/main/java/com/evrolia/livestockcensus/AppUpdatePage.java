package com.evrolia.livestockcensus;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Opened when the server answers that this version must be updated. The page that opened it
 * finishes itself, so this message is all that is left to the user.
 */
public class AppUpdatePage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_update);
        ActionBar ab = getSupportActionBar();
        ab.setTitle("Application Update");
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.navyBlue)));
    }
}
