/*
 * Runs one named web-service call off the calling thread and reports its outcome to a
 * ServerResponseListener. The caller adds parameters with addParam, then calls ProccessRequest
 * with a listener and a method name. Without an active connection the listener gets
 * NetworkNotAvail at once. Otherwise Loaddata shows a non-cancelable progress dialog, builds a
 * Handler and starts a ParseThread. That thread picks the WebserviceCall method by name and posts
 * its int code as msg.what, and the handler dismisses the dialog and maps the code to Success,
 * Fail or AppUpdate. methodName, paramList and mUIHandler are shared between the calling thread
 * and ParseThread.
 */
package com.evrolia.livestockcensus.webservices;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.evrolia.livestockcensus.HomeData;
import com.evrolia.livestockcensus.R;

import java.util.HashMap;

public class RequestServer extends Thread  implements ErrorCodes{
	/**
	 * Created in Loaddata before ParseThread starts, then used from that thread to post the result
	 * code back.
	 */
	Handler mUIHandler;
	/**
	 * This request's own name; ParseThread reads it when it runs, not when it is created.
	 */
	public String methodName;
	Context mContext;
	ProgressDialog progressDialog;
	HashMap<String, String> paramList;
	ServerResponseListener listener;
	
	public RequestServer(Context c) {
		super();
		this.mContext = c;
		paramList=new HashMap<String, String>();
	}


	/**
	 * A later value replaces an earlier one for the same name. Add every parameter before
	 * ProccessRequest, since ParseThread reads the map after it starts.
	 */
	public void addParam(String name, String value) {
		paramList.put(name, value);
	}


	public static boolean isNetworkAvailable(Context context){
		Log.d("network","checking if network available");
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
		Log.d("network","net object is............."+netInfo);
		// getActiveNetworkInfo yields null when there is no default network, which counts as
		// unavailable.
		if(netInfo==null){
			return false;
		}
		return netInfo.isConnected();
	}

	/**
	 * Must run on a thread with a Looper, normally the UI thread, because Loaddata builds a
	 * no-argument Handler bound to the current thread and shows a dialog.
	 */
	public void ProccessRequest(ServerResponseListener listener,String methodName) 
	{
		this.listener = listener;
		this.methodName = methodName;
		
		if(RequestServer.isNetworkAvailable(mContext))
		{
			Loaddata();
		}
		else 
		{
			// In this case no dialog is shown and no thread starts.
			this.listener.NetworkNotAvail();
		}
	}
	
	private void Loaddata() 
	{
		progressDialog = new ProgressDialog(mContext);
		try {
			// Runs on the thread that called ProccessRequest, so every listener callback below
			// arrives there after the dialog is dismissed.
			mUIHandler = new Handler() {
				@Override
				public void dispatchMessage(Message msg) {
					super.dispatchMessage(msg);
					if (progressDialog.isShowing()) 
					{
						progressDialog.dismiss();
					}
					// Codes not listed here, such as 0 when no method name matched, only dismiss
					// the dialog.
					if (msg.what == 100) 
					{
						listener.Success(methodName);
					} 
					else if(msg.what == 110)
					{
						// Passes whatever WebserviceCall.Error holds when the message is handled.
						listener.Fail(WebserviceCall.Error);
					}
					else if (msg.what == 101)
					{
						listener.Fail("Failed to transfer the data to server");
					}
					else if (msg.what == 105)
					{
						listener.Fail("Data parsing error, Please try again!!");
					}
					else if (msg.what == 102 || msg.what == 103) 
					{
						listener.Fail("Failed to connect to the server");
					} 
					else if (msg.what == 107 || msg.what == 104) 
					{
						listener.Fail("Connection Time out, Please try again!!");
					}
					else if (msg.what == 500)
					{
						listener.AppUpdate();
					}
					else if(msg.what == 5)
					{
						listener.Fail("Connection Time out, Please try again!!");
					}
					else if (msg.what == 98)
					{
						listener.Fail(HomeData.mException);
					}
				}
			};

			// Not cancelable, so the dialog stays up until the handler dismisses it when the
			// result is posted.
			progressDialog.setCancelable(false);
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}

			// Set after show because a progress dialog installs its own layout when first shown,
			// which would replace a view set earlier.
			progressDialog.setContentView(setCustomeLayout());
			
			ParseThread thread = new ParseThread();
			thread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public View setCustomeLayout() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.my_progress,
				null);
		return v;
	}

	public class ParseThread extends Thread {
		@Override
		public void run() {
			int response = 0;
			Message msg = new Message();
			try {
				System.out.println("***********Inside Parsethread**********");
				WebserviceCall ws = new WebserviceCall(mContext);
				
				// Each name is compared case-insensitively in its own if; the names differ, so at
				// most one branch assigns response.
				if (methodName.equalsIgnoreCase("LSC_UserValidation")) 
				{
					response = ws.LSC_UserValidation(paramList);
				}
				if (methodName.equalsIgnoreCase("Insert_Household")) 
				{
					response = ws.Insert_Household(paramList);
				}
				if (methodName.equalsIgnoreCase("Insert_VillageProfile")) 
				{
					response = ws.Insert_VillageProfile();
				}
				if (methodName.equalsIgnoreCase("LSC_Insert_EquipmentDetails")) 
				{
				}
				if (methodName.equalsIgnoreCase("LSC_Insert_FisheryDetails")) 
				{
				}
				if (methodName.equalsIgnoreCase("LSC_Insert_PoultryDetails")) 
				{
				}
				if (methodName.equalsIgnoreCase("LSC_InsertLiveStock")) 
				{
				}
				if (methodName.equalsIgnoreCase("Upload_OfflineData")) 
				{
					// Its result is dropped; only the code from Upload_OfflineData is posted.
					ws.Insert_VillageProfile();
					response = ws.Upload_OfflineData();
				}
				if (methodName.equalsIgnoreCase("LSC_GetListOfEnumerators")) 
				{
					response = ws.LSC_GetListOfEnumerators(paramList);
				}
				if (methodName.equalsIgnoreCase("LSC_GetLiveStockDetails")) 
				{
					response = ws.LSC_GetLiveStockDetails(paramList);
				}
				if (methodName.equalsIgnoreCase("LSC_ApproveHousehold")) 
				{
					response = ws.LSC_ApproveHousehold(paramList);
				}if (methodName.equalsIgnoreCase("LSC_UserFeedBack")) 
				{
					response = ws.LSC_UserFeedBack(paramList);
				}
				
				msg.what = response;
				System.out.println(response);
				if (mUIHandler != null) {

					mUIHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();						
				// Any exception from the call is posted as 98, which the handler reports with
				// HomeData.mException.
				msg.what = 98;
				mUIHandler.sendMessage(msg);
			}
		}
	}


	
}
