// Stand-in for the in-app billing helper (the Play Store billing service client). No store is
// reached: setup always succeeds and every purchase ends unpaid (user cancelled).
package com.zenrenix.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

	private static final String[] RESPONSE_DESC = { "0:OK", "1:User Canceled" };

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		/** purchasedSku is the product bought, or null when nothing was bought. */
		void onIabPurchaseFinished(IabResult result, String purchasedSku);
	}

	public IabHelper(Context context) {
	}

	public static String getResponseDesc(int code) {
		return RESPONSE_DESC[code];
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener) {
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED,
				"User has not paid for " + sku), null);
	}

	/** No purchase screen is ever started, so no activity result belongs to this helper. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** Nothing is bound, so there is nothing to release. */
	public void dispose() {
	}
}
