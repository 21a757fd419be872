/*
 * Hosts the game. onCreate sizes a bitmap-backed GameView to the screen in a fixed orientation,
 * hands that buffer and the size to b.B, then starts Chartboost and InMobi and, when adsEnabled,
 * the keypad and an AdMob banner. Static methods reach the activity through the static instance
 * field for drawing, audio, preferences, settings and string commands; the commands that change
 * views are posted to messageHandler as what codes. Interstitials follow a fallback chain from
 * InMobi to Chartboost, with AdMob picked at random in one case out of three. Lifecycle, focus and
 * touch events go to b.R as numeric codes.
 */
package com.evvovia.cursicre;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.chartboost.sdk.CBLocation;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.google.android.gms.ads.AdView;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.Random;

public class JeepRace extends Activity{
	public static boolean adsEnabled = true;
	/**
	 * Built lazily once by showInMobiInterstitial and reused; InMobiInterstitialListener shows it
	 * when a load completes.
	 */
	public static IMInterstitial interstitial = null;
	public static String inmobiAppId = "YOUR_INMOBI_APP_ID";
	public static IMInterstitialListener interstitialListener = new InMobiInterstitialListener();

	public static String admobBannerId = "YOUR_ADMOB_BANNER_ID";
	public static String admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_ID";
	public static com.google.android.gms.ads.f admobInterstitial = null;
	public static com.google.android.gms.ads.a_2 admobListener = new AdMobListener();

	public static com.chartboost.sdk.g keyPad = null;
	public static JeepRace instance = null;
	public static GameView gameView = null;
	public static SoundEngine soundEngine = null;
	public static View adView = null;
	/**
	 * Set by onBackPressed when an ad is shown in place of exiting; the Chartboost dismiss
	 * callbacks clear it and call exitGame.
	 */
	public static boolean exitAfterAd = false;
	/**
	 * A Handler built with no Looper binds to the thread that creates it, here the thread that
	 * initialises this class, so posted work runs there.
	 */
	public static Handler messageHandler = new MessageHandler();
	
	public FrameLayout rootLayout = null;
	/**
	 * Fixed at true; selects the requested orientation and screen sizing in onCreate and which
	 * orientation stays visible in onConfigurationChanged.
	 */
	public boolean landscape = true;
	public ChartboostDelegate chartboostDelegate = new ChartboostListener(this);
	/**
	 * Needs soundEngine from onCreate. Returns 1 for a started track and 0 for unsupported bits or
	 * channels or a track that fails to initialise.
	 */
	public static int initAudio(int samplesPerSec, int channels, 
			int sampleBits, int bufferSizeInBytes) 
	{
		return soundEngine.startPlayback(samplesPerSec, channels, sampleBits, bufferSizeInBytes);
	}
	/**
	 * Commands match case-insensitively: showinterstitial posts 6, more 3, showkeypad 5,
	 * hidekeypad 4, and exit finishes the activity directly. Unknown commands do nothing and the
	 * result is always 1.
	 */
	public static int handleCommand(String command) 
	{
		if (command.equalsIgnoreCase("showinterstitial")) {
			// A zero delay still queues the message, so the work runs later on the handler's
			// thread, not inside this call.
			if (messageHandler != null)
				messageHandler.sendEmptyMessageDelayed(6, 0);

		} else if (command.equalsIgnoreCase("more")) {
			if (messageHandler != null)
				messageHandler.sendEmptyMessageDelayed(3, 0);

		} else if (command.equalsIgnoreCase("showkeypad")) {
			if (messageHandler != null)
				messageHandler.sendEmptyMessageDelayed(5, 0);
		} else if (command.equalsIgnoreCase("hidekeypad")) {
			if (messageHandler != null)
				messageHandler.sendEmptyMessageDelayed(4, 0);
		} else if (command.equalsIgnoreCase("exit")) {
			instance.finish();
		}
		return 1;
	}	

	/**
	 * sound only flips soundEngine's paused flag, ads posts 2 to show the banner or 1 to hide it,
	 * and url opens the value with an ACTION_VIEW intent. Values other than true or false and
	 * unknown keys are ignored; the result is always 1.
	 */
	public static int handleSetting(String key, String value) 
	{
		if (key.equalsIgnoreCase("sound")) {
			if (value.equalsIgnoreCase("true")) {
				// Sound on
				soundEngine.resume();			

			} else if (value.equalsIgnoreCase("false")) {
				// Sound off
				soundEngine.pause();
			}

		} else if (key.equalsIgnoreCase("ads")) {
			if (value.equalsIgnoreCase("true")) {
				// Show ads
				if (messageHandler != null)
					messageHandler.sendEmptyMessageDelayed(2, 0);
			} else if (value.equalsIgnoreCase("false")) {
				// Hide ads
				if (messageHandler != null)
					messageHandler.sendEmptyMessageDelayed(1, 0);
			}
		} else if (key.equalsIgnoreCase("url")) {
			Uri uri = Uri.parse(value); 
			Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
			instance.startActivity(intent); 
		}
		return 1;
	}
	
	/**
	 * Preferences are stored in private mode under prefName, except for "G-Sensor", which is
	 * never written. commit() writes before returning.
	 */
	public static int storePreference(String prefName, String key, String value) 
	{
		if (prefName.equalsIgnoreCase("G-Sensor") == true) {
			if (instance != null) {
				if (key.equalsIgnoreCase("G-State")) {
					// G-Sensor settings are not stored
					value.equalsIgnoreCase("true");
				}
			}
		} else {
			// Each call opens the named file and commits a single key, so storing several keys
			// means one commit per key.
			SharedPreferences mPrefs = instance.getSharedPreferences(prefName, Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = mPrefs.edit();
			ed.putString(key, value);
			ed.commit();
		}
		return 1;
	}
	
	public static int writeAudio(short[] buffer, int sizeInShorts) 
	{
		return soundEngine.writeSamples(buffer, sizeInShorts);
	}
	
	/**
	 * Builds the InMobi interstitial on first use, reattaches the listener and starts a load;
	 * onInterstitialLoaded shows it and onInterstitialFailed falls back to Chartboost. If the
	 * state still reads INIT right after loadInterstitial, Chartboost is tried at once as well.
	 * Nothing happens until onCreate has set instance.
	 */
	public static void showInMobiInterstitial()
	{
		if (instance != null) {
			if (interstitial == null) {
        		interstitial = new IMInterstitial(instance, inmobiAppId);	  
        	}
			interstitial.setIMInterstitialListener(interstitialListener);
        	interstitial.loadInterstitial();
        	if (interstitial != null) {
	        	if (interstitial.getState() == IMInterstitial.State.INIT) {
	        		showChartboostAd(); 
	        	}
        	}
		}
	}
	
	/**
	 * Returns an empty string for a missing key, and always for G-Sensor, which storePreference
	 * never writes; needs instance.
	 */
	public static String loadPreference(String prefName, String key) 
	{
		if (prefName.equalsIgnoreCase("G-Sensor") == true) {
			return "";
		}
		SharedPreferences mPrefs = instance.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		return mPrefs.getString(key, "");
	}
	
	public static void showAdView() {
		if (adView != null)
			adView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Pushes the given region of the game buffer to the screen; it is skipped before onCreate and
	 * returns quietly while no surface exists.
	 */
	public static void drawToView(int left, int top, int right, int bottom) 
	{
		if (gameView != null)			
			gameView.drawBitmapRegion(left, top, right, bottom);
	}

	/**
	 * INVISIBLE keeps the banner's layout slot, so showAdView can bring it back without a
	 * relayout.
	 */
	public static void hideAdView() {
		if (adView != null)
			adView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Caching is requested only when a network is up; the has checks then pick what to show, an
	 * interstitial before More Apps, and nothing is shown when neither is ready.
	 */
	public static void showChartboostAd() {
    	if (isNetworkAvailable() == true) {
    		Chartboost.cacheInterstitial(CBLocation.LOCATION_DEFAULT);
        	Chartboost.cacheMoreApps(CBLocation.LOCATION_DEFAULT);
    	} 
    	if (Chartboost.hasInterstitial(CBLocation.LOCATION_DEFAULT))
    		Chartboost.showInterstitial(CBLocation.LOCATION_DEFAULT);
    	else if (Chartboost.hasMoreApps(CBLocation.LOCATION_DEFAULT))
    		Chartboost.showMoreApps(CBLocation.LOCATION_DEFAULT);
	}

	/**
	 * Reached from a failed Chartboost interstitial load and from message 3. AdMob takes one case
	 * in three; otherwise it behaves like showChartboostAd but prefers More Apps over an
	 * interstitial.
	 */
	public static void showRandomMoreApps() {
		Random randomGenerator = new Random();
		// nextInt(3) returns 0, 1 or 2, so the AdMob branch is taken when it returns 0 and
		// Chartboost for 1 or 2.
		int randomNumber = randomGenerator.nextInt(3);
		if (randomNumber == 0) {
			showAdMobInterstitial();
		} else {
			if (JeepRace.isNetworkAvailable() == true) {
	    		Chartboost.cacheInterstitial(CBLocation.LOCATION_DEFAULT);
	        	Chartboost.cacheMoreApps(CBLocation.LOCATION_DEFAULT);
	    	} 
	    	if (Chartboost.hasMoreApps(CBLocation.LOCATION_DEFAULT))
	    		Chartboost.showMoreApps(CBLocation.LOCATION_DEFAULT);
	    	else if (Chartboost.hasInterstitial(CBLocation.LOCATION_DEFAULT))
	    		Chartboost.showInterstitial(CBLocation.LOCATION_DEFAULT);
		}
	}
	
	/**
	 * Reached from message 6: AdMob when nextInt(3) gives 0, otherwise showChartboostAd.
	 */
	public static void showRandomInterstitial() {
		Random randomGenerator = new Random();
		int randomNumber = randomGenerator.nextInt(3);
		if (randomNumber == 0) {
			showAdMobInterstitial();
		} else {
			showChartboostAd();
		}
	}

	public static void resumeSound() {
		soundEngine.resume();
	}

	public static void releaseSound() {
		soundEngine.release();
	}

	public static void pauseSound() {
		soundEngine.pause();
	}
	
	/**
	 * The AdMob object is built once from instance and admobInterstitialId; every call then builds
	 * a fresh request and passes it and admobListener to the object's a overloads. Needs instance.
	 */
	private static void showAdMobInterstitial() {
		if (admobInterstitial == null) {
			admobInterstitial = new com.google.android.gms.ads.f(instance);
			admobInterstitial.a(admobInterstitialId);
		}
		if (admobInterstitial != null) {  
			com.google.android.gms.ads.c adRequest = new com.google.android.gms.ads.d().a();
			admobInterstitial.a(adRequest);
			admobInterstitial.a(admobListener);
		}
	}

	/**
	 * A network that is still connecting counts as available; getActiveNetworkInfo returns null
	 * when no network is active, which yields false.
	 */
	private static boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = 
				(ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && 
				networkInfo.isConnectedOrConnecting();
	}

	/**
	 * Both Chartboost dismiss callbacks and onBackPressed end here; instance is passed to
	 * com.a.a.f.c before the activity finishes.
	 */
	static void exitGame() {
		com.a.a.f.c(instance);
		instance.finish();
	}
	
	@Override
	public void onBackPressed() {
		// A true result from Chartboost.onBackPressed means Chartboost took the press and nothing
		// more happens. Otherwise a ready ad is shown with exitAfterAd set so its dismissal exits,
		// and with no ad ready the game exits at once. super is never called.
		if (!Chartboost.onBackPressed()) {
			// show an ad first and quit once it is dismissed
			if (Chartboost.hasInterstitial(CBLocation.LOCATION_DEFAULT)) {
				exitAfterAd = true;
				Chartboost.showInterstitial(CBLocation.LOCATION_DEFAULT);
			} else if (Chartboost.hasMoreApps(CBLocation.LOCATION_DEFAULT)) {
				exitAfterAd = true;
				Chartboost.showMoreApps(CBLocation.LOCATION_DEFAULT);
			} else 
				exitGame();
        } 
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// setVisible(false) hides the window while the device sits in the orientation opposite to
		// the requested one, such as portrait when landscape is true; other orientation values
		// leave visibility as it is.
		if (landscape == true) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setVisible(true);			
			} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				setVisible(false);
			}
		} else {
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				setVisible(true);			
			} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setVisible(false);
			}
		}
    }	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		Display display = getWindowManager().getDefaultDisplay(); 
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);		
		
		// The larger metric becomes the width in landscape, so a device reporting 1080 by 1920 at
		// start gives a 1920 by 1080 buffer either way round.
		int screenWidth = 0, screenHeight = 0;
		if (landscape == true) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
			screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
			screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
		}

		rootLayout = new FrameLayout(this);
		soundEngine = new SoundEngine(this);
		gameView = new GameView(this, this, screenWidth, screenHeight, Bitmap.Config.RGB_565);
		
		// Must follow the GameView construction because the buffer from getBuffer is handed to b.B
		// together with the SDK level and screen size.
		com.google.android.gms.ads.b.B(android.os.Build.VERSION.SDK_INT, screenWidth, screenHeight, gameView.getBuffer(), new com.google.android.gms.ads.b());
		
		rootLayout.addView(gameView);
		setContentView(rootLayout);
				
		Chartboost.startWithAppId(this, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
        Chartboost.setLoggingLevel(CBLogging.Level.ALL);
        // The delegate is set before Chartboost.onCreate so load and dismiss events reach
        // ChartboostListener.
        Chartboost.setDelegate(chartboostDelegate);
        Chartboost.onCreate(this);
        
        // Initialised here, before the delayed runnable builds the first IMInterstitial.
        InMobi.initialize(instance, inmobiAppId);
        
        // The keypad and the banner exist only with ads enabled; every use checks adsEnabled and null.
        if (JeepRace.adsEnabled) {
			// Built over rootLayout, the same frame that holds the game view.
			keyPad = new com.chartboost.sdk.g(this, rootLayout); //includes touch
			// The banner sits at the top centre, over the game and clear of the keypad.
			AdView bannerView = new AdView(this);
			bannerView.a(admobBannerId);
			bannerView.a(new com.google.android.gms.ads.d().a());
			rootLayout.addView(bannerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
			adView = bannerView;
		}
        
        // Actions to do after 2 seconds
        Handler handler = new Handler();
		// InterstitialRunnable calls showInMobiInterstitial, which starts the InMobi then
		// Chartboost fallback chain.
		handler.postDelayed(new InterstitialRunnable(this), 2000);
	}
	
	@Override
	public void onDestroy() {
		// The banner is torn down through its a() and the static cleared, so later showAdView and
		// hideAdView calls do nothing; b.R then gets code 7.
		if (adView != null) {
			AdView bannerView =(AdView)adView;
			bannerView.a();
			adView = null;
		}
		com.google.android.gms.ads.b.R(7, 0, 0);
		Chartboost.onDestroy(this);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		// The menu key returns true without calling super, so it never reaches default handling;
		// every other key goes to super.
		boolean consumed = true;
		if (keyCode == KeyEvent.KEYCODE_MENU) { 
			// the menu key is swallowed
		} else
			consumed = super.onKeyDown(keyCode, event);
		return consumed;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		com.a.a.f.a(this);
		Chartboost.onPause(this);
		com.google.android.gms.ads.b.R(5, 0, 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.a.a.f.b(this);
		Chartboost.onResume(this);
		com.google.android.gms.ads.b.R(6, 0, 0);
		JeepRace.showAdView();
	}	
	
	@Override
	public void onStart() {
	    super.onStart();
	    // Every time the activity becomes visible, Chartboost is started and both ad types are
	    // cached, so onBackPressed may find one ready.
	    com.a.a.a_2.a("YOUR_ANALYTICS_APP_KEY");
	    Chartboost.onStart(this);
	    Chartboost.cacheInterstitial(CBLocation.LOCATION_DEFAULT);
    	Chartboost.cacheMoreApps(CBLocation.LOCATION_DEFAULT);
	}	
	
	@Override
	public void onStop() {
	    super.onStop();
	    Chartboost.onStop(this);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// getAction keeps pointer-index bits, so events from a second finger match none of the
		// move, down or up cases and go to super.
		boolean consumed = false;
		int eventType = event.getAction();
		int touchX = (int) event.getX();
	    int touchY = (int) event.getY();
	    // When the keypad is enabled and takes the event, super's result is returned and b.R is
	    // not called.
	    if (JeepRace.adsEnabled && keyPad != null && keyPad.isEnable == true && keyPad.onTouchEvent(event) == true) {
	    	consumed = super.onTouchEvent(event);	    	
	    } else if (eventType == MotionEvent.ACTION_MOVE) {
	    	// Move, down and up go to b.R as codes 3, 1 and 2 with the position truncated to whole
	    	// pixels.
	    	com.google.android.gms.ads.b.R(3, touchX, touchY);
	    	consumed = true;
	    } else if (eventType == MotionEvent.ACTION_DOWN) {
	    	com.google.android.gms.ads.b.R(1, touchX, touchY);	    	
	    	consumed = true;
	    } else if (eventType == MotionEvent.ACTION_UP) {
	    	com.google.android.gms.ads.b.R(2, touchX, touchY);
	    	consumed = true;
		} else
			consumed = super.onTouchEvent(event);
		return consumed;
	}

	@Override
	public void onWindowFocusChanged(boolean focused) {
		// Gaining focus sends code 6 and shows the banner as onResume does; losing it sends 5 as
		// onPause does, so anything covering the window gives the same code as a pause.
		if (focused == true) {
			com.google.android.gms.ads.b.R(6, 0, 0);
			JeepRace.showAdView();
		} else {
			com.google.android.gms.ads.b.R(5, 0, 0);
		}
		super.onWindowFocusChanged(focused);
	}	
}
