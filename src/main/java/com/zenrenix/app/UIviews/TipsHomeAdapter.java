/*
 * Supplies a ViewPager with two tip pages, each inflated anew when the pager asks for it, added to
 * the pager and removed again when it is destroyed. The inflated page is itself the key object,
 * which is why isViewFromObject compares by identity.
 */
package com.zenrenix.app.UIviews;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chutti.app.R;
import com.zenrenix.app.util.Util;

/**
 * Pages of the home screen's first-run tips overlay: pager_tips_1 then pager_tips_2. The tip text
 * takes the Arabic font when the stored language is not English.
 */
public class TipsHomeAdapter extends PagerAdapter {

	/**
	 * PAGES and TEXTS are parallel: the text view id at a position belongs to the layout at that
	 * same position, and getCount relies on both having equal length.
	 */
	private static final int[] PAGES = { R.layout.pager_tips_1, R.layout.pager_tips_2 };
	private static final int[] TEXTS = { R.id.pager_tips_txt_1, R.id.pager_tips_txt_2 };
	private final Context context;

	public TipsHomeAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return PAGES.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View page = LayoutInflater.from(context).inflate(PAGES[position], null);
		TextView text = (TextView) page.findViewById(TEXTS[position]);
		// The language is read from the "zenrenix" preferences on every page; a missing "langue"
		// value counts as "en", and any other value selects the second font.
		if (context.getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS)
				.getString("langue", "en").equals("en")) {
			text.setTypeface(Util.getTypeface(context, "Univers CE 55 Medium.ttf"));
		} else {
			text.setTypeface(Util.getTypeface(context, "GE_SS_Text_Medium.ttf"));
		}
		((ViewPager) container).addView(page, 0);
		// The page was added at index 0 of the pager, and destroyItem receives this same view to
		// remove.
		return page;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
