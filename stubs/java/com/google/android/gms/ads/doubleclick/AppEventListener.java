// Stand-in for Google Play services ads AppEventListener: hears app events sent by an ad.
package com.google.android.gms.ads.doubleclick;

public interface AppEventListener {

	void onAppEvent(String name, String data);
}
