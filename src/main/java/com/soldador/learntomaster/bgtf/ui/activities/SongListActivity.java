/*
 * Shows the song list screen with a search box, a credits label and, for non-premium users, a
 * banner and an interstitial ad. onCreate builds the views, filters the adapter as the user types
 * and starts ad loading. goBack is the single exit path: it stops sound, may show a ready
 * interstitial if more than two minutes have passed since the last one, then blocks until
 * PlayTheBassLineActivity.isPlaying clears before calling finish. The interstitial callbacks write
 * the shown-time to shared preferences and call goBack again once the ad is dismissed or fails to
 * show. onPause and onStop repeat the same wait for playback to stop.
 */
package com.soldador.learntomaster.bgtf.ui.activities;

import android.app.ListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.soldador.learntomaster.bgtf.R;
import com.soldador.learntomaster.bgtf.ui.managers.SoundManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each list row comes from SongListAdapter; the back arrow is the only click this class handles
 * itself.
 */
public class SongListActivity extends ListActivity implements View.OnClickListener {

	private EditText editText;
	private SongListAdapter adapter;
	private SharedPreferences sharedPrefs;
	private ListView listView;
	private TextView listTextView;
	private SoundManager soundManager;
	public static final String LOG_TAG = "learntomaster";

	/**
	 * Static, but goBack reloads it from shared preferences before every use, so the stored value
	 * is what counts.
	 */
	private static long timestampOfLastInterstitial;

	/**
	 * 120 * 1000 = 120000 ms, the minimum gap between two interstitials.
	 */
	private static final long TWO_MINUTE = 120 * 1000;
	private AdView admobAdView;
	/**
	 * Held per activity instance, as its callbacks call back this instance. It is null whenever no
	 * unshown ad is ready.
	 */
	private InterstitialAd admobInterstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title feature must be requested before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.custom_list);
		editText = findViewById(R.id.editTextInput);

		View backArrowLayout = findViewById(R.id.back_arrow_view);
		backArrowLayout.setOnClickListener(this);


		if(soundManager==null){
			// Gets the shared SoundManager, which goBack, onPause and onStop use to stop playback.
			soundManager=SoundManager.getInstance(this, false);
		}

		// The same preference file holds the free-credit count, the landscape lock setting and the
		// last interstitial timestamp.
		sharedPrefs = getApplicationContext().getSharedPreferences(
				getApplicationContext().getPackageName() + "_preferences",
				Context.MODE_PRIVATE);

		listTextView = findViewById(R.id.listTextView);
		int noOfFreeCredits = sharedPrefs.getInt(
				"Key_Number_Of_Free_Choices",
				MenuActivity.defaultNoOfCredits);
		// Premium users see no count; otherwise 1 gives "1 Credit" and any other value, 0
		// included, gives the plural, e.g. "3 Credits".
		if (MenuActivity.isPremiumVersion) {
			listTextView.setText("Select Song");
		} else if (noOfFreeCredits == 1) {
			listTextView.setText("Select Song (You have " + noOfFreeCredits
					+ " Credit)");
		} else {
			listTextView.setText("Select Song (You have " + noOfFreeCredits
					+ " Credits)");
		}

		listView = findViewById(android.R.id.list);
		listView.setFastScrollEnabled(true);
		adapter = new SongListAdapter(this);
		listView.setAdapter(adapter);

		listView.clearFocus();
		// Posted so the selection runs after the list has laid out; it scrolls to the tune index
		// that PlayTheBassLineActivity reports.
		listView.post(new Runnable() {

			@Override
			public void run() {
				listView.setSelection(PlayTheBassLineActivity.getTuneNamesIdx());
			}

		});

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable theWatchedText) {
				// The text is lowercased with the default locale before filtering, so the adapter
				// receives a lowercase query; an empty box passes an empty string.
				if (editText != null) {
					String searchString = editText.getText().toString()
							.toLowerCase(Locale.getDefault());
					Log.v("SongListActivity", " searchString:" + searchString + " theWatchedText:" + theWatchedText.toString());
					adapter.filter(searchString);
				}
			}
		});

		MenuActivity.isLockLandscape = sharedPrefs.getBoolean(
				"Key_Is_Lock_Landscape",
				MenuActivity.defaultIsLockLandscape);

		// When the lock is off, either landscape side is allowed by the sensor; when on, only the
		// fixed landscape orientation.
		if (!MenuActivity.isLockLandscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		//Interstitials
		if (!SplashScreenActivity.hasSplashInterstitialShown
				&& !MenuActivity.isPremiumVersion) {
			// Skipped when the splash interstitial has already shown; onResume still loads one
			// later if none is held.
			loadInterstitials();
		}


		//adMob Banner
		float dp = 50;
		admobAdView = new AdView(this);
		admobAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		admobAdView.setAdSize(AdSize.BANNER);
		RelativeLayout.LayoutParams layoutParamsAdMobView = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsAdMobView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		RelativeLayout adMobLayout = findViewById(R.id.ad_layout);
		adMobLayout.addView(admobAdView, layoutParamsAdMobView);
		// Converts 50 dp to pixels with the display density, e.g. density 2.0 gives 100.0, cast to
		// 100 px.
		float pixels = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
						.getDisplayMetrics());
		int heightInPx = (int) pixels;
		adMobLayout.getLayoutParams().height = heightInPx;
		// The banner view is added for every user, but only non-premium users request an ad into
		// it.
		if(!MenuActivity.isPremiumVersion){
			loadGoogleAds();
		}

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
	}

	/**
	 * Called from onBackPressed and from both interstitial callbacks that end full-screen content.
	 */
	public void goBack() {
		if (adapter != null) {
			adapter.stopSample();
		}
		if (soundManager != null) {
			soundManager.stopSounds();
		}

		// With no stored timestamp the default 0 makes the gap equal to the current epoch time, so
		// a ready ad shows.
		timestampOfLastInterstitial = sharedPrefs.getLong(
				"Interstitial_Last_Shown_Timestamp", 0);
		long nowTimestamp = System.currentTimeMillis();
		long itHasBeenThisManyMillisecondsSinceLastInter = nowTimestamp
				- timestampOfLastInterstitial;
		Log.v(LOG_TAG, "admob goBack it's been since last interstitial "
				+ (itHasBeenThisManyMillisecondsSinceLastInter) + "ms "
				+ "timestampOfLastInterstitialClosed:" + timestampOfLastInterstitial);
		if (!MenuActivity.isPremiumVersion
				) {
			// Example: last shown at 1000000 ms, now 1090000 ms, gap 90000 is not above 120000, so
			// nothing shows and, since an ad is held, none is loaded.
			if (admobInterstitialAd != null
					&& itHasBeenThisManyMillisecondsSinceLastInter > TWO_MINUTE)
			{

				// The timestamp is also written here, before the onAdShowedFullScreenContent
				// callback writes it again.
				admobInterstitialAd.show(SongListActivity.this);
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putLong(
						"Interstitial_Last_Shown_Timestamp",
						System.currentTimeMillis());
				editor.apply();
			}else if(admobInterstitialAd == null){
				loadInterstitials();
			}
		}

		// Sets the stop flag and checks again every 50 ms; this returns only once
		// PlayTheBassLineActivity.isPlaying reads false.
		while (PlayTheBassLineActivity.isPlaying) {
			PlayTheBassLineActivity.isStopDesired = true;
			if (soundManager != null) {
				soundManager.stopSounds();
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		finish();

	}

	@Override
	public void onBackPressed() {
		// goBack already calls finish; the super call then runs the default back handling.
		goBack();

		super.onBackPressed();
	}

	public void onPause(){
		Log.v("SongListActivity","onPause called.");

		// Same wait as in goBack, so playback is stopped before the activity leaves the
		// foreground.
		while (PlayTheBassLineActivity.isPlaying) {
			PlayTheBassLineActivity.isStopDesired = true;
			if (soundManager != null) {
				soundManager.stopSounds();
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		super.onPause();
	}

	public void onStop(){
		Log.v("SongListActivity","onStop called.");

		// Repeats the wait in case playback started again after onPause.
		while (PlayTheBassLineActivity.isPlaying) {
			PlayTheBassLineActivity.isStopDesired = true;
			if (soundManager != null) {
				soundManager.stopSounds();
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The banner is released with the screen that holds it.
		admobAdView.destroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_arrow_view) {
			onBackPressed();
		}
	}

	public void onResume(){
		Log.v("SongListActivity","onResume called.");

		// Reloads an interstitial when returning to the screen if the previous one was shown,
		// failed or never loaded.
		if(!MenuActivity.isPremiumVersion) {
			if (admobInterstitialAd == null) {
				loadInterstitials();
			}
		}
		super.onResume();
	}

	/**
	 * Only entry point for interstitial loading, used by onCreate, goBack and onResume.
	 */
	private void loadInterstitials() {
		initAndRequestAdmobInterstitial();

	}

	private void initAndRequestAdmobInterstitial(){

		// Registers these devices so ad requests made from them receive test ads.
		List<String> boogalian_test_device_ids = new ArrayList<>();
		boogalian_test_device_ids.add("B3EEABB8EE11C2BE770B684D95219ECB");
		boogalian_test_device_ids.add("7B80C4BD54FECC7D557AF7E7D59C7DFB");
		boogalian_test_device_ids.add("035D69FD5B33A47624D1B3D9345DBAF8");
		boogalian_test_device_ids.add("C40EF9D10F04435A35585E6FCAEC824C");
		boogalian_test_device_ids.add("871E0B156D16CF51D9F85F0C8B2A2DAA");
		boogalian_test_device_ids.add("61475F6B97DA9C728DA495F6018B27DD");
		boogalian_test_device_ids.add("F69150B91058113558CCFC0093B60CF8");
		boogalian_test_device_ids.add("79A016C360A1FAA5100A03DF4637AAB0");
		RequestConfiguration configuration =
				new RequestConfiguration.Builder()
						.setTestDeviceIds(boogalian_test_device_ids)
						.build();
		MobileAds.setRequestConfiguration(configuration);


		Bundle extras =  new Bundle();


		// Loads asynchronously; the field is set only in onAdLoaded, so goBack called before then
		// finds it null and asks for another load.
		InterstitialAd.load(this,"ca-app-pub-0000000000000000/1111111111", new AdRequest.Builder()
						.addNetworkExtrasBundle(AdMobAdapter.class, extras)
						.build(),
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						// The admobInterstitialAd reference will be null until
						// an ad is loaded.
						admobInterstitialAd = interstitialAd;
						Log.i(SongListActivity.LOG_TAG, "onAdLoaded");
						// The callback is attached per loaded ad, so each new ad gets its own set.
						admobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					                          @Override
					                          public void onAdDismissedFullScreenContent() {
					                              // Called when fullscreen content is dismissed.
					                              Log.d(SongListActivity.LOG_TAG, "The ad was dismissed.");
					                              // At dismissal the field was already cleared in
					                              // onAdShowedFullScreenContent, so this goBack shows
					                              // nothing, starts a fresh load, waits for playback
					                              // to stop and finishes.
					                              goBack();

					                          }

					                          @Override
					                          public void onAdFailedToShowFullScreenContent(AdError adError) {
					                              // Called when fullscreen content failed to show.
					                              Log.d(SongListActivity.LOG_TAG, "The ad failed to show.");
					                              // Cleared so goBack does not try to show the same ad
					                              // again and instead starts a new load.
					                              admobInterstitialAd = null;
					                              goBack();
					                          }

					                          @Override
					                          public void onAdShowedFullScreenContent() {
					                              // Called when fullscreen content is shown.
					                              // Make sure to set your reference to null so you don't
					                              // show it a second time.

					                              admobInterstitialAd = null;
					                              Log.d(SongListActivity.LOG_TAG, "The ad was shown.");
					                              SharedPreferences.Editor editor = sharedPrefs.edit();
					                              editor.putLong(
					                                      "Interstitial_Last_Shown_Timestamp",
					                                      System.currentTimeMillis());
					                              // Saved synchronously with commit, while goBack
					                              // saves the same key with apply; the later write
					                              // wins.
					                              editor.commit();
					                          }
					                      });

					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						// Handle the error
						Log.i(SongListActivity.LOG_TAG, loadAdError.getMessage());
						// Keeps the field null so the next onResume or goBack retries the load.
						admobInterstitialAd = null;

					}
				});


	}


	private void loadGoogleAds() {

			// Same test-device setup as for interstitials; the configuration is global to
			// MobileAds.
			List<String> boogalian_test_device_ids = new ArrayList<>();
			boogalian_test_device_ids.add("B3EEABB8EE11C2BE770B684D95219ECB");
			boogalian_test_device_ids.add("7B80C4BD54FECC7D557AF7E7D59C7DFB");
			boogalian_test_device_ids.add("035D69FD5B33A47624D1B3D9345DBAF8");
			boogalian_test_device_ids.add("C40EF9D10F04435A35585E6FCAEC824C");
			boogalian_test_device_ids.add("871E0B156D16CF51D9F85F0C8B2A2DAA");
			boogalian_test_device_ids.add("61475F6B97DA9C728DA495F6018B27DD");
			boogalian_test_device_ids.add("F69150B91058113558CCFC0093B60CF8");
			boogalian_test_device_ids.add("79A016C360A1FAA5100A03DF4637AAB0");
			RequestConfiguration configuration =
					new RequestConfiguration.Builder()
					.setTestDeviceIds(boogalian_test_device_ids)
					.build();
			MobileAds.setRequestConfiguration(configuration);


			Bundle extras =  new Bundle();

			AdRequest request = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();

		// The banner view is created in onCreate before this call, so the request goes to that
		// view.
		if(admobAdView!=null) {
            admobAdView.loadAd(request);

            // The listener is set after loadAd, but load results arrive asynchronously, so
            // onAdLoaded still reaches it.
            admobAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Log.v(LOG_TAG, "Admob onAdClosed called");
                }

                public void onAdFailedToLoad(int errorCode) {
                    Log.v(LOG_TAG, "Admob onFailedToReceiveAd called "
                            + "ErrorCode:" + errorCode);
                }

                public void onAdLeftApplication() {
                    Log.v(LOG_TAG,
                            "Admob onAdLeftApplication called");
                }

                @Override
                public void onAdOpened() {
                    Log.v(LOG_TAG, "Admob onAdOpened called");
                }

                @Override
                public void onAdLoaded() {
                    Log.v(LOG_TAG, "Admob onAdLoaded called");
                    // The banner starts fully transparent and fades in to full opacity over 2000
                    // ms once an ad arrives.
                    admobAdView.setAlpha(0f);
                    admobAdView.animate().alpha(1f).setDuration(2000)
                            .setListener(null);

                }
            });
        }
	}

}
