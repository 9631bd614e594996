/*
 * Hosts the livestock add and edit screens as two tabs that swap fragments inside
 * livestock_container. onCreate marks the add tab red and shows the add fragment. Each tab click
 * recolours both tabs, red for the active one and navy blue for the other, and calls displayView.
 * displayView stores the tab index in HomeData.selectedPage and replaces the fragment in the
 * container.
 */
package com.evrolia.livestockcensus;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.evrolia.livestockcensus.database.DBAdapter;

import java.util.ArrayList;

public class Livestock_EnumaretionPage extends AppCompatActivity implements View.OnClickListener {

    ActionBar ab;
    ArrayList<String> selectedAnimalList;
    DBAdapter db;
    String selBreedCode, selAnimCode;
    LinearLayout SelectedAnimalList_LL;
    ViewStub animalDetailsVB;
    String HH_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup shows the relogin alert and is logged under "onCreate".
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.livestock_enumaretion);
            db = new DBAdapter(this);

            ab = getSupportActionBar();
            ab.setTitle("Livestock Enumeration Page");
            ab.setHomeButtonEnabled(true);
            ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.navyBlue)));

            // For back navigation
            ab.setDisplayHomeAsUpEnabled(true);

            ((LinearLayout) findViewById(R.id.livestock_addTab_LL)).setBackgroundColor(getResources().getColor(R.color.red));
            ((LinearLayout) findViewById(R.id.livestock_editTab_LL)).setBackgroundColor(getResources().getColor(R.color.navyBlue));
            // Opens on the add tab, matching the red highlight applied just above.
            displayView(0);
            ((LinearLayout) findViewById(R.id.livestock_addTab_LL)).setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.livestock_editTab_LL)).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            Dialogs.AlertDialogs(this, "Something went wrong,Please relogin the Application");
            CommonFunctions.writeLog(this, "onCreate", e.getMessage());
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

    /**
     * Index 0 builds the add fragment and 1 the edit fragment, and each first records its index in
     * HomeData.selectedPage. Any other index leaves the fragment null, so only an error is logged
     * and the screen stays as it was.
     */
    private void displayView(int position) {
        // update the main content by replacing fragments
        Fragment fragment = null;
        switch (position) {
            case 0:
                HomeData.selectedPage = 0;
                fragment = new Livestock_AddAnimalFragment();
                break;
            case 1:
                HomeData.selectedPage = 1;
                fragment = new Livestock_EditAnimalFragment();
                break;
            default:
                break;
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The transaction replaces whatever fragment the container holds. No back-stack entry
            // is added, so Back does not return to the previous tab.
            fragmentTransaction.replace(R.id.livestock_container, fragment);
            fragmentTransaction.commit();
        } else {
            // error in creating fragment
            Log.e("MainActivity", "Error in creating fragment");
        }
    }

    @Override
    public void onClick(View v) {
        // Both tabs go through this handler: the clicked tab turns red, the other navy blue, and
        // the matching fragment is shown.
        switch (v.getId()) {
            case R.id.livestock_addTab_LL:
                ((LinearLayout) findViewById(R.id.livestock_addTab_LL)).setBackgroundColor(getResources().getColor(R.color.red));
                ((LinearLayout) findViewById(R.id.livestock_editTab_LL)).setBackgroundColor(getResources().getColor(R.color.navyBlue));
                displayView(0);
                break;
            case R.id.livestock_editTab_LL:
                ((LinearLayout) findViewById(R.id.livestock_addTab_LL)).setBackgroundColor(getResources().getColor(R.color.navyBlue));
                ((LinearLayout) findViewById(R.id.livestock_editTab_LL)).setBackgroundColor(getResources().getColor(R.color.red));

                displayView(1);
                break;

            default:
                break;
        }
    }
}
