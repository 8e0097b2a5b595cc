/*
 * Builds one level thumbnail as a vertical, horizontally centred stack: the level number in the
 * shared Menu typeface and the thumb's colour, then the score icon that LevelThumb picks, all over
 * the thumb's background resource.
 */
package it.android.lightcircles;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class LevelThumbAdapterView extends LinearLayout {
	private int padding;
	
	public LevelThumbAdapterView(Context c, LevelThumb levelThumb) {
		super(c);
		
		int density = getResources().getDisplayMetrics().densityDpi;
		// Converts 5 dp to pixels against the 160 dpi baseline; for example, at 320 dpi this gives
		// 10 px.
		padding = (int)(5.0f * (density/ 160.0f));
		
		this.setOrientation(VERTICAL);
		this.setBackgroundResource(levelThumb.getBackground());
		this.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		this.setPadding(padding, padding, padding, padding);
		
		LayoutParams textLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		TextView number = new TextView(c);
		number.setTypeface(Menu.tronFont);
		number.setTextSize(45f);
		number.setPadding(0, padding, 0, 0);
		number.setTextColor(levelThumb.getColor());
		number.setText(levelThumb.getNumber());
		addView(number, textLayout);
		
		LayoutParams iconLayout = new LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);

		ImageView scoreIcon = new ImageView(c);
		// Side padding of three units narrows the icon, and adjustViewBounds keeps the drawable's
		// aspect ratio within that space.
		scoreIcon.setPadding(padding*3, 0, padding*3, padding);
		scoreIcon.setAdjustViewBounds(true);
		scoreIcon.setImageResource(levelThumb.getScoreResource());
		addView(scoreIcon, iconLayout);
	}
}
