/*
 * Chooses default prayer-time settings from a country code and city name, and converts old numeric
 * calculation-method preferences into named keys. getCalcMethodByCountry first checks a list of
 * exception countries from the resources. A few hard-coded cities in those countries get their own
 * method key, and every other city there takes the entry at the same position in a parallel
 * methods array. Any other country is mapped to a continent through ConnexionBD, then to the
 * method at that continent's position. The Asr setting is a "1" or "0" flag taken from a resource
 * list of countries.
 */
package com.melvenor.salatuk.util;

import android.content.Context;

import com.melvenor.salatuk.R;

import java.util.Arrays;
import java.util.List;

public class Util {

    /**
     * Returns a method key such as "london" or "iraq", or a resource entry. city and country_code
     * must be non-null, since city is trimmed and country_code is compared before any null check.
     */
    public static String getCalcMethodByCountry(Context context, String country_code, String city) {
        String calcMethod, Methods[];

        // This membership decides the branch: city overrides and the parallel-array lookup apply
        // only to countries listed here.
        String[] countries_ex = context.getResources().getStringArray(R.array.countries_codes_exception);
        // the unnormalized name is still needed for the "Berlin ..." prefix checks
        String originalCity = city;
        // Normalisation removes every ASCII space and lowercases, so " City of London " becomes
        // "cityoflondon". Hyphens and accents stay, which is why spellings like "rasal-khaimah"
        // and "dubaï" are listed separately.
        city = city.trim().replace(" ", "").toLowerCase();
        List<String> listCountriesEx = Arrays.asList(countries_ex);

        //Les cas particuliers où le pays se trouve dans la liste d'exception
        if (listCountriesEx.contains(country_code)) {
            // Read only in the final else, which indexes it by the country's position in
            // countries_codes_exception, so both arrays must keep the same order.
            String[] methodsByCountries = context.getResources().getStringArray(R.array.prayer_calc_methods_exception);

            // Cases are tried top to bottom and the first match wins. Berlin names are matched
            // against originalCity with startsWith, so "Berlin Mitte" also gives "aachen".
            // Montreal uses contains on the normalised name, so "montrealnord" matches as well.
            if ((country_code.equals("GB") || country_code.equals("UK")) &&
                    (city.equals("london") || city.equals("cityoflondon")
                            || city.equals("thecity") || city.equals("thesquaremile")
                            || city.equals("londres") || city.equals("citédelondres")
                            || city.equals("لندن") || city.equals("مدينةلندن")
                            || city.equals("المدينة") || city.equals("الميلالمربع")))
                calcMethod = "london";
            else if (country_code.equals("DE")
                    && (city.equals("aachen") || city.equals("badaachen")
                    || city.equals("aix-la-chapelle") || city.equals("aixlachapelle")
                    || city.equals("آخن") || city.equals("اخن")
                    || city.equals("أخن") || city.equals("berlin")
                    || originalCity.startsWith("berlin ") || originalCity.startsWith("Berlin ")
                    || originalCity.startsWith("berlin-") || originalCity.startsWith("Berlin-")
                    || city.equals("برلين") || city.equals("hamburg")
                    || city.equals("hambourg") || city.equals("هامبورغ")
                    || city.equals("همبورغ")))
                calcMethod = "aachen";
            else if (country_code.equals("DE")
                    && (city.equals("muenchen") || city.equals("munich")
                    || city.equals("munchen") || city.equals("münchen")
                    || city.equals("ميونخ") || city.equals("ميونيخ")
                    || city.equals("مينشن")))
                calcMethod = "munchen";

            else if (country_code.equals("AE")
                    && (city.equals("dubai") || city.equals("دبي")
                    || city.equals("دُبي") || city.equals("dubaï")
                    || city.equals("rasalkhaimah")
                    || city.equals("rasal-khaimah")
                    || city.equals("raselkhaïmah")
                    || city.equals("رأسالخيمة")
                    || city.equals("راسالخيمة")))
                calcMethod = "dubai";

            else if (country_code.equals("IQ")
                    && (city.equals("baghdad") || city.equals("bagdad")
                    || city.equals("بغداد") || city.equals("kirkuk")
                    || city.equals("karkuk") || city.equals("kirkūk")
                    || city.equals("kirkouk") || city.equals("كركوك")
                    || city.equals("arbil") || city.equals("erbil")
                    || city.equals("irbil") || city.equals("أربيل")
                    || city.equals("إربيل") || city.equals("اربيل")
                    || city.equals("dohuk") || city.equals("dihuk")
                    || city.equals("dahuk") || city.equals("dahûk")
                    || city.equals("dahūk") || city.equals("duhok")
                    || city.equals("دهوك") || city.equals("دهۆک")
                    || city.equals("sulaymaniyah")
                    || city.equals("assulaymaniyah")
                    || city.equals("assulaymaniyah")
                    || city.equals("as-sulaymaniyah")
                    || city.equals("sulaimaniyah")
                    || city.equals("assulaimaniyah")
                    || city.equals("as-sulaimaniyah")
                    || city.equals("souleimaniye")
                    || city.equals("السليمانية")
                    || city.equals("السليمانيه")
                    || city.equals("سليمانية")))
                calcMethod = "iraq";

            else if (country_code.equals("CA")
                    && (city.contains("montreal") || city.contains("montréal")
                    || city.equals("مونتريال") || city.equals("مونريال")
                    || city.equals("موريال")))
                calcMethod = "montreal";

            else {
                // indexOf cannot be -1 here because contains succeeded above.
                int index = listCountriesEx.indexOf(country_code);
                calcMethod = methodsByCountries[index];
            }
        } else {
            // continents_codes and prayer_calc_methods are parallel arrays: the method at position
            // i belongs to the continent at position i.
            String[] continents = context.getResources().getStringArray(R.array.continents_codes);
            Methods = context.getResources().getStringArray(R.array.prayer_calc_methods);
            List<String> listContinents = Arrays.asList(continents);

            // Opens a fresh ConnexionBD for each call to find the continent of a country outside
            // the exception list.
            String continent = new ConnexionBD(context).getContinent(country_code);

            // If the continent is not in continents_codes, indexOf gives -1 and the array access
            // throws ArrayIndexOutOfBoundsException.
            calcMethod = Methods[listContinents.indexOf(continent)];

        }
        return calcMethod;
    }

    /**
     * Returns the flag as a String rather than a boolean. For example, a country code in
     * countries_hanafi gives "1".
     */
    public static String getAsrJuristicByCountry(Context context, String country_code) {
        String val;

        String[] countries = context.getResources().getStringArray(R.array.countries_hanafi);
        List<String> listCountries = Arrays.asList(countries);

        // Matching is exact and case-sensitive, so the code must be written as it appears in the
        // resource array.
        if (listCountries.contains(country_code))
            val = "1";
        else
            val = "0";

        return (val);
    }

    /**
     * Converts a stored legacy index into its named method key, for example "22" becomes "london".
     * Values longer than two characters, such as "makkah", are returned unchanged, so calling this
     * again on a converted value has no effect.
     */
    public static String getNewCalcMethodValue(String oldValue) {
        String newValue = oldValue;
        // Only strings of at most two characters are parsed. A non-numeric short value or an empty
        // string makes parseInt throw NumberFormatException.
        if (oldValue.length() <= 2) {
            // Numbers outside 0 to 24, such as "99", match no case and are returned as given.
            switch (Integer.parseInt(oldValue)) {
                case 0:
                    newValue = "makkah";
                    break;
                case 1:
                    newValue = "mwl";
                    break;
                case 2:
                    newValue = "egypt";
                    break;
                case 3:
                    newValue = "karachi";
                    break;
                case 4:
                    newValue = "isna";
                    break;
                case 5:
                    newValue = "tehran";
                    break;
                case 6:
                    newValue = "jafari";
                    break;
                case 7:
                    newValue = "uoif";
                    break;
                case 8:
                    newValue = "morocco";
                    break;
                case 9:
                    newValue = "algeria";
                    break;
                case 10:
                    newValue = "tunisia";
                    break;
                case 11:
                    newValue = "turkey";
                    break;
                case 12:
                    newValue = "malaysia";
                    break;
                case 13:
                    newValue = "oman";
                    break;
                case 14:
                    newValue = "emirates";
                    break;
                case 15:
                    newValue = "jordan";
                    break;
                case 16:
                    newValue = "kuwait";
                    break;
                case 17:
                    newValue = "qatar";
                    break;
                case 18:
                    newValue = "libya";
                    break;
                case 19:
                    newValue = "maldives";
                    break;
                case 20:
                    newValue = "dubai";
                    break;
                case 21:
                    newValue = "birmingham";
                    break;
                case 22:
                    newValue = "london";
                    break;
                case 23:
                    newValue = "munchen";
                    break;
                case 24:
                    newValue = "montreal";
                    break;
            }
        }

        return newValue;
    }
}
