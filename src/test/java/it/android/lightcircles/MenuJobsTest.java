/*
 * Drives the menu activity after a launch through the launcher entry, covering the splash banners,
 * the sound toggle, the instructions dialog and the new game selector. Each test reads, through
 * Robolectric shadows, the intents that the menu starts, the stored sound option and the dialogs
 * that it shows.
 */
package it.android.lightcircles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The splash banners, the sound option, the instructions and the new game selector. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

	private static void assertOpens(Activity from, String uri) {
		// getNextStartedActivity removes the intent from the queue, so successive calls check the
		// started activities in order.
		Intent view = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(uri, view.getDataString());
	}

	@Test
	public void splashBannersOpenTheirStorePages() throws Exception {
		// The banners are clicked before passSplash, while the splash is still on screen.
		Activity menu = AppDriver.launch();
		menu.findViewById(R.id.banner_hop).performClick();
		// Each banner opens its store page with a view intent.
		assertOpens(menu, "market://details?id=com.example.firstapp");
		menu.findViewById(R.id.banner_close).performClick();
		assertOpens(menu, "market://details?id=com.example.secondapp");
	}

	@Test
	public void soundOptionIsStoredAndSilencesTheMenu() throws Exception {
		List<MediaPlayer> players = AppDriver.recordSounds();
		Activity menu = AppDriver.launch();
		AppDriver.passSplash(menu);
		View sound = menu.findViewById(R.id.sound_option);
		// Sound starts on, and one click turns it off.
		sound.performClick();
		// The default of 1 is the opposite of the expected value, so the check fails if nothing
		// was written.
		assertEquals(0, AppDriver.preferences().getInt(".sound_option", 1));
		assertEquals(R.drawable.sound_no, AppDriver.imageOf(sound));
		menu.findViewById(R.id.button_newgame_easy).performClick();
		// With sound off, a menu button plays nothing.
		assertFalse(AppDriver.played(players));

		// A second launch reads the stored option, so the icon comes up as off.
		Activity again = AppDriver.launch();
		AppDriver.passSplash(again);
		sound = again.findViewById(R.id.sound_option);
		assertEquals(R.drawable.sound_no, AppDriver.imageOf(sound));
		sound.performClick();
		// As above, the default 0 is the opposite of the expected value.
		assertEquals(1, AppDriver.preferences().getInt(".sound_option", 0));
		assertEquals(R.drawable.sound_border, AppDriver.imageOf(sound));
		// Turning sound back on plays a sound at once; played then pauses it, so the next check
		// needs a fresh sound from the tutorial button.
		assertTrue(AppDriver.played(players));
		again.findViewById(R.id.button_tutorial).performClick();
		assertTrue(AppDriver.played(players));
	}

	@Test
	public void tutorialShowsInstructionsWithLinkAndClosesOnOutsideTouch() throws Exception {
		Activity menu = AppDriver.launch();
		AppDriver.passSplash(menu);
		menu.findViewById(R.id.button_tutorial).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		String shown = AppDriver.texts(dialog.getWindow().getDecorView());
		// The dialog shows url_instruction_false as its text, while the click below must open
		// url_instruction.
		int[] texts = { R.string.tutorial, R.string.game_instruction, R.string.simple_instruction,
				R.string.cylinder_instruction, R.string.toroid_instruction, R.string.wiki, R.string.url_instruction_false };
		for (int text : texts)
			assertTrue(menu.getString(text), shown.contains(menu.getString(text)));
		// Both fonts are shared from Menu: birdmanFont for the instructions and tronFont for the
		// arrow.
		assertSame(Menu.birdmanFont, ((TextView) dialog.findViewById(R.id.level_instruction_dialog)).getTypeface());
		assertSame(Menu.tronFont, ((TextView) dialog.findViewById(R.id.arrow_three)).getTypeface());

		dialog.findViewById(R.id.url_instruction_dialog).performClick();
		assertTrue(menu.getString(R.string.url_instruction).startsWith("https://"));
		assertOpens(menu, menu.getString(R.string.url_instruction));
		// A touch outside the dialog's bounds, after which the main looper is idled so that any
		// posted work runs before the check.
		dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -50, -50, 0));
		AppDriver.idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void newGameSelectorStepsModesWithWraparoundAndOpensLevelList() throws Exception {
		Activity menu = AppDriver.launch();
		AppDriver.passSplash(menu);
		// Easy, medium and hard each open the selector; the level size is 5 plus the button's
		// index.
		int[] buttons = { R.id.button_newgame_easy, R.id.button_newgame_medium, R.id.button_newgame_hard };
		int[][] images = { { R.drawable.easy, R.drawable.easy_cylinder, R.drawable.easy_toroid },
				{ R.drawable.medium, R.drawable.medium_cylinder, R.drawable.medium_toroid },
				{ R.drawable.hard, R.drawable.hard_cylinder, R.drawable.hard_toroid } };
		// Modes in the order that the next button steps through them; the previous button steps
		// the other way, and both wrap.
		String[] modes = { "simple", "cylinder", "toroid" };
		for (int d = 0; d < 3; d++) {
			menu.findViewById(buttons[d]).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			TextView name = (TextView) dialog.findViewById(R.id.name_level_image);
			View image = dialog.findViewById(R.id.level_image);
			// > walks simple, cylinder, toroid, simple; then < walks back d + 1 steps
			int mode = 0;
			// Each step first checks the shown mode, then clicks. Three forward clicks are
			// followed by backward ones, so easy takes 5 steps and ends on cylinder, medium 6
			// steps ending on simple, and hard 7 steps ending on toroid.
			for (int step = 0; step < 4 + d + 1; step++) {
				assertEquals(modes[mode], name.getText().toString());
				assertEquals(images[d][mode], AppDriver.imageOf(image));
				boolean forward = step < 3;
				dialog.findViewById(forward ? R.id.button_next : R.id.button_previous).performClick();
				// Adding 2 modulo 3 is one step back with wraparound: simple, 0, goes to toroid,
				// 2.
				mode = (mode + (forward ? 1 : 2)) % 3;
			}
			// Clicking the image opens the list for the chosen mode and size, such as cylinder5
			// for easy, and closes the dialog.
			image.performClick();
			Intent list = shadowOf(menu).getNextStartedActivity();
			assertEquals(ChooseLevel.class.getName(), list.getComponent().getClassName());
			assertEquals(modes[mode] + (5 + d), list.getStringExtra(menu.getPackageName() + ".filename"));
			assertFalse(dialog.isShowing());
			// Only one activity is started for each choice.
			assertNull(shadowOf(menu).getNextStartedActivity());
		}
	}
}
