/*
 * Lists the livestock recorded for one household and lets the user view, edit or delete each
 * animal's per-breed counts in local tables. onCreate reads the household id, and onCreateView
 * calls loadSelectedAnimals to build one row per animal with its summed count. An Edit click picks
 * the species layout from the animal code and fills the breed spinner. Choosing a breed (or the
 * click itself for codes 13 to 15) runs initAnimalDetailsView, which loads stored counts and wires
 * the running totals. Submit runs validateData, which rewrites the LiveStock_Details summary row
 * and the species row, then rebuilds the list. The fields selAnimCode, selBreedCode and ADView
 * carry state between these steps, so Edit must come before breed selection, and both must come
 * before Submit or Delete.
 */
package com.evrolia.livestockcensus;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evrolia.livestockcensus.database.DBAdapter;

import java.util.ArrayList;

/**
 * The class is its own breed-spinner listener. Its onClick is empty because every button gets an
 * anonymous listener instead.
 */
public class Livestock_EditAnimalFragment extends Fragment implements OnClickListener,OnItemSelectedListener{
	/**
	 * rootview is the fragment's whole layout. ADView is the species layout currently placed in
	 * AnimalDetailsLL, and every count field and total is looked up through it.
	 */
	View rootview,ADView;
	/**
	 * HH_ID identifies the household and is fixed for the fragment's life. selAnimCode is set by
	 * an Edit click, and selBreedCode by the breed spinner. Later steps read the last values
	 * written.
	 */
	String HH_ID,selBreedCode,selAnimCode;
	/**
	 * One adapter serves the whole fragment. Every use opens it and closes it again around a
	 * single query or write, so no connection stays open between user actions.
	 */
	DBAdapter db;
	LinearLayout SelectedAnimalList_LL,AnimalDetailsLL;
	Spinner AnimalSp,breedSp;
	ArrayList<String> selectedAnimalList;
	/**
	 * Rebuilt by each initAnimalDetailsView call. editList holds every count field and feeds the
	 * grand total. The male and female lists hold subsets of the same EditText objects and feed
	 * the subtotals.
	 */
	ArrayList<EditText> editList,editList_male,editList_female;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hosting activity must be started with an extras bundle that holds "ID".
		// Intent.getExtras returns null when there are no extras, and the call chain would then
		// throw here.
		HH_ID=getActivity().getIntent().getExtras().getString("ID");
		// Created once in onCreate, so onCreateView and every listener share this instance.
		db=new DBAdapter(getActivity());
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootview=inflater.inflate(R.layout.livestock_enumaretion_editanimalpage, container,false);
		SelectedAnimalList_LL=(LinearLayout)rootview.findViewById(R.id.livestock_AnimalList_ll);
		AnimalDetailsLL=(LinearLayout)rootview.findViewById(R.id.livestock_AnimalDetails_LL);
		// The list, the details panel and the action panel start hidden. loadSelectedAnimals
		// reveals the list right away, and the other two appear only after an Edit click.
		SelectedAnimalList_LL.setVisibility(View.GONE);
		AnimalDetailsLL.setVisibility(View.GONE);
		rootview.findViewById(R.id.livestock_Addanimal_ActionLL).setVisibility(View.GONE);
		breedSp=(Spinner)rootview.findViewById(R.id.livestock_breed_sp);
		// The listener is registered before any adapter is set, so selection events from later
		// spinner loads reach onItemSelected.
		breedSp.setOnItemSelectedListener(this);
		loadSelectedAnimals();
		return rootview;
	}
	public void loadSelectedAnimals(){
		selectedAnimalList=new ArrayList<String>();
		db.open();
		// Collects each animal name that has at least one LiveStock_Details row for this household
		// and user. DISTINCT collapses several breeds of one animal into a single name.
		selectedAnimalList=db.getSingleColumnData("select distinct A.Animal_Name from LiveStock_Details L,Animal_Master A where  L.Animal_Code=A.Animal_Code and L.HH_ID="+sqlText(HH_ID)+" and L.UserID="+sqlText(HomeData.UserName));
		db.close();
		SelectedAnimalList_LL.setVisibility(View.VISIBLE);
		// Clearing first lets this method run again after a save without duplicating rows.
		SelectedAnimalList_LL.removeAllViews();
		for (int i = 0; i <selectedAnimalList.size();i++) {
			String animal=selectedAnimalList.get(i);
			db.open();
			// Sums AnimalCount over every breed row of this animal. For example, two breed rows
			// with 3 and 5 animals show as 8. The value is displayed as returned, with no parsing.
			String count=db.getSingleValue("select sum(L.AnimalCount) from LiveStock_Details L,Animal_Master A where  L.Animal_Code=A.Animal_Code and L.HH_ID="+sqlText(HH_ID)+" and A.Animal_Name="+sqlText(animal)+" and L.UserID="+sqlText(HomeData.UserName));
			db.close();

			// Each row is inflated without a parent and is attached to SelectedAnimalList_LL only
			// after its listeners are set.
			View animalRow=getActivity().getLayoutInflater().inflate(R.layout.livestock_animal_enumaraionlist, null);
			((TextView)animalRow.findViewById(R.id.list_snoTv)).setText(""+(i+1));
			((TextView)animalRow.findViewById(R.id.list_animal_nameTv)).setText(animal);
			((TextView)animalRow.findViewById(R.id.list_animal_countTv)).setText(count);
			// A user type of SuperVisor, matched ignoring case, gets a View button and no delete
			// button or delete column header. Any other type gets Edit and Delete. The header
			// toggle runs for each row but is the same on every pass.
			if(HomeData.UserType.equalsIgnoreCase("SuperVisor"))
			{
				((Button)animalRow.findViewById(R.id.list_editBtn)).setText("View");
				((Button)animalRow.findViewById(R.id.list_editBtn)).setVisibility(View.VISIBLE);
				((Button)animalRow.findViewById(R.id.list_deleteBtn)).setVisibility(View.GONE);
				((TextView)rootview.findViewById(R.id.livestock_AnimalList_dlt_hdr)).setVisibility(View.GONE);
			}
			else
			{
				((Button)animalRow.findViewById(R.id.list_editBtn)).setText("Edit");
				((Button)animalRow.findViewById(R.id.list_editBtn)).setVisibility(View.VISIBLE);
				((Button)animalRow.findViewById(R.id.list_deleteBtn)).setVisibility(View.VISIBLE);
				((TextView)rootview.findViewById(R.id.livestock_AnimalList_dlt_hdr)).setVisibility(View.VISIBLE);
			}
			((Button)animalRow.findViewById(R.id.list_editBtn)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button's direct parent is taken to be the row root. The name TextView is
					// then found inside it, so this needs the button to sit directly under the
					// row's root view.
					View animalRow=(View)v.getParent();
					if(animalRow!=null)
					{
						String animalName=((TextView)animalRow.findViewById(R.id.list_animal_nameTv)).getText().toString();
						rootview.findViewById(R.id.livestock_Addanimal_ActionLL).setVisibility(View.VISIBLE);
						((TextView)rootview.findViewById(R.id.livestock_AnimalName_Tv)).setText(animalName);
						db.open();
						// The animal code is looked up from the displayed name. It is stored in
						// the shared field that the breed lookup, the loading, the saving and the
						// deleting all read.
						selAnimCode=db.getSingleValue("select Animal_Code  from Animal_Master where Animal_Name="+sqlText(animalName));
						db.close();
						LayoutInflater layoutInflater=(LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View detailsView=null;
						// Codes pick one of six layouts: 01 and 02, 06, 07 and 08, 13 to 15, the
						// group 03, 04, 05, 10, 11, 12, and 09. initAnimalDetailsView and
						// validateData use the same groupings to find fields by id.
						if(selAnimCode.equalsIgnoreCase("01") || selAnimCode.equalsIgnoreCase("02"))
							detailsView=layoutInflater.inflate(R.layout.ls_cattle_bufflo_detailsll, null);
						else if(selAnimCode.equalsIgnoreCase("06"))
							detailsView=layoutInflater.inflate(R.layout.ls_goatdetails_ll, null);
						else if(selAnimCode.equalsIgnoreCase("07") || selAnimCode.equalsIgnoreCase("08"))
							detailsView=layoutInflater.inflate(R.layout.ls_horse_pony_detailspage, null);
						else if(selAnimCode.equalsIgnoreCase("13") || selAnimCode.equalsIgnoreCase("14") || selAnimCode.equalsIgnoreCase("15"))
							detailsView=layoutInflater.inflate(R.layout.ls_dog_elephant_rabit_detailspage, null);
						else if(selAnimCode.equalsIgnoreCase("03") || selAnimCode.equalsIgnoreCase("04") || selAnimCode.equalsIgnoreCase("05") ||selAnimCode.equalsIgnoreCase("10") ||selAnimCode.equalsIgnoreCase("11") ||selAnimCode.equalsIgnoreCase("12"))
							detailsView=layoutInflater.inflate(R.layout.ls_mithun_yak_sheep_mule_donkey_camle_pig_detailspage, null);
						else if(selAnimCode.equalsIgnoreCase("09"))
							detailsView=layoutInflater.inflate(R.layout.ls_mules_detailspage, null);
						// When the code matches none of the groups, the details container and
						// ADView keep what they held before.
						if(detailsView!=null)
						{
							AnimalDetailsLL.removeAllViews();
							AnimalDetailsLL.addView(detailsView);
							ADView=detailsView;
						}
						// Fills the breed spinner only with breeds that already have a
						// LiveStock_Details row for this household, animal and user, because this
						// screen edits existing records rather than adding breeds.
						CommonFunctions.loadSpinnerData(getActivity(), "select A.Breed_Name from LiveStock_Details L,Breed_Master A where  L.Animal_Code=A.Animal_Code and L.BreedCode=A.Breed_Code and L.HH_ID="+sqlText(HH_ID)+" and L.Animal_Code="+sqlText(selAnimCode)+" and L.UserID="+sqlText(HomeData.UserName), (Spinner)rootview.findViewById(R.id.livestock_breed_sp));
						// Codes 13 to 15 are stored without a breed. The spinner is hidden, and
						// the details load at once, reading no breed code.
						if(selAnimCode.equalsIgnoreCase("13") || selAnimCode.equalsIgnoreCase("14") || selAnimCode.equalsIgnoreCase("15"))
						{
							AnimalDetailsLL.setVisibility(View.VISIBLE);	
							rootview.findViewById(R.id.livestock_Breed_Spll).setVisibility(View.GONE);
							initAnimalDetailsView();
						}
						else
						{
							// For every other code the details stay hidden until a breed is chosen
							// in onItemSelected.
							rootview.findViewById(R.id.livestock_Breed_Spll).setVisibility(View.VISIBLE);
							AnimalDetailsLL.setVisibility(View.GONE);
						}
					}
				}
			});
			SelectedAnimalList_LL.addView(animalRow);
			((Button)animalRow.findViewById(R.id.list_deleteBtn)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the same parent rule as the edit button to reach the row being deleted.
					View animalRow=(View)v.getParent();
					if(animalRow!=null)
					{
						// The row view is passed to the dialog so that a Yes answer can delete it
						// through deleteSelectedAnimal.
						AlertDialogs(getActivity(), "Do you want to delete this Animal details", animalRow,"Animal");
						// The action panel is hidden as soon as the dialog opens, before the user
						// answers, so it stays hidden even if they choose No.
						rootview.findViewById(R.id.livestock_Addanimal_ActionLL).setVisibility(View.GONE);
					}
				}
			});
		}
	}
	/**
	 * Loads one column of a query into the spinner through a plain ArrayAdapter. It closes the
	 * adapter before building the spinner adapter, because the list is already in memory.
	 */
	public void loadSpinnerData(String query,Spinner spinner)
	{
		try{
			db.open();
			ArrayList<String> lables=db.getSpinnerData(query);
			db.close();
			// Creating adapter for spinner
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item, lables);
			// Drop down layout style
			spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// attaching data adapter to spinner
			spinner.setAdapter(spinnerArrayAdapter);

		}catch (Exception e) {
			// Any failure, including in open or the query, is logged with this tag and leaves the
			// spinner's previous adapter in place.
			e.printStackTrace();
			CommonFunctions.writeLog(getActivity(), "loadSpinnerDatawithQuery", e.getMessage());
		}
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		// Only the breed spinner is handled. Events from any other AdapterView fall through the
		// default branch.
		switch (parent.getId()) {
		case R.id.livestock_breed_sp:
			try {
				String breed=parent.getSelectedItem().toString();
				// The "--Select--" entry, matched ignoring case, counts as no choice and hides the
				// details panel.
				if(!breed.equalsIgnoreCase("--Select--"))
				{
					db.open();
					// The breed name is matched within the current animal code because the lookup
					// filters on both. It therefore needs a prior Edit click to have set
					// selAnimCode.
					selBreedCode=db.getSingleValue("select Breed_Code from Breed_Master where Breed_Name="+sqlText(breed)+"  and Animal_Code="+sqlText(selAnimCode));
					db.close();
					AnimalDetailsLL.setVisibility(View.VISIBLE);
					// Shows the details panel and then fills it for the selected animal and breed.
					initAnimalDetailsView();
				}
				else
					AnimalDetailsLL.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
				CommonFunctions.writeLog(getActivity(), "livestock_breed_sp", e.getMessage());
			}
			break;
		default:
			break;
		}
	}	
	/**
	 * Nothing is done when the spinner loses its selection, so the details panel keeps its state.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	/**
	 * Required by the interface. No view registers the fragment itself as its click listener.
	 */
	@Override
	public void onClick(View v) {
	}
	private void initAnimalDetailsView()
	{
		try {
			// Fresh lists on each call, so totals only cover fields of the current species layout.
			editList=new ArrayList<EditText>();
			editList_male=new ArrayList<EditText>();
			editList_female=new ArrayList<EditText>();
			if(selAnimCode.equalsIgnoreCase("01") || selAnimCode.equalsIgnoreCase("02"))
			{
				// For breed codes 010, 011, 020, 021 and 099 (compared case-sensitively) the age
				// labels use 1 1/2 and 2 1/2 years. Other breeds show 2 and 3 years. Only the
				// labels change, and the same columns are read and written either way.
				if(selBreedCode.equals("010") || selBreedCode.equals("011") || selBreedCode.equals("020") || selBreedCode.equals("021") || selBreedCode.equals("099"))
				{
					((TextView)ADView.findViewById(R.id.livestock_Male_upto1andhalfYear_tv)).setText("Upto 1 1/2 year");
					((TextView)ADView.findViewById(R.id.livestock_Male_over1andhalfYear_hdr)).setText("Over 1 1/2 year");
					((TextView)ADView.findViewById(R.id.livestock_Female_1YearTo2_tv)).setText("1 to 2 1/2 years");
					((TextView)ADView.findViewById(R.id.livestock_Female_over2_hdr)).setText("Over 2 1/2 years");

				}
				else
				{
					((TextView)ADView.findViewById(R.id.livestock_Male_upto1andhalfYear_tv)).setText("Upto 2 years");
					((TextView)ADView.findViewById(R.id.livestock_Male_over1andhalfYear_hdr)).setText("Over 2 years");
					((TextView)ADView.findViewById(R.id.livestock_Female_1YearTo2_tv)).setText("1 to 3 years");
					((TextView)ADView.findViewById(R.id.livestock_Female_over2_hdr)).setText("Over 3 years");
				}
				// Five male fields and then six female fields go into editList, so the grand total
				// sums all eleven.
				editList.add((EditText)ADView.findViewById(R.id.livestock_Male_upto1andhalfYear_et));
				editList.add((EditText)ADView.findViewById(R.id.livestock_Male_breeding_et));
				editList.add((EditText)ADView.findViewById(R.id.livestock_Male_AgricultureandBreeding_et));
				editList.add((EditText)ADView.findViewById(R.id.livestock_Male_BulllockCart_et));
				editList.add((EditText)ADView.findViewById(R.id.livestock_OthersMale_et));

				// The same male EditText objects are also collected here, so a field change
				// updates both its subtotal and the grand total.
				editList_male.add((EditText)ADView.findViewById(R.id.livestock_Male_upto1andhalfYear_et));
				editList_male.add((EditText)ADView.findViewById(R.id.livestock_Male_breeding_et));
				editList_male.add((EditText)ADView.findViewById(R.id.livestock_Male_AgricultureandBreeding_et));
				editList_male.add((EditText)ADView.findViewById(R.id.livestock_Male_BulllockCart_et));
				editList_male.add((EditText)ADView.findViewById(R.id.livestock_OthersMale_et));

				editList.add((EditText)ADView.findViewById(R.id.livestock_Female_Under1Year_et));
				editList.add((EditText)ADView.findViewById(R.id.livestock_Female_1YearTo2_et));
				editList.add((EditText)ADView.findViewById(R.id.livestock_Female_inMilk_et));
				editList.add((EditText)ADView.findViewById(R.id.livestock_Female_dry_et));
				editList.add((EditText)ADView.findViewById(R.id.livestock_Female_notCalved_et));
				editList.add((EditText)ADView.findViewById(R.id.livestock_Female_others_et));

				editList_female.add((EditText)ADView.findViewById(R.id.livestock_Female_Under1Year_et));
				editList_female.add((EditText)ADView.findViewById(R.id.livestock_Female_1YearTo2_et));
				editList_female.add((EditText)ADView.findViewById(R.id.livestock_Female_inMilk_et));
				editList_female.add((EditText)ADView.findViewById(R.id.livestock_Female_dry_et));
				editList_female.add((EditText)ADView.findViewById(R.id.livestock_Female_notCalved_et));
				editList_female.add((EditText)ADView.findViewById(R.id.livestock_Female_others_et));

				// These subtotal watchers are attached before the stored values are written below,
				// so each setText during loading recomputes the male and female subtotals.
				addTextWatcher(editList_male, (TextView)ADView.findViewById(R.id.livestock_cattle_subTotal_Male_tv));
				addTextWatcher(editList_female, (TextView)ADView.findViewById(R.id.livestock_cattle_subTotal_feMale_tv));

				// Only 01 or 02 can reach this branch, so the table name is always one of the two
				// set here.
				String tableName="";
				if(selAnimCode.equalsIgnoreCase("01"))
					tableName="LS_Cattle_Details";
				else if(selAnimCode.equalsIgnoreCase("02"))
					tableName="LS_Buffalo_Details";
				
				db.open();
				// Values are escaped with sqlText before being joined into the query. Together the
				// four filters pick at most the one row this screen keeps per animal, breed,
				// household and user.
				Cursor cursor= db.getTableDataCursor("select * from "+tableName+" where AnimalCode="+sqlText(selAnimCode)+" and BreedCode="+sqlText(selBreedCode)+" and HH_ID="+sqlText(HH_ID)+" and UserID="+sqlText(HomeData.UserName));
				// When no row matches, the fields keep their current text, which may be the values
				// of a breed shown earlier on the same layout.
				if(cursor.getCount() > 0 && cursor.moveToFirst())
				{
					((EditText)ADView.findViewById(R.id.livestock_Male_upto1andhalfYear_et)).setText(cursor.getString(cursor.getColumnIndex("Male_Under2")));
					((EditText)ADView.findViewById(R.id.livestock_Male_breeding_et)).setText(cursor.getString(cursor.getColumnIndex("MaleOver2_forBreed")));
					((EditText)ADView.findViewById(R.id.livestock_Male_AgricultureandBreeding_et)).setText(cursor.getString(cursor.getColumnIndex("MaleOver2_forAgriculture")));
					((EditText)ADView.findViewById(R.id.livestock_Male_BulllockCart_et)).setText(cursor.getString(cursor.getColumnIndex("MaleOver2_forBullockCart")));
					((EditText)ADView.findViewById(R.id.livestock_OthersMale_et)).setText(cursor.getString(cursor.getColumnIndex("MaleOver2_others")));
					((EditText)ADView.findViewById(R.id.livestock_Female_Under1Year_et)).setText(cursor.getString(cursor.getColumnIndex("Female_Under1")));
					((EditText)ADView.findViewById(R.id.livestock_Female_1YearTo2_et)).setText(cursor.getString(cursor.getColumnIndex("Female_1to3")));
					((EditText)ADView.findViewById(R.id.livestock_Female_inMilk_et)).setText(cursor.getString(cursor.getColumnIndex("Female_over3_forMilk")));
					((EditText)ADView.findViewById(R.id.livestock_Female_dry_et)).setText(cursor.getString(cursor.getColumnIndex("Female_over3_Dry")));
					((EditText)ADView.findViewById(R.id.livestock_Female_notCalved_et)).setText(cursor.getString(cursor.getColumnIndex("Female_over3_notCalvedOnce")));
					((EditText)ADView.findViewById(R.id.livestock_Female_others_et)).setText(cursor.getString(cursor.getColumnIndex("Female_over3_Others")));
					((TextView)ADView.findViewById(R.id.livestock_TotalAnimals_tv)).setText(cursor.getString(cursor.getColumnIndex("TotalAnimals")));
				}
				// The cursor is closed before the adapter, and both are closed only on the normal
				// path. An exception above skips straight to the catch.
				cursor.close();
				db.close();
			}
			else if(selAnimCode.equalsIgnoreCase("07") || selAnimCode.equalsIgnoreCase("08"))
			{
				// Horse and pony fields go into editList in male/female pairs by age and use. The
				// grand total sums all six.
				editList.add((EditText)ADView.findViewById(R.id.livestock_horse_Male_upto3Year_et));
				editList.add((EditText)ADView.findViewById(R.id.livestock_horse_Female_upto3Year_et));
				editList.add((EditText)ADView.findViewById(R.id.livestock_horse_Male_above3Year_cart_et));
				editList.add((EditText)ADView.findViewById(R.id.livestock_horse_Female_above3Year_cart_et));
				editList.add((EditText)ADView.findViewById(R.id.livestock_horse_Male_above3Year_sport_et));
				editList.add((EditText)ADView.findViewById(R.id.livestock_horse_Female_above3Year_sport_et));
				
				editList_male.add((EditText)ADView.findViewById(R.id.livestock_horse_Male_upto3Year_et));
				editList_male.add((EditText)ADView.findViewById(R.id.livestock_horse_Male_above3Year_cart_et));
				editList_male.add((EditText)ADView.findViewById(R.id.livestock_horse_Male_above3Year_sport_et));

				editList_female.add((EditText)ADView.findViewById(R.id.livestock_horse_Female_upto3Year_et));
				editList_female.add((EditText)ADView.findViewById(R.id.livestock_horse_Female_above3Year_cart_et));
				editList_female.add((EditText)ADView.findViewById(R.id.livestock_horse_Female_above3Year_sport_et));

				// Three male fields and three female fields give two separate subtotals.
				addTextWatcher(editList_male, (TextView)ADView.findViewById(R.id.livestock_horse_Male_subtotal_tv));
				addTextWatcher(editList_female, (TextView)ADView.findViewById(R.id.livestock_horse_female_subtotal_tv));

				String tableName="";
				if(selAnimCode.equalsIgnoreCase("07"))
					tableName="LS_Horse_Details";
				else if(selAnimCode.equalsIgnoreCase("08"))
					tableName="LS_Pony_Details";
				
				db.open();
				// Same key as the other species queries, with the table chosen from 07 or 08.
				Cursor cursor= db.getTableDataCursor("select * from "+tableName+" where AnimalCode="+sqlText(selAnimCode)+" and BreedCode="+sqlText(selBreedCode)+" and HH_ID="+sqlText(HH_ID)+" and UserID="+sqlText(HomeData.UserName));
				if(cursor.getCount() > 0 && cursor.moveToFirst())
				{
					((EditText)ADView.findViewById(R.id.livestock_horse_Male_upto3Year_et)).setText(cursor.getString(cursor.getColumnIndex("Male_Under3")));
					((EditText)ADView.findViewById(R.id.livestock_horse_Female_upto3Year_et)).setText(cursor.getString(cursor.getColumnIndex("Female_under3")));
					((EditText)ADView.findViewById(R.id.livestock_horse_Male_above3Year_cart_et)).setText(cursor.getString(cursor.getColumnIndex("Male_above3_forCart")));
					((EditText)ADView.findViewById(R.id.livestock_horse_Female_above3Year_cart_et)).setText(cursor.getString(cursor.getColumnIndex("Female_above3_forCart")));
					((EditText)ADView.findViewById(R.id.livestock_horse_Male_above3Year_sport_et)).setText(cursor.getString(cursor.getColumnIndex("Male_above3_forSport")));
					((EditText)ADView.findViewById(R.id.livestock_horse_Female_above3Year_sport_et)).setText(cursor.getString(cursor.getColumnIndex("Female_above3_forSport")));
					((TextView)ADView.findViewById(R.id.livestock_TotalAnimals_tv)).setText(cursor.getString(cursor.getColumnIndex("TotalAnimals")));
				}
				cursor.close();
				db.close();
			}
			else if(selAnimCode.equalsIgnoreCase("06"))
			{
				// Goats have two male and four female count fields. All six also feed the grand
				// total.
				editList.add((EditText)ADView.findViewById(R.id.livestock_goat_Male_upto1Year_et));
				editList.add((EditText)ADView.findViewById(R.id.livestock_goat_Male_above1Year_et));

				editList_male.add((EditText)ADView.findViewById(R.id.livestock_goat_Male_upto1Year_et));
				editList_male.add((EditText)ADView.findViewById(R.id.livestock_goat_Male_above1Year_et));

				editList.add((EditText)ADView.findViewById(R.id.livestock_goat_Female_upto1year_et));
				editList.add((EditText)ADView.findViewById(R.id.livestock_goat_feale_milk_et));
				editList.add((EditText)ADView.findViewById(R.id.livestock_goat_feale_dry_et));
				editList.add((EditText)ADView.findViewById(R.id.livestock_goat_feale_notcalvedonce_et));
				
				editList_female.add((EditText)ADView.findViewById(R.id.livestock_goat_Female_upto1year_et));
				editList_female.add((EditText)ADView.findViewById(R.id.livestock_goat_feale_milk_et));
				editList_female.add((EditText)ADView.findViewById(R.id.livestock_goat_feale_dry_et));
				editList_female.add((EditText)ADView.findViewById(R.id.livestock_goat_feale_notcalvedonce_et));

				addTextWatcher(editList_male, (TextView)ADView.findViewById(R.id.livestock_goat_subtotal_male_tv));
				addTextWatcher(editList_female, (TextView)ADView.findViewById(R.id.livestock_goat_subtotal_female_tv));

				// Goat rows live in a single table, so no table-name selection is needed.
				db.open();
				Cursor cursor= db.getTableDataCursor("select * from LS_Goat_Details where AnimalCode="+sqlText(selAnimCode)+" and BreedCode="+sqlText(selBreedCode)+" and HH_ID="+sqlText(HH_ID)+" and UserID="+sqlText(HomeData.UserName));
				if(cursor.getCount() > 0 && cursor.moveToFirst())
				{
					((EditText)ADView.findViewById(R.id.livestock_goat_Male_upto1Year_et)).setText(cursor.getString(cursor.getColumnIndex("Male_Under1")));
					((EditText)ADView.findViewById(R.id.livestock_goat_Male_above1Year_et)).setText(cursor.getString(cursor.getColumnIndex("Male_above1")));
					((EditText)ADView.findViewById(R.id.livestock_goat_Female_upto1year_et)).setText(cursor.getString(cursor.getColumnIndex("Female_under1")));
					((EditText)ADView.findViewById(R.id.livestock_goat_feale_milk_et)).setText(cursor.getString(cursor.getColumnIndex("Female_above1_Milk")));
					((EditText)ADView.findViewById(R.id.livestock_goat_feale_dry_et)).setText(cursor.getString(cursor.getColumnIndex("Female_above1_Dry")));
					((EditText)ADView.findViewById(R.id.livestock_goat_feale_notcalvedonce_et)).setText(cursor.getString(cursor.getColumnIndex("Female_above1_notCalvedOnce")));
					((TextView)ADView.findViewById(R.id.livestock_TotalAnimals_tv)).setText(cursor.getString(cursor.getColumnIndex("TotalAnimals")));
				}
				cursor.close();
				db.close();
			}
			else if(selAnimCode.equalsIgnoreCase("13") || selAnimCode.equalsIgnoreCase("14") || selAnimCode.equalsIgnoreCase("15"))
			{
				// These two fields are the only inputs for codes 13 to 15. No subtotal watchers
				// are attached, and the fields feed only the grand total.
				editList.add((EditText)ADView.findViewById(R.id.livestock_dog_male_et));
				editList.add((EditText)ADView.findViewById(R.id.livestock_dog_fmale_et));

				// Rabbits (13) allow four characters per field, while 14 and 15 allow two. The
				// limit replaces any filters the layout set on these fields.
				if(selAnimCode.equalsIgnoreCase("13"))
				{
					setEditTextMaxLength((EditText)ADView.findViewById(R.id.livestock_dog_male_et), 4);
					setEditTextMaxLength((EditText)ADView.findViewById(R.id.livestock_dog_fmale_et), 4);
				}
				if(selAnimCode.equalsIgnoreCase("14"))
				{
					setEditTextMaxLength((EditText)ADView.findViewById(R.id.livestock_dog_male_et), 2);
					setEditTextMaxLength((EditText)ADView.findViewById(R.id.livestock_dog_fmale_et), 2);
				}
				if(selAnimCode.equalsIgnoreCase("15"))
				{
					setEditTextMaxLength((EditText)ADView.findViewById(R.id.livestock_dog_male_et), 2);
					setEditTextMaxLength((EditText)ADView.findViewById(R.id.livestock_dog_fmale_et), 2);
				}
			
				// The same layout serves all three codes, and each code has its own table.
				String tableName="";
				if(selAnimCode.equalsIgnoreCase("13"))
					tableName="LS_Rabits_Details";
				else if(selAnimCode.equalsIgnoreCase("14"))
					tableName="LS_Dogs_Details";
				else if(selAnimCode.equalsIgnoreCase("15"))
					tableName="LS_Elephants_Details";
				
				db.open();
				// No BreedCode filter here, matching how these codes are saved, so at most one row
				// per household and user is expected.
				Cursor cursor= db.getTableDataCursor("select * from "+tableName+" where HH_ID="+sqlText(HH_ID)+" and AnimalCode="+sqlText(selAnimCode)+" and UserID="+sqlText(HomeData.UserName));
				if(cursor.getCount() > 0 && cursor.moveToFirst())
				{
					((EditText)ADView.findViewById(R.id.livestock_dog_male_et)).setText(cursor.getString(cursor.getColumnIndex("Male")));
					((EditText)ADView.findViewById(R.id.livestock_dog_fmale_et)).setText(cursor.getString(cursor.getColumnIndex("Female")));
					((TextView)ADView.findViewById(R.id.livestock_TotalAnimals_tv)).setText(cursor.getString(cursor.getColumnIndex("TotalAnimals")));
				}
				cursor.close();
				db.close();
				
			}
			else if(selAnimCode.equalsIgnoreCase("03") || selAnimCode.equalsIgnoreCase("04") || selAnimCode.equalsIgnoreCase("05") ||selAnimCode.equalsIgnoreCase("10") ||selAnimCode.equalsIgnoreCase("11") ||selAnimCode.equalsIgnoreCase("12"))
			{
				// One layout serves six animal codes. The fields hold male and female counts for a
				// younger and an older age band.
				editList.add((EditText)ADView.findViewById(R.id.livestock_mython_male_upto3_et));
				editList.add((EditText)ADView.findViewById(R.id.livestock_mython_Female_upto3_et));
				editList.add((EditText)ADView.findViewById(R.id.livestock_mython_male_over3_et));
				editList.add((EditText)ADView.findViewById(R.id.livestock_mython_Female_over3_et));
				
				editList_male.add((EditText)ADView.findViewById(R.id.livestock_mython_male_upto3_et));
				editList_male.add((EditText)ADView.findViewById(R.id.livestock_mython_male_over3_et));

				editList_female.add((EditText)ADView.findViewById(R.id.livestock_mython_Female_upto3_et));
				editList_female.add((EditText)ADView.findViewById(R.id.livestock_mython_Female_over3_et));

				// Codes 05, 10, 11 and 12 relabel the two age bands and cap input length. Codes 03
				// and 04 keep the layout's own labels and limits.
				if(selAnimCode.equalsIgnoreCase("05")){
					((TextView)ADView.findViewById(R.id.livestock_mython_upto3_tv)).setText("Upto 1 year");
					((TextView)ADView.findViewById(R.id.livestock_mython_over3_tv)).setText("1 year and above");
					setEditTextMaxLength((EditText)ADView.findViewById(R.id.livestock_mython_male_upto3_et), 4);
					setEditTextMaxLength((EditText)ADView.findViewById(R.id.livestock_mython_Female_upto3_et), 4);
					setEditTextMaxLength((EditText)ADView.findViewById(R.id.livestock_mython_male_over3_et), 4);
					setEditTextMaxLength((EditText)ADView.findViewById(R.id.livestock_mython_Female_over3_et), 4);
				}
				else if(selAnimCode.equalsIgnoreCase("10")){
					((TextView)ADView.findViewById(R.id.livestock_mython_upto3_tv)).setText("Upto 3 years");
					((TextView)ADView.findViewById(R.id.livestock_mython_over3_tv)).setText("3 years and above");
					// Donkeys allow one character per field, so at most 9 in each field if the
					// input is digits only.
					setEditTextMaxLength((EditText)ADView.findViewById(R.id.livestock_mython_male_upto3_et), 1);
					setEditTextMaxLength((EditText)ADView.findViewById(R.id.livestock_mython_Female_upto3_et), 1);
					setEditTextMaxLength((EditText)ADView.findViewById(R.id.livestock_mython_male_over3_et), 1);
					setEditTextMaxLength((EditText)ADView.findViewById(R.id.livestock_mython_Female_over3_et), 1);
					
				}
				else if(selAnimCode.equalsIgnoreCase("11")){
					((TextView)ADView.findViewById(R.id.livestock_mython_upto3_tv)).setText("Under 4 years");
					((TextView)ADView.findViewById(R.id.livestock_mython_over3_tv)).setText("4 years and above");
					setEditTextMaxLength((EditText)ADView.findViewById(R.id.livestock_mython_male_upto3_et), 2);
					setEditTextMaxLength((EditText)ADView.findViewById(R.id.livestock_mython_Female_upto3_et), 2);
					setEditTextMaxLength((EditText)ADView.findViewById(R.id.livestock_mython_male_over3_et), 2);
					setEditTextMaxLength((EditText)ADView.findViewById(R.id.livestock_mython_Female_over3_et), 2);
				}
				else if(selAnimCode.equalsIgnoreCase("12")){
					((TextView)ADView.findViewById(R.id.livestock_mython_upto3_tv)).setText("Under 6 months");
					((TextView)ADView.findViewById(R.id.livestock_mython_over3_tv)).setText("6 months and above");
					setEditTextMaxLength((EditText)ADView.findViewById(R.id.livestock_mython_male_upto3_et), 3);
					setEditTextMaxLength((EditText)ADView.findViewById(R.id.livestock_mython_Female_upto3_et), 3);
					setEditTextMaxLength((EditText)ADView.findViewById(R.id.livestock_mython_male_over3_et), 3);
					setEditTextMaxLength((EditText)ADView.findViewById(R.id.livestock_mython_Female_over3_et), 3);
				}
				
				
				// Male and female subtotals each cover their two age-band fields.
				addTextWatcher(editList_male, (TextView)ADView.findViewById(R.id.livestock_mython_male_subtotal_tv));
				addTextWatcher(editList_female, (TextView)ADView.findViewById(R.id.livestock_mython_female_subtotal_tv));

				// Six codes share this branch, and each maps to its own table with the same column
				// names.
				String tableName="";
				if(selAnimCode.equalsIgnoreCase("03"))
					tableName="LS_Mithun_Details";
				else if(selAnimCode.equalsIgnoreCase("04"))
					tableName="LS_Yak_Details";
				else if(selAnimCode.equalsIgnoreCase("05"))
					tableName="LS_Sheep_Details";
				else if(selAnimCode.equalsIgnoreCase("10"))
					tableName="LS_Donkey_Details";
				else if(selAnimCode.equalsIgnoreCase("11"))
					tableName="LS_Camel_Details";
				else if(selAnimCode.equalsIgnoreCase("12"))
					tableName="LS_Pig_Details";

				db.open();
				// Same four-part key as the other breed-based species.
				Cursor cursor= db.getTableDataCursor("select * from "+tableName+" where AnimalCode="+sqlText(selAnimCode)+" and BreedCode="+sqlText(selBreedCode)+" and HH_ID="+sqlText(HH_ID)+" and UserID="+sqlText(HomeData.UserName));
				if(cursor.getCount() > 0 && cursor.moveToFirst())
				{
					((EditText)ADView.findViewById(R.id.livestock_mython_male_upto3_et)).setText(cursor.getString(cursor.getColumnIndex("Male_Under3")));
					((EditText)ADView.findViewById(R.id.livestock_mython_Female_upto3_et)).setText(cursor.getString(cursor.getColumnIndex("Female_Under3")));
					((EditText)ADView.findViewById(R.id.livestock_mython_male_over3_et)).setText(cursor.getString(cursor.getColumnIndex("Male_Above3")));
					((EditText)ADView.findViewById(R.id.livestock_mython_Female_over3_et)).setText(cursor.getString(cursor.getColumnIndex("Female_Above3")));
					((TextView)ADView.findViewById(R.id.livestock_TotalAnimals_tv)).setText(cursor.getString(cursor.getColumnIndex("TotalAnimals")));
				}
				cursor.close();
				db.close();

			}
			else if(selAnimCode.equalsIgnoreCase("09"))
			{
				// Mules have only male fields and no subtotals. Both fields feed only the grand
				// total.
				editList.add((EditText)ADView.findViewById(R.id.livestock_mules_upto3_et));
				editList.add((EditText)ADView.findViewById(R.id.livestock_mules_over3_et));

				db.open();
				// Only the two male columns and the total are read back. The female columns, which
				// validateData writes as "0", are ignored.
				Cursor cursor= db.getTableDataCursor("select * from LS_Mule_Details where AnimalCode="+sqlText(selAnimCode)+" and BreedCode="+sqlText(selBreedCode)+" and HH_ID="+sqlText(HH_ID)+" and UserID="+sqlText(HomeData.UserName));
				if(cursor.getCount() > 0 && cursor.moveToFirst())
				{
					((EditText)ADView.findViewById(R.id.livestock_mules_upto3_et)).setText(cursor.getString(cursor.getColumnIndex("Male_Under3")));
					((EditText)ADView.findViewById(R.id.livestock_mules_over3_et)).setText(cursor.getString(cursor.getColumnIndex("Male_Above3")));
					((TextView)ADView.findViewById(R.id.livestock_TotalAnimals_tv)).setText(cursor.getString(cursor.getColumnIndex("TotalAnimals")));
				}
				cursor.close();
				db.close();
			}
			// The grand total is attached last, after every branch has filled editList. It sums
			// whichever fields the current species added.
			addTextWatcher(editList, (TextView)ADView.findViewById(R.id.livestock_TotalAnimals_tv));
			
			// Submit is re-registered on each call, replacing the previous listener on the same
			// button.
			ADView.findViewById(R.id.livestock_submitBtn).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					validateData();
				}
			});
			// The breed delete asks for confirmation first. With no row passed, the dialog calls
			// deleteSelectedBreed on Yes.
			ADView.findViewById(R.id.livestock_Breed_DeleteBtn).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialogs(getActivity(), "Do you want to delete this Breed details",null,"Breed");
				}
			});
			// Supervisors see the loaded values but cannot submit or delete a breed. All other
			// user types get both buttons.
			if(HomeData.UserType.equalsIgnoreCase("SuperVisor"))
			{
				ADView.findViewById(R.id.livestock_submitBtn).setVisibility(View.GONE);
				ADView.findViewById(R.id.livestock_Breed_DeleteBtn).setVisibility(View.GONE);
			}
			else
			{
				ADView.findViewById(R.id.livestock_submitBtn).setVisibility(View.VISIBLE);
				ADView.findViewById(R.id.livestock_Breed_DeleteBtn).setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			// Any failure while wiring or loading, such as a field id missing from the current
			// layout, stops the rest of this setup and is only logged.
			e.printStackTrace();
			CommonFunctions.writeLog(getActivity(), "initAnimalDetailsView", e.getMessage());		}
	}
	protected void validateData() {
		// The grand total shown by the watchers is the only check before saving. Empty text or
		// exactly "0" blocks the save with a message, and individual fields are not validated.
		String totalAnimals=((TextView)ADView.findViewById(R.id.livestock_TotalAnimals_tv)).getText().toString();
		if(totalAnimals==null)
		{
			Dialogs.AlertDialogs(getActivity(), "Please enter atleast one Animal");
		}
		else if(totalAnimals.equalsIgnoreCase("") || totalAnimals.equalsIgnoreCase("0"))
		{
			Dialogs.AlertDialogs(getActivity(), "Please enter atleast one Animal");
		}
		else	
		{
			// Each branch builds a row from the current layout's fields. Field text is trimmed and
			// stored as a string, so an empty field is written as an empty string, not 0.
			if(selAnimCode.equalsIgnoreCase("01") || selAnimCode.equalsIgnoreCase("02"))
			{
				try {
							ContentValues contentValues = new ContentValues();
							// The stored UserID and CreatedBy come from HomeData.getUserID. The
							// delete filters below match on HomeData.UserName.
							contentValues.put("UserID", HomeData.getUserID(getActivity()));
							contentValues.put("HH_ID",HH_ID);
							contentValues.put("AnimalCode",selAnimCode);
							contentValues.put("BreedCode",selBreedCode);
							contentValues.put("Male_Under2",((EditText)ADView.findViewById(R.id.livestock_Male_upto1andhalfYear_et)).getText().toString().trim());
							contentValues.put("MaleOver2_forBreed",((EditText)ADView.findViewById(R.id.livestock_Male_breeding_et)).getText().toString().trim());
							contentValues.put("MaleOver2_forAgriculture",((EditText)ADView.findViewById(R.id.livestock_Male_AgricultureandBreeding_et)).getText().toString().trim());
							contentValues.put("MaleOver2_forBullockCart",((EditText)ADView.findViewById(R.id.livestock_Male_BulllockCart_et)).getText().toString().trim());
							contentValues.put("MaleOver2_others",((EditText)ADView.findViewById(R.id.livestock_OthersMale_et)).getText().toString().trim());
							contentValues.put("Female_Under1",((EditText)ADView.findViewById(R.id.livestock_Female_Under1Year_et)).getText().toString().trim());
							contentValues.put("Female_1to3",((EditText)ADView.findViewById(R.id.livestock_Female_1YearTo2_et)).getText().toString().trim());
							contentValues.put("Female_over3_forMilk",((EditText)ADView.findViewById(R.id.livestock_Female_inMilk_et)).getText().toString().trim());
							contentValues.put("Female_over3_Dry",((EditText)ADView.findViewById(R.id.livestock_Female_dry_et)).getText().toString().trim());
							contentValues.put("Female_over3_notCalvedOnce",((EditText)ADView.findViewById(R.id.livestock_Female_notCalved_et)).getText().toString().trim());
							contentValues.put("Female_over3_Others",((EditText)ADView.findViewById(R.id.livestock_Female_others_et)).getText().toString().trim());
							// The total is saved as the text of the total label, for example "14"
							// after the watcher has summed fields holding 9 and 5.
							contentValues.put("TotalAnimals",totalAnimals);
							contentValues.put("CreatedBy", HomeData.getUserID(getActivity()));

							String tableName="";
							if(selAnimCode.equalsIgnoreCase("01"))
								tableName="LS_Cattle_Details";
							else if(selAnimCode.equalsIgnoreCase("02"))
								tableName="LS_Buffalo_Details";
							
							// The summary row is rewritten first. updateLivestockTable catches its
							// own exceptions, so a failure there does not stop the species row
							// below from being written.
							updateLivestockTable(totalAnimals);
							db.open();
							// Deleting and then inserting replaces any earlier row for the same
							// key, so repeated saves leave one row rather than a growing set.
							db.deleteTableData(tableName, "AnimalCode="+sqlText(selAnimCode)+" and BreedCode="+sqlText(selBreedCode)+" and HH_ID="+sqlText(HH_ID)+" and UserID="+sqlText(HomeData.UserName));
							db.insertTableData(tableName, contentValues);
							db.close();
							// Cattle and buffalo stay on screen after saving, with their values
							// still in the fields.
							Dialogs.AlertDialogs(getActivity(),"Details Successfully Updated");
				} catch (Exception e) {
					CommonFunctions.writeLog(getActivity(), "save_Cattles_buffellows", e.getMessage());
					e.printStackTrace();
				}
			}
			else if(selAnimCode.equalsIgnoreCase("07") || selAnimCode.equalsIgnoreCase("08"))
			{
				try {
							ContentValues contentValues = new ContentValues();
							contentValues.put("UserID", HomeData.getUserID(getActivity()));
							contentValues.put("HH_ID",HH_ID);
							contentValues.put("AnimalCode",selAnimCode);
							contentValues.put("BreedCode",selBreedCode);
							// The horse and pony columns match the ids read in
							// initAnimalDetailsView, pair for pair.
							contentValues.put("Male_Under3",((EditText)ADView.findViewById(R.id.livestock_horse_Male_upto3Year_et)).getText().toString().trim());
							contentValues.put("Female_under3",((EditText)ADView.findViewById(R.id.livestock_horse_Female_upto3Year_et)).getText().toString().trim());
							contentValues.put("Male_above3_forCart",((EditText)ADView.findViewById(R.id.livestock_horse_Male_above3Year_cart_et)).getText().toString().trim());
							contentValues.put("Female_above3_forCart",((EditText)ADView.findViewById(R.id.livestock_horse_Female_above3Year_cart_et)).getText().toString().trim());
							contentValues.put("Male_above3_forSport",((EditText)ADView.findViewById(R.id.livestock_horse_Male_above3Year_sport_et)).getText().toString().trim());
							contentValues.put("Female_above3_forSport",((EditText)ADView.findViewById(R.id.livestock_horse_Female_above3Year_sport_et)).getText().toString().trim());
							contentValues.put("TotalAnimals",totalAnimals);
							contentValues.put("CreatedBy", HomeData.getUserID(getActivity()));

							String tableName="";
							if(selAnimCode.equalsIgnoreCase("07"))
								tableName="LS_Horse_Details";
							else if(selAnimCode.equalsIgnoreCase("08"))
								tableName="LS_Pony_Details";

							// The same summary rewrite runs before the horse or pony table is
							// replaced.
							updateLivestockTable(totalAnimals);
							db.open();
							db.deleteTableData(tableName, "AnimalCode="+sqlText(selAnimCode)+" and BreedCode="+sqlText(selBreedCode)+" and HH_ID="+sqlText(HH_ID)+" and UserID="+sqlText(HomeData.UserName));
							db.insertTableData(tableName, contentValues);
							db.close();
							Dialogs.AlertDialogs(getActivity(),"Details Successfully Updated");
				} catch (Exception e) {
					CommonFunctions.writeLog(getActivity(), "save_horse_pony", e.getMessage());
					e.printStackTrace();
				}	
			}
			else if(selAnimCode.equalsIgnoreCase("06"))
			{
				try {
							ContentValues contentValues = new ContentValues();
							contentValues.put("UserID", HomeData.getUserID(getActivity()));
							contentValues.put("HH_ID",HH_ID);
							contentValues.put("AnimalCode",selAnimCode);
							contentValues.put("BreedCode",selBreedCode);
							contentValues.put("Male_Under1",((EditText)ADView.findViewById(R.id.livestock_goat_Male_upto1Year_et)).getText().toString().trim());
							contentValues.put("Male_above1",((EditText)ADView.findViewById(R.id.livestock_goat_Male_above1Year_et)).getText().toString().trim());
							contentValues.put("Female_under1",((EditText)ADView.findViewById(R.id.livestock_goat_Female_upto1year_et)).getText().toString().trim());
							contentValues.put("Female_above1_Milk",((EditText)ADView.findViewById(R.id.livestock_goat_feale_milk_et)).getText().toString().trim());
							contentValues.put("Female_above1_Dry",((EditText)ADView.findViewById(R.id.livestock_goat_feale_dry_et)).getText().toString().trim());
							contentValues.put("Female_above1_notCalvedOnce",((EditText)ADView.findViewById(R.id.livestock_goat_feale_notcalvedonce_et)).getText().toString().trim());
							contentValues.put("TotalAnimals",totalAnimals);
							contentValues.put("CreatedBy", HomeData.getUserID(getActivity()));

							// Goat rows follow the same order: summary first, then delete and
							// insert on the fixed table.
							updateLivestockTable(totalAnimals);
							db.open();
							db.deleteTableData("LS_Goat_Details", "AnimalCode="+sqlText(selAnimCode)+" and BreedCode="+sqlText(selBreedCode)+" and HH_ID="+sqlText(HH_ID)+" and UserID="+sqlText(HomeData.UserName));
							db.insertTableData("LS_Goat_Details", contentValues);
							db.close();
							Dialogs.AlertDialogs(getActivity(),"Details Successfully Updated");
				} catch (Exception e) {
					CommonFunctions.writeLog(getActivity(), "save_goat", e.getMessage());
					e.printStackTrace();
				}
			}
			else if(selAnimCode.equalsIgnoreCase("13") || selAnimCode.equalsIgnoreCase("14") || selAnimCode.equalsIgnoreCase("15"))
			{
				try {
							ContentValues contentValues = new ContentValues();
							contentValues.put("UserID", HomeData.getUserID(getActivity()));
							contentValues.put("HH_ID",HH_ID);
							contentValues.put("AnimalCode",selAnimCode);
							// No BreedCode is put for codes 13 to 15, matching the breedless query
							// used to load them.
							contentValues.put("Male",((EditText)ADView.findViewById(R.id.livestock_dog_male_et)).getText().toString().trim());
							contentValues.put("Female",((EditText)ADView.findViewById(R.id.livestock_dog_fmale_et)).getText().toString().trim());
							contentValues.put("TotalAnimals",totalAnimals);
							contentValues.put("CreatedBy", HomeData.getUserID(getActivity()));

							String tableName="";
							if(selAnimCode.equalsIgnoreCase("13"))
								tableName="LS_Rabits_Details";
							else if(selAnimCode.equalsIgnoreCase("14"))
								tableName="LS_Dogs_Details";
							else if(selAnimCode.equalsIgnoreCase("15"))
								tableName="LS_Elephants_Details";

							// For these codes updateLivestockTable writes breed "000" into the
							// summary row.
							updateLivestockTable(totalAnimals);
							db.open();
							// The delete is keyed without breed, so it clears the one row kept per
							// household and user for this animal.
							db.deleteTableData(tableName, "AnimalCode="+sqlText(selAnimCode)+" and HH_ID="+sqlText(HH_ID)+" and UserID="+sqlText(HomeData.UserName));
							db.insertTableData(tableName, contentValues);
							db.close();
							Dialogs.AlertDialogs(getActivity(),"Details Successfully Updated");
				} catch (Exception e) {
					CommonFunctions.writeLog(getActivity(), "save_dog_rabit_elephant", e.getMessage());
					e.printStackTrace();
				}
			}
			else if(selAnimCode.equalsIgnoreCase("03") || selAnimCode.equalsIgnoreCase("04") || selAnimCode.equalsIgnoreCase("05") ||selAnimCode.equalsIgnoreCase("10") ||selAnimCode.equalsIgnoreCase("11") ||selAnimCode.equalsIgnoreCase("12"))
			{
				try {
							ContentValues contentValues = new ContentValues();
							contentValues.put("UserID", HomeData.getUserID(getActivity()));
							contentValues.put("HH_ID",HH_ID);
							contentValues.put("AnimalCode",selAnimCode);
							contentValues.put("BreedCode",selBreedCode);
							// Four count columns are shared by all six animals in this group.
							contentValues.put("Male_Under3",((EditText)ADView.findViewById(R.id.livestock_mython_male_upto3_et)).getText().toString().trim());
							contentValues.put("Female_Under3",((EditText)ADView.findViewById(R.id.livestock_mython_Female_upto3_et)).getText().toString().trim());
							contentValues.put("Male_Above3",((EditText)ADView.findViewById(R.id.livestock_mython_male_over3_et)).getText().toString().trim());
							contentValues.put("Female_Above3",((EditText)ADView.findViewById(R.id.livestock_mython_Female_over3_et)).getText().toString().trim());
							contentValues.put("TotalAnimals",totalAnimals);
							contentValues.put("CreatedBy", HomeData.getUserID(getActivity()));

							String tableName="";
							if(selAnimCode.equalsIgnoreCase("03"))
								tableName="LS_Mithun_Details";
							else if(selAnimCode.equalsIgnoreCase("04"))
								tableName="LS_Yak_Details";
							else if(selAnimCode.equalsIgnoreCase("05"))
								tableName="LS_Sheep_Details";
							else if(selAnimCode.equalsIgnoreCase("10"))
								tableName="LS_Donkey_Details";
							else if(selAnimCode.equalsIgnoreCase("11"))
								tableName="LS_Camel_Details";
							else if(selAnimCode.equalsIgnoreCase("12"))
								tableName="LS_Pig_Details";
							
							// The summary row for the chosen breed is rewritten before the species
							// table is.
							updateLivestockTable(totalAnimals);
							db.open();
							db.deleteTableData(tableName, "AnimalCode="+sqlText(selAnimCode)+" and BreedCode="+sqlText(selBreedCode)+" and HH_ID="+sqlText(HH_ID)+" and UserID="+sqlText(HomeData.UserName));
							db.insertTableData(tableName, contentValues);
							db.close();
							Dialogs.AlertDialogs(getActivity(),"Details Successfully Updated");
				} catch (Exception e) {
					CommonFunctions.writeLog(getActivity(), "save_Mython_Yak_sheep", e.getMessage());
					e.printStackTrace();
				}
			}
			else if(selAnimCode.equalsIgnoreCase("09"))
			{
				try {
							ContentValues contentValues = new ContentValues();
							contentValues.put("UserID", HomeData.getUserID(getActivity()));
							contentValues.put("HH_ID",HH_ID);
							contentValues.put("AnimalCode",selAnimCode);
							contentValues.put("BreedCode",selBreedCode);
							contentValues.put("Male_Under3",((EditText)ADView.findViewById(R.id.livestock_mules_upto3_et)).getText().toString().trim());
							// The mule layout has no female fields, so both female columns are
							// stored as "0".
							contentValues.put("Female_Under3","0");
							contentValues.put("Male_Above3",((EditText)ADView.findViewById(R.id.livestock_mules_over3_et)).getText().toString().trim());
							contentValues.put("Female_Above3","0");
							contentValues.put("TotalAnimals",totalAnimals);
							contentValues.put("CreatedBy", HomeData.getUserID(getActivity()));

							updateLivestockTable(totalAnimals);
							db.open();
							db.deleteTableData("LS_Mule_Details", "AnimalCode="+sqlText(selAnimCode)+" and BreedCode="+sqlText(selBreedCode)+" and HH_ID="+sqlText(HH_ID)+" and UserID="+sqlText(HomeData.UserName));
							db.insertTableData("LS_Mule_Details", contentValues);
							db.close();
							// Only mules get this message and the reset below. Other species keep
							// their values on screen.
							Dialogs.AlertDialogs(getActivity(),"Details Successfully Submitted");
							// Clearing each field fires the watchers, which bring the grand total
							// back to 0 after the last field is emptied.
							for(EditText ed:editList)
								{
									ed.setText("");
								}
								// Moving back to the first spinner item hides the details again if
								// that item is the "--Select--" entry, through onItemSelected.
								breedSp.setSelection(0);
				} catch (Exception e) {
					CommonFunctions.writeLog(getActivity(), "save_Mython_Yak_sheep", e.getMessage());
					e.printStackTrace();
				}
			}
			// Rebuilds the animal list so that its summed counts include the save. It runs after
			// every branch, including one whose save failed and was only logged.
			loadSelectedAnimals();
		}
	}
	/**
	 * Keeps the household's LiveStock_Details summary in step with the species table. It writes
	 * one row with the new total and marks the household record in HouseHold_Details.
	 */
	private void updateLivestockTable(String totalAnimals)
	{
		try {
			ContentValues livestockDetails = new ContentValues();
			livestockDetails.put("UserID", HomeData.getUserID(getActivity()));
			livestockDetails.put("HH_ID", HH_ID);
			livestockDetails.put("Animal_Code",selAnimCode);
			// Codes 13 to 15 have no breed and are stored under the fixed breed code "000".
			if(selAnimCode.equalsIgnoreCase("13") || selAnimCode.equalsIgnoreCase("14") || selAnimCode.equalsIgnoreCase("15"))
			livestockDetails.put("BreedCode","000");
			else
				livestockDetails.put("BreedCode", selBreedCode);
			livestockDetails.put("AnimalCount", totalAnimals);
			// IsSync is reset to "N" on each save, because the row is newly inserted.
			livestockDetails.put("IsSync", "N");
			livestockDetails.put("CreatedBy", HomeData.getUserID(getActivity()));

			db.open();
			// Codes 13 to 15 are cleared by animal alone. Others are cleared by animal and breed,
			// so the other breeds of the same animal keep their rows.
			if(selAnimCode.equalsIgnoreCase("13") || selAnimCode.equalsIgnoreCase("14") || selAnimCode.equalsIgnoreCase("15"))
				db.deleteTableData("LiveStock_Details", "Animal_Code="+sqlText(selAnimCode)+" and HH_ID="+sqlText(HH_ID)+" and UserID="+sqlText(HomeData.UserName));
			else
				db.deleteTableData("LiveStock_Details", "Animal_Code="+sqlText(selAnimCode)+" and BreedCode="+sqlText(selBreedCode)+" and HH_ID="+sqlText(HH_ID)+" and UserID="+sqlText(HomeData.UserName));
			
			
			// Inserting after the delete leaves exactly one summary row for this key when both
			// calls succeed.
			db.insertTableData("LiveStock_Details", livestockDetails);
			db.close();
			// The adapter is reopened for a separate household update after the summary write has
			// closed it.
			db.open();
			ContentValues contentValues = new ContentValues();
			// The household's Livestock column is set to "O" for this household and user on every
			// save.
			contentValues.put("Livestock", "O");
			db.updateTableData("HouseHold_Details", contentValues, "HH_ID="+sqlText(HH_ID)+" and UserID="+sqlText(HomeData.UserName));
			db.close();
		} catch (Exception e) {
			// Errors are logged with this method's tag and not rethrown, so validateData goes on
			// to write the species row.
			CommonFunctions.writeLog(getActivity(), "updateLivestockTable", e.getMessage());
			e.printStackTrace();
		}
	}
	/**
	 * Adds a watcher to every field in etList. The watcher rewrites totalTv with the sum of all
	 * the list's fields on each text change, so one list gives one live total.
	 */
	public void addTextWatcher(final ArrayList<EditText> etList, final TextView totalTv)
	{
		try {
			for(EditText et:etList)
			{
				try {
					// Each field gets its own watcher, but every watcher recomputes the same full
					// sum, so the order of edits does not matter.
					et.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							// The sum is recomputed from scratch each time rather than adjusted by
							// the change, so it cannot drift from the fields.
							int total=0;
							for(EditText et:etList)
							{
								String data=et.getText().toString().trim();
								if(data==null)
									data="0";
								else if(data.equalsIgnoreCase("") || data.equalsIgnoreCase("null"))
									data="0";
								// Empty text or "null" counts as 0, so fields holding "3", "" and
								// "12" give 15. Any other text must parse as an int, and parseInt
								// runs inside the listener, outside the try blocks here.
								total=total+Integer.parseInt(data);
							}
							// The sum is written as a plain decimal string, which validateData
							// compares against "0".
							totalTv.setText(""+total);
						}

						// Only onTextChanged does work. The other two callbacks are required by
						// TextWatcher and left empty.
						@Override
						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {
						}
						@Override
						public void afterTextChanged(Editable s) {
						}
					});
				} catch (Exception e) {
					// The inner catch logs a failure for one field and lets the loop go on to
					// attach watchers to the rest.
					CommonFunctions.writeLog(getActivity(), "addTextWatcher", e.getMessage());
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// The outer catch covers failures in the loop itself, such as a null list.
			CommonFunctions.writeLog(getActivity(), "addTextWatcher", e.getMessage());
			e.printStackTrace();
		}
	}
	/**
	 * Deletes the selected breed's species row and its LiveStock_Details row, then reloads the
	 * breed spinner from what remains. Codes 13, 14 and 15 have no breed, so their rows are
	 * deleted by animal. The animal list's summed count is not rebuilt here.
	 */
	public void deleteSelectedBreed()
	{
		// The details panel is hidden first, so stale counts for the deleted breed are not left on
		// screen.
		AnimalDetailsLL.setVisibility(View.GONE);
		if(selAnimCode.equalsIgnoreCase("01") || selAnimCode.equalsIgnoreCase("02"))
		{
			String tableName="";
			if(selAnimCode.equalsIgnoreCase("01"))
				tableName="LS_Cattle_Details";
			else if(selAnimCode.equalsIgnoreCase("02"))
				tableName="LS_Buffalo_Details";
			
			db.open();
			db.deleteTableData(tableName, "AnimalCode="+sqlText(selAnimCode)+" and BreedCode="+sqlText(selBreedCode)+" and HH_ID="+sqlText(HH_ID)+" and UserID="+sqlText(HomeData.UserName));
			db.deleteTableData("LiveStock_Details", "Animal_Code="+sqlText(selAnimCode)+" and BreedCode="+sqlText(selBreedCode)+" and HH_ID="+sqlText(HH_ID)+" and UserID="+sqlText(HomeData.UserName));
			db.close();
			// The spinner query uses the same household, animal and user filters as on the Edit
			// click, so the deleted breed drops out of the list.
			CommonFunctions.loadSpinnerData(getActivity(), "select A.Breed_Name from LiveStock_Details L,Breed_Master A where  L.Animal_Code=A.Animal_Code and L.BreedCode=A.Breed_Code and L.HH_ID="+sqlText(HH_ID)+" and L.Animal_Code="+sqlText(selAnimCode)+" and UserID="+sqlText(HomeData.UserName), (Spinner)rootview.findViewById(R.id.livestock_breed_sp));
		}
		else if(selAnimCode.equalsIgnoreCase("07") || selAnimCode.equalsIgnoreCase("08"))
		{
			String tableName="";
			if(selAnimCode.equalsIgnoreCase("07"))
				tableName="LS_Horse_Details";
			else if(selAnimCode.equalsIgnoreCase("08"))
				tableName="LS_Pony_Details";
			db.open();
			db.deleteTableData(tableName, "AnimalCode="+sqlText(selAnimCode)+" and BreedCode="+sqlText(selBreedCode)+" and HH_ID="+sqlText(HH_ID)+" and UserID="+sqlText(HomeData.UserName));
			db.deleteTableData("LiveStock_Details", "Animal_Code="+sqlText(selAnimCode)+" and BreedCode="+sqlText(selBreedCode)+" and HH_ID="+sqlText(HH_ID)+" and UserID="+sqlText(HomeData.UserName));
			db.close();
			CommonFunctions.loadSpinnerData(getActivity(), "select A.Breed_Name from LiveStock_Details L,Breed_Master A where  L.Animal_Code=A.Animal_Code and L.BreedCode=A.Breed_Code and L.HH_ID="+sqlText(HH_ID)+" and L.Animal_Code="+sqlText(selAnimCode)+" and UserID="+sqlText(HomeData.UserName), (Spinner)rootview.findViewById(R.id.livestock_breed_sp));

		}
		else if(selAnimCode.equalsIgnoreCase("06"))
		{
			db.open();
			db.deleteTableData("LS_Goat_Details", "AnimalCode="+sqlText(selAnimCode)+" and BreedCode="+sqlText(selBreedCode)+" and HH_ID="+sqlText(HH_ID)+" and UserID="+sqlText(HomeData.UserName));
			db.deleteTableData("LiveStock_Details", "Animal_Code="+sqlText(selAnimCode)+" and BreedCode="+sqlText(selBreedCode)+" and HH_ID="+sqlText(HH_ID)+" and UserID="+sqlText(HomeData.UserName));
			db.close();
			CommonFunctions.loadSpinnerData(getActivity(), "select A.Breed_Name from LiveStock_Details L,Breed_Master A where  L.Animal_Code=A.Animal_Code and L.BreedCode=A.Breed_Code and L.HH_ID="+sqlText(HH_ID)+" and L.Animal_Code="+sqlText(selAnimCode)+" and UserID="+sqlText(HomeData.UserName), (Spinner)rootview.findViewById(R.id.livestock_breed_sp));

		}
		else if(selAnimCode.equalsIgnoreCase("03") || selAnimCode.equalsIgnoreCase("04") || selAnimCode.equalsIgnoreCase("05") || selAnimCode.equalsIgnoreCase("09") ||selAnimCode.equalsIgnoreCase("10") ||selAnimCode.equalsIgnoreCase("11") ||selAnimCode.equalsIgnoreCase("12"))
		{
			// Code 09 is included here, unlike in the save and load paths where mules have a
			// branch of their own.
			String tableName="";
			if(selAnimCode.equalsIgnoreCase("03"))
				tableName="LS_Mithun_Details";
			else if(selAnimCode.equalsIgnoreCase("04"))
				tableName="LS_Yak_Details";
			else if(selAnimCode.equalsIgnoreCase("05"))
				tableName="LS_Sheep_Details";
			else if(selAnimCode.equalsIgnoreCase("09"))
				tableName="LS_Mule_Details";
			else if(selAnimCode.equalsIgnoreCase("10"))
				tableName="LS_Donkey_Details";
			else if(selAnimCode.equalsIgnoreCase("11"))
				tableName="LS_Camel_Details";
			else if(selAnimCode.equalsIgnoreCase("12"))
				tableName="LS_Pig_Details";

			db.open();
			db.deleteTableData(tableName, "AnimalCode="+sqlText(selAnimCode)+" and BreedCode="+sqlText(selBreedCode)+" and HH_ID="+sqlText(HH_ID)+" and UserID="+sqlText(HomeData.UserName));
			db.deleteTableData("LiveStock_Details", "Animal_Code="+sqlText(selAnimCode)+" and BreedCode="+sqlText(selBreedCode)+" and HH_ID="+sqlText(HH_ID)+" and UserID="+sqlText(HomeData.UserName));
			db.close();
			CommonFunctions.loadSpinnerData(getActivity(), "select A.Breed_Name from LiveStock_Details L,Breed_Master A where  L.Animal_Code=A.Animal_Code and L.BreedCode=A.Breed_Code and L.HH_ID="+sqlText(HH_ID)+" and L.Animal_Code="+sqlText(selAnimCode)+" and UserID="+sqlText(HomeData.UserName), (Spinner)rootview.findViewById(R.id.livestock_breed_sp));

		}
		else if(selAnimCode.equalsIgnoreCase("13") || selAnimCode.equalsIgnoreCase("14") || selAnimCode.equalsIgnoreCase("15"))
		{
			String tableName="";
			if(selAnimCode.equalsIgnoreCase("13"))
				tableName="LS_Rabits_Details";
			else if(selAnimCode.equalsIgnoreCase("14"))
				tableName="LS_Dogs_Details";
			else if(selAnimCode.equalsIgnoreCase("15"))
				tableName="LS_Elephants_Details";
			db.open();
			// With no breed in the filter, both deletes remove every row this household and user
			// have for the animal. No spinner reload follows, because the spinner is hidden for
			// these codes.
			db.deleteTableData(tableName, "AnimalCode="+sqlText(selAnimCode)+" and HH_ID="+sqlText(HH_ID)+" and UserID="+sqlText(HomeData.UserName));
			db.deleteTableData("LiveStock_Details", "Animal_Code="+sqlText(selAnimCode)+" and HH_ID="+sqlText(HH_ID)+" and UserID="+sqlText(HomeData.UserName));
			db.close();
		}
	}
	/**
	 * Builds a yes/no confirmation dialog. Species selects the delete that Yes runs: "Breed"
	 * deletes the current breed, and "Animal" deletes the given row's animal. Any other value
	 * makes Yes only close the dialog.
	 */
	public void AlertDialogs(final Context context, String msg, final View animalRow, final String Species) 
	{
		
		final Dialog dialog = new Dialog(context);
		// The title bar is removed before setContentView, because window features must be
		// requested before content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.alert_dialog_yn);
		// Not cancelable, so Back or an outside tap cannot close the dialog. Only Yes or No can.
		dialog.setCancelable(false);
		// The same animation object runs on both buttons when the dialog is built.
		final Animation shake = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
		TextView msgTv = (TextView) dialog.findViewById(R.id.message_textView);
		msgTv.setText(msg);
		Button yes = (Button) dialog.findViewById(R.id.ok_button);
		yes.startAnimation(shake);
		Button No = (Button) dialog.findViewById(R.id.No_button);
		No.startAnimation(shake);

		yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The match on Species is exact and case-sensitive.
				if(Species.equals("Breed"))
				deleteSelectedBreed();
				else if(Species.equals("Animal"))
					deleteSelectedAnimal(animalRow);
				// The dialog closes after the delete has finished, so it stays up while the
				// database work runs.
				dialog.dismiss();
			}
		});
		
		No.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		// Each call creates a new dialog, which is then shown.
		if (!dialog.isShowing())
			dialog.show();

	}
	public void deleteSelectedAnimal(View animalRow)
	{
		// A null row does nothing, so no database work happens.
		if(animalRow!=null)
		{
			String animalName=((TextView)animalRow.findViewById(R.id.list_animal_nameTv)).getText().toString();
			db.open();
			// This local variable hides the field of the same name, so deleting an animal leaves
			// the field's current code unchanged.
			String selAnimCode=db.getSingleValue("select Animal_Code from Animal_Master where Animal_Name="+sqlText(animalName));
			// The species delete uses only household and user, so every breed row of that animal's
			// table goes at once.
			String householdFilter="HH_ID="+sqlText(HH_ID)+" and UserID="+sqlText(HomeData.UserName);
			// Each code maps to one table. A code outside 01 to 15 deletes no species row but
			// still reaches the summary delete below.
			if(selAnimCode.equalsIgnoreCase("01"))
				db.deleteTableData("LS_Cattle_Details", householdFilter);
			if(selAnimCode.equalsIgnoreCase("02"))
				db.deleteTableData("LS_Buffalo_Details", householdFilter);
			if(selAnimCode.equalsIgnoreCase("03"))
				db.deleteTableData("LS_Mithun_Details", householdFilter);
			if(selAnimCode.equalsIgnoreCase("04"))
				db.deleteTableData("LS_Yak_Details", householdFilter);
			if(selAnimCode.equalsIgnoreCase("05"))
				db.deleteTableData("LS_Sheep_Details", householdFilter);
			if(selAnimCode.equalsIgnoreCase("06"))
				db.deleteTableData("LS_Goat_Details", householdFilter);
			if(selAnimCode.equalsIgnoreCase("07"))
				db.deleteTableData("LS_Horse_Details", householdFilter);
			if(selAnimCode.equalsIgnoreCase("08"))
				db.deleteTableData("LS_Pony_Details", householdFilter);
			if(selAnimCode.equalsIgnoreCase("09"))
				db.deleteTableData("LS_Mule_Details", householdFilter);
			if(selAnimCode.equalsIgnoreCase("10"))
				db.deleteTableData("LS_Donkey_Details", householdFilter);
			if(selAnimCode.equalsIgnoreCase("11"))
				db.deleteTableData("LS_Camel_Details", householdFilter);
			if(selAnimCode.equalsIgnoreCase("12"))
				db.deleteTableData("LS_Pig_Details", householdFilter);
			if(selAnimCode.equalsIgnoreCase("13"))
				db.deleteTableData("LS_Rabits_Details", householdFilter);
			if(selAnimCode.equalsIgnoreCase("14"))
				db.deleteTableData("LS_Dogs_Details", householdFilter);
			if(selAnimCode.equalsIgnoreCase("15"))
				db.deleteTableData("LS_Elephants_Details", householdFilter);

			// Every summary row for the animal, across all breeds, is removed for this household
			// and user.
			db.deleteTableData("LiveStock_Details", "Animal_Code="+sqlText(selAnimCode)+" and "+householdFilter);
			db.close();
			// The row is removed from its own parent, so the list updates without a reload.
			// Remaining rows keep their serial numbers: deleting row 2 of 3 leaves rows numbered 1
			// and 3.
			ViewGroup container = (ViewGroup) animalRow.getParent();
			ViewGroup containerView = (ViewGroup) animalRow;
			View rowView = containerView.getChildAt(0);
			container.removeView(animalRow);
			container.invalidate();
			// When the row's parent is SelectedAnimalList_LL, this second removal finds nothing
			// left to remove.
			SelectedAnimalList_LL.removeView(animalRow);
			// The breed spinner, the details panel and the action panel are hidden, because they
			// may still show the deleted animal.
			rootview.findViewById(R.id.livestock_Breed_Spll).setVisibility(View.GONE);
			AnimalDetailsLL.setVisibility(View.GONE);
			rootview.findViewById(R.id.livestock_Addanimal_ActionLL).setVisibility(View.GONE);

		}
	}
	/**
	 * setFilters replaces the field's whole filter array, so any earlier filter on the field,
	 * including a length limit from the layout, is dropped and this single length limit takes its
	 * place.
	 */
	public void setEditTextMaxLength(EditText editText, int length){
	    InputFilter[] FilterArray = new InputFilter[1];
	    FilterArray[0] = new InputFilter.LengthFilter(length);
	    editText.setFilters(FilterArray);
	}
	/**
	 * Quotes a value for joining into SQL by wrapping it in single quotes and doubling any quote
	 * inside, so O'Neil becomes 'O''Neil'. A null becomes the text null through String.valueOf,
	 * giving 'null'.
	 */
	private static String sqlText(String value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
