/*
 * A Google Mobile Ads listener that shows a short toast in the given context for each ad callback,
 * so ad loading can be followed on screen; HomeTest checks its "Ad loaded" toast.
 */
package com.welritia.magicpyramid;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Shows a short toast for each ad event it hears.
 */
public class ToastAdListener extends AdListener {
	private Context mContext;

	public ToastAdListener(Context context) {
		mContext = context;
	}

	@Override
	public void onAdLoaded() {
		toast("Ad loaded");
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		String reason = "Internal error";
		// Only the three codes named get their own text; any other code keeps "Internal error".
		switch (errorCode) {
			case AdRequest.ERROR_CODE_INVALID_REQUEST :
				reason = "Invalid request";
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR :
				reason = "Network error";
				break;
			case AdRequest.ERROR_CODE_NO_FILL :
				reason = "No fill";
				break;
		}
		toast("Ad failed to load: " + reason);
	}

	@Override
	public void onAdOpened() {
		toast("Ad opened");
	}

	@Override
	public void onAdClosed() {
		toast("Ad closed");
	}

	@Override
	public void onAdLeftApplication() {
		toast("Ad left the application");
	}

	private void toast(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}
}
