/*
 * Manages a prebuilt SQLite city-guide database for the app. The file is copied into the app's
 * databases folder, either from the Downloads directory or from the bundled assets, and is then
 * opened read-write into myDataBase. The query, insert, update and delete methods all use that
 * handle, so openDataBase must run before any of them. Most methods first pass the city name
 * through nameUTFArabicOrEnglish, which swaps it for the English or Arabic spelling stored in the
 * City table, and then match it against either name column in SQL built from escaped values.
 */
package com.zenrenix.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;

import com.zenrenix.app.Splash;
import com.zenrenix.app.entities.City;
import com.zenrenix.app.entities.Coordinate;
import com.zenrenix.app.entities.Explore;
import com.zenrenix.app.entities.News;
import com.zenrenix.app.entities.POI;
import com.zenrenix.app.util.ArabicReshaper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Static and reassigned by checkDataBase, copyDataBaseCityGuide and openDataBase from the
     * Context's data directory, so every instance shares whichever path was set last.
     */
    private static String DB_PATH = "/data/data/com.zenrenix.app/databases/";

    private static String DB_NAME = "zenrenixDB.sqlite";
    private SQLiteDatabase myDataBase;

    private final Context myContext;

    public DataBaseHelper(Context context) {

        // Version 1 with empty onCreate and onUpgrade: the schema and rows come only from the
        // copied file, never from the helper.
        super(context, DB_NAME, null, 1);
        this.myContext = context;

    }

    public void createDataBase() throws IOException {

        boolean dbExist = checkDataBase();

        if (dbExist) {
            // do nothing - database already exist
        } else {

            // Opening and closing through the helper creates the databases folder and an empty
            // file at the target path, so the FileOutputStream in the copy can open it; the copy
            // then overwrites that file.
            this.getReadableDatabase().close();
            try {

                copyDataBase();

            } catch (IOException e) {
                // A failed copy can leave a partial file, which checkDataBase would count as an
                // existing database on the next launch, so it is removed before rethrowing as an
                // unchecked Error.
                new File(DB_PATH + DB_NAME).delete();
                throw new Error("Error copying database");
            }
        }

    }

    /**
     * Same flow as createDataBase, except the source is the packaged asset rather than the
     * Downloads folder.
     */
    public void createDataBaseCityGuide() throws IOException {
        boolean dbExist = checkDataBase();

        if (dbExist) {
        } else {

            this.getReadableDatabase().close();
            try {


                copyDataBaseCityGuide();
            } catch (IOException e) {
                e.printStackTrace();
                new File(DB_PATH + DB_NAME).delete();
                throw new Error("Error copying database");
            }
        }

    }

    /**
     * Besides answering whether the database file exists, this sets DB_PATH, which the copy
     * methods then use for their output.
     */
    private boolean checkDataBase() {

        if (android.os.Build.VERSION.SDK_INT >= 4.2) {
            DB_PATH = myContext.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + myContext.getPackageName() + "/databases/";
        }


        String myPath = DB_PATH + DB_NAME;
        File file = new File(myPath);
        if (file.exists()) {
            return true;
        }
        return false;


    }

    public void copyDataBase() throws IOException {


        // Reads the database from the public Downloads directory; a missing file throws
        // FileNotFoundException, which createDataBase turns into an Error.
        InputStream myInput = new FileInputStream(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + DB_NAME);

        String outFileName = DB_PATH + DB_NAME;

        OutputStream myOutput = new FileOutputStream(outFileName);


        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; each pass writes only the bytes
        // actually read, up to 1024.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    public void copyDataBaseCityGuide() throws IOException {

        InputStream myInput = myContext.getAssets().open("zenrenixDB.sqlite");

        if (android.os.Build.VERSION.SDK_INT >= 4.2) {
            DB_PATH = myContext.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + myContext.getPackageName() + "/databases/";
        }


        String outFileName = DB_PATH + DB_NAME;

        OutputStream myOutput = new FileOutputStream(outFileName);


        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Must succeed before any query method runs, since they all use myDataBase directly.
     */
    public void openDataBase() throws SQLException {

        try {
            if (android.os.Build.VERSION.SDK_INT >= 4.2) {
                DB_PATH = myContext.getApplicationInfo().dataDir + "/databases/";
            } else {
                DB_PATH = "/data/data/" + myContext.getPackageName() + "/databases/";
            }
            // Any failure is swallowed here, which leaves myDataBase unchanged (null on first
            // use), so later queries fail on it instead of here.
            myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception ex) {

        }
    }

    @Override
    public synchronized void close() {

        // Closes the handle opened directly by openDataBase, then the one the helper itself may
        // hold from getReadableDatabase.
        if (myDataBase != null)
            myDataBase.close();

        super.close();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escape(String value) {
        // String.valueOf turns a null argument into the text null rather than throwing.
        return String.valueOf(value).replace("'", "''");
    }

    public List<City> getCities() {
        List<City> listCities = new ArrayList<City>();
        // Distinct query over every column; City is built from positions 1 to 8 with id 0, so it
        // depends on the table's column order.
        Cursor c = myDataBase.query(true, "City", null, null, null, null,
                null, null, null);
        c.moveToFirst();
        c.moveToFirst();
        // On an empty cursor isAfterLast is already true, so the loop is skipped and an empty list
        // comes back.
        while (!c.isAfterLast()) {
            City city = new City(0, c.getString(1), c.getString(2),
                    c.getString(3), c.getString(4), c.getString(5),
                    c.getString(6), c.getString(7), c.getString(8));
            listCities.add(city);
            c.moveToNext();
        }
        c.close();
        return listCities;
    }

    public List<News> getSectionForCityGuide(String city_name, String lang,
                                             String type, int category) {
        city_name = nameUTFArabicOrEnglish(city_name);
        List<News> listPlaceToVisit = new ArrayList<News>();
        String category_ = "";
        // Category 0 and -1 both mean no category filter; for example category 3 gives the prefix
        // category=3 and, put ahead of the type test.
        if (category != 0 && category != -1) {
            category_ = "category=" + category + " and ";
        }
        // The subquery finds the city by either its English or Arabic name; rows must match type
        // and langue exactly and are sorted by title_place.
        Cursor c = myDataBase.query(false, "point_of_interest", null,
                category_ + "type='" + escape(type) + "' and id_city"
                        + " = (select id_city from city where city_name like '"
                        + escape(city_name) + "' or city_name_ar like '" + escape(city_name)
                        + "') and langue='" + escape(lang) + "'", null, null, null,
                "title_place", null);
        c.moveToFirst();
        c.moveToFirst();
        while (!c.isAfterLast()) {
            News news = new News(c.getString(1), c.getString(4),
                    c.getString(11), c.getString(12));
            listPlaceToVisit.add(news);
            c.moveToNext();
        }
        c.close();
        return listPlaceToVisit;
    }

    public List<POI> getPOIForMaps(String city_name, String type,
                                   String langue, int category) {
        city_name = nameUTFArabicOrEnglish(city_name);
        // Returns -1 when no city matches, and that id then goes into the where clause as is.
        int idCity = getIdCity(city_name);
        List<POI> listPOI = new ArrayList<POI>();
        Cursor c;
        String condition = "";
        if (category != 0 && category != -1) {
            condition = " and category=" + category;
        }
        // Mosques need an exact language and at least one nonzero coordinate; every other type
        // also accepts rows whose langue is NULL and keeps rows at 0,0.
        if ("mosque".equalsIgnoreCase(type)) {
            c = myDataBase.query(true, "point_of_interest", null, "type like '"
                            + escape(type) + "' and id_city =" + idCity + condition
                            + " and langue='" + escape(langue) + "' and "
                            + "(longitude!=0 or latitude!=0)", null, null, null,
                    "title_place", null);
        } else {
            c = myDataBase.query(true, "point_of_interest", null, "(langue like '"
                            + escape(langue) + "' or langue IS NULL)"
                            + " and type like '" + escape(type) + "' and id_city ="
                            + idCity + condition, null, null, null,
                    "title_place", null);
        }

        c.moveToFirst();
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // Positions 9 and 8 are the same columns that getCoordinateForPOIByPosition reads as
            // latitude and longitude.
            POI poi = new POI(c.getInt(0), c.getString(1), c.getString(4),
                    c.getDouble(9), c.getDouble(8), c.getInt(5),
                    c.getString(2), c.getString(13));
            listPOI.add(poi);
            c.moveToNext();
        }
        c.close();

        return listPOI;
    }

    public Boolean deleteContentByType(String type, String city_name) {
        city_name = nameUTFArabicOrEnglish(city_name);
        // The type test is an exact match while the city names use LIKE, so a name containing % or
        // _ can match other cities.
        String SQL_DELETE_ENTRIES = "delete from point_of_interest where type='"
                + escape(type)
                + "' and id_city"
                + "=(select id_city from city where city_name like '"
                + escape(city_name) + "' or city_name_ar like '" + escape(city_name) + "')";

        myDataBase.execSQL(SQL_DELETE_ENTRIES);
        return true;
    }

    public Boolean deleteCityGuideFromDb(String city_name) {
        city_name = nameUTFArabicOrEnglish(city_name);
        // Points of interest go first because both statements find the city through the City row;
        // deleting the city first would leave the second subquery with nothing to match.
        String SQL_DELETE_ENTRIES = "delete from point_of_interest where id_city"
                + "=(select id_city from city where city_name like '"
                + escape(city_name) + "' or city_name_ar like '" + escape(city_name) + "')";
        myDataBase.execSQL(SQL_DELETE_ENTRIES);
        SQL_DELETE_ENTRIES = "delete from city where id_city"
                + "=(select id_city from city where city_name like '"
                + escape(city_name) + "' or city_name_ar like '" + escape(city_name) + "')";
        myDataBase.execSQL(SQL_DELETE_ENTRIES);
        return true;
    }

    public String insertContentDataByType(String type, String city_name,
                                          String text_place, String title_place, String image_link_place,
                                          String keywords, String langue, String longitude, String latitude,
                                          String category, String pid, String plink, String shorttext)
    {
        String insertSuccesReturn;
        try {
            city_name = nameUTFArabicOrEnglish(city_name);
            // Finds the city by exact English name only; if normalising yields an Arabic name or
            // an empty string, the cursor is empty, getInt throws, and the catch returns the error
            // text.
            Cursor c = myDataBase.query(true, "city", null, "city_name='"
                    + escape(city_name) + "'", null, null, null, null, null);
            c.moveToFirst();
            int id = c.getInt(0);
            c.close();
            c = null;
            // Creating content values
            ContentValues insertValues = new ContentValues();
            insertValues.put("title_place", title_place);
            insertValues.put("category", category);
            insertValues.put("image_link_place", image_link_place);
            insertValues.put("id_city", id);
            insertValues.put("keywords", keywords);
            insertValues.put("text_place", text_place);
            insertValues.put("langue", langue);
            insertValues.put("type", type);
            insertValues.put("longitude", longitude);
            insertValues.put("latitude", latitude);
            insertValues.put("id", pid);
            insertValues.put("link", plink);
            insertValues.put("shorttext", shorttext);
            // Errors are reported as returned text rather than thrown, so callers must inspect the
            // string.
            myDataBase.insert("point_of_interest", null, insertValues);

            insertSuccesReturn = "Succesful inserting " + type + " for "
                    + city_name;

        } catch (Exception e) {
            insertSuccesReturn = "Err inserting : issue is " + e.toString();
        }
        return insertSuccesReturn;
    }

    /**
     * The name is stored as given, with no normalisation against existing cities.
     */
    public String insertCity(String city_prayer_code,
                             String country_prayer_code, String city_name,
                             String city_name_ar, String image_link_city, String version,
                             Double longitude, Double latitude) {
        String stringInserCity;

        try {
            // Creating content values
            ContentValues insertValues = new ContentValues();
            insertValues.put("city_name", city_name);
            insertValues.put("city_name_ar", city_name_ar);
            insertValues.put("image_link_city", image_link_city);
            insertValues.put("version", version);
            insertValues.put("longitude", longitude);
            insertValues.put("latitude", latitude);
            insertValues.put("city_prayer_code", city_prayer_code);
            insertValues.put("country_prayer_code", country_prayer_code);
            myDataBase.insert("city", null, insertValues);
            stringInserCity = "insert succes";
        } catch (Exception e) {
            stringInserCity = "Exception inserting city : " + e.toString();
        }
        return stringInserCity;
    }

    public Boolean updateCity(String city_name, String version) {
        city_name = nameUTFArabicOrEnglish(city_name);
        Explore explore = null;
        // No break, so if several Explore entries share the English name, the last one's
        // coordinates and prayer codes are used.
        for (int i = 0; i < Splash.exploreListe.size(); i++) {
            if (Splash.exploreListe.get(i).getCity_en()
                    .equalsIgnoreCase(city_name)) {
                explore = Splash.exploreListe.get(i);
            }
        }
        // Creating content values
        ContentValues insertValues = new ContentValues();
        insertValues.put("version", version);
        // Without a matching Explore entry, only the version column changes.
        if (explore != null) {
            insertValues.put("longitude", explore.getLongitude());
            insertValues.put("latitude", explore.getLatitude());
            insertValues.put("city_prayer_code", explore.getCity_prayer_code());
            insertValues.put("country_prayer_code",
                    explore.getCountry_prayer_code());
        }
        // Matches by exact English name, so an Arabic result from normalisation updates no rows
        // and the method returns false.
        int rowAffected =
                myDataBase.update(
                        "city",
                        insertValues,
                        "city_name='"
                                + escape(city_name)
                                + "'",
                        null
                );
        if (rowAffected > 0) {
            return true;
        } else {
            return false;
        }
    }

    public Boolean cityIsAlreadyDownload(String city_name) {
        city_name = nameUTFArabicOrEnglish(city_name);
        // True when any row matches by exact English name or by Arabic name via LIKE.
        Cursor c = myDataBase.query(true, "City", null, "city_name='"
                + escape(city_name) + "' or city_name_ar like '" + escape(city_name) + "'",
                null, null, null, null, null);
        c.moveToFirst();
        Boolean isExist = false;
        if (c.getCount() > 0) {
            isExist = true;
            c.close();
            c = null;
        } else {
            c.close();
            c = null;
        }
        return isExist;
    }

    public Coordinate getCoordinate(String city_name) {
        city_name = nameUTFArabicOrEnglish(city_name);
        Cursor c = myDataBase.query(true, "City", null, "city_name like '"
                        + escape(city_name) + "' or city_name_ar like '" + escape(city_name) + "'", null,
                null, null, null, null);
        c.moveToFirst();
        // Stays at 0,0 when no city matches; otherwise latitude comes from column 6 and longitude
        // from column 5.
        Coordinate coordinate = new Coordinate(0D, 0D);
        if (c.getCount() > 0) {
            coordinate.setLatitude(c.getDouble(6));
            coordinate.setLongitude(c.getDouble(5));
        }
        c.close();
        c = null;
        return coordinate;
    }

    public Coordinate getCoordinateForPOIByPosition(String city_name,
                                                    String type, String langue, int position) {
        Coordinate coordinate = null;
        city_name = nameUTFArabicOrEnglish(city_name);
        int idCity = getIdCity(city_name);
        // Same filter and title_place order as the non-mosque branch of getPOIForMaps, but without
        // the category condition; position indexes into this ordering.
        Cursor c = myDataBase.query(true, "point_of_interest", null,
                "(langue like '" + escape(langue) + "' or langue IS NULL) and type like '" + escape(type) + "' and id_city =" + idCity
                , null, null, null,
                "title_place", null);

        coordinate = new Coordinate(0D, 0D);
        // Position must lie between 0 and count minus 1; otherwise moveToPosition fails and
        // getDouble throws.
        c.moveToPosition(position);
        coordinate.setLatitude(c.getDouble(9));
        coordinate.setLongitude(c.getDouble(8));
        c.close();
        c = null;
        return coordinate;
    }

    public City getCityInfo(String city_name) {
        city_name = nameUTFArabicOrEnglish(city_name);
        Cursor c = myDataBase.query(true, "City", null, "city_name like '"
                        + escape(city_name) + "' or city_name_ar like '" + escape(city_name) + "'", null,
                null, null, null, null);
        c.moveToFirst();
        City city = new City();
        if (c.getCount() > 0) {
            city = new City(0, c.getString(1), c.getString(2), c.getString(3),
                    c.getString(4), c.getString(5), c.getString(6),
                    c.getString(7), c.getString(8));
        }
        c.close();
        c = null;
        return city;
    }

    public City getLastCityInfo() {
        // Sorted by id_city, so the last row is the city with the highest id; an empty table
        // returns a default City.
        Cursor c = myDataBase.query(true, "City", null, null, null, null, null, "id_city", null);
        c.moveToLast();
        City city = new City();
        if (c.getCount() > 0) {
            city = new City(0, c.getString(1), c.getString(2), c.getString(3),
                    c.getString(4), c.getString(5), c.getString(6),
                    c.getString(7), c.getString(8));
        }
        c.close();
        c = null;
        return city;
    }

    public Boolean cityHasUpdate(String city_name, String version) {
        city_name = nameUTFArabicOrEnglish(city_name);
        // An unknown city normalises to an empty string and is reported as having no update.
        if (city_name.length() == 0) {
            return false;
        }
        // An update is reported whenever no row has this exact English name together with this
        // version, for example stored version 2 against argument 3.
        Cursor c = myDataBase.query(true, "City", null, "city_name='"
                + escape(city_name) + "' and version='" + escape(version) + "'", null, null,
                null, null, null);
        c.moveToFirst();
        if (c.getCount() > 0) {
            c.close();
            c = null;
            return false;

        } else {
            c.close();
            c = null;
            return true;

        }
    }

    private int getIdCity(String cityName) {
        // Normalises again even though most callers already passed a normalised name, which costs
        // one more full scan of the City table.
        cityName = nameUTFArabicOrEnglish(cityName);
        int id_city = -1;

        Cursor c = myDataBase.query(true, "City", null, "city_name like '"
                + escape(cityName) + "' or city_name_ar like '" + escape(cityName) + "'", null,
                null, null, null, null);
        c.moveToFirst();
        if (c.getCount() > 0) {
            id_city = c.getInt(0);
        }
        c.close();
        return id_city;
    }

    /**
     * Loads the whole City table and compares reshaped forms case-insensitively, checking the
     * English name before the Arabic one for each city; the first match returns the stored
     * spelling, and no match returns an empty string.
     */
    private String nameUTFArabicOrEnglish(String city_name) {
        List<City> cities = getCities();
        for (int i = 0; i < cities.size(); i++) {
            if (ArabicReshaper.reshape(cities.get(i).getCityName())
                    .equalsIgnoreCase(ArabicReshaper.reshape(city_name))) {
                return cities.get(i).getCityName();
            } else if (ArabicReshaper.reshape(cities.get(i).getCityName_ar())
                    .equalsIgnoreCase(ArabicReshaper.reshape(city_name))) {
                return cities.get(i).getCityName_ar();
            }
        }
        return "";
    }
}
