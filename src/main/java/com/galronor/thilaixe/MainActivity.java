/*
 * Acts as the home screen: eight tiles, all handled by one onClick, open the other screens, and a
 * second back press within two seconds closes it. On creation it sets up Firebase Analytics, the
 * Mobile Ads SDK and Remote Config. fetchRemoteConfig then copies three ad flags into static
 * Config fields, which this screen and others read before building a banner. onResume calls
 * fetchRemoteConfig again, and its 15-minute guard stops repeated resumes from refetching.
 */
package com.galronor.thilaixe;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.SystemBarStyle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

	private LinearLayout examButton;
	private LinearLayout causeListButton;
	private LinearLayout tipsButton;
	private LinearLayout mockTestButton;
	private LinearLayout examSetButton;
	private LinearLayout mapButton;
	private LinearLayout settingsButton;
	private LinearLayout signalButton;
	private boolean backPressedOnce = false;

	private FrameLayout adContainer;
	private AdView adView;

	private FirebaseRemoteConfig mFirebaseRemoteConfig;
	/**
	 * Holds the time of the last fetch attempt in epoch milliseconds. Because it starts at 0 the
	 * first call always fetches, and it goes back to 0 whenever the activity is recreated.
	 */
	private long lastConfigFetch = 0;

	private void fetchRemoteConfig() {
		long now = System.currentTimeMillis();
		long CACHE_EXPIRATION = TimeUnit.MINUTES.toMillis(15);

		// Runs only when more than 15 minutes have passed since lastConfigFetch. A call 10 minutes
		// after the last one is skipped and one after 16 minutes goes ahead; exactly 15 minutes is
		// still skipped because the comparison is strict.
		if (now - CACHE_EXPIRATION > lastConfigFetch) {
			// The currently active values are applied first, so the flags are set even when the
			// network fetch is slow or fails.
			applyRemoteConfig();

			// The time is recorded before the fetch completes, so a failed fetch still blocks
			// another try for 15 minutes.
			lastConfigFetch = System.currentTimeMillis();
			mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
				@Override
				public void onComplete(Task<Boolean> task) {
					if (task.isSuccessful()) {
						// The flags are applied again only when the fetch succeeds.
						applyRemoteConfig();
					}
				}
			});
		}
	}

	private AdSize getAdSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float widthPixels = outMetrics.widthPixels;
		int adWidth = (int) (widthPixels / outMetrics.density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	/**
	 * Copies the Remote Config booleans under the keys main, onthi and exam into the static Config
	 * flags. Any screen that tests a flag sees the value from the most recent call.
	 */
	private void applyRemoteConfig() {
		com.galronor.object.Config.showAdsMain = mFirebaseRemoteConfig.getBoolean("main");
		com.galronor.object.Config.showAdsOnThi = mFirebaseRemoteConfig.getBoolean("onthi");
		com.galronor.object.Config.showAdsExam = mFirebaseRemoteConfig.getBoolean("exam");
	}

	private void loadBanner() {
		adView = new AdView(this);
		adView.setAdUnitId(getString(2131623966));
		adContainer.removeAllViews();
		adContainer.addView(adView);
		AdSize adSize = getAdSize();
		adView.setAdSize(adSize);
		com.google.android.gms.ads.AdRequest bannerAdsRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
		adView.loadAd(bannerAdsRequest);

	}

	@Override
	public void onBackPressed() {
		// The first press only sets backPressedOnce and shows a toast. A second press before the
		// delayed reset calls super.onBackPressed, which closes the screen.
		if (backPressedOnce) {
			super.onBackPressed(); // Exit the app
			return;
		}

		backPressedOnce = true;
		android.widget.Toast.makeText(this, "Nhấn lần nữa để thoát", android.widget.Toast.LENGTH_SHORT).show();

		// The no-argument Handler uses the main thread's looper, so the reset after 2000 ms runs
		// on the same thread that reads the flag.
		new android.os.Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				backPressedOnce = false;
			}
		}, 2000); // Reset flag after 2 seconds
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Views are matched by identity. examButton and causeListButton both open OnThiActivity,
		// and only the second sets the OnCauLiet extra to true.
		if (v == examButton) {
			intent = new Intent(this, OnThiActivity.class);
			startActivity(intent);
		} else if (v == causeListButton) {
			intent = new Intent(this, OnThiActivity.class);
			intent.putExtra("OnCauLiet", true);
			startActivity(intent);
		} else if (v == tipsButton) {
			intent = new Intent(this, MeoActivity.class);
			startActivity(intent);
		} else if (v == mockTestButton) {
			// Sets thu to true and de to 0, unlike the exam-set grid, which sets thu to false and
			// de to the tapped position.
			ThiThuActivity.thu = true;
			ThiThuActivity.de = 0;
			intent = new Intent(this, ThiThuActivity.class);
			startActivity(intent);
		} else if (v == examSetButton) {
			intent = new Intent(this, DeThiActivity.class);
			startActivity(intent);
		} else if (v == mapButton) {
			intent = new Intent(this, MapActivity.class);
			startActivity(intent);
		} else if (v == settingsButton) {
			intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
		} else if (v == signalButton) {
			intent = new Intent(this, SignalActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Configure window for Edge-to-Edge
		androidx.activity.EdgeToEdge.enable(this,
				SystemBarStyle.auto(ContextCompat.getColor(this, 2131034231), ContextCompat.getColor(this, 2131034231)),
				SystemBarStyle.auto(ContextCompat.getColor(this, 2131034156), ContextCompat.getColor(this, 2131034156)));

		setContentView(2131427357);
		View rootView = findViewById(R.id.main_root);
		ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
			androidx.core.graphics.Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
			androidx.core.graphics.Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
			// Apply top padding for status bar AND bottom padding for navigation bar
			v.setPadding(0, statusBars.top, 0, navigationBars.bottom);
			return insets;
		});

		examButton = (LinearLayout) findViewById(R.id.dethiButton);
		examButton.setOnClickListener(this);

		causeListButton = (LinearLayout) findViewById(R.id.OnCauLietButton);
		causeListButton.setOnClickListener(this);

		tipsButton = (LinearLayout) findViewById(R.id.meoButton);
		tipsButton.setOnClickListener(this);

		mockTestButton = (LinearLayout) findViewById(R.id.thithuButton);
		mockTestButton.setOnClickListener(this);

		examSetButton = (LinearLayout) findViewById(R.id.dethithuButton);
		examSetButton.setOnClickListener(this);

		mapButton = (LinearLayout) findViewById(R.id.mapButton);
		mapButton.setOnClickListener(this);

		settingsButton = (LinearLayout) findViewById(R.id.settingsButton);
		settingsButton.setOnClickListener(this);

		signalButton = (LinearLayout) findViewById(R.id.signalButton);
		signalButton.setOnClickListener(this);

		FirebaseAnalytics.getInstance(this);

		MobileAds.initialize(this);

		mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

		// The SDK allows a fetch at most once every 540 seconds, which is shorter than the
		// 15-minute guard in fetchRemoteConfig, and each fetch gives up after 30 seconds.
		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
				.setMinimumFetchIntervalInSeconds(540)
				.setFetchTimeoutInSeconds(30)
				.build();
		mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

		mFirebaseRemoteConfig.setDefaultsAsync(2131820545);

		// Settings and defaults are requested before the first fetch. The showAdsMain check below
		// sees the flags applied synchronously inside this call, not the result of the network
		// fetch.
		fetchRemoteConfig();

		adContainer = findViewById(R.id.main_adContainer);
		if (com.galronor.object.Config.showAdsMain) {
			adContainer.post(new Runnable() {
				@Override
				public void run() {
					loadBanner();
				}
			});
		}
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		// Runs on every resume, including the first one right after onCreate, where the guard
		// skips it. Any exception is swallowed so that resuming is not interrupted.
		try {
			fetchRemoteConfig();
		} catch (Exception e) {
		}
	}
}
