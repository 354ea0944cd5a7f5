/*
 * Starts the "remove_ads" purchase when the buy button is pressed, and Billing reports the result
 * back to onPurchaseFinished on this activity.
 */
package com.welritia.magicpyramid;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import billing.Billing;

/**
 * Offers to remove the ads; only a paid purchase makes the full version.
 */
public class RemoveAds extends Activity implements OnClickListener, Billing.Listener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.removeads);
		findViewById(R.id.ibBuyRemoveAds).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Music_Manager.play_Button();
		Billing.purchase(this, "remove_ads", this);
	}

	@Override
	public void onPurchaseFinished(boolean paid) {
		// Only a paid result stores the full flag and closes; otherwise a toast explains and the
		// screen stays open for another try.
		if (paid) {
			Preference.setFull(true);
			finish();
		} else {
			Toast.makeText(this, "Not paid: the ads stay", Toast.LENGTH_SHORT).show();
		}
	}
}
