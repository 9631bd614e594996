/*
 * Builds and shows a message dialog from the alert_dialog layout: no title, a transparent window
 * background, the given text, and an OK button that plays the zoom_out animation and dismisses the
 * dialog.
 */
package com.evrolia.livestockcensus;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

/**
 * The message dialog the pages share: the alert_dialog layout with the message and an OK button
 * that only dismisses it.
 */
public class Dialogs {

	public static void AlertDialogs(Context context, String msg) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.alert_dialog);
		// Not cancelable, so the back key and taps outside leave it open and the OK button is the
		// only way to close it.
		dialog.setCancelable(false);

		Animation shake = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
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
		// Each call makes a new Dialog, so this check only guards that instance; two quick calls
		// show two dialogs.
		if (!dialog.isShowing())
			dialog.show();
	}
}
