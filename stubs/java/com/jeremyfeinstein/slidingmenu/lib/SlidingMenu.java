package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Small working replacement for the SlidingMenu library: a layer over the activity's window that
 * holds the menu layout on the left, leaving behindOffset pixels of dimmed content beside it.
 * It starts closed; toggle opens or closes it, and a tap on the dimmed part closes it.
 */
public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int SLIDING_WINDOW = 0;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnCloseListener {
		void onClose();
	}

	private int behindOffset = 0;
	private OnOpenListener openListener;
	private OnCloseListener closeListener;

	public SlidingMenu(Context context) {
		super(context);
		setVisibility(View.GONE);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	/**
	 * Only LEFT is used: the menu always lies on the left.
	 */
	public void setMode(int mode) {
	}

	public void setBehindOffset(int behindOffset) {
		this.behindOffset = behindOffset;
	}

	public void setFadeDegree(float degree) {
		setBackgroundColor(Color.argb(Math.round(degree * 255), 0, 0, 0));
	}

	/**
	 * Lays the menu over the whole window, title bar included (SLIDING_WINDOW).
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		((ViewGroup) activity.getWindow().getDecorView()).addView(this,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutRes) {
		View menu = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
		menu.setClickable(true);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The offset is read only here, so setBehindOffset must come before setMenu. The library
		// applies it at any time.
		params.rightMargin = behindOffset;
		addView(menu, params);
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		closeListener = listener;
	}

	public void toggle() {
		if (getVisibility() == View.VISIBLE) {
			setVisibility(View.GONE);
			if (closeListener != null) {
				closeListener.onClose();
			}
		} else {
			setVisibility(View.VISIBLE);
			if (openListener != null) {
				openListener.onOpen();
			}
		}
	}
}
