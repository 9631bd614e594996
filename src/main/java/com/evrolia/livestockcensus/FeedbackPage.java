/*
 * Collects a feedback text and posts it with HomeData.UserName as the LSC_UserFeedBack call of
 * RequestServer, passing the page itself as the listener of the answer. The submit button runs
 * onClick, and an empty text stops there with a dialog before any request is made. Success shows a
 * toast and closes the page. Fail and NetworkNotAvail keep the page and its text open behind a
 * dialog, so the user can submit again. AppUpdate replaces the page with AppUpdatePage.
 */
package com.evrolia.livestockcensus;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evrolia.livestockcensus.webservices.RequestServer;
import com.evrolia.livestockcensus.webservices.ServerResponseListener;

/**
 * Sends the user's feedback to the server with LSC_UserFeedBack.
 */
public class FeedbackPage extends AppCompatActivity implements View.OnClickListener, ServerResponseListener {

    EditText feedbackEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        ActionBar ab = getSupportActionBar();
        ab.setTitle("Feedback");
        ab.setHomeButtonEnabled(true);
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.navyBlue)));
        ab.setDisplayHomeAsUpEnabled(true);
        feedbackEt = (EditText) findViewById(R.id.feedback_et);
        findViewById(R.id.feedback_submit_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed first, so text of only spaces counts as empty: "   " becomes "" and shows the
        // dialog instead of sending.
        String feedback = feedbackEt.getText().toString().trim();
        if (feedback.equals("")) {
            Dialogs.AlertDialogs(FeedbackPage.this, "Please Enter Feedback");
            return;
        }
        RequestServer request = new RequestServer(FeedbackPage.this);
        request.addParam("UserId", HomeData.UserName);
        request.addParam("Feedback", feedback);
        request.ProccessRequest(FeedbackPage.this, "LSC_UserFeedBack");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void Success(String methodName) {
        Toast.makeText(FeedbackPage.this, "Feedback Submitted Successfully", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void Fail(String error) {
        Dialogs.AlertDialogs(FeedbackPage.this, error);
    }

    @Override
    public void NetworkNotAvail() {
        Dialogs.AlertDialogs(FeedbackPage.this, "Network not available, Please try again!!");
    }

    /**
     * Finishing after the start means back from the update page does not return to this form.
     */
    @Override
    public void AppUpdate() {
        startActivity(new Intent(FeedbackPage.this, AppUpdatePage.class));
        finish();
    }
}
