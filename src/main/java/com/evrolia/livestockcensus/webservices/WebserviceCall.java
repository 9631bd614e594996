package com.evrolia.livestockcensus.webservices;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.util.Xml;

import com.evrolia.livestockcensus.HomeData;
import com.evrolia.livestockcensus.database.DBAdapter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The server calls RequestServer runs on its worker thread. Each posts its fields to
 * HomeData.url + "/" + method name (ASMX HTTP POST) and reads the XML answer:
 * <Response><Status>100</Status><Message>..</Message> followed by rows such as
 * <HouseHold_Details><HH_ID>..</HH_ID>..</HouseHold_Details>, one element per column.
 * Uploads send their rows the same way inside the form field "XML".
 * Every method answers a code of RequestServer's handler and lets no exception out.
 */
public class WebserviceCall {

	/** The server's message for code 110, shown by RequestServer's listener.Fail. */
	public static String Error = "";
	/** Records sent by this request's uploads, shown by HomePage after Upload_OfflineData. */
	public static int serverUploadcount = 0;

	/** The detail tables of a household, each keyed like it by HH_ID and UserID. */
	public static final String[] DETAIL_TABLES = {"LiveStock_Details", "LS_Cattle_Details", "LS_Buffalo_Details",
			"LS_Mithun_Details", "LS_Yak_Details", "LS_Sheep_Details", "LS_Goat_Details", "LS_Horse_Details",
			"LS_Pony_Details", "LS_Mule_Details", "LS_Donkey_Details", "LS_Camel_Details", "LS_Pig_Details",
			"LS_Rabits_Details", "LS_Dogs_Details", "LS_Elephants_Details", "Poultry_Details",
			"Poultry_Fowls_Details", "Equipment_Details", "FishingActivity_Details", "Fishery_Crafts_Details"};

	Context mContext;

	public WebserviceCall(Context context) {
		mContext = context;
		// One instance serves one request, so the count starts again with each upload.
		serverUploadcount = 0;
	}

	/**
	 * Stores the user's details, villages, habitations and streets, replacing earlier ones, with
	 * the password as entered for the offline login.
	 */
	public int LSC_UserValidation(HashMap<String, String> params) {
		try {
			Answer answer = post("LSC_UserValidation", params);
			if (answer.status != 100) {
				return refused(answer, 110);
			}
			String user = params.get("UserID");
			DBAdapter db = new DBAdapter(mContext);
			db.open();
			try {
				db.deleteTableData("UserDetails_Master", "UserID=?", user);
				db.deleteTableData("User_Habitations", "UserID=?", user);
				db.deleteTableData("Street_Master", "UserID=?", user);
				for (int i = 0; i < answer.rows.size(); i++) {
					ContentValues row = answer.rows.get(i);
					row.put("UserID", user);
					if (answer.tables.get(i).equals("UserDetails_Master")) {
						row.put("Password", params.get("Password"));
					}
					db.insertTableData(answer.tables.get(i), row);
				}
			} finally {
				db.close();
			}
			return 100;
		} catch (Exception e) {
			return failure("LSC_UserValidation", e);
		}
	}

	/** Sends the household whose fields the params hold. */
	public int Insert_Household(HashMap<String, String> params) {
		try {
			Answer answer = post("Insert_Household", params);
			return answer.status == 100 ? 100 : refused(answer, 101);
		} catch (Exception e) {
			return failure("Insert_Household", e);
		}
	}

	/** Sends the user's unsynced habitation profiles and marks them synced. */
	public int Insert_VillageProfile() {
		try {
			String user = HomeData.UserName;
			List<String> ids = new ArrayList<>();
			StringBuilder xml = new StringBuilder("<Rows>");
			DBAdapter db = new DBAdapter(mContext);
			db.open();
			try {
				Cursor c = db.getTableDataCursor("select * from LocationProfile_Details where IsSync='N' and CreatedBy=?", user);
				while (c.moveToNext()) {
					ids.add(c.getString(c.getColumnIndex("VPF_ID")));
					appendRow(xml, "LocationProfile_Details", c);
				}
				c.close();
			} finally {
				db.close();
			}
			if (ids.isEmpty()) {
				return 100;
			}
			Answer answer = postRows("Insert_VillageProfile", xml);
			if (answer.status != 100) {
				return refused(answer, 101);
			}
			markSynced(ids, "VPF_ID=? and CreatedBy=?", "LocationProfile_Details");
			serverUploadcount += ids.size();
			return 100;
		} catch (Exception e) {
			return failure("Insert_VillageProfile", e);
		}
	}

	/** Sends the user's unsynced households with their detail rows and marks them synced. */
	public int Upload_OfflineData() {
		try {
			String user = HomeData.UserName;
			Set<String> ids = new LinkedHashSet<>();
			StringBuilder xml = new StringBuilder("<Rows>");
			DBAdapter db = new DBAdapter(mContext);
			db.open();
			try {
				// Only complete households (Status 'Y') go: Reports keeps unsynced ones editable (EDIT) and lists synced ones as done (REPORT).
				Cursor c = db.getTableDataCursor("select * from HouseHold_Details where Status='Y' and IsSync='N' and UserID=? and CreatedBy=?", user, user);
				while (c.moveToNext()) {
					ids.add(c.getString(c.getColumnIndex("HH_ID")));
					appendRow(xml, "HouseHold_Details", c);
				}
				c.close();
				for (String id : ids) {
					for (String table : DETAIL_TABLES) {
						Cursor d = db.getTableDataCursor("select * from " + table + " where HH_ID=? and UserID=?", id, user);
						while (d.moveToNext()) {
							appendRow(xml, table, d);
						}
						d.close();
					}
				}
			} finally {
				db.close();
			}
			if (ids.isEmpty()) {
				return 100;
			}
			Answer answer = postRows("Upload_OfflineData", xml);
			if (answer.status != 100) {
				return refused(answer, 101);
			}
			markSynced(ids, "HH_ID=? and UserID=?", "HouseHold_Details", "LiveStock_Details");
			serverUploadcount += ids.size();
			return 100;
		} catch (Exception e) {
			return failure("Upload_OfflineData", e);
		}
	}

	/** Stores the supervisor's enumerators with their counts, replacing earlier ones. */
	public int LSC_GetListOfEnumerators(HashMap<String, String> params) {
		try {
			Answer answer = post("LSC_GetListOfEnumerators", params);
			if (answer.status != 100) {
				return refused(answer, 110);
			}
			String user = HomeData.UserName;
			DBAdapter db = new DBAdapter(mContext);
			db.open();
			try {
				db.deleteTableData("EnumaratorDetails_Supervisor", "UserID=?", user);
				for (int i = 0; i < answer.rows.size(); i++) {
					ContentValues row = answer.rows.get(i);
					row.put("UserID", user);
					db.insertTableData(answer.tables.get(i), row);
				}
			} finally {
				db.close();
			}
			return 100;
		} catch (Exception e) {
			return failure("LSC_GetListOfEnumerators", e);
		}
	}

	/**
	 * Stores the enumerator's households the server answers (waiting for a decision when a
	 * supervisor asks, rejected ones when the enumerator asks) with their detail rows, under the
	 * signed-in user and created by the enumerator, replacing any local copy.
	 */
	public int LSC_GetLiveStockDetails(HashMap<String, String> params) {
		try {
			String user = HomeData.UserName;
			String enumerator = params.get("UserId");
			HashMap<String, String> fields = new HashMap<>(params);
			fields.put("RequestedBy", user);
			Answer answer = post("LSC_GetLiveStockDetails", fields);
			if (answer.status != 100) {
				return refused(answer, 110);
			}
			if (!answer.tables.contains("HouseHold_Details")) {
				Error = "No Data Available";
				return 110;
			}
			DBAdapter db = new DBAdapter(mContext);
			db.open();
			try {
				for (int i = 0; i < answer.rows.size(); i++) {
					if (answer.tables.get(i).equals("HouseHold_Details")) {
						String id = answer.rows.get(i).getAsString("HH_ID");
						db.deleteTableData("HouseHold_Details", "HH_ID=? and UserID=?", id, user);
						for (String table : DETAIL_TABLES) {
							db.deleteTableData(table, "HH_ID=? and UserID=?", id, user);
						}
					}
				}
				for (int i = 0; i < answer.rows.size(); i++) {
					String table = answer.tables.get(i);
					ContentValues row = answer.rows.get(i);
					row.put("UserID", user);
					row.put("CreatedBy", enumerator);
					// They match the server's copy, so the next upload does not send them back unchanged.
					if (table.equals("HouseHold_Details") || table.equals("LiveStock_Details")) {
						row.put("IsSync", "Y");
					}
					if (table.equals("HouseHold_Details")) {
						row.put("ServerFeedback_Status", "00");
					}
					db.insertTableData(table, row);
				}
			} finally {
				db.close();
			}
			return 100;
		} catch (Exception e) {
			return failure("LSC_GetLiveStockDetails", e);
		}
	}

	/** Sends the supervisor's decisions (EnumeratorId, XML). */
	public int LSC_ApproveHousehold(HashMap<String, String> params) {
		try {
			Answer answer = post("LSC_ApproveHousehold", params);
			return answer.status == 100 ? 100 : refused(answer, 110);
		} catch (Exception e) {
			return failure("LSC_ApproveHousehold", e);
		}
	}

	/** Sends the user's feedback (UserId, Feedback). */
	public int LSC_UserFeedBack(HashMap<String, String> params) {
		try {
			Answer answer = post("LSC_UserFeedBack", params);
			return answer.status == 100 ? 100 : refused(answer, 110);
		} catch (Exception e) {
			return failure("LSC_UserFeedBack", e);
		}
	}

	/** Posts the rows, closed here, as the field "XML" with the signed-in user's id. */
	private Answer postRows(String method, StringBuilder rows) throws IOException, XmlPullParserException {
		HashMap<String, String> fields = new HashMap<>();
		fields.put("UserId", HomeData.UserName);
		fields.put("XML", rows.append("</Rows>").toString());
		return post(method, fields);
	}

	/** Marks the signed-in user's rows of each table whose key is one of ids as synced. */
	private void markSynced(Collection<String> ids, String where, String... tables) {
		ContentValues synced = new ContentValues();
		synced.put("IsSync", "Y");
		DBAdapter db = new DBAdapter(mContext);
		db.open();
		try {
			for (String id : ids) {
				for (String table : tables) {
					db.updateTableData(table, synced, where, id, HomeData.UserName);
				}
			}
		} finally {
			db.close();
		}
	}

	/** 500 when the server asks for an update, otherwise code with the server's message in Error. */
	private int refused(Answer answer, int code) {
		if (answer.status == 500) {
			return 500;
		}
		Error = answer.message;
		return code;
	}

	private int failure(String method, Exception e) {
		Log.e("WebserviceCall", method, e);
		if (e instanceof SocketTimeoutException) {
			return 104;
		}
		if (e instanceof HttpStatusException) {
			return 103;
		}
		if (e instanceof IOException) {
			return 102;
		}
		// An answer that can't be read or stored.
		return 105;
	}

	/** The server answered with an HTTP error status. */
	private static class HttpStatusException extends IOException {
		HttpStatusException(int status) {
			super("HTTP " + status);
		}
	}

	/** The answer's Status and Message, and its rows, each with the name of its table. */
	private static class Answer {
		int status;
		String message = "";
		List<String> tables = new ArrayList<>();
		List<ContentValues> rows = new ArrayList<>();
	}

	private Answer post(String method, Map<String, String> fields) throws IOException, XmlPullParserException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			String value = field.getValue() == null ? "" : field.getValue();
			body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
		HttpURLConnection con = (HttpURLConnection) new URL(HomeData.url + "/" + method).openConnection();
		try {
			con.setConnectTimeout(15000);
			con.setReadTimeout(60000);
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = con.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new HttpStatusException(con.getResponseCode());
			}
			InputStream in = con.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; ) {
				answer.write(buffer, 0, n);
			}
			in.close();
			return parse(answer.toByteArray());
		} finally {
			con.disconnect();
		}
	}

	/** Depth 2 elements are Status, Message or a row; a row's child elements are its columns. */
	private Answer parse(byte[] xml) throws XmlPullParserException, IOException {
		Answer answer = new Answer();
		String status = null;
		ContentValues row = null;
		StringBuilder text = new StringBuilder();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new ByteArrayInputStream(xml), "UTF-8");
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				text.setLength(0);
				if (parser.getDepth() == 3 && row == null) {
					row = new ContentValues();
				}
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.END_TAG) {
				if (parser.getDepth() == 3) {
					row.put(parser.getName(), text.toString());
				} else if (parser.getDepth() == 2) {
					if (row != null) {
						answer.tables.add(parser.getName());
						answer.rows.add(row);
						row = null;
					} else if (parser.getName().equals("Status")) {
						status = text.toString().trim();
					} else if (parser.getName().equals("Message")) {
						answer.message = text.toString();
					}
				}
			}
		}
		// A missing or non-numeric Status throws NumberFormatException, an unreadable answer.
		answer.status = Integer.parseInt(status);
		return answer;
	}

	/** Appends the cursor's current row, one element per non-null column. */
	private static void appendRow(StringBuilder xml, String table, Cursor c) {
		xml.append('<').append(table).append('>');
		for (int i = 0; i < c.getColumnCount(); i++) {
			if (!c.isNull(i)) {
				String column = c.getColumnName(i);
				xml.append('<').append(column).append('>').append(escape(c.getString(i))).append("</").append(column).append('>');
			}
		}
		xml.append("</").append(table).append('>');
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
