/*
 * Checks the Home menu and the screens it opens under Robolectric: each test presses buttons on a
 * resumed Home and reads which activity started, what Preference holds and which sounds the
 * shadowed SoundPool played. Pause and resume cycles drive the rating prompt, the continue button
 * and the wake lock. A fixed Random decides whether Home builds an interstitial ad.
 */
package com.welritia.magicpyramid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import billing.Billing;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	ActivityController<Home> controller;
	Home home;

	@Before
	public void open() {
		controller = Robolectric.buildActivity(Home.class).setup();
		home = controller.get();
	}

	String started() {
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	ShadowSoundPool sounds() {
		// Music_Manager keeps its SoundPool in the static field spool; the shadow records which
		// sound resources were played.
		return shadowOf((android.media.SoundPool) ReflectionHelpers.getStaticField(Music_Manager.class, "spool"));
	}

	/** The start, as Android starts the launcher activity named in the manifest. */
	@Test
	public void start() throws Exception {
		com.badlogic.gdx.utils.GdxNativesLoader.disableNativesLoading = true;
		// Resolves the launcher activity as Android does, from a MAIN and LAUNCHER intent for this
		// package, rather than naming Home.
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
		Music_Manager.play_Button();
		assertTrue(sounds().wasResourcePlayed(R.raw.button));
		System.out.println("Home is up: " + home.getComponentName().flattenToShortString());
	}

	@Test
	public void newGameStartsAtLevelOne() {
		// A saved later game must be wiped: a new game resets score and level to 0 and drops the
		// saved board.
		Preference.putScore(300, 4);
		Preference.setStatusStored(true);
		home.ibNewGame.performClick();
		assertEquals(MainActivit.class.getName(), started());
		assertEquals(0, Preference.getScore());
		assertEquals(0, Preference.getLevel());
		assertFalse(Preference.getStatusStored());
	}

	@Test
	public void continueNeedsASavedGame() {
		assertFalse(home.ibContinueGame.isEnabled());
		// Continue starts disabled, dimmed to alpha 80 with the continue2 background, until a
		// saved game is flagged.
		assertEquals(80, home.ibContinueGame.getImageAlpha());
		assertEquals(R.drawable.continue2, shadowOf(home.ibContinueGame.getBackground()).getCreatedFromResId());
		Preference.setConti(true);
		// The flag is picked up on resume; the same cycle releases and retakes the wake lock.
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(home.ibContinueGame.isEnabled());
		home.ibContinueGame.performClick();
		assertEquals(MainActivit.class.getName(), started());
	}

	@Test
	public void soundTurnsOffAndOn() {
		home.ibVolume.performClick();
		assertTrue(Preference.getMute() && Music_Manager.Mute);
		assertEquals(R.drawable.selectore_volumeoff, shadowOf(home.ibVolume.getBackground()).getCreatedFromResId());
		home.ibHelp.performClick();
		Music_Manager.play_Tap();
		// While muted, neither the help button's click sound nor the tap sound plays.
		assertFalse(sounds().wasResourcePlayed(R.raw.button) || sounds().wasResourcePlayed(R.raw.cardtap));
		home.ibVolume.performClick();
		assertFalse(Preference.getMute());
		assertTrue(sounds().wasResourcePlayed(R.raw.button));
	}

	@Test
	public void helpShowsAndCloses() {
		home.ibHelp.performClick();
		android.app.Dialog help = ShadowDialog.getLatestDialog();
		TextView text = help.findViewById(R.id.tvhelptext);
		assertEquals(home.getString(R.string.help), text.getText().toString());
		assertSame(home.fontDialog, text.getTypeface());
		help.findViewById(R.id.ibCloseHelp).performClick();
		assertFalse(help.isShowing());
	}

	@Test
	public void rateOnEveryNinthResumeUntilNever() {
		// Setup's resume plus these eight makes nine resumes, and the ninth starts Rate.
		for (int i = 1; i < 9; i++) {
			controller.pause().resume();
		}
		assertEquals(Rate.class.getName(), started());
		Rate rate = Robolectric.buildActivity(Rate.class).setup().get();
		rate.rateNow.performClick();
		Intent store = shadowOf(rate).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.welritia.magicpyramid", store.getDataString());
		assertTrue(rate.isFinishing());
		Robolectric.buildActivity(Rate.class).setup().get().never.performClick();
		// With never stored, nine more resumes start nothing.
		for (int i = 0; i < 9; i++) {
			controller.pause().resume();
		}
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void removeAdsOnlyWhenPaid() {
		home.ibRemoveAd.performClick();
		assertEquals(RemoveAds.class.getName(), started());
		RemoveAds shop = Robolectric.buildActivity(RemoveAds.class).setup().get();
		shop.findViewById(R.id.ibBuyRemoveAds).performClick();
		assertFalse(Preference.isFull());
		assertEquals("Not paid: the ads stay", ShadowToast.getTextOfLatestToast());
		// Billing's static paid field decides the result; it goes back to false so other tests see
		// an unpaid purchase.
		ReflectionHelpers.setStaticField(Billing.class, "paid", true);
		shop.findViewById(R.id.ibBuyRemoveAds).performClick();
		ReflectionHelpers.setStaticField(Billing.class, "paid", false);
		assertTrue(Preference.isFull() && shop.isFinishing());
		controller.pause().resume();
		// Once full, Home makes the remove-ads button unclickable on resume.
		assertFalse(home.ibRemoveAd.isClickable());
	}

	Object interstitial(final int draw) {
		ActivityController<Home> started = Robolectric.buildActivity(Home.class);
		// The Random is replaced before setup, so every nextInt call made while Home is created
		// returns draw.
		started.get().random = new java.util.Random() {
			public int nextInt(int bound) {
				return draw;
			}
		};
		return ReflectionHelpers.getField(started.setup().get(), "interstitial");
	}

	@Test
	public void adsUntilTheFullVersion() {
		// Four more Home screens after the one open() built get no interstitial even with a draw
		// of 0.
		for (int i = 2; i < 6; i++) {
			assertNull(interstitial(0));
		}
		// A draw of 2 gives none either; the next screen, drawing 0, gets one, and running the
		// looper loads it and shows its toast.
		assertNull(interstitial(2));
		InterstitialAd ad = (InterstitialAd) interstitial(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ad.isLoaded());
		assertEquals("Ad loaded", ShadowToast.getTextOfLatestToast());
		// In the full version no ads appear: Home builds no interstitial, and the game's base
		// layout keeps 3 children, without the AdView GameTest finds as the fourth.
		Preference.setFull(true);
		assertNull(interstitial(0));
		com.badlogic.gdx.utils.GdxNativesLoader.disableNativesLoading = true;
		MainActivit game = Robolectric.buildActivity(MainActivit.class).setup().get();
		assertEquals(3, ((android.widget.FrameLayout) game.findViewById(R.id.baselayout)).getChildCount());
	}
}
