/*
 * Shows a three-column grid of thirty level thumbnails for one level file and starts the game
 * screen for the level picked. The file name comes from the launching intent and keys two kinds of
 * integers in the private preferences. Under the name alone is how many levels are open. Under the
 * name followed by a level index is that level's best score. Which cells look open and which
 * clicks start a game both follow that count, so onResume rereads it and rebuilds the grid to show
 * a level just unlocked in the game screen.
 */
package it.android.lightcircles;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;

public class ChooseLevel extends Activity {
	private GridView levelGrid;
	private MediaPlayer selectSound, noSelectSound;
	private boolean sound;
	private String filename;
	//level reached must be set by start level
	private int levelReached;


	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		levelReached = 1;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.selection);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		final SharedPreferences preference = getSharedPreferences(
				"myPreference", MODE_PRIVATE);

		// Sound is on when the stored option is 1 or was never saved; any other stored value mutes
		// both click sounds.
		if (preference.getInt(".sound_option", 1) == 1)
			sound = true;
		else
			sound = false;
		
		final Intent fromMenuIntent = getIntent();
		filename = fromMenuIntent.getStringExtra(getPackageName() + ".filename");
		// This is the number of open levels, 1 by default, so on a first run only position 0 can
		// be played.
		levelReached = preference.getInt(filename, 1);
		
		final TextView textLevels = (TextView) findViewById(R.id.levels);
		textLevels.setTypeface(Menu.tronFont);

		selectSound = MediaPlayer.create(this, R.raw.select_click);
		noSelectSound = MediaPlayer.create(this, R.raw.error_sound);
		
		AdWhirlManager.setConfigExpireTimeout(300000);
		final AdWhirlLayout adWhirlLayout = (AdWhirlLayout) 
        findViewById(R.id.adwhirl_selection);

		levelGrid = (GridView) findViewById(R.id.grid_level);

		levelGrid.setNumColumns(3);
		// Grid spacing between cells in dip
		final int spacing = (int) (10 * 
				getResources().getDisplayMetrics().density);
		levelGrid.setVerticalSpacing(spacing);

		levelGrid.setAdapter(new LevelThumbAdapter(this, populateAdapter()));

		levelGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, 
					final View v, final int position, final long id) {
				// Positions are 0-based while the stored count is 1-based: with a count of 3,
				// positions 0 to 2 start a game and position 3 plays the error sound.
				if (position < levelReached) {
					if ((selectSound != null) && (sound))
						selectSound.start();
					final Animation animation = new AlphaAnimation(1.0f, 0.3f);
					animation.setInterpolator(new AccelerateDecelerateInterpolator());
					v.startAnimation(animation);
					final Intent gameTable;
					gameTable = new Intent(ChooseLevel.this, GameTable.class);
					// The 0-based position and the file name are the two extras the game screen
					// reads to pick the level from the same file.
					gameTable.putExtra(getPackageName() + ".level", position);
					gameTable.putExtra(getPackageName() + ".filename", filename);
					startActivity(gameTable);
				} else 
					if ((noSelectSound != null) && (sound)) 
						noSelectSound.start();
			}
		});
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		final SharedPreferences preference = getSharedPreferences(
				"myPreference", MODE_PRIVATE);
		levelReached = preference.getInt(filename, 1);
		levelGrid.setAdapter(new LevelThumbAdapter(this, populateAdapter()));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The players are created once in onCreate, so they are released here when the screen
		// ends.
		if (selectSound != null)
			selectSound.release();
		if (noSelectSound != null)
			noSelectSound.release();
	}


	private LevelThumb[] populateAdapter() {
		final LevelThumb[] thumbs;
		final String[] levelNames = { "1", "2", "3", "4", "5", "6", "7", "8", 
				"9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", 
				"22", "23", "24", "25", "26", "27", "28", "29", "30" };
		thumbs = new LevelThumb[levelNames.length];

		final SharedPreferences preference = getSharedPreferences(
				"myPreference", MODE_PRIVATE);

		final int levelReached = preference.getInt(filename, 1);
		
		for (int i = 0; i < levelNames.length; i++) {
			// Best score stored under the file name followed by the level index
			int levelRank = preference.getInt(filename + i, 0);
			// Open levels get the cyan layout and closed ones the gray; both carry the stored best
			// score, which is 0 when none was saved.
			if (i < levelReached) thumbs[i] = 
				new LevelThumb(R.drawable.ciano_level_layout, levelNames[i], 
						Color.rgb(0, 192, 255), filename, levelRank);
			else thumbs[i] = 
				new LevelThumb(R.drawable.gray_level_layout, levelNames[i], 
						Color.rgb(128, 128, 128), filename, levelRank);
		}
		return thumbs;
	}
}
