package com.ixletor.yzjc.moudle.more.examination;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/** A popup that, as asked, takes focus, closes on a tap outside it, and has a see-through background. */
public class MBasePopupWindow extends PopupWindow {
	public MBasePopupWindow(View contentView, int width, int height, boolean focusable, boolean outsideTouchable, boolean background) {
		super(contentView, width, height, focusable);
		setOutsideTouchable(outsideTouchable);
		if (background) {
			setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}
}
