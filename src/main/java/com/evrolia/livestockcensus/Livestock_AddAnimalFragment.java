/*
 * Lets a user record livestock counts for one household, chosen first by animal and then, for most
 * animals, by breed. Picking an animal refills the breed spinner; for codes 13 to 15 the details
 * form appears at once, and for the other codes it appears once a breed is chosen, inflated into
 * one shared panel from the layout that matches the animal code. initAnimalDetailsView wires that
 * form's count fields to running male, female and overall totals and attaches the submit button to
 * validateData. validateData writes a summary row through updateLivestockTable, then a per-animal
 * row into the table picked by the code. Before a form is shown, LiveStock_Details is queried so
 * that an animal or breed already saved for this household and user raises an alert and hides the
 * form.
 */
package com.evrolia.livestockcensus;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evrolia.livestockcensus.adapter.AnimalSpinnerAdapter;
import com.evrolia.livestockcensus.database.DBAdapter;

import java.util.ArrayList;

public class Livestock_AddAnimalFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * AnimalSp lists the active animals; breedSp lists the breeds of the chosen animal and is
	 * refilled on every animal choice. This fragment is the selection listener for both.
	 */
	Spinner AnimalSp, breedSp;
	/**
	 * rootview is the inflated page; ADView is the details form currently inside AnimalDetailsLL,
	 * replaced whenever a new form is inflated, and is where initAnimalDetailsView and
	 * validateData look up every input.
	 */
	View rootview, ADView;
	/**
	 * Codes looked up from Animal_Master and Breed_Master by the selected names. selAnimCode picks
	 * the layout, the watchers and the target table; selBreedCode is stored with each row and used
	 * in the breed-level duplicate check.
	 */
	String selAnimCode, selBreedCode;
	/**
	 * AnimalDetailsLL holds at most one details form at a time and is hidden whenever no valid
	 * choice is made or the record already exists.
	 */
	LinearLayout SelectedAnimalList_LL, AnimalDetailsLL;
	DBAdapter db;
	/**
	 * Household id written to every row here and used in every duplicate lookup and in the
	 * household update.
	 */
	String HH_ID;
	ArrayList<String> selectedAnimalList;
	/**
	 * editList holds every count field of the current form and drives the overall total and the
	 * reset after saving. editList_male and editList_female hold subsets that feed the subtotals,
	 * so a field in both lists carries two watchers.
	 */
	ArrayList<EditText> editList, editList_male, editList_female;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db = new DBAdapter(getActivity());
		// The household id must arrive as the "ID" extra of the hosting activity's intent; with no
		// extras at all, b is null and the next line throws.
		Bundle b = getActivity().getIntent().getExtras();
		HH_ID = b.getString("ID");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootview = inflater.inflate(R.layout.livestock_enumaretion_addanimalpage, container, false);
		try {
			AnimalDetailsLL = (LinearLayout) rootview
					.findViewById(R.id.livestock_AnimalDetails_LL);
			// The panel starts hidden until a selection decides which form belongs in it.
			AnimalDetailsLL.setVisibility(View.GONE);

			// The database is opened just for this query and closed at once; the same open, query,
			// close pattern repeats around every access in this class.
			db.open();
			// Only animals with IsActive='1' are offered. The rows use animal_spinner_row, whose
			// animal_name TextView onItemSelected reads back to learn the chosen name.
			ArrayList<String> classificatList = db
					.getSpinnerData("select * from Animal_Master where IsActive='1'");
			db.close();

			AnimalSp = (Spinner) rootview
					.findViewById(R.id.livestock_Animal_sp);
			AnimalSp.setOnItemSelectedListener(this);
			AnimalSpinnerAdapter aAdpt = new AnimalSpinnerAdapter(
					getActivity(), R.layout.animal_spinner_row, classificatList,
					getActivity().getResources());
			aAdpt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			AnimalSp.setAdapter(aAdpt);

			breedSp = (Spinner) rootview.findViewById(R.id.livestock_breed_sp);
			// Both spinners report to the same onItemSelected, which tells them apart by view id.
			breedSp.setOnItemSelectedListener(this);

		} catch (Exception e) {
			e.printStackTrace();
			// Errors are logged and the page view is still returned, so the page appears even if
			// spinner setup stopped partway.
			CommonFunctions.writeLog(getActivity(), "onCreateView", e.getMessage());
		}

		return rootview;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int pos,
			long arg3) {
		// Dispatches on the id of the spinner that changed; any other id falls through with no
		// action.
		switch (parent.getId()) {
		case R.id.livestock_Animal_sp:
			try {
				View detailsView;
				// The animal name is taken from the selected row view's animal_name TextView and
				// trimmed before it is compared with the placeholder.
				TextView tv = (TextView) v.findViewById(R.id.animal_name);
				String selValue = tv.getText().toString().trim();
				// The "--Select--" entry, matched without regard to case, only hides the panel; no
				// lookup or breed load happens for it.
				if (!selValue.equalsIgnoreCase("--Select--")) {
					db.open();
					// Turns the displayed name back into its Animal_Code; sqlLiteral quotes the
					// name, so a name containing an apostrophe still forms a valid SQL literal.
					selAnimCode = db
							.getSingleValue("select Animal_Code  from Animal_Master where Animal_Name="
									+ sqlLiteral(selValue));
					db.close();
					
					LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

					// The breed spinner is refilled with the active breeds of the new code on
					// every real animal choice, including codes 13 to 15, whose breed row is then
					// hidden.
					CommonFunctions.loadSpinnerData(getActivity(),
							"select Breed_Name from Breed_Master where Animal_Code="
									+ sqlLiteral(selAnimCode) + " and isActive='1'",
							(Spinner) rootview
									.findViewById(R.id.livestock_breed_sp));

					// Rabbits, dogs and elephants have no breed, so their details are shown right away
					if (selAnimCode.equalsIgnoreCase("13") || selAnimCode.equalsIgnoreCase("14") || selAnimCode.equalsIgnoreCase("15")) {
						// For these codes the form is inflated now instead of on a breed choice.
						// ADView is set before initAnimalDetailsView runs because that method
						// finds every field through ADView.
						detailsView = li.inflate(R.layout.ls_dog_elephant_rabit_detailspage, null);
						
						if (detailsView != null) {
							AnimalDetailsLL.removeAllViews();
							AnimalDetailsLL.addView(detailsView);
							ADView = detailsView;
							initAnimalDetailsView(selAnimCode);
						}
						AnimalDetailsLL.setVisibility(View.VISIBLE);
						rootview.findViewById(R.id.livestock_Breed_Spll).setVisibility(View.GONE);
						
						db.open();
						// Breed-free duplicate check: any LiveStock_Details row for this animal,
						// household and user name counts. updateLivestockTable writes such a row
						// on each save, so picking the same animal again after saving raises the
						// alert.
						int count=db.getRowCount("select * from LiveStock_Details where Animal_Code=" + sqlLiteral(selAnimCode) + " and HH_ID="+ sqlLiteral(HH_ID) + " and UserID="+ sqlLiteral(HomeData.UserName));
						db.close();
				
						// A match hides the freshly shown form, so the same animal cannot be
						// submitted twice for this household.
						if(count>0){
							Dialogs.AlertDialogs(getActivity(), "This Animal Details Already Submitted");
							AnimalDetailsLL.setVisibility(View.GONE);
						}

					}else {
						// Every other code shows the breed row and keeps the panel hidden until a
						// breed is picked.
						rootview.findViewById(R.id.livestock_Breed_Spll).setVisibility(View.VISIBLE);
						AnimalDetailsLL.setVisibility(View.GONE);
					}

				} else {
					AnimalDetailsLL.setVisibility(View.GONE);
				}
			} catch (Exception e) {
        		CommonFunctions.writeLog(getActivity(), "livestock_Animal_sp", e.getMessage());
				e.printStackTrace();
			}
			break;
		case R.id.livestock_breed_sp:
			try {
				// Unlike the animal spinner, the breed label comes from the adapter's selected
				// item rather than from a row view.
				String selectedValue = parent.getSelectedItem().toString();
				if (!selectedValue.equalsIgnoreCase("--Select--")) {
					LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View detailsView = null;
					// Animal code to layout mapping; it must agree with the code groups in
					// initAnimalDetailsView and validateData, since each of them reads the field
					// ids of its own layout. Example: code "06" inflates the goat layout and uses
					// the goat field ids.
					if (selAnimCode.equalsIgnoreCase("01") || selAnimCode.equalsIgnoreCase("02")) {
						detailsView = li.inflate(R.layout.ls_cattle_bufflo_detailsll, null);

					} else if (selAnimCode.equalsIgnoreCase("06")) {
						detailsView = li.inflate(R.layout.ls_goatdetails_ll, null);

					} else if (selAnimCode.equalsIgnoreCase("07") || selAnimCode.equalsIgnoreCase("08")) {
						detailsView = li.inflate(R.layout.ls_horse_pony_detailspage, null);

					} else if (selAnimCode.equalsIgnoreCase("13") || selAnimCode.equalsIgnoreCase("14") || selAnimCode.equalsIgnoreCase("15")) {
						detailsView = li.inflate(R.layout.ls_dog_elephant_rabit_detailspage, null);

					} else if (selAnimCode.equalsIgnoreCase("03") || selAnimCode.equalsIgnoreCase("04")
							|| selAnimCode.equalsIgnoreCase("05") || selAnimCode.equalsIgnoreCase("10")
							|| selAnimCode.equalsIgnoreCase("11") || selAnimCode.equalsIgnoreCase("12")) {
						detailsView = li.inflate(R.layout.ls_mithun_yak_sheep_mule_donkey_camle_pig_detailspage, null);

					}else if (selAnimCode.equalsIgnoreCase("09")) {
						detailsView = li.inflate(R.layout.ls_mules_detailspage, null);

					}

					if (detailsView != null) {
						AnimalDetailsLL.removeAllViews();
						AnimalDetailsLL.addView(detailsView);
						ADView = detailsView;
						db.open();
						// The breed code is looked up before initAnimalDetailsView because, for
						// codes 01 and 02, that method reads selBreedCode to choose the age
						// captions.
						selBreedCode = db.getSingleValue("select Breed_Code from Breed_Master where Breed_Name=" + sqlLiteral(selectedValue) + "  and Animal_Code=" + sqlLiteral(selAnimCode));
						db.close();
						initAnimalDetailsView(selAnimCode);
						
					}
					AnimalDetailsLL.setVisibility(View.VISIBLE);
					
					db.open();
					// This check includes BreedCode, so a second breed of the same animal can
					// still be entered for the household while a repeated breed is refused.
					int count=db.getRowCount("select count(*) from LiveStock_Details where Animal_Code=" + sqlLiteral(selAnimCode) + " and BreedCode="+ sqlLiteral(selBreedCode) + " and HH_ID="+ sqlLiteral(HH_ID) + " and UserID="+ sqlLiteral(HomeData.UserName));
					db.close();
			
					// A match hides the form so the already saved animal and breed pair cannot be
					// entered again.
					if(count>0){
						Dialogs.AlertDialogs(getActivity(), "This Animal/Breed Details Already Submitted");
						AnimalDetailsLL.setVisibility(View.GONE);
					}

				} else {
					AnimalDetailsLL.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
        		CommonFunctions.writeLog(getActivity(), "livestock_breed_sp", e.getMessage());
			}
			break;

		}

	}

	/**
	 * Rebuilds the field lists for the form now held in ADView, sets captions and digit limits
	 * that depend on the codes, attaches the subtotal and total watchers and wires the submit
	 * button. ADView must hold the layout that matches selAnimCode, and for codes 01 and 02
	 * selBreedCode must already be set.
	 */
	private void initAnimalDetailsView(String selAnimCode) {
		try {

			// New lists on every call, so fields of a replaced form are neither summed nor cleared
			// later.
			editList = new ArrayList<EditText>();
			editList_male = new ArrayList<EditText>();
			editList_female = new ArrayList<EditText>();

			if (selAnimCode.equalsIgnoreCase("01") || selAnimCode.equalsIgnoreCase("02")) {
				// Cattle and buffalo captions depend on the breed: the five listed codes 010, 011,
				// 020, 021 and 099 get the 1 1/2 and 2 1/2 year bands, and any other breed gets
				// the 2 and 3 year bands.
				if (!selBreedCode.equals("010") && !selBreedCode.equals("011")&& !selBreedCode.equals("020")
						&& !selBreedCode.equals("021") && !selBreedCode.equals("099")) {

					((TextView) ADView.findViewById(R.id.livestock_Male_upto1andhalfYear_tv)).setText("Upto 2 years");
					((TextView) ADView.findViewById(R.id.livestock_Male_over1andhalfYear_hdr)).setText("Over 2 years");
					((TextView) ADView.findViewById(R.id.livestock_Female_1YearTo2_tv)).setText("1 to 3 years");
				    ((TextView) ADView.findViewById(R.id.livestock_Female_over2_hdr)).setText("Over 3 years");
				} else {
					((TextView) ADView.findViewById(R.id.livestock_Male_upto1andhalfYear_tv)).setText("Upto 1 1/2 year");
					((TextView) ADView.findViewById(R.id.livestock_Male_over1andhalfYear_hdr)).setText("Over 1 1/2 year");
					((TextView) ADView.findViewById(R.id.livestock_Female_1YearTo2_tv)).setText("1 to 2 1/2 years");
					((TextView) ADView.findViewById(R.id.livestock_Female_over2_hdr)).setText("Over 2 1/2 years");
				}

				// Each male field goes into editList for the overall total and, just below, into
				// editList_male for the male subtotal.
				editList.add((EditText) ADView.findViewById(R.id.livestock_Male_upto1andhalfYear_et));
				editList.add((EditText) ADView.findViewById(R.id.livestock_Male_breeding_et));
				editList.add((EditText) ADView.findViewById(R.id.livestock_Male_AgricultureandBreeding_et));
				editList.add((EditText) ADView.findViewById(R.id.livestock_Male_BulllockCart_et));
				editList.add((EditText) ADView.findViewById(R.id.livestock_OthersMale_et));

				editList_male.add((EditText) ADView.findViewById(R.id.livestock_Male_upto1andhalfYear_et));
				editList_male.add((EditText) ADView.findViewById(R.id.livestock_Male_breeding_et));
				editList_male.add((EditText) ADView.findViewById(R.id.livestock_Male_AgricultureandBreeding_et));
				editList_male.add((EditText) ADView.findViewById(R.id.livestock_Male_BulllockCart_et));
				editList_male.add((EditText) ADView.findViewById(R.id.livestock_OthersMale_et));

				editList.add((EditText) ADView.findViewById(R.id.livestock_Female_Under1Year_et));
				editList.add((EditText) ADView.findViewById(R.id.livestock_Female_1YearTo2_et));
				editList.add((EditText) ADView.findViewById(R.id.livestock_Female_inMilk_et));
				editList.add((EditText) ADView.findViewById(R.id.livestock_Female_dry_et));
				editList.add((EditText) ADView.findViewById(R.id.livestock_Female_notCalved_et));
				editList.add((EditText) ADView.findViewById(R.id.livestock_Female_others_et));

				editList_female.add((EditText) ADView.findViewById(R.id.livestock_Female_Under1Year_et));
				editList_female.add((EditText) ADView.findViewById(R.id.livestock_Female_1YearTo2_et));
				editList_female.add((EditText) ADView.findViewById(R.id.livestock_Female_inMilk_et));
				editList_female.add((EditText) ADView.findViewById(R.id.livestock_Female_dry_et));
				editList_female.add((EditText) ADView.findViewById(R.id.livestock_Female_notCalved_et));
				editList_female.add((EditText) ADView.findViewById(R.id.livestock_Female_others_et));

				// Two subtotal watchers, one per sex; the overall total watcher is attached after
				// the branches for every code.
				addTextWatcher(editList_male,

				(TextView) ADView.findViewById(R.id.livestock_cattle_subTotal_Male_tv));

				addTextWatcher(editList_female,

				(TextView) ADView.findViewById(R.id.livestock_cattle_subTotal_feMale_tv));

			} else if (selAnimCode.equalsIgnoreCase("06")) {

				// Goat form: two male fields and four female fields, each also put in its sex list
				// below.
				editList.add((EditText) ADView.findViewById(R.id.livestock_goat_Male_upto1Year_et));
				editList.add((EditText) ADView.findViewById(R.id.livestock_goat_Male_above1Year_et));

				editList_male.add((EditText) ADView.findViewById(R.id.livestock_goat_Male_upto1Year_et));
				editList_male.add((EditText) ADView.findViewById(R.id.livestock_goat_Male_above1Year_et));

				editList.add((EditText) ADView.findViewById(R.id.livestock_goat_Female_upto1year_et));
				editList.add((EditText) ADView.findViewById(R.id.livestock_goat_feale_milk_et));
				editList.add((EditText) ADView.findViewById(R.id.livestock_goat_feale_dry_et));
				editList.add((EditText) ADView.findViewById(R.id.livestock_goat_feale_notcalvedonce_et));

				editList_female.add((EditText) ADView.findViewById(R.id.livestock_goat_Female_upto1year_et));
				editList_female.add((EditText) ADView.findViewById(R.id.livestock_goat_feale_milk_et));
				editList_female.add((EditText) ADView.findViewById(R.id.livestock_goat_feale_dry_et));
				editList_female.add((EditText) ADView.findViewById(R.id.livestock_goat_feale_notcalvedonce_et));

				addTextWatcher(editList_male,

				(TextView) ADView.findViewById(R.id.livestock_goat_subtotal_male_tv));

				addTextWatcher(editList_female,

				(TextView) ADView.findViewById(R.id.livestock_goat_subtotal_female_tv));

			} else if(selAnimCode.equalsIgnoreCase("07") || selAnimCode.equalsIgnoreCase("08")){
				
				// Horse and pony fields are added in male and female pairs by age and use, then
				// split by sex for the subtotals.
				editList.add((EditText) ADView.findViewById(R.id.livestock_horse_Male_upto3Year_et));
				editList.add((EditText) ADView.findViewById(R.id.livestock_horse_Female_upto3Year_et));

				editList.add((EditText) ADView.findViewById(R.id.livestock_horse_Male_above3Year_cart_et));
				editList.add((EditText) ADView.findViewById(R.id.livestock_horse_Female_above3Year_cart_et));

				editList.add((EditText) ADView.findViewById(R.id.livestock_horse_Male_above3Year_sport_et));
				editList.add((EditText) ADView.findViewById(R.id.livestock_horse_Female_above3Year_sport_et));

				editList_male.add((EditText) ADView.findViewById(R.id.livestock_horse_Male_upto3Year_et));
				editList_male.add((EditText) ADView.findViewById(R.id.livestock_horse_Male_above3Year_cart_et));
				editList_male.add((EditText) ADView.findViewById(R.id.livestock_horse_Male_above3Year_sport_et));

				editList_female.add((EditText) ADView.findViewById(R.id.livestock_horse_Female_upto3Year_et));
				editList_female.add((EditText) ADView.findViewById(R.id.livestock_horse_Female_above3Year_cart_et));
				editList_female.add((EditText) ADView.findViewById(R.id.livestock_horse_Female_above3Year_sport_et));

				addTextWatcher(editList_male,
				(TextView) ADView.findViewById(R.id.livestock_horse_Male_subtotal_tv));

				addTextWatcher(editList_female,
				(TextView) ADView.findViewById(R.id.livestock_horse_female_subtotal_tv));

			} else if(selAnimCode.equalsIgnoreCase("13") || selAnimCode.equalsIgnoreCase("14") || selAnimCode.equalsIgnoreCase("15")){

				// Codes 13 to 15 have one male and one female field and no subtotal lists, so only
				// the overall total is kept.
				editList.add((EditText) ADView.findViewById(R.id.livestock_dog_male_et));
				editList.add((EditText) ADView.findViewById(R.id.livestock_dog_fmale_et));
				
				// Digit limits by code: 13 allows up to 4 digits per field (at most 9999), while
				// 14 and 15 allow 2 digits (at most 99).
				if (selAnimCode.equalsIgnoreCase("13")) {
					

					setEditTextMaxLength((EditText) ADView.findViewById(R.id.livestock_dog_male_et),4);
					setEditTextMaxLength((EditText) ADView.findViewById(R.id.livestock_dog_fmale_et),4);
					
				}
				if (selAnimCode.equalsIgnoreCase("14")) {
					
					setEditTextMaxLength((EditText) ADView.findViewById(R.id.livestock_dog_male_et),2);
					setEditTextMaxLength((EditText) ADView.findViewById(R.id.livestock_dog_fmale_et),2);
				}
				if (selAnimCode.equalsIgnoreCase("15")) {
		
					setEditTextMaxLength((EditText) ADView.findViewById(R.id.livestock_dog_male_et),2);
					setEditTextMaxLength((EditText) ADView.findViewById(R.id.livestock_dog_fmale_et),2);
				}

			} else if ( selAnimCode.equalsIgnoreCase("03") || selAnimCode.equalsIgnoreCase("04")
					   || selAnimCode.equalsIgnoreCase("05") || selAnimCode.equalsIgnoreCase("10")
					   || selAnimCode.equalsIgnoreCase("11") || selAnimCode.equalsIgnoreCase("12")) {

				// These fields come from the shared layout used by codes 03, 04, 05, 10, 11 and
				// 12, whose ids carry the "mython" prefix for every one of those codes.
				editList.add((EditText) ADView.findViewById(R.id.livestock_mython_male_upto3_et));
				editList.add((EditText) ADView.findViewById(R.id.livestock_mython_Female_upto3_et));

				editList.add((EditText) ADView.findViewById(R.id.livestock_mython_male_over3_et));
				editList.add((EditText) ADView.findViewById(R.id.livestock_mython_Female_over3_et));

				editList_male.add((EditText) ADView.findViewById(R.id.livestock_mython_male_upto3_et));
				editList_male.add((EditText) ADView.findViewById(R.id.livestock_mython_male_over3_et));

				editList_female.add((EditText) ADView.findViewById(R.id.livestock_mython_Female_upto3_et));
				editList_female.add((EditText) ADView.findViewById(R.id.livestock_mython_Female_over3_et));
				// One shared layout serves codes 03, 04, 05, 10, 11 and 12. Mithun and yak keep the
				// layout's captions; for the others the captions and digit limits are set per code
				// here. For example, a limit of 1 allows at most 9 animals per
				// field.
				if(selAnimCode.equalsIgnoreCase("05")){
					((TextView) ADView.findViewById(R.id.livestock_mython_upto3_tv)).setText("Upto 1 year");
					((TextView) ADView.findViewById(R.id.livestock_mython_over3_tv)).setText("1 year and above");
					setEditTextMaxLength((EditText) ADView.findViewById(R.id.livestock_mython_male_upto3_et),4);
					setEditTextMaxLength((EditText) ADView.findViewById(R.id.livestock_mython_Female_upto3_et),4);
					
					setEditTextMaxLength((EditText) ADView.findViewById(R.id.livestock_mython_male_over3_et),4);
					setEditTextMaxLength((EditText) ADView.findViewById(R.id.livestock_mython_Female_over3_et),4);
					
				}else if(selAnimCode.equalsIgnoreCase("10")){
					((TextView) ADView.findViewById(R.id.livestock_mython_upto3_tv)).setText("Under 3 years");
					((TextView) ADView.findViewById(R.id.livestock_mython_over3_tv)).setText("3 years and above");
					setEditTextMaxLength((EditText) ADView.findViewById(R.id.livestock_mython_male_upto3_et),1);
					setEditTextMaxLength((EditText) ADView.findViewById(R.id.livestock_mython_Female_upto3_et),1);
					
					setEditTextMaxLength((EditText) ADView.findViewById(R.id.livestock_mython_male_over3_et),1);
					setEditTextMaxLength((EditText) ADView.findViewById(R.id.livestock_mython_Female_over3_et),1);
				}else if(selAnimCode.equalsIgnoreCase("11")){
					((TextView) ADView.findViewById(R.id.livestock_mython_upto3_tv)).setText("Under 4 years");
					((TextView) ADView.findViewById(R.id.livestock_mython_over3_tv)).setText("4 years and above");
					setEditTextMaxLength((EditText) ADView.findViewById(R.id.livestock_mython_male_upto3_et),2);
					setEditTextMaxLength((EditText) ADView.findViewById(R.id.livestock_mython_Female_upto3_et),2);
					
					setEditTextMaxLength((EditText) ADView.findViewById(R.id.livestock_mython_male_over3_et),2);
					setEditTextMaxLength((EditText) ADView.findViewById(R.id.livestock_mython_Female_over3_et),2);
				}else if(selAnimCode.equalsIgnoreCase("12")){
					((TextView) ADView.findViewById(R.id.livestock_mython_upto3_tv)).setText("Under 6 months");
					((TextView) ADView.findViewById(R.id.livestock_mython_over3_tv)).setText("6 months and above");
					setEditTextMaxLength((EditText) ADView.findViewById(R.id.livestock_mython_male_upto3_et),3);
					setEditTextMaxLength((EditText) ADView.findViewById(R.id.livestock_mython_Female_upto3_et),3);
					
					setEditTextMaxLength((EditText) ADView.findViewById(R.id.livestock_mython_male_over3_et),3);
					setEditTextMaxLength((EditText) ADView.findViewById(R.id.livestock_mython_Female_over3_et),3);
				}
				// The subtotal watchers are attached after the limits are set; the limits only
				// restrict typing and do not change what is summed.
				addTextWatcher(editList_male,

				(TextView) ADView.findViewById(R.id.livestock_mython_male_subtotal_tv));

				addTextWatcher(editList_female,

				(TextView) ADView.findViewById(R.id.livestock_mython_female_subtotal_tv));

			}else if ( selAnimCode.equalsIgnoreCase("09")) {

				// Code 09 has two count fields and no sex lists, so only the overall total is
				// shown; validateData stores zero for its female columns.
				editList.add((EditText) ADView.findViewById(R.id.livestock_mules_upto3_et));
				editList.add((EditText) ADView.findViewById(R.id.livestock_mules_over3_et));

			}
			
			// The overall total TextView is what validateData reads back as the animal count, so
			// every field that must count toward the record has to be in editList.
			addTextWatcher(editList, (TextView) ADView.findViewById(R.id.livestock_TotalAnimals_tv));

			// Submit is attached to each newly inflated form, since ADView and its button are
			// replaced on every selection.
			ADView.findViewById(R.id.livestock_submitBtn).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							validateData();
							
						}
					});
			
			// Users whose type matches "SuperVisor", without regard to case, get no submit button;
			// all other users see it.
			if(HomeData.UserType.equalsIgnoreCase("SuperVisor")){
				ADView.findViewById(R.id.livestock_submitBtn).setVisibility(View.GONE);
			}
			else{
				ADView.findViewById(R.id.livestock_submitBtn).setVisibility(View.VISIBLE);
			}
			
			// The delete button in the shared layouts is always hidden on this add page.
			ADView.findViewById(R.id.livestock_Breed_DeleteBtn).setVisibility(View.GONE);

		} catch (Exception e) {
			e.printStackTrace();
			CommonFunctions.writeLog(getActivity(), "initAnimalDetailsView", e.getMessage());
		}
	}

	/**
	 * Reads the overall total produced by the watchers and refuses an empty or zero count.
	 * Otherwise it picks the save branch for selAnimCode and builds a ContentValues from that
	 * form's trimmed field text. Each branch calls updateLivestockTable, inserts the per-animal
	 * row, shows an alert, clears the fields and resets a spinner.
	 */
	protected void validateData() {

		String totalAnimals = ((TextView) ADView .findViewById(R.id.livestock_TotalAnimals_tv)).getText().toString();

		String TableName = "";

		if (totalAnimals == null) {
			Dialogs.AlertDialogs(getActivity(),"Please enter atleast one Animal");

		}else if(totalAnimals.equalsIgnoreCase("") || totalAnimals.equalsIgnoreCase("0")){
			Dialogs.AlertDialogs(getActivity(),"Please enter atleast one Animal");
		} else {
			if (selAnimCode.equalsIgnoreCase("01") || selAnimCode.equalsIgnoreCase("02")) {
				try {

					ContentValues cv = new ContentValues();
					// UserID and CreatedBy both come from HomeData.getUserID, while the duplicate
					// checks in onItemSelected filter on HomeData.UserName.
					cv.put("UserID", HomeData.getUserID(getActivity()));
					cv.put("HH_ID", HH_ID);
					cv.put("AnimalCode", selAnimCode);
					cv.put("BreedCode", selBreedCode);

					// Each value is the trimmed field text, so a field left empty is stored as an
					// empty string, not as zero.
					cv .put("Male_Under2",
									((EditText) ADView
											.findViewById(R.id.livestock_Male_upto1andhalfYear_et))
											.getText().toString().trim());
					cv .put("MaleOver2_forBreed",
									((EditText) ADView
											.findViewById(R.id.livestock_Male_breeding_et))
											.getText().toString().trim());
					cv .put("MaleOver2_forAgriculture",
									((EditText) ADView
											.findViewById(R.id.livestock_Male_AgricultureandBreeding_et))
											.getText().toString().trim());
					cv .put("MaleOver2_forBullockCart",
									((EditText) ADView
											.findViewById(R.id.livestock_Male_BulllockCart_et))
											.getText().toString().trim());
					
					cv.put("MaleOver2_others",
							((EditText) ADView
									.findViewById(R.id.livestock_OthersMale_et))
									.getText().toString().trim());

					cv.put("Female_Under1",
									((EditText) ADView
											.findViewById(R.id.livestock_Female_Under1Year_et))
											.getText().toString().trim());
					cv .put("Female_1to3",
									((EditText) ADView
											.findViewById(R.id.livestock_Female_1YearTo2_et))
											.getText().toString().trim());

					cv .put("Female_over3_forMilk",
									((EditText) ADView
											.findViewById(R.id.livestock_Female_inMilk_et))
											.getText().toString().trim());
					cv.put("Female_over3_Dry",
							((EditText) ADView
									.findViewById(R.id.livestock_Female_dry_et))
									.getText().toString().trim());
					
					cv.put("Female_over3_notCalvedOnce",
							((EditText) ADView
									.findViewById(R.id.livestock_Female_notCalved_et))
									.getText().toString().trim());
					cv.put("Female_over3_Others",
							((EditText) ADView
									.findViewById(R.id.livestock_Female_others_et))
									.getText().toString().trim());
					
					cv.put("TotalAnimals", totalAnimals);
					cv.put("CreatedBy", HomeData.getUserID(getActivity()));

					// The branch admits only codes 01 and 02, so one of these two tables is always
					// chosen here.
					if (selAnimCode.equalsIgnoreCase("01")) {
						TableName = "LS_Cattle_Details";
					} else if (selAnimCode.equalsIgnoreCase("02")) {
						TableName = "LS_Buffalo_Details";
					}
					
					// The summary row and the household update are written first, each with its
					// own open and close. updateLivestockTable catches its own errors, so the
					// detail insert below still runs if it fails.
					updateLivestockTable(totalAnimals);
					db.open();
					db.insertTableData(TableName, cv);
					db.close();

					Dialogs.AlertDialogs(getActivity(),"Details Successfully Recorded");

					// Emptying each field fires its watchers, so the subtotals and total recompute
					// to 0 as the form is cleared.
					for (EditText et : editList) {
						et.setText("");
					}
					// Moving the breed spinner back to position 0 runs onItemSelected when the
					// position actually changes; if that entry is the placeholder, the panel is
					// hidden.
					breedSp.setSelection(0);

				} catch (Exception e) {
					CommonFunctions.writeLog(getActivity(), "save_Cattles_buffellows", e.getMessage());
					e.printStackTrace();
				}

			} else if (selAnimCode.equalsIgnoreCase("06")) {

				try {

					ContentValues cv = new ContentValues();
					cv.put("UserID", HomeData.getUserID(getActivity()));
					cv.put("HH_ID", HH_ID);
					cv.put("AnimalCode", selAnimCode);
					// Goat rows carry the breed code like the cattle rows, and all go into
					// LS_Goat_Details.
					cv.put("BreedCode", selBreedCode);

					cv .put("Male_Under1",
									((EditText) ADView
											.findViewById(R.id.livestock_goat_Male_upto1Year_et))
											.getText().toString().trim());
					cv .put("Male_above1",
									((EditText) ADView
											.findViewById(R.id.livestock_goat_Male_above1Year_et))
											.getText().toString().trim());

					cv .put("Female_under1",
									((EditText) ADView
											.findViewById(R.id.livestock_goat_Female_upto1year_et))
											.getText().toString().trim());
					cv .put("Female_above1_Milk",
									((EditText) ADView
											.findViewById(R.id.livestock_goat_feale_milk_et))
											.getText().toString().trim());
					cv.put("Female_above1_Dry",
							((EditText) ADView
									.findViewById(R.id.livestock_goat_feale_dry_et))
									.getText().toString().trim());
					
					cv.put("Female_above1_notCalvedOnce",
							((EditText) ADView
									.findViewById(R.id.livestock_goat_feale_notcalvedonce_et))
									.getText().toString().trim());
					cv.put("TotalAnimals", totalAnimals);
					cv.put("CreatedBy", HomeData.getUserID(getActivity()));
					
					updateLivestockTable(totalAnimals);
					db.open();
					db.insertTableData("LS_Goat_Details", cv);
					db.close();

					Dialogs.AlertDialogs(getActivity(),"Details Successfully Recorded");

					for (EditText et : editList) {
						et.setText("");
					}
					breedSp.setSelection(0);

				} catch (Exception e) {
					CommonFunctions.writeLog(getActivity(), "save_goat", e.getMessage());
					e.printStackTrace();
				}

			}else if (selAnimCode.equalsIgnoreCase("07") || selAnimCode.equalsIgnoreCase("08")) {

				try {

					ContentValues cv = new ContentValues();
					cv.put("UserID", HomeData.getUserID(getActivity()));
					cv.put("HH_ID", HH_ID);
					cv.put("AnimalCode", selAnimCode);
					cv.put("BreedCode", selBreedCode);

					cv .put("Male_Under3",
									((EditText) ADView
											.findViewById(R.id.livestock_horse_Male_upto3Year_et))
											.getText().toString().trim());
					cv .put("Female_under3",
									((EditText) ADView
											.findViewById(R.id.livestock_horse_Female_upto3Year_et))
											.getText().toString().trim());
					cv .put("Male_above3_forCart",
									((EditText) ADView
											.findViewById(R.id.livestock_horse_Male_above3Year_cart_et))
											.getText().toString().trim());
					cv.put("Female_above3_forCart",
							((EditText) ADView
									.findViewById(R.id.livestock_horse_Female_above3Year_cart_et))
									.getText().toString().trim());
					
					cv .put("Male_above3_forSport",
									((EditText) ADView
											.findViewById(R.id.livestock_horse_Male_above3Year_sport_et))
											.getText().toString().trim());
					cv.put("Female_above3_forSport",
							((EditText) ADView
									.findViewById(R.id.livestock_horse_Female_above3Year_sport_et))
									.getText().toString().trim());

					cv.put("TotalAnimals", totalAnimals);
					cv.put("CreatedBy", HomeData.getUserID(getActivity()));
					
					// The same horse and pony layout feeds two tables, chosen here by code.
					if (selAnimCode.equalsIgnoreCase("07")) {
						TableName = "LS_Horse_Details";
					} else if (selAnimCode.equalsIgnoreCase("08")) {
						TableName = "LS_Pony_Details";
					}
					
					updateLivestockTable(totalAnimals);
					db.open();
					db.insertTableData(TableName, cv);
					db.close();

					Dialogs.AlertDialogs(getActivity(),"Details Successfully Recorded");

					for (EditText et : editList) {
						et.setText("");
					}
					breedSp.setSelection(0);

				} catch (Exception e) {
					CommonFunctions.writeLog(getActivity(), "save_horse_pony", e.getMessage());
					e.printStackTrace();
				}

			}else if (selAnimCode.equalsIgnoreCase("13") || selAnimCode.equalsIgnoreCase("14") || selAnimCode.equalsIgnoreCase("15")) {

				try {

					ContentValues cv = new ContentValues();
					cv.put("UserID", HomeData.getUserID(getActivity()));
					cv.put("HH_ID", HH_ID);
					// Rows for codes 13 to 15 carry no BreedCode column; the summary row gets
					// "000" instead in updateLivestockTable.
					cv.put("AnimalCode", selAnimCode);

					cv .put("Male",
									((EditText) ADView.findViewById(R.id.livestock_dog_male_et)).getText().toString().trim());
					cv .put("Female",
									((EditText) ADView.findViewById(R.id.livestock_dog_fmale_et)).getText().toString().trim());
				
					cv.put("TotalAnimals", totalAnimals);
					cv.put("CreatedBy", HomeData.getUserID(getActivity()));
					
					if (selAnimCode.equalsIgnoreCase("13")) {
						TableName = "LS_Rabits_Details";
					} else if (selAnimCode.equalsIgnoreCase("14")) {
						TableName = "LS_Dogs_Details";
					} else if (selAnimCode.equalsIgnoreCase("15")) {
						TableName = "LS_Elephants_Details";
					}
					
					updateLivestockTable(totalAnimals);
					db.open();
					db.insertTableData(TableName, cv);
					db.close();

					Dialogs.AlertDialogs(getActivity(),"Details Successfully Recorded");

					for (EditText et : editList) {
						et.setText("");
					}
					// The animal spinner is reset here because the breed spinner is hidden for
					// these codes.
					AnimalSp.setSelection(0);

				} catch (Exception e) {
					CommonFunctions.writeLog(getActivity(), "save_dog_rabit_elephant", e.getMessage());
					e.printStackTrace();
				}

			} else if (selAnimCode.equalsIgnoreCase("09")) {

               try {

					ContentValues cv = new ContentValues();
					cv.put("UserID", HomeData.getUserID(getActivity()));
					cv.put("HH_ID", HH_ID);
					cv.put("AnimalCode", selAnimCode);
					// Mules share the column names of the mithun group but have their own table.
					cv.put("BreedCode", selBreedCode);

					cv .put("Male_Under3",
									((EditText) ADView
											.findViewById(R.id.livestock_mules_upto3_et))
											.getText().toString().trim());
				
					// Mules are recorded without a female count
					cv.put("Female_Under3","0");
					
					cv.put("Male_Above3",
							((EditText) ADView
									.findViewById(R.id.livestock_mules_over3_et))
									.getText().toString().trim());
					cv.put("Female_Above3","0");
					
					
					cv.put("TotalAnimals", totalAnimals);
					cv.put("CreatedBy", HomeData.getUserID(getActivity()));
					
					updateLivestockTable(totalAnimals);
					db.open();
					db.insertTableData("LS_Mule_Details", cv);
					db.close();

					Dialogs.AlertDialogs(getActivity(),"Details Successfully Submitted");

					for (EditText et : editList) {
						et.setText("");
					}
					breedSp.setSelection(0);

				} catch (Exception e) {
					CommonFunctions.writeLog(getActivity(), "save_Mython_Yak_sheep", e.getMessage());
					e.printStackTrace();
				}

			} else if (selAnimCode.equalsIgnoreCase("03") || selAnimCode.equalsIgnoreCase("04")
					|| selAnimCode.equalsIgnoreCase("05") || selAnimCode.equalsIgnoreCase("09")
					|| selAnimCode.equalsIgnoreCase("10") || selAnimCode.equalsIgnoreCase("11")
					|| selAnimCode.equalsIgnoreCase("12")) {

				
                try {

					ContentValues cv = new ContentValues();
					cv.put("UserID", HomeData.getUserID(getActivity()));
					cv.put("HH_ID", HH_ID);
					cv.put("AnimalCode", selAnimCode);
					cv.put("BreedCode", selBreedCode);

					cv .put("Male_Under3",
							((EditText) ADView
									.findViewById(R.id.livestock_mython_male_upto3_et))
									.getText().toString().trim());
					cv .put("Female_Under3",
									((EditText) ADView
											.findViewById(R.id.livestock_mython_Female_upto3_et))
											.getText().toString().trim());
					cv .put("Male_Above3",
									((EditText) ADView
											.findViewById(R.id.livestock_mython_male_over3_et))
											.getText().toString().trim());
					cv.put("Female_Above3",
							((EditText) ADView
									.findViewById(R.id.livestock_mython_Female_over3_et))
									.getText().toString().trim());
					
					cv.put("TotalAnimals", totalAnimals);
					cv.put("CreatedBy", HomeData.getUserID(getActivity()));

					// One shared layout, six tables: the code alone decides where the row goes.
					if (selAnimCode.equalsIgnoreCase("03")) {
						TableName = "LS_Mithun_Details";
					} else if (selAnimCode.equalsIgnoreCase("04")) {
						TableName = "LS_Yak_Details";
					} else if (selAnimCode.equalsIgnoreCase("05")) {
						TableName = "LS_Sheep_Details";
					}else if (selAnimCode.equalsIgnoreCase("10")) {
						TableName = "LS_Donkey_Details";
					}else if (selAnimCode.equalsIgnoreCase("11")) {
						TableName = "LS_Camel_Details";
					}else if (selAnimCode.equalsIgnoreCase("12")) {
						TableName = "LS_Pig_Details";
					} 
					updateLivestockTable(totalAnimals);
					db.open();
					db.insertTableData(TableName, cv);
					db.close();

					Dialogs.AlertDialogs(getActivity(),"Details Successfully Submitted");

					for (EditText et : editList) {
						et.setText("");
					}
					breedSp.setSelection(0);

				} catch (Exception e) {
					CommonFunctions.writeLog(getActivity(), "save_Mython_Yak_sheep", e.getMessage());
					e.printStackTrace();
				}

			}
			
		}
	}

	/**
	 * Inserts one summary row per save into LiveStock_Details with the animal code, breed code,
	 * total count, IsSync "N" and the creator, then sets the Livestock column of the matching
	 * HouseHold_Details rows to "O". These summary rows are what the duplicate checks in
	 * onItemSelected find.
	 */
	private void updateLivestockTable(String totalAnimals) {
		
		try {
			
			ContentValues livestock_cv = new ContentValues();
			livestock_cv.put("UserID", HomeData.getUserID(getActivity()));
			livestock_cv.put("HH_ID", HH_ID);
			livestock_cv.put("Animal_Code", selAnimCode);
			
			// Codes 13 to 15 have no breed choice, so the summary row uses the fixed breed code
			// "000" for them.
			if(selAnimCode.equalsIgnoreCase("13") || selAnimCode.equalsIgnoreCase("14") || selAnimCode.equalsIgnoreCase("15")){
				livestock_cv.put("BreedCode", "000");
			}else{
				livestock_cv.put("BreedCode", selBreedCode);
			}
			
			livestock_cv.put("AnimalCount", totalAnimals);
			livestock_cv.put("IsSync", "N");
			livestock_cv.put("CreatedBy", HomeData.getUserID(getActivity()));

			db.open();
			db.insertTableData("LiveStock_Details", livestock_cv);
			db.close();
			
			db.open();
			ContentValues cv = new ContentValues();
			cv.put("Livestock", "O");
			// The household rows are matched on HH_ID and the user name, with both values quoted
			// through sqlLiteral.
			db.updateTableData("HouseHold_Details", cv, "HH_ID=" + sqlLiteral(HH_ID) + " and UserID="+sqlLiteral(HomeData.UserName));
			db.close();
		} catch (Exception e) {
			CommonFunctions.writeLog(getActivity(), "updateLivestockTable", e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Attaches to every field in etList a watcher that re-sums the whole list on each change and
	 * writes the sum to totalTv, so the shown value always reflects all fields, not only the one
	 * edited. Example: fields holding "2", "" and "3" give 2 + 0 + 3 = 5.
	 */
	public void addTextWatcher(final ArrayList<EditText> etList,
			final TextView totalTv) {

		try {
			for (EditText et : etList) {

				try {
					et.addTextChangedListener(new TextWatcher() {
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {

							// Each change recomputes the sum from scratch instead of adjusting by
							// the edited amount, so clearing or retyping a field never leaves a
							// stale total.
							int total = 0;

							for (EditText et : etList) {
								String data = et.getText().toString().trim();
								// Empty text and the literal text "null" both count as 0; anything
								// else is parsed with Integer.parseInt.
								if (data == null) {
									data = "0";
								} else if (data.equalsIgnoreCase("")
										|| data.equalsIgnoreCase("null")) {
									data = "0";
								}
								total = total + Integer.parseInt(data);
							}

							// Written as plain text; validateData reads this same text back as the
							// count to save.
							totalTv.setText("" + total);
						}

						// The other two TextWatcher callbacks are required by the interface and do
						// nothing here.
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						public void afterTextChanged(Editable s) {
						}
					});
				} catch (Exception e) {
					CommonFunctions.writeLog(getActivity(), "addTextWatcher", e.getMessage());
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			CommonFunctions.writeLog(getActivity(), "addTextWatcher", e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * Required by View.OnClickListener; the submit button uses its own anonymous listener instead.
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * Nothing is done when a spinner loses its selection; the panel keeps its current state.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Quotes a value for the SQL strings built in this class. sqlEscapeString wraps the text in
	 * single quotes and doubles any embedded quote, so O'Hara becomes 'O''Hara'. String.valueOf
	 * turns a null into the text "null", which is then quoted as 'null' rather than used as SQL
	 * NULL.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Replaces the field's whole filter array with one LengthFilter, so any earlier filter on the
	 * field, such as a maxLength from the layout, no longer applies. The length counts characters,
	 * so 3 allows numbers up to 999.
	 */
	public void setEditTextMaxLength(EditText editText, int length) {
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(length);
		editText.setFilters(FilterArray);
	}

}
