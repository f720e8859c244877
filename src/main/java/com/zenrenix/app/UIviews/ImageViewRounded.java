package com.zenrenix.app.UIviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its picture inside a rectangle with rounded corners. In a grid the
 * placeholder shown until the picture is loaded is drawn as it is; once loaded, it is rounded too.
 */
public class ImageViewRounded extends ImageView {

	private static final float RADIUS_DP = 8f;
	private boolean isInGrid = false;
	private boolean isLoaded = false;
	private final Path clip = new Path();
	private final RectF bounds = new RectF();

	public ImageViewRounded(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIsInGrid(boolean isInGrid) {
		this.isInGrid = isInGrid;
		invalidate();
	}

	public void setIsLoaded(boolean isLoaded) {
		this.isLoaded = isLoaded;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() == null || (isInGrid && !isLoaded)) {
			super.onDraw(canvas);
			return;
		}
		float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
		bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
		clip.reset();
		clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
