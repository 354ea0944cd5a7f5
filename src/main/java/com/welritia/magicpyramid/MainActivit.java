/*
 * Runs the pyramid card game screen. onCreate builds the layout, embeds the libGDX view of a
 * Pyramid registered with this activity as its IGame, and keeps the screen on with a wake lock.
 * The game reports back through the static gameHandler, whose messages update the score and time
 * labels, hide the splash, toggle the undo button and open the level-up or game-over dialog. The
 * menu and quit buttons save the board to Preference through setGameDataToPref before returning to
 * Home, while retry and next relaunch this activity. Banner and interstitial ads load only while
 * Preference.isFull() is false.
 */
package com.welritia.magicpyramid;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import facebook.FacebookManager;

import java.util.Random;

public class MainActivit extends AndroidApplication implements IGame,
		OnClickListener {
	private Context context;
	private FrameLayout parentContainer;
	private View gameView;
	private PowerManager pM;
	private WakeLock wL;
	Typeface fontMain, fontDialog;
	ImageButton home, undo;
	TextView tvScore, tvLevel, tvTime;
	Random random = new Random();
	/**
	 * Shown score, copied from Preference.tempScore on each score update until a level-up or
	 * game-over message arrives.
	 */
	long Score;
	/**
	 * Set by the LEVELUP and GAMEOVER messages; once true, score updates keep the last Score and
	 * time updates stop changing the label, so the HUD behind the dialog stays frozen.
	 */
	boolean levelAdvanced = false;
	/**
	 * Created in initHandler on the thread running onCreate and handed to the game through
	 * getHandler; each new instance of this activity replaces it.
	 */
	public static Handler gameHandler;
	String ScoreText, TimeText, levelText;
	int level;
	private Pyramid pyramidGameComp;
	long levelupScore, gameOverScore;
	private FrameLayout baseLayout, splash;
	/**
	 * True until the first time update hides the splash, so the visibility change happens once.
	 */
	boolean splashdraw = true;
	 String MY_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	private InterstitialAd interstitial;

	
	 private FacebookManager fb_mngr;

	   String  FILENAME = "AndroidSSO_data",APP_ID = "YOUR_FACEBOOK_APP_ID";
	    public static final String[] FB_PERMISSIONS = {"email","publish_stream","read_friendlists"};

	String adId = "ca-app-pub-0000000000000000/1111111111";
	   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The wake lock is created before super.onCreate, acquired once the layout is set and on
		// each resume, and released in onPause and onDestroy.
		pM = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wL = pM.newWakeLock(PowerManager.FULL_WAKE_LOCK, "whatever");
		wL.setReferenceCounted(false);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_screen);
		Preference.setConti(true);
		System.out.println("lg is........................." + Engine.isLG);
		// The flag is cleared as soon as it is read, so only the relaunch that set it resets the
		// saved game, and a later ordinary start keeps it.
		if (Engine.isLG) {
			Engine.isLG = false;

			Preference.resetGame();
		}
		  // The manager gets this activity and is used only by the share button in the level-up
		  // dialog.
		  fb_mngr = new FacebookManager(APP_ID, getBaseContext(), this);
	
		wL.acquire();
		findViewsbyIds();
		translate = AnimationUtils
				.loadAnimation(MainActivit.this, R.anim.fallingup);

		// initScreen must run before addView because it creates gameView, which getGameScreen
		// returns; adding at the child count puts the game view last, so the FrameLayout draws it
		// on top of the earlier children.
		initScreen();
		parentContainer.addView(getGameScreen(), parentContainer.getChildCount());
		Score = 0;
		home.setOnClickListener(this);
		undo.setOnClickListener(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		// Load the advertisement
		
		if (!Preference.isFull()) {
			initAdMob(baseLayout);
		}
		C.isGameOver = false;
		C.isLevelUp = false;
	}

	int no;

	/**
	 * Each call builds a new InterstitialAd and request; the listener shows the ad as soon as it
	 * loads, over whichever dialog is open, and a failed load only reaches ToastAdListener, so
	 * nothing is shown.
	 */
	void initAdMobFullScreen() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(adId);

		AdRequest adRequest = new AdRequest.Builder().build();

		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new ToastAdListener(MainActivit.this) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}

			@Override
			public void onAdFailedToLoad(int error) {
				super.onAdFailedToLoad(error);
			}

		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		wL.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// the lock is not reference counted, so one release in onPause or onDestroy frees it
		if (!wL.isHeld()) {
			wL.acquire();
		}
	}

	@Override
	public void onBackPressed() {
		showQuitDialog();
		ExitFunction();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		wL.release();
	}

	/**
	 * Writes the board to Preference. The status, pos and tempSprite arrays are each joined with a
	 * trailing comma, so {3,0,7} becomes "3,0,7,". It also stores the joker fields, the push-card
	 * counter, the finished flag, the remaining time rem, current and top.
	 */
	void setGameDataToPref() {
		StringBuilder status = new StringBuilder();
		int i;
		for (i = 0; i < pyramidGameComp.textureManager.status.length; i++) {
			status.append(pyramidGameComp.textureManager.status[i]).append(",");

		}
		System.out.println("destroyed status is.." + status.toString());
		Preference.putStatusArray(status.toString());

		Preference.setStatusStored(true);
		System.out.println(
				"set//////////////////////////////////////////////////////////////"
						+ Preference.getStatusStored());

		// -----------------------------------------------------JOKER
		// -------------------------------
		Preference.setJokerUsed(pyramidGameComp.textureManager.jokerUsed);
		Preference.setJokerStatus(pyramidGameComp.textureManager.jokerStatus);
		System.out.println("set joker status is.."
				+ pyramidGameComp.textureManager.jokerStatus);

		// -----------------------------------------------PUSH CARD
		// COUNTER----------------------------------------------
		Preference.setPushCardCounter(pyramidGameComp.textureManager.pushCardCounter);

		// ---------------------------------------------Set
		// finished-----------------------------------------
		Preference.setFinish(pyramidGameComp.textureManager.finished);
		// --------------------------------------------Set Sec------------------
		Preference.putConTime(pyramidGameComp.tManager.rem);
		// -----------------------------------------------------set current cart
		// on pyramid
		Preference.setCurrent(pyramidGameComp.textureManager.current);

		System.out.println("set top is..." + pyramidGameComp.textureManager.top);
		Preference.setTop(pyramidGameComp.textureManager.top);

		StringBuilder strPos = new StringBuilder();
		for (i = 0; i < pyramidGameComp.textureManager.pos.length; i++) {
			strPos.append(pyramidGameComp.textureManager.pos[i]).append(",");

		}
		StringBuilder strTemp = new StringBuilder();
		for (i = 0; i < pyramidGameComp.textureManager.tempSprite.length; i++) {
			strTemp.append(pyramidGameComp.textureManager.tempSprite[i]).append(
					",");

		}
		Preference.putTempSprite(strTemp.toString());
		System.out.println("put temp is.." + strTemp);
		System.out.println("destroyes pos is...." + strPos.toString());
		Preference.putPosArray(strPos.toString());

		System.out.println("remaining sec is..." + pyramidGameComp.tManager.rem);
		// Callers set statusStored to true before calling this; here it is turned back to false
		// when the board has already reached level-up or game-over, so a finished board is not
		// marked as stored.
		if (pyramidGameComp.textureManager.levelUp
				|| pyramidGameComp.textureManager.gameOver) {
			Preference.setStatusStored(false);
		}
		System.out
				.println("''''''''''''''''''''''' " + Preference.getStatusStored());
	}

	private void findViewsbyIds() {
		home = findViewById(R.id.ibhomePlay);
		undo = findViewById(R.id.ibUndoPlay);
		tvScore = findViewById(R.id.tvScorePlay);
		tvLevel = findViewById(R.id.tvLevelPlay);
		tvTime = findViewById(R.id.tvTimePlay);

		fontMain = Typeface.createFromAsset(getAssets(), "Signika-Bold.ttf");
		fontDialog = Typeface.createFromAsset(getAssets(), "Diavlo_BLACK_II.otf");
		tvScore.setTypeface(fontMain);
		tvLevel.setTypeface(fontMain);
		tvTime.setTypeface(fontMain);
		baseLayout = findViewById(R.id.baselayout);
		parentContainer = findViewById(R.id.parentLayout);
		splash = findViewById(R.id.splashscreen);
		// The saved level is zero-based and shown one-based, so a stored 0 is displayed as "Level:
		// 1"; the same level value goes into the share message.
		level = Preference.getLevel() + 1;
		tvLevel.setText("Level: " + level);
	}

	/**
	 * initHandler runs first so the handler exists before the Pyramid can post to it, and
	 * initGameComponent must come before initGame because initializeForView needs the Pyramid.
	 */
	private void initScreen() {
		context = this;
		initHandler();
		initGameComponent();
		initGame();
	}

	private void initGame() {
		// anrdid config
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL20 = false;
		gameView = initializeForView(pyramidGameComp, cfg);
	}

	private void initGameComponent() {
		pyramidGameComp = new Pyramid();
		pyramidGameComp.setIGame(this);
	}

	private View getGameScreen() {
		return gameView;
	}

	@Override
	public Handler getHandler() {

		return gameHandler;
	}

	@Override
	public void initHandler() {

		// The callback always returns false, so the Handler also runs its own handleMessage after
		// this code.
		gameHandler = new Handler(new Handler.Callback() {

			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case Engine.UPDATESCORE :

						if (!levelAdvanced) {
							Score = Preference.tempScore;
						}
						tvScore.setText("Score: " + Score);

						levelupScore = Score;
						break;
					case Engine.EXIT_GAME :
						Toast.makeText(context, "Game Exit", Toast.LENGTH_SHORT)
								.show();
						pyramidGameComp.StopGame();
						break;
					case Engine.UPDATETIME :
						// The label drops the prefix, so "Time: 45" is shown as "45".
						String time = Preference.timeString.replace("Time: ", "");
						if (!levelAdvanced) {
							tvTime.setText(time);
						}
						if (splashdraw) {
							splashdraw = false;

							splash.setVisibility(View.GONE);

						}
						break;
					case Engine.LEVELUP :
						levelAdvanced = true;
						levelUp();
						break;
					case Engine.GAMEOVER :
						levelAdvanced = true;
						initGameOver();
						break;
					default :
						break;

				}
				// These two codes are checked after the switch and apart from it: 11 disables undo
				// and shows the greyed image, and 10 enables it again with its state selector.
				if (msg.what == 11) {
					undo.setEnabled(false);
					undo.setBackgroundResource(R.drawable.undu2);
				}
				if (msg.what == 10) {
					undo.setEnabled(true);
					undo.setBackgroundResource(R.drawable.selector_undo);
				}
				return false;
			}

			// Home is disabled while this non-cancelable dialog is open, and retry enables it
			// again; the score is re-read from tempScore because updates stopped once
			// levelAdvanced was set.
			private void initGameOver() {
				home.setEnabled(false);
				final Dialog dialogOver = new Dialog(MainActivit.this,
						R.style.Theme_Transparent);
				dialogOver.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogOver.setContentView(R.layout.game_over);
				dialogOver.setCancelable(false);
				final ImageButton retryOver = dialogOver
						.findViewById(R.id.ibRetryGameOver);
				final ImageButton menuOver = dialogOver
						.findViewById(R.id.ibMenuGameOver);
				final TextView scoreOver = dialogOver
						.findViewById(R.id.tvScoreGameOver);
				scoreOver.setTypeface(fontDialog);
				Score = Preference.tempScore;
				scoreOver.setText("Score: " + Score);
				retryOver.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Music_Manager.play_Button();
						System.out.println("next called..");
						// Restarts this same activity from its own intent and finishes this one.
						// The new onCreate sees isLG and resets the saved game.
						Engine.isLG = true;
						home.setEnabled(true);
						Intent intent = getIntent();
						System.gc();
						startActivity(intent);
						overridePendingTransition(R.anim.fade_in,
								R.anim.fade_out);
						finish();

						dialogOver.dismiss();
					}
				});

				menuOver.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Music_Manager.play_Button();
						System.out.println("level.... " + Preference.getLevel());
						// Clears the continue flag only when the saved level is 0, undoing the
						// setConti(true) from onCreate; at higher levels the flag stays set.
						if (Preference.getLevel() == 0) {
							Preference.setConti(false);
						}
						Preference.setStatusStored(true);
						setGameDataToPref();
						Intent ii = new Intent(MainActivit.this, Home.class);
						ii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						startActivity(ii);
						overridePendingTransition(R.anim.fade_in,
								R.anim.fade_out);
						System.gc();
						finish();
						dialogOver.dismiss();
					}
				});
				dialogOver.show();
				// nextInt(4) returns 0 to 3 and only 2 skips the ad, so three of the four values
				// request an interstitial.
				no = random.nextInt(4);
				System.out.println("no is.." + no);
				if (!Preference.isFull()) {
					if (no != 2) {
						initAdMobFullScreen();
					}
				}

			}

			// Before any button is pressed, the score is saved with getLevel()+1 as its level
			// argument, and statusStored is then set to false after the dialog is shown.
			private void levelUp() {
				final Dialog dialogLevel = new Dialog(MainActivit.this,
						R.style.Theme_Transparent);
				dialogLevel.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogLevel.setContentView(R.layout.next_level);
				dialogLevel.setCancelable(false);
				final ImageButton facebookL = dialogLevel
						.findViewById(R.id.ibFacebookNextLevel);

				final ImageButton menuL = dialogLevel
						.findViewById(R.id.ibMenuNextLevel);
				final ImageButton nextL = dialogLevel
						.findViewById(R.id.ibNextLevelNextLevel);
				final TextView scoreL = dialogLevel
						.findViewById(R.id.tvScoreNextLevel);
				scoreL.setTypeface(fontDialog);
				Score = Preference.tempScore;
				Preference.putScore(Score, Preference.getLevel() + 1);
				scoreL.setText("Score: " + Score);
				
				
				facebookL.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Music_Manager.play_Button();         
					    System.out.println("facebook clicked");
						
						String message = "Enjoying wonderful cards and miscellaneous animation of Magic Pyramid Game at level "
								+ level + " with score " + Score + ".";
						String Url = "https://play.google.com/store/apps/details?id=com.example.magicpyramid";
						String UrlTitle = "Magic Pyramid";
						String ImageUrl = "http://mobile.example/appsicon/magicpyramid.png";
	                    fb_mngr.FBPost(message, Url, UrlTitle, ImageUrl);
	                    
					}
				});

				menuL.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Music_Manager.play_Button();
						// Marks the board as stored and saves it, as the quit dialog does, before
						// clearing back to Home.
						Preference.setStatusStored(true);
						setGameDataToPref();

						Intent ii = new Intent(MainActivit.this, Home.class);
						ii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						startActivity(ii);
						overridePendingTransition(R.anim.fade_in,
								R.anim.fade_out);
						System.gc();
						finish();

						dialogLevel.dismiss();
					}
				});
				// Uses the same relaunch as the game-over retry button, so the new instance resets
				// the saved game.
				nextL.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Music_Manager.play_Button();
						System.out.println("next called..");
						Engine.isLG = true;
						home.setEnabled(true);
						Intent intent = getIntent();
						System.gc();
						startActivity(intent);
						overridePendingTransition(R.anim.fade_in,
								R.anim.fade_out);
						finish();

						dialogLevel.dismiss();
					}
				});
				dialogLevel.show();
				Score = Preference.tempScore;
				Preference.setStatusStored(false);
				no = random.nextInt(4);
				System.out.println("no is.." + no);
				if (!Preference.isFull()) {
					if (no != 2) {
						initAdMobFullScreen();
					}
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		if (v == home) {
			Music_Manager.play_Button();
			showQuitDialog();
			ExitFunction();
		} else if (v == undo) {
			pyramidGameComp.doUndo();
		}

	}

	@SuppressWarnings("deprecation")
	private void showQuitDialog() {
		final Dialog dialog = new Dialog(MainActivit.this,
				R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.quit);
		dialog.setCancelable(false);
		ImageButton yesQ = dialog.findViewById(R.id.ibYesQuit);
		ImageButton noQ = dialog.findViewById(R.id.ibNoQuit);

		yesQ.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Music_Manager.play_Button();
				if (Preference.getLevel() == 0) {
					Preference.setConti(false);
				}
				Preference.setStatusStored(true);
				setGameDataToPref();
				System.gc();
				finish();

				Intent ii = new Intent(MainActivit.this, Home.class);
				ii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(ii);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				dialog.dismiss();

			}
		});

		noQ.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Music_Manager.play_Button();
				gameresume();
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	private void gameresume() {
		pyramidGameComp.gameResume();

	}

	private void ExitFunction() {
		gamepause();

	}

	Animation translate;

	private void gamepause() {

		pyramidGameComp.gamePause();

	}

	/**
	 * Adds a smart banner to baseLayout, anchored at the bottom centre, and loads it at once; ad
	 * events reach ToastAdListener.
	 */
	private void initAdMob(FrameLayout baseLayout) {
		AdView adView = new AdView(this);
		adView.setAdUnitId(MY_AD_UNIT_ID);
		adView.setAdSize(AdSize.SMART_BANNER);

		adView.setAdListener(new ToastAdListener(this));

		LayoutParams adParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		baseLayout.addView(adView, adParams);

		AdRequest adReq = new AdRequest.Builder().build();
		adView.loadAd(adReq);
		System.out.println("admob is called");
	}


}
