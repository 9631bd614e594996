package com.evrolia.livestockcensus;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The enumerator's upload, the household reports and the supervisor's rejection coming back. */
public class ReportsAndSyncTest extends AppTestBase {

    @Test
    public void syncSendsCompleteHouseholdsAndHabitationProfilesAndMarksThemSent() {
        HomePage home = login("E1001", "enum1pass");
        // Sita, with nothing ticked, is stored complete; Gita has poultry ticked, so she stays
        // unfinished and must not be uploaded.
        listHousehold(home, "Sita");
        assertEquals("Successfully recorded the Household Details", dialogMessage());
        listHousehold(home, "Gita", R.id.FR_poultry_cb);
        click(home, R.id.homepage_villageProfile_tv);
        HabitationProfile profile = next(home, HabitationProfile.class);
        DetailsPagesTest.fillHabitationProfile(profile);
        click(profile, R.id.vpf_next_Btn);
        assertEquals("Habitation Details Successfully Submited", dialogMessage());

        clickAndWait(home, R.id.homepage_datasync_bt);

        // The two records are Sita's household and the habitation profile.
        assertEquals("2 Records Successfully Uploaded", dialogMessage());
        List<Map<String, String>> households = stub.rows("HouseHold_Details");
        // stub.rows holds the rows that reached the stub for each table, and Gita is not among
        // them.
        assertEquals(1, households.size());
        assertEquals("Sita", households.get(0).get("Name"));
        assertEquals("HPF000001", stub.rows("LocationProfile_Details").get(0).get("VPF_ID"));
        // Only the uploaded household is marked "Y", while Gita stays "N".
        assertEquals("Y", stored("select IsSync from HouseHold_Details where Name=?", "Sita"));
        assertEquals("N", stored("select IsSync from HouseHold_Details where Name=?", "Gita"));
        assertEquals("Y", stored("select IsSync from LocationProfile_Details"));
    }

    @Test
    public void reportListsUploadedHouseholdsAndEditListsTheOthersWhichOpenForEnumeration() {
        HomePage home = login("E1001", "enum1pass");
        listHousehold(home, "Sita");
        // The sync runs before Gita is listed, so only Sita is uploaded.
        clickAndWait(home, R.id.homepage_datasync_bt);
        listHousehold(home, "Gita");

        click(home, R.id.homepage_reports_tv);
        Reports report = next(home, Reports.class);
        ListView reported = report.findViewById(R.id.Reports_listView);
        // The report lists only the uploaded household.
        assertEquals(1, reported.getAdapter().getCount());
        assertEquals("Sita", rowText(reported, 0, R.id.rc_hhname));
        assertEquals("Y", rowText(reported, 0, R.id.IsSync));

        // The edit entry opens the same Reports activity under another title and lists the
        // households not yet uploaded.
        click(home, R.id.homepage_edit_tv);
        Reports edit = next(home, Reports.class);
        assertEquals("Update Enumeration  Details ", edit.getSupportActionBar().getTitle());
        ListView editable = edit.findViewById(R.id.Reports_listView);
        assertEquals(1, editable.getAdapter().getCount());
        assertEquals("Gita", rowText(editable, 0, R.id.rc_hhname));
        String id = rowText(editable, 0, R.id.rc_id);
        // Tapping a row opens the enumeration page for that row's id.
        tap(editable, 0);
        EnumerationPage household = next(edit, EnumerationPage.class);
        assertEquals(id, text(household, R.id.household_ID_tv));
        assertEquals("Gita", text(household, R.id.household_HhName_tv));
    }

    @Test
    public void aHouseholdTheSupervisorRejectedIsDownloadedAndListedAsRejected() {
        HomePage home = login("E1001", "enum1pass");
        listHousehold(home, "Sita");
        clickAndWait(home, R.id.homepage_datasync_bt);
        // Before any rejection the rejected list shows only a "No Data Available" dialog.
        clickAndWait(home, R.id.homepage_Rejected_HH_tv);
        assertEquals("No Data Available", dialogMessage());
        // The id is taken from the uploaded row, so it matches what the supervisor sees.
        String id = stub.rows("HouseHold_Details").get(0).get("HH_ID");

        rejectAsSupervisor("Wrong house number");

        // Logging in again as E1001 comes before the rejected list is opened.
        HomePage again = login("E1001", "enum1pass");
        clickAndWait(again, R.id.homepage_Rejected_HH_tv);
        Reports rejected = next(again, Reports.class);
        assertEquals("Rejected Household Details ", rejected.getSupportActionBar().getTitle());
        ListView list = rejected.findViewById(R.id.Reports_listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(id, rowText(list, 0, R.id.rc_id));
        // The rejection comes back into the local row as ApproveStatus "02" together with the
        // supervisor's remarks.
        assertEquals("02|Wrong house number", stored(
                "select ApproveStatus||'|'||Remarks from HouseHold_Details where HH_ID=? and UserID=?", id, "E1001"));
        tap(list, 0);
        assertEquals(id, text(next(rejected, EnumerationPage.class), R.id.household_ID_tv));
    }

    /** S1001 opens E1001's uploaded household, rejects it with the remarks and sends the decision. */
    private void rejectAsSupervisor(String remarks) {
        Supervisor_enumaratorReport enumerators = enumeratorList();
        // The first enumerator row must be E1001.
        assertEquals("E1001", rowText(enumerators.findViewById(R.id.enumDetails_lv), 0, R.id.emn_id));
        ActivityController<HouseHoldEnumarationListpage> households = openHouseholds(enumerators, 0);
        // The decision with remarks for row 0 is recorded first and confirmed by a toast.
        decide(households, 0, remarks);
        assertEquals("FeedBack Recorded", ShadowToast.getTextOfLatestToast());
        // With every row selected, the approve button sends the recorded decisions, this rejection
        // among them, and its dialog still speaks of approval.
        click(households.get(), R.id.hhlist_selectAll_Cb);
        clickAndWait(households.get(), R.id.hhenum_approve_btn);
        assertEquals(" Households Successfully Approved ", dialogMessage());
    }

    /**
     * Builds the row through the adapter's getView with no view to reuse, so the text can be read
     * even when the ListView has not laid out its children, unlike getChildAt.
     */
    private static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
