/*
 * Runs the purchase-then-download flow for one city guide. onCreate lower-cases the "cityNameEn",
 * "cityNameAr" and "cityAlias" extras, where a missing extra throws, and builds a BuyProduct from
 * them. onCreate, onDestroy and onActivityResult are forwarded to the BuyProduct. Each onResume
 * starts a new DownloadCityGuidePackageTask for the same city.
 */
package com.zenrenix.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.android.vending.billing.BuyProduct;
import com.zenrenix.app.fragment.DownloadCityGuidePackageTask;

public class DownloadCityAfterPaymentFragmentActivity  extends FragmentActivity{


	private BuyProduct buy ;
	String cityNameAr;
	String cityNameEn;
	String cityAlias;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		cityNameEn  = this.getIntent().getExtras().getString("cityNameEn").toLowerCase(); 
		cityNameAr  = this.getIntent().getExtras().getString("cityNameAr").toLowerCase(); 
		cityAlias  = this.getIntent().getExtras().getString("cityAlias").toLowerCase(); 
		buy = new BuyProduct(this,cityAlias,cityNameEn,cityNameAr,cityAlias);
		buy.onCreate(savedInstanceState);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Activity results arrive before onResume, so returning from another screen also starts a
		// fresh task here; each resume runs one more download.
		new DownloadCityGuidePackageTask(this,cityNameEn,cityNameAr,cityAlias).execute();
	}
	

	@Override 
	protected void onDestroy() {
		super.onDestroy();
		buy.onDestroy();
		Log.e("selling destroyed","ok nice");
		}

	@Override       
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {   
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, whatever its request code, is passed on to BuyProduct after the
		// framework's own handling.
		buy.onActivityResult(requestCode, resultCode, data);
	}
}
