package com.melvenor.salatuk.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.util.Log;

import com.melvenor.salatuk.models.City;
import com.melvenor.salatuk.models.CityCountry;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Classe qui manipule la base de données de l'application
 *
 */
public class ConnexionBD extends SQLiteAssetHelper {
    private static final String DB_NAME = "SalatukDB_v5";
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 36;
    // Cities table name
    private static final String TABLE = "cities";

    private SQLiteDatabase DB;

    private Context context;
    /**
     * Static, so one retry counter is shared by every instance and method. Each method resets it
     * to 0 when it gives up.
     */
    public static int nbrTry = 0;

    public ConnexionBD(Context c) {
        super(c, DB_NAME, null, DATABASE_VERSION);
        context = c;
        if (DB == null || !DB.isOpen())
            getDB();
    }

    /**
     * Retries itself up to 4 more times. On the last failure DB keeps its old value, which may be
     * null, and the caller's rawQuery then throws into its catch. A success leaves nbrTry
     * unchanged.
     */
    private void getDB() {
        try {
            DB = getWritableDatabase();
        } catch (Exception ex) {
            if (nbrTry < 4) {
                nbrTry++;
                getDB();
            } else
                nbrTry = 0;
        }
    }

    //Cette fonction retourne les informations d'une ville via son nom et son code pays
    public synchronized City getCity(String name_city, String country_code) {
        City city = null;
        Cursor c = null;
        try {
            String selectQuery = "SELECT * FROM " + TABLE + " where city_name=? and country_code=?";
            String[] args = new String[2];
            args[0] = name_city;
            args[1] = country_code;

            if (DB == null || !DB.isOpen())
                getDB();
            // City is built from the positions of SELECT * columns, so the cities table must keep
            // this column order.
            c = DB.rawQuery(selectQuery, args);
            if (c.moveToFirst()) {
                city = new City(c.getString(0), c.getDouble(1), c.getDouble(2), c.getString(3),
                        getCountryName(c.getString(3)), c.getDouble(4), c.getInt(5),
                        getLanguages(c.getString(3)));
            }
            c.close();
            // Every query method closes the helper afterwards, so the next call reopens it through
            // getDB.
            this.close();
        } catch (Exception ex) {
            if (c != null)
                c.close();
            this.close();
            // On error, retries through a new instance up to 4 times, then returns a fixed Mecca
            // city. A lookup that simply finds no row returns null instead.
            if (nbrTry < 4) {
                nbrTry++;
                city = new ConnexionBD(context).getCity(name_city, country_code);
            } else {
                nbrTry = 0;
                List<String> langs = new ArrayList<>();
                langs.add("ar");
                langs.add("en");
                langs.add("fr");
                city = new City("Mecca", 21.42667, 39.82611, "SA", "Saudi Arabia",
                        3.0, 333, langs);
            }
        }
        return city;
    }

    /**
     * Cette fonction retourne les langues d'un pays via son code pays
     *
     * @param country_code le code du pays dont on veut les langues
     * @return la liste des languages du pays donné en paramètre
     */
    public synchronized List<String> getLanguages(String country_code) {
        List<String> list_lang = new ArrayList<>();
        Cursor cur = null;
        String selectQuery = "select country_languages from countries where country_code=?";

        if (DB == null || !DB.isOpen())
            getDB();

        String[] args = {country_code};
        try {
            cur = DB.rawQuery(selectQuery, args);
            if (cur.moveToFirst()) {
                // Stored as a comma list; anything after '-' is dropped, e.g. "ar-SA,en" gives
                // [ar, en]. "en-US,en-GB" gives en twice.
                String[] languages = cur.getString(0).split(",");
                for (String l : languages) {
                    if (l.contains("-"))
                        list_lang.add(l.split("-")[0]);
                    else
                        list_lang.add(l);
                }
            }

            cur.close();
            this.close();
            nbrTry = 0;
        } catch (Exception ex) {
            if (cur != null)
                cur.close();
            if (DB != null && DB.isOpen())
                this.close();
            nbrTry = 0;
            // On any error the result is this fixed list, appended after any languages already
            // read.
            list_lang.add("ar");
            list_lang.add("fr");
            list_lang.add("en");
        }
        return list_lang;
    }

    /**
     * Cette fonction retourne le nom d'un pays via son code pays
     *
     * @param country_code le code du pays dont on veut le nom
     * @return le nom du pays donné en paramètre
     */
    public synchronized String getCountryName(String country_code) {
        // Falls back to the code itself when no row matches or the query fails.
        String name = country_code;
        String selectQuery = "select country_name from countries where country_code=?";
        Cursor cur = null;

        if (DB == null || !DB.isOpen())
            getDB();

        String[] args = {country_code};
        try {
            cur = DB.rawQuery(selectQuery, args);
            if (cur.moveToFirst()) {
                name = cur.getString(0);
            }
            cur.close();
            this.close();
        } catch (Exception ex) {
            if (cur != null)
                cur.close();
            if (DB != null && DB.isOpen())
                this.close();
        }
        return name;
    }

    /**
     * Cette fonction donne le fuseau horaire et l'altitude d'une ville proche
     * des coordonnées fournies
     *
     * @param latitude    la latitude de l'endroit
     * @param longitude   la longitude de l'endroit
     * @param countryCode le code de pays de l'endroit
     * @return le fuseau horaire et l'altitude d'une ville proche
     */
    public synchronized String getTimeZoneAndAltitude(double latitude, double longitude, String countryCode) {
        String selectQuery = "select timezone,altitude from cities where country_code=?";
        Cursor cur = null;
        Cursor cur1 = null;
        if (DB == null || !DB.isOpen())
            getDB();

        String[] args = {countryCode};
        // Result format is "timezone;altitude". This default is returned when the country has no
        // city.
        String time_altitude = "0.0;0";
        try {
            cur = DB.rawQuery(selectQuery, args);
            if (cur.moveToFirst()) {
                time_altitude = cur.getDouble(0) + ";" + cur.getInt(1);
            }
            // With several cities in the country, narrows to a box of ±0.2° around the point. If
            // the box is empty, the first city of the country is kept.
            if (cur.getCount() > 1) {
                cur.close();
                selectQuery = "select timezone,altitude from cities where country_code=? and latitude " +
                        "between " + (latitude - 0.2) + " and " + (latitude + 0.2) + " and longitude " +
                        "between " + (longitude - 0.2) + " and " + (longitude + 0.2);
                if (DB == null || !DB.isOpen())
                    getDB();

                // The box bounds are literals in the SQL, so args still fills only the country
                // placeholder.
                cur1 = DB.rawQuery(selectQuery, args);
                if (cur1.moveToFirst()) {
                    time_altitude = cur1.getDouble(0) + ";" + cur1.getInt(1);
                }
                cur1.close();
            }

            if (cur != null && !cur.isClosed())
                cur.close();
            this.close();
        } catch (Exception ex) {
            if (cur != null)
                cur.close();
            if (cur1 != null)
                cur1.close();
            if (DB != null && DB.isOpen())
                this.close();
        }
        return time_altitude;
    }

    /**
     * Cette fonction donne le Continent auquel appartient le pays donné en paramètre
     *
     * @param country le code du pays dont on cherche le continent auquel il appartient
     * @return le Continent auquel appartient le pays donné en paramètre
     */
    public synchronized String getContinent(String country) {
        // Default when the country is unknown or the query fails.
        String continent = "EU";
        Cursor cur = null;
        String selectQuery = "SELECT country_continent FROM countries where country_code=?";
        String[] args = {country};
        if (DB == null || !DB.isOpen())
            getDB();

        try {
            cur = DB.rawQuery(selectQuery, args);
            if (cur.moveToFirst()) {
                continent = cur.getString(0);
            }
            cur.close();
            this.close();
        } catch (Exception ex) {
            Log.e("TAG", "" + ex.getMessage());
            if (cur != null)
                cur.close();
            if (DB != null && DB.isOpen())
                this.close();
        }
        return continent;
    }

    /**
     * Cette fonction donne les horaires de prière enregistrés dans la base de données
     * à une date donnée
     *
     * @param methodName la méthode utilisée pour calculer les horaires
     * @param city       le nom de la ville
     * @param date       la date dont on veut savoir les horaires
     * @return les horaires de prière enregistrés dans la base de données
     * à une date donnée
     */
    public String[] getStaticPrayerTimes(String methodName, String city, String date) {
        Cursor cur = null;
        // maghrib is read twice, so result slots 4 and 5 always hold the same time.
        String selectQuery = "select fajr,sunrise,dhuhr,asr,maghrib as sunset," +
                "maghrib,isha from staticprayertimes where " +
                "methodname=? and city=? and " +
                "date like ? order by date desc";
        // Leading wildcard matches any stored date ending with the given text; descending order
        // makes the latest such date win.
        String[] args = {methodName, city, "%" + date};

        if (DB == null || !DB.isOpen())
            getDB();

        // All seven times stay "00:00" when no row matches or the query fails.
        String[] timesStr = {"00:00", "00:00", "00:00", "00:00", "00:00", "00:00", "00:00"};
        try {
            cur = DB.rawQuery(selectQuery, args);
            if (cur.moveToFirst()) {
                timesStr[0] = cur.getString(0);
                timesStr[1] = cur.getString(1);
                timesStr[2] = cur.getString(2);
                timesStr[3] = cur.getString(3);
                timesStr[4] = cur.getString(4);
                timesStr[5] = cur.getString(5);
                timesStr[6] = cur.getString(6);
            }

            cur.close();
            this.close();
        } catch (Exception ex) {
            Log.e("TAG", "erroe getting staticTimes: " + ex.getMessage());
            if (cur != null)
                cur.close();
            if (DB != null && DB.isOpen())
                this.close();
        }
        return timesStr;
    }

    /**
     * Cette fonction retourne les informations sur la ville la plus proche des coordonnées données en paramètre
     *
     * @param latitude  la latitude du lieu
     * @param longitude la longitude du lieu
     * @param distance  l'écart en degrés autour des coordonnées dans lequel on cherche
     * @return les informations sur la ville la plus proche des coordonnées données en paramètre
     */
    public synchronized City getCity(double latitude, double longitude, double distance) {
        City ville = null;
        Cursor c = null;
        try {
            // Keyed by distance in metres, so firstKey is the nearest city. On an exact tie the
            // shorter name is kept.
            SortedMap<Float, City> citiesMap = new TreeMap<>();
            String selectQuery = "SELECT * FROM " + TABLE + " where latitude between " +
                    (latitude - distance) + " and " + (latitude + distance) + " and " +
                    "longitude between " + (longitude - distance) + " and " + (longitude + distance);

            if (DB == null || !DB.isOpen())
                getDB();
            c = DB.rawQuery(selectQuery, null);
            float[] res = new float[1];
            if (c.moveToFirst()) {
                do {
                    City city = new City(c.getString(0), c.getDouble(1), c.getDouble(2),
                            c.getString(3), null, c.getDouble(4), c.getInt(5), null);
                    Location.distanceBetween(latitude, longitude, city.getLatitude(), city.getLongitude(), res);
                    if (!citiesMap.containsKey(res[0])) {
                        citiesMap.put(res[0], city);
                    } else {
                        City temp = citiesMap.get(res[0]);
                        if (city.getName().length() < temp.getName().length()) {
                            citiesMap.put(res[0], city);
                        }
                    }
                } while (c.moveToNext());
            }

            c.close();
            // Set to null so the catch block does not close it a second time.
            c = null;
            if (!citiesMap.isEmpty()) {
                float key = citiesMap.firstKey();
                ville = citiesMap.get(key);
                // The returned city carries the requested coordinates, not the stored ones.
                ville.setLatitude(latitude);
                ville.setLongitude(longitude);
            } else {
                // aucune ville trouvée : on élargit la zone de recherche
                if (nbrTry < 4) {
                    nbrTry++;
                    // Widens the box by 0.1° per retry, at most 4 times when nbrTry starts at 0.
                    // After that ville stays null.
                    ville = getCity(latitude, longitude, distance + 0.1);
                } else {
                    nbrTry = 0;
                }
            }
            this.close();
            nbrTry = 0;
        } catch (Exception ex) {
            nbrTry = 0;
            Log.e("TAG", "" + ex.getMessage());
            if (c != null)
                c.close();
            if (DB != null && DB.isOpen())
                this.close();
        }
        return ville;
    }

    /**
     * Cette fonction retourne les noms de villes et leurs noms de pays correspondant au nom de ville donné en paramètre
     *
     * @param name_city le nom de la ville dont on veut les noms des villes corrspondantes
     * @return les noms de villes et leurs noms de pays correspondant au nom de ville donné en paramètre
     */
    public synchronized List<CityCountry> getCities(String name_city) {
        Cursor c = null;
        List<CityCountry> villes = new ArrayList<>();
        // Substring match ignoring backticks and spaces on both sides; shorter city names come
        // first.
        String selectQuery = "SELECT city_name,cities.country_code,country_name FROM cities,countries " +
                "where cities.country_code=countries.country_code and " +
                "replace(replace(city_name,'`',''),' ','') like replace(replace(?,'`',''),' ','') " +
                "order by length(city_name)";

        String[] args = {"%" + name_city + "%"};

        if (DB == null || !DB.isOpen())
            getDB();

        try {
            c = DB.rawQuery(selectQuery, args);
            if (c.moveToFirst()) {
                do {
                    villes.add(new CityCountry(c.getString(0), c.getString(1), c.getString(2)));
                } while (c.moveToNext());
            }
            c.close();
            this.close();
        } catch (Exception ex) {
            if (c != null)
                c.close();
            if (DB != null && DB.isOpen())
                this.close();
        }
        return villes;

    }

    /**
     * Fonction permettant de récupérer les parametres de la méthode de calcul désirée
     *
     * @param method_name le nom de la méthode de calcul
     * @param countryCode la valeur qui doit se trouver entre les bornes b et e de la ligne
     * @return un tableau avec les paramètres de la méthode demandée
     */
    public double[] getMethodParams(String method_name, String countryCode) {
        Cursor c = null;
        double[] cursorData = null;
        // "is" is quoted because IS is an SQL keyword. The country code is compared as text
        // against the row's b..e range.
        String selectQuery = "SELECT fa,ms,mv,\"is\",iv,fm,sm,dm,am,mm,im FROM qibla where mn=? and b<=? and e>=?";
        String[] args = {method_name, countryCode, countryCode};

        if (DB == null || !DB.isOpen())
            getDB();
        try {
            c = DB.rawQuery(selectQuery, args);
            // Returns null when no row matches or the query fails; otherwise 11 values in the
            // SELECT order.
            if (c.moveToFirst()) {
                cursorData = new double[11];
                for (int i = 0; i < 11; i++)
                    cursorData[i] = c.getDouble(i);
            }
            c.close();
            this.close();
        } catch (Exception ex) {
            Log.e("TAG", ex.getMessage());
            if (c != null)
                c.close();
            if (DB != null && DB.isOpen())
                this.close();
        }
        return cursorData;
    }

    /**
     * Cette fonction permet de fermer la base de données (DataBase)
     */
    @Override
    public synchronized void close() {
        // Closes the handle and the helper only while the handle is open, so repeated calls do
        // nothing.
        if (DB != null && DB.isOpen()) {
            DB.close();
            super.close();
        }
    }
}
