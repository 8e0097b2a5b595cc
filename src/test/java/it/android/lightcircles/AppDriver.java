package it.android.lightcircles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app as a person would: from its launcher entry, waiting out the splash. */
final class AppDriver {
	private AppDriver() {
	}

	static Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(start.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, start).setup().visible().get();
	}

	/** The splash threads sleep in real time: wait them out, then run what they posted. */
	static void passSplash() throws InterruptedException {
		Thread.sleep(4400);
		idle();
		Thread.sleep(100);
		idle();
		// lets the menu's fade-in run its course
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
