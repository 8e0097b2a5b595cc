package it.android.lightcircles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Drives the app as a person would, from its launcher entry and its own intents. */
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

	/** The splash threads sleep in real time and post their work: wait until the menu and its background are in. */
	static void passSplash(Activity menu) throws InterruptedException {
		for (int tries = 0; tries < 100; tries++) {
			Thread.sleep(100);
			idle();
			View full = menu.findViewById(R.id.menu_layout_full);
			if (full != null && full.getBackground() != null)
				break;
		}
		// lets the menu's fade-in run its course
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static SharedPreferences preferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("myPreference", Context.MODE_PRIVATE);
	}

	/** Starts the activity that the given one asked for, as the system would. */
	static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(expected, next).setup().visible().get();
	}

	static void tap(AdapterView<?> grid, int position) {
		idle();
		View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
		grid.performItemClick(cell, position, position);
		idle();
	}

	static int imageOf(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	/** Every text shown under root, one per line. */
	static String texts(View root) {
		if (root instanceof TextView)
			return ((TextView) root).getText() + "\n";
		StringBuilder all = new StringBuilder();
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				all.append(texts(((ViewGroup) root).getChildAt(i)));
		return all.toString();
	}

	/** Makes the app's sounds playable and records every player that it creates. */
	static List<MediaPlayer> recordSounds() {
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		return players;
	}

	/** Whether any recorded sound plays; then silences them all for the next check. */
	static boolean played(List<MediaPlayer> players) {
		boolean any = false;
		for (MediaPlayer player : players) {
			ShadowMediaPlayer.State state = shadowOf(player).getState();
			if (state == ShadowMediaPlayer.State.STARTED || state == ShadowMediaPlayer.State.PLAYBACK_COMPLETED) {
				any = true;
				player.pause();
			}
		}
		return any;
	}

	/**
	 * Cells to press, row by row, that turn every light of the level off, found over GF(2) from
	 * the effect of each press under the level's own rules; null when no presses do.
	 */
	static List<Integer> solve(Level level) {
		int n = level.getDifficulty().getValue(), size = n * n;
		boolean[][] rows = new boolean[size][size + 1];
		for (int press = 0; press < size; press++) {
			Level probe = new Level(0, level.getDifficulty(), level.getModality(),
					GameUtility.convertStringToBooleanArray(new String(new char[size]).replace('\0', '0'),
							level.getDifficulty()));
			probe.move(press / n, press % n);
			for (int cell = 0; cell < size; cell++)
				rows[cell][press] = probe.getSpot(cell / n, cell % n);
		}
		for (int cell = 0; cell < size; cell++)
			rows[cell][size] = level.getSpot(cell / n, cell % n);
		int[] pivots = new int[size];
		int rank = 0;
		for (int col = 0; col < size; col++) {
			int pivot = rank;
			while (pivot < size && !rows[pivot][col])
				pivot++;
			if (pivot == size)
				continue;
			boolean[] swap = rows[pivot];
			rows[pivot] = rows[rank];
			rows[rank] = swap;
			for (int r = 0; r < size; r++)
				if (r != rank && rows[r][col])
					for (int c = col; c <= size; c++)
						rows[r][c] ^= rows[rank][c];
			pivots[rank++] = col;
		}
		for (int r = rank; r < size; r++)
			if (rows[r][size])
				return null;
		List<Integer> presses = new ArrayList<Integer>();
		for (int r = 0; r < rank; r++)
			if (rows[r][size])
				presses.add(pivots[r]);
		return presses;
	}
}
