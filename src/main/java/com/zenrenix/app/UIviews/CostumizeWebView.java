/*
 * Subclasses WebView only to hold a LinearLayout reference, set and read through its accessors,
 * and a Boolean flag written by controleExpand; none of these changes how pages load or draw.
 */
package com.zenrenix.app.UIviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class CostumizeWebView extends WebView {
	LinearLayout linearExtendedView;
	View parent;
	Boolean controleExpand = false;

	public LinearLayout getLinearExtendedView() {
		return linearExtendedView;
	}
	public void controleExpand(Boolean controleExpand){
		this.controleExpand = controleExpand;
	}

	public void setLinearExtendedView(LinearLayout linearExtendedView) {
		this.linearExtendedView = linearExtendedView;
	}

	public CostumizeWebView(Context context, AttributeSet attributeSet,
			int defStyle) {
		super(context, attributeSet, defStyle);
	}

	public CostumizeWebView(Context context) {
		 // The one- and two-argument constructors chain to the three-argument one, passing a null
		 // attribute set and a zero default style.
		 this(context, null);
	}

	public CostumizeWebView(Context context, AttributeSet attrs) {
		 this(context, attrs, 0);
	}
}
