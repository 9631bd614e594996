/*
 * Home screen after login, whose layout and dashboard depend on the signed-in user's Designation
 * in the local UserDetails_Master table. An "Enumerator" gets the full census menu with household
 * and per-species counts, and a "SuperVisor" gets a smaller screen with household counts and an
 * enumerator-verification button. onCreate reads the designation once into HomeData.UserType. Each
 * onResume then refreshes HomeData.UserName from the stored user ID and redraws the dashboard from
 * SQL counts, opening and closing the shared DBAdapter around each batch of queries. Buttons
 * either start other activities or send RequestServer calls, whose results come back through
 * Success, Fail, NetworkNotAvail and AppUpdate; Success picks its action by the request's method
 * name.
 */
package com.evrolia.livestockcensus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrolia.livestockcensus.database.DBAdapter;
import com.evrolia.livestockcensus.webservices.RequestServer;
import com.evrolia.livestockcensus.webservices.ServerResponseListener;
import com.evrolia.livestockcensus.webservices.WebserviceCall;

import java.io.File;

public class HomePage extends Activity implements View.OnClickListener, ServerResponseListener {

    String User = "";
    /**
     * Side menu panel, hidden after onCreate and toggled by slideMenu and onBackPressed; it is
     * assigned only in the two designation branches of onCreate.
     */
    LinearLayout slideMenuLL;
    /**
     * One adapter, created in onCreate and shared by every query in this class; each user opens it
     * before querying and closes it afterwards.
     */
    DBAdapter db;
    /**
     * Help dialog kept in a field so the anonymous cancel listener in showHelp can dismiss it.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // The adapter is opened only for this single lookup and closed straight after; later
            // methods reopen it when they need it.
            db = new DBAdapter(this);
            db.open();
            // This runs before checkUserDetails, which first executes in onResume, so the lookup
            // uses whatever HomeData.UserName already holds when the activity is created.
            String designation = db.getSingleValue("select Designation from UserDetails_Master where UserID=" + sqlText(HomeData.UserName));
            db.close();
            // Stored globally so dashBoard, which runs on every resume, can branch on the
            // designation without querying again.
            HomeData.UserType = designation;
            // Only the exact, case-sensitive strings "Enumerator" and "SuperVisor" select a layout
            // and register listeners.
            if (designation.equals("Enumerator")) {
                setContentView(R.layout.homepage_new);
                TextView tv = (TextView) findViewById(R.id.message_tv);
                // A TextView only scrolls marquee-ellipsized text while it is selected, so this
                // starts the welcome banner moving if the layout declares marquee.
                tv.setSelected(true);
                slideMenuLL = (LinearLayout) findViewById(R.id.home_slidemenu_LL);
                // Hiding the menu at start means the first slideMenu call sees GONE and slides the
                // menu in.
                slideMenuLL.setVisibility(View.GONE);
                // Every clickable view is routed to this activity's single onClick switch.
                findViewById(R.id.menu_iv).setOnClickListener(this);
                findViewById(R.id.homepage_listing_tv).setOnClickListener(this);
                findViewById(R.id.homepage_inumaration_tv).setOnClickListener(this);
                findViewById(R.id.homepage_reports_tv).setOnClickListener(this);
                findViewById(R.id.homepage_villageProfile_tv).setOnClickListener(this);
                findViewById(R.id.homepage_datasync_bt).setOnClickListener(this);
                findViewById(R.id.menu_home_btn).setOnClickListener(this);
                findViewById(R.id.menu_profile_btn).setOnClickListener(this);
                findViewById(R.id.menu_contact_btn).setOnClickListener(this);
                findViewById(R.id.menu_share_btn).setOnClickListener(this);
                findViewById(R.id.menu_feedback_btn).setOnClickListener(this);
                findViewById(R.id.menu_logout_btn).setOnClickListener(this);
                findViewById(R.id.homepage_Rejected_HH_tv).setOnClickListener(this);
                findViewById(R.id.homepage_edit_tv).setOnClickListener(this);
                findViewById(R.id.homepage_help_tv).setOnClickListener(this);
                findViewById(R.id.homepage_Breed_tv).setOnClickListener(this);

            } else if (designation.equals("SuperVisor")) {
                setContentView(R.layout.homepage_supervisor);
                findViewById(R.id.spu_hpg_verifyenm_btn).setOnClickListener(this);
                findViewById(R.id.sup_datasync_bt).setOnClickListener(this);
                TextView tv = (TextView) findViewById(R.id.message_tv);
                tv.setSelected(true);
                slideMenuLL = (LinearLayout) findViewById(R.id.home_slidemenu_LL);
                slideMenuLL.setVisibility(View.GONE);
                findViewById(R.id.menu_iv).setOnClickListener(this);
                findViewById(R.id.menu_home_btn).setOnClickListener(this);
                findViewById(R.id.menu_profile_btn).setOnClickListener(this);
                findViewById(R.id.menu_contact_btn).setOnClickListener(this);
                findViewById(R.id.menu_share_btn).setOnClickListener(this);
                findViewById(R.id.menu_feedback_btn).setOnClickListener(this);
                findViewById(R.id.menu_logout_btn).setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Dialogs.AlertDialogs(HomePage.this, "Please Relogin the Application");
            CommonFunctions.writeLog(HomePage.this, "onCreate", e.getMessage());
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // checkUserDetails runs first so HomeData.UserName holds the stored user ID before
        // dashBoard builds its per-user count queries.
        checkUserDetails();
        dashBoard();
    }

    /**
     * Fills the dashboard counters for the current HomeData.UserName. Each value is one
     * getSingleValue query written straight into its TextView, and both branches share the
     * open/close pattern of the adapter.
     */
    public void dashBoard() {
        String Having_LV, Nothaving_LV, HHenumarated;
        String Cattle, Buffle, Mithun, Yak, Sheep, Goat, Pig, Dogs;
        String tot_Commercialpoultry, tot_Backyardpoultry;

        if (HomeData.UserType.equals("Enumerator")) {

            db.open();

            // Havelivestock '1' marks households with livestock and '2' marks those without; the
            // two counts are queried separately.
            String link_HavingLV = "select count(*) from HouseHold_Details where Havelivestock='1' and UserID=" + sqlText(HomeData.UserName);
            Having_LV = db.getSingleValue(link_HavingLV);

            String link_NothavingLV = "select count(*) from HouseHold_Details where Havelivestock='2' and UserID=" + sqlText(HomeData.UserName);
            Nothaving_LV = db.getSingleValue(link_NothavingLV);

            String link_AllHHLV = "select count(*) from HouseHold_Details where  Havelivestock='1'" + "and Status='Y' and UserID=" + sqlText(HomeData.UserName);
            HHenumarated = db.getSingleValue(link_AllHHLV);
            int NotEnumarated = Integer.parseInt(HHenumarated) - Integer.parseInt(Nothaving_LV);

            // HHenumarated is overwritten here with the count of all the user's households,
            // whatever their livestock flag, and this total is what the dashboard shows. For
            // example, 10 rows flagged '1' and 4 flagged '2' display as 10, 4 and 14.
            String link_HHenumarated = "select count(*) from HouseHold_Details where UserID=" + sqlText(HomeData.UserName);
            HHenumarated = db.getSingleValue(link_HHenumarated);

            ((TextView) findViewById(R.id.homepage_dshb_mem_having_LV_tv)).setText(Having_LV);
            ((TextView) findViewById(R.id.homepage_dshb_mem_nothaving_LV_tv)).setText(Nothaving_LV);
            ((TextView) findViewById(R.id.homepage_dshb_mem_HHenumarated_tv)).setText(String.valueOf(HHenumarated));

            // ifnull(sum(TotalAnimals),0) makes a species with no rows for this user show 0 rather
            // than an empty value, because SQL sum over zero rows yields NULL.
            String Cattle_1 = "select ifnull(sum(TotalAnimals),0) from LS_Cattle_Details where UserID=" + sqlText(HomeData.UserName);
            String Buffle_1 = "select ifnull(sum(TotalAnimals),0) from LS_Buffalo_Details where UserID=" + sqlText(HomeData.UserName);
            String Mithun_1 = "select ifnull(sum(TotalAnimals),0) from LS_Mithun_Details where UserID=" + sqlText(HomeData.UserName);
            String Yak_1 = "select ifnull(sum(TotalAnimals),0) from LS_Yak_Details where UserID=" + sqlText(HomeData.UserName);
            String Sheep_1 = "select ifnull(sum(TotalAnimals),0) from LS_Sheep_Details where UserID=" + sqlText(HomeData.UserName);
            String Goat_1 = "select ifnull(sum(TotalAnimals),0) from LS_Goat_Details where UserID=" + sqlText(HomeData.UserName);
            String Pig_1 = "select ifnull(sum(TotalAnimals),0) from LS_Pig_Details where UserID=" + sqlText(HomeData.UserName);
            String Dogs_1 = "select ifnull(sum(TotalAnimals),0) from LS_Dogs_Details where UserID=" + sqlText(HomeData.UserName);

            Cattle = db.getSingleValue(Cattle_1);
            ((TextView) findViewById(R.id.homepage_dshb_cattle_tv)).setText(Cattle);

            Buffle = db.getSingleValue(Buffle_1);
            ((TextView) findViewById(R.id.homepage_dshb_buffaloe_tv)).setText(Buffle);

            Mithun = db.getSingleValue(Mithun_1);
            ((TextView) findViewById(R.id.homepage_dshb_mithun_tv)).setText(Mithun);

            Yak = db.getSingleValue(Yak_1);
            ((TextView) findViewById(R.id.homepage_dshb_yak_tv)).setText(Yak);

            Sheep = db.getSingleValue(Sheep_1);
            ((TextView) findViewById(R.id.homepage_dshb_sheep_tv)).setText(Sheep);

            Goat = db.getSingleValue(Goat_1);
            ((TextView) findViewById(R.id.homepage_dshb_goat_tv)).setText(Goat);

            Pig = db.getSingleValue(Pig_1);
            ((TextView) findViewById(R.id.homepage_dshb_pig_tv)).setText(Pig);

            Dogs = db.getSingleValue(Dogs_1);
            ((TextView) findViewById(R.id.homepage_dshb_dog_tv)).setText(Dogs);

            // POULTRY DASHBOARD

            tot_Commercialpoultry = db.getSingleValue("select ifnull( sum(LayerFarm+BroilerFarm+DuckFarm +otherPoultryFarm+Hatchery), '0' ) from Poultry_Details where UserID=" + sqlText(HomeData.UserName) + " ");

            // Backyard poultry is the sum of the single Totalpoultry column, with '0' when the
            // user has no Poultry_Details rows.
            tot_Backyardpoultry = db.getSingleValue("select ifnull( sum(Totalpoultry) , '0') from Poultry_Details where UserID=" + sqlText(HomeData.UserName) + " ");

            ((TextView) findViewById(R.id.homepage_bkyd_poultry_tv)).setText(tot_Backyardpoultry);
            ((TextView) findViewById(R.id.homepage_comertial_poultry_tv)).setText(tot_Commercialpoultry);

            // The adapter stays open across all the enumerator queries and is closed once the last
            // counter is set.
            db.close();
        } else if (HomeData.UserType.equals("SuperVisor")) {

            // The supervisor screen gets only the three household counters, filtered by the
            // supervisor's own UserID; the species and poultry totals are not queried.
            db.open();
            String link_HavingLV = "select count(*) from HouseHold_Details where Havelivestock='1' and UserID=" + sqlText(HomeData.UserName);
            Having_LV = db.getSingleValue(link_HavingLV);

            String link_NothavingLV = "select count(*) from HouseHold_Details where Havelivestock='2' and UserID=" + sqlText(HomeData.UserName);
            Nothaving_LV = db.getSingleValue(link_NothavingLV);

            String link_AllHHLV = "select count(*) from HouseHold_Details where  Havelivestock='1'" + "and Status='Y' and UserID=" + sqlText(HomeData.UserName);
            HHenumarated = db.getSingleValue(link_AllHHLV);
            int NotEnumarated = Integer.parseInt(HHenumarated) - Integer.parseInt(Nothaving_LV);

            String link_HHenumarated = "select count(*) from HouseHold_Details where UserID=" + sqlText(HomeData.UserName);
            HHenumarated = db.getSingleValue(link_HHenumarated);

            ((TextView) findViewById(R.id.homepage_dshb_mem_having_LV_tv)).setText(Having_LV);
            ((TextView) findViewById(R.id.homepage_dshb_mem_nothaving_LV_tv)).setText(Nothaving_LV);
            ((TextView) findViewById(R.id.homepage_dshb_mem_HHenumarated_tv)).setText(String.valueOf(HHenumarated));

            db.close();

        }
    }

    /**
     * Refreshes device details, loads the saved user ID and, if UserDetails_Master has a matching
     * row, makes that ID the current HomeData.UserName and writes the welcome banner. Errors
     * produce a reopen prompt and a log entry instead of a crash.
     */
    private void checkUserDetails() {
        try {
            HomeData.readDeviceDetails(HomePage.this);
            String userID = HomeData.getUserID(HomePage.this);
            TextView message_tv = (TextView) findViewById(R.id.message_tv);
            db.open();
            String name;
            Cursor icursor = db.getTableDataCursor("select * from UserDetails_Master where UserID=" + sqlText(userID));
            // With no matching row, HomeData.UserName and the banner keep their earlier values.
            if (icursor.getCount() > 0 && icursor.moveToFirst()) {
                HomeData.UserName = userID;
                name = icursor.getString(icursor.getColumnIndex("EmployeeName"));
                // The name appears twice between star runs so the scrolling banner stays filled
                // with text.
                message_tv.setText("************* Welcome Mr/Mr's  " + name + "  ********************* Welcome Mr/Mr's  " + name + "  ***********");
            }
            icursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            Dialogs.AlertDialogs(HomePage.this, "Something went wrong, Please reopen the Application");
            CommonFunctions.writeLog(HomePage.this, "checkUserDetails", e.getMessage());
        }
    }

    /**
     * Turns a value into a quoted SQL literal for the concatenated queries. String.valueOf turns
     * null into the text null, and sqlEscapeString wraps the value in single quotes and doubles
     * any quote inside it, so O'Neil becomes 'O''Neil'.
     */
    private static String sqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    public void onClick(View v) {
        // Shared handler for both layouts; ids from the layout that was not loaded never reach it.
        switch (v.getId()) {

            case R.id.homepage_listing_tv:
                Intent intent = new Intent(HomePage.this, HouseHoldListingPage.class);
                // The CLASS extra tells HouseHoldListingPage it was opened from the home page.
                intent.putExtra("CLASS", "HOME");
                startActivity(intent);
                break;

            case R.id.homepage_inumaration_tv:
                Intent intent_enum = new Intent(HomePage.this, HouseHoldEnumarationListpage.class);
                // The same list page is used in several modes, selected by the REPORTYPE extra;
                // here it is enumeration.
                intent_enum.putExtra("REPORTYPE", "ENUMERATION");
                startActivity(intent_enum);
                break;

            case R.id.homepage_villageProfile_tv:
                startActivity(new Intent(HomePage.this, HabitationProfile.class));
                break;

            case R.id.homepage_reports_tv:
                Intent report_enum = new Intent(HomePage.this, Reports.class);
                report_enum.putExtra("REPORTYPE", "REPORT");
                startActivity(report_enum);
                break;

            case R.id.homepage_Breed_tv:
                readpdf();
                break;

            case R.id.homepage_help_tv:
                showHelp();
                break;
            // The upload carries no parameters; its result comes back in Success or Fail, and
            // Success reports WebserviceCall.serverUploadcount.
            case R.id.homepage_datasync_bt:
                new RequestServer(HomePage.this).ProccessRequest(
                        HomePage.this, "Upload_OfflineData");

                break;

            case R.id.homepage_userDetails_backBtn:
                findViewById(R.id.homepage_userdetails_LL).setVisibility(View.GONE);
                Animation slide = AnimationUtils.loadAnimation(HomePage.this, R.anim.slid_middle_up);
                findViewById(R.id.homepage_userdetails_LL).setAnimation(slide);
                break;

            case R.id.menu_iv:
                slideMenu();
                break;

            case R.id.homepage_edit_tv:
                // Reports also serves editing; the EDIT value of REPORTYPE selects that mode.
                Intent edit_enum = new Intent(HomePage.this, Reports.class);
                edit_enum.putExtra("REPORTYPE", "EDIT");
                startActivity(edit_enum);
                break;


            // The rejected-households report opens only after this download succeeds, from the
            // LSC_GetLiveStockDetails branch of Success.
            case R.id.homepage_Rejected_HH_tv:
                RequestServer request2 = new RequestServer(HomePage.this);
                request2.addParam("UserId", HomeData.UserName);
                request2.ProccessRequest(HomePage.this, "LSC_GetLiveStockDetails");
                break;

            // In the menu, the home button just closes the menu again, because this page is
            // already the home page.
            case R.id.menu_home_btn:
                slideMenu();
                break;

            case R.id.menu_profile_btn:
                startActivity(new Intent(HomePage.this, ProfilePage.class));
                break;

            case R.id.menu_contact_btn:
                startActivity(new Intent(HomePage.this, ContactUsPage.class));
                break;

            case R.id.menu_share_btn:
                shareIt();
                break;

            case R.id.menu_feedback_btn:
                startActivity(new Intent(HomePage.this, FeedbackPage.class));
                break;

            case R.id.menu_logout_btn:
                AlertDialogs("Information", "Do you want to logout?");
                break;

            // The supervisor's ID is read from the local user table and sent with the app version;
            // on success Success opens Supervisor_enumaratorReport.
            case R.id.spu_hpg_verifyenm_btn:

                db.open();
                String supID = db.getSingleValue("select SupervisorID from UserDetails_Master where UserID=" + sqlText(HomeData.UserName));
                db.close();

                RequestServer request = new RequestServer(HomePage.this);
                request.addParam("SuperVisorId", supID);
                request.addParam("VersionId", HomeData.sAppVersion);
                request.ProccessRequest(HomePage.this, "LSC_GetListOfEnumerators");

                break;

            // The supervisor sync button sends the same upload request as the enumerator one, so
            // Success handles both alike.
            case R.id.sup_datasync_bt:
                new RequestServer(HomePage.this).ProccessRequest(
                        HomePage.this, "Upload_OfflineData");

                break;

            default:
                break;

        }

    }

    /**
     * Shares the download link as plain text with a subject line; createChooser lets the user pick
     * the app that sends it.
     */
    private void shareIt() {

        Uri apkUri = Uri.parse("http://203.0.113.10/APTMobilityServices/LSC_Demo.apk");
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Please Download LiveStock Census 2017 Application From Given link...");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("http://203.0.113.10/APTMobilityServices/LSC_Demo.apk"));
        startActivity(Intent.createChooser(sharingIntent, "Share Application "));
    }

    private void shareIt1() {

        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("html/text");

        i.putExtra(android.content.Intent.EXTRA_SUBJECT, " LiveStock Census 2017 URL");
        String path = "http://203.0.113.10/APTMobilityServices/LSC_Demo.apk";
        i.putExtra(android.content.Intent.EXTRA_TEXT, "Please Download LiveStock Census 2017 Application From Given link..." + Html.fromHtml(path));
        i.putExtra(android.content.Intent.ACTION_VIEW, Uri.parse(path));
        startActivity(Intent.createChooser(i, "Share Application URL"));


    }

    /**
     * Toggles the side menu: GONE slides it in from the left, and any other state hides it with
     * the matching slide-out animation.
     */
    private void slideMenu() {
        if (slideMenuLL.getVisibility() == View.GONE) {
            slideMenuLL.setVisibility(View.VISIBLE);
            Animation slide = AnimationUtils.loadAnimation(HomePage.this, R.anim.slid_left_middle);
            slideMenuLL.setAnimation(slide);
        } else {
            slideMenuLL.setVisibility(View.GONE);
            Animation slide = AnimationUtils.loadAnimation(HomePage.this, R.anim.slid_middle_left);
            slideMenuLL.setAnimation(slide);
        }
    }

    /**
     * Builds a new help dialog on each call, with no title bar and a transparent window so only
     * the help layout is drawn.
     */
    private void showHelp() {
        dialog = new Dialog(HomePage.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation2;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.help);
        // Back and outside taps do not close the dialog, so the cancel image is the only way out.
        dialog.setCancelable(false);
        ImageView cancel = (ImageView) dialog.findViewById(R.id.help_cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * Opens BreedList.pdf from the CENSUS folder on external storage in whatever app handles
     * application/pdf, and shows a toast if the file is missing or no viewer is installed.
     */
    private void readpdf() {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        String path = Environment.getExternalStorageDirectory() + "/CENSUS/BreedList.pdf";
        File file = new File(path);
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                // ActivityNotFoundException is raised when no installed app accepts the PDF view
                // intent, and it is caught below.
                startActivity(intent);
                Log.e("IR", "No exception");
            } catch (ActivityNotFoundException e) {
                // No Activity can found to handle pdf mimetypes
                Log.e("IR", "error: " + e.getMessage());
                Toast.makeText(HomePage.this, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.e("File not Exist", "Check pdf File");
            Toast.makeText(HomePage.this, "File not Exist", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Back first closes an open side menu; otherwise it asks to log out rather than leaving the
     * page at once.
     */
    @Override
    public void onBackPressed() {
        if (slideMenuLL.getVisibility() == View.VISIBLE) {
            slideMenuLL.setVisibility(View.GONE);
            Animation slide = AnimationUtils.loadAnimation(HomePage.this, R.anim.slid_middle_left);
            slideMenuLL.setAnimation(slide);
        } else {
            AlertDialogs("Information", "Do you want to logout?");
        }
    }

    /**
     * Yes opens LoginPage and closes this page; No only closes the dialog.
     */
    public void AlertDialogs(String title, String msg) {
        AlertDialog.Builder adb = new AlertDialog.Builder(HomePage.this);
        adb.setTitle(title);
        adb.setMessage(msg);
        adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // LoginPage is started before finish removes this page, so Back from the login
                // screen does not return to the home page.
                HomePage.this.startActivity(new Intent(HomePage.this, LoginPage.class));
                finish();
            }

        });

        adb.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        adb.show();
    }

    /**
     * methodName is the method name that was passed to ProccessRequest. Each branch below matches
     * one of the requests started from onClick.
     */
    @Override
    public void Success(String methodName) {
        // The checks are separate ifs, but a method name matches at most one of them.
        if (methodName.equals("Upload_OfflineData")) {
            // serverUploadcount is a static field on WebserviceCall, read after the upload has
            // finished.
            Dialogs.AlertDialogs(HomePage.this, WebserviceCall.serverUploadcount + " Records Successfully Uploaded");
        }

        if (methodName.equals("LSC_GetListOfEnumerators")) {
            startActivity(new Intent(HomePage.this, Supervisor_enumaratorReport.class));
        }

        if (methodName.equals("LSC_GetLiveStockDetails")) {
            Intent HH_rejected = new Intent(HomePage.this, Reports.class);
            HH_rejected.putExtra("REPORTYPE", "REJECTED");
            startActivity(HH_rejected);
        }
    }

    @Override
    public void Fail(String response) {
        // The server or error text is shown unchanged as the dialog message.
        Dialogs.AlertDialogs(HomePage.this, response);

    }

    @Override
    public void NetworkNotAvail() {
        // The request is not retried here; the user has to press the button again.
        Dialogs.AlertDialogs(HomePage.this, "Network not available, Please try again!!");
    }

    @Override
    public void AppUpdate() {
        // The home page is closed so that Back from the update page does not return to it.
        startActivity(new Intent(HomePage.this, AppUpdatePage.class));
        finish();

    }
}
