package com.chartboost.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The game's on-screen keypad: a placeholder view, one solid square at the bottom left, added
 * hidden over the game. isEnable follows ShowKeyPad and HideKeyPad.
 */
public final class g {
	public boolean isEnable = false;
	private final View view;

	public g(Activity activity, FrameLayout rootLayout) {
		int size = Math.min(activity.getResources().getDisplayMetrics().widthPixels,
				activity.getResources().getDisplayMetrics().heightPixels) / 3;
		view = new View(activity);
		view.setBackgroundColor(Color.GRAY);
		view.setVisibility(View.INVISIBLE);
		rootLayout.addView(view, new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.LEFT));
	}

	public void ShowKeyPad() {
		view.setVisibility(View.VISIBLE);
		isEnable = true;
	}

	public void HideKeyPad() {
		view.setVisibility(View.INVISIBLE);
		isEnable = false;
	}

	/**
	 * True when the touch falls on the keypad's view, in window coordinates as the activity gets
	 * them.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		Rect bounds = new Rect();
		return view.getGlobalVisibleRect(bounds) && bounds.contains((int) event.getX(), (int) event.getY());
	}
}
