/*
 * An ImageView that draws a row of page-indicator dots over its normal content. setCurrent takes a
 * 1-based page and setTotal a page count; neither redraws by itself, so refresh is needed to
 * invalidate the view.
 */
package com.zenrenix.app.UIviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PaggerRangState extends ImageView {

	int current = 1;
	int total = 5;

	public PaggerRangState(Context context) {
		super(context);
	}

	public PaggerRangState(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public PaggerRangState(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	@Override
	public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
	}

	public void refresh() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (total > 1) {
			int width = this.getWidth();
			int height = this.getHeight();
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			int begining = height;
			// Centres run from x = height to x = width - height. Example: width 200, height 20,
			// total 5 gives a start of 20, a step of (180 - 20) / 4 = 40, and centres 20, 60, 100,
			// 140, 180.
			width = width - height;
			for (int i = 0; i < total; i++) {
				if (i + 1 == current) {
					p.setARGB(255, 0, 175, 234);
				} else {
					// Alpha 0 makes the other dots fully transparent, so only the current dot
					// shows.
					p.setARGB(0, 161, 161, 161);
				}
				canvas.drawCircle(begining, height / 2, height / 2, p);
				// Integer division, so any remainder of the step is dropped and the last dot can
				// fall short of the right end.
				begining += (width - height) / (total - 1);
			}
		}
		else {
			int width = this.getWidth();
			int height = this.getHeight();
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setARGB(255, 0, 175, 234);
			// With total 1 or less, one dot is drawn centred at x = width/2. Example: width
			// 100, height 20 gives x = 50.
			canvas.drawCircle(width/2, height / 2, height / 2, p);
		}
	}
}
