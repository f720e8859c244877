/*
 * Builds the pager pages and content views for the app's home, news, Islamic travel, continent
 * explore and city guide screens. Each screen handler inflates a layout, fills titles from a
 * HomePages or News list, and picks Arabic or Latin typefaces from the "langue" preference.
 * Content pages follow a fixed path: the item text goes into the text field, extractImage reads it
 * into urlImg, and a webViewOrTextView* method swaps font placeholders for asset URLs and loads
 * the HTML into a CostumizeWebView. Several handlers overwrite the same instance fields (text,
 * urlImg, contentExtendedView, expandContent, countDownRange, sectionName, sectionType), so text
 * must be set before extractImage or titles runs. The static selectedFilter carries the chosen
 * price filter between city guide pages, the map/list screen and the filter broadcast. The city
 * grids read from DataBaseHelper or Splash.exploreListe, and removing a downloaded guide ends in
 * asyncDeleteCityGuide.
 */
package com.zenrenix.app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chutti.app.R;
import com.zenrenix.app.CitiesGridAdapter;
import com.zenrenix.app.DownloadedCitiesGridAdapter;
import com.zenrenix.app.ZenrenixActivity;
import com.zenrenix.app.PoiMapActivity;
import com.zenrenix.app.Splash;
import com.zenrenix.app.UIviews.CostumizeWebView;
import com.zenrenix.app.UIviews.ImageViewRounded;
import com.zenrenix.app.db.DataBaseHelper;
import com.zenrenix.app.entities.City;
import com.zenrenix.app.entities.Explore;
import com.zenrenix.app.entities.HomePages;
import com.zenrenix.app.entities.News;
import com.zenrenix.app.util.ArabicReshaper;
import com.zenrenix.app.util.DownloadImageRessource;
import com.zenrenix.app.util.ZenrenixUtils;
import com.zenrenix.app.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has no constructor state, so one instance can serve many pages. Click listeners created by a
 * handler read instance fields such as text, contentExtendedView, expandContent, countDownRange,
 * sectionName and sectionType when they fire. They therefore see whatever the most recent handler
 * call on this instance left in those fields.
 */
public class DataHandle {

	/**
	 * View type codes. homeScreenHandle writes SHORT_VIEW into its image view tag and
	 * ExploreInfoScreenHandle writes CITIES_CONTINENT_VIEW, both as strings, while
	 * citiesInfoScreenHandle tags its image with "-1".
	 */
	public static final int SHORT_VIEW = 1;
	public static final int LATEST_TRAVEL_NEWS_VIEW = 2;
	public static final int ISLAMIC_TRAVEL_VIEW = 22;
	public static final int GET_INSPIRED_VIEW = 222;
	public static final int DID_YOU_KNOW_VIEW = 2222;
	public static final int SPECIAL_OFFERS_VIEW = 22222;
	public static final int MY_CITIES_GRID_VIEW = 4;
	public static final int HOME_CITY_GUIDE_VIEW = 5;
	public static final int CITIES_CONTINENT_VIEW = 6;
	public static final int PLACES_TO_VISIT_CITY_GUIDE = 7;
	public static final int TRANSPORT_CITY_GUIDE = 8;
	public static final int CITY_INFO_CITY_GUIDE = 9;
	public static final int HISTORY_CITY_GUIDE = 10;
	public static final int FESTIVAL_CITY_GUIDE = 11;
	public static final int RESTAURANT_CITY_GUIDE = 12;
	public static final int HOTEL_CITY_GUIDE = 13;
	public static final int SHOPPING_CITY_GUIDE = 14;
	public static final int HALAL_RESTAURANT_CITY_GUIDE = 15;
	public static final int CITIES_AVAILABLE_FOR_DOWNLOAD_GRID_VIEW = 44;

	/**
	 * Set by the city guide handlers for rang 1 to 9 and read by the map/list click listener only
	 * at click time, so it carries the section of the last handler call, not necessarily the page
	 * that was clicked.
	 */
	String sectionName = "";
	/**
	 * Key-style section identifier such as "hotels" or "festival", sent as the "type" extra to
	 * PoiMapActivity together with sectionName.
	 */
	String sectionType = "";
	/**
	 * Raw HTML of the item being built. extractImage, titles and the Islamic travel arrow
	 * listeners all read this field, and cityguideScreenHandler replaces it with its
	 * font-substituted version.
	 */
	String text;
	/**
	 * Written only by extractImage: the first image URL found in text, or a fixed placeholder
	 * image URL.
	 */
	String urlImg;
	int lineCount;
	/**
	 * Points at the web view of the page most recently built by a handler: either the one inflated
	 * in its layout or the standalone one made by cityguideScreenHandler.
	 */
	CostumizeWebView contentExtendedView;
	/**
	 * Starts at 0 and becomes -1 once a city guide handler runs for rang 7 to 9. Nothing here
	 * resets it, so later calls on the same instance keep passing -1 as _lineToSubtract.
	 */
	int lineToSubtract = 0;
	/**
	 * Index into expandContent of the Islamic travel story currently shown. The previous arrow
	 * raises it, the next arrow lowers it, and the label shows size - countDownRange. For example,
	 * 3 pages with index 2 gives "1/3".
	 */
	public int countDownRange = 0;
	/**
	 * Story pages built by titles. webViewOrTextViewIslamicTravel replaces the contents with a
	 * single full-text entry when the index is out of range or the language is Arabic.
	 */
	List<String> expandContent = new ArrayList<String>();
	/**
	 * True when webViewOrTextViewIslamicTravel showed a single story page, false when it fell back
	 * to the whole text.
	 */
	Boolean isCountDowned = true;
	int lineHeight;
	public static boolean collapse = false;
	/**
	 * Price filter shared by every instance and page: 0 all, 1 budget, 2 moderate, 3 expensive.
	 * The filter listeners set it, and it is sent as the "category" extra for rang 7 to 9.
	 */
	public static int selectedFilter = 0;
	/**
	 * Gates logging(); direct Log.e calls elsewhere in this class ignore it.
	 */
	Boolean logs = true;

	public DataHandle() {
	}

	/**
	 * Builds one home card for position 0 to 3 and adds it at index 0 of container, which must be
	 * a ViewPager or the cast at the end throws ClassCastException. Title and description start
	 * from itemsHome. A cached image in the files directory plus titles stored in preferences
	 * replace them once the news title has been saved.
	 */
	public View homeScreenHandle(Context activity, View container, int position, LayoutInflater inflater,
			List<? extends HomePages> itemsHome) {

		View myView = inflater.inflate(R.layout.view_short, null);
		TextView shortTxtViewTileSection = (TextView) myView.findViewById(R.id.sectionTitle);
		TextView shortTxtViewDescription = (TextView) myView.findViewById(R.id.txtShortView);
		ImageViewRounded imgViewSection = (ImageViewRounded) myView.findViewById(R.id.imgShortView);
		// The tag is the string "1", not an int, so readers must compare it as text.
		imgViewSection.setTag("" + SHORT_VIEW);
		shortTxtViewTileSection.setText(ArabicReshaper.reshape(itemsHome.get(position).getTitle()));

		shortTxtViewDescription.setText(ArabicReshaper.reshape(itemsHome.get(position).getDescriptionSection()));
		// Adds 1 px of extra spacing and multiplies line height by 1.2.
		shortTxtViewDescription.setLineSpacing(1, 1.2f);
		SharedPreferences sharedPrefs = ZenrenixActivity.getPreferences(activity);
		String langue = sharedPrefs.getString("langue", "en");

		// Arabic uses a fixed 30sp title and GE SS fonts; any other language keeps the layout's
		// size and uses the Univers fonts.
		if (langue.equals("ar")) {
			shortTxtViewTileSection.setTextSize(
					TypedValue.COMPLEX_UNIT_SP,
					30);
			makeTTF(shortTxtViewDescription, activity, "GE_SS_Text_Medium.ttf");
			makeTTF(shortTxtViewTileSection, activity, "GE_SS_Text_Medium.ttf");

		} else {
			makeTTF(shortTxtViewDescription, activity, "Univers CE 55 Medium.ttf");
			makeTTF(shortTxtViewTileSection, activity, "Univers LT 59 Ultra Condensed.ttf");
		}

		Drawable mDrawable;
		String path = "";
		// Maps the position to a cached image name that includes the language. For example,
		// position 1 with "en" gives <filesDir>/newsHome_en.jpg. Any other position leaves path
		// empty.
		switch (position) {
		case 0:
			path = activity.getFilesDir().getPath().toString() + "/offersHome"+"_" + langue + ".jpg";
			break;
		case 1:
			path = activity.getFilesDir().getPath().toString() + "/newsHome"+"_" + langue + ".jpg";
			break;

		case 2:
			path = activity.getFilesDir().getPath().toString() + "/islamicHome"+"_" + langue + ".jpg";
			break;
		case 3:
			path = activity.getFilesDir().getPath().toString() + "/inspiredHome"+"_" + langue + ".jpg";
			break;
		default:
			break;

		}
		File file = new File(path);
		if (file.exists())
		{		
			// The news title alone decides whether every card uses cached data. Once
			// titleNews_<langue> differs from "loading ...", each position shows its cached image
			// and its own stored title. For example, position 0 with titleNews_en saved but
			// titleOffers_en absent shows "loading ...".
			if (!sharedPrefs.getString("titleNews_" + langue, "loading ...").equals("loading ..."))
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;
				// Decodes the cached JPEG at full size. Drawable.createFromPath returns null when
				// the file cannot be decoded, and that null is passed on to the image view.
				mDrawable = Drawable.createFromPath(file.getAbsolutePath());
				switch (position) 
				{
				case 0:
					shortTxtViewDescription.setText(ArabicReshaper.reshape(sharedPrefs.getString("titleOffers_" + langue, "loading ...")));
					break;
				case 1:
					shortTxtViewDescription.setText(ArabicReshaper.reshape(sharedPrefs.getString("titleNews_" + langue, "loading ...")));
					break;
				case 2:
					shortTxtViewDescription.setText(ArabicReshaper.reshape(sharedPrefs.getString("titleIslamic_" + langue, "loading ...")));
					break;
				case 3:
					shortTxtViewDescription.setText(ArabicReshaper.reshape(sharedPrefs.getString("titleInspired_" + langue, "loading ...")));
					break;
				default:
					break;
				}
			}
			else
			{
				// The cached image exists but titles are not stored yet, so the card keeps the
				// bundled drawable and the item's description.
				shortTxtViewDescription.setText(itemsHome.get(position).getDescriptionSection());
				mDrawable = activity.getResources().getDrawable(itemsHome.get(position).getImageUrl());
			}

		} else {

			// No cached image for this position: show the bundled drawable whose resource id
			// HomePages carries as getImageUrl().
			shortTxtViewDescription.setText(itemsHome.get(position).getDescriptionSection());

			mDrawable = activity.getResources().getDrawable(itemsHome.get(position).getImageUrl());

		}
		// CENTER_CROP fills the rounded image view, cropping the overflow instead of letterboxing.
		imgViewSection.setScaleType(ScaleType.CENTER_CROP);
		imgViewSection.setAdjustViewBounds(true);

		imgViewSection.setImageDrawable(mDrawable);

		((ViewPager) container).addView(myView, 0);
		// The view is already attached to the pager here; the return value lets the pager adapter
		// use it as the page key.
		return myView;
	}

	/**
	 * Builds a news, inspiration or offers article page. The filter bar is always hidden. section
	 * picks the heading (0 news, 2 inspired, 4 offers), and any other value keeps the layout's
	 * heading text.
	 */
	public View onlineScreenHandle(Activity activity, int position, LayoutInflater inflater,
			List<? extends News> itemsNews, int rang, int section) {
		View myView = inflater.inflate(R.layout.view_extended, null);
		RelativeLayout filterContainer = (RelativeLayout) myView.findViewById(R.id.filterContainer);
		LinearLayout linearExtendedView = (LinearLayout) myView.findViewById(R.id.linearExtendedView);
		TextView collapseExpandTxt = (TextView) myView.findViewById(R.id.collapseExpandTxt);
		ImageView imgExpand = (ImageView) myView.findViewById(R.id.imgExpand);
		TextView titleExtendedView = (TextView) myView.findViewById(R.id.titleExtendedView);
		TextView sectionTitle = (TextView) myView.findViewById(R.id.sectionTitle);
		contentExtendedView = new CostumizeWebView(activity);
		// The field ends up pointing at the web view inflated in this page, replacing the instance
		// created on the line before.
		contentExtendedView = (CostumizeWebView) myView.findViewById(R.id.contentExtendedView);
		TextView contentExtendedViewCollapse = (TextView) myView.findViewById(R.id.contentExtendedViewCollapse);

		// The title view is filled here, but webViewOrTextView does not show it; the article HTML
		// is what appears.
		titleExtendedView.setText(ArabicReshaper.reshape(itemsNews.get(position).getTitle()));
		filterContainer.setVisibility(View.GONE);

		if (section == 0) {
			sectionTitle.setText(ArabicReshaper.reshape(activity.getString(R.string.LATEST_TRAVEL_NEWS).toString()));
		} else if (section == 2) {
			sectionTitle.setText(ArabicReshaper.reshape(activity.getString(R.string.GET_INSPIRED).toString()));
		} else if (section == 4) {
			sectionTitle.setText(ArabicReshaper.reshape(activity.getString(R.string.SPECIAL_OFFERS)
					.toString()));
		}
		SharedPreferences sharedPrefs = ZenrenixActivity.getPreferences(activity);
		String langue = sharedPrefs.getString("langue", "en");
		if (langue.equals("ar")) {
			sectionTitle.setTextSize(
					TypedValue.COMPLEX_UNIT_SP,
					30);
			makeTTF(sectionTitle, activity, "GE_SS_Text_Bold.ttf");
		} else {
			makeTTF(sectionTitle, activity, "Univers LT 59 Ultra Condensed.ttf");
		}

		// Order matters: text must hold this item's HTML before extractImage reads it, and urlImg
		// is only valid after extractImage has run.
		text = itemsNews.get(position).getText();
		extractImage();
		webViewOrTextView(activity, lineToSubtract, filterContainer, false, contentExtendedView,
				contentExtendedViewCollapse, titleExtendedView, ArabicReshaper.reshape(text), urlImg, itemsNews
						.get(position).getTitle(), sectionTitle, linearExtendedView, collapseExpandTxt, rang);

		return myView;
	}

	/**
	 * Builds an Islamic travel page whose HTML can be split into story pages. The previous and
	 * next arrows step through the pages and reload the web view each time.
	 */
	public View islamicTravelsScreenHandle(final Context activity, final int position,
			final LayoutInflater inflater, final List<? extends News> itemsIslamicTravels, ViewPager mPager) {

		// Reset so a page built earlier on this instance does not leave a stale index for the
		// checks below.
		countDownRange = 0;
		View myView = inflater.inflate(R.layout.view_extended_islamic_travel, null);
		final LinearLayout linearExtendedView = (LinearLayout) myView.findViewById(R.id.linearExtendedView);
		TextView collapseExpandTxt = (TextView) myView.findViewById(R.id.collapseExpandTxt);
		ImageView imgExpand = (ImageView) myView.findViewById(R.id.imgExpand);
		final ImageView previousCount = (ImageView) myView.findViewById(R.id.previousCount);
		final ImageView nextCount = (ImageView) myView.findViewById(R.id.nextCount);
		final TextView titleExtendedView = (TextView) myView.findViewById(R.id.titleExtendedView);
		final TextView titleExtendedViewCountDown = (TextView) myView.findViewById(R.id.titleExtendedViewCountDown);
		TextView sectionTitle = (TextView) myView.findViewById(R.id.sectionTitle);
		final TextView countDown = (TextView) myView.findViewById(R.id.countDown);
		final LinearLayout countDownLayout = (LinearLayout) myView.findViewById(R.id.countDownLayout);
		contentExtendedView = new CostumizeWebView(activity);
		contentExtendedView = (CostumizeWebView) myView.findViewById(R.id.contentExtendedView);

		titleExtendedView.setText(ArabicReshaper.reshape(itemsIslamicTravels.get(position).getTitle()));

		SharedPreferences sharedPrefs = ZenrenixActivity.getPreferences(activity);
		String langue = sharedPrefs.getString("langue", "en");

		sectionTitle.setText(ArabicReshaper.reshape(activity.getString(R.string.ISLAMIC_TRAVEL).toString()));
		if (langue.equals("ar")) {
			sectionTitle.setTextSize(
					TypedValue.COMPLEX_UNIT_SP,
					30);
			makeTTF(sectionTitle, activity, "GE_SS_Text_Bold.ttf");
		} else {
			makeTTF(sectionTitle, activity, "Univers LT 59 Ultra Condensed.ttf");
		}

		text = itemsIslamicTravels.get(position).getText();
		extractImage();
		// titles appends one page per STORY block. The start index is the last page, which the
		// label shows as "1/size". For example, 3 pages start at index 2 with label "1/3".
		titles(text);
		countDownRange = expandContent.size() - 1;
		// Fewer than two pages hides the counter arrows. With no pages countDownRange is -1, and
		// the get in webViewOrTextViewIslamicTravel then falls back to the whole text.
		if (countDownRange < 1)
			countDownLayout.setVisibility(View.GONE);
		webViewOrTextViewIslamicTravel(myView, activity, false, contentExtendedView, titleExtendedView,
				ArabicReshaper.reshape(text), urlImg, itemsIslamicTravels.get(position).getTitle(), sectionTitle,
				linearExtendedView, collapseExpandTxt, titleExtendedViewCountDown, countDownLayout);

		// Webview helper may already have replaced expandContent with one entry, so with no
		// stories this reads "1/1".
		countDown.setText(1 + "/" + expandContent.size());
		previousCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Previous moves to a higher index, which is an earlier label. For example, with 3
				// pages, index 0 (label "3/3") goes to index 1 (label "2/3"). At index size-1
				// nothing happens.
				if (countDownRange + 1 < expandContent.size()) {
					countDownRange++;
					countDown.setText(expandContent.size() - countDownRange + "/" + expandContent.size());
					webViewOrTextViewIslamicTravel(myView, activity, false, contentExtendedView, titleExtendedView, text,
							urlImg, itemsIslamicTravels.get(position).getTitle(), sectionTitle, linearExtendedView,
							collapseExpandTxt, titleExtendedViewCountDown, countDownLayout);
				}
			}
		});

		nextCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Next moves to a lower index, which is a later label, and stops at index 0 (label
				// "size/size").
				if (countDownRange > 0) {
					countDownRange--;
					countDown.setText(expandContent.size() - countDownRange + "/" + expandContent.size());
					webViewOrTextViewIslamicTravel(myView, activity, false, contentExtendedView, titleExtendedView, text,
							urlImg, itemsIslamicTravels.get(position).getTitle(), sectionTitle, linearExtendedView,
							collapseExpandTxt, titleExtendedViewCountDown, countDownLayout);
				}
			}
		});

		return myView;
	}

	/**
	 * Builds a city guide section page. cityGuideHandler runs first so that the heading text,
	 * filters and lineToSubtract are set before the Arabic reshaping and the web view load that
	 * follow.
	 */
	public View otherScreenHandle(Activity activity, int position, LayoutInflater inflater,
			List<? extends News> itemsNews, int rang, String cityName, int category) {
		View myView = inflater.inflate(R.layout.view_extended, null);
		RelativeLayout filterContainer = (RelativeLayout) myView.findViewById(R.id.filterContainer);
		LinearLayout linearExtendedView = (LinearLayout) myView.findViewById(R.id.linearExtendedView);
		TextView collapseExpandTxt = (TextView) myView.findViewById(R.id.collapseExpandTxt);
		ImageView imgExpand = (ImageView) myView.findViewById(R.id.imgExpand);
		TextView titleExtendedView = (TextView) myView.findViewById(R.id.titleExtendedView);
		TextView sectionTitle = (TextView) myView.findViewById(R.id.sectionTitle);
		contentExtendedView = new CostumizeWebView(activity);
		contentExtendedView = (CostumizeWebView) myView.findViewById(R.id.contentExtendedView);
		TextView contentExtendedViewCollapse = (TextView) myView.findViewById(R.id.contentExtendedViewCollapse);

		titleExtendedView.setText(ArabicReshaper.reshape(itemsNews.get(position).getTitle()));

		// rang picks the section (1 places ... 9 restaurants, 0 keeps the layout heading), and
		// category preselects the highlighted price filter for rang 7 to 9.
		cityGuideHandler(activity, position, rang, cityName, category, myView, sectionTitle, filterContainer);
		SharedPreferences sharedPrefs = ZenrenixActivity.getPreferences(activity);
		String langue = sharedPrefs.getString("langue", "en");
		if (langue.equals("ar")) {
			sectionTitle.setTextSize(
					TypedValue.COMPLEX_UNIT_SP,
					30);
			// Reshapes whatever heading cityGuideHandler set; for rang 0 that is the layout's
			// original text.
			sectionTitle.setText(ArabicReshaper.reshape(sectionTitle.getText().toString()));
			makeTTF(sectionTitle, activity, "GE_SS_Text_Bold.ttf");
		} else {
			makeTTF(sectionTitle, activity, "Univers LT 59 Ultra Condensed.ttf");
		}

		text = itemsNews.get(position).getText();
		extractImage();
		// Loads the page below the filter container, with relative image paths resolved in the
		// current city's folder on external storage.
		webViewOrTextViewCityGuide(activity, lineToSubtract, filterContainer, false, contentExtendedView,
				contentExtendedViewCollapse, titleExtendedView, ArabicReshaper.reshape(text), urlImg, itemsNews
						.get(position).getTitle(), sectionTitle, linearExtendedView, collapseExpandTxt, rang);

		return myView;
	}

	/**
	 * Sets the section title and type for the city guide page and wires the
	 * map/list buttons and the price filters.
	 */
	private void cityGuideHandler(Activity activity, int position, int rang, String cityName, int category, View myView, final TextView sectionTitle, RelativeLayout filterContainer) {
		// Becomes false only for rang 0. That value skips both the section naming and the price
		// filter setup.
		Boolean inCityGuide = true;
		TextView map = (TextView) myView.findViewById(R.id.map);
		TextView list = (TextView) myView.findViewById(R.id.list);
		TextView detail = (TextView) myView.findViewById(R.id.detail);
		TextView filterExpensive = (TextView) myView.findViewById(R.id.filterExpensive);
		TextView filterModerate = (TextView) myView.findViewById(R.id.filterModerate);
		TextView filterBudget = (TextView) myView.findViewById(R.id.filterBudget);
		TextView filterAll = (TextView) myView.findViewById(R.id.filterAll);
		ImageView imgDelimiter = (ImageView) myView.findViewById(R.id.imgDelimiter);

		// Sections 0, 2, 3 and 4 hide the whole filter container; the price filters themselves are
		// hidden separately below for every rang outside 7 to 9.
		if ((rang == 0) || (rang == 4) || (rang == 3) || (rang == 2)) {
			if (rang == 0)
				inCityGuide = false;
			filterContainer.setVisibility(View.GONE);
		}
		// The range test holds for every int, so inCityGuide alone gates this block. A rang
		// outside 1 to 9 keeps sectionName and sectionType from the previous call.
		if (((rang >= 1) || (rang <= 6)) && inCityGuide) {
			if (rang == 1) {
				sectionName = activity.getString(R.string.PLACES_TO_VISIT).toString();
				sectionType = "places_to_visit";
				sectionTitle.setText(ArabicReshaper.reshape(sectionName));
			} else if (rang == 2) {
				sectionName = activity.getString(R.string.TRANSPORT).toString();
				sectionType = "transport";
				sectionTitle.setText(ArabicReshaper.reshape(sectionName));
			} else if (rang == 3) {
				sectionName = activity.getString(R.string.CITYINFO).toString();
				sectionType = "city_info";
				sectionTitle.setText(ArabicReshaper.reshape(sectionName));
			} else if (rang == 4) {
				sectionName = activity.getString(R.string.HISTORY).toString();
				sectionType = "history";
				sectionTitle.setText(ArabicReshaper.reshape(sectionName));
			} else if (rang == 5) {
				sectionName = activity.getString(R.string.FESTIVALS).toString();
				sectionType = "festival";
				sectionTitle.setText(ArabicReshaper.reshape(sectionName));
				// Festivals hide the map button by giving it zero width and height, so only the
				// list button can open PoiMapActivity.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) map.getLayoutParams();
				layoutParams.width = 0;
				layoutParams.height = 0;
				map.setLayoutParams(layoutParams);
			} else if (rang == 6) {
				sectionName = activity.getString(R.string.HALAL).toString();
				sectionType = "halal_restaurant";
				sectionTitle.setText(ArabicReshaper.reshape(sectionName));
			} else if (rang == 7) {
				sectionName = activity.getString(R.string.HOTELS).toString();
				sectionType = "hotels";
				sectionTitle.setText(ArabicReshaper.reshape(sectionName));
			} else if (rang == 8) {
				sectionName = activity.getString(R.string.SHOPPING).toString();
				sectionType = "shopping";
				sectionTitle.setText(ArabicReshaper.reshape(sectionName));
			} else if (rang == 9) {
				sectionName = activity.getString(R.string.RESTAURANTS).toString();
				sectionType = "restaurant";
				sectionTitle.setText(ArabicReshaper.reshape(sectionName));
			}
		}
		// Highlights whichever of map or list was pressed and opens PoiMapActivity for this city
		// and section. The "map" extra is true only for the map button. "category" carries
		// selectedFilter for rang 7 to 9 and -1 otherwise.
		View.OnClickListener clickListenerMapOrList = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				map.setBackgroundResource(0);
				map.setTextColor(Color.BLACK);
				list.setBackgroundResource(0);
				list.setTextColor(Color.BLACK);
				detail.setBackgroundResource(0);
				detail.setTextColor(Color.BLACK);
				if (v.equals(map)) {
					map.setBackgroundResource(R.drawable.blue_00aeef_shape);
					map.setTextColor(Color.WHITE);
				}
				else {
					list.setBackgroundResource(R.drawable.blue_00aeef_shape);
					list.setTextColor(Color.WHITE);							
				}

				Intent intent = new Intent(activity, PoiMapActivity.class);
				// NEW_TASK is set because the listener only holds the Activity passed in, and the
				// flag keeps the launch valid if that reference is used from a non-activity path.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("cityName", cityName);
				intent.putExtra("typeInString", sectionName);
				intent.putExtra("type", sectionType);
				intent.putExtra("position", position);
				intent.putExtra("map", v.equals(map) ? true : false);
				if ((rang >= 7) && (rang <= 9)) {
					intent.putExtra("category", selectedFilter);
				} else
					intent.putExtra("category", -1);
				activity.startActivity(intent);
				// Replaces the default transition with the app's slide animations; this must
				// follow startActivity to take effect.
				activity.overridePendingTransition(R.anim.anim_translate_3, R.anim.anim_translate_4);
			}
		};
		map.setOnClickListener(clickListenerMapOrList);
		list.setOnClickListener(clickListenerMapOrList);

		// Hotels, shopping and restaurants show the four price filters. category 1, 2 or 3 moves
		// the highlight from All to Budget, Moderate or Expensive; any other value leaves All
		// highlighted as laid out.
		if ((rang >= 7) && (rang <= 9) && inCityGuide) {
			// Passed on as _lineToSubtract to the web view helpers called after this handler.
			lineToSubtract = -1;
			switch (category) {
			case 1:
				filterAll.setBackgroundColor(Color.TRANSPARENT);
				filterAll.setTextColor(Color.BLACK);
				filterBudget.setBackgroundResource(R.drawable.blue_00aeef_shape);
				filterBudget.setTextColor(Color.WHITE);
				break;
			case 2:
				filterAll.setBackgroundColor(Color.TRANSPARENT);
				filterAll.setTextColor(Color.BLACK);
				filterModerate.setBackgroundResource(R.drawable.blue_00aeef_shape);
				filterModerate.setTextColor(Color.WHITE);
				break;
			case 3:
				filterAll.setBackgroundColor(Color.TRANSPARENT);
				filterAll.setTextColor(Color.BLACK);
				filterExpensive.setBackgroundResource(R.drawable.blue_00aeef_shape);
				filterExpensive.setTextColor(Color.WHITE);
				break;
			default:
				break;
			}

			// Clears every filter highlight, highlights the pressed one, and stores its code in
			// the static selectedFilter. It then broadcasts action com.zenrenix.app.WEATHER with
			// categoryBroadCast true and the new category for any registered receiver.
			View.OnClickListener clickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					filterModerate.setBackgroundResource(0);
					filterModerate.setTextColor(Color.BLACK);
					filterAll.setBackgroundResource(0);
					filterAll.setTextColor(Color.BLACK);
					filterBudget.setBackgroundResource(0);
					filterBudget.setTextColor(Color.BLACK);
					filterExpensive.setBackgroundResource(0);
					filterExpensive.setTextColor(Color.BLACK);
					Intent intent = new Intent("com.zenrenix.app.WEATHER");
					intent.putExtra("categoryBroadCast", true);

					if (v.equals(filterModerate)) {
						filterModerate.setBackgroundResource(R.drawable.blue_00aeef_shape);
						filterModerate.setTextColor(Color.WHITE);
						selectedFilter = 2;
					} else if (v.equals(filterBudget)) {
						filterBudget.setBackgroundResource(R.drawable.blue_00aeef_shape);
						filterBudget.setTextColor(Color.WHITE);
						selectedFilter = 1;
					} else if (v.equals(filterExpensive)) {
						filterExpensive.setBackgroundResource(R.drawable.blue_00aeef_shape);
						filterExpensive.setTextColor(Color.WHITE);
						selectedFilter = 3;
					} else if (v.equals(filterAll)) {
						filterAll.setBackgroundResource(R.drawable.blue_00aeef_shape);
						filterAll.setTextColor(Color.WHITE);
						selectedFilter = 0;
					}
					// Put after the branch so the broadcast carries the value just chosen, not the
					// one in place when the intent was created.
					intent.putExtra("category", selectedFilter);
					activity.sendBroadcast(intent);
				}
			};
			filterExpensive.setOnClickListener(clickListener);
			filterModerate.setOnClickListener(clickListener);
			filterBudget.setOnClickListener(clickListener);
			filterAll.setOnClickListener(clickListener);

		} else {
			// Outside rang 7 to 9, or for rang 0, each filter and the delimiter image are hidden
			// even when the container stays visible.
			filterAll.setVisibility(View.GONE);
			filterExpensive.setVisibility(View.GONE);
			filterModerate.setVisibility(View.GONE);
			filterBudget.setVisibility(View.GONE);
			imgDelimiter.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds one continent card for the explore pager and adds it at index 0 of container, which
	 * must be a ViewPager. The title is reshaped and then uppercased, citiesCount shows a fixed
	 * label, and citiesCount2 shows the item's text.
	 */
	public View ExploreInfoScreenHandle(Context activity, View container, int position, LayoutInflater inflater,
			List<? extends News> itemsHome, Boolean clickable) {

		View myView = inflater.inflate(R.layout.explore_view_short, null);
		TextView shortTxtViewTileSection = (TextView) myView.findViewById(R.id.sectionTitle);
		TextView citiesCount = (TextView) myView.findViewById(R.id.citiesCount);
		ImageView imgViewSectionCity = (ImageView) myView.findViewById(R.id.imgShortView);
		TextView citiesCount2 = (TextView) myView.findViewById(R.id.citiesCount2);
		shortTxtViewTileSection.setText(ArabicReshaper.reshape(itemsHome.get(position).getTitle()).toUpperCase());
		citiesCount.setText(activity.getString(R.string.cities));
		citiesCount2.setText(ArabicReshaper.reshape(itemsHome.get(position).getText()));
		SharedPreferences sharedPrefs = ZenrenixActivity.getPreferences(activity);
		String langue = sharedPrefs.getString("langue", "en");
		if (langue.equals("ar")) {
			shortTxtViewTileSection.setTextSize(
					TypedValue.COMPLEX_UNIT_SP,
					30);
			makeTTF(citiesCount, activity, "GE_SS_Text_Medium.ttf");
			makeTTF(shortTxtViewTileSection, activity, "GE_SS_Text_Medium.ttf");

		} else {
			makeTTF(shortTxtViewTileSection, activity, "Univers LT 59 Ultra Condensed.ttf");
			makeTTF(citiesCount, activity, "Univers LT 59 Ultra Condensed.ttf");
		}
		// citiesCount2 always uses the Latin condensed font, whatever the language.
		makeTTF(citiesCount2, activity, "Univers LT 59 Ultra Condensed.ttf");

		imgViewSectionCity.setTag("" + CITIES_CONTINENT_VIEW);
		int imgRessource;
		// Positions 0 to 6 map to the continent drawables in the order listed. Any other position
		// shows the platform sync icon instead of failing.
		switch (position) {
		case 0:
			imgRessource = R.drawable.europe;
			break;
		case 1:
			imgRessource = R.drawable.asia;
			break;
		case 2:
			imgRessource = R.drawable.middle_east;
			break;
		case 3:
			imgRessource = R.drawable.north_america;
			break;
		case 4:
			imgRessource = R.drawable.south_america;
			break;
		case 5:
			imgRessource = R.drawable.austria;
			break;
		case 6:
			imgRessource = R.drawable.africa;
			break;
		default:
			imgRessource = android.R.drawable.ic_popup_sync;
			break;
		}
		imgViewSectionCity.setImageResource(imgRessource);
		imgViewSectionCity.setClickable(true);
		imgViewSectionCity.setScaleType(ScaleType.CENTER_CROP);

		((ViewPager) container).addView(myView, 0);
		return myView;
	}

	/**
	 * Shows the cities stored in the city guide database as a grid. A long press offers to remove
	 * a city's guide from the database and its downloaded folder.
	 */
	public View citiesGridScreenHandle(final Context activity, View container, LayoutInflater inflater) {

		View myView = inflater.inflate(R.layout.dowloaded_cities, null);
		GridView gridViewDownloadedCities = (GridView) myView.findViewById(R.id.gridViewDownloadedCities);
		final TextView sorryText = (TextView) myView.findViewById(R.id.sorryText);
		final ImageView sorryImage = (ImageView) myView.findViewById(R.id.sorryImage);
		final DataBaseHelper baseHelper = new DataBaseHelper(activity);
		// An IOException while preparing the database is only logged, and openDataBase still runs.
		try {
			baseHelper.createDataBaseCityGuide();
		} catch (IOException ioe) {
			logging("Coping database ERR", "" + ioe.toString());
		}
		baseHelper.openDataBase();
		// The list is read once and the database closed. baseHelper stays referenced so the delete
		// action can reopen it later.
		final List<City> listDownloadedCities = baseHelper.getCities();
		baseHelper.close();
		final CitiesGridAdapter adapterCities = new CitiesGridAdapter(activity, listDownloadedCities);

		View.OnLongClickListener vLong = new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// The long-pressed view's parent must contain a R.id.sectionTitle view whose tag
				// holds the city identifier. That tag drives the last-guide check, the database
				// delete and the folder name.
				TextView cityTitle = (TextView) (((ViewGroup) (v.getParent())).findViewById(R.id.sectionTitle));
				final String tag = cityTitle.getTag().toString();
				Log.e("LONGPRESS", tag);
				// Nothing happens when ZenrenixUtils.isLastCityGuide returns true for the pressed
				// city.
				final boolean islastCity = ZenrenixUtils.isLastCityGuide(activity, tag);
				if(!islastCity){
					if(!islastCity){
						// Full-screen translucent dialog with no title or background, sized to its
						// content and centered. setCancelable(false) makes back and outside taps
						// ignore it, so only the close image or the yes button dismiss it.
						final Dialog builder = new Dialog(activity, android.R.style.Theme_Translucent);
						builder.getWindow().setWindowAnimations(R.style.DialogNoAnimation);
						builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
						builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));	
						builder.setContentView(R.layout.dialog_update);
						final Window window = builder.getWindow();
						window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						window.setGravity(Gravity.CENTER);
						builder.setCancelable(false);
						Button UpdateButton = (Button) builder.getWindow().findViewById(R.id.updateButton);
						TextView txtUpdate = (TextView) builder.getWindow().findViewById(R.id.textUpdate);
						txtUpdate.setTextSize(15);
						UpdateButton.setTextSize(15);
						ImageView closeDialogButton = (ImageView) builder.getWindow().findViewById(R.id.closeUpdateButton);
						closeDialogButton.setClickable(true);
						closeDialogButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								builder.dismiss();

							}
						});
						txtUpdate.setText(activity.getResources().getString(R.string.removeCityGuide));
						UpdateButton.setText(activity.getResources().getString(R.string.yes));
						UpdateButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(final View v) {
								builder.dismiss();
								if(!islastCity){
									baseHelper.openDataBase();
									// The database row is removed first. The folder deletion then
									// runs in the background while the grid is refreshed from a
									// fresh query before the database closes. The folder name is
									// the tag lowercased with hyphens turned into underscores, so
									// "New-York" becomes "new_york".
									baseHelper.deleteCityGuideFromDb(tag);
									Log.e("TAGDELETE",tag);
									new asyncDeleteCityGuide(tag.toLowerCase().replace("-", "_")).execute();
									final List<City> listDownloadedCities = baseHelper.getCities();
									adapterCities.setListCities(listDownloadedCities);
									adapterCities.notifyDataSetChanged();

									baseHelper.close();
								}
							}
						});

						builder.show();
					}
				}
				// Returning true consumes the long press so no normal click follows it.
				return true;
			}
		};

		// The long-press listener is attached only when cities exist. An empty database hides the
		// grid and paints the page grey (97, 97, 97).
		if (listDownloadedCities.size() > 0) {
			adapterCities.setLongClickListener(vLong);
			gridViewDownloadedCities.setAdapter(adapterCities);
		}else{
			gridViewDownloadedCities.setVisibility(View.GONE);
			myView.setBackgroundColor(Color.rgb(97, 97, 97));
		}
		((ViewPager) container).addView(myView, 0);
		return myView;
	}

	/**
	 * Shows the cities of one continent that are available for download. Entries are taken from
	 * Splash.exploreListe, and their images are fetched lazily as grid cells scroll into view.
	 */
	public View citiesDownloadGridScreenHandle(final Context activity, View container, LayoutInflater inflater,
			String continent) {

		// Positions whose image was already checked. Each position is handled once for the life of
		// this page, even if it scrolls out and back in.
		List<Integer> listImageDeployed = new ArrayList<Integer>();
		View myView = inflater.inflate(R.layout.dowloaded_cities, null);
		final TextView continentText = (TextView) myView.findViewById(R.id.continentText);
		SharedPreferences sharedPrefs = ZenrenixActivity.getPreferences(activity);
		String langue = sharedPrefs.getString("langue", "en");

		// The language here comes from the "zenrenix" preferences read in multi-process mode. Any
		// value other than "en" takes the right-aligned, non-uppercased branch.
		if (activity.getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS).getString("langue", "en").equals("en")) {
			continentText.setTextSize(
					TypedValue.COMPLEX_UNIT_SP,
					28);
			continentText.setText(continent.toUpperCase());
			continentText.setVisibility(View.VISIBLE);
			makeTTF(continentText, activity, "Univers LT 59 Ultra Condensed.ttf");
		} else {
			continentText.setTextSize(
					TypedValue.COMPLEX_UNIT_SP,
					28);
			continentText.setText(continent);
			continentText.setGravity(Gravity.RIGHT);
			continentText.setVisibility(View.VISIBLE);
			makeTTF(continentText, activity, "GE_SS_Text_Medium.ttf");
		}

		GridView gridViewDownloadedCities = (GridView) myView.findViewById(R.id.gridViewDownloadedCities);
		final TextView sorryText = (TextView) myView.findViewById(R.id.sorryText);

		final List<Explore> listContinent = new ArrayList<Explore>();
		// A city is kept when its reshaped continent equals the reshaped argument, ignoring case,
		// so the Arabic and Latin spellings each match themselves.
		for (int i = 0; i < Splash.exploreListe.size(); i++) {
			if (ArabicReshaper.reshape(Splash.exploreListe.get(i).getContinent()).equalsIgnoreCase(ArabicReshaper.reshape(continent))) {
				listContinent.add(Splash.exploreListe.get(i));
			}
		}

		// No matching city shows sorryText instead of the grid. The adapter is still set on the
		// hidden grid.
		if (listContinent.size() == 0) {
			gridViewDownloadedCities.setVisibility(View.GONE);
			sorryText.setVisibility(View.VISIBLE);
		}
		final DownloadedCitiesGridAdapter adapterCities = new DownloadedCitiesGridAdapter(activity, continent,
				listContinent);
		gridViewDownloadedCities.setAdapter(adapterCities);

		gridViewDownloadedCities.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Visits each visible position from firstVisibleItem to firstVisibleItem +
				// visibleItemCount - 1; for example first 4 with count 3 visits 4, 5 and 6. These
				// positions index listContinent directly.
				for (int i = firstVisibleItem; i < (visibleItemCount + firstVisibleItem); i++) {
					if (!listImageDeployed.contains(i)) {
						listImageDeployed.add(i);
						// Spaces in the link become %20 before the cache-file lookup and the
						// download both use the URL.
						downloadImagesForGrid(adapterCities, i, listContinent.get(i).getLink().replace(" ", "%20"));

						Log.e(i + "/" + view.getCount() + " firstVisibleItem=" + firstVisibleItem
								+ " - visibleItemCount:" + visibleItemCount,
								"(listImageDeployed=null)" + (listImageDeployed == null) + " (view=null)"
										+ (view == null) + " (view.getChildAt(i)=null)" + (view.getChildAt(i) == null));
					}
				}
			}

			/**
			 * Starts downloading the image of a visible grid cell unless it is
			 * already stored on the external storage.
			 */
			private void downloadImagesForGrid(DownloadedCitiesGridAdapter adapterCities, int position, String url) {
				// The file name is the last URL segment taken after spaces became %20. A link
				// ending in "my city.jpg" is therefore looked for as ".Zenrenix/my%20city.jpg".
				File imageFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + ".Zenrenix"
						+ File.separator + url.split("/")[url.split("/").length - 1]);
				// An image already in .Zenrenix is not fetched again. Otherwise the URL goes to
				// DownloadImageRessource together with the adapter.
				if (!imageFile.exists()) {
					new DownloadImageRessource(null, adapterCities).execute(url);
				}

			}
		});

		((ViewPager) container).addView(myView, 0);
		return myView;
	}

	/**
	 * Fills an existing header view with the city name and its stored picture. It also sets
	 * FragmentInfo.currentCityforShare to the Arabic name, or the uppercased English name.
	 */
	public void citiesInfoScreenHandle(View myView, Activity activity, String cityName) {
		TextView shortTxtViewDescriptionCity = (TextView) myView.findViewById(R.id.txtShortView);
		TextView timeCity = (TextView) myView.findViewById(R.id.timeCity);
		ImageView imgViewSectionCity = (ImageView) myView.findViewById(R.id.imgShortView);

		DataBaseHelper baseHelper = new DataBaseHelper(activity);
		try {
			baseHelper.createDataBaseCityGuide();
		} catch (IOException ioe) {
			logging("Coping database ERR", "" + ioe.toString());
		}
		baseHelper.openDataBase();
		String cityKey = "";
		try {
			// Encoding to UTF-8 and decoding back gives a string equal to cityName for any name
			// without unpaired surrogates, and that string is the key for getCityInfo.
			byte[] chars = cityName.getBytes("UTF-8");
			cityKey = new String(chars, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		logging("cityname encoding", cityKey);
		// city is dereferenced right away below, so callers must pass a name that getCityInfo
		// finds.
		City city = baseHelper.getCityInfo(cityKey);
		baseHelper.close();
		SharedPreferences sharedPrefs = ZenrenixActivity.getPreferences(activity);
		String langue = sharedPrefs.getString("langue", "en");

		if (langue.equals("ar")) {
			FragmentInfo.currentCityforShare = city.getCityName_ar();
			// Arabic gets the Arabic comma U+060C; other languages get an ASCII comma after the
			// uppercased name.
			shortTxtViewDescriptionCity.setText(ArabicReshaper.reshape(city.getCityName_ar()) + "\u060c");
			makeTTF(shortTxtViewDescriptionCity, activity, "GE_SS_Text_Medium.ttf");
			makeTTF(timeCity, activity, "Univers LT 59 Ultra Condensed.ttf");
		} else {
			FragmentInfo.currentCityforShare = city.getCityName().toUpperCase();
			shortTxtViewDescriptionCity.setText(ArabicReshaper.reshape(city.getCityName().toUpperCase() + ","));
			makeTTF(shortTxtViewDescriptionCity, activity, "Univers LT 59 Ultra Condensed.ttf");
			makeTTF(timeCity, activity, "Univers LT 59 Ultra Condensed.ttf");
		}
		imgViewSectionCity.setTag("-1");
		String img = city.getCityName();
		// The picture file name is the English city name with underscores and spaces turned into
		// hyphens, so "new york" becomes .Zenrenix/new-york.jpg. A missing file leaves the image
		// view as the layout set it.
		File cityImageFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + ".Zenrenix"
				+ File.separator + img.replace("_", "-").replace(" ", "-") + ".jpg");
		if(cityImageFile.exists()){
			logging("load", "from SDcard");
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving the bitmap's
			// memory. inDither smooths the loss of colour depth.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inDither = true;
			Bitmap myBitmap = BitmapFactory.decodeFile(cityImageFile.getAbsolutePath(),options);
			imgViewSectionCity.setImageBitmap(myBitmap);
		}
		imgViewSectionCity.setClickable(false);
		imgViewSectionCity.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	/**
	 * Loads the story page at countDownRange, or the whole text, into the web view. Relative URLs
	 * resolve against the app's assets. The native title views are hidden so the HTML fills the
	 * page.
	 */
	private void webViewOrTextViewIslamicTravel(View myView, Context activity, Boolean collapse,
			CostumizeWebView contentExtendedView, TextView titleExtendedView, String allText, String urlImg,
			String titleContent, TextView sectionTitle, LinearLayout linearExtendedView, TextView collapseExpandTxt,
			TextView titleExtendedViewCountDown, LinearLayout countDown) throws NullPointerException {

		Boolean phonePortrait = false;
		lineCount = 0;
		// Content that gave no story page (index -1) is shown whole as a single page.
		String text;
		String langue = ZenrenixActivity.getPreferences(activity).getString("langue", "en");

		try {
			// An index outside expandContent throws IndexOutOfBoundsException. The catch then
			// turns the content into a single full-text page at index 0.
			text = expandContent.get(countDownRange);
			isCountDowned = true;

		} catch (Exception e) {
			text = allText;
			expandContent.clear();
			expandContent.add(allText);
			isCountDowned = false;
			countDownRange = 0;
		}

		// Arabic content is shown as a single page
		if (langue.equals("ar")) {
			text = allText;
			expandContent.clear();
			expandContent.add(allText);
			isCountDowned = false;
			countDownRange = 0;
		}

		contentExtendedView.clearView();
		contentExtendedView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		String font, titleFont;
		if (langue.equals("ar")) {
			font = "GE_SS_Text_Light.ttf";
			titleFont = "GE_SS_Text_Bold.ttf";
		} else {
			font = "Gotham-Book.ttf";
			titleFont = "Gotham-Bold.ttf";
		}
		text = text.replace("%FONT_LINK%", "\"file:///android_asset/" + font + "\"");
		text = text.replace("%FONT_TITLE_LINK%", "\"file:///android_asset/" + titleFont + "\"");
		titleExtendedView.setVisibility(View.GONE);
		titleExtendedViewCountDown.setVisibility(View.GONE);
		// Reuses the layout's own RelativeLayout params, so the view must sit in a RelativeLayout
		// or this cast fails.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentExtendedView.getLayoutParams();
		lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		lp.setMargins(0, 0, 0, 0);
		contentExtendedView.setLayoutParams(lp);

		contentExtendedView.invalidate();
		contentExtendedView.controleExpand(false);
		contentExtendedView.setVerticalScrollBarEnabled(false);
		contentExtendedView.setHorizontalScrollBarEnabled(false);
		contentExtendedView.setHorizontalFadingEdgeEnabled(true);

		// Reshaped again here because the arrow listeners pass the unreshaped text field.
		contentExtendedView.loadDataWithBaseURL("file:///android_asset/", ArabicReshaper.reshape(text),
				"text/html", "UTF-8", "");
		// Opaque light grey (230, 231, 232) behind the HTML.
		contentExtendedView.setBackgroundColor(Color.argb(255, 230, 231, 232));

		// controleExpand is set off before the load and back on after it.
		contentExtendedView.controleExpand(true);
		contentExtendedView.invalidate();
	}

	/**
	 * Loads article HTML, with font placeholders replaced, into the given web view. The view is
	 * placed below sectionTitle and fills the parent. Relative image paths resolve in the current
	 * city's download folder.
	 */
	public void webViewOrTextView(Context activity, int _lineToSubtract, RelativeLayout filterContainer,
			Boolean collapse, CostumizeWebView contentExtendedView, TextView contentExtendedViewCollapse,
			TextView titleExtendedView, String text, String urlImg, String titleContent, TextView sectionTitle,
			LinearLayout linearExtendedView, TextView collapseExpandTxt, int rang) throws NullPointerException {

		contentExtendedView.clearView();
		contentExtendedView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		contentExtendedView.getSettings().setAllowFileAccess(true);

		String font, titleFont;
		if (ZenrenixActivity.getPreferences(activity).getString("langue", "en").equals("ar")) {
			font = "GE_SS_Text_Light.ttf";
			titleFont = "GE_SS_Text_Bold.ttf";
		} else {
			font = "Gotham-Book.ttf";
			titleFont = "Gotham-Bold.ttf";
		}
		String txtWebView = text.replace("%FONT_LINK%", "\"file:///android_asset/" + font + "\"");
		txtWebView = txtWebView.replace("%FONT_TITLE_LINK%", "\"file:///android_asset/" + titleFont + "\"");

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentExtendedView.getLayoutParams();

		lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		// Adds to the params already on the view, so any rules it had are kept alongside this one.
		lp.addRule(RelativeLayout.BELOW, sectionTitle.getId());
		lp.setMargins(0, 0, 0, 0);
		contentExtendedView.setLayoutParams(lp);

		String urlToImage=Environment.getExternalStorageDirectory()+"/.Zenrenix/"+FragmentInfo.currentCity+"/";
		Log.e("WEBVIEWCONTENT = ", txtWebView);
		contentExtendedView.loadDataWithBaseURL("file://"+urlToImage, ArabicReshaper.reshape(txtWebView), "text/html", "UTF-8", "");
		contentExtendedView.setBackgroundColor(Color.argb(255, 230, 231, 232));
		contentExtendedView.controleExpand(false);		
		contentExtendedView.setVerticalScrollBarEnabled(false);
		contentExtendedView.setHorizontalScrollBarEnabled(false);
		// SINGLE_COLUMN makes WebView narrow the content to the view width, so the page does not
		// scroll sideways.
		contentExtendedView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN	);
		contentExtendedView.invalidate();
	}

	/**
	 * Same loading as webViewOrTextView, but the view gets fresh params that put it below the
	 * filter container instead of the section title.
	 */
	public void webViewOrTextViewCityGuide(Context activity, int _lineToSubtract, RelativeLayout filterContainer,
			Boolean collapse, CostumizeWebView contentExtendedView, TextView contentExtendedViewCollapse,
			TextView titleExtendedView, String text, String urlImg, String titleContent, TextView sectionTitle,
			LinearLayout linearExtendedView, TextView collapseExpandTxt, int rang) throws NullPointerException {

		contentExtendedView.clearView();
		contentExtendedView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		contentExtendedView.getSettings().setAllowFileAccess(true);

		String font, titleFont;
		if (ZenrenixActivity.getPreferences(activity).getString("langue", "en").equals("ar")) {
			font = "GE_SS_Text_Light.ttf";
			titleFont = "GE_SS_Text_Bold.ttf";
		} else {
			font = "Gotham-Book.ttf";
			titleFont = "Gotham-Bold.ttf";
		}
		String txtWebView = text.replace("%FONT_LINK%", "\"file:///android_asset/" + font + "\"");
		txtWebView = txtWebView.replace("%FONT_TITLE_LINK%", "\"file:///android_asset/" + titleFont + "\"");

		// The initial webViewHeigth height is overwritten two lines below with MATCH_PARENT, so
		// only the BELOW rule and the fill values take effect.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				(int) activity.getResources().getDimension(R.dimen.webViewHeigth));
		lp.addRule(RelativeLayout.BELOW, filterContainer.getId());
		lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		lp.setMargins(0, 0, 0, 0);
		contentExtendedView.setLayoutParams(lp);
		logging("TEXTWEBVIEW", txtWebView);
		String urlToImage=Environment.getExternalStorageDirectory()+"/.Zenrenix/"+FragmentInfo.currentCity+"/";
		contentExtendedView.loadDataWithBaseURL("file://"+urlToImage, ArabicReshaper.reshape(txtWebView), "text/html", "UTF-8", "");
		contentExtendedView.setBackgroundColor(Color.argb(255, 230, 231, 232));
		contentExtendedView.controleExpand(false);		
		contentExtendedView.setVerticalScrollBarEnabled(false);
		contentExtendedView.setHorizontalScrollBarEnabled(false);
		contentExtendedView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN	);
		contentExtendedView.invalidate();
	}

	/**
	 * Returns the four home cards in the order offers, news, Islamic, inspired, matching positions
	 * 0 to 3 in homeScreenHandle. "en" picks the _en drawables and any other language the _ar
	 * ones.
	 */
	List<HomePages> getHomePage(Context activity) {
		List<HomePages> homePageList = new ArrayList<HomePages>();
		if (ZenrenixActivity.getPreferences(activity).getString("langue", "en").equals("en")) {
			homePageList.add(new HomePages(activity.getString(R.string.SPECIAL_OFFERS), activity.getString(R.string.news3),
					R.drawable.offershome_en));
			homePageList.add(new HomePages(activity.getString(R.string.LATEST_TRAVEL_NEWS), activity.getString(R.string.news1),
					R.drawable.newshome_en));
			homePageList.add(new HomePages(activity.getString(R.string.ISLAMIC_TRAVEL), activity.getString(R.string.news2),
					R.drawable.islamichome_en));
			homePageList.add(new HomePages(activity.getString(R.string.GET_INSPIRED), activity.getString(R.string.news4),
					R.drawable.inspiredhome_en));	
		} else {
			homePageList.add(new HomePages(activity.getString(R.string.SPECIAL_OFFERS), activity.getString(R.string.news3),
					R.drawable.offershome_ar));
			homePageList.add(new HomePages(activity.getString(R.string.LATEST_TRAVEL_NEWS), activity.getString(R.string.news1),
					R.drawable.newshome_ar));
			homePageList.add(new HomePages(activity.getString(R.string.ISLAMIC_TRAVEL), activity.getString(R.string.news2),
					R.drawable.islamichome_ar));
			homePageList.add(new HomePages(activity.getString(R.string.GET_INSPIRED), activity.getString(R.string.news4),
					R.drawable.inspiredhome_ar));
		}

		return homePageList;
	}

	/**
	 * Extracts the URL of the first image found in text into urlImg, falling
	 * back to a placeholder image URL.
	 */
	private void extractImage() {

		// Without "src=" there is no image to look for, and the placeholder URL is used straight
		// away.
		if (text.contains("src=")) {

			// Keeps everything from the first "src=" on, so the quote search below finds that
			// attribute's value first.
			urlImg = text.substring(text.indexOf("src="));
			try {
				// Takes the first quoted value, turns spaces into %20 and drops backslashes. For
				// example, src=\"img/a b.jpg\" yields img/a%20b.jpg, because the trailing
				// backslash inside the match is removed.
				Pattern pattern = Pattern.compile("\"(.+?)\"");
				Matcher matcher = pattern.matcher(urlImg);
				// The result of find() is not checked. When no quoted pair exists, group(1) throws
				// IllegalStateException and control moves to the fallback search.
				matcher.find();
				urlImg = matcher.group(1).replace(" ", "%20");
				urlImg = urlImg.replace("\\", "");
			} catch (Exception d) {
				try {
					// The fallback takes the whole match from "file" to the first .png, .jpg, .gif
					// or .bmp after it. If that also fails, a fixed remote placeholder image URL
					// is used.
					Pattern pattern = Pattern.compile("file(.+?)\\.(png|jpg|gif|bmp)");
					Matcher matcher = pattern.matcher(urlImg);
					matcher.find();
					urlImg = matcher.group(0).replace(" ", "%20");
					urlImg = urlImg.replace("\\", "");

					logging("Err extracting images", d.toString() + "puis urlimg is " + urlImg);
				} catch (Exception e) {
					urlImg = "http://www.freecodesource.com/wallpaper/hour_glass_loading_w1.jpeg";
				}
			}
			logging("Image---------------------", urlImg);
		} else {
			urlImg = "http://www.freecodesource.com/wallpaper/hour_glass_loading_w1.jpeg";
		}
		Log.e("urlimg=", urlImg);
	}

	/**
	 * Scales by densityDpi / 160, the baseline density of 1 dp per pixel. For example, 10 dp on a
	 * 480 dpi screen gives 30 px.
	 */
	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	/**
	 * Builds one page per story found between the STORIES markers of the
	 * content and adds them to expandContent.
	 * 
	 * @param content
	 */
	private void titles(String content) {
		// Part 0 is the shared head, part 1 holds the stories and part 2 is the shared tail.
		// Content without two STORIES markers gives no page.
		String[] storiesParts = content.split("<!--STORIES-->", -1);
		Log.e("TITLES", storiesParts.length+"/"+storiesParts.toString());
		// At least two markers are needed. With more than two, only the head, the stories block
		// and part 2 are used; for example 4 markers give 5 parts, and parts 3 and 4 are dropped.
		if (storiesParts.length > 2) {
			// Splitting without a limit drops trailing empty pieces. Only pieces starting with
			// "<img" become pages, so text between the STORIES marker and the first STORY marker
			// is skipped unless it starts with an image.
			String[] storyParts = storiesParts[1].split("<!--STORY-->");
			for (int i = 0; i < storyParts.length; i++) {
				if (storyParts[i].startsWith("<img")) {
					// Each page is head + story + tail. For example,
					// "H<!--STORIES--><!--STORY--><img a><!--STORY--><img b><!--STORIES-->T" gives
					// the pages "H<img a>T" and "H<img b>T".
					String storyHtml = storiesParts[0] + storyParts[i] + storiesParts[2];
					expandContent.add(storyHtml);
				}
			}
		}
	}

	/**
	 * Sets the typeface loaded from the given font file on the text view.
	 */
	public void makeTTF(TextView tx, Context ctx, String fontName) {
		// The typeface comes from Util.getTypeface, so font file names must be ones it can load
		// from the app's assets.
		Typeface typeface = Util.getTypeface(ctx, fontName);
		tx.setTypeface(typeface);
	}

	/**
	 * Logs the message as an error only when logs is enabled.
	 */
	void logging(String tag, String message) {
		if (logs)
			Log.e(tag, message);
	}

	/**
	 * Sets the section title and type for the city guide page and wires the
	 * map/list buttons and the price filters.
	 */
	public void cityguideHandler(View myView , int rang , final Activity activity , final String cityName) {
		Boolean inCityGuide = true;
		TextView map = (TextView) myView.findViewById(R.id.map);
		TextView list = (TextView) myView.findViewById(R.id.list);
		TextView detail = (TextView) myView.findViewById(R.id.detail);
		
		TextView filterExpensive = (TextView) myView.findViewById(R.id.filterExpensive);
		TextView filterModerate = (TextView) myView.findViewById(R.id.filterModerate);
		TextView filterBudget = (TextView) myView.findViewById(R.id.filterBudget);
		TextView filterAll = (TextView) myView.findViewById(R.id.filterAll);
		ImageView imgDelimiter = (ImageView) myView.findViewById(R.id.imgDelimiter);
		RelativeLayout filterContainer = (RelativeLayout) myView.findViewById(R.id.filterContainer);
		final TextView sectionTitle = (TextView) myView.findViewById(R.id.sectionTitle);
		// For the halal section, the city is looked up in Splash.exploreListe by English name,
		// ignoring case, with hyphens read as spaces, so "kuala-lumpur" matches "Kuala Lumpur". A
		// muslim flag of "1" hides the filter container the same way rang 0, 2, 3 and 4 do.
		boolean allHalal = false;
		if( rang == 6){
			for (int i = 0; i < Splash.exploreListe.size(); i++) {
				Log.e("HALALCITY", Splash.exploreListe.get(i).getCity_en()+"/"+cityName);
				if (Splash.exploreListe.get(i).getCity_en().equalsIgnoreCase(cityName.replace("-", " "))
						&& "1".equals(Splash.exploreListe.get(i).getMuslim())) {
					allHalal = true;
				}
			}
		} 
		if ((rang == 0) || (rang == 4) || (rang == 3) || (rang == 2) || allHalal) {
			if (rang == 0)
				inCityGuide = false;
			filterContainer.setVisibility(View.GONE);
		}
		// As in cityGuideHandler, the range test holds for every int, so inCityGuide alone decides
		// whether the section name and type are replaced.
		if (((rang >= 1) || (rang <= 6)) && inCityGuide) {
			if (rang == 1) {
				sectionName = activity.getString(R.string.PLACES_TO_VISIT).toString();
				sectionType = "places_to_visit";
				sectionTitle.setText(ArabicReshaper.reshape(sectionName));
			} else if (rang == 2) {
				sectionName = activity.getString(R.string.TRANSPORT).toString();
				sectionType = "transport";
				sectionTitle.setText(ArabicReshaper.reshape(sectionName));
			} else if (rang == 3) {
				sectionName = activity.getString(R.string.CITYINFO).toString();
				sectionType = "city_info";
				sectionTitle.setText(ArabicReshaper.reshape(sectionName));
			} else if (rang == 4) {
				sectionName = activity.getString(R.string.HISTORY).toString();
				sectionType = "history";
				sectionTitle.setText(ArabicReshaper.reshape(sectionName));
			} else if (rang == 5) {
				sectionName = activity.getString(R.string.FESTIVALS).toString();
				sectionType = "festival";
				sectionTitle.setText(ArabicReshaper.reshape(sectionName));
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) map.getLayoutParams();
				layoutParams.width = 0;
				layoutParams.height = 0;
				map.setLayoutParams(layoutParams);
			} else if (rang == 6) {
				sectionName = activity.getString(R.string.HALAL).toString();
				sectionType = "halal_restaurant";
				sectionTitle.setText(ArabicReshaper.reshape(sectionName));
			} else if (rang == 7) {
				sectionName = activity.getString(R.string.HOTELS).toString();
				sectionType = "hotels";
				sectionTitle.setText(ArabicReshaper.reshape(sectionName));
			} else if (rang == 8) {
				sectionName = activity.getString(R.string.SHOPPING).toString();
				sectionType = "shopping";
				sectionTitle.setText(ArabicReshaper.reshape(sectionName));
			} else if (rang == 9) {
				sectionName = activity.getString(R.string.RESTAURANTS).toString();
				sectionType = "restaurant";
				sectionTitle.setText(ArabicReshaper.reshape(sectionName));
			}
		}
		// Same behavior as the map/list listener in cityGuideHandler, except the "position" extra
		// is read from FragmentInfo.pagerCount at click time.
		View.OnClickListener clickListenerMapOrList = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				map.setBackgroundResource(0);
				map.setTextColor(Color.BLACK);
				list.setBackgroundResource(0);
				list.setTextColor(Color.BLACK);
				detail.setBackgroundResource(0);
				detail.setTextColor(Color.BLACK);
				if (v.equals(map)){
					map.setBackgroundResource(R.drawable.blue_00aeef_shape);
					map.setTextColor(Color.WHITE);
				}
				else {
					list.setBackgroundResource(R.drawable.blue_00aeef_shape);
					list.setTextColor(Color.WHITE);							
				}
				
				Intent intent = new Intent(activity, PoiMapActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("cityName", cityName);
				intent.putExtra("typeInString", sectionName);
				intent.putExtra("type", sectionType);
				intent.putExtra("position", FragmentInfo.pagerCount);
				intent.putExtra("map", v.equals(map) ? true : false);
				if ((rang >= 7) && (rang <= 9)) {
					intent.putExtra("category", selectedFilter);
				} else
					intent.putExtra("category", -1);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.anim_translate_3, R.anim.anim_translate_4);
			}
		};
		map.setOnClickListener(clickListenerMapOrList);
		list.setOnClickListener(clickListenerMapOrList);

		if ((rang >= 7) && (rang <= 9) && inCityGuide) {
			lineToSubtract = -1;
			// The preselection comes from the static selectedFilter, so a filter chosen on one
			// city guide page is shown highlighted on the next page built.
			switch (selectedFilter) {
			case 1:
				filterAll.setBackgroundColor(Color.TRANSPARENT);
				filterAll.setTextColor(Color.BLACK);
				filterBudget.setBackgroundResource(R.drawable.blue_00aeef_shape);
				filterBudget.setTextColor(Color.WHITE);
				break;
			case 2:
				filterAll.setBackgroundColor(Color.TRANSPARENT);
				filterAll.setTextColor(Color.BLACK);
				filterModerate.setBackgroundResource(R.drawable.blue_00aeef_shape);
				filterModerate.setTextColor(Color.WHITE);
				break;
			case 3:
				filterAll.setBackgroundColor(Color.TRANSPARENT);
				filterAll.setTextColor(Color.BLACK);
				filterExpensive.setBackgroundResource(R.drawable.blue_00aeef_shape);
				filterExpensive.setTextColor(Color.WHITE);
				break;
			default:
				break;
			}

			// Same filter listener as in cityGuideHandler: it updates the static selectedFilter
			// and broadcasts it.
			View.OnClickListener clickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					filterModerate.setBackgroundResource(0);
					filterModerate.setTextColor(Color.BLACK);
					filterAll.setBackgroundResource(0);
					filterAll.setTextColor(Color.BLACK);
					filterBudget.setBackgroundResource(0);
					filterBudget.setTextColor(Color.BLACK);
					filterExpensive.setBackgroundResource(0);
					filterExpensive.setTextColor(Color.BLACK);
					Intent intent = new Intent("com.zenrenix.app.WEATHER");
					intent.putExtra("categoryBroadCast", true);

					if (v.equals(filterModerate)) {
						filterModerate.setBackgroundResource(R.drawable.blue_00aeef_shape);
						filterModerate.setTextColor(Color.WHITE);
						selectedFilter = 2;
					} else if (v.equals(filterBudget)) {
						filterBudget.setBackgroundResource(R.drawable.blue_00aeef_shape);
						filterBudget.setTextColor(Color.WHITE);
						selectedFilter = 1;
					} else if (v.equals(filterExpensive)) {
						filterExpensive.setBackgroundResource(R.drawable.blue_00aeef_shape);
						filterExpensive.setTextColor(Color.WHITE);
						selectedFilter = 3;
					} else if (v.equals(filterAll)) {
						filterAll.setBackgroundResource(R.drawable.blue_00aeef_shape);
						filterAll.setTextColor(Color.WHITE);
						selectedFilter = 0;
					}
					intent.putExtra("category", selectedFilter);
					activity.sendBroadcast(intent);
				}
			};
			filterExpensive.setOnClickListener(clickListener);
			filterModerate.setOnClickListener(clickListener);
			filterBudget.setOnClickListener(clickListener);
			filterAll.setOnClickListener(clickListener);

		} else {
			filterAll.setVisibility(View.GONE);
			filterExpensive.setVisibility(View.GONE);
			filterModerate.setVisibility(View.GONE);
			filterBudget.setVisibility(View.GONE);
			imgDelimiter.setVisibility(View.GONE);
		}
		// Runs after the section name is set, so the Arabic reshape and the 30sp size apply to the
		// new heading text.
		SharedPreferences sharedPrefs = ZenrenixActivity.getPreferences(activity);
		String langue = sharedPrefs.getString("langue", "en");
		if (langue.equals("ar")) {
			sectionTitle.setTextSize(
					TypedValue.COMPLEX_UNIT_SP,
					30);
			sectionTitle.setText(ArabicReshaper.reshape(sectionTitle.getText().toString()));
			makeTTF(sectionTitle, activity, "GE_SS_Text_Bold.ttf");
		} else {
			makeTTF(sectionTitle, activity, "Univers LT 59 Ultra Condensed.ttf");
		}
	}

	
	/**
	 * Creates a standalone web view that belongs to no layout, loads the item's HTML into it and
	 * returns it; the caller must add it to a parent. It also overwrites the text and
	 * contentExtendedView fields.
	 */
	public View cityguideScreenHandler(Activity activity, List<? extends News> itemnews, int position){
		text=itemnews.get(position).getText();
		contentExtendedView = new CostumizeWebView(activity);

		contentExtendedView.clearView();
		contentExtendedView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		contentExtendedView.getSettings().setAllowFileAccess(true);

		String font, titleFont;
		if (ZenrenixActivity.getPreferences(activity).getString("langue", "en").equals("ar")) {
			font = "GE_SS_Text_Light.ttf";
			titleFont = "GE_SS_Text_Bold.ttf";
		} else {
			font = "Gotham-Book.ttf";
			titleFont = "Gotham-Bold.ttf";
		}
		// The text field keeps the version with fonts substituted, so later readers of text see
		// asset URLs instead of placeholders.
		text = text.replace("%FONT_LINK%", "\"file:///android_asset/" + font + "\"");
		text = text.replace("%FONT_TITLE_LINK%", "\"file:///android_asset/" + titleFont + "\"");

		// The params carry no rules, so placement depends entirely on the parent the caller adds
		// the view to.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				(int) activity.getResources().getDimension(R.dimen.webViewHeigth));
		lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		lp.setMargins(0, 0, 0, 0);
		contentExtendedView.setLayoutParams(lp);

		Log.e("WEBVIEWCONTENT = ", text);
		String urlToImage=Environment.getExternalStorageDirectory()+"/.Zenrenix/"+FragmentInfo.currentCity+"/";
		contentExtendedView.loadDataWithBaseURL("file://"+urlToImage, ArabicReshaper.reshape(text), "text/html", "UTF-8", "");
		contentExtendedView.setBackgroundColor(Color.argb(255, 230, 231, 232));
		contentExtendedView.controleExpand(false);		
		contentExtendedView.setVerticalScrollBarEnabled(false);
		contentExtendedView.setHorizontalScrollBarEnabled(false);
		contentExtendedView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		contentExtendedView.invalidate();
		return contentExtendedView;
	}
	
	/**
	 * Decodes an image at a reduced power-of-two scale so that both sides stay at least 70 px. It
	 * returns null when the file is missing.
	 */
	private Bitmap decodeFile(File f){
        Bitmap b = null;
        try {
                //Decode image size
                BitmapFactory.Options o = new BitmapFactory.Options();
                // The first pass reads only the image's width and height without allocating
                // pixels.
                o.inJustDecodeBounds = true;
                
                FileInputStream fis = new FileInputStream(f);
                BitmapFactory.decodeStream(fis, null, o);
                
                int scale = 1;
                if (o.outHeight > 70 || o.outWidth > 70) {
                	 // Doubles the scale while both halved sides stay at least 70. For example,
                	 // 400x300 gives scale 2 (200x150) and then 4 (100x75); the next halving would
                	 // make the width 50, so the scale stays 4.
                	 while(o.outWidth/scale/2>=70 && o.outHeight/scale/2>=70)
                     scale*=2;
                }
               
                //Decode with inSampleSize
                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inSampleSize = scale;
                // A new stream is opened because the first pass has already consumed the previous
                // one.
                fis = new FileInputStream(f);
                b = BitmapFactory.decodeStream(fis, null, o2);
        } catch (FileNotFoundException e) {
        }
		
		return b;
    }
	/**
	 * Deletes the downloaded files of a city guide in the background.
	 */
	class asyncDeleteCityGuide extends AsyncTask<Void, Void, Void> {
		/**
		 * Folder name under .Zenrenix, already lowercased with hyphens replaced by the caller.
		 */
		private String cityname;
		
		
		public asyncDeleteCityGuide(String citytag) {
			super();
			this.cityname = citytag;
		}

		/**
		 * Nothing runs after deletion; the grid was already refreshed from the database when the
		 * task was started.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	
		@Override
		protected Void doInBackground(Void... params) {
			// This removes the city's folder under .Zenrenix on external storage, named as passed by
			// the caller.
			String path =  Environment.getExternalStorageDirectory()+ "/.Zenrenix/"+cityname;
			deleteDirectory(new File(path));
			return null;
		}
		
		/**
		 * Deletes depth-first: each file in the folder, each subfolder recursively, then the
		 * folder itself. The return value reflects only that final delete. For a missing path it
		 * is false. When listFiles returns null, the method returns true without deleting
		 * anything.
		 */
		public boolean deleteDirectory(File path) {
		    if( path.exists() ) {
		      File[] files = path.listFiles();
		      if (files == null) {
		          return true;
		      }
		      for(int i=0; i<files.length; i++) {
		         if(files[i].isDirectory()) {
		           deleteDirectory(files[i]);
		         }
		         else {
		           files[i].delete();
		         }
		      }
		    }
		    return( path.delete() );
		  }
		
	}
}
