/*
 * Starts JeepRace under Robolectric and checks what reaches the classes it calls: the engine entry
 * b, the Chartboost, InMobi and AdMob ad objects, and the analytics session flags in com.a.a.
 * Those classes keep what they receive in static fields. So reset clears the ad state before each
 * test, and later checks compare against counts taken partway through a test rather than against
 * zero. Two custom shadows are switched on per test with Config to watch canvas locks and audio
 * writes. Ad fallbacks are driven by calling JeepRace's listener and delegate fields directly.
 */
package com.evvovia.cursicre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.chartboost.sdk.CBLocation;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Model.CBError.CBImpressionError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Each test starts JeepRace from the manifest's launcher intent, as the host does, and drives it
 * through the entry points the engine and the host call.
 */
@RunWith(RobolectricTestRunner.class)
public class JeepRaceTest {
	/**
	 * Ads are put into Chartboost's delivered sets under this location, and hasInterstitial only
	 * finds an equal string, so the fallback tests depend on JeepRace asking for the same
	 * location.
	 */
	private static final String AD = CBLocation.LOCATION_DEFAULT;

	@Before
	public void reset() {
		// Static state can outlive a test in the same JVM, so without this reset an ad delivered
		// or opened in one test would change which fallback the next test sees.
		JeepRace.interstitial = null;
		JeepRace.admobInterstitial = null;
		JeepRace.exitAfterAd = false;
		Chartboost.interstitials.clear();
		Chartboost.moreApps.clear();
		Chartboost.openInterstitial = Chartboost.openMoreApps = null;
		Chartboost.interstitialRequests = Chartboost.moreAppsRequests = 0;
		// Turned off so that a test which makes native set-up fail does not leave every later
		// AudioTrack failing too.
		RecordingAudioTrack.refuseSetup = false;
	}

	/**
	 * setup runs create, start, postCreate, resume and visible, so each test begins with the game
	 * resumed and its start-up events already sent to the engine.
	 */
	private static ActivityController<JeepRace> launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(JeepRace.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(JeepRace.class, intent).setup();
	}

	/**
	 * Runs queued main-looper tasks; the tests call it after commands whose effect is checked only
	 * once those tasks have run.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A single-pointer event at time 0 sent through the activity's dispatchTouchEvent, so it takes
	 * the whole window touch path rather than going to one view.
	 */
	private static void touch(JeepRace game, int action, float x, float y) {
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/**
	 * Code and both coordinates are joined into one string so a failure shows all three; b keeps
	 * only the last event, so each check must come straight after its touch.
	 */
	private static void assertEngineGot(int code, int x, int y) {
		assertEquals(code + "," + x + "," + y, b.lastCode + "," + b.lastX + "," + b.lastY);
	}

	@Test
	public void startsFromLauncherInLandscapeWithEngineAndAds() {
		JeepRace game = launch().get();
		int flags = LayoutParams.FLAG_FULLSCREEN | LayoutParams.FLAG_KEEP_SCREEN_ON;
		assertTrue(game.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(flags, game.getWindow().getAttributes().flags & flags);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
		DisplayMetrics metrics = game.getResources().getDisplayMetrics();
		assertEquals(Build.VERSION.SDK_INT, b.sdkInt);
		// The engine is expected to get the larger display side as width and the smaller as
		// height, a landscape size whichever way Robolectric's display is set.
		assertEquals(Math.max(metrics.widthPixels, metrics.heightPixels), b.width);
		assertEquals(Math.min(metrics.widthPixels, metrics.heightPixels), b.height);
		// The engine must draw into the very bitmap the game view holds, not a copy.
		assertSame(JeepRace.gameView.getBuffer(), b.buffer);
		assertEquals(Bitmap.Config.RGB_565, b.buffer.getConfig());
		assertNotNull(JeepRace.soundEngine);
		assertSame(game.rootLayout, ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
		assertSame(game.chartboostDelegate, Chartboost.delegate);
		assertEquals(JeepRace.inmobiAppId, InMobi.appId);
		assertFalse(JeepRace.keyPad.isEnable);
		AdView banner = (AdView) JeepRace.adView;
		assertEquals(JeepRace.admobBannerId, banner.unitId);
		assertNotNull(banner.request);
		assertNotNull(com.a.a.a_2.appKey);
		assertTrue(Chartboost.interstitialRequests > 0 && Chartboost.moreAppsRequests > 0);
		// After setup, the last event the engine received is 6, the same code the lifecycle test
		// expects from resume.
		assertEquals(6, b.lastCode);
		// No InMobi interstitial exists right after launch. One is expected only after two seconds
		// of main-looper time, and LOADING shows loadInterstitial ran after InMobi had an app id.
		assertNull(JeepRace.interstitial);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(IMInterstitial.State.LOADING, JeepRace.interstitial.getState());
	}

	/** Robolectric's holder locks no canvas; this one hands out one and records the lock. */
	@Implements(SurfaceView.class)
	public static class DrawnSurfaceView extends ShadowSurfaceView {
		/**
		 * locked keeps a copy of the last dirty rect and posted counts unlockCanvasAndPost calls.
		 * Both are static so the test can read them without reaching the shadow instance.
		 */
		static Rect locked;
		static int posted;
		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas(Rect dirty) {
				locked = new Rect(dirty);
				// The canvas is sized to the width and height the engine was given, so a
				// full-frame draw fits.
				return new Canvas(Bitmap.createBitmap(b.width, b.height, Bitmap.Config.RGB_565));
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
				posted++;
			}
		};

		@Override
		@Implementation
		protected SurfaceHolder getHolder() {
			// Every getHolder call on one view returns this same holder, so the callbacks JeepRace
			// registers are the ones the test fires.
			return holder;
		}
	}

	@Test
	@Config(shadows = DrawnSurfaceView.class)
	public void drawsOnlyBetweenSurfaceCreatedAndDestroyed() {
		launch();
		// The cast holds only because the shadow's holder extends FakeSurfaceHolder.
		ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) JeepRace.gameView.getHolder();
		DrawnSurfaceView.posted = 0;
		// Before surfaceCreated, a draw must neither lock nor post.
		JeepRace.drawToView(1, 2, 30, 40);
		assertEquals(0, DrawnSurfaceView.posted);
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
		JeepRace.drawToView(1, 2, 30, 40);
		assertEquals(new Rect(1, 2, 30, 40), DrawnSurfaceView.locked);
		// A surface change is expected to redraw the whole buffer. The locked rect becomes
		// 0,0,width,height whatever size the change reports, and posted reaches 2, one for each
		// draw.
		holder.emitSurfaceChanged(0, 10, 10);
		assertEquals(new Rect(0, 0, b.width, b.height), DrawnSurfaceView.locked);
		assertEquals(2, DrawnSurfaceView.posted);
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceDestroyed(holder);
		// After surfaceDestroyed, a draw posts nothing, so the count stays at 2.
		JeepRace.drawToView(1, 2, 30, 40);
		assertEquals(2, DrawnSurfaceView.posted);
	}

	@Test
	public void touchesReachEngineUnlessTakenByShownKeypad() {
		JeepRace game = launch().get();
		// Coordinates are truncated, not rounded: 300.7 gives 300 and 21.5 gives 21. Down, move
		// and up are expected as codes 1, 3 and 2.
		touch(game, MotionEvent.ACTION_DOWN, 300.7f, 20.2f);
		assertEngineGot(1, 300, 20);
		touch(game, MotionEvent.ACTION_MOVE, 301.5f, 21.5f);
		assertEngineGot(3, 301, 21);
		touch(game, MotionEvent.ACTION_UP, 302f, 22f);
		assertEngineGot(2, 302, 22);

		int[] keypad = new int[2];
		// Child 1 of rootLayout is taken as the keypad view. Its window position gives a test
		// point 2 pixels inside its top-left corner.
		game.rootLayout.getChildAt(1).getLocationInWindow(keypad);
		// A handled command returns 1; the keypad is checked only after idle runs the queued show.
		assertEquals(1, JeepRace.handleCommand("ShowKeyPad"));
		idle();
		// Cleared so the next check can tell that a touch on the shown keypad produced no engine
		// event.
		b.lastCode = 0;
		touch(game, MotionEvent.ACTION_DOWN, keypad[0] + 2, keypad[1] + 2);
		assertEquals(0, b.lastCode);
		// A touch outside the shown keypad still reaches the engine.
		touch(game, MotionEvent.ACTION_DOWN, 300, 20);
		assertEngineGot(1, 300, 20);
		// Upper case matches too; once the keypad is hidden, the same point goes to the engine
		// again.
		JeepRace.handleCommand("HIDEKEYPAD");
		idle();
		touch(game, MotionEvent.ACTION_DOWN, keypad[0] + 2, keypad[1] + 2);
		assertEngineGot(1, keypad[0] + 2, keypad[1] + 2);
	}

	@Test
	public void lifecycleReachesEngineAnalyticsBannerAndChartboost() {
		ActivityController<JeepRace> controller = launch();
		JeepRace game = controller.get();
		// Pause is expected to send 5 and end the analytics session; resume sends 6 and starts it
		// again.
		controller.pause();
		assertEquals(5, b.lastCode);
		assertFalse(com.a.a.f.inSession);
		controller.resume();
		assertEquals(6, b.lastCode);
		assertTrue(com.a.a.f.inSession);
		JeepRace.hideAdView();
		// Losing and regaining window focus are expected to send the same 5 and 6 as pause and
		// resume.
		game.onWindowFocusChanged(false);
		assertEquals(5, b.lastCode);
		game.onWindowFocusChanged(true);
		assertEquals(6, b.lastCode);
		AdView banner = (AdView) JeepRace.adView;
		assertEquals(View.VISIBLE, banner.getVisibility());
		// Destroy must destroy the banner, clear JeepRace.adView, send 7 and make Chartboost drop
		// the activity.
		controller.pause().stop().destroy();
		assertTrue(banner.destroyed);
		assertNull(JeepRace.adView);
		assertEquals(7, b.lastCode);
		assertNull(Chartboost.activity);
	}

	/** Records what Robolectric's AudioTrack drops: short writes, the period and the listener. */
	@Implements(AudioTrack.class)
	public static class RecordingAudioTrack extends ShadowAudioTrack {
		/**
		 * written sums the sizes passed to short writes, and period keeps the last notification
		 * period set.
		 */
		static int written, period;
		static AudioTrack.OnPlaybackPositionUpdateListener listener;
		static boolean refuseSetup;

		/** Fails the native set-up as a device does that cannot open the track. */
		@Implementation
		protected int native_setup(Object track, Object attributes, int[] rate, int channelMask, int channelIndexMask,
				int format, int size, int mode, int[] session, Parcel source, long nativeTrack, boolean offload,
				int encapsulation, Object tuner, String packageName) {
			// The parameter list has to match AudioTrack's native set-up method in the SDK
			// Robolectric runs, or this method does not replace it.
			return refuseSetup ? AudioTrack.ERROR : super.native_setup(track, attributes, rate, channelMask,
					channelIndexMask, format, size, mode, session, source, nativeTrack, offload, encapsulation, tuner,
					packageName);
		}

		@Implementation
		protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
			// Reports the whole size as written, so writeAudio's return value can be checked
			// against the request.
			written += size;
			return size;
		}

		@Implementation
		protected int native_set_pos_update_period(int updatePeriod) {
			period = updatePeriod;
			return 0;
		}

		@Implementation
		protected void setPlaybackPositionUpdateListener(AudioTrack.OnPlaybackPositionUpdateListener listener) {
			RecordingAudioTrack.listener = listener;
		}
	}

	@Test
	@Config(shadows = RecordingAudioTrack.class)
	public void audioPlaysPausesAndNotifiesEngine() {
		launch();
		// A channel count of 3 is refused with 0; 2 channels at 16 bits succeeds with 1, and with
		// this large buffer the expected period is 4096.
		assertEquals(0, JeepRace.initAudio(22050, 3, 16, 1 << 20));
		assertEquals(1, JeepRace.initAudio(22050, 2, 16, 1 << 20));
		assertEquals(4096, RecordingAudioTrack.period);
		RecordingAudioTrack.written = 0;
		assertEquals(64, JeepRace.writeAudio(new short[64], 64));
		assertEquals(64, RecordingAudioTrack.written);
		JeepRace.pauseSound();
		// While paused, writeAudio still returns the count, 32, but nothing reaches the track.
		// After resume, writes arrive again: 64 + 32 = 96.
		assertEquals(32, JeepRace.writeAudio(new short[32], 32));
		assertEquals(64, RecordingAudioTrack.written);
		JeepRace.resumeSound();
		JeepRace.writeAudio(new short[32], 32);
		assertEquals(96, RecordingAudioTrack.written);
		int mixRequests = b.mixRequests;
		// The periodic notification and the marker are each expected to request one mix, so the
		// count rises by 2.
		RecordingAudioTrack.listener.onPeriodicNotification(null);
		RecordingAudioTrack.listener.onMarkerReached(null);
		assertEquals(mixRequests + 2, b.mixRequests);
		// A refused format, or a track the device cannot set up, gives 0 and leaves nothing to stop.
		assertEquals(0, JeepRace.initAudio(22050, 1, 12, 1 << 20));
		JeepRace.releaseSound();
		RecordingAudioTrack.refuseSetup = true;
		assertEquals(0, JeepRace.initAudio(22050, 2, 16, 1 << 20));
		JeepRace.releaseSound();
	}

	@Test
	@Config(shadows = RecordingAudioTrack.class)
	public void smallAudioBufferNotifiesEveryHalfBufferInFrames() {
		launch();
		// The expected period is the platform's minimum buffer in bytes halved twice: bytes / 2
		// gives frames, for 16-bit mono or 8-bit stereo alike, and frames / 2 is half a buffer. A
		// 1024-byte minimum would give 256. Asking for only 2 bytes shows the minimum wins over a
		// smaller request.
		int mono = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
		JeepRace.initAudio(8000, 1, 16, 2);
		assertEquals(mono / 2 / 2, RecordingAudioTrack.period);
		int stereo = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_8BIT);
		JeepRace.initAudio(8000, 2, 8, 2);
		assertEquals(stereo / 2 / 2, RecordingAudioTrack.period);
	}

	@Test
	@Config(shadows = RecordingAudioTrack.class)
	public void soundSettingTurnsWritesOffAndBackOn() {
		launch();
		JeepRace.initAudio(22050, 1, 16, 1 << 20);
		RecordingAudioTrack.written = 0;
		// Setting names and boolean values match in any case. With sound off, a write still
		// returns its count, 16, but nothing reaches the track.
		assertEquals(1, JeepRace.handleSetting("Sound", "false"));
		assertEquals(16, JeepRace.writeAudio(new short[16], 16));
		assertEquals(0, RecordingAudioTrack.written);
		JeepRace.handleSetting("sound", "TRUE");
		JeepRace.writeAudio(new short[16], 16);
		assertEquals(16, RecordingAudioTrack.written);
	}

	@Test
	public void adsSettingHidesAndShowsBannerAndUrlOpensView() {
		JeepRace game = launch().get();
		assertEquals(1, JeepRace.handleSetting("ads", "false"));
		idle();
		assertEquals(View.INVISIBLE, JeepRace.adView.getVisibility());
		JeepRace.handleSetting("ADS", "true");
		idle();
		assertEquals(View.VISIBLE, JeepRace.adView.getVisibility());
		// A url setting starts an ACTION_VIEW intent for that address. volume is also answered
		// with 1 but starts nothing and leaves the banner visible.
		assertEquals(1, JeepRace.handleSetting("url", "http://localhost/more"));
		Intent opened = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse("http://localhost/more"), opened.getData());
		assertEquals(1, JeepRace.handleSetting("volume", "true"));
		idle();
		assertNull(shadowOf(game).getNextStartedActivity());
		assertEquals(View.VISIBLE, JeepRace.adView.getVisibility());
	}

	@Test
	public void commandsMatchAnyCaseAndNeedAnInstanceForAds() {
		JeepRace game = launch().get();
		// An unrecognised command still returns 1.
		assertEquals(1, JeepRace.handleCommand("jump"));
		int requests = Chartboost.interstitialRequests;
		// With no instance, More and ShowInterstitial must do nothing: no Chartboost request and
		// no AdMob interstitial.
		JeepRace.instance = null;
		JeepRace.handleCommand("more");
		JeepRace.handleCommand("showinterstitial");
		idle();
		assertEquals(requests, Chartboost.interstitialRequests);
		assertNull(JeepRace.admobInterstitial);
		JeepRace.instance = game;
		JeepRace.handleCommand("More");
		JeepRace.handleCommand("ShowInterstitial");
		idle();
		// Either a Chartboost request or an AdMob interstitial is accepted, since the network
		// tried may vary.
		assertTrue(Chartboost.interstitialRequests > requests || JeepRace.admobInterstitial != null);
		assertFalse(game.isFinishing());
		assertEquals(1, JeepRace.handleCommand("Exit"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void preferencesKeepStringsButNeverGSensor() {
		JeepRace game = launch().get();
		JeepRace.storePreference("scores", "best", "42");
		assertEquals("42", JeepRace.loadPreference("scores", "best"));
		// A key missing from a file reads as the empty string.
		assertEquals("", JeepRace.loadPreference("other", "best"));
		// Writes to the G-Sensor file are dropped: the read gives the empty string and the file
		// stays empty.
		JeepRace.storePreference("G-Sensor", "G-State", "true");
		assertEquals("", JeepRace.loadPreference("G-Sensor", "G-State"));
		assertTrue(game.getSharedPreferences("G-Sensor", Context.MODE_PRIVATE).getAll().isEmpty());
	}

	@Test
	public void inMobiFailureOrInitGoesToChartboostInterstitialFirst() {
		JeepRace game = launch().get();
		Chartboost.interstitials.add(AD);
		Chartboost.moreApps.add(AD);
		// An InMobi no-fill, with both Chartboost ads delivered, opens the interstitial and not
		// more apps.
		JeepRace.interstitialListener.onInterstitialFailed(null, IMErrorCode.NO_FILL);
		assertEquals(AD, Chartboost.openInterstitial);
		assertNull(Chartboost.openMoreApps);
		Chartboost.openInterstitial = null;
		String appId = InMobi.appId;
		// With InMobi's app id null, a new interstitial stays INIT and the show falls to
		// Chartboost. The delivered interstitial was used up by the first show, so more apps
		// opens.
		InMobi.appId = null;
		JeepRace.showInMobiInterstitial();
		InMobi.appId = appId;
		assertEquals(AD, Chartboost.openMoreApps);
		// With no active network, showChartboostAd is expected to send no cache request.
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		int requests = Chartboost.interstitialRequests;
		JeepRace.showChartboostAd();
		assertEquals(requests, Chartboost.interstitialRequests);
	}

	@Test
	public void loadedInMobiAndAdMobAdsAreShown() {
		launch();
		JeepRace.showInMobiInterstitial();
		IMInterstitial inMobi = JeepRace.interstitial;
		// A second call while an ad is loading keeps the same object.
		JeepRace.showInMobiInterstitial();
		assertSame(inMobi, JeepRace.interstitial);
		// Setting READY delivers the ad, and the loaded callback is expected to show it, making it
		// ACTIVE.
		inMobi.state = IMInterstitial.State.READY;
		JeepRace.interstitialListener.onInterstitialLoaded(inMobi);
		assertEquals(IMInterstitial.State.ACTIVE, inMobi.getState());
		// Called repeatedly until AdMob is the network picked.
		while (JeepRace.admobInterstitial == null)
			JeepRace.showRandomInterstitial();
		assertEquals(JeepRace.admobInterstitialId, JeepRace.admobInterstitial.unitId);
		assertNotNull(JeepRace.admobInterstitial.request);
		// Marks the ad loaded, then fires d, the loaded callback, which is expected to open it.
		JeepRace.admobInterstitial.loaded = true;
		JeepRace.admobInterstitial.listener.d();
		assertTrue(JeepRace.admobInterstitial.open);
	}

	@Test
	public void chartboostFailureGoesToAdMobOrMoreAppsAndAdMobFailureToInMobi() {
		JeepRace game = launch().get();
		// Runs three rounds because the fallback can vary. Each interstitial failure must lead to
		// exactly one of an AdMob interstitial or Chartboost more apps, and must not reopen the
		// interstitial.
		for (int i = 0; i < 3; i++) {
			Chartboost.interstitials.add(AD);
			Chartboost.moreApps.add(AD);
			Chartboost.openMoreApps = null;
			JeepRace.admobInterstitial = null;
			game.chartboostDelegate.didFailToLoadInterstitial(AD, CBImpressionError.NO_AD_FOUND);
			assertTrue((JeepRace.admobInterstitial != null) != (AD.equals(Chartboost.openMoreApps)));
			assertNull(Chartboost.openInterstitial);
		}
		// AdMob's failed-to-load callback a(int) is expected to start an InMobi load.
		JeepRace.admobListener.a(0);
		assertEquals(IMInterstitial.State.LOADING, JeepRace.interstitial.getState());
	}

	@Test
	public void backKeyClosesAdOrShowsOneBeforeQuitting() {
		JeepRace game = launch().get();
		// With no ad delivered, the first back press finishes the game and ends analytics through
		// f.c.
		game.onBackPressed();
		assertTrue(game.isFinishing());
		assertTrue(com.a.a.f.ended);

		game = launch().get();
		Chartboost.interstitials.add(AD);
		Chartboost.moreApps.add(AD);
		// With an interstitial delivered, back shows it instead of finishing. The next back closes
		// it through Chartboost.onBackPressed, and the game then finishes.
		game.onBackPressed();
		assertEquals(AD, Chartboost.openInterstitial);
		assertFalse(game.isFinishing());
		game.onBackPressed();
		assertNull(Chartboost.openInterstitial);
		assertTrue(game.isFinishing());

		game = launch().get();
		// The more-apps ad delivered for the previous launch was never used, and reset runs only
		// between tests, so here back opens more apps.
		game.onBackPressed();
		assertEquals(AD, Chartboost.openMoreApps);
		game.onBackPressed();
		assertTrue(game.isFinishing());
	}

	@Test
	public void menuKeyIsSwallowedOthersAreNot() {
		JeepRace game = launch().get();
		// Menu is consumed with true; other keys return false, leaving them to default handling.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertFalse(game.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
	}

	@Test
	public void portraitHidesWindowAndLandscapeShowsIt() {
		ActivityController<JeepRace> controller = launch();
		View decor = controller.get().getWindow().getDecorView();
		// The system server marks a shown activity visible; Robolectric leaves the flag false.
		ReflectionHelpers.setField(controller.get(), "mVisibleFromServer", true);
		Configuration config = new Configuration(controller.get().getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(config);
		// Portrait is expected to hide the decor view, and landscape to show it again.
		assertEquals(View.INVISIBLE, decor.getVisibility());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(config);
		assertEquals(View.VISIBLE, decor.getVisibility());
	}
}
