// Stand-in for Google's mobile ads AdView: a View that shows nothing; loadAd answers its listener
// later, as a server with an ad to give would (ad services are not rebuilt here).
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private InterstitialAd ad;

	public AdView(Context context) {
		super(context);
		ad = new InterstitialAd(context);
	}

	public void setAdUnitId(String id) {
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdListener(AdListener l) {
		ad.setAdListener(l);
	}

	public void loadAd(AdRequest request) {
		ad.loadAd(request);
	}
}
