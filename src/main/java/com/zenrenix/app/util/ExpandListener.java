/*
 * A click handler that flips an expanded or collapsed state for one content section and leaves all
 * redrawing to DataHandle.webViewOrTextView. It passes back every view and string it was built
 * with, plus the new state. The flag lives in this listener, so each click inverts the value left
 * by the previous click on the same listener instead of reading the views.
 */
package com.zenrenix.app.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrenix.app.UIviews.CostumizeWebView;
import com.zenrenix.app.fragment.DataHandle;

public class ExpandListener implements View.OnClickListener {
    TextView titleExtendedView, contentExtendedViewCollapse, sectionTitle,collapseExpandTxt;
    RelativeLayout filterContainer;
    CostumizeWebView contentExtendedView;
    Context activity;
    DataHandle handler;
    /**
     * A boxed Boolean, so a null passed to the constructor makes the first click throw when it is
     * inverted.
     */
    Boolean collapse;
    int _lineToSubtract, rang;
    String text, urlImg, titleContent;
    LinearLayout linearExtendedView;

    /**
     * Only stores references. Nothing is drawn until the first click.
     */
    public ExpandListener(DataHandle handler, Context activity, int _lineToSubtract, RelativeLayout filterContainer, Boolean collapse,
                          CostumizeWebView contentExtendedView, TextView contentExtendedViewCollapse, TextView titleExtendedView, String text,
                          String urlImg, String titleContent, TextView sectionTitle, LinearLayout linearExtendedView,TextView collapseExpandTxt, int rang) {
        this.handler = handler;
        this.activity = activity;
        this._lineToSubtract = _lineToSubtract;
        this.filterContainer = filterContainer;
        this.collapse = collapse;
        this.contentExtendedView = contentExtendedView;
        this.contentExtendedViewCollapse = contentExtendedViewCollapse;
        this.titleExtendedView = titleExtendedView;
        this.text = text;
        this.urlImg = urlImg;
        this.titleContent = titleContent;
        this.sectionTitle = sectionTitle;
        this.linearExtendedView = linearExtendedView;
        this.collapseExpandTxt = collapseExpandTxt;
        this.rang = rang;
    }

    @Override
    public void onClick(View v) {
        Log.e("EXPAND","CLICK");

        // invert the collapse
        collapse = !collapse;
        // When the new state is false, the extended layout is hidden before the handler redraws.
        // When it is true, the layout's visibility is left to the handler.
        if (!collapse)
            linearExtendedView.setVisibility(View.INVISIBLE);
        handler.webViewOrTextView(activity, _lineToSubtract, filterContainer, collapse, contentExtendedView, contentExtendedViewCollapse, titleExtendedView, text, urlImg, titleContent, sectionTitle, linearExtendedView,collapseExpandTxt,rang);
    }
}
