// Stand-in for Google Play services ads AdMobExtras: extra targeting values for a request
// that is never sent.
package com.google.android.gms.ads.mediation.admob;

import android.os.Bundle;

public final class AdMobExtras {

	public AdMobExtras(Bundle extras) {
	}
}
