package com.zenrenix.app.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.chutti.app.R;
import com.zenrenix.app.PrayersActivity;
import com.zenrenix.app.UIviews.CalendarView;
import com.zenrenix.app.db.DataBaseHelper;
import com.zenrenix.app.entities.City;
import com.melvenor.salatuk.hijri.HijriCalendar;
import com.melvenor.salatuk.prayertimes.CalculatePrayerTimes;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PrayerTimes extends Fragment implements
		View.OnClickListener,
		CalendarView.OnDateChangeListener,
		CalendarView.OnMonthChangeListener {

	/**
	 * Day shift applied before the Hijri conversion and also passed to the prayer time
	 * calculation. It is static, so every instance shares one value.
	 */
	public static int HIJRI_OFFSET = -1;

	private TextView mPList, mPTimer, mToday;
	private ImageView mQibla;
	private ViewFlipper mFlipperContent, mFlipperDate, mFlipperViewBy;
	private TextView mGregorianDayNum, mGregorianDayName, mGregorianMonth, mGregorianYear;
	private TextView mHijriDay, mHijriMonth, mHijriYear;
	private TextView mFajrTime, mSunriseTime, mDhuhrTime, mAsrTime, mMaghribTime, mIshaTime;
	private TextView mFajrPeriod, mSunrisePeriod, mDhuhrPeriod, mAsrPeriod, mMaghribPeriod, mIshaPeriod;
	private TextView mPrayerLabel, mPrayerTime, mPrayerPeriod;
	private TextView mTimerLabel, mTimerSec, mTimerMin, mTimerHour;
	private ImageView mPreviousTimer, mNextTimer;
	private ImageButton mCalendarBtn;
	private CalendarView mCalendarView;
	private TextView mCalendarMonth, mCalendarYear;

	private CountDownTimer mTimer;
	private DecimalFormat mFormat;
	private List<String> mTimes;

	private int currentPrayerTimerIndex = 0;
	private int currentPrayerIndex = 0;

	private boolean calendarIsVisible = false;

	// Variables to save the city informations
	private String cityName, countryCode, appLang;

	// id for each RelativeLayout that contain a prayer informations
	private final int[] prayerViews = {R.id.pt_fajr, R.id.pt_sunrise, R.id.pt_dhuhr, R.id.pt_asr, R.id.pt_maghrib, R.id.pt_isha};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_prayertimes, container, false);
		initialise(view);

		//We get the current date
		Calendar c = Calendar.getInstance();
		
		//First, we will fill the date
		fillDate(c);

		//then, we will fill the prayer times
		fillPrayerTimes(c);

		return view;
	}

	private void initialise(View view) {

		// we get the city name that was set by the user
		cityName = getArguments().getString("cityName");

		// now we are supposed to get the country and city codes from the database
		DataBaseHelper baseHelper = new DataBaseHelper(getActivity());

		try {
			// A copy failure is only logged, and the database is opened afterwards anyway.
			baseHelper.createDataBaseCityGuide();
		} catch (IOException e) {
			Log.e("Karim - Coping database ERR", "" + e.toString());
		}

		baseHelper.openDataBase();
		City city = baseHelper.getCityInfo(cityName);
		baseHelper.close();
		// From here on, cityName holds the city's prayer code, not the name passed in the
		// arguments.
		cityName = city.getCity_prayer_code();
		countryCode = city.getCountry_prayer_code();
		appLang = getActivity().getBaseContext().getResources().getConfiguration().locale.getLanguage();
		// Fixed to English with the pattern "00", so timer fields always show two Latin digits,
		// e.g. 5 gives "05".
		mFormat = (DecimalFormat) DecimalFormat.getInstance(new Locale("en"));
		mFormat.applyLocalizedPattern("00");

		// Getting the containers views
		mFlipperContent = (ViewFlipper) view.findViewById(R.id.pt_flipper_content);
		mFlipperDate = (ViewFlipper) view.findViewById(R.id.pt_flipper_date);
		mFlipperViewBy = (ViewFlipper) view.findViewById(R.id.pt_flipper_viewby);

		// Getting the Tabs
		mPList = (TextView) view.findViewById(R.id.pt_tab_list);
		mPTimer = (TextView) view.findViewById(R.id.pt_tab_timer);

		// Getting today Button
		mToday = (TextView) view.findViewById(R.id.pt_today);

		// Getting Qibla Button
		mQibla = (ImageView) view.findViewById(R.id.pt_qibla);

		// Getting date views
		mGregorianDayNum = (TextView) view.findViewById(R.id.pt_gregorian_day_num);
		mGregorianDayName = (TextView) view.findViewById(R.id.pt_gregorian_day_name);
		mGregorianMonth = (TextView) view.findViewById(R.id.pt_gregorian_month);
		mGregorianYear = (TextView) view.findViewById(R.id.pt_gregorian_year);
		mHijriDay = (TextView) view.findViewById(R.id.pt_hijri_day);
		mHijriMonth = (TextView) view.findViewById(R.id.pt_hijri_month);
		mHijriYear = (TextView) view.findViewById(R.id.pt_hijri_year);

		// Getting prayers Times views
		mFajrTime = (TextView) view.findViewById(R.id.pt_fajr_time);
		mSunriseTime = (TextView) view.findViewById(R.id.pt_sunrise_time);
		mDhuhrTime = (TextView) view.findViewById(R.id.pt_dhuhr_time);
		mAsrTime = (TextView) view.findViewById(R.id.pt_asr_time);
		mMaghribTime = (TextView) view.findViewById(R.id.pt_maghrib_time);
		mIshaTime = (TextView) view.findViewById(R.id.pt_isha_time);

		// Getting prayers Times period views
		mFajrPeriod = (TextView) view.findViewById(R.id.pt_fajr_period);
		mSunrisePeriod = (TextView) view.findViewById(R.id.pt_sunrise_period);
		mDhuhrPeriod = (TextView) view.findViewById(R.id.pt_dhuhr_period);
		mAsrPeriod = (TextView) view.findViewById(R.id.pt_asr_period);
		mMaghribPeriod = (TextView) view.findViewById(R.id.pt_maghrib_period);
		mIshaPeriod = (TextView) view.findViewById(R.id.pt_isha_period);

		// Getting Prayer Timer views
		mPrayerLabel = (TextView) view.findViewById(R.id.pt_prayer_label);
		mPrayerTime = (TextView) view.findViewById(R.id.pt_prayer_time);
		mPrayerPeriod = (TextView) view.findViewById(R.id.pt_prayer_period);

		// Countdown Timer views
		mTimerLabel = (TextView) view.findViewById(R.id.pt_timer_label);
		mTimerSec = (TextView) view.findViewById(R.id.pt_timer_s);
		mTimerMin = (TextView) view.findViewById(R.id.pt_timer_m);
		mTimerHour = (TextView) view.findViewById(R.id.pt_timer_h);
		mPreviousTimer = (ImageView) view.findViewById(R.id.pt_timer_previous);
		mNextTimer = (ImageView) view.findViewById(R.id.pt_timer_next);

		// Calendar views
		mCalendarBtn = (ImageButton) view.findViewById(R.id.pt_calendar_btn);
		mCalendarView = (CalendarView) view.findViewById(R.id.pt_calendar_view);
		mCalendarMonth = (TextView) view.findViewById(R.id.pt_calendar_month);
		mCalendarYear = (TextView) view.findViewById(R.id.pt_calendar_year);

		// We set listeners
		mPList.setOnClickListener(this);
		mPTimer.setOnClickListener(this);
		mToday.setOnClickListener(this);
		mQibla.setOnClickListener(this);
		mPreviousTimer.setOnClickListener(this);
		mNextTimer.setOnClickListener(this);
		mCalendarBtn.setOnClickListener(this);
		mCalendarView.setOnDateChangeListener(this);
		mCalendarView.setOnMonthChangeListener(this);
		mCalendarView.setShowWeekNumber(false);

		// Clicking the timer view returns to the prayer list
		mFlipperContent.getChildAt(1).setOnClickListener(this);


		// We set the default viewFlipper to PList
		mFlipperContent.setDisplayedChild(0);
		mFlipperDate.setDisplayedChild(0);

		// We set the default viewFlipper to Today
		mFlipperViewBy.setDisplayedChild(0);
	}

	private void fillDate(Calendar c) {
		
		int mDay, mMonth, mYear;
		String mGrDayName, mGrDayNum, mGrMonth, mGrYear;
		String mHiDay, mHiMonth, mHiYear;
		
		//First, we will get the Gregorian date
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mMonth = c.get(Calendar.MONTH);
		mYear = c.get(Calendar.YEAR);
		mGrDayName = getGDayName(c.get(Calendar.DAY_OF_WEEK));
		mGrDayNum = String.valueOf(mDay);
		mGrMonth = getGMonthName(mMonth, countryCode, appLang, true);
		mGrYear = String.valueOf(mYear);
		
		// Update the views
		mGregorianDayName.setText(mGrDayName);
		mGregorianDayNum.setText(mGrDayNum);
		mGregorianMonth.setText(mGrMonth);
		mGregorianYear.setText(mGrYear);


		mCalendarMonth.setText(getGMonthName(mMonth, countryCode, appLang, false).toUpperCase());
		mCalendarYear.setText(mYear+"");

		//Second, we will get the Hijri date using HijriCalendar Class
		c.add(Calendar.DAY_OF_MONTH, HIJRI_OFFSET);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mMonth = c.get(Calendar.MONTH);
		mYear = c.get(Calendar.YEAR);
		HijriCalendar hijriCalendar = new HijriCalendar(getActivity(), appLang, mYear, mMonth+1, mDay);

		mHiDay = hijriCalendar.getHijriDay();
		mHiMonth = hijriCalendar.getHijriMonthName();
		mHiYear = hijriCalendar.getHijriYear()+"";

		// Update the views
		mHijriDay.setText(mHiDay);
		mHijriMonth.setText(mHiMonth);
		mHijriYear.setText(mHiYear);

	}

	private String getGDayName(int dayOfWeek) {
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so the array needs seven names starting with
		// Sunday.
		return getResources().getStringArray(R.array.days)[dayOfWeek-1];
	}

	private String getGMonthName(int month, String countryCode, String appLang, boolean shortMonth) {
		int arrayMonthId = R.array.months;

		// Getting the short month name (ex: Jan for January)
		if(shortMonth) {
			arrayMonthId = R.array.months_short;
		}

		// In Arabic, these country arrays replace the short array, so shortMonth has no effect for
		// these countries.
		if("ar".equals(appLang)) {
			if(countryCode.equals("MA")) {
				arrayMonthId = R.array.months_ma;
			} else if(countryCode.equals("TN") || countryCode.equals("DZ")) {
				arrayMonthId = R.array.months_tn_dz;
			} else if(countryCode.equals("SY") || countryCode.equals("JO") || countryCode.equals("PS")
					|| countryCode.equals("IL") || countryCode.equals("LB") || countryCode.equals("IQ")) {
				arrayMonthId = R.array.months_iq_sy_jo_lb_ps;
			}
		}

		// month is a zero-based Calendar month, so every array needs 12 entries.
		return getResources().getStringArray(arrayMonthId)[month];
	}

	private void fillPrayerTimes(Calendar c) {

		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(FragmentInfo.currentActivity);
		// The offset is stored per city. Zero is used when none has been saved.
		int utcOffset = sharedPrefs.getInt(FragmentInfo.currentCity+"_utcoffset", 0);

		CalculatePrayerTimes calc = new CalculatePrayerTimes();
		mTimes = calc.getPrayerTimes(getActivity(), c, countryCode, cityName, HIJRI_OFFSET, utcOffset);

		// The fifth calculated time is not displayed
		mTimes.remove(4);

		// all prayer times TextViews
		TextView[] views = {mFajrTime, mSunriseTime, mDhuhrTime, mAsrTime, mMaghribTime, mIshaTime};

		// If it's today, we will get the current prayer and add a background
		boolean isToday = false;
		if(calendarToInt(c) == calendarToInt(Calendar.getInstance())) {
			isToday = true;
		}

		// views is indexed by list position, so the list must hold no more than six times, in
		// display order.
		for (int i = 0; i < mTimes.size(); i++) {
			// If the device doesn't use 24 hours format, we will format prayer times in 12 hours format
			if(!DateFormat.is24HourFormat(getActivity())) {
				views[i].setText(getPrayerTimeIn12F(mTimes.get(i)));
				TextView[] periods = {mFajrPeriod, mSunrisePeriod, mDhuhrPeriod, mAsrPeriod, mMaghribPeriod, mIshaPeriod};
				periods[i].setText(getPrayerTimePeriod(mTimes.get(i)));
			} else {   // Else we will set the prayer times in 24 hours format
				views[i].setText(mTimes.get(i));
			}

			// If date is different than today, we will remove the on click event from all prayer container (ex: fajr layout).
			if(isToday) {
				((View)views[i].getParent()).setOnClickListener(this);
			} else {
				((View)views[i].getParent()).setOnClickListener(null);
			}

		}

		// we will select the current prayer and add a colored background to highlight it
		selectCurrentPrayer(mTimes, views, isToday);

	}
	
	private void selectCurrentPrayer(List<String> times, TextView[] views, boolean isToday) {
		// we loop backwards through the prayer times, excluding the first one (Fajr)
		for (int i = times.size()-1; i > 0 ; i--) {
			int prayerTime = getPrayerTimeInSec(times.get(i));
			if(isToday) {
				if(prayerTime != -1 && getCurrentTimeInSec() >= prayerTime) {
					((View)views[i].getParent()).setBackgroundResource(R.drawable.blue_cde2e2_shape);
					currentPrayerIndex = i;
					return;
				}
			} else {
				((View)views[i].getParent()).setBackgroundResource(0);   // Remove any background
			}
		}

	}
	
	private void showTimer(int prayerIndex) {
		// switch the View to the Timer View
		mFlipperContent.setDisplayedChild(1);
		
		// Change Tab
		mPList.setBackgroundResource(0);
		mPList.setTextColor(Color.BLACK);
		
		mPTimer.setBackgroundResource(R.drawable.blue_00aeef_shape);
		mPTimer.setTextColor(Color.WHITE);
		
		// we set the current Prayer index
		currentPrayerTimerIndex = prayerIndex;

		// we find the clicked relativeLayout
		RelativeLayout l = (RelativeLayout) getView().findViewById(prayerViews[prayerIndex]);
		// Rows must hold the label, time and period as children 0, 1 and 2, in that order.
		final CharSequence label = ((TextView)l.getChildAt(0)).getText();
		final CharSequence time = ((TextView)l.getChildAt(1)).getText();
		final CharSequence period = ((TextView)l.getChildAt(2)).getText();

		// Change Prayer Timer view text
		mPrayerLabel.setText(label);
		mPrayerTime.setText(time);
		mPrayerPeriod.setText(period);

		// Don't forget to set the timer label!!
		final int pTimeSec = getPrayerTimeInSec(mTimes.get(prayerIndex));
		if(pTimeSec != -1) {   // Check if the time is valid
			if(getCurrentTimeInSec() >= pTimeSec) {
				mTimerLabel.setText(getResources(getActivity()).getString(R.string.pt_elapsed_time));
				// we make Countup Timer
				countUp(prayerIndex);
			} else {
				mTimerLabel.setText(getResources(getActivity()).getString(R.string.pt_remaining_time));
				 // we make Countdown Timer
				countDown(prayerIndex);
			}
		}

		// Now we hide previous or next icon according to prayer Index
		if(currentPrayerTimerIndex == 0) {   // if It's Fajr Prayer
			// Hiding previous icon button
			mPreviousTimer.setVisibility(View.GONE);
			mNextTimer.setVisibility(View.VISIBLE);
		} else if(currentPrayerTimerIndex == prayerViews.length-1) {   // if It's Isha Prayer
			// Hiding next icon button
			mPreviousTimer.setVisibility(View.VISIBLE);
			mNextTimer.setVisibility(View.GONE);
		} else {   // if It's other Prayer (excluding Fajr and Isha)
			mPreviousTimer.setVisibility(View.VISIBLE);
			mNextTimer.setVisibility(View.VISIBLE);
		}

	}

	private void countUp(final int prayerIndex) {
		// In milliseconds. A full day is 86,400,000 ms, which fits in an int.
		final int time_pass = (getCurrentTimeInSec() - getPrayerTimeInSec(mTimes.get(prayerIndex))) * 1000;

		if(mTimer != null){
			mTimer.cancel();
		}

		// Each run lasts 30 minutes. onFinish then calls countUp again, which rereads the clock,
		// so the count keeps going until the view goes away.
		mTimer = new CountDownTimer(30*60*1000, 1000) {
		     public void onTick(long millisUntilFinished) {


				 // Elapsed time = time since the prayer at start + time run by this timer + one
				 // second. For example, 90 s past the prayer with 1,799,000 ms left gives 90,000 +
				 // 1,000 + 1,000 = 92,000 ms, shown as 00:01:32.
				 long elapsedMilliseconds = time_pass + (30*60*1000 - millisUntilFinished) + 1000;
				 long s = (elapsedMilliseconds % (60*60*1000) % (60*1000)) / 1000;
				 long m = ((elapsedMilliseconds % (60*60*1000)) / (60*1000));
				 long h = (elapsedMilliseconds / (60*60*1000));

				 mTimerHour.setText(mFormat.format(Math.abs(h)));
				 mTimerMin.setText(mFormat.format(Math.abs(m)));
				 mTimerSec.setText(mFormat.format(Math.abs(s)));
		     }

		     public void onFinish() {
				countUp(prayerIndex);
		     }
		  }.start();
	   
	}
	
	private void countDown(final int prayerIndex) {
		final int prayerTime = getPrayerTimeInSec(mTimes.get(prayerIndex));
		int count_time = 0;
		
		if(getCurrentTimeInSec() <= prayerTime) {
			count_time = prayerTime - getCurrentTimeInSec();
		} else {
			// Wraps to the next day. Now 23:00 (82,800 s) with a prayer at 05:00 (18,000 s) gives
			// 86,400 - 82,800 + 18,000 = 21,600 s, i.e. six hours.
			count_time = (24*60*60) - getCurrentTimeInSec() + prayerTime;
		}
		
		if(mTimer != null){
			mTimer.cancel();
		}

		mTimer = new CountDownTimer(count_time*1000, 1000) {

		     public void onTick(long millisUntilFinished) {
				 // Splits the remaining milliseconds into h:m:s. For example, 3,725,000 ms gives 1
				 // h, 2 min, 5 s.
				 long s = (millisUntilFinished % (60*60*1000) % (60*1000)) / 1000;
				 long m = ((millisUntilFinished % (60*60*1000)) / (60*1000));
				 long h = (millisUntilFinished / (60*60*1000));

				 mTimerHour.setText(mFormat.format(Math.abs(h)));
				 mTimerMin.setText(mFormat.format(Math.abs(m)));
				 mTimerSec.setText(mFormat.format(Math.abs(s)));


		     }

		     public void onFinish() {
				 mTimerHour.setText("00");
				 mTimerMin.setText("00");
				 mTimerSec.setText("00");
				 countUp(prayerIndex);
		     }
		  }.start();
	   
	}

	// convert Calendar to Integer (year, month and day)
	private int calendarToInt(Calendar c) {
		// Month is zero-based and month and day are each below 100, so the value sorts and
		// compares like the date. Year Y, month index 2, day 5 gives Y*10000 + 205. Time of day is
		// ignored.
		return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}
	
	private int getCurrentTimeInSec() {
		// Current time
		Calendar cal = Calendar.getInstance();
		int h = cal.get(Calendar.HOUR_OF_DAY);
		int m = cal.get(Calendar.MINUTE);
		int s = cal.get(Calendar.SECOND);
		
		// Seconds since local midnight, from 0 to 86,399.
		return (h * 3600) + (m * 60) + s;
	}
	
	private int getPrayerTimeInSec(String prayerTime) {
		int time_in_sec = -1;
		String[] time = prayerTime.split(":");
		
		if(!time[0].equals("--") && !time[1].equals("--")){
			int h = Integer.valueOf(time[0]);
			int m = Integer.valueOf(time[1]);
			// Seconds since midnight, with seconds dropped. "13:45" gives 49,500. A "--" hour or
			// minute gives -1.
			time_in_sec = (h * 3600) + (m * 60);
		}
		
		return time_in_sec;
	}
	
	private String getPrayerTimeIn12F(String prayerTime) {
		SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
		SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm", Locale.ENGLISH);
		// Conversion from "HH:mm" to "hh:mm": "13:05" gives "01:05" and "00:30" gives "12:30". If
		// parsing fails, the input is returned unchanged.
		Date _24HourDt;

		try {
			int hours =  Integer.parseInt(prayerTime.split(":")[0]);
			_24HourDt = _24HourSDF.parse(prayerTime);
			prayerTime = _12HourSDF.format(_24HourDt);
		} catch (Exception e) {
			/*Do nothing*/
		}

		return prayerTime; 
	}
	
	private String getPrayerTimePeriod(String prayerTime) {

		// A "--" hour has no period.
		if(prayerTime.startsWith("--")) {
			return "";
		}
		int hours =  Integer.parseInt(prayerTime.split(":")[0]);
		// Hour 12 is PM and hour 0 is AM.
		if(hours < 12) {
			return getResources(getActivity()).getString(R.string.am);
		} else {
			return getResources(getActivity()).getString(R.string.pm);
		}
	}

	private void showPrayerList() {
		// switch the View to the Prayer list View
		mFlipperContent.setDisplayedChild(0);
		mFlipperDate.setDisplayedChild(0);
		mCalendarBtn.setBackgroundResource(R.drawable.blue_cde2e2_shape);

		// Change Tab
		mPList.setBackgroundResource(R.drawable.blue_00aeef_shape);
		mPList.setTextColor(Color.WHITE);

		mPTimer.setBackgroundResource(0);
		mPTimer.setTextColor(Color.BLACK);

		
	}


	@Override
	public void onClick(View v) {
		if(v.equals(mPList)) {
			showPrayerList();
		} else if(v.equals(mPTimer)) {
			// we load the current prayer on the timer
			showTimer(currentPrayerIndex);
		} else if(v.equals(mToday)) {
			// show today's date
			Calendar today = Calendar.getInstance();

			// fill date
			fillDate(today);

			// fill prayer times
			fillPrayerTimes(today);

			// set visible date of calendar view
			mCalendarView.setDate(today.getTimeInMillis());

			// show prayer list whatever which view is visible
			showPrayerList();
		} else if (v.equals(mPreviousTimer)) {
			showTimer(currentPrayerTimerIndex-1);
		} else if (v.equals(mNextTimer)) {
			showTimer(currentPrayerTimerIndex+1);
		} else if (v.equals(mCalendarBtn)) {
			calendarIsVisible = !calendarIsVisible;
			if(calendarIsVisible) {
				// switch the View to the Calendar View
				mCalendarBtn.setBackgroundResource(R.drawable.blue_00aeef_shape);
				mFlipperContent.setDisplayedChild(2);
				mFlipperDate.setDisplayedChild(1);
			} else {
				showPrayerList();
			}
		} else if (v.equals(mQibla)) {
			((PrayersActivity) getActivity()).showQibla();
		} else if (v.equals(mFlipperContent.getChildAt(1))) {
			// Clicking the timer view returns to the prayer list
			showPrayerList();
		} else {
			// Any other clicked view is a prayer row whose tag must be its integer index in
			// prayerViews. This is why the timer container is tested first.
			showTimer(Integer.parseInt(v.getTag().toString()));
		}
	}

	@Override
	public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
		// Create a Calendar Object with the given parameters
		Calendar newDate = Calendar.getInstance();

		// Set the new Date
		newDate.set(year, month, dayOfMonth);

		// Perform calendar button click in order to hide it
		mCalendarBtn.performClick();

		// we set the date to the views
		fillDate(newDate);

		// fill prayer times for the selected day
		fillPrayerTimes(newDate);

		if(calendarToInt(newDate) == calendarToInt(Calendar.getInstance())) {
			mFlipperViewBy.setDisplayedChild(0);
		} else {
			mFlipperViewBy.setDisplayedChild(1);
		}
	}

	@Override
	public void onSelectedMonthChange(CalendarView view, int year, int month) {
		String monthName = getGMonthName(month, countryCode, appLang, false);
		mCalendarMonth.setText(monthName.toUpperCase());
		mCalendarYear.setText(year+"");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The timer view goes away with the fragment's view, so its timer stops here.
		if(mTimer != null){
			mTimer.cancel();
		}
	}

	/**
	 * Builds Resources in the app language, falling back to English when appLang is null, so timer
	 * labels and AM/PM follow the app language rather than the device locale.
	 */
	public Resources getResources(Context context) {
		Resources standardResources = context.getResources();
		AssetManager assets = standardResources.getAssets();
		DisplayMetrics metrics = standardResources.getDisplayMetrics();
		Configuration config = new Configuration(standardResources.getConfiguration());
		String lang = appLang;
		lang = lang != null ? lang : "en";
		config.locale = new Locale(lang);
		return new Resources(assets, metrics, config);
	}

}
