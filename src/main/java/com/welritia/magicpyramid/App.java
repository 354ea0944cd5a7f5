package com.welritia.magicpyramid;

import android.app.Application;

/**
 * Gives Preference its storage and makes the one Music_Manager before any screen opens.
 */
public class App extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Preference.init(this);
		new Music_Manager(this);
	}
}
