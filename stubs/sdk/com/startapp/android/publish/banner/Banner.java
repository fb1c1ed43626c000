package com.startapp.android.publish.banner;

import android.content.Context;
import android.view.View;

/** Stand-in for StartApp's banner (stubs/): an empty view that takes no room. */
public class Banner extends View {
	public Banner(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}
}
