package com.melvenor.salatuk;

/**
 *  Automatic generated R.java file to reference sources.
 *
 *  This will be modified after every build.
 */
public final class R {
	public static final class array {
		/** <p>Can be used for {@link android.widget.Spinner}, {@link android.widget.AutoCompleteTextView} or any View with {@link AdapterView#setAdapter(Adapter)}
		@see android.widget.AdapterView#setAdapter(android.widget.Adapter)
*/
		public static int continents_codes=0x7f090000;
		/** <p>Can be used for {@link android.widget.Spinner}, {@link android.widget.AutoCompleteTextView} or any View with {@link AdapterView#setAdapter(Adapter)}
		@see android.widget.AdapterView#setAdapter(android.widget.Adapter)
*/
		public static int prayer_calc_methods=0x7f090001;
		/** <p>Can be used for {@link android.widget.Spinner}, {@link android.widget.AutoCompleteTextView} or any View with {@link AdapterView#setAdapter(Adapter)}
		@see android.widget.AdapterView#setAdapter(android.widget.Adapter)
*/
		public static int countries_codes_exception=0x7f090002;
		/** <p>Can be used for {@link android.widget.Spinner}, {@link android.widget.AutoCompleteTextView} or any View with {@link AdapterView#setAdapter(Adapter)}
		@see android.widget.AdapterView#setAdapter(android.widget.Adapter)
*/
		public static int prayer_calc_methods_exception=0x7f090003;
		/** <p>Can be used for {@link android.widget.Spinner}, {@link android.widget.AutoCompleteTextView} or any View with {@link AdapterView#setAdapter(Adapter)}
		@see android.widget.AdapterView#setAdapter(android.widget.Adapter)
*/
		public static int countries_hanafi=0x7f090004;
		/** <p>Can be used for {@link android.widget.Spinner}, {@link android.widget.AutoCompleteTextView} or any View with {@link AdapterView#setAdapter(Adapter)}
		@see android.widget.AdapterView#setAdapter(android.widget.Adapter)
*/
		public static int months_hijri=0x7f090005;
	}
}
