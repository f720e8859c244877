package com.brinorio.android.gmaps.addons;

public final class R {

	public static final class anim {
		public static int anim_translate_1 = 0x7f040000;
		public static int anim_translate_2 = 0x7f040001;
		public static int anim_translate_3 = 0x7f040002;
		public static int anim_translate_3_retour = 0x7f040003;
		public static int anim_translate_4 = 0x7f040004;
		public static int anim_translate_4_retour = 0x7f040005;
		public static int anim_translate_5 = 0x7f040006;
		public static int anim_translate_6 = 0x7f040007;
		public static int dialog_fade_in = 0x7f040008;
		public static int dialog_fade_out = 0x7f040009;
		public static int dialog_hide = 0x7f04000a;
		public static int dialog_show = 0x7f04000b;
		public static int fade_in = 0x7f04000c;
		public static int slidding_left = 0x7f04000d;
		public static int slidding_right = 0x7f04000e;
	}

	public static final class array {
		public static int continents_codes = 0x7f090000;
		public static int countries_codes_exception = 0x7f090002;
		public static int countries_hanafi = 0x7f090004;
		public static int days = 0x7f090006;
		public static int months = 0x7f090007;
		public static int months_hijri = 0x7f090005;
		public static int months_iq_sy_jo_lb_ps = 0x7f09000b;
		public static int months_ma = 0x7f090009;
		public static int months_short = 0x7f090008;
		public static int months_tn_dz = 0x7f09000a;
		public static int prayer_calc_methods = 0x7f090001;
		public static int prayer_calc_methods_exception = 0x7f090003;
	}

	public static final class attr {
		/**
		 * The type of map to display.
		 */
		public static int mapType = 0x7f010003;
		/**
		 * The direction that the camera is pointing in, in degrees clockwise
		 * from north.
		 */
		public static int cameraBearing = 0x7f010004;
        /**
         * The latitude of the camera target.
         */
        public static int cameraTargetLat = 0x7f010005;
        /**
         * The longitude of the camera target.
         */
        public static int cameraTargetLng = 0x7f010006;
		/**
		 * The tilt angle of the camera.
		 */
		public static int cameraTilt = 0x7f010007;
		/**
		 * The zoom level for the camera.
		 */
		public static int cameraZoom = 0x7f010008;
		/**
		 * Whether to show a compass when rotating the map.
		 */
		public static int uiCompass = 0x7f010009;
		/**
		 * Whether rotate gestures should be enabled.
		 */
		public static int uiRotateGestures = 0x7f01000a;
		/**
		 * Whether scroll gestures should be enabled.
		 */
		public static int uiScrollGestures = 0x7f01000b;
		/**
		 * Whether tilt gestures should be enabled.
		 */
		public static int uiTiltGestures = 0x7f01000c;
		/**
		 * Whether zoom controls should be displayed.
		 */
		public static int uiZoomControls = 0x7f01000d;
		/**
		 * Whether zoom gestures should be enabled.
		 */
		public static int uiZoomGestures = 0x7f01000e;
		public static int useViewLifecycle = 0x7f01000f;
		/**
		 * Controls whether the map is drawn on top of other surfaces in the window.
		 */
		public static int zOrderOnTop = 0x7f010010;

		public static int typeface = 0x7f010020;

		public static int reshape = 0x7f010021;

		public static int calendarViewStyle = 0x7f010022;

		/**
		 * First day of week.
		 */
		public static int cv_firstDayOfWeek = 0x7f010023;

		/**
		 * Show week number.
		 */
		public static int cv_showWeekNumber = 0x7f010024;

		/**
		 * The minimal date.
		 */
		public static int cv_minDate = 0x7f010025;

		/**
		 * The maximal date.
		 */
		public static int cv_maxDate = 0x7f010026;

		/**
		 * Shown week count.
		 */
		public static int cv_shownWeekCount = 0x7f010027;

		/**
		 * Selected week color.
		 */
		public static int cv_selectedWeekBackgroundColor = 0x7f010028;

		/**
		 * Focused month date color.
		 */
		public static int cv_focusedMonthDateColor = 0x7f010029;

		/**
		 * Unfocused month date color.
		 */
		public static int cv_unfocusedMonthDateColor = 0x7f01002a;

		/**
		 * Week number color.
		 */
		public static int cv_weekNumberColor = 0x7f01002b;

		/**
		 * Week separator line color.
		 */
		public static int cv_weekSeparatorLineColor = 0x7f01002c;

		/**
		 * Selected date vertical bar.
		 */
		public static int cv_selectedDateVerticalBar = 0x7f01002d;

		/**
		 * Style for week name.
		 */
		public static int cv_weekDayTextAppearance = 0x7f01002e;

		/**
		 * Style for date text.
		 */
		public static int cv_dateTextAppearance = 0x7f01002f;

		/**
		 * Horizontal divider.
		 */
		public static int cv_dividerHorizontal = 0x7f010030;

		public static int adSize = 0x7f010000;
		public static int adSizes = 0x7f010001;
		public static int adUnitId = 0x7f010002;
		/**
		 * Style for the buy button.
		 */
		public static int buyButtonAppearance = 0x7f010018;
		/**
		 * Height of the buy button.
		 */
		public static int buyButtonHeight = 0x7f010015;
		/**
		 * Type of text displayed on the buy button.
		 */
		public static int buyButtonText = 0x7f010017;
		/**
		 * Width of the buy button.
		 */
		public static int buyButtonWidth = 0x7f010016;
		public static int appTheme = 0x7f010011;
		public static int environment = 0x7f010012;
		public static int fragmentStyle = 0x7f010013;
		public static int fragmentMode = 0x7f010014;
		public static int maskedWalletDetailsBackground = 0x7f01001b;
		public static int maskedWalletDetailsButtonBackground = 0x7f01001d;
		public static int maskedWalletDetailsButtonTextAppearance = 0x7f01001c;
		public static int maskedWalletDetailsHeaderTextAppearance = 0x7f01001a;
		public static int maskedWalletDetailsLogoImageType = 0x7f01001f;
		public static int maskedWalletDetailsLogoTextColor = 0x7f01001e;
		public static int maskedWalletDetailsTextAppearance = 0x7f010019;
	}

	public static final class color {
		public static int common_action_bar_splitter = 0x7f070009;
		public static int common_signin_btn_dark_text_default = 0x7f070000;
		public static int common_signin_btn_dark_text_disabled = 0x7f070002;
		public static int common_signin_btn_dark_text_focused = 0x7f070003;
		public static int common_signin_btn_dark_text_pressed = 0x7f070001;
		public static int common_signin_btn_default_background = 0x7f070008;
		public static int common_signin_btn_light_text_default = 0x7f070004;
		public static int common_signin_btn_light_text_disabled = 0x7f070006;
		public static int common_signin_btn_light_text_focused = 0x7f070007;
		public static int common_signin_btn_light_text_pressed = 0x7f070005;
		public static int common_signin_btn_text_dark = 0x7f070017;
		public static int common_signin_btn_text_light = 0x7f070018;
		public static int wallet_bright_foreground_disabled_holo_light = 0x7f07000f;
		public static int wallet_bright_foreground_holo_dark = 0x7f07000a;
		public static int wallet_bright_foreground_holo_light = 0x7f070010;
		public static int wallet_dim_foreground_disabled_holo_dark = 0x7f07000c;
		public static int wallet_dim_foreground_holo_dark = 0x7f07000b;
		public static int wallet_dim_foreground_inverse_disabled_holo_dark = 0x7f07000e;
		public static int wallet_dim_foreground_inverse_holo_dark = 0x7f07000d;
		public static int wallet_highlighted_text_holo_dark = 0x7f070014;
		public static int wallet_highlighted_text_holo_light = 0x7f070013;
		public static int wallet_hint_foreground_holo_dark = 0x7f070012;
		public static int wallet_hint_foreground_holo_light = 0x7f070011;
		public static int wallet_holo_blue_light = 0x7f070015;
		public static int wallet_link_text_light = 0x7f070016;
		public static int wallet_primary_text_holo_light = 0x7f070019;
		public static int wallet_secondary_text_holo_dark = 0x7f07001a;
	}

	public static final class dimen {
		public static int activity_horizontal_margin = 0x7f0a0000;
		public static int activity_vertical_margin = 0x7f0a0001;
		public static int explore_world = 0x7f0a000e;
		public static int feedback_size = 0x7f0a0012;
		public static int feedback_width = 0x7f0a0011;
		public static int filtermargin = 0x7f0a0008;
		public static int filterpadding = 0x7f0a0009;
		public static int gridCityGuidePadding = 0x7f0a0002;
		public static int margininfo = 0x7f0a000a;
		public static int margininfo_en = 0x7f0a000b;
		public static int offerspagerrangewidth = 0x7f0a000d;
		public static int paddingForPager = 0x7f0a0006;
		public static int pagerMargin = 0x7f0a0007;
		public static int pagerrangewidth = 0x7f0a000c;
		public static int pagination_margin = 0x7f0a0010;
		public static int pagination_text = 0x7f0a000f;
		public static int roundredImageHome = 0x7f0a0005;
		public static int textEditSearch = 0x7f0a0004;
		public static int webViewHeigth = 0x7f0a0003;
	}

	public static final class drawable {
		public static int africa = 0x7f020000;
		public static int ar = 0x7f020001;
		public static int ar_0 = 0x7f020002;
		public static int ar_1 = 0x7f020003;
		public static int ar_en = 0x7f020004;
		public static int asia = 0x7f020005;
		public static int austria = 0x7f020006;
		public static int back = 0x7f020007;
		public static int beta = 0x7f020008;
		public static int bg_search = 0x7f020009;
		public static int blowing_snow = 0x7f02000a;
		public static int blue_00aeef_shape = 0x7f02000b;
		public static int blue_cde2e2_shape = 0x7f02000c;
		public static int blue_f0f6f5_shape = 0x7f02000d;
		public static int blue_shape = 0x7f02000e;
		public static int blue_shape2 = 0x7f02000f;
		public static int blustery = 0x7f020010;
		public static int chutti_splash = 0x7f020011;
		public static int chutti_splash_bg = 0x7f020012;
		public static int city_info_ic = 0x7f020013;
		public static int clear_night = 0x7f020014;
		public static int closeicon = 0x7f020015;
		public static int cloudy = 0x7f020016;
		public static int cold = 0x7f020017;
		public static int collapse = 0x7f020018;
		public static int common_full_open_on_phone = 0x7f020019;
		public static int common_ic_googleplayservices = 0x7f02001a;
		public static int common_signin_btn_icon_dark = 0x7f02001b;
		public static int common_signin_btn_icon_disabled_dark = 0x7f02001c;
		public static int common_signin_btn_icon_disabled_focus_dark = 0x7f02001d;
		public static int common_signin_btn_icon_disabled_focus_light = 0x7f02001e;
		public static int common_signin_btn_icon_disabled_light = 0x7f02001f;
		public static int common_signin_btn_icon_focus_dark = 0x7f020020;
		public static int common_signin_btn_icon_focus_light = 0x7f020021;
		public static int common_signin_btn_icon_light = 0x7f020022;
		public static int common_signin_btn_icon_normal_dark = 0x7f020023;
		public static int common_signin_btn_icon_normal_light = 0x7f020024;
		public static int common_signin_btn_icon_pressed_dark = 0x7f020025;
		public static int common_signin_btn_icon_pressed_light = 0x7f020026;
		public static int common_signin_btn_text_dark = 0x7f020027;
		public static int common_signin_btn_text_disabled_dark = 0x7f020028;
		public static int common_signin_btn_text_disabled_focus_dark = 0x7f020029;
		public static int common_signin_btn_text_disabled_focus_light = 0x7f02002a;
		public static int common_signin_btn_text_disabled_light = 0x7f02002b;
		public static int common_signin_btn_text_focus_dark = 0x7f02002c;
		public static int common_signin_btn_text_focus_light = 0x7f02002d;
		public static int common_signin_btn_text_light = 0x7f02002e;
		public static int common_signin_btn_text_normal_dark = 0x7f02002f;
		public static int common_signin_btn_text_normal_light = 0x7f020030;
		public static int common_signin_btn_text_pressed_dark = 0x7f020031;
		public static int common_signin_btn_text_pressed_light = 0x7f020032;
		public static int controllers_1 = 0x7f020033;
		public static int controllers_2 = 0x7f020034;
		public static int controllers_3 = 0x7f020035;
		public static int day_picker_week_view_dayline_holo = 0x7f020036;
		public static int dialog_shape = 0x7f020037;
		public static int dialog_shape2 = 0x7f020038;
		public static int downloaded = 0x7f020039;
		public static int drizzle = 0x7f02003a;
		public static int drop_shadow = 0x7f02003b;
		public static int dust = 0x7f02003c;
		public static int eng = 0x7f02003d;
		public static int eng_0 = 0x7f02003e;
		public static int eng_1 = 0x7f02003f;
		public static int eng_tips = 0x7f020040;
		public static int europe = 0x7f020041;
		public static int expand = 0x7f020042;
		public static int fair_day = 0x7f020043;
		public static int fair_night = 0x7f020044;
		public static int feedback_box = 0x7f020045;
		public static int feedback_icon = 0x7f020046;
		public static int festival_ic = 0x7f020047;
		public static int find = 0x7f020048;
		public static int find2 = 0x7f020049;
		public static int foggy = 0x7f02004a;
		public static int fragment_shape = 0x7f02004b;
		public static int freezing_drizzle = 0x7f02004c;
		public static int freezing_rain = 0x7f02004d;
		public static int gray_shape = 0x7f02004e;
		public static int hail = 0x7f02004f;
		public static int halal_ic = 0x7f020050;
		public static int hand_1 = 0x7f020051;
		public static int hand_2 = 0x7f020052;
		public static int hand_3 = 0x7f020053;
		public static int haze = 0x7f020054;
		public static int header_chutti = 0x7f020055;
		public static int heavy_snow = 0x7f020056;
		public static int history_ic = 0x7f020057;
		public static int home_ic = 0x7f020058;
		public static int home_icon_shape = 0x7f020059;
		public static int hot = 0x7f02005a;
		public static int hotel_ic = 0x7f02005b;
		public static int hurricane = 0x7f02005c;
		public static int ic_arrow_next = 0x7f02005d;
		public static int ic_arrow_previous = 0x7f02005e;
		public static int ic_calendar = 0x7f02005f;
		public static int ic_city_info_green = 0x7f020060;
		public static int ic_city_info_red = 0x7f020061;
		public static int ic_festival_green = 0x7f020062;
		public static int ic_festival_red = 0x7f020063;
		public static int ic_halal_restaurant_green = 0x7f020064;
		public static int ic_halal_restaurant_red = 0x7f020065;
		public static int ic_hotel_green = 0x7f020066;
		public static int ic_hotel_red = 0x7f020067;
		public static int ic_launcher = 0x7f020068;
		public static int ic_launcher_ = 0x7f020069;
		public static int ic_mosque_green = 0x7f02006a;
		public static int ic_mosque_red = 0x7f02006b;
		public static int ic_place_to_visit_green = 0x7f02006c;
		public static int ic_place_to_visit_red = 0x7f02006d;
		public static int ic_plusone_medium_off_client = 0x7f02006e;
		public static int ic_plusone_small_off_client = 0x7f02006f;
		public static int ic_plusone_standard_off_client = 0x7f020070;
		public static int ic_plusone_tall_off_client = 0x7f020071;
		public static int ic_qibla = 0x7f020072;
		public static int ic_restaurant_green = 0x7f020073;
		public static int ic_restaurant_red = 0x7f020074;
		public static int ic_share = 0x7f020075;
		public static int ic_shopping_green = 0x7f020076;
		public static int ic_shopping_red = 0x7f020077;
		public static int ic_transport_green = 0x7f020078;
		public static int ic_transport_red = 0x7f020079;
		public static int icon = 0x7f02007a;
		public static int inspiredhome_ar = 0x7f02007b;
		public static int inspiredhome_en = 0x7f02007c;
		public static int zenrenix_feedback = 0x7f02007d;
		public static int islamichome_ar = 0x7f02007e;
		public static int islamichome_en = 0x7f02007f;
		public static int isolated_thundershowers = 0x7f020080;
		public static int isolated_thunderstorms = 0x7f020081;
		public static int light_snow_showers = 0x7f020082;
		public static int list_divider_holo_dark = 0x7f020083;
		public static int list_divider_holo_light = 0x7f020084;
		public static int loading = 0x7f020085;
		public static int map_icon = 0x7f020086;
		public static int masajid_ic = 0x7f020087;
		public static int middle_east = 0x7f020088;
		public static int mixed_rain_hail = 0x7f020089;
		public static int mixed_rain_sleet = 0x7f02008a;
		public static int mixed_rain_snow = 0x7f02008b;
		public static int mixed_snow_sleet = 0x7f02008c;
		public static int mostly_cloudy_day = 0x7f02008d;
		public static int mostly_cloudy_night = 0x7f02008e;
		public static int nearby_ic = 0x7f02008f;
		public static int newshome_ar = 0x7f020090;
		public static int newshome_en = 0x7f020091;
		public static int north_america = 0x7f020092;
		public static int not_available = 0x7f020093;
		public static int offershome_ar = 0x7f020094;
		public static int offershome_en = 0x7f020095;
		public static int orange_shape = 0x7f020096;
		public static int pagination_shape = 0x7f020097;
		public static int partly_cloudy = 0x7f020098;
		public static int partly_cloudy_day = 0x7f020099;
		public static int partly_cloudy_night = 0x7f02009a;
		public static int picture_cities_ressource1 = 0x7f02009b;
		public static int poi_ic = 0x7f02009c;
		public static int powered_by_google_dark = 0x7f02009d;
		public static int powered_by_google_light = 0x7f02009e;
		public static int prayer_ic = 0x7f02009f;
		public static int ptv_ic = 0x7f0200a0;
		public static int qibla_compass = 0x7f0200a1;
		public static int qibla_needle = 0x7f0200a2;
		public static int red_bt_shape = 0x7f0200a3;
		public static int red_shape = 0x7f0200a4;
		public static int restaurant_ic = 0x7f0200a5;
		public static int scatred_thunderstorms = 0x7f0200a6;
		public static int scattered_showers = 0x7f0200a7;
		public static int scattered_snow_showers = 0x7f0200a8;
		public static int search_chutti = 0x7f0200a9;
		public static int settings = 0x7f0200aa;
		public static int severe_thunderstorms = 0x7f0200ab;
		public static int shape = 0x7f0200ac;
		public static int shape2 = 0x7f0200ad;
		public static int shape3 = 0x7f0200ae;
		public static int shape_blue = 0x7f0200af;
		public static int shape_count_down = 0x7f0200b0;
		public static int shape_edit_text = 0x7f0200b1;
		public static int shape_for_grid = 0x7f0200b2;
		public static int shape_latest_city = 0x7f0200b3;
		public static int shape_search_share = 0x7f0200b4;
		public static int shape_title_sections = 0x7f0200b5;
		public static int shopping_ic = 0x7f0200b6;
		public static int showers = 0x7f0200b7;
		public static int sleet = 0x7f0200b8;
		public static int smoky = 0x7f0200b9;
		public static int snow = 0x7f0200ba;
		public static int snow_flurries = 0x7f0200bb;
		public static int snow_showers = 0x7f0200bc;
		public static int south_america = 0x7f0200bd;
		public static int sunny = 0x7f0200be;
		public static int thundershowers = 0x7f0200bf;
		public static int thunderstorms = 0x7f0200c0;
		public static int tornado = 0x7f0200c1;
		public static int transport_ic = 0x7f0200c2;
		public static int tropical_storm = 0x7f0200c3;
		public static int update = 0x7f0200c4;
		public static int view_short_shape = 0x7f0200c5;
		public static int weather_cloud = 0x7f0200c6;
		public static int weather_cloud_snow = 0x7f0200c7;
		public static int weather_lightning_cloud = 0x7f0200c8;
		public static int weather_rain_cloud = 0x7f0200c9;
		public static int weather_sun_cloud = 0x7f0200ca;
		public static int weather_sun_cloud_snow = 0x7f0200cb;
		public static int weather_sun_lightning_cloud = 0x7f0200cc;
		public static int weather_sun_rain_cloud = 0x7f0200cd;
		public static int weather_sunny = 0x7f0200ce;
		public static int weather_sunrise = 0x7f0200cf;
		public static int weather_sunset = 0x7f0200d0;
		public static int white_city_info = 0x7f0200d1;
		public static int white_festival = 0x7f0200d2;
		public static int white_halal = 0x7f0200d3;
		public static int white_hotel = 0x7f0200d4;
		public static int white_masjids = 0x7f0200d5;
		public static int white_palmier = 0x7f0200d6;
		public static int white_prayers = 0x7f0200d7;
		public static int white_restaurants = 0x7f0200d8;
		public static int white_restaurants2_ = 0x7f0200d9;
		public static int white_search = 0x7f0200da;
		public static int white_shopping = 0x7f0200db;
		public static int white_transport = 0x7f0200dc;
		public static int white_world = 0x7f0200dd;
		public static int windy = 0x7f0200de;
	}

	public static final class id {
		public static int CityInfo = 0x7f0c0026;
		public static int Festivals = 0x7f0c0028;
		public static int HalalRestaurants = 0x7f0c002a;
		public static int Hotels = 0x7f0c0023;
		public static int Masjids = 0x7f0c0029;
		public static int PrayerTimings = 0x7f0c002b;
		public static int Progress = 0x7f0c0052;
		public static int Restaurants = 0x7f0c0024;
		public static int Shopping = 0x7f0c0025;
		public static int Transport = 0x7f0c0027;
		public static int action_settings = 0x7f0c00e1;
		public static int back_tips = 0x7f0c0090;
		public static int betaIcon = 0x7f0c005e;
		public static int blueOrangeLinear = 0x7f0c0054;
		public static int book_now = 0x7f0c000e;
		public static int btBack = 0x7f0c0015;
		public static int buyButton = 0x7f0c000a;
		public static int buy_now = 0x7f0c000f;
		public static int buy_with_google = 0x7f0c0010;
		public static int citiesCount = 0x7f0c005c;
		public static int citiesCount2 = 0x7f0c005b;
		public static int city = 0x7f0c0041;
		public static int cityListSeach = 0x7f0c0059;
		public static int city_name_item = 0x7f0c00a2;
		public static int classic = 0x7f0c0011;
		public static int closeUpdateButton = 0x7f0c0049;
		public static int collapseExpandTxt = 0x7f0c00a9;
		public static int comments = 0x7f0c0043;
		public static int containerForm = 0x7f0c003d;
		public static int containerPagger = 0x7f0c0060;
		public static int containerViewShort = 0x7f0c001c;
		public static int contentExtendedView = 0x7f0c00a4;
		public static int contentExtendedViewCollapse = 0x7f0c00a6;
		public static int continentText = 0x7f0c004a;
		public static int countDown = 0x7f0c0050;
		public static int countDownLayout = 0x7f0c00ab;
		public static int currentTemperature = 0x7f0c0032;
		public static int cv_day_names = 0x7f0c001a;
		public static int cv_divider = 0x7f0c001b;
		public static int detail = 0x7f0c006c;
		public static int downloadImg = 0x7f0c00de;
		public static int downloadImgView = 0x7f0c00df;
		public static int downloadtextUpdate = 0x7f0c00e0;
		public static int email = 0x7f0c0040;
		public static int filterAll = 0x7f0c0067;
		public static int filterBudget = 0x7f0c006a;
		public static int filterContainer = 0x7f0c0066;
		public static int filterExpensive = 0x7f0c0068;
		public static int filterModerate = 0x7f0c0069;
		public static int footer = 0x7f0c003c;
		public static int footerLayout = 0x7f0c0039;
		public static int formCancelButton = 0x7f0c0044;
		public static int formSubmitButton = 0x7f0c0045;
		public static int formtitle = 0x7f0c003e;
		public static int fragment_map = 0x7f0c00af;
		public static int grayscale = 0x7f0c0012;
		public static int gridCity = 0x7f0c002c;
		public static int gridViewDownloadedCities = 0x7f0c004d;
		public static int headButtons = 0x7f0c0092;
		public static int header = 0x7f0c0091;
		public static int history = 0x7f0c0020;
		public static int holo_dark = 0x7f0c0005;
		public static int holo_light = 0x7f0c0006;
		public static int hybrid = 0x7f0c0000;
		public static int ic_qibla = 0x7f0c008f;
		public static int iconPOI = 0x7f0c009b;
		public static int idFrameHome = 0x7f0c0018;
		public static int imageFeed = 0x7f0c0063;
		public static int imageFeed2 = 0x7f0c0065;
		public static int imageInfo = 0x7f0c0062;
		public static int imagePOI = 0x7f0c0099;
		public static int imagePagger = 0x7f0c0056;
		public static int imageSearch = 0x7f0c0061;
		public static int imageShare = 0x7f0c0064;
		public static int imageView1 = 0x7f0c0016;
		public static int imgBlueShortView = 0x7f0c005d;
		public static int imgDelimiter = 0x7f0c006b;
		public static int imgExpand = 0x7f0c00a8;
		public static int imgShortView = 0x7f0c001e;
		public static int imgUpdateView = 0x7f0c00dd;
		public static int imgWeather = 0x7f0c0033;
		public static int infoDetail = 0x7f0c0038;
		public static int langue = 0x7f0c0017;
		public static int langue_tip = 0x7f0c009e;
		public static int linearExplore = 0x7f0c005a;
		public static int linearExtendedView = 0x7f0c00a7;
		public static int linearUpdate = 0x7f0c0046;
		public static int list = 0x7f0c006e;
		public static int mainFrame = 0x7f0c004e;
		public static int mainPage = 0x7f0c0014;
		public static int map = 0x7f0c006d;
		public static int match_parent = 0x7f0c000c;
		public static int maxMinTemperature = 0x7f0c0035;
		public static int mobile = 0x7f0c0042;
		public static int monochrome = 0x7f0c0013;
		public static int mq_cityCenter = 0x7f0c0075;
		public static int mq_flipper_content = 0x7f0c0076;
		public static int mq_layout_viewby = 0x7f0c0071;
		public static int mq_listview = 0x7f0c0077;
		public static int mq_mosque_name = 0x7f0c00ae;
		public static int mq_search = 0x7f0c006f;
		public static int mq_share = 0x7f0c0078;
		public static int mq_tab_list = 0x7f0c0074;
		public static int mq_tab_map = 0x7f0c0073;
		public static int mq_viewby = 0x7f0c0072;
		public static int name = 0x7f0c003f;
		public static int nearBy_center = 0x7f0c0080;
		public static int nearby = 0x7f0c0022;
		public static int nearbyHalal = 0x7f0c007f;
		public static int nearbyLayout = 0x7f0c0079;
		public static int nearbyMasjids = 0x7f0c007e;
		public static int nearbyPTV = 0x7f0c007a;
		public static int nearbyRestaurant = 0x7f0c007c;
		public static int nearbyShopping = 0x7f0c007d;
		public static int nearbyhotel = 0x7f0c007b;
		public static int nextCount = 0x7f0c00ad;
		public static int none = 0x7f0c0001;
		public static int normal = 0x7f0c0002;
		public static int pager = 0x7f0c0051;
		public static int pager_tips_txt_1 = 0x7f0c009c;
		public static int pager_tips_txt_2 = 0x7f0c009d;
		public static int pager_tips_txt_3 = 0x7f0c009f;
		public static int paggination = 0x7f0c0053;
		public static int placeToVisit = 0x7f0c0021;
		public static int previousCount = 0x7f0c00ac;
		public static int production = 0x7f0c0007;
		public static int progressBarWeather = 0x7f0c0031;
		public static int pt_asr = 0x7f0c00bc;
		public static int pt_asr_label = 0x7f0c00bd;
		public static int pt_asr_period = 0x7f0c00bf;
		public static int pt_asr_time = 0x7f0c00be;
		public static int pt_calendar_btn = 0x7f0c0088;
		public static int pt_calendar_month = 0x7f0c00d1;
		public static int pt_calendar_view = 0x7f0c00a3;
		public static int pt_calendar_year = 0x7f0c00d2;
		public static int pt_dhuhr = 0x7f0c00b8;
		public static int pt_dhuhr_label = 0x7f0c00b9;
		public static int pt_dhuhr_period = 0x7f0c00bb;
		public static int pt_dhuhr_time = 0x7f0c00ba;
		public static int pt_fajr = 0x7f0c00b0;
		public static int pt_fajr_label = 0x7f0c00b1;
		public static int pt_fajr_period = 0x7f0c00b3;
		public static int pt_fajr_time = 0x7f0c00b2;
		public static int pt_flipper_content = 0x7f0c0089;
		public static int pt_flipper_date = 0x7f0c0087;
		public static int pt_flipper_viewby = 0x7f0c0082;
		public static int pt_gregorian_date = 0x7f0c00cc;
		public static int pt_gregorian_day_name = 0x7f0c00cd;
		public static int pt_gregorian_day_num = 0x7f0c00cf;
		public static int pt_gregorian_month = 0x7f0c00ce;
		public static int pt_gregorian_year = 0x7f0c00d0;
		public static int pt_hijri_date = 0x7f0c00c8;
		public static int pt_hijri_day = 0x7f0c00c9;
		public static int pt_hijri_month = 0x7f0c00ca;
		public static int pt_hijri_year = 0x7f0c00cb;
		public static int pt_isha = 0x7f0c00c4;
		public static int pt_isha_label = 0x7f0c00c5;
		public static int pt_isha_period = 0x7f0c00c7;
		public static int pt_isha_time = 0x7f0c00c6;
		public static int pt_maghrib = 0x7f0c00c0;
		public static int pt_maghrib_label = 0x7f0c00c1;
		public static int pt_maghrib_period = 0x7f0c00c3;
		public static int pt_maghrib_time = 0x7f0c00c2;
		public static int pt_prayer_label = 0x7f0c00d3;
		public static int pt_prayer_period = 0x7f0c00d6;
		public static int pt_prayer_time = 0x7f0c00d5;
		public static int pt_qibla = 0x7f0c0081;
		public static int pt_sunrise = 0x7f0c00b4;
		public static int pt_sunrise_label = 0x7f0c00b5;
		public static int pt_sunrise_period = 0x7f0c00b7;
		public static int pt_sunrise_time = 0x7f0c00b6;
		public static int pt_tab_list = 0x7f0c0083;
		public static int pt_tab_timer = 0x7f0c0084;
		public static int pt_timer_h = 0x7f0c00d8;
		public static int pt_timer_label = 0x7f0c00d4;
		public static int pt_timer_m = 0x7f0c00d7;
		public static int pt_timer_next = 0x7f0c00db;
		public static int pt_timer_previous = 0x7f0c00da;
		public static int pt_timer_s = 0x7f0c00d9;
		public static int pt_title = 0x7f0c0070;
		public static int pt_today = 0x7f0c0085;
		public static int qibla_compass = 0x7f0c008c;
		public static int qibla_direction_label = 0x7f0c008b;
		public static int qibla_frame = 0x7f0c008a;
		public static int qibla_location_label = 0x7f0c008e;
		public static int qibla_needle = 0x7f0c008d;
		public static int relativeLayout1 = 0x7f0c0086;
		public static int relativeLayoutPager = 0x7f0c004f;
		public static int sandbox = 0x7f0c0008;
		public static int satellite = 0x7f0c0003;
		public static int scrollForCity = 0x7f0c002d;
		public static int search = 0x7f0c003a;
		public static int sectionTitle = 0x7f0c001d;
		public static int selectionDetails = 0x7f0c000b;
		public static int snippet = 0x7f0c00a1;
		public static int sorryImage = 0x7f0c004c;
		public static int sorryText = 0x7f0c004b;
		public static int splashScreen = 0x7f0c0019;
		public static int stateTxt = 0x7f0c0034;
		public static int strict_sandbox = 0x7f0c0009;
		public static int sunriseTime = 0x7f0c0036;
		public static int sunsetTime = 0x7f0c0037;
		public static int terrain = 0x7f0c0004;
		public static int textUpdate = 0x7f0c0047;
		public static int timeCity = 0x7f0c002f;
		public static int tips_bottom = 0x7f0c0095;
		public static int tips_btn = 0x7f0c0098;
		public static int tips_download = 0x7f0c0096;
		public static int tips_home = 0x7f0c0094;
		public static int tips_layout = 0x7f0c0093;
		public static int tips_pageindicator = 0x7f0c0097;
		public static int title = 0x7f0c00a0;
		public static int titleExtendedView = 0x7f0c00a5;
		public static int titleExtendedViewCountDown = 0x7f0c00aa;
		public static int txtBlueShortView = 0x7f0c005f;
		public static int txtCityName = 0x7f0c002e;
		public static int txtEditSearch = 0x7f0c003b;
		public static int txtLeftBlue = 0x7f0c0057;
		public static int txtPaggination = 0x7f0c0055;
		public static int txtRightOrange = 0x7f0c0058;
		public static int txtShortView = 0x7f0c001f;
		public static int txtTitlePOI = 0x7f0c009a;
		public static int updateButton = 0x7f0c0048;
		public static int updateView = 0x7f0c00dc;
		public static int weatherDetail = 0x7f0c0030;
		public static int wrap_content = 0x7f0c000d;
	}
	public static final class integer {
		public static int google_play_services_version = 0x7f080000;
	}
	public static final class layout {
		public static int activity_city_guide = 0x7f030000;
		public static int activity_explore = 0x7f030001;
		public static int activity_main = 0x7f030002;
		public static int activity_prayers = 0x7f030003;
		public static int activity_restart = 0x7f030004;
		public static int activity_splash = 0x7f030005;
		public static int calendar_view = 0x7f030006;
		public static int city = 0x7f030007;
		public static int city_detail = 0x7f030008;
		public static int city_fragment_info = 0x7f030009;
		public static int city_guide_fragment_info = 0x7f03000a;
		public static int dialog_form = 0x7f03000b;
		public static int dialog_update = 0x7f03000c;
		public static int dialog_update2 = 0x7f03000d;
		public static int dowloaded_cities = 0x7f03000e;
		public static int explore_fragment_info = 0x7f03000f;
		public static int explore_view_short = 0x7f030010;
		public static int fragment_info = 0x7f030011;
		public static int fragment_info_no_home_button = 0x7f030012;
		public static int fragment_info_no_home_button2 = 0x7f030013;
		public static int fragment_mosques = 0x7f030014;
		public static int fragment_poi = 0x7f030015;
		public static int fragment_poi_nearby = 0x7f030016;
		public static int fragment_prayertimes = 0x7f030017;
		public static int fragment_qibla = 0x7f030018;
		public static int zenrenix_activity = 0x7f030019;
		public static int list_poi_item = 0x7f03001a;
		public static int new_design_view_short = 0x7f03001b;
		public static int pager_tips_1 = 0x7f03001c;
		public static int pager_tips_2 = 0x7f03001d;
		public static int pager_tips_3 = 0x7f03001e;
		public static int popup = 0x7f03001f;
		public static int search_list_item = 0x7f030020;
		public static int view_calendar = 0x7f030021;
		public static int view_extended = 0x7f030022;
		public static int view_extended_islamic_travel = 0x7f030023;
		public static int view_extended_special = 0x7f030024;
		public static int view_mq_list_item = 0x7f030025;
		public static int view_mq_map = 0x7f030026;
		public static int view_prayertimes = 0x7f030027;
		public static int view_pt_date = 0x7f030028;
		public static int view_pt_month = 0x7f030029;
		public static int view_pt_timer = 0x7f03002a;
		public static int view_short = 0x7f03002b;
	}

	public static final class menu {
		public static int city_guide = 0x7f0b0000;
		public static int download_city = 0x7f0b0001;
		public static int explore = 0x7f0b0002;
		public static int islamic_travels = 0x7f0b0003;
		public static int main = 0x7f0b0004;
		public static int news = 0x7f0b0005;
		public static int prayers = 0x7f0b0006;
	}

	public static final class string {
		public static int Africa = 0x7f060092;
		public static int Asia = 0x7f06008d;
		public static int Australia = 0x7f060090;
		public static int CITYINFO = 0x7f060039;
		public static int CityInfo = 0x7f060038;
		public static int DID_YOU_KNOW = 0x7f060049;
		public static int EXPLORE_THE_WORLD = 0x7f06002b;
		public static int Europe = 0x7f06008c;
		public static int FESTIVALS = 0x7f06003f;
		public static int Festivals = 0x7f06003e;
		public static int FestiveSeason = 0x7f06004d;
		public static int GET_INSPIRED = 0x7f060048;
		public static int HALAL = 0x7f060043;
		public static int HISTORY = 0x7f06002e;
		public static int HOTELS = 0x7f060033;
		public static int HalalRestaurants = 0x7f060042;
		public static int HistoRestaurantsry = 0x7f0600dd;
		public static int History = 0x7f06002d;
		public static int Hotels = 0x7f060032;
		public static int ISLAMIC_TRAVEL = 0x7f060047;
		public static int LATEST_TRAVEL_NEWS = 0x7f060046;
		public static int LargestMosques = 0x7f06004f;
		public static int MASJIDS = 0x7f060041;
		public static int MY_CITIES = 0x7f06002a;
		public static int Masjids = 0x7f060040;
		public static int MiddleEast = 0x7f06008e;
		public static int NEARBY = 0x7f060030;
		public static int Nearby = 0x7f06002f;
		public static int NorthAmerica = 0x7f06008f;
		public static int PLACES_TO_VISIT = 0x7f06004b;
		public static int PRAYER_TIMINGS = 0x7f060045;
		public static int PlacesToVisit = 0x7f060031;
		public static int PrayerTimings = 0x7f060044;
		public static int RESTAURANTS = 0x7f060035;
		public static int Restaurants = 0x7f060034;
		public static int SHOPPING = 0x7f060037;
		public static int SPECIAL_OFFERS = 0x7f06004a;
		public static int Search = 0x7f06002c;
		public static int Shopping = 0x7f060036;
		public static int SouthAmerica = 0x7f060091;
		public static int TRANSPORT = 0x7f06003d;
		public static int TheEiffel = 0x7f060051;
		public static int Transport = 0x7f06003c;
		public static int WorldsTallestTowers = 0x7f06004c;
		public static int accept = 0x7f060002;
		public static int action_settings = 0x7f060025;
		public static int am = 0x7f060070;
		public static int app_name = 0x7f060024;
		public static int asr = 0x7f060067;
		public static int backToToday = 0x7f06006f;
		public static int betaExpression = 0x7f0600c5;
		public static int center = 0x7f06003b;
		public static int cities = 0x7f06003a;
		public static int collapse = 0x7f060028;
		public static int common_android_wear_notification_needs_update_text = 0x7f060009;
		public static int common_android_wear_update_text = 0x7f060016;
		public static int common_android_wear_update_title = 0x7f060014;
		public static int common_google_play_services_enable_button = 0x7f060012;
		public static int common_google_play_services_enable_text = 0x7f060011;
		public static int common_google_play_services_enable_title = 0x7f060010;
		public static int common_google_play_services_error_notification_requested_by_msg = 0x7f06000b;
		public static int common_google_play_services_install_button = 0x7f06000f;
		public static int common_google_play_services_install_text_phone = 0x7f06000d;
		public static int common_google_play_services_install_text_tablet = 0x7f06000e;
		public static int common_google_play_services_install_title = 0x7f06000c;
		public static int common_google_play_services_invalid_account_text = 0x7f06001a;
		public static int common_google_play_services_invalid_account_title = 0x7f060019;
		public static int common_google_play_services_needs_enabling_title = 0x7f06000a;
		public static int common_google_play_services_network_error_text = 0x7f060018;
		public static int common_google_play_services_network_error_title = 0x7f060017;
		public static int common_google_play_services_notification_needs_installation_title = 0x7f060007;
		public static int common_google_play_services_notification_needs_update_title = 0x7f060008;
		public static int common_google_play_services_notification_ticker = 0x7f060006;
		public static int common_google_play_services_unknown_issue = 0x7f06001b;
		public static int common_google_play_services_unsupported_text = 0x7f06001d;
		public static int common_google_play_services_unsupported_title = 0x7f06001c;
		public static int common_google_play_services_update_button = 0x7f06001e;
		public static int common_google_play_services_update_text = 0x7f060015;
		public static int common_google_play_services_update_title = 0x7f060013;
		public static int common_open_on_phone = 0x7f060021;
		public static int common_signin_button_text = 0x7f06001f;
		public static int common_signin_button_text_long = 0x7f060020;
		public static int countDown = 0x7f060089;
		public static int create_calendar_message = 0x7f060005;
		public static int create_calendar_title = 0x7f060004;
		public static int decline = 0x7f060003;
		public static int details = 0x7f060087;
		public static int dhuhr = 0x7f060066;
		public static int dst_off = 0x7f06006e;
		public static int dst_on = 0x7f06006d;
		public static int emailfeedback = 0x7f0600cb;
		public static int expand = 0x7f060027;
		public static int fajr = 0x7f060064;
		public static int feedback = 0x7f0600ca;
		public static int feedback_txt_1 = 0x7f0600d6;
		public static int feedback_txt_2 = 0x7f0600d7;
		public static int feedback_txt_3 = 0x7f0600d8;
		public static int feedback_txt_4 = 0x7f0600d9;
		public static int filter_all = 0x7f060086;
		public static int filter_budget = 0x7f060085;
		public static int filter_expensive = 0x7f060083;
		public static int filter_moderate = 0x7f060084;
		public static int got_it = 0x7f0600d5;
		public static int hello_world = 0x7f060026;
		public static int isha = 0x7f060069;
		public static int jumuah = 0x7f06006a;
		public static int london = 0x7f060023;
		public static int maghrib = 0x7f060068;
		public static int mq_cityCEnter = 0x7f060082;
		public static int mq_list = 0x7f060080;
		public static int mq_map = 0x7f060081;
		public static int mq_masjids = 0x7f06007e;
		public static int mq_viewby = 0x7f06007f;
		public static int nbreLineNewsContent = 0x7f0600da;
		public static int need_feedback = 0x7f0600d4;
		public static int new_city_report = 0x7f0600c8;
		public static int news1 = 0x7f0600cc;
		public static int news2 = 0x7f0600cd;
		public static int news3 = 0x7f0600ce;
		public static int news4 = 0x7f0600cf;
		public static int no = 0x7f0600c7;
		public static int pm = 0x7f060071;
		public static int pt_elapsed_time = 0x7f06006c;
		public static int pt_list = 0x7f060062;
		public static int pt_prayertimes = 0x7f060060;
		public static int pt_remaining_time = 0x7f06006b;
		public static int pt_timer = 0x7f060063;
		public static int pt_viewby = 0x7f060061;
		public static int qibla_direction = 0x7f060075;
		public static int qibla_direction_font = 0x7f060076;
		public static int qibla_error_location = 0x7f06007a;
		public static int qibla_error_location_cancel = 0x7f06007b;
		public static int qibla_error_location_last = 0x7f06007c;
		public static int qibla_error_location_settings = 0x7f06007d;
		public static int qibla_location = 0x7f060077;
		public static int qibla_location_font = 0x7f060078;
		public static int qibla_wait_location = 0x7f060079;
		public static int removeCityGuide = 0x7f0600c9;
		public static int roadTrip = 0x7f060050;
		public static int roundredImage = 0x7f0600db;
		public static int roundredImageGrid = 0x7f0600dc;
		public static int store_picture_message = 0x7f060001;
		public static int store_picture_title = 0x7f060000;
		public static int sunrise = 0x7f060065;
		public static int title_activity_city_guide = 0x7f060054;
		public static int title_activity_download_city = 0x7f0600c4;
		public static int title_activity_explore = 0x7f06008b;
		public static int title_activity_islamic_travels = 0x7f060088;
		public static int title_activity_main = 0x7f06008a;
		public static int title_activity_news_fragment = 0x7f060053;
		public static int title_activity_prayers = 0x7f060055;
		public static int title_activity_restart = 0x7f06004e;
		public static int title_activity_splash = 0x7f060052;
		public static int typeface_GESSTextBold = 0x7f060057;
		public static int typeface_GESSTextMedium = 0x7f060056;
		public static int typeface_GothamBold = 0x7f06005b;
		public static int typeface_GothamBook = 0x7f06005a;
		public static int typeface_GothamMedium = 0x7f060059;
		public static int typeface_GothamThin = 0x7f060058;
		public static int typeface_HelveticaLTExtraCompressed = 0x7f06005c;
		public static int typeface_UniversLT47CondensedLight = 0x7f06005d;
		public static int typeface_UniversLT49LightUltraCondensed = 0x7f06005e;
		public static int typeface_UniversLT59UltraCondensed = 0x7f06005f;
		public static int update_available = 0x7f060072;
		public static int update_now = 0x7f060074;
		public static int update_text = 0x7f060073;
		public static int updatemsg1 = 0x7f0600d0;
		public static int updatemsg2 = 0x7f0600d1;
		public static int updatemsg3 = 0x7f0600d2;
		public static int updatemsg4 = 0x7f0600d3;
		public static int viewAllDownloadedCities = 0x7f060029;
		public static int wallet_buy_button_place_holder = 0x7f060022;
		public static int weather_0 = 0x7f060093;
		public static int weather_1 = 0x7f060094;
		public static int weather_10 = 0x7f06009d;
		public static int weather_11 = 0x7f06009e;
		public static int weather_12 = 0x7f06009f;
		public static int weather_13 = 0x7f0600a0;
		public static int weather_14 = 0x7f0600a1;
		public static int weather_15 = 0x7f0600a2;
		public static int weather_16 = 0x7f0600a3;
		public static int weather_17 = 0x7f0600a4;
		public static int weather_18 = 0x7f0600a5;
		public static int weather_19 = 0x7f0600a6;
		public static int weather_2 = 0x7f060095;
		public static int weather_20 = 0x7f0600a7;
		public static int weather_21 = 0x7f0600a8;
		public static int weather_22 = 0x7f0600a9;
		public static int weather_23 = 0x7f0600aa;
		public static int weather_24 = 0x7f0600ab;
		public static int weather_25 = 0x7f0600ac;
		public static int weather_26 = 0x7f0600ad;
		public static int weather_27 = 0x7f0600ae;
		public static int weather_28 = 0x7f0600af;
		public static int weather_29 = 0x7f0600b0;
		public static int weather_3 = 0x7f060096;
		public static int weather_30 = 0x7f0600b1;
		public static int weather_31 = 0x7f0600b2;
		public static int weather_32 = 0x7f0600b3;
		public static int weather_3200 = 0x7f0600c3;
		public static int weather_33 = 0x7f0600b4;
		public static int weather_34 = 0x7f0600b5;
		public static int weather_35 = 0x7f0600b6;
		public static int weather_36 = 0x7f0600b7;
		public static int weather_37 = 0x7f0600b8;
		public static int weather_38 = 0x7f0600b9;
		public static int weather_39 = 0x7f0600ba;
		public static int weather_4 = 0x7f060097;
		public static int weather_40 = 0x7f0600bb;
		public static int weather_41 = 0x7f0600bc;
		public static int weather_42 = 0x7f0600bd;
		public static int weather_43 = 0x7f0600be;
		public static int weather_44 = 0x7f0600bf;
		public static int weather_45 = 0x7f0600c0;
		public static int weather_46 = 0x7f0600c1;
		public static int weather_47 = 0x7f0600c2;
		public static int weather_5 = 0x7f060098;
		public static int weather_6 = 0x7f060099;
		public static int weather_7 = 0x7f06009a;
		public static int weather_8 = 0x7f06009b;
		public static int weather_9 = 0x7f06009c;
		public static int yes = 0x7f0600c6;
	}

	public static final class style {
		public static int AppBaseTheme = 0x7f05000e;
		/** Application theme. */
		public static int AppTheme = 0x7f05000f;
		public static int DialogNoAnimation = 0x7f050010;
		public static int SampleTheme = 0x7f05000c;
		public static int SampleTheme_Light = 0x7f05000d;
		public static int TextAppearance_Holo_CalendarViewWeekDayView = 0x7f05000a;
		public static int TextAppearance_Holo_Light_CalendarViewWeekDayView = 0x7f05000b;
		public static int TextAppearance_Small_CalendarViewWeekDayView = 0x7f050009;
		public static int Theme_IAPTheme = 0x7f050000;
		/**
		 * Default text appearance theme used in WalletFragment.
		 */
		public static int WalletFragmentDefaultButtonTextAppearance = 0x7f050003;
		/**
		 * Default text appearance theme used in WalletFragment.
		 */
		public static int WalletFragmentDefaultDetailsHeaderTextAppearance = 0x7f050002;
		/**
		 * Default text appearance theme used in WalletFragment.
		 */
		public static int WalletFragmentDefaultDetailsTextAppearance = 0x7f050001;
		/**
		 * Default fragment theme.
		 */
		public static int WalletFragmentDefaultStyle = 0x7f050004;
		public static int Widget = 0x7f050005;
		public static int Widget_CalendarView = 0x7f050006;
		public static int Widget_Holo_CalendarView = 0x7f050007;
		public static int Widget_Holo_Light_CalendarView = 0x7f050008;
	}

	public static final class styleable {
		/**
		 * Attributes that can be used with a CustomTextView.
		 * @see #CustomTextView_reshape
		 * @see #CustomTextView_typeface
		 */
		public static final int[] CustomTextView = { 
			0x7f010020, 0x7f010021
		};
		public static int CustomTextView_reshape = 1;
		public static int CustomTextView_typeface = 0;
		public static final int AdsAttrs[] = {
			0x7f010000, 0x7f010001, 0x7f010002
		};
		public static int AdsAttrs_adSize = 0;
		public static int AdsAttrs_adSizes = 1;
		public static int AdsAttrs_adUnitId = 2;
		public static int CalendarView_cv_firstDayOfWeek = 0;
		public static int CalendarView_cv_showWeekNumber = 1;
		public static int CalendarView_cv_minDate = 2;
		public static int CalendarView_cv_maxDate = 3;
		public static int CalendarView_cv_shownWeekCount = 4;
		public static int CalendarView_cv_selectedWeekBackgroundColor = 5;
		public static int CalendarView_cv_focusedMonthDateColor = 6;
		public static int CalendarView_cv_unfocusedMonthDateColor = 7;
		public static int CalendarView_cv_weekNumberColor = 8;
		public static int CalendarView_cv_weekSeparatorLineColor = 9;
		public static int CalendarView_cv_selectedDateVerticalBar = 10;
		public static int CalendarView_cv_weekDayTextAppearance = 11;
		public static int CalendarView_cv_dateTextAppearance = 12;
		public static int CalendarView_cv_dividerHorizontal = 13;
		public static final int CalendarView[] = {
			0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
			0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a,
			0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e,
			0x7f01002f, 0x7f010030
		};
		
		public static final int[] MapAttrs = {
			0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
			0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
			0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
			0x7f01000f, 0x7f010010
		};
		public static int MapAttrs_cameraBearing = 1;
		public static int MapAttrs_cameraTargetLat = 2;
		public static int MapAttrs_cameraTargetLng = 3;
		public static int MapAttrs_cameraTilt = 4;
		public static int MapAttrs_cameraZoom = 5;
		public static int MapAttrs_mapType = 0;
		public static int MapAttrs_uiCompass = 6;
		public static int MapAttrs_uiRotateGestures = 7;
		public static int MapAttrs_uiScrollGestures = 8;
		public static int MapAttrs_uiTiltGestures = 9;
		public static int MapAttrs_uiZoomControls = 10;
		public static int MapAttrs_uiZoomGestures = 11;
		public static int MapAttrs_useViewLifecycle = 12;
		public static int MapAttrs_zOrderOnTop = 13;
		public static final int TextAppearanceCompatStyleable[] = {
			0x01010095
		};
		public static int TextAppearanceCompatStyleable_android_textSize = 0;
		public static final int WalletFragmentOptions[] = {
			0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014
		};
		public static int WalletFragmentOptions_appTheme = 0;
		public static int WalletFragmentOptions_environment = 1;
		public static int WalletFragmentOptions_fragmentStyle = 2;
		public static int WalletFragmentOptions_fragmentMode = 3;
		public static final int WalletFragmentStyle[] = {
			0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
			0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
			0x7f01001d, 0x7f01001e, 0x7f01001f
		};
		
		public static int WalletFragmentStyle_buyButtonHeight = 0;
		public static int WalletFragmentStyle_buyButtonWidth = 1;
		public static int WalletFragmentStyle_buyButtonText = 2;
		public static int WalletFragmentStyle_buyButtonAppearance = 3;
		public static int WalletFragmentStyle_maskedWalletDetailsTextAppearance = 4;
		public static int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 5;
		public static int WalletFragmentStyle_maskedWalletDetailsBackground = 6;
		public static int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 7;
		public static int WalletFragmentStyle_maskedWalletDetailsButtonBackground = 8;
		public static int WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 9;
		public static int WalletFragmentStyle_maskedWalletDetailsLogoImageType = 10;
	}

}
