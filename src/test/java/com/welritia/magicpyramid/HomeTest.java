package com.welritia.magicpyramid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/** The start, as Android starts the launcher activity named in the manifest. */
	@Test
	public void start() throws Exception {
		com.badlogic.gdx.utils.GdxNativesLoader.disableNativesLoading = true;
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0).get(0);
		Activity home = Robolectric.buildActivity(
				(Class<? extends Activity>) Class.forName(launcher.activityInfo.name), main).setup().get();
		assertTrue(home instanceof Home);
		for (int id : new int[] {R.id.ibNewGame, R.id.ibContinue, R.id.ibVolume, R.id.ibHelp, R.id.ibRemoveadsHome}) {
			assertTrue(home.findViewById(id).isShown());
		}
		assertNotNull(ReflectionHelpers.getStaticField(Music_Manager.class, "spool"));
		System.out.println("Home is up: " + home.getComponentName().flattenToShortString());
	}
}
