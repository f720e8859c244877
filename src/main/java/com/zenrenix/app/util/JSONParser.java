/*
 * Fetches JSON over HTTP with Apache HttpClient and maps it with a shared Jackson ObjectMapper
 * into lists or single objects. The instance methods getList and getExploreList add a
 * SharedPreferences cache keyed by the service number and the "langue" preference. A list
 * downloaded while online can then be read back offline, and getExploreList falls back to a
 * bundled asset file. The static getObject and sendData call parseGet and parsePost directly, with
 * no cache. Most failures are logged and become an empty string, an empty list or null instead of
 * an exception.
 */
package com.zenrenix.app.util;

import android.content.Context;
import android.util.Log;

import com.zenrenix.app.ZenrenixActivity;
import com.zenrenix.app.fragment.FragmentInfo;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ObjectReader;
import org.codehaus.jackson.type.JavaType;

public class JSONParser {

	/**
	 * Shared by all calls and instances. getList and getExploreList switch on
	 * single-value-as-array, and the setting stays on for every reader built from this mapper
	 * afterwards.
	 */
	private static final ObjectMapper objectMapper = new ObjectMapper();
	private static final JsonFactory jsonFactory = new JsonFactory();

	Context ctx;
	/**
	 * -1 turns the cache off: getList neither saves nor loads, and getExploreList parses an empty
	 * string.
	 */
	private int service;
	String lang;

	public JSONParser(Context ctx,int service) {
		this.ctx = ctx;
		this.service = service;
	}

	public JSONParser(Context ctx,int service,String lang) {
		this.ctx = ctx;
		this.service = service;
		this.lang = lang;
	}

	/**
	 * When online, this downloads the JSON and caches it under the service and language key, unless
	 * the body is empty. When offline, it reads that cached copy. On a parse or I/O failure the
	 * empty list created first is returned.
	 */
	public List<?> getList(String url, Class<?> outPutType) {
		List<?> result = new ArrayList();

		try {
			objectMapper.configure(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
			ObjectReader objectReader = objectMapper.reader(outPutType);
			String fileJson = "";
			// Connectivity comes from a static flag in FragmentInfo and is not checked here.
			if (FragmentInfo.isConnectingToNet) {
				Log.e("connexion","true");
				fileJson = parseGet(url);
				// An empty body, as parseGet returns after a non-200 status or a network error,
				// never overwrites the cached copy.
				if (this.service != -1 && fileJson.length() > 0) {
					saveToFile(fileJson);
				}
				Log.e("JSON",fileJson);
			} else {
				Log.e("connexion","false");
				if (this.service != -1) {
					fileJson = loadFromFile();
				}
			}
			// If mapping fails for any reason, the catches below return the empty list created at
			// the start.
			JsonParser jp = jsonFactory.createJsonParser(fileJson);
			// The List<outPutType> type is built explicitly so that elements are mapped to
			// outPutType rather than to generic maps.
			JavaType type = objectMapper.getTypeFactory().constructCollectionType(List.class, outPutType);
			result = objectReader.readValue(jp, type);
		} catch (JsonProcessingException e) {
			Log.e("1 JSONParser getList", "URL= " + url + " \n " + e.getMessage());
		} catch (IOException e) {
			Log.e("2 JSONParser getList", "URL= " + url + " \n " + e.getMessage());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * No connectivity check and no cache. Returns null when the body cannot be mapped.
	 */
	public static Object getObject(String url, Class<?> outPutType) {

		Object result = null;

		try {
			ObjectReader objectReader = objectMapper.reader(outPutType);
			JsonParser jp = jsonFactory.createJsonParser(parseGet(url));
			result = objectReader.readValue(jp, outPutType);
		} catch (JsonProcessingException e) {
			Log.e("Dirisha/JSONParser getObject", "URL= " + url + " \n " + e.getMessage());
		} catch (IOException e) {
			Log.e("Dirisha/JSONParser getObject", "URL= " + url + " \n " + e.getMessage());
		}

		return result;
	}

	/**
	 * Posts the arguments as a UTF-8 form body and maps the reply to one outPutType object, or
	 * returns null on a parse or I/O error.
	 */
	public static Object sendData(String url, List<NameValuePair> arguments, Class<?> outPutType) {

		Object result = null;
		try {
			ObjectReader objectReader = objectMapper.reader(outPutType);
			JsonParser jp = jsonFactory.createJsonParser(parsePost(url, arguments));
			result = objectReader.readValue(jp, outPutType);
			Log.e("Dirisha/JSONParser sendData", "URL= " + url);
		} catch (JsonProcessingException e) {
			Log.e("Dirisha/JSONParser sendData", e.getMessage());
		} catch (IOException e) {
			Log.e("Dirisha/JSONParser sendData", e.getMessage());
		}
		return result;
	}

	public static String parsePost(String url, List<NameValuePair> arguments) {

		StringBuilder builder = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		HttpResponse response;

		try {
			UrlEncodedFormEntity uefe = new UrlEncodedFormEntity(arguments, HTTP.UTF_8);
			post.setEntity(uefe);
			response = client.execute(post);
			StatusLine statusLine = response.getStatusLine();
			// Only a 200 response has its body read. Any other status returns an empty string, and
			// an I/O error returns whatever was read before it.
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(content));
				String line;
				// Lines are joined without their terminators. JSON tolerates this, because raw
				// line breaks can only be whitespace between tokens.
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
			} else {
				Log.e("Dirisha/JSONParser parsePost", "Failed to post data to server");
			}
		} catch (UnsupportedEncodingException e) {
			Log.e("Dirisha/JSONParser parsePost", e.getMessage());
		} catch (ClientProtocolException e) {
			Log.e("Dirisha/JSONParser parsePost", e.getMessage());
		} catch (IOException e) {
			Log.e("Dirisha/JSONParser parsePost", e.getMessage());
		}
		// Runs after the catches, so the connection manager is also shut down after a caught
		// failure.
		client.getConnectionManager().shutdown();

		return builder.toString();
	}

	public static String parseGet(String url) {

		Log.e("getting json file from internet","begin");
		StringBuilder builder = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);

		try {
			HttpResponse response = client.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(content));
				String line;
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
			} else {
				Log.e("Dirisha/JSONParser parseGet", "Failed to download file");
			}
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
			Log.e("Dirisha/JSONParser parseGet", e1.getMessage());
		} catch (IOException e1) {
			Log.e("Dirisha/JSONParser parseGet", e1.getMessage());
		}

		client.getConnectionManager().shutdown();
		Log.e("getting json file from internet","end");
		return builder.toString();
	}

	/**
	 * The key is "N" + service + "news_" + language, so service 3 with "fr" gives N3news_fr.
	 * loadFromFile and loadFromAssetsFile build the same key and must stay in step with it.
	 */
	private void saveToFile(String data) throws FileNotFoundException, NullPointerException {
		if (this.service != -1) {
			Log.e("saving json file","begin");
			String langue = ZenrenixActivity.getPreferences(ctx).getString("langue","en");
			String key = "N" + this.service + "news_" + langue;
			SharedPrefUtils.saveInPreference(ctx, data, key);
		}
	}

	/**
	 * Returns an empty string when nothing has been cached yet for this service and language.
	 */
	private String loadFromFile() throws Exception {
		String langue = ZenrenixActivity.getPreferences(ctx).getString("langue","en");
		String key = "N" + this.service + "news_" + langue;
		return SharedPrefUtils.getFromPreferences(ctx, key, "");
	}

	/**
	 * Unlike parseGet, this keeps a newline after each line. The caller closes the stream.
	 */
	public static String convertStreamToString(InputStream is) throws Exception {
		BufferedReader reader = new BufferedReader( new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			sb.append(line).append("\n");
		}
		return sb.toString();
	}

	/**
	 * Never touches the network. It reads the cached copy if there is one, otherwise a bundled
	 * asset, and then maps the text as getList does.
	 */
	public List<?> getExploreList(Class<?> outPutType) {
		List<?> result = new ArrayList();

		try {
			objectMapper.configure(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
			ObjectReader objectReader = objectMapper.reader(outPutType);
			String fileJson = "";
			if (this.service != -1) {
				fileJson = this.loadFromAssetsFile();
			}
			JsonParser jp = jsonFactory.createJsonParser(fileJson);
			JavaType type = objectMapper.getTypeFactory().constructCollectionType(List.class, outPutType);
			result = objectReader.readValue(jp, type);
		} catch (JsonProcessingException e) {
			Log.e("1 JSONParser getList", "URL= EXPLORE \n " + e.getMessage());
		} catch (IOException e) {
			Log.e("2 JSONParser getList", "URL= EXPLORE \n " + e.getMessage());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private String loadFromAssetsFile() throws Exception {
		String langue = ZenrenixActivity.getPreferences(ctx).getString("langue","en");
		Log.e("LOADFROMASSETS1", "1");
		String ret;
		// A download cached by getList under the same service takes precedence over the asset, so
		// it replaces the bundled list.
		if (SharedPrefUtils.getFromPreferences(ctx, "N" + this.service + "news_" + langue,null)!=null){
			ret = SharedPrefUtils.getFromPreferences(ctx, "N" + this.service + "news_" + langue,null);
		} else {
			// The asset name is the cache key plus .json, for example N3news_fr.json. A missing
			// asset throws IOException, which getExploreList catches.
			InputStream fin = ctx.getAssets().open("N" + this.service + "news_" + langue + ".json");
			ret = convertStreamToString(fin);
			Log.e("LOADFROMASSETS1", "2");
			fin.close();
		}
		return ret;
	}
}
