package com.sydetro.vgtrd.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A settings row; layouts inflate it like a RelativeLayout. */
public class CheckableRelativeLayout extends RelativeLayout {

	public CheckableRelativeLayout(Context context) {
		super(context);
	}

	/**
	 * Needed when layouts inflate this view from XML, which passes the attribute set.
	 */
	public CheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
