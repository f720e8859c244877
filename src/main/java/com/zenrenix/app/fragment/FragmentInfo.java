/*
 * Builds one paged screen of the app, choosing its layout, data source and controls from the
 * integer typeFragment. The screens are online story sections, city-guide sections, explore grids
 * and continents, the city-guide home with weather, and a home slider. onCreateView inflates the
 * layout and wires share, feedback, search and contact actions. It then fills a ViewPager through
 * SliderPagerAdapter from the static lists in Splash, from the city database, or from JSON in
 * preferences or assets via PreloadNews. Broadcasts on the weather action carry weather, filter
 * and service-completion extras, which WeatherAndWebServicesReceiver turns into a rebuilt adapter
 * or redrawn weather views. Static fields such as pagerCount, currentCity, timeWeather and listPOI
 * carry state across fragment instances.
 */
package com.zenrenix.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.chutti.app.R;
import com.zenrenix.app.CityGuideActivity;
import com.zenrenix.app.DfpAd;
import com.zenrenix.app.ZenrenixActivity;
import com.zenrenix.app.PoiMapActivity;
import com.zenrenix.app.Splash;
import com.zenrenix.app.UIviews.ImageViewRounded;
import com.zenrenix.app.UIviews.PaggerRangState;
import com.zenrenix.app.WebServiceData;
import com.zenrenix.app.db.DataBaseHelper;
import com.zenrenix.app.entities.City;
import com.zenrenix.app.entities.Coordinate;
import com.zenrenix.app.entities.Explore;
import com.zenrenix.app.entities.HomePages;
import com.zenrenix.app.entities.News;
import com.zenrenix.app.util.ArabicReshaper;
import com.zenrenix.app.util.GAUtils;
import com.zenrenix.app.util.JSONParser;
import com.zenrenix.app.util.SharedPrefUtils;
import com.zenrenix.app.util.Util;
import com.zenrenix.app.util.WeatherWSRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ObjectReader;
import org.codehaus.jackson.type.JavaType;

/**
 * Holds view references for whichever layout typeFragment selects. Many of them stay null for
 * layouts that lack the view, so most code paths test the type before touching them.
 */
public class FragmentInfo extends Fragment {
	/**
	 * The framework re-creates fragments through this empty constructor, so after such a
	 * re-creation typeFragment keeps its default 0 and initFrgmt stays null.
	 */
	public FragmentInfo() {
	}

	/**
	 * Sets the screen type that every switch in this class reads. These values live only in this
	 * instance and are not put into the arguments Bundle.
	 */
	public FragmentInfo(int typeFragment, Boolean init) {
		this.typeFragment = typeFragment;
		this.initFrgmt = init;
	}

	/**
	 * Set for the online story types and the city-guide section types. It keeps onCreateView from
	 * wiring the city search, fonts and footer, which only the explore and default layouts carry.
	 */
	Boolean justStories = false;
	View view;
	/**
	 * Static copy of the last attaching activity. The weather thread in cityGuideInitialization
	 * uses it because that thread runs apart from the fragment's lifecycle.
	 */
	public static Activity currentActivity;
	public static Boolean init = true;
	public static Boolean isConnectingToNet = false;
	int typeFragment;
	public Boolean initFrgmt;
	/**
	 * Adapter currently set on mPager. A section's list is replaced by building a new adapter, not
	 * by editing this one.
	 */
	SliderPagerAdapter adapter;
	/**
	 * Static list of the city-guide section on display. retrieveDataForPoi fills it and the share
	 * task reads the current item from it, so a second instance of this fragment overwrites what
	 * the first one shares.
	 */
	static List<News> listPOI;
	PaggerRangState paggerImage;
	TextView txtPaggination;
	ViewPager mPager;
	ProgressBar progressBar;

	TextView stateTxt;

	RelativeLayout paggination;
	Button imageInfo;
	ImageView imageSearch;
	ImageView imageShare;
	LinearLayout imageFeed;
	RelativeLayout containerPagger;

	/**
	 * Static copy of the filter category, taken from the arguments or from the last category
	 * broadcast.
	 */
	static int category;
	/**
	 * Set when an interstitial was shown on the last page change, so the next onCreateView returns
	 * to pagerCount even if the arguments requested a page. It is cleared at the end of each
	 * onCreateView.
	 */
	static boolean fromSavedInstance;
	/**
	 * Static index of the last selected page in any section. The page listener updates it and
	 * onCreateView uses it to restore the position when a view is built again.
	 */
	public static int pagerCount;

	EditText txtEditSearch;
	TextView txtBlueShortView;
	TextView txtLeftBlueText;
	TextView txtRightOrange;
	TextView search;

	LinearLayout blueOrangeLinear;
	ListView cityListSeach;
	TextView sunsetTime;
	ImageView imgWeather;
	ProgressBar progressBarWeather;
	TextView sunriseTime;
	TextView maxMinTemperature;
	TextView currentTemperature;
	// Search city stuff
	List<City> availableCities;
	/**
	 * Registered for the WEATHER action in onCreateView. Filter changes and service completions
	 * arrive on that same action, told apart by their extras.
	 */
	WeatherAndWebServicesReceiver receiver;
	/**
	 * Static city whose weather is shown. cityGuideInitialization sets it from the cityName
	 * argument, and setWeatherInfo and the weather thread both read it.
	 */
	public static String currentCity;
	/**
	 * When non-null while a city-guide item is shared, the share text is prefixed with this value
	 * and a dash, and the share counts as a guide share.
	 */
	public static String currentCityforShare;
	/**
	 * Static rows of the search suggestion list. The click listener reads rows by position from
	 * this same list, so rows and positions always agree with the last rebuild.
	 */
	static List<String> listCities = new ArrayList<String>();
	// time of the last weather request, 0 forces a new one
	static long timeWeather = 0L;

	FrameLayout footerLayout;

	/**
	 * Calls through only when a pager exists and adds no keys of its own. The getInt("pagerItem")
	 * call in onCreateView therefore returns its default 0 unless something else stored that key.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {

		if (mPager != null)
			super.onSaveInstanceState(outState);
	}

	/**
	 * Runs the whole setup for the current type in a fixed order: database cities and the receiver
	 * first, then the layout, shared views, search, data loading and pager listeners. Later steps
	 * read views found by earlier ones, so the order matters.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState)
			throws NullPointerException {
		// Refreshed on every view creation so that the static reference points to the current host
		// activity.
		currentActivity = getActivity();
		DataHandle dataHandle = new DataHandle();

		// createDataBaseCityGuide may throw IOException; the error is only logged and the database
		// is opened anyway. The downloaded cities are read once here and later matched against
		// search rows by isCityAvailable.
		final DataBaseHelper baseHelper = new DataBaseHelper(getActivity());
		try {
			baseHelper.createDataBaseCityGuide();
		} catch (IOException e) {
			Log.e("Coping database ERR", "" + e.toString());
		}
		baseHelper.openDataBase();
		availableCities = baseHelper.getCities();
		baseHelper.close();
		receiver = new WeatherAndWebServicesReceiver();
		// A receiver is registered on each onCreateView and unregistered in onDestroyView.
		getActivity().registerReceiver(receiver,
				new IntentFilter("com.zenrenix.app.WEATHER"));

		// Sharing runs in an AsyncTask so that the package manager queries and intent building
		// happen in doInBackground rather than in the click handler.
		OnClickListener shareClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				new asynShareStories().execute();
			}
		};
		// Shows a translucent, untitled dialog that cannot be cancelled. Only the close icon or
		// the email button dismisses it, and the button opens a chooser with a prefilled feedback
		// subject.
		OnClickListener feedClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog builder = new Dialog(getActivity(),
						android.R.style.Theme_Translucent);
				builder.getWindow().setWindowAnimations(
						R.style.DialogNoAnimation);
				builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
				builder.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				builder.setContentView(R.layout.dialog_update2);
				Window window = builder.getWindow();
				window.setLayout(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				window.setGravity(Gravity.CENTER);
				builder.setCancelable(false);
				Button UpdateButton = (Button) builder.getWindow()
						.findViewById(R.id.updateButton);
				TextView txtUpdate = (TextView) builder.getWindow()
						.findViewById(R.id.textUpdate);
				txtUpdate.setTextSize(16.0f);
				UpdateButton.setTextSize(15.0f);
				ImageView closeDialogButton = (ImageView) builder.getWindow()
						.findViewById(R.id.closeUpdateButton);
				closeDialogButton.setClickable(true);
				closeDialogButton
						.setOnClickListener(new android.view.View.OnClickListener() {
							@Override
							public void onClick(View cdv) {
								builder.dismiss();
							}
						});
				txtUpdate.setText(getResources().getString(R.string.feedback));
				UpdateButton.setText(getResources().getString(
						R.string.emailfeedback));
				UpdateButton
						.setOnClickListener(new android.view.View.OnClickListener() {
							@Override
							public void onClick(View ud) {
								builder.dismiss();
								Intent emailIntent = new Intent(
										Intent.ACTION_SENDTO, Uri.fromParts(
												"mailto",
												"feedback@travel.example", null));
								emailIntent.putExtra(Intent.EXTRA_SUBJECT,
										"Feedback - Zenrenix App");
								startActivity(Intent.createChooser(emailIntent,
										"message"));
							}
						});
				builder.show();
			}
		};
		// Contact form for special offers. The dialog is inflated from dialog_form on each click,
		// so its fields start empty every time it opens.
		OnClickListener infoClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				View layout = inflater.inflate(R.layout.dialog_form,
						container, false);
				final EditText name = (EditText) layout.findViewById(R.id.name);
				final EditText email = (EditText) layout
						.findViewById(R.id.email);
				final EditText city = (EditText) layout.findViewById(R.id.city);
				final EditText mobile = (EditText) layout
						.findViewById(R.id.mobile);
				final EditText comments = (EditText) layout
						.findViewById(R.id.comments);
				Button submitform = (Button) layout
						.findViewById(R.id.formSubmitButton);
				Button cancelform = (Button) layout
						.findViewById(R.id.formCancelButton);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity(), AlertDialog.THEME_HOLO_LIGHT);
				builder.setView(layout);
				final AlertDialog dialog = builder.create();
				submitform
						.setOnClickListener(new android.view.View.OnClickListener() {
							@Override
							public void onClick(View csv) {
								dialog.dismiss();
								// The offer comes from Splash.offorsListe at the pager's current
								// index, so the form depends on the pager showing that same list
								// in the same order.
								News item = Splash.offorsListe.get(mPager
										.getCurrentItem());
								// Each field becomes a "Label :value" line ending in a newline, in
								// the fixed order name, email, city, mobile, comments.
								String body = "Name :" + name.getText() + "\n";
								body += "Email :" + email.getText() + "\n";
								body += "City :" + city.getText() + "\n";
								body += "Mobile :" + mobile.getText() + "\n";
								body += "Comments :" + comments.getText() + "\n";

								// message/rfc822 limits the chooser to apps that declare email
								// handling. If startActivity throws ActivityNotFoundException, a
								// short toast is shown instead.
								Intent i = new Intent(Intent.ACTION_SEND);
								i.setType("message/rfc822");
								i.putExtra(
										Intent.EXTRA_EMAIL,
										new String[] { "feedback@travel.example" });
								i.putExtra(Intent.EXTRA_SUBJECT,
										"CONTACT INFOS FOR OFFER: "
												+ item.getTitle());
								i.putExtra(Intent.EXTRA_TEXT, body);

								try {
									startActivity(Intent.createChooser(i,
											"Send mail..."));
								} catch (ActivityNotFoundException ex) {
									Toast.makeText(getActivity(),
											"There are no email clients installed.",
											Toast.LENGTH_SHORT).show();
								}
							}
						});
				cancelform
						.setOnClickListener(new android.view.View.OnClickListener() {
							@Override
							public void onClick(View cv) {
								dialog.dismiss();
							}
						});

				dialog.show();
			}
		};

		// This first switch picks the layout and the per-type decorations. Data loading happens in
		// the second switch below, after the shared views have been looked up.
		switch (typeFragment) {
		case DataHandle.HOME_CITY_GUIDE_VIEW: {
			view = inflater.inflate(R.layout.city_guide_fragment_info,
					container, false);
			// The city-guide home has no pager. Its weather views are bound here, and
			// citiesInfoScreenHandle fills the rest in the second switch.
			cityGuideInitialization(view);
			GAUtils.sendScreen(getActivity(), GAUtils.CITY_GUIDE_SCREEN);
		}
			break;
		case DataHandle.CITIES_CONTINENT_VIEW:
		case DataHandle.MY_CITIES_GRID_VIEW: {
			view = inflater.inflate(R.layout.explore_fragment_info, container,
					false);
			// Fonts follow the stored langue preference. The value "en" selects one font file for
			// both header texts; any other value selects a second file.
			String langue = ZenrenixActivity.getPreferences(getActivity())
					.getString("langue", "en");
			txtLeftBlueText = (TextView) view.findViewById(R.id.txtLeftBlue);
			txtRightOrange = (TextView) view.findViewById(R.id.txtRightOrange);
			if (langue.equals("en")) {
				makeTTF(txtRightOrange, getActivity(),
						"Univers LT 59 Ultra Condensed.ttf");
				makeTTF(txtLeftBlueText, getActivity(),
						"Univers LT 59 Ultra Condensed.ttf");
			} else {
				makeTTF(txtRightOrange, getActivity(), "GE_SS_Text_Medium.ttf");
				makeTTF(txtLeftBlueText, getActivity(), "GE_SS_Text_Medium.ttf");
			}
			if (typeFragment == DataHandle.CITIES_CONTINENT_VIEW) {
				GAUtils.sendScreen(getActivity(),
						GAUtils.EXPLORE_THE_WORLD_SCREEN);
			} else if (typeFragment == DataHandle.MY_CITIES_GRID_VIEW) {
				GAUtils.sendScreen(getActivity(),
						GAUtils.DOWNLOADED_CITIES_SCREEN);
			}
		}
			break;
		case DataHandle.LATEST_TRAVEL_NEWS_VIEW:
		case DataHandle.ISLAMIC_TRAVEL_VIEW:
		case DataHandle.GET_INSPIRED_VIEW:
		case DataHandle.DID_YOU_KNOW_VIEW:
		case DataHandle.SPECIAL_OFFERS_VIEW: {
			// Online story sections wire share and feedback here. Search is wired only for the
			// city-guide types further down.
			justStories = true;
			view = inflater.inflate(R.layout.fragment_info_no_home_button,
					container, false);
			paggination = (RelativeLayout) view.findViewById(R.id.paggination);
			containerPagger = (RelativeLayout) view
					.findViewById(R.id.containerPagger);
			imageShare = (ImageView) view.findViewById(R.id.imageShare);
			imageSearch = (ImageView) view.findViewById(R.id.imageSearch);
			imageFeed = (LinearLayout) view.findViewById(R.id.imageFeed);
			// Setting the search icon's width to 0 collapses it for these types while leaving it
			// in the layout.
			if (typeFragment == DataHandle.LATEST_TRAVEL_NEWS_VIEW || typeFragment == DataHandle.ISLAMIC_TRAVEL_VIEW || typeFragment == DataHandle.GET_INSPIRED_VIEW
					|| typeFragment == DataHandle.SPECIAL_OFFERS_VIEW || typeFragment == DataHandle.HISTORY_CITY_GUIDE
					|| typeFragment == DataHandle.CITY_INFO_CITY_GUIDE || typeFragment == DataHandle.TRANSPORT_CITY_GUIDE)
				imageSearch.getLayoutParams().width = 0;

			imageShare.setOnClickListener(shareClick);
			imageFeed.setOnClickListener(feedClick);
			GAUtils.sendScreen(getActivity(), GAUtils.ONLINE_SECTION_SCREEN);
		}
			break;
		// city guide sections
		case DataHandle.PLACES_TO_VISIT_CITY_GUIDE:
		case DataHandle.TRANSPORT_CITY_GUIDE:
		case DataHandle.CITY_INFO_CITY_GUIDE:
		case DataHandle.HISTORY_CITY_GUIDE:
		case DataHandle.FESTIVAL_CITY_GUIDE:
		case DataHandle.RESTAURANT_CITY_GUIDE:
		case DataHandle.HOTEL_CITY_GUIDE:
		case DataHandle.SHOPPING_CITY_GUIDE:
		case DataHandle.HALAL_RESTAURANT_CITY_GUIDE: {
			justStories = true;
			// rang maps the section type to the index that cityguideHandler expects. It is
			// typeFragment minus 6, so type 8 gives 2, except that the restaurant type is pinned
			// to 9 and the halal restaurant type to 6.
			int rang = typeFragment - 6;
			if (typeFragment == DataHandle.RESTAURANT_CITY_GUIDE) {
				rang = 9;
			}
			if (typeFragment == DataHandle.HALAL_RESTAURANT_CITY_GUIDE) {
				rang = 6;
			}
			view = inflater.inflate(R.layout.fragment_info_no_home_button2,
					container, false);
			// currentCity is the static city from the last weather display, not this fragment's
			// cityName argument.
			dataHandle.cityguideHandler(view, rang, getActivity(),
					currentCity);
			paggination = (RelativeLayout) view.findViewById(R.id.paggination);
			containerPagger = (RelativeLayout) view
					.findViewById(R.id.containerPagger);
			imageShare = (ImageView) view.findViewById(R.id.imageShare);
			imageSearch = (ImageView) view.findViewById(R.id.imageSearch);
			imageFeed = (LinearLayout) view.findViewById(R.id.imageFeed);
			if (typeFragment == DataHandle.LATEST_TRAVEL_NEWS_VIEW || typeFragment == DataHandle.ISLAMIC_TRAVEL_VIEW || typeFragment == DataHandle.GET_INSPIRED_VIEW
					|| typeFragment == DataHandle.SPECIAL_OFFERS_VIEW || typeFragment == DataHandle.HISTORY_CITY_GUIDE
					|| typeFragment == DataHandle.CITY_INFO_CITY_GUIDE || typeFragment == DataHandle.TRANSPORT_CITY_GUIDE)
				imageSearch.getLayoutParams().width = 0;

			imageShare.setOnClickListener(shareClick);
			imageFeed.setOnClickListener(feedClick);
		}
			break;
		default: {
			view = inflater.inflate(R.layout.fragment_info, container, false);
			showLatestDownloadedCityinhomeScreen(view);
		}
			break;
		}

		// If the fragment lost its activity during inflation, getView() is returned instead of the
		// new view; getView() is still null at this point. The catch only guards this check.
		try {
			if (getActivity() == null) {
				return getView();
			}
		} catch (Exception exp) {
		}

		// Every layout except the city-guide home has the pager, its indicator and the progress
		// bar, so only that type skips these lookups.
		if (typeFragment != DataHandle.HOME_CITY_GUIDE_VIEW) {
			txtPaggination = (TextView) view.findViewById(R.id.txtPaggination);
			paggerImage = (PaggerRangState) view.findViewById(R.id.imagePagger);
			mPager = (ViewPager) view.findViewById(R.id.pager);
			progressBar = (ProgressBar) view.findViewById(R.id.Progress);
		}
		// Special offers swap the feed button for imageFeed2, add the contact-form button and
		// widen the page indicator to a dimension resource.
		if (typeFragment == DataHandle.SPECIAL_OFFERS_VIEW) {
			imageInfo = (Button) view.findViewById(R.id.imageInfo);
			ImageView imageFeed2 = (ImageView) view
					.findViewById(R.id.imageFeed2);

			imageFeed2.setVisibility(View.VISIBLE);
			imageFeed.setVisibility(View.GONE);
			imageFeed2.setOnClickListener(feedClick);

			imageInfo.setVisibility(View.VISIBLE);
			imageInfo.setOnClickListener(infoClick);

			paggerImage.getLayoutParams().width = (int) getResources()
					.getDimension(R.dimen.offerspagerrangewidth);
		}

		// Search, font and footer setup applies only to layouts outside justStories and the
		// city-guide home. setSaveEnabled(false) stops the pager from restoring its own saved
		// page, which leaves positioning to the pagerCount logic below.
		if (!justStories && typeFragment != DataHandle.HOME_CITY_GUIDE_VIEW) {
			txtEditSearch = (EditText) view.findViewById(R.id.txtEditSearch);
			cityListSeach = (ListView) view.findViewById(R.id.cityListSeach);
			beginSearch();

			txtEditSearch = (EditText) view.findViewById(R.id.txtEditSearch);
			txtBlueShortView = (TextView) view
					.findViewById(R.id.txtBlueShortView);
			txtRightOrange = (TextView) view.findViewById(R.id.txtRightOrange);
			search = (TextView) view.findViewById(R.id.search);
			// makeTTF swallows any exception, so a header text missing from the layout only leaves
			// the fonts after it unset.
			makeTTF(getActivity());
			mPager.setSaveEnabled(false);
			blueOrangeLinear = (LinearLayout) view
					.findViewById(R.id.blueOrangeLinear);
			footerLayout = (FrameLayout) view.findViewById(R.id.footerLayout);
		}

		// MODE_MULTI_PROCESS makes getSharedPreferences reload the file when another process
		// changed it. langue defaults to "en".
		SharedPreferences prefs = getActivity().getSharedPreferences("zenrenix",
				Context.MODE_MULTI_PROCESS);
		String lang = prefs.getString("langue", "en");
		// -1 means no page was requested. When arguments exist but lack the ItemToShowInPagger
		// key, getInt returns 0 instead, which counts as a request for the first page.
		int ItemToShowInPagger = -1;
		if (getArguments() != null) {
			ItemToShowInPagger = getArguments().getInt("ItemToShowInPagger");
			category = getArguments().getInt("category");
		}

		// Types 7 to 15 are the city-guide sections; the page listener and the share task use the
		// same range.
		if (typeFragment >= 7 && typeFragment <= 15) {
			imageSearch.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					String sectionName = "";
					String sectionType = "";
					if (typeFragment == DataHandle.PLACES_TO_VISIT_CITY_GUIDE) {
						sectionName = getString(R.string.PLACES_TO_VISIT);
						sectionType = "places_to_visit";
						GAUtils.sendScreen(getActivity(),
								GAUtils.PLACES_TO_VISIT_SCREEN);
					} else if (typeFragment == DataHandle.TRANSPORT_CITY_GUIDE) {
						sectionName = getString(R.string.TRANSPORT);
						sectionType = "transport";
						GAUtils.sendScreen(getActivity(),
								GAUtils.TRANSPORT_SCREEN);
					} else if (typeFragment == DataHandle.CITY_INFO_CITY_GUIDE) {
						sectionName = getString(R.string.CITYINFO);
						sectionType = "city_info";
						GAUtils.sendScreen(getActivity(),
								GAUtils.CITY_INFO_SCREEN);
					} else if (typeFragment == DataHandle.HISTORY_CITY_GUIDE) {
						sectionName = getString(R.string.HISTORY);
						sectionType = "history";
						GAUtils.sendScreen(getActivity(), GAUtils.HISTORY_SCREEN);
					} else if (typeFragment == DataHandle.FESTIVAL_CITY_GUIDE) {
						sectionName = getString(R.string.FESTIVALS);
						sectionType = "festival";
						GAUtils.sendScreen(getActivity(), GAUtils.FESTIVAL_SCREEN);
					} else if (typeFragment == DataHandle.HALAL_RESTAURANT_CITY_GUIDE) {
						sectionName = getString(R.string.HALAL);
						sectionType = "halal_restaurant";
						GAUtils.sendScreen(getActivity(),
								GAUtils.HALAL_RESTAURANT_SCREEN);
					} else if (typeFragment == DataHandle.HOTEL_CITY_GUIDE) {
						sectionName = getString(R.string.HOTELS);
						sectionType = "hotels";
						GAUtils.sendScreen(getActivity(), GAUtils.HOTELS_SCREEN);
					} else if (typeFragment == DataHandle.SHOPPING_CITY_GUIDE) {
						sectionName = getString(R.string.SHOPPING);
						sectionType = "shopping";
						GAUtils.sendScreen(getActivity(), GAUtils.SHOPPING_SCREEN);
					} else if (typeFragment == DataHandle.RESTAURANT_CITY_GUIDE) {
						sectionName = getString(R.string.RESTAURANTS);
						sectionType = "restaurant";
						GAUtils.sendScreen(getActivity(), GAUtils.RESTAURANT_SCREEN);
					}

					// The map activity opens in search mode at the pager's current index, with
					// FLAG_ACTIVITY_NEW_TASK and a custom transition pair. cityName comes from
					// this fragment's arguments, so those must be present.
					Intent intent = new Intent(getActivity(),
							PoiMapActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("cityName",
							FragmentInfo.this.getArguments().getString(
									"cityName"));
					intent.putExtra("typeInString", sectionName);
					intent.putExtra("type", sectionType);
					intent.putExtra("position", mPager.getCurrentItem());
					intent.putExtra("map", false);
					intent.putExtra("search", true);
					// Types 12 to 14 pass category 1; the other city-guide types pass -1.
					if (typeFragment >= 12 && typeFragment <= 14)
						intent.putExtra("category", 1);
					else
						intent.putExtra("category", -1);
					startActivity(intent);
					getActivity().overridePendingTransition(
							R.anim.anim_translate_3, R.anim.anim_translate_4);
				}
			});
		}

		// This second switch loads each type's data into the pager. Some types load at once from
		// memory or the database; the others load 500 ms later through PreloadNews.
		switch (typeFragment) {
		case DataHandle.SHORT_VIEW:
			// The home slider builds its page list twice through getHomePage, once for the adapter
			// and once for the counter text.
			dataHandle = new DataHandle();
			adapter = new SliderPagerAdapter(
					dataHandle.getHomePage(getActivity()), 1);
			txtPaggination.setText("1/"
					+ dataHandle.getHomePage(getActivity()).size());
			mPager.setAdapter(adapter);
			break;
		case DataHandle.PLACES_TO_VISIT_CITY_GUIDE:
			// City-guide sections read synchronously from the database. Only the restaurant, hotel
			// and shopping types pass DataHandle.selectedFilter; the others use category 0.
			retrieveDataForPoi(lang, ItemToShowInPagger, "places_to_visit", 0);
			break;
		case DataHandle.TRANSPORT_CITY_GUIDE:
			retrieveDataForPoi(lang, ItemToShowInPagger, "transport", 0);
			break;
		case DataHandle.CITY_INFO_CITY_GUIDE:
			retrieveDataForPoi(lang, ItemToShowInPagger, "city_info", 0);
			break;
		case DataHandle.HISTORY_CITY_GUIDE:
			retrieveDataForPoi(lang, ItemToShowInPagger, "history", 0);
			break;
		case DataHandle.FESTIVAL_CITY_GUIDE:
			retrieveDataForPoi(lang, ItemToShowInPagger, "festival", 0);
			break;
		case DataHandle.RESTAURANT_CITY_GUIDE:
			retrieveDataForPoi(lang, ItemToShowInPagger, "restaurant",
					DataHandle.selectedFilter);
			break;
		case DataHandle.HOTEL_CITY_GUIDE:
			retrieveDataForPoi(lang, ItemToShowInPagger, "hotels",
					DataHandle.selectedFilter);
			break;
		case DataHandle.SHOPPING_CITY_GUIDE:
			retrieveDataForPoi(lang, ItemToShowInPagger, "shopping",
					DataHandle.selectedFilter);
			break;
		case DataHandle.HALAL_RESTAURANT_CITY_GUIDE:
			retrieveDataForPoi(lang, ItemToShowInPagger, "halal_restaurant", 0);
			break;
		case DataHandle.LATEST_TRAVEL_NEWS_VIEW: {
			List<News> listn = new ArrayList<News>();
			if (lang.equals("en")) {
				listn = Splash.newsListe_en;
			} else {
				listn = Splash.newsListe_ar;
			}
			// The list is used only when it has more than five items and item 5 is not the loading
			// placeholder. Otherwise PreloadNews fills it 500 ms later; a list of exactly five
			// items, for example, always takes the preload path.
			if (listn.size() > 5
					&& !listn.get(5).getTitle()
							.startsWith("Loading Data! Please wait")) {
				adapter = new SliderPagerAdapter(listn);
				txtPaggination.setText("1/" + listn.size());
				mPager.setAdapter(adapter);
			} else {
				Log.e("LOADINGFILE1", "OK1");
				// The Handler binds to the main looper here, so PreloadNews runs on the UI thread
				// after the delay, once onCreateView has returned. getActivity() is read only when
				// the runnable fires.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						new PreloadNews(1, getActivity()).execute();
					}
				}, 500);
			}
		}
			break;
		case DataHandle.ISLAMIC_TRAVEL_VIEW: {
			List<News> listn = new ArrayList<News>();
			if (lang.equals("en")) {
				listn = Splash.islamicTravelListe_en;
			} else {
				listn = Splash.islamicTravelListe_ar;
			}

			if (listn.size() > 5
					&& !listn.get(5).getTitle()
							.startsWith("Loading Data! Please wait")) {
				adapter = new SliderPagerAdapter(listn);
				txtPaggination.setText("1/" + listn.size());
				mPager.setAdapter(adapter);
			} else {
				Log.e("LOADINGFILE1", "OK2");
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						new PreloadNews(2, getActivity()).execute();
					}
				}, 500);
			}
		}
			break;
		case DataHandle.GET_INSPIRED_VIEW: {
			List<News> listn = new ArrayList<News>();
			if (lang.equals("en")) {
				listn = Splash.getInspiredListe_en;
			} else {
				listn = Splash.getInspiredListe_ar;
			}
			if (listn.size() > 5
					&& !listn.get(5).getTitle()
							.startsWith("Loading Data! Please wait")) {
				adapter = new SliderPagerAdapter(listn);
				txtPaggination.setText("1/" + listn.size());
				mPager.setAdapter(adapter);
			} else {
				Log.e("LOADINGFILE1", "OK3");
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						new PreloadNews(3, getActivity()).execute();
					}
				}, 500);
			}
		}
			break;

		case DataHandle.DID_YOU_KNOW_VIEW: {
			// This section checks only the size: it has a single list shared by both languages and
			// no placeholder test.
			if (Splash.didYouKnowListe.size() > 5) {
				adapter = new SliderPagerAdapter(Splash.didYouKnowListe);
				txtPaggination.setText("1/" + Splash.didYouKnowListe.size());
				mPager.setAdapter(adapter);
			} else {
				Log.e("LOADINGFILE1", "OK4");
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						new PreloadNews(4, getActivity()).execute();
					}
				}, 500);
			}
		}
			break;
		case DataHandle.SPECIAL_OFFERS_VIEW: {
			List<News> listn = new ArrayList<News>();
			if (lang.equals("en")) {
				listn = Splash.offorsListe_en;
			} else {
				listn = Splash.offorsListe_ar;
			}
			if (listn.size() > 5
					&& !listn.get(5).getTitle()
							.startsWith("Loading Data! Please wait")) {
				adapter = new SliderPagerAdapter(listn);
				txtPaggination.setText("1/" + listn.size());
				mPager.setAdapter(adapter);
			} else {
				Log.e("LOADINGFILE1", "OK5");
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						new PreloadNews(5, getActivity()).execute();
					}
				}, 500);
			}
		}
			break;

		// section explore

		case DataHandle.MY_CITIES_GRID_VIEW:
			((LinearLayout) paggerImage.getParent()).setVisibility(View.GONE);
			// The explore grid has a single page. One empty HomePages entry makes getCount return
			// 1, instantiateItem builds the grid for it, the indicator row is hidden and the
			// footer is shown.
			footerLayout.setVisibility(View.VISIBLE);
			txtRightOrange.setText(getString(R.string.EXPLORE_THE_WORLD));
			txtLeftBlueText.setText(getString(R.string.GET_INSPIRED));

			List<HomePages> homePageCitiesList = new ArrayList<HomePages>();
			homePageCitiesList.add(new HomePages("", "", 1));
			adapter = new SliderPagerAdapter(homePageCitiesList, 1);
			txtPaggination.setText("1/" + homePageCitiesList.size());
			mPager.setBackgroundDrawable(null);
			mPager.setAdapter(adapter);
			break;
		case DataHandle.HOME_CITY_GUIDE_VIEW: {
			String cityNameHome = getArguments().getString("cityName");
			dataHandle.citiesInfoScreenHandle(view, getActivity(),
					cityNameHome);
			GAUtils.sendScreen(getActivity(), GAUtils.HOME_SCREEN);
		}
			break;
		// Same single-page setup as the grid above, with the blue title row also hidden. The
		// continent name is read from the arguments when the page is built.
		case DataHandle.CITIES_AVAILABLE_FOR_DOWNLOAD_GRID_VIEW:
			((LinearLayout) paggerImage.getParent()).setVisibility(View.GONE);
			((LinearLayout) txtBlueShortView.getParent())
					.setVisibility(View.GONE);
			footerLayout.setVisibility(View.VISIBLE);

			List<HomePages> homePageCitiesList2 = new ArrayList<HomePages>();
			homePageCitiesList2.add(new HomePages("", "", 1));
			adapter = new SliderPagerAdapter(homePageCitiesList2, 1);
			txtPaggination.setText("1/" + homePageCitiesList2.size());
			mPager.setBackgroundDrawable(null);
			mPager.setAdapter(adapter);
			GAUtils.sendScreen(getActivity(), GAUtils.CONTINENT_CITIES_SCREEN);
			break;
		case DataHandle.CITIES_CONTINENT_VIEW:
			// Continent counts are kept in Splash.listContinentCity. When that list is empty, the
			// explore service is called, and the receiver's rang 6 branch builds the list once the
			// completion broadcast arrives.
			if (Splash.listContinentCity.size() > 0) {
				adapter = new SliderPagerAdapter(Splash.listContinentCity);
				txtPaggination.setText("1/" + Splash.listContinentCity.size());
				mPager.setAdapter(adapter);
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
				callService(6);
			}
			break;
		}
		// Page changes keep the 1-based dot indicator and the "n/total" text in step; selecting
		// index 4 of 12 pages, for example, shows 5/12.
		if (mPager != null) {
			mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				private double scrollx;

				@Override
				public void onPageSelected(int position) {
					paggerImage.setCurrent(position + 1);
					txtPaggination.setText((position + 1) + "/"
							+ (mPager.getAdapter().getCount()));

					if (typeFragment == DataHandle.LATEST_TRAVEL_NEWS_VIEW || typeFragment == DataHandle.ISLAMIC_TRAVEL_VIEW
							|| typeFragment == DataHandle.GET_INSPIRED_VIEW || typeFragment == DataHandle.DID_YOU_KNOW_VIEW
							|| typeFragment == DataHandle.SPECIAL_OFFERS_VIEW
							|| (typeFragment >= 7 && typeFragment <= 15)) {
						// an interstitial is shown every sixth page
						if ((position + 1) % 6 == 0 && position != 0) {
							// toleft stays true unless the new index is below the previous
							// pagerCount. Moving from page 4 to page 5 passes true; moving back
							// from 12 to 11 passes false. fromSavedInstance makes the next
							// onCreateView return to this page.
							boolean toleft = true;
							if (mPager.getCurrentItem() < pagerCount) {
								toleft = false;
							}
							pagerCount = mPager.getCurrentItem();
							fromSavedInstance = true;
							DfpAd.showInterstitial(toleft);
						} else {
							// On every other page the index is recorded and the restore flag is
							// cleared.
							pagerCount = mPager.getCurrentItem();
							fromSavedInstance = false;
						}
					}
				}

				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

			});
			// Asks the parents not to intercept, so horizontal swipes reach the pager, and
			// releases that request on ACTION_CANCEL. Returning false lets the pager still handle
			// the event.
			mPager.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mPager.requestDisallowInterceptTouchEvent(true);
					if (event.getAction() == MotionEvent.ACTION_CANCEL)
						mPager.requestDisallowInterceptTouchEvent(false);
					return false;
				}
			});
		}
		if (mPager != null) {
			// The interstitial is set up for the host activity whenever a pager exists.
			DfpAd.setInterstitial(getActivity());

		}
		// A restored state selects pagerItem, which reads as 0 when the Bundle lacks it.
		if (savedInstanceState != null) {
			mPager.setCurrentItem(savedInstanceState.getInt("pagerItem"));
		}
		// pagerCount wins when no page was requested or an interstitial was just shown; pagerCount
		// 7 with no arguments, for example, reopens page 7. fromSavedInstance is then cleared for
		// the next creation.
		if (pagerCount != 0 && mPager != null) {
			if (ItemToShowInPagger == -1 || fromSavedInstance) {
				mPager.setCurrentItem(pagerCount);
			}
		}
		fromSavedInstance = false;

		// The page request is removed from the host activity's intent.
		getActivity().getIntent().removeExtra("ItemToShowInPagger");

		return view;
	}

	/**
	 * Parses a JSON array of outPutType from inputstr. When inputstr is null it reads the bundled
	 * asset named N0news_ plus the current langue and .json instead. ACCEPT_SINGLE_VALUE_AS_ARRAY
	 * turns a lone object into a one-element list, and parse or asset errors propagate to the
	 * caller.
	 */
	private List<?> loadFromFile(File file, Class<?> outPutType, String inputstr)
			throws Exception {
		ObjectMapper objectMapper = new ObjectMapper();
		JsonFactory jsonFactory = new JsonFactory();

		objectMapper.configure(
				DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY,
				true);
		ObjectReader objectReader = objectMapper.reader(outPutType);

		SharedPreferences prefs = getActivity().getSharedPreferences("zenrenix",
				Context.MODE_MULTI_PROCESS);
		String currentlang = prefs.getString("langue", "en");

		String ret = null;
		// With no cached string, the asset stream is read fully into a String and then closed; if
		// the conversion throws, the close is not reached.
		if (inputstr == null) {
			Log.e("LOADFROMASSETS0", "1");
			InputStream fin = getActivity().getAssets().open(
					"N0news_" + currentlang + ".json");
			ret = JSONParser.convertStreamToString(fin);
			Log.e("LOADFROMASSETS0", "2");
			fin.close();
		} else
			ret = inputstr;

		JsonParser jp = jsonFactory.createJsonParser(ret);
		// The collection type List<outPutType> makes readValue build typed elements rather than
		// generic maps.
		JavaType type = objectMapper.getTypeFactory()
				.constructCollectionType(List.class, outPutType);

		return objectReader.<List> readValue(jp, type);
	}

	/**
	 * unregisterReceiver throws when the receiver isn't registered, so the exception is swallowed
	 * to make a repeated release harmless. The view is released when it goes away, not when the
	 * screen stops, so a restarted screen still shows it.
	 */
	@Override
	public void onDestroyView() {
		// unbindDrawables clears background callbacks and empties view groups on the outgoing
		// hierarchy before the receiver is released.
		super.onDestroyView();
		unbindDrawables(getView());
		System.gc();
		try {
			getActivity().unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	/**
	 * Sets up the weather section of the city guide screen
	 */
	private void cityGuideInitialization(View view) {
		// weather section
		sunsetTime = (TextView) view.findViewById(R.id.sunsetTime);
		// Binds the weather views. When a city is known from the cityName argument or from an
		// earlier screen, weather is refreshed at most once every 15 minutes.
		stateTxt = (TextView) view.findViewById(R.id.stateTxt);
		imgWeather = (ImageView) view.findViewById(R.id.imgWeather);
		progressBarWeather = (ProgressBar) view
				.findViewById(R.id.progressBarWeather);
		sunriseTime = (TextView) view.findViewById(R.id.sunriseTime);
		maxMinTemperature = (TextView) view
				.findViewById(R.id.maxMinTemperature);
		currentTemperature = (TextView) view
				.findViewById(R.id.currentTemperature);

		// A cityName argument that differs from currentCity resets timeWeather, which forces a
		// fetch for the new city.
		if ((getArguments() != null && getArguments().getString("cityName") != null)
				|| currentCity != null) {
			if ((getArguments() != null && getArguments()
					.getString("cityName") != null)) {
				if (!getArguments().getString("cityName").equals(currentCity)) {
					timeWeather = 0;
				}
				currentCity = getArguments().getString("cityName");
			}
			// 15 * 60000 ms is 15 minutes. A screen opened 10 minutes after the last request only
			// redraws stored values; one opened 16 minutes after starts a new fetch and restarts
			// the clock.
			Boolean checkweather = false;
			if (timeWeather == 0) {
				timeWeather = Calendar.getInstance().getTimeInMillis();
				checkweather = true;
			} else {
				long timenow = Calendar.getInstance().getTimeInMillis();
				if (timenow - timeWeather >= (15 * 60000)) {
					timeWeather = timenow;
					checkweather = true;
				}
			}
			// setWeatherInfo below shows the progress bar again when a fetch starts.
			progressBarWeather.setVisibility(View.GONE);
			if (checkweather) {
				// The fetch runs on a plain thread and uses the static currentActivity and
				// currentCity because it can outlive this view. It reads the city's coordinates
				// from the database first.
				new Thread(new Runnable() {

					@Override
					public void run() {
						final DataBaseHelper baseHelper = new DataBaseHelper(
								currentActivity);
						try {
							baseHelper.createDataBaseCityGuide();
						} catch (IOException e) {
							Log.e("Sam - Coping database ERR",
									"" + e.toString());
						}
						baseHelper.openDataBase();
						String cityName = currentCity;
						Coordinate coordinate = baseHelper
								.getCoordinate(cityName);
						baseHelper.close();
						Log.e("longitude and latitude",
								coordinate.getLatitude().toString() + " - "
										+ coordinate.getLongitude().toString());

						try {
							WeatherWSRequest request = new WeatherWSRequest(
									currentActivity);
							// Lookup by city name comes first. If that yields an empty id, the
							// database coordinates are tried; if both are empty, nothing is
							// fetched and no broadcast is sent from here.
							String WOEID = request.getWOEIDByCityName(cityName);
							if (WOEID.length() > 0) {
								request.getWeatherStatus(WOEID, cityName);
							} else {
								String WOEID1 = request.getWOEID(coordinate
										.getLatitude().toString(), coordinate
										.getLongitude().toString());
								if (WOEID1.length() > 0) {
									request.getWeatherStatus(WOEID1, cityName);
								}
							}
						} catch (Exception e) {
							// On any failure timeWeather goes back to 0 so that the next screen
							// retries. Placeholder values are stored under the city's weather
							// keys, and a weather broadcast makes the receiver redraw from them.
							Log.e("CHECKWEATHER", "NOCONNECTION");
							timeWeather = 0;
							SharedPreferences sharedPrefs = PreferenceManager
									.getDefaultSharedPreferences(currentActivity);
							SharedPreferences.Editor editor = sharedPrefs
									.edit();
							editor.putString("Name", "Alex");
							editor.putString(cityName + "_weather_sunrise",
									"--:-- AM");
							editor.putString(cityName + "_weather_sunset",
									"--:-- AM");
							editor.putString(cityName + "_weather_high", "--");
							editor.putString(cityName + "_weather_temp", "--");
							editor.putString(cityName + "_weather_code", "32");
							editor.commit();

							Intent intent = new Intent(
									"com.zenrenix.app.WEATHER");
							intent.putExtra("weather", true);
							currentActivity.sendBroadcast(intent);
						}

					}
				}).start();
			}
			// Draws whatever is stored now. During a fetch the progress bar stays visible until a
			// weather broadcast redraws with progress false.
			setWeatherInfo(checkweather);
		}
	}

	/**
	 * Wires the explore search. Typing rebuilds the suggestion list, the keyboard search action
	 * clicks the top row, and a row click opens a downloaded city or offers to request a missing
	 * one.
	 */
	private void beginSearch() {

		txtEditSearch.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				// Clearing the text hides both the suggestion list and the progress bar.
				if (txtEditSearch.getText().toString().length() == 0) {
					progressBar.setVisibility(View.GONE);
					cityListSeach.setVisibility(View.GONE);
				} else {
					// With no explore data yet, the service is called and the list is made visible
					// with whatever adapter it already has. The typed text is matched only on a
					// later change, after the data has arrived.
					if (Splash.exploreListe.size() == 0) {
						progressBar.setVisibility(View.VISIBLE);
						callService(7);
					} else {
						// Row 0 is always the typed text plus the new-city report string. Matching
						// English and Arabic names are appended as separate rows, so an entry
						// matching in both scripts appears twice.
						listCities.clear();
						Boolean cityExist = false;
						listCities.add(txtEditSearch.getText().toString()
								+ " - " + getString(R.string.new_city_report));
						// Matching is a case-insensitive substring test. Typing "par" next to an
						// explore entry named Paris yields the report row and then Paris; typing
						// "paris" also sets cityExist.
						for (int i = 0; i < Splash.exploreListe.size(); i++) {
							if (Splash.exploreListe
									.get(i)
									.getCity_en()
									.toLowerCase()
									.contains(
											txtEditSearch.getText().toString()
													.toLowerCase())) {
								listCities.add(Splash.exploreListe.get(i)
										.getCity_en());
								if (Splash.exploreListe.get(i).getCity_en()
										.equalsIgnoreCase(
												txtEditSearch.getText()
														.toString()))
									cityExist = true;
							}
							if (Splash.exploreListe
									.get(i)
									.getCity_ar()
									.toLowerCase()
									.contains(
											txtEditSearch.getText().toString()
													.toLowerCase())) {
								listCities.add(Splash.exploreListe.get(i)
										.getCity_ar());
								if (Splash.exploreListe.get(i).getCity_ar()
										.equalsIgnoreCase(
												txtEditSearch.getText()
														.toString()))
									cityExist = true;
							}
						}
						// An exact name match drops the report row, so "paris" leaves only Paris,
						// at position 0.
						if (cityExist) {
							listCities.remove(0);
						}
						cityListSeach.setAdapter(new ArrayAdapter<String>(
								getActivity(), R.layout.search_list_item,
								R.id.city_name_item, listCities));

					}
					cityListSeach.setVisibility(View.VISIBLE);
				}
			}

		});
		txtEditSearch.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// The search key clicks position 0: the report row, unless an exact match has
				// removed it.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					cityListSeach.performItemClick(null, 0, 0);
					handled = true;
				}
				return handled;
			}

		});

		cityListSeach.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View clickedView,
					final int position, long id) {
				cityListSeach.setVisibility(View.GONE);
				// A row containing the report string opens a yes/no dialog. Yes clears the field
				// and opens an email chooser whose subject is the row with that string stripped
				// out.
				if (listCities.size() > position
						&& listCities.get(position).contains(
								getString(R.string.new_city_report))) {
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								txtEditSearch.setText("");
								Intent emailIntent = new Intent(
										Intent.ACTION_SENDTO, Uri.fromParts(
												"mailto",
												"feedback@travel.example", null));
								emailIntent
										.putExtra(
												Intent.EXTRA_SUBJECT,
												"Suggest "
														+ listCities
																.get(position)
																.replace(
																		getString(R.string.new_city_report),
																		"")
														+ " city");
								startActivity(Intent.createChooser(emailIntent,
										"message"));
								break;

							case DialogInterface.BUTTON_NEGATIVE:
								txtEditSearch.setText("");
								dialog.dismiss();
								break;
							}
						}
					};

					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setMessage(
							"We do not have this city on zenrenix yet. If you would like us to add it, please send us an email")
							.setPositiveButton(
									getResources().getString(R.string.yes),
									dialogClickListener)
							.setNegativeButton(
									getResources().getString(R.string.no),
									dialogClickListener).show();
				} else {
					// Otherwise the row is looked up among the downloaded cities. A match opens
					// the city guide with the stored name and a display name in the current
					// language; anything else shows a toast and clears the field.
					City c = null;
					if (listCities.size() > position) {
						// The lowercased row text is matched as a substring of the stored names.
						c = isCityAvailable(listCities.get(position)
								.toLowerCase());
					}
					if (listCities.size() > position && c != null) {
						Intent intent = new Intent(getActivity(),
								CityGuideActivity.class);
						String citynameShow = "";
						if (getActivity()
								.getSharedPreferences("zenrenix",
										Context.MODE_MULTI_PROCESS)
								.getString("langue", "en").equals("ar")) {
							citynameShow = c.getCityName_ar();
						} else {
							citynameShow = c.getCityName();
						}
						intent.putExtra("cityName", c.getCityName());
						intent.putExtra("cityNameShow", citynameShow);
						startActivity(intent);
						getActivity().overridePendingTransition(
								R.anim.anim_translate_1,
								R.anim.anim_translate_2);
					} else {
						Toast.makeText(getActivity(), "City not downloaded",
								Toast.LENGTH_LONG).show();
						txtEditSearch.setText("");
					}
				}
			}
		});

	}

	/**
	 * Returns the first downloaded city whose English name, lowercased with its hyphens as spaces,
	 * or Arabic name contains the text, or null when none matches.
	 */
	private City isCityAvailable(String name) {
		for (City city : availableCities) {
			// A stored name New-York is tested as "new york", so the row "york" matches. The
			// Arabic name is compared without lowercasing.
			if (city.getCityName().toLowerCase().replace('-', ' ').contains(name)
					|| city.getCityName_ar().contains(name)) {
				return city;
			}
		}
		return null;
	}

	/**
	 * Fills the home card from the last city in the database: its name in the current language, a
	 * cached picture, and a beta marker taken from the explore list.
	 */
	private void showLatestDownloadedCityinhomeScreen(View view) {
		TextView txtBlueShortView;
		txtBlueShortView = (TextView) view.findViewById(R.id.sectionTitle);
		ImageViewRounded imgBlueShortView = (ImageViewRounded) view
				.findViewById(R.id.imgBlueShortView);
		ImageView betaIcon = (ImageView) view.findViewById(R.id.betaIcon);

		final DataBaseHelper baseHelper = new DataBaseHelper(getActivity());
		try {
			baseHelper.createDataBaseCityGuide();
		} catch (IOException e) {
			Log.e("Coping database ERR", "" + e.toString());
		}
		baseHelper.openDataBase();
		// getLastCityInfo's result is used without a null check, so the database must hold a city
		// at this point.
		City city = baseHelper.getLastCityInfo();

		if (getActivity()
				.getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS)
				.getString("langue", "en").equals("ar")) {
			txtBlueShortView.setText(city.getCityName_ar());
			txtBlueShortView.setTag(city.getCityName());
			makeTTF(txtBlueShortView, getActivity(), "GE_SS_Text_Medium.ttf");
		} else {
			// In English the text is the whole name in capitals, while the tag capitalizes only
			// the first letter; "paris" shows PARIS with the tag Paris. The substring call needs a
			// non-empty name.
			String capitalizedName = city.getCityName().substring(0, 1)
					.toUpperCase()
					+ city.getCityName().substring(1,
							city.getCityName().length());
			txtBlueShortView.setText(city.getCityName().toUpperCase());
			txtBlueShortView.setTag(capitalizedName);
			makeTTF(txtBlueShortView, getActivity(),
					"Univers LT 59 Ultra Condensed.ttf");
		}

		// For "new_york city" the file is ".Zenrenix/new-york-city.jpg" on external storage. A
		// missing file leaves the layout's image as it is.
		File imageFile = new File(Environment.getExternalStorageDirectory()
				.getPath()
				+ File.separator
				+ ".Zenrenix"
				+ File.separator
				+ city.getCityName().replace("_", "-").replace(" ", "-")
				+ ".jpg");
		if (imageFile.exists()) {
			if (imgBlueShortView != null) {
				Bitmap myBitmap = BitmapFactory.decodeFile(imageFile
						.getAbsolutePath());
				imgBlueShortView.setImageBitmap(myBitmap);
				imgBlueShortView.setScaleType(ScaleType.CENTER_INSIDE);
				imgBlueShortView.setAdjustViewBounds(true);
				imgBlueShortView.invalidate();
				imgBlueShortView.refreshDrawableState();
			}
		}

		baseHelper.close();

		// An explore entry matches when its English name, with spaces turned into hyphens, equals
		// the city name ignoring case. The first matching entry whose beta is "1" shows the icon
		// and ends the loop.
		for (Explore e : Splash.exploreListe) {
			if (e.getCity_en().replace(" ", "-")
					.equalsIgnoreCase(city.getCityName())) {
				if (e.getBeta().equalsIgnoreCase("1")) {
					betaIcon.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
	}

	/**
	 * Loads one city-guide section for the lowercased cityName argument from the database into
	 * listPOI. It then sets a new adapter and jumps to the requested page.
	 */
	private void retrieveDataForPoi(String lang, int ItemToShowInPagger,
			String POI, int category) {
		final DataBaseHelper baseHelper = new DataBaseHelper(getActivity());
		try {
			baseHelper.createDataBaseCityGuide();
		} catch (IOException e) {
			Log.e("Coping database ERR", "" + e.toString());
		}
		baseHelper.openDataBase();
		String cityNameForCityGuide = getArguments().getString("cityName")
				.toLowerCase();
		listPOI = baseHelper.getSectionForCityGuide(cityNameForCityGuide, lang,
				POI, category);
		baseHelper.close();

		progressBar.setVisibility(View.GONE);
		adapter = new SliderPagerAdapter(listPOI);
		// ItemToShowInPagger + 1 is added before the string, so 2 gives "3/10". A value of -1
		// gives "0/10", and ViewPager clamps setCurrentItem(-1) to page 0.
		txtPaggination.setText(ItemToShowInPagger + 1 + "/" + listPOI.size());
		mPager.setAdapter(adapter);
		mPager.setCurrentItem(ItemToShowInPagger);
	}

	/**
	 * Reloads the filterable sections with the new category, starting from page 0. Other types
	 * keep their list but still get notifyDataSetChanged.
	 */
	private void retrieveDataForPoiWithFilters(int category) {
		SharedPreferences prefs = getActivity().getSharedPreferences("zenrenix",
				Context.MODE_MULTI_PROCESS);
		String lang = prefs.getString("langue", "en");
		switch (typeFragment) {
		case DataHandle.RESTAURANT_CITY_GUIDE:
			retrieveDataForPoi(lang, 0, "restaurant", category);
			break;
		case DataHandle.HOTEL_CITY_GUIDE:
			retrieveDataForPoi(lang, 0, "hotels", category);
			break;
		case DataHandle.SHOPPING_CITY_GUIDE:
			retrieveDataForPoi(lang, 0, "shopping", category);
			break;

		default:
			break;
		}
		mPager.getAdapter().notifyDataSetChanged();

	}

	/**
	 * Receives weather updates, category filter changes and web service
	 * completion broadcasts
	 */

	public class WeatherAndWebServicesReceiver extends BroadcastReceiver {

		/**
		 * Each check sits in its own try block, so a missing extras Bundle or an error in one
		 * branch never stops the checks after it.
		 */
		@Override
		public void onReceive(Context context, final Intent intent) {
			try {
				if (intent.getExtras().getBoolean("weather", false)) {
					setWeatherInfo(false);
				}
			} catch (Exception e) {
			}
			try {
				if (intent.getExtras().getBoolean("categoryBroadCast", false)) {
					// The category also goes into the static field, so later fragments start from
					// the last filter chosen.
					category = intent.getExtras().getInt("category", 0);
					retrieveDataForPoiWithFilters(category);
				}
			} catch (Exception e) {
			}

			SharedPreferences prefs = context.getSharedPreferences("zenrenix",
					Context.MODE_MULTI_PROCESS);
			String currentlang = prefs.getString("langue", "en");
			try {
				// rang names the section that finished loading and defaults to 1 when absent. A
				// fragment reacts only when its own type matches that section.
				if (intent.getExtras().getBoolean("servicesComplite", false)) {
					int rang = intent.getExtras().getInt("rang", 1);
					Log.e("**************************", "broadcastReceive rang="
							+ rang);
					Boolean isInitialized = intent.getExtras().getBoolean(
							"isInitialized", false);
					List<News> listnews;
					switch (rang) {
					// Rebuilds the home slider and scrolls back to the previous index with
					// animation.
					case 0: {
						if (typeFragment == DataHandle.SHORT_VIEW) {
							int oldPosition = mPager.getCurrentItem();
							adapter = new SliderPagerAdapter(
									new DataHandle().getHomePage(getActivity()),
									1);
							txtPaggination.setText("1/"
									+ new DataHandle()
											.getHomePage(getActivity()).size());
							mPager.setAdapter(adapter);
							mPager.setCurrentItem(oldPosition, true);
						}
					}
						break;
					case 1: {
						if (typeFragment == DataHandle.LATEST_TRAVEL_NEWS_VIEW) {
							if (currentlang.equals("en")) {
								listnews = Splash.newsListe_en;
							} else {
								listnews = Splash.newsListe_ar;
							}
							// The list is swapped for the current version in the chosen language.
							// With isInitialized the reader keeps their page; otherwise the pager
							// goes back to page 0. Either way the counter text resets to 1/n.
							int currentItem = mPager.getCurrentItem();
							adapter = new SliderPagerAdapter(listnews);
							txtPaggination.setText("1/" + listnews.size());
							mPager.setAdapter(adapter);
							progressBar.setVisibility(View.GONE);
							mPager.invalidate();
							mPager.getAdapter().notifyDataSetChanged();
							mPager.setCurrentItem(
									isInitialized ? currentItem : 0, true);
						}
						break;
					}
					case 2: {
						if (typeFragment == DataHandle.ISLAMIC_TRAVEL_VIEW) {
							if (currentlang.equals("en")) {
								listnews = Splash.islamicTravelListe_en;
							} else {
								listnews = Splash.islamicTravelListe_ar;
							}
							int currentItem = mPager.getCurrentItem();
							adapter = new SliderPagerAdapter(listnews);
							txtPaggination.setText("1/" + listnews.size());
							mPager.setAdapter(adapter);
							progressBar.setVisibility(View.GONE);
							mPager.invalidate();
							mPager.getAdapter().notifyDataSetChanged();
							mPager.setCurrentItem(
									isInitialized ? currentItem : 0, true);
						}
						break;
					}
					case 3: {
						if (typeFragment == DataHandle.GET_INSPIRED_VIEW) {
							if (currentlang.equals("en")) {
								listnews = Splash.getInspiredListe_en;
							} else {
								listnews = Splash.getInspiredListe_ar;
							}
							int currentItem = mPager.getCurrentItem();
							adapter = new SliderPagerAdapter(listnews);
							txtPaggination.setText("1/" + listnews.size());
							mPager.setAdapter(adapter);
							progressBar.setVisibility(View.GONE);
							mPager.invalidate();
							mPager.getAdapter().notifyDataSetChanged();
							mPager.setCurrentItem(
									isInitialized ? currentItem : 0, true);
						}
						break;
					}
					case 4: {
						if (typeFragment == DataHandle.DID_YOU_KNOW_VIEW) {
							int currentItem = mPager.getCurrentItem();
							adapter = new SliderPagerAdapter(
									Splash.didYouKnowListe);
							txtPaggination.setText("1/"
									+ Splash.didYouKnowListe.size());
							mPager.setAdapter(adapter);
							progressBar.setVisibility(View.GONE);
							mPager.invalidate();
							mPager.getAdapter().notifyDataSetChanged();
							mPager.setCurrentItem(
									isInitialized ? currentItem : 0, true);
						}
						break;
					}
					case 5: {
						if (typeFragment == DataHandle.SPECIAL_OFFERS_VIEW) {
							if (currentlang.equals("en")) {
								listnews = Splash.offorsListe_en;
							} else {
								listnews = Splash.offorsListe_ar;
							}
							int currentItem = mPager.getCurrentItem();
							adapter = new SliderPagerAdapter(listnews);
							txtPaggination.setText("1/" + listnews.size());
							mPager.setAdapter(adapter);
							progressBar.setVisibility(View.GONE);
							mPager.invalidate();
							mPager.getAdapter().notifyDataSetChanged();
							mPager.setCurrentItem(
									isInitialized ? currentItem : 0, true);
						}
						break;
					}

					case 6: {
						if (typeFragment == DataHandle.CITIES_CONTINENT_VIEW) {
							// The counts are built only while the list is empty. Each explore
							// entry's continent is compared with the localized names, and seven
							// entries are added in a fixed order with the count as their text.
							// Entries in Asia, Asia and Africa, for example, give Europe 0, Asia 2
							// and Africa 1.
							if (Splash.listContinentCity.isEmpty()) {
								int europe = 0;
								int asia = 0;
								int africa = 0;
								int middleEast = 0;
								int northAmerica = 0;
								int southAmerica = 0;
								int australia = 0;
								for (int i = 0; i < Splash.exploreListe.size(); i++) {
									if (Splash.exploreListe
											.get(i)
											.getContinent()
											.equals(getString(R.string.Europe)))
										europe++;
									if (Splash.exploreListe.get(i)
											.getContinent()
											.equals(getString(R.string.Asia)))
										asia++;
									if (Splash.exploreListe
											.get(i)
											.getContinent()
											.equals(getString(R.string.MiddleEast)))
										middleEast++;
									if (Splash.exploreListe
											.get(i)
											.getContinent()
											.equals(getString(R.string.NorthAmerica)))
										northAmerica++;
									if (Splash.exploreListe
											.get(i)
											.getContinent()
											.equals(getString(R.string.SouthAmerica)))
										southAmerica++;
									if (Splash.exploreListe
											.get(i)
											.getContinent()
											.equals(getString(R.string.Australia)))
										australia++;
									if (Splash.exploreListe.get(i)
											.getContinent()
											.equals(getString(R.string.Africa)))
										africa++;
								}

								Splash.listContinentCity
										.add(new News(
												getString(R.string.Europe), ""
														+ europe));
								Splash.listContinentCity.add(new News(
										getString(R.string.Asia), "" + asia));
								Splash.listContinentCity
										.add(new News(
												getString(R.string.MiddleEast),
												"" + middleEast));
								Splash.listContinentCity
										.add(new News(
												getString(R.string.NorthAmerica),
												"" + northAmerica));
								Splash.listContinentCity
										.add(new News(
												getString(R.string.SouthAmerica),
												"" + southAmerica));
								Splash.listContinentCity
										.add(new News(
												getString(R.string.Australia),
												"" + australia));
								Splash.listContinentCity
										.add(new News(
												getString(R.string.Africa), ""
														+ africa));
							}

							adapter = new SliderPagerAdapter(
									Splash.listContinentCity);
							txtPaggination.setText("1/"
									+ Splash.listContinentCity.size());
							mPager.setAdapter(adapter);
						}
						break;
					}
					default:
						break;
					}
					// For rang 0, rang 6 and any value outside 1 to 5, the progress bar is hidden
					// and the adapter notified here; branches 1 to 5 already did both themselves.
					if (rang < 1 || rang > 5) {
						progressBar.setVisibility(View.GONE);
						mPager.invalidate();
						mPager.getAdapter().notifyDataSetChanged();
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Maps services 1 to 7 to fixed endpoints, always with language "en"; any other number leaves
	 * an empty URL. Services 6 and 7 also start ExploreAsyncTask after 500 ms, and every call
	 * starts a WebServiceData JsonTask.
	 */
	private void callService(final int service) {
		String url = "";
		String lang = "";
		switch (service) {
		case 1:
			url = "http://www.travel.example/app_mobile/travelnews_service.php?num=20&format=json&type=1";
			lang = "en";
			break;
		case 2:
			url = "http://www.travel.example/app_mobile/islamictravel_service.php?num=20&type=1&format=json&lang=en";
			lang = "en";
			break;
		case 3:
			url = "http://www.travel.example/app_mobile/get_inspired.php";
			lang = "en";
			break;
		case 4:
			url = "http://www.travel.example/app_mobile/islamictravel_service.php?num=20&type=2&format=json";
			lang = "en";
			break;
		case 5:
			url = "http://www.offers.example/offers_mobile/offers.php";
			lang = "en";
			break;
		case 6:
			url = "http://www.travel.example/app_mobile/explore_the_word.php";
			lang = "en";
			break;
		case 7:
			url = "http://www.travel.example/app_mobile/explore_the_word.php";
			lang = "en";
			break;
		default:
			break;
		}
		if (service == 6 || service == 7) {
			// getActivity() is read when the delayed task runs, not when it is posted.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					ExploreAsyncTask exploreAsyncTask = new ExploreAsyncTask(
							getActivity(), service);
					exploreAsyncTask.execute();
				}
			}, 500);
		}
		WebServiceData serviceData = new WebServiceData(getActivity(), service,
				lang);
		serviceData.new JsonTask().execute(url);

	}

	/**
	 * Applies fonts to the explore header texts according to langue. In both branches the texts
	 * are passed through ArabicReshaper and written back. Any exception, for example from a view
	 * missing in the layout, silently stops the remaining steps.
	 */
	public void makeTTF(Context ctx) {
		try {

			String langue = ZenrenixActivity.getPreferences(getActivity())
					.getString("langue", "en");

			Typeface condensedTypeface = Util.getTypeface(ctx,
					"Univers LT 59 Ultra Condensed.ttf");
			txtPaggination.setTypeface(condensedTypeface);
			if (langue.equals("en")) {
				Typeface typeFaceNormal = Util.getTypeface(ctx,
						"Gotham-Bold.ttf");
				Typeface typeFaceCompressed = Util.getTypeface(ctx,
						"Helvetica LT Extra Compressed.ttf");
				Typeface typeFaceBold = Util.getTypeface(ctx,
						"Gotham-Bold.ttf");
				search.setTypeface(typeFaceNormal);
				search.setText(ArabicReshaper.reshape(search.getText()
						.toString()));
				txtBlueShortView.setTypeface(condensedTypeface);
				txtLeftBlueText.setTypeface(typeFaceCompressed);
				txtRightOrange.setTypeface(condensedTypeface);
				txtBlueShortView.setText(ArabicReshaper
						.reshape(txtBlueShortView.getText().toString()));
			} else {
				Typeface typeFaceNormal = Util.getTypeface(ctx,
						"GE_SS_Text_Medium.ttf");
				Typeface typeFaceBold = Util.getTypeface(ctx,
						"GE_SS_Text_Bold.ttf");
				Typeface typeFaceTitle = Util.getTypeface(ctx,
						"GE_SS_Text_Medium.ttf");
				search.setTypeface(typeFaceNormal);
				search.setText(ArabicReshaper.reshape(search.getText()
						.toString()));
				txtBlueShortView.setTypeface(typeFaceTitle);
				txtRightOrange.setTypeface(typeFaceTitle);
				txtRightOrange.setText(ArabicReshaper
						.reshape(txtRightOrange.getText().toString()));
				txtBlueShortView.setText(ArabicReshaper
						.reshape(txtBlueShortView.getText().toString()));
			}
		} catch (Exception exp) {
		}
	}

	/**
	 * Looks up the font through Util.getTypeface and applies it to the given view.
	 */
	public void makeTTF(TextView textView, Context ctx, String fontName) {
		Typeface typeFace = Util.getTypeface(ctx, fontName);
		textView.setTypeface(typeFace);
	}

	/**
	 * Shares the current pager item. It chooses the list and an optional city prefix, records an
	 * analytics event, builds one share intent per eligible app and shows them together in a
	 * chooser.
	 */
	class asynShareStories extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress bar is shown in onPreExecute and hidden in onPostExecute; both run on
			// the UI thread.
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar.setVisibility(View.GONE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			List<News> listOfStories = null;
			String cityPrefix = "";
			// City-guide types share from listPOI. The online types in the switch below replace
			// that with Splash's combined section lists.
			if (typeFragment >= 7 && typeFragment <= 15) {
				listOfStories = listPOI;
				if (currentCityforShare != null) {
					cityPrefix = currentCityforShare + " - ";
				}
			}

			switch (typeFragment) {
			case DataHandle.LATEST_TRAVEL_NEWS_VIEW:
				listOfStories = Splash.newsListe;
				break;
			case DataHandle.ISLAMIC_TRAVEL_VIEW:
				listOfStories = Splash.islamicTravelListe;
				break;
			case DataHandle.GET_INSPIRED_VIEW:
				listOfStories = Splash.getInspiredListe;
				break;
			case DataHandle.DID_YOU_KNOW_VIEW:
				listOfStories = Splash.didYouKnowListe;
				break;
			case DataHandle.SPECIAL_OFFERS_VIEW:
				listOfStories = Splash.offorsListe;
				break;

			default:
				break;
			}
			Log.e("TAG", "--------TITLESTORY" + listPOI);
			// The index is the pager's current item, so the list chosen above must match the pages
			// on screen.
			String title = listOfStories.get(mPager.getCurrentItem()).getTitle();
			String text = listOfStories.get(mPager.getCurrentItem()).getText();
			text += "\n Via https://play.google.com/store/apps/details?id=com.chutti.app";
			String linkToStory = listOfStories.get(mPager.getCurrentItem())
					.getLink();
			Log.e("SHARELINK", linkToStory);
			// A non-empty city prefix marks the share as a city-guide share in the analytics
			// event.
			if (!cityPrefix.equalsIgnoreCase("")) {
				GAUtils.sendEvent(getActivity(), GAUtils.EVENT_SHARE,
						GAUtils.EVENT_SHARE_GUIDE_ACTION, title);
			} else {
				GAUtils.sendEvent(getActivity(), GAUtils.EVENT_SHARE,
						GAUtils.EVENT_SHARE_ONLINE_ACTION, title);
			}
			final List<Intent> targetedShareIntents = new ArrayList<Intent>();
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			final List<ResolveInfo> apps = getActivity().getPackageManager()
					.queryIntentActivities(intent,
							PackageManager.MATCH_DEFAULT_ONLY);

			final ArrayList<String> mailPackageNames = new ArrayList<String>();
			final Intent intent2 = new Intent(Intent.ACTION_SEND);
			intent2.setType("message/rfc822");
			final PackageManager pkgManager = getActivity()
					.getPackageManager();
			final List<ResolveInfo> mailActivities = pkgManager
					.queryIntentActivities(intent2, 0);
			for (final ResolveInfo info : mailActivities) {
				if (!mailActivities.isEmpty()) {
					mailPackageNames.add(info.activityInfo.packageName);
				}
			}

			if (!apps.isEmpty()) {
				for (final ResolveInfo info : apps) {
					final Intent targetedShareIntent = new Intent(
							Intent.ACTION_SEND);
					final String packageName = info.activityInfo.packageName;
					if (!(packageName.startsWith("com.android") || packageName
							.startsWith("com.google.android")) || mailPackageNames.contains(packageName)) {
						if (packageName.contains("facebook")) {
							targetedShareIntent.setType("text/plain");
							targetedShareIntent.putExtra(Intent.EXTRA_TEXT,
									linkToStory);
						} else if (packageName.toLowerCase().contains("viber")
								|| packageName.toLowerCase().contains(
										"whatsapp")) {
							targetedShareIntent.setType("text/plain");
							targetedShareIntent.putExtra(Intent.EXTRA_TEXT,
									cityPrefix + title + " : " + linkToStory
											+ "\nVia Chutti app: "
											+ "https://play.google.com/store/apps/details?id=com.chutti.app");
						} else if (mailPackageNames.contains(packageName)) {
							targetedShareIntent.setType("text/html");
							targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT,
									title);
							String mailHtml = Html.fromHtml(text).toString();
							mailHtml.replace('\uFFFC', ' ').trim();
							targetedShareIntent
									.putExtra(
											Intent.EXTRA_TEXT,
											Html.fromHtml(cityPrefix
													+ title
													+ " : "
													+ linkToStory
													+ "\nVia Chutti app: https://play.google.com/store/apps/details?id=com.chutti.app"));
						} else {
							targetedShareIntent.setType("*/*");
							targetedShareIntent
									.putExtra(
											Intent.EXTRA_TEXT,
											cityPrefix
													+ title
													+ "\n"
													+ linkToStory
													+ "\nVia Chutti app: https://play.google.com/store/apps/details?id=com.chutti.app");
						}
						targetedShareIntent.setPackage(packageName);
						targetedShareIntents.add(targetedShareIntent);
					} 
				}
				// The last kept intent becomes the chooser's main target and the rest go into
				// EXTRA_INITIAL_INTENTS. remove(size - 1) needs at least one app to pass the
				// filter.
				final Intent chooserIntent = Intent.createChooser(
						targetedShareIntents
								.remove(targetedShareIntents.size() - 1), null);
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						targetedShareIntents
								.toArray(new Parcelable[] {}));
				startActivity(chooserIntent);
			} else {
				startActivity(intent);
			}

			return null;
		}

	}

	/**
	 * Walks the tree depth first, clearing each background's callback, then empties each
	 * ViewGroup. AdapterView subclasses are left intact because AdapterView.removeAllViews throws
	 * UnsupportedOperationException.
	 */
	@SuppressWarnings("deprecation")
	private void unbindDrawables(View view) {
		if (view != null) {
			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}
			if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					unbindDrawables(((ViewGroup) view).getChildAt(i));
				}
				((ViewGroup) view).removeAllViews();
			}
		}
	}

	/**
	 * Converts dp to pixels using the display density and truncates the result. For example, 10 dp
	 * at density 1.5 gives 15 px, and 3 dp gives 4 px (4.5 truncated).
	 */
	public int dpToPx(int dp) {
		Resources r = getResources();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, r.getDisplayMetrics());
	}

	/**
	 * Draws the stored weather for currentCity from the default preferences. It shows sunrise and
	 * sunset with the time enlarged, the high and low, the current temperature, and an icon and
	 * label chosen by the stored code.
	 */
	private void setWeatherInfo(Boolean progress) {
		if (progress) {
			progressBarWeather.setVisibility(View.VISIBLE);
		} else {
			progressBarWeather.setVisibility(View.GONE);
		}
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(getActivity());

		Typeface condensedTypeface = Util.getTypeface(getActivity(),
				"Univers LT 59 Ultra Condensed.ttf");

		sunsetTime.setTypeface(condensedTypeface);
		stateTxt.setTypeface(condensedTypeface);
		sunriseTime.setTypeface(condensedTypeface);
		maxMinTemperature.setTypeface(condensedTypeface);
		currentTemperature.setTypeface(condensedTypeface);
		String cityName = "";
		if (getArguments() != null) {
			cityName = getArguments().getString("cityName");
		}
		// The argument value is replaced by the static currentCity, which is the key prefix
		// actually read.
		cityName = currentCity;
		SpannableString spannableSet;
		SpannableString spannableSunrise;
		if (getActivity()
				.getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS)
				.getString("langue", "en").equals("en")) {
			// Only the part of the stored time before its first space is kept, and the suffix is
			// fixed. "6:45 am" becomes "SUNRISE 6:45 AM" (15 characters), and the span from 8 to
			// 12 doubles only "6:45". Sunset ends in two spaces and PM, hence the length minus 4.
			String sunrise = "SUNRISE "
					+ sharedPrefs.getString(cityName + "_weather_sunrise",
							"--:-- AM").split(" ")[0] + " AM";
			String sunset = "SUNSET "
					+ sharedPrefs.getString(cityName + "_weather_sunset",
							"--:-- PM").split(" ")[0] + "  PM";
			spannableSet = new SpannableString(sunset);
			spannableSunrise = new SpannableString(sunrise);
			spannableSet.setSpan(
					new RelativeSizeSpan(2f),
					"SUNSET ".length(),
					spannableSet.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set
																					// size
			spannableSunrise.setSpan(new RelativeSizeSpan(2f), "SUNRISE "
					.length(), spannableSunrise.length() - 3,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
		} else {
			// The non-English labels follow the same pattern. The span starts at the length of a
			// label literal and ends five characters before the end, leaving the two spaces,
			// suffix letter and two spaces at normal size.
			String sunrise =
			// "الشروق"
			"  \u0627\u0644\u0634\u0631\u0648\u0642   "
					+ sharedPrefs.getString(cityName + "_weather_sunrise",
							"--:-- AM").split(" ")[0] + "  \u0635  ";
			String sunset =
			// "الغروب"
			"  \u0627\u0644\u063A\u0631\u0648\u0628   "
					+ sharedPrefs.getString(cityName + "_weather_sunset",
							"--:-- AM").split(" ")[0] + "  \u0645  ";
			spannableSet = new SpannableString(sunset);
			spannableSunrise = new SpannableString(sunrise);
			spannableSet.setSpan(
					new RelativeSizeSpan(2f),
					"   \u0627\u0644\u063A\u0631\u0648\u0628  ".length(),
					spannableSet.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set
																					// size
			spannableSunrise
					.setSpan(
							new RelativeSizeSpan(2f),
							"  \u0627\u0644\u0634\u0631\u0648\u0642   "
									.length(),
							spannableSunrise.length() - 5,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
		}

		sunriseTime.setText(spannableSunrise);
		sunsetTime.setText(spannableSet);

		// High and low come from separate keys. The failure path in the weather thread writes no
		// low value, so the low then shows "--".
		String maxMinTempStr = "HI "
				+ sharedPrefs.getString(cityName + "_weather_high", "--")
				+ "°C  / LO "
				+ sharedPrefs.getString(cityName + "_weather_low", "--") + "°C";
		maxMinTemperature.setText(maxMinTempStr);
		currentTemperature.setText(sharedPrefs.getString(cityName
				+ "_weather_temp", "--")
				+ "°C");

		// The default drawable covers codes that have no case; those codes also keep the previous
		// label. A missing code defaults to "32", and a non-numeric stored code makes parseInt
		// throw NumberFormatException.
		imgWeather.setImageResource(R.drawable.scatred_thunderstorms); // default
																		// image
		int idWeather = Integer.parseInt(sharedPrefs.getString(cityName
				+ "_weather_code", "32"));
		switch (idWeather) {
		case 0:
			imgWeather.setImageResource(R.drawable.tornado);
			stateTxt.setText(getString(R.string.weather_0));
			break;
		case 1:
			imgWeather.setImageResource(R.drawable.tropical_storm);
			stateTxt.setText(getString(R.string.weather_1));
			break;
		case 2:
			imgWeather.setImageResource(R.drawable.hurricane);
			stateTxt.setText(getString(R.string.weather_2));
			break;
		case 3:
			imgWeather.setImageResource(R.drawable.severe_thunderstorms);
			stateTxt.setText(getString(R.string.weather_3));
			break;
		case 4:
			imgWeather.setImageResource(R.drawable.thunderstorms);
			stateTxt.setText(getString(R.string.weather_4));
			break;
		case 5:
			imgWeather.setImageResource(R.drawable.mixed_rain_hail);
			stateTxt.setText(getString(R.string.weather_5));
			break;
		case 6:
			imgWeather.setImageResource(R.drawable.mixed_rain_sleet);
			stateTxt.setText(getString(R.string.weather_6));
			break;
		case 7:
			imgWeather.setImageResource(R.drawable.mixed_snow_sleet);
			stateTxt.setText(getString(R.string.weather_7));
			break;
		case 8:
			imgWeather.setImageResource(R.drawable.freezing_drizzle);
			stateTxt.setText(getString(R.string.weather_8));
			break;
		case 9:
			imgWeather.setImageResource(R.drawable.drizzle);
			stateTxt.setText(getString(R.string.weather_9));
			break;
		case 10:
			imgWeather.setImageResource(R.drawable.freezing_rain);
			stateTxt.setText(getString(R.string.weather_10));
			break;
		case 11:
			imgWeather.setImageResource(R.drawable.showers);
			stateTxt.setText(getString(R.string.weather_11));
			break;
		case 12:
			imgWeather.setImageResource(R.drawable.showers);
			stateTxt.setText(getString(R.string.weather_12));
			break;
		case 13:
			imgWeather.setImageResource(R.drawable.snow_flurries);
			stateTxt.setText(getString(R.string.weather_13));
			break;
		case 14:
			imgWeather.setImageResource(R.drawable.light_snow_showers);
			stateTxt.setText(getString(R.string.weather_14));
			break;
		case 15:
			imgWeather.setImageResource(R.drawable.blowing_snow);
			stateTxt.setText(getString(R.string.weather_15));
			break;
		case 16:
			imgWeather.setImageResource(R.drawable.snow);
			stateTxt.setText(getString(R.string.weather_16));
			break;
		case 17:
			imgWeather.setImageResource(R.drawable.hail);
			stateTxt.setText(getString(R.string.weather_17));
			break;
		case 18:
			imgWeather.setImageResource(R.drawable.sleet);
			stateTxt.setText(getString(R.string.weather_18));
			break;
		case 19:
			imgWeather.setImageResource(R.drawable.dust);
			stateTxt.setText(getString(R.string.weather_19));
			break;
		case 20:
			imgWeather.setImageResource(R.drawable.foggy);
			stateTxt.setText(getString(R.string.weather_20));
			break;
		case 21:
			imgWeather.setImageResource(R.drawable.haze);
			stateTxt.setText(getString(R.string.weather_21));
			break;
		case 22:
			imgWeather.setImageResource(R.drawable.smoky);
			stateTxt.setText(getString(R.string.weather_22));
			break;
		case 23:
			imgWeather.setImageResource(R.drawable.blustery);
			stateTxt.setText(getString(R.string.weather_23));
			break;
		case 24:
			imgWeather.setImageResource(R.drawable.windy);
			stateTxt.setText(getString(R.string.weather_24));
			break;
		case 25:
			imgWeather.setImageResource(R.drawable.cold);
			stateTxt.setText(getString(R.string.weather_25));
			break;
		case 26:
			imgWeather.setImageResource(R.drawable.cloudy);
			stateTxt.setText(getString(R.string.weather_26));
			break;
		case 27:
			imgWeather.setImageResource(R.drawable.mostly_cloudy_night);
			stateTxt.setText(getString(R.string.weather_27));
			break;
		case 28:
			imgWeather.setImageResource(R.drawable.mostly_cloudy_day);
			stateTxt.setText(getString(R.string.weather_28));
			break;
		case 29:
			imgWeather.setImageResource(R.drawable.partly_cloudy_night);
			stateTxt.setText(getString(R.string.weather_29));
			break;
		case 30:
			imgWeather.setImageResource(R.drawable.partly_cloudy_day);
			stateTxt.setText(getString(R.string.weather_30));
			break;
		case 31:
			imgWeather.setImageResource(R.drawable.clear_night);
			stateTxt.setText(getString(R.string.weather_31));
			break;
		case 32:
			imgWeather.setImageResource(R.drawable.sunny);
			stateTxt.setText(getString(R.string.weather_32));
			break;
		case 33:
			imgWeather.setImageResource(R.drawable.fair_night);
			stateTxt.setText(getString(R.string.weather_33));
			break;
		case 34:
			imgWeather.setImageResource(R.drawable.fair_day);
			stateTxt.setText(getString(R.string.weather_34));
			break;
		case 35:
			imgWeather.setImageResource(R.drawable.mixed_rain_hail);
			stateTxt.setText(getString(R.string.weather_35));
			break;
		case 36:
			imgWeather.setImageResource(R.drawable.hot);
			stateTxt.setText(getString(R.string.weather_36));
			break;
		case 37:
			imgWeather.setImageResource(R.drawable.isolated_thunderstorms);
			stateTxt.setText(getString(R.string.weather_37));
			break;
		case 38:
			imgWeather.setImageResource(R.drawable.scatred_thunderstorms);
			stateTxt.setText(getString(R.string.weather_38));
			break;
		case 39:
			imgWeather.setImageResource(R.drawable.scatred_thunderstorms);
			stateTxt.setText(getString(R.string.weather_39));
			break;
		case 40:
			imgWeather.setImageResource(R.drawable.scattered_showers);
			stateTxt.setText(getString(R.string.weather_40));
			break;
		case 41:
			imgWeather.setImageResource(R.drawable.heavy_snow);
			stateTxt.setText(getString(R.string.weather_41));
			break;
		case 42:
			imgWeather.setImageResource(R.drawable.scattered_snow_showers);
			stateTxt.setText(getString(R.string.weather_42));
			break;
		case 43:
			imgWeather.setImageResource(R.drawable.heavy_snow);
			stateTxt.setText(getString(R.string.weather_43));
			break;
		case 44:
			imgWeather.setImageResource(R.drawable.partly_cloudy);
			stateTxt.setText(getString(R.string.weather_44));
			break;
		case 45:
			imgWeather.setImageResource(R.drawable.thundershowers);
			stateTxt.setText(getString(R.string.weather_45));
			break;
		case 46:
			imgWeather.setImageResource(R.drawable.snow_showers);
			stateTxt.setText(getString(R.string.weather_46));
			break;
		case 47:
			imgWeather.setImageResource(R.drawable.isolated_thundershowers);
			stateTxt.setText(getString(R.string.weather_47));
			break;
		case 3200:
			imgWeather.setImageResource(R.drawable.not_available);
			stateTxt.setText(getString(R.string.weather_3200));
			break;
		}
	}

	/**
	 * Saves a scaled JPEG at quality 70 under ".zenrenix" and replaces any file of the same name. If
	 * the write fails, the URI still points to the file, which may be missing or partial.
	 */
	private Uri saveTempImage(Bitmap bmp, String name) {
		// Writes to a hidden folder on external storage and creates it if needed; the name "rome",
		// for example, gives .zenrenix/rome.jpg.
		String root = Environment.getExternalStorageDirectory().toString();

		File folder = new File(root + "/.zenrenix");
		folder.mkdirs();
		Uri uri;
		String fname = name + ".jpg";
		File file = new File(folder, fname);
		if (file.exists()) {
			file.delete();
		}

		try {
			FileOutputStream out = new FileOutputStream(file);
			// The bitmap goes through Util.scaleBitmap with 100 * 1024 before it is compressed.
			Util.scaleBitmap(bmp, 100 * 1024).compress(CompressFormat.JPEG,
					70, out);
			out.flush();
			out.close();
			uri = Uri.fromFile(file);
		} catch (Exception e) {
			e.printStackTrace();
			uri = Uri.fromFile(file);
		}
		return uri;
	}

	/**
	 * Fills one section's static Splash lists from cached JSON. When it got items, it shows them
	 * and starts a network refresh. execute runs on the caller's thread; this class is not an
	 * AsyncTask.
	 */
	class PreloadNews {
		/**
		 * Copy of the items this instance loaded, kept alongside the shared Splash lists.
		 */
		List<News> first_targeted_news = new ArrayList<News>();
		int type;
		Context ctx;

		public PreloadNews(int type, Context ctx) {
			super();
			this.type = type;
			this.ctx = ctx;
		}

		protected Void doInBackground(Void... params) {
			Log.e("LOADFROMASSETS0", "0");

			return null;
		}

		/**
		 * Order matters: preloadNewsfromFile assigns the Splash lists first, and then the list for
		 * the current language is read back. Type 4 uses one list for both languages. An empty
		 * result leaves the progress bar and the adapter untouched.
		 */
		protected void execute() {
			preloadNewsfromFile(type);
			List<News> listn = new ArrayList<News>();
			SharedPreferences prefs = ctx.getSharedPreferences("zenrenix",
					Context.MODE_MULTI_PROCESS);
			String currentlang = prefs.getString("langue", "en");
			if (type == 1) {
				if (currentlang.equals("en")) {
					listn = Splash.newsListe_en;
				} else {
					listn = Splash.newsListe_ar;
				}
			} else if (type == 2) {
				if (currentlang.equals("en")) {
					listn = Splash.islamicTravelListe_en;
				} else {
					listn = Splash.islamicTravelListe_ar;
				}
			} else if (type == 3) {
				if (currentlang.equals("en")) {
					listn = Splash.getInspiredListe_en;
				} else {
					listn = Splash.getInspiredListe_ar;
				}
			} else if (type == 4) {
				if (currentlang.equals("en")) {
					listn = Splash.didYouKnowListe;
				} else {
					listn = Splash.didYouKnowListe;
				}
			} else if (type == 5) {
				if (currentlang.equals("en")) {
					listn = Splash.offorsListe_en;
				} else {
					listn = Splash.offorsListe_ar;
				}
			}
			if (listn.size() > 0) {
				Log.e("LOADINGFILE2", "OK" + type);

				adapter = new SliderPagerAdapter(listn);
				txtPaggination.setText("1/" + listn.size());
				mPager.setAdapter(adapter);
				// Errors from callService are ignored so that the cached items stay on screen.
				try {
					callService(type);
				} catch (Exception e) {
				}

				progressBar.setVisibility(View.GONE);
			}
		}

		/**
		 * Each item's text must contain src= followed by a quoted value. The first quoted value
		 * after it is loaded into a WebView set to LOAD_CACHE_ELSE_NETWORK with file access
		 * allowed.
		 */
		private void loadImageCache(List<News> lnews) {
			WebView webview = new WebView(ctx);
			webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			webview.getSettings().setAllowFileAccess(true);
			for (News news : lnews) {
				String imageSrc = news.getText().substring(
						news.getText().indexOf("src="));
				Pattern pattern = Pattern.compile("\"(.+?)\"");
				Matcher matcher = pattern.matcher(imageSrc);
				matcher.find();
				String urlImg = matcher.group(1);
				webview.loadUrl(urlImg);
			}
		}

		/**
		 * Chooses the JSON source. If the per-section key N<type>news_en is stored, that list is
		 * used whole. Otherwise the combined N0news_<langue> string is used, or the bundled asset
		 * when that is also absent, and the result is sliced by fixed index ranges. A parse error
		 * leaves the lists unchanged.
		 */
		private void preloadNewsfromFile(int type) {
			if (type >= 1 && type <= 5) {
				SharedPreferences prefs = ctx.getSharedPreferences("zenrenix",
						Context.MODE_MULTI_PROCESS);
				String currentlang = prefs.getString("langue", "en");
				String inputstr = null;
				Boolean isInPref = false;
				if (SharedPrefUtils.getFromPreferences(ctx, "N" + type
						+ "news_en", null) != null) {
					inputstr = SharedPrefUtils.getFromPreferences(ctx, "N"
							+ type + "news_en", null);
					isInPref = true;
				} else
					inputstr = SharedPrefUtils.getFromPreferences(ctx, "N0news"
							+ "_" + currentlang, null);

				int i = 0;
				List<News> news = new ArrayList<News>();
				List<News> targeted_news = new ArrayList<News>();
				News loadingNews = new News();
				loadingNews.setTitle("Loading Data! Please wait...");
				loadingNews
						.setText(" <p><img width=\"100%\" src=\"file:///android_asset/hour_glass_loading_w1.jpeg\" /></p><p>Please make sure your internet connection is enabled...</p>");

				try {
					news = (List<News>) loadFromFile(null, News.class,
							inputstr);

				} catch (Exception exp) {
					exp.printStackTrace();
				}

				if (isInPref) {
					if (news.size() >= 1) {
						switch (type) {
						case 1:
							for (i = 0; i < news.size(); i++) {
								targeted_news.add(news.get(i));
								first_targeted_news.add(news.get(i));
							}
							Splash.newsListe = targeted_news;
							if (currentlang.equals("en")) {
								Splash.newsListe_en = Splash.newsListe;
							} else {
								Splash.newsListe_ar = Splash.newsListe;
							}
							break;
						case 2:
							for (i = 0; i < news.size(); i++) {
								targeted_news.add(news.get(i));
								first_targeted_news.add(news.get(i));
							}
							Splash.islamicTravelListe = targeted_news;
							if (currentlang.equals("en")) {
								Splash.islamicTravelListe_en = Splash.islamicTravelListe;
							} else {
								Splash.islamicTravelListe_ar = Splash.islamicTravelListe;
							}
							break;
						case 3:
							for (i = 0; i < news.size(); i++) {
								targeted_news.add(news.get(i));
								first_targeted_news.add(news.get(i));
							}
							Splash.getInspiredListe = targeted_news;
							if (currentlang.equals("en")) {
								Splash.getInspiredListe_en = Splash.getInspiredListe;
							} else {
								Splash.getInspiredListe_ar = Splash.getInspiredListe;
							}
							break;
						case 4:
							for (i = 0; i < news.size(); i++) {
								targeted_news.add(news.get(i));
								first_targeted_news.add(news.get(i));
							}
							Splash.didYouKnowListe = targeted_news;
							break;
						case 5:
							for (i = 0; i < news.size(); i++) {
								targeted_news.add(news.get(i));
								first_targeted_news.add(news.get(i));
							}
							Splash.offorsListe = targeted_news;
							if (currentlang.equals("en")) {
								Splash.offorsListe_en = Splash.offorsListe;
							} else {
								Splash.offorsListe_ar = Splash.offorsListe;
							}
							break;
						default:
							break;
						}
					}
				} else {
					// the bundled file holds every section, each one in its
					// own index range
					if (news.size() >= 19) {
						// The slices are: type 3 takes indices 0-4, type 1 takes 5-9, type 2 takes
						// 10-14 and type 4 takes 15-18. All of them need at least 19 items.
						switch (type) {
						case 1:
							for (i = 5; i < 10; i++) {
								targeted_news.add(news.get(i));
								first_targeted_news.add(news.get(i));
							}
							Splash.newsListe = targeted_news;
							if (currentlang.equals("en")) {
								Splash.newsListe_en = Splash.newsListe;
							} else {
								Splash.newsListe_ar = Splash.newsListe;
							}
							break;
						case 2:
							for (i = 10; i < 15; i++) {
								targeted_news.add(news.get(i));
								first_targeted_news.add(news.get(i));
							}
							Splash.islamicTravelListe = targeted_news;
							if (currentlang.equals("en")) {
								Splash.islamicTravelListe_en = Splash.islamicTravelListe;
							} else {
								Splash.islamicTravelListe_ar = Splash.islamicTravelListe;
							}
							break;
						case 3:
							for (i = 0; i < 5; i++) {
								targeted_news.add(news.get(i));
								first_targeted_news.add(news.get(i));
							}
							Splash.getInspiredListe = targeted_news;
							if (currentlang.equals("en")) {
								Splash.getInspiredListe_en = Splash.getInspiredListe;
							} else {
								Splash.getInspiredListe_ar = Splash.getInspiredListe;
							}
							break;
						case 4:
							for (i = 15; i < 19; i++) {
								targeted_news.add(news.get(i));
								first_targeted_news.add(news.get(i));
							}
							Splash.didYouKnowListe = targeted_news;
							break;
						case 5:
							// Offers take indices from 15 up to min(size, 20), or 20-24 when size
							// is exactly 25. For example, 19 items give 15-18 and 22 items give
							// 15-19.
							int startLimitOffors = 15;
							int countLimitOffors = 20;
							if (news.size() <= 20)
								countLimitOffors = news.size();
							if (news.size() == 25) {
								startLimitOffors = 20;
								countLimitOffors = 25;
							}
							for (i = startLimitOffors; i < countLimitOffors; i++) {
								targeted_news.add(news.get(i));
								first_targeted_news.add(news.get(i));
							}
							Splash.offorsListe = targeted_news;
							if (currentlang.equals("en")) {
								Splash.offorsListe_en = Splash.offorsListe;
							} else {
								Splash.offorsListe_ar = Splash.offorsListe;
							}
							break;
						default:
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Pager adapter over either a News list or a HomePages list. DataHandle methods chosen by
	 * typeFragment build each page's content.
	 */
	public class SliderPagerAdapter extends PagerAdapter {

		private String lang;

		public SliderPagerAdapter(List<? extends News> items) {
			this.itemsNews = items;
		}

		private List<? extends News> itemsNews;
		private List<? extends HomePages> itemsHome;

		/**
		 * The int only selects this overload for HomePages lists.
		 */
		public SliderPagerAdapter(List<? extends HomePages> items, int white) {
			this.itemsHome = items;
		}

		/**
		 * The News list takes precedence. Each count also pushes the total to the page indicator
		 * and refreshes it, so the indicator follows every count query.
		 */
		@Override
		public int getCount() {
			int size = 0;
			if (itemsNews != null) {
				paggerImage.setTotal(itemsNews.size());
				paggerImage.refresh();
				size = itemsNews.size();
			} else if (itemsHome != null) {
				paggerImage.setTotal(itemsHome.size());
				paggerImage.refresh();
				size = itemsHome.size();
			}
			return size;
		}

		/**
		 * instantiateItem returns the page View itself, so identity is the match.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}

		/**
		 * Removes the page view that instantiateItem added to the pager.
		 */
		@Override
		public void destroyItem(View container, int position, Object view) {
			((ViewPager) container).removeView((View) view);
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			super.restoreState(state, loader);
		}

		@Override
		public Parcelable saveState() {
			return super.saveState();

		}

		@Override
		public void startUpdate(View container) {

		}

		/**
		 * Builds the page for a position. lang is read once per adapter and then reused.
		 * News-style and city-guide sections request an interstitial load on every third position
		 * (0, 3, 6, ...) before building the page.
		 */
		@Override
		public Object instantiateItem(View container, int position) {

			View myView = null;
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			DataHandle dataHandle = new DataHandle();
			if (lang == null) {
				lang = getActivity()
						.getSharedPreferences("zenrenix",
								Context.MODE_MULTI_PROCESS).getString(
								"langue", "en");
			}
			switch (typeFragment) {
			case DataHandle.SHORT_VIEW:
				// SHORT_VIEW and the explore cases return the view without adding it to the
				// container here.
				if (itemsHome != null) {
					myView = dataHandle.homeScreenHandle(getActivity(),
							container, position, inflater, itemsHome);
				}
				break;
			case DataHandle.LATEST_TRAVEL_NEWS_VIEW:
				if (position % 3 == 0) {
					DfpAd.loadInterstitial("LATEST_TRAVEL_NEWS_VIEW", null,
							null, lang);
				}
				if (position < getCount()) {
					myView = dataHandle.onlineScreenHandle(getActivity(),
							position, inflater, itemsNews, 0, 0);
					((ViewPager) container).addView(myView, 0);
				}
				break;
			case DataHandle.ISLAMIC_TRAVEL_VIEW:
				if (position % 3 == 0) {
					DfpAd.loadInterstitial("ISLAMIC_TRAVEL_VIEW", null, null,
							lang);
				}
				if (position < getCount()) {
					myView = dataHandle.islamicTravelsScreenHandle(
							getActivity(), position, inflater, itemsNews,
							FragmentInfo.this.mPager);
					((ViewPager) container).addView(myView, 0);
				}
				break;
			case DataHandle.GET_INSPIRED_VIEW:
				if (position % 3 == 0) {
					DfpAd.loadInterstitial("GET_INSPIRED_VIEW", null, null,
							lang);
				}
				if (position < getCount()) {
					myView = dataHandle.onlineScreenHandle(getActivity(),
							position, inflater, itemsNews, 0, 2);
					((ViewPager) container).addView(myView, 0);
				}
				break;

			case DataHandle.DID_YOU_KNOW_VIEW:
				if (position % 3 == 0) {
					DfpAd.loadInterstitial("DID_YOU_KNOW_VIEW", null, null,
							lang);
				}
				if (position < getCount()) {
					myView = dataHandle.onlineScreenHandle(getActivity(),
							position, inflater, itemsNews, 0, 3);
					((ViewPager) container).addView(myView, 0);
				}
				break;
			case DataHandle.SPECIAL_OFFERS_VIEW:
				if (position % 3 == 0) {
					DfpAd.loadInterstitial("SPECIAL_OFFERS_VIEW", null, null,
							lang);
				}
				if (position < getCount())
					myView = dataHandle.onlineScreenHandle(getActivity(),
							position, inflater, itemsNews, 0, 4);
				((ViewPager) container).addView(myView, 0);
				break;
			// section explore
			case DataHandle.MY_CITIES_GRID_VIEW:
				myView = dataHandle.citiesGridScreenHandle(getActivity(),
						container, inflater);
				break;
			case DataHandle.CITIES_CONTINENT_VIEW:
				myView = dataHandle.ExploreInfoScreenHandle(getActivity(),
						container, position, inflater,
						Splash.listContinentCity, false);
				break;
			case DataHandle.CITIES_AVAILABLE_FOR_DOWNLOAD_GRID_VIEW:
				// The download grid needs continentName in the arguments.
				String continentName = FragmentInfo.this.getArguments().getString(
						"continentName");
				myView = dataHandle.citiesDownloadGridScreenHandle(
						getActivity(), container, inflater, continentName);
				break;
			// section city guide
			case DataHandle.PLACES_TO_VISIT_CITY_GUIDE:
				// City-guide pages pass the section name and the upper-cased cityName argument to
				// the interstitial loader.
				if (position % 3 == 0) {
					DfpAd.loadInterstitial(null, "PLACES_TO_VISIT_CITY_GUIDE",
							FragmentInfo.this.getArguments().getString(
									"cityName").toUpperCase(), lang);
				}
				myView = dataHandle.cityguideScreenHandler(getActivity(),
						itemsNews, position);
				((ViewPager) container).addView(myView, 0);
				break;
			case DataHandle.TRANSPORT_CITY_GUIDE:
				if (position % 3 == 0) {
					DfpAd.loadInterstitial(null, "TRANSPORT_CITY_GUIDE",
							FragmentInfo.this.getArguments().getString(
									"cityName").toUpperCase(), lang);
				}
				myView = dataHandle.cityguideScreenHandler(getActivity(),
						itemsNews, position);
				((ViewPager) container).addView(myView, 0);
				break;
			case DataHandle.CITY_INFO_CITY_GUIDE:
				if (position % 3 == 0) {
					DfpAd.loadInterstitial(null, "CITY_INFO_CITY_GUIDE",
							FragmentInfo.this.getArguments().getString(
									"cityName").toUpperCase(), lang);
				}
				myView = dataHandle.cityguideScreenHandler(getActivity(),
						itemsNews, position);
				((ViewPager) container).addView(myView, 0);
				break;
			case DataHandle.HISTORY_CITY_GUIDE:
				if (position % 3 == 0) {
					DfpAd.loadInterstitial(null, "HISTORY_CITY_GUIDE",
							FragmentInfo.this.getArguments().getString(
									"cityName").toUpperCase(), lang);
				}
				myView = dataHandle.cityguideScreenHandler(getActivity(),
						itemsNews, position);
				((ViewPager) container).addView(myView, 0);
				break;
			case DataHandle.FESTIVAL_CITY_GUIDE:
				if (position % 3 == 0) {
					DfpAd.loadInterstitial(null, "FESTIVAL_CITY_GUIDE",
							FragmentInfo.this.getArguments().getString(
									"cityName").toUpperCase(), lang);
				}
				myView = dataHandle.cityguideScreenHandler(getActivity(),
						itemsNews, position);
				((ViewPager) container).addView(myView, 0);
				break;
			case DataHandle.RESTAURANT_CITY_GUIDE:
				if (position % 3 == 0) {
					DfpAd.loadInterstitial(null, "RESTAURANT_CITY_GUIDE",
							FragmentInfo.this.getArguments().getString(
									"cityName").toUpperCase(), lang);
				}
				myView = dataHandle.cityguideScreenHandler(getActivity(),
						itemsNews, position);
				((ViewPager) container).addView(myView, 0);
				break;
			case DataHandle.HOTEL_CITY_GUIDE:
				if (position % 3 == 0) {
					DfpAd.loadInterstitial(null, "HOTEL_CITY_GUIDE",
							FragmentInfo.this.getArguments().getString(
									"cityName").toUpperCase(), lang);
				}
				myView = dataHandle.cityguideScreenHandler(getActivity(),
						itemsNews, position);
				((ViewPager) container).addView(myView, 0);
				break;
			case DataHandle.SHOPPING_CITY_GUIDE:
				if (position % 3 == 0) {
					DfpAd.loadInterstitial(null, "SHOPPING_CITY_GUIDE",
							FragmentInfo.this.getArguments().getString(
									"cityName").toUpperCase(), lang);
				}
				myView = dataHandle.cityguideScreenHandler(getActivity(),
						itemsNews, position);
				((ViewPager) container).addView(myView, 0);
				break;
			case DataHandle.HALAL_RESTAURANT_CITY_GUIDE:
				if (position % 3 == 0) {
					DfpAd.loadInterstitial(null,
							"HALAL_RESTAURANT_CITY_GUIDE",
							FragmentInfo.this.getArguments().getString(
									"cityName").toUpperCase(), lang);
				}
				myView = dataHandle.cityguideScreenHandler(getActivity(),
						itemsNews, position);
				((ViewPager) container).addView(myView, 0);
				break;
			default:
				break;

			}
			return myView;

		}

	}

}
