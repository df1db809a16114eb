package com.google.ads.doubleclick;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;

/**
 * Stand-in for the banner view of Google's old ad SDK: it fetches no ad and shows a plain grey
 * banner of the given size once it is asked to load.
 */
public class DfpAdView extends TextView {

	private final AdSize adSize;

	/**
	 * adUnitId is ignored here, whereas the SDK's view uses it to choose which ad unit to request.
	 */
	public DfpAdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
		setGravity(Gravity.CENTER);
	}

	public void loadAd(AdRequest request) {
		setWidth(dp(adSize.getWidth()));
		setHeight(dp(adSize.getHeight()));
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
		setText("Advertisement");
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
