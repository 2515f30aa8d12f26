/*
 * A ScrollView without fading edges that takes touch events from its children only when its own
 * check agrees and the drag is more vertical than horizontal, so sideways swipes reach the views
 * inside.
 */
package com.pelravex.sivamastotaram;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
	private GestureDetector mGestureDetector;

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	     mGestureDetector = new GestureDetector(context, new YScrollDetector());
	     setFadingEdgeLength(0);
	}

	@Override 
	public boolean onInterceptTouchEvent(MotionEvent ev) { 
		return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev); 
	} 

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener { 

		@Override 
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { 
			// Example: distanceX 3 and distanceY 10 gives true, so the drag is intercepted; 10 and
			// 3 gives false.
			return Math.abs(distanceY) > Math.abs(distanceX); 
		} 

	}

}
