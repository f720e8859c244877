/*
 * Downloads and installs one city guide for offline use, while keeping the user informed through a
 * progress dialog. The background work looks the city up in the shared explore catalogue, then
 * downloads a map archive and a content archive to the .Zenrenix folder in external storage and
 * unpacks both. It then fetches nine content sections from the web service in English and Arabic
 * into paired lists, and writes them into the local database. Progress codes sent from the
 * background thread drive the dialog's title, bar and message. When the work ends, the failed flag
 * picks the text of a final dialog, and closing that dialog finishes the activity.
 */
package com.zenrenix.app.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;

import com.chutti.app.R;
import com.zenrenix.app.Splash;
import com.zenrenix.app.db.DataBaseHelper;
import com.zenrenix.app.entities.NewsWithCordonnate;
import com.zenrenix.app.util.ArabicReshaper;
import com.zenrenix.app.util.GAUtils;
import com.zenrenix.app.util.JSONParser;
import com.zenrenix.app.util.Util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadCityGuidePackageTask extends AsyncTask<String, Integer, Void> {
	ProgressDialog mProgressDialog;
	DataBaseHelper baseHelper;
	/**
	 * Each section has one Arabic and one English list; feedingDataFromWS replaces them with
	 * fetched results and feedingDataToLocalDb reads them, matched by the same section number from
	 * 1 to 9.
	 */
	List<NewsWithCordonnate> poiListArPlaces = new ArrayList<NewsWithCordonnate>();
	List<NewsWithCordonnate> poiListArTrans = new ArrayList<NewsWithCordonnate>();
	List<NewsWithCordonnate> poiListArCityInf = new ArrayList<NewsWithCordonnate>();
	List<NewsWithCordonnate> hotelsArCityInf = new ArrayList<NewsWithCordonnate>();
	List<NewsWithCordonnate> HalalRestaurantsArCityInf = new ArrayList<NewsWithCordonnate>();
	List<NewsWithCordonnate> festivalArCityInf = new ArrayList<NewsWithCordonnate>();
	List<NewsWithCordonnate> restaurantArCityInf = new ArrayList<NewsWithCordonnate>();
	List<NewsWithCordonnate> shoppingArCityInf = new ArrayList<NewsWithCordonnate>();
	List<NewsWithCordonnate> MasajidsArCityInf = new ArrayList<NewsWithCordonnate>();

	List<NewsWithCordonnate> poiListEnPlaces = new ArrayList<NewsWithCordonnate>();
	List<NewsWithCordonnate> poiListEnTrans = new ArrayList<NewsWithCordonnate>();
	List<NewsWithCordonnate> poiListEnCityInf = new ArrayList<NewsWithCordonnate>();
	List<NewsWithCordonnate> hotelsEnCityInf = new ArrayList<NewsWithCordonnate>();
	List<NewsWithCordonnate> HalalRestaurantsEnCityInf = new ArrayList<NewsWithCordonnate>();
	List<NewsWithCordonnate> festivalEnCityInf = new ArrayList<NewsWithCordonnate>();
	List<NewsWithCordonnate> restaurantEnCityInf = new ArrayList<NewsWithCordonnate>();
	List<NewsWithCordonnate> shoppingEnCityInf = new ArrayList<NewsWithCordonnate>();
	List<NewsWithCordonnate> MasajidsEnCityInf = new ArrayList<NewsWithCordonnate>();

	/**
	 * Used as written only when the city is not found in the catalogue; otherwise doInBackground
	 * overwrites it with the catalogue version, which becomes part of the archive file name.
	 */
	String version = "1";

	Activity activity;
	String cityName;
	String cityNameAr;
	String cityAlias;
	/**
	 * Holds the two string resource ids that onProgressUpdate shows, chosen by posMsgforUpdate.
	 */
	List<Integer> updateMsgs = new ArrayList<>();

	/**
	 * Counts onProgressUpdate calls; calls 0 to 3 show the first update message and every later
	 * call shows the second.
	 */
	int posMsgforUpdate = 0;
	/**
	 * Set on the background thread and read in onPostExecute to choose between the failure and
	 * success text.
	 */
	boolean failed = false;

	public DownloadCityGuidePackageTask(Activity _activity, String cityNameEn,
			String cityNameAr, String cityAlias) {
		activity = _activity;
		cityName = cityNameEn;
		this.cityNameAr = cityNameAr;
		this.cityAlias = cityAlias;
		// The order matters: index 0 is shown first and index 1 after the fourth progress update.
		updateMsgs.add(R.string.updatemsg1);
		updateMsgs.add(R.string.updatemsg2);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mProgressDialog = new ProgressDialog(activity);
		// Set progressdialog title
		mProgressDialog.setTitle("Downloading Resources ");
		// Set progressdialog message
		mProgressDialog.setMessage("Downloading contents, Please wait...");
		// A 0 to 100 bar lets the download percentages from saveFileFromURL go straight into
		// setProgress.
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setMax(100);
		// The dialog cannot be dismissed by the user, so it stays up until onPostExecute dismisses
		// it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Show progressdialog
		mProgressDialog.show();
	}

	@Override
	protected Void doInBackground(String... urls) {
		// These defaults are kept when no catalogue entry matches, so the city row is then stored
		// with no image, zero coordinates and empty prayer codes.
		String image_link_city = "NO IMAGE", country_prayer_code = "", city_prayer_code = "";
		Double longitude = 0.0;
		Double latitude = 0.0;
		for (int i = 0; i < Splash.exploreListe.size(); i++) {
			// Dashes in cityName are compared as spaces, so "Kuala-Lumpur" matches a catalogue
			// entry "kuala lumpur"; if several entries match, the last one wins.
			if (Splash.exploreListe.get(i).getCity_en()
					.equalsIgnoreCase(cityName.replace("-", " "))) {
				image_link_city = Splash.exploreListe.get(i).getLink();
				version = Splash.exploreListe.get(i).getVersion();
				longitude = Double.parseDouble(Splash.exploreListe.get(i)
						.getLongitude());
				latitude = Double.parseDouble(Splash.exploreListe.get(i)
						.getLatitude());
				city_prayer_code = Splash.exploreListe.get(i)
						.getCity_prayer_code();
				country_prayer_code = Splash.exploreListe.get(i)
						.getCountry_prayer_code();
			}
		}
		String generateZipFile = "http://www.cityguide.example/app_images/city_guide_link_to_download.php?lang=en&city="
				+ cityAlias.replace(" ", "%20").replace("-", "%20")
				+ "&poi=places%20to%20visit";
		// With cityName "Kuala Lumpur" and version "3", this ends in
		// "city_guide_Kuala_Lumpur_v3.zip".
		String downloadZipFile = "http://www.cityguide.example/app_images/city_guide_"
				+ cityName.replace(" ", "_").replace("-", "_")
				+ "_v"
				+ version + ".zip";
		String downloadZipMap = "http://www.cityguide.example/app_images/"
				+ cityName.toLowerCase() + "Map.zip";

		// The response body from makeZip is not used, and a failure is only printed, so the
		// downloads below still run.
		try {
			makeZip(generateZipFile);
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			// A failed map download is ignored; the guide is still installed without a map.
			saveFileFromURL(downloadZipMap, 1, 1, 1);
		} catch (Exception e) {
		}

		try {
			// Only a failed content archive download ends the task early, so onPostExecute reports
			// a failure.
			saveFileFromURL(downloadZipFile, 1, 2, 1);
		} catch (Exception e) {
			failed = true;
			return null;
		}

		// extract files
		String fileName = cityAlias.replace("-", "_") + ".zip";

		// This must be the same folder that saveFileFromURL writes to, and the archive names here
		// must match the names it saves under.
		String dist = Environment.getExternalStorageDirectory().getPath()
				+ File.separator + ".Zenrenix" + File.separator;
		String srce = dist + fileName;

		publishProgress(1, 3, 1, 1);
		// Unlike the map archive below, this extraction is not wrapped in a try block.
		Util.extractZip(activity, srce, dist);

		srce = dist + cityAlias.replace("-", "_") + "Map.zip";
		try {
			Util.extractZip(activity, srce, dist);
		} catch (Exception e) {

		}

		// read data from url
		publishProgress(1, 4, 1, 1);
		// Each section makes one English request and one Arabic request, in order; the
		// publishProgress before each moves the dialog through its fixed steps.
		feedingDataFromWS("places%20to%20visit", 1);
		publishProgress(1, 5, 1, 1);
		feedingDataFromWS("city%20info", 2);
		publishProgress(1, 6, 1, 1);
		feedingDataFromWS("transport", 3);
		publishProgress(1, 7, 1, 1);
		feedingDataFromWS("hotels", 4);
		publishProgress(1, 8, 1, 1);
		feedingDataFromWS("festival", 5);
		publishProgress(1, 9, 1, 1);
		feedingDataFromWS("restaurant", 6);
		publishProgress(1, 10, 1, 1);
		feedingDataFromWS("shopping", 7);
		publishProgress(1, 11, 1, 1);
		feedingDataFromWS("Halal%20Restaurant", 8);
		publishProgress(1, 12, 1, 1);
		feedingDataFromWS("Masajids", 9);

		// Only the English places, city info and transport sections must be non-empty for the
		// guide to be saved; the other sections and all Arabic lists may be empty.
		if (!poiListEnPlaces.isEmpty() && !poiListEnCityInf.isEmpty()
				&& !poiListEnTrans.isEmpty()) {

			baseHelper = new DataBaseHelper(activity);
			// An IOException from creating the database is ignored, and opening it still goes
			// ahead.
			try {
				baseHelper.createDataBaseCityGuide();
			} catch (IOException e) {
			}
			baseHelper.openDataBase();

			try {
				// The city row is added only once, while the section content below is replaced on
				// every download.
				if (!baseHelper.cityIsAlreadyDownload(cityAlias)) {
					baseHelper.insertCity(city_prayer_code, country_prayer_code,
							cityAlias, cityNameAr, image_link_city, version,
							longitude, latitude);
				}

				publishProgress(1, 12, 1, 1);
				feedingDataToLocalDb("places_to_visit", 1);
				publishProgress(1, 13, 1, 1);
				feedingDataToLocalDb("city_info", 2);
				publishProgress(1, 14, 1, 1);
				feedingDataToLocalDb("transport", 3);
				publishProgress(1, 15, 1, 1);
				feedingDataToLocalDb("hotels", 4);
				publishProgress(1, 16, 1, 1);
				feedingDataToLocalDb("festival", 5);
				publishProgress(1, 17, 1, 1);
				feedingDataToLocalDb("restaurant", 6);
				publishProgress(1, 18, 1, 1);
				feedingDataToLocalDb("shopping", 7);
				publishProgress(1, 19, 1, 1);
				feedingDataToLocalDb("halal_restaurant", 8);
				publishProgress(1, 20, 1, 1);
				feedingDataToLocalDb("mosque", 9);
			} catch (Exception exc) {
				failed = true;
				// Any exception in the inserts removes this city's guide from the database, keyed
				// by cityName, so a partial guide is not left behind.
				baseHelper.deleteCityGuideFromDb(cityName);
			}
			baseHelper.close();
		} else {
			failed = true;
		}// end if(poilist not empty)
		return null;
	}

	/**
	 * rangSection uses the same numbering as feedingDataFromWS; any other value leaves both lists
	 * empty, so the rows of typeInDb are still deleted but nothing is inserted.
	 */
	private void feedingDataToLocalDb(String typeInDb, int rangSection) {
		List<NewsWithCordonnate> listEn = new ArrayList<>();
		List<NewsWithCordonnate> listAr = new ArrayList<>();
		switch (rangSection) {
		case 1:
			listAr = poiListArPlaces;
			listEn = poiListEnPlaces;
			break;
		case 2:
			listAr = poiListArCityInf;
			listEn = poiListEnCityInf;
			break;
		case 3:
			listAr = poiListArTrans;
			listEn = poiListEnTrans;
			break;
		case 4:
			listAr = hotelsArCityInf;
			listEn = hotelsEnCityInf;
			break;
		case 5:
			listAr = festivalArCityInf;
			listEn = festivalEnCityInf;
			break;
		case 6:
			listAr = restaurantArCityInf;
			listEn = restaurantEnCityInf;
			break;
		case 7:
			listAr = shoppingArCityInf;
			listEn = shoppingEnCityInf;
			break;
		case 8:
			listAr = HalalRestaurantsArCityInf;
			listEn = HalalRestaurantsEnCityInf;
			break;
		case 9:
			listAr = MasajidsArCityInf;
			listEn = MasajidsEnCityInf;
			break;
		}
		// delete old contents of this type
		baseHelper.deleteContentByType(typeInDb, cityName);

		// en
		for (int i = 0; listEn != null && i < listEn.size(); i++) {
			if (typeInDb.equals("city_info")
					&& (listEn.get(i).getTitle().toLowerCase()
							.contains("exchange rates") || listEn.get(i)
							.getTitle().toLowerCase()
							.contains("visa information"))) {
				// exchange rate and visa entries are not stored
			} else if (typeInDb.equals("city_info")
					&& listEn.get(i).getTitle().toLowerCase().contains("history")) {
				String urlImg = "";
				try {
					urlImg = listEn.get(i).getText()
							.substring(listEn.get(i).getText().indexOf("src="));
					Pattern p = Pattern.compile("\"(.+?)\"");
					Matcher m = p.matcher(urlImg);
					m.find();
					urlImg = m.group(1).replace(" ", "%20")
							.replace("PATH_TO_IMAGE_ZENRENIX",
									"file://"
											+ Environment
													.getExternalStorageDirectory()
													.getPath() + File.separator
											+ ".Zenrenix");

				} catch (Exception e) {
					// With no "src=", substring(-1) throws, and with no quoted value, group(1)
					// throws; both cases fall back to NO_IMAGE.
					urlImg = "NO_IMAGE";
				}
				// The placeholder in the body text is replaced with the same local folder, so
				// inline images point at the extracted files; spaces here are not encoded.
				String text = listEn
						.get(i)
						.getText()
						.replace(
								"PATH_TO_IMAGE_ZENRENIX",
								"file://"
										+ Environment
												.getExternalStorageDirectory()
												.getPath() + File.separator
										+ ".Zenrenix");
				baseHelper.insertContentDataByType("history", cityName, text,
						listEn.get(i).getTitle(), urlImg, " ", "en", listEn
								.get(i).getLongitude(), listEn.get(i)
								.getLatitude(), listEn.get(i).getCategory(),
						listEn.get(i).getId(), listEn.get(i).getLink(), listEn
								.get(i).getShorttext());
			} else {
				String urlImg = "";
				try {
					urlImg = listEn.get(i).getText()
							.substring(listEn.get(i).getText().indexOf("src="));
					Pattern p = Pattern.compile("\"(.+?)\"");
					Matcher m = p.matcher(urlImg);
					m.find();
					urlImg = m.group(1).replace(" ", "%20")
							.replace("PATH_TO_IMAGE_ZENRENIX",
									"file://"
											+ Environment
													.getExternalStorageDirectory()
													.getPath() + File.separator
											+ ".Zenrenix");

				} catch (Exception e) {
					urlImg = "NO_IMAGE";
				}
				String text = listEn
						.get(i)
						.getText()
						.replace(
								"PATH_TO_IMAGE_ZENRENIX",
								"file://"
										+ Environment
												.getExternalStorageDirectory()
												.getPath() + File.separator
										+ ".Zenrenix");
				baseHelper.insertContentDataByType(typeInDb, cityName, text,
						listEn.get(i).getTitle(), urlImg, " ", "en", listEn
								.get(i).getLongitude(), listEn.get(i)
								.getLatitude(), listEn.get(i).getCategory(),
						listEn.get(i).getId(), listEn.get(i).getLink(), listEn
								.get(i).getShorttext());
			}
		}

		// ar
		for (int i = 0; listAr != null && i < listAr.size(); i++) {
			// Both the title and each key word go through ArabicReshaper, so the contains test
			// compares text in the same form.
			if (typeInDb.equals("city_info")
					&& (ArabicReshaper.reshape(listAr.get(i).getTitle())
							.contains(ArabicReshaper
									.reshape("تأشيرة الدخول")) || ArabicReshaper
							.reshape(listAr.get(i).getTitle()).contains(
									ArabicReshaper.reshape("عملة")) || ArabicReshaper
							.reshape(listAr.get(i).getTitle()).contains(
									ArabicReshaper.reshape("العملة")))) {
				// visa and currency entries are not stored
			} else if (typeInDb.equals("city_info")
					&& ArabicReshaper
							.reshape(listAr.get(i).getTitle())
							.contains(ArabicReshaper.reshape("قديما"))) {
				// Arabic city info rows with this key word in the title are stored as "history",
				// like the English history rows.
				String urlImg = "";
				try {
					urlImg = listAr.get(i).getText()
							.substring(listAr.get(i).getText().indexOf("src="));
					Pattern p = Pattern.compile("\"(.+?)\"");
					Matcher m = p.matcher(urlImg);
					m.find();
					urlImg = m.group(1).replace(" ", "%20")
							.replace("PATH_TO_IMAGE_ZENRENIX",
									"file://" + Environment.getExternalStorageDirectory()
											.getPath()
											+ File.separator
											+ ".Zenrenix");

				} catch (Exception e) {
					urlImg = "NO_IMAGE";
				}
				String text = listAr
						.get(i)
						.getText()
						.replace(
								"PATH_TO_IMAGE_ZENRENIX",
								"file://"
										+ Environment
												.getExternalStorageDirectory()
												.getPath() + File.separator
										+ ".Zenrenix");
				baseHelper.insertContentDataByType("history", cityName, text,
						listAr.get(i).getTitle(), urlImg, " ", "ar",
						listAr.get(i).getLongitude(), listAr.get(i)
								.getLatitude(), listAr.get(i).getCategory(),
						listAr.get(i).getId(), listAr.get(i).getLink(), listAr
								.get(i).getShorttext());
			} else {
				// The image and text handling is the same as in the English loop; only the
				// language tag "ar" differs.
				String urlImg = "";
				try {
					urlImg = listAr.get(i).getText()
							.substring(listAr.get(i).getText().indexOf("src="));
					Pattern p = Pattern.compile("\"(.+?)\"");
					Matcher m = p.matcher(urlImg);
					m.find();
					urlImg = m.group(1).replace(" ", "%20")
							.replace("PATH_TO_IMAGE_ZENRENIX",
									"file://" + Environment.getExternalStorageDirectory()
											.getPath()
											+ File.separator
											+ ".Zenrenix");

				} catch (Exception e) {
					urlImg = "NO_IMAGE";
				}

				String text = listAr
						.get(i)
						.getText()
						.replace(
								"PATH_TO_IMAGE_ZENRENIX",
								"file://"
										+ Environment
												.getExternalStorageDirectory()
												.getPath() + File.separator
										+ ".Zenrenix");
				baseHelper.insertContentDataByType(typeInDb, cityName, text,
						listAr.get(i).getTitle(), urlImg, " ", "ar", listAr
								.get(i).getLongitude(), listAr.get(i)
								.getLatitude(), listAr.get(i).getCategory(),
						listAr.get(i).getId(), listAr.get(i).getLink(), listAr
								.get(i).getShorttext());
			}
		}
	}

	private void feedingDataFromWS(String typeInWS, int rang) {
		// cityAlias has spaces, underscores and dashes turned into %20, so "kuala-lumpur" becomes
		// "kuala%20lumpur"; typeInWS is passed already encoded.
		String poiEnLinkWS = "http://www.cityguide.example/app_mobile/city_guide_data.php?lang=en&city="
				+ cityAlias.replace(" ", "%20").replace("_", "%20")
						.replace("-", "%20") + "&poi=" + typeInWS;
		String poiArLinkWS = "http://www.cityguide.example/app_mobile/city_guide_data.php?lang=ar&city="
				+ cityAlias.replace(" ", "%20").replace("_", "%20")
						.replace("-", "%20") + "&poi=" + typeInWS;

		// Each call replaces the list field, so the lists hold whatever getPlaceToVisitJson
		// returns for this run.
		switch (rang) {
		case 1:
			poiListEnPlaces = getPlaceToVisitJson(poiEnLinkWS);
			poiListArPlaces = getPlaceToVisitJson(poiArLinkWS);
			break;
		case 2:
			poiListEnCityInf = getPlaceToVisitJson(poiEnLinkWS);
			poiListArCityInf = getPlaceToVisitJson(poiArLinkWS);
			break;
		case 3:
			poiListEnTrans = getPlaceToVisitJson(poiEnLinkWS);
			poiListArTrans = getPlaceToVisitJson(poiArLinkWS);
			break;
		case 4:
			hotelsEnCityInf = getPlaceToVisitJson(poiEnLinkWS);
			hotelsArCityInf = getPlaceToVisitJson(poiArLinkWS);
			break;
		case 5:
			festivalEnCityInf = getPlaceToVisitJson(poiEnLinkWS);
			festivalArCityInf = getPlaceToVisitJson(poiArLinkWS);
			break;
		case 6:
			restaurantEnCityInf = getPlaceToVisitJson(poiEnLinkWS);
			restaurantArCityInf = getPlaceToVisitJson(poiArLinkWS);
			break;
		case 7:
			shoppingEnCityInf = getPlaceToVisitJson(poiEnLinkWS);
			shoppingArCityInf = getPlaceToVisitJson(poiArLinkWS);
			break;
		case 8:
			HalalRestaurantsEnCityInf = getPlaceToVisitJson(poiEnLinkWS);
			HalalRestaurantsArCityInf = getPlaceToVisitJson(poiArLinkWS);
			break;
		case 9:
			MasajidsEnCityInf = getPlaceToVisitJson(poiEnLinkWS);
			MasajidsArCityInf = getPlaceToVisitJson(poiArLinkWS);
			break;
		}
	}

	/**
	 * xtentionInt must be 1 (map archive) or 2 (content archive); it picks the output file name
	 * and is also sent as the dialog stage code, while rang and totalFiles are shown as "Progress:
	 * rang/totalFiles".
	 */
	private void saveFileFromURL(String urls, int rang, int xtentionInt,
			int totalFiles) {

		String path = Environment.getExternalStorageDirectory().getPath()
				+ File.separator + ".Zenrenix";
		try {
			URL url = new URL(urls);
			URLConnection connection = url.openConnection();
			connection.connect();
			// this will be useful so that you can show a typical 0-100%
			// progress bar
			int fileLength = connection.getContentLength();
			// download the file
			InputStream input = new BufferedInputStream(url.openStream());
			OutputStream output = null;
			if (xtentionInt == 1) {
				output = new FileOutputStream(path + "/"
						+ cityAlias.replace("-", "_") + "Map.zip");
			}
			if (xtentionInt == 2) {
				output = new FileOutputStream(path + "/"
						+ cityAlias.replace("-", "_") + ".zip");
			}

			byte data[] = new byte[1024];
			long total = 0;
			int count;
			// The stream is copied in 1 KB chunks, with a progress update after each chunk.
			while ((count = input.read(data)) != -1) {
				total += count;
				// publishing the progress....
				// After this onProgressUpdate will be called
				publishProgress((int) ((total * 100) / fileLength), xtentionInt,
						rang, totalFiles);

				output.write(data, 0, count);
			}
			output.flush();
			output.close();
			input.close();
		} catch (Exception e) {
			// Every failure is rethrown unchecked, so doInBackground can tell a failed download by
			// its catch block.
			throw new RuntimeException(e);
		}

	}

	/**
	 * Update the progress
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Set progress percentage
		mProgressDialog.setProgress(values[0]);
		// values[1] is the stage code: 1 and 2 are downloads, 3 is extraction, and 4 to 19 map to
		// steps 1/16 to 16/16 with a matching percentage.
		if (values[1] == 1) {
			mProgressDialog.setTitle("Downloading Map package...");
		}
		if (values[1] == 2) {
			mProgressDialog.setTitle("Downloading images package...");
		}
		if (values[1] == 3) {
			mProgressDialog.setTitle("Extracting Packages...");
		}

		if (values[1] == 4) {
			mProgressDialog.setMessage("Progress: 1/16");
			mProgressDialog.setProgress(6);
		}
		if (values[1] == 5) {
			mProgressDialog.setMessage("Progress: 2/16");
			mProgressDialog.setProgress(12);
		}
		if (values[1] == 6) {
			mProgressDialog.setMessage("Progress: 3/16");
			mProgressDialog.setProgress(18);
		}
		if (values[1] == 7) {
			mProgressDialog.setMessage("Progress: 4/16");
			mProgressDialog.setProgress(25);
		}
		if (values[1] == 8) {
			mProgressDialog.setMessage("Progress: 5/16");
			mProgressDialog.setProgress(31);
		}
		if (values[1] == 9) {
			mProgressDialog.setMessage("Progress: 6/16");
			mProgressDialog.setProgress(37);
		}
		if (values[1] == 10) {
			mProgressDialog.setMessage("Progress: 7/16");
			mProgressDialog.setProgress(43);
		}
		if (values[1] == 11) {
			mProgressDialog.setMessage("Progress: 8/16");
			mProgressDialog.setProgress(50);
		}
		if (values[1] == 12) {
			mProgressDialog.setMessage("Progress: 9/16");
			mProgressDialog.setProgress(56);
		}
		if (values[1] == 13) {
			mProgressDialog.setMessage("Progress: 10/16");
			mProgressDialog.setProgress(62);
		}
		if (values[1] == 14) {
			mProgressDialog.setMessage("Progress: 11/16");
			mProgressDialog.setProgress(68);
		}
		if (values[1] == 15) {
			mProgressDialog.setMessage("Progress: 12/16");
			mProgressDialog.setProgress(75);
		}
		if (values[1] == 16) {
			mProgressDialog.setMessage("Progress: 13/16");
			mProgressDialog.setProgress(81);
		}
		if (values[1] == 17) {
			mProgressDialog.setMessage("Progress: 14/16");
			mProgressDialog.setProgress(87);
		}
		if (values[1] == 18) {
			mProgressDialog.setMessage("Progress: 15/16");
			mProgressDialog.setProgress(93);
		}
		if (values[1] == 19) {
			mProgressDialog.setMessage("Progress: 16/16");
			mProgressDialog.setProgress(100);
		}

		if (values[1] <= 2) {
			mProgressDialog.setMessage("Progress: " + values[2] + "/"
					+ values[3]);
		}

		// Show update msg
		if (posMsgforUpdate <= 3) {
			// This runs last, so the message always ends as one of the two update strings and
			// replaces any step text set above.
			mProgressDialog.setMessage(activity
					.getString(updateMsgs.get(0).intValue()));
		} else {
			mProgressDialog.setMessage(activity
					.getString(updateMsgs.get(1).intValue()));
		}
		posMsgforUpdate++;

	}

	/**
	 * Dismisses the progress dialog and, if the activity is still running,
	 * shows a completion dialog that finishes the activity when dismissed.
	 **/
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		// The result dialog is shown only while the activity is still running; the analytics event
		// below is sent in either case.
		if (!activity.isFinishing()) {
			// Show dialog box that informs user whether all resources were
			// downloaded successfully
			mProgressDialog = new ProgressDialog(activity);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setTitle(failed ? "Download failed" : "Congratulations!");
			mProgressDialog.setMessage(failed ? "The city guide could not be downloaded, please try again."
					: "All resources were downloaded successfully.");
			mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Exit", new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			        	// Dismissing here fires the dismiss listener set below, which finishes the
			        	// activity.
			        	mProgressDialog.dismiss();
			        }
			    }); 
			mProgressDialog.show();
			mProgressDialog.setProgress(100);
			// The listener is set after show(), but before the user can close the dialog, so every
			// close finishes the activity.
			mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					activity.finish();
				}
			});
			
		}
		GAUtils.sendEvent(activity, GAUtils.EVENT_DOWNLOAD, cityName, null);
	}

	/**
	 * Synchronized on this task, so two calls on the same instance run one at a time.
	 */
	synchronized List<NewsWithCordonnate> getPlaceToVisitJson(String url) {
		JSONParser jsonParser = new JSONParser(activity, -1);
		// The result is cast to the element type requested from the parser.
		List<NewsWithCordonnate> newsList = (List<NewsWithCordonnate>) jsonParser.getList(url,
				NewsWithCordonnate.class);
		return newsList;
	}

	// requests the URL and returns the response body as a string
	public String makeZip(String URL) throws ClientProtocolException,
			IOException {
		// Sends a plain GET; only status 200 returns the body as a string.
		HttpClient httpclient = new DefaultHttpClient();
		HttpResponse response = httpclient.execute(new HttpGet(URL));
		StatusLine statusLine = response.getStatusLine();
		if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			response.getEntity().writeTo(out);
			out.close();
			return out.toString();
		} else {
			// Closes the connection.
			response.getEntity().getContent().close();
			throw new IOException(statusLine.getReasonPhrase());
		}
	}

}
