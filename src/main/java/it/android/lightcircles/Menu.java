/*
 * Shows a splash screen with a title image and a banner of two store links, then replaces it with
 * the main menu. onCreate starts three threads that sleep 3000, 4000 and 4250 ms and post work to
 * the UI thread: fade the title and banner, blank them, then call showMenu. showMenu builds the
 * menu, loads the two sounds and wires the buttons. A difficulty button opens a dialog that cycles
 * through three modes and starts ChooseLevel with a filename extra. The ".sound_option" int in
 * shared preferences, default 1, decides whether taps play sound, and the sound button flips it.
 */
package it.android.lightcircles;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;

/**
 * adWhirlGeneric is this class's only AdWhirlInterface callback, and it does nothing.
 */
public class Menu extends Activity implements AdWhirlLayout.AdWhirlInterface {

	/**
	 * Played on menu taps, on the level image tap, and when sound is switched back on; it stays
	 * null until showMenu runs.
	 */
	private MediaPlayer select;
	/**
	 * Played by the previous and next arrows in the selection dialog; it also stays null until
	 * showMenu runs.
	 */
	private MediaPlayer clickSound;

	/**
	 * Static fonts are set in onCreate and read by showMenu and both dialogs, so those must run
	 * after onCreate.
	 */
	static Typeface birdmanFont;
	static Typeface tronFont;

	private TextView newGameEasy;
	private TextView newGameMedium;
	private TextView newGameHard;
	private TextView tutorial;
	private ImageView soundOption;

	/**
	 * Holds ".sound_option", read at each tap rather than cached, so a toggle takes effect at
	 * once.
	 */
	SharedPreferences preference;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);

		// The volume keys then change the music stream that the MediaPlayer sounds use.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		tronFont = Typeface.createFromAsset(getAssets(), "tr2n.ttf");
		birdmanFont = Typeface.createFromAsset(getAssets(), "birdman.ttf");

		// Initialize the shared preferences for permanent options
		preference = getSharedPreferences("myPreference", Activity.MODE_PRIVATE);

		// Both banner images open store pages through an ACTION_VIEW intent with a market URI.
		ImageView hop=(ImageView) findViewById(R.id.banner_hop);
		ImageView close=(ImageView) findViewById(R.id.banner_close);
	
		hop.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	    		 Intent updateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.firstapp"));
				 startActivity(updateIntent);
			}
		});
		
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
	    		 Intent updateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.secondapp"));
				 startActivity(updateIntent);
			}
		});

		// These are final so the anonymous runnables below can capture them.
		final ImageView title = (ImageView) findViewById(R.id.splash_image);
		final LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.banner);

		// Title fade out
		final AlphaAnimation alpha = new AlphaAnimation(1, 0);
		alpha.setInterpolator(new AccelerateDecelerateInterpolator());
		alpha.setDuration(1000);

		// Sleeps off the UI thread, then posts the fade with runOnUiThread, because views may only
		// be touched on the UI thread; an interrupt just ends the wait early.
		Thread titleThread = new Thread() {
			public void run() {
				try {
					sleep(3000);
				} catch (InterruptedException e) {

				}
				Runnable r = new Runnable() {
					public void run() {
						title.startAnimation(alpha);
						bannerLayout.startAnimation(alpha);
					}
				};
				// Start up the runnable
				Menu.this.runOnUiThread(r);
			}
		};
		titleThread.start();

		// Runs at 4000 ms, after the 3000 ms delay plus the 1000 ms fade. An AlphaAnimation
		// without fillAfter snaps back to full alpha when it ends, so the title is set to 0 and
		// the banner emptied to keep them hidden.
		Thread bannerThread = new Thread() {
			public void run() {
				try {
					sleep(4000);
				} catch (InterruptedException e) {

				}
				Runnable r = new Runnable() {
					public void run() {
						title.setAlpha(0);
						bannerLayout.removeAllViews();
					}
				};
				// Start up the runnable
				Menu.this.runOnUiThread(r);
			}
		};
		bannerThread.start();

		// At 4250 ms the splash is swapped for the menu; the three threads are independent, and
		// their order rests only on these delays.
		Thread menuThread = new Thread() {
			public void run() {
				try {
					sleep(4250);
				} catch (InterruptedException e) {

				}
				Runnable r = new Runnable() {
					public void run() {
						showMenu();
					}
				};
				// Start up the runnable
				Menu.this.runOnUiThread(r);
			}
		};
		menuThread.start();
	}

	@Override
	protected void onDestroy() {
		// The null checks matter because the activity can be destroyed before menuThread has
		// called showMenu.
		super.onDestroy();
		// The sounds are made once the splash is gone, so they may not exist yet.
		if (select != null)
			select.release();
		if (clickSound != null)
			clickSound.release();
	}

	// Create the menu
	private void showMenu() {
		// This replaces the splash layout, so every view looked up below must come from the menu
		// layout.
		setContentView(R.layout.menu);

		final RelativeLayout fullScreen = (RelativeLayout) findViewById(R.id.menu_layout_full);

		if (fullScreen != null) {
			// The pattern background is set 5 ms later, from another thread through the UI thread,
			// instead of directly here.
			Thread backgroundThread = new Thread() {
				public void run() {
					try {
						sleep(5);
					} catch (InterruptedException e) {

					}
					Runnable r = new Runnable() {
						public void run() {
							if (fullScreen != null)
								fullScreen
										.setBackgroundResource(R.drawable.pattern);
						}
					};
					// Start up the runnable
					Menu.this.runOnUiThread(r);
				}
			};
			backgroundThread.start();
		}

		// Menu text fade in
		final AlphaAnimation alpha = new AlphaAnimation(0, 1);
		alpha.setInterpolator(new AccelerateDecelerateInterpolator());
		alpha.setDuration(1000);

		// The text color depends on the day of the month
		Time time = new Time();
		time.setToNow();

		int date = time.monthDay;

		int chooseColor = GameUtility.chooseColor(date);

		newGameEasy = (TextView) findViewById(R.id.button_newgame_easy);
		newGameEasy.setTypeface(tronFont);
		newGameEasy.setTextColor(chooseColor);
		// One AlphaAnimation instance drives the 1000 ms fade-in of all five views.
		newGameEasy.startAnimation(alpha);

		newGameMedium = (TextView) findViewById(R.id.button_newgame_medium);
		newGameMedium.setTypeface(tronFont);
		newGameMedium.setTextColor(chooseColor);
		newGameMedium.startAnimation(alpha);

		newGameHard = (TextView) findViewById(R.id.button_newgame_hard);
		newGameHard.setTypeface(tronFont);
		newGameHard.setTextColor(chooseColor);
		newGameHard.startAnimation(alpha);

		tutorial = (TextView) findViewById(R.id.button_tutorial);
		tutorial.setTypeface(tronFont);
		tutorial.setTextColor(chooseColor);
		tutorial.startAnimation(alpha);

		soundOption = (ImageView) findViewById(R.id.sound_option);
		soundOption.startAnimation(alpha);

		// Set the sound option
		if (preference.getInt(".sound_option", 1) == 1)
			soundOption.setImageResource(R.drawable.sound_border);
		else
			soundOption.setImageResource(R.drawable.sound_no);

		// 1000 * 60 * 5 is 300000 ms, a five-minute config timeout.
		AdWhirlManager.setConfigExpireTimeout(1000 * 60 * 5);

		AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.adwhirl_menu);

		// The listener fields are set when the object is built, before onCreate, so they are
		// non-null here.
		newGameEasy.setOnClickListener(newGameEasyClick);
		newGameMedium.setOnClickListener(newGameMediumClick);
		newGameHard.setOnClickListener(newGameHardClick);
		tutorial.setOnClickListener(tutorialClick);
		soundOption.setOnClickListener(soundOptionClick);

		// Load the sound for the selection
		select = MediaPlayer.create(this, R.raw.select_click);

		// Load the short sound for click
		clickSound = MediaPlayer.create(this, R.raw.click_bck);
	}

	// Implements the onClickListener for new game easy
	private OnClickListener newGameEasyClick = new OnClickListener() {
		// The array is indexed by the dialog's position: 0 simple, 1 cylinder, 2 toroid, matching
		// the names and filenames chosen in createSelectionDialog.
		int[] images = { R.drawable.easy, R.drawable.easy_cylinder,
				R.drawable.easy_toroid };

		public void onClick(View v) {
			// If activated set off the music
			if (preference.getInt(".sound_option", 1) == 1) {
				if (select != null)
					select.start();
			}

			// Effect for the click
			AlphaAnimation alpha = new AlphaAnimation(1, 0.3f);
			alpha.setInterpolator(new AccelerateDecelerateInterpolator());

			v.startAnimation(alpha);

			// Called from a click listener, which is already on the UI thread, so runOnUiThread
			// runs this at once.
			Runnable r = new Runnable() {
				public void run() {
					createSelectionDialog(images, Difficulty.EASY).show();
				}
			};

			runOnUiThread(r);

		}
	};

	// Implements the onClickListener for new game medium
	private OnClickListener newGameMediumClick = new OnClickListener() {
		int[] images = { R.drawable.medium, R.drawable.medium_cylinder,
				R.drawable.medium_toroid };

		public void onClick(View v) {
			// If activated set off the music
			if (preference.getInt(".sound_option", 1) == 1) {
				if (select != null)
					select.start();
			}

			// Effect for the click
			AlphaAnimation alpha = new AlphaAnimation(1, 0.3f);
			alpha.setInterpolator(new AccelerateDecelerateInterpolator());

			v.startAnimation(alpha);

			Runnable r = new Runnable() {
				public void run() {
					// Same flow as the easy button, with the medium images and MEDIUM, which picks
					// the "6" filenames.
					createSelectionDialog(images, Difficulty.MEDIUM).show();
				}
			};

			runOnUiThread(r);

		}
	};

	// Implement the onClickListener for new game hard
	private OnClickListener newGameHardClick = new OnClickListener() {
		int[] images = { R.drawable.hard, R.drawable.hard_cylinder,
				R.drawable.hard_toroid };

		public void onClick(View v) {
			// If activated set off the music
			if (preference.getInt(".sound_option", 1) == 1) {
				if (select != null)
					select.start();
			}

			// Effect for the click
			AlphaAnimation alpha = new AlphaAnimation(1, 0.3f);
			alpha.setInterpolator(new AccelerateDecelerateInterpolator());

			v.startAnimation(alpha);

			Runnable r = new Runnable() {
				public void run() {
					// HARD picks the "7" filenames in the selection dialog.
					createSelectionDialog(images, Difficulty.HARD).show();
				}
			};

			runOnUiThread(r);
		}
	};

	// Implement the onClickListener for tutorial
	private OnClickListener tutorialClick = new OnClickListener() {
		public void onClick(View v) {
			// If activated set off the music
			if (preference.getInt(".sound_option", 1) == 1) {
				if (select != null)
					select.start();
			}
			// Effect for the click
			AlphaAnimation alpha = new AlphaAnimation(1, 0.3f);
			alpha.setInterpolator(new AccelerateDecelerateInterpolator());

			v.startAnimation(alpha);

			Runnable r = new Runnable() {
				public void run() {
					// The tutorial opens the instruction dialog instead of a selection dialog,
					// using the same sound and dim effect.
					createInstructionDialog().show();
				}
			};

			runOnUiThread(r);

		}
	};

	// Implements the onClickListener for sound in the menu
	private OnClickListener soundOptionClick = new OnClickListener() {

		public void onClick(View v) {
			// Setting the sound option
			if (preference.getInt(".sound_option", 1) == 1) {

				SharedPreferences.Editor editor = preference.edit();
				editor.putInt(".sound_option", 0);
				editor.commit();

				soundOption.setImageResource(R.drawable.sound_no);
			}

			else {
				SharedPreferences.Editor editor = preference.edit();
				editor.putInt(".sound_option", 1);
				editor.commit();

				// The select sound plays only when turning sound on, as an audible sign that it
				// works again.
				if (select != null)
					select.start();

				soundOption.setImageResource(R.drawable.sound_border);
			}
		}
	};

	// Creating the dialog with the game instructions
	private Dialog createInstructionDialog() {
		// Builds a dialog without a title bar from the instruction layout and applies the two
		// fonts; titles and arrows use tronFont, body text uses birdmanFont.
		Dialog myDialog = new Dialog(Menu.this);

		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.instruction);

		myDialog.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// A tap outside the dialog dismisses it.
		myDialog.setCanceledOnTouchOutside(true);

		TextView instructionTitle = (TextView) myDialog
				.findViewById(R.id.instruction_title_dialog);
		instructionTitle.setTypeface(tronFont);

		TextView instructionText = (TextView) myDialog
				.findViewById(R.id.level_instruction_dialog);
		instructionText.setTypeface(birdmanFont);

		TextView wikiInstruction = (TextView) myDialog
				.findViewById(R.id.wiki_instruction_dialog);
		wikiInstruction.setTypeface(birdmanFont);

		TextView instructionURL = (TextView) myDialog
				.findViewById(R.id.url_instruction_dialog);
		instructionURL.setTypeface(birdmanFont);

		// Opens the address in the url_instruction string resource in a viewer.
		instructionURL.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent updateIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(Menu.this.getResources().getString(
								R.string.url_instruction)));
				startActivity(updateIntent);
			}
		});
		
		TextView simpleTitle = (TextView) myDialog
				.findViewById(R.id.instruction_simple);
		simpleTitle.setTypeface(tronFont);

		TextView simpleText = (TextView) myDialog
				.findViewById(R.id.level_instruction_dialog_simple);
		simpleText.setTypeface(birdmanFont);

		TextView cylinderTitle = (TextView) myDialog
				.findViewById(R.id.instruction_cylinder);
		cylinderTitle.setTypeface(tronFont);

		TextView cylinderText = (TextView) myDialog
				.findViewById(R.id.level_instruction_dialog_cylinder);
		cylinderText.setTypeface(birdmanFont);

		TextView toroidTitle = (TextView) myDialog
				.findViewById(R.id.instruction_toroid);
		toroidTitle.setTypeface(tronFont);

		TextView toroidText = (TextView) myDialog
				.findViewById(R.id.level_instruction_dialog_toroid);
		toroidText.setTypeface(birdmanFont);

		TextView arrow = (TextView) myDialog.findViewById(R.id.arrow);
		arrow.setTypeface(tronFont);

		TextView arrowOne = (TextView) myDialog.findViewById(R.id.arrow_one);
		arrowOne.setTypeface(tronFont);

		TextView arrowTwo = (TextView) myDialog.findViewById(R.id.arrow_two);
		arrowTwo.setTypeface(tronFont);

		TextView arrowThree = (TextView) myDialog.findViewById(R.id.arrow_three);
		arrowThree.setTypeface(tronFont);

		return myDialog;
	}

	// Creating the dialog for loading the specific game
	private Dialog createSelectionDialog(final int[] resImage,
			final Difficulty difficulty) {
		// resImage must have at least three entries, since positions 0 to 2 index it directly;
		// difficulty picks the filename number when the image is tapped.
		final Dialog myDialog = new Dialog(Menu.this);

		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.loader);

		myDialog.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		final TextView previous = (TextView) myDialog
				.findViewById(R.id.button_previous);
		previous.setText("<");
		previous.setTypeface(tronFont);

		final TextView next = (TextView) myDialog.findViewById(R.id.button_next);
		next.setText(">");
		next.setTypeface(tronFont);

		// Holds the shown position, starting at 0. A mutable holder is needed because captured
		// locals must be final, yet both arrows change the position.
		final Iterator levelIterator = new Iterator(0);

		final TextView nameLevel = (TextView) myDialog
				.findViewById(R.id.name_level_image);
		nameLevel.setTypeface(tronFont);

		final ImageView levelExample = (ImageView) myDialog
				.findViewById(R.id.level_image);

		// The name and image start at position 0, the simple mode.
		nameLevel.setText(R.string.simple);

		levelExample.setImageResource(resImage[levelIterator.getIterator()]);

		previous.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// If activated set off the music
				if (preference.getInt(".sound_option", 1) == 1) {
					if (clickSound != null)
						clickSound.start();
				}

				// Effect for the click
				AlphaAnimation alpha = new AlphaAnimation(1, 0.3f);
				alpha.setInterpolator(new LinearInterpolator());

				v.startAnimation(alpha);

				AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
				fadeIn.setDuration(1000);

				// The animation for the image level
				AlphaAnimation alphaImage = new AlphaAnimation(0, 1);
				alphaImage.setDuration(500);

				// Slides the image in horizontally, ending 50 * density pixels left of its left
				// edge; with density 2, that is 100 pixels.
				TranslateAnimation translate = new TranslateAnimation(
						levelExample.getLeft() - levelExample.getWidth(),
						levelExample.getLeft()
								- 50
								* getResources().getDisplayMetrics().density,
						levelExample.getTop(), levelExample.getTop());
				translate.setDuration(500);

				AnimationSet animationSet = new AnimationSet(true);

				animationSet.addAnimation(alphaImage);
				animationSet.addAnimation(translate);

				animationSet
						.setInterpolator(new AccelerateDecelerateInterpolator());

				levelExample.startAnimation(animationSet);

				nameLevel.startAnimation(fadeIn);

				// Previous steps backwards in a cycle: 0 goes to 2, 2 to 1 and 1 to 0, keeping the
				// name and image in step.
				if (levelIterator.getIterator() == 0) {

					levelIterator.setIterator(2);
					nameLevel.setText(R.string.toroid);
					levelExample
							.setImageResource(resImage[levelIterator.getIterator()]);
				} else if (levelIterator.getIterator() == 1) {
					levelIterator.setIterator(0);
					nameLevel.setText(R.string.simple);

					levelExample
							.setImageResource(resImage[levelIterator.getIterator()]);
				} else if (levelIterator.getIterator() == 2) {
					levelIterator.setIterator(1);
					nameLevel.setText(R.string.cylinder);

					levelExample
							.setImageResource(resImage[levelIterator.getIterator()]);
				}
			}
		});

		next.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// If activated set off the music
				if (preference.getInt(".sound_option", 1) == 1) {
					if (clickSound != null)
						clickSound.start();
				}

				// Effect for the click
				AlphaAnimation alpha = new AlphaAnimation(1, 0.3f);
				alpha.setInterpolator(new LinearInterpolator());

				v.startAnimation(alpha);

				AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
				fadeIn.setDuration(1000);

				// The animation for the level
				AlphaAnimation alphaImage = new AlphaAnimation(0, 1);
				alphaImage.setDuration(500);

				// Next starts its slide from the image's right edge rather than from its left
				// minus its width.
				TranslateAnimation translate = new TranslateAnimation(
						levelExample.getRight(), levelExample
								.getLeft()
								- 50
								* getResources().getDisplayMetrics().density,
						levelExample.getTop(), levelExample.getTop());
				translate.setDuration(500);

				AnimationSet animationSet = new AnimationSet(true);

				animationSet.addAnimation(alphaImage);
				animationSet.addAnimation(translate);

				animationSet
						.setInterpolator(new AccelerateDecelerateInterpolator());

				levelExample.startAnimation(animationSet);

				nameLevel.startAnimation(fadeIn);

				// Next steps forwards in a cycle: 0 goes to 1, 1 to 2 and 2 to 0.
				if (levelIterator.getIterator() == 2) {

					levelIterator.setIterator(0);
					nameLevel.setText(R.string.simple);
					levelExample
							.setImageResource(resImage[levelIterator.getIterator()]);
				} else if (levelIterator.getIterator() == 1) {
					levelIterator.setIterator(2);
					nameLevel.setText(R.string.toroid);
					levelExample
							.setImageResource(resImage[levelIterator.getIterator()]);
				} else if (levelIterator.getIterator() == 0) {
					levelIterator.setIterator(1);
					nameLevel.setText(R.string.cylinder);
					levelExample
							.setImageResource(resImage[levelIterator.getIterator()]);
				}
			}
		});

		// Tapping the image starts the level for the current position and difficulty.
		levelExample.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// If activated set off the music
				if (preference.getInt(".sound_option", 1) == 1) {
					if (select != null)
						select.start();
				}

				AlphaAnimation alpha = new AlphaAnimation(0, 1);
				alpha.setInterpolator(new AccelerateDecelerateInterpolator());
				alpha.setDuration(250);
				levelExample.setAnimation(alpha);

				// The extra key is the package name plus ".filename". Its value is the mode name
				// plus 5 for EASY, 6 for MEDIUM or 7 for HARD; for example, MEDIUM at position 1
				// sends "cylinder6".
				switch (difficulty) {
				case EASY:
					if (levelIterator.getIterator() == 0) {
						Intent chooseLevel = new Intent(Menu.this,
								ChooseLevel.class);
						chooseLevel.putExtra(Menu.this.getPackageName()
								+ ".filename", "simple5");
						startActivity(chooseLevel);
					}

					if (levelIterator.getIterator() == 1) {
						Intent chooseLevel = new Intent(Menu.this,
								ChooseLevel.class);
						chooseLevel.putExtra(Menu.this.getPackageName()
								+ ".filename", "cylinder5");
						startActivity(chooseLevel);
					}

					if (levelIterator.getIterator() == 2) {
						Intent chooseLevel = new Intent(Menu.this,
								ChooseLevel.class);
						chooseLevel.putExtra(Menu.this.getPackageName()
								+ ".filename", "toroid5");
						startActivity(chooseLevel);
					}

					// The dialog is cancelled after the intent is sent, so returning to the menu
					// shows no dialog.
					myDialog.cancel();
					break;
				case MEDIUM:
					if (levelIterator.getIterator() == 0) {
						Intent chooseLevel = new Intent(Menu.this,
								ChooseLevel.class);
						chooseLevel.putExtra(Menu.this.getPackageName()
								+ ".filename", "simple6");
						startActivity(chooseLevel);
					}

					if (levelIterator.getIterator() == 1) {
						Intent chooseLevel = new Intent(Menu.this,
								ChooseLevel.class);
						chooseLevel.putExtra(Menu.this.getPackageName()
								+ ".filename", "cylinder6");
						startActivity(chooseLevel);
					}

					if (levelIterator.getIterator() == 2) {
						Intent chooseLevel = new Intent(Menu.this,
								ChooseLevel.class);
						chooseLevel.putExtra(Menu.this.getPackageName()
								+ ".filename", "toroid6");
						startActivity(chooseLevel);
					}

					myDialog.cancel();
					break;
				case HARD:
					if (levelIterator.getIterator() == 0) {
						Intent chooseLevel = new Intent(Menu.this,
								ChooseLevel.class);
						chooseLevel.putExtra(Menu.this.getPackageName()
								+ ".filename", "simple7");
						startActivity(chooseLevel);
					}

					if (levelIterator.getIterator() == 1) {
						Intent chooseLevel = new Intent(Menu.this,
								ChooseLevel.class);
						chooseLevel.putExtra(Menu.this.getPackageName()
								+ ".filename", "cylinder7");
						startActivity(chooseLevel);
					}

					if (levelIterator.getIterator() == 2) {
						Intent chooseLevel = new Intent(Menu.this,
								ChooseLevel.class);
						chooseLevel.putExtra(Menu.this.getPackageName()
								+ ".filename", "toroid7");
						startActivity(chooseLevel);
					}

					myDialog.cancel();
					break;
				// Any other difficulty just closes the dialog without starting a level.
				default:
					myDialog.cancel();
				}
			}
		});

		return myDialog;
	}


	/**
	 * This callback required by AdWhirlInterface has an empty body.
	 */
	@Override
	public void adWhirlGeneric() {
		
	}

}
