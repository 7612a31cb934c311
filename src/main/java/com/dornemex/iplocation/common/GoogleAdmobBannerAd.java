package com.dornemex.iplocation.common;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads the banner ad found under root and forwards the owner's lifecycle to it.
 */
public class GoogleAdmobBannerAd {

	private final AdView adView;

	public GoogleAdmobBannerAd(View root, int adViewId) {
		adView = root.findViewById(adViewId);
		adView.loadAd(new AdRequest.Builder().build());
	}

	public void pause() {
		adView.pause();
	}

	public void resume() {
		adView.resume();
	}

	public void destroy() {
		adView.destroy();
	}
}
