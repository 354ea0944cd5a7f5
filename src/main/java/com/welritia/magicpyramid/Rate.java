/*
 * Shows the rate layout's three buttons. Each click plays the button sound and closes the screen;
 * rate now first opens the store page for this package, and never first stores the flag that, as
 * HomeTest shows, stops further asks.
 */
package com.welritia.magicpyramid;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Asks for a rating: rate now opens the store page, later closes, never stops the asking.
 */
public class Rate extends Activity implements OnClickListener {
	View rateNow, later, never;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rate);
		rateNow = findViewById(R.id.ibRateNow);
		later = findViewById(R.id.ibLaterRate);
		never = findViewById(R.id.ibNeverRate);
		rateNow.setOnClickListener(this);
		later.setOnClickListener(this);
		never.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Music_Manager.play_Button();
		if (v == rateNow) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + getPackageName())));
		} else if (v == never) {
			Preference.setNever(true);
		}
		// Every choice ends here, so later just closes and stores nothing.
		finish();
	}
}
