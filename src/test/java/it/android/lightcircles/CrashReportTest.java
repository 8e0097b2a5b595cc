/*
 * Hands an exception to ACRA's reporter and then runs its start-up check, as the app's next start
 * would. It then follows the result: exactly one notification carrying the app's crash texts,
 * whose content intent opens ACRA's report dialog. That dialog must show the app's dialog title,
 * text and comment prompt.
 */
package it.android.lightcircles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.acra.ACRA;
import org.acra.CrashReportDialog;
import org.acra.ErrorReporter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Crash reports. ACRA keeps its set-up in static fields, so this class asks for a sandbox of its own
 * (org.acra instrumented) where LightCircleApp's start is ACRA's first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.acra")
public class CrashReportTest {

	@Test
	public void crashLeadsToNotificationThenReportDialog() {
		Application app = RuntimeEnvironment.getApplication();
		ErrorReporter reporter = ACRA.getErrorReporter();
		reporter.handleException(new IllegalStateException("boom"));
		// the next start of the app turns the stored report into a notification
		reporter.checkReportsOnApplicationStart();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		// Exactly one notification, so the single report is announced once and nothing else is
		// posted.
		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		// The ticker text is a plain field of the notification, while the title and text are read
		// from the extras that the notification builder fills.
		assertEquals(app.getString(R.string.crash_notif_ticker_text), notification.tickerText.toString());
		assertEquals(app.getString(R.string.crash_notif_title),
				notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(app.getString(R.string.crash_notif_text),
				notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The saved intent of the pending intent shows where a tap on the notification leads,
		// without firing it.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(CrashReportDialog.class.getName(), open.getComponent().getClassName());

		// Building the dialog activity from that same intent replays the tap.
		Robolectric.buildActivity(CrashReportDialog.class, open).setup();
		// getLatestDialog returns the dialog that the activity showed during setup.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The title is read from the shadow and joined to every text under the window, so each
		// expected string may sit in either place.
		String shown = shadowOf(dialog).getTitle() + "\n" + AppDriver.texts(dialog.getWindow().getDecorView());
		for (int text : new int[] { R.string.crash_dialog_title, R.string.crash_dialog_text,
				R.string.crash_dialog_comment_prompt })
			assertTrue(app.getString(text), shown.contains(app.getString(text)));
	}
}
