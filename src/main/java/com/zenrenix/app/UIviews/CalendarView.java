/*
 * Builds its whole layout in code: one navigation row, one weekday header and a 6 × 7 grid of
 * TextViews. Two Calendars hold the state: mSelected is the chosen day and mShown the first day of
 * the month displayed, and fill redraws all 42 cells from both. Each tap runs through onClick,
 * which either moves mShown by one month or moves mSelected into the month shown, redraws, and
 * then tells the matching listener.
 */
package com.zenrenix.app.UIviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * A month grid: a row with the previous / next month arrows, the weekday initials (Sunday first)
 * and six week rows. Tapping a day selects it and tells
 * the OnDateChangeListener; the arrows change the month shown and tell the OnMonthChangeListener.
 * Months are zero-based, as in Calendar.
 */
public class CalendarView extends LinearLayout implements View.OnClickListener {

	public interface OnDateChangeListener {
		void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth);
	}

	public interface OnMonthChangeListener {
		void onSelectedMonthChange(CalendarView view, int year, int month);
	}

	/**
	 * Six rows fit every month: one of 31 days starting on a Saturday needs 6 blank cells plus 31,
	 * that is 37 of the 42.
	 */
	private static final int WEEKS = 6;
	private static final int SELECTED_COLOR = 0xFF00AEEF;

	private OnDateChangeListener mDateListener;
	private OnMonthChangeListener mMonthListener;

	// The selected day, and the first day of the month shown.
	private final Calendar mSelected = Calendar.getInstance();
	/**
	 * Kept on day 1, where fill reads the weekday on which the month starts.
	 */
	private final Calendar mShown = Calendar.getInstance();

	private TextView mPrevious, mNext;
	private final TextView[][] mDays = new TextView[WEEKS][7];

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);

		LinearLayout nav = new LinearLayout(context);
		mPrevious = cell(context, "<");
		mNext = cell(context, ">");
		mPrevious.setOnClickListener(this);
		mNext.setOnClickListener(this);
		View gap = new View(context);
		nav.addView(mPrevious, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		// Weights 1, 5 and 1 give each arrow a seventh of the row.
		nav.addView(gap, new LayoutParams(0, 1, 5));
		nav.addView(mNext, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(nav, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout header = new LinearLayout(context);
		// Indexed by Calendar.SUNDAY to SATURDAY, 1 to 7, in the default locale; index 0 is not
		// read.
		String[] names = new DateFormatSymbols().getShortWeekdays();
		for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++) {
			TextView t = cell(context, names[d]);
			t.setTypeface(Typeface.DEFAULT_BOLD);
			header.addView(t, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		for (int w = 0; w < WEEKS; w++) {
			LinearLayout row = new LinearLayout(context);
			for (int d = 0; d < 7; d++) {
				mDays[w][d] = cell(context, "");
				mDays[w][d].setOnClickListener(this);
				row.addView(mDays[w][d], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			}
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		// mSelected starts at the current time, so the grid opens on this month with today
		// selected.
		showMonth(mSelected.get(Calendar.YEAR), mSelected.get(Calendar.MONTH));
	}

	private TextView cell(Context context, String text) {
		TextView t = new TextView(context);
		t.setText(text);
		t.setGravity(Gravity.CENTER);
		t.setTextColor(Color.BLACK);
		// Padding is in pixels, not dp.
		t.setPadding(0, 12, 0, 12);
		return t;
	}

	public void setOnDateChangeListener(OnDateChangeListener listener) {
		mDateListener = listener;
	}

	public void setOnMonthChangeListener(OnMonthChangeListener listener) {
		mMonthListener = listener;
	}

	// No week-number column is drawn: its only caller turns week numbers off.
	public void setShowWeekNumber(boolean showWeekNumber) {
	}

	/**
	 * Selects the day of the given time (milliseconds) and shows its month.
	 */
	public void setDate(long date) {
		// No listener is told of a date set here.
		mSelected.setTimeInMillis(date);
		showMonth(mSelected.get(Calendar.YEAR), mSelected.get(Calendar.MONTH));
	}

	private void showMonth(int year, int month) {
		// clear() empties the time fields first, so mShown is exactly midnight on day 1.
		mShown.clear();
		mShown.set(year, month, 1);
		fill();
	}

	// Writes the day numbers of the month shown into the grid, blank outside the month.
	private void fill() {
		int year = mShown.get(Calendar.YEAR), month = mShown.get(Calendar.MONTH);
		// Blank cells before day 1: a month starting on a Wednesday gives 4 - 1 = 3.
		int lead = mShown.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int length = mShown.getActualMaximum(Calendar.DAY_OF_MONTH);
		boolean selectedMonth = mSelected.get(Calendar.YEAR) == year && mSelected.get(Calendar.MONTH) == month;
		for (int w = 0; w < WEEKS; w++) {
			for (int d = 0; d < 7; d++) {
				// With lead 3, cell w 0, d 3 gives 0 + 3 - 3 + 1 = day 1; numbers below 1 or above
				// length fall outside the month.
				int day = w * 7 + d - lead + 1;
				TextView t = mDays[w][d];
				boolean inMonth = day >= 1 && day <= length;
				t.setText(inMonth ? String.valueOf(day) : "");
				// A null tag marks a blank cell, which onClick ignores.
				t.setTag(inMonth ? day : null);
				t.setClickable(inMonth);
				boolean selected = inMonth && selectedMonth && day == mSelected.get(Calendar.DAY_OF_MONTH);
				t.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
				t.setTextColor(selected ? Color.WHITE : Color.BLACK);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mPrevious || v == mNext) {
			// Calendar carries the year over, so December plus one month is January of the next
			// year; the selected day is left as it was.
			mShown.add(Calendar.MONTH, v == mPrevious ? -1 : 1);
			fill();
			if (mMonthListener != null)
				mMonthListener.onSelectedMonthChange(this, mShown.get(Calendar.YEAR), mShown.get(Calendar.MONTH));
		} else if (v.getTag() != null) {
			int year = mShown.get(Calendar.YEAR), month = mShown.get(Calendar.MONTH);
			int day = (Integer) v.getTag();
			// Only the date fields change; mSelected keeps its time of day.
			mSelected.set(year, month, day);
			fill();
			if (mDateListener != null)
				mDateListener.onSelectedDayChange(this, year, month, day);
		}
	}
}
