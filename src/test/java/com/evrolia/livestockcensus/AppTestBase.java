package com.evrolia.livestockcensus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evrolia.livestockcensus.database.DBAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Paths;

import asmx.AsmxServiceStub;

/**
 * Runs the app under Robolectric against the ASMX stand-in in stubs/, started on 127.0.0.1 for
 * each test; with -Dservice.url=... the app is pointed at an already running stand-in instead.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected AsmxServiceStub stub;

    @Before
    public void startService() throws Exception {
        String url = System.getProperty("service.url");
        if (url == null) {
            stub = new AsmxServiceStub(Paths.get("stubs/asmx/users.txt"));
            url = "http://127.0.0.1:" + stub.start(0) + "/ahs/animalhusbandryservice.asmx";
        }
        HomeData.url = url;
        HomeData.UserName = "";
        HomeData.UserType = "";
        network(true);
    }

    @After
    public void stopService() {
        if (stub != null) {
            stub.stop();
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    protected static <T extends Activity> T start(Class<T> page, Intent intent) {
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> page) {
        return start(page, new Intent(context(), page));
    }

    /** Starts the activity that `from` started last, checking that it is `page`. */
    protected static <T extends Activity> T next(Activity from, Class<T> page) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no page was started", intent);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return start(page, intent);
    }

    /** Clicks the view, then waits until RequestServer's progress dialog has gone and its result has arrived. */
    protected static void clickAndWait(Activity page, int id) {
        page.findViewById(id).performClick();
        waitForServer();
    }

    /** Right after the request is started, before the main looper runs: its progress dialog is then the latest. */
    protected static void waitForServer() {
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull("no request was started", progress);
        long end = System.currentTimeMillis() + 20000;
        while (progress.isShowing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals("the server call did not end", false, progress.isShowing());
    }

    protected static void click(Activity page, int id) {
        View v = page.findViewById(id);
        assertNotNull("no view " + id, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    protected static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Column 0 of the query's first row in the app's database ("" for none). */
    protected static String stored(String sql, String... args) {
        DBAdapter db = new DBAdapter(context()).open();
        try {
            return db.getSingleValue(sql, args);
        } finally {
            db.close();
        }
    }

    /** The message of the latest app dialog (layout alert_dialog or alert_dialog_yn). */
    protected static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return ((TextView) d.findViewById(R.id.message_textView)).getText().toString();
    }

    protected static void select(Activity page, int id, int position) {
        ((Spinner) page.findViewById(id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lists a household of the first category (a household) in E1001's first village, habitation
     * and street through HouseHoldListingPage, opened from the enumerator's home page, and returns
     * the page with its dialog still open. With no category ticked it answers "no" to having any.
     */
    protected static HouseHoldListingPage listHousehold(HomePage home, String name, int... categoryBoxes) {
        click(home, R.id.homepage_listing_tv);
        HouseHoldListingPage listing = next(home, HouseHoldListingPage.class);
        select(listing, R.id.FR_village_Sp, 1);
        select(listing, R.id.FR_Habitation_Sp, 1);
        select(listing, R.id.FR_Street_Sp, 1);
        select(listing, R.id.category_sp, 1);
        type(listing, R.id.FR_houseNo_Et, "1-2/3");
        type(listing, R.id.FR_farmerName_Et, name);
        if (categoryBoxes.length == 0) {
            click(listing, R.id.FR_no_Rd);
        } else {
            click(listing, R.id.FR_yes_Rd);
            for (int box : categoryBoxes) {
                click(listing, box);
            }
            type(listing, R.id.FR_aadhar_et, "234567890124");
            type(listing, R.id.FR_Mobile_et, "9876543210");
            for (int sp : new int[] {R.id.FR_gender_Sp, R.id.FR_Occupation_Sp, R.id.FR_landinHectare_sp,
                    R.id.FR_EducationalStatus_Sp, R.id.FR_caste_Sp, R.id.FR_Income_sp, R.id.FR_loan_sp,
                    R.id.ls_FodderResources_Sp, R.id.ls_FeedingPractices_sp, R.id.ls_UseofDung_Sp,
                    R.id.ls_ShelterForAnimals_Sp}) {
                select(listing, sp, 1);
            }
        }
        click(listing, R.id.FR_Submit_Btn);
        return listing;
    }

    /** Lists a household having the given categories and goes on to its EnumerationPage. */
    protected static EnumerationPage listAndEnumerate(HomePage home, String name, int... categoryBoxes) {
        HouseHoldListingPage listing = listHousehold(home, name, categoryBoxes);
        assertEquals("Household Details Submitted\n Do You Want to Continue  Enumeration", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        return next(listing, EnumerationPage.class);
    }

    /** Taps the list's row at position as a user would. */
    protected static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page comes back to the front: it resumes and runs what it posted. */
    protected static <T extends Activity> ActivityController<T> resume(ActivityController<T> page) {
        page.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The supervisor logs in and opens the enumerator list. */
    protected static Supervisor_enumaratorReport enumeratorList() {
        HomePage home = login("S1001", "super1pass");
        clickAndWait(home, R.id.spu_hpg_verifyenm_btn);
        return next(home, Supervisor_enumaratorReport.class);
    }

    /** Taps the enumerator's row, which downloads their households, and opens the household list it starts. */
    protected static ActivityController<HouseHoldEnumarationListpage> openHouseholds(Supervisor_enumaratorReport report,
            int position) {
        ListView enumerators = report.findViewById(R.id.enumDetails_lv);
        enumerators.performItemClick(enumerators.getAdapter().getView(position, null, enumerators), position, position);
        waitForServer();
        Intent intent = shadowOf(report).getNextStartedActivity();
        assertNotNull("no page was started", intent);
        assertEquals(HouseHoldEnumarationListpage.class.getName(), intent.getComponent().getClassName());
        return resume(Robolectric.buildActivity(HouseHoldEnumarationListpage.class, intent).setup());
    }

    /** Opens the household in this row of the supervisor's household list. */
    protected static EnumerationPage open(HouseHoldEnumarationListpage page, int position) {
        tap((ListView) page.findViewById(R.id.Reports_listView), position);
        return next(page, EnumerationPage.class);
    }

    /** Approves (no remarks) or rejects (with remarks) the household in this row, then returns to the list. */
    protected static void decide(ActivityController<HouseHoldEnumarationListpage> households, int position, String remarks) {
        EnumerationPage household = open(households.get(), position);
        click(household, remarks.isEmpty() ? R.id.sup_Approve_rd : R.id.sup_Reject_rd);
        type(household, R.id.sup_Remarks_et, remarks);
        click(household, R.id.Feedback_submit_Bt);
        resume(households);
    }

    /** Logs in through LoginPage and returns the home page it opens. */
    protected static HomePage login(String user, String password) {
        LoginPage login = start(LoginPage.class);
        type(login, R.id.loginpage_userEt, user);
        type(login, R.id.loginpage_pswEt, password);
        clickAndWait(login, R.id.loginBt);
        return next(login, HomePage.class);
    }
}
