/*
 * OK handler of the sleep timer dialog: parses the typed value, saves it as sleep_time, broadcasts
 * ACTION_SLEEP with that value and shows a confirmation toast.
 */
package com.zaldaro.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.zaldaro.activity.MyApplication;
import com.zaldaro.util.AppConstants;
import com.powerapp.music.R;

final class SleepTimeDialogListener implements DialogInterface.OnClickListener {
	private final EditText sleepTimeInput;
	final MainMenuGrid menu;

	SleepTimeDialogListener(MainMenuGrid menu, EditText sleepTimeInput) {
		this.menu = menu;
		this.sleepTimeInput = sleepTimeInput;

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		int time;
		try {
			// Surrounding spaces are trimmed, so " 30 " is read as 30; the dialog is already
			// dismissed even when parsing fails.
			time = Integer.parseInt(this.sleepTimeInput.getText().toString().trim());
		} catch (NumberFormatException e) {
			// empty or invalid input: keep the previous sleep time
			return;
		}

		MyApplication.getPreferences().edit().putInt("sleep_time", time).commit();

		Intent sleepIntent = new Intent(AppConstants.ACTION_SLEEP);
		sleepIntent.putExtra("sleep_time", time);
		this.menu.activity.sendBroadcast(sleepIntent);

		// sleep_mode_tips is a format string filled with the parsed number.
		Toast.makeText(this.menu.activity, String.format(this.menu.activity.getString(R.string.sleep_mode_tips), time), Toast.LENGTH_LONG).show();
	}
}
