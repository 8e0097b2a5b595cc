/*
 * Plays one level of a level file on a square grid of lit and unlit spots, then shows a result
 * dialog. The level index and file name arrive as intent extras, and the file is parsed from
 * assets into a list of levels from which the current one is taken by index. Each tap passes a row
 * and column to the level, rebuilds the grid images from its spots and refreshes the move count. A
 * win saves progress and a best score to private preferences before the dialog offers the level
 * list, a retry or the next level. The fields lvlIterator, lvlNumber and nxtLvlNumber hold the
 * 0-based index, its 1-based number and the number after it, and always move together.
 */
package it.android.lightcircles;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;

import java.io.IOException;
import java.util.Vector;

public class GameTable extends Activity {
	private TextView levelNumber, textLevel, moveCounter, textMove;
	private TextView retry;
	private GridView tableGrid; 
	private MediaPlayer clickSound, buttonSound, noButtonSound;
	private Level level;
	private Vector<Level> vectorLevels;
	private String path;
	private int lvlIterator, lvlNumber, nxtLvlNumber;
	private int densityDpi;
	private boolean sound;
	/**
	 * Bound to the retry text on screen, it resets the level through reloadLevel, redraws the grid
	 * and sets the shown move count back to zero.
	 */
	private OnClickListener retryListener = new OnClickListener() {
		@Override
		public void onClick(final View v) {
			if ((buttonSound != null) && (sound)) 
				buttonSound.start();
			final Animation animation = new AlphaAnimation(1.0f, 0.3f);
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
			v.startAnimation(animation);
			level.reloadLevel();
			tableGrid.setAdapter(new ImageAdapter(GameTable.this, 
					populate(level.getDifficulty().getValue()), densityDpi));
			moveCounter.setText("0");
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gametable);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		final SharedPreferences preference = getSharedPreferences(
				"myPreference", MODE_PRIVATE);

		// Sound defaults to on when the option was never saved.
		if (preference.getInt(".sound_option", 1) == 1)
			sound = true;
		else
			sound = false;

		// Screen density in dpi, handed to each ImageAdapter built in this class.
		densityDpi = getResources().getDisplayMetrics().densityDpi;
		clickSound = MediaPlayer.create(this, R.raw.click_fwd);
		buttonSound = MediaPlayer.create(this, R.raw.select_click);
		noButtonSound = MediaPlayer.create(this, R.raw.error_sound);
		
		final Intent fromChooseLevelIntent = getIntent();
		lvlIterator = fromChooseLevelIntent.getIntExtra(getPackageName()
				+ ".level", 0);
		// Example: tapping grid position 4 in the level list gives index 4, level number 5 and
		// next number 6.
		lvlNumber = lvlIterator + 1;
		nxtLvlNumber = lvlNumber + 1;
		path = fromChooseLevelIntent.getStringExtra(getPackageName()
				+ ".filename");
		
		try {
			// The asset name is the file name plus .xml, and the same file name is the preference
			// key for progress.
			vectorLevels = GameUtility.loadLevels(
					getAssets().open(path + ".xml"));
		  } catch (IOException e) {
			  Log.e("GameTable", e.getMessage());
		    }
		level = vectorLevels.get(lvlIterator);
		
		AdWhirlManager.setConfigExpireTimeout(150000);
		final AdWhirlLayout adWhirlLayout = (AdWhirlLayout) 
        findViewById(R.id.adwhirl_gametable);
		
		textLevel = (TextView) findViewById(R.id.text_level);
		textLevel.setTypeface(Menu.tronFont);

		levelNumber = (TextView) findViewById(R.id.number_level);
		levelNumber.setTypeface(Menu.tronFont);
		levelNumber.setText("" + lvlNumber);

		textMove = (TextView) findViewById(R.id.text_move);
		textMove.setTypeface(Menu.tronFont);

		moveCounter = (TextView) findViewById(R.id.counter_number);
		moveCounter.setTypeface(Menu.tronFont);
		moveCounter.setText("0");

		retry = (TextView) findViewById(R.id.button_retry);
		retry.setTypeface(Menu.tronFont);
		retry.setOnClickListener(retryListener);

		tableGrid = (GridView) findViewById(R.id.grid_table);

		// The column count is the difficulty value, 5, 6 or 7, so the grid holds n times n cells.
		tableGrid.setNumColumns(level.getDifficulty().getValue()); 
		tableGrid.setAdapter(new ImageAdapter(this, 
				populate(level.getDifficulty().getValue()), densityDpi));
		tableGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, 
					final View v, final int position, final long id) {
				if ((clickSound != null) && (sound))
					clickSound.start();
				final AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
				animation.setInterpolator(new AccelerateDecelerateInterpolator());
				animation.setDuration(250);
				v.setAnimation(animation);
				animationTable(position);
				// Cells are numbered row by row, so position / n is the row and position % n the
				// column; with n = 5, position 12 is row 2, column 2.
				level.move(position / level.getDifficulty().getValue(), position
						% level.getDifficulty().getValue());
				// A new adapter is set after every move so the images match the spots the level
				// now reports.
				tableGrid.setAdapter(new ImageAdapter(GameTable.this, 
						populate(level.getDifficulty().getValue()), densityDpi));
				moveCounter.setText("" + level.getMoveCounter());
				// The win check runs after each move; a win saves progress and opens the dialog.
				if (level.checkWin()) 
					levelWin();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (clickSound != null)
			clickSound.release();
		if (buttonSound != null)
			buttonSound.release();
		if (noButtonSound != null)
			noButtonSound.release();
	}

	/**
	 * Builds one drawable id per cell in the same row-major order the grid uses, choosing a lit
	 * and an unlit image by the level's modality. Any modality other than cylinder and toroid uses
	 * the simple pair.
	 */
	private Integer[] populate(final int difficulty) {
		final Integer[] imageList;
		imageList = new Integer[difficulty * difficulty];
		switch (level.getModality()) {
			case SIMPLE:
				for (int i = 0; i < difficulty * difficulty; i++) {
					if (level.getSpot(i / difficulty, i % difficulty) == true)
						imageList[i] = R.drawable.tron_4_ciano_button_icon;
					else
						imageList[i] = R.drawable.tron_4_orange_lighter_button_icon;
				}
				break;
			case CYLINDER:
				for (int i = 0; i < difficulty * difficulty; i++) {
					if (level.getSpot(i / difficulty, i % difficulty) == true)
						imageList[i] = R.drawable.tron_4_fucsia_button_icon;
					else
						imageList[i] = R.drawable.tron_4_gray_button_icon;
				}
				break;
			case TOROID:
				for (int i = 0; i < difficulty * difficulty; i++) {
					if (level.getSpot(i / difficulty, i % difficulty) == true)
						imageList[i] = R.drawable.tron_4_red_button_icon;
					else
						imageList[i] = R.drawable.tron_4_white_button_icon;
				}
				break;
			default:
				for (int i = 0; i < difficulty * difficulty; i++) {
					if (level.getSpot(i / difficulty, i % difficulty) == true)
						imageList[i] = R.drawable.tron_4_ciano_button_icon;
					else
						imageList[i] = R.drawable.tron_4_orange_lighter_button_icon;
				}
				break;
		}
		return imageList;
	}

	/**
	 * Fades the four grid children next to the tapped cell by child index: one row up or down is
	 * minus or plus the column count, and left or right is minus or plus one. An index with no
	 * child gives null and is skipped.
	 */
	private void animationTable(final int position) {
		View v;
		final int tableCol = level.getDifficulty().getValue();
		final AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setDuration(250);
		v = tableGrid.getChildAt(position - tableCol);
		if (v != null) 
			v.setAnimation(animation);
		v = tableGrid.getChildAt(position - 1);
		if (v != null) 
			v.setAnimation(animation);
		v = tableGrid.getChildAt(position + 1);
		if (v != null) 
			v.setAnimation(animation);
		v = tableGrid.getChildAt(position + tableCol);
		if (v != null) 
			v.setAnimation(animation);
	}
	/**
	 * Stores the next level number under the file name only when it is higher than the stored one,
	 * so replaying an earlier level never lowers progress. Winning level 1 stores 2, which opens
	 * position 1 in the level list.
	 */
	private void levelWin() {
		final SharedPreferences preference = getSharedPreferences(
				"myPreference",
				MODE_PRIVATE);
		final int levelReached = preference.getInt(path, 1);
		if (nxtLvlNumber > levelReached) {
			Log.e("Game Table", "Saving level: " + nxtLvlNumber + 
					" Level reached: " + levelReached);
			final SharedPreferences.Editor editor = preference.edit();
			editor.putInt(path, nxtLvlNumber);
			editor.commit();
		}
		final Dialog dialog = createDialog();
		final Runnable showDialog = new Runnable() {
			@Override
			public void run() {
				dialog.show();
			}
		};
		// runOnUiThread runs the show at once when called on the UI thread, as it is here from the
		// click listener.
		runOnUiThread(showDialog); // This execute the runnable in UIThread
	}

	/**
	 * Builds the win dialog, which cannot be cancelled; score() is called here, so the best score
	 * is saved each time the dialog is created.
	 */
	private Dialog createDialog() {
		final Dialog myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setCancelable(false);
		myDialog.setContentView(R.layout.levelwin);
		myDialog.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		final TextView textWin = (TextView) myDialog.findViewById(R.id.text_win);
		textWin.setTypeface(Menu.tronFont);
		final ImageView scoreOne = (ImageView) myDialog.findViewById(R.id.score_image_1);
		final ImageView scoreTwo = (ImageView) myDialog.findViewById(R.id.score_image_2);
		final ImageView scoreThree = (ImageView) myDialog.findViewById(R.id.score_image_3);

		final Button levelList = (Button) myDialog.findViewById(R.id.button_level_list);
		final Button retryLevel = (Button) myDialog.findViewById(R.id.button_retry_level);
		final Button nextLevel = (Button) myDialog.findViewById(R.id.next_level);
		final int score = score();

		// All three images fade in, lasting 750, 1500 and 2250 ms, so they appear one after
		// another. Only the first score images get the modality's drawable, so a score of 2 fills
		// the first two and leaves the third unchanged. A score outside 1 to 3 sets no images and
		// no animations.
		final AlphaAnimation scoreOneA = new AlphaAnimation(0.0F, 1.0F);
		scoreOneA.setInterpolator(new AccelerateDecelerateInterpolator());
		scoreOneA.setDuration(750); 
		final AlphaAnimation scoreTwoA = new AlphaAnimation(0.0F, 1.0F);
		scoreTwoA.setInterpolator(new AccelerateDecelerateInterpolator());
		scoreTwoA.setDuration(1500); 
		final AlphaAnimation scoreThreeA = new AlphaAnimation(0.0F, 1.0F);
		scoreThreeA.setInterpolator(new AccelerateDecelerateInterpolator());
		scoreThreeA.setDuration(2250); 

		final Integer scoreDrawable = drawableScore();
		if (score == 1) {
			scoreOne.setAnimation(scoreOneA);
			scoreOne.setImageResource(scoreDrawable);
			scoreTwo.setAnimation(scoreTwoA);
			scoreThree.setAnimation(scoreThreeA);
		}
		if (score == 2) {
			scoreOne.setAnimation(scoreOneA);
			scoreOne.setImageResource(scoreDrawable);
			scoreTwo.setAnimation(scoreTwoA);
			scoreTwo.setImageResource(scoreDrawable);
			scoreThree.setAnimation(scoreThreeA);
		}
		if (score == 3) {
			scoreOne.setAnimation(scoreOneA);
			scoreOne.setImageResource(scoreDrawable);
			scoreTwo.setAnimation(scoreTwoA);
			scoreTwo.setImageResource(scoreDrawable);
			scoreThree.setAnimation(scoreThreeA);
			scoreThree.setImageResource(scoreDrawable);
		}

		levelList.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if ((buttonSound != null) && (sound)) 
					buttonSound.start();
				final Animation animation = new AlphaAnimation(1.0f, 0.3f);
				animation.setInterpolator(new AccelerateDecelerateInterpolator());
				levelList.startAnimation(animation);
				myDialog.cancel();
				// Finishing returns to the level list, whose onResume then shows the new unlock.
				finish();
			}
		});
		retryLevel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if ((buttonSound != null) && (sound)) 
					buttonSound.start();
				final Animation animation = new AlphaAnimation(1.0f, 0.3f);
				animation.setInterpolator(new AccelerateDecelerateInterpolator());
				retryLevel.startAnimation(animation);
				myDialog.cancel();
				// This is the same reset as the on-screen retry, done after the dialog is closed.
				level.reloadLevel();
				tableGrid.setAdapter(new ImageAdapter(GameTable.this, 
						populate(level.getDifficulty().getValue()), densityDpi));
				moveCounter.setText("0");
			}
		});
		// lvlNumber is 1-based, so it is also the index of the following level. With 30 levels, on
		// level 30 the test fails and the button turns gray and only plays the error sound.
		if (lvlNumber < vectorLevels.size()) {
			nextLevel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(final View v) {
					if ((buttonSound != null) && (sound)) 
						buttonSound.start();
					final Animation animation = new AlphaAnimation(1.0f, 0.3f);
					animation.setInterpolator(new AccelerateDecelerateInterpolator());
					nextLevel.startAnimation(animation);
					myDialog.cancel();
					// All three counters go up by one together, keeping the index, number and next
					// number in step for the next win and for the score key.
					lvlIterator = lvlNumber;
					lvlNumber = nxtLvlNumber;
					nxtLvlNumber++;
					level = vectorLevels.get(lvlIterator);
					tableGrid.setAdapter(new ImageAdapter(GameTable.this, 
							populate(level.getDifficulty().getValue()), densityDpi));
					levelNumber.setText("" + lvlNumber);
					moveCounter.setText("0");
				}
			});
		} else {
			nextLevel.setBackgroundResource(R.drawable.next_level_button_gray);
			nextLevel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(final View v) {
					if ((noButtonSound != null) && (sound)) 
						noButtonSound.start();
				}
			});
		}
		return myDialog;
	}
	/**
	 * Computes the level's score and stores it under the file name followed by the 0-based level
	 * index when it beats the stored value, which defaults to 0. This is the same key the level
	 * list reads for its thumbnails. The file name is read again from the intent and holds the
	 * same value as path.
	 */
	private int score() {
		final int score = level.calculateScore();
		final Intent fromChooseLevelIntent = getIntent();
		final String lvlPath = fromChooseLevelIntent.getStringExtra(getPackageName()
				+ ".filename");
		final SharedPreferences preference = getSharedPreferences(
				"myPreference", MODE_PRIVATE);
		final int lvlScore = preference.getInt(lvlPath + lvlIterator, 0);
		if (score > lvlScore) {
			final SharedPreferences.Editor editor = preference.edit();
			editor.putInt(lvlPath + lvlIterator, score);
			editor.commit();
		}
		return score;
	}
	/**
	 * Picks the score image by modality; as in populate, any other modality uses the simple image.
	 */
	private Integer drawableScore() {
		final Integer scoreDrawable;
		switch (level.getModality()) {
			case SIMPLE:
				scoreDrawable = R.drawable.tron_4_orange_lighter_button_icon;
				break;
			case CYLINDER:
				scoreDrawable = R.drawable.tron_4_fucsia_circle_icon;
				break;
			case TOROID:
				scoreDrawable = R.drawable.tron_4_red_circle_icon;
				break;
			default:
				scoreDrawable = R.drawable.tron_4_orange_lighter_button_icon;
				break;
		}
		return scoreDrawable;
	}
}
