/*
 * Routes the player from the home screen to a new or continued game, the help dialog or the
 * RemoveAds screen. On each resume it syncs the continue button, the remove-ads button and the
 * sound icon with stored Preference values. onCreate counts launches and, when Preference.isFull()
 * is false, may load an interstitial that shows itself once loaded. onResume also counts visits
 * toward the Rate prompt and acquires the wake lock that onPause and onDestroy release.
 */
package com.welritia.magicpyramid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

/**
 * Home screen for starting or continuing a game, sound, help and ad removal. It keeps a full wake
 * lock while in front.
 */
public class Home extends Activity implements OnClickListener {

	ImageButton ibNewGame, ibContinueGame, ibVolume, ibHelp,ibRemoveAd;
	Typeface fontDialog;
	int no;
	Random random = new Random();
	private PowerManager pM;
	private WakeLock wL;
	private InterstitialAd interstitial;
	String MY_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	String adId ="ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		pM = (PowerManager) getSystemService(POWER_SERVICE);
		// Acquired in onResume and released in onPause, so the screen stays on while it shows.
		wL = pM.newWakeLock(PowerManager.FULL_WAKE_LOCK, "whatever");
		wL.setReferenceCounted(false);

		setContentView(R.layout.home);
        Preference.setGameMode(C.MODE_ONEDRAW);
		ibVolume = findViewById(R.id.ibVolume);
		ibHelp = findViewById(R.id.ibHelp);
		ibNewGame = findViewById(R.id.ibNewGame);
		ibContinueGame = findViewById(R.id.ibContinue);
		ibRemoveAd = findViewById(R.id.ibRemoveadsHome);
		fontDialog = Typeface.createFromAsset(getAssets(),
				"Diavlo_BLACK_II.otf");
		ibVolume.setOnClickListener(this);
		ibHelp.setOnClickListener(this);
		ibNewGame.setOnClickListener(this);
		ibContinueGame.setOnClickListener(this);
		ibRemoveAd.setOnClickListener(this);
		System.out.println("status is..."+Preference.getStatusStored());
		// Counts each creation of the home screen. Only the sixth and later ones can load an ad,
		// since the count must exceed 5.
		Preference.putad(Preference.getad() + 1);
		int adcnt =  Preference.getad();
		System.out.println("adcount:"+adcnt);
		// nextInt(4) returns 0 to 3 and the ad is skipped on 2. So an eligible launch loads one
		// about three times in four.
		no=random.nextInt(4);
		
		System.out.println("no.. "+no);
		if(!Preference.isFull())
		{
			if(adcnt >5 && no!=2)
			{
				initAdMob();
			}
		}
	}

	protected void onResume() {
		super.onResume();
		System.out.println("On resume staruss mc ...."+Preference.getStatusStored());
		System.out.println("preference.getcontii..."+Preference.getConti());
		System.out.println("preference.getleve..."+Preference.getLevel());
		if (!Preference.getConti()) {
			System.out.println("hello////......,,,,,.....,,,,,,");
			ibContinueGame.setEnabled(false);
			// The int overload of setAlpha takes 0 to 255, so 80 dims the disabled button to
			// roughly a third of its opacity.
			ibContinueGame.setAlpha(80);
			ibContinueGame.setBackgroundResource(R.drawable.continue2);
		} else {
			System.out.println("else hello");
			ibContinueGame.setEnabled(true);
			ibContinueGame.setAlpha(255);
			ibContinueGame.setBackgroundResource(R.drawable.selector_continue);
		}
		if(Preference.isFull())
		{
			ibRemoveAd.setClickable(false);
			ibRemoveAd.setBackgroundResource(R.drawable.removeads2home);
		}
		
		// Copies the stored mute flag into Music_Manager.Mute on every resume, so sound follows
		// changes made on other screens.
		if (Preference.getMute()) {
			Music_Manager.Mute = true;
			ibVolume.setBackgroundResource(R.drawable.selectore_volumeoff);
		} else {
			Music_Manager.Mute = false;
			ibVolume.setBackgroundResource(R.drawable.selector_volumeon);
		}

		// While Preference.getNever() is false, each resume bumps the visit count. The ninth visit
		// resets it to 0 and opens Rate, so the prompt comes back every nine visits.
		if (!Preference.getNever()) {
			Preference.putScreenVisit(Preference.getScreenVisit() + 1);
			if (Preference.getScreenVisit() == 9) {
				Preference.putScreenVisit(0);
				Intent intent = new Intent(Home.this, Rate.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		}

		// the lock is not reference counted, so one release in onPause or onDestroy frees it
		if (!wL.isHeld()) {
			wL.acquire();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Lets the screen sleep once the home screen leaves the front. onResume takes the lock
		// again.
		wL.release();
	}

	 void initAdMob() {
		 System.out.println("ad loadded.....");
		 interstitial = new InterstitialAd(this);
		 interstitial.setAdUnitId(adId);
		  AdRequest req = new AdRequest.Builder().build();
		  interstitial.loadAd(req);
		  // The listener shows the interstitial as soon as loading finishes, over whatever screen
		  // is in front.
		  interstitial.setAdListener(new ToastAdListener(this) {
		   @Override
		   public void onAdLoaded() {
		    super.onAdLoaded();
		    if (interstitial.isLoaded()) {
		     interstitial.show();
		    }
		   }

		   @Override
		   public void onAdFailedToLoad(int errorCode) {
		    super.onAdFailedToLoad(errorCode);
		   }
		  });
		 
	}
	
	@Override
	protected void onDestroy() {
		wL.release();
		super.onDestroy();
		System.out.println("on destroy....");
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		if (v == ibNewGame) {
			Music_Manager.play_Button();
			// A new game clears the saved game state and zeroes the score before opening
			// MainActivit. Continue opens it with whatever Preference already holds.
			Preference.resetGame();
			Preference.putScore(0L,0);
			intent = new Intent(Home.this, MainActivit.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		} else if (v == ibContinueGame) {
			Music_Manager.play_Button();
			intent = new Intent(Home.this, MainActivit.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		} else if (v == ibVolume) {

			// Flips the mute setting in both Preference and Music_Manager so they stay equal, then
			// swaps the icon and plays the click.
			if (Preference.getMute()) {
				Music_Manager.Mute = false;
				Preference.setMute(false);
				ibVolume.setBackgroundResource(R.drawable.selector_volumeon);
				Music_Manager.play_Button();
			} else {
				Preference.setMute(true);
				Music_Manager.Mute = true;
				ibVolume.setBackgroundResource(R.drawable.selectore_volumeoff);
				Music_Manager.play_Button();
			}

		} else if (v == ibHelp) {
			Music_Manager.play_Button();
			showHelp();

		}
		else if(v==ibRemoveAd)
		{
			Music_Manager.play_Button();
			startActivity(new Intent(getApplicationContext(), RemoveAds.class));
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}

	}

	private void showHelp() {
		final Dialog dialog = new Dialog(Home.this, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.help);
		// Because the dialog is not cancelable, back presses and outside taps are ignored, and
		// only the close button dismisses it.
		dialog.setCancelable(false);

		ImageButton close = dialog.findViewById(R.id.ibCloseHelp);
		TextView help = dialog.findViewById(R.id.tvhelptext);
		help.setTypeface(fontDialog);
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Music_Manager.play_Button();
				dialog.dismiss();
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}

		});
		dialog.show();
	}
}
