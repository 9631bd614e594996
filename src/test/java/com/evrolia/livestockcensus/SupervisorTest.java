/*
 * Drives the supervisor's screens end to end. Enumerators log in, list households and sync them to
 * the service whose held rows `stub` exposes. The supervisor then opens the enumerator list, taps
 * E1001, decides on households and sends the decisions. Assertions read three places: the views on
 * screen, the supervisor's local tables through DBAdapter or stored, and the rows the service
 * holds. Each test starts with upload, because these lists show only what has been synced.
 */
package com.evrolia.livestockcensus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrolia.livestockcensus.database.DBAdapter;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The supervisor's jobs, on households that enumerator E1001 listed and synced through the app:
 * the enumerator list, an enumerator's households, approving and rejecting one, sending the
 * decisions.
 */
public class SupervisorTest extends AppTestBase {

    @Test
    public void enumeratorListShowsEachEnumeratorsCountsOfWhatWasUploaded() {
        // E1001 syncs 2 households and E1002 syncs 1, both under the same supervisor.
        upload("E1001", "enum1pass", "Ramaiah", "Venkamma");
        upload("E1002", "enum2pass", "Narayana");

        Supervisor_enumaratorReport report = enumeratorList();

        ListView enumerators = report.findViewById(R.id.enumDetails_lv);
        assertEquals(2, enumerators.getAdapter().getCount());
        // Columns in the order read by row: serial number from 1, ID, name, households, approved,
        // rejected, pending. No decision has been made yet, so E1001's 2 households show as 0
        // approved, 0 rejected, 2 pending.
        assertEquals(Arrays.asList("1", "E1001", "Ravi Kumar", "2", "0", "0", "2"), row(enumerators, 0));
        assertEquals(Arrays.asList("2", "E1002", "Lakshmi Devi", "1", "0", "0", "1"), row(enumerators, 1));
    }

    @Test
    public void tappingAnEnumeratorListsTheirUploadedHouseholdsWaitingForADecision() {
        upload("E1001", "enum1pass", "Ramaiah", "Venkamma");

        HouseHoldEnumarationListpage page = households(enumeratorList()).get();

        ListView list = page.findViewById(R.id.Reports_listView);
        assertEquals(2, list.getAdapter().getCount());
        List<String> names = new ArrayList<>();
        // The expected texts come from the rows the service holds, so the list must show the
        // uploaded households in that order, with whatever HH_IDs the app gave them.
        for (Map<String, String> h : stub.rows("HouseHold_Details")) {
            names.add(h.get("HH_ID") + " " + h.get("Name"));
        }
        assertEquals(names, Arrays.asList(household(list, 0), household(list, 1)));
        assertEquals("Rural Household", ((TextView) list.getChildAt(0).findViewById(R.id.hhtype)).getText().toString());
    }

    @Test
    public void approvingRecordsTheDecisionAndRejectingNeedsRemarks() {
        upload("E1001", "enum1pass", "Ramaiah", "Venkamma");
        ActivityController<HouseHoldEnumarationListpage> households = households(enumeratorList());

        EnumerationPage approve = open(households.get(), 0);
        // The approval controls are shown on the page opened from this list.
        assertEquals(View.VISIBLE, approve.findViewById(R.id.approval_LL).getVisibility());
        // Approving needs no remarks, so submitting right away records the decision and closes the
        // page.
        click(approve, R.id.sup_Approve_rd);
        click(approve, R.id.Feedback_submit_Bt);
        assertEquals("FeedBack Recorded", ShadowToast.getTextOfLatestToast());
        assertTrue(approve.isFinishing());

        EnumerationPage reject = open(households.get(), 1);
        click(reject, R.id.sup_Reject_rd);
        // Choosing reject shows the remarks box. Submitting it empty is refused with a dialog, and
        // the page stays open until remarks are typed.
        assertEquals(View.VISIBLE, reject.findViewById(R.id.sup_Remarks_et).getVisibility());
        click(reject, R.id.Feedback_submit_Bt);
        assertEquals("Please Enter Remarks", dialogMessage());
        assertFalse(reject.isFinishing());
        type(reject, R.id.sup_Remarks_et, "House number missing");
        click(reject, R.id.Feedback_submit_Bt);
        assertEquals("FeedBack Recorded", ShadowToast.getTextOfLatestToast());
        assertTrue(reject.isFinishing());

        // 01 is approved and 02 is rejected. The approval keeps an empty remark, hence the
        // trailing space in "01 ".
        assertEquals(Arrays.asList("01 ", "02 House number missing"), decisions());
        // Back on the list, the decided rows show their decision's colour.
        resume(households);
        ListView list = households.get().findViewById(R.id.Reports_listView);
        // Position 0 was approved and position 1 was rejected, so each shows its own colour.
        assertEquals(Color.parseColor("#82E0AA"), background(list, 0));
        assertEquals(Color.parseColor("#EC7063"), background(list, 1));
    }

    @Test
    public void sendingTheSelectedDecisionsRecordsThemAtTheServer() {
        upload("E1001", "enum1pass", "Ramaiah", "Venkamma", "Subbamma");
        ActivityController<HouseHoldEnumarationListpage> households = households(enumeratorList());
        decide(households, 0, "");
        // Remarks with & and tags check that the text reaches the service unchanged through its
        // XML, as the check on Remarks below confirms.
        decide(households, 1, "Wrong street & <b>house</b>");

        // Offline, nothing is sent and the decided households stay on the list to be sent again.
        HouseHoldEnumarationListpage page = households.get();
        click(page, R.id.hhlist_selectAll_Cb);
        // Network is cut only for this send and restored before the list is checked.
        network(false);
        click(page, R.id.hhenum_approve_btn);
        assertEquals("Network not available, Please try again!!", dialogMessage());
        network(true);
        resume(households);
        // All 3 households are still listed, so the failed send removed nothing.
        assertEquals(3, ((ListView) page.findViewById(R.id.Reports_listView)).getAdapter().getCount());

        // Select-all, unticked and ticked again, ticks the decided households only; the third is still waiting.
        click(page, R.id.hhlist_selectAll_Cb);
        click(page, R.id.hhlist_selectAll_Cb);
        clickAndWait(page, R.id.hhenum_approve_btn);

        assertEquals(" Households Successfully Approved ", dialogMessage());
        List<String> atServer = new ArrayList<>();
        for (Map<String, String> h : stub.rows("HouseHold_Details")) {
            atServer.add(h.get("Name") + " " + h.get("ApproveStatus"));
        }
        // The third household keeps 00 at the service because only the decided households were
        // sent.
        assertEquals(Arrays.asList("Ramaiah 01", "Venkamma 02", "Subbamma 00"), atServer);
        // Position 1 is the second household uploaded, the rejected one.
        assertEquals("Wrong street & <b>house</b>", stub.rows("HouseHold_Details").get(1).get("Remarks"));
        // The supervisor's local counts for E1001, joined with | so that one string compares all
        // three: 1 approved, 1 rejected, 1 pending.
        assertEquals("1|1|1", stored("select Approved||'|'||Rejected||'|'||Pending from EnumaratorDetails_Supervisor where AADHARNo=?", "E1001"));
    }

    /** The enumerator logs in, lists households having none of the categories and syncs them. */
    private void upload(String user, String password, String... names) {
        HomePage home = login(user, password);
        for (String name : names) {
            listHousehold(home, name);
            // Each saved household shows its own confirmation before the next one is listed.
            assertEquals("Successfully recorded the Household Details", dialogMessage());
        }
        clickAndWait(home, R.id.homepage_datasync_bt);
        // The sync message counts exactly the households listed here, so this expects the user to
        // have nothing else waiting to sync.
        assertEquals(names.length + " Records Successfully Uploaded", dialogMessage());
    }

    /** Taps E1001's row of the enumerator list and returns the household list it opens. */
    private ActivityController<HouseHoldEnumarationListpage> households(Supervisor_enumaratorReport report) {
        ListView enumerators = report.findViewById(R.id.enumDetails_lv);
        // E1001 must be the first row, because the household list is opened from position 0.
        assertEquals("E1001", row(enumerators, 0).get(1));
        return openHouseholds(report, 0);
    }

    /** The supervisor's copies of E1001's households: "ApproveStatus Remarks" each. */
    private static List<String> decisions() {
        List<String> found = new ArrayList<>();
        DBAdapter db = new DBAdapter(context());
        db.open();
        // UserID S1001 selects the supervisor's copies and CreatedBy selects the enumerator who
        // made them. Ordering by HH_ID puts the household decided at position 0 first in the
        // expected list.
        Cursor c = db.getTableDataCursor("select ApproveStatus, Remarks from HouseHold_Details where UserID=? and CreatedBy=? order by HH_ID",
                "S1001", "E1001");
        while (c.moveToNext()) {
            // getString gives null for a NULL column, which would read "01 null", so the expected
            // "01 " shows that an approval stores an empty remark.
            found.add(c.getString(0) + " " + c.getString(1));
        }
        c.close();
        db.close();
        return found;
    }

    /** Serial number, ID, name, households, approved, rejected and pending of an enumerator row. */
    private static List<String> row(ListView list, int position) {
        // getChildAt indexes the rows currently laid out, so a position works only while its row
        // is on screen; the 2 or 3 rows used here are.
        View row = list.getChildAt(position);
        List<String> texts = new ArrayList<>();
        for (int id : new int[] {R.id.sno, R.id.emn_id, R.id.emn_name, R.id.HHSCovered_supList, R.id.approved_supList,
                R.id.rejected_supList, R.id.pending_supList}) {
            // The ids are read in the same order as the expected lists in the tests.
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** "HH_ID name" of a household row. */
    private static String household(ListView list, int position) {
        View row = list.getChildAt(position);
        return ((TextView) row.findViewById(R.id.id)).getText() + " " + ((TextView) row.findViewById(R.id.hhname)).getText();
    }

    private static int background(ListView list, int position) {
        // The colour is read from the ID cell's background, which must be a ColorDrawable or the
        // cast fails.
        return ((ColorDrawable) list.getChildAt(position).findViewById(R.id.id).getBackground()).getColor();
    }
}
