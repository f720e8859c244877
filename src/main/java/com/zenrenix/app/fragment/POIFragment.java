/*
 * Shows one type of point of interest for a city, both as a list and as markers on a Google map,
 * with a search box, price filters and, in nearby mode, buttons that switch the type. onCreate
 * reads the arguments, and onCreateView wires the views, loads the POIs through PoiDAO and adds
 * one marker per POI in the same order. It then centres the map on the city or on a chosen marker.
 * Three index-aligned lists (mListPOI, mListPOINames, mListMarkers) and two filtered copies that
 * back the list adapter are shared by every click, search and filter handler. A connectivity
 * broadcast switches the map between online tiles and offline MapBox tiles, and detail clicks open
 * a per-type activity and finish the host activity.
 */
package com.zenrenix.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.chutti.app.R;
import com.brinorio.android.gmaps.addons.mapbox.MapBoxOfflineTileProvider;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.zenrenix.app.CityInfoFragmentActivity;
import com.zenrenix.app.HotelFragmentActivity;
import com.zenrenix.app.PlaceToVisitFragmentActivity;
import com.zenrenix.app.RestaurantFragmentActivity;
import com.zenrenix.app.RestaurantHalalFragmentActivity;
import com.zenrenix.app.ShoppingFragmentActivity;
import com.zenrenix.app.UIviews.ImageViewRoundedPoi;
import com.zenrenix.app.dao.PoiDAO;
import com.zenrenix.app.db.DataBaseHelper;
import com.zenrenix.app.entities.Coordinate;
import com.zenrenix.app.entities.POI;
import com.zenrenix.app.festivalFragmentActivity;
import com.zenrenix.app.transportFragmentActivity;
import com.zenrenix.app.util.ArabicReshaper;
import com.zenrenix.app.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * The fragment is itself the listener for the tabs, the city-centre button, list rows, map
 * markers, info windows, camera moves and search text; initialiseViews registers it.
 */
public class POIFragment extends Fragment implements OnClickListener, OnMarkerClickListener, OnItemClickListener,
        TextWatcher, OnCameraChangeListener, OnInfoWindowClickListener {

    /**
     * Read from the database in initialise; onCameraChange compares the camera latitude against
     * cityLatitude.
     */
    private double cityLatitude, cityLongitude;
    /**
     * typePOI picks the marker icons, the list adapter and the detail activity, and the nearby
     * buttons overwrite it.
     */
    private String cityName, appLang, typePOI, typeInString;
    /**
     * position is an index into mListMarkers used once in initialise; category is the price
     * filter, 0 to 3, and -1 hides the filter bar.
     */
    private int position, category;
    private TileOverlay mTileOverlay;
    /**
     * Last zoom set by centerMap or seen by onCameraChange, used to tell which way the user
     * crossed zoom 14 in offline mode.
     */
    private int mCurrentZoom;
    /**
     * While true, onCameraChange clamps the zoom; switchToOnlineMode clears it and the offline
     * branch sets it again.
     */
    private boolean isOfflineMode;
    /**
     * Boxed because they hold Bundle.getBoolean results and are unboxed in plain if tests.
     */
    private Boolean search, map;
    /**
     * Each provider is closed when it is replaced, when the map goes online, or in onDestroyView.
     */
    private MapBoxOfflineTileProvider mTileProvider;
    private GoogleMap mMap;
    /**
     * The marker currently drawn with the red icon; it stays referenced after centerMap turns it
     * green again.
     */
    private Marker mSelectedMarker;
    private LatLng cityLatLng;
    private TextView mTabList, mTabMap, mCityCenter, mq_viewby;
    private TextView nearbyPTV, nearbyShopping, nearbyhotel, nearbyRestaurant, nearbyMasjids, nearbyHalal;
    private TextView filterExpensive, filterAll, filterBudget, filterModerate;
    private RelativeLayout mq_layout_viewby, nearbyLayout;
    private ImageView imgDelimiter;
    private ViewFlipper mFlipperContent;
    private EditText mSearch;
    /**
     * Slot i of mListMarkers, mListPOI and mListPOINames describes the same place; the Filtred
     * lists are the subsets the list view shows.
     */
    private List<Marker> mListMarkers;
    private List<POI> mListPOI, mListPOIFiltred;
    private List<String> mListPOINames, mListPOINamesFiltred;
    private ListView mListView;
    private PoiAdapter mPOIAdapter;
    /**
     * Registered at the end of initialiseViews and unregistered in onDestroyView; each broadcast
     * starts a new connectivity check.
     */
    private BroadcastReceiver connectivityChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            new CheckConnectivity().execute();
        }
    };
    private TextView pt_title;
    private int ressourceMarkerDefault, ressourceMarkerSelect;
    /**
     * Default (green) and selected (red) marker icons, set by initializeIcons from typePOI.
     */
    int greenRessource, redRessource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle getters give null, false or 0 for an absent key, so a missing "position" reads as
        // 0, not -1.
        cityName = getArguments().getString("cityName");
        typePOI = getArguments().getString("type");
        typeInString = getArguments().getString("typeInString");
        map = getArguments().getBoolean("map");
        position = getArguments().getInt("position");
        category = getArguments().getInt("category");

        Log.e("cityName", cityName + "");
        Log.e("typePOI", typePOI + "");
        Log.e("typeInString", typeInString + "");
        Log.e("map", map + "");
        Log.e("position", position + "");
        search = getArguments().getBoolean("search");
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("TAG", "OK22");
        // Order matters. initialiseViews sets the icon resources, mListView and mMap that
        // fillPoiList and fillPoiMap use. initialise runs last because it may index
        // mListMarkers and click mCityCenter.
        View view = inflater.inflate(R.layout.fragment_poi, container, false /*
         * attachToRoot
         */);
        initialiseViews(view);
        fillPoiList();
        fillPoiMap();
        initialise();
        return view;
    }



    private void initialiseViews(View view) {
        // Icons are chosen first so that any marker added later has a green icon resource ready.
        initializeIcons();
        nearbyLayout = (RelativeLayout) view.findViewById(R.id.nearbyLayout);
        mq_layout_viewby = (RelativeLayout) view.findViewById(R.id.mq_layout_viewby);
        pt_title = (TextView) view.findViewById(R.id.pt_title);
        mFlipperContent = (ViewFlipper) view.findViewById(R.id.mq_flipper_content);
        mTabList = (TextView) view.findViewById(R.id.mq_tab_list);
        imgDelimiter = (ImageView) view.findViewById(R.id.imgDelimiter);

        filterExpensive = (TextView) view.findViewById(R.id.filterExpensive);
        filterAll = (TextView) view.findViewById(R.id.filterAll);
        filterModerate = (TextView) view.findViewById(R.id.filterModerate);
        filterBudget = (TextView) view.findViewById(R.id.filterBudget);


        mTabMap = (TextView) view.findViewById(R.id.mq_tab_map);
        mCityCenter = (TextView) view.findViewById(R.id.mq_cityCenter);
        mq_viewby = (TextView) view.findViewById(R.id.mq_viewby);

        nearbyHalal = (TextView) view.findViewById(R.id.nearbyHalal);
        nearbyhotel = (TextView) view.findViewById(R.id.nearbyhotel);
        nearbyMasjids = (TextView) view.findViewById(R.id.nearbyMasjids);
        nearbyPTV = (TextView) view.findViewById(R.id.nearbyPTV);
        nearbyRestaurant = (TextView) view.findViewById(R.id.nearbyRestaurant);
        nearbyShopping = (TextView) view.findViewById(R.id.nearbyShopping);
        mListView = (ListView) view.findViewById(R.id.mq_listview);
        // The map comes from the activity's fragment manager, not from this fragment's view;
        // getMap can return null when the map is not available, which is why later code checks
        // mMap.
        mMap = ((SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_map)).getMap();
        mSearch = (EditText) view.findViewById(R.id.mq_search);

        // A category of -1 collapses the four price buttons and the delimiter to zero size instead
        // of hiding them.
        if (category == -1) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
            filterExpensive.setLayoutParams(params);
            filterModerate.setLayoutParams(params);
            filterBudget.setLayoutParams(params);
            filterAll.setLayoutParams(params);
            imgDelimiter.setLayoutParams(params);
        }

        // All four price buttons are reset to the plain look, and then only the one that matches
        // category is highlighted; -1 or any other value leaves none highlighted.
        filterModerate.setBackgroundResource(0);
        filterModerate.setTextColor(Color.BLACK);
        filterAll.setBackgroundResource(0);
        filterAll.setTextColor(Color.BLACK);
        filterBudget.setBackgroundResource(0);
        filterBudget.setTextColor(Color.BLACK);
        filterExpensive.setBackgroundResource(0);
        filterExpensive.setTextColor(Color.BLACK);

        switch (category) {
            case 0:
                filterAll.setBackgroundResource(R.drawable.blue_00aeef_shape);
                filterAll.setTextColor(Color.WHITE);
                break;
            case 1:
                filterBudget.setBackgroundResource(R.drawable.blue_00aeef_shape);
                filterBudget.setTextColor(Color.WHITE);
                break;
            case 2:
                filterModerate.setBackgroundResource(R.drawable.blue_00aeef_shape);
                filterModerate.setTextColor(Color.WHITE);
                break;
            case 3:
                filterExpensive.setBackgroundResource(R.drawable.blue_00aeef_shape);
                filterExpensive.setTextColor(Color.WHITE);
                break;
        }

        // In nearby mode the view-by row is squeezed to height 0 and the nearby bar is shown.
        // mCityCenter is then rebound to the nearby bar's centre button, which must happen before
        // the listener is set below so clicks and visibility changes reach that view.
        if (typeInString.equalsIgnoreCase(getString(R.string.NEARBY))) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mq_layout_viewby.getLayoutParams();
            params.height = 0;
            mq_layout_viewby.setLayoutParams(params);
            mq_layout_viewby.setVisibility(View.GONE);

            params = (RelativeLayout.LayoutParams) nearbyLayout.getLayoutParams();
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            nearbyLayout.setLayoutParams(params);
            nearbyLayout.setVisibility(View.VISIBLE);

            mq_layout_viewby.setVisibility(View.VISIBLE);
            mCityCenter = (TextView) view.findViewById(R.id.nearBy_center);
        }

        // For every type but mosque, the view-by label becomes a details button handled in
        // onClick. A festival also loses its map tab by being given zero size.
        if (!typePOI.equalsIgnoreCase("mosque")) {
            mq_viewby.setText(getString(R.string.details));
            mq_viewby.setClickable(true);
            mq_viewby.setOnClickListener(this);

            if (typePOI.equalsIgnoreCase("festival")) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTabMap.getLayoutParams();
                params.width = 0;
                params.height = 0;
                mTabMap.setLayoutParams(params);
            }
        }


        // Price filters, the delimiter and the six nearby buttons share clickListener; tabs, city
        // centre and list rows go to this fragment.
        filterExpensive.setOnClickListener(clickListener);
        filterModerate.setOnClickListener(clickListener);
        filterBudget.setOnClickListener(clickListener);
        filterAll.setOnClickListener(clickListener);

        imgDelimiter.setOnClickListener(clickListener);
        nearbyHalal.setOnClickListener(clickListener);
        nearbyhotel.setOnClickListener(clickListener);
        nearbyMasjids.setOnClickListener(clickListener);
        nearbyPTV.setOnClickListener(clickListener);
        nearbyRestaurant.setOnClickListener(clickListener);
        nearbyShopping.setOnClickListener(clickListener);

        mTabList.setOnClickListener(this);
        mTabMap.setOnClickListener(this);
        mCityCenter.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        // Marker, info-window, camera and search listeners are only attached when a map exists, so
        // without a map the search box filters nothing.
        if (mMap != null) { // Check that the map is available
            mMap.setOnMarkerClickListener(this);
            mMap.setInfoWindowAdapter(new PopupAdapter(getActivity().getLayoutInflater()));
            mMap.setOnInfoWindowClickListener(this);
            mMap.setOnCameraChangeListener(this);
            mSearch.addTextChangedListener(this);

            // The "map" argument picks the tab shown first.
            if (map) {
                showPoiMap();
            } else
                showPoiList();

            mMap.setMyLocationEnabled(true);
            mMap.setIndoorEnabled(true);
        }
        mListView.setDivider(null);
        pt_title.setText(typeInString);
        // An immediate connectivity check picks the tile mode now, and the receiver registered
        // below repeats it on every network change.
        new CheckConnectivity().execute();
        traverse(mFlipperContent, 0);
        getActivity().registerReceiver(connectivityChangeReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }


    /**
     * Maps typePOI to a green/red icon pair. An unmatched type leaves the previous pair, which on
     * the first call is 0 for both.
     */
    private void initializeIcons() {
        if (typePOI.equals("places_to_visit")) {
            greenRessource = R.drawable.ic_place_to_visit_green;
            redRessource = R.drawable.ic_place_to_visit_red;
        } else if (typePOI.equals("transport")) {
            greenRessource = R.drawable.ic_transport_green;
            redRessource = R.drawable.ic_transport_red;
        } else if (typePOI.equals("city_info")) {
            greenRessource = R.drawable.ic_city_info_green;
            redRessource = R.drawable.ic_city_info_red;

        } else if (typePOI.equals("mosque")) {
            greenRessource = R.drawable.ic_mosque_green;
            redRessource = R.drawable.ic_mosque_red;

        } else if (typePOI.equals("festival")) {
            greenRessource = R.drawable.ic_festival_green;
            redRessource = R.drawable.ic_festival_red;

        } else if (typePOI.equals("halal_restaurant")) {
            greenRessource = R.drawable.ic_halal_restaurant_green;
            redRessource = R.drawable.ic_halal_restaurant_red;

        } else if (typePOI.equals("restaurant")) {
            greenRessource = R.drawable.ic_restaurant_green;
            redRessource = R.drawable.ic_restaurant_red;

        } else if (typePOI.equals("shopping")) {
            greenRessource = R.drawable.ic_shopping_green;
            redRessource = R.drawable.ic_shopping_red;

        } else if (typePOI.equals("hotels")) {
            greenRessource = R.drawable.ic_hotel_green;
            redRessource = R.drawable.ic_hotel_red;

        }
    }


    private void initialise() {
        // Offline mode is assumed until CheckConnectivity reports a connection, so zoom clamping
        // applies from the start.
        isOfflineMode = true;
        DataBaseHelper myDbHelper = new DataBaseHelper(getActivity());
        // A copy failure is only logged, and the database is opened and read anyway.
        try {
            myDbHelper.createDataBaseCityGuide();
        } catch (IOException ioe) {
            Log.e("Samir - Coping database ERR", ioe.toString() + "");
        }
        myDbHelper.openDataBase();
        // The helper is closed right after reading the single city coordinate this fragment needs.
        Coordinate coordinate = myDbHelper.getCoordinate(cityName);
        myDbHelper.close();

        cityLatitude = coordinate.getLatitude();
        cityLongitude = coordinate.getLongitude();
        cityLatLng = new LatLng(cityLatitude, cityLongitude);
        // The device locale's language code, later read by getResources(Context).
        appLang = getActivity().getBaseContext().getResources().getConfiguration().locale.getLanguage();
        // position indexes mListMarkers and must be below its size. With -1, in list mode or
        // without a map, the map centres on the city at zoom 12 instead.
        if (position != -1 && map && mMap != null) {
            onMarkerClick(mListMarkers.get(position));
        } else {
            onClick(mCityCenter);
        }
        // With the "search" argument set, the search box takes focus and the soft keyboard is
        // requested for it.
        if (search) {
            mSearch.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mSearch, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void fillPoiList() {
        // Reloads POIs for the current city, type and category, and builds new full and filtered
        // lists, so every call replaces the adapter's backing lists.
        mListPOI = new PoiDAO().getPOI(getActivity(), cityName, typePOI, category);
        Log.e("cityName", cityName + "");
        Log.e("typePOI", typePOI + "");
        Log.e("category", category + "");

        Log.e("lenth is*******", mListPOI.size() + "");

        mListPOIFiltred = new LinkedList<POI>();
        mListPOIFiltred.addAll(mListPOI);
        mListPOINames = new LinkedList<String>();
        mListPOINamesFiltred = new LinkedList<String>();
        for (POI m : mListPOI)
            mListPOINames.add(m.getPoiName());
        mListPOINamesFiltred.addAll(mListPOINames);
        // Mosques get a plain name list; other types use PoiAdapter over the filtered POIs. Both
        // are ArrayAdapter subclasses, which the cast in afterTextChanged relies on.
        if (typePOI.equals("mosque")) {
            mListView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.view_mq_list_item, R.id.mq_mosque_name,
                    mListPOINamesFiltred));
        } else {
            mPOIAdapter = new PoiAdapter(getActivity(), mListPOIFiltred);
            mListView.setAdapter(mPOIAdapter);
        }
        mListView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Adds one marker per POI in mListPOI order, so marker i, mListPOI i and mListPOINames i
     * describe the same place. Markers from an earlier fill are not removed here; callers hide
     * them before refilling. Without a map none are added.
     */
    private void fillPoiMap() {
        mListMarkers = new LinkedList<Marker>();
        if (mMap == null)
            return;
        for (POI m : mListPOI) {
            // A throwaway TextView turns the HTML short text into plain characters for the
            // snippet; line breaks, non-breaking spaces and object-replacement characters become
            // spaces so the snippet reads as one line.
            TextView txt = new TextView(getActivity());
            txt.setText(Html.fromHtml(m.getShortText()));
            String snippet = txt.getText().toString();
            snippet = snippet.replace('\n', ' ');
            snippet = snippet.replace('\u00A0', ' ');// non-breaking space
            snippet = snippet.replace('\uFFFC', ' ');// object replacement character
            snippet = snippet.trim();
            // The cleaned text passes through ArabicReshaper.reshape before becoming the
            // info-window snippet.
            snippet = ArabicReshaper.reshape(snippet);

            // The marker title is the POI name, which onInfoWindowClick later matches against
            // mListPOINames.
            Marker poiMarker = mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(m.getLatitude(), m.getLongitude())).title(m.getPoiName()).snippet(snippet)
                    .icon(BitmapDescriptorFactory.fromResource(greenRessource)));
            mListMarkers.add(poiMarker);
        }

    }

    private void showPoiMap() {
        // Flipper child 0 holds the map and child 1 the list.
        mFlipperContent.setDisplayedChild(0);

        mTabMap.setBackgroundResource(R.drawable.blue_00aeef_shape);
        mTabMap.setTextColor(Color.WHITE);

        mTabList.setBackgroundResource(0);
        mTabList.setTextColor(Color.BLACK);

        mq_viewby.setBackgroundResource(0);
        mq_viewby.setTextColor(Color.BLACK);
    }

    private void showPoiList() {
        // The city-centre button only matters on the map, so the list tab hides it.
        mCityCenter.setVisibility(View.GONE);
        mFlipperContent.setDisplayedChild(1);

        mTabList.setBackgroundResource(R.drawable.blue_00aeef_shape);
        mTabList.setTextColor(Color.WHITE);

        mTabMap.setBackgroundResource(0);
        mTabMap.setTextColor(Color.BLACK);

        mq_viewby.setBackgroundResource(0);
        mq_viewby.setTextColor(Color.BLACK);
    }

    private void centerMap(LatLng position, boolean isCityCenter, int zoom) {
        // mCurrentZoom is set before the camera animates, so onCameraChange compares later zooms
        // against this target.
        mCurrentZoom = zoom;
        CameraPosition cp = new CameraPosition.Builder().target(position) // Sets
                // the
                // center
                // of
                // the
                // map
                // to
                // location
                // user
                .zoom(zoom) // Sets the zoom
                .build(); // Creates a CameraPosition from the builder
        if (mMap != null)
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp));
        // Returning to the city centre hides the button and shows the selected marker as
        // unselected again, green with no info window.
        if (isCityCenter) {
            mCityCenter.setVisibility(View.GONE);
            if (mSelectedMarker != null) {
                mSelectedMarker.setIcon(BitmapDescriptorFactory.fromResource(greenRessource));
                mSelectedMarker.hideInfoWindow();
            }
        }
    }

    /**
     * Requires a non-null mMap. The normal map type comes back and any offline overlay and
     * provider are dropped.
     */
    private void switchToOnlineMode() {
        isOfflineMode = false;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        if (mTileOverlay != null) {
            mTileOverlay.remove();
            mTileOverlay.clearTileCache();
        }
        if (mTileProvider != null)
            mTileProvider.close();
    }


    private void switchToOfflineMode() {
        // Runs 2000 ms later on the thread that created the Handler, the main thread when reached
        // from onPostExecute. Tiles are read from the directory named FragmentInfo.currentCity
        // plus "Map" under "/.Zenrenix" on external storage. If that directory is missing, the map
        // falls back to online mode. MAP_TYPE_NONE leaves only the offline tiles visible.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                String packageDir = "/.Zenrenix";
                String path = Environment.getExternalStorageDirectory() + packageDir;
                File dir = new File(path, FragmentInfo.currentCity + "Map");
                if (!dir.exists()) {
                    switchToOnlineMode();
                } else {
                    // The old overlay and provider are released before the new ones are built, so
                    // only one tile overlay is ever on the map.
                    isOfflineMode = true;
                    if (mTileOverlay != null)
                        mTileOverlay.remove();
                    if (mTileProvider != null)
                        mTileProvider.close();
                    TileOverlayOptions opts = new TileOverlayOptions();
                    MapBoxOfflineTileProvider provider = new MapBoxOfflineTileProvider(dir);
                    mTileProvider = provider;
                    opts.tileProvider(provider);
                    mMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                    mTileOverlay = mMap.addTileOverlay(opts);
                }
            }
        }, 2000);
    }// switchToOfflineMode

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Dispatches the fragment's own buttons by identity; the nearby and filter buttons never
        // reach here.
        if (v.equals(mTabList))
            showPoiList();
        else if (v.equals(mTabMap))
            showPoiMap();
        else if (v.equals(mCityCenter))
            centerMap(cityLatLng, true, 12);

        else if (v.equals(mq_viewby)) {

            // A null marker makes onInfoWindowClick pass pager index 0, so the details button
            // opens the first item.
            onInfoWindowClick(null);
            mq_viewby.setBackgroundResource(R.drawable.blue_00aeef_shape);
            mq_viewby.setTextColor(Color.WHITE);

            mTabMap.setBackgroundResource(0);
            mTabMap.setTextColor(Color.BLACK);

            mTabList.setBackgroundResource(0);
            mTabList.setTextColor(Color.BLACK);
        }


    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.google.android.gms.maps.GoogleMap.OnMarkerClickListener#onMarkerClick
     * (com.google.android.gms.maps.model.Marker)
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only one marker is red at a time: the previous selection turns green before the new one
        // turns red.
        if (mSelectedMarker != null)
            mSelectedMarker.setIcon(BitmapDescriptorFactory.fromResource(greenRessource));
        marker.setIcon(BitmapDescriptorFactory.fromResource(redRessource));
        mSelectedMarker = marker;
        mSelectedMarker.showInfoWindow();
        // Zoom 15 is the close view for a single POI, and the city-centre button appears so the
        // user can zoom back out.
        centerMap(mSelectedMarker.getPosition(), false, 15);
        mCityCenter.setVisibility(View.VISIBLE);
        // Returning true consumes the event, so the map skips its default camera move and
        // info-window handling.
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.
     * widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        Log.e("CLICK", "pos=" + position);
        if (mMap == null)
            return;
        // The row position indexes the filtered names; that name's index in the full list gives
        // the marker. For example, with names [A, B, C] and a filter showing [C], position 0 gives
        // "C", index 2 and marker 2. With duplicate names, indexOf picks the first.
        onMarkerClick(mListMarkers.get(mListPOINames.indexOf(mListPOINamesFiltred.get(position))));
        showPoiMap();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onDestroyView()
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the tile provider and undoes the receiver registration made in initialiseViews,
        // one registration per view creation.
        if (mTileProvider != null)
            mTileProvider.close();
        getActivity().unregisterReceiver(connectivityChangeReceiver);
    }

    /*
     * Replace the background of the surface views with transparent color
     */
    private void traverse(View v, int depth) {
        // Recursively walks the flipper's subtree and makes every SurfaceView background
        // transparent; depth is only passed along.
        if (v instanceof SurfaceView) {
            v.setBackgroundColor(Color.TRANSPARENT);
        }
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int len = vg.getChildCount();
            for (int i = 0; i < len; i++) {
                traverse(vg.getChildAt(i), depth + 1);
            }
        }
    }

    /**
     * Builds a Resources copy whose locale is appLang, falling back to "en" while appLang is still
     * null before initialise runs.
     */
    private Resources getResources(Context context) {
        Resources res = context.getResources();
        AssetManager assets = res.getAssets();
        DisplayMetrics metrics = res.getDisplayMetrics();
        Configuration config = new Configuration(res.getConfiguration());
        String language = appLang;
        if (language == null)
            language = "en";
        config.locale = new Locale(language);
        return new Resources(assets, metrics, config);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.google.android.gms.maps.GoogleMap.OnCameraChangeListener#onCameraChange
     * (com.google.android.gms.maps.model.CameraPosition)
     */
    @Override
    public void onCameraChange(CameraPosition position) {
        Log.e("Zoom", position.zoom + "");
        Log.e("Zoom", mCurrentZoom + "");

        // The button appears when the camera latitude is 0.1 degrees or more from the city's;
        // longitude is not checked. With the city at 24.70, a target of 24.81 shows it and 24.75
        // does not.
        if (position.target.latitude >= cityLatitude + 0.1 || position.target.latitude <= cityLatitude - 0.1)
            mCityCenter.setVisibility(View.VISIBLE);

        // Offline zoom is held between 9 and 15, and level 14 is skipped. Coming from 13, reaching
        // 14 jumps to 15, and coming from 15 it drops to 13. For example, a pinch from 13 to 14.4
        // truncates to 14 and moves to 15. That move fires this callback again at 15, which is
        // left alone.
        if (isOfflineMode) {
            if ((int) position.zoom < 9)
                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(position.target, 9)));
            else if ((int) position.zoom == 14 && mCurrentZoom == 13) {
                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(position.target, 15)));
            } else if ((int) position.zoom == 14 && mCurrentZoom == 15) {
                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(position.target, 13)));
            } else if ((int) position.zoom > 15)
                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(position.target, 15)));
        }
        // Records this callback's truncated zoom, not any snapped zoom; the snapped value arrives
        // in the next callback.
        mCurrentZoom = (int) position.zoom;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener#onInfoWindowClick
     * (com.google.android.gms.maps.model.Marker)
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        // Picks the detail activity from typePOI. Mosques have none and return without leaving the
        // screen.
        Intent intent;
        Class detailActivity = null;
        if (typePOI.equals("places_to_visit")) {
            detailActivity = PlaceToVisitFragmentActivity.class;
        } else if (typePOI.equals("transport")) {
            detailActivity = transportFragmentActivity.class;
        } else if (typePOI.equals("city_info")) {
            detailActivity = CityInfoFragmentActivity.class;
        } else if (typePOI.equals("restaurant")) {
            detailActivity = RestaurantFragmentActivity.class;
        } else if (typePOI.equals("hotels")) {
            detailActivity = HotelFragmentActivity.class;
        } else if (typePOI.equals("shopping")) {
            detailActivity = ShoppingFragmentActivity.class;
        } else if (typePOI.equals("festival")) {
            detailActivity = com.zenrenix.app.festivalFragmentActivity.class;
        } else if (typePOI.equals("halal_restaurant")) {
            detailActivity = RestaurantHalalFragmentActivity.class;
        } else if (typePOI.equals("mosque")) {
            return;
        }
        intent = new Intent(getActivity(), detailActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("cityName", cityName);
        // The category extra comes from DataHandle.selectedFilter, which the price buttons update,
        // not from this fragment's category field.
        intent.putExtra("category", DataHandle.selectedFilter);

        // range is the index of the last name that matches the marker title, ignoring case; no
        // match or a null marker gives 0. For example, names [Museum, Park, museum] with title
        // "museum" give 2.
        int range = 0;
        if (marker != null) {
            for (int i = 0; i < mListPOINames.size(); i++) {
                if (marker.getTitle().equalsIgnoreCase(mListPOINames.get(i))) {
                    range = i;
                }
            }
        }
        intent.putExtra("ItemToShowInPagger", range);
        // The host activity finishes after starting the detail screen, so back navigation does not
        // return to this list.
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_translate_3, R.anim.anim_translate_4);
        getActivity().finish();

    }


    /*
     * (non-Javadoc)
     *
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
     * int, int, int)
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /*
     * (non-Javadoc)
     *
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int,
     * int, int)
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /*
     * (non-Javadoc)
     *
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The query is trimmed and lower-cased, and names are compared lower-cased, so " PARK "
        // matches "City Park".
        String query = mSearch.getText().toString().trim().toLowerCase();
        if (query.length() > 0) {
            // The filtered lists are emptied in place rather than replaced, because the current
            // adapter holds these same list objects.
            mListPOINamesFiltred.clear();
            mListPOIFiltred.clear();
            // Every marker is hidden, and then marker i is shown again when name i matches,
            // relying on markers and names sharing order. For example, names [City Park, Old Souk,
            // Park Hotel] and query "park" leave markers 0 and 2 visible.
            for (Marker m : mListMarkers)
                m.setVisible(false);
            int i = 0;
            for (String t : mListPOINames) {
                if (t.toLowerCase().contains(query)) {
                    mListPOINamesFiltred.add(t);
                    mListMarkers.get(i).setVisible(true);
                }
                i++;
            }
            // The POIs are filtered with the same test, so mListPOIFiltred and
            // mListPOINamesFiltred keep matching order; i keeps counting here but is not read
            // again.
            for (POI t : mListPOI) {
                if (t.getPoiName().toLowerCase().contains(query)) {
                    mListPOIFiltred.add(t);

                }
                i++;
            }
        } else {
            // An empty query restores the full lists and shows every marker.
            mListPOINamesFiltred.clear();
            mListPOIFiltred.clear();
            mListPOINamesFiltred.addAll(mListPOINames);
            mListPOIFiltred.addAll(mListPOI);
            for (Marker m : mListMarkers)
                m.setVisible(true);
        }
        ((ArrayAdapter) mListView.getAdapter()).notifyDataSetChanged();

    }


    /**
     * Handles nearby and price buttons together. Every click first clears all six nearby
     * highlights, so a price click also leaves no nearby button highlighted.
     */
    OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.e("CLICK", v.toString());
            boolean nearBy = false;

            nearbyPTV.setBackgroundResource(0);
            nearbyPTV.setTextColor(Color.BLACK);

            nearbyhotel.setBackgroundResource(0);
            nearbyhotel.setTextColor(Color.BLACK);

            nearbyHalal.setBackgroundResource(0);
            nearbyHalal.setTextColor(Color.BLACK);

            nearbyMasjids.setBackgroundResource(0);
            nearbyMasjids.setTextColor(Color.BLACK);

            nearbyShopping.setBackgroundResource(0);
            nearbyShopping.setTextColor(Color.BLACK);

            nearbyRestaurant.setBackgroundResource(0);
            nearbyRestaurant.setTextColor(Color.BLACK);

            if (v.equals(nearbyHalal)) {
                nearbyHalal.setBackgroundResource(R.drawable.blue_00aeef_shape);
                nearbyHalal.setTextColor(Color.WHITE);
                typePOI = "halal_restaurant";
                nearBy = true;
            }
            if (v.equals(nearbyhotel)) {
                nearbyhotel.setBackgroundResource(R.drawable.blue_00aeef_shape);
                nearbyhotel.setTextColor(Color.WHITE);
                typePOI = "hotels";
                nearBy = true;
            }
            if (v.equals(nearbyMasjids)) {
                nearbyMasjids.setBackgroundResource(R.drawable.blue_00aeef_shape);
                nearbyMasjids.setTextColor(Color.WHITE);
                typePOI = "mosque";
                nearBy = true;
            }
            if (v.equals(nearbyPTV)) {
                nearbyPTV.setBackgroundResource(R.drawable.blue_00aeef_shape);
                nearbyPTV.setTextColor(Color.WHITE);
                typePOI = "places_to_visit";
                nearBy = true;
            }

            if (v.equals(nearbyRestaurant)) {
                nearbyRestaurant.setBackgroundResource(R.drawable.blue_00aeef_shape);
                nearbyRestaurant.setTextColor(Color.WHITE);
                typePOI = "restaurant";
                nearBy = true;
            }
            if (v.equals(nearbyShopping)) {
                nearbyShopping.setBackgroundResource(R.drawable.blue_00aeef_shape);
                nearbyShopping.setTextColor(Color.WHITE);
                typePOI = "shopping";
                nearBy = true;
            }

            // A nearby click keeps the category but changes type. Old markers are only hidden,
            // because fillPoiMap adds new ones without removing them, and then icons, list and
            // markers are rebuilt for the new type.
            if (nearBy) {
                for (Marker m : mListMarkers) {
                    m.setVisible(false);
                }
                initializeIcons();
                fillPoiList();
                fillPoiMap();
            } else {
                // A price click resets all four price buttons. The delimiter matches none of them,
                // so clicking it keeps category, leaves no button highlighted and still reloads.
                filterModerate.setBackgroundResource(0);
                filterModerate.setTextColor(Color.BLACK);
                filterAll.setBackgroundResource(0);
                filterAll.setTextColor(Color.BLACK);
                filterBudget.setBackgroundResource(0);
                filterBudget.setTextColor(Color.BLACK);
                filterExpensive.setBackgroundResource(0);
                filterExpensive.setTextColor(Color.BLACK);


                if (v.equals(filterModerate)) {
                    filterModerate.setBackgroundResource(R.drawable.blue_00aeef_shape);
                    filterModerate.setTextColor(Color.WHITE);
                    category = 2;
                    DataHandle.selectedFilter = category;
                } else if (v.equals(filterBudget)) {
                    category = 1;
                    DataHandle.selectedFilter = category;
                    filterBudget.setBackgroundResource(R.drawable.blue_00aeef_shape);
                    filterBudget.setTextColor(Color.WHITE);
                } else if (v.equals(filterExpensive)) {
                    category = 3;
                    DataHandle.selectedFilter = category;
                    filterExpensive.setBackgroundResource(R.drawable.blue_00aeef_shape);
                    filterExpensive.setTextColor(Color.WHITE);
                } else if (v.equals(filterAll)) {
                    category = 0;
                    DataHandle.selectedFilter = category;
                    filterAll.setBackgroundResource(R.drawable.blue_00aeef_shape);
                    filterAll.setTextColor(Color.WHITE);
                }
                // As with nearby clicks, stale markers are hidden before the list and map are
                // rebuilt for the new category.
                for (Marker m : mListMarkers) {
                    m.setVisible(false);
                }
                fillPoiList();
                fillPoiMap();
            }
        }
    };


    /**
     * Checks connectivity off the main thread and switches the map mode, if any, back on it.
     */
    private class CheckConnectivity extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs on a background thread; the result decides the map mode in onPostExecute.
            return Util.isConnectingToInternet();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Nothing to switch without a map. A new task is created per check because an
            // AsyncTask instance executes only once.
            if (mMap == null)
                return;
            if (result)
                switchToOnlineMode();
            else
                switchToOfflineMode();
        }
    }


    /**
     * Caches a row's three child views in the row's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView txtTitlePOI;
        ImageView iconPOI;
        ImageViewRoundedPoi imagePOI;
    }

    private class PoiAdapter extends ArrayAdapter<POI> {

        /**
         * listPOI is the same list object as mListPOIFiltred, so afterTextChanged's in-place edits
         * show up here after notifyDataSetChanged.
         */
        private List<POI> listPOI;
        private LayoutInflater inflater = null;

        public PoiAdapter(Context context, List<POI> listPOI) {
            super(context, R.layout.view_mq_list_item, listPOI);
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.listPOI = listPOI;
        }

        @Override
        public int getCount() {
            return listPOI.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View row = convertView;
            final ViewHolder holder;

            // Only new rows are inflated; recycled rows reuse their holder, so every field below
            // is set again for the current position.
            if (row == null) {
                row = inflater.inflate(R.layout.list_poi_item, null);
                holder = new ViewHolder();
                holder.txtTitlePOI = (TextView) row.findViewById(R.id.txtTitlePOI);
                holder.iconPOI = (ImageView) row.findViewById(R.id.iconPOI);
                holder.imagePOI = (ImageViewRoundedPoi) row.findViewById(R.id.imagePOI);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            String name = listPOI.get(position).getImageLinkPlace();
            name = name.replace("file://", "");
            File imgFile = new File(name);
            if (imgFile.exists()) {
                Log.e("load", "from SDcard");
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

                holder.imagePOI.setImageBitmap(myBitmap);
            } else {
                holder.imagePOI.setImageBitmap(null);
            }

            // Listeners are created again for each bound row so the captured position matches the
            // data now in that row. indexOf relies on POI.equals; the filtered list holds the same
            // objects as mListPOI, so each lookup finds its own slot unless an earlier entry is
            // equal to it.
            holder.imagePOI.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mMap == null)
                        return;
                    onMarkerClick(mListMarkers.get(mListPOI.indexOf(listPOI.get(position))));
                    showPoiMap();

                }
            });
            holder.iconPOI.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mMap == null)
                        return;
                    onMarkerClick(mListMarkers.get(mListPOI.indexOf(listPOI.get(position))));
                    showPoiMap();
                }
            });
            // Tapping the title opens the details screen at that POI, while the image and icon
            // only select its marker on the map.
            holder.txtTitlePOI.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mMap == null)
                        return;
                    onInfoWindowClick(mListMarkers.get(mListPOI.indexOf(listPOI.get(position))));
                }
            });

            holder.txtTitlePOI.setText(listPOI.get(position).getPoiName());
            return row;
        }
    }// PoiAdapter

}// POIFragment
