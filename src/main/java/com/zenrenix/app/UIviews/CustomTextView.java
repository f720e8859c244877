/*
 * A TextView that reads two custom XML attributes, a typeface name and a reshape flag, and sends
 * every text assignment through setText. There the text may be reshaped for Arabic and wrapped in
 * a span that applies the named typeface.
 */
package com.zenrenix.app.UIviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import com.chutti.app.R;
import com.zenrenix.app.util.ArabicReshaper;
import com.zenrenix.app.util.Util;

public class CustomTextView extends TextView {

	private String typeface;
	private boolean reshape;

	public CustomTextView(final Context context) {
		this(context, null);

	}

	public CustomTextView(final Context context, final AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public CustomTextView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);

		final TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.CustomTextView, defStyle, 0);

		this.typeface = attributes.getString(R.styleable.CustomTextView_typeface);
		this.reshape = attributes.getBoolean(R.styleable.CustomTextView_reshape, false);

		attributes.recycle();

		// The superclass constructor already set the XML text while typeface was still null and
		// reshape false, so setting it again applies both to that initial text.
		if (getText() != null) setText(getText());
	}

	@Override
	public void setText(CharSequence text, final BufferType type) {
		// Reshapes only below Honeycomb and only for non-spannable buffers. A null text is empty.
		if (text == null) text = "";
		if (this.reshape && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && (type == null || !type.equals(BufferType.SPANNABLE))) {
			text = ArabicReshaper.reshape("" + text);
		}

		if (typeface != null) {
			final SpannableString mSS = new SpannableString(text);
			// The span covers the whole text, from index 0 to its length, and the font is looked
			// up by name through Util.getTypeface.
			mSS.setSpan(new CustomTypefaceSpan("", Util.getTypeface(getContext(), typeface)), 0, text.length(), 0);
			text = mSS;
		}

		super.setText(text, type);
	}

}
