/*
 * Wraps the app's SQLite file. A nested SQLiteOpenHelper creates every table on first open and
 * seeds the animal, breed and household-type lists. The outer methods run queries and writes on
 * the connection that open() stores in db. Callers create an instance, call open(), use the read
 * or write methods, then call close(). Every such method reads db, so calling one before open()
 * finds it null. The read helpers close their own cursors, except getTableDataCursor, whose cursor
 * the caller owns. Values are bound to ? marks from the varargs rather than written into the SQL
 * text.
 */
package com.evrolia.livestockcensus.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Local SQLite store of the app. Each instance has its own helper and connection, so open() and
 * close() may be called again on the same instance and never affect another instance.
 */
public class DBAdapter {
	/**
	 * SQLiteOpenHelper calls onCreate when this file has no schema yet, and onUpgrade when an
	 * existing file carries a lower version.
	 */
	private static final String DATABASE_NAME = "LivestockCensus.db";
	/**
	 * The helper stores this number in the file after onCreate. A file holding a higher number
	 * makes getWritableDatabase fail through the default onDowngrade.
	 */
	private static final int DATABASE_VERSION = 1;

	// "select count(...)" queries answer their count; any other query answers its number of rows.
	private static final Pattern COUNT_QUERY = Pattern.compile("^\\s*select\\s+count\\s*\\(", Pattern.CASE_INSENSITIVE);

	private final DatabaseHelper helper;
	/**
	 * Set by open(); null until then.
	 */
	private SQLiteDatabase db;

	/**
	 * Building the helper does not touch the disk; the file is opened or created only in open().
	 */
	public DBAdapter(Context context) {
		helper = new DatabaseHelper(context);
	}

	/** Opens this instance's connection; calling it again while open returns the same one. */
	public DBAdapter open() {
		// getWritableDatabase creates the file and runs onCreate on first use, so the first open()
		// on a device also seeds the master tables.
		db = helper.getWritableDatabase();
		// Returning this lets a caller chain, as in new DBAdapter(context).open().
		return this;
	}

	/** Closes this instance's connection only; calling it again does nothing. */
	public void close() {
		// Closes the connection, but db still refers to it, so any query after close() fails until
		// open() is called again.
		helper.close();
	}

	/** Column 0 of the first row, or "" when there is no row or the value is NULL. */
	public String getSingleValue(String sql, String... args) {
		Cursor cursor = db.rawQuery(sql, args);
		try {
			// Both checks are needed. moveToFirst is false when there is no row, and isNull keeps
			// a NULL value from reaching getString. For example, select max(HH_serialno) from
			// HouseHold_Details on an empty table gives one NULL row, so the answer is "".
			if (cursor.moveToFirst() && !cursor.isNull(0)) {
				return cursor.getString(0);
			}
			return "";
		} finally {
			// The finally block closes the cursor on each return and also when getString throws.
			cursor.close();
		}
	}

	/** The count of a "select count(...)" query, otherwise the number of rows the query returns. */
	public int getRowCount(String sql, String... args) {
		Cursor cursor = db.rawQuery(sql, args);
		try {
			// The pattern is tested on the SQL text, not on the result. On a fresh database,
			// "select count(*) from Animal_Master" answers 15 by reading column 0, and "select *
			// from Animal_Master" answers 15 from getCount. "select HH_ID, count(*) from
			// HouseHold_Details group by HH_ID" does not match, so it answers its number of
			// groups.
			if (COUNT_QUERY.matcher(sql).find()) {
				// moveToFirst is false only when a count query yields no row, for instance a GROUP
				// BY over no rows; that answers 0.
				return cursor.moveToFirst() ? cursor.getInt(0) : 0;
			}
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	/** The open cursor of the query; the caller closes it. */
	public Cursor getTableDataCursor(String sql, String... args) {
		// Left open so pages can read columns by name; ProfilePage closes it after reading its
		// row.
		return db.rawQuery(sql, args);
	}

	/** "--Select--" followed by column 0 of each row. */
	public ArrayList<String> getSpinnerData(String sql) {
		ArrayList<String> list = new ArrayList<String>();
		// The placeholder is at position 0, so spinner position n is query row n-1, and position 0
		// means nothing was chosen.
		list.add("--Select--");
		list.addAll(getSingleColumnData(sql));
		return list;
	}

	/** Column 0 of each row. */
	public ArrayList<String> getSingleColumnData(String sql) {
		ArrayList<String> list = new ArrayList<String>();
		// No arguments are bound here, so any values must already be written into the SQL text.
		Cursor cursor = db.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				// Rows are added in the order the query returns them; an ORDER BY in the SQL is
				// what fixes the spinner order.
				list.add(cursor.getString(0));
			}
		} finally {
			// The finally block closes the cursor even when a row fails midway; the rows already
			// read are dropped, because the exception leaves the method.
			cursor.close();
		}
		return list;
	}

	public long insertTableData(String table, ContentValues values) {
		// Answers the new rowid, or -1 when SQLite refuses the row; the refusal is not thrown.
		return db.insert(table, null, values);
	}

	public int updateTableData(String table, ContentValues values, String whereClause, String... whereArgs) {
		// Answers the number of rows changed, which is 0 when the where clause matches none.
		return db.update(table, values, whereClause, whereArgs);
	}

	public int deleteTableData(String table, String whereClause, String... whereArgs) {
		return db.delete(table, whereClause, whereArgs);
	}

	public void execSQL(String sql, Object... args) {
		// For statements that return no rows; the args bind to the ? marks in order.
		db.execSQL(sql, args);
	}

	/**
	 * Builds the schema and the fixed lists. It is reached only through getWritableDatabase in
	 * DBAdapter.open().
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		// Column names keep the exact spelling and case the pages read through getColumnIndex.
		// Codes and flags are TEXT ('01', '010', 'N'); counts that are summed or MAXed are INTEGER.
		private static final String[] CREATE_TABLES = {
				"CREATE TABLE UserDetails_Master (UserID TEXT, Password TEXT, Designation TEXT, SupervisorID TEXT,"
						+ " EmployeeName TEXT, StateID TEXT, DistrictID TEXT, MandalID TEXT)",

				"CREATE TABLE User_Habitations (UserID TEXT, VillageId TEXT, VillageName TEXT, HabitationID TEXT,"
						+ " HabitationName TEXT)",

				"CREATE TABLE Street_Master (StreetID INTEGER PRIMARY KEY AUTOINCREMENT, UserID TEXT, StateID TEXT,"
						+ " DistrictID TEXT, MandalID TEXT, VillageId TEXT, HabitationID TEXT, StreetName TEXT)",

				"CREATE TABLE Master_Household (HID TEXT, HNAME TEXT)",

				// Animal_Name comes first: the animal spinner is filled from column 0 of "select *".
				"CREATE TABLE Animal_Master (Animal_Name TEXT, Animal_Code TEXT, IsActive TEXT)",

				"CREATE TABLE Breed_Master (Breed_Code TEXT, Breed_Name TEXT, Animal_Code TEXT, IsActive TEXT)",

				"CREATE TABLE HouseHold_Details (UserID TEXT, HH_ID TEXT, StateID TEXT, DistrictID TEXT, MandalID TEXT,"
						+ " VillageId TEXT, HabitationId TEXT, StreetName TEXT, StreetID TEXT, HouseHoldType TEXT,"
						+ " Havelivestock TEXT, Livestock TEXT DEFAULT 'N', Poultry TEXT DEFAULT 'N',"
						+ " Fishery TEXT DEFAULT 'N', Equipment TEXT DEFAULT 'N', Houseno TEXT, Name TEXT, Gender TEXT,"
						+ " Aadhaar TEXT, Mobile TEXT, occupation TEXT, landinHectare TEXT, EducationalStatus TEXT,"
						+ " Caste TEXT, Income TEXT, loan TEXT, TypeofInst TEXT, ls_FodderResources TEXT,"
						+ " ls_FeedingPractices TEXT, ls_UseofDung TEXT, ls_ShelterForAnimals TEXT,"
						+ " Status TEXT DEFAULT 'N', IsSync TEXT, ApproveStatus TEXT DEFAULT '00', CreatedBy TEXT,"
						+ " HH_serialno INTEGER, Remarks TEXT, ServerFeedback_Status TEXT DEFAULT '00', PendingData TEXT)",

				"CREATE TABLE LiveStock_Details (UserID TEXT, HH_ID TEXT, Animal_Code TEXT, BreedCode TEXT,"
						+ " AnimalCount INTEGER, IsSync TEXT, CreatedBy TEXT)",

				"CREATE TABLE LS_Cattle_Details (UserID TEXT, HH_ID TEXT, AnimalCode TEXT, BreedCode TEXT,"
						+ " Male_Under2 TEXT, MaleOver2_forBreed TEXT, MaleOver2_forAgriculture TEXT,"
						+ " MaleOver2_forBullockCart TEXT, MaleOver2_others TEXT, Female_Under1 TEXT, Female_1to3 TEXT,"
						+ " Female_over3_forMilk TEXT, Female_over3_Dry TEXT, Female_over3_notCalvedOnce TEXT,"
						+ " Female_over3_Others TEXT, TotalAnimals INTEGER, CreatedBy TEXT)",

				"CREATE TABLE LS_Buffalo_Details (UserID TEXT, HH_ID TEXT, AnimalCode TEXT, BreedCode TEXT,"
						+ " Male_Under2 TEXT, MaleOver2_forBreed TEXT, MaleOver2_forAgriculture TEXT,"
						+ " MaleOver2_forBullockCart TEXT, MaleOver2_others TEXT, Female_Under1 TEXT, Female_1to3 TEXT,"
						+ " Female_over3_forMilk TEXT, Female_over3_Dry TEXT, Female_over3_notCalvedOnce TEXT,"
						+ " Female_over3_Others TEXT, TotalAnimals INTEGER, CreatedBy TEXT)",

				"CREATE TABLE LS_Goat_Details (UserID TEXT, HH_ID TEXT, AnimalCode TEXT, BreedCode TEXT,"
						+ " Male_Under1 TEXT, Male_above1 TEXT, Female_under1 TEXT, Female_above1_Milk TEXT,"
						+ " Female_above1_Dry TEXT, Female_above1_notCalvedOnce TEXT, TotalAnimals INTEGER, CreatedBy TEXT)",

				"CREATE TABLE LS_Horse_Details (UserID TEXT, HH_ID TEXT, AnimalCode TEXT, BreedCode TEXT,"
						+ " Male_Under3 TEXT, Female_under3 TEXT, Male_above3_forCart TEXT, Female_above3_forCart TEXT,"
						+ " Male_above3_forSport TEXT, Female_above3_forSport TEXT, TotalAnimals INTEGER, CreatedBy TEXT)",

				"CREATE TABLE LS_Pony_Details (UserID TEXT, HH_ID TEXT, AnimalCode TEXT, BreedCode TEXT,"
						+ " Male_Under3 TEXT, Female_under3 TEXT, Male_above3_forCart TEXT, Female_above3_forCart TEXT,"
						+ " Male_above3_forSport TEXT, Female_above3_forSport TEXT, TotalAnimals INTEGER, CreatedBy TEXT)",

				"CREATE TABLE LS_Mithun_Details (UserID TEXT, HH_ID TEXT, AnimalCode TEXT, BreedCode TEXT,"
						+ " Male_Under3 TEXT, Female_Under3 TEXT, Male_Above3 TEXT, Female_Above3 TEXT,"
						+ " TotalAnimals INTEGER, CreatedBy TEXT)",

				"CREATE TABLE LS_Yak_Details (UserID TEXT, HH_ID TEXT, AnimalCode TEXT, BreedCode TEXT,"
						+ " Male_Under3 TEXT, Female_Under3 TEXT, Male_Above3 TEXT, Female_Above3 TEXT,"
						+ " TotalAnimals INTEGER, CreatedBy TEXT)",

				"CREATE TABLE LS_Sheep_Details (UserID TEXT, HH_ID TEXT, AnimalCode TEXT, BreedCode TEXT,"
						+ " Male_Under3 TEXT, Female_Under3 TEXT, Male_Above3 TEXT, Female_Above3 TEXT,"
						+ " TotalAnimals INTEGER, CreatedBy TEXT)",

				"CREATE TABLE LS_Mule_Details (UserID TEXT, HH_ID TEXT, AnimalCode TEXT, BreedCode TEXT,"
						+ " Male_Under3 TEXT, Female_Under3 TEXT, Male_Above3 TEXT, Female_Above3 TEXT,"
						+ " TotalAnimals INTEGER, CreatedBy TEXT)",

				"CREATE TABLE LS_Donkey_Details (UserID TEXT, HH_ID TEXT, AnimalCode TEXT, BreedCode TEXT,"
						+ " Male_Under3 TEXT, Female_Under3 TEXT, Male_Above3 TEXT, Female_Above3 TEXT,"
						+ " TotalAnimals INTEGER, CreatedBy TEXT)",

				"CREATE TABLE LS_Camel_Details (UserID TEXT, HH_ID TEXT, AnimalCode TEXT, BreedCode TEXT,"
						+ " Male_Under3 TEXT, Female_Under3 TEXT, Male_Above3 TEXT, Female_Above3 TEXT,"
						+ " TotalAnimals INTEGER, CreatedBy TEXT)",

				"CREATE TABLE LS_Pig_Details (UserID TEXT, HH_ID TEXT, AnimalCode TEXT, BreedCode TEXT,"
						+ " Male_Under3 TEXT, Female_Under3 TEXT, Male_Above3 TEXT, Female_Above3 TEXT,"
						+ " TotalAnimals INTEGER, CreatedBy TEXT)",

				"CREATE TABLE LS_Rabits_Details (UserID TEXT, HH_ID TEXT, AnimalCode TEXT, Male TEXT, Female TEXT,"
						+ " TotalAnimals INTEGER, CreatedBy TEXT)",

				"CREATE TABLE LS_Dogs_Details (UserID TEXT, HH_ID TEXT, AnimalCode TEXT, Male TEXT, Female TEXT,"
						+ " TotalAnimals INTEGER, CreatedBy TEXT)",

				"CREATE TABLE LS_Elephants_Details (UserID TEXT, HH_ID TEXT, AnimalCode TEXT, Male TEXT, Female TEXT,"
						+ " TotalAnimals INTEGER, CreatedBy TEXT)",

				"CREATE TABLE Poultry_Details (UserID TEXT, HH_ID TEXT, Having_Farm TEXT, Having_Fowl TEXT,"
						+ " Having_Ducks TEXT, Having_Turkeys TEXT, Layer_Above5months TEXT, Layer_Below5months TEXT,"
						+ " LayerFarm TEXT, BroilerFarm TEXT, DuckFarm TEXT, otherPoultryFarm TEXT, Hatchery TEXT,"
						+ " Drakes TEXT, Ducks TEXT, Ducklings TEXT, TotalDucks TEXT, Turkeys_M TEXT, Turkeys_F TEXT,"
						+ " TotalTurkeys TEXT, Quails TEXT, GiniFowl TEXT, Ostrich TEXT, Emu TEXT, Geese TEXT,"
						+ " Totalotherpoultry TEXT, Totalpoultry INTEGER, CreatedBy TEXT)",

				"CREATE TABLE Poultry_Fowls_Details (UserID TEXT, HH_ID TEXT, Breedtype TEXT, Cocks TEXT, Hens TEXT,"
						+ " Chickens TEXT, Total TEXT, CreatedBy TEXT)",

				"CREATE TABLE FishingActivity_Details (UserID TEXT, HH_ID TEXT, NatureofFishingactivity TEXT,"
						+ " TypeofFishingactivity TEXT, mem_HH_M TEXT, mem_HH_F TEXT, mem_HH_Children TEXT,"
						+ " FishcaptureFulltime_M TEXT, FishcaptureFulltime_F TEXT, FishcaptureParttime_M TEXT,"
						+ " FishcaptureParttime_F TEXT, FishcultureFulltime_M TEXT, FishcultureFulltime_F TEXT,"
						+ " FishcultureParttime_M TEXT, FishcultureParttime_F TEXT, Peeling_Curing_Processing_M TEXT,"
						+ " Peeling_Curing_Processing_F TEXT, Boatrepair_Netmending_M TEXT, Boatrepair_Netmending_F TEXT,"
						+ " Marketingof_Fish_M TEXT, Marketingof_Fish_F TEXT, OrnamentalFishery_M TEXT,"
						+ " OrnamentalFishery_F TEXT, Fisherylabour_M TEXT, Fisherylabour_F TEXT,"
						+ " Others_fisheryactivity TEXT, Others_M TEXT, Others_F TEXT, Typeofwaterbody TEXT,"
						+ " NatureofWaterbody TEXT, Locationofwaterbody TEXT, Ownershipofwaterbody TEXT, Dragnets TEXT,"
						+ " Trawlnets TEXT, Hook_Lines TEXT, Castnets TEXT, Gillnets TEXT, Set_barriers TEXT,"
						+ " Othernets TEXT, Othernets_name TEXT, CreatedBy TEXT)",

				"CREATE TABLE Fishery_Crafts_Details (UserID TEXT, HH_ID TEXT, FishingCraft TEXT, BoatLength TEXT,"
						+ " Mechanised TEXT, Motorised TEXT, Non_Motorised TEXT, CreatedBy TEXT)",

				"CREATE TABLE Equipment_Details (UserID TEXT, HH_ID TEXT, Incubators_breeders TEXT, MilkingMachine TEXT,"
						+ " Foddercutter TEXT, Chopper_baler TEXT, Dungcollection_disposal TEXT, Total_Equipment INTEGER,"
						+ " CreatedBy TEXT)",

				"CREATE TABLE LocationProfile_Details (VPF_ID TEXT, Village TEXT, Habitation TEXT, StrayCattles_M TEXT,"
						+ " StrayCattles_F TEXT, StrayCattles_tot TEXT, StrayBuffaloes_M TEXT, StrayBuffaloes_F TEXT,"
						+ " StrayBuffaloes_tot TEXT, StrayDogs_M TEXT, StrayDogs_F TEXT, StrayDogs_tot TEXT,"
						+ " SlaughterHouse TEXT, veternery_inst TEXT, BMCU TEXT, MPCUs TEXT, PSBCs TEXT, FeedPlant TEXT,"
						+ " GrazingLands TEXT, Extent_GrazingLands TEXT, shandy TEXT, Dayofshandy TEXT,"
						+ " WatertroughforCattle TEXT, Trevis TEXT, ChickenShop TEXT, MuttonShop TEXT,"
						+ " ChickenandMuttonShop TEXT, IsSync TEXT, CreatedBy TEXT)",

				"CREATE TABLE EnumaratorDetails_Supervisor (UserID TEXT, AADHARNo TEXT, EmployeeName TEXT,"
						+ " totalHosuseHoldCovered TEXT, Approved TEXT, Rejected TEXT, Pending TEXT, LiveStockCount TEXT,"
						+ " PoultryCount TEXT, FisheriesCount TEXT, EquipmentCount TEXT, TotalAnimals TEXT)"
		};

		// Codes 01 to 15 with the names AnimalSpinnerAdapter matches, in code order.
		private static final String[][] ANIMALS = {
				{"01", "Cattle"}, {"02", "Buffalo"}, {"03", "Mithun"}, {"04", "Yak"}, {"05", "Sheep"},
				{"06", "Goat"}, {"07", "Horse"}, {"08", "Ponies"}, {"09", "Mules"}, {"10", "Donkeys"},
				{"11", "Camels"}, {"12", "Pigs"}, {"13", "Rabbit"}, {"14", "Dog"}, {"15", "Elephant"}
		};

		// {Animal_Code, Breed_Code, Breed_Name}. Cattle and buffalo breeds 010, 011, 020, 021 and 099
		// use the 1 1/2 and 2 1/2 year captions, the others the 2 and 3 year ones. Rabbit, dog and
		// elephant (13 to 15) have no breed. Animal_Code 16 holds the fowl breeds of the poultry page.
		private static final String[][] BREEDS = {
				{"01", "010", "Jersey"}, {"01", "011", "Holstein Friesian"}, {"01", "099", "Crossbred"},
				{"01", "012", "Gir"}, {"01", "013", "Sahiwal"}, {"01", "014", "Ongole"}, {"01", "015", "Red Sindhi"},
				{"02", "020", "Murrah"}, {"02", "021", "Nili-Ravi"},
				{"02", "022", "Jaffarabadi"}, {"02", "023", "Surti"}, {"02", "024", "Mehsana"}, {"02", "025", "Godavari"},
				{"03", "030", "Arunachali"}, {"03", "031", "Nagami"},
				{"04", "040", "Himachali"}, {"04", "041", "Ladakhi"},
				{"05", "050", "Nellore"}, {"05", "051", "Deccani"}, {"05", "052", "Madras Red"},
				{"06", "060", "Jamunapari"}, {"06", "061", "Beetal"}, {"06", "062", "Osmanabadi"}, {"06", "063", "Black Bengal"},
				{"07", "070", "Kathiawari"}, {"07", "071", "Marwari"},
				{"08", "080", "Manipuri"}, {"08", "081", "Spiti"}, {"08", "082", "Zanskari"},
				{"09", "090", "Non-Descript"},
				{"10", "100", "Halari"}, {"10", "101", "Kachchhi"},
				{"11", "110", "Bikaneri"}, {"11", "111", "Jaisalmeri"},
				{"12", "120", "Large White Yorkshire"}, {"12", "121", "Ghungroo"},
				{"16", "160", "Aseel"}, {"16", "161", "Kadaknath"}, {"16", "162", "Vanaraja"}, {"16", "163", "Giriraja"}
		};

		// HID is the position chosen in the household category spinner.
		private static final String[][] HOUSEHOLD_TYPES = {
				{"1", "Rural Household"}, {"2", "Urban Household"}, {"3", "Enterprise"}, {"4", "Institution"}
		};

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The tables must exist before the seed inserts below. SQLiteOpenHelper runs onCreate
			// in one transaction and records the version only after it succeeds, so a failing
			// statement leaves no half-built schema and onCreate runs again on the next open.
			for (String sql : CREATE_TABLES) {
				db.execSQL(sql);
			}
			// Inserts 15 rows with codes "01" to "15". Each is active, with IsActive stored as the
			// text "1".
			for (String[] animal : ANIMALS) {
				// A fresh ContentValues for each row keeps the values of one insert out of the
				// next.
				ContentValues cv = new ContentValues();
				cv.put("Animal_Name", animal[1]);
				cv.put("Animal_Code", animal[0]);
				cv.put("IsActive", "1");
				db.insert("Animal_Master", null, cv);
			}
			// Each breed's Animal_Code ties it to an Animal_Master row, except "16", which has no
			// animal row and lists the fowl breeds. For example, select Breed_Name from
			// Breed_Master where Animal_Code='02' gives the six buffalo breeds, Murrah to
			// Godavari.
			for (String[] breed : BREEDS) {
				ContentValues cv = new ContentValues();
				cv.put("Breed_Code", breed[1]);
				cv.put("Breed_Name", breed[2]);
				cv.put("Animal_Code", breed[0]);
				cv.put("IsActive", "1");
				db.insert("Breed_Master", null, cv);
			}
			// getSpinnerData puts "--Select--" at position 0. With the names in this order,
			// position 3 is "Enterprise", stored with HID "3".
			for (String[] type : HOUSEHOLD_TYPES) {
				ContentValues cv = new ContentValues();
				cv.put("HID", type[0]);
				cv.put("HNAME", type[1]);
				db.insert("Master_Household", null, cv);
			}
		}

		/**
		 * An existing file is left as it is, so changes to CREATE_TABLES or to the seed lists
		 * reach only devices that create the file fresh.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Version 1 is the only schema.
		}
	}
}
