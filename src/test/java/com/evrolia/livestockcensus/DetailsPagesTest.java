/*
 * Drives the poultry, fishery and equipment pages of a freshly listed household, and the
 * habitation profile, through the UI as enumerator E1001, checking what each page writes to the
 * app database. The three detail tests share one pattern: list a household with one category
 * ticked, open its page from EnumerationPage, fill and submit it, see the success dialog's OK
 * finish the page, read the stored rows back with SQL, then reopen the page and check it comes
 * back in update mode with the saved values. Poultry and fishery then break one table row and
 * check both the refusal message and that the stored values did not change.
 */
package com.evrolia.livestockcensus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The household detail pages opened from EnumerationPage, and the habitation profile. */
public class DetailsPagesTest extends AppTestBase {

    @Test
    public void poultryIsStoredAndOpensAgainInUpdateModeWithItsValues() {
        // Only the poultry category is ticked at listing, which is what makes the poultry button
        // on the household's enumeration page lead to PoultryDetailsPage.
        EnumerationPage household = listAndEnumerate(login("E1001", "enum1pass"), "Ramaiah", R.id.FR_poultry_cb);
        click(household, R.id.inumarate_Poultry_bt);
        PoultryDetailsPage poultry = next(household, PoultryDetailsPage.class);
        // On the first opening no poultry details exist for this household yet, so the button
        // reads SUBMIT rather than UPDATE.
        assertEquals("SUBMIT", text(poultry, R.id.POULTRY_Submit_Btn));

        click(poultry, R.id.POULTRY_Farm_yes_Rd);
        click(poultry, R.id.POULTRY_ls2_cb);
        type(poultry, R.id.BroilerFarm_et, "200");
        click(poultry, R.id.Cocks_cb);
        // The first child of table_data_LL is the initial breed row, and its spinner and count
        // columns are reached through the row itself rather than through the page.
        LinearLayout breedRow = (LinearLayout) ((LinearLayout) poultry.findViewById(R.id.table_data_LL)).getChildAt(0);
        ((Spinner) breedRow.findViewById(R.id.fowlbreedcode_Sp)).setSelection(2);
        ((EditText) breedRow.findViewById(R.id.column1Et)).setText("2");
        ((EditText) breedRow.findViewById(R.id.column2Et)).setText("5");
        ((EditText) breedRow.findViewById(R.id.column3Et)).setText("10");
        click(poultry, R.id.Ducks_cb);
        type(poultry, R.id.Drakes_et, "1");
        type(poultry, R.id.Ducks_et, "3");
        // The fowl total is worked out while typing, before any submit: 2 + 5 + 10 = 17.
        assertEquals("17", text(poultry, R.id.Totalfowls_tv));
        // The poultry total adds the ducks to the fowls: 17 fowls + 1 drake + 3 ducks = 21.
        assertEquals("21", text(poultry, R.id.Totalpoultry_tv));
        click(poultry, R.id.POULTRY_Submit_Btn);

        assertEquals("Poultry Details Successfully Submitted", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        // Pressing OK on the success dialog finishes the poultry page, so the household's
        // enumeration page is in front again.
        assertTrue(poultry.isFinishing());
        // The household ID shown on the enumeration page is the key that every detail table below
        // is queried by.
        String id = text(household, R.id.household_ID_tv);
        assertEquals("O", stored("select Poultry from HouseHold_Details where HH_ID=?", id));
        // The breed row is stored as a breed code together with its total of 17, and UserID ties
        // it to the enumerator who entered it.
        assertEquals("161|17", stored("select Breedtype||'|'||Total from Poultry_Fowls_Details where HH_ID=? and UserID=?", id, "E1001"));

        click(household, R.id.inumarate_Poultry_bt);
        PoultryDetailsPage again = next(household, PoultryDetailsPage.class);
        // The second opening finds the stored details, so both the action-bar title and the button
        // switch to update mode.
        assertEquals("Update Poultry Details", again.getSupportActionBar().getTitle());
        assertEquals("UPDATE", text(again, R.id.POULTRY_Submit_Btn));
        assertTrue(((CheckBox) again.findViewById(R.id.POULTRY_ls2_cb)).isChecked());
        assertEquals("200", text(again, R.id.BroilerFarm_et));
        LinearLayout loadedRow = (LinearLayout) ((LinearLayout) again.findViewById(R.id.table_data_LL)).getChildAt(0);
        // The stored breed code is mapped back to the spinner entry that was picked at position 2.
        assertEquals("Kadaknath", ((Spinner) loadedRow.findViewById(R.id.fowlbreedcode_Sp)).getSelectedItem());
        assertEquals("17", ((TextView) loadedRow.findViewById(R.id.column4Et)).getText().toString());
        assertEquals("3", text(again, R.id.Ducks_et));
        // The duck total is recomputed from the reloaded counts: 1 drake + 3 ducks = 4.
        assertEquals("4", text(again, R.id.TotalDucks_tv));
        assertEquals("21", text(again, R.id.Totalpoultry_tv));

        // A breed row without a breed is refused, and the stored details stay as they were.
        type(again, R.id.BroilerFarm_et, "300");
        ((Spinner) loadedRow.findViewById(R.id.fowlbreedcode_Sp)).setSelection(0);
        // The broiler count is changed to 300 and the breed is reset to position 0, so this submit
        // must be refused because of the breed.
        click(again, R.id.POULTRY_Submit_Btn);
        assertEquals("Please Select BreedType", dialogMessage());
        // Joining the two tables shows the old broiler count and the old breed code still in
        // place, so the refused submit wrote neither table.
        assertEquals("200|161", stored("select BroilerFarm||'|'||Breedtype from Poultry_Details p, Poultry_Fowls_Details f"
                + " where p.HH_ID=f.HH_ID and p.UserID=f.UserID and p.HH_ID=?", id));
    }

    @Test
    public void fisheryKeepsBothFishCultureCountsApart() {
        // Only the fisheries category is ticked, so the household's fishery button opens
        // FisheryDetailsPage.
        EnumerationPage household = listAndEnumerate(login("E1001", "enum1pass"), "Ramaiah", R.id.FR_Fisheries_cb);
        click(household, R.id.inumarate_fishery_bt);
        FisheryDetailsPage fishery = next(household, FisheryDetailsPage.class);
        assertEquals("SUBMIT", text(fishery, R.id.Fishery_Submit_Btn));

        select(fishery, R.id.FishingActivityNature_sp, 1);
        select(fishery, R.id.FishingActivityType_sp, 2);
        type(fishery, R.id.mem_HH_M_et, "2");
        type(fishery, R.id.mem_HH_F_et, "3");
        // Male and female full-time counts of 2 and 3 are kept distinct, so the stored pair shows
        // at once whether the two ever got swapped.
        type(fishery, R.id.Fishculturefulltime_M_et, "2");
        type(fishery, R.id.Fishculturefulltime_F_et, "3");
        for (int sp : new int[] {R.id.typeofwaterbody_sp, R.id.natureofwaterbody_sp, R.id.locationofwaterbody_sp,
                R.id.ownershipofwaterbody_sp}) {
            select(fishery, sp, 1);
        }
        LinearLayout craftRow = (LinearLayout) ((LinearLayout) fishery.findViewById(R.id.table_data_LL)).getChildAt(0);
        ((Spinner) craftRow.findViewById(R.id.fishingCrafts_Sp)).setSelection(2);
        ((Spinner) craftRow.findViewById(R.id.boatLength_Sp)).setSelection(1);
        ((EditText) craftRow.findViewById(R.id.motorised_Et)).setText("1");
        click(fishery, R.id.Fishery_Submit_Btn);

        assertEquals("Fishery Details Submitted", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        assertTrue(fishery.isFinishing());
        // Both columns are read back joined as M|F; a swap would show as "3|2".
        assertEquals("2|3", stored("select FishcultureFulltime_M||'|'||FishcultureFulltime_F"
                + " from FishingActivity_Details where UserID=?", "E1001"));

        click(household, R.id.inumarate_fishery_bt);
        FisheryDetailsPage again = next(household, FisheryDetailsPage.class);
        assertEquals("Update Fishery Details", text(again, R.id.report_hdr));
        assertEquals("UPDATE", text(again, R.id.Fishery_Submit_Btn));
        assertEquals("2", text(again, R.id.Fishculturefulltime_M_et));
        assertEquals("3", text(again, R.id.Fishculturefulltime_F_et));
        // The activity type is restored by its spinner position, 2, the same one chosen before
        // submitting.
        assertEquals(2, ((Spinner) again.findViewById(R.id.FishingActivityType_sp)).getSelectedItemPosition());
        LinearLayout loadedRow = (LinearLayout) ((LinearLayout) again.findViewById(R.id.table_data_LL)).getChildAt(0);
        // The craft picked at position 2 comes back as its label, together with the row's
        // motorised count.
        assertEquals("Canoe", ((Spinner) loadedRow.findViewById(R.id.fishingCrafts_Sp)).getSelectedItem());
        assertEquals("1", ((EditText) loadedRow.findViewById(R.id.motorised_Et)).getText().toString());

        // A craft row without a boat is refused, and the stored details stay as they were.
        type(again, R.id.Fishculturefulltime_F_et, "4");
        ((EditText) loadedRow.findViewById(R.id.motorised_Et)).setText("");
        // The female count is changed to 4 while the row's motorised count is cleared, so the
        // submit has a row with no boat in it.
        click(again, R.id.Fishery_Submit_Btn);
        assertEquals("Please enter Fishing crafts details", dialogMessage());
        // After the refusal, the female count in the activity table and the craft row's motorised
        // count both keep their stored values.
        assertEquals("3", stored("select FishcultureFulltime_F from FishingActivity_Details where UserID=?", "E1001"));
        assertEquals("1", stored("select Motorised from Fishery_Crafts_Details where UserID=?", "E1001"));
    }

    @Test
    public void equipmentIsStoredAndOpensAgainInUpdateModeWithItsCounts() {
        EnumerationPage household = listAndEnumerate(login("E1001", "enum1pass"), "Ramaiah", R.id.FR_Equipment_cb);
        click(household, R.id.inumarate_equipment_bt);
        // Only the equipment category is ticked, so the equipment button opens
        // Livestock_Equipment.
        Livestock_Equipment equipment = next(household, Livestock_Equipment.class);
        assertEquals("SUBMIT", text(equipment, R.id.equipment_Submit_Btn));

        click(equipment, R.id.Milkingmachine_cb);
        type(equipment, R.id.Milkingmachine_Et, "2");
        click(equipment, R.id.Foddercutter_cb);
        type(equipment, R.id.Foddercutter_et, "1");
        click(equipment, R.id.equipment_Submit_Btn);

        assertEquals("Data submitted successfully", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        assertTrue(equipment.isFinishing());
        // The stored total is the sum of the ticked items' counts: 2 milking machines + 1 fodder
        // cutter = 3.
        assertEquals("3", stored("select Total_Equipment from Equipment_Details where UserID=?", "E1001"));

        click(household, R.id.inumarate_equipment_bt);
        Livestock_Equipment again = next(household, Livestock_Equipment.class);
        assertEquals("Update Equipment Details", again.getSupportActionBar().getTitle());
        assertEquals("UPDATE", text(again, R.id.equipment_Submit_Btn));
        assertTrue(((CheckBox) again.findViewById(R.id.Milkingmachine_cb)).isChecked());
        assertEquals("2", text(again, R.id.Milkingmachine_Et));
        assertEquals("1", text(again, R.id.Foddercutter_et));
        // An item left unticked at submit also comes back unticked when the page is reopened.
        assertEquals(false, ((CheckBox) again.findViewById(R.id.ChopperBaler_cb)).isChecked());
    }

    @Test
    public void habitationProfileRefusesAZeroStrayCountAndStoresTheProfile() {
        HomePage home = login("E1001", "enum1pass");
        // The habitation profile is opened straight from the home page, with no household listed
        // first.
        click(home, R.id.homepage_villageProfile_tv);
        HabitationProfile profile = next(home, HabitationProfile.class);
        fillHabitationProfile(profile);
        // A single stray count of 0 is enough to have the whole profile refused, even with every
        // other field filled in.
        type(profile, R.id.StrayDogs_F_et, "0");
        click(profile, R.id.vpf_next_Btn);
        assertEquals("No of. Stray Animals should not be '0'  Zero ", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        // Nothing is written on a refusal, so the profile table is still empty.
        assertEquals("0", stored("select count(*) from LocationProfile_Details"));

        // Clearing the field rather than correcting it shows that an empty stray count passes
        // where "0" did not.
        type(profile, R.id.StrayDogs_F_et, "");
        click(profile, R.id.vpf_next_Btn);

        assertEquals("Habitation Details Successfully Submited", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        assertTrue(profile.isFinishing());
        assertEquals("1", stored("select count(*) from LocationProfile_Details"));
        // StrayCattles_tot is 3 + 4 = 7; the first stored profile gets HPF000001, is marked N in
        // IsSync and records the logged-in user as CreatedBy.
        assertEquals("HPF000001|7|12.5|N|E1001", stored("select VPF_ID||'|'||StrayCattles_tot||'|'||Extent_GrazingLands"
                + "||'|'||IsSync||'|'||CreatedBy from LocationProfile_Details"));
    }

    /** Fills every choice of the habitation profile and a few stray counts, without submitting. */
    static void fillHabitationProfile(HabitationProfile profile) {
        // The village and the habitation are picked first, each at position 1, and then all the
        // remaining choice spinners.
        select(profile, R.id.vpf_village_Sp, 1);
        select(profile, R.id.vpf_Habitation_Sp, 1);
        for (int sp : new int[] {R.id.vpf_vetrninst_sp, R.id.vpf_BMCU_sp, R.id.vpf_MPCUs_sp, R.id.vpf_PSBCs_sp,
                R.id.vpf_FeedPlant_sp, R.id.vpf_GrazingLands_sp, R.id.vpf_Shandy_sp, R.id.vpf_DayofShandy_sp,
                R.id.vpf_SlaughterHouse_sp, R.id.vpf_WatertroughforCattle_sp, R.id.vpf_Trevis_sp,
                R.id.vpf_ChickenShop_sp, R.id.vpf_MuttonShop_sp, R.id.vpf_ChickenandMuttonShop_sp}) {
            select(profile, sp, 1);
        }
        // The female stray-dog count is left empty so that each caller can decide its value.
        type(profile, R.id.Extent_GrazingLands_et, "12.5");
        type(profile, R.id.StrayCattles_M_et, "3");
        type(profile, R.id.StrayCattles_F_et, "4");
        type(profile, R.id.StrayDogs_M_et, "5");
    }
}
