/*
 * Stand-in for the project's ASMX web service (HomeData.url, .../animalhusbandryservice.asmx),
 * which can't be had. It answers the app's calls in ASMX's HTTP POST style: a POST to any path
 * ending in "/<MethodName>", form-urlencoded fields, an XML answer:
 *   <Response><Status>100</Status><Message>..</Message>rows..</Response>
 * where each row is <TableName><Column>value</Column>..</TableName>. Uploads send their rows the
 * same way, inside the form field "XML". Users, habitations and streets come from the data file;
 * uploaded households, their detail rows, village profiles, decisions and feedback are held in
 * memory.
 *
 * Run: java stubs/asmx/AsmxServiceStub.java <port> [dataFile]   (default stubs/asmx/users.txt)
 */
package asmx;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AsmxServiceStub {

	/** A VersionId below this gets the update answer (500). */
	public volatile int currentVersion;

	private final Map<String, Map<String, String>> users = new LinkedHashMap<>();
	private final List<Map<String, String>> habitations = new ArrayList<>();
	private final List<Map<String, String>> streets = new ArrayList<>();
	/** Uploaded rows by table name. */
	private final Map<String, List<Map<String, String>>> held = new LinkedHashMap<>();
	private final List<String> feedback = new ArrayList<>();
	private HttpServer server;

	public AsmxServiceStub(Path dataFile) throws IOException {
		for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			if (f[0].equals("version")) {
				currentVersion = Integer.parseInt(f[1].trim());
			} else if (f[0].equals("user")) {
				users.put(f[1], map("UserID", f[1], "Password", f[2], "Designation", f[3], "EmployeeName", f[4],
						"SupervisorID", f[5], "StateID", f[6], "DistrictID", f[7], "MandalID", f[8]));
			} else if (f[0].equals("habitation")) {
				habitations.add(map("UserID", f[1], "VillageId", f[2], "VillageName", f[3], "HabitationID", f[4],
						"HabitationName", f[5]));
			} else if (f[0].equals("street")) {
				streets.add(map("UserID", f[1], "VillageId", f[2], "HabitationID", f[3], "StreetName", f[4]));
			}
		}
	}

	public static void main(String[] args) throws IOException {
		AsmxServiceStub stub = new AsmxServiceStub(Paths.get(args.length > 1 ? args[1] : "stubs/asmx/users.txt"));
		int port = stub.start(Integer.parseInt(args[0]));
		System.out.println("ASMX stand-in at http://127.0.0.1:" + port + "/ahs/animalhusbandryservice.asmx");
	}

	/** 0 = any free port; returns the bound port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Copies of the uploaded rows held for a table. */
	public synchronized List<Map<String, String>> rows(String table) {
		List<Map<String, String>> copies = new ArrayList<>();
		for (Map<String, String> row : held.getOrDefault(table, new ArrayList<>())) {
			copies.add(new LinkedHashMap<>(row));
		}
		return copies;
	}

	/** The feedback texts received. */
	public synchronized List<String> feedback() {
		return new ArrayList<>(feedback);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String answer = null;
		if (exchange.getRequestMethod().equals("POST")) {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			answer = answer(path.substring(path.lastIndexOf('/') + 1), form(body));
		}
		if (answer == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The XML answer for a method, or null for a method this service doesn't have. */
	private synchronized String answer(String method, Map<String, String> form) {
		if (form.containsKey("VersionId") && number(form.get("VersionId")) < currentVersion) {
			return reply(500, "Please update the application to the latest version", "");
		}
		switch (method) {
			case "LSC_UserValidation":
				return login(form.get("UserID"), form.get("Password"));
			case "Upload_OfflineData":
			case "Insert_VillageProfile":
				return upload(form.get("UserId"), form.get("XML"));
			case "LSC_GetListOfEnumerators":
				return enumerators(form.get("SuperVisorId"));
			case "LSC_GetLiveStockDetails":
				return households(form.get("UserId"), form.get("RequestedBy"));
			case "LSC_ApproveHousehold":
				return approve(form.get("EnumeratorId"), form.get("XML"));
			case "LSC_UserFeedBack":
				feedback.add(form.get("Feedback"));
				return reply(100, "Feedback Recorded", "");
			default:
				return null;
		}
	}

	private String login(String userId, String password) {
		Map<String, String> user = users.get(userId);
		if (user == null || !user.get("Password").equals(password)) {
			return reply(110, "Invalid Username/Password", "");
		}
		Map<String, String> details = new LinkedHashMap<>(user);
		details.remove("Password");
		StringBuilder rows = new StringBuilder(row("UserDetails_Master", details));
		for (Map<String, String> habitation : habitations) {
			if (habitation.get("UserID").equals(userId)) {
				rows.append(row("User_Habitations", habitation));
			}
		}
		for (Map<String, String> street : streets) {
			if (street.get("UserID").equals(userId)) {
				Map<String, String> located = map("StateID", user.get("StateID"), "DistrictID", user.get("DistrictID"),
						"MandalID", user.get("MandalID"));
				located.putAll(street);
				rows.append(row("Street_Master", located));
			}
		}
		return reply(100, "Success", rows.toString());
	}

	/**
	 * Keeps the rows sent, as the uploading user's. A household or village profile sent again
	 * replaces the held one (same HH_ID or VPF_ID and creator), a household with its detail rows;
	 * every household sent waits for a decision (ApproveStatus '00').
	 */
	private String upload(String userId, String xml) {
		if (!users.containsKey(userId)) {
			return reply(101, "Unknown user", "");
		}
		List<Map<String, String>> rows;
		try {
			rows = parseRows(xml);
		} catch (Exception e) {
			return reply(101, "Invalid data", "");
		}
		for (Map<String, String> row : rows) {
			if (row.get("").equals("HouseHold_Details")) {
				remove("HH_ID", row.get("HH_ID"), userId);
			} else if (row.get("").equals("LocationProfile_Details")) {
				remove("VPF_ID", row.get("VPF_ID"), userId);
			}
		}
		int households = 0;
		int profiles = 0;
		for (Map<String, String> row : rows) {
			String table = row.remove("");
			row.put("CreatedBy", userId);
			if (table.equals("HouseHold_Details")) {
				row.put("ApproveStatus", "00");
				households++;
			} else if (table.equals("LocationProfile_Details")) {
				profiles++;
			}
			held.computeIfAbsent(table, t -> new ArrayList<>()).add(row);
		}
		return reply(100, households + " Households and " + profiles + " Village Profiles Received", "");
	}

	/** Removes the held rows, of every table, whose key column has this value and creator. */
	private void remove(String key, String value, String creator) {
		for (List<Map<String, String>> rows : held.values()) {
			rows.removeIf(r -> value != null && value.equals(r.get(key)) && creator.equals(r.get("CreatedBy")));
		}
	}

	/** The supervisor's enumerators with the counts of their held households. */
	private String enumerators(String supervisorId) {
		StringBuilder rows = new StringBuilder();
		for (Map<String, String> user : users.values()) {
			if (!user.get("Designation").equals("Enumerator") || !user.get("SupervisorID").equals(supervisorId)) {
				continue;
			}
			String id = user.get("UserID");
			int covered = 0, approved = 0, rejected = 0, pending = 0;
			int livestock = 0, poultry = 0, fisheries = 0, equipment = 0, animals = 0;
			for (Map<String, String> h : createdBy("HouseHold_Details", id)) {
				covered++;
				approved += "01".equals(h.get("ApproveStatus")) ? 1 : 0;
				rejected += "02".equals(h.get("ApproveStatus")) ? 1 : 0;
				pending += "00".equals(h.get("ApproveStatus")) ? 1 : 0;
				livestock += has(h.get("Livestock")) ? 1 : 0;
				poultry += has(h.get("Poultry")) ? 1 : 0;
				fisheries += has(h.get("Fishery")) ? 1 : 0;
				equipment += has(h.get("Equipment")) ? 1 : 0;
			}
			for (Map<String, String> animal : createdBy("LiveStock_Details", id)) {
				animals += number(animal.get("AnimalCount"));
			}
			rows.append(row("EnumaratorDetails_Supervisor", map("AADHARNo", id, "EmployeeName", user.get("EmployeeName"),
					"totalHosuseHoldCovered", "" + covered, "Approved", "" + approved, "Rejected", "" + rejected,
					"Pending", "" + pending, "LiveStockCount", "" + livestock, "PoultryCount", "" + poultry,
					"FisheriesCount", "" + fisheries, "EquipmentCount", "" + equipment, "TotalAnimals", "" + animals)));
		}
		return rows.length() == 0 ? reply(110, "No Data Available", "") : reply(100, "Success", rows.toString());
	}

	/** A category flag other than N: the household has livestock, poultry and so on. */
	private static boolean has(String flag) {
		return flag != null && !flag.isEmpty() && !flag.equals("N");
	}

	/**
	 * The enumerator's households with their detail rows: those waiting for a decision when a
	 * supervisor asks, the rejected ones (with their Remarks) otherwise.
	 */
	private String households(String enumeratorId, String askedBy) {
		Map<String, String> asker = users.get(askedBy);
		String wanted = asker != null && asker.get("Designation").equals("SuperVisor") ? "00" : "02";
		StringBuilder rows = new StringBuilder();
		for (Map<String, String> h : createdBy("HouseHold_Details", enumeratorId)) {
			if (!wanted.equals(h.get("ApproveStatus"))) {
				continue;
			}
			rows.append(row("HouseHold_Details", h));
			for (Map.Entry<String, List<Map<String, String>>> table : held.entrySet()) {
				for (Map<String, String> detail : table.getValue()) {
					if (!table.getKey().equals("HouseHold_Details") && h.get("HH_ID").equals(detail.get("HH_ID"))
							&& enumeratorId.equals(detail.get("CreatedBy"))) {
						rows.append(row(table.getKey(), detail));
					}
				}
			}
		}
		return rows.length() == 0 ? reply(110, "No Data Available", "") : reply(100, "Success", rows.toString());
	}

	/** Records each decision (HHID, ApproveStatus, Remarks) on the enumerator's held household. */
	private String approve(String enumeratorId, String xml) {
		List<Map<String, String>> decisions;
		try {
			decisions = parseRows(xml);
		} catch (Exception e) {
			return reply(110, "Invalid data", "");
		}
		int decided = 0;
		for (Map<String, String> decision : decisions) {
			for (Map<String, String> h : createdBy("HouseHold_Details", enumeratorId)) {
				if (h.get("HH_ID").equals(decision.get("HHID"))) {
					h.put("ApproveStatus", decision.get("ApproveStatus"));
					h.put("Remarks", decision.get("Remarks"));
					decided++;
				}
			}
		}
		return reply(100, decided + " Households Updated", "");
	}

	private List<Map<String, String>> createdBy(String table, String userId) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> row : held.getOrDefault(table, new ArrayList<>())) {
			if (row.get("CreatedBy").equals(userId)) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** The root's child elements as rows: each column by name, and the element's name under "". */
	private static List<Map<String, String>> parseRows(String xml) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		List<Map<String, String>> rows = new ArrayList<>();
		for (Node r = root.getFirstChild(); r != null; r = r.getNextSibling()) {
			if (r.getNodeType() == Node.ELEMENT_NODE) {
				Map<String, String> row = new LinkedHashMap<>();
				row.put("", r.getNodeName());
				for (Node c = r.getFirstChild(); c != null; c = c.getNextSibling()) {
					if (c.getNodeType() == Node.ELEMENT_NODE) {
						row.put(c.getNodeName(), c.getTextContent());
					}
				}
				rows.add(row);
			}
		}
		return rows;
	}

	private static String reply(int status, String message, String rows) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Response><Status>" + status + "</Status><Message>"
				+ escape(message) + "</Message>" + rows + "</Response>";
	}

	private static String row(String table, Map<String, String> columns) {
		StringBuilder xml = new StringBuilder("<" + table + ">");
		for (Map.Entry<String, String> column : columns.entrySet()) {
			if (column.getValue() != null) {
				xml.append('<').append(column.getKey()).append('>').append(escape(column.getValue()))
						.append("</").append(column.getKey()).append('>');
			}
		}
		return xml.append("</").append(table).append('>').toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Map<String, String> form(String body) {
		Map<String, String> fields = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static Map<String, String> map(String... keysAndValues) {
		Map<String, String> map = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}
}
