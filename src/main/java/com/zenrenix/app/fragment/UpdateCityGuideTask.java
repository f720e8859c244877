/*
 * Refreshes one city's guide for nine categories in English and Arabic, while a progress dialog
 * reports the work. Image files are saved under .Zenrenix/<city> on external storage, and the
 * guide entries are rewritten in the city-guide database. onPreExecute shows the dialog, and
 * doInBackground opens the database and walks the categories in a fixed order. For each category,
 * images are downloaded first, then entries are fetched, the old rows are cleared and the new ones
 * inserted. Progress reaches onProgressUpdate as percent, mode, index and total, and onPostExecute
 * swaps in a completion dialog and stores the new version in Splash.exploreListe.
 */
package com.zenrenix.app.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.chutti.app.R;
import com.zenrenix.app.Splash;
import com.zenrenix.app.db.DataBaseHelper;
import com.zenrenix.app.entities.NewsWithCordonnate;
import com.zenrenix.app.util.ArabicReshaper;
import com.zenrenix.app.util.JSONParser;

import java.io.BufferedInputStream;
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

public class UpdateCityGuideTask extends AsyncTask<String, Integer, Void> {

	ProgressDialog mProgressDialog;
	Activity activity;
	/**
	 * Per-category work lists, reassigned on every updateContentAndRessources call and read only
	 * inside that call.
	 */
	List<String> imageLinkListAr=new ArrayList<String>();
	List<String> imageLinkListEn=new ArrayList<String>();
	List<NewsWithCordonnate> placeToVisitListAr = new ArrayList<NewsWithCordonnate>();
	List<NewsWithCordonnate> placeToVisitListEn = new ArrayList<NewsWithCordonnate>();
	DataBaseHelper baseHelper;
	String version;
	String cityAlias;
	/**
	 * String ids for the finalizing message: index 0 for the early categories, index 1 for the
	 * later ones.
	 */
	List<Integer> updateMsgs=new ArrayList<Integer>();
	/**
	 * Counts finalizing updates so onProgressUpdate knows when to switch from the first message to
	 * the second.
	 */
	int posMsgforUpdate=0;

	public UpdateCityGuideTask(Activity _activity,String cityname,String version) {
		this.activity = _activity;
		this.cityAlias=cityname;
		this.version=version;
		updateMsgs.add(R.string.updatemsg1);
		updateMsgs.add(R.string.updatemsg2);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mProgressDialog = new ProgressDialog(activity);
		mProgressDialog.setTitle("Downloading Resources ");
		mProgressDialog.setMessage("Downloading contents, Please wait...");
		// Not cancelable, so the dialog stays up until onPostExecute dismisses it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setMax(100);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.show();
	}

	@Override
	protected Void doInBackground(String... urls) {
		baseHelper = new DataBaseHelper(activity);
		try {
			// A copy failure is only logged; openDataBase is still attempted on whatever database
			// file exists.
			baseHelper.createDataBaseCityGuide();
		} catch (IOException e) {
			Log.e("Tarek - Coping database ERR", "" +e.toString());
		}
		baseHelper.openDataBase();
		// The result of updateCity is only logged; the downloads below run either way.
		if(!baseHelper.updateCity(cityAlias, version))
			Log.e("cityupdated", "yes");			
		else 
			Log.e("cityupdated", "no");

		// Each call is one category: the URL-encoded web-service name, the database type, and its
		// position 1 to 9, which drives the overall percentage.
		updateContentAndRessources("places%20to%20visit","places_to_visit",1);
		updateContentAndRessources("city%20info","city_info",2);
		updateContentAndRessources("transport","transport",3);
		updateContentAndRessources("festival","festival",4);
		updateContentAndRessources("hotels","hotels",5);
		updateContentAndRessources("restaurant","restaurant",6);
		updateContentAndRessources("shopping","shopping",7);
		updateContentAndRessources("Halal%20Restaurant","halal_restaurant",8);
		updateContentAndRessources("Masajids","mosque",9);
		

		baseHelper.close();
		Log.e("it's finish", "oui");
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// values[0] is a percentage for the bar; values[1] picks the mode: 1 is Arabic downloads,
		// 2 is English downloads, anything else is finalizing.
		mProgressDialog.setProgress(values[0]);
		if(values[1] == 1){
			mProgressDialog.setTitle("Downloading Arabic Content...");
			// values[2] is the zero-based index of the file within its list and values[3] the list
			// size, so the first of five files shows "Progress: 0/5".
			mProgressDialog.setMessage("Progress: "+ values[2]+"/"+values[3]);
		}
		else if (values[1] == 2) 
		{
			mProgressDialog.setTitle("Downloading English Content...");
			mProgressDialog.setMessage("Progress: "+ values[2]+"/"+values[3]);
		}
		else{
			mProgressDialog.setTitle("Finalizing...");
			// Each category publishes one finalizing update, so updates 0 to 4 (categories 1 to 5)
			// show the first message and categories 6 to 9 show the second.
			if(posMsgforUpdate <= 4)
				mProgressDialog.setMessage(activity.getString(updateMsgs.get(0)));
			else
				mProgressDialog.setMessage(activity.getString(updateMsgs.get(1)));
			posMsgforUpdate++;
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
			// The progress dialog is replaced by a new one used as the completion notice, with an
			// Exit button and a full bar.
			mProgressDialog.dismiss();
			mProgressDialog.cancel();

		mProgressDialog = new ProgressDialog(activity);
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setMax(100);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setTitle("Congratulations!");
		mProgressDialog.setMessage("Your city guide was updated successfully.");
		mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				"Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		mProgressDialog.show();
		mProgressDialog.setProgress(100);

		// Every explore entry whose English city name matches cityAlias, ignoring case, gets the
		// new version, so the in-memory list matches what was just downloaded.
		for (int i = 0; i < Splash.exploreListe.size(); i++) 
		{
			if(Splash.exploreListe.get(i).getCity_en().equalsIgnoreCase(cityAlias)){
				Splash.exploreListe.get(i).setVersion(version);
			}
		}
	}

	/**
	 * Downloads one file unless it already exists locally; rang and totalFiles are only passed
	 * through to the progress display.
	 */
	private void saveFileFromURL(String urls, int rang, String xtension, int totalFiles) 
	{

		int xtentionInt = 0;
		String path = Environment.getExternalStorageDirectory().getPath() + File.separator + ".Zenrenix" + File.separator + cityAlias;    
		// The local name is the last path segment of the URL with %20 turned into underscores,
		// e.g. ".../old%20town.jpg" becomes "old_town.jpg" in the city folder.
		File file=new File(path+File.separator+urls.split("/")[urls.split("/").length-1].replace("%20","_"));
		if (xtension.equals("Arabic Content"))
			xtentionInt = 1;

		if (xtension.equals("English Content"))
			xtentionInt = 2;

		// An existing file is not downloaded again; a single update with 1 percent still advances
		// the file counter.
		if(file.exists()){
			Log.e("File Exist", "" +file.getAbsolutePath());
			publishProgress(1,xtentionInt,rang,totalFiles);
		}
		else{
			Log.e("File doesn't Exist", "" +file.getAbsolutePath());
			File cityDir=new File(path);
			try {


				URL url = new URL(urls);

				URLConnection conection = url.openConnection();
				conection.connect();

				// The length comes from this first connection, while the bytes are read from a
				// separate stream opened by url.openStream().
				int lenghtOfFile = conection.getContentLength();

				// Creates the city folder before the output file is opened inside it.
				cityDir.mkdirs();


				InputStream input = new BufferedInputStream(url.openStream());
				OutputStream output = null;
				Log.e("chemin est",path+File.separator+urls.split("/")[urls.split("/").length-1].replace("%20","_"));
				// The output stream is opened only for these two labels, which are the only ones
				// the callers pass.
				if (xtension.equals("Arabic Content"))
					output = new FileOutputStream(path + File.separator + urls.split("/")[urls.split("/").length - 1].replace("%20","_"));

				if (xtension.equals("English Content"))
					output = new FileOutputStream(path + File.separator + urls.split("/")[urls.split("/").length - 1].replace("%20","_"));



				byte data[] = new byte[1024];

				long total = 0;
				int count;
				while ((count = input.read(data)) != -1) {
					Log.e("while du fichier","");
					total += count;
					// publishing the progress....

					publishProgress((int) (total * 100 / lenghtOfFile),xtentionInt,rang,totalFiles);

					output.write(data, 0, count);
				}


				output.flush();
				output.close();
				input.close();
			} catch (Exception e) {
				Log.e("exception in saveFileFromURL", "" + e.toString() );
				// Deleting a partly written file keeps the exists check above from treating it as
				// complete on the next run.
				file.delete();
			}
		}

	}

	private void updateContentAndRessources(String typeInWS,String typeInDb,int rang){


		/*******************************FETCHING THE ENGLISH IMAGE'S LINKS*****************************************************/
		String dataUrlImgE="http://www.cityguide.example/guideapp_mobile/city_guide_links.php?lang=en&city="+cityAlias+"&poi="+typeInWS;
		String dataUrlImgA="http://www.cityguide.example/guideapp_mobile/city_guide_links.php?lang=ar&city="+cityAlias+"&poi="+typeInWS;

		// English image files are fetched before Arabic ones, each list downloaded in order.
		imageLinkListEn = getImageLinksJson(dataUrlImgE);
		int totalFile=imageLinkListEn.size();
		for (int i = 0; i < totalFile; i++) {   

			saveFileFromURL(imageLinkListEn.get(i).toString(),i,"English Content",totalFile);

		}

		/*******************************FETCHING THE ARABIC IMAGE'S LINKS*****************************************************/

		imageLinkListAr = getImageLinksJson(dataUrlImgA);
		totalFile=imageLinkListAr.size();
		for (int i = 0; i < totalFile; i++) {   

			saveFileFromURL(imageLinkListAr.get(i).toString(),i,"Arabic Content",totalFile);

		}


		/*******************************FETCHING THE CITY'S GUIDE CONTENT*****************************************************/
		String dataUrlE="http://www.cityguide.example/guideapp_mobile/city_guide_data.php?lang=en&city="+cityAlias+"&poi="+typeInWS;
		String dataUrlA="http://www.cityguide.example/guideapp_mobile/city_guide_data.php?lang=ar&city="+cityAlias+"&poi="+typeInWS;

		// Overall progress after this category's images, by integer division: category 4 gives
		// 100*4/9 = 44, and category 9 gives 100.
		publishProgress(100*rang/9,3);

		// Both language lists are fetched before any rows are deleted, so the old rows are cleared
		// only after both lists have been fetched.
		placeToVisitListEn = getPlaceToVisitJson(dataUrlE);
		placeToVisitListAr = getPlaceToVisitJson(dataUrlA);
			Log.e("CITYWS", typeInWS+"/"+placeToVisitListEn.size()+"/"+placeToVisitListAr.size());

		// Clears this type's stored rows for the city before inserting; city_info also clears
		// "history", because history entries are rebuilt from the city_info feed.
		baseHelper.deleteContentByType(typeInDb,cityAlias);
		if(typeInDb.equals("city_info"))
			baseHelper.deleteContentByType("history", cityAlias);

		for (int i = 0; i < placeToVisitListEn.size(); i++) {
			/***********Skip exchange rates and visa information *************/
			if(typeInDb.equals("city_info") && (placeToVisitListEn.get(i).getTitle().toLowerCase().contains("exchange rates") || placeToVisitListEn.get(i).getTitle().toLowerCase().contains("visa information")))
				continue;
			// A city_info entry whose title contains "history" is saved as type "history" instead
			// of city_info.
			if(typeInDb.equals("city_info") && placeToVisitListEn.get(i).getTitle().toLowerCase().contains("history")){
				// History entries are stored under their own type
				String imgUrl="";
				try {
					imgUrl = placeToVisitListEn.get(i).getText().substring(placeToVisitListEn.get(i).getText().indexOf("src="));
	               Pattern pattern = Pattern.compile("\"(.+?)\"");
	               Matcher matcher = pattern.matcher(imgUrl);
	                 matcher.find();
	                 imgUrl = matcher.group(1).replace(" ", "%20").replace("PATH_TO_IMAGE_ZENRENIX", "file://" + Environment.getExternalStorageDirectory().getPath() + File.separator + ".Zenrenix");

				} catch (Exception e) {
					imgUrl="NO_IMAGE";
				}


				String replaced_html=placeToVisitListEn.get(i).getText().replace("PATH_TO_IMAGE_ZENRENIX", "file://" + Environment.getExternalStorageDirectory().getPath() + File.separator + ".Zenrenix");
				baseHelper.insertContentDataByType("history", cityAlias, replaced_html, placeToVisitListEn.get(i).getTitle(), imgUrl, " ", "en", placeToVisitListEn.get(i).getLongitude(), placeToVisitListEn.get(i).getLatitude(), placeToVisitListEn.get(i).getCategory(),placeToVisitListEn.get(i).getId(), placeToVisitListEn.get(i).getLink(), placeToVisitListEn.get(i).getShorttext());
			}
			else{	
				String imgUrl="";
				try {
					imgUrl = placeToVisitListEn.get(i).getText().substring(placeToVisitListEn.get(i).getText().indexOf("src="));
	               Pattern pattern = Pattern.compile("\"(.+?)\"");
	               Matcher matcher = pattern.matcher(imgUrl);
	                 matcher.find();
	                 imgUrl = matcher.group(1).replace(" ", "%20").replace("PATH_TO_IMAGE_ZENRENIX", "file://" + Environment.getExternalStorageDirectory().getPath() + File.separator + ".Zenrenix");

				} catch (Exception e) {
					imgUrl="NO_IMAGE";
				}


					// Unlike the history branch, title and image URL have each double quote
					// escaped as \" before insertion.
					baseHelper.insertContentDataByType(typeInDb, cityAlias, placeToVisitListEn.get(i).getText().replace("PATH_TO_IMAGE_ZENRENIX", "file://" + Environment.getExternalStorageDirectory().getPath() + File.separator + ".Zenrenix"), placeToVisitListEn.get(i).getTitle().replace("\"", "\\\""), imgUrl.replace("\"", "\\\""), " ", "en", placeToVisitListEn.get(i).getLongitude(), placeToVisitListEn.get(i).getLatitude(), placeToVisitListEn.get(i).getCategory(),placeToVisitListEn.get(i).getId(), placeToVisitListEn.get(i).getLink(), placeToVisitListEn.get(i).getShorttext());
				
			}

		}
		for (int i = 0; i < placeToVisitListAr.size(); i++) {
			// Arabic titles and the listed phrases both pass through ArabicReshaper.reshape, so
			// they are compared in the same shaped form; matches are skipped under city_info, as
			// with the English rule.
			if(typeInDb.equals("city_info") && (ArabicReshaper.reshape(placeToVisitListAr.get(i).getTitle()).contains(ArabicReshaper.reshape("تأشيرة الدخول")) || ArabicReshaper.reshape(placeToVisitListAr.get(i).getTitle()).contains(ArabicReshaper.reshape("عملة"))))
				continue;
			// Arabic city_info entries whose title contains this phrase go to "history", like the
			// English "history" rule.
			if(typeInDb.equals("city_info") && ArabicReshaper.reshape(placeToVisitListAr.get(i).getTitle()).contains(ArabicReshaper.reshape("قديما"))){
				
				String imgUrl="";
				try {
					imgUrl = placeToVisitListAr.get(i).getText().substring(placeToVisitListAr.get(i).getText().indexOf("src="));
	               Pattern pattern = Pattern.compile("\"(.+?)\"");
	               Matcher matcher = pattern.matcher(imgUrl);
	                 matcher.find();
	                 imgUrl = matcher.group(1).replace(" ", "%20").replace("PATH_TO_IMAGE_ZENRENIX", "file://" + Environment.getExternalStorageDirectory().getPath() + File.separator + ".Zenrenix");
					
				} catch (Exception e) {
					imgUrl="NO_IMAGE";
				}
			

					String replaced_html=placeToVisitListAr.get(i).getText().replace("PATH_TO_IMAGE_ZENRENIX", "file://" + Environment.getExternalStorageDirectory().getPath() + File.separator + ".Zenrenix");
					baseHelper.insertContentDataByType("history", cityAlias, replaced_html, placeToVisitListAr.get(i).getTitle(), imgUrl, " ", "ar", placeToVisitListAr.get(i).getLongitude(), placeToVisitListAr.get(i).getLatitude(), placeToVisitListAr.get(i).getCategory(),placeToVisitListAr.get(i).getId(), placeToVisitListAr.get(i).getLink(), placeToVisitListAr.get(i).getShorttext());
			}
			else{

				String imgUrl="";
				try {
					imgUrl = placeToVisitListAr.get(i).getText().substring(placeToVisitListAr.get(i).getText().indexOf("src="));
	               Pattern pattern = Pattern.compile("\"(.+?)\"");
	               Matcher matcher = pattern.matcher(imgUrl);
	                 matcher.find();
	                 imgUrl = matcher.group(1).replace(" ", "%20").replace("PATH_TO_IMAGE_ZENRENIX", "file://" + Environment.getExternalStorageDirectory().getPath() + File.separator + ".Zenrenix");
					
				} catch (Exception e) {
					imgUrl="NO_IMAGE";
				}
			

				// Arabic entries are stored with language "ar" and the same placeholder
				// replacement and quote escaping as the English branch.
				baseHelper.insertContentDataByType(typeInDb, cityAlias, placeToVisitListAr.get(i).getText().replace("PATH_TO_IMAGE_ZENRENIX", "file://" + Environment.getExternalStorageDirectory().getPath() + File.separator + ".Zenrenix") , placeToVisitListAr.get(i).getTitle().replace("\"", "\\\""), imgUrl.replace("\"", "\\\""), " ", "ar", placeToVisitListAr.get(i).getLongitude(), placeToVisitListAr.get(i).getLatitude(), placeToVisitListAr.get(i).getCategory(),placeToVisitListAr.get(i).getId(), placeToVisitListAr.get(i).getLink(),placeToVisitListAr.get(i).getShorttext());

			}
		}


		
	}
	
	/**
	 * Fetches the list of image links from the given URL
	 * */
	synchronized List<String> getImageLinksJson(String dataUrl) {

		// The empty list is replaced by whatever JSONParser.getList returns for the URL.
		List<String> imageLinks = new ArrayList<String>();

		JSONParser jsonParser = new JSONParser(activity, -1);
		imageLinks = (List<String>) jsonParser.getList(dataUrl, String.class); 

		return imageLinks;
	}
	
	/**
	 * Fetches the list of city guide entries from the given URL
	 * */
	synchronized List<NewsWithCordonnate> getPlaceToVisitJson(String dataUrl) {

		// Same pattern as getImageLinksJson, but the JSON is mapped to NewsWithCordonnate entries.
		List<NewsWithCordonnate> newsList = new ArrayList<NewsWithCordonnate>();

		JSONParser jsonParser = new JSONParser(activity, -1);
		newsList = (List<NewsWithCordonnate>) jsonParser.getList(dataUrl, NewsWithCordonnate.class); 

		return newsList;
	}

}
