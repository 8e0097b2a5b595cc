/*
 * Checks the game model without any activity: how a press flips cells under each modality, win
 * detection, scores against the move count, and resetting to the starting board. It also covers
 * random boards, the shipped level files and their XML parsing, string conversions, and the score
 * icon of a level thumb. Boards here are 5 by 5, with cells numbered row by row as row * 5 + col.
 */
package it.android.lightcircles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the jobs rest on: moves, wins, scores, level files and their parsing. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * An easy board of 25 dark cells in the given modality.
	 */
	private static Level dark(Modality modality) {
		return new Level(5, Difficulty.EASY, modality,
				GameUtility.convertStringToBooleanArray("0000000000000000000000000", Difficulty.EASY));
	}

	/**
	 * Lit cells as sorted indices, so they compare directly with the expected sets.
	 */
	private static Set<Integer> lit(Level level) {
		Set<Integer> cells = new TreeSet<Integer>();
		for (int i = 0; i < 25; i++)
			if (level.getSpot(i / 5, i % 5))
				cells.add(i);
		return cells;
	}

	private static void assertPress(Modality modality, int row, int col, Integer... expected) {
		Level level = dark(modality);
		level.move(row, col);
		assertEquals(modality + " " + row + "," + col, new TreeSet<Integer>(Arrays.asList(expected)), lit(level));
		// Every press adds one to the move counter.
		assertEquals(1, level.getMoveCounter());
	}

	@Test
	public void movesFlipNeighboursWithEachModalityWraparound() {
		// Simple has no wrap: (0,0) flips itself, its right and the cell below; (2,4) on the right
		// edge flips 14 and its left, upper and lower neighbours.
		assertPress(Modality.SIMPLE, 0, 0, 0, 1, 5);
		assertPress(Modality.SIMPLE, 2, 4, 14, 13, 9, 19);
		// Cylinder wraps along rows only: (0,0) also flips 4 at the row's far end but not 20, and
		// (4,2) on the last row does not reach row 0.
		assertPress(Modality.CYLINDER, 0, 0, 0, 1, 4, 5);
		assertPress(Modality.CYLINDER, 4, 2, 22, 21, 23, 17);
		// Toroid wraps both ways: (0,0) adds 20 from the last row, and (4,2) adds 2 in the first
		// row.
		assertPress(Modality.TOROID, 0, 0, 0, 1, 4, 5, 20);
		assertPress(Modality.TOROID, 4, 2, 22, 21, 23, 17, 2);
	}

	@Test
	public void winScoreAndReload() {
		Level level = dark(Modality.TOROID);
		// An all-dark board counts as a win.
		assertTrue(level.checkWin());
		level.move(3, 3);
		assertFalse(level.checkWin());
		// predicted 5: up to 5 moves score 3, up to 10 score 2, more score 1
		int[] expected = { 3, 3, 3, 3, 3, 2, 2, 2, 2, 2, 1 };
		// The score is read before each further press of (1,1), so the counter runs from 1 to 11
		// across the checks whatever the board shows.
		for (int moves = 1; moves <= 11; moves++) {
			assertEquals("moves " + moves, expected[moves - 1], level.calculateScore());
			level.move(1, 1);
		}
		// reloadLevel goes back to the board as constructed, all dark, not to the one after
		// move(3,3).
		level.reloadLevel();
		assertTrue(level.checkWin());
		assertEquals(0, level.getMoveCounter());
	}

	@Test
	public void generatedBoardIsTheReloadSnapshotAndSolvable() {
		Level level = dark(Modality.CYLINDER);
		// generateRandom sets a new starting board and leaves the counter at 0.
		level.generateRandom();
		assertEquals(0, level.getMoveCounter());
		Set<Integer> generated = lit(level);
		level.move(2, 2);
		// Reload brings back the generated board, so generating also sets the snapshot that reload
		// uses.
		level.reloadLevel();
		assertEquals(generated, lit(level));
		// A solution must exist, and replaying its presses must win.
		List<Integer> presses = AppDriver.solve(level);
		assertNotNull(presses);
		for (int press : presses)
			level.move(press / 5, press % 5);
		assertTrue(level.checkWin());
	}

	@Test
	public void shippedFilesHoldThirtySolvableLevelsOfTheirModeAndSize() throws Exception {
		// Relies on Difficulty.values() listing the sizes 5, 6 and 7 in that order, to match the
		// file names.
		Difficulty[] sizes = Difficulty.values();
		for (Modality modality : Modality.values())
			for (int s = 0; s < 3; s++) {
				// File names are the modality in lower case followed by the size, as in
				// toroid7.xml.
				String file = modality.name().toLowerCase() + (5 + s) + ".xml";
				Vector<Level> levels = GameUtility.loadLevels(RuntimeEnvironment.getApplication().getAssets().open(file));
				assertEquals(file, 30, levels.size());
				Set<String> boards = new HashSet<String>();
				for (Level level : levels) {
					assertEquals(file, sizes[s], level.getDifficulty());
					assertEquals(file, modality, level.getModality());
					// Each shipped level starts unsolved, has a positive predicted move count and
					// can be solved.
					assertFalse(file, level.checkWin());
					assertTrue(file, level.getPredictedMove() > 0);
					assertNotNull(file, AppDriver.solve(level));
					StringBuilder board = new StringBuilder();
					for (int i = 0; i < (5 + s) * (5 + s); i++)
						board.append(level.getSpot(i / (5 + s), i % (5 + s)));
					// The string of lit flags must be new within its file.
					assertTrue(file + " repeats a board", boards.add(board.toString()));
				}
			}
	}

	@Test
	public void parsingStopsAtAFaultyLevelAndKeepsThoseBefore() {
		String good = "<level><difficulty>medium</difficulty><type>Toroid</type>"
				+ "<matrix>100000000000000000000000000000000001</matrix><moves>2</moves></level>";
		// The third level has an empty moves field; parsing keeps the two good levels before it
		// and drops everything after it, the good fourth one included.
		String xml = "<levels>" + good + good + "<level><difficulty>easy</difficulty><type>simple</type>"
				+ "<matrix>0000000000000000000000000</matrix><moves></moves></level>" + good + "</levels>";
		Vector<Level> levels = GameUtility.loadLevels(new ByteArrayInputStream(xml.getBytes()));
		assertEquals(2, levels.size());
		Level level = levels.get(1);
		assertEquals(Difficulty.MEDIUM, level.getDifficulty());
		assertEquals(Modality.TOROID, level.getModality());
		assertEquals(2, level.getPredictedMove());
		// The 36-character matrix fills a 6 by 6 board row by row, so its first and last
		// characters are (0,0) and (5,5).
		assertTrue(level.getSpot(0, 0) && level.getSpot(5, 5) && !level.getSpot(0, 1));
	}

	@Test
	public void textConversions() {
		// 0 gives false and 1 gives true; any other character, such as x, leaves the cell null.
		Boolean[][] cells = GameUtility.convertStringToBooleanArray("01x1000000000000000000000", Difficulty.EASY);
		assertEquals(Boolean.FALSE, cells[0][0]);
		assertEquals(Boolean.TRUE, cells[0][1]);
		assertNull(cells[0][2]);
		assertEquals(Boolean.TRUE, cells[0][3]);
		// Difficulty names match here regardless of case, and an unknown name falls back to EASY.
		assertEquals(Difficulty.HARD, Difficulty.convertStringToDifficulty("Hard"));
		assertEquals(Difficulty.EASY, Difficulty.convertStringToDifficulty("?"));
		assertEquals(Modality.CYLINDER, Modality.convertStringToModality("CYLINDER"));
		// Modality also ignores case here, falls back to SIMPLE on an unknown name, and reads back
		// its own toString.
		assertEquals(Modality.SIMPLE, Modality.convertStringToModality("sphere"));
		for (Modality modality : Modality.values())
			assertEquals(modality, Modality.convertStringToModality(modality.toString()));
	}

	@Test
	public void levelThumbScoreIconFollowsFileMode() {
		// The icon follows the mode prefix of the file name for scores 1 to 3; scores 0 and 4 both
		// show score_zero.
		assertEquals(R.drawable.score_simple_one, new LevelThumb(0, "1", 0, "simple7", 1).getScoreResource());
		assertEquals(R.drawable.score_cylinder_two, new LevelThumb(0, "1", 0, "cylinder5", 2).getScoreResource());
		assertEquals(R.drawable.score_toroid_three, new LevelThumb(0, "1", 0, "toroid6", 3).getScoreResource());
		assertEquals(R.drawable.score_zero, new LevelThumb(0, "1", 0, "toroid6", 0).getScoreResource());
		assertEquals(R.drawable.score_zero, new LevelThumb(0, "1", 0, "cylinder6", 4).getScoreResource());
	}
}
