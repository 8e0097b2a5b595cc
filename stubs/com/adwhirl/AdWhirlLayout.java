// Stand-in for the AdWhirl ad service's layout, which no package registry serves: a plain empty
// view that layouts can hold and that shows no ad.
package com.adwhirl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdWhirlLayout extends FrameLayout {

	/** Implemented by activities that take the ad service's generic callback. */
	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}

	public AdWhirlLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
