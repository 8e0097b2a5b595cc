/*
 * Starts the app the way the launcher does and checks what the splash screen puts up. It then
 * waits for the menu and checks its texts, typeface, day-dependent colour, sound icon, background
 * and ad view, and draws the whole window into a PNG. The second test walks every field of R's
 * nested classes and looks up each name in the packaged resources, using its class name as the
 * type.
 */
package it.android.lightcircles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.format.Time;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The start job: the app's own start through its manifest, splash, then menu; writes target/menu.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Test
	public void startShowsSplashThenMenu() throws Exception {
		// The manifest's application class must be LightCircleApp, which Android creates before
		// any activity.
		assertTrue(RuntimeEnvironment.getApplication() instanceof LightCircleApp);
		Activity menu = AppDriver.launch();
		// The splash image and both banners are in the layout straight after setup, before the
		// splash threads post anything.
		assertNotNull(menu.findViewById(R.id.splash_image));
		assertNotNull(menu.findViewById(R.id.banner_hop));
		assertNotNull(menu.findViewById(R.id.banner_close));
		AppDriver.passSplash(menu);
		// Once the splash is over, its image has left the view tree.
		assertEquals(null, menu.findViewById(R.id.splash_image));
		// Item colours depend on the day of the month, so the expected colour comes from the same
		// helper for today's date.
		Time now = new Time();
		now.setToNow();
		String[] words = { "EASY", "MEDIUM", "HARD", "TUTORIAL" };
		int[] ids = { R.id.button_newgame_easy, R.id.button_newgame_medium, R.id.button_newgame_hard,
				R.id.button_tutorial };
		for (int i = 0; i < ids.length; i++) {
			TextView item = (TextView) menu.findViewById(ids[i]);
			assertEquals(words[i], item.getText().toString());
			// assertSame: every menu item shares the one Typeface held in Menu.tronFont.
			assertSame(Menu.tronFont, item.getTypeface());
			assertEquals(GameUtility.chooseColor(now.monthDay), item.getCurrentTextColor());
		}
		View sound = menu.findViewById(R.id.sound_option);
		assertEquals(R.drawable.sound_border, AppDriver.imageOf(sound));
		View full = menu.findViewById(R.id.menu_layout_full);
		assertEquals(R.drawable.pattern, shadowOf(full.getBackground()).getCreatedFromResId());
		assertNotNull(menu.findViewById(R.id.adwhirl_menu));

		View screen = menu.getWindow().getDecorView();
		// The bitmap takes the size that the window was laid out to by setup and visible.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// Robolectric draws no frames, so the draw is dated now for the fades that it replays.
		ReflectionHelpers.setField(ReflectionHelpers.getField(screen, "mAttachInfo"), "mDrawingTime",
				SystemClock.uptimeMillis());
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream(new File("target", "menu.png"))) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Every id in the committed R.java is the one that aapt gave the packaged resources. */
	@Test
	public void committedIdsMatchPackagedResources() throws Exception {
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				// A constant that no longer matches fails, with its field name as the message.
				assertEquals(field.getName(), field.getInt(null), RuntimeEnvironment.getApplication()
						.getResources().getIdentifier(field.getName(), type.getSimpleName(), "it.android.lightcircles"));
			}
		}
	}
}
