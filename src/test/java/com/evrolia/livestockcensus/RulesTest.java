package com.evrolia.livestockcensus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.evrolia.livestockcensus.database.DBAdapter;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The rules the jobs rest on: DBAdapter's answers, and how the server's failures reach the user. */
public class RulesTest extends AppTestBase {

    @Test
    public void rowCountAnswersTheCountOfACountQueryAndTheNumberOfRowsOfAnyOther() {
        DBAdapter db = new DBAdapter(context());
        db.open();
        // 15 animal kinds, the same as the 15 names after --Select-- in the spinner list of the
        // next test.
        assertEquals(15, db.getRowCount("select count(*) from Animal_Master"));
        // Upper-case COUNT with a filter is answered by the count's value as well, here the 2
        // breeds of animal code 03.
        assertEquals(2, db.getRowCount("SELECT COUNT(Breed_Code) from Breed_Master where Animal_Code='03'"));
        // A count query always returns one row, so answering its number of rows would give 1 here;
        // the expected 0 shows that the value of count() is read.
        assertEquals(0, db.getRowCount("select count(HH_ID) from   HouseHold_Details where   ApproveStatus='01'"));
        // A plain select: its rows, not the value in its first column.
        assertEquals(1, db.getRowCount("select Animal_Code from Animal_Master where Animal_Code='05'"));
        // select * gives one row per household type, and these 4 rows are counted, not a column's
        // value.
        assertEquals(4, db.getRowCount("select * from Master_Household"));
        // No matching rows at all also gives 0.
        assertEquals(0, db.getRowCount("select HH_ID from HouseHold_Details where HH_ID LIKE '%null%'"));
        db.close();
    }

    @Test
    public void singleValueIsEmptyForNoRowOrNullAndSpinnerDataStartsWithSelect() {
        DBAdapter db = new DBAdapter(context());
        db.open();
        // The first column of the first row is returned as text.
        assertEquals("Rural Household", db.getSingleValue("select HNAME from Master_Household where HID='1'"));
        // No matching row gives the empty string rather than null.
        assertEquals("", db.getSingleValue("select HNAME from Master_Household where HID='9'"));
        // In SQLite, sum over no rows is NULL, and a NULL value gives the empty string as well.
        assertEquals("", db.getSingleValue("select sum(TotalAnimals) from LS_Cattle_Details"));
        // The placeholder comes first and the rows keep the query's order, so spinner position 1
        // is the first row (Cattle) and position n is row n-1.
        assertEquals(Arrays.asList("--Select--", "Cattle", "Buffalo", "Mithun", "Yak", "Sheep", "Goat", "Horse",
                "Ponies", "Mules", "Donkeys", "Camels", "Pigs", "Rabbit", "Dog", "Elephant"),
                db.getSpinnerData("select Animal_Name from Animal_Master order by Animal_Code"));
        // A query with no rows still gives a list of one, holding the placeholder.
        assertEquals(Arrays.asList("--Select--"), db.getSpinnerData("select HNAME from Master_Household where HID='9'"));
        db.close();
    }

    @Test
    public void noServerAndAnHttpErrorBothShowFailedToConnect() throws IOException {
        int closedPort;
        // Port 0 lets the system choose a free port. Closing the socket at the end of the try
        // leaves nothing listening there, so the login's connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        HomeData.url = "http://127.0.0.1:" + closedPort + "/ahs/animalhusbandryservice.asmx";
        assertEquals("Failed to connect to the server", loginMessage());

        // A 500 status must give the same message as no server at all.
        HttpServer server = serve(500, "Server Error");
        try {
            assertEquals("Failed to connect to the server", loginMessage());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anAnswerThatIsNotXmlShowsADataParsingError() throws IOException {
        // Text of the same kind under status 500 gave the connection message above, so here it is
        // the 200 status that turns the failure into a parsing error.
        HttpServer server = serve(200, "Service Unavailable");
        try {
            assertEquals("Data parsing error, Please try again!!", loginMessage());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void twoRequestsAtOnceEachAnswerTheirOwnPage() throws InterruptedException {
        HomePage home = login("E1001", "enum1pass");
        click(home, R.id.menu_iv);
        click(home, R.id.menu_feedback_btn);
        FeedbackPage feedback = next(home, FeedbackPage.class);
        type(feedback, R.id.feedback_et, "Good");
        // performClick starts the sync, and the test carries straight on to the feedback submit
        // while the sync may still be running.
        home.findViewById(R.id.homepage_datasync_bt).performClick();
        // Captured right after the sync click, so the wait below follows the sync's own dialog and
        // not one the feedback shows later.
        Dialog sync = ShadowDialog.getLatestDialog();
        clickAndWait(feedback, R.id.feedback_submit_btn);
        // Idles the main looper so that results posted from other threads reach the pages. It
        // stops when the sync dialog closes or after 20 seconds, sleeping 10 ms between passes.
        for (long end = System.currentTimeMillis() + 20000; sync.isShowing() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The feedback's answer closed the feedback page even though the home page's sync was
        // running at the same time.
        assertTrue(feedback.isFinishing());
        // 0 because no household was listed in this test.
        assertEquals("0 Records Successfully Uploaded", dialogMessage());
    }

    /** Logs in as E1001 and returns the message shown, checking that the home page was not opened. */
    private static String loginMessage() {
        LoginPage login = start(LoginPage.class);
        type(login, R.id.loginpage_userEt, "E1001");
        type(login, R.id.loginpage_pswEt, "enum1pass");
        clickAndWait(login, R.id.loginBt);
        // A failed login must start no activity, so the home page stays closed.
        assertNull(shadowOf(login).getNextStartedActivity());
        return dialogMessage();
    }

    /** A server on 127.0.0.1 answering every request with this HTTP status and body; HomeData.url points at it. */
    private static HttpServer serve(int status, String body) throws IOException {
        // Port 0 binds any free loopback port; a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The app's form is read in full before the answer is sent.
            exchange.getRequestBody().readAllBytes();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The body's length is passed as the Content-Length and must be set before the body is
            // written.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        HomeData.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ahs/animalhusbandryservice.asmx";
        return server;
    }
}
