/*
 * Robolectric tests for Livestock_EnumaretionPage, which add, refuse, edit and delete animals for
 * one household. Each test first calls openLivestock, which logs in, lists Ramaiah with livestock,
 * keeps the household id in a field and opens the page. fill then picks an animal and breed and
 * types 2 and 3, so every saved animal has a live total of 5. After each submit the tests check
 * two stores: the summary table LiveStock_Details, holding the breed code and count, and the
 * animal's own species table, holding its code and total.
 */
package com.evrolia.livestockcensus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LivestockTest extends AppTestBase {

    /**
     * Animals differ in which of these two success messages they show; each row of the table in
     * the first test names the one it expects.
     */
    private static final String RECORDED = "Details Successfully Recorded";
    private static final String SUBMITTED = "Details Successfully Submitted";

    /**
     * Set by openLivestock, so each test must call it before any query that uses the id.
     */
    private String id;

    @Test
    public void everyAnimalSavesItsCountsAndLiveTotal() {
        // Columns 5 and 6 are the field ids that receive 2 and 3, and these differ per animal
        // because each animal has its own count fields.
        Object[][] families = {
                // animal, breed, stored breed code, species table, message, two count fields
                {"Cattle", "Jersey", "010", "LS_Cattle_Details", RECORDED,
                        R.id.livestock_Male_upto1andhalfYear_et, R.id.livestock_Female_inMilk_et},
                {"Buffalo", "Murrah", "020", "LS_Buffalo_Details", RECORDED,
                        R.id.livestock_Male_upto1andhalfYear_et, R.id.livestock_Female_inMilk_et},
                {"Goat", "Jamunapari", "060", "LS_Goat_Details", RECORDED,
                        R.id.livestock_goat_Male_upto1Year_et, R.id.livestock_goat_feale_milk_et},
                {"Horse", "Marwari", "071", "LS_Horse_Details", RECORDED,
                        R.id.livestock_horse_Male_upto3Year_et, R.id.livestock_horse_Female_above3Year_sport_et},
                {"Ponies", "Manipuri", "080", "LS_Pony_Details", RECORDED,
                        R.id.livestock_horse_Male_upto3Year_et, R.id.livestock_horse_Female_above3Year_sport_et},
                {"Sheep", "Nellore", "050", "LS_Sheep_Details", SUBMITTED,
                        R.id.livestock_mython_male_upto3_et, R.id.livestock_mython_Female_over3_et},
                {"Mithun", "Arunachali", "030", "LS_Mithun_Details", SUBMITTED,
                        R.id.livestock_mython_male_upto3_et, R.id.livestock_mython_Female_over3_et},
                {"Yak", "Himachali", "040", "LS_Yak_Details", SUBMITTED,
                        R.id.livestock_mython_male_upto3_et, R.id.livestock_mython_Female_over3_et},
                {"Donkeys", "Halari", "100", "LS_Donkey_Details", SUBMITTED,
                        R.id.livestock_mython_male_upto3_et, R.id.livestock_mython_Female_over3_et},
                {"Camels", "Bikaneri", "110", "LS_Camel_Details", SUBMITTED,
                        R.id.livestock_mython_male_upto3_et, R.id.livestock_mython_Female_over3_et},
                {"Pigs", "Ghungroo", "121", "LS_Pig_Details", SUBMITTED,
                        R.id.livestock_mython_male_upto3_et, R.id.livestock_mython_Female_over3_et},
                {"Mules", "Non-Descript", "090", "LS_Mule_Details", SUBMITTED,
                        R.id.livestock_mules_upto3_et, R.id.livestock_mules_over3_et},
                {"Rabbit", null, "000", "LS_Rabits_Details", RECORDED,
                        R.id.livestock_dog_male_et, R.id.livestock_dog_fmale_et},
                {"Dog", null, "000", "LS_Dogs_Details", RECORDED,
                        R.id.livestock_dog_male_et, R.id.livestock_dog_fmale_et},
                {"Elephant", null, "000", "LS_Elephants_Details", RECORDED,
                        R.id.livestock_dog_male_et, R.id.livestock_dog_fmale_et},
        };
        // One page serves all 15 animals, so every submit adds to the same household.
        Livestock_EnumaretionPage page = openLivestock();
        for (Object[] f : families) {
            String animal = (String) f[0];
            fill(page, animal, (String) f[1], (Integer) f[5], (Integer) f[6]);
            // The animal name is passed as the assertion message, so a failure names the row; the
            // total shown, 5, is 2 + 3.
            assertEquals(animal, "5", text(page, R.id.livestock_TotalAnimals_tv));

            click(page, R.id.livestock_submitBtn);
            assertEquals(animal, f[4], dialogMessage());
            // After a submit the details panel is hidden until another animal is chosen.
            assertEquals(animal, View.GONE, page.findViewById(R.id.livestock_AnimalDetails_LL).getVisibility());
            // The code is looked up in Animal_Master, so the species-table check needs no
            // hard-coded code.
            String code = stored("select Animal_Code from Animal_Master where Animal_Name=?", animal);
            // Animals that have no breed are expected to store breed code "000".
            assertEquals(animal, f[2] + "|5", stored("select BreedCode || '|' || AnimalCount from LiveStock_Details"
                    + " where HH_ID=? and Animal_Code=?", id, code));
            assertEquals(animal, code + "|5", stored("select AnimalCode || '|' || TotalAnimals from " + f[3]
                    + " where HH_ID=? and UserID='E1001'", id));
        }
        // Fifteen rows, one for each animal in the table, with none repeated.
        assertEquals("15", stored("select count(*) from LiveStock_Details where HH_ID=?", id));
        // Once animals are saved, the household's Livestock column reads "O".
        assertEquals("O", stored("select Livestock from HouseHold_Details where HH_ID=?", id));
    }

    @Test
    public void anAnimalOrBreedIsRecordedOnlyOnce() {
        Livestock_EnumaretionPage page = openLivestock();
        fill(page, "Cattle", "Jersey", R.id.livestock_Male_upto1andhalfYear_et, R.id.livestock_Female_inMilk_et);
        click(page, R.id.livestock_submitBtn);

        // Choosing an already saved breed shows the refusal and keeps the panel hidden, while an
        // unsaved breed of the same animal opens it.
        choose(page, R.id.livestock_breed_sp, "Jersey");
        assertEquals("This Animal/Breed Details Already Submitted", dialogMessage());
        assertEquals(View.GONE, page.findViewById(R.id.livestock_AnimalDetails_LL).getVisibility());
        choose(page, R.id.livestock_breed_sp, "Gir");
        assertEquals(View.VISIBLE, page.findViewById(R.id.livestock_AnimalDetails_LL).getVisibility());

        fill(page, "Dog", null, R.id.livestock_dog_male_et, R.id.livestock_dog_fmale_et);
        click(page, R.id.livestock_submitBtn);
        // For an animal without breeds, choosing the animal itself is what gets refused.
        choose(page, R.id.livestock_Animal_sp, "Dog");
        assertEquals("This Animal Details Already Submitted", dialogMessage());
        assertEquals(View.GONE, page.findViewById(R.id.livestock_AnimalDetails_LL).getVisibility());
        // Only the two accepted submits are stored, Cattle/Jersey and Dog.
        assertEquals("2", stored("select count(*) from LiveStock_Details where HH_ID=?", id));
    }

    @Test
    public void editChangesABreedsCountsAndDeleteRemovesAnAnimal() {
        Livestock_EnumaretionPage page = openLivestock();
        fill(page, "Cattle", "Jersey", R.id.livestock_Male_upto1andhalfYear_et, R.id.livestock_Female_inMilk_et);
        click(page, R.id.livestock_submitBtn);
        fill(page, "Goat", "Beetal", R.id.livestock_goat_Male_upto1Year_et, R.id.livestock_goat_feale_milk_et);
        click(page, R.id.livestock_submitBtn);

        click(page, R.id.livestock_editTab_LL);
        View cattle = row(page, "Cattle");
        assertEquals("5", text(cattle, R.id.list_animal_countTv));
        assertEquals("5", text(row(page, "Goat"), R.id.list_animal_countTv));

        cattle.findViewById(R.id.list_editBtn).performClick();
        // Choosing the breed in edit mode loads its stored counts, so the first field shows the 2
        // typed earlier.
        choose(page, R.id.livestock_breed_sp, "Jersey");
        assertEquals("2", text(page, R.id.livestock_Male_upto1andhalfYear_et));
        type(page, R.id.livestock_Male_upto1andhalfYear_et, "4");
        // The first field is now 4 and the second is still 3, which gives a total of 7.
        assertEquals("7", text(page, R.id.livestock_TotalAnimals_tv));
        click(page, R.id.livestock_submitBtn);
        assertEquals("Details Successfully Updated", dialogMessage());
        // These queries hard-code '01' as the Cattle code and '06' as the Goat code, unlike the
        // Animal_Master lookup in the first test.
        assertEquals("7", stored("select AnimalCount from LiveStock_Details where HH_ID=? and Animal_Code='01'", id));
        assertEquals("4|7", stored("select Male_Under2 || '|' || TotalAnimals from LS_Cattle_Details where HH_ID=?", id));

        row(page, "Goat").findViewById(R.id.list_deleteBtn).performClick();
        assertEquals("Do you want to delete this Animal details", dialogMessage());
        // Deleting needs the dialog's OK button, and it removes the animal from both the summary
        // and the species table.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        assertEquals("0", stored("select count(*) from LiveStock_Details where HH_ID=? and Animal_Code='06'", id));
        assertEquals("0", stored("select count(*) from LS_Goat_Details where HH_ID=?", id));
        // Only the Cattle row is left in the edit list.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.livestock_AnimalList_ll)).getChildCount());
    }

    /** Lists a household with livestock as E1001 and opens its livestock page from EnumerationPage. */
    private Livestock_EnumaretionPage openLivestock() {
        EnumerationPage enumeration = listAndEnumerate(login("E1001", "enum1pass"), "Ramaiah", R.id.FR_ls1_cb);
        // Kept in the field so the test's stored() queries can filter by this household.
        id = enumeration.getIntent().getStringExtra("ID");
        click(enumeration, R.id.inumarate_livestock_bt);
        Livestock_EnumaretionPage page = next(enumeration, Livestock_EnumaretionPage.class);
        // Runs the tasks posted to the main looper, so the page's spinners are set up before fill
        // uses them.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** Chooses the animal (and breed, if any) on the add tab and types 2 and 3 into the two fields. */
    private static void fill(Activity page, String animal, String breed, int field1, int field2) {
        choose(page, R.id.livestock_Animal_sp, animal);
        if (breed != null) {
            choose(page, R.id.livestock_breed_sp, breed);
        }
        // Fails with the animal's name if the chosen item did not open the details panel.
        assertEquals(animal, View.VISIBLE, page.findViewById(R.id.livestock_AnimalDetails_LL).getVisibility());
        type(page, field1, "2");
        type(page, field2, "3");
    }

    /**
     * Selects the first spinner position whose item equals the given text, comparing with
     * String.equals, so items that are not Strings never match; if nothing matches it throws an
     * AssertionError naming the item.
     */
    private static void choose(Activity page, int spinnerId, String item) {
        Spinner spinner = page.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                select(page, spinnerId, i);
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    /** The edit tab's list row of the animal. */
    private static View row(Activity page, String animal) {
        ViewGroup list = page.findViewById(R.id.livestock_AnimalList_ll);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches on the row's name text and returns the first match.
            if (animal.equals(text(list.getChildAt(i), R.id.list_animal_nameTv))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(animal + " is not listed");
    }
}
