/*
 * Plays the game through its level list and board activities, on the level files shipped in the
 * assets. Lists are opened with the filename extra, and a tapped cell's started intent is built
 * into a GameTable. Wins come from tapping the presses that AppDriver.solve computes from the
 * shipped level at the same index. Stored progress and best scores are then read back from the
 * shared preferences, under keys named after the file.
 */
package it.android.lightcircles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The level list, playing a level and winning it, on the shipped level files. */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {
	/**
	 * Prefix of every intent extra key, equal to the app's package name.
	 */
	private static final String PACKAGE = "it.android.lightcircles";

	/** The level list as Menu's selector opens it. */
	private static ActivityController<ChooseLevel> openList(String file) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseLevel.class)
				.putExtra(PACKAGE + ".filename", file);
		// The controller is returned so that a caller can pause and resume the list later, as the
		// win test does.
		return Robolectric.buildActivity(ChooseLevel.class, intent).setup().visible();
	}

	/** Taps a cell of the list and plays the level that it opens. */
	private static GameTable play(ChooseLevel list, int cell) {
		AppDriver.tap((GridView) list.findViewById(R.id.grid_level), cell);
		// follow builds the GameTable from the intent that the tap started.
		return AppDriver.follow(list, GameTable.class);
	}

	private static Level shipped(String file, int index) throws Exception {
		// Parses the asset that the file name points to and picks the level at the given
		// zero-based index.
		return GameUtility.loadLevels(RuntimeEnvironment.getApplication().getAssets().open(file + ".xml")).get(index);
	}

	private static Integer[] board(GameTable game) {
		GridView grid = (GridView) game.findViewById(R.id.grid_table);
		// The board adapter holds one drawable id per cell, row by row, so the array captures the
		// board's look and can be compared whole.
		Integer[] cells = new Integer[grid.getAdapter().getCount()];
		for (int i = 0; i < cells.length; i++)
			cells[i] = (Integer) grid.getAdapter().getItem(i);
		return cells;
	}

	private static String text(GameTable game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	/**
	 * Extra taps are made first, but the solver's presses are computed for the level's starting
	 * board, so the extra taps must cancel out, as pressing one cell twice does. For example, 7, 7
	 * leaves the board as it began and only adds two to the move count.
	 */
	private static Dialog solve(GameTable game, Level level, int... extraTaps) {
		GridView grid = (GridView) game.findViewById(R.id.grid_table);
		for (int tap : extraTaps)
			AppDriver.tap(grid, tap);
		for (int press : AppDriver.solve(level))
			AppDriver.tap(grid, press);
		// A win shows a dialog, and the latest one is returned for the caller to check.
		return ShadowDialog.getLatestDialog();
	}

	private static void assertOpenCells(ChooseLevel list, int open) {
		GridView grid = (GridView) list.findViewById(R.id.grid_level);
		// Each level file holds 30 levels; cells below open use ciano_level_layout and the rest
		// use gray_level_layout.
		assertEquals(30, grid.getAdapter().getCount());
		for (int i = 0; i < 30; i++)
			assertEquals("cell " + i, i < open ? R.drawable.ciano_level_layout : R.drawable.gray_level_layout,
					(int) ((LevelThumb) grid.getAdapter().getItem(i)).getBackground());
	}

	@Test
	public void levelListOpensOnlyReachedLevels() {
		// The key that is just the file name holds the count of open levels. A level's best score
		// sits under the file name followed by its index, so simple50 is level 0 of simple5.
		AppDriver.preferences().edit().putInt("simple5", 2).putInt("simple50", 3).commit();
		ChooseLevel list = openList("simple5").get();
		assertOpenCells(list, 2);
		GridView grid = (GridView) list.findViewById(R.id.grid_level);
		// A stored score of 3 shows score_simple_three; level 1 has no stored score and shows
		// score_zero.
		assertEquals(R.drawable.score_simple_three, ((LevelThumb) grid.getAdapter().getItem(0)).getScoreResource());
		assertEquals(R.drawable.score_zero, ((LevelThumb) grid.getAdapter().getItem(1)).getScoreResource());
		// Cell 2 lies past the two open cells, so tapping it starts nothing.
		AppDriver.tap(grid, 2);
		assertNull(shadowOf(list).getNextStartedActivity());
		AppDriver.tap(grid, 1);
		Intent game = shadowOf(list).getNextStartedActivity();
		assertEquals(GameTable.class.getName(), game.getComponent().getClassName());
		// The level extra is the zero-based index of the tapped cell.
		assertEquals(1, game.getIntExtra(PACKAGE + ".level", -1));
		assertEquals("simple5", game.getStringExtra(PACKAGE + ".filename"));
	}

	@Test
	public void boardShowsModalityColoursAndTapsFlipCellsAndRetryRestores() throws Exception {
		// One file per modality, each with its own board size: simple5 is 5 by 5, cylinder6 is 6
		// by 6, toroid7 is 7 by 7.
		String[] files = { "simple5", "cylinder6", "toroid7" };
		// For each file, the drawable of a lit cell comes first and that of a dark cell second.
		int[][] colours = { { R.drawable.tron_4_ciano_button_icon, R.drawable.tron_4_orange_lighter_button_icon },
				{ R.drawable.tron_4_fucsia_button_icon, R.drawable.tron_4_gray_button_icon },
				{ R.drawable.tron_4_red_button_icon, R.drawable.tron_4_white_button_icon } };
		GameTable game = null;
		Integer[] start = null;
		for (int f = 0; f < files.length; f++) {
			game = play(openList(files[f]).get(), 0);
			Level level = shipped(files[f], 0);
			int n = 5 + f;
			// number_level shows the one-based level number, so index 0 reads 1.
			assertEquals("1", text(game, R.id.number_level));
			start = board(game);
			assertEquals(n * n, start.length);
			for (int i = 0; i < start.length; i++)
				assertEquals(colours[f][level.getSpot(i / n, i % n) ? 0 : 1], (int) start[i]);
		}
		// toroid7: the corner's neighbours wrap to the far row and column
		AppDriver.tap((GridView) game.findViewById(R.id.grid_table), 0);
		Integer[] after = board(game);
		for (int i = 0; i < 49; i++)
			assertEquals("cell " + i, i == 0 || i == 1 || i == 6 || i == 7 || i == 42, !after[i].equals(start[i]));
		assertEquals("1", text(game, R.id.counter_number));
		// Retry puts back the starting board and clears the move counter.
		game.findViewById(R.id.button_retry).performClick();
		assertArrayEquals(start, board(game));
		assertEquals("0", text(game, R.id.counter_number));
	}

	@Test
	public void winStoresProgressAndBestScoreThenRetryNextAndLevelList() throws Exception {
		ActivityController<ChooseLevel> list = openList("cylinder5");
		GameTable game = play(list.get(), 0);
		Integer[] start = board(game);
		Dialog win = solve(game, shipped("cylinder5", 0));
		assertTrue(win.isShowing());
		// Winning level 0 stores 2 open levels and a best score of 3 under cylinder50.
		assertEquals(2, AppDriver.preferences().getInt("cylinder5", 1));
		assertEquals(3, AppDriver.preferences().getInt("cylinder50", 0));
		// At score 3, every score mark is filled with the cylinder colour.
		for (int mark : new int[] { R.id.score_image_1, R.id.score_image_2, R.id.score_image_3 })
			assertEquals(R.drawable.tron_4_fucsia_circle_icon, AppDriver.imageOf(win.findViewById(mark)));

		// Retry in the win dialog closes it and restarts the same level.
		win.findViewById(R.id.button_retry_level).performClick();
		assertFalse(win.isShowing());
		assertArrayEquals(start, board(game));
		// two wasted taps: 3 moves against 1 predicted score 1, and the stored 3 stays
		win = solve(game, shipped("cylinder5", 0), 7, 7);
		assertEquals(R.drawable.tron_4_fucsia_circle_icon, AppDriver.imageOf(win.findViewById(R.id.score_image_1)));
		assertEquals(R.drawable.empty, AppDriver.imageOf(win.findViewById(R.id.score_image_2)));
		// The lower score leaves the stored best untouched.
		assertEquals(3, AppDriver.preferences().getInt("cylinder50", 0));

		// Next level loads index 1 in the same activity and resets the counter.
		win.findViewById(R.id.next_level).performClick();
		assertEquals("2", text(game, R.id.number_level));
		assertEquals("0", text(game, R.id.counter_number));
		win = solve(game, shipped("cylinder5", 1));
		// Each new level won raises the open count by one, to 3 after level 1.
		assertEquals(3, AppDriver.preferences().getInt("cylinder5", 1));
		assertEquals(3, AppDriver.preferences().getInt("cylinder51", 0));
		win.findViewById(R.id.button_level_list).performClick();
		// The level list button finishes the game activity, which leaves the list that started it.
		assertTrue(game.isFinishing());
		// Pausing and resuming the list acts like coming back to it; the check then expects a
		// third open cell.
		list.pause().resume();
		assertOpenCells(list.get(), 3);
	}

	@Test
	public void lastLevelOffersNoNext() throws Exception {
		// The game is started directly on index 29, the last of the 30 levels, with no list in
		// between.
		Intent last = new Intent(RuntimeEnvironment.getApplication(), GameTable.class)
				.putExtra(PACKAGE + ".level", 29).putExtra(PACKAGE + ".filename", "toroid6");
		GameTable game = Robolectric.buildActivity(GameTable.class, last).setup().visible().get();
		assertEquals("30", text(game, R.id.number_level));
		Dialog win = solve(game, shipped("toroid6", 29));
		// Progress still rises, to 31, one past the last level.
		assertEquals(31, AppDriver.preferences().getInt("toroid6", 1));
		// The next button turns gray, and clicking it leaves the dialog up, the level unchanged
		// and no activity started.
		assertEquals(R.drawable.next_level_button_gray,
				shadowOf(win.findViewById(R.id.next_level).getBackground()).getCreatedFromResId());
		win.findViewById(R.id.next_level).performClick();
		assertTrue(win.isShowing());
		assertEquals("30", text(game, R.id.number_level));
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void listAndGameSoundsFollowTheStoredOption() {
		// Players are recorded from here on; played pauses any that it finds playing, so each
		// check sees only new sounds.
		List<MediaPlayer> players = AppDriver.recordSounds();
		for (int option = 0; option < 2; option++) {
			// Option 0 turns sounds off and 1 turns them on, and both passes share one recorder.
			AppDriver.preferences().edit().putInt(".sound_option", option).commit();
			ChooseLevel list = openList("simple6").get();
			// The three checks cover a tap on the list, opening a level (its list tap plus the
			// game start) and a tap on the board; each must sound exactly when the option is 1.
			AppDriver.tap((GridView) list.findViewById(R.id.grid_level), 1);
			assertEquals(option == 1, AppDriver.played(players));
			GameTable game = play(list, 0);
			assertEquals(option == 1, AppDriver.played(players));
			AppDriver.tap((GridView) game.findViewById(R.id.grid_table), 3);
			assertEquals(option == 1, AppDriver.played(players));
		}
	}
}
