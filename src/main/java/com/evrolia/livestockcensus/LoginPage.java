/*
 * A login screen that checks that both fields are non-empty and then sends UserID and Password to
 * the server method "LSC_UserValidation" through RequestServer. The result arrives through the
 * ServerResponseListener callbacks. Success saves the credentials and opens HomePage. Fail shows
 * the server's message. NetworkNotAvail falls back to matching the UserDetails_Master table, and
 * AppUpdate opens AppUpdatePage. Pressing back twice within two seconds sends the user to the home
 * screen.
 */
package com.evrolia.livestockcensus;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrolia.livestockcensus.database.DBAdapter;
import com.evrolia.livestockcensus.webservices.RequestServer;
import com.evrolia.livestockcensus.webservices.ServerResponseListener;

public class LoginPage extends Activity implements View.OnClickListener, ServerResponseListener {
    /**
     * These are kept in fields because the server callbacks arrive after onClick returns, and they
     * need the entered values to save the credentials.
     */
    public String userName, password;
    EditText Login_userEt, Login_pswEt;
    ImageView loginbtn;
    DBAdapter db;
    ProgressDialog progressDialog;
    int count = 0;
    Handler mHandler;
    /**
     * Set by the first back press and cleared by a delayed Runnable two seconds later.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.login);
            db = new DBAdapter(this);
            findViewById(R.id.loginBt).setOnClickListener(this);
            Login_userEt = (EditText) findViewById(R.id.loginpage_userEt);
            Login_pswEt = (EditText) findViewById(R.id.loginpage_pswEt);
            // Loads the device details first, because the version label on the next line reads
            // HomeData.sAppVersionName.
            HomeData.readDeviceDetails(this);
            ((TextView) findViewById(R.id.versionId)).setText("V" + HomeData.sAppVersionName);
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.writeLog(this, "OnCreate", e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginBt:
                try {
                    userName = Login_userEt.getText().toString().trim();
                    password = Login_pswEt.getText().toString().trim();

                    // Both values have already been trimmed, so input made only of spaces counts
                    // as empty. The error is shown on the first empty field, which also takes
                    // focus.
                    if (userName.equals("")) {
                        Login_userEt.setError("Enter User Name");
                        Login_userEt.requestFocus();
                    } else if (password.equals("")) {
                        Login_pswEt.setError("Enter Password");
                        Login_pswEt.requestFocus();
                    } else {
                        RequestServer request = new RequestServer(this);
                        request.addParam("UserID", userName);
                        request.addParam("Password", password);
                        // With this activity as the listener, the outcome comes back through
                        // Success, Fail, NetworkNotAvail or AppUpdate.
                        request.ProccessRequest(this, "LSC_UserValidation");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonFunctions.writeLog(LoginPage.this, "onLoginButtonClicked", e.getMessage());
                    Dialogs.AlertDialogs(LoginPage.this, "Something went wrong, Please try again!!");
                }
                break;
        }
    }

    /**
     * Shows msg in a dialog that cannot be cancelled and whose OK button only dismisses it.
     */
    public void AlertDialogs(String title, String msg) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_dialog);

        dialog.setCancelable(false);
        Animation shake = AnimationUtils.loadAnimation(this,
                R.anim.zoom_out);

        TextView msgTv = (TextView) dialog.findViewById(R.id.message_textView);
        msgTv.setText(msg);
        Button yes = (Button) dialog.findViewById(R.id.ok_button);
        yes.startAnimation(shake);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        if (!dialog.isShowing())
            dialog.show();

    }

    @Override
    public void onBackPressed() {
        try {
            // A second press within 2000 ms of the first starts the home screen. The lines after
            // this block still run, so the flag is set again and the toast is shown once more.
            if (doubleBackToExitPressedOnce) {
                Intent in = new Intent(Intent.ACTION_MAIN);
                in.addCategory(Intent.CATEGORY_HOME);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(LoginPage.this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // Clears the flag 2000 ms later, so a press after that counts as a new first press.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void Success(String methodName) {
        // The credentials are saved before HomePage opens, and finish removes the login screen so
        // that back does not return to it.
        HomeData.SaveCreadentials(LoginPage.this, userName, password);

        Intent i = new Intent(LoginPage.this, HomePage.class);
        startActivity(i);
        LoginPage.this.finish();
    }

    /* To check Data in Local DB and navigate to Home page*/
    private void checkWithLocalDatabase() {
        // Quotes are doubled so the entered text stays inside the SQL string literals
        String safeUserName = String.valueOf(userName).replace("'", "''");
        String safePassword = String.valueOf(password).replace("'", "''");
        db.open();
        // A match needs both the user id and the password to equal a row in the local master
        // table.
        int rowValidatedcount = db.getRowCount("select count(*) from UserDetails_Master where UserID='" + safeUserName + "' and Password='" + safePassword + "'");
        db.close();
        if (rowValidatedcount > 0) {
            HomeData.SaveCreadentials(LoginPage.this, userName, password);
            Intent i = new Intent(LoginPage.this, HomePage.class);
            startActivity(i);
            LoginPage.this.finish();
        } else
            Dialogs.AlertDialogs(this, "Invalid Username/Password");
    }

    @Override
    public void Fail(String msg) {
        AlertDialogs("Information!!", msg);
    }

    @Override
    public void NetworkNotAvail() {

        // When the server cannot be reached, the login is checked against the local user table
        // instead.
        checkWithLocalDatabase();
    }

    @Override
    public void AppUpdate() {
        startActivity(new Intent(this, AppUpdatePage.class));
        // Finishing here removes the login screen, so the update page replaces it.
        finish();
    }


}
