package com.zenrenix.app.UIviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenrenix.app.fragment.QiblaFragment;

/**
 * Draws a needle image centred in the view, turned so that it points to the Qibla. QiblaFragment
 * keeps bearingQibla = (Qibla angle, counted positive towards the west) + device azimuth, so the
 * needle is turned clockwise by -bearingQibla from the top of the screen.
 */
public class CompassView extends View {

	private Bitmap mBitmap;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final RectF mDest = new RectF();

	public CompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBitmap(int resId) {
		mBitmap = BitmapFactory.decodeResource(getResources(), resId);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmap == null)
			return;
		float w = getWidth(), h = getHeight();
		// Scale the image to fit inside the view, keeping its proportions.
		float scale = Math.min(w / mBitmap.getWidth(), h / mBitmap.getHeight());
		float bw = mBitmap.getWidth() * scale, bh = mBitmap.getHeight() * scale;
		mDest.set((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
		canvas.save();
		canvas.rotate(-QiblaFragment.bearingQibla, w / 2, h / 2);
		canvas.drawBitmap(mBitmap, null, mDest, mPaint);
		canvas.restore();
	}
}
