// Stand-in for the Google Play services SupportMapFragment: a support-library fragment whose view
// is a plain empty View and which holds one stand-in GoogleMap. The app declares it in the layout of
// a fragment that its activities replace on every resume; support-v4 r7 keeps such a layout
// fragment in the activity and refuses a second one under the same id ("Duplicate id"), so this
// one leaves the activity when paused and the next layout gets a new map.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	public SupportMapFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(inflater.getContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
	}

	public GoogleMap getMap() {
		return map;
	}
}
