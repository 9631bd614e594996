/*
 * Checks HomePage for enumerator E1001 and supervisor S1001: the slide menu and logout prompt, the
 * dashboard counts after households are listed or downloaded, the menu's profile, contact,
 * feedback and share entries, an update demanded by the server, the help dialog and the breed-list
 * PDF. Each test logs in against the stub service, acts through clicks and then reads views,
 * dialogs, toasts, started intents or the feedback the stub recorded. Home is held as a plain
 * activity, not through a controller, so dashboard counts are re-read after the private resume,
 * which pauses and resumes it through Instrumentation.
 */
package com.evrolia.livestockcensus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class HomePageTest extends AppTestBase {

    @Test
    public void menuToggleBackAndLogoutPrompt() {
        HomePage home = login("E1001", "enum1pass");
        View menu = home.findViewById(R.id.home_slidemenu_LL);
        // The slide menu starts hidden, and each tap on menu_iv toggles it.
        assertEquals(View.GONE, menu.getVisibility());
        click(home, R.id.menu_iv);
        assertEquals(View.VISIBLE, menu.getVisibility());
        click(home, R.id.menu_iv);
        assertEquals(View.GONE, menu.getVisibility());

        click(home, R.id.menu_iv);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // With the menu open, back only hides the menu; the latest alert dialog being the same
        // object proves no logout prompt was shown.
        home.onBackPressed();
        assertEquals(View.GONE, menu.getVisibility());
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        // With the menu already closed, back asks whether to log out.
        home.onBackPressed();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to logout?", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining the prompt leaves home in place without starting any page.
        assertNull(shadowOf(home).getNextStartedActivity());

        click(home, R.id.menu_iv);
        click(home, R.id.menu_logout_btn);
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to logout?", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(home, LoginPage.class);
        // Confirming the prompt opens LoginPage and finishes home.
        assertTrue("the logged-in page stays behind the login page", home.isFinishing());
    }

    @Test
    public void enumeratorDashboardCountsTheHouseholdsAndCattleEntered() {
        HomePage home = login("E1001", "enum1pass");
        assertEquals("0", text(home, R.id.homepage_dshb_mem_HHenumarated_tv));

        // Ramaiah is listed with no category ticked, so that household counts as not having
        // livestock.
        listHousehold(home, "Ramaiah");
        assertEquals("Successfully recorded the Household Details", dialogMessage());
        // Venkatesh is listed with a livestock category ticked and then enumerated, so that
        // household counts as having livestock.
        EnumerationPage enumeration = listAndEnumerate(home, "Venkatesh", R.id.FR_ls1_cb);
        click(enumeration, R.id.inumarate_livestock_bt);
        Livestock_EnumaretionPage livestock = next(enumeration, Livestock_EnumaretionPage.class);
        // Lets the newly opened livestock page run what it posted to the main looper before its
        // spinners are set.
        shadowOf(Looper.getMainLooper()).idle();
        select(livestock, R.id.livestock_Animal_sp, 1);
        select(livestock, R.id.livestock_breed_sp, 1);
        // Two breeding males and three females in milk, which together make the 5 cattle on the
        // dashboard.
        type(livestock, R.id.livestock_Male_breeding_et, "2");
        type(livestock, R.id.livestock_Female_inMilk_et, "3");
        click(livestock, R.id.livestock_submitBtn);
        assertEquals("Details Successfully Recorded", dialogMessage());

        resume(home);
        assertEquals("1", text(home, R.id.homepage_dshb_mem_having_LV_tv));
        assertEquals("1", text(home, R.id.homepage_dshb_mem_nothaving_LV_tv));
        // Both listed households count as enumerated, whether or not they have livestock.
        assertEquals("2", text(home, R.id.homepage_dshb_mem_HHenumarated_tv));
        // The cattle count is the sum of the two counts entered: 2 + 3 = 5.
        assertEquals("5", text(home, R.id.homepage_dshb_cattle_tv));
        assertEquals("0", text(home, R.id.homepage_dshb_buffaloe_tv));
        assertEquals("0", text(home, R.id.homepage_bkyd_poultry_tv));
    }

    @Test
    public void supervisorHomeShowsItsNameAndCountsTheHouseholdsDownloadedForReview() {
        HomePage enumeratorHome = login("E1001", "enum1pass");
        listHousehold(enumeratorHome, "Ramaiah");
        // Syncing uploads the listed household to the stub, so that the supervisor can download it
        // later.
        clickAndWait(enumeratorHome, R.id.homepage_datasync_bt);

        HomePage home = login("S1001", "super1pass");
        assertTrue(text(home, R.id.message_tv).contains("Suresh Reddy"));
        // The supervisor's home page has no household-listing entry at all.
        assertNull(home.findViewById(R.id.homepage_listing_tv));
        // Before any download the supervisor's dashboard counts nothing.
        assertEquals("0", text(home, R.id.homepage_dshb_mem_HHenumarated_tv));

        clickAndWait(home, R.id.spu_hpg_verifyenm_btn);
        Supervisor_enumaratorReport report = next(home, Supervisor_enumaratorReport.class);
        // Tapping enumerator row 0 downloads that enumerator's households, and the dashboard
        // counts them after home resumes.
        openHouseholds(report, 0);

        resume(home);
        assertEquals("0", text(home, R.id.homepage_dshb_mem_having_LV_tv));
        // The one downloaded household was listed with no category, so it counts as not having
        // livestock.
        assertEquals("1", text(home, R.id.homepage_dshb_mem_nothaving_LV_tv));
        assertEquals("1", text(home, R.id.homepage_dshb_mem_HHenumarated_tv));
    }

    @Test
    public void profileAndContactUsOpenFromTheMenu() {
        HomePage home = login("E1001", "enum1pass");
        click(home, R.id.menu_iv);
        click(home, R.id.menu_profile_btn);
        ProfilePage profile = next(home, ProfilePage.class);
        assertEquals("E1001", text(profile, R.id.profile_userid_tv));
        assertEquals("Ravi Kumar", text(profile, R.id.profile_name_tv));
        assertEquals("Enumerator", text(profile, R.id.profile_designation_tv));
        assertEquals("S1001", text(profile, R.id.profile_supervisor_tv));

        click(home, R.id.menu_contact_btn);
        ContactUsPage contact = next(home, ContactUsPage.class);
        assertEquals("Contact Us", contact.getSupportActionBar().getTitle());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsRefused() {
        HomePage home = login("E1001", "enum1pass");
        click(home, R.id.menu_iv);
        click(home, R.id.menu_feedback_btn);
        FeedbackPage feedback = next(home, FeedbackPage.class);

        click(feedback, R.id.feedback_submit_btn);
        assertEquals("Please Enter Feedback", dialogMessage());
        // An empty feedback is refused on the device: the stub received nothing and the page stays
        // open.
        assertTrue(stub.feedback().isEmpty());
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.feedback_et, "The breed list is hard to find");
        // A filled-in feedback goes through the server, so the test waits for the request before
        // checking the stub and the toast.
        clickAndWait(feedback, R.id.feedback_submit_btn);
        assertEquals(Arrays.asList("The breed list is hard to find"), stub.feedback());
        assertEquals("Feedback Submitted Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void shareOffersTheAppLinkThroughAChooser() {
        HomePage home = login("E1001", "enum1pass");
        click(home, R.id.menu_iv);
        click(home, R.id.menu_share_btn);
        // Share starts a chooser whose EXTRA_INTENT holds the actual plain-text send intent
        // carrying the link.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("http://203.0.113.10/APTMobilityServices/LSC_Demo.apk",
                send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }

    @Test
    public void updateDemandedByTheServerOpensTheUpdatePageAndClosesHome() {
        HomePage home = login("S1001", "super1pass");
        // From here on the stub reports version 2, so the supervisor's next server call is
        // answered with an update demand.
        stub.currentVersion = 2;
        clickAndWait(home, R.id.spu_hpg_verifyenm_btn);
        next(home, AppUpdatePage.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void helpDialogOpensAndItsCancelClosesIt() {
        HomePage home = login("E1001", "enum1pass");
        click(home, R.id.homepage_help_tv);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        // The help dialog's own cancel button closes it.
        help.findViewById(R.id.help_cancel_btn).performClick();
        assertFalse(help.isShowing());
    }

    @Test
    public void breedListOpensThePdfWhenPresentAndOtherwiseSaysItIsMissing() throws Exception {
        HomePage home = login("E1001", "enum1pass");
        click(home, R.id.homepage_Breed_tv);
        // With no PDF on external storage the page only shows a toast and starts nothing.
        assertEquals("File not Exist", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // The file is created at the external-storage path the page looks in; four header bytes
        // are enough, because only the started intent is checked.
        File pdf = new File(Environment.getExternalStorageDirectory(), "CENSUS/BreedList.pdf");
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), new byte[] {'%', 'P', 'D', 'F'});
        click(home, R.id.homepage_Breed_tv);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The view intent points at that same file through a file Uri.
        assertEquals(Uri.fromFile(pdf), view.getData());
    }

    /** The user comes back to the page: it is paused and resumed. */
    private static void resume(Activity page) {
        // Home is only available as an Activity here, so Instrumentation pauses and resumes it,
        // and idling the main looper then runs what it posted.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(page);
        instrumentation.callActivityOnResume(page);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
