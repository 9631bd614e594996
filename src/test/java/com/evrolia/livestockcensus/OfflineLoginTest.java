/*
 * Logs E1001 in once online and then turns the network off. Offline, the same user is refused with
 * a wrong password and reaches HomePage, showing the same name, with the right one.
 */
package com.evrolia.livestockcensus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class OfflineLoginTest extends AppTestBase {

    @Test
    public void withoutNetworkTheStoredUserLogsInWithItsPasswordOnly() {
        // The online login comes first, so the user is known before the network goes off.
        login("E1001", "enum1pass");
        // The network is off before LoginPage starts.
        network(false);

        LoginPage login = start(LoginPage.class);
        type(login, R.id.loginpage_userEt, "E1001");
        type(login, R.id.loginpage_pswEt, "wrong");
        click(login, R.id.loginBt);
        assertEquals("Invalid Username/Password", dialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.loginpage_pswEt, "enum1pass");
        click(login, R.id.loginBt);
        HomePage home = next(login, HomePage.class);
        assertTrue(text(home, R.id.message_tv).contains("Ravi Kumar"));
    }
}
