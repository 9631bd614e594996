/*
 * Robolectric tests of LoginPage that check the launcher intent resolves to it, that its version
 * label is shown, and that an empty user name is caught on the form. They also check that E1001
 * with the right password reaches HomePage without keeping the password in shared preferences,
 * while a wrong password shows a dialog and starts nothing.
 */
package com.evrolia.livestockcensus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginPageTest extends AppTestBase {

    @Test
    public void launcherShowsTheLoginFormAndAnEmptyUserNameSendsNothing() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context().getPackageName());
        // Limiting the intent to this package makes the resolved launcher activity the app's own.
        ResolveInfo launcher = context().getPackageManager().resolveActivity(main, 0);
        assertEquals(LoginPage.class.getName(), launcher.activityInfo.name);

        // Starts the page with the same intent the launcher would send.
        LoginPage login = start(LoginPage.class, main.setClassName(context(), launcher.activityInfo.name));
        assertEquals("V1.0", text(login, R.id.versionId));
        type(login, R.id.loginpage_pswEt, "enum1pass");
        click(login, R.id.loginBt);

        // The empty user name is reported as an error on the field, with no dialog and no next
        // activity.
        assertEquals("Enter User Name", ((EditText) login.findViewById(R.id.loginpage_userEt)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rightPasswordOpensTheHomePageAndAWrongOneShowsTheServersMessage() {
        HomePage home = login("E1001", "enum1pass");
        assertTrue(text(home, R.id.message_tv).contains("Ravi Kumar"));
        // After an online login, "AH_MyPref" holds no "Password" key.
        assertFalse(context().getSharedPreferences("AH_MyPref", 0).contains("Password"));

        LoginPage login = start(LoginPage.class);
        type(login, R.id.loginpage_userEt, "E1001");
        type(login, R.id.loginpage_pswEt, "wrong");
        // The wrong-password attempt uses clickAndWait, not plain click, before its dialog is
        // read.
        clickAndWait(login, R.id.loginBt);
        assertEquals("Invalid Username/Password", dialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
