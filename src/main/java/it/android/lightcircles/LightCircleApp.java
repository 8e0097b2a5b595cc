/*
 * Application subclass that sets up ACRA crash reporting for the whole process, showing each
 * report as a notification whose texts and icons come from resources.
 */
package it.android.lightcircles;

import android.app.Application;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "YOUR_FORM_KEY",
		mode = ReportingInteractionMode.NOTIFICATION,
		resNotifTickerText = R.string.crash_notif_ticker_text,
		resNotifTitle = R.string.crash_notif_title,
		resNotifText = R.string.crash_notif_text,
		resNotifIcon = android.R.drawable.stat_notify_error,
		resDialogText = R.string.crash_dialog_text,
		resDialogIcon = android.R.drawable.ic_dialog_info,
		resDialogTitle = R.string.crash_dialog_title,
		resDialogCommentPrompt = R.string.crash_dialog_comment_prompt,
		resDialogOkToast = R.string.crash_dialog_ok_toast
)

public class LightCircleApp extends Application {
	
	@Override
	public void onCreate() {
		// ACRA is initialised before super.onCreate, so reporting is in place before the rest of
		// application startup runs.
		ACRA.init(this);
		super.onCreate();
	}
}
