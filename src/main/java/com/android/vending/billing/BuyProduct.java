/*
 * Runs one purchase through IabHelper: onCreate builds the helper and starts its setup, and only a
 * successful setup launches the purchase flow for sku under request code RC_REQUEST, whose outcome
 * arrives in purchaseFinishedListener. The host activity must call onCreate first, then pass its
 * own onActivityResult and onDestroy calls through, since both use the helper that onCreate
 * creates.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.zenrenix.app.util.IabHelper;
import com.zenrenix.app.util.IabResult;

/**
 * Buys one city guide through the in-app billing helper. The answer is only logged and, on
 * failure, shown; nothing is granted here.
 */
public class BuyProduct {
	static final int RC_REQUEST = 10001;
	private final Activity activity;
	private final String sku;
	private final String nameEn;
	private final String nameAr;
	private final String alias;
	private IabHelper helper;

	public BuyProduct(Activity activity, String sku, String nameEn, String nameAr, String alias) {
		this.activity = activity;
		this.sku = sku;
		this.nameEn = nameEn;
		this.nameAr = nameAr;
		this.alias = alias;
	}

	public void onCreate(Bundle savedInstanceState) {
		helper = new IabHelper(activity);
		helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				Log.e("billing setup", result.toString());
				if (result.isFailure()) {
					return;
				}
				// The listener field is already set here, because field initializers run when the
				// object is built, before onCreate can be called.
				helper.launchPurchaseFlow(activity, sku, RC_REQUEST, purchaseFinishedListener);
			}
		});
	}

	private final IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, String purchasedSku) {
			Log.e("billing purchase " + alias + " (" + nameEn + " / " + nameAr + ")", result.toString());
			if (result.isFailure()) {
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * Every request code is handed on unfiltered.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		helper.handleActivityResult(requestCode, resultCode, data);
	}

	public void onDestroy() {
		helper.dispose();
	}
}
