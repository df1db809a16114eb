/*
 * Builds a standard banner ad view for the fixed ad unit id, adds it to the given container, then
 * asks it to load an ad.
 */
package com.zalrira.android.util;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.doubleclick.DfpAdView;

public class LoadAds {

	public static void getAdmobAds(Activity ctx, ViewGroup ll) {
		
		String AD_UNIT_STANDARD_BANNER = "YOUR_AD_UNIT_ID";
		
		
		DfpAdView adView = new DfpAdView(ctx, AdSize.BANNER, AD_UNIT_STANDARD_BANNER);

		ll.addView(adView);
		adView.loadAd(new AdRequest());
	}


}
