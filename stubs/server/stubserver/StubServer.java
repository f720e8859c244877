// Stands in for the app's own content servers, which can't be had: the travel stories services
// (api.travelguide.example, www.tripguide.example, www.travel.example, www.offers.example), the
// city-guide server (www.cityguide.example, packages.example), the time-zone service
// (api.geonames.org), the weather service (weather.example), the connectivity probe (google.com)
// and the loading picture (www.freecodesource.com). It stores the content under stubs/data and
// answers each request from its parameters. Run: java -cp target/test-classes stubserver.StubServer
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {

	/**
	 * Base addresses written into the links of the JSON and text answers.
	 */
	static final String TRAVEL = "http://www.travel.example";
	static final String GUIDE = "http://www.cityguide.example";
	/** Story sections in the order of the aggregate list; the position gives the story id prefix. */
	static final String[] STORY_SECTIONS = { "inspired", "news", "islamic", "dyk", "offers" };
	/** City-guide sections: the names the app passes as poi= (normalised) to the codes of places.tsv. */
	static final Map<String, String> SECTIONS = new LinkedHashMap<String, String>();
	static {
		// Pairs of normalised section name and code; the LinkedHashMap keeps this order.
		String[][] s = { { "places to visit", "places" }, { "city info", "info" }, { "transport", "transport" },
				{ "festival", "festival" }, { "restaurant", "restaurant" }, { "hotels", "hotels" },
				{ "shopping", "shopping" }, { "halal restaurant", "halal" }, { "masajids", "mosque" } };
		for (String[] e : s)
			SECTIONS.put(e[0], e[1]);
	}

	/** The clock of the time-zone answers; a test may fix it. */
	public static Clock clock = Clock.systemUTC();

	final File data;
	/**
	 * Rows split on tabs. By the indexes used below, cities holds 0 alias, 1 English name, 2
	 * Arabic name, 3/4 continent in English/Arabic, 5 country code, 6 lat, 7 lon, 8 zone id, 9
	 * version, 10 beta and 11 muslim.
	 */
	final List<String[]> cities, stories, places, weather;
	/**
	 * Set only by start, so stop needs a server made by start.
	 */
	HttpServer server;
	ExecutorService executor;

	/**
	 * Throws IOException if any of the four tables cannot be read.
	 */
	StubServer(File data) throws IOException {
		this.data = data;
		cities = read("cities.tsv");
		stories = read("stories.tsv");
		places = read("places.tsv");
		weather = read("weather.tsv");
	}

	public static StubServer start() {
		try {
			StubServer s = new StubServer(dataDir());
			s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
			s.executor = Executors.newCachedThreadPool();
			s.server.setExecutor(s.executor);
			// Every path reaches handle, which runs on a thread of the executor.
			s.server.createContext("/", s::handle);
			s.server.start();
			return s;
		} catch (IOException e) {
			throw new RuntimeException("stub server: " + e, e);
		}
	}

	/**
	 * stop(0) closes without waiting for open exchanges, and shutdownNow interrupts handler
	 * threads that are still running.
	 */
	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stub server on 127.0.0.1:80");
		// Joining the current thread never returns, so the process keeps serving until it is
		// killed.
		Thread.currentThread().join();
	}

	/**
	 * Lookup order: the stubserver.data property, then stubs/data under the working directory,
	 * then stubs/data two folders above the class location (target/test-classes leads to the
	 * project root), falling back to the relative path.
	 */
	static File dataDir() {
		String p = System.getProperty("stubserver.data");
		if (p != null)
			return new File(p);
		File f = new File("stubs/data");
		if (f.isDirectory())
			return f;
		try {
			File classes = new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			return new File(classes.getParentFile().getParentFile(), "stubs/data");
		} catch (Exception e) {
			return f;
		}
	}

	/**
	 * Blank lines and lines starting with # are skipped. split drops trailing empty fields, so a
	 * row's length only counts up to its last non-empty field.
	 */
	List<String[]> read(String name) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String l : Files.readAllLines(new File(data, name).toPath(), StandardCharsets.UTF_8))
			if (!l.isEmpty() && !l.startsWith("#"))
				rows.add(l.split("\t"));
		return rows;
	}

	// ---------------------------------------------------------------- dispatch

	void handle(HttpExchange ex) throws IOException {
		// Any failure inside, such as a missing lat giving parseDouble(null) a
		// NullPointerException, is answered with 400.
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = query(ex);
			// Any lang other than ar, including none, gives English.
			String lang = "ar".equals(q.get("lang")) ? "ar" : "en";
			// Dispatch mostly looks only at the last segment, so any folder in front matches; for
			// example, /x/offers.php is answered like /offers.php.
			String file = path.substring(path.lastIndexOf('/') + 1);
			if (path.equals("/")) {
				send(ex, 200, "text/plain", bytes("OK"));
			} else if (file.equals("all_services.php")) {
				// Four sections with up to 5 stories each give at most 20 items, in STORY_SECTIONS
				// order.
				List<String> items = new ArrayList<String>();
				for (String section : STORY_SECTIONS)
					if (!section.equals("dyk")) // the app files all after the 15th item under offers
						items.addAll(stories(section, lang, 5));
				json(ex, "[" + String.join(",", items) + "]");
			} else if (file.equals("travelnews_service.php")) {
				json(ex, list("news", lang, q));
			} else if (file.equals("islamictravel_service.php")) {
				// type=2 selects the did-you-know section.
				json(ex, list("2".equals(q.get("type")) ? "dyk" : "islamic", lang, q));
			} else if (file.equals("get_inspired.php")) {
				json(ex, list("inspired", lang, q));
			} else if (file.equals("offers.php")) {
				json(ex, list("offers", lang, q));
			} else if (file.equals("explore_the_word.php")) {
				json(ex, explore(lang));
			} else if (file.equals("city_guide_data.php")) {
				json(ex, guideData(city(q.get("city")), section(q.get("poi")), lang));
			} else if (file.equals("city_guide_links.php")) {
				json(ex, guideLinks(city(q.get("city")), section(q.get("poi"))));
			} else if (file.equals("city_guide_link_to_download.php")) {
				// The link uses the English name, lower-cased with spaces as underscores, plus the
				// version column: "New York" at version 3 gives city_guide_new_york_v3.zip.
				String[] c = city(q.get("city"));
				if (c == null)
					send(ex, 404, "text/plain", bytes("unknown city"));
				else
					send(ex, 200, "text/plain", bytes(GUIDE + "/app_images/city_guide_"
							+ c[1].toLowerCase().replace(' ', '_') + "_v" + c[9] + ".zip"));
			} else if (path.startsWith("/app_admin/")) {
				// The reply has the form version#English name.
				String[] c = city(q.get("alias"));
				if (c == null)
					send(ex, 404, "text/plain", bytes("unknown city"));
				else
					send(ex, 200, "text/plain", bytes(c[9] + "#" + c[1]));
			} else if (file.endsWith("Map.zip")) {
				// LondonMap.zip gives the name LondonMap and the city London. The single zip entry
				// keeps the requested name, so lowercase londonMap.zip also finds the city.
				String name = file.substring(0, file.length() - ".zip".length());
				String[] c = city(name.substring(0, name.length() - "Map".length()));
				if (c == null)
					send(ex, 404, "text/plain", bytes("unknown city"));
				else
					zip(ex, new String[] { name }, new File[] { new File(data, "maps/" + c[0] + "Map") });
			} else if (file.startsWith("city_guide_") && file.endsWith(".zip")) {
				// With rest = "new_york_v3", the last "_v" splits off the version. city() reads
				// underscores as spaces, and the version must equal column 9 exactly.
				String rest = file.substring("city_guide_".length(), file.length() - ".zip".length());
				int v = rest.lastIndexOf("_v");
				String[] c = v < 0 ? null : city(rest.substring(0, v));
				if (c == null || !rest.substring(v + 2).equals(c[9]))
					send(ex, 404, "text/plain", bytes("no such package"));
				else
					cityPackage(ex, c);
			} else if (path.equals("/city/Archive.zip")) {
				// This fixed path always serves London's package.
				cityPackage(ex, city("London"));
			} else if (path.startsWith("/images/") || path.startsWith("/app_images/cities/")) {
				// Both prefixes serve city pictures by file name alone.
				image(ex, new File(data, "img/cities/" + file));
			} else if (path.startsWith("/app_images/")) {
				// /app_images/<city folder>/<section>.jpg
				String[] parts = path.split("/");
				// "/app_images/london/places.jpg" splits into "", app_images, london and
				// places.jpg. With 4 parts and a known city, the section picture is served; all
				// cities share that picture.
				image(ex, parts.length == 4 && city(parts[2]) != null ? new File(data, "img/sections/" + file) : null);
			} else if (file.equals("hour_glass_loading_w1.jpeg")) {
				image(ex, new File(data, "img/" + file));
			} else if (file.equals("timezoneJSON")) {
				// A missing lat or lng throws, giving 400.
				json(ex, timezone(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lng"))));
			} else if (path.equals("/place")) {
				json(ex, weatherPlaces(q));
			} else if (path.equals("/weather")) {
				// A missing id is looked up as "", which no stored id is expected to match.
				String w = weatherOf(q.getOrDefault("id", ""));
				if (w == null)
					send(ex, 404, "application/json", bytes("{\"error\":\"unknown place\"}"));
				else
					json(ex, w);
			} else {
				send(ex, 404, "text/plain", bytes("not found"));
			}
		} catch (Exception e) {
			send(ex, 400, "text/plain", bytes("bad request: " + e));
		}
	}

	/**
	 * Each pair is split at its first '='. Pairs with no '=' or an empty key are dropped, later
	 * duplicates replace earlier ones, and only values are URL-decoded, so '+' becomes a space.
	 */
	static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null)
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		return q;
	}

	static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// HttpServer reads -1 as "no body", whereas 0 would mean chunked; writing zero bytes is
		// then harmless.
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	static void json(HttpExchange ex, String json) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", bytes(json));
	}

	static void image(HttpExchange ex, File f) throws IOException {
		if (f == null || !f.isFile())
			send(ex, 404, "text/plain", bytes("no such image"));
		else
			send(ex, 200, f.getName().endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(f.toPath()));
	}

	/** JSON string literal, all non-ASCII escaped so the reader's charset does not matter. */
	static String str(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\')
				b.append('\\').append(c);
			else if (c < 0x20 || c > 0x7e)
				b.append(String.format("\\u%04x", (int) c));
			else
				b.append(c);
		}
		return b.append('"').toString();
	}

	/**
	 * Arguments alternate key and value: obj("a","b") gives {"a":"b"}. An odd count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static String obj(String... kv) {
		StringBuilder b = new StringBuilder("{");
		for (int i = 0; i < kv.length; i += 2)
			b.append(i == 0 ? "" : ",").append(str(kv[i])).append(':').append(str(kv[i + 1]));
		return b.append('}').toString();
	}

	// ---------------------------------------------------------------- stories

	/** The stored stories of a section in a language as News objects (title, text, id, link). */
	List<String> stories(String section, String lang, int num) {
		List<String> out = new ArrayList<String>();
		// The prefix is the section's 1-based position, so news row number 7 gets id 207. A
		// section missing from the array gets prefix 0.
		int prefix = java.util.Arrays.asList(STORY_SECTIONS).indexOf(section) + 1;
		for (String[] s : stories)
			if (s[0].equals(section) && s[2].equals(lang) && out.size() < num) {
				String id = String.valueOf(prefix * 100 + Integer.parseInt(s[1]));
				out.add(obj("title", s[4], "text", storyHtml(s, lang), "id", id,
						"link", TRAVEL + "/app_mobile/story.php?lang=" + lang + "&id=" + id));
			}
		return out;
	}

	String list(String section, String lang, Map<String, String> q) {
		// The default is 20. A non-numeric num gives 400, and a negative one gives an empty list.
		int num = Integer.parseInt(q.getOrDefault("num", "20"));
		return "[" + String.join(",", stories(section, lang, num)) + "]";
	}

	static String img(String alias) {
		return "<img width=\"100%\" src=\"" + TRAVEL + "/images/" + alias + ".jpg\"/>";
	}

	/**
	 * Story body: the title in the app's title font and the text in its text font (the app fills in
	 * the font links); islamic-travel stories hold their parts between STORIES/STORY markers.
	 */
	static String storyHtml(String[] s, String lang) {
		String head = "<style>@font-face{font-family:t;src:url(%FONT_TITLE_LINK%)}@font-face{font-family:b;"
				+ "src:url(%FONT_LINK%)}h2{font-family:t}body{font-family:b}</style><h2>" + s[4] + "</h2>";
		if (!s[0].equals("islamic"))
			return head + "<p>" + img(s[3]) + "</p><p>" + s[5] + "</p>";
		// The text splits on "||": an intro, then parts of the form alias:text. "Intro||a:X||b:Y"
		// gives the intro, a STORIES marker, picture a with X, a STORY marker, picture b with Y,
		// and the closing marker. A part with no ':' throws, giving 400.
		String[] parts = s[5].split("\\|\\|");
		StringBuilder b = new StringBuilder(head + "<p>" + parts[0] + "</p><!--STORIES-->");
		for (int i = 1; i < parts.length; i++) {
			int c = parts[i].indexOf(':');
			b.append(i > 1 ? "<!--STORY-->" : "").append(img(parts[i].substring(0, c)))
					.append("<p>").append(parts[i].substring(c + 1)).append("</p>");
		}
		return b.append("<!--STORIES--><p>").append(lang.equals("ar") ? "رحلة سعيدة" : "Have a good trip")
				.append("</p>").toString();
	}

	// ---------------------------------------------------------------- cities and the city guide

	static String norm(String s) {
		// Null becomes "", and " New_York " becomes "new york".
		return s == null ? "" : s.trim().toLowerCase(Locale.ROOT).replace('-', ' ').replace('_', ' ');
	}

	/** The stored city named by alias, English or Arabic name, ignoring case and '-', '_' or ' '. */
	String[] city(String name) {
		String n = norm(name);
		for (String[] c : cities)
			if (n.equals(norm(c[0])) || n.equals(norm(c[1])) || n.equals(c[2]))
				return c;
		return null;
	}

	/**
	 * The folder the app keeps and deletes a city's guide pictures in: its alias in lower case with
	 * '-' as '_', as the package's zip names.
	 */
	static String folder(String[] c) {
		// For example, "New-York" becomes "new_york".
		return c[0].toLowerCase(Locale.ROOT).replace('-', '_');
	}

	static String section(String poi) {
		// An unknown or missing poi gives null, which placesOf treats as an empty section.
		return SECTIONS.get(norm(poi));
	}

	String explore(String lang) {
		List<String> out = new ArrayList<String>();
		// The continent is taken in the request's language; the other fields come straight from
		// the city row.
		for (String[] c : cities)
			out.add(obj("city_en", c[1], "city_ar", c[2], "continent", lang.equals("ar") ? c[4] : c[3],
					"link", TRAVEL + "/app_images/cities/" + c[0] + ".jpg", "version", c[9], "beta", c[10],
					"muslim", c[11], "longitude", c[7], "latitude", c[6], "city_prayer_code", c[1],
					"country_prayer_code", c[5]));
		return "[" + String.join(",", out) + "]";
	}

	/** Places of a city in a section. */
	List<String[]> placesOf(String[] c, String section) {
		List<String[]> out = new ArrayList<String[]>();
		if (c == null || section == null)
			return out;
		for (String[] p : places)
			if (p[0].equals(c[0]) && p[1].equals(section))
				out.add(p);
		return out;
	}

	String guideData(String[] c, String section, String lang) {
		List<String> out = new ArrayList<String>();
		for (String[] p : placesOf(c, section)) {
			// The id is the 1-based row position in places.tsv. indexOf compares arrays by
			// identity, so it finds this exact row.
			String id = String.valueOf(places.indexOf(p) + 1);
			// Place columns are 0 city alias, 1 section code, 2 category, 3 lat, 4 lon, 5/6
			// English title/text and 7/8 Arabic title/text.
			String title = lang.equals("ar") ? p[7] : p[5];
			String text = lang.equals("ar") ? p[8] : p[6];
			// The path begins with a literal placeholder token, and every place in a section
			// points at the same section picture.
			String html = "<p><img width=\"100%\" src=\"PATH_TO_IMAGE_ZENRENIX/" + folder(c) + "/" + p[1]
					+ ".jpg\"/></p><p>" + text + "</p>";
			out.add(obj("id", id, "title", title, "text", html, "shorttext", shortText(text),
					"link", GUIDE + "/guideapp_mobile/place.php?lang=" + lang + "&id=" + id, "category", p[2],
					"longitude", p[4], "latitude", p[3]));
		}
		return "[" + String.join(",", out) + "]";
	}

	/** The text cut to about 40 characters at a word end. */
	static String shortText(String text) {
		// A 50-character text whose last space at or before index 40 sits at 37 gives its first 37
		// characters plus "...". With no such space after index 0, it is cut hard at 40.
		if (text.length() <= 40)
			return text;
		int cut = text.lastIndexOf(' ', 40);
		return text.substring(0, cut > 0 ? cut : 40) + "...";
	}

	String guideLinks(String[] c, String section) {
		// Every place in a section names the same picture, so the set leaves at most one link.
		Set<String> links = new LinkedHashSet<String>();
		for (String[] p : placesOf(c, section))
			links.add(str(GUIDE + "/app_images/" + folder(c) + "/" + p[1] + ".jpg"));
		return "[" + String.join(",", links) + "]";
	}

	/** A city's guide package: its picture (named as the app stores the city) and the pictures its pages name, in its folder. */
	void cityPackage(HttpExchange ex, String[] c) throws IOException {
		List<String> names = new ArrayList<String>();
		List<File> files = new ArrayList<File>();
		// The city picture comes first, named by the lower-cased alias, then one picture per
		// section the city has, in places.tsv order.
		names.add(c[0].toLowerCase(Locale.ROOT) + ".jpg");
		files.add(new File(data, "img/cities/" + c[0] + ".jpg"));
		Set<String> sections = new LinkedHashSet<String>();
		for (String[] p : places)
			if (p[0].equals(c[0]))
				sections.add(p[1]);
		for (String s : sections) {
			names.add(folder(c) + "/" + s + ".jpg");
			files.add(new File(data, "img/sections/" + s + ".jpg"));
		}
		zip(ex, names.toArray(new String[0]), files.toArray(new File[0]));
	}

	/**
	 * The whole zip is built in memory so its length is known before headers are sent. A missing
	 * file throws before anything is sent, so handle can still reply 400.
	 */
	static void zip(HttpExchange ex, String[] names, File[] files) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		for (int i = 0; i < names.length; i++) {
			zip.putNextEntry(new ZipEntry(names[i]));
			zip.write(Files.readAllBytes(files[i].toPath()));
			zip.closeEntry();
		}
		zip.close();
		send(ex, 200, "application/zip", bytes.toByteArray());
	}

	// ---------------------------------------------------------------- time zone and weather

	/** Great-circle distance in km. */
	static double km(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
		// Haversine formula; 12742 is twice the Earth's mean radius of 6371 km.
		return 12742 * Math.asin(Math.sqrt(a));
	}

	/** The row of rows nearest to the point; latCol/lonCol name its coordinate columns. */
	static String[] nearest(List<String[]> rows, int latCol, int lonCol, double lat, double lon) {
		// Empty rows give null. On a tie the first row is kept.
		String[] best = null;
		double bestKm = Double.MAX_VALUE;
		for (String[] r : rows) {
			double d = km(lat, lon, Double.parseDouble(r[latCol]), Double.parseDouble(r[lonCol]));
			if (d < bestKm) {
				bestKm = d;
				best = r;
			}
		}
		return best;
	}

	static String hours(int seconds) {
		double h = seconds / 3600.0;
		// 19800 s gives 5.5 and is written "5.5"; 3600 s gives "1".
		return h == Math.rint(h) ? String.valueOf((int) h) : String.valueOf(h);
	}

	String timezone(double lat, double lng) {
		// The nearest city is used with no distance limit. An empty cities table gives null and
		// then a 400.
		String[] c = nearest(cities, 6, 7, lat, lng);
		ZoneId zone = ZoneId.of(c[8]);
		// Now is taken from the clock field, so a test that fixes the clock fixes this answer.
		ZonedDateTime now = ZonedDateTime.now(clock.withZone(zone));
		// dstOffset is the current total offset, while gmtOffset and rawOffset are the standard
		// offset; London in summer gives 1 and 0.
		String offset = hours(now.getOffset().getTotalSeconds());
		String raw = hours(zone.getRules().getStandardOffset(now.toInstant()).getTotalSeconds());
		return "{\"countryCode\":" + str(c[5]) + ",\"timezoneId\":" + str(c[8]) + ",\"dstOffset\":" + offset
				+ ",\"gmtOffset\":" + raw + ",\"rawOffset\":" + raw + ",\"lng\":" + lng + ",\"lat\":" + lat
				+ ",\"time\":" + str(now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))) + "}";
	}

	/** Weather places by name, or the nearest one within 300 km of lat/lon; {"places":[...]} */
	String weatherPlaces(Map<String, String> q) {
		List<String> out = new ArrayList<String>();
		// A name takes precedence over lat/lon and may match several rows. Weather columns are 0
		// id, 1 name, 2 country, 3 lat, 4 lon, 5 zone, 6 code, 7 temp, 8 high and 9 low.
		if (q.containsKey("name")) {
			String n = norm(q.get("name"));
			for (String[] w : weather)
				if (n.equals(norm(w[1])))
					out.add(placeJson(w));
		} else if (q.containsKey("lat") && q.containsKey("lon")) {
			double lat = Double.parseDouble(q.get("lat")), lon = Double.parseDouble(q.get("lon"));
			String[] w = nearest(weather, 3, 4, lat, lon);
			if (w != null && km(lat, lon, Double.parseDouble(w[3]), Double.parseDouble(w[4])) <= 300)
				out.add(placeJson(w));
		}
		return "{\"places\":[" + String.join(",", out) + "]}";
	}

	static String placeJson(String[] w) {
		return obj("id", w[0], "name", w[1], "country", w[2], "lat", w[3], "lon", w[4]);
	}

	/** Today's weather of a place: stored condition and temperatures, computed sunrise/sunset. */
	String weatherOf(String id) {
		for (String[] w : weather)
			if (w[0].equals(id)) {
				ZoneId zone = ZoneId.of(w[5]);
				// Today is taken from the system clock in the place's zone, not from the clock
				// field.
				LocalDate day = LocalDate.now(zone);
				double lat = Double.parseDouble(w[3]), lon = Double.parseDouble(w[4]);
				return obj("id", w[0], "name", w[1], "date", day.toString(), "sunrise", sun(day, lat, lon, zone, true),
						"sunset", sun(day, lat, lon, zone, false), "code", w[6], "temp", w[7], "high", w[8], "low", w[9],
						"units", "C");
			}
		return null;
	}

	/** Sunrise or sunset by the sunrise equation, as local "h:mm am"; "--:-- am" in polar day or night. */
	static String sun(LocalDate day, double lat, double lon, ZoneId zone, boolean rise) {
		double jd = day.toEpochDay() + 2440587.5; // Julian date at 0h UTC
		// n is the whole number of days since the J2000 epoch, rounded up.
		double n = Math.ceil(jd - 2451545.0 + 0.0008);
		// Mean solar noon, shifted by longitude (east positive).
		double jStar = n - lon / 360.0;
		// Mean anomaly in degrees.
		double m = (357.5291 + 0.98560028 * jStar) % 360;
		double mr = Math.toRadians(m);
		// Equation of the centre.
		double c = 1.9148 * Math.sin(mr) + 0.02 * Math.sin(2 * mr) + 0.0003 * Math.sin(3 * mr);
		// Ecliptic longitude; 102.9372 is the argument of perihelion.
		double lambda = Math.toRadians((m + c + 180 + 102.9372) % 360);
		// Julian date of solar noon.
		double transit = 2451545.0 + jStar + 0.0053 * Math.sin(mr) - 0.0069 * Math.sin(2 * lambda);
		// Sine of the declination, using an obliquity of 23.4397°.
		double sinDec = Math.sin(lambda) * Math.sin(Math.toRadians(23.4397));
		double cosDec = Math.cos(Math.asin(sinDec));
		double phi = Math.toRadians(lat);
		// Cosine of the hour angle at which the Sun's upper edge meets the horizon; -0.833° covers
		// refraction and the Sun's radius.
		double cosW = (Math.sin(Math.toRadians(-0.833)) - Math.sin(phi) * sinDec) / (Math.cos(phi) * cosDec);
		// Outside [-1, 1] the Sun does not cross the horizon that day.
		if (cosW < -1 || cosW > 1)
			return "--:-- am";
		double w = Math.toDegrees(Math.acos(cosW));
		double j = rise ? transit - w / 360 : transit + w / 360;
		// Julian date back to epoch seconds, using the same 2440587.5 offset as above.
		long epochSecond = Math.round((j - 2440587.5) * 86400);
		LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochSecond(epochSecond), zone);
		// "6:05 AM" becomes "6:05 am".
		return t.format(DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)).toLowerCase(Locale.ROOT);
	}
}
