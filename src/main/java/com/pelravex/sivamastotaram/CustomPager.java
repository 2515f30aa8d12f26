package com.pelravex.sivamastotaram;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of namakkam_xml; CustomScrollView leaves horizontal drags to it.
 */
public class CustomPager extends ViewPager {

	public CustomPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
