/*
 * Robolectric tests that drive the household listing flow through the app's activities and check
 * both what the screens show and what the local database stores, read back with SQL through
 * stored(). A household ticked for livestock or poultry goes on to EnumerationPage, whose category
 * buttons change background colour as work progresses; a household with nothing ticked is stored
 * as complete at once. Each test starts by logging in as E1001 and builds all of its state through
 * the screens, so every step depends on the clicks before it in the same test.
 */
package com.evrolia.livestockcensus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.evrolia.livestockcensus.database.DBAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HouseholdTest extends AppTestBase {

    @Test
    public void householdWithLivestockGoesOnToEnumerationAndOneWithoutIsStoredComplete() {
        HomePage home = login("E1001", "enum1pass");

        // Ticks the livestock and poultry boxes, so only those two category buttons should appear
        // on the enumeration page.
        EnumerationPage enumeration = listAndEnumerate(home, "Ramaiah", R.id.FR_ls1_cb, R.id.FR_poultry_cb);
        // The enumeration page receives the new household's id as the "ID" intent extra; Ramaiah
        // is E1001's first listing here and Venkaiah's id below ends one higher.
        String id = enumeration.getIntent().getStringExtra("ID");
        assertEquals("37512001000001", id);
        assertEquals("Ramaiah", text(enumeration, R.id.household_HhName_tv));
        // Red is the colour a ticked category shows before any of its work is done; see the later
        // test, where it turns orange on click and green once recorded.
        assertColour(R.color.menu_red, enumeration, R.id.inumarate_livestock_bt);
        assertColour(R.color.menu_red, enumeration, R.id.inumarate_Poultry_bt);
        assertEquals(View.GONE, enumeration.findViewById(R.id.inumarate_fishery_bt).getVisibility());
        assertEquals(View.GONE, enumeration.findViewById(R.id.inumarate_equipment_bt).getVisibility());

        // No box is ticked for Venkaiah, so listing ends with a dialog instead of opening an
        // enumeration page.
        listHousehold(home, "Venkaiah");
        assertEquals("Successfully recorded the Household Details", dialogMessage());
        // The columns are joined with '|' so one comparison checks all four, which are Status,
        // Havelivestock, Livestock and Poultry.
        assertEquals("Y|2|N|N", stored("select Status||'|'||Havelivestock||'|'||Livestock||'|'||Poultry from HouseHold_Details where HH_ID=?", "37512001000002"));
        // The test types no house number, so "1-2/3" is the value the listing flow fills in.
        assertEquals("Venkaiah|1-2/3|0", stored("select Name||'|'||Houseno||'|'||HH_serialno from HouseHold_Details where HH_ID=?", "37512001000002"));
    }

    @Test
    public void updatingAHouseholdFromItsEnumerationPageStoresTheNewName() {
        EnumerationPage enumeration = listAndEnumerate(login("E1001", "enum1pass"), "Ramaiah", R.id.FR_ls1_cb, R.id.FR_Equipment_cb);
        String id = enumeration.getIntent().getStringExtra("ID");
        click(enumeration, R.id.inumarate_livestock_bt);
        Livestock_EnumaretionPage livestock = next(enumeration, Livestock_EnumaretionPage.class);
        // Runs the tasks posted to the main looper, so the new page has finished setting up before
        // its spinner is used.
        shadowOf(Looper.getMainLooper()).idle();
        select(livestock, R.id.livestock_Animal_sp, 14); // Dog: no breed
        type(livestock, R.id.livestock_dog_male_et, "2");
        // A saved dog count gives the household livestock rows that the refused update below must
        // leave alone.
        click(livestock, R.id.livestock_submitBtn);

        // The edit button reopens the listing form in update mode, filled with the stored values.
        click(enumeration, R.id.edit_HH);
        HouseHoldListingPage update = next(enumeration, HouseHoldListingPage.class);
        assertEquals("UPDATE", text(update, R.id.FR_Submit_Btn));
        assertEquals("Ramaiah", text(update, R.id.FR_farmerName_Et));
        assertEquals("1-2/3", text(update, R.id.FR_houseNo_Et));
        assertEquals("234567890124", text(update, R.id.FR_aadhar_et));
        assertEquals(1, ((Spinner) update.findViewById(R.id.category_sp)).getSelectedItemPosition());

        // Unticking livestock with an invalid Aadhaar is refused, and the livestock counted stays.
        click(update, R.id.FR_ls1_cb);
        type(update, R.id.FR_aadhar_et, "123456789012");
        click(update, R.id.FR_Submit_Btn);
        assertEquals(" Please Enter Valid Aadhaar Number", dialogMessage());
        // One dog row still exists, so the refused submit deleted nothing.
        assertEquals("1", stored("select count(*) from LS_Dogs_Details where HH_ID=?", id));

        type(update, R.id.FR_aadhar_et, "234567890124");
        // Ticks livestock again, undoing the untick above, and then gives each of the four
        // livestock spinners its item 1 before submitting.
        click(update, R.id.FR_ls1_cb);
        for (int sp : new int[] {R.id.ls_FodderResources_Sp, R.id.ls_FeedingPractices_sp, R.id.ls_UseofDung_Sp, R.id.ls_ShelterForAnimals_Sp}) {
            select(update, sp, 1);
        }
        type(update, R.id.FR_farmerName_Et, "Ramaiah Naidu");
        click(update, R.id.FR_Submit_Btn);
        // An update reports success as a toast, while a new listing uses a dialog, and then
        // returns to the enumeration page.
        assertEquals("Household Details Successfully Updated", ShadowToast.getTextOfLatestToast());
        EnumerationPage updated = next(update, EnumerationPage.class);
        assertEquals("Ramaiah Naidu", text(updated, R.id.household_HhName_tv));
        assertEquals("Ramaiah Naidu", stored("select Name from HouseHold_Details where HH_ID=?", id));
    }

    @Test
    public void savingAHouseholdRepairsOnlyTheUsersOwnIdsThatLackTheVillage() {
        HomePage home = login("E1001", "enum1pass");
        // Opens the database directly to plant broken rows before the next listing is saved.
        DBAdapter db = new DBAdapter(context()).open();
        // Both users get the same id with "null" in it, once in HouseHold_Details and once in
        // LS_Dogs_Details.
        for (String user : new String[] {"E1001", "E1002"}) {
            ContentValues row = new ContentValues();
            row.put("HH_ID", "37null000007");
            row.put("UserID", user);
            row.put("CreatedBy", user);
            db.insertTableData("HouseHold_Details", row);
            // The dog-table copy is written without the CreatedBy value.
            row.remove("CreatedBy");
            db.insertTableData("LS_Dogs_Details", row);
        }
        // Closed before the screens run, so the app works on the database alone.
        db.close();

        listHousehold(home, "Venkaiah");
        assertEquals("Successfully recorded the Household Details", dialogMessage());
        // "Name is null" selects the planted row and not the Venkaiah row saved just before.
        assertEquals("37512001000007", stored("select HH_ID from HouseHold_Details where UserID=? and Name is null", "E1001"));
        assertEquals("37512001000007", stored("select HH_ID from LS_Dogs_Details where UserID=?", "E1001"));
        // E1002's rows keep the broken id, which shows the repair touches only the rows of the
        // user who is logged in.
        assertEquals("37null000007", stored("select HH_ID from HouseHold_Details where UserID=?", "E1002"));
        assertEquals("37null000007", stored("select HH_ID from LS_Dogs_Details where UserID=?", "E1002"));
    }

    @Test
    public void invalidHouseNumberAndAadhaarAreRefusedAndNothingIsStored() {
        // The name is left empty, so submitting is refused with the name message before the other
        // fields are checked.
        HouseHoldListingPage listing = listHousehold(login("E1001", "enum1pass"), "", R.id.FR_ls1_cb);
        assertEquals("Please Enter Name ", dialogMessage());

        type(listing, R.id.FR_farmerName_Et, "Ramaiah");
        // '#' makes the house number invalid, while "1-2/3" is accepted elsewhere in these tests.
        type(listing, R.id.FR_houseNo_Et, "12#3");
        click(listing, R.id.FR_Submit_Btn);
        assertEquals("Please Enter Valid House Number", dialogMessage());

        type(listing, R.id.FR_houseNo_Et, "12");
        // This Aadhaar number is refused, while "234567890124" is accepted in the update test.
        type(listing, R.id.FR_aadhar_et, "123456789012");
        click(listing, R.id.FR_Submit_Btn);
        assertEquals(" Please Enter Valid Aadhaar Number", dialogMessage());
        // The count covers the whole table, so none of the three refused attempts left a row.
        assertEquals("0", stored("select count(*) from HouseHold_Details"));
    }

    @Test
    public void workListOpensUnfinishedHouseholdsWhoseButtonsShowProgress() {
        HomePage home = login("E1001", "enum1pass");
        // Venkaiah is stored complete, so only Ramaiah should appear in the work list below.
        listHousehold(home, "Venkaiah");
        EnumerationPage first = listAndEnumerate(home, "Ramaiah", R.id.FR_ls1_cb, R.id.FR_Equipment_cb);
        String id = first.getIntent().getStringExtra("ID");

        click(first, R.id.inumarate_livestock_bt);
        // The button is orange as soon as it is clicked, before the livestock page has recorded
        // anything.
        assertColour(R.color.menu_orrange, first, R.id.inumarate_livestock_bt);
        Livestock_EnumaretionPage livestock = next(first, Livestock_EnumaretionPage.class);
        assertEquals(id, livestock.getIntent().getStringExtra("ID"));
        shadowOf(Looper.getMainLooper()).idle();
        select(livestock, R.id.livestock_Animal_sp, 14); // Dog: no breed
        type(livestock, R.id.livestock_dog_male_et, "2");
        click(livestock, R.id.livestock_submitBtn);
        assertEquals("Details Successfully Recorded", dialogMessage());

        click(home, R.id.homepage_inumaration_tv);
        HouseHoldEnumarationListpage list = next(home, HouseHoldEnumarationListpage.class);
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = list.findViewById(R.id.Reports_listView);
        // A single row shows that the work list leaves out the complete household.
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getChildAt(0);
        assertEquals(id, text(row, R.id.id));
        assertEquals("Ramaiah", text(row, R.id.hhname));
        assertEquals("Rural Household", text(row, R.id.hhtype));
        assertEquals("O", text(row, R.id.Lstatus));
        assertEquals("Y", text(row, R.id.Estatus));

        // Tapping the row reopens the enumeration page for that household.
        rows.performItemClick(row, 0, 0);
        EnumerationPage again = next(list, EnumerationPage.class);
        assertEquals(id, text(again, R.id.household_ID_tv));
        // Livestock now has a saved dog and shows green, while equipment, ticked but untouched, is
        // still red.
        assertColour(R.color.menu_green, again, R.id.inumarate_livestock_bt);
        assertColour(R.color.menu_red, again, R.id.inumarate_equipment_bt);
        // An unfinished household has Status P, while the complete one in the first test has Y.
        assertEquals("P", stored("select Status from HouseHold_Details where HH_ID=?", id));
    }

    /**
     * Checks that the button is visible and that its background is a ColorDrawable whose colour
     * equals the resource resolved through the context; any other drawable type makes the cast
     * throw ClassCastException.
     */
    private static void assertColour(int colour, Activity page, int button) {
        View view = page.findViewById(button);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(context().getColor(colour), ((ColorDrawable) view.getBackground()).getColor());
    }
}
