/*
 * Keeps app-wide session and device state in static fields, with helpers that fill, save and read
 * it. readDeviceDetails fills the device, version and location fields from the telephony service,
 * system settings and the "user_settings" preferences. Login state lives in the "AH_MyPref"
 * preferences: SaveCreadentials sets IsLogin, isLogin and getUserID load it back into UserName and
 * Password, and isLogOut clears the flag. Other helpers pad IDs, check connectivity, hide the
 * keyboard and save the chosen habitation and image path to "MyPref".
 */
package com.evrolia.livestockcensus;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HomeData {
	/**
	 * Except current_date, these stay null until readDeviceDetails runs; current_date is read by
	 * SaveCreadentials but never assigned in this class.
	 */
	public static String current_date,sDeviceId,sAppVersion,sCountry,sCountrySortName,sModel,sOSVersion;
	public static String sAppVersionName;
	public static int sApiLevel=0;
	
	public static final String mException = "Couldn't communicate with NetServe server,Tryagain later!!";
	public static final String mXmlPullParserException = "Failed to load the data, Please Tryagain later!!";
	public static final String mSocketTimeoutException = "Timeout to communicate with NetServe server,Please Tryagain later!!";

	/**
	 * UserName and Password start empty and are overwritten by isLogin, SaveCreadentials and
	 * getUserID.
	 */
	public static String districtId, mandalId,UserName="",
			Password="",url="https://service.example/ahs/animalhusbandryservice.asmx",mServerResponse="",UserType="";
	public static int selectedPage;

	public static String statusType;
	public static String selectedImagePath = "EMPTY";
	public static String AppState;
	public static String userVillageIDs = "0";
	public static String smUpgrade_Content, smUpgrade_header,
			smAppSettingVersion;
	public static int smUpgrade_count;
	public static boolean smUpgrade_displayflag;

	static public void readDeviceDetails(Context con) {

		String device_id, os_version, model, country, phone_device_id;

		TelephonyManager tm = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);

		// Falls back from the telephony ID to ANDROID_ID and then to "NODeviceID", so sDeviceId is
		// never null once this method finishes.
		phone_device_id = tm.getDeviceId();
		device_id = phone_device_id;


		if (phone_device_id == null)
		{
			device_id = Settings.Secure
					.getString(con.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		if (device_id == null) {
			device_id = "NODeviceID";
		}
		os_version = android.os.Build.VERSION.RELEASE;
		model = android.os.Build.MODEL;
		// Build.VERSION.SDK holds the API level as text, so it is parsed to an int here.
		int api_Level=Integer.parseInt(android.os.Build.VERSION.SDK);

		SharedPreferences prf = con.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
		country = prf.getString("UserLocation", "");
		String sCountrySortNames= prf.getString("UserLocationSortName", "");

		// CURRENT APP VERSION FETCH
		int appver = 0;
		String meAppVersion = "", sAppVersionNames = "";
		PackageManager packageManager = con.getPackageManager();
		// If the package lookup throws, sAppVersion is set to "" and sAppVersionName keeps its
		// earlier value.
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					con.getPackageName(), PackageManager.GET_META_DATA);
			sAppVersionNames = packageInfo.versionName;
			appver = packageInfo.versionCode;
			meAppVersion = "" + appver;
			sAppVersionName = sAppVersionNames;
		} catch (Exception e) {
			e.printStackTrace();
		}
		sApiLevel = api_Level;
		Log.d("API LEVEL", "" + Integer.toString(sApiLevel));
		sAppVersion = meAppVersion;
		Log.d("APP VERSION", "" + sAppVersion);

		sDeviceId = device_id;
		Log.d("Device ID", sDeviceId);

		sOSVersion = os_version;
		Log.d("OS Version", sOSVersion);

		sModel = model;
		Log.d("MODEL", sModel);

		sCountry = country;
		Log.d("COUNTRY", sCountry);

		sCountrySortName = sCountrySortNames;

		Log.d("COUNTRY SORT", sCountrySortName);
	}
	/**
	 * Uses the focused view's window token, or a new View's when nothing has focus; any exception
	 * is printed and swallowed.
	 */
	public static void hideKeyboardIfShown(Activity mContext) {
		try {
			// Hide Keyboard if shown any time
			InputMethodManager imm = (InputMethodManager) mContext
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			View view = mContext.getCurrentFocus();
			if (view == null) {
				view = new View(mContext);
			}
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public static void SavedProfilePath(Context mContext, String selectedImagePath) {
		
		SharedPreferences prf = mContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prf.edit();
		
		editor.putString("selectedImagePath", selectedImagePath);
		
		 editor.commit();
	
	}
	
	/**
	 * Returns true only when the AppInstalled key exists and IsLogin is true, and only then loads
	 * UserName and Password. Password reads back null, because SaveCreadentials removes that key.
	 */
	public static Boolean isLogin(Context mContext) 
	{
		SharedPreferences prf = mContext.getSharedPreferences("AH_MyPref", Context.MODE_PRIVATE);
	Boolean status = false;
	
	if(prf.contains("AppInstalled")){
		
		 if(prf.getBoolean("IsLogin", false)){
			 
			 UserName = prf.getString("UserName", null); 
			 
			 Password = prf.getString("Password", null); 
			 
			 status = true;
		 }
		 else
			 status = false;
	}
	
	
	return status;

	}
	/**
	 * Does nothing when AppInstalled is absent, and leaves the static UserName and Password as
	 * they are.
	 */
	public static void isLogOut(Context mContext) {
	
		SharedPreferences prf = mContext.getSharedPreferences("AH_MyPref", Context.MODE_PRIVATE);
		
		if(prf.contains("AppInstalled")){
			 SharedPreferences.Editor  edt =prf.edit();
			 edt.putBoolean("IsLogin", false);
			 edt.commit();
		 }
	
	}
	
	/**
	 * The first call, with no AppInstalled key yet, also records the launch date, device ID and
	 * version from the static fields, so readDeviceDetails should run first for these to be set.
	 * Later calls update only UserName, Password removal and IsLogin.
	 */
	public static void SaveCreadentials(Context mContext, String username, String password) {
		
		UserName = username;
		Password = password;
		
		SharedPreferences prf = mContext.getSharedPreferences("AH_MyPref", Context.MODE_PRIVATE);
		
		if(!prf.contains("AppInstalled")){
			
			  SharedPreferences.Editor edt = prf.edit();			 
			  
			  edt.putBoolean("AppInstalled", true);
			  
			  edt.putString("AppLaunchDate", current_date);
			  
			  edt.putString("DeviceID", sDeviceId);
			  
			  // Concatenation turns a null sAppVersion into the text "null".
			  edt.putString("Version", sAppVersion+"");
			  
			  edt.putString("UserName", username);
			  
			  edt.remove("Password");
			  
			  edt.putBoolean("IsLogin", true);
			  
			  edt.commit();
			  
			}
			else {
				
					SharedPreferences.Editor edt = prf.edit();
					
					edt.putString("UserName", username);
					
					edt.remove("Password");
					
					edt.putBoolean("IsLogin", true);
					
					edt.commit();
			}
	}
	 public static boolean isNetworkAvailable(Context context)
     {
             Log.d("network","checking if network available");
             ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
             boolean status=false;
             // Both branches break on the first pass, so this runs once: false with no active
             // network, otherwise the network's isConnected result.
             while(true)
             {
            	 
            	 NetworkInfo net=conMgr.getActiveNetworkInfo();
	             Log.d("network","net object is............."+net);

	             if(net==null)
	             {
	                     status=false;
	                     break;
	             }
	             else if (net!=null)
                 {
                         status=net.isConnected();
                         break;
                 }
            	 
             }
             
             return status;
     }
	/**
	 * Left-pads to six characters, e.g. "42" becomes "000042"; an empty string or one of six or
	 * more characters is returned unchanged, and null throws a NullPointerException.
	 */
	public static String getUId(String UID) {

		if (UID.length() == 1) {
			UID = "00000" + UID;
		} else if (UID.length() == 2) {

			UID = "0000" + UID;

		} else if (UID.length() == 3) {

			UID = "000" + UID;
		} else if (UID.length() == 4) {
			UID = "00" + UID;
		} else if (UID.length() == 5) {
			UID = "0" + UID;
		}
		return UID;
	}
	/**
	 * Writes all five values to "MyPref" in one commit, replacing any habitation saved before.
	 */
	public static void SaveHabitation(Context mContext, String villageName, String Habitation,String Streetname,  String villageId, String habitationID) {
		
		SharedPreferences prf = mContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prf.edit();
		
		editor.putString("Habitation", Habitation);
		
		editor.putString("Streetname", Streetname);
		
		editor.putString("village", villageName);
		
		editor.putString("villageid", villageId);
		
		editor.putString("habitationid", habitationID);
		
		 editor.commit();
	
	}
	/**
	 * Reloads UserName and Password from "AH_MyPref" whether or not IsLogin is set. With no saved
	 * name this returns "" while the static UserName becomes null.
	 */
	public static String getUserID(Context mContext) {

		SharedPreferences prf = mContext.getSharedPreferences("AH_MyPref",
				Context.MODE_PRIVATE);

		UserName = prf.getString("UserName", null);

		Password = prf.getString("Password", null);


		String username = prf.getString("UserName", "");

		return username;

	}

}
